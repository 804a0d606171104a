package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.RecipeGridAdapter;
import app.adapters.RecipeListAdapter;

import app.databinding.MainDrawerBinding3;
import app.fragments.HomeHealthActivitiesFragment;
import app.model.MediaDetails;
import app.model.Notification2;
import app.viewmodel.HomeViewModel;
import app.viewmodel.RecipeListViewModel;

import cc.seltavik.com.chefchili.community.activity.ActivityCommunityList;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Home screen: the navigation drawer, the top recipes, the course categories and the health cards. It also holds the
 * rewarded ad manager that the daily-limit dialogs of the other screens read.
 */
public class HomeActivity extends BaseNavActivity {
    public static RewardedAdsManager billingClient;
    public static RewardedAdsManager rewardedAdsManager;
    public static RewardedAdsManager rewardedAds;
    public static boolean isHomeVisible;
    public static boolean returnedFromCommunity;
    MainDrawerBinding3 binding;
    ArrayList favouriteRecipes = new ArrayList();
    ArrayList communityItems2 = new ArrayList();
    ArrayList joinedCommunities = new ArrayList();
    ArrayList allCommunities = new ArrayList();
    ArrayList homeRecipes = new ArrayList();

    /**
     * Loads the rewarded ad once per process; every name the other screens read points at it.
     */
    public static void initBillingClient(Context context) {
        if (billingClient == null) {
            billingClient = RewardedAdsManager.getInstance(context);
        }
        rewardedAdsManager = billingClient;
        rewardedAds = billingClient;
    }

    /**
     * Called before a daily-limit dialog, so the ad is ready if the user picks "watch video".
     */
    public static void onDailyLimitReached(Context context) {
        initBillingClient(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingPreferenceMaps == null) {
            pendingPreferenceMaps = new ArrayList();
        }
        binding = (MainDrawerBinding3) DataBindingUtil.setContentView(this, R.layout.home_activity_new);
        setupToolbarWithLayout(getString(R.string.app_name), true, binding.drawerLayout, binding.toolbar);
        binding.navView.setNavigationItemSelectedListener(this);
        setupViewModels();
        new ViewModelProvider(this).get(RecipeListViewModel.class).fetchHomeRecipes().observe(this, this::showHomeRecipes);
        new ViewModelProvider(this).get(HomeViewModel.class).getCourseCategories().observe(this, categories -> showCategories((ArrayList) categories));
        loadBannerAdView();
        checkInAppUpdate();
        initBillingClient(this);
        loadHomeUiData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHomeVisible = true;
    }

    @Override
    protected void onPause() {
        isHomeVisible = false;
        super.onPause();
    }

    public boolean isLoggedIn() {
        return isFirebaseLoggedIn();
    }

    /**
     * (Re)attaches the health cards, so they show the current login and profile state.
     */
    public void loadHomeUiData() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.health_metrics_frag, new HomeHealthActivitiesFragment()).commitAllowingStateLoss();
    }

    /**
     * Shows the top recipes in the trending list; a tap opens that recipe.
     */
    void showHomeRecipes(ArrayList recipes) {
        homeRecipes = recipes;
        binding.rvSelectedItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvSelectedItems.setAdapter(new RecipeListAdapter(this, recipes, true, false, false, "recipe",
                (view, position, all) -> openRecipe(position), (view, position, favourite) -> { }));
    }

    void openRecipe(int position) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object recipe : homeRecipes) {
            ids.add(((MediaDetails) recipe).getVersion());
        }
        startActivity(new Intent(this, RecipeDetailActivity.class).putExtra("selectedRecipePos", position)
                .putIntegerArrayListExtra("recipe_id_list", ids));
    }

    /**
     * Shows the course categories under "Recipes by category"; a tap opens that course's recipes, as the course list does.
     */
    void showCategories(ArrayList categories) {
        binding.drawerRecipeCategories.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.recipe_list_grid_items_row)));
        binding.drawerRecipeCategories.setAdapter(new RecipeGridAdapter(categories, "course",
                (view, position) -> openCategory(((Notification2) categories.get(position)).getTitle())));
    }

    void openCategory(String title) {
        HashMap tables = new HashMap();
        tables.put("course", new ArrayList<>(Collections.singletonList(title)));
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setAvailableTables(tables).build());
        bundle.putString("title", title);
        bundle.putBoolean("bk_check_keto_phase", true);
        startActivity(new Intent(this, RecipeListActivity.class).putExtras(bundle));
    }

    public void onResumeLoad() {
        loadHomeUiData();
    }

    public void loadDietTypes() {
        loadHomeUiData();
    }

    public void applyPendingLists() {
        loadHomeUiData();
    }

    public void updateChannelUi() {
        loadHomeUiData();
    }

    public void openCommunityList(boolean fromHome) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_community_intent_from_home", fromHome);
        Intent intent = new Intent(this, ActivityCommunityList.class);
        intent.putStringArrayListExtra("community_joined_list", new ArrayList<>());
        intent.putExtra("community_list", joinedCommunities);
        intent.putExtra("BUNDLE", bundle);
        startActivity(intent);
    }

    void ensureCommunityList() {
        if (communityItems2 == null) {
            communityItems2 = new ArrayList();
        }
    }

    void addCommunitiesToList(ArrayList communities) {
        communityItems2.addAll(communities);
    }

    void showCommunityList(ArrayList communities) {
        binding.emptyStateView.setVisibility(communities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void setViewVisible2(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
