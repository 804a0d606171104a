/*
 * Implements LoginCallback with empty bodies for all four methods, for calls that need such a
 * callback but ignore its events; the stored activity is never used.
 */
package cc.seltavik.com.chefchili.community.activity;

import callbacks.LoginCallback;

class NoOpProgressCallback implements LoginCallback {
    final ActivityCommunityMessages activity;

    NoOpProgressCallback(ActivityCommunityMessages activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onCancel() {
    }
}
