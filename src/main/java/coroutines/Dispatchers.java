/*
 * Holds the shared dispatcher singletons, filled once in the static initializer. The default, IO
 * and unconfined dispatchers stay fixed for the life of the class, while getMain reads its value
 * on every call.
 */
package coroutines;

public final class Dispatchers {
   public static final Dispatchers instance = new Dispatchers();
   private static final ExecutorDispatcher defaultDispatcher;
   private static final ExecutorDispatcher unconfined;
   private static final ExecutorDispatcher ioDispatcher;

   public static final ExecutorDispatcher getDefault() {
      return defaultDispatcher;
   }

   public static final ExecutorDispatcher getIO() {
      return ioDispatcher;
   }

   public static final MainCoroutineDispatcher getMain() {
      return cf.w_2.c;
   }

   private Dispatchers() {
   }

   static {
      defaultDispatcher = ef.c_2.s;
      unconfined = UnconfinedDispatcher.instance;
      ioDispatcher = ef.b_2.d;
   }
}
