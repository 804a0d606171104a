// Stand-in for Google Fit's Field: the data fields the app reads.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_STEPS = new Field();
    public static final Field FIELD_DURATION = new Field();

    private Field() {
    }
}
