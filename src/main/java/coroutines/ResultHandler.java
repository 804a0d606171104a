/*
 * Receives either a result value or an exception, and reports back with a boolean.
 */
package coroutines;

public interface ResultHandler extends ResultBase {
   boolean handleException(Throwable exception);

   boolean handleResult(Object result);
}
