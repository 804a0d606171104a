// Stand-in for Google Fit's DataReadResponse (never produced: no Fit data is granted).
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.List;

public abstract class DataReadResponse {
    public abstract List<Bucket> getBuckets();
}
