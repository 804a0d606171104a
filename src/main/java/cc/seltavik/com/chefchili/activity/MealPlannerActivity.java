/*
 * Lets the user schedule the recipe passed in the launch extras as a meal plan on one or more
 * dates, at a chosen time and meal type, storing each plan through the cart DAO and scheduling an
 * alarm for it. onCreate builds the screen: the recipe header, a seven-day list, and a menu-name
 * spinner loaded off the main thread. The meal type and time come from five preset panels or a
 * time picker, and the dates come from a date picker or from toggles on the day list; both routes
 * fill the shared selectedDates list. Saving first checks the menu name, the meal type and a
 * per-day counter kept in preferences. planSelectedDates then rejects past times and stores a
 * single date after a duplicate check, or several dates as staggered background saves, before
 * returning RESULT_OK with a flag and finishing.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

import app.databinding.FormScreenBinding;

import app.model.DailyLog;
import app.model.Review;

import app.adapters.MealPlannerAdapter;

import androidx.appcompat.content.res.AppCompatResources;

public class MealPlannerActivity extends BaseNavActivity {

	/**
	 * Hour and minute shared by every planned date; an hour of -1 marks that nothing has been
	 * chosen yet.
	 */
	private static class PlannerTime {
		int hour;
		int minute;
	}

	/**
	 * Date with a zero-based month, as DatePicker and Calendar.MONTH give it; no equals is
	 * defined, so list lookups and removals compare by identity.
	 */
	private static class PlannedDate {
		int year;
		int month;
		int day;
	}

	/**
	 * The five meal-type panels, filled in setupScreen and walked by highlightMealType so that
	 * only one shows the selected background.
	 */
	private ArrayList mealTypeViews;
	private PlannerTime pickedTime;
	/**
	 * Meal type code: 0 until chosen, then 1 breakfast, 2 lunch, 3 dinner, 4 brunch, 5 snack, as
	 * set by the panel handlers and onTimePicked.
	 */
	private int mealType = 0;
	/**
	 * PlannedDate entries to plan, filled either by one picker date or by toggles on the day list.
	 */
	private ArrayList selectedDates;
	private PlannedDate pickedDate;
	private int recipeId;
	private String recipeName;
	private String recipeImage;
	private String mealTypeName = "";
	/**
	 * dayPlans and dates are parallel: index i in both stands for today plus i days, and the
	 * adapter displays dayPlans.
	 */
	private ArrayList dayPlans;
	private ArrayList dates;
	private MealPlannerAdapter dayAdapter;
	private FormScreenBinding binding;
	private Bundle extras;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String recipeCalorie;
	private String recipeTime;

	/**
	 * Each panel handler presets a fixed hour with minute 0, its meal type code and name, and
	 * highlights its own panel; lunch gives 13:00. These hours are the same bounds onTimePicked
	 * uses, so a preset and a picked time map to the same meal type.
	 */
	private void selectLunch(View view) {
		hideKeyboard();
		pickedTime.hour = 13;
		pickedTime.minute = 0;
		mealTypeName = getString(R.string.lunch_planner_choice);
		mealType = 2;
		binding.value7Text.setText(AppUtils.formatTimeRange(MealPlannerActivity.this,String.valueOf(pickedTime.hour), "0"));
		highlightMealType(binding.row1Layout);
	}

	private void selectDinner(View view) {
		hideKeyboard();
		pickedTime.hour = 20;
		pickedTime.minute = 0;
		mealTypeName = getString(R.string.dinner_planner_choice);
		mealType = 3;
		binding.value7Text.setText(AppUtils.formatTimeRange(MealPlannerActivity.this,String.valueOf(pickedTime.hour), "0"));
		highlightMealType(binding.panelLayout);
	}

	private void selectSnack(View view) {
		hideKeyboard();
		pickedTime.hour = 17;
		pickedTime.minute = 0;
		mealTypeName = getString(R.string.snack_planner_choice);
		mealType = 5;
		binding.value7Text.setText(AppUtils.formatTimeRange(MealPlannerActivity.this,String.valueOf(pickedTime.hour), "0"));
		highlightMealType(binding.item4Layout);
	}

	private void selectBrunch(View view) {
		hideKeyboard();
		pickedTime.hour = 10;
		pickedTime.minute = 0;
		mealTypeName = getString(R.string.brunch_planner_choice);
		mealType = 4;
		binding.value7Text.setText(AppUtils.formatTimeRange(MealPlannerActivity.this,String.valueOf(pickedTime.hour), "0"));
		highlightMealType(binding.bodyLayout);
	}

	private void selectBreakfast(View view) {
		hideKeyboard();
		pickedTime.hour = 8;
		pickedTime.minute = 0;
		mealTypeName = getString(R.string.breakfast_planner_choice);
		mealType = 1;
		binding.value7Text.setText(AppUtils.formatTimeRange(MealPlannerActivity.this,String.valueOf(pickedTime.hour), "0"));
		highlightMealType(binding.headerLayout);
	}

	/**
	 * Rebuilds both lists from scratch, so any marks on the old DailyLog entries are lost;
	 * onDatePicked relies on this to clear the day list after a picker date.
	 */
	private void setupDayList() {
		dayPlans = new ArrayList();
		dates = new ArrayList();
		Calendar cal = Calendar.getInstance();
		// the next seven days, starting today
		for (int i = 0; i < 7; i++) {
			PlannedDate date = new PlannedDate();
			date.day = cal.get(Calendar.DAY_OF_MONTH);
			date.month = cal.get(Calendar.MONTH);
			date.year = cal.get(Calendar.YEAR);
			dayPlans.add(new DailyLog(cal.getTime(), 0));
			dates.add(date);
			// Adding through Calendar rolls over month and year, e.g. Jan 30 plus two days gives
			// Feb 1.
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}

		binding.listRecyclerView.setHasFixedSize(false);
		binding.listRecyclerView.setLayoutManager(new GridLayoutManager(this, 1,
				GridLayoutManager.HORIZONTAL, false));
		binding.listRecyclerView.setMotionEventSplittingEnabled(false);
		dayAdapter = new MealPlannerAdapter(this, dayPlans);
		binding.listRecyclerView.setAdapter(dayAdapter);
	}

	private void loadMenuNames() {

		// A handler on the main looper carries the DAO result back to the UI thread, where the
		// spinner may be changed.
		Handler mainHandler = new Handler(Looper.getMainLooper());

		Executors.newSingleThreadExecutor().execute(() -> fetchMenus(mainHandler));
	}

	/**
	 * The plan is built here on the calling thread because it reads the text field; only the
	 * insert and the alarm run on the worker.
	 */
	private void scheduleSavePlan(long planTimestamp) {

		Review mealPlan = buildMealPlan(planTimestamp);

		Executors.newSingleThreadExecutor().execute(() -> savePlan(mealPlan));
	}

	private void planSelectedDates() {
		// An hour of -1 is the sentinel set in setupScreen, so this also catches a save where no
		// time was ever set.
		if (selectedDates == null || selectedDates.isEmpty() || pickedTime == null || pickedTime.hour < 0) {
			AppUtils.showToastRes(MealPlannerActivity.this,R.string.choose_valid_meal_plan_date_msg);
			return;
		}

		Calendar today = Calendar.getInstance();
		ArrayList<Calendar> futureDates = new ArrayList<>();

		boolean pastDateFound = false;
		for (PlannedDate date : (ArrayList<PlannedDate>) selectedDates) {
			// The base is the current moment, so a plan set for earlier today counts as past.
			Calendar plannedCal = combineDateTime(today, date);

			// A plan at or before now aborts the whole save, even when other selected dates lie in
			// the future; the offending day is marked first.
			if (plannedCal.compareTo(today) <= 0) {
				pastDateFound = true;
				try
				{
				// indexOf compares by identity here, so only dates taken from the list through
				// toggleDay are found; a picker date gives -1 and no day is marked.
				int index = dates.indexOf(date);
				if (index != -1) {
					((DailyLog) dayPlans.get(index)).setCount( 1);
					((DailyLog) dayPlans.get(index)).setStatus( 1);
					dayAdapter.notifyItemChanged(index);
				}
			}
				catch (Exception e)
				{
				e.printStackTrace();
			}
			} else {
				futureDates.add(plannedCal);
			}
		}

		if (pastDateFound) {
			AppUtils.showToastRes(MealPlannerActivity.this,R.string.choose_valid_meal_plan_date_msg);
			return;
		}

		// For a single date, the duplicate lookup runs on a worker thread and onPlanChecked
		// finishes on the main thread, since it shows a toast or closes the screen.
		if (futureDates.size() == 1) {

			Review mealPlan = buildMealPlan(futureDates.get(0).getTimeInMillis());
			Handler mainHandler = new Handler(Looper.getMainLooper());

			Executors.newSingleThreadExecutor().execute(() ->
					checkDuplicateThenSave(mealPlan, mainHandler, futureDates));

		} else {

			// Several dates count only once against the daily limit and skip the duplicate check
			// done up front; savePlan still drops each duplicate silently.
			prefsEditor.putInt("meal_planner_daily_value",
					prefs.getInt("meal_planner_daily_value", 0) + 1).apply();

			Handler handler = new Handler();
			int delay = 1;

			// stagger the saves so every plan gets its own time-based id
			for (Calendar cal : futureDates) {
				// Spacing the saves 100 ms apart gives delays of 100, 200 and 300 ms for three
				// dates.
				handler.postDelayed(() -> saveOnDate(cal), 100L * delay);
				delay++;
			}

			// finish() does not cancel the posted saves, so they still run after the result is
			// returned.
			Intent output = new Intent();
			output.putExtra("bk_is_meal_planned", true);
			setResult(RESULT_OK, output);
			finish();
		}
	}

	/**
	 * Extras must already have been read by isInvalidLaunch; the recipe values kept here feed the
	 * header views and buildMealPlan.
	 */
	private void setupScreen() {

		setupToolbarWithLayout(getString(R.string.sub_title_menu_planner), true, null, binding.toolbar);
		recipeId = extras.getInt("recipe_id");
		recipeName = extras.getString("recipe_name");
		recipeImage = extras.getString("recipe_image");
		recipeCalorie = extras.getString("recipe_calorie");
		recipeTime = extras.getString("recipe_time");
		selectedDates = new ArrayList();
		pickedTime = new PlannerTime();
		// no time chosen yet
		pickedTime.hour = -1;
		prefs = getPreferences(this);
		prefsEditor = prefs.edit();
		mealTypeViews = new ArrayList();
		mealTypeViews.add(binding.headerLayout);
		mealTypeViews.add(binding.row1Layout);
		mealTypeViews.add(binding.panelLayout);
		mealTypeViews.add(binding.bodyLayout);
		mealTypeViews.add(binding.item4Layout);
		AppUtils.loadStorageImage(this, recipeImage.trim(),
				binding.imageView, false);
		binding.emptyText.setText(recipeName);
		String caloriesText;
		// Missing calories show as a dash instead of a number with its unit.
		if (recipeCalorie == null || recipeCalorie.isEmpty()) {
			caloriesText = "-";
		} else {
			caloriesText = recipeCalorie + " " + getString(R.string.calorie_text_sort);
		}
		binding.titleText.setText(caloriesText);
		String time = AppUtils.formatDuration(MealPlannerActivity.this,recipeTime);
		binding.value9Text.setText(time);
		// The day list is built before the listeners are attached, since toggleDay and the
		// past-date marking index into dates and dayPlans.
		loadBannerAdView();
		setupDayList();
		loadMenuNames();
		setupListeners();
	}

	/**
	 * Returns true when CrashHandler.restartFlag is 0, after requesting a restart and finishing,
	 * so onCreate stops before inflating the layout; otherwise it reads the launch extras and logs
	 * the screen view.
	 */
	private boolean isInvalidLaunch() {
		CrashHandler.installCrashHandler();
		if (CrashHandler.restartFlag == 0) {
			CrashHandler.restartIfOutOfMemory(MealPlannerActivity.this);
			finish();
			return true;
		} else {
			extras = getIntent().getExtras();
			AnalyticsTracker.getInstance(MealPlannerActivity.this).logScreenView("Meal Planner Page");
		}
		return false;
	}

	private void setupListeners() {
		binding.item2Layout.setOnClickListener(this::onDateClick);
		binding.value7Text.setOnClickListener(this::onTimeClick);
		binding.headerLayout.setOnClickListener(this::selectBreakfast);
		binding.row1Layout.setOnClickListener(this::selectLunch);
		binding.panelLayout.setOnClickListener(this::selectDinner);
		binding.bodyLayout.setOnClickListener(this::selectBrunch);
		binding.item4Layout.setOnClickListener(this::selectSnack);

		binding.spinner.setOnItemSelectedListener(
				new android.widget.AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(android.widget.AdapterView parent,
											   View view, int pos, long id) {
						// The first spinner entry is the remove choice added in
						// populateMenuSpinner; picking it clears the menu name, while any other
						// entry copies its text into the field.
						String planName = parent.getItemAtPosition(pos).toString();
						binding.searchEditText.setText(
								planName.equalsIgnoreCase(
										getString(R.string.remove_planned_menu_title_msg))
										? "" : planName);
					}

					@Override
					public void onNothingSelected(android.widget.AdapterView parent) {
					}
				});

		binding.actionButton.setOnClickListener(this::onSavePlanClicked);
	}

	/**
	 * Compares by reference, so exactly the passed panel gets the selected drawable and the other
	 * four get the plain one.
	 */
	private void highlightMealType(RelativeLayout v) {
		for (RelativeLayout x : (ArrayList<RelativeLayout>) mealTypeViews) {
			setSelectedBackground(x, x == v);
		}
	}

	private void setSelectedBackground(RelativeLayout v, boolean selected) {
		int drawableId = selected
				? R.drawable.meal_planner_round_rectangle_selected
				: R.drawable.meal_planner_round_rectangle;
		v.setBackground(AppCompatResources.getDrawable(this, drawableId));
	}

	private void bindLayout() {
		binding = DataBindingUtil.setContentView(this, R.layout.meal_planner_layout);
	}

	/**
	 * Clones the base so the caller's calendar stays untouched, then zeroes seconds and
	 * milliseconds so two plans for the same date and time give equal timestamps, which
	 * isDuplicatePlan depends on.
	 */
	private Calendar combineDateTime(Calendar time, PlannedDate date) {
		Calendar alarmTime = (Calendar) time.clone();
		alarmTime.set(Calendar.HOUR_OF_DAY, pickedTime.hour);
		alarmTime.set(Calendar.MINUTE, pickedTime.minute);
		alarmTime.set(Calendar.SECOND, 0);
		alarmTime.set(Calendar.MILLISECOND, 0);
		alarmTime.set(Calendar.YEAR, date.year);
		alarmTime.set(Calendar.MONTH, date.month);
		alarmTime.set(Calendar.DAY_OF_MONTH, date.day);

		return alarmTime;
	}

	/**
	 * The title joins the recipe name, the menu name and the meal type name with "of" and "for",
	 * e.g. recipe Dal, menu Weekly and Lunch give "Dal of Weekly for Lunch" after capitalizeWords.
	 */
	private Review buildMealPlan(long alarmTime) {
		String content = binding.searchEditText.getText().toString();
		String title = AppUtils.capitalizeWords(recipeName) + " of " +
				AppUtils.capitalizeWords(binding.searchEditText.getText().toString()).trim() +
				" for " + mealTypeName;
		// Casting the millisecond clock to int keeps only its low 32 bits, and plans built in the
		// same millisecond share an id; the multi-date path spaces its saves 100 ms apart.
		int planId = (int) System.currentTimeMillis();
		System.out.println("Meal plan planning id:" + planId + " time:" + alarmTime);
		return new Review(
				planId, mealType, content, alarmTime, title, recipeId + "");
	}

	private void hideKeyboard() {
		AppUtils.hideKeyboard(this);
	}

	/**
	 * Runs on a worker thread; a duplicate is only logged, and an exception from the insert or the
	 * alarm is printed without skipping the analytics event.
	 */
	private void savePlan(Review mealPlan) {
		try {
			if (isDuplicatePlan(mealPlan)) {
				System.out.println("Meal plan duplicate plan deleted:" + mealPlan.getRating()+" id:"+mealPlan.getContent());
			} else {
				GlobalApplication.getCartDao().insertMealPlan(mealPlan);
				AppUtils.scheduleMealPlanAlarm(MealPlannerActivity.this, mealPlan);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		AnalyticsTracker.getInstance(MealPlannerActivity.this).logScreenView("Added to Menu planner");
	}

	/**
	 * Scans every stored plan; a match needs the same timestamp and the same menu name ignoring
	 * case, so the same time under another menu name is not a duplicate.
	 */
	private boolean isDuplicatePlan(Review plan) {
		List<Review> allPlans =
				(List<Review>) GlobalApplication.getCartDao().getAllMealPlans();

		for (Review x : allPlans) {
			if (x.getTimestamp() == plan.getTimestamp()
					&& x.getContent().equalsIgnoreCase(plan.getContent())) {
				return true;
			}
		}
		return false;
	}

	private void checkDuplicateThenSave(Review mealPlan, Handler mainHandler,
										 ArrayList<Calendar> futureDates) {

		boolean duplicate = isDuplicatePlan(mealPlan);

		mainHandler.post(() -> onPlanChecked(duplicate, mealPlan, futureDates));
	}

	/**
	 * Runs on the main thread; a duplicate keeps the screen open with a toast. Otherwise the
	 * counter rises by one and scheduleSavePlan builds a fresh plan, so the saved plan has a new
	 * id and savePlan checks it for duplicates again.
	 */
	private void onPlanChecked(boolean duplicate, Review mealPlan,
								ArrayList<Calendar> futureDates) {

		if (duplicate) {

			System.out.println("Meal plan duplicate plan deleted:"+mealPlan.getRating()+" id:"+mealPlan.getContent());
			AppUtils.showToastRes(MealPlannerActivity.this,R.string.can_t_add_duplicate_planned_recipe);

		} else {

			prefsEditor.putInt("meal_planner_daily_value",
					prefs.getInt("meal_planner_daily_value", 0) + 1).apply();

			scheduleSavePlan(futureDates.get(0).getTimeInMillis());

			Intent output = new Intent();
			output.putExtra("bk_is_meal_planned", true);
			setResult(RESULT_OK, output);
			finish();
		}
	}

	private void fetchMenus(Handler mainHandler) {

		List<String> menuNames =
				GlobalApplication.getCartDao().getMenuNames();

		mainHandler.post(() -> populateMenuSpinner(menuNames));
	}

	/**
	 * A null or empty result hides the spinner, leaving the menu name to be typed.
	 */
	private void populateMenuSpinner(List<String> menuNames) {
		if (menuNames != null && !menuNames.isEmpty()) {
			List l = new ArrayList();
			l.add(getString(R.string.remove_planned_menu_title_msg));
			l.addAll(menuNames);
			ArrayAdapter adapter = new ArrayAdapter(this,
					R.layout.spinner_item_view, l);
			binding.spinner.setAdapter(adapter);
		}
		else
		{
			binding.spinner.setVisibility(View.GONE);
		}
	}

	private void saveOnDate(Calendar futureCal) {
		scheduleSavePlan(futureCal.getTimeInMillis());
	}

	private void onGoPremium(DialogInterface d, int w) {
		startActivity(AppUtils.createPremiumIntent(
				MealPlannerActivity.this, "com.ma.chefchili.premium"));
	}

	/**
	 * Returns early without a network connection and does nothing if HomeActivity has no rewarded
	 * ads manager. After the reward, planning runs without the daily-limit check in
	 * onSavePlanClicked.
	 */
	private void onWatchVideo(DialogInterface d, int w) {
		if (!AppUtils.isNetworkConnected(MealPlannerActivity.this, true)) {
			return;
		}

		RewardedAdsManager adsManager = HomeActivity.rewardedAdsManager;
		if (adsManager != null) {
			adsManager.showRewardedAd(this, () -> planAfterDelay());
		}
	}

	/**
	 * Posts the save 20 ms later on the current thread's looper instead of running it inside the
	 * ad callback.
	 */
	private void planAfterDelay() {
		new Handler().postDelayed(this::planSelectedDates, 20L);
	}

	/**
	 * Checks run in order: menu name, meal type, then the daily counter unless the premium check
	 * passes; a counter of 1 or more opens the limit dialog instead of saving.
	 */
	private void onSavePlanClicked(View v) {

		hideKeyboard();
		if (binding.searchEditText.getText().toString().trim().equalsIgnoreCase("")) {

			AppUtils.showToastRes(MealPlannerActivity.this,R.string._menu_planner_name_not_entered_msg);

		} else if (mealType == 0) {

			AppUtils.showToastRes(MealPlannerActivity.this,R.string._menu_planner_type_not_entered_msg);

		} else if (!GlobalApplication.isNoDailyLimitPremium(prefs) &&
				prefs.getInt("meal_planner_daily_value", 0) >= 1) {

			HomeActivity.initBillingClient(this);

			new AlertDialog.Builder(this)
					.setTitle(R.string.limit_over_title)
					.setMessage(R.string.menu_planner_per_day_limit_over)
					.setPositiveButton(R.string.go_premium_alert_txt, this::onGoPremium)
					.setNegativeButton(R.string.watch_video, this::onWatchVideo)
					.show();
		} else {

			planSelectedDates();
		}
	}

	private void onDateClick(View v) {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DATE);
		new DatePickerDialog(MealPlannerActivity.this,
				this::onDatePicked, year, month, day).show();
		binding.subtitleText.clearFocus();
	}

	/**
	 * Replaces any earlier selection with this single date and rebuilds the day list so toggled
	 * days are cleared; monthOfYear is zero-based, so the display adds one.
	 */
	private void onDatePicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		pickedDate = new PlannedDate();
		pickedDate.day = dayOfMonth;
		pickedDate.month = monthOfYear;
		pickedDate.year = year;
		selectedDates.clear();
		selectedDates.add(pickedDate);
		setupDayList();
		binding.subtitleText.setText(
				AppUtils.formatDateParts(this, pickedDate.day,  pickedDate.month + 1,  pickedDate.year));
	}

	private void onTimeClick(View v) {
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		new TimePickerDialog(MealPlannerActivity.this,
				this::onTimePicked, hour, minute,
				DateFormat.is24HourFormat(MealPlannerActivity.this)).show();
		binding.value7Text.clearFocus();
	}

	private void onTimePicked(TimePicker view, int hourOfDay, int minute) {
		pickedTime.hour = hourOfDay;
		pickedTime.minute = minute;
		binding.value7Text.setText(AppUtils.formatTimeRange(this,
				String.valueOf(hourOfDay), String.valueOf(pickedTime.minute)));
		// minute is 0 to 59, so minute / 100 is 0 in integer division and the thresholds compare
		// the hour alone; 13:45 gives 13, which selects lunch. Each bound includes its own hour,
		// and hours 21 to 23 match no branch, leaving the previous meal type, possibly still 0.
		int numericTime = pickedTime.hour + pickedTime.minute / 100;

		// pick the meal type that matches the chosen hour
		if (numericTime <= 8) {
			mealTypeName = getString(R.string.breakfast_planner_choice);
			mealType = 1;
			highlightMealType(binding.headerLayout);
		} else if (numericTime <= 10) {
			mealTypeName = getString(R.string.brunch_planner_choice);
			mealType = 4;
			highlightMealType(binding.bodyLayout);
		} else if (numericTime <= 13) {
			mealTypeName = getString(R.string.lunch_planner_choice);
			mealType = 2;
			highlightMealType(binding.row1Layout);
		} else if (numericTime <= 17) {
			mealTypeName = getString(R.string.snack_planner_choice);
			mealType = 5;
			highlightMealType(binding.item4Layout);
		} else if (numericTime <= 20) {
			mealTypeName = getString(R.string.dinner_planner_choice);
			mealType = 3;
			highlightMealType(binding.panelLayout);
		}
	}

	/**
	 * Picking a day in the list first drops any picker date, so the two ways of choosing dates
	 * never mix in selectedDates; dayIndex indexes the dates list.
	 */
	public void toggleDay(int dayIndex, boolean selected) {
		if (pickedDate != null) {
			selectedDates.remove(pickedDate);
			pickedDate = null;
		}

		if (selected) {
			selectedDates.add(dates.get(dayIndex));
		} else {
			selectedDates.remove(dates.get(dayIndex));
		}
		binding.subtitleText.setText(R.string.select_date);
	}

	/**
	 * The launch check must come first; if it finishes the activity, no layout or fields are set
	 * up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isInvalidLaunch()) return;
		bindLayout();
		setupScreen();
	}
}
