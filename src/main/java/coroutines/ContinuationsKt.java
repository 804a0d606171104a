/*
 * Static helpers around ResultHandler: building a ContinuationHandler for an optional parent job,
 * with a default-argument variant, and delivering a result to a handler.
 */
package coroutines;

public abstract class ContinuationsKt {
   public static final ResultHandler createContinuation(Job parent) {
      return new ContinuationHandler(parent);
   }

   // Bit 0 of the mask means the parent argument was left out.
   public static ResultHandler createContinuationDefault(Job parent, int mask, Object marker) {
      if ((mask & 1) != 0) {
         parent = null;
      }

      return createContinuation(parent);
   }

   /**
    * When be.m_2.d gives null for the result, the value goes to handleResult. Otherwise the
    * Throwable it gives goes to handleException. The handler's answer is returned either way.
    */
   public static final boolean resumeWithResult(ResultHandler handler, Object result) {
      boolean handled;
      label24: {
         Throwable exception = be.m_2.d(result);
         if (exception == null) {
            handled = handler.handleResult(result);
            if (handled) {
               break label24;
            }
         } else {
            handled = handler.handleException(exception);
            if (handled) {
               break label24;
            }
         }

         handled = false;
      }

      return handled;
   }
}
