/*
 * A singleton coroutine-context element that is also its own key, so adding it to a context and
 * looking it up use one instance. Every Element operation delegates to Kotlin's default
 * implementations. ThreadLocalCoroutine adds it to any parent context that lacks it.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

final class ContextElement implements CoroutineContext.Element, CoroutineContext.Key {
   public static final ContextElement instance = new ContextElement();

   @Override
   public Object fold(Object initial, Function2 operation) {
      return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public CoroutineContext.Key getKey() {
      return this;
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return CoroutineContext.Element.DefaultImpls.plus(this, context);
   }

   private ContextElement() {
   }
}
