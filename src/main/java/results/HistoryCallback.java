/*
 * Extends BooleanResultCallback and adds no members, so it receives onResult(success, changed).
 */
package results;

import listeners.BooleanResultCallback;

public interface HistoryCallback extends BooleanResultCallback {
}
