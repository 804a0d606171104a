/*
 * Extends Executor with a single isMainThread query for implementers to answer.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface MainThreadExecutor extends Executor {
    boolean isMainThread();
}
