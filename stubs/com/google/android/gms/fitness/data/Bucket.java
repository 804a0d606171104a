// Stand-in for Google Fit's Bucket (never produced: no Fit data is granted).
package com.google.android.gms.fitness.data;

import java.util.List;

public abstract class Bucket {
    public abstract List<DataSet> getDataSets();
}
