/*
 * Shows yoga categories from the search view model's summary in two grids: items with count 1 in
 * primaryList, sorted by type in descending order, and items with count 2 in secondaryList, each
 * grid headed by the localized label of its first item. Tapping a tile runs a pulse animation and
 * then opens YogaListActivity with the item's type and localized label, while the grid is disabled
 * for two seconds to block repeat taps. On creation, if the check time stored in preferences is
 * missing or over a week old, it stores the current time and asks
 * FirestoreHelper.fetchUserDocument for data in the current language.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.YogaTypeAdapter;
import app.databinding.ToolbarListBinding2;
import app.model.Dish;
import app.model.StepItem;
import app.viewmodel.RecipeSearchViewModel;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class YogaActivity extends BaseNavActivity {
    private ToolbarListBinding2 binding;
    private SharedPreferences preferences;
    private RecipeSearchViewModel viewModel;

    /**
     * Only "daily" and "body focus", after trimming and lowercasing, map to string resources; any
     * other label comes back unchanged, so " Daily " gives the yoga_daily string and "Stretch"
     * stays "Stretch". A null label throws.
     */
    private String localizeCategory(String label) {
        String safeLabel = label.trim().toLowerCase();
        safeLabel.hashCode();
        if (safeLabel.equals("daily")) {
            return getString(R.string.yoga_daily);
        }
        if (safeLabel.equals("body focus")) {
            return getString(R.string.yoga_body_focus);
        }
        return label;
    }

    private void openYogaList(StepItem item) {
        Bundle extras = new Bundle();
        extras.putString("title", item.getType());
        extras.putString("subtitle", localizeCategory(item.getLabel()));
        Intent intent = new Intent(this, YogaListActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    private void initBinding() {
        this.binding = (ToolbarListBinding2) DataBindingUtil.setContentView(this, R.layout.yoga_activity);
    }

    private void initViewModel() {
        this.viewModel = (RecipeSearchViewModel) new ViewModelProvider(this).get(RecipeSearchViewModel.class);
    }

    /**
     * Only click type 2 from the pulse callback opens the list; other values are ignored.
     */
    private void onItemSelected(ArrayList items, int position, int clickType) {
        if (clickType == 2) {
            openYogaList((StepItem) items.get(position));
        }
    }

    private static void enableView(RecyclerView recyclerView) {
        recyclerView.setEnabled(true);
    }

    /**
     * Every tap disables the grid for 2000 ms. A tap while it is disabled skips the animation but
     * still posts another re-enable.
     */
    private void onItemClick(RecyclerView recyclerView, ArrayList items, View childView, int position) {
        if (recyclerView.isEnabled()) {
            AppUtils.pulseNonUniform(childView, event -> YogaActivity.this.onItemSelected(items, position, event));
        }
        recyclerView.setEnabled(false);
        new Handler().postDelayed(() -> enableView(recyclerView), 2000L);
    }

    /**
     * Compares in reverse order, so types "Breath" and "Stretch" end up as "Stretch", "Breath".
     */
    private static int compareByTitleDesc(StepItem lhs, StepItem rhs) {
        return rhs.getType().compareTo(lhs.getType());
    }

    private void showYogaLists(ArrayList items) {
        ArrayList firstGroup = new ArrayList();
        ArrayList secondGroup = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            StepItem item = (StepItem) it.next();
            // Items with any count other than 1 or 2 are dropped. firstGroup is re-sorted after
            // each add; the final order is the same as one sort at the end.
            if (1 == item.getCount()) {
                firstGroup.add(item);
                Collections.sort(firstGroup, (a, b) -> compareByTitleDesc((StepItem) a, (StepItem) b));
            } else if (2 == item.getCount()) {
                secondGroup.add(item);
            }
        }
        if (firstGroup.size() > 0) {
            // The heading uses the label of the first item after sorting.
            this.binding.emptyText.setText(localizeCategory(((StepItem) firstGroup.get(0)).getLabel()));
            setupRecycler(this.binding.primaryList, 1, firstGroup);
        }
        if (secondGroup.size() > 0) {
            this.binding.footerText.setText(localizeCategory(((StepItem) secondGroup.get(0)).getLabel()));
            setupRecycler(this.binding.secondaryList, 2, secondGroup);
        }
    }

    /**
     * Callback for fetchUserDocument; its result is ignored.
     */
    private static void onFirebaseUpdate(boolean success) {
    }

    private void setupRecycler(RecyclerView recyclerView, int viewType, ArrayList items) {
        if (viewType == 1 || viewType == 2) {
            // The number of grid columns comes from an integer resource.
            GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.home_health_wellness_grid_items_row));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }
        recyclerView.setAdapter(new YogaTypeAdapter(this, viewType, items, (childView, position) -> YogaActivity.this.onItemClick(recyclerView, items, childView, position)));
    }

    private void observeData() {
        Observer<ArrayList> observer = items -> YogaActivity.this.showYogaLists(items);
        if (this.viewModel != null) {
            this.viewModel.getSummary().observe(this, observer);
        }
    }

    /**
     * Besides the toolbar, banner and header background, this starts observing the summary and the
     * weekly refresh, so it needs viewModel from initViewModel and preferences from
     * ensureAccessOrExit.
     */
    private void setupToolbar() {
        setupToolbarWithLayout(getString(R.string.yoga_title), true, null, this.binding.toolbar);
        this.binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.text_color_black_white), PorterDuff.Mode.SRC_ATOP);
        loadBannerAdView();
        AppUtils.setViewBackgroundCompat(this, this.binding.headerText, R.drawable.icn_yoga_top_banner_bg);
        observeData();
        refreshYogaIfStale();
    }

    private boolean ensureAccessOrExit() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        this.preferences = getPreferences(this);
        AnalyticsTracker.getInstance(this).logScreenView("Yoga page");
        return false;
    }

    private void refreshYogaIfStale() {
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week. The time is stored before fetching,
        // so a failed fetch or a null language code is not retried until another week passes.
        if (this.preferences.getLong("sp_yoga_last_check_time_log", 0L) == 0 || System.currentTimeMillis() - this.preferences.getLong("sp_yoga_last_check_time_log", 0L) > 604800000L) {
            this.preferences.edit().putLong("sp_yoga_last_check_time_log", System.currentTimeMillis()).apply();
            Dish language = AppUtils.getLanguageCode(this.preferences);
            if (language != null) {
                FirestoreHelper.fetchUserDocument(this, language.getDescription(), YogaActivity::onFirebaseUpdate);
                return;
            }
            return;
        }
        System.out.println("Yoga Video is up to date with firebase");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ensureAccessOrExit also loads preferences, which setupToolbar needs for the staleness
        // check.
        if (ensureAccessOrExit()) return;
        initBinding();
        initViewModel();
        setupToolbar();
    }
}
