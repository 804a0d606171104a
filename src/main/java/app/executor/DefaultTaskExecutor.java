/*
 * Supplies a TaskExecutor whose background work goes through a SerialExecutor that wraps the
 * executor given to the constructor. The dispatcher is built from that same SerialExecutor
 * instance. The main executor posts each runnable to a Handler bound to the main Looper.
 * executeTask is handed on to TaskExecutorDefaults together with this instance.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.serial.SerialExecutor;

import app.dispatch.ExecutorDispatcher;
import app.dispatch.ExecutorDispatchers;

public class DefaultTaskExecutor implements TaskExecutor {
    @Override
    public void executeTask(Runnable r) {
        TaskExecutorDefaults.executeTask(this, r);
    }

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ExecutorDispatcher dispatcher;
    private final SerialExecutor serialExecutor;

    /**
     * Handler.post always queues the command, so it runs on a later pass of the main loop even
     * when the caller is already on the main thread.
     */
    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    public DefaultTaskExecutor(Executor backgroundExecutor) {
        // The serial executor has to be assigned first, because the dispatcher is created from it
        // on the next line.
        serialExecutor = new SerialExecutor(backgroundExecutor);
        dispatcher = ExecutorDispatchers.fromExecutor(serialExecutor);
    }

    @Override
    public ExecutorDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public Executor getMainExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public SerialExecutor getSerialExecutor() {
        return serialExecutor;
    }
}
