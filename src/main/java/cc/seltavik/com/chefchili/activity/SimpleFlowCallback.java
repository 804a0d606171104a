package cc.seltavik.com.chefchili.activity;

import callbacks.LoginCallback;

class SimpleFlowCallback implements LoginCallback {
    final HomeActivity this$0;

    @Override // listeners.LoginCallback
    public void start() {
    }

    @Override // listeners.LoginCallback
    public void onProgressUpdate(int step, int totalSteps) {
    }

    SimpleFlowCallback(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    /**
     * Only a completed login matters; it refreshes the channel UI, and the other callbacks are
     * empty.
     */
    @Override // listeners.LoginCallback
    public void onLoginComplete() {
        this.this$0.updateChannelUi();
    }

    @Override // listeners.LoginCallback
    public void onDismissed() {
    }
}
