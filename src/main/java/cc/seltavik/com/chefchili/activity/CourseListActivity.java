/*
 * Shows a grid of recipes for the course table named in the launching intent, and opens a recipe
 * list when an item is tapped. onCreate runs a crash-handler session check, binds the layout and
 * gets HomeViewModel. It then reads the "title" and "tableName" extras and observes the view
 * model's course LiveData for that table; each non-null emission replaces the adapter and the
 * cached recipe list. A tap runs a pulse animation whose callback disables the list and then
 * starts RecipeListActivity with request code 1126. A result reporting a changed keto phase, or a
 * new intent, runs the observation again.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.RecipeGridAdapter;
import app.databinding.DrawerHomeBinding;
import app.model.Notification2;
import app.viewmodel.HomeViewModel;

import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseListActivity extends BaseNavActivity {

    private DrawerHomeBinding binding;
    private HomeViewModel viewModel;
    private RecipeGridAdapter adapter;

    private String title;
    private String tableName;

    private ArrayList<Notification2> recipes;

    private SharedPreferences prefs;
    /**
     * Holds the LiveData most recently returned by the view model; observeCourses replaces it on
     * every reload.
     */
    private LiveData courseLiveData;
    /**
     * Created once and reused, so every reload registers the same showCourses callback instead of
     * a new lambda.
     */
    private Observer<ArrayList<Notification2>> observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the session check has finished the activity, returning here skips binding, so
        // binding, viewModel and the other fields stay unset.
        if (checkSession()) return;

        initBinding();
        initViewModel();
        initViews();
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.courses_list_layout);
        binding.navigationView.setNavigationItemSelectedListener(this);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    }

    private void initViews() {
        prefs = getPreferences(this);

        title = getIntent().getStringExtra("title");
        // Either extra may be null when the caller leaves it out; tableName is passed unchanged to
        // the view model, the adapter and the next screen.
        tableName = getIntent().getStringExtra("tableName");

        loadBannerAdView();

        try {
            binding.menuIcon.setBackgroundColor(ContextCompat.getColor(this, R.color.course_list_bg));
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.menuList.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.recipe_list_grid_items_row)));

        binding.menuList.setHasFixedSize(true);

        observeCourses();
    }

    private boolean checkSession() {
        CrashHandler.installCrashHandler();

        // A restartFlag of 0 hands control to CrashHandler.restartIfOutOfMemory and closes this
        // screen; returning true tells onCreate to stop before any view is created.
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }

        AnalyticsTracker.getInstance(this).logScreenView("CourseListActivity Page");
        return false;
    }

    // =====================================================
    // OBSERVE DATA
    // =====================================================

    private void observeCourses() {

        if (observer == null) {
            observer = this::showCourses;
        }

        courseLiveData = viewModel.getCourseRecipes(tableName);

        // The view model may return null, in which case nothing is observed and the loading bar is
        // never hidden by this screen.
        if (courseLiveData != null) {
            courseLiveData.observe(this, observer);
        }
    }

    private void showCourses(ArrayList<Notification2> courses) {

        // Null emissions are ignored, which leaves the previous list and adapter in place.
        if (courses == null) return;

        binding.loadingBar.setVisibility(View.INVISIBLE);

        // onRowAction looks up titles in this list by adapter position, so it must be the same
        // list the adapter displays.
        recipes = courses;

        // A new adapter is built for every emission rather than updating the old one; its click
        // callback goes to onItemClicked with the view and position.
        adapter = new RecipeGridAdapter(courses, tableName, this::onItemClicked);

        binding.menuList.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    // =====================================================
    // CLICK HANDLING
    // =====================================================

    private void onItemClicked(View view, int position) {
        setupItemClick(position, view);
    }

    private void setupItemClick(int position, View view) {
        // Taps are ignored while the list is disabled. onRowAction disables it when the animation
        // starts and enables it again when the animation ends, so a second tap cannot start a
        // second navigation.
        if (binding.menuList.isEnabled()) {
            AppUtils.pulseScaleSmall(view, (returnCode) -> onRowAction(position, returnCode));
        }
    }

    private void onRowAction(int position, int returnCode) {

        // The codes come from AppUtils.pulseScaleSmall: 1 locks the list and 2 unlocks it and
        // navigates. Any other code does nothing.
        if (returnCode == 1) {

            binding.menuList.setEnabled(false);

        } else if (returnCode == 2) {

            binding.menuList.setEnabled(true);

            Bundle selectedBundle = new Bundle();

            // The next screen receives one table mapped to a single-element list holding the
            // tapped item's title, for example {tableName: [title]}.
            HashMap<String, List<String>> listAvailableTables = new HashMap<>();
            ArrayList listTitles = new ArrayList();

            listTitles.add(recipes.get(position).getTitle());
            listAvailableTables.put(tableName, listTitles);

            RecipeFrom recipeFrom = new RecipeFrom.RecipeFromBuilder("bkFromCourseList")
                    .setAvailableTables(listAvailableTables)
                    .build();

            selectedBundle.putParcelable("recipe_from_parcelable", recipeFrom);
            selectedBundle.putString("title", recipes.get(position).getTitle());
            selectedBundle.putBoolean("bk_check_keto_phase", true);

            Intent intent = new Intent(
                    binding.menuList.getContext(),
                    RecipeListActivity.class
            );

            intent.putExtras(selectedBundle);
            // 1126 is the request code that onActivityResult checks before reloading.
            startActivityForResult(intent, 1126);
        }
    }

    // =====================================================
    // ACTIVITY RESULT / BACK
    // =====================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A reload happens only for RESULT_OK on request 1126 when "bk_is_keto_phase_changed" is
        // true; a missing extra defaults to false.
        if (requestCode == 1126 && resultCode == RESULT_OK) {

            if (data != null) {

                boolean isChanged = data.getBooleanExtra(
                        "bk_is_keto_phase_changed",
                        false
                );

                if (isChanged) {
                    observeCourses(); // reload data
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open start drawer and leaves the screen only when the drawer is
        // already closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // =====================================================
    // LIFECYCLE
    // =====================================================

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // The new extras overwrite the fields. The new title appears once onResume rebuilds
            // the toolbar, and the data reload uses the new tableName right away.
            title = intent.getStringExtra("title");
            tableName = intent.getStringExtra("tableName");

            observeCourses();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The toolbar is set up here, not in onCreate, so a title changed by onNewIntent is shown
        // when the activity returns to the front.
        setupToolbarWithLayout(
                title,
                true,
                binding.drawerLayout,
                binding.toolbar
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
