// Stand-in for Google Fit's HistoryClient: reads fail, as no access is granted.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

public class HistoryClient {
    HistoryClient() {
    }

    /** Status 4: SIGN_IN_REQUIRED. */
    static <T> Task<T> notGranted() {
        // Every read fails with this status, where Google Fit would return the requested history.
        return Tasks.forException(new ApiException(new Status(4)));
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        return notGranted();
    }

    public Task<DataSet> readDailyTotal(DataType type) {
        return notGranted();
    }
}
