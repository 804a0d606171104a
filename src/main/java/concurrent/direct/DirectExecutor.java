/*
 * Runs each task synchronously on the calling thread through one shared instance, so any exception
 * from the task reaches the caller.
 */
package concurrent.direct;

import java.util.concurrent.Executor;

/**
 * Definition:  Direct executor
 */

final class DirectExecutor implements Executor {

    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
