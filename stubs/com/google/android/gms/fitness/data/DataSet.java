// Stand-in for Google Fit's DataSet (never produced: no Fit data is granted).
package com.google.android.gms.fitness.data;

import java.util.List;

public abstract class DataSet {
    public abstract List<DataPoint> getDataPoints();

    public abstract boolean isEmpty();
}
