package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.ListenerRegistration;
import com.ma.cc.indian.R;

import app.adapters.RecipeListAdapter3;
import androidx.activity.result.contract.ActivityResultContracts;
import app.database.RecipeDao;
import app.databinding.MainDrawerBinding2;
import callbacks.LoginCallback;
import callbacks.MapCallback;
import listeners.RecipeItemListener;
import app.model.MediaDetails;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.appcompat.content.res.AppCompatResources;
import cc.seltavik.com.chefchili.services.SyncEdubankWithFirebaseTask;
import app.viewmodel.RecipeListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Activity for recipe list
 */
public class RecipeListActivity extends BaseNavActivity {

    private Bundle intentExtras;
    private RecipeFrom recipeFrom, filterRecipeFrom;
    private RecipeListViewModel viewModel;
    private SpeechRecognizer speechRecognizer;
    private String searchQuery, sourceName;
    private RecipeListAdapter3 recipeAdapter;
    private Handler speechTimeoutHandler;
    private RecipeListLoadTask loadTask;
    private Observer<ArrayList> recipeCountObserver;
    private LiveData recipesLiveData;
    private View filterActionView;
    private MainDrawerBinding2 binding;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private ArrayList<MediaDetails> recipes;
    private ArrayList<ListenerRegistration> countListeners = new ArrayList<>();
    private ArrayList<Integer> pendingFavouriteIds;
    private int sortBy, sortOrder;
    private int pendingScrollPosition = -1;
    private int restoreScrollPosition = -1;
    private int totalRecipeCount, loadedRecipeCount;

    private final int maxRecipesPerPage = 100;

    private boolean fromFavorites, refreshOnResume, ignoreSortChange,
            scrollToRestoredPosition, fromMenuFeature;
    private boolean firstLoad = true;
    private MenuItem filterMenuItem;
    private boolean askImagePackageOnExit, scrollListenerPending, checkedConnectivity, wasOffline;
    private boolean sortListenerEnabled = true;
    private int speechRetryCount;
    private RecipeItemListener recipeItemListener;
    ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onFavouriteUpdateResult);

    // ─── Initialization ───

    /**
     * Sets up the recipe list screen from the intent extras.
     * <p>
     * Stops early when {@link #readIntentExtras()} has already finished the activity.
     *
     * @param savedInstanceState state bundle saved by the system on a previous run
     * @see BaseNavActivity#onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLanguage(getBaseContext());
        // Stop here if the activity was finished during the startup check
        if (readIntentExtras()) return;

        bindLayout();
        initViewModel();
        initViews();
        setupSearchAndListeners();
    }

    /**
     * Extracts and stores launch parameters from the starting intent.
     * <p>
     * Reads the {@code "fromFavorites"} flag, the {@code "recipe_from_parcelable"}
     * extra (a {@link cc.seltavik.com.chefchili.dto.RecipeFrom} object), the
     * {@code "bk_for_menu_feature"} flag and the source name. Also logs a
     * screen-view analytics event.
     *
     * @return {@code true} if the startup check failed and the activity
     * was finished, {@code false} to continue normal startup
     */
    private boolean readIntentExtras() {
        CrashHandler.installCrashHandler();
        // When the restart flag is 0 the screen finishes at once. onCreate then skips all layout
        // and view setup.
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        intentExtras = getIntent().getExtras();
        prefs = getPreferences(this);
        prefsEditor = prefs.edit();
        Bundle extras = intentExtras;
        fromFavorites = extras.getBoolean("fromFavorites", false);

        recipeFrom = intentExtras.getParcelable("recipe_from_parcelable");
        fromMenuFeature = intentExtras.getBoolean("bk_for_menu_feature", false);
        if (recipeFrom != null) {
            sourceName = recipeFrom.getSourceName();
        }
        if (sourceName == null) sourceName = "";
        // Lists opened from the filter screen keep the previous filterRecipeFrom, so the filter
        // always starts from the unfiltered source.
        if (!sourceName.equalsIgnoreCase("fromFilter")) {
            filterRecipeFrom = recipeFrom;
        }
        showInterstitialIfNeeded();

        AnalyticsTracker.getInstance(this).logScreenView( fromFavorites ? "Edubank list page" : "Recipe List Page");
        return false;
    }

    /**
     * Initializes ViewModel instance using ViewModelProvider for recipe-related data.
     * <p>
     * Ensures data is lifecycle-aware and persists across configuration changes.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(RecipeListViewModel.class);
    }

    // ─── UI Setup ───

    /**
     * Sets the initial view states, prepares the voice search dialog
     * and delegates to {@link #setupRecipeList()}.
     */
    private void initViews() {
        setupViewModels();
        binding.syncProgress.setVisibility(View.GONE);

        binding.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        binding.titleText.setSelected(true);

        // Hide locker by default
        binding.unlockView.setVisibility(View.GONE);

        // Set Sort by icon
        binding.sortButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.sort_by));

        Handler handler = new Handler();
        // The recognizer and dialog are created 10 ms after setup. A voice tap before that finds a
        // null recognizer, and the catch in startVoiceListening absorbs it.
        handler.postDelayed(this::setupVoiceDialog, 10);

        setupRecipeList();
    }

    /**
     * Sets up the recycler list and the sort button.
     * <p>
     * Initializes the layout manager, handles sort visibility and starts loading the list.
     */
    private void setupRecipeList() {
        binding.recipeRecyclerView.setHasFixedSize(false);

        binding.recipeRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.recipe_list_grid_items_row), GridLayoutManager.VERTICAL, false));

        // The "Cook With" source and favourites mode have no sort button. They are fixed to sortBy
        // 2 and sortOrder 0.
        if (!sourceName.equalsIgnoreCase("Cook With") && !fromFavorites) {
            binding.sortButton.setVisibility(View.VISIBLE);
            restoreSortChecks();
        } else {
            sortBy = 2;
            sortOrder = 0;
            binding.sortButton.setVisibility(View.GONE);
        }
        reloadRecipes();
        refreshEdubankSection();
    }

    // ─── Data Loading ───

    /**
     * Clears the current list and initiates the background load ({@link RecipeListLoadTask})
     * to fetch the total recipe count for the given filter parameters.
     * <p>
     * A subsequent call to {@link #loadRecipesChunk()} observes the retrieved data.
     */
    public void reloadRecipes() {
        // Stored preferences overwrite the fixed sort set for "Cook With" and favourites mode on
        // every reload.
        loadSortPrefs();
        if(isFirebaseLoggedIn()) {
            checkedConnectivity = true;
            wasOffline = !CommunityRepository.isGuestUser();
        }
        binding.recipeRecyclerView.setVisibility(View.GONE);
        binding.loadingProgress.setVisibility(View.VISIBLE);
        ensureRecipesObserver();
        if(recipes != null) recipes.clear();
        // A new list object is assigned here, so the old adapter still holds the cleared list
        // until the first chunk builds a new adapter.
        recipes = new ArrayList<MediaDetails>();
        if(recipeAdapter != null) recipeAdapter.notifyDataSetChanged();
        loadedRecipeCount = 0;
        totalRecipeCount = 0;

        // Without a recipe source no load starts, and the progress indicator stays visible.
        if (recipeFrom != null) {
            // Any earlier count task is cancelled so a stale total does not start a chunk load for
            // old search or sort state.
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel(true);
            }

            loadTask = new RecipeListLoadTask();
            loadTask.execute();
        }
    }

    /**
     * Creates the observer that receives each loaded page of recipes, if not created yet.
     */
    private void ensureRecipesObserver() {
        if (recipeCountObserver == null) {
            recipeCountObserver = given -> onRecipesObserved(given);
        }
    }

    /**
     * Loads one batch of up to {@link #maxRecipesPerPage} recipes into
     * the adapter via the ViewModel's {@link LiveData}.
     * <p>
     * Called after the initial count load completes, and again each time
     * the user scrolls to the bottom of the list.
     */
    private void loadRecipesChunk() {
        // The page size of 100 matches maxRecipesPerPage. The offset is the number of recipes
        // already loaded.
        recipesLiveData = viewModel.searchRecipes(recipeFrom, sortOrder, sortBy, searchQuery, loadedRecipeCount, 100);
        if(recipesLiveData != null) recipesLiveData.observe(this, recipeCountObserver);
    }

    /**
     * AsyncTask that queries the database for the total matching recipe count
     * (respecting the current source and search text).
     * <p>
     * On post-execute it calls {@link #loadRecipesChunk()} to begin loading
     * the first page of results.
     */
    private class RecipeListLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Queries the database for the total recipe count.
         *
         * @param params unused
         * @return {@code null}
         */
        @Override
        protected Void doInBackground(Void... params) {
            String sqlQuery = RecipeDao.getInstance(RecipeListActivity.this).getSourceLabel(recipeFrom, searchQuery);
            SimpleSQLiteQuery sql = new SimpleSQLiteQuery(sqlQuery);
            // The total is written from a background thread and read on the UI thread only after
            // onPostExecute.
            totalRecipeCount = GlobalApplication.getCartDao().countRecipes(sql);
            return null;
        }

        /**
         * Starts loading the first batch of recipes.
         *
         * @param result unused
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadRecipesChunk();
        }
    }

    /**
     * LiveData observer callback for the recipes list.
     * <p>
     * Appends new recipes to the list, creates or refreshes the adapter,
     * hides the progress bar, and triggers post-load actions.
     *
     * @param recipeData list of recipes returned from the ViewModel
     * @see #loadRecipesChunk()
     */
    private void onRecipesObserved(ArrayList recipeData) {
        boolean hideContribute = false;
        if (recipeData != null) {
            for (Object obj : recipeData) {
                MediaDetails recipe = (MediaDetails) obj;
                // Duplicate checks stop a page that is observed again from adding the same recipe
                // twice, because each chunk request re-registers the observer.
                if (!recipes.contains(recipe)) recipes.add(recipe);
            }
            // The contribute button stays hidden while more pages remain. It appears only once
            // every counted recipe is loaded.
            hideContribute = recipes.size() < totalRecipeCount;

            System.out.println("recipeListObserver observed recipe size:" + recipes.size() + " of total:" + totalRecipeCount + " hideContribute:" + hideContribute);

            // A loaded count of 0 means a fresh reload, so a new adapter is built. Later pages
            // only refresh the existing adapter.
            if(loadedRecipeCount == 0) {
                scrollListenerPending = false;
                recipeAdapter = new RecipeListAdapter3(this, recipes, fromFavorites, hideContribute, recipeItemListener);
                binding.recipeRecyclerView.setAdapter(recipeAdapter);
            } else {
                recipeAdapter.setNoAddButton(hideContribute);
                recipeAdapter.notifyDataSetChanged();
            }
            binding.recipeRecyclerView.setVisibility(View.VISIBLE);
            handleRecipesLoaded(recipes);
        } else {
            recipes.clear();
            if (recipeAdapter != null) {
                recipeAdapter.notifyDataSetChanged();
            }
            binding.recipeRecyclerView.setVisibility(View.GONE);
        }
        // The loaded count is taken from the de-duplicated list. This makes it the offset for the
        // next chunk request.
        loadedRecipeCount = recipes.size();
        binding.loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Post-load handling: empty-state toast and activity finish for
     * Edubank/recent-recipe views, Edubank sign-in prompt for new users,
     * scroll position restoration, pending favourite sync (add/remove
     * user preferences), and the filter hint or image-package dialog
     * based on the image-package ask counter.
     *
     * @param recipes the loaded list of {@link MediaDetails} items
     * @see #restoreScrollOnLoad()
     * @see #restorePendingScroll()
     */
    private void handleRecipesLoaded(ArrayList<MediaDetails> recipes) {

        // On the first load only, an empty favourites or recent list shows a toast and closes the
        // screen. askImagePackageOnExit is cleared so the ask counter is not raised.
        if((fromFavorites || sourceName.equalsIgnoreCase("recentRecipes")) && recipes.size()<=0 && firstLoad) {
            if(fromFavorites) {
                AppUtils.showToastRes(this, R.string.no_recipes_found_edubank);
            } else {
                AppUtils.showToastRes(this, R.string.no_recipes_found);
            }
            askImagePackageOnExit = false;
            finish();
        }
        firstLoad = false;
        // The sign-in prompt appears only once, the first time favourites has items. The
        // preference is set to false right after the prompt is shown.
        if(fromFavorites && recipes.size()>0 && prefs.getBoolean("first_item_favorited_from_edubank", true)) {
            showLoginDialog(true, getString(R.string.sign_in_msg_edubank),
                    getString(R.string.skip_button_text), true, false,false, new LoginCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess() {
                    AnalyticsTracker.getInstance(RecipeListActivity.this).logSelectContent("login_behaviour", "Firebase login",
                            "from edubank");

                    refreshEdubankSection();
                }

                @Override
                public void start() {

                }

                @Override
                public void onProgress(int progress, int max) {

                }
            });
            prefsEditor.putBoolean("first_item_favorited_from_edubank", false).apply();
        }
        if(restoreScrollPosition!=-1 && scrollToRestoredPosition) {
            try {
                new Handler().postDelayed(this::restoreScrollOnLoad, 50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            scrollToRestoredPosition = false;
        }
        if(pendingScrollPosition != -1 && refreshOnResume) {
            try {
                new Handler().postDelayed(this::restorePendingScroll, 50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshOnResume = false;
        }

        // The favourite sync in state 0 stores the ids shown before it started. Ids present now
        // but not before are reported with +1, and ids present before but gone now with -1. For
        // example, before {3,5} and after {5,7} gives +1 for 7 and -1 for 3.
        if(pendingFavouriteIds != null) {
            ArrayList fetchedIds = new ArrayList();
            ArrayList newFt = new ArrayList();
            for(MediaDetails recipe : recipes) {
                fetchedIds.add(recipe.getVersion());
                newFt.add(recipe.getVersion());
            }
            //Remove fetched ids in pending list so as to remain only the one to delete from Pref
            ArrayList toAdd = new ArrayList();
            ((ArrayList<Integer>) toAdd).addAll(fetchedIds);
            toAdd.removeAll(pendingFavouriteIds);

            ArrayList toDel = new ArrayList();
            ((ArrayList<Integer>) toDel).addAll(pendingFavouriteIds);
            toDel.removeAll(newFt);

            for(Integer fav: (ArrayList<Integer>) toAdd) {
                updateUserPreference(fav, 1);
            }

            for(Integer fav: (ArrayList<Integer>)toDel) {
                updateUserPreference(fav, -1);
            }
            // The list is cleared and set to null so the diff runs only once per sync. Otherwise
            // later page loads would report the same changes again.
            pendingFavouriteIds.clear();
            pendingFavouriteIds = null;
        }
        // Until the filter hint has been asked, the hint shows only when the ask counter is at
        // least 1. After that, the image package dialog needs a counter of at least 2 and shows
        // only once.
        if(!fromFavorites && !prefs.getBoolean("sp_first_time_fiter_hint_asked", false)) {
            if(prefs.getInt("sp_varient_image_package_ask_counter", 1)>=1) {
                scheduleFilterHint();
            } else {
                askImagePackageOnExit = true;
            }
        } else if(!fromFavorites) {
            if(!prefs.getBoolean("spVarientImagePackageDownloaded", false)
                    && !prefs.getBoolean("sp_first_time_image_pack_alert_shown", false)) {
                if(prefs.getInt("sp_varient_image_package_ask_counter", 1)>=2) {
                    prefsEditor.putBoolean("sp_first_time_image_pack_alert_shown", true).apply();
                    showDownloadPackageDialog();
                } else {
                    askImagePackageOnExit = true;
                }
            }
        }
    }

    /**
     * Loads an interstitial ad when the list was already left at least once before.
     */
    private void showInterstitialIfNeeded() {
        // An interstitial is loaded ahead only when the next exit is due to show one.
        if (prefs.getInt("recipe_list_interstitial_count", 0) >= 1) {
            loadInterstitialAd();
        }
    }
    //==============================================================================================
    // Recipe Detail
    //==============================================================================================

    /**
     * Launches {@link RecipeDetailActivity} at the given position in the list.
     * <p>
     * Passes the full recipe ID list to the detail screen.
     *
     * @param recipeList full list of recipes currently displayed
     * @param position   the clicked item's index
     */
    private void openRecipeDetail(ArrayList recipeList, int position) {
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intentExtras.putInt("selectedRecipePos", position);
        intentExtras.putInt("recipe_count", recipeList.size());
        ArrayList recipeIdList = new ArrayList();
        for (Object obj : recipeList) {
            MediaDetails recipe = (MediaDetails) obj;
            recipeIdList.add(recipe.getVersion());
        }
        intentExtras.putIntegerArrayList("recipe_id_list", recipeIdList);
        intentExtras.putBoolean("fromFavorites", fromFavorites);
        intentExtras.putBoolean("bk_for_menu_feature", fromMenuFeature);
        intent.putExtras(intentExtras);
        try {
            activityLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the result of {@link RecipeDetailActivity}.
     * <p>
     * Finishes when opened from the meal planner alarm or the recipe of the day;
     * otherwise applies the returned favourite changes to the list, or reloads
     * it in favourites mode.
     *
     * @param result the returned activity result
     */
    private void onFavouriteUpdateResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            // Lists opened from the meal planner alarm or the recipe of the day close on any OK
            // result instead of applying the updates.
            if (!sourceName.equalsIgnoreCase("fromMealPlannerAlarm") && !sourceName.equalsIgnoreCase("intentFromRecipeOfTheDay")) {
                if (data != null) {
                    try {
                        ArrayList updates = (ArrayList) data.getSerializableExtra("bk_recipe_fav_update_list");
                        System.out.println("Recipe list: Edubank update size:" + updates.size());
                        Map positions = recipeAdapter.getPositions();
                        if (updates.size() > 0) {
                            // In favourites mode the list is reloaded, because a removed favourite
                            // must leave the list. Other lists only update the flag in place.
                            if (fromFavorites) {
                                scrollToRestoredPosition = true;
                                reloadRecipes();
                            } else {
                                // Each update map is read for its last key. A map is expected to
                                // hold one recipe id mapped to its favourite flag.
                                for (Map update : (ArrayList<Map>) updates) {
                                    Iterator iterator = update.keySet().iterator();
                                    int recipeId = 0;
                                    boolean favourite = false;
                                    while (iterator.hasNext()) {
                                        recipeId = (Integer) iterator.next();
                                        favourite = (Boolean) update.get(recipeId);
                                    }
                                    for (int i = 0; i < recipes.size(); i++) {
                                        if (recipeId == recipes.get(i).getVersion()) {
                                            recipes.get(i).setFavourite(favourite);
                                            break;
                                        }
                                    }
                                    // Only rows present in the adapter's id map are refreshed. The
                                    // recipe object itself is updated by the loop above.
                                    if (positions.get(recipeId) != null) {
                                        int position = (Integer) positions.get(recipeId);
                                        recipeAdapter.notifyItemChanged(position, "p " + position);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                askImagePackageOnExit = false;
                finish();
            }
        }
    }

    // ─── Search ───

    /**
     * Configures the SearchView with a live text listener, a close
     * listener and a voice-search button, and sets up the recipe item,
     * sort panel, scroll, layout and unlock listeners.
     * <p>
     * Each text change reloads the list via {@link #reloadRecipes()}. The voice
     * button delegates to {@link #onVoiceSearchClicked(View)}.
     *
     * @see #onVoiceSearchClicked(View)
     */
    private void setupSearchAndListeners() {
        // Search listener
        binding.searchView.setIconifiedByDefault(false);
        binding.searchView.setQueryHint(getString(R.string.search_recipe_hint));
        ImageView closeIcon = binding.searchView.findViewById(R.id.search_close_btn);
        binding.voiceSearchButton.post(() -> adjustSearchCloseMargin(closeIcon));
        binding.voiceSearchButton.setOnClickListener(this::onVoiceSearchClicked);
        binding.searchView.setOnCloseListener(this::onSearchClosed);
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText != null) {
                    try {
                        searchQuery = newText;
                        // The filter item is shown only while the query is empty, and never for
                        // favourites, the menu feature or recent recipes.
                        if (!fromFavorites && !fromMenuFeature && !sourceName.equalsIgnoreCase("recentRecipes"))
                            filterMenuItem.setVisible(newText.isEmpty());
                        System.out.println("loading list on search text change- [" + searchQuery + "]");
                        // Count listeners are dropped before the reload because their indexes
                        // would point into the new list.
                        scrollListenerPending = false;//because now new list will be loaded, on view completion scroll listener should be added.
                        removeCountListeners();
                        reloadRecipes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        recipeItemListener = new RecipeItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list is disabled during the press animation so a second tap cannot open two
                // detail screens.
                if(binding.recipeRecyclerView.isEnabled()) {
                    restoreScrollPosition =  position;
                    AppUtils.pulseQuick(view, state -> {
                        if (state == 1) {
                            // UP started
                            binding.recipeRecyclerView.setEnabled(false);

                        } else if (state == 2) {
                            // DOWN finished → stay here
                            binding.recipeRecyclerView.setEnabled(true);
                            onRecipeClicked(position);
                        }
                    });
                }
            }

            @Override
            public void onFavouriteChanged(boolean value) {

                if(fromFavorites) runOnUiThread(this::reloadList);

                if(value) {
                    Snackbar.make(binding.recipeRecyclerView, R.string.successfully_added_to_favourites, Snackbar.LENGTH_LONG)
                            .setAnchorView(binding.snackbarAnchor)
                            .setAction(R.string.open_favourites, view1 -> openFavourites(view1))
                            .setActionTextColor(ContextCompat.getColor(RecipeListActivity.this, R.color.snackbar_action_color))
                            .show();
                } else {
                    Snackbar.make(binding.recipeRecyclerView, R.string.successfully_removed_from_favourites, Snackbar.LENGTH_LONG)
                            .setAnchorView(binding.snackbarAnchor)
                            .show();
                }
            }

            private void openFavourites(View view1) {
                Intent intent = new Intent(RecipeListActivity.this, RecipeListActivity.class);
                Bundle extras = new Bundle();
                RecipeFrom rf = new RecipeFrom.RecipeFromBuilder("EduBank").build();

                extras.putParcelable("recipe_from_parcelable", rf);
                extras.putString("title", getString(R.string.edubank));
                extras.putBoolean("fromFavorites", true);
                intent.putExtras(extras);
                startActivity(intent);
                setResult(2);
            }

            private void reloadList() {
                reloadRecipes();
            }
        };

        // Sort menu - Close
        binding.sortPanel.setOnClickListener(RecipeListActivity::ignoreClick);
        // Sort menu - Open
        binding.sortButton.setOnClickListener(this::onSortToggleClicked);

        // Sort menu - Sort order
        binding.sortOrderGroup.setOnCheckedChangeListener((group, checkedId) -> onSortByChanged(group, checkedId));

        // Sort menu - Sort by
        binding.sortByGroup.setOnCheckedChangeListener((group, checkedId) -> onSortOrderChanged(group, checkedId));

        // Sort menu - Close
        binding.sortOverlay.setOnClickListener(this::onSortCloseClicked);

        binding.recipeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        binding.sortButton.animate().translationY(0).alpha(1.0f).setDuration(1500);
                        // Update visible item counts
                        if(isFirebaseLoggedIn()) {
                            new Handler().postDelayed(() -> updateVisibleRecipeCounts(recyclerView), 5);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Hide sort by orders
                        hideSortPanel();
                        binding.sortButton.animate().translationY( binding.sortButton.getHeight() ).alpha(0.0f).setDuration(500);
                        break;
                }

                // Paging is triggered only when the list cannot scroll further down and fewer
                // recipes are loaded than the counted total. The last visible position must also
                // be within 10 items of the loaded count.
                if (!recyclerView.canScrollVertically(1)) {
                    if(loadedRecipeCount < totalRecipeCount) {

                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                        restoreScrollPosition = layoutManager.findLastVisibleItemPosition();
                        // With 100 loaded, a position of 91 or higher loads the next chunk
                        // starting at offset 100. scrollToRestoredPosition then returns the view
                        // to this position after the adapter refresh.
                        if(restoreScrollPosition >  loadedRecipeCount - 10) {
                            scrollToRestoredPosition = true;

                            System.out.println("RecipeList reached Last, currentChunk:"+loadedRecipeCount+", next hit Position:"+restoreScrollPosition);

                            loadRecipesChunk();
                        }

                    } else {
                        scrollToRestoredPosition = false;
                    }
                }
            }
        });

        // Update visible item counts
        binding.recipeRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);

        // Unlock
        binding.unlockView.setOnClickListener(this::onUnlockClicked);
    }

    // ─── Sort & Filter ───

    /**
     * Click handler fired when the user taps a recipe card.
     * <p>
     * Navigates to {@link RecipeDetailActivity} for the selected item,
     * first showing the age-restriction dialog for such recipes until it
     * has been confirmed once. A position beyond the list opens
     * {@link ContributeActivity}.
     *
     * @param position the adapter position that was clicked
     */
    private void onRecipeClicked(int position) {
        // A position at or beyond the list size is the contribute cell. It opens
        // ContributeActivity only when there is no user or the user is blocked.
        if (recipes != null && recipes.size() > 0 && position < recipes.size()) {
            try {
                // The age dialog is shown only for premium recipes, and only until it has been
                // confirmed once.
                if (!prefs.getBoolean("age_above_alcohol_usage_rights", false)
                        && ((MediaDetails) recipes.get(position)).isPremium()) {
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage(R.string.app_leavel_alcohol_msg)
                            .setPositiveButton(R.string.continue_text, (d, i) -> onAlcoholAgeConfirmed(position, d, i))
                            .setNegativeButton(R.string.cancel_button_alert_text, (d, i) -> onAlcoholAgeCancelled(d, i))
                            .show();
                } else {
                    openRecipeDetail(recipes, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if((CommunityRepository.getCurrentUserId() == null) || (AppUtils.checkUserBlocked(this, null))){
            startActivity(new Intent(this, ContributeActivity.class));
        }
    }

    /**
     * Restores the sort-by and sort-order radio button selection
     * from stored preferences.
     * <p>
     * Updates the order labels to match the restored sort field.
     */
    private void restoreSortChecks() {
        // The radio listeners do not reload while the stored checks are being applied.
        sortListenerEnabled = false;
        loadSortPrefs();
        switch (sortOrder) {
            case 0:
                binding.orderAscRadio.setChecked(true);
                break;
            case 1:
                binding.orderDescRadio.setChecked(true);
                break;
        }
        binding.orderAscRadio.setText(R.string.order_low_to_high);
        binding.orderDescRadio.setText(R.string.order_high_to_low);
        switch (sortBy) {
            case 0:
                binding.sortDefaultRadio.setChecked(true);
                break;
            case 1:
                binding.sortByValueRadio.setChecked(true);
                break;
            case 2:
                binding.sortByNameRadio.setChecked(true);
                binding.orderAscRadio.setText(R.string.order_ascending);
                binding.orderDescRadio.setText(R.string.order_descending);
                break;
            default:
                binding.sortDefaultRadio.setChecked(true);
        }
        sortListenerEnabled = true;
    }

    /**
     * Reads the stored sort field and sort order.
     */
    private void loadSortPrefs() {
        sortBy = prefs.getInt("recipe_list_sort_by", 0);
        sortOrder = prefs.getInt("recipe_list_sort_order", 1);
    }

    /**
     * Shows an alert dialog asking the user whether to download the
     * image package now or later.
     * <p>
     * If they confirm, starts the download via
     * {@link AppUtils#startImageDownload}.
     */
    private void showDownloadPackageDialog() {
        int size = RecipeDao.getInstance(this).getZipSize();
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.variant_image_package_download_msg)+" "+size+" "+getString(R.string.mb))
                .setCancelable(false)
                .setPositiveButton(R.string.download_now_msg, (d, i) -> onDownloadPackageConfirmed(d, i))
                .setNegativeButton(R.string.download_later_msg, (d, i) -> onDownloadPackageLater(d, i))
                .show();
    }

    private void scheduleFilterHint() {

        new Handler().postDelayed(
                this::showFilterHint,
                300
        );
    }
    /**
     * Displays a material showcase hint over the filter menu item.
     * <p>
     * The hint is tracked by the {@code "sp_first_time_fiter_hint_asked"}
     * preference key.
     *
     * @see #scheduleFilterHint()
     */
    private void showFilterHint() {
        if (filterActionView != null && filterMenuItem != null && filterMenuItem.isVisible()) {
            uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence sequence = new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence(this);
            uk.co.deanwild.materialshowcaseview.ShowcaseConfig config = new uk.co.deanwild.materialshowcaseview.ShowcaseConfig();
            config.setDelay(20L);
            sequence.setConfig(config);
            sequence.setOnItemShownListener(this::onFilterHintOk);
            sequence.setOnItemDismissedListener(RecipeListActivity::onFilterHintDismissed);
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(filterActionView)
                    .setTitleText(getResources().getString(R.string.filter_options_menu))
                    .setTitleTextColor(ContextCompat.getColor(this, R.color.showcase_title_color))
                    .setContentText(getResources().getString(R.string.filter_hint_msg))
                    .setContentTextColor(ContextCompat.getColor(this, R.color.showcase_message_color))
                    .setDismissText(getResources().getString(R.string.filter_hint_ok))
                    .setDismissTextColor(ContextCompat.getColor(this, R.color.showcase_dismiss_button_color))
                    .setDismissStyle(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                    .setTargetTouchable(true)
                    .setDismissOnTouch(true)
                    .build());
            sequence.start();
        }
    }
    private void onFilterMenuClicked(View v) {
        onOptionsItemSelected(filterMenuItem);
    }

    // ─── Voice Search ───

    /**
     * Click handler of the voice-search button.
     * <p>
     * When online, starts the voice search if the audio permission is
     * granted, otherwise requests it, and logs the click.
     *
     * @see #startVoiceSearch()
     */
    private void onVoiceSearchClicked(View view) {
        if (AppUtils.isNetworkConnected(this, true)) {
            if (AppUtils.hasAudioPermission(this)) {
                startVoiceSearch();
            } else {
                AppUtils.requestAudioPermission(this, 2022);
            }
            AnalyticsTracker.getInstance(this).logSelectContent("user_action", "voice search clicked",
                    "from recipe list");
        }
    }

    /**
     * Clears the search text, hides the keyboard and starts listening.
     * <p>
     * Resets the retry counter, then calls {@link #postRefreshUi()}
     * which triggers {@link #startVoiceListening()}.
     *
     * @see #postRefreshUi()
     */
    private void startVoiceSearch() {
        try {
            speechRetryCount = 0;
            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(this);
            postRefreshUi();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs {@link #startVoiceListening()} on the UI thread unless the
     * activity is finishing.
     * <p>
     * Used when the voice search starts and for retries after
     * recognizer errors or partial results.
     *
     * @see #startVoiceSearch()
     */
    private void postRefreshUi() {
        try {
            if(!isFinishing()) {
                runOnUiThread(this::startVoiceListening);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the Android {@link SpeechRecognizer}.
     * <p>
     * If the recognition service is not available on the device, shows
     * a toast when the {@code "enableVoiceCommand"} preference is set.
     *
     * @see #stopVoiceListening()
     * @see SpeechRecognizer#startListening(Intent)
     */
    private void startVoiceListening() {
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent intent = AppUtils.createSpeechIntent(this);
                try {
                    speechRecognizer.startListening(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (prefs.getBoolean("enableVoiceCommand", false)) {
                AppUtils.showToastRes(this, R.string.speech_recognotion_not_available_msg);
            }
        }
    }

    /**
     * Stops an in-progress speech recognition session, if any.
     * <p>
     * Safe to call when the recognizer has not been created.
     */
    private void stopVoiceListening() {
        if (speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speechRecognizer.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the speak-now dialog and the {@link SpeechRecognizer} with its listener.
     * <p>
     * The listener shows the dialog when ready, retries up to three times on
     * recoverable errors, and puts the recognised text into the search view.
     */
    private void setupVoiceDialog() {
        Dialog speakDialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        speakDialog.setContentView(R.layout.speak_now_layout);
        TextView messageView = (TextView) speakDialog.findViewById(R.id.message);
        messageView.setText("");
        ((ImageView) speakDialog.findViewById(R.id.cross)).setOnClickListener(v -> onSpeechCancelled(speakDialog, v));
        speakDialog.setCanceledOnTouchOutside(false);
        speakDialog.setCancelable(false);
        speakDialog.setOnDismissListener(this::onSpeechDialogDismissed);
        AppUtils.pulseScaleSoft((ImageView) speakDialog.findViewById(R.id.speak_bg), 0, 1200);
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            @Override
            public void onError(int error) {
                boolean shouldRetry = true;
                int retryDelay = 0;
                String errorName;
                switch (error) {
                    case 1:
                        errorName = "ERROR_NETWORK_TIMEOUT";
                        break;
                    // A network error retries after 3 seconds, a speech timeout after 4 seconds
                    // and no match after 1 second. Other retryable errors retry at once.
                    case 2:
                        AppUtils.showNetError(RecipeListActivity.this, null);
                        errorName = "ERROR_NETWORK";
                        retryDelay = 3000;
                        break;
                    case 3:
                        errorName = "ERROR_AUDIO";
                        break;
                    case 4:
                        errorName = "ERROR_SERVER";
                        break;
                    case 5:
                        errorName = "ERROR_CLIENT";
                        shouldRetry = false;
                        break;
                    case 6:
                        errorName = "ERROR_SPEECH_TIMEOUT";
                        retryDelay = 4000;
                        break;
                    case 7:
                        errorName = "ERROR_NO_MATCH";
                        retryDelay = 1000;
                        break;
                    case 8:
                        errorName = "ERROR_RECOGNIZER_BUSY";
                        shouldRetry = false;
                        break;
                    case 9:
                        errorName = "ERROR_INSUFFICIENT_PERMISSIONS";
                        shouldRetry = false;
                        break;
                    default:
                        errorName = "ERROR_OTHER:" + error;
                        shouldRetry = false;
                        break;
                }
                System.out.println("speechR : onError " + errorName);
                if (shouldRetry) {
                    speechRetryCount++;
                    // At most two retries follow the first failure. Setting the count to 3
                    // elsewhere stops all retries.
                    if (speechRetryCount < 3) {
                        new Handler().postDelayed(() -> postRefreshUi(), retryDelay);
                    } else if (!isFinishing()) {
                        if (speakDialog != null) {
                            speakDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : onEvent");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : onPartialResults");
                // Partial results start listening again. They do not fill the search text.
                postRefreshUi();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                if (!isFinishing() && speakDialog != null) {
                    messageView.setText("");
                    speakDialog.show();
                    if (speechTimeoutHandler != null) {
                        speechTimeoutHandler.removeCallbacksAndMessages(null);
                    } else {
                        speechTimeoutHandler = new Handler();
                    }
                    // The dialog closes by itself 8 seconds after the recognizer is ready. Each
                    // ready event restarts this timer.
                    speechTimeoutHandler.postDelayed(() -> dismissDialogSafely(speakDialog), 8000);
                }
            }

            @Override
            public void onResults(Bundle results) {
                if (results != null) {
                    ArrayList<String> matches = results.getStringArrayList("results_recognition");
                    if (matches != null && matches.size() > 0) {
                        String recognisedText = matches.get(0);
                        System.out.println("speechR : onResults recognised text: [" + recognisedText.trim() + "]");
                        try {
                            messageView.setText(recognisedText);
                            // Setting the query runs the text listener, which reloads the list
                            // with the spoken text.
                            binding.searchView.setQuery(recognisedText, false);
                            AnalyticsTracker.getInstance(RecipeListActivity.this).logSelectContent("user_action", "voice search used", "from search");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (speechTimeoutHandler != null) {
                            speechTimeoutHandler.removeCallbacksAndMessages(null);
                            // After a result the dialog stays 200 ms so the recognised text can be
                            // seen.
                            speechTimeoutHandler.postDelayed(() -> dismissDialogSafely(speakDialog), 200);
                        }
                    }
                }
            }

            @Override
            public void onBeginningOfSpeech() {}

            @Override
            public void onBufferReceived(byte[] buffer) {}

            @Override
            public void onRmsChanged(float rmsdB) {}
        });
    }

    private void dismissDialogSafely(Dialog dialog) {
        if(!isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    // ─── Sync Handling ───

    /**
     * Shows the Edubank sync progress indicator.
     */
    private void showRecipeProgress() {
        if (binding.syncProgress != null)
            binding.syncProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the Edubank sync progress indicator and reloads the list.
     */
    private void onRefreshComplete() {
        if (binding.syncProgress != null)
            binding.syncProgress.setVisibility(View.GONE);

        System.out.println("RecipeListActivity edubank onRefreshComplete: getListLiveDataAndObserve() called");
        reloadRecipes();
    }

    /**
     * Hides the Edubank sync progress indicator.
     */
    private void hideRecipeProgress() {
        if (binding.syncProgress != null)
            binding.syncProgress.setVisibility(View.GONE);
    }

    /**
     * Starts the favourites sync in favourites mode when online and
     * logged in; otherwise hides the sync progress indicator.
     *
     * @see #onFavouriteSyncState(int)
     */
    private void refreshEdubankSection() {
        if (fromFavorites && AppUtils.isOnline(this) && isFirebaseLoggedIn()) {
            if (!GlobalApplication.isSearchReady) {
                try {
                    new SyncEdubankWithFirebaseTask(
                            getResources().getString(R.string.app_name),
                            this::onFavouriteSyncState
                    ).execute2();
                } catch (Exception e) {
                    e.printStackTrace();
                    binding.syncProgress.setVisibility(View.GONE);
                }
            } else {
                binding.syncProgress.setVisibility(View.GONE);
            }
        } else {
            binding.syncProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the Edubank favourites sync progress.
     * <p>
     * <ul>
     *   <li>state 0: remembers the current recipe ids and shows the progress bar</li>
     *   <li>state 1: hides the progress bar and refreshes the recipe list</li>
     *   <li>state 2: hides the progress bar</li>
     * </ul>
     *
     * @param state one of the states of progress
     */
    private void onFavouriteSyncState(int state) {
        switch (state) {
            case 0:
                // This snapshot must be taken before the list reloads in state 1, because the diff
                // in handleRecipesLoaded compares against it.
                pendingFavouriteIds = new ArrayList<>();
                for(MediaDetails recipe : recipes) {
                    pendingFavouriteIds.add(recipe.getVersion());
                }
                runOnUiThread(this::showRecipeProgress);
                break;
            case 1:
                runOnUiThread(this::onRefreshComplete);
                break;
            case 2:
                runOnUiThread(this::hideRecipeProgress);
                break;
            default:
                break;
        }
    }

    // ─── Lifecycle ───

    /**
     * Sets the {@code recipe_list} layout as content view through data binding
     * and registers the navigation item listener.
     */
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.recipe_list);
        binding.navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Closes, in this order, the open drawer, the sort panel or the search text.
     * <p>
     * Otherwise leaves the screen, for non-premium users showing an
     * interstitial ad every second time.
     *
     * @see BaseNavActivity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The drawer, the sort panel and the search text are closed one per back press, in this
        // order. The interstitial logic only runs once all three are already closed.
        if(binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if(binding.sortPanel.getVisibility() == View.VISIBLE) {
            hideSortPanel();
        } else if(!binding.searchView.getQuery().toString().isEmpty()) {
            binding.searchView.setQuery("", false);
            binding.searchView.clearFocus();
        } else if (!GlobalApplication.isPremium(prefs)) {
            // For non-premium users the first exit only raises the counter from 0 to 1. Every
            // later exit shows the ad, and the counter goes back to 0 only when the ad was really
            // shown, so a failed ad keeps trying on each exit.
            int count = prefs.getInt("recipe_list_interstitial_count", 0);
            if(count >= 1) {
                showInterstitialAd(this::finishAfterInterstitial);
            } else {
                prefsEditor.putInt("recipe_list_interstitial_count", count+1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Resets the interstitial counter when the ad was shown and leaves the screen.
     *
     * @param shown whether the interstitial ad was shown
     */
    private void finishAfterInterstitial(boolean shown) {
        if (shown) {
            prefsEditor.putInt("recipe_list_interstitial_count", 0).apply();
        }
        super.onBackPressed();
    }

    /**
     * Handles activity-result callbacks from sub-activities.
     * <p>
     * Request code {@code 2} finishes this screen with result {@code 321};
     * a result of {@code 33} reloads the list.
     *
     * @param requestCode  request code originally passed to {@code startActivityForResult}
     * @param resultCode   result code returned by the child activity
     * @param dataIntent   optional data returned by the child activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Request code 2 finishes with result 321, and the image package counter is not raised. A
        // result of 33 reloads and restores the scroll.
        if(requestCode == 2) {
            setResult(321);
            askImagePackageOnExit = false;
            finish();
        }
        if(resultCode == 33) {
            scrollToRestoredPosition = true;
            reloadRecipes();
        }
    }

    /**
     * Scrolls the RecyclerView to {@link #restoreScrollPosition} and
     * updates the visible recipe counts when logged in.
     */
    private void restoreScrollOnLoad() {
        binding.recipeRecyclerView.scrollToPosition(restoreScrollPosition);
        if(isFirebaseLoggedIn()) {
            updateVisibleRecipeCounts(binding.recipeRecyclerView);
        }
    }

    /**
     * Scrolls the RecyclerView to {@link #pendingScrollPosition} and
     * updates the visible recipe counts when logged in.
     */
    private void restorePendingScroll() {
        binding.recipeRecyclerView.scrollToPosition(pendingScrollPosition);
        if(isFirebaseLoggedIn()) {
            updateVisibleRecipeCounts(binding.recipeRecyclerView);
        }
    }

    /**
     * Refreshes the toolbar and hides the locker.
     * <p>
     * Reloads the list if the login state allows it or has changed
     * since the last load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String title = intentExtras.getString("title", "");
        setupToolbarWithLayout(title, true, binding.drawerLayout, binding.toolbar);
        binding.unlockView.setVisibility(View.GONE);
        // Before any logged-in reload, resume reloads only when logged in. After that it reloads
        // only when the earlier flag shows not offline and the user is not a guest.
        if(!checkedConnectivity) {
            if(isFirebaseLoggedIn()) {
                if(!fromFavorites) refreshOnResume = true;
                reloadRecipes();
            }
        } else {
            if(!wasOffline && !CommunityRepository.isGuestUser()) {
                if(!fromFavorites) refreshOnResume = true;
                reloadRecipes();
            }
        }
    }

    /**
     * Releases resources on destruction.
     * <p>
     * Stops the speech recognizer.
     * {@link BaseNavActivity#onDestroy()} is called first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the count to 3 stops pending speech retries from starting again after destroy.
        speechRetryCount = 3;
        stopListeningSafely();
        onIngredientCallCancelled();
        removeCountListeners();
    }

    /**
     * Called when a new intent is delivered to a running activity.
     * <p>
     * Replaces {@code intentExtras} with the extras of the new intent,
     * resets search and sort state and reloads the list.
     *
     * @param valueIntent the new {@link Intent}
     * @see BaseNavActivity#onNewIntent(Intent)
     */
    @Override
    protected void onNewIntent(Intent valueIntent) {
        super.onNewIntent(valueIntent);
        System.out.println("Recipe list new intent called");
        if(valueIntent!=null) {
            setIntent(valueIntent);
            intentExtras = valueIntent.getExtras();
            firstLoad = true;
            recipeFrom = intentExtras.getParcelable("recipe_from_parcelable");
            fromFavorites = intentExtras.getBoolean("fromFavorites", false);
            fromMenuFeature = intentExtras.getBoolean("bk_for_menu_feature", false);

            if (recipeFrom != null) {
                sourceName = recipeFrom.getSourceName();
            }
            if (sourceName == null) sourceName = "";

            if (!sourceName.equalsIgnoreCase("Cook With") && !fromFavorites) {
                restoreSortChecks();
                binding.sortButton.setVisibility(View.VISIBLE);
            } else {
                sortBy = 2;
                sortOrder = 0;
                binding.sortButton.setVisibility(View.GONE);
            }

            hideSortPanel();
            searchQuery = null;

            scrollListenerPending = false;
            reloadRecipes();

            String title = intentExtras.getString("title", "");
            setupToolbarWithLayout(title, true, binding.drawerLayout, binding.toolbar);

            if (!sourceName.equalsIgnoreCase("fromFilter")) {
                filterRecipeFrom = recipeFrom;
            }

            // A pending image package ask raises the counter when a new intent replaces the list.
            // This matches finish.
            if(askImagePackageOnExit) {
                askImagePackageOnExit = false;
                prefsEditor.putInt("sp_varient_image_package_ask_counter", prefs.getInt("sp_varient_image_package_ask_counter", 1)+1).apply();
            }
            refreshEdubankSection();
            AnalyticsTracker.getInstance(this).logScreenView( fromFavorites ? "Edubank list page" : "Recipe List Page");
        }
    }

    /**
     * Finishes the activity, removes the recipe count listeners and
     * raises the image-package ask counter when needed.
     */
    @Override
    public void finish() {
        super.finish();
        removeCountListeners();
        // After finish, countListeners is null. updateVisibleRecipeCounts creates a new list if it
        // runs later.
        countListeners = null;
        if(askImagePackageOnExit) {
            askImagePackageOnExit = false;
            prefsEditor.putInt("sp_varient_image_package_ask_counter", prefs.getInt("sp_varient_image_package_ask_counter", 1)+1).apply();
        }
    }

    // ─── Filter Menu ───

    /**
     * Inflates the recipe-list menu, configures the badge counter
     * for the filter count, and adjusts visibility based on the source name
     * ({@code "recentRecipes"} / {@code "Cook With"}), favourites and menu-feature mode.
     * <p>
     * Counter displays the number of active filters.
     *
     * @param menu the Menu
     * @return {@code true} to display the menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_recipe_list, menu);
        filterMenuItem = menu.findItem(R.id.nav_filter);

        if (sourceName.equalsIgnoreCase("recentRecipes")) {
            filterMenuItem.setVisible(false);
        } else if (fromFavorites) {
            filterMenuItem.setVisible(false);
        } else if (sourceName.equalsIgnoreCase("Cook With")) {
            filterMenuItem.setVisible(true);
        } else {
            filterMenuItem.setVisible(true);
        }
        binding.toolbarLayout.setVisibility(View.VISIBLE);

        if (fromMenuFeature){
            filterMenuItem.setVisible(false);
        }

        try {
            if (filterMenuItem.isVisible()) {
                ArrayList<String> baseIngredientIdIngredientList = intentExtras.getStringArrayList("baseIngredientIdIngredientList");
                ArrayList<String> baseIngredientIdToExcludeList = intentExtras.getStringArrayList("baseIngredientIdToExcludeList");
                ArrayList<String> typeOfDietIdList = intentExtras.getStringArrayList("typeOfDietIdList");
                ArrayList<String> typeOfDietIdListExclude = intentExtras.getStringArrayList("typeOfDietIdListExclude");

                // The badge shows the total of included and excluded ingredients and diets. For
                // example, 2 plus 1 plus 1 plus 0 shows 4.
                int filterCount = (baseIngredientIdIngredientList != null ? baseIngredientIdIngredientList.size() : 0)
                        + (baseIngredientIdToExcludeList != null ? baseIngredientIdToExcludeList.size() : 0)
                        + (typeOfDietIdList != null ? typeOfDietIdList.size() : 0)
                        + (typeOfDietIdListExclude != null ? typeOfDietIdListExclude.size() : 0);

                filterActionView = filterMenuItem.getActionView();
                TextView counterView = filterActionView.findViewById(R.id.badge_counter);
                if (filterCount > 0) {
                    counterView.setText(String.valueOf(filterCount));
                    counterView.setVisibility(View.VISIBLE);
                } else {
                    counterView.setVisibility(View.GONE);
                }
                filterActionView.setOnClickListener(this::onFilterMenuClicked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Handles menu item selections.
     * <p>
     * If the filter item is selected, marks the filter hint as asked and starts
     * {@link cc.seltavik.com.chefchili.activity.RecipeListFilterActivity}
     * for result with the current {@link #filterRecipeFrom} and the
     * filter criteria and titles from the starting intent.
     *
     * @param item the selected MenuItem
     * @return always {@code true}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.nav_filter) {
            prefsEditor.putBoolean("sp_first_time_fiter_hint_asked", true).apply();
            Intent intent = new Intent(this, RecipeListFilterActivity.class);
            Bundle extras = new Bundle();

            extras.putParcelable("recipe_from_parcelable", filterRecipeFrom);
            extras.putStringArrayList("baseIngredientIdIngredientList", intentExtras.getStringArrayList("baseIngredientIdIngredientList"));
            extras.putStringArrayList("baseIngredientIdToExcludeList", intentExtras.getStringArrayList("baseIngredientIdToExcludeList"));
            extras.putStringArrayList("typeOfDietIdList", intentExtras.getStringArrayList("typeOfDietIdList"));
            extras.putStringArrayList("typeOfDietIdListExclude", intentExtras.getStringArrayList("typeOfDietIdListExclude"));
            extras.putString("title", intentExtras.getString("title"));
            extras.putString("bk_title_filter", intentExtras.getString("bk_title_filter"));
            intent.putExtras(extras);
            startActivityForResult(intent, 2145);
        }
        return true;
    }

    /**
     * Handles the result of the microphone permission request.
     * <p>
     * If permission was granted, sets the {@code "enableVoiceCommand"} preference and
     * starts the voice search. If denied, clears the preference and, where
     * supported, shows the record-audio permission message.
     *
     * @param requestCode  request code of the permission request
     * @param permissions  requested permissions list
     * @param grantResults corresponding grant results
     * @see BaseNavActivity#onRequestPermissionsResult(int, String[], int[])
     * @see AppUtils#requestAudioPermission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2022) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                prefsEditor.putBoolean("enableVoiceCommand", true).apply();
                // Now start the actual voice search
                startVoiceSearch();
            } else {
                prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                if(AppUtils.isAndroid11OrLater())
                    AppUtils.checkPermissionDeniedCount(this, "record_audio_permission_deny_count", R.string.permission_record_audio_msg, R.drawable.voice_recorder);
            }
        }
    }

    // ─── Helpers ───

    /**
     * Applies start/end margins to the search-close icon equal to the
     * voice button's width plus 5 pixels.
     *
     * @param closeIcon the close-button {@link ImageView} inside the SearchView
     */
    private void adjustSearchCloseMargin(ImageView closeIcon) {
        int widthPx = binding.voiceSearchButton.getWidth();
        if (closeIcon != null) {
            ((ViewGroup.MarginLayoutParams) closeIcon.getLayoutParams())
                    .setMargins(widthPx + 5, 0, widthPx + 5, 0);
        }
    }

    /**
     * Shows the filter menu item again when the search view is closed and clears the search text.
     *
     * @return {@code false} so the default close behaviour still runs
     */
    private boolean onSearchClosed() {
        if (!fromFavorites && !fromMenuFeature && !sourceName.equalsIgnoreCase("recentRecipes")) {
            filterMenuItem.setVisible(true);
        }
        searchQuery = null;
        return false;
    }

    /**
     * Handles the close button of the speak-now dialog: stops further
     * retries and dismisses the dialog shortly after.
     *
     * @param dialog the speak-now dialog
     * @see #setupVoiceDialog()
     */
    private void onSpeechCancelled(Dialog dialog, View v) {
        speechRetryCount = 3;
        if (speechTimeoutHandler != null) {
            speechTimeoutHandler.removeCallbacksAndMessages(null);
            speechTimeoutHandler.postDelayed(() ->dismissDialogSafely(dialog), 10);
        }
    }

    /**
     * Stops the speech recognizer when the voice dialog is dismissed
     * for any reason.
     *
     * @param dialogInterface the dismissed dialog
     * @see #stopListeningSafely()
     */
    private void onSpeechDialogDismissed(DialogInterface dialogInterface) {
        stopListeningSafely();
    }

    /**
     * Stops the active SpeechRecognizer session by running
     * {@link #stopVoiceListening()} on the UI thread, unless the
     * activity is finishing.
     *
     * @see #startVoiceListening()
     */
    public void stopListeningSafely() {
        try {
            if (!isFinishing()) {
                runOnUiThread(this::stopVoiceListening);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs that the ingredient-based recipe list call was cancelled.
     */
    public void onIngredientCallCancelled() {

        System.out.println("callRecipeListForIngredient cancelled");
    }

    // ─── Recipe Counts ───

    /**
     * Removes all active {@link ListenerRegistration} objects and starts a
     * fresh listener list.
     * <p>
     * Iterates the first-visible through last-visible positions, resets
     * their counts and starts a listener for each item's recipe ID through
     * {@link #addRecipeCountListener(int, MapCallback)}.
     *
     * @param recyclerView the recipe list's RecyclerView
     * @see #removeCountListeners()
     */
    private void updateVisibleRecipeCounts(RecyclerView recyclerView) {
        try {
            removeCountListeners();
            // A new list is assigned here because finish sets countListeners to null.
            countListeners = new ArrayList<ListenerRegistration>();
            if (recipes==null || recipes.isEmpty()) return;

            // The last index is the first visible index plus the child count, so it can run one
            // past the view. At the list end it is cut back by one, and the loop bound also guards
            // the index.
            int firstVisible = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            int lastVisible = recyclerView.getChildCount() + firstVisible;
            if (lastVisible == recipes.size()) lastVisible--;
            if (firstVisible < 0 || lastVisible < 0) return;

            // The first visible index is saved so a reload on resume can scroll back to it.
            pendingScrollPosition = firstVisible;
            for (int i = firstVisible; i >= 0 && i <= lastVisible && i < recipes.size(); i++) {
                recipes.get(i).setLevel(0);
                recipes.get(i).setAge(0);
                try {
                    final int finalI = i;
                    // The index is captured now. A callback that arrives after the list changes
                    // may touch another item, and the catch in onRecipeCountsUpdated covers an
                    // index out of range.
                    ListenerRegistration listener = addRecipeCountListener(recipes.get(i).getVersion(), (success, results) -> onRecipeCountsUpdated(finalI, success, results));
                    countListeners.add(listener);
                } catch (Exception e) {
                    System.out.println("RecyclerView visibleRecipe: error firstVisiblePosition: " + firstVisible + " lastVisiblePosition: " + lastVisible);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates a recipe count listener to
     * {@link CommunityRepository#listenRecipe}.
     *
     * @param versionId id of the recipe
     * @param callback  callback that receives the counts
     * @return the listener registration
     */
    private ListenerRegistration addRecipeCountListener(int versionId, MapCallback callback) {
        return CommunityRepository.listenRecipe(null, versionId, (success, data) -> notifyCountListener(callback, success, data));
    }

    /**
     * Stores the view and favourite counts received for the recipe at
     * {@code index} and refreshes that item.
     *
     * @param index   position of the recipe in the list
     * @param success whether the counts were received
     * @param counts  the received counts
     */
    private void onRecipeCountsUpdated(int index, boolean success, Map<String, Object> counts) {
        int levelCount = 0;
        int ageCount = 0;
        if(success && counts != null) {
            try {
                if(counts.get("current_recipe_view_count")!=null)
                    levelCount = (int) counts.get("current_recipe_view_count");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if(counts.get("favourite_count")!=null)
                    ageCount = (int) counts.get("favourite_count");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(recipes.size()>0) {
            if(recipeAdapter!=null) {
                try {
                    recipes.get(index).setLevel(levelCount);
                    recipes.get(index).setAge(ageCount);
                    recipeAdapter.notifyItemChanged(index, "p "+index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            System.out.println("RecipeList: No item found after addCountListener "+(success ? "success" : "fail"));
        }
    }

    /**
     * Iterates through {@link #countListeners}, removes each
     * registered listener and clears the list.
     * <p>
     * Called before creating new listeners during scroll updates,
     * on search text changes, and in {@link #finish()}.
     *
     * @see #addRecipeCountListener(int, MapCallback)
     * @see #updateVisibleRecipeCounts(RecyclerView)
     */
    private void removeCountListeners() {
        if (countListeners != null && !countListeners.isEmpty()) {
            for (ListenerRegistration listener : countListeners) {
                try {
                    listener.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            countListeners.clear();
        }
    }
    private void unlockRecipesForTime() {
        // The unlock lasts 24 hours from now, stored in milliseconds.
        prefsEditor.putLong("recipes_unlocked_till_time", System.currentTimeMillis()+(24 * 60 * 60 * 1000L)).apply();
    }

    private void onUnlockClicked(View v) {
        if (AppUtils.isNetworkConnected(this, true)) {
            HomeActivity.initBillingClient(this);
            RewardedAdsManager rewardedAds = HomeActivity.rewardedAds;
            if(rewardedAds != null) rewardedAds.showRewardedAd(this, this::unlockRecipesForTime);
        }
    }

    private void onAlcoholAgeConfirmed(int position, DialogInterface d, int i) {
        prefsEditor.putBoolean("age_above_alcohol_usage_rights", true).apply();
        openRecipeDetail(recipes, position);
    }

    private static void onAlcoholAgeCancelled(DialogInterface d, int i) {
        d.dismiss();
    }
    private static void notifyCountListener(MapCallback callback, boolean success, Map data) {
        if(callback != null) callback.onResult(success, data);
    }

    private static void ignoreClick(View v) {
        // intentionally empty - absorbs clicks on sort menu
    }

    private void onSortToggleClicked(View v) {
        if(binding.sortPanel.getVisibility() == View.GONE) {
            showSortPanel();
        } else {
            hideSortPanel();
        }
    }

    /**
     * Opens the sort panel and switches the sort button to the close icon.
     */
    private void showSortPanel() {
        if (binding.sortPanel.getVisibility() == View.GONE) {
            binding.sortPanel.setVisibility(View.VISIBLE);
            binding.sortOverlay.setVisibility(View.VISIBLE);
            binding.sortButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.close_white));
            AppUtils.rotateArrow(binding.sortButton, true);
        }
    }

    /**
     * Closes the sort panel and switches the sort button back to the sort icon.
     */
    private void hideSortPanel() {
        if (binding.sortPanel.getVisibility() == View.VISIBLE) {
            binding.sortPanel.setVisibility(View.GONE);
            binding.sortOverlay.setVisibility(View.GONE);
            binding.sortButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.sort_by));
            AppUtils.rotateArrow(binding.sortButton, false);
        }
    }

    private void onSortByChanged(RadioGroup group, int checkedId) {
        if(ignoreSortChange) return;
        if(checkedId == binding.orderAscRadio.getId()) {
            sortOrder = 0;
        } else if(checkedId == binding.orderDescRadio.getId()) {
            sortOrder = 1;
        } else {
            // An unknown checked id falls back to descending order 1.
            sortOrder = 1;
        }

        prefsEditor.putInt("recipe_list_sort_order", sortOrder).apply();
        System.out.println("SortingOrder by:"+sortBy+" order:"+sortOrder);
        if(sortListenerEnabled) {
            System.out.println("SortingOrder getListLiveDataAndObserve to be called");
            reloadRecipes();
        }
        hideSortPanel();
    }

    private void onSortOrderChanged(RadioGroup group, int checkedId) {
        // Setting the order check below fires the order listener. The ignore flag blocks that
        // listener for 1 second, so one change causes only one reload.
        ignoreSortChange = true;
        boolean needsSortChecked = false;
        String sortByString = getString(R.string.order_low_to_high);
        String sortOrderString = getString(R.string.order_high_to_low);
        // Sorting by value or by name defaults to ascending order 0. The default sort uses
        // descending order 1.
        if(checkedId == binding.sortByValueRadio.getId()) {
            sortBy = 1;
            sortOrder = 0;
            needsSortChecked = true;
        } else if(checkedId == binding.sortByNameRadio.getId()) {
            sortBy = 2;
            sortOrder = 0;
            needsSortChecked = true;
            sortByString = getString(R.string.order_ascending);
            sortOrderString = getString(R.string.order_descending);
        } else {
            sortBy = 0;
            sortOrder = 1;
            needsSortChecked = false;
        }

        if(needsSortChecked) {
            binding.orderAscRadio.setChecked(true);
        } else {
            binding.orderDescRadio.setChecked(true);
        }
        binding.orderAscRadio.setText(sortByString);
        binding.orderDescRadio.setText(sortOrderString);
        prefsEditor
                .putInt("recipe_list_sort_by", sortBy)
                .putInt("recipe_list_sort_order", sortOrder)
                .apply();
        System.out.println("SortingBy by:"+sortBy+" order:"+sortOrder);
        if(sortListenerEnabled) {
            System.out.println("SortingBy getListLiveDataAndObserve to be called");
            reloadRecipes();
        }
        hideSortPanel();
        new Handler().postDelayed(this::resetSortIgnoreFlag, 1000);
    }

    private void resetSortIgnoreFlag() {
        ignoreSortChange = false;
    }

    private void onSortCloseClicked(View v) {
        hideSortPanel();
    }

    /**
     * Called when the list layout has been laid out.
     * <p>
     * Once per loaded list ({@link #scrollListenerPending} is {@code false}),
     * posts {@link #updateVisibleRecipes()} when logged in.
     * No-ops when the recipe list is empty.
     *
     * @see #updateVisibleRecipeCounts(RecyclerView)
     */
    private void onGlobalLayout() {
        // Update visible item counts
        if(!scrollListenerPending && recipes!=null && !recipes.isEmpty()) {
            if(isFirebaseLoggedIn()) {
                new Handler().postDelayed(this::updateVisibleRecipes, 20);
            }
            // The flag makes this run once per loaded list. Search, new intent and the first chunk
            // reset it.
            scrollListenerPending = true;
        }
    }

    private void updateVisibleRecipes() {
        updateVisibleRecipeCounts(binding.recipeRecyclerView);
    }

    private void onDownloadPackageConfirmed(DialogInterface dialog, int i) {
        if (AppUtils.isNetworkConnected(this, true)) {
            AppUtils.startImageDownload(this, true);
        }
        dialog.dismiss();
    }

    private static void onDownloadPackageLater(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    private static void onFilterHintDismissed(MaterialShowcaseView view, int position) {

    }

    private void onFilterHintOk(MaterialShowcaseView view, int position) {
        prefsEditor.putBoolean("sp_first_time_fiter_hint_asked", true).apply();
        // Confirming the hint sets askImagePackageOnExit, which raises the image package counter
        // on exit.
        askImagePackageOnExit = true;

    }
}
