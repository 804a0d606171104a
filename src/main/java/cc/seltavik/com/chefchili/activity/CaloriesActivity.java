/*
 * Shows calorie and activity-duration totals for one chosen day, or for a custom span of days,
 * with a pie chart split by activity and a progress bar toward a stored calorie goal. Start-up
 * runs checkSessionAndLoad, which may finish the activity early, then initViews and initScreen,
 * which loads day 7 and wires the click handlers. Each load resets the shared totals and counters
 * and sends one request per day through CommunityRepository. onCaloriesResult adds each reply into
 * those fields, and once the replies match the requests it fills the labels and calls renderChart.
 * The goal is edited through an options-menu dialog and stored in preferences, and the back button
 * drives an interstitial counter kept in the same preferences.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.TimeRange;

import com.github.mikephil.charting.data.PieEntry;
import com.ma.cc.indian.R;

import app.databinding.DashboardBinding;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import androidx.appcompat.content.res.AppCompatResources;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Screen state lives in fields that are shared across callbacks, so only one load should be in
 * flight at a time for the totals to stay consistent.
 */
public class CaloriesActivity extends BaseNavActivity {

    /**
     * Custom range bounds chosen through the pickers: the start is set to midnight and the end to
     * 23:59:59, both in AppUtils.getZoneId(). Both stay null until their confirm buttons are
     * pressed, which onApplyCustomRange checks.
     */
    private ZonedDateTime startDate, endDate;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private ProgressDialog progressDialog;
    private DashboardBinding binding;

    /**
     * Number of day requests sent for the current load. onCaloriesResult compares it with
     * responseCount to know when every day has answered and the screen can be drawn.
     */
    private int requestCount;
    /**
     * Incremented once per callback, successful or not, and reset together with requestCount at
     * the start of each load.
     */
    private int responseCount;

    /**
     * Running sums over every "_calories" and "_duration" field of all days in the current load,
     * reset to 0 by loadDayRange and loadCustomRange.
     */
    private float totalCalories;
    private float totalDuration;
    /**
     * Daily target read from "sp_calorie_current_goal" (default 600). The goal dialog's plus and
     * minus buttons change it in memory; only saveGoal writes it back.
     */
    private int calorieGoal;

    /**
     * Position of the single day shown in step mode, from 1 to 7: 7 is the day of
     * AppUtils.getTodayRange() and 1 is six days before it.
     */
    private int dayRange = 7;

    /**
     * Maps the display activity name to a Float calorie sum; it is rebuilt empty for each load and
     * read by renderChart.
     */
    private Map caloriesByActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Applies the saved language to the base context before any layout or string is loaded
        // below.
        AppUtils.applySavedLanguage(getBaseContext());

        // A true return means the activity has already called finish(), so the views are never
        // inflated.
        if (checkSessionAndLoad()) return;

        initViews();
        initScreen();
    }

    private void initViews() {

        // Inflates the layout through data binding; every later method reaches its views through
        // binding, so this must run before initScreen.
        binding = DataBindingUtil.setContentView(this, R.layout.calories_activity);

        setupToolbarWithLayout(
                getIntent().getStringExtra("title"),
                true,
                null,
                binding.toolbar
        );

        // The spinner is not cancellable at first; the two delayed tasks below first make it
        // cancellable and later force it closed. This way it cannot stay up for good if no
        // callback ever completes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // getWindow() is used before show(), so the window background is made transparent ahead of
        // time and only the spinner is visible.
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(this, R.color.transparent)
                )
        );

        if (AppUtils.isAndroid10OrLater()) {
            progressDialog.setContentView(R.layout.progress_dialog_without_text);
        }

        // Offline, the dialog becomes cancellable after 3 s and closes after 5 s; online, these
        // become 6 s and 12 s, which leaves more time for network replies. These timers are posted
        // once, here, not on each later load.
        long time = 3000;
        long time2 = 5000;

        if (AppUtils.isOnline(this)) {
            time = 6000;
            time2 = 12000;
        }

        new Handler().postDelayed(this::enableDialogCancel, time);
        new Handler().postDelayed(this::dismissLoading, time2);

        // Caps both pickers at the current time so no future day can be chosen.
        binding.endDatePicker.setMaxDate(System.currentTimeMillis());
        binding.startDatePicker.setMaxDate(System.currentTimeMillis());

        binding.contentLayout.setBackground(
                AppCompatResources.getDrawable(
                        this,
                        R.drawable.icn_calorie_icon_bg
                )
        );
    }

    /**
     * Returns true when the activity has been closed and onCreate must stop. It returns false
     * after the preferences, the editor, the interstitial check and the screen tracking are set
     * up.
     */
    private boolean checkSessionAndLoad() {

        CrashHandler.installCrashHandler();

        // When CrashHandler.restartFlag is 0, the handler's restartIfOutOfMemory runs and this
        // screen finishes at once without loading preferences or views.
        if (CrashHandler.restartFlag == 0) {

            CrashHandler.restartIfOutOfMemory(this);

            finish();
            return true;
        }

        // prefs and editor must be set before any other method runs, because the interstitial
        // check, the locale lookup, the goal and the back handler all read them.
        prefs = getPreferences(this);
        editor = prefs.edit();

        maybeShowInterstitial();

        AnalyticsTracker.getInstance(this).trackScreen("Calorie Activity");

        return false;
    }

    private void initScreen() {

        loadBannerAdView();
        setupEmptyChart();

        binding.pieChart.setNoDataText(
                getString(R.string.no_items_to_display)
        );

        binding.pieChart.setNoDataTextColor(
                ContextCompat.getColor(
                        this,
                        R.color.text_color_black_white
                )
        );

        // Loads day 7 with showTotal true, so the first load also fills the activity count, the
        // duration minutes and the goal progress.
        loadDayRange(dayRange, true);

        bindAllListeners();
    }

    private void bindAllListeners() {
        bindReduceRange();
        bindExtendRange();
        bindToggleDetails();
        bindCollapseDatePicker();
        bindCollapseToggle();
        bindStartDatePicker();
        bindEndDatePicker();
        bindShowEntries();
        bindApplyRange();
    }

    private void setupEmptyChart() {
    }

    /**
     * Loads an interstitial ahead of time once the counter shows at least one earlier exit, so
     * onBackPressed can show it without waiting.
     */
    private void maybeShowInterstitial() {
        int interstitialCounter =
                prefs.getInt("sp_home_health_interstitial_counter", 0);

        if (interstitialCounter >= 1) {
            loadInterstitialAd();
        }
    }

    private void dismissLoading() {
        progressDialog.dismiss();
    }

    private void bindReduceRange() {
        binding.iconSecond.setOnClickListener(this::onReduceRange);
    }

    private void bindExtendRange() {
        binding.iconSixth.setOnClickListener(this::onExtendRange);
    }

    private void bindToggleDetails() {
        binding.iconFourth.setOnClickListener(this::onToggleDetails);
    }

    private void bindCollapseDatePicker() {
        binding.rowSix.setOnClickListener(this::showDateRangeInput);
    }

    private void bindCollapseToggle() {
        binding.iconThird.setOnClickListener(this::onCollapseClicked);
    }

    private void bindStartDatePicker() {
        binding.startDateConfirm.setOnClickListener(this::onStartDateSet);
    }

    private void bindEndDatePicker() {
        binding.endDateConfirm.setOnClickListener(this::onEndDateSet);
    }

    private void bindShowEntries() {
        binding.rowFour.setOnClickListener(this::onShowEntries);
    }

    private void bindApplyRange() {
        binding.applyRangeButton.setOnClickListener(this::onApplyCustomRange);
    }

    /**
     * Right arrow: moves one day toward today, up to dayRange 7. At 7 nothing happens and
     * updateArrowColors has already greyed this icon.
     */
    private void onExtendRange(View view) {

        if (dayRange < 7) {
            dayRange++;
            loadDayRange(dayRange, false);
        }
    }

    /**
     * Left arrow: moves one day back, down to dayRange 1. Step loads pass showTotal false, so only
     * the pie chart and the header totals change.
     */
    private void onReduceRange(View view) {

        if (dayRange > 1) {
            dayRange--;
            loadDayRange(dayRange, false);
        }
    }

    /**
     * The argument is whole minutes, and it is turned back into seconds for
     * AppUtils.formatSeconds. A duration sum of 185 becomes 3 in the caller, and 180 seconds here.
     * The text ends with ")" to close the bracket that onCaloriesResult opens in labelTwo.
     */
    private void showTotalDuration(int totalDuration) {

        String durationText =
                " -- "
                        + AppUtils.formatSeconds(
                        this,
                        totalDuration * 60L
                )
                        + ")";

        binding.statText6.setText(durationText);
    }

    /**
     * Shows or hides rowThree and swaps the icon between minus (open) and plus (closed), so the
     * icon always shows what the next tap will do.
     */
    private void onToggleDetails(View view) {

        if (binding.rowThree.getVisibility() == View.GONE) {

            binding.rowThree.setVisibility(View.VISIBLE);

            binding.iconFourth.setImageDrawable(
                    AppCompatResources.getDrawable(
                            this,
                            R.drawable.icn_minus
                    )
            );

        } else {

            binding.rowThree.setVisibility(View.GONE);

            binding.iconFourth.setImageDrawable(
                    AppCompatResources.getDrawable(
                            this,
                            R.drawable.icn_plus
                    )
            );
        }
    }

    /**
     * Builds the range start at 00:00:00 of the picked day; getMonth() is zero-based, so 1 is
     * added for ZonedDateTime. It then shows the ISO date and hides the picker rows to return to
     * the chart.
     */
    private void onStartDateSet(View view) {

        startDate = ZonedDateTime.of(
                binding.endDatePicker.getYear(),
                binding.endDatePicker.getMonth() + 1,
                binding.endDatePicker.getDayOfMonth(),
                0,
                0,
                0,
                0,
                AppUtils.getZoneId()
        );

        // The label uses ISO formatting, while requests later use the "yyyy-MM-dd HH:mm:ss"
        // pattern in loadCustomRange.
        String selectedDate = AppUtils.formatIsoDate(startDate);

        binding.statText12.setText(selectedDate);

        binding.rowTwo.setVisibility(View.GONE);
        binding.rowOne.setVisibility(View.GONE);
        binding.chartSection.setVisibility(View.VISIBLE);
        binding.summaryCard.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the content area to the date-range input: the chart and summary are hidden, and
     * rowTwo is shown in place of rowOne.
     */
    private void showDateRangeInput(View view) {

        binding.chartSection.setVisibility(View.GONE);
        binding.summaryCard.setVisibility(View.GONE);
        binding.rowOne.setVisibility(View.GONE);
        binding.rowTwo.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the range end at 23:59:59 of the picked day, so a range that starts and ends on the
     * same day spans 86399 seconds and counts as zero whole days.
     */
    private void onEndDateSet(View view) {

        endDate = ZonedDateTime.of(
                binding.startDatePicker.getYear(),
                binding.startDatePicker.getMonth() + 1,
                binding.startDatePicker.getDayOfMonth(),
                23,
                59,
                59,
                0,
                AppUtils.getZoneId()
        );

        String selectedDate = AppUtils.formatIsoDate(endDate);

        binding.statText3.setText(selectedDate);

        binding.rowTwo.setVisibility(View.GONE);
        binding.rowOne.setVisibility(View.GONE);
        binding.chartSection.setVisibility(View.VISIBLE);
        binding.summaryCard.setVisibility(View.VISIBLE);
    }

    private void showDateRangeTooLong() {
        AppUtils.showToastRes(
                this,
                R.string.date_not_exceed_30_day_more_msg
        );
    }

    /**
     * Warns about an end before the start, closes the input rows so the chart shows again, and
     * resets the details icon to plus.
     */
    private void showInvalidEndDate() {

        AppUtils.showToastRes(
                this,
                R.string.invalid_end_date_warning_msg
        );

        binding.rowTwo.setVisibility(View.GONE);
        binding.rowOne.setVisibility(View.GONE);
        binding.chartSection.setVisibility(View.VISIBLE);
        binding.summaryCard.setVisibility(View.VISIBLE);

        binding.iconFourth.setImageDrawable(
                AppCompatResources.getDrawable(
                        this,
                        R.drawable.icn_plus
                )
        );
    }

    /**
     * Checks the picked range and switches to custom mode. Both dates must be set, and the span
     * may be at most 30 whole days after integer division. So a start at midnight on day 1 with an
     * end at 23:59:59 on day 31 gives about 30.99, which becomes 30 and is accepted. An end on day
     * 32 gives 31, which is refused.
     */
    private void onApplyCustomRange(View view) {

        if (startDate == null || endDate == null) {

            AppUtils.showToastRes(
                    this,
                    R.string.select_start_end_date_first
            );

            return;
        }

        long durationMillis =
                Duration.between(startDate, endDate).toMillis();

        // Converted to whole days only when positive
        if (durationMillis > 0) {
            durationMillis /= 86400000L;
        }

        if (durationMillis > 30) {
            showDateRangeTooLong();
            return;
        }

        // Only an end earlier than the start reaches here, because a negative millisecond value is
        // never divided and stays below zero.
        if (durationMillis < 0) {
            showInvalidEndDate();
            return;
        }

        binding.rowThree.setVisibility(View.GONE);

        binding.iconFourth.setImageDrawable(
                AppCompatResources.getDrawable(
                        this,
                        R.drawable.icn_plus
                )
        );

        // Custom mode shows iconThird, whose handler onCollapseClicked returns to day-step mode,
        // and hides the two step arrows because they have no meaning for a fixed range.
        binding.iconThird.setVisibility(View.VISIBLE);
        binding.iconSecond.setVisibility(View.GONE);
        binding.iconSixth.setVisibility(View.GONE);

        // Hides the details row and loads every day from the end date back to the start date.
        loadCustomRange();
    }

    private void enableDialogCancel() {
        progressDialog.setCancelable(true);
    }

    /**
     * Shows the entries row (rowOne) in place of the chart, the summary and the date input.
     */
    private void onShowEntries(View view) {

        binding.chartSection.setVisibility(View.GONE);
        binding.summaryCard.setVisibility(View.GONE);
        binding.rowTwo.setVisibility(View.GONE);
        binding.rowOne.setVisibility(View.VISIBLE);
    }

    /**
     * A usable arrow gets the normal text colour, and a disabled one is tinted grey. The click
     * handlers stop at the limits on their own, so this tint is only visual.
     */
    private void updateArrowColors(boolean enableLeft, boolean enableRight) {

        binding.iconSixth.setColorFilter(
                ContextCompat.getColor(
                        this,
                        enableRight ?
                                R.color.text_color_black_white :
                                R.color.grey
                )
        );

        binding.iconSecond.setColorFilter(
                ContextCompat.getColor(
                        this,
                        enableLeft ?
                                R.color.text_color_black_white :
                                R.color.grey
                )
        );
    }

    /**
     * Loads the single day picked by the day index. It works from the end time of
     * AppUtils.getTodayRange() and steps back (7 - days) days: days 5 gives the end time minus 2
     * days, and days 7 gives today. show() is wrapped because it can throw when the window cannot
     * take a dialog.
     */
    private void loadDayRange(int days, boolean showTotal) {

        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TimeRange todayRange = AppUtils.getTodayRange();

        ZonedDateTime to = todayRange.getEndTime();
        ZonedDateTime from = todayRange.getEndTime();
        todayRange.getStartTime();

        boolean allowLeft = true;
        boolean allowRight = true;

        switch (days) {

            // Each case moves from back by (7 - days). The to value also changes, but only from
            // labels the header and builds the request date. Day 1 disables the left arrow and day
            // 7 the right one.
            case 1:
                from = to.minusDays(6);
                to = to.minusDays(5);
                allowLeft = false;
                break;

            case 2:
                from = to.minusDays(5);
                to = to.minusDays(4);
                break;

            case 3:
                from = to.minusDays(4);
                to = to.minusDays(3);
                break;

            case 4:
                from = to.minusDays(3);
                to = to.minusDays(2);
                break;

            case 5:
                from = to.minusDays(2);
                to = to.minusDays(1);
                break;

            case 6:
                from = to.minusDays(1);
                break;

            case 7:
                allowRight = false;
                break;
        }

        // The header uses the locale saved in prefs, for example the short weekday followed by "dd
        // MMM yyyy" in that language.
        Locale locale =
                AppUtils.getLocaleFromPrefs(prefs);

        DateTimeFormatter formatter =
                DateTimeFormatter.ofPattern(
                        "dd MMM yyyy",
                        locale
                );

        String newRangeText =
                from.getDayOfWeek().getDisplayName(
                        TextStyle.SHORT,
                        locale
                )
                        + ", "
                        + from.format(formatter);

        binding.statText2.setText(newRangeText);

        updateArrowColors(allowLeft, allowRight);

        // The request key is built with Locale.ENGLISH, so its digits and layout do not depend on
        // the user's language.
        String requestDate =
                from.format(
                        DateTimeFormatter.ofPattern(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.ENGLISH
                        )
                );

        // Totals, counters and the activity map are reset before the single request goes out, so
        // the counters reach 1 and 1 when this day's reply arrives.
        totalCalories = 0;
        totalDuration = 0;

        requestCount = 0;
        responseCount = 0;

        caloriesByActivity = new HashMap<>();

        requestDayCalories(requestDate, showTotal);
    }

    /**
     * Loads every day of the custom range and labels the header. The counters are reset first;
     * each requestDayCalories call then raises requestCount, and the chart is drawn only after the
     * last reply arrives.
     */
    private void loadCustomRange() {

        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DateTimeFormatter formatter =
                DateTimeFormatter.ofPattern(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH
                );

        totalCalories = 0;
        totalDuration = 0;

        caloriesByActivity = new HashMap<>();

        requestCount = 0;
        responseCount = 0;

        // The month pattern starts with a space, so the formatted text can be appended straight
        // after a day number.
        DateTimeFormatter dateRangeFormatter =
                DateTimeFormatter
                        .ofPattern(" MMM yyyy")
                        .withLocale(
                                AppUtils.getLocale(this)
                        );

        String from = startDate.format(dateRangeFormatter);
        String to = endDate.format(dateRangeFormatter);

        // When start and end fall in the same month and year, the start month is left out. Days 3
        // and 17 of one month give "3 - 17 <month year>", while days 28 and 4 across two months
        // give "28 <month year> - 4 <month year>".
        String question =
                (startDate.getDayOfMonth()
                        + (from.equalsIgnoreCase(to) ?
                        "" : " " + from))
                        + " - "
                        + endDate.getDayOfMonth()
                        + to;

        ZonedDateTime toDate = endDate;

        binding.statText2.setText(question);

        ArrayList<ZonedDateTime> requestDays =
                new ArrayList<>();

        // Goes back one day each time. Starting at 23:59:59 on the end date, this gives 23:59:59
        // the day before, and so on. The loop stops once the time falls before the start date at
        // midnight, so every day from end to start is requested once.
        ZonedDateTime current = toDate;

        // Walk back from the end date to the start date, one request per day
        while (!current.isBefore(startDate)) {

            // Each entry is an end-of-day time, from the end date back to the start date.
            requestDays.add(current);

            current =
                    current.minusDays(1);
        }

        StringBuilder requestedDaysText =
                new StringBuilder();

        for (ZonedDateTime day : requestDays) {

            String formattedDate =
                    day.format(formatter);

            requestedDaysText
                    .append(formattedDate)
                    .append(" ");

            // Each day is sent with showTotal false, so custom ranges update labelTwo, the chart
            // and the duration text, but not the activity count, minute count or goal progress.
            requestDayCalories(
                    formattedDate,
                    false
            );
        }

        // Prints the list of request dates to standard output for debugging.
        System.out.println(
                "Custom days to hit:" + requestedDaysText
        );
    }

    /**
     * Sends one day's request and counts it. If isFirebaseLoggedIn() is false, it returns before
     * counting, so a load whose requests are all skipped never reaches the completion branch of
     * onCaloriesResult.
     */
    private void requestDayCalories(
            String date,
            boolean showTotal
    ) {

        if (!isFirebaseLoggedIn()) {
            return;
        }

        requestCount++;

        // The reply goes to onCaloriesResult with the showTotal flag of this load, captured by the
        // lambda.
        CommunityRepository.loadDocumentByDate(
                date,
                (success, result) ->
                        onCaloriesResult(
                                showTotal,
                                success,
                                result
                        )
        );
    }

    /**
     * Adds one day's document to the running totals. Fields whose key contains "_calories" add to
     * totalCalories and to their activity in caloriesByActivity. Fields containing "_duration" add
     * to totalDuration. Once every request has answered, the labels, chart and goal are refreshed.
     */
    private void onCaloriesResult(
            boolean showTotal,
            boolean success,
            Map result
    ) {

        // A failed load is counted as answered and adds nothing to the totals.
        if (!success) {
            responseCount++;
            return;
        }

        responseCount++;

        // A successful but null result is counted as answered but adds nothing; it is treated as
        // an empty document so the completion check below still runs for this callback.
        if (result == null) {
            result = new HashMap<>();
        }

        // The raw Map is cast to HashMap<String,Object>, so each key is treated as a String and
        // each value as a number of any boxed type.
        for (Map.Entry<String, Object> entry :
                ((HashMap<String, Object>) result).entrySet()) {

            try {

                String key = entry.getKey();

                float value = 0;

                try {

                    // Integer, Long and Double values are turned into float. Anything else is
                    // parsed from its text as a Float. If parsing fails, the error is printed and
                    // value stays 0, but the key is still handled below.
                    if (entry.getValue() instanceof Integer) {

                        value =
                                ((Integer) entry.getValue())
                                        .floatValue();

                    } else if (entry.getValue() instanceof Long) {

                        Long long_value =
                                new Long(
                                        String.valueOf(entry.getValue())
                                );

                        value = long_value.floatValue();

                    } else if (entry.getValue() instanceof Double) {

                        Double double_value =
                                new Double(
                                        String.valueOf(entry.getValue())
                                );

                        value = double_value.floatValue();

                    } else {

                        Float float_value =
                                new Float(
                                        entry.getValue().toString()
                                );

                        value = float_value;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Calorie keys are checked first, so a key containing both "_calories" and
                // "_duration" counts only as calories. For example "ON_FOOT_calories" becomes "on
                // foot" before the name lookup.
                if (key.toLowerCase().contains("_calories")) {

                    String activity =
                            key.toLowerCase()
                                    .replaceAll("_calories", "")
                                    .replaceAll("_", " ");

                    // The "still" activity is shown as "Others" and then passed through the same
                    // name lookup and title casing as every other activity.
                    if (activity.equalsIgnoreCase("still")) {
                        activity = "Others";
                    }

                    activity =
                            AppUtils.getActivityName(
                                    this,
                                    activity
                            );

                    activity =
                            AppUtils.toTitleCase(activity);

                    // The total grows even if the map update below fails, so the header total can
                    // differ from the sum of the chart slices.
                    totalCalories += value;

                    try {

                        // The first value for an activity is stored, and later days add to it, so
                        // one slice sums that activity over the whole range.
                        if (caloriesByActivity.containsKey(activity)) {

                            caloriesByActivity.put(
                                    activity,
                                    (Float) caloriesByActivity.get(activity)
                                            + value
                            );

                        } else {

                            caloriesByActivity.put(
                                    activity,
                                    value
                            );
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (key.toLowerCase()
                        .contains("_duration")) {

                    totalDuration += value;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs only when the last outstanding reply has arrived. Totals of 0 or less print the
        // literal "0", because the format string "0" has no placeholder; otherwise two decimals
        // are used, so 123.456 shows as 123.46.
        if (requestCount == responseCount) {

            // Closing bracket is appended by the duration text
            String totalCaloriesText =
                    "("
                            + String.format(
                            Locale.ENGLISH,
                            totalCalories > 0
                                    ? "%.2f"
                                    : "0",
                            totalCalories
                    )
                            + " "
                            + getString(
                            R.string.calorie_text_sort
                    );

            binding.labelTwo.setText(
                    totalCaloriesText
            );

            if (showTotal) {

                // statText7 shows the number of distinct activities with calories, and statText9
                // shows the duration sum divided by 60 and truncated.
                binding.statText7.setText(
                        String.valueOf(
                                caloriesByActivity.size()
                        )
                );

                binding.statText9.setText(
                        String.valueOf(
                                ((int) totalDuration) / 60
                        )
                );

                updateTotalCalories();
            }

            // Drawing the chart also closes the progress dialog, so every load that finishes ends
            // here.
            renderChart(caloriesByActivity);

            showTotalDuration(
                    ((int) totalDuration) / 60
            );
        }
    }

    /**
     * Shows the total with two decimals, reloads the saved goal (default 600) and refreshes the
     * progress indicator against it.
     */
    private void updateTotalCalories() {

        binding.statText8.setText(

                String.format(

                        Locale.ENGLISH,

                        totalCalories > 0

                                ? "%.2f"

                                : "0",

                        totalCalories
                )
        );

        calorieGoal =

                prefs.getInt(

                        "sp_calorie_current_goal",

                        600
                );

        updateGoalProgress();
    }
    /**
     * The indicator's maximum is the goal. Its colour switches once the total reaches the goal,
     * and its progress is the total truncated to an int, so 599.9 of 600 still shows the second
     * colour.
     */
    private void updateGoalProgress() {

        try {

            binding.loadingIndicator

                    .setMax(calorieGoal);

            binding.loadingIndicator

                    .setIndicatorColor(

                            ContextCompat.getColor(

                                    this,

                                    (

                                            totalCalories

                                                    >=

                                                    calorieGoal

                                    )

                                            ?

                                            R.color.progress_indicator_color

                                            :

                                            R.color.progress_indicator_color2
                            )
                    );

            binding.loadingIndicator

                    .setProgressCompat(

                            (int) totalCalories,

                            true
                    );

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns the 20 fixed slice colours resolved for the current theme. When there are more than
     * 20 activities, the chart reuses them in order from the start.
     */
    private ArrayList buildChartColors() {

        int[] color_codes = {
                R.color.dark_blue,
                R.color.dark_pink,
                R.color.dark_green,
                R.color.dark_purple,
                R.color.bluee,
                R.color.orange_pink,
                R.color.green,
                R.color.bright_purple,
                R.color.light_blue,
                R.color.bright_pink,
                R.color.bright_green,
                R.color.purple,
                R.color.darkk_green,
                R.color.bright_blue,
                R.color.light_pink,
                R.color.mehroon,
                R.color.light_bright_green,
                R.color.sky_blue,
                R.color.yellow_orange,
                R.color.parrot_green
        };

        ArrayList<Integer> colors =
                new ArrayList<>();

        for (int i = 0;
             i < color_codes.length;
             i++) {

            colors.add(

                    ContextCompat.getColor(
                            this,
                            color_codes[i]
                    )
            );
        }

        return colors;
    }

    /**
     * Builds and shows the pie chart from the activity map. The chart view is shown when the map
     * has entries, and chartContainer is shown when it is empty. Each slice is labelled "name
     * (value)" using AppUtils.getDecimalFormat().
     */
    private void renderChart(Map caloriesByActivity) {

        binding.pieChart.setVisibility(
                !caloriesByActivity.isEmpty()
                        ? View.VISIBLE
                        : View.GONE
        );

        binding.chartContainer.setVisibility(
                caloriesByActivity.isEmpty()
                        ? View.VISIBLE
                        : View.GONE
        );

        ArrayList<PieEntry> entries =
                new ArrayList<>();

        DecimalFormat format =
                AppUtils.getDecimalFormat();

        for (Object o :
                caloriesByActivity.keySet()) {

            String key = (String) o;

            try {

                float value =
                        caloriesByActivity.get(key) == null

                                ? 0

                                : (float)
                                caloriesByActivity.get(key);

                entries.add(

                        new PieEntry(

                                value,

                                key

                                        + " ("

                                        + format.format(value)

                                        + ")"
                        )
                );

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // Slice values are drawn only when there are at most 5 activities and fewer than 2 of them
        // have 2 calories or less. For example 50, 1.5 and 30 give one small slice, so values are
        // drawn, while 1.0 and 0.5 give two, so values are not drawn.
        boolean area_non_zero =
                false;

        if (caloriesByActivity.size() <= 5) {

            int non_zero_count = 0;

            for (Object o :
                    caloriesByActivity.keySet()) {

                if ((float)
                        caloriesByActivity.get(o)

                        <= 2) {

                    non_zero_count++;
                }
            }

            if (non_zero_count < 2) {

                area_non_zero =
                        true;
            }
        }

        PieDataSet dataSet =
                new PieDataSet(
                        entries,
                        ""
                );

        dataSet.setValueTextSize(11f);

        dataSet.setColors(
                buildChartColors()
        );

        // Value text and lines sit outside the slices, and each line takes the colour of its
        // slice, because slice names are turned off further down.
        dataSet.setXValuePosition(
                PieDataSet.ValuePosition.OUTSIDE_SLICE
        );

        dataSet.setUsingSliceColorAsValueLineColor(true);

        dataSet.setYValuePosition(
                PieDataSet.ValuePosition.OUTSIDE_SLICE
        );

        dataSet.setValueTextColor(

                ContextCompat.getColor(
                        this,
                        R.color.text_color_black_white
                )
        );

        // The same decimal format is used for the value labels as for the slice names, so both
        // show the same rounding.
        dataSet.setValueFormatter(
                new ValueFormatter() {

                    @Override
                    public String getFormattedValue(
                            float value
                    ) {

                        return format.format(value);
                    }
                }
        );

        ChartData pieData =
                new PieData(dataSet);

        pieData.setDrawValues(
                area_non_zero
        );

        try {

            // Sets the chart's minimum height to 85% of the screen width so the outside labels and
            // the bottom legend have room.
            int minimumHeight =
                    (int)

                            (AppUtils.getScreenWidth(
                                    this
                            ) * 0.85);

            binding.pieChart

                    .setMinimumHeight(
                            minimumHeight
                    );

        } catch (Exception e) {

            e.printStackTrace();
        }

        binding.pieChart.setRotationAngle(
                30f
        );

        binding.pieChart.setHoleRadius(
                50f
        );

        binding.pieChart.setTransparentCircleRadius(
                60f
        );

        binding.pieChart.setDrawSliceText(
                false
        );

        // Very small activities still get at least 1.5 degrees, so they stay visible and
        // clickable.
        binding.pieChart
                .setMinAngleForSlices(
                        1.5f
                );

        Description description =
                new Description();

        description.setText(
                getString(
                        R.string.value_in
                )
                        + " "
                        + getString(
                        R.string.calorie_text_sort
                )
        );

        description.setTextColor(

                ContextCompat.getColor(
                        this,
                        R.color.text_color_black_white
                )
        );

        binding.pieChart
                .setDescription(description);

        binding.pieChart.setEntryLabelColor(

                ContextCompat.getColor(
                        this,
                        R.color.text_color_black_white
                )
        );

        // The legend sits bottom-left, runs horizontally and wraps, so long activity lists flow
        // onto more lines instead of being cut off.
        Legend legend =
                binding.pieChart.getLegend();

        legend.setVerticalAlignment(
                Legend
                        .LegendVerticalAlignment
                        .BOTTOM
        );

        legend.setHorizontalAlignment(
                Legend
                        .LegendHorizontalAlignment
                        .LEFT
        );

        legend.setOrientation(
                Legend
                        .LegendOrientation
                        .HORIZONTAL
        );

        legend.setWordWrapEnabled(true);

        legend.setXOffset(5f);

        legend.setTextSize(10f);

        legend.setTextColor(

                ContextCompat.getColor(
                        this,
                        R.color.text_color_black_white
                )
        );

        legend.setFormToTextSpace(5f);

        legend.setXEntrySpace(10f);

        legend.setYEntrySpace(2f);

        // With no entries the old data is cleared and the no-data message is set again; otherwise
        // the new data replaces the old. Both branches call invalidate() so the chart redraws.
        if (entries.isEmpty()) {

            binding.pieChart.clear();

            binding.pieChart.setNoDataText(
                    getString(
                            R.string.no_items_to_display
                    )
            );

            binding.pieChart.setNoDataTextColor(

                    ContextCompat.getColor(

                            this,

                            R.color.text_color_black_white
                    )
            );

            binding.pieChart.invalidate();

        } else {

            binding.pieChart.setData(
                    pieData
            );

            binding.pieChart.invalidate();
        }

        progressDialog.dismiss();
    }

    /**
     * Leaves custom mode: the step arrows come back, iconThird and the details row are hidden, and
     * the day at the current dayRange is loaded again.
     */
    private void onCollapseClicked(View view) {

        binding.iconThird.setVisibility(View.GONE);
        binding.iconSixth.setVisibility(View.VISIBLE);
        binding.iconSecond.setVisibility(View.VISIBLE);
        binding.rowThree.setVisibility(View.GONE);

        binding.iconFourth.setImageDrawable(
                AppCompatResources.getDrawable(
                        this,
                        R.drawable.icn_plus
                )
        );

        loadDayRange(dayRange, false);
    }

    /**
     * Non-premium users see an interstitial on every second exit or so. An exit with the counter
     * at 0 raises it to 1 and finishes; the next exit shows the ad instead. Premium users always
     * finish straight away.
     */
    @Override
    public void onBackPressed() {

        if (!GlobalApplication.isPremium(prefs)) {

            int counter =
                    prefs.getInt(
                            "sp_home_health_interstitial_counter",
                            0
                    );

            if (counter >= 1) {

                showInterstitialAd(
                        this::onExitConfirmed
                );

            } else {

                editor
                        .putInt(
                                "sp_home_health_interstitial_counter",
                                counter + 1
                        )
                        .apply();

                finishWithResult();
            }

        } else {

            finishWithResult();
        }
    }

    /**
     * When the ad callback reports true, the counter goes back to 0, so the next exit only counts
     * again. In either case the activity finishes with RESULT_OK.
     */
    private void onExitConfirmed(boolean confirmed) {

        if (confirmed) {

            editor
                    .putInt(
                            "sp_home_health_interstitial_counter",
                            0
                    )
                    .apply();
        }

        finishWithResult();
    }

    private void finishWithResult() {

        setResult(
                RESULT_OK,
                new Intent()
        );

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(
            Menu menu
    ) {

        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(
                R.menu.menu_edit_goal,
                menu
        );

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(
            MenuItem item
    ) {

        // Returns true for every item, including ones it does not handle, once the base class has
        // seen the selection.
        super.onOptionsItemSelected(item);

        if (item.getItemId()
                == R.id.nav_goal) {

            showGoalDialog();
        }

        return true;
    }

    /**
     * Opens the goal editor with the saved goal (default 600). The plus and minus buttons change
     * the calorieGoal field directly, so closing the dialog without submitting leaves the changed
     * value in memory, but it is not saved.
     */
    private void showGoalDialog() {

        Dialog dialog =
                new Dialog(
                        new ContextThemeWrapper(

                                this,

                                R.style.dialogThemeWithParentWidth
                        )
                );

        dialog.setContentView(
                R.layout.dialog_calorie_goal_update
        );

        TextView quantityText =

                dialog.findViewById(

                        R.id.calorie_quantity_text
                );

        calorieGoal =

                prefs.getInt(

                        "sp_calorie_current_goal",

                        600
                );

        quantityText.setText(

                "" + calorieGoal
        );

        Button submitButton =

                dialog.findViewById(
                        R.id.submit
                );

        ImageView decreaseButton =

                dialog.findViewById(
                        R.id.calorie_quantity_minus
                );

        ImageView increaseButton =

                dialog.findViewById(
                        R.id.calorie_quantity_plus
                );

        increaseButton.setOnClickListener(

                view ->

                        increaseGoal(
                                quantityText,
                                view
                        )
        );

        decreaseButton.setOnClickListener(

                view ->

                        decreaseGoal(
                                quantityText,
                                view
                        )
        );

        submitButton.setOnClickListener(

                view ->

                        saveGoal(
                                dialog,
                                view
                        )
        );

        dialog.show();
    }

    /**
     * Adds 100 while the goal is below 2000, so 1900 becomes 2000 and the next tap only shows the
     * maximum message. The "@" in the message is replaced with the limit.
     */
    private void increaseGoal(
            TextView targetText,
            View view
    ) {

        if (calorieGoal < 2000) {

            calorieGoal += 100;

            targetText.setText(

                    "" + calorieGoal
            );

        } else {

            String maxText =

                    getString(
                            R.string.edit_calories_goal_max
                    )

                            .replaceAll(

                                    "@",

                                    "2000"
                            );

            AppUtils.showErrorToast(
                    this,
                    maxText
            );
        }
    }

    /**
     * Subtracts 100 while the goal is above 100, so the lowest value reached by stepping is 100,
     * and tapping again shows the minimum message.
     */
    private void decreaseGoal(
            TextView targetText,
            View view
    ) {

        if (calorieGoal > 100) {

            calorieGoal -= 100;

            targetText.setText(

                    "" + calorieGoal
            );

        } else {

            String minText =

                    getString(
                            R.string.edit_calories_goal_min
                    )

                            .replaceAll(

                                    "@",

                                    "100"
                            );

            AppUtils.showErrorToast(
                    this,
                    minText
            );
        }
    }

    /**
     * Saves the goal, redraws the progress indicator with the new maximum and colour against the
     * current total, and logs the chosen value as an analytics event before closing the dialog.
     */
    private void saveGoal(
            Dialog dialog,
            View view
    ) {

        prefs.edit()

                .putInt(

                        "sp_calorie_current_goal",

                        calorieGoal
                )

                .apply();

        updateGoalProgress();

        AnalyticsTracker
                .getInstance(this)
                .trackEvent(

                        "health_fitness",

                        "Calorie goal",

                        "" + calorieGoal
                );

        dialog.dismiss();
    }

}
