/*
 * Shows the health tips for one ingredient passed in the launching intent, with an optional video
 * card and buttons that open social links or a player. onCreate runs the crash-handler check
 * first, then loads preferences and extras, inflates the layout, and readArgsAndSetup fills the
 * list, wires the buttons and updates usage counters. SharedPreferences hold counters that persist
 * across visits: a tips-view count, a visit count with a first-visit time used to offer premium,
 * and an interstitial counter read when the page opens and on back press. Link and video taps wait
 * for a status from an AppUtils animation callback before acting.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.TipsAdapter;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import app.databinding.LayoutBinding;

import com.ma.cc.indian.R;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

public class BenefitsActivity extends BaseNavActivity {
    private Bundle args = null;
    private ArrayList benefits;
    private String title, mediaUrl, baseIngredientName;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private LayoutBinding binding;

    /**
     * Builds the player title as "Base - subtitle", for example "Turmeric - Benefits", and passes
     * the stored media value as "url". The video card is the shared element named "youtube_play",
     * so the player can animate from it.
     */
    private void startVideoPlayer() {
        Bundle args = new Bundle();
        String headerTitle = baseIngredientName + " - " + getString(R.string.sub_title_benefits);
        args.putString("title", headerTitle);
        args.putString("url", mediaUrl);
        args.putBoolean("bk_auto_play", true);

        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        intent.putExtras(args);
        androidx.core.app.ActivityOptionsCompat options =
                androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this, binding.videoCard, "youtube_play");
        // Uses the launcher that was registered when the activity was constructed.
        launcher.launch(intent, options);

        AnalyticsTracker.getInstance(this).logEvent("recipe_interaction",
                "Preparation video", "Ingredient Played");
    }

    /**
     * An interstitial is loaded only when a back press on an earlier visit has already raised the
     * counter to at least 1. onBackPressed can then show it without waiting for a load.
     */
    private void maybeShowInterstitial() {
        int count = prefs.getInt("nutrient_values_interstitial_count", 0);

        if (count >= 1) {
            loadInterstitialAd();
        }
    }

    private void inflateBinding() {
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_benefits);
    }

    private void openPremium(DialogInterface dialogInterface, int id) {
        AppUtils.openPremium(this, "com.ma.chefchili.premium");
    }

    private static void handleActivityResult(ActivityResult result) {
        result.getResultCode();
    }

    /**
     * The counter is reset only when the ad was shown, so a failed ad is tried again on the next
     * visit. The activity closes either way.
     */
    private void onInterstitialClosed(boolean adShownSuccess) {
        if (adShownSuccess) editor.putInt("nutrient_values_interstitial_count", 0).apply();
        super.onBackPressed();
    }

    // Status 1 disables the button until status 2 reports that the action may run.
    private void onOpenLinkResult(View v, String url, int adStatus) {
        if (adStatus == 1) {
            v.setEnabled(false);
        } else if (adStatus == 2) {
            v.setEnabled(true);
            AppUtils.openCustomTab(this, url);
        }
    }

    private void onVideoAdResult(View v, int adStatus) {
        if (adStatus == 1) {
            v.setEnabled(false);
        } else if (adStatus == 2) {
            v.setEnabled(true);
            startVideoPlayer();
        }
    }

    /**
     * Ignores the tapped view v and animates the play button instead.
     */
    private void onPlayVideoClicked(View v) {
        playVideoWithAd(binding.playButton);
    }

    private static void dismissDialog(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }

    private void showTipsDialog(View buttonView) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.benefits_tips_msg)
                .setPositiveButton(R.string.close,
                        (dialog, id) -> dismissDialog(dialog, id)).show();
    }

    private void openInstagram(View buttonView) {
        openLinkWithAd(buttonView, "https://www.instagram.com/sample_recipes_page/");
    }

    private void openFacebook(View buttonView) {
        openLinkWithAd(buttonView, "https://www.facebook.com/SampleRecipesPage/");
    }

    private void openSavedLink(View buttonView) {
        openLinkWithAd(buttonView, AppUtils.getYoutubeUrl(prefs));
    }

    private void openTikTok(View buttonView) {
        openLinkWithAd(buttonView, "https://www.tiktok.com/@sample_recipes_page");
    }

    /**
     * With no tips to show, the activity shows a toast and finishes. The remaining steps do not
     * run.
     */
    private void showBenefits() {
        if (benefits == null || benefits.isEmpty()) {
            AppUtils.showToastRes(this, R.string.no_tips_found_for_this_ingredient);
            finish();
            return;
        }

        TipsAdapter tipsAdapter = new TipsAdapter(this, benefits);
        binding.benefitsList.setAdapter(tipsAdapter);

        if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
            // Free views left after this one, out of two.
            int remaining = 2 -
                    (prefs.getInt("view_tips_daily_use_value", 0) + 1);
            String message = (remaining == 0)
                    ? getString(R.string.no_more_chances_left)
                    : remaining + getString(R.string.tips_free_chances_left_msg);
            AppUtils.showErrorToast(this, message);
        }

        // The stored count goes up on every visit that reaches this point, for premium users as
        // well.
        editor.putInt("view_tips_daily_use_value", prefs.getInt("view_tips_daily_use_value", 0) + 1).apply();

        if (title == null || title.isEmpty()) title = baseIngredientName;

        String headerTitle;

        if (mediaUrl == null || mediaUrl.trim().isEmpty()) {
            headerTitle = title;
            binding.videoCard.setVisibility(View.GONE);
            binding.videoLabel.setVisibility(View.GONE);
        } else {
            // Both names are already title-cased, so "Turmeric Milk" with base "Turmeric" gives
            // "Turmeric Milk (Turmeric)". A title equal to the base name is shown once.
            if (title.equalsIgnoreCase(baseIngredientName)) {
                headerTitle = title;
            } else {
                headerTitle = title + " (" + baseIngredientName + ")";
            }
            // Treats the trimmed media value as a YouTube video id and builds its medium-quality
            // thumbnail address from it.
            String videoThumbImageUrl = "https://img.youtube.com/vi/" + mediaUrl.trim() + "/mqdefault.jpg";
            try {
                AppUtils.loadUrlIntoView(videoThumbImageUrl, binding.videoThumbnail,
                        R.drawable.icn_video_not_available, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.titleText.setText(headerTitle);
    }

    /**
     * The click count is raised before the first-visit check. The first ever visit stores count 1
     * and the current time, then returns.
     */
    private void trackClicks() {
        int count = prefs.getInt("benefits_click_count", 0) + 1;
        editor.putInt("benefits_click_count", count).apply();

        long firstClick = prefs.getLong("benefits_initial_time_log", -1);
        if (firstClick == -1) {
            editor.putLong("benefits_initial_time_log", System.currentTimeMillis()).apply();
            return;
        }

        // After more than a day and at least three visits, offer premium and restart the count.
        long elapsed = System.currentTimeMillis() - firstClick;
        if (elapsed > 86400000L &&
                count >= 3) {
            // Premium users never see the dialog, and their count and start time are not reset, so
            // the count keeps rising.
            if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.benefits_premium_msg)
                        .setPositiveButton(R.string.go_premium_alert_txt,
                                this::openPremium)
                        .show();
                editor.putInt("benefits_click_count", 0)
                        .putLong("benefits_initial_time_log", System.currentTimeMillis())
                        .apply();
            }
        }
    }

    private void openLinkWithAd(View buttonView, String url) {
        AppUtils.pulseNonUniform(buttonView, ad -> onOpenLinkResult(buttonView, url, ad));
    }

    private void playVideoWithAd(View playButton) {
        if (AppUtils.isNetworkConnected(this, true)) {
            // The button fades in over 30 ms before the player opens. Offline taps do nothing,
            // because the network check reports the problem itself.
            AppUtils.fadeInView(playButton, 30, ad -> onVideoAdResult(playButton, ad));
        }
    }

    /**
     * args must already hold the extras and binding must be inflated, because the toolbar and list
     * read from both. Names are title-cased only when they are present.
     */
    private void readArgsAndSetup() {
        baseIngredientName = args.getString("baseIngredientName");
        title = args.getString("title");
        mediaUrl = args.getString("bk_media_url");
        benefits = args.getParcelableArrayList("benefit_list");

        if (title != null) title = AppUtils.toTitleCase(title);
        if (baseIngredientName != null) baseIngredientName = AppUtils.toTitleCase(baseIngredientName);

        String pageTitle = getString(R.string.sub_title_benefits);
        setupToolbarWithLayout(pageTitle, true, null, binding.toolbar);
        setupViewModels();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.benefitsList.setLayoutManager(layoutManager);

        showBenefits();
        setupClickListeners();
        // Runs after showBenefits, so every visit that reaches here updates the premium-offer
        // counters.
        trackClicks();
    }

    /**
     * Returns true when the activity has already been finished, so onCreate stops before inflating
     * the layout. Preferences must be loaded here, before maybeShowInterstitial and the later
     * setup read them.
     */
    private boolean isAppReady() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }

        args = getIntent().getExtras();
        prefs = getPreferences(this);
        editor = prefs.edit();

        maybeShowInterstitial();
        AnalyticsTracker.getInstance(this).logScreen("Ingredient Benefit page");

        return false;
    }

    private void setupClickListeners() {
        binding.videoThumbnail.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first. Without that, requestLayout would
                        // trigger another layout pass and run it again.
                        binding.videoThumbnail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Height follows the measured width at a 1.7:1 ratio.
                        ViewGroup.LayoutParams params = binding.videoThumbnail.getLayoutParams();
                        // For example, a measured width of 1020 px gives a height of 600 px.
                        params.height = (int) (binding.videoThumbnail.getMeasuredWidth() / 1.7);
                        binding.videoThumbnail.requestLayout();
                    }
                });

        binding.playVideoArea.setOnClickListener(this::onPlayVideoClicked);

        binding.tipsButton.setOnClickListener(this::showTipsDialog);

        binding.instagramButton.setOnClickListener(this::openInstagram);

        binding.facebookButton.setOnClickListener(this::openFacebook);

        binding.linkButton.setOnClickListener(this::openSavedLink);

        binding.tiktokButton.setOnClickListener(this::openTikTok);

        // The TikTok button is hidden whenever AppUtils.isPickerAvailable returns true.
        if (AppUtils.isPickerAvailable(this)) {
            binding.tiktokButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Only non-premium users go through the interstitial counter. The first back press raises
        // it from 0 to 1 and leaves, and a later back press with the counter at 1 or more shows
        // the ad.
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                int count = prefs.getInt("nutrient_values_interstitial_count", 0);
                if (count >= 1) {
                    showInterstitialAd(this::onInterstitialClosed);
                } else {
                    editor.putInt("nutrient_values_interstitial_count", count + 1).apply();
                    super.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Registered in a field initializer, so registration happens at construction, before the
     * activity is started, which the Activity Result API requires.
     */
    ActivityResultLauncher launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> handleActivityResult(result));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is never inflated when the crash check has finished the activity.
        if (isAppReady()) return;

        inflateBinding();
        readArgsAndSetup();
    }
}
