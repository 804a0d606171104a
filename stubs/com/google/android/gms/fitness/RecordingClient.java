// Stand-in for Google Fit's RecordingClient: subscriptions fail, as no access is granted.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

public class RecordingClient {
    RecordingClient() {
    }

    public Task<Void> subscribe(DataType type) {
        return HistoryClient.notGranted();
    }
}
