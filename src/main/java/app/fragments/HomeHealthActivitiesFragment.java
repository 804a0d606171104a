/*
 * Home-screen fragment that shows health cards: calories burned against a goal, BMI, today's
 * Google Fit steps, and water and sleep counters. onViewCreated loads preferences and the Fit
 * permission state, fills the cards and wires the clicks. A card tap runs a pulse animation; its
 * status callback disables clicks (1), then re-enables them and acts (2). Acting either opens the
 * target screen directly, routes through AboutYouActivity when height is missing, or goes through
 * a login dialog. Targets waiting behind AboutYouActivity are kept in pendingIntent. Each launched
 * screen reports back through onActivityResult by request code, which reloads the matching data.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.RecipeDetailBinding6;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.activity.AboutYouActivity;
import cc.seltavik.com.chefchili.activity.BmiCalculator;
import cc.seltavik.com.chefchili.activity.CaloriesActivity;
import cc.seltavik.com.chefchili.activity.DailyActivities;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.HomeHealthFitPermissionActivity;
import cc.seltavik.com.chefchili.activity.StepsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.TimeRange;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.ma.cc.indian.R;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeHealthActivitiesFragment extends Fragment {
    /**
     * Set only in initGoogleFitState; most methods dereference it without a null check, so they
     * rely on onViewCreated having run first.
     */
    private SharedPreferences prefs;
    /**
     * One Editor created with prefs and reused by the step save, the sync dialog and
     * CommunityRepository.saveGoogleFitSteps; puts are staged on it until some caller applies.
     */
    protected SharedPreferences.Editor editor;
    /**
     * Target screen held while AboutYouActivity runs; relaunched when that returns RESULT_OK under
     * request code 1920. Card taps clear it first so an older target is not replayed.
     */
    private Intent pendingIntent;
    /**
     * Sum of today's values whose keys contain "_calories"; reset to 0 at the start of every load
     * before the asynchronous result arrives.
     */
    private float caloriesBurned;
    /**
     * Registered at field initialisation because an activity-result launcher has to be registered
     * before the fragment is started; results go to onPermissionResultHandled.
     */
    ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
                onPermissionResultHandled(result);
            });
    private View rootView;
    /**
     * Captured in initGoogleFitState and re-read after request code 1001 succeeds. Decides whether
     * a steps tap opens the steps flow or asks for Fit permission. It stays false when the Fit
     * feature flag is off.
     */
    private boolean hasGoogleFitPermission;
    /**
     * Zero initially, so the first unforced updateBmiUi always runs; afterwards it limits unforced
     * refreshes to one every 30 seconds.
     */
    private long lastBmiUpdateTime;
    /**
     * Glass count for today; the increment button is disabled at 30 and re-enabled below it.
     */
    private int waterIntake;
    /**
     * Sleep hours for today; the increment button is disabled at 12 and re-enabled below it.
     */
    private int sleepingTime;
    /**
     * Nulled in onDestroy; refreshCaloriesData and updateCaloriesUi check it before touching
     * views.
     */
    private RecipeDetailBinding6 binding;

    /**
     * Only RESULT_OK carrying the granted extra as true starts step tracking. A cancelled or
     * denied permission screen changes nothing, and a missing extra counts as not granted.
     */
    private void onPermissionResultHandled(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                try {
                    boolean granted = data.getBooleanExtra(
                            "bk_google_fit_permission_granted", false
                    );
                    if (granted) {
                        startStepTracking();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The shown flag is written before the network check, so the prompt will not reappear even if
     * the store page could not be opened. When offline the dialog is left open.
     */
    private void onInstallPositive(DialogInterface dialog, int which) {
        prefs.edit().putBoolean("shown_dialog_to_install_google_fit", true).apply();

        if (AppUtils.isNetworkConnected(getContext(), true)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.fitness"));
            startActivity(intent);
            dialog.dismiss();
        }
    }

    /**
     * Both buttons set the same flag, so updateGoogleFitUi offers the install dialog at most once.
     */
    private void onInstallNegative(DialogInterface dialog, int which) {
        prefs.edit().putBoolean("shown_dialog_to_install_google_fit", true).apply();
        dialog.dismiss();
    }

    /**
     * Turns today's move minutes plus the stored weight and height into calories, then saves
     * today's step count. The save happens only if the count grew since the last save and the feed
     * is not loaded, and calories are reloaded afterwards. Called from readMoveMinutes with the
     * step count that updateStepsUi truncated to int.
     */
    private void onMoveMinutesResult(int stepsCount, DataSet dataSet) {
        // Stays 0 when the data set has no points, giving 0 calories.
        int totalMinutes = 0;

        try {
            if (dataSet.getDataPoints().size() > 0) {
                totalMinutes = dataSet.getDataPoints().get(0).getValue(Field.FIELD_DURATION).asInt();
                // we have only one data point for getting the day's value
            }
        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
        // An unset weight reads as 0, which makes both rate terms and the calories 0.
        double weight = prefs.getFloat("sp_user_weight", 0);

        double bm1 = (0.035 * weight);
        // Per-minute rate is bm1 + bmr, with height taken in metres. Example: weight 70 and height
        // 175 give bm1 = 2.45 and bmr = (1.96 / 1.75) × 0.029 × 70 = 2.2736. That is 4.7236 per
        // minute, so 30 minutes gives about 141.7.
        double bmr = (1.4 * 1.4 / (prefs.getFloat("sp_user_height", 0) / 100)) * 0.029 * weight;
        double calorie = totalMinutes * (bm1 + bmr);

        TimeRange timeRange = AppUtils.getTodayRange();

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Today's start time is formatted and parsed back so a legacy Date is available for
        // building the day id below.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        String dateInput = timeRange.getStartTime().format(formatter);
        Date startDate = null;
        try {
            startDate = dateFormat.parse(dateInput);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        LocalDateTime now = LocalDateTime.now(ZoneId.systemDefault());
        String timeStamp = now.format(formatter);

        // Day id built from Date.getDay (day of week, 0–6), getMonth (zero-based) and getYear
        // (years since 1900), concatenated with no separator.
        String lastSavedSpId = startDate.getDay() + "" + startDate.getMonth() + "" + startDate.getYear();
        String lastSavedDateId = prefs.getString("date_steps_data_updated_last", "");
        // A stored id that differs from today's resets the saved count to 0, so the first reading
        // of a new day always passes the comparison below.
        if (!lastSavedDateId.equalsIgnoreCase(lastSavedSpId)) {
            editor.putInt("last_number_of_steps_updated_today", 0).apply();
        }
        int last_number_of_steps_updated_today = prefs.getInt("last_number_of_steps_updated_today", 0);

        // Equal or smaller counts skip the save, so repeated reads of an unchanged total cause no
        // writes.
        if (stepsCount > last_number_of_steps_updated_today) {
            try {
                if (!GlobalApplication.isFeedLoaded) {
                    CommunityRepository.saveGoogleFitSteps(editor, stepsCount, timeStamp, (float) calorie, totalMinutes + "");
                    // Calories are reloaded one second after the save so the card can pick up the
                    // values just written.
                    new Handler().postDelayed(this::loadCaloriesData, 1000);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works only above 0 and when online; at 0 it shows a check-value toast. Going below 12
     * re-enables the increment button, and the new value is saved under today's timestamp.
     */
    private void onSleepDecrement(View clicedView) {
        if (sleepingTime > 0) {
            if (AppUtils.isNetworkConnected(getContext(), true)) {

                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                LocalDateTime now = LocalDateTime.now();
                String timeStamp = now.format(formatter);

                sleepingTime = sleepingTime > 0 ? sleepingTime - 1 : 0;
                binding.calorieText.setText("" + sleepingTime);

                if (sleepingTime < 12) {
                    binding.fireImage.setEnabled(true);
                    binding.fireImage.setAlpha(1f);
                }
                CommunityRepository.saveMiscValue(timeStamp, "sleeping_time", sleepingTime);
            }
        } else {
            AppUtils.showToastRes(getContext(), R.string.calculator_check_value);
        }
    }

    /**
     * Status 1 comes while the pulse animation runs and blocks further taps; status 2 re-enables
     * them and acts. With the Fit feature on, Android 6 or later without either
     * activity-recognition or fine-location permission opens the permission screen. That screen's
     * result returns through permissionLauncher to onPermissionResultHandled, which then starts
     * tracking.
     */
    private void onStepsStateChanged(View view, int newStatus) {
        if (newStatus == 1) {
            view.setClickable(false);
        } else if (newStatus == 2) {
            view.setClickable(true);
            if (view.getContext().getResources().getBoolean(R.bool.googleFitApplied)) {
                if (AppUtils.isAndroid6OrLater()) {
                    if (!AppUtils.hasPermission(getActivity(), Manifest.permission.ACTIVITY_RECOGNITION)
                            || !AppUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchPermissionActivity();
                        return;
                    }
                }
                startStepTracking();
            } else {
                AppUtils.showToastRes(getContext(), R.string.feature_coming_soon);
            }
        }
    }

    /**
     * AppUtils.pulseNonUniform reports animation status to the lambda; all the card's work happens
     * in onStepsStateChanged once the status reaches 2.
     */
    private void onStepsCardClick(View view) {
        AppUtils.pulseNonUniform(view, (newStatus) -> {
            // Disabling user clicks when animation is in progress
            onStepsStateChanged(view, newStatus);
        });
    }

    /**
     * Requires network. A negative count restarts at 1; otherwise it adds one. Reaching 30 greys
     * out and disables the increment button (closeImage). The new total is saved with the current
     * timestamp and an analytics event is logged.
     */
    private void onWaterIncrement(View clickedView) {
        if (AppUtils.isNetworkConnected(getContext(), true)) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            LocalDateTime now = LocalDateTime.now();
            String timeStamp = now.format(formatter);

            waterIntake = waterIntake >= 0 ? waterIntake + 1 : 1;
            binding.footerText.setText("" + waterIntake);

            if (waterIntake >= 30) {
                binding.closeImage.setEnabled(false);
                binding.closeImage.setAlpha(0.5f);
            }
            CommunityRepository.saveMiscValue(timeStamp, "water_intake", waterIntake);
            AnalyticsTracker.getInstance(getContext()).logEvent("health_fitness", "Water intake clicked", "from home");
        }
    }

    /**
     * Mirror of onWaterIncrement. At 0 it only shows a toast; dropping below 30 re-enables the
     * increment button.
     */
    private void onWaterDecrement(View clickedView) {
        if (waterIntake > 0) {
            if (AppUtils.isNetworkConnected(getContext(), true)) {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                LocalDateTime now = LocalDateTime.now();
                String timeStamp = now.format(formatter);

                waterIntake = waterIntake > 0 ? waterIntake - 1 : 0;
                binding.footerText.setText("" + waterIntake);

                if (waterIntake < 30) {
                    binding.closeImage.setEnabled(true);
                    binding.closeImage.setAlpha(1f);
                }
                CommunityRepository.saveMiscValue(timeStamp, "water_intake", waterIntake);
            }
        } else {
            AppUtils.showToastRes(getContext(), R.string.calculator_check_value);
        }
    }

    /**
     * With permission it hides the connect prompt, schedules the historic sync 200 ms later, reads
     * today's steps, and once offers to install Google Fit if its package is missing. Without
     * permission prepText, which otherwise shows the step count, shows the connect text.
     */
    private void updateGoogleFitUi(boolean isGoogleFitInstalled) {
        if (isGoogleFitInstalled) {
            binding.connectLayout.setVisibility(View.GONE);
            new Handler().postDelayed(() -> syncHistoricSteps(), 200);
            binding.stepsHintText.setText("");
            binding.stepsHintText.setVisibility(View.GONE);
            binding.reviewText.setText("");
            readDailySteps();
            if (!prefs.getBoolean("shown_dialog_to_install_google_fit", false)) {
                // Checking if Google fit package is present in the device.
                if (!AppUtils.isAppInstalled(getContext(), "com.google.android.apps.fitness", true)) {
                    showInstallGoogleFitDialog();
                }
            }
        } else {
            if (getContext() != null) {
                binding.prepText.setText(getContext().getString(R.string.connect_now));
                binding.connectLayout.setVisibility(View.VISIBLE);
                binding.reviewText.setText("");
            }
        }
    }

    /**
     * Loads today's stored document, keyed by the start-of-day timestamp string, and sums every
     * value whose key contains "_calories" in any case. Example: {walk_calories: 120L,
     * run_Calories: 80.5, steps: 4000} gives 200.5, and steps is ignored. The callback does
     * nothing if the load failed or the fragment is detached, so the card keeps its old text while
     * caloriesBurned is already 0.
     */
    private void loadCaloriesData() {
        TimeRange timeRange = AppUtils.getTodayRange();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String fields = timeRange.getStartTime().format(formatter);
        caloriesBurned = 0;
        CommunityRepository.loadDocumentByDate(fields, (isSuccess, calorieBurnedData) -> {
            if (isSuccess && getActivity() != null && calorieBurnedData != null) {
                // The result is cast to HashMap; a different map type throws here and skips the
                // whole sum.
                for (Map.Entry<String, Object> item : ((HashMap<String, Object>) calorieBurnedData).entrySet()) {
                    try {
                        String val = item.getKey();
                        float number = 0;
                        // Integer, Long and Double are converted directly, and anything else is
                        // parsed from its string. A value that fails to convert stays 0 and adds
                        // nothing.
                        try {
                            if (item.getValue() instanceof Integer)
                                number = (int) item.getValue();
                            else if (item.getValue() instanceof Long) {
                                number = new Long(String.valueOf(item.getValue())).floatValue();
                            } else if (item.getValue() instanceof Double) {
                                number = new Double(String.valueOf(item.getValue())).floatValue();
                            } else {
                                number = new Float(item.getValue().toString());
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        if (val.toLowerCase().contains("_calories")) {
                            caloriesBurned += number;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                try {
                    if (getContext() != null) {
                        updateCaloriesUi();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * The analytics event is logged on both paths, whether permission was present or is being
     * asked for.
     */
    private void startStepTracking() {
        if (hasGoogleFitPermission) {
            launchStepsFlow();
        } else {
            requestGoogleFitPermission();
        }
        AnalyticsTracker.getInstance(getContext()).logEvent("health_fitness", "Step track clicked", "from home");
    }

    /**
     * Same two-status pattern as the steps card; status 2 opens the BMI calculator.
     */
    private void onBmiStateChanged(View view, int newStatus) {
        if (newStatus == 1) {
            view.setClickable(false);
        } else if (newStatus == 2) {
            view.setClickable(true);
            openBmiCalculator();
        }
    }

    private void onBmiCardClick(View view) {
        AppUtils.pulseNonUniform(view, (newStatus) -> {
            // Disabling user clicks when animation is in progress
            onBmiStateChanged(view, newStatus);
        });
    }

    /**
     * On status 2 there are three paths. Height not submitted opens AboutYouActivity with the
     * calories intent pending. Height submitted and logged in opens calories directly. Otherwise
     * the login dialog is shown with CaloriesLoginCallback, but only when the host is a
     * HomeActivity; any other host makes the tap do nothing.
     */
    private void onCaloriesStateChanged(View view, int newStatus) {
        if (newStatus == 1) {
            view.setClickable(false);
        } else if (newStatus == 2) {
            view.setClickable(true);
            pendingIntent = null;
            if (prefs.getBoolean("is_user_height_submitted", false)) {
                if (prefs.getBoolean("is_firebase_login", false)) {
                    Intent intent = buildCaloriesIntent();
                    openCaloriesActivity(intent);
                } else {
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).showLoginDialog(
                                true, null, null, true, true, false, new CaloriesLoginCallback(this));
                    }
                }
            } else {
                Intent intent = buildCaloriesIntent();
                openAboutYouActivity(intent);
            }
        }
    }

    private void onCaloriesCardClick(View view) {
        AppUtils.pulseNonUniform(view, (newStatus) -> {
            // Disabling user clicks when animation is in progress
            onCaloriesStateChanged(view, newStatus);
        });
    }

    /**
     * Same routing as the calories card, with the daily-activities intent and DailyLoginCallback.
     */
    private void onDailyStateChanged(View view, int newStatus) {
        if (newStatus == 1) {
            view.setClickable(false);
        } else if (newStatus == 2) {
            view.setClickable(true);
            pendingIntent = null;
            if (prefs.getBoolean("is_user_height_submitted", false)) {
                if (prefs.getBoolean("is_firebase_login", false)) {
                    Intent intent = buildDailyActivitiesIntent();
                    openDailyActivities(intent);
                } else {
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).showLoginDialog(
                                true, null, null, true, true, false, new DailyLoginCallback(this));
                    }
                }
            } else {
                Intent intent = buildDailyActivitiesIntent();
                openAboutYouActivity(intent);
            }
        }
    }

    private void onDailyCardClick(View view) {
        AppUtils.pulseNonUniform(view, (newStatus) -> {
            // Disabling user clicks when animation is in progress
            onDailyStateChanged(view, newStatus);
        });
    }

    /**
     * Any exception, for example from a detached fragment, is printed and stops the remaining
     * steps, so the Fit card may be left unrefreshed.
     */
    private void initCards() {
        try {
            AppUtils.setViewBackgroundCompat(getContext(), binding.titleText, R.drawable.icn_coming_soon);
            AppUtils.setViewBackgroundCompat(getContext(), binding.authorText, R.drawable.icn_coming_soon);
            String eatenText = getString(R.string.activity_tracker_glasses);
            binding.stepText.setText(eatenText);
            updateGoogleFitUi(hasGoogleFitPermission);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void refreshUi() {
        loadCaloriesData();
    }

    /**
     * Wires the four cards and both counter pairs; onViewCreated calls it on every view creation.
     */
    private void initListeners() {
        setCaloriesCardListener();
        setBmiCardListener();
        setStepsCardListener();
        setSleepCardListener();
        setWaterListeners();
        setSleepListeners();
    }

    /**
     * Returns "" when no BMI time is stored (0) or the stored time is later than now. Otherwise it
     * passes the elapsed seconds to AppUtils.formatElapsedTime and appends the "ago" text; for
     * example, a time stored 90,000 ms ago passes 90.
     */
    private String getLastBmiText() {
        long time = prefs.getLong("sp_bmi_last_calculated_time", 0);
        if (time == 0) {
            return "";
        } else {
            long diff = System.currentTimeMillis() - time;
            if (diff < 0) {
                return "";
            } else {
                diff = diff / 1000;
                String s = AppUtils.formatElapsedTime(getContext(), diff);
                return s + " " + getContext().getString(R.string.ago_text);
            }
        }
    }

    /**
     * Runs when forced or more than 30 s after the last refresh. The BMI header is hidden when no
     * value is stored or it is blank, and the time is recorded only after the views update without
     * an exception.
     */
    private void updateBmiUi(boolean isForce) {
        long diff = System.currentTimeMillis() - lastBmiUpdateTime;
        if (isForce || diff > 30000) {
            try {
                binding.bmiTimeText.setText(getLastBmiText());
                String bmi = prefs.getString("sp_bmi_last_calculated_value", null);
                if (bmi == null) {
                    bmi = "";
                }
                binding.headerLayout.setVisibility(bmi.trim().isEmpty() ? View.GONE : View.VISIBLE);
                binding.proteinText.setText(bmi);
                lastBmiUpdateTime = System.currentTimeMillis();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Text uses the stored goal (default 600), with burned calories rounded to whole numbers;
     * 245.6 shows as "246 / 600". The progress bar gets the value truncated to 245. Its colour
     * switches once the total reaches the goal.
     */
    private void updateCaloriesUi() {
        try {
            if (binding != null) {
                int currentCaloriesGoal = prefs.getInt("sp_calorie_current_goal", 600);
                String show_burned_calories_with_goal = String.format(Locale.ENGLISH, "%.0f", caloriesBurned) + " / " + currentCaloriesGoal;
                binding.fatText.setText(show_burned_calories_with_goal);

                try {
                    binding.loadingIndicator.setMax(currentCaloriesGoal);
                    if (caloriesBurned >= currentCaloriesGoal) {
                        binding.loadingIndicator.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.progress_indicator_color_home));
                    } else {
                        binding.loadingIndicator.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.progress_indicator_color2));
                    }
                    binding.loadingIndicator.setProgressCompat((int) caloriesBurned, true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                binding.ratingText.setText(R.string.calorie_text_sort);
            } else {
                System.out.println("layoutBinding.tvCaloriesBurned is null");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Default goal is 8000; the count is truncated for the progress bar and then passed on to
     * readMoveMinutes, which may save it.
     */
    private void updateStepsUi(float stepCount) {
        int currentStepsGoal = prefs.getInt("sp_steps_current_goal", 8000);
        String steps_show = String.format(Locale.ENGLISH, "%.0f", stepCount);
        binding.prepText.setText(steps_show);

        binding.progressIndicator.setMax(currentStepsGoal);
        binding.progressIndicator.setProgressCompat((int) stepCount, true);

        readMoveMinutes((int) stepCount);
    }

    private void setCaloriesCardListener() {
        binding.ingredientsLayout.setOnClickListener(this::onCaloriesCardClick);
    }

    private void setBmiCardListener() {
        binding.bmiCardLayout.setOnClickListener(this::onBmiCardClick);
    }

    private void setStepsCardListener() {
        binding.cardView.setOnClickListener(this::onStepsCardClick);
    }

    private void setSleepCardListener() {
        binding.stepsLayout.setOnClickListener(this::onDailyCardClick);
    }

    /**
     * closeImage adds a glass and playImage removes one.
     */
    private void setWaterListeners() {
        binding.closeImage.setOnClickListener(this::onWaterIncrement);
        binding.playImage.setOnClickListener(this::onWaterDecrement);
    }

    /**
     * fireImage adds a sleep hour and clockImage removes one.
     */
    private void setSleepListeners() {
        binding.fireImage.setOnClickListener(this::onSleepIncrement);
        binding.clockImage.setOnClickListener(this::onSleepDecrement);
    }

    /**
     * Stores the real target as pendingIntent and starts AboutYouActivity with the target's title
     * and fit-access flag. The 1920 result branch launches the target once the user returns with
     * RESULT_OK.
     */
    private void openAboutYouActivity(Intent targetIntent) {
        pendingIntent = targetIntent;

        boolean isFit = targetIntent.getBooleanExtra("bk_need_fit_access", false);

        Intent intent = new Intent(getContext(), AboutYouActivity.class);
        intent.putExtra("title", targetIntent.getStringExtra("title"));
        intent.putExtra("bk_need_fit_access", isFit);
        startActivityForResult(intent, 1920);
    }

    /**
     * Clears any pending target; the 1129 result forces a BMI refresh.
     */
    private void openBmiCalculator() {
        AnalyticsTracker.getInstance(getContext()).logEvent("health_fitness", "BMI clicked", "from home");
        pendingIntent = null;
        startActivityForResult(new Intent(getContext(), BmiCalculator.class),
                1129);
    }

    /**
     * Package-private so CaloriesLoginCallback can open the screen after login; the result returns
     * under 1919 and reloads calories.
     */
    final void openCaloriesActivity(Intent targetIntent) {
        AnalyticsTracker.getInstance(getContext()).logEvent("health_fitness", "Calorie Activity clicked", "from home");
        startActivityForResult(targetIntent, 1919);
    }

    /**
     * Package-private so DailyLoginCallback can open the screen; the result returns under 1921 and
     * refreshes the cards.
     */
    final void openDailyActivities(Intent targetIntent) {
        AnalyticsTracker.getInstance(getContext()).logEvent("health_fitness", "Daily Activity clicked", "from home");
        startActivityForResult(targetIntent, 1921);
    }

    private void launchPermissionActivity() {
        permissionLauncher.launch(new Intent(getContext(), HomeHealthFitPermissionActivity.class));
    }

    /**
     * Has no bk_activity_result_code extra, so a relaunch after AboutYouActivity uses plain
     * startActivity and no result comes back.
     */
    private Intent buildStepsIntent() {
        Intent intent = new Intent(getContext(), StepsActivity.class);
        intent.putExtra("bk_need_fit_access", true);
        intent.putExtra("title", getContext().getString(R.string.home_steps_text));
        return intent;
    }

    /**
     * With height submitted, steps open under 1922, whose RESULT_OK refreshes the cards; otherwise
     * AboutYouActivity runs first with the steps intent pending.
     */
    private void launchStepsFlow() {
        if (prefs.getBoolean("is_user_height_submitted", false)) {
            Intent intent = buildStepsIntent();
            startActivityForResult(intent, 1922);
        } else {
            Intent intent = buildStepsIntent();
            openAboutYouActivity(intent);
        }
    }

    /**
     * Embeds its own request code so that a relaunch from pendingIntent reuses 1919 and lands in
     * the calories branch of onActivityResult.
     */
    final Intent buildCaloriesIntent() {
        Intent intent = new Intent(getContext(), CaloriesActivity.class);
        intent.putExtra("title", getContext().getString(R.string.home_calories_text));
        intent.putExtra("bk_activity_result_code", 1919);
        return intent;
    }

    /**
     * Embeds 1921 for the same relaunch path as the calories intent.
     */
    final Intent buildDailyActivitiesIntent() {
        Intent intent = new Intent(getContext(), DailyActivities.class);
        intent.putExtra("title", getContext().getString(R.string.home_daily_activity_text));
        intent.putExtra("bk_activity_result_code", 1921);
        return intent;
    }

    /**
     * Non-cancelable, so the user must press a button, and each button sets the shown flag.
     */
    private void showInstallGoogleFitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_title_install_google_fit)
                .setMessage(R.string.msg_install_google_fit)
                .setCancelable(false)
                .setPositiveButton(R.string.text_install_camel_case, this::onInstallPositive)
                .setNegativeButton(R.string.cancel, this::onInstallNegative).create();

        dialog.show();
    }

    /**
     * When the signed-in account lacks the fitness options, it asks for them under request code
     * 1001 and logs that; onActivityResult handles the answer. When they are already granted it
     * goes straight to the steps flow.
     */
    private void requestGoogleFitPermission() {
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getContext()), AppUtils.getFitnessOptions())) {
            GoogleSignIn.requestPermissions(
                    this,
                    1001,
                    GoogleSignIn.getLastSignedInAccount(getContext()),
                    AppUtils.getFitnessOptions());
            AnalyticsTracker.getInstance(getContext()).logEvent("health_fitness", "Google fit permission", "asked");
        } else {
            launchStepsFlow();
        }
    }

    /**
     * Must run before initCards and initListeners because they use prefs. With the Fit feature off
     * the steps card is hidden and the permission flag keeps its default false.
     */
    private void initGoogleFitState() {
        prefs = GlobalApplication.getPreferences(getContext());
        editor = prefs.edit();
        pendingIntent = null;

        if (getResources().getBoolean(R.bool.googleFitApplied)) {
            hasGoogleFitPermission =
                    GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getContext()), AppUtils.getFitnessOptions());
            binding.cardView.setVisibility(View.VISIBLE);
        } else {
            binding.cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Background task that subscribes the Fit recording client to eight data types: raw and
     * aggregate steps, distance, calories expended and move minutes. Any failed subscription asks
     * for a runtime permission: step types ask for activity recognition under 811, distance for
     * fine location under 812, and the rest for fine location under 811. A grant under either code
     * reruns every subscription, and requireNonNull throws when no account is signed in.
     */
    private class FitnessSubscriber extends BackgroundTask {

        /**
         * Captured at construction and used for all eight recording-client calls.
         */
        Context context;

        private FitnessSubscriber(Context context) {
            this.context = context;
        }

        @Override
        protected void doInBackground() {
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.TYPE_STEP_COUNT_DELTA)
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{
                                            Manifest.permission.ACTIVITY_RECOGNITION
                                    },
                                    811);
                        }
                    });
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{
                                            Manifest.permission.ACTIVITY_RECOGNITION
                                    },
                                    811);
                        }
                    });
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.TYPE_DISTANCE_DELTA)
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    },
                                    812);
                        }
                    });
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.AGGREGATE_DISTANCE_DELTA)
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    },
                                    812);
                        }
                    });
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.TYPE_CALORIES_EXPENDED)
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    },
                                    811);
                        }
                    });
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.AGGREGATE_CALORIES_EXPENDED)
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    },
                                    811);
                        }
                    });
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.TYPE_MOVE_MINUTES)
                    .addOnCompleteListener(
                            task -> {
                                if (!task.isSuccessful()) {
                                    ActivityCompat.requestPermissions(
                                            getActivity(),
                                            new String[]{
                                                    Manifest.permission.ACCESS_FINE_LOCATION
                                            },
                                            811);
                                }
                            });
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.AGGREGATE_MOVE_MINUTES)
                    .addOnCompleteListener(
                            task -> {
                                if (!task.isSuccessful()) {
                                    ActivityCompat.requestPermissions(
                                            getActivity(),
                                            new String[]{
                                                    Manifest.permission.ACCESS_FINE_LOCATION
                                            },
                                            811);
                                }
                            });
        }
    }

    /**
     * Shows 0 for both counters at once, then fills in today's stored values asynchronously. The
     * loaded values are cast to int, so a stored value of another type throws and is caught, and
     * the counters keep whatever they held at that point. The callback only disables buttons at
     * the caps; it does not re-enable them.
     */
    private void resetTrackers() {
        waterIntake = 0;
        sleepingTime = 0;
        if (binding.footerText != null) {
            binding.footerText.setText("" + waterIntake);
            binding.calorieText.setText("" + sleepingTime);

            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            LocalDateTime now = LocalDateTime.now();
            String timeStamp = now.format(formatter);

            // The lookup uses the current time, not the start-of-day string used by
            // loadCaloriesData.
            CommunityRepository.loadMiscData(timeStamp, (isSuccess, miscdataData) -> {
                if (isSuccess && getActivity() != null) {
                    if (miscdataData != null) {
                        try {
                            waterIntake = miscdataData.get("water_intake") != null ?
                                    (int) miscdataData.get("water_intake") : 0;
                            sleepingTime = miscdataData.get("sleeping_time") != null ?
                                    (int) miscdataData.get("sleeping_time") : 0;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        waterIntake = 0;
                        sleepingTime = 0;
                    }
                    binding.footerText.setText("" + waterIntake);
                    binding.calorieText.setText("" + sleepingTime);

                    if (waterIntake >= 30) {
                        binding.closeImage.setEnabled(false);
                        binding.closeImage.setAlpha(0.5f);
                    }

                    if (sleepingTime >= 12) {
                        binding.fireImage.setEnabled(false);
                        binding.fireImage.setAlpha(0.5f);
                    }
                }
            });
        }
    }

    /**
     * Shown after Fit permission is granted (1001 with RESULT_OK). Both buttons continue to the
     * steps flow and start the subscriptions, and only the positive one marks a historic sync.
     */
    private void showSyncStepsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_title_sync_steps_data)
                .setMessage(R.string.msg_sync_steps_data)
                .setCancelable(false)
                .setPositiveButton(R.string.text_sync, this::onSyncPositive)
                .setNegativeButton(R.string.cancel, this::onSyncNegative).create();
        dialog.show();
    }

    /**
     * Setting in-progress to false is what lets syncHistoricSteps run, since that read defaults to
     * true. Permission is already held here, so requestGoogleFitPermission goes straight to the
     * steps flow.
     */
    private void onSyncPositive(DialogInterface dialog, int which) {
        editor.putBoolean("sync_historic_steps_data_google_fit", true);
        editor.putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", false);
        editor.putBoolean("is_steps_historic_data_available", false);
        editor.apply();

        requestGoogleFitPermission();
        new FitnessSubscriber(getContext()).execute2();
    }

    private void onSyncNegative(DialogInterface dialog, int which) {
        requestGoogleFitPermission();
        new FitnessSubscriber(getContext()).execute2();
    }

    /**
     * Requires network. A negative value restarts at 1; otherwise it adds one. Reaching 12 greys
     * out and disables the increment button, and the new value is saved and logged.
     */
    private void onSleepIncrement(View clicedView) {
        if (AppUtils.isNetworkConnected(getContext(), true)) {

            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            LocalDateTime now = LocalDateTime.now();
            String timeStamp = now.format(formatter);

            sleepingTime = sleepingTime >= 0 ? sleepingTime + 1 : 1;
            binding.calorieText.setText("" + sleepingTime);

            if (sleepingTime >= 12) {
                binding.fireImage.setEnabled(false);
                binding.fireImage.setAlpha(0.5f);
            }
            CommunityRepository.saveMiscValue(timeStamp, "sleeping_time", sleepingTime);
            AnalyticsTracker.getInstance(getContext()).logEvent("health_fitness", "Sleeping tracker clicked", "from home");
        }
    }

    /**
     * Entry point for refreshing the whole fragment. With a signed-in user it reloads calories
     * (only if height is submitted), today's counters and BMI. Without a user it only zeroes
     * calories, water and sleep on screen and saves nothing. It is skipped when the fragment is
     * detached or the view binding is gone.
     */
    public void refreshCaloriesData() {
        try {
            if (getActivity() != null && binding != null) {
                if (CommunityRepository.getCurrentUserId() != null) {
                    if (prefs.getBoolean("is_user_height_submitted", false)) {
                        refreshUi();
                    }
                    resetTrackers();
                    updateBmiUi(true);
                } else {
                    caloriesBurned = 0;
                    try {
                        if (getContext() != null) {
                            updateCaloriesUi();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    waterIntake = 0;
                    sleepingTime = 0;
                    binding.footerText.setText("" + waterIntake);
                    binding.calorieText.setText("" + sleepingTime);
                }
            } else {
                System.out.println("HomeHealthActivitiesFragment layoutBinding is null");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads today's move-minutes total and passes it with the step count to onMoveMinutesResult.
     * There is no failure listener, so a failed read saves nothing.
     */
    private void readMoveMinutes(int stepsCount) {
        Fitness.getHistoryClient(getActivity(), Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(getContext())))
                .readDailyTotal(DataType.TYPE_MOVE_MINUTES)
                .addOnSuccessListener(dataSet -> {
                    onMoveMinutesResult(stepsCount, dataSet);
                });
    }

    /**
     * Runs only when the in-progress flag is explicitly false. It counts the whole days from the
     * last stored late-night update time to today; a missing time defaults to now, giving 0 days.
     * A positive count loads that many days of step history and sets the flag so the sync does not
     * start again.
     */
    private void syncHistoricSteps() {
        if (getContext() != null) {
            boolean is_syncing_in_progress_historic_steps_data = prefs.getBoolean("is_syncing_in_progress_historic_steps_data_google_fit", true);
            if (!is_syncing_in_progress_historic_steps_data) {
                String date_steps_data_updated_last = prefs.getString("date_steps_data_updated_last_late_night", String.valueOf(System.currentTimeMillis()));
                String currentTime = String.valueOf(System.currentTimeMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date lastUpdatedDate = null;
                Date currentDate = null;
                try {
                    long timestampLast = Long.parseLong(date_steps_data_updated_last);
                    lastUpdatedDate = new Date(timestampLast);

                    long timestampNow = Long.parseLong(currentTime);

                    simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    currentDate = new Date(timestampNow);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Date.getMonth() is zero-based, the current date below uses one-based months
                String lastDateStr = lastUpdatedDate.getDate() + "/" + (lastUpdatedDate.getMonth() + 1) + "/" + lastUpdatedDate.getYear();
                ZonedDateTime zdt = Instant.ofEpochMilli(System.currentTimeMillis())
                        .atZone(ZoneId.systemDefault());

                zdt.getYear();
                int getMonth = zdt.getMonthValue();
                int getDay = zdt.getDayOfMonth();

                // Both strings take their year from Date.getYear, so they share the same offset
                // and the day difference is not affected.
                String currentDateStr = getDay + "/" + getMonth + "/" + currentDate.getYear();

                SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = myFormat.parse(currentDateStr);
                    d2 = myFormat.parse(lastDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long diff = d1.getTime() - d2.getTime();
                // Converts the gap to whole days, truncating; a gap of 259,200,000 ms gives 3.
                long difference = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                if (difference > 0) {
                    CommunityRepository.loadStepCount(getContext(), prefs, difference);
                    prefs.edit().putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", true).apply();
                }
            }
        }
    }

    /**
     * Today's steps come from the first data point, or 0 for an empty set. The UI updates only
     * while attached, and that update goes on to read move minutes and possibly save. Failures are
     * only printed.
     */
    private void readDailySteps() {
        Fitness.getHistoryClient(getContext(), Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(getContext())))
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener((dataSet) -> {
                    float stepCount = 0;
                    if (dataSet.isEmpty()) {
                        stepCount = 0;
                    } else {
                        List<DataPoint> dataPoints = dataSet.getDataPoints();
                        stepCount = dataPoints.get(0).getValue(Field.FIELD_STEPS).asInt();
                    }
                    try {
                        if (getContext() != null) {
                            updateStepsUi(stepCount);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                })
                .addOnFailureListener(e -> {
                    System.out.println("Google Fit : readData : There was a problem getting the step count. " + e);
                });
    }

    /**
     * Request codes: 1001 Fit permission, 1920 AboutYouActivity, 1921 daily activities, 1919
     * calories, 1922 steps, 1129 BMI. Daily activities and calories refresh whatever the result
     * code; the others act only on RESULT_OK, except BMI, which always forces a refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    AnalyticsTracker.getInstance(getContext()).logEvent("health_fitness", "Google fit permission", "Success");
                    // Permission is re-read from the account rather than assumed from RESULT_OK.
                    hasGoogleFitPermission =
                            GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getContext()), AppUtils.getFitnessOptions());

                    showSyncStepsDialog();
                    break;
                }
                break;
            case 1920:
                if (resultCode == Activity.RESULT_OK) {
                    initCards();
                    refreshCaloriesData();

                    // A pending target with a positive embedded code is started for that result,
                    // so its return lands in the matching case; a target without one, such as
                    // steps, is started plainly.
                    if (pendingIntent != null) {
                        int code = pendingIntent.getIntExtra("bk_activity_result_code", 0);
                        if (code > 0) {
                            startActivityForResult(pendingIntent, code);
                        } else {
                            startActivity(pendingIntent);
                        }
                    } else {
                        System.out.println("Intent Null");
                    }
                } else {
                    System.err.println("about you error home");
                }
                break;
            case 1921:
                initCards();
                refreshCaloriesData();
                break;
            case 1919:
                loadCaloriesData();
                break;
            case 1922:
                if (resultCode == Activity.RESULT_OK) {
                    initCards();
                    refreshCaloriesData();
                }
                break;
            case 1129:
                updateBmiUi(true);
                break;
        }
    }

    /**
     * The view is inflated only on the first call; later calls return the same root view and
     * binding, while onViewCreated re-initialises state and listeners each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String additionalInfo = "";
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.home_activity_tracker_frag, container, false);
            rootView = binding.getRoot();
            additionalInfo = ": " + "null";
        }
        System.out.println("HomeHealthActivitiesFragment: onCreateView " + (additionalInfo));
        return rootView;
    }

    /**
     * Clearing the binding makes the later null checks in refreshCaloriesData and updateCaloriesUi
     * skip view work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * Both runtime-permission codes rerun all subscriptions when the first permission in the
     * request was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 811) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new FitnessSubscriber(getContext()).execute2();
            }
        }
        if (requestCode == 812) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new FitnessSubscriber(getContext()).execute2();
            }
        }
    }

    /**
     * Unforced, so returning to the fragment refreshes BMI at most once every 30 seconds.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateBmiUi(false);
    }

    /**
     * Order matters: initGoogleFitState sets prefs and the permission flag that initCards reads
     * before initListeners wires the clicks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGoogleFitState();
        initCards();
        initListeners();
    }

}
