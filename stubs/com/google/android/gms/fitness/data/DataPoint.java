// Stand-in for Google Fit's DataPoint (never produced: no Fit data is granted).
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public abstract class DataPoint {
    public abstract Value getValue(Field field);

    public abstract long getTimestamp(TimeUnit unit);

    public abstract DataType getDataType();
}
