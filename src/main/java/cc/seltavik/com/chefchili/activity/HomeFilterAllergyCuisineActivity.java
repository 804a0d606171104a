/*
 * First page of the home filter flow: the user marks food types to exclude and picks cuisines, and
 * the choices are then passed on to HomeFilterCourseDietActivity. onCreate and onNewIntent build
 * the binding and view model, show or hide the three category buttons from resource flags, and
 * load the saved selections. Guest users load them from SharedPreferences. Other users load them
 * from a Firestore document through FilterLoadTask. Every load path ends in applyFilterState,
 * which turns null lists into empty ones, highlights the selected buttons and, unless the app is
 * country-based, observes the cuisine list. A back press outside the settings path resets all
 * filters and goes to HomeActivity.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.FilterItemAdapter;
import app.database.RecipeDao;
import app.databinding.VideoListLayoutBinding;
import app.model.Notification2;
import app.viewmodel.HomeViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.firebase.firestore.DocumentSnapshot;
import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.Iterator;

import app.startup.BackgroundTask;

public class HomeFilterAllergyCuisineActivity extends BaseNavActivity {
    /**
     * Request code for the course/diet page. goToCourseDiet passes the literal 312, which equals
     * this value, and onActivityResult checks against it.
     */
    private static final int REQUEST_CODE_FILTER = 312;
    /**
     * This flag and the next are both written true by ResetPreferencesTask after a back-press
     * reset.
     */
    private static final String SP_SKIP_PATH_USED = "sp_home_filter_app_path_used";
    private static final String SP_SYNC_FILTER_APPLIED = "sp_home_filter_applied";
    private VideoListLayoutBinding binding;
    /**
     * Cuisine items shown in the grid, set by showCuisines. onItemToggled indexes it by adapter
     * position, and onSkipClick clears the selected state of every item in it.
     */
    private ArrayList cuisineItems;
    private Bundle extras;
    /**
     * True when the intentFromPage extra equals bk_from_Settings_page, ignoring case. It changes
     * back-press handling and is forwarded to the next page.
     */
    private boolean fromSettingsPage;
    private SharedPreferences prefs;
    /**
     * True while ResetPreferencesTask runs, so a second back press shows a message instead of
     * starting another reset.
     */
    private boolean resetRunning;
    private HomeViewModel viewModel;
    /**
     * This list and the next three hold FilterSelection entries. They are package-private so
     * FilterLoadTask can fill them. In this list, ids 6, 8 and 52 map to the three category
     * buttons.
     */
    ArrayList selectedAllergies;
    ArrayList selectedCourses;
    ArrayList selectedCuisines;
    ArrayList selectedDiets;


    /**
     * Clears every filter on back press: the saved Firestore selections, the food preference, the
     * beef and pork exclusions, and the DAO's current selection. It then opens HomeActivity and
     * closes this page.
     */
    private class ResetPreferencesTask extends BackgroundTask {
        private final Context appContext;

        public ResetPreferencesTask(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        protected void onPreExecute() {
            HomeFilterAllergyCuisineActivity.this.resetRunning = true;
        }

        @Override
        protected void doInBackground() {
            // The Firestore and database steps each have their own try, so a failure in either
            // still lets the preference resets and onPostExecute run.
            try {
                FirestoreHelper.saveFilterSelections(null, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            GlobalApplication.setFoodPreference(HomeFilterAllergyCuisineActivity.this.prefs, "foodPrefAll");
            GlobalApplication.setBeefExcluded(HomeFilterAllergyCuisineActivity.this.prefs, false);
            GlobalApplication.setPorkExcluded(HomeFilterAllergyCuisineActivity.this.prefs, false);
            try {
                RecipeDao.getInstance(this.appContext).refreshCurrentSelection(null, null, null, null);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute() {
            // apply() updates the in-memory preferences at once, so both flags are readable by
            // HomeActivity when it starts.
            HomeFilterAllergyCuisineActivity.this.prefs.edit()
                    .putBoolean(HomeFilterAllergyCuisineActivity.SP_SYNC_FILTER_APPLIED, true)
                    .putBoolean(HomeFilterAllergyCuisineActivity.SP_SKIP_PATH_USED, true).apply();
            Intent intent = new Intent(this.appContext, HomeActivity.class);
            // Forwards the original launch extras to HomeActivity. An empty bundle is created when
            // the launch had none.
            if (HomeFilterAllergyCuisineActivity.this.extras == null) {
                HomeFilterAllergyCuisineActivity.this.extras = new Bundle();
            }
            intent.putExtras(HomeFilterAllergyCuisineActivity.this.extras);
            HomeFilterAllergyCuisineActivity.this.startActivity(intent);
            HomeFilterAllergyCuisineActivity.this.resetRunning = false;
            HomeFilterAllergyCuisineActivity.this.closeActivity();
        }
    }

    /**
     * Empties the list in place. When the argument is null, only a new local list is cleared and
     * the field stays null. applyFilterState later replaces that null with an empty list.
     */
    private void clearList(ArrayList list) {
        if (list == null) {
            list = new ArrayList();
        }
        list.clear();
    }

    private void closeActivity() {
        finish();
    }


    /**
     * sortingLayout toggles food type 6, playImage toggles 52 and rightIcon toggles 8.
     * marqueeLayout skips and syncLayout submits, and both of those lead to goToCourseDiet.
     */
    private void bindClickListeners() {
        binding.playImage.setOnClickListener(view -> {
            this.onFirstCategoryClick(view);

        });
        binding.rightIcon.setOnClickListener(view -> {
            this.onSecondCategoryClick(view);

        });
        binding.sortingLayout.setOnClickListener(view -> {
            this.onThirdCategoryClick(view);
        });
        binding.marqueeLayout.setOnClickListener(view -> {
            this.onSkipClick(view);
        });
        binding.syncLayout.setOnClickListener(view -> {
            this.onSubmitClick(view);
        });

    }


    /**
     * Looks up the display name of a food_type row by id. toggleFilter matches selections against
     * this name, not against the id.
     */
    private String getFoodTypeName(int foodTypeId) {
        return RecipeDao.getInstance(this).getItemName("food_type",foodTypeId);
    }

    /**
     * Skip and submit are disabled so a second tap cannot launch the next page twice;
     * onActivityResult enables them again. All four lists are sent along with the original extras.
     */
    private void goToCourseDiet() {
        binding.marqueeLayout.setEnabled(false);
        binding.syncLayout.setEnabled(false);

        Intent intent = new Intent(this, HomeFilterCourseDietActivity.class);
        if (extras == null) {
            extras = new Bundle();
        }
        intent.putExtras(extras);
        intent.putExtra("bk_home_filter_cuisine_list", selectedCuisines);
        intent.putExtra("bk_home_filter_allergy_list", selectedAllergies);
        intent.putExtra("bk_home_filter_diet_list", selectedDiets);
        intent.putExtra("bk_home_filter_course_list", selectedCourses);
        // The settings-origin marker is passed on so the next page can tell it was reached from
        // settings.
        if (fromSettingsPage) {
            intent.putExtra("intentFromPage", "bk_from_Settings_page");
        }
        startActivityForResult(intent, 312);
    }

    /**
     * The binding is created only once. onNewIntent calls setupData again and reuses the existing
     * binding.
     */
    private void initBinding() {
        if (binding == null) {
            binding = (VideoListLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_home_filter_allergy_cuisine);
        }
    }

    /**
     * The view model is created once and then reused on later calls from onNewIntent.
     */
    private void initViewModel() {
        if (viewModel == null) {
            viewModel = (HomeViewModel) new ViewModelProvider(this).get(HomeViewModel.class);
        }
    }

    /**
     * Guest users load their lists synchronously from preferences. Other users get a Firestore
     * read behind a non-cancelable progress dialog, and the work continues in onFirestoreResult.
     */
    private void loadFilters(Context context) {
        if (FirestoreHelper.isGuestUser()) {
            try {
                selectedCuisines = loadSavedFilter("sp_home_filter_cuisine_list", "ethnicity", true);
                selectedAllergies = loadSavedFilter("sp_home_filter_allergy_list", "food_type", false);
                selectedCourses = loadSavedFilter("sp_home_filter_course_list", "course", false);
                selectedDiets = loadSavedFilter("sp_home_filter_diet_list", "type_of_diet", false);
                // Any exception while loading is logged and the page continues with whichever
                // lists were set. applyFilterState then fills the rest with empty lists.
                System.out.println("HomeFilter: existing local filter available: selectedAllergies:" + selectedAllergies.size() + " selectedCourses:" + selectedCourses.size() + " selectedCuisines:" + selectedCuisines.size() + " selectedDiets:" + selectedDiets.size());
            } catch (Exception e) {
                System.out.println("Guest login:getting local filters error:\n" + e);
                e.printStackTrace();
            }
            applyFilterState();
        } else {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage(getString(R.string.firebase_getting_detail_msg));
            dialog.setCancelable(false);
            if (context != null) {
                dialog.show();
            }
            // The lambda carries the context and the dialog so the result handler can dismiss the
            // dialog.
            FirestoreHelper.loadSixthDocument(false, (success, snapshot) -> onFirestoreResult(context, dialog, success, snapshot));
        }
    }

    private void onFirstCategoryClick(View view) {
        toggleFilter(52, getFoodTypeName(52), binding.nutFilterView);
    }

    /**
     * On success, parsing moves to FilterLoadTask, which calls applyFilterState itself. The early
     * return keeps this method from calling it a second time. On failure, all four lists are
     * emptied, the dialog is closed and the page is built with no selections.
     */
    private void onFirestoreResult(Context context, ProgressDialog dialog, boolean success, DocumentSnapshot data) {
        if (success) {

            new FilterLoadTask(this, context, data, dialog).execute2();
            return;
        }

        clearList(selectedCourses);
        clearList(selectedCuisines);
        clearList(selectedDiets);
        clearList(selectedAllergies);
        if (context != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        applyFilterState();
    }

    private void onSecondCategoryClick(View view) {
        toggleFilter(8, getFoodTypeName(8), binding.dairyFilterView);
    }

    /**
     * Drops all cuisine and food-type choices, resets the grid items and the three button
     * backgrounds, then continues to the next page. The course and diet lists are left as they
     * are.
     */
    private void onSkipClick(View view) {
        if (selectedCuisines != null) {
            selectedCuisines.clear();
            if (cuisineItems != null) {
                for (Object item : cuisineItems) {
                    ((Notification2) item).setVisible(false);
                }
                // An adapter is present whenever cuisineItems is set, because showCuisines assigns
                // both together.
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        if (selectedAllergies != null) {
            selectedAllergies.clear();
            setSelectedBackground(binding.nutFilterView, false);
            setSelectedBackground(binding.dairyFilterView, false);
            setSelectedBackground(binding.shareIcon, false);
        }
        AnalyticsTracker.getInstance(this).logSelectContent("user_action", "home_filter_action", "first page skip");
        goToCourseDiet();
    }

    private void onSubmitClick(View view) {
        AnalyticsTracker.getInstance(this).logSelectContent("user_action", "home_filter_action", "first page submit");
        goToCourseDiet();
    }

    private void onThirdCategoryClick(View view) {
        toggleFilter(6, getFoodTypeName(6), binding.shareIcon);
    }

    private void readIntentAndTrack() {
        CrashHandler.installCrashHandler();
        // the app has to be started over from its launch flow
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
        }
        extras = getIntent().getExtras();
        prefs = getPreferences(this);
        AnalyticsTracker.getInstance(this).logScreenView("Home Filter Allergy Cuisine page");
        AnalyticsTracker.getInstance(this).logSelectContent("user_action", "home_filter_action", "first page show");
        // Calling equalsIgnoreCase on the literal makes a missing extra (null) give false.
        fromSettingsPage = "bk_from_Settings_page".equalsIgnoreCase(getIntent().getStringExtra("intentFromPage"));
    }

    /**
     * Tries the object-list preference format first, then the plain preference format. If both
     * throw, it returns an empty list, so guest loading gets a list from here every time.
     */
    private ArrayList loadSavedFilter(String key, String table, boolean useAllItems) {
        try {
            return AppUtils.getFilterSelectionsFromObjectList(prefs, key, this, table, useAllItems);
        } catch (Exception e) {
            try {
                return AppUtils.getFilterSelectionsFromPrefs(prefs, key, this, table, useAllItems);
            } catch (Exception e2) {
                return new ArrayList();
            }
        }
    }

    /**
     * Each resource flag shows or hides one button. If all three are off, the title area is hidden
     * and contentLayout gets full width, zero height and weight 0.82. Filters are loaded after the
     * layout is set.
     */
    private void setupCategoryVisibility() {
        boolean b = getResources().getBoolean(R.bool.showSeafoodFilter);
        boolean b2 = getResources().getBoolean(R.bool.showNutFilter);
        boolean b3 = getResources().getBoolean(R.bool.showDairyFilter);
        if (!b && !b2 && !b3) {
            binding.titleLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0, 0.82f);
            binding.contentLayout.setLayoutParams(layoutParams);
        } else {
            // The seafood flag drives sortingLayout, the nut flag drives playImage and the dairy
            // flag drives rightIcon.
            binding.sortingLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            binding.playImage.setVisibility(b2 ? View.VISIBLE : View.GONE);
            binding.rightIcon.setVisibility(b3 ? View.VISIBLE : View.GONE);
        }
        loadFilters(this);
    }

    /**
     * The grid's column count comes from an integer resource. Each LiveData emission goes to
     * showCuisines. If getRecentRecipes returns null, nothing is observed and the grid stays
     * empty.
     */
    private void setupCuisineList() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_filter_min_count_for_cuisine)));
        binding.recyclerView.setHasFixedSize(true);
        Observer<ArrayList<Notification2>> observer = cuisines -> showCuisines(cuisines);
        LiveData recentRecipes = viewModel.getRecentRecipes();
        if (recentRecipes != null) {
            recentRecipes.observe(this, observer);
        }
    }

    private void setupData() {
        initBinding();
        initViewModel();
    }

    /**
     * Marks each incoming item as selected (visible) when its id matches a selected cuisine, then
     * installs a new adapter. For example, with selected ids {3, 7} and items 1 to 10, only items
     * 3 and 7 are set visible. A null list is ignored, and each emission replaces both the adapter
     * and cuisineItems.
     */
    private void showCuisines(ArrayList cuisines) {
        if (cuisines != null) {
            if (selectedCuisines != null && selectedCuisines.size() > 0) {
                Iterator it = selectedCuisines.iterator();
                while (it.hasNext()) {
                    FilterSelection filterSelection = (FilterSelection) it.next();
                    Iterator it2 = cuisines.iterator();
                    while (it2.hasNext()) {
                        Notification2 notification2 = (Notification2) it2.next();
                        if (notification2.getId() == filterSelection.getId()) {
                            notification2.setVisible(true);
                        }
                    }
                }
            }
            cuisineItems = cuisines;
            binding.recyclerView.setAdapter(new FilterItemAdapter(this, cuisines, (view, position, currentSelected) -> onItemToggled(view, position, currentSelected)));
        }
    }

    /**
     * position indexes cuisineItems, the same list that was given to the adapter.
     */
    private void onItemToggled(View view, int position, boolean currentSelected) {
        toggleCuisine(
                (Notification2) cuisineItems.get(position),
                currentSelected
        );
    }

    /**
     * currentSelected is the state before the tap. If it is true, the first entry with the same id
     * is removed. If it is false, a new entry copying the id, title and label is appended, with no
     * duplicate check. The item's flag is then flipped to match.
     */
    private void toggleCuisine(Notification2 item, boolean currentSelected) {

        if (currentSelected) {
            Iterator it = selectedCuisines.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                FilterSelection next = (FilterSelection) it.next();
                if (item.getId() == next.getId()) {
                    // Breaking right after remove stops the iterator from continuing over a list
                    // it no longer matches, which would throw ConcurrentModificationException.
                    selectedCuisines.remove(next);
                    break;
                }
            }
        } else {
            FilterSelection newFilterSelection = new FilterSelection();
            newFilterSelection.setId(item.getId());
            newFilterSelection.setTitle(item.getTitle());
            newFilterSelection.setLabel(item.getLabel());
            selectedCuisines.add(newFilterSelection);
        }
        item.setVisible(!currentSelected);
    }

    /**
     * Matches by title, ignoring case, not by id. The first match is removed; if there is none, a
     * new entry with the id and name is added. For example, the first tap on the nut button adds
     * {52, name} and shows the exclude drawable, and a second tap removes it and restores the
     * plain drawable.
     */
    private void toggleFilter(int foodId, String foodName, View view) {
        Iterator it = selectedAllergies.iterator();
        boolean removed = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            FilterSelection filterSelection = (FilterSelection) it.next();
            if (foodName.equalsIgnoreCase(filterSelection.getTitle())) {
                selectedAllergies.remove(filterSelection);
                removed = true;
                break;
            }
        }
        if (!removed) {
            FilterSelection filterSelection = new FilterSelection();
            filterSelection.setId(foodId);
            filterSelection.setTitle(foodName);
            selectedAllergies.add(filterSelection);
        }
        setSelectedBackground(view, !removed);
    }

    private void setSelectedBackground(View v, boolean selected) {
        v.setBackground(AppCompatResources.getDrawable(this, selected ? R.drawable.icn_filter_selector_exclude : R.drawable.icn_filter_selector));
    }

    /**
     * Called by the guest path, by FilterLoadTask and by the Firestore failure path. It only turns
     * button highlights on, for ids 6, 8 and 52; any other id is ignored.
     */
    final void applyFilterState() {
        if (selectedCuisines == null) {
            selectedCuisines = new ArrayList();
        }
        if (selectedAllergies == null) {
            selectedAllergies = new ArrayList();
        }
        if (selectedCourses == null) {
            selectedCourses = new ArrayList();
        }
        if (selectedDiets == null) {
            selectedDiets = new ArrayList();
        }
        if (selectedAllergies.size() > 0) {
            Iterator it = selectedAllergies.iterator();
            while (it.hasNext()) {
                FilterSelection filterSelection = (FilterSelection) it.next();
                int id = filterSelection.getId();
                if (id != 6) {
                    if (id != 8) {
                        if (id == 52) {
                            setSelectedBackground(binding.nutFilterView, true);
                        }
                    } else {
                        setSelectedBackground(binding.dairyFilterView, true);
                    }
                } else {
                    setSelectedBackground(binding.shareIcon, true);
                }
            }
        }
        // Country-based apps hide the cuisine content and give titleLayout weight 0.82. Other apps
        // set up the cuisine grid, and the early return skips the layout change.
        if (!getResources().getBoolean(R.bool.countryBasedApp)) {
            setupCuisineList();
            return;
        }
        binding.contentLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0, 0.82f);
        binding.titleLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        binding.marqueeLayout.setEnabled(true);
        binding.syncLayout.setEnabled(true);
        // The page closes only when the course/diet page returns OK with
        // is_to_exit_page set; otherwise it stays with the buttons enabled again.
        if (REQUEST_CODE_FILTER == requestCode && resultCode == RESULT_OK && intent != null && intent.getBooleanExtra("is_to_exit_page", false)) {
            System.out.println("HomeFilterAllergyCuisineActivity : onActivityResult finish called");
            finish();
        }
    }

    /**
     * Coming from settings, a plain back is done with no reset. While a reset is running, a toast
     * shows the loading message. Otherwise, the event is logged and filters are reset.
     */
    @Override
    public void onBackPressed() {
        System.out.println("HomeFilterAllergyCuisineActivity : onBackPressed called");
        if (fromSettingsPage) {
            super.onBackPressed();
        } else if (!resetRunning) {
            AnalyticsTracker.getInstance(this).logSelectContent("user_action", "home_filter_action", "first page backpress");
            new ResetPreferencesTask(this).execute2();
        } else {
            AppUtils.showToastRes(this, R.string.firebase_getting_detail_msg);
        }
    }

    /**
     * Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before initBinding sets the
     * content view. readIntentAndTrack runs before setupCategoryVisibility because loadFilters
     * needs prefs. Listeners are bound last, once the binding exists.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(bundle);
        readIntentAndTrack();
        AppUtils.applySavedLanguage(getBaseContext());
        setupData();
        setupCategoryVisibility();
        bindClickListeners();
    }

    /**
     * readIntentAndTrack is not called here, so extras and fromSettingsPage keep the values from
     * the first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("HomeFilterAllergyCuisineActivity : onNewIntent called");
        setupData();
        setupCategoryVisibility();
        bindClickListeners();
    }
}
