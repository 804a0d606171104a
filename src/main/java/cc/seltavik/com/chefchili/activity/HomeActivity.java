package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ArticleAdapter3;
import app.adapters.CategoryAdapter;
import app.adapters.DietGridAdapter;
import app.adapters.FestivalAdapter;
import app.adapters.RecipeGridAdapter;
import app.adapters.RecipeListAdapter;
import app.adapters.YoutubeVideoAdapter;

import app.databinding.MainDrawerBinding3;
import app.fragments.HomeHealthActivitiesFragment;
import app.model.ArticleInfo;
import app.model.Card;
import app.model.Festival;
import app.model.MediaDetails;
import app.model.Notification2;
import app.startup.RecipeVideoSyncTask;
import app.viewmodel.HomeViewModel;
import app.viewmodel.ItemsViewModel;
import app.viewmodel.RecipeListViewModel;
import app.viewmodel.RecipeSearchViewModel;

import cc.seltavik.com.chefchili.community.activity.ActivityCommunityList;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import channel.adapter.ChannelListAdapter2;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Executors;

import community.adapter.AllCommunityAdapter;

/**
 * Home screen: the navigation drawer, the top recipes, the category tabs and items, the food channels, the articles,
 * the health cards, the yoga tiles, the festivals, the diet types and the joined communities. It also holds the
 * rewarded ad manager that the daily-limit dialogs of the other screens read.
 */
public class HomeActivity extends BaseNavActivity {
    /**
     * Once initBillingClient has run, all three names point to the same manager. Other screens
     * read whichever name they use.
     */
    public static RewardedAdsManager billingClient;
    public static RewardedAdsManager rewardedAdsManager;
    public static RewardedAdsManager rewardedAds;
    /**
     * This is true only between onResume and onPause of this activity.
     */
    public static boolean isHomeVisible;
    public static boolean returnedFromCommunity;
    MainDrawerBinding3 binding;
    ArrayList favouriteRecipes = new ArrayList();
    ArrayList communityItems2 = new ArrayList();
    ArrayList joinedCommunities = new ArrayList();
    ArrayList allCommunities = new ArrayList();
    ArrayList homeRecipes = new ArrayList();
    HomeViewModel homeViewModel;
    /**
     * This is the table the category grid shows. It starts at "course" and changes when a tab is
     * tapped.
     */
    String categoryTable = "course";

    /**
     * Loads the rewarded ad once per process; every name the other screens read points at it.
     */
    public static void initBillingClient(Context context) {
        // The manager is created at most once per process; later calls only re-point the other two
        // names.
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
        // Each observer is tied to this activity, so results stop arriving once it is destroyed.
        new ViewModelProvider(this).get(RecipeListViewModel.class).fetchHomeRecipes().observe(this, this::showHomeRecipes);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        homeViewModel.getCourseRecipes(categoryTable).observe(this, categories -> showCategories((ArrayList) categories));
        homeViewModel.getFavoriteRecipes().observe(this, diets -> showDiets((ArrayList) diets));
        new ViewModelProvider(this).get(ItemsViewModel.class).getList().observe(this, this::showCategoryTabs);
        // Articles are read on a background thread, and loadArticles posts the views back to the
        // UI thread.
        Executors.newSingleThreadExecutor().execute(this::loadArticles);
        // The joined community ids come first; loadCommunities then fetches their members.
        CommunityRepository.fetchJoinedCommunities((success, ids) -> loadCommunities(ids));
        binding.layoutCookingVideos.setOnClickListener(v -> openCommunityList(true));
        CommunityRepository.getChannelDetail(CommunityRepository.getCurrentUserId(), (success, channels) -> showChannels(success, channels));
        new ViewModelProvider(this).get(RecipeSearchViewModel.class).getSearchResults(null).observe(this, items -> showYoga((ArrayList) items));
        homeViewModel.getFestivalRecipes().observe(this, festivals -> showFestivals((ArrayList) festivals));
        setupButtons();
        new RecipeVideoSyncTask(this, null).execute2();
        loadBannerAdView();
        checkInAppUpdate();
        // This is called here as well, so the rewarded ad is already loading before any
        // daily-limit dialog asks for it.
        initBillingClient(this);
        // The health cards are attached last, and each call replaces the previous fragment.
        loadHomeUiData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHomeVisible = true;
    }

    @Override
    protected void onPause() {
        // The flag is cleared on pause, so it is false whenever another screen is in front.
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
        // commitAllowingStateLoss lets this run even after state is saved, but such a commit can
        // be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.health_metrics_frag, new HomeHealthActivitiesFragment()).commitAllowingStateLoss();
    }

    /**
     * Shows the top recipes in the trending list; a tap opens that recipe.
     */
    void showHomeRecipes(ArrayList recipes) {
        // The list is kept so openRecipe can build the id list for the tapped position.
        homeRecipes = recipes;
        binding.rvSelectedItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvSelectedItems.setAdapter(new RecipeListAdapter(this, recipes, true, false, false, "recipe",
                (view, position, all) -> openRecipe(position), (view, position, favourite) -> { }));
    }

    /**
     * This sends every home recipe's getVersion value as the id list, plus the tapped index. For
     * example, tapping the third of five sends position 2 and five ids.
     */
    void openRecipe(int position) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object recipe : homeRecipes) {
            ids.add(((MediaDetails) recipe).getVersion());
        }
        startActivity(new Intent(this, RecipeDetailActivity.class).putExtra("selectedRecipePos", position)
                .putIntegerArrayListExtra("recipe_id_list", ids));
    }

    /**
     * The home categories as tabs above "Recipes by category"; a tap shows that category's items in the grid below.
     */
    void showCategoryTabs(ArrayList tabs) {
        if (tabs == null) return;
        binding.tvWeekCats.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The tap stores the tab's url as the new table before requesting it; showCategories reads
        // that table when the results arrive.
        binding.tvWeekCats.setAdapter(new CategoryAdapter(this, tabs, 0,
                (view, position) -> homeViewModel.getCourseRecipes(categoryTable = ((Card) tabs.get(position)).getUrl())));
    }

    /**
     * Shows the selected category's items under "Recipes by category"; a tap opens that item's recipes, as the course list does.
     */
    void showCategories(ArrayList categories) {
        // The table is copied now, so taps on this grid keep using it even after another tab
        // changes categoryTable.
        String table = categoryTable;
        binding.drawerRecipeCategories.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.recipe_list_grid_items_row)));
        binding.drawerRecipeCategories.setAdapter(new RecipeGridAdapter(categories, table,
                (view, position) -> openCategory(table, ((Notification2) categories.get(position)).getTitle())));
    }

    /**
     * The diet types under the healthy diet heading; a tap opens that diet's recipes.
     */
    void showDiets(ArrayList diets) {
        binding.conversionToolsRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_diet_grid_items_row)));
        binding.conversionToolsRecyclerView.setAdapter(new DietGridAdapter(this, diets,
                (view, position) -> openCategory("type_of_diet", ((Notification2) diets.get(position)).getTitle())));
    }

    /**
     * This opens the recipe list filtered to one table holding one title, for example "festival"
     * mapped to a single festival name.
     */
    void openCategory(String table, String title) {
        HashMap tables = new HashMap();
        tables.put(table, new ArrayList<>(Collections.singletonList(title)));
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setAvailableTables(tables).build());
        bundle.putString("title", title);
        bundle.putBoolean("bk_check_keto_phase", true);
        startActivity(new Intent(this, RecipeListActivity.class).putExtras(bundle));
    }

    /**
     * Reads the articles off the main thread, as the article list does, and shows them in the article row.
     */
    void loadArticles() {
        // The articles are read on the calling background thread; only the view work goes to the
        // UI thread.
        ArrayList articles = ArticleListActivity.readArticles(this);
        runOnUiThread(() -> {
            binding.drawerShoppingItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.drawerShoppingItems.setAdapter(new ArticleAdapter3(this, articles, (view, position) -> ArticleListActivity.openArticle(this, (ArticleInfo) articles.get(position))));
        });
    }

    /**
     * ids are the communities the user joined; their member entries come back to HomeItemsCallback.
     */
    void loadCommunities(ArrayList ids) {
        // allCommunities holds the joined ids as given, not community objects.
        allCommunities = ids;
        CommunityRepository.fetchCommunityMembers(ids, new HomeItemsCallback(this));
    }

    /**
     * These four entry points all just reattach the health cards.
     */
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

    /**
     * The joined communities under the community heading; a tap opens the community list.
     */
    void showCommunityList(ArrayList communities) {
        // The empty state is hidden whenever a list arrives, even an empty one.
        binding.emptyStateView.setVisibility(View.GONE);
        binding.recyclerViewExplore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Every tap opens the community list, whatever item or uri was tapped.
        binding.recyclerViewExplore.setAdapter(new AllCommunityAdapter(this, new ProgressDialog(this), communities, (view, position, uri) -> openCommunityList(true)));
    }

    /**
     * The approved channels, as the channel list reads them, in a horizontal row; a tap opens that channel.
     */
    void showChannels(boolean success, ArrayList channels) {
        // On failure nothing is set, and the row keeps what it showed before.
        if (success) {
            binding.dietPrefRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.dietPrefRecyclerView.setAdapter(new ChannelListAdapter2(this, channels));
        }
    }

    /**
     * The yoga tiles under health and wellness; the play icon plays that pose's video.
     */
    void showYoga(ArrayList items) {
        binding.traditionalRecipeList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_health_wellness_grid_items_row)));
        // A tap goes through the drawer's yoga item, so it opens whatever that item opens.
        binding.traditionalRecipeList.setAdapter(new YoutubeVideoAdapter(this, items, false, (view, position) -> onNavigationItemSelected(binding.navView.getMenu().findItem(R.id.nav_yoga))));
    }

    /**
     * The current festivals; a tap opens that festival's recipes.
     */
    void showFestivals(ArrayList festivals) {
        binding.navBarItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.navBarItems.setAdapter(new FestivalAdapter(this, festivals, (view, position) -> openCategory("festival", ((Festival) festivals.get(position)).getTitle())));
    }

    /**
     * Sign in does what the drawer header's name does; search and each "view all" open what the drawer item of the
     * same thing opens.
     */
    void setupButtons() {
        // userNameView comes from the base class; sign in only clicks it.
        binding.signIn.setOnClickListener(v -> userNameView.performClick());
        openFromDrawer(binding.tvAssModule, R.id.nav_search);
        openFromDrawer(binding.cookingOverview, R.id.nav_all_recipes);
        openFromDrawer(binding.textViewRecipeCategories, R.id.nav_all_recipes);
        openFromDrawer(binding.aboutUs, R.id.nav_food_channel);
        openFromDrawer(binding.alreadyHaveAnAcc, R.id.nav_food_channel);
        // Both of these open the community list, as from home.
        binding.sign_out.setOnClickListener(v -> openCommunityList(true));
        binding.daily_menu.setOnClickListener(v -> openCommunityList(true));
        openFromDrawer(binding.tvRecipies, R.id.nav_article);
        openFromDrawer(binding.craftNew, R.id.nav_yoga);
    }

    void openFromDrawer(View button, int item) {
        // The menu item is looked up at click time; findItem gives null for an id that the menu
        // lacks.
        button.setOnClickListener(v -> onNavigationItemSelected(binding.navView.getMenu().findItem(item)));
    }

    void setViewVisible2(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
