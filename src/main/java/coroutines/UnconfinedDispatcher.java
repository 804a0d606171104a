/*
 * A dispatcher whose isDispatchNeeded always answers false. dispatch works only when the context
 * carries a DispatchMarker: it then sets the marker's dispatched flag and does not run the
 * runnable. Without a marker it throws UnsupportedOperationException.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

public final class UnconfinedDispatcher extends ExecutorDispatcher {
   public static final UnconfinedDispatcher instance = new UnconfinedDispatcher();

   private UnconfinedDispatcher() {
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable runnable) {
      DispatchMarker marker = (DispatchMarker)context.get(DispatchMarker.KEY);
      if (marker == null) {
         throw new UnsupportedOperationException("Dispatchers.Unconfined.dispatch function can only be used by the yield function. If you wrap Unconfined dispatcher in your code, make sure you properly delegate isDispatchNeeded and dispatch calls.");
      } else {
         marker.dispatched = true;
      }
   }

   @Override
   public boolean isDispatchNeeded(CoroutineContext context) {
      return false;
   }

   @Override
   public String toString() {
      return "Dispatchers.Unconfined";
   }
}
