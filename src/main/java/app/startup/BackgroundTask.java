/*
 * Runs onPreExecute on the calling thread, then doInBackground on a new single-thread executor,
 * then posts onPostExecute to the main looper. onPostExecute is skipped if doInBackground throws.
 */
package app.startup;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public abstract class BackgroundTask {

    protected void onPreExecute() {

    }

    private void runThenPost(Handler handler) {
        doInBackground();
        handler.post(this::onPostExecute);
    }

    private void startWorker() {
        Handler handler = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> runThenPost(handler));
    }

    protected abstract void doInBackground();

    protected void onPostExecute() {

    }

    public void execute2() {
        onPreExecute();
        startWorker();
    }
}
