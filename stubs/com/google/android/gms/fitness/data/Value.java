// Stand-in for Google Fit's Value (never produced: no Fit data is granted).
package com.google.android.gms.fitness.data;

public abstract class Value {
    public abstract int asInt();
}
