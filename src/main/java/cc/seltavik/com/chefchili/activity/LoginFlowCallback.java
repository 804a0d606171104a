/*
 * Reacts to a completed login started from HomeActivity. It logs a Firebase login analytics event
 * and then schedules loadHomeUiData.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Handler;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import callbacks.LoginCallback;

/**
 * Only a completed login has an effect; start, progress and cancel do nothing.
 */
class LoginFlowCallback implements LoginCallback {
    final HomeActivity activity;

    @Override // callbacks.LoginCallback
    public void onProgress(int step, int totalSteps) {
    }

    LoginFlowCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // callbacks.LoginCallback
    public void start() {
    }

    @Override // callbacks.LoginCallback
    public void onSuccess() {
        AnalyticsTracker
                .getInstance(this.activity.binding.getRoot().getContext())
                .logSelectContent("login_behaviour", "Firebase login", "from home");
        // new Handler() binds to the current thread's looper. The 5 ms delay runs the reload as a
        // later message instead of inside this callback.
        new Handler().postDelayed(this::reloadAfterLogin, 5);
    }

    private void reloadAfterLogin() {
        this.activity.loadHomeUiData();
    }

    @Override // callbacks.LoginCallback
    public void onCancel() {
    }
}
