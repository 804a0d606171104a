/*
 * Calls the callback's onSuccess with actionType whenever the task completes; the task's outcome
 * is not checked, so failed or cancelled tasks report it too.
 */
package cc.seltavik.com.chefchili.utils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import callback.CommunityActionCallback;

class TaskCompletionNotifier implements OnCompleteListener {

    TaskCompletionNotifier(CommunityActionCallback callback, int actionType) {
        this.callback = callback;
        this.actionType = actionType;
    }

    final CommunityActionCallback callback;
    final int actionType;

    @Override
    public void onComplete(@NonNull Task task) {
        callback.onSuccess(actionType);
    }
}
