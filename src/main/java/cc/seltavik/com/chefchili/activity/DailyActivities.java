/*
 * Shows today's logged activities, a dropdown of activity options and a row of suggested
 * activities, and opens DailyPerformActivity for the activity the user picks. onCreate runs the
 * crash-handler session check, which also loads preferences and may preload an interstitial, then
 * binds the layout and calls setupScreen. Today's records come from CommunityRepository in two
 * stages: first the activity names for today's start time, then one request per name. The two
 * counters track those requests until the merged list is sorted and shown. Suggestions are built
 * on a background thread from the DAO's recent names and posted back to the main thread, and each
 * choice increments a stored count off the main thread.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ActivityDropdownAdapter;
import app.adapters.IconTextAdapter;
import app.adapters.RecipeHistoryAdapter;
import app.databinding.RecentActivitiesBinding;
import app.db.RecipeDao;
import app.model.ActivityRecord;
import app.model.Workout;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.TimeRange;

import com.ma.cc.indian.R;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DailyActivities extends BaseNavActivity {

    private RecentActivitiesBinding binding;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Collects the records from every per-activity callback; showActivities sorts and displays
     * this list.
     */
    private final ArrayList<Workout> savedActivities = new ArrayList<>();
    /**
     * totalCount is the number of per-activity requests issued and loadedCount the number of
     * callbacks received; when the two are equal the load is complete.
     */
    private int totalCount;
    private int loadedCount;

    // =====================================================
    // LIFECYCLE
    // =====================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the session check finished the activity, creation stops before any layout is set.
        if (checkAppSession()) return;

        initBinding();
        setupScreen();
    }

    // =====================================================
    // INIT
    // =====================================================

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.daily_activities);
    }

    private boolean checkAppSession() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        prefs = getPreferences(this);
        editor = prefs.edit();

        // The interstitial is preloaded under the same counter condition that onBackPressed uses
        // to show it, so the ad can be ready at exit.
        maybeShowInterstitial();

        AnalyticsTracker.getInstance(this).logScreenView("Daily activity page");
        return false;
    }

    private void maybeShowInterstitial() {
        // This counter is shared with onBackPressed, which raises it from 0 to 1 and resets it to
        // 0 after an ad is closed.
        int appCount = prefs.getInt("sp_home_health_interstitial_counter", 0);
        if (appCount >= 1) loadInterstitialAd();
    }

    // =====================================================
    // SETUP
    // =====================================================

    private void setupScreen() {
        loadBannerAdView();

        String title = getIntent().getStringExtra("title");
        // A caller that sends no title gets the default daily-activity string.
        if (title == null) title = getString(R.string.home_daily_activity_text);

        // No drawer is passed, so this screen has a toolbar with no navigation drawer attached.
        setupToolbarWithLayout(title, true, null, binding.toolbar);

        GridLayoutManager mLayoutManager = new GridLayoutManager(
                this, 1);

        binding.activitiesList.setHasFixedSize(true);
        binding.activitiesList.setLayoutManager(mLayoutManager);

        GridLayoutManager mLayoutManager2 = new GridLayoutManager(
                this, 1);

        binding.historyList.setHasFixedSize(true);
        binding.historyList.setLayoutManager(mLayoutManager2);

        setupDropdown();
        loadSuggestions();
        setupListeners();
        loadDateRange();
    }

    private void setupDropdown() {
        final ArrayList<Workout> list = AppUtils.getActivityOptions(this);
        final ActivityDropdownAdapter adapter = new ActivityDropdownAdapter(
                this, R.layout.one_item_activities_dropdown, list);

        binding.activityDropdown.setAdapter(adapter);
    }

    private void setupListeners() {
        setupDropdownClick();
        setupButtons();
    }

    private void setupDropdownClick() {
        binding.activityDropdown.setOnItemClickListener((parent, v, position, id) ->
                onDropdownItemSelected(parent, v, position, id));
    }

    private void onDropdownItemSelected(AdapterView<?> parent, View v, int position, long id) {
        Object item = parent.getItemAtPosition(position);

        // Only Workout items are acted on; any other object from the adapter is ignored.
        if (item instanceof Workout) {
            Workout selected = (Workout) item;
            binding.activityDropdown.setText(selected.getTitle());

            // Navigation happens right away, while the count update runs on its own background
            // thread.
            openPerformActivity(selected);
            saveActivityCountAsync(selected);
        }
    }

    private void setupButtons() {
        binding.recentButton.setOnClickListener(this::onRecentButtonClick);
    }

    private void onRecentButtonClick(View v) {
        AppUtils.pulseScaleSmall(v, returnCode -> handleRecentAction(v, returnCode));
    }

    private void handleRecentAction(View v, int returnCode) {
        // Code 1 disables the button for the length of the animation, so repeated taps do nothing
        // until code 2 enables it again and opens the recent-activities screen.
        if (returnCode == 1) {
            v.setEnabled(false);
        } else if (returnCode == 2) {
            v.setEnabled(true);
            startActivity(new Intent(v.getContext(), DailyRecentActivities.class));
        }
    }

    // =====================================================
    // DATA LOADING
    // =====================================================

    private void loadDateRange() {
        // Only today's range is loaded; the history section is hidden and only the today section
        // is visible.
        TimeRange todayDateRange = AppUtils.getTodayRange();

        binding.todayLayout.setVisibility(View.VISIBLE);
        binding.historyLayout.setVisibility(View.GONE);

        loadActivitiesForRange(
                todayDateRange.getStartTime(),
                todayDateRange.getEndTime()
        );
    }

    private void loadActivitiesForRange(ZonedDateTime start, ZonedDateTime end) {
        // Only the range start is sent on, formatted with an English locale so the pattern output
        // does not change with the device language; the end time is not used.
        String formattedDate = start.format(
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));

        CommunityRepository.loadUserActivities(formattedDate,
                (ok, data) -> onDataLoaded(formattedDate, ok, data));
    }

    private void onDataLoaded(String date, boolean ok, ArrayList<?> data) {
        // On success with no names, the empty text is shown. Otherwise the progress bar appears
        // and the second stage starts. On failure, only the progress bar is hidden and the empty
        // text is not shown.
        if (ok) {
            if (data == null || data.isEmpty()) {
                binding.emptyText.setVisibility(View.VISIBLE);
            } else {
                binding.loadingProgress.setVisibility(View.VISIBLE);
                loadActivityDetails(date, data);
            }
        } else {
            binding.loadingProgress.setVisibility(View.GONE);
        }
    }

    private void loadActivityDetails(String formattedDate, ArrayList<?> activityList) {
        // Both counters are reset so that a new load does not compare against counts from an
        // earlier one.
        totalCount = 0;
        loadedCount = 0;

        for (Object activity : activityList) {
            totalCount++;

            // Each element is cast to String; a non-String element would throw ClassCastException
            // here.
            String activity_title = (String) activity;
            CommunityRepository.loadActivityTimes(this, formattedDate, activity_title,
                    (ok, data) -> onActivityBatchLoaded(ok, data));
        }
    }

    private void onActivityBatchLoaded(boolean ok, ArrayList<Workout> batch) {
        // A failed batch still counts toward loadedCount, so the screen renders with the batches
        // that did succeed. For example, with three names where one request fails, the third
        // callback triggers showActivities with two batches.
        if (ok) savedActivities.addAll(batch);

        loadedCount++;

        if (totalCount == loadedCount) {
            binding.loadingProgress.setVisibility(View.GONE);
            showActivities();
        }
    }

    // =====================================================
    // SUGGESTIONS
    // =====================================================

    private void loadSuggestions() {
        Executor executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(() -> buildSuggestionList(mainHandler));
    }

    private void buildSuggestionList(Handler mainHandler) {
        // The DAO query runs here on the executor thread, not on the main thread.
        ArrayList<String> list = (ArrayList<String>) GlobalApplication.getCartDao().getRecentActivityNames();

        // Defaults are added one at a time until the list holds four names. For example, recent
        // [yoga] becomes [yoga, walking, running jogging, biking road].
        if (list.size() < 4) {
            addDefaultActivity(list);
            if (list.size() < 4) addDefaultActivity(list);
            if (list.size() < 4) addDefaultActivity(list);
            if (list.size() < 4) addDefaultActivity(list);
        }

        ArrayList<Workout> suggestions = new ArrayList<>();
        for (String activity_name : list) {
            // Each Workout pairs the display name from AppUtils.getActivityName with the raw
            // stored name.
            suggestions.add(new Workout(AppUtils.getActivityName(this, activity_name), activity_name));
        }

        // Views may only be changed on the main thread, so the finished list is posted to the main
        // looper.
        mainHandler.post(() -> showSuggestions(suggestions));
    }

    private void addDefaultActivity(ArrayList<String> list) {
        // The names are checked in a fixed order and at most one is added, the first one missing.
        // When all four are present, nothing is added.
        if (list.contains("walking")) {
            if (list.contains("running jogging")) {
                if (list.contains("biking road")) {
                    if (!list.contains("yoga")) list.add("yoga");
                } else {
                    list.add("biking road");
                }
            } else {
                list.add("running jogging");
            }
        } else {
            list.add("walking");
        }
    }

    private void showSuggestions(ArrayList<Workout> suggestions) {
        if (suggestions.size() > 0) setupSuggestionsList(suggestions);
    }

    private void setupSuggestionsList(final ArrayList<Workout> suggestions) {
        binding.suggestionsList.setHasFixedSize(false);
        binding.suggestionsList.setLayoutManager(new GridLayoutManager(
                this, 1, RecyclerView.HORIZONTAL, false));
        // With splitting disabled, a multi-finger touch is not split across several suggestion
        // items.
        binding.suggestionsList.setMotionEventSplittingEnabled(false);

        IconTextAdapter mAdapter = new IconTextAdapter(this, suggestions, (v, position) ->
                AppUtils.pulseNonUniform(v, returnCode ->
                        onAdapterAction(suggestions, position, returnCode)));

        binding.suggestionsList.setAdapter(mAdapter);
    }

    private void onAdapterAction(ArrayList<Workout> suggestions, int position, int returnCode) {
        // Only the animation's end code opens the activity; unlike the recent button, nothing is
        // disabled on code 1.
        if (returnCode == 2) {
            openPerformActivity(suggestions.get(position));
            saveActivityCountAsync(suggestions.get(position));
        }
    }

    // =====================================================
    // DATA RENDER
    // =====================================================

    private void showActivities() {
        try {
            if (savedActivities.size() > 0) {
                binding.recentButton.setVisibility(View.VISIBLE);

                // Collections.sort is stable, so the second sort is the main key: the result is
                // ordered by category descending, and ties keep the imageUrl-descending order from
                // the first pass.
                Collections.sort(savedActivities, (o1, o2) -> compareByImageUrl(o1, o2));
                Collections.sort(savedActivities, (o1, o2) -> compareByCategory(o1, o2));

                RecyclerView.Adapter rAdapter = new RecipeHistoryAdapter(this, savedActivities);
                binding.activitiesList.setAdapter(rAdapter);

                binding.todayLayout.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.GONE);

                rAdapter.notifyDataSetChanged();
            } else {
                binding.emptyText.setVisibility(View.VISIBLE);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The operands are reversed to give descending order; a null imageUrl would throw a
     * RuntimeException, which the try block in showActivities catches.
     */
    private static int compareByImageUrl(Workout o1, Workout o2) {
        return o2.getImageUrl().compareTo(o1.getImageUrl());
    }

    private static int compareByCategory(Workout o1, Workout o2) {
        return o2.getCategory().compareTo(o1.getCategory());
    }

    private void openPerformActivity(Workout selected) {
        Bundle bundleToFragment = new Bundle();
        Intent intent = new Intent(this, DailyPerformActivity.class);

        bundleToFragment.putString("title", selected.getTitle());
        // "title" carries the display name and "title_english" the raw name. DailyPerformResult
        // reads the same two keys, and it uses the raw name to pick the icon and decide which rows
        // are visible.
        bundleToFragment.putString("title_english", selected.getName());

        intent.putExtras(bundleToFragment);
        startActivity(intent);

        AnalyticsTracker.getInstance(this)
                .logSelectContent("health_fitness", "Activity tracker", selected.getName());
    }

    // =====================================================
    // BACKGROUND TASK
    // =====================================================

    private void saveActivityCountAsync(Workout selected) {
        Executors.newSingleThreadExecutor().execute(() -> saveActivityCount(selected));
    }

    /**
     * Reads the current count and stores it plus one, for example 4 becomes 5. Exceptions are
     * printed and dropped, so a DAO failure never reaches the UI.
     */
    private static void saveActivityCount(Workout selected) {
        try {
            RecipeDao dao = GlobalApplication.getCartDao();

            int current_count = dao.getActivityCount(selected.getName());
            dao.updateActivityCount(new ActivityRecord(selected.getName(), current_count + 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =====================================================
    // NAVIGATION / LIFECYCLE
    // =====================================================

    @Override
    public void finish() {
        // Every finish, including the one from the session check, reports RESULT_OK with an empty
        // intent.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // For non-premium users, the first exit raises the counter from 0 to 1 and leaves at once;
        // a later exit, with the counter at 1 or more, shows the interstitial and leaves only from
        // its callback.
        if (!GlobalApplication.isPremium(prefs)) {

            int appCount = prefs.getInt("sp_home_health_interstitial_counter", 0);

            if (appCount >= 1) {
                showInterstitialAd(closed -> onExitConfirmed(closed));
            } else {
                editor.putInt("sp_home_health_interstitial_counter", ++appCount).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void onExitConfirmed(boolean closed) {
        // The counter is reset only when the ad reports that it closed; otherwise it stays at its
        // value and the ad is tried again on the next exit. Back proceeds in both cases.
        if (closed) {
            editor.putInt("sp_home_health_interstitial_counter", 0).apply();
        }
        super.onBackPressed();
    }
}
