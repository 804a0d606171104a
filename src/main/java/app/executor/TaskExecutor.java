/*
 * Contract for running a task and for exposing a dispatcher, a main-thread executor and a serial
 * executor.
 */
package app.executor;

import java.util.concurrent.Executor;

import app.dispatch.ExecutorDispatcher;
import app.serial.SerialExecutor;

public interface TaskExecutor {
    void executeTask(Runnable r );

    ExecutorDispatcher getDispatcher();

    Executor getMainExecutor();

    SerialExecutor getSerialExecutor();
}
