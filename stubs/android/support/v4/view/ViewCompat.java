// Stand-in for the support library's ViewCompat that hellocharts 1.5.8 calls (the build does not jetify
// AARs to androidx): the one member it calls.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
