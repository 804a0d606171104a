/*
 * Keeps one rewarded video ad preloaded for the whole app and shows it on request, reporting the
 * reward through RewardCallback. getInstance builds the single manager on the application context;
 * its constructor starts the first load and hands NetworkMonitor a callback that leads to
 * reloadIfFailed when the app returns to the foreground. loadAd, the load callbacks and the show
 * callbacks all write the shared rewardedAd and loadState fields, and the state checks go through
 * refreshLoadState. showRewardedAd picks a branch from that state: show now, wait 2.5 seconds
 * behind a progress dialog and re-check in checkAndShow, or toast and start a fresh load.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ma.cc.indian.R;

import callbacks.RewardCallback;

public class RewardedAdsManager {

    /**
     * Built lazily in getInstance from the application context, so the lambda kept by
     * lifecycleObserver never captures the Activity that asked for the manager.
     */
    private static RewardedAdsManager instance;

    /**
     * Set by onAdLoaded; cleared on load failure, after dismissal, on failure to show, in
     * resetAndReload and in showAd's no-ad branch.
     */
    private RewardedAd rewardedAd = null;

    private boolean rewardEarned; // flag to track reward earned

    // Loading states
    private static final int STATE_LOADING = 0;
    private static final int STATE_LOADED = 1;
    private static final int STATE_FAILED = 2;

    /**
     * Not changed when rewardedAd is cleared after dismissal, so it can read STATE_LOADED with no
     * ad; showAd's no-ad branch covers that case by starting a new load.
     */
    private int loadState = STATE_LOADING;

    private final NetworkMonitor lifecycleObserver;
    /**
     * Used by showAd and its callbacks; it is separate from the local dialog that showRewardedAd
     * opens while waiting for a load.
     */
    private ProgressDialog loadingDialog = null;
    private SharedPreferences prefs;

    // Private constructor
    private RewardedAdsManager(Context context) {
        // prefs has to be set before loadAd runs, because loadAd reads the premium flag from it.
        prefs = GlobalApplication.getPreferences(context);
        retryCount = 0;
        // Only this first load passes retry as true; every other call to loadAd passes false.
        loadAd(context, true);
        lifecycleObserver = new NetworkMonitor(
                (Context)context, isForeground -> onForegroundChanged(context, isForeground)
        );
    }

    /**
     * Counts failed loads since the last dismissed ad and is not reset by resetAndReload. Its
     * initializer still runs before the constructor body, even though it is declared after it.
     */
    private int retryCount = 0;

    private void loadAd(Context context, boolean retry) {
        // When the premium check passes, no request is made and loadState and rewardedAd keep
        // their current values.
        if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
            loadState = STATE_LOADING;
            AdRequest.Builder requestBuilder = new AdRequest.Builder();

            configureRequestA(requestBuilder);
            configureRequestC(requestBuilder);
            configureRequestD(requestBuilder);
            configureRequestB(requestBuilder);
            configureRequestE(requestBuilder, true);
            // The ad unit id comes from string resources; the result arrives in one of the two
            // callbacks below, which update the shared state.
            RewardedAd.load(context, context.getString(R.string.admob_video_id), requestBuilder.build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    loadState = STATE_LOADED;
                    rewardedAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    rewardedAd = null;
                    // With retry true, failures bring retryCount to 1, 2 and 3, and each starts
                    // another load; the fourth failure sets STATE_FAILED, so there are at most
                    // four requests. With retry false, the first failure sets STATE_FAILED but
                    // still increments the count.
                    retryCount++;
                    if(retry && retryCount <= 3) {
                        System.out.println("RewardedAdsManager ads failed, reload attempt:" + retryCount);
                        loadAd(context, retry);
                    }
                    else {
                        loadState = STATE_FAILED;
                        System.out.println("RewardedAdsManager ads failed");
                    }
                }
            });
        }
    }

    // Hooks for customizing the ad request; currently empty
    private void configureRequestA(AdRequest.Builder requestBuilder) {}
    private void configureRequestB(AdRequest.Builder requestBuilder) {}
    private void configureRequestC(AdRequest.Builder requestBuilder) {}
    private void configureRequestD(AdRequest.Builder requestBuilder) {}
    private void configureRequestE(AdRequest.Builder requestBuilder, boolean reload) {}

    /**
     * synchronized so that two threads cannot both see null and build two managers.
     */
    public static synchronized RewardedAdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardedAdsManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Drops any cached ad and starts one load with no retries. Any exception from the load call is
     * printed and swallowed, so the UI code that calls this keeps running.
     */
    public void resetAndReload(Context context) {
        try {
            if (rewardedAd != null) {
                rewardedAd = null;
            }
            //Do not retry load on the failure
            loadAd(context, false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Marks the state as loaded whenever an ad is present
    private int refreshLoadState() {
        if (rewardedAd != null) {
            loadState = STATE_LOADED;
        }
        return loadState;
    }

    public void showRewardedAd(final Activity context, final RewardCallback adRewardCallback) {
        // refreshLoadState promotes the state to LOADED whenever an ad is cached, so a ready ad is
        // shown even if loadState had not caught up.
        final int state = refreshLoadState();
        switch (state) {
            case STATE_LOADED -> {
                if (!context.isFinishing()) {
                    showAd(context, adRewardCallback);
                }
            }
            case STATE_LOADING -> {
                final ProgressDialog loadingDialog = new ProgressDialog(context);
                loadingDialog.setMessage(context.getString(R.string.loadingMsgForVideo));
                loadingDialog.show();
                // The no-argument Handler posts to the calling thread's looper. After 2.5 s,
                // checkAndShow re-reads the state once; for example, a load that finishes at 1.2 s
                // is shown at 2.5 s.
                new Handler().postDelayed(() -> {
                    checkAndShow(context, loadingDialog, adRewardCallback);
                }, 2500);
            }
            case STATE_FAILED -> {
                System.out.println("RewardedAdsManager not loaded");
                if (!context.isFinishing()) {
                    AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);
                }
                // Nothing is shown after this reload completes; the caller has to call
                // showRewardedAd again.
                resetAndReload(context);
            }
        }
    }

    /**
     * Runs once after the wait and does not wait again, so a load still pending at 2.5 s ends with
     * a toast and no ad.
     */
    private void checkAndShow(Activity context, ProgressDialog loadingDialog, RewardCallback adRewardCallback) {
        if (!context.isFinishing()) {
            // The waiting dialog is closed only while the activity is not finishing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        final int state = refreshLoadState();
        switch (state) {
            case STATE_LOADED -> {
                if (!context.isFinishing()) {
                    showAd(context, adRewardCallback);
                }
            }
            case STATE_LOADING -> {
                if (!context.isFinishing()) {
                    AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);
                }
            }
            case STATE_FAILED -> {
                System.out.println("RewardedAdsManager not loaded");
                if (!context.isFinishing()) {
                    AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);
                }
                resetAndReload(context);
            }
        }
    }

    private void showAd(final Context context, final RewardCallback adRewardCallback) {
        // Cleared before showing, so only an onRewardEarned call during this showing can grant the
        // reward.
        rewardEarned = false;
        // The dialog stays up until onAdShowedFullScreenContent, onAdFailedToShowFullScreenContent
        // or the no-ad branch below dismisses it.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(context.getString(R.string.loadingMsgForVideo));
        loadingDialog.show();
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // No new load starts here. loadState stays LOADED, so the next showRewardedAd
                    // goes through the no-ad branch below, which starts a load.
                    rewardedAd = null;

                    retryCount = 0;
                    System.out.println("RewardedAdsManager ads onAdDismissedFullScreenContent");
                    // The reward is delivered on dismissal rather than in onRewardEarned, so the
                    // callback runs after the user has closed the ad.
                    if (rewardEarned) {
                        if (adRewardCallback != null) {
                            adRewardCallback.onRewarded();
                        }
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);

                    // The unqualified codes are constants inherited from
                    // FullScreenContentCallback; the resulting text is only printed.
                    final String adFailedMsg = switch (adError.getCode()) {
                        case ERROR_CODE_AD_REUSED -> "RewardedAdsManager onAdFailedToShowFullScreenContent" + " ERROR_CODE_AD_REUSED ";
                        case ERROR_CODE_APP_NOT_FOREGROUND -> "RewardedAdsManager onAdFailedToShowFullScreenContent" + " ERROR_CODE_APP_NOT_FOREGROUND";
                        case ERROR_CODE_NOT_READY -> "RewardedAdsManager onAdFailedToShowFullScreenContent" + " ERROR_CODE_NOT_READY";
                        case ERROR_CODE_INTERNAL_ERROR -> "RewardedAdsManager onAdFailedToShowFullScreenContent" + " ads something happened in internally";
                        default -> "RewardedAdsManager onAdFailedToShowFullScreenContent : " +  adError;
                    };
                    System.out.println(adFailedMsg);
                    rewardedAd = null;
                    // STATE_FAILED makes the next showRewardedAd call, or a return to the
                    // foreground through reloadIfFailed, start a new load.
                    loadState = STATE_FAILED;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    System.out.println("RewardedAdsManager ads onAdShowedFullScreenContent");
                }
            });
        }

        if (rewardedAd != null ) {
            // The cast needs an Activity; showRewardedAd and checkAndShow both pass one.
            // this::onRewardEarned is the listener that sets the reward flag.
            rewardedAd.show((Activity) context, this::onRewardEarned);
        }
        else {
            //Reward not earned because the ad is failed to load or rewardedAd was set to null
            rewardEarned = false;

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);
            rewardedAd = null;
            // Starts a single load with no retries; the user gets the toast now and can try again
            // later.
            loadAd(context, false);
        }
    }

    // Callback when the user earns a reward
    private void onRewardEarned(RewardItem rewardItem) {
        rewardEarned = true;
        System.out.println("RewardedAdsManager ads onUserEarnedReward");
    }

    // Reloads the ad if the last load failed
    private void reloadIfFailed(Context context) {
        // A ready or still-loading ad is left alone; only a failed state triggers a reload.
        int state = refreshLoadState();
        if (state == STATE_FAILED) {
            resetAndReload(context);
        }
    }

    private void onForegroundChanged(Context context, boolean isForeground) {
        if (isForeground && context != null) {
            // Posted to the main looper so that reloadIfFailed and the state it writes run on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(()->this.reloadIfFailed(context));
        }
    }

    /**
     * refreshLoadState runs first, so a cached ad reports false here. If no load was ever
     * requested, loadState keeps its initial STATE_LOADING and this returns true.
     */
    public boolean isLoading() {
        return refreshLoadState() == STATE_LOADING;
    }

    /**
     * Checks only the cached ad, not loadState, so it returns false after dismissal even while
     * loadState still reads STATE_LOADED.
     */
    public boolean isAdReady() {
        return rewardedAd != null;
    }

}
