/*
 * Logs one exercise session, either timed live or typed in by hand, and turns it into a calorie
 * figure, a saved Workout record and a result screen. onCreate reads the activity title, its
 * English key and any live start time from the intent, inflates the layout, wires the click
 * listeners, and picks the first panel from the English key. The start button stamps startTime,
 * posts an ongoing notification and starts a one-second Handler loop that refreshes the timer
 * text, the calorie text and the notification. The stop button, the 59-minute limit or a confirmed
 * back press ends the loop and computes the session. Manual entry checks the typed duration and
 * distance and uses the same MET × weight × time formula. When a live session ends while the
 * activity is not resumed, the result bundle is held back until onResume.
 */
package cc.seltavik.com.chefchili.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.healthNotification.NotificationReceiver;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.ma.cc.indian.R;

import languageloader.ChannelFactory;
import languageloader.ChannelSupport;

import app.config.NotificationConstants;

import app.databinding.EditFormBinding;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.model.Workout;

import androidx.appcompat.content.res.AppCompatResources;

import tracking.TrackingResultHelper;

/**
 * Keeps all session state in instance fields that the timer runnable, the click handlers and the
 * lifecycle callbacks share, so any of them can see what the others last wrote.
 */
public class DailyPerformActivity extends BaseNavActivity {

    /**
     * Static, so it is shared across instances. setupViews and onNewIntent clear its pending
     * callbacks and replace it, so only the newest loop keeps ticking.
     */
    private static Handler timerHandler;
    /**
     * title is the text shown to the user; titleEnglish is the key that every activity-type check
     * and getMet switch on.
     */
    private String title, titleEnglish;
    protected LocationManager locationManager;
    private EditFormBinding binding;

    protected SharedPreferences.Editor editor;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder mBuilder;
    private double distanceInKm = 0;
    /**
     * resumed follows onResume/onPause/onDestroy; waitingForResult marks a finished live session
     * whose result screen must wait for onResume.
     */
    private boolean resumed, waitingForResult;
    /**
     * extra starts as the launch extras and is later extended with the tracking flags for the
     * notification; resultExtras holds the pending live-session result.
     */
    private Bundle extra, resultExtras;
    /**
     * startTime is epoch milliseconds of the live start, with 0 meaning no live session; distance
     * is divided by 1000 to give km wherever it is used.
     */
    private long startTime, distance;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private SharedPreferences sharedPreferences;
    private boolean isStartingFromNotification;
    /**
     * Requested together under request code 812, and each is checked again in
     * onRequestPermissionsResult.
     */
    private final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private String distanceString = "0.0000";
    /**
     * isMetric comes from the "mks_system_enabled" preference and picks the unit label and the
     * miles-to-km conversion; isManual is true only while the live timer loop should run.
     */
    private boolean isMetric, isManual;
    /**
     * Elapsed live seconds, updated by each tick and restored from the saved-state key "seconds".
     */
    private int seconds;

    /**
     * Set by setActivityType: true only for the five distance-based activity keys.
     */
    private boolean isSupportedActivity = true;

    /**
     * Used as the "No" handler of the stop-confirmation dialog in onBackPressed.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

    // Ticks once per second while tracking; after 59 minutes the tracking is stopped.
    private final Runnable updateTimer = new Runnable() {
        @Override
        public void run() {

            // Whole seconds since startTime; integer division drops the milliseconds, so 1999 ms
            // gives 1.
            long distanceSecond = (System.currentTimeMillis() - startTime) / 1000;

            // 59 × 60 = 3540 s. At an elapsed time of 3541 s the loop stops rescheduling and
            // stopTracking ends the session.
            if (distanceSecond <= 59 * 60) {

                // The runnable reposts itself whether or not isManual is set; only updateTimer's
                // remove branch, reached from stopTracking, actually ends the loop.
                if (isManual) {
                    seconds = (int) distanceSecond;
                    updateTimerDisplay();
                }

                timerHandler.postDelayed(this, 1000);

            } else {

                stopTracking();

            }

        }
    };

    /**
     * Needs mBuilder, which showTrackingNotification creates before startTracking posts the first
     * tick. It writes the same text into the screen and into notification id 1249.
     */
    private void updateTimerDisplay() {

        // Minutes wrap at an hour, but the loop stops at 3540 s so that never happens. Example:
        // 754 s gives 12 minutes and 34 seconds, shown as "12:34".
        int minutes = seconds % 3600 / 60;
        int sec = seconds % 60;
        String timeText = String.format(AppUtils.getLocale(this), "%02d:%02d", minutes, sec);
        binding.helpText.setText(timeText);

        double time = Double.parseDouble(String.valueOf(seconds));

        // Speed in km/h = (distance / 1000) / (seconds / 3600). On the first tick seconds is 0, so
        // this is 0/0 = NaN. Every comparison in getMet's speed ladders is then false and they
        // reach return 0; time 0 also makes the calories 0.
        double met = getMet(Double.parseDouble("" + distance) / 1000 / (time / 3600));

        // A missing "sp_user_weight" preference gives weight 0, and every calorie figure is then
        // 0.
        double userWeight = sharedPreferences.getFloat("sp_user_weight", 0);

        // calories = weight × (2.20462262185 / 2.20462, which is almost exactly 1) × MET × 0.0175
        // × minutes, rounded to two decimals. Example: 70 kg, MET 2.3, 600 s gives 70 × 2.3 ×
        // 0.0175 × 10 = 28.175, which rounds to 28.18.
        double calories = Math.round(userWeight * 2.20462262185 / 2.20462 * (met * 0.0175 * (time / 60)) * 100) / 100.0;

        binding.detailText.setText(String.valueOf(calories));

        StringBuilder notificationText = new StringBuilder();
        notificationText.append(timeText);
        notificationText.append(" ");
        notificationText.append(getString(R.string.second_short));
        notificationText.append("   ");
        notificationText.append(calories);
        notificationText.append(" ");
        notificationText.append(getString(R.string.calorie_text_sort));

        // Reusing the builder and the fixed id 1249 replaces the ongoing notification each second
        // instead of stacking new ones.
        mBuilder.setSmallIcon(AppUtils.getNotificationIcon())
                .setTicker(String.valueOf(seconds))
                .setContentText(notificationText.toString());

        // Without POST_NOTIFICATIONS the on-screen timer still updates and the notification is
        // simply not refreshed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
            notificationManager.notify(1249, mBuilder.build());

    }

    /**
     * Returns true when isLocationSupported is false, when the device is below Android 6 (no
     * runtime permissions), or when the permission is granted.
     */
    private boolean isPermissionGranted(String permission) {

        if (!isLocationSupported() || !AppUtils.isAndroid6OrLater() || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        else return false;

    }

    private boolean isLocationSupported() {

        return true;

    }

    /**
     * Rejects null, blank text, a lone ".", anything Double.parseDouble cannot read (the exception
     * is caught) and values ≤ 0. Examples: "0.5" → true, "0" → false, "-2" → false, "abc" → false.
     */
    private boolean isPositiveNumber(String number) {
        if (number == null)
            return false;
        try {
            return number.trim().length() > 0 && !number.equalsIgnoreCase(".") && Double.parseDouble(number) > 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences and extras must be loaded before setupViews, which reads title, titleEnglish
        // and sharedPreferences.
        if (readIntentExtras(savedInstanceState)) {
            return;
        }

        bindViews();
        setupViews();

    }

    /**
     * Missing extras default to empty titles, startTime 0 (no live session) and a false
     * notification flag.
     */
    private boolean readIntentExtras(Bundle savedInstanceState) {

        sharedPreferences = getPreferences(this);
        editor = sharedPreferences.edit();

        extra = getIntent().getExtras();

        if (extra != null) {

            title = extra.getString("title", "");
            titleEnglish = extra.getString("title_english", "");
            startTime = extra.getLong("bk_tracking_start_time", 0);
            isStartingFromNotification = extra.getBoolean("bk_stop_activity", false);

        }

        if (savedInstanceState != null) {

            // Brings back the elapsed seconds after recreation; computeAndSaveSession falls back
            // to it when startTime is 0.
            seconds = savedInstanceState.getInt("seconds");

        }

        AnalyticsTracker.getInstance(this).logScreenView("Daily perform page");
        return false;

    }

    private void bindViews() {
        // Inflates daily_perform_activity and keeps its binding; every view reference below goes
        // through it.
        binding = (EditFormBinding) DataBindingUtil.setContentView(this, R.layout.daily_perform_activity);
    }

    private void setupViews() {

        loadBannerAdView();

        setupToolbarWithLayout(title, true, null, binding.toolbar);

        // Must be read before the unit label at the end of this method and before saveManualEntry
        // runs.
        isMetric = sharedPreferences.getBoolean("mks_system_enabled", false);

        setupListeners();


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Clears any ticks still queued on the shared static handler before replacing it, so a
        // runnable from an earlier instance stops reposting.
        try {
            if (null != timerHandler) {
                timerHandler.removeCallbacksAndMessages(null);
            }
            timerHandler = null;
            timerHandler = new Handler();
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.valueText.setText(AppUtils.toTitleCase(title));
        binding.hintText.setText(AppUtils.toTitleCase(title));

        setActivityType(titleEnglish);

        binding.titleText.setText(getString(isMetric ? R.string.kilometer_short : R.string.mile_sort));

        notificationManager = NotificationManagerCompat.from(this);

        // Distance-based activities open straight on the entry form (scrollView). Every other
        // activity opens on sectionTwo first.
        if (titleEnglish.equalsIgnoreCase("running") ||
                titleEnglish.equalsIgnoreCase("walking") ||
                titleEnglish.equalsIgnoreCase("biking mountain") ||
                titleEnglish.equalsIgnoreCase("biking road") ||
                titleEnglish.equalsIgnoreCase("running jogging")) {
            binding.sectionTwo.setVisibility(View.GONE);
            binding.scrollView.setVisibility(View.VISIBLE);
        } else {
            binding.sectionTwo.setVisibility(View.VISIBLE);
            binding.scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * The switch here is case-sensitive, while getMet and updateDistanceVisibility lower-case
     * titleEnglish first. A key such as "Running" gets the running MET but leaves
     * isSupportedActivity false.
     */
    private void setActivityType(String titleEnglish) {

        isSupportedActivity = false;

        int iconRes = AppUtils.getActivityIconRes(titleEnglish);
        setActivityIcon(iconRes);
        switch (titleEnglish) {
            case "walking":
            case "running":
            case "biking mountain":
            case "biking road":
            case "running jogging":

                isSupportedActivity = true;
                break;
        }
    }

    private void setActivityIcon(int iconRes) {

        setIconDrawables(iconRes, iconRes);

    }

    /**
     * referenceIcon goes to iconOne and supportIcon to the other two; setActivityIcon passes the
     * same resource for both.
     */
    private void setIconDrawables(int referenceIcon, int supportIcon) {
        binding.iconOne.setImageDrawable(AppCompatResources.getDrawable(this, referenceIcon));
        binding.iconTwo.setImageDrawable(AppCompatResources.getDrawable(this, supportIcon));
        binding.iconThree.setImageDrawable(AppCompatResources.getDrawable(this, supportIcon));
    }

    /**
     * Each listener is attached once per onCreate; the layout listeners on the two numeric inputs
     * re-arm themselves.
     */
    private void setupListeners() {

        setupMeasureButton();
        setupManualEntryButton();
        setupAdditionalButton();
        setupSyncButton();
        setupStartButton();
        setupStopButton();
        setupSubmitButton();

        attachLayoutListener(binding.messageInput);
        attachLayoutListener(binding.emailInput);

    }

    // Collapses the button row while the keyboard is shown and restores it otherwise for non-premium users.
    private void attachLayoutListener(View view) {

        // The listener removes itself before changing layout params, so its own requestLayout
        // cannot fire it again in a loop. It re-adds itself on the next post so it keeps reacting
        // to keyboard changes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // While the keyboard shows, the row shrinks to 0×0. When it hides, premium users
                // get no restore branch, so the row keeps whatever size it already had.
                if (AppUtils.isKeyboardVisible(view.getRootView())) {

                    ViewGroup.LayoutParams layoutParams = binding.buttonRow.getLayoutParams();
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    binding.buttonRow.setLayoutParams(layoutParams);

                } else if (!GlobalApplication.isPremium(sharedPreferences)) {

                    ViewGroup.LayoutParams layoutParams = binding.buttonRow.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.buttonRow.setLayoutParams(layoutParams);

                }
                binding.buttonRow.requestLayout();

                view.post(() -> view.getViewTreeObserver().addOnGlobalLayoutListener(this));
            }
        });

    }

    /**
     * Forwards to sectionFour's listener, making countText a second trigger for onSyncClick.
     */
    private void onAdditionalClick(View view) {
        binding.sectionFour.performClick();
    }

    private void setupAdditionalButton() {


        binding.countText.setOnClickListener(view -> onAdditionalClick(view));

    }

    /**
     * Gives the MET for the lower-cased activity key and a speed in km/h. Example: running at 8
     * km/h fails ≤7 and passes ≤9.4, so it returns 5.8. Bounds up to 9.4 are inclusive (≤); from
     * 12 up they are exclusive (<).
     */
    private double getMet(double velocity) {

        switch (titleEnglish.toLowerCase()) {
            case "running treadmill":
            case "running":
                if (velocity <= 2.7) {
                    return 2.3;
                } else if (velocity <= 4) {
                    return 2.9;
                } else if (velocity <= 4.8) {
                    return 3.3;
                } else if (velocity <= 5.5) {
                    return 3.6;
                } else if (velocity <= 7) {
                    return 4.2;
                } else if (velocity <= 9.4) {
                    return 5.8;
                } else if (velocity < 12) {
                    return 6.8;
                } else if (velocity < 14) {
                    return 8;
                } else if (velocity < 16) {
                    return 10;
                } else if (velocity < 20) {
                    return 12;
                } else if (velocity >= 20) {
                    // The final else is reached only when velocity is NaN, because every real
                    // number passes one of the earlier tests.
                    return 15.8;
                } else {
                    return 0;
                }
            case "walking":
                if (velocity <= 2.7) {
                    return 2.3;
                } else if (velocity <= 4) {
                    return 2.9;
                } else if (velocity <= 4.8) {
                    return 3.3;
                } else if (velocity <= 5.5) {
                    return 3.6;
                } else if (velocity <= 7) {
                    return 4.2;
                } else if (velocity <= 9.4) {
                    return 5.8;
                } else if (velocity < 12) {
                    return 6.8;
                } else if (velocity < 14) {
                    return 8;
                } else if (velocity < 16) {
                    return 10;
                } else if (velocity < 20) {
                    return 12;
                } else if (velocity >= 20) {
                    return 15.8;
                } else {
                    return 0;
                }
            case "yoga":
                return 4.7;
            case "gardening":
                return 3.8;
            case "meditation":
                return 1;
            case "kettlebell training":
                return 8;
            case "weight lifting":
            case "zumba":
                return 6.5;
            case "jump rope":
                return 12.3;
            case "high intensity interval training":
                return 10;
            case "calisthenic exercises":
                return 5.9;
            case "stair climbing machine":
                return 9;
            case "elliptical exercises":
                return 5;
            case "crossfit exercises":
            case "ergometer exercises":
                return 7.3;
            case "pilates exercises":
                return 3;
            case "curling exercises":
                return 3.5;
            case "aerobics":
            case "circuit training":
                return 6.15;
            case "swimming pool":
                return 6;
            case "swimming open water":
                return 7;
            case "p90x exercises":
                return 11.3;
            // Biking has no bands below 5.5 km/h, so any speed up to and including 5.5 gives 3.5.
            case "biking road":
            case "biking mountain":
                if (velocity <= 5.5) {
                    return 3.5;
                } else if (velocity <= 7) {
                    return 4;
                } else if (velocity <= 9.4) {
                    return 5.8;
                } else if (velocity < 12) {
                    return 6.8;
                } else if (velocity < 14) {
                    return 8;
                } else if (velocity < 16) {
                    return 10;
                } else if (velocity < 20) {
                    return 12;
                } else if (velocity >= 20) {
                    return 15.8;
                } else {
                    return 0;
                }

            // Same speed ladder as running and walking; a change to one band has to be repeated in
            // all three.
            case "running jogging":
                if (velocity <= 2.7) {
                    return 2.3;
                } else if (velocity <= 4) {
                    return 2.9;
                } else if (velocity <= 4.8) {
                    return 3.3;
                } else if (velocity <= 5.5) {
                    return 3.6;
                } else if (velocity <= 7) {
                    return 4.2;
                } else if (velocity <= 9.4) {
                    return 5.8;
                } else if (velocity < 12) {
                    return 6.8;
                } else if (velocity < 14) {
                    return 8;
                } else if (velocity < 16) {
                    return 10;
                } else if (velocity < 20) {
                    return 12;
                } else if (velocity >= 20) {
                    return 15.8;
                } else {
                    return 0;
                }
        }

        // Any key not listed, including null-free but unknown titles, gives MET 0 and so 0
        // calories.
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes sure a session ending after destroy takes the deferred path instead of launching
        // the result screen.
        resumed = false;
    }

    /**
     * Shows the entry form with its three inputs cleared and the title as caption. The distance
     * fields appear only for the distance activities.
     */
    private void onManualEntryClick(View view) {
        binding.sectionTwo.setVisibility(View.GONE);
        binding.sectionSeven.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.messageInput.setText("");
        binding.emailInput.setText("");
        binding.nameInput.setText("");
        binding.captionText.setText(title);
        updateDistanceVisibility();

    }

    private void setupManualEntryButton() {

        binding.sectionOne.setOnClickListener(this::onManualEntryClick);

    }

    /**
     * The five distance-activity keys also appear in setupViews, setActivityType, getMet,
     * updateMetricVisibility, saveManualEntry and onBackPressed, and onSyncClick uses three of
     * them. Changing the set means updating every copy.
     */
    private void updateDistanceVisibility() {

        switch (titleEnglish.toLowerCase()) {
            case "walking":
            case "running":
            case "biking road":
            case "biking mountain":
            case "running jogging":
                binding.fieldsLayout.setVisibility(View.VISIBLE);
                break;
            default:
                binding.fieldsLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Brings back the footer and the start controls (sectionSix) and hides the running controls
     * (sectionEight) before the session is computed.
     */
    private void onStopClick(View view) {
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.sectionSix.setVisibility(View.VISIBLE);
        binding.sectionEight.setVisibility(View.GONE);
        stopTracking();
    }

    private void setupStopButton() {

        // logoImage is the stop control; onBackConfirmed also clicks it from code to stop a
        // running session.
        binding.logoImage.setOnClickListener(view -> onStopClick(view));

    }

    private void setupStartButton() {

        binding.startButton.setOnClickListener(view -> startTracking(view));

    }

    private void onMeasureClick(View view) {
        binding.sectionOne.performClick();
    }

    private void setupMeasureButton() {

        binding.noticeText.setOnClickListener(view -> onMeasureClick(view));

    }

    /**
     * CLEAR_TOP with NEW_TASK opens DailyPerformResult; any exception from startActivity is
     * printed and otherwise ignored.
     */
    private void launchResultActivity(Bundle logData) {

        try {

            Intent intent = new Intent(this, DailyPerformResult.class);
            intent.putExtras(logData);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showResult(Bundle logData) {

        launchResultActivity(logData);

    }

    /**
     * Completion callback for saveActivityRecord; the success flag is not acted on.
     */
    private static void onSaveFinished(boolean success) {
    }

    private void saveWorkoutRecord(Workout workout) {
        CommunityRepository.saveActivityRecord(workout, DailyPerformActivity::onSaveFinished);
    }

    /**
     * The tracking notification reopens this activity; replacing the handler drops any queued tick
     * of the loop that was running.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (null != timerHandler) {
                timerHandler.removeCallbacksAndMessages(null);
            }
            timerHandler = null;
            timerHandler = new Handler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK runs onYes; Cancel has no listener and only closes the dialog.
     */
    private androidx.appcompat.app.AlertDialog buildConfirmDialog(String message, DialogInterface.OnClickListener onYes) {
        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok_title_case, onYes)
                .setNegativeButton(R.string.cancel_title_case, null)
                .create();
    }

    /**
     * Asks again for the still-missing permissions under code 812, so the answer comes back
     * through onRequestPermissionsResult.
     */
    private void onRationaleConfirmed(ArrayList list, DialogInterface dialog, int which) {
        requestPermissions(((String[]) list.toArray(new String[list.size()])), 812);
    }

    /**
     * Walking, running and jogging need a confirmation and then fine location before the live
     * panel opens. Biking and the non-distance activities switch to it at once.
     */
    private void onSyncClick(View view) {
        if (titleEnglish.equalsIgnoreCase("walking") || titleEnglish.equalsIgnoreCase("running") || titleEnglish.equalsIgnoreCase("running jogging")) {

            AlertDialog confirmationDialog = new AlertDialog
                    .Builder(this)
                    .setTitle(R.string.alert_dialog_sync_steps_data_live_tracking)
                    .setMessage(R.string.msg_sync_steps_data_live_tracking)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_all_caps, (dialog, which) -> {
                        dialog.dismiss();

                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            resetTracking();

                        } else {

                            ActivityCompat.requestPermissions(this,
                                    permissions,
                                    812);

                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create();
            confirmationDialog.show();

        } else {
            resetTracking();
        }
    }

    private void setupSyncButton() {


        binding.sectionFour.setOnClickListener(view -> onSyncClick(view));

    }

    private void resetTracking() {

        resetTrackingState();

    }

    /**
     * Switches to the live panel (sectionSeven with the start controls in sectionSix), zeroes the
     * displayed time and calories, and clears the timing state. startTime 0 makes a later
     * computeAndSaveSession use seconds instead.
     */
    private void resetTrackingState() {
        if (binding.footerLayout.getVisibility() == View.VISIBLE)
            binding.footerLayout.setVisibility(View.GONE);
        binding.sectionTwo.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.GONE);
        binding.sectionSeven.setVisibility(View.VISIBLE);
        binding.sectionSix.setVisibility(View.VISIBLE);
        binding.detailText.setText("0.00");
        binding.helpText.setText("00:00");
        updateMetricVisibility();
        isManual = false;
        seconds = 0;
        startTime = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2358 is handled: RESULT_OK opens the live panel; any other result
        // offers the location settings.
        if (requestCode == 2358) {

            if (resultCode == Activity.RESULT_OK)
                resetTrackingState();
            else
                showLocationDisabledDialog();

        }
    }


    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * helpText is always shown; sectionThree and sectionFive are shown only for the distance
     * activities.
     */
    private void updateMetricVisibility() {

        binding.helpText.setVisibility(View.VISIBLE);
        switch (titleEnglish.toLowerCase()) {
            case "walking":
            case "running":
            case "biking road":
            case "biking mountain":
            case "running jogging":
                binding.sectionThree.setVisibility(View.VISIBLE);
                binding.sectionFive.setVisibility(View.VISIBLE);
                break;
            default:
                binding.sectionThree.setVisibility(View.GONE);
                binding.sectionFive.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * startTime must be set before showTrackingNotification, which copies it into the notification
     * extras. The notification must exist before updateTimer, because the first tick calls
     * updateTimerDisplay and uses mBuilder.
     */
    private void startTracking(View view) {

        if (binding.footerLayout.getVisibility() == View.VISIBLE)
            binding.footerLayout.setVisibility(View.GONE);
        binding.sectionSix.setVisibility(View.GONE);
        binding.sectionEight.setVisibility(View.VISIBLE);
        seconds = 0;
        startTime = System.currentTimeMillis();
        isManual = true;
        distance = 0;
        distanceInKm = 0;
        distanceString = "0.0000";
        binding.detailText.setText("0.00");
        stopActivityRequested = true;

        checkLocationPermission();
        showTrackingNotification();
        updateTimer();
    }

    /**
     * With isManual true, the runnable is posted with no delay, so the first tick runs at about 0
     * s. Otherwise every queued callback on the handler is removed.
     */
    public void updateTimer() {
        if (isManual) {
            timerHandler.post(updateTimer);
        } else {
            timerHandler.removeCallbacks(updateTimer);
            try {
                timerHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isManual has to be cleared first so that updateTimer takes its remove branch. The
     * notification is cancelled before the session is computed.
     */
    private void stopTracking() {
        isManual = false;
        updateTimer();
        cancelNotification();
        onTimerStopped();
    }

    private void onTimerStopped() {

        endSession();

    }

    private void endSession() {
        computeAndSaveSession();
    }

    /**
     * Duration comes from the wall clock when startTime is set, otherwise from seconds. A duration
     * of 0 saves and shows nothing. Example: a 25 min 30 s session gives 1530 s.
     */
    private void computeAndSaveSession() {

        binding.footerLayout.setVisibility(View.GONE);

        waitingForResult = false;

        long endTime = System.currentTimeMillis();

        long duration = 0;

        if (startTime > 0) {

            duration = (endTime - startTime) / 1000;

        } else {

            duration = seconds;

        }

        if (duration > 0) {
            try {

                double time = Double.parseDouble(String.valueOf(duration));

                double distance = Double.parseDouble("" + this.distance) / 1000;
                // km divided by hours gives km/h; with no distance recorded, speed is 0 and getMet
                // uses its lowest band.
                double speed = distance / (time / 3600);

                double met = getMet(speed);

                double userWeight = sharedPreferences.getFloat("sp_user_weight", 0);

                // Same formula as updateTimerDisplay, using the final duration in minutes.
                double calories = Math.round(userWeight * 2.20462262185 / 2.20462 * (met * 0.0175 * (double) (time / 60)) * 100) / 100.0;

                Calendar beginCal = Calendar.getInstance();
                beginCal.setTimeInMillis(startTime);
                Calendar endCal = Calendar.getInstance();
                endCal.setTimeInMillis(endTime);

                NumberFormat numberFormat = AppUtils.getDecimalFormat();

                String commonPattern = AppUtils.getTimePattern(this);

                String dateFormat = "dd MMM " + commonPattern;

                SimpleDateFormat sdfStartEnd = new SimpleDateFormat(dateFormat, AppUtils.getLocale(this));
                SimpleDateFormat sdfEnd = new SimpleDateFormat(commonPattern, AppUtils.getLocale(this));

                long timeDiff = (endCal.getTimeInMillis() - beginCal.getTimeInMillis());
                // Only the day of the month is compared, not the month or year.
                boolean isDayEqual = (endCal.get(Calendar.DAY_OF_MONTH) == beginCal.get(Calendar.DAY_OF_MONTH));

                String dateTime;
                // A session under one minute shows only the end time. A same-day session shows
                // "start – end time". Otherwise both ends carry the full day-and-time pattern.
                if (timeDiff < 60 * 1000) {
                    dateTime = sdfStartEnd.format(endCal.getTime());
                } else if (isDayEqual) {
                    dateTime = sdfStartEnd.format(beginCal.getTime()) + " - " + sdfEnd.format(endCal.getTime());
                } else {
                    dateTime = sdfStartEnd.format(beginCal.getTime()) + " - " + sdfStartEnd.format(endCal.getTime());
                }

                resultExtras = new Bundle();
                resultExtras.putString("title", title);
                resultExtras.putString("title_english", titleEnglish);
                resultExtras.putString("bk_result_calories_burned", String.valueOf(calories));
                resultExtras.putString("bk_result_date", dateTime);
                // Distance is stored as raw km and duration as formatted seconds; the calories use
                // the value rounded above.
                resultExtras.putString("bk_result_distance", String.valueOf(distance));
                resultExtras.putString("bk_result_duration", numberFormat.format(time));
                resultExtras.putString("bk_result_speed", "" + speed);

                String startDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(beginCal.getTime());
                // numberFormat may insert grouping commas, so they are stripped before parsing
                // back to float. For example "1,530" becomes 1530.0. A locale whose decimal
                // separator is not "." would make parseFloat throw, and the catch below would skip
                // the save.
                Workout workout = new Workout(title, titleEnglish, startDateTime, Float.parseFloat(numberFormat.format(calories).replaceAll(",", "")), Float.parseFloat(numberFormat.format(time).replaceAll(",", "")));
                saveWorkoutRecord(workout);

                // If the activity is not in the foreground, the bundle stays in resultExtras and
                // onResume launches the result screen.
                if (resumed) {

                    showResult(resultExtras);

                } else {

                    waitingForResult = true;

                }

                // Clearing startTime makes any later call measure from seconds instead of the
                // finished session's start.
                startTime = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * count holds the duration in minutes (saveManualResult divides it by 60 to get hours) and
     * timeM holds the distance.
     */
    private void saveManualEntry() {

        String count = binding.messageInput.getText().toString();
        String timeM = binding.emailInput.getText().toString();


        // For non-metric users, a positive distance entry in miles is passed through
        // AppUtils.convertMilesToKm before use.
        if (!isMetric && isPositiveNumber(timeM)) {
            // Converted only when the entry is positive; anything else is left for the validation
            // below to reject.
            timeM = "" + AppUtils.convertMilesToKm(Double.parseDouble(timeM));
        }

        String weight = binding.nameInput.getText().toString();

        if (titleEnglish.equalsIgnoreCase("biking road") || titleEnglish.equalsIgnoreCase("biking mountain") || titleEnglish.equalsIgnoreCase("running") || titleEnglish.equalsIgnoreCase("running jogging") || titleEnglish.equalsIgnoreCase("walking")) {

            // For distance-based activities, the fields must hold a positive time and distance.
            if (isPositiveNumber(count) && isPositiveNumber(timeM)) {

                double time = Double.parseDouble(count);
                double distance = Double.parseDouble(timeM);

                updateMetricVisibility();
                saveManualResult(time, distance);

            } else {

                AppUtils.showToastRes(this, R.string.enter_correct_detial_msg);

            }

        } else if (isPositiveNumber(count)) {

            double time = Double.parseDouble(count);

            updateMetricVisibility();
            saveManualResult(time, 0);

        } else {

            AppUtils.showToastRes(this, R.string.enter_correct_detial_msg);

        }

    }

    /**
     * time is in minutes and distance in km. Example: 30 min and 5 km give 5 / 0.5 = 10 km/h,
     * which is running MET 6.8. At 60 kg that is 60 × 6.8 × 0.0175 × 30 = 214.2 calories.
     */
    private void saveManualResult(double time, double distance) {

        binding.footerLayout.setVisibility(View.GONE);

        double speed = distance / (time / 60);

        double met = getMet(speed);

        double userWeight = sharedPreferences.getFloat("sp_user_weight", 0);

        double calories = Math.round(userWeight * 2.20462262185 / 2.20462 * (met * 0.0175 * time) * 100) / 100.0;

        NumberFormat numberFormat = AppUtils.getDecimalFormat();
        // The result label follows the device's 24-hour setting.
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern(DateFormat.is24HourFormat(this) ? "dd MMM, HH:mm" : "dd MMM, hh:mm a").withLocale(AppUtils.getLocale(this));

        Bundle resultExtras = new Bundle();
        resultExtras.putString("title", title);
        resultExtras.putString("title_english", titleEnglish);
        resultExtras.putString("bk_result_calories_burned", String.valueOf(calories).replaceAll(",", ""));
        resultExtras.putString("bk_result_date", String.valueOf(LocalDateTime.now().format(dtf)));
        resultExtras.putString("bk_result_distance", numberFormat.format(distance));
        resultExtras.putString("bk_result_speed", "" + speed);
        // Minutes are converted to seconds so the duration matches the live path, for example 30
        // min → 1800.
        resultExtras.putString("bk_result_duration", numberFormat.format(time * 60));


        DateTimeFormatter dtfDateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withLocale(Locale.ENGLISH);

        Workout workout = new Workout(title, titleEnglish, String.valueOf(LocalDateTime.now().format(dtfDateTime)), Float.parseFloat(numberFormat.format(calories).replaceAll(",", "")), Float.parseFloat(numberFormat.format(time * 60).replaceAll(",", "")));
        saveWorkoutRecord(workout);

        // Launched straight away with no resumed check; this path runs from a click on the submit
        // button.
        showResult(resultExtras);

    }

    private void setupSubmitButton() {


        binding.submitButton.setOnClickListener(view -> onManualSubmitClick(view));

    }

    private void onManualSubmitClick(View view) {
        saveManualEntry();
    }

    /**
     * Marks the extras with bk_stop_activity and the current startTime, so an intent reopening
     * this activity and TrackingResultHelper both receive the live session's start.
     */
    private void showTrackingNotification() {
        if (extra == null)
            extra = new Bundle();

        extra.putBoolean("bk_stop_activity", true);
        extra.putLong("bk_tracking_start_time", startTime);
        Intent stopIntent = new Intent(this, NotificationReceiver.class);
        stopIntent.putExtras(extra);

        String secondLine = getString(R.string.currently_tracking_text) + " " + title;
        String notificationText = getString(R.string.tracking_text) + " " + title;


        Intent intent = new Intent(this, DailyPerformActivity.class);
        intent.putExtras(extra);


        mBuilder = new NotificationCompat.Builder(this, NotificationConstants.activityTrackerChannel);
        mBuilder.setSmallIcon(AppUtils.getNotificationIcon())
                .setTicker(notificationText)
                .setAutoCancel(true)
                .setColor(AppUtils.getPrimaryColor(this))
                .setDefaults(Color.WHITE)
                .setContentTitle(notificationText)
                .setContentText(secondLine)
                .setOngoing(true)
                .setLocalOnly(true);

        // The channel has to exist on Android 8+ before notify, or the notification is not shown.
        // Creating a channel again with the same id is allowed.
        if (AppUtils.isAndroid8OrLater()) {
            ChannelSupport.prepare();
            String channelName = "Activity Tracker";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = ChannelFactory.create(NotificationConstants.activityTrackerChannel, channelName, importance);
            notificationChannel.setDescription("Activity Tracker Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Same POST_NOTIFICATIONS check as the per-second update; the tick loop runs whether or
        // not this posts.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
            notificationManager.notify(1249, mBuilder.build());

        new TrackingResultHelper(this, extra).start();

    }

    /**
     * Uses the same id 1249 that showTrackingNotification and updateTimerDisplay post under.
     */
    private void cancelNotification() {
        notificationManager.cancel(1249);
    }

    /**
     * Set to true in startTracking.
     */
    private boolean stopActivityRequested;

    /**
     * Switches back to sectionTwo, then after 3 × 100 = 300 ms runs onBackConfirmed, which stops
     * the session if it is still running and leaves the screen.
     */
    private void onStopConfirmed(DialogInterface dialog, int which) {
        showManualEntryPanel();
        DailyPerformActivity dailyPerformActivity = this;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dailyPerformActivity.onBackConfirmed(dialog);
            }
        }, 3 * 100);


    }

    /**
     * Back walks the panels: footer shown → normal back. Live panel → confirm stop while running,
     * otherwise return to sectionTwo. Form → distance activities leave (the form is their first
     * screen), others return to sectionTwo.
     */
    @Override
    public void onBackPressed() {
        if (binding.footerLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (binding.sectionSeven.getVisibility() == View.VISIBLE) {
            if (isManual) {
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(R.string.activity_tracker_activity_stop)
                        .setPositiveButton(R.string.yes, (dialog, which) -> onStopConfirmed(dialog, which))
                        .setNegativeButton(R.string.no, (dialog, which) -> dismissDialog(dialog, which))
                        .show();
            } else {
                showManualEntryPanel();
            }
        } else if (binding.scrollView.getVisibility() == View.VISIBLE) {

            if (titleEnglish.equalsIgnoreCase("running") ||
                    titleEnglish.equalsIgnoreCase("walking") ||
                    titleEnglish.equalsIgnoreCase("biking mountain") ||
                    titleEnglish.equalsIgnoreCase("biking road") ||
                    titleEnglish.equalsIgnoreCase("running jogging")) {

                super.onBackPressed();

            } else {
                showManualEntryPanel();
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clicking logoImage runs onStopClick and so saves the session before super.onBackPressed
     * finishes the activity.
     */
    private void onBackConfirmed(DialogInterface dialog) {
        if (isManual) {
            binding.logoImage.performClick();
        }
        dialog.dismiss();
        DailyPerformActivity.super.onBackPressed();
    }

    /**
     * Shows sectionTwo and hides both the live panel and the form.
     */
    private void showManualEntryPanel() {
        binding.sectionTwo.setVisibility(View.VISIBLE);
        binding.sectionSeven.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Makes a session that ends in the background defer its result screen to onResume.
        resumed = false;

    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;

        // The flag is cleared first so the result opens only once. The start controls are restored
        // before launching, and the bundle is dropped afterwards.
        if (waitingForResult) {

            waitingForResult = false;

            if (null != resultExtras) {

                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.sectionSix.setVisibility(View.VISIBLE);
                binding.sectionEight.setVisibility(View.GONE);
                launchResultActivity(resultExtras);

            }

            resultExtras = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] permissionResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, permissionResults);

        if (requestCode == 812) {

            ArrayList<String> unsupportedPermissions = new ArrayList<>();

            // Checks the device's current grant state for both location permissions, not the
            // permissionResults array passed in.
            for (String permissionName : permissions) {

                if (!isPermissionGranted(permissionName)) {

                    unsupportedPermissions.add(permissionName);

                }

            }

            // When both are granted (or the device is below Android 6), the live panel opens.
            // Otherwise a rationale dialog may appear for the first missing permission.
            if (unsupportedPermissions.size() > 0) {

                if (AppUtils.isAndroid6OrLater()) {

                    androidx.appcompat.app.AlertDialog alertDialog = null;

                    if (shouldShowRequestPermissionRationale(unsupportedPermissions.get(0))) {
                        alertDialog = buildConfirmDialog(getString(R.string.enable_location_permission_msg), (dialog, which) -> onRationaleConfirmed(unsupportedPermissions, dialog, which));
                        alertDialog.show();
                    }

                    if (AppUtils.isAndroid11OrLater()) {

                        // On Android 11+, when the denied-count helper returns true, the rationale
                        // dialog shown above is dismissed.
                        if (AppUtils.checkPermissionDeniedCount(this, "sp_access_fine_location_permission_deny_count", R.string.enable_location_permission_msg, R.drawable.icn_google_fit_location)) {
                            if (null != alertDialog)
                                alertDialog.dismiss();
                        }

                    }

                } else {

                    resetTracking();

                }

            } else {

                resetTracking();

            }

        }

    }

    /**
     * "Yes" opens the system location settings; "No" cancels the dialog and changes nothing else.
     */
    private void showLocationDisabledDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.location_disable_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> onOpenLocationSettings(dialog, which))
                .setNegativeButton(R.string.no, (dialog, which) -> onDismissDialog(dialog, which))
                .show();
    }

    private void onOpenLocationSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private static void onDismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }


}
