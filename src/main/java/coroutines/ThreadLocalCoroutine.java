/*
 * A coroutine that keeps a context and value pair in a ThreadLocal so that pair can be passed back
 * to cf.l0_2.a when it completes. If the caller's continuation has no ExecutorDispatcher
 * interceptor, the constructor takes the value from cf.l0_2.c at once, passes it back, and stores
 * the pair. M0 first handles any stored pair, then recovers the final result and resumes d with
 * it. In a finally block it passes the context's value back again, unless clearThreadLocalSet on
 * the returned coroutine answers false.
 */
package coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalCoroutine extends cf.d0_2 {
   /**
    * Set to true and never cleared, so M0 skips the ThreadLocal for coroutines that never stored a
    * pair.
    */
   private volatile boolean threadLocalIsSet;
   private final ThreadLocal threadLocal = new ThreadLocal();

   public ThreadLocalCoroutine(CoroutineContext parentContext, Continuation uCont) {
      super(parentContext.get(ContextElement.instance) == null ? parentContext.plus(ContextElement.instance) : parentContext, uCont);
      // Without a dispatcher the context is restored at once and remembered for the first resume.
      if (!(uCont.getContext().get(ContinuationInterceptor.Key) instanceof ExecutorDispatcher)) {
         Object oldValue = cf.l0_2.c(parentContext, null);
         cf.l0_2.a(parentContext, oldValue);
         this.setThreadLocalValue(parentContext, oldValue);
      }

   }

   @Override
   protected void M0(Object state) {
      if (this.threadLocalIsSet) {
         be.l_2 saved = (be.l_2)this.threadLocal.get();
         if (saved != null) {
            cf.l0_2.a((CoroutineContext)saved.a(), saved.b());
         }

         this.threadLocal.remove();
      }

      Object result = CompletionKt.recoverResult(state, this.d);
      Continuation ucont = this.d;
      CoroutineContext context = ucont.getContext();
      ThreadLocalCoroutine undispatchedCompletion = null;
      Object oldValue = cf.l0_2.c(context, null);
      // updateUndispatched is only consulted when the value differs from cf.l0_2.a_5.
      if (oldValue != cf.l0_2.a_5) {
         undispatchedCompletion = CoroutineContextsKt.updateUndispatched(ucont, context, oldValue);
      }

      try {
         this.d.resumeWith(result);
         Unit unit = Unit.INSTANCE;
      } finally {
         if (undispatchedCompletion == null || undispatchedCompletion.clearThreadLocalSet()) {
            cf.l0_2.a(context, oldValue);
         }
      }

   }

   /**
    * Returns false only when a pair was stored at some point and is now gone from this thread's
    * slot. Otherwise it returns true, for example when the flag is set and the pair is still
    * present. The slot is cleared in every case.
    */
   public final boolean clearThreadLocalSet() {
      boolean val;
      if (this.threadLocalIsSet && this.threadLocal.get() == null) {
         val = true;
      } else {
         val = false;
      }

      this.threadLocal.remove();
      return !val;
   }

   public final void setThreadLocalValue(CoroutineContext context, Object value) {
      this.threadLocalIsSet = true;
      this.threadLocal.set(be.p_2.a(context, value));
   }
}
