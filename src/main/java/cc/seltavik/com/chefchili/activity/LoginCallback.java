/*
 * Bridges a login flow back into RecipeDetailActivity, and only onSuccess acts. It logs an
 * analytics event and covers the screen with a progress dialog for 2.5 seconds. It then marks the
 * activity logged in and, 150 ms after the dialog closes, reopens the reviews through
 * openReviews(false).
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import app.listeners.LoginListener;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.ma.cc.indian.R;

/**
 * Login callback for the recipe screen; only a successful login acts, and it refreshes the
 * screen once login has had time to settle.
 */
class LoginCallback implements LoginListener {

    final RecipeDetailActivity activity;
    final View view;

    LoginCallback(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess() {

        AnalyticsTracker.getInstance(activity).logSelectContent("login_behaviour", "Firebase login", "from recipe review");
        final ProgressDialog dialog = new ProgressDialog(view.getContext());
        dialog.setMessage(activity.getString(R.string.loading_data));

        dialog.show();

        // The outer 2500 ms delay keeps the dialog up before the login state flips. The inner 150
        // ms post runs reloadRecipe only after the dismissal, so the reviews open against the
        // updated state.
        new Handler().postDelayed(() -> {
            activity.setLoginState(true);
            dialog.dismiss();
            new Handler().postDelayed(this::reloadRecipe, 150);
        }, 2500);
    }

    private void reloadRecipe() {
        activity.openReviews(false);
    }

    @Override
    public void onProgress(int resultCode, int reason) {
    }

}
