// Stand-in for Google Fit's DataType: the data types the app names.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_CUMULATIVE = new DataType();
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType();
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType();
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType();
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType();
    public static final DataType TYPE_DISTANCE_DELTA = new DataType();
    public static final DataType AGGREGATE_DISTANCE_DELTA = new DataType();
    public static final DataType TYPE_MOVE_MINUTES = new DataType();
    public static final DataType AGGREGATE_MOVE_MINUTES = new DataType();

    private DataType() {
    }

    public List<Field> getFields() {
        // Gives the steps field for every type, while in Google Fit each type lists its own
        // fields.
        return Collections.singletonList(Field.FIELD_STEPS);
    }
}
