/*
 * Lets optional global hook functions replace schedulers. initScheduler obtains a Scheduler from a
 * Callable, directly or through initHook, and decorateScheduler passes a scheduler through
 * schedulerHook when one is set. Both hooks are volatile statics. A null argument or a null result
 * raises NullPointerException, and other throwables are passed to ExceptionHelper.wrapOrThrow.
 */
package scheduler.hooks;

import schedulers.Scheduler;

import rxutil.ExceptionHelper;

import rxfunctions.ThrowingFunction;

import java.util.concurrent.Callable;

public abstract class SchedulerHooks {
    private static volatile ThrowingFunction initHook;
    private static volatile ThrowingFunction schedulerHook;

    public static Scheduler initScheduler(Callable callable) {
        if (callable != null) {
            // The volatile field is read once, so the null check and the call use the same hook.
            ThrowingFunction throwingFunction = initHook;
            return throwingFunction == null ? callScheduler(callable) : applySchedulerCallable(throwingFunction, callable);
        }
        throw new NullPointerException("scheduler == null");
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler != null) {
            ThrowingFunction throwingFunction = schedulerHook;
            return throwingFunction == null ? scheduler : (Scheduler) applyHook(throwingFunction, scheduler);
        }
        throw new NullPointerException("scheduler == null");
    }

    /**
     * Any throwable from the hook, checked or not, is passed to ExceptionHelper.wrapOrThrow, and
     * what it returns is thrown.
     */
    static Object applyHook(ThrowingFunction f, Object o) {
        try {
            return f.apply(o);
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }

    /**
     * The hook receives the Callable itself rather than a Scheduler and must return a non-null
     * Scheduler.
     */
    static Scheduler applySchedulerCallable(ThrowingFunction f, Callable s) {
        Scheduler scheduler = (Scheduler) applyHook(f, s);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static Scheduler callScheduler(Callable s) {
        try {
            Scheduler scheduler = (Scheduler) s.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }
}
