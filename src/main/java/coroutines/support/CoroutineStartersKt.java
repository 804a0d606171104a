/*
 * Starts coroutines by intercepting a continuation and resuming it with a Unit result. The
 * receiver variant first creates the continuation from a suspend function and its receiver. If
 * starting throws, the throwable is handed to the completion as a failure result and then rethrown
 * unchanged.
 */
package coroutines.support;

import base.Result;
import base.ResultFailure;
import base.UnitValue;

import dispatch.CoroutineStarter;

import continuation.Continuation;

import intrinsics.CoroutineIntrinsics;

import lambdas.SuspendBlock;
import lambdas.SuspendFunction;

public abstract class CoroutineStartersKt {
    /**
     * The completion sees the failure first, then the same throwable is rethrown so the starter's
     * caller sees it as well, checked or not.
     */
    private static final void resumeWithFailure(Continuation completion, Throwable exception) {
        Result.Companion companion = Result.Companion;
        completion.resumeWith(Result.constructorImpl(ResultFailure.createFailure(exception)));
        throw sneakyThrow(exception);
    }

    public static final void startCoroutineSafely(Continuation continuation, Continuation completion) {
        try {
            // A throwable from interception or from the first resume is caught below.
            Continuation intercepted = CoroutineIntrinsics.intercept(continuation);
            Result.Companion companion = Result.Companion;
            CoroutineStarter.start$default(intercepted, Result.constructorImpl(UnitValue.INSTANCE), null, 2, null);
        } catch (Throwable exception) {
            resumeWithFailure(completion, exception);
        }
    }

    public static void startCoroutineWithReceiverDefault(SuspendFunction suspendFunction, Object obj, Continuation continuation, SuspendBlock suspendBlock, int i, Object obj2) {
        // When bit 4 of the mask i is set, suspendBlock is replaced with null before delegating.
        if ((i & 4) != 0) {
            suspendBlock = null;
        }
        startCoroutineWithReceiver(suspendFunction, obj, continuation, suspendBlock);
    }

    public static final void startCoroutineWithReceiver(SuspendFunction block, Object receiver, Continuation continuation, SuspendBlock suspendBlock) {
        try {
            // The created coroutine takes continuation as its completion, and that continuation
            // also receives any failure from starting.
            Continuation intercepted = CoroutineIntrinsics.intercept(CoroutineIntrinsics.create(block, receiver, continuation));
            Result.Companion companion = Result.Companion;
            CoroutineStarter.startBlock(intercepted, Result.constructorImpl(UnitValue.INSTANCE), suspendBlock);
        } catch (Throwable exception) {
            resumeWithFailure(continuation, exception);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes through unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
