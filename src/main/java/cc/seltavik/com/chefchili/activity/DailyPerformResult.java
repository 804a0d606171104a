/*
 * Shows the summary of a finished activity from the extras passed in: title, date, calories,
 * duration, distance and speed. onCreate calls readIntentExtras, which runs the crash-handler
 * check, loads preferences and reads the extras; creation stops if the check fails or there are no
 * extras. The layout is then bound and the values formatted, with distance and speed converted to
 * miles unless the metric preference is set. After 800 ms, a promo counter and an in-app review
 * counter stored in preferences are advanced. Back navigation may show an interstitial and then
 * returns to DailyActivities.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.RecipeFragmentBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Locale;

public class DailyPerformResult extends BaseNavActivity {

    private boolean isMetric;

    private String title;
    private String titleEnglish;

    private String duration;
    private String date;
    private String calories;
    private String distance;
    private String speed;

    private RecipeFragmentBinding binding;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // True means either the crash check finished the activity or there were no extras; in both
        // cases no content view is set.
        if (readIntentExtras()) return;

        initBinding();
        populateResults();
    }

    private boolean readIntentExtras() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }

        Bundle b = getIntent().getExtras();
        // Without extras, the method returns before prefs is loaded, so none of the later code can
        // run.
        if (b == null) return true;

        prefs = getPreferences(this);
        editor = prefs.edit();

        title = b.getString("title");
        titleEnglish = b.getString("title_english");

        // All result values arrive as strings and may contain commas, which are removed only where
        // a number has to be parsed.
        duration = b.getString("bk_result_duration");
        date = b.getString("bk_result_date");
        calories = b.getString("bk_result_calories_burned");
        distance = b.getString("bk_result_distance");
        speed = b.getString("bk_result_speed");

        maybeShowInterstitial();

        AnalyticsTracker.getInstance(this)
                .logScreenView("Daily perform result page");

        return false;
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.daily_perform_result);

        setupToolbarWithLayout(
                title,
                true,
                null,
                binding.toolbar
        );
    }

    private void populateResults() {

        loadBannerAdView();

        // Measurement system preference
        isMetric = prefs.getBoolean("mks_system_enabled", false);

        // Initialize the UI
        binding.titleText.setText(title);
        binding.dateText.setText(date);

        binding.caloriesText.setText(calories + " " + getString(R.string.calorie_text_sort));
        String duration_text;
        try {
            // Duration is parsed as seconds after commas are stripped, for example "1,250" becomes
            // 1250f before formatting. If parsing fails, the raw text is shown with the short
            // seconds label.
            duration_text = AppUtils.formatSeconds(this, Float.parseFloat(duration.replaceAll(",", "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            duration_text = duration + " " + getString(R.string.second_short);
        }
        binding.durationText.setText(duration_text);
        String distanceText = distance + " " + getString(R.string.kilometer_short);
        // With the imperial setting the value goes through convertKmToMiles and gets a mile label,
        // shown with two decimals; commas are removed before parsing.
        if (!isMetric) {
            distanceText = String.format(Locale.ENGLISH, "%.2f",
                    AppUtils.convertKmToMiles(Double.parseDouble(distance.replaceAll(",", "")))) +
                    " " + getString(R.string.mile_sort);
        }
        binding.distanceText.setText(distanceText);

        // Speed follows the same rule as distance: for imperial units it goes through
        // convertKmToMiles, is shown with two decimals and gets the per-hour mile label.
        String speed_text = speed + " " + getString(R.string.kilometer_per_hour_short);
        if (!isMetric) {
            speed_text = String.format(Locale.ENGLISH, "%.2f",
                    AppUtils.convertKmToMiles(Double.parseDouble(speed.replaceAll(",", "")))) +
                    " " + getString(R.string.mile_per_hour_short);
        }
        binding.speedText.setText(speed_text);

        setRouteViewsVisible();
        setActivityImage();

        // new Handler() binds to the current thread's looper, here the main thread, so the promo
        // and review steps run on the UI thread 800 ms after the screen is filled.
        new Handler().postDelayed(this::runPostResultActions, 800);
    }

    private void maybeShowInterstitial() {
        // The same counter is raised and reset in onBackPressed and onInterstitialClosed.
        int appCount = prefs.getInt("sp_activity_result_interstitial_count", 0);
        if (appCount >= 1) loadInterstitialAd();
    }

    private void runPostResultActions() {
        updatePromoCounter();
        maybeRequestReview();
    }

    private void setActivityImage() {
        binding.activityImage.setImageDrawable(AppCompatResources.getDrawable(
                this, AppUtils.getActivityIconRes(titleEnglish)));
    }

    private void updatePromoCounter() {
        // The counter runs 0 to 1 and is stored, then 1 to 2, which shows the promo and stores 0,
        // so the promo appears on every second result screen.
        int ourCount = prefs.getInt("sp_daily_perform_result_promo_counter", 0);
        ourCount++;

        if (ourCount >= 2) {
            showChefchiliPromo(
                    this,
                    binding.promoLayout,
                    binding.promoText,
                    binding.promoImage,
                    2
            );
            editor.putInt("sp_daily_perform_result_promo_counter", 0).apply();
        } else {
            editor.putInt("sp_daily_perform_result_promo_counter", ourCount).apply();
        }
    }

    private void onInterstitialClosed(boolean closed) {
        // The counter is reset only if the ad reports that it closed; navigation back happens in
        // both cases.
        if (closed) {
            editor.putInt("sp_activity_result_interstitial_count", 0).apply();
        }
        returnToDailyActivities();
    }

    @Override
    public void onBackPressed() {
        if (!GlobalApplication.isPremium(prefs)) {

            int appCount = prefs.getInt("sp_activity_result_interstitial_count", 0);

            // The first exit raises the counter from 0 to 1 and returns directly; later exits show
            // the interstitial and return from its callback.
            if (appCount >= 1) {
                showInterstitialAd(closed -> onInterstitialClosed(closed));
            } else {
                editor.putInt("sp_activity_result_interstitial_count", ++appCount).apply();
                returnToDailyActivities();
            }
        } else {
            returnToDailyActivities();
        }
    }

    private void returnToDailyActivities() {
        Intent i = new Intent(this, DailyActivities.class);
        // CLEAR_TOP removes any activities above an existing DailyActivities in the task; finish
        // then closes this screen, so back does not return here.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);
        finish();
    }

    private void maybeRequestReview() {

        // -1 means no review has ever been requested. The first result screen asks right away and
        // stores 0. After that the stored value goes 1, 2, and the third call reaches 3, asks
        // again and stores 0, so a review is requested every third time.
        int review_counter = prefs.getInt("sp_inapp_review_on_activity_perform_counter", -1);
        boolean isFirstCase = review_counter == -1;

        if (isFirstCase) {
            review_counter = 0;
        }

        review_counter += 1;
        if (isFirstCase || review_counter == 3) {
            showInAppReview(this, "Recipe text contribute");
            review_counter = 0;
        }

        prefs.edit().putInt("sp_inapp_review_on_activity_perform_counter", review_counter).apply();
    }

    private void setRouteViewsVisible() {
        // Setting the route layout visible or not
        switch (titleEnglish.toLowerCase()) {
            case "walking":
            case "running jogging":
            case "running":
            case "biking road":
            case "biking mountain":

                binding.distanceLayout.setVisibility(View.VISIBLE);
                binding.speedLayout.setVisibility(View.VISIBLE);

                break;
            default:

                binding.distanceLayout.setVisibility(View.GONE);
                binding.speedLayout.setVisibility(View.GONE);

                break;
        }
    }
}
