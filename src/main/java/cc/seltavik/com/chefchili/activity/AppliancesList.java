/*
 * Shows a grid of appliance badges read from the recipe database and opens a filtered recipe list
 * when one is tapped. onCreate calls checkLaunchAllowed first, and only when it returns false does
 * it bind the layout and call setupViews, which starts ApplianceLoadTask. The task fills the
 * shared appliances list, then either binds an ApplianceAdapter or shows the empty state. A tap
 * passes through onItemClick, the pulse animation and onItemAction, which reads the same
 * appliances list by position. onResume reads the extras that setupViews stored, so setupViews
 * must have run before it.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.ApplianceAdapter;
import app.database.RecipeDao;
import app.databinding.DrawerMainBinding;
import app.model.Badge;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AppliancesList extends BaseNavActivity {
    /**
     * Raw list of Badge items, written by the load task and read by position in onItemAction; null
     * until the first load has run.
     */
    private ArrayList appliances;
    private Bundle extras;
    private DrawerMainBinding binding;

    /**
     * The filter map has one key, item, holding a one-element list; from onItemAction this maps
     * "appliance" to a list with just the badge code, and that code is also used as the screen
     * title.
     */
    private void openRecipeList(String category, String item) {
        Bundle bundle = new Bundle();
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        arrayList.add(category);
        hashMap.put(item, arrayList);
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setFilterMap(hashMap).build());
        bundle.putString("title", category);
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1126);
    }

    private void onItemClick(int position, View view) {
        // onItemAction disables the recycler while a pulse runs, so taps during the animation are
        // dropped instead of opening the list twice.
        if (this.binding.listRecycler.isEnabled()) {
            AppUtils.pulseScaleSmall(view, action -> onItemAction(position, action));
        }
    }

    private void initBinding() {
        this.binding = (DrawerMainBinding) DataBindingUtil.setContentView(this, R.layout.activity_applances_list);
        this.binding.navigationView.setNavigationItemSelectedListener(this);
    }

    // 1 locks the list while the click animation runs, 2 unlocks it and opens the item
    private void onItemAction(int position, int action) {
        if (action == 1) {
            this.binding.listRecycler.setEnabled(false);
        } else if (action == 2) {
            this.binding.listRecycler.setEnabled(true);
            // position indexes the same appliances list the adapter was built from, so the code
            // belongs to the tapped cell.
            openRecipeList(((Badge) this.appliances.get(position)).getCode(), "appliance");
        }
    }

    private void setupViews() {
        this.extras = getIntent().getExtras();
        this.binding.titleText.setVisibility(View.GONE);
        // The column count comes from an integer resource, so it can differ between device
        // configurations.
        this.binding.listRecycler.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.appliance_list_items)));
        this.binding.listRecycler.setHasFixedSize(true);
        loadBannerAdView();
        // onActivityResult starts the task again, replacing appliances with a fresh query.
        new ApplianceLoadTask().execute2();
    }

    /**
     * Returns true when the activity has already been finished, so onCreate skips all setup; the
     * screen view is logged only when it returns false.
     */
    private boolean checkLaunchAllowed() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Appliance list page");
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 1127 with RESULT_OK and a keto phase change flag; the
        // recipe list is started with 1126, so its result never triggers this.
        if (requestCode == 1127 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("bk_is_keto_phase_changed", false)) {
            new ApplianceLoadTask().execute2();
        }
    }

    @Override
    public void onBackPressed() {
        // 8388611 is Gravity.START
        if (this.binding.drawerLayout.isDrawerOpen(8388611)) {
            this.binding.drawerLayout.closeDrawer(8388611);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finish() is called inside onCreate, Android skips onStart and onResume, so onResume
        // does not read extras on that path.
        if (!checkLaunchAllowed()) {
            initBinding();
            setupViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // extras is set in setupViews; the title falls back to an empty string when the extra is
        // missing.
        setupToolbarWithLayout(this.extras.getString("title", ""), true, this.binding.drawerLayout, this.binding.toolbar);
    }

    private class ApplianceLoadTask extends BackgroundTask {
        @Override
        protected void doInBackground() {
            // The resource value goes as the second argument to getFilterItems with the
            // "appliance" type; the DAO context is taken from the progress bar, which belongs to
            // this activity.
            int itemCount = AppliancesList.this.getResources().getInteger(R.integer.recipe_list_min_count_for_course);
            AppliancesList appliancesList = AppliancesList.this;
            appliancesList.appliances = RecipeDao.getInstance(appliancesList.binding.progressBar.getContext()).getFilterItems("appliance", itemCount);
        }

        @Override
        protected void onPostExecute() {
            AppliancesList.this.binding.progressBar.setVisibility(View.INVISIBLE);
            // A null or empty result shows the title text as the empty message, hides the grid and
            // dims the menu button to 20% opacity; the early return leaves no adapter set.
            if (AppliancesList.this.appliances == null || AppliancesList.this.appliances.size() <= 0) {
                AppliancesList.this.binding.titleText.setVisibility(View.VISIBLE);
                AppliancesList.this.binding.listRecycler.setVisibility(View.GONE);
                AppliancesList.this.binding.menuButton.setAlpha(0.2f);
                return;
            }
            AppliancesList.this.binding.listRecycler.setAdapter(new ApplianceAdapter(AppliancesList.this.appliances, AppliancesList.this.binding.progressBar.getContext(),
                    (view, position) -> AppliancesList.this.onItemClick(position, view)));
            AppliancesList.this.binding.titleText.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown before the load, and onPostExecute hides it whatever the
            // result.
            AppliancesList.this.binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
