/*
 * Login callback for the daily-activities card of the home health fragment. Start, progress and
 * failure do nothing. Success reloads the host HomeActivity and, 400 ms later, opens the
 * daily-activities screen using the fragment's own intent builder and launcher.
 */
package app.fragments;

import android.content.Intent;
import android.os.Handler;

import callbacks.LoginCallback;

import cc.seltavik.com.chefchili.activity.HomeActivity;

class DailyLoginCallback implements LoginCallback {

    private final HomeHealthActivitiesFragment fragment;

    DailyLoginCallback(HomeHealthActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void start() {

    }

    @Override
    public void onProgress(int percent, int total) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        // The cast assumes the fragment is still attached to a HomeActivity when login succeeds.
        HomeActivity activity2 = (HomeActivity) fragment.getActivity();
        activity2.onResumeLoad();
        new Handler().postDelayed(() -> openDailyAfterDelay(), 400);
    }

    private void openDailyAfterDelay() {
        Intent intent = fragment.buildDailyActivitiesIntent();
        fragment.openDailyActivities(intent);
    }

}
