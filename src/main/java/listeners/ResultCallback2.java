/*
 * Callback asked to launch an Intent for a result, tagged with a request type.
 */
package listeners;

import android.content.Intent;

public interface ResultCallback2 {
    void launchForResult(int requestType, Intent intent);
}
