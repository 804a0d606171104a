// Stand-in for Google Fit's DataReadRequest: a read the stand-in HistoryClient refuses.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public class DataReadRequest {
    private DataReadRequest() {
    }

    public static class Builder {
        public Builder aggregate(DataType type) {
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            return this;
        }

        /**
         * Keeps no aggregate, bucketing or time range, unlike Google Fit's builder.
         */
        public DataReadRequest build() {
            return new DataReadRequest();
        }
    }
}
