/*
 * Static entry points that forward each call unchanged to JobKt, or to FutureKt for
 * cancelFutureOnCompletion, and return their results as they are. Each Default variant takes a bit
 * mask and a marker for left-out arguments, the same pattern ContinuationsKt uses.
 */
package coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import kotlin.coroutines.CoroutineContext;

public abstract class JobsKt {
   public static final ParentJob createSupervisorJob(Job parent) {
      return JobKt.createSupervisorJob(parent);
   }

   /**
    * The mask and marker are passed on unread, so JobKt decides which arguments count as omitted.
    */
   public static ParentJob createSupervisorJobDefault(Job parent, int mask, Object marker) {
      return JobKt.createSupervisorJobDefault(parent, mask, marker);
   }

   public static final void cancelJobChildren(CoroutineContext context, CancellationException cause) {
      JobKt.cancelJobChildren(context, cause);
   }

   public static void cancelJobChildrenDefault(CoroutineContext context, CancellationException cause, int mask, Object marker) {
      JobKt.cancelJobChildrenDefault(context, cause, mask, marker);
   }

   public static final void cancelScope(CoroutineContext context, CancellationException cause) {
      JobKt.cancelScope(context, cause);
   }

   public static void cancelScopeDefault(CoroutineContext context, CancellationException cause, int mask, Object marker) {
      JobKt.cancelScopeDefault(context, cause, mask, marker);
   }

   public static final void cancelFutureOnCompletion(FutureOwner owner, Future future) {
      FutureKt.cancelFutureOnCompletion(owner, future);
   }

   /**
    * Both the parent and the child reference are forwarded, and JobKt's result is returned.
    */
   public static final ParentRef attachChildJob(Job parent, ParentRef child) {
      return JobKt.attachChildJob(parent, child);
   }

   public static final void ensureActive(CoroutineContext context) {
      JobKt.ensureActive(context);
   }

   public static final void cancelAllChildren(Job job) {
      JobKt.cancelAllChildren(job);
   }

   public static final Job getCoroutineJob(CoroutineContext context) {
      return JobKt.getCoroutineJob(context);
   }
}
