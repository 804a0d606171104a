/*
 * A login callback whose only effect is to refresh HomeActivity's channel UI on success. start,
 * progress and cancel do nothing.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.LoginCallback;

class SimpleFlowCallback implements LoginCallback {
    final HomeActivity activity;

    @Override // callbacks.LoginCallback
    public void start() {
    }

    @Override // callbacks.LoginCallback
    public void onProgress(int step, int totalSteps) {
    }

    SimpleFlowCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // callbacks.LoginCallback
    public void onSuccess() {
        this.activity.updateChannelUi();
    }

    @Override // callbacks.LoginCallback
    public void onCancel() {
    }
}
