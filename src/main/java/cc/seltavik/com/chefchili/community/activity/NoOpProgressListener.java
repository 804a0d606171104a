/*
 * Implements LoginCallback with empty methods, so start, progress, success and failure events
 * passed to it have no effect.
 */
package cc.seltavik.com.chefchili.community.activity;

import callbacks.LoginCallback;

class NoOpProgressListener implements LoginCallback {
    final ActivityCommunityList activity;

    NoOpProgressListener(ActivityCommunityList outer) {
        this.activity = outer;
    }

    @Override
    public void start() {
    }

    @Override
    public void onProgress(int current, int max) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
