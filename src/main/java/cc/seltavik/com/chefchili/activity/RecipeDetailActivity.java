/*
 * Shows one recipe, picked by position from the id list in the launching intent. Three view models
 * feed LiveData into onRecipeLoaded, onIngredientsLoaded, showRelatedRecipes and the review
 * callbacks, and each of those fills part of the layout. For signed-in users it keeps a live
 * viewer count: it adds one on load, removes one when most other screens are opened, and adds one
 * again in onResume through viewCountPending, while a Firestore listener mirrors the shared
 * counts. The servings spinner rescales ingredients and method text from the original lists.
 * Hands-free mode reads the method aloud sentence by sentence with TextToSpeech and listens for
 * voice commands between sentences. Favourites, shopping list, meal planner, print, share and
 * review reporting sit alongside, several of them gated by SharedPreferences daily counters that a
 * rewarded ad can reset.
 */
package cc.seltavik.com.chefchili.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ApplianceAdapter2;
import app.adapters.IngredientsListAdapter;
import app.adapters.MoreRecipesAdapter;
import app.adapters.TagsAdapter;
import app.databinding.HomeScreenBinding;
import app.database.RecipeDao;
import app.fragments.PhaseSelectionDialog;
import listeners.HandsFreeListener;
import callbacks.HomeCallback;
import listeners.ItemClickListener;
import callbacks.LoginCallback;
import app.model.Badge;
import app.model.ColumnValue;
import app.model.Item;
import app.model.FilterDetail;
import app.model.Notification2;
import model.PrintOption;
import app.model.MediaDetails;
import app.model.RecentRecipe;
import app.model.RecipeDetail;
import model.ReportedReview;
import app.model.SectionData;
import app.model.UserReview;
import app.model.UserStatus;
import app.startup.BackgroundTask;
import app.viewmodel.RecipeReviewViewModel;
import app.viewmodel.DetailViewModel;
import app.viewmodel.RecipeListViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppBarStateListener;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.HtmlTemplates;
import cc.seltavik.com.chefchili.utils.UnitConverter;
import cc.seltavik.com.chefchili.utils.RecipeQuantityFormatter;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;
import cc.seltavik.com.chefchili.utils.SelectableSpinnerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.ListenerRegistration;
import com.ma.cc.indian.R;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * The class implements HandsFreeListener so it can register itself through setHandsFreeListener
 * when hands-free mode starts; the audio-permission result then resumes reading through
 * onSpeakRequested.
 */
public class RecipeDetailActivity extends BaseNavActivity implements HandsFreeListener, HomeCallback {

    private final boolean debugMode = false;
    private HomeScreenBinding binding;
    private Bundle extras;
    /**
     * Points at this activity once data loads and is set to null in onDestroy. Delayed login
     * callbacks check it, so their work is skipped after the activity is destroyed. Background
     * tasks also use it as the Context for RecipeDao and the progress dialog.
     */
    Activity hostActivity;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private DetailViewModel recipeViewModel;
    private RecipeListViewModel relatedRecipesViewModel;
    /**
     * Kept as a field so onNewIntent can swap in the LiveData for a new recipe id and observe it
     * with the same recipeObserver.
     */
    private LiveData recipeLiveData;
    private Observer recipeObserver;
    /**
     * The section LiveData carries the ingredients, method and tags. Like recipeLiveData,
     * onNewIntent replaces it for a new recipe.
     */
    private LiveData sectionLiveData;
    private Observer sectionObserver;
    /**
     * Header data of the shown recipe: id, name, image, video, counts and favourite flags. Only
     * onRecipeLoaded assigns it, and most click handlers read it.
     */
    private MediaDetails recipe;
    private ArrayList relatedRecipes;
    private Observer relatedRecipesObserver;
    /**
     * Method text and tags of the shown recipe. It is set in onIngredientsLoaded and read by
     * formatRecipeText callers, sharing, printing and the tag-saving task.
     */
    private SectionData sectionData;
    /**
     * The list the ingredient adapter shows. It starts as the same list object as
     * originalIngredients. After a servings change it becomes a new list of scaled copies built by
     * rebuildIngredientsForServings.
     */
    private ArrayList ingredients;
    /**
     * Quantities at the recipe's own serving count. Every rescale starts from this list, so
     * repeated spinner changes do not compound rounding.
     */
    private ArrayList originalIngredients;
    private RecipeReviewViewModel reviewViewModel;
    private Observer myReviewObserver;
    private Observer topReviewObserver;
    private app.db.RecipeDao appDao;
    private boolean forMenuFeature;
    private IngredientsListAdapter ingredientsAdapter;
    private ItemClickListener relatedRecipeClickListener;
    /**
     * An Ingredient used only as a holder for one flag: whether every ingredient is in the
     * shopping list. updateShoppingButton reads that flag to choose between the add-all and
     * remove-all icon and label.
     */
    private Ingredient shoppingState;
    private TextToSpeech textToSpeech;
    private SpeechRecognizer speechRecognizer;
    private boolean fromFavorites = false;
    /**
     * Index of the next sentence to speak. speakNextSentence increments it after speaking, and
     * pauseSpeech and repeatSpeech step it back by one.
     */
    private int currentSentence = 0;
    /**
     * Snapshot of the method text taken the first time speech starts. It is also the base text
     * that highlightSentence bolds; resetSpeech sets it back to null.
     */
    private String methodTextForSpeech;
    private String[] sentences;
    /**
     * True while the final sentence is being spoken. In that case currentSentence is not advanced,
     * and onDone ends hands-free mode.
     */
    private boolean isLastSentence = false;
    private HandsFreeListener handsFreeListener;
    private int recipeId;
    private ArrayList recipeIdList;
    private int selectedRecipePos;
    /**
     * Set to false while TextToSpeech is talking, so the recognizer is neither restarted nor fed
     * the app's own voice as a command. It is set back to true when a sentence finishes.
     */
    private boolean canListen = true;
    private UserReview topReview;
    /**
     * Tells onReviewLoaded whether topReview already holds a fetched result, so a non-forced
     * refresh can reuse it instead of querying again.
     */
    private boolean topReviewLoaded;
    /**
     * Records whether the latest loadReviewsFor call asked for a forced refresh; onReviewLoaded
     * reads it when the user has no review of their own.
     */
    private boolean forceReviewRefresh;
    /**
     * Serving count currently chosen in the spinner. It starts equal to originalServingCount and
     * is the multiplier for every quantity.
     */
    private int servingCount;
    /**
     * Servings the recipe was written for, taken from the recipe header. It is the divisor when
     * rescaling quantities and method text.
     */
    private int originalServingCount;
    /**
     * Id of the last loaded recipe. onNewIntent releases the view for this id before showing the
     * next recipe.
     */
    private int lastRecipeId;
    /**
     * Time in milliseconds when the live view was counted. updateViewDuration turns it into
     * seconds viewed; 0 means no view is open.
     */
    private long viewStartTime;
    /**
     * Set when the live view is released because another screen opened. onResume then counts the
     * view again, so the viewer count comes back when the user returns.
     */
    private boolean viewCountPending;
    /**
     * Counts recognizer errors that allow a retry; it is reset to 0 each time a spoken sentence
     * finishes and listening restarts.
     */
    private int speechErrorCount;
    /**
     * True once loadRecipeData ran with a Firebase login. If it is false, onResume reloads the
     * recipe after a later sign-in.
     */
    private boolean recipeLoadedOnce;
    /**
     * Whether the last load ran as a non-guest user; onResume reloads once a guest has become a
     * full user.
     */
    private boolean loadedAsSignedUser;
    /**
     * Id whose live view was already counted. Repeated LiveData emissions for the same recipe
     * therefore add only one view. The decrement path clears it to 0, so the next emission counts
     * again.
     */
    private int viewedRecipeId;
    /**
     * The running pulse animation on the viewer icon. updateViewCountLabel stops it before each
     * update so only one runs at a time.
     */
    private ObjectAnimator viewCountAnimator;
    /**
     * Latest live viewer count from the stats listener, including this user; showViewCountInfo
     * subtracts one to report the others.
     */
    private int currentViewCount;
    /**
     * Firestore listener on this recipe's stats document. observeRecipeStats removes the previous
     * one before adding a new one, and it is removed again on sign-out, in finish and in
     * onDestroy.
     */
    private ListenerRegistration statsListener;
    /**
     * Holds single-entry maps from recipe id to the new favourite state, at most one map per id.
     * finish() returns them to the caller.
     */
    private ArrayList favouriteUpdates;
    private SelectableSpinnerAdapter servingsAdapter;
    /**
     * Flipped on each tick of the title timer to alternate the user-media heading between the
     * photos text and the video text.
     */
    private boolean showPhotosTitle;
    private boolean hasVideo;
    /**
     * Formatted calorie string of the loaded recipe; it may be null or empty and is passed as-is
     * to the meal planner.
     */
    private String calories;
    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires. The result goes to
     * onMealPlannerResult.
     */
    ActivityResultLauncher mealPlannerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onMealPlannerResult((ActivityResult) result)
    );
    /**
     * Launcher for the video player. Its result goes to onShoppingResult, which reloads the ads
     * that pauseAdsForVideo hid when playback started.
     */
    ActivityResultLauncher youtubeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onShoppingResult((ActivityResult) result)
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied right after super.onCreate. initFromIntent may finish the
        // activity and return true, in which case nothing is bound or loaded. The layout is bound
        // before the view models and loadRecipeData, because loadRecipeData writes to binding and
        // observes the models. Click listeners are attached last.
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLanguage(getBaseContext());
        if (initFromIntent()) return;
        bindViews();
        initViewModels();
        loadRecipeData();
        bindClickListeners();
        hideNativeAdLayout();
    }

    /**
     * Reads the launching intent, checks the crash-restart flag, opens the preferences and picks
     * the recipe id. It returns true only in the restart case, where it has already called
     * finish(); onCreate then stops early.
     */
    private boolean initFromIntent() {
        // The crash handler is installed first so anything thrown later in setup goes through it.
        CrashHandler.installCrashHandler();
        // A restartFlag of 0 makes the screen ask the crash handler for a restart and close at
        // once, without reading any extras.
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        extras = getIntent().getExtras();
        prefs = getPreferences(this);
        editor = prefs.edit();
        if (textToSpeech != null && textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        fromFavorites = extras.getBoolean("fromFavorites");
        forMenuFeature = extras.getBoolean("bk_for_menu_feature", false);
        // Before currentRecipeId is cleared, a non-zero value left by an earlier view gets its
        // live view count and duration released.
        int previousRecipeId = currentRecipeId;
        if (previousRecipeId != 0) {
            decrementCurrentRecipeViewCount(previousRecipeId);
            viewCountPending = false;
        }
        currentRecipeId = 0;

        // The recipe to show is the entry at selectedRecipePos in recipe_id_list. For example,
        // list [12, 40, 7] with position 1 shows recipe 40. A missing or empty list finishes the
        // activity.
        recipeIdList = extras.getIntegerArrayList("recipe_id_list");
        selectedRecipePos = extras.getInt("selectedRecipePos");
        if (recipeIdList != null && recipeIdList.size() > 0) {
            recipeId = (Integer) recipeIdList.get(selectedRecipePos);
        } else {
            finish();
        }
        // A new holder starts with the all-in-shopping-list flag false; updateShoppingState sets
        // it once ingredients arrive.
        shoppingState = new Ingredient();
        // The back-press interstitial is preloaded here when the counter says the next back press
        // will show it.
        showInterstitialIfNeeded();
        AnalyticsTracker.getInstance(this).logAction("Recipe Detail Page");
        return false;
    }

    private void initViewModels() {
        // The view models are scoped to this activity, so they survive configuration changes, and
        // a recreated screen gets the same instances.
        recipeViewModel = (DetailViewModel) new ViewModelProvider(this).get(DetailViewModel.class);
        relatedRecipesViewModel = (RecipeListViewModel) new ViewModelProvider(this).get(RecipeListViewModel.class);
        reviewViewModel = (RecipeReviewViewModel) new ViewModelProvider(this).get(RecipeReviewViewModel.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent instead of the one that
        // created the activity.
        setIntent(intent);
        if (intent != null) {
            hostActivity = RecipeDetailActivity.this;
            // Same position-in-list rule as initFromIntent. Here currentRecipeId is set straight
            // away to the new id.
            extras = intent.getExtras();
            recipeIdList = extras.getIntegerArrayList("recipe_id_list");
            selectedRecipePos = extras.getInt("selectedRecipePos");
            if (recipeIdList != null && recipeIdList.size() > 0) {
                recipeId = (Integer) recipeIdList.get(selectedRecipePos);
                currentRecipeId = recipeId;
            } else {
                finish();
            }
            // Releases the live view of the recipe shown before. finalizeRecipeView then copies
            // the already updated recipeId into lastRecipeId.
            finalizeRecipeView(lastRecipeId);
            // When the caller only reports a refreshed recipe, just the reviews reload. Otherwise
            // header, section, related recipes and reviews are all observed again for the new id.
            if (extras.getBoolean("is_recipe_refreshed")) {
                refreshReviewData(true);
            } else {
                // New LiveData is fetched for the new id and observed with the existing observer
                // objects, which observeRecipe and observeIngredients created during the first
                // load.
                recipeLiveData = recipeViewModel.getRecipe(recipeId);
                recipeLiveData.observe(RecipeDetailActivity.this, recipeObserver);
                sectionLiveData = recipeViewModel.getDetail(recipeId, getString(R.string.app_name));
                sectionLiveData.observe(RecipeDetailActivity.this, sectionObserver);
                ArrayList recipeIds = new ArrayList();
                recipeIds.add(Integer.valueOf(recipeId));
                relatedRecipesViewModel.getRelatedRecipes(recipeIds).observe(RecipeDetailActivity.this, relatedRecipesObserver);
                refreshReviewData(true);
                hideNativeAdLayout();
            }
            // Keto view counters are updated 100 ms later, after the new data has been requested.
            new Handler().postDelayed(this::refreshRecipeViews, 100L);
            // Premium users get no native ad; everyone else gets a fresh one for the new recipe.
            if (!GlobalApplication.isPremium(prefs)) {
                loadNativeAd();
            }
            AnalyticsTracker.getInstance(this).logAction("Recipe Detail Page");
        } else {
            System.out.println("intent null");
        }
    }

    /**
     * Loads everything for recipeId. It runs from onCreate and again from onResume when the
     * sign-in state changed since the last load. It records the login state, loads ads, sets the
     * review area, fetches the LiveData, shows first-run hints, resets counters and buttons,
     * starts speech recognition and attaches the observers.
     */
    private void loadRecipeData() {
        hostActivity = RecipeDetailActivity.this;
        // These two flags let onResume notice a sign-in that happens after this load and reload
        // the screen.
        if (isFirebaseLoggedIn()) {
            recipeLoadedOnce = true;
            loadedAsSignedUser = !FirestoreHelper.isGuestUser();
        }
        loadAds();
        // Without a Firebase user the review area shows the sign-in prompt; with one it shows the
        // write-review area.
        if (FirestoreHelper.getCurrentUser() == null) {
            binding.reviewSignInLayout.setVisibility(View.VISIBLE);
            binding.writeReviewLayout.setVisibility(View.GONE);
        } else {
            binding.reviewSignInLayout.setVisibility(View.GONE);
            binding.writeReviewLayout.setVisibility(View.VISIBLE);
        }
        appDao = GlobalApplication.getCartDao();
        // The LiveData references are fetched before observeRecipe and observeIngredients, which
        // attach observers to them.
        recipeLiveData = recipeViewModel.getRecipe(recipeId);
        sectionLiveData = recipeViewModel.getDetail(recipeId, getString(R.string.app_name));

        // Shows at most one first-run hint per open. The very first open asks for the unit system.
        // A later open shows the favourite showcase once. Each preference flag is cleared before
        // its dialog, so the hint does not come back even if the dialog is left unanswered.
        if (prefs.getBoolean("first_time_home_load_recipe_details", true)) {
            editor.putBoolean("first_time_home_load_recipe_details", false).apply();
            showUnitSystemDialog();
        } else if (prefs.getBoolean("show_recipe_detail_edubank_hint", true)) {
            editor.putBoolean("show_recipe_detail_edubank_hint", false).apply();
            showFavouriteHint();
        }
        // A marquee only scrolls while the TextView is selected and focused, so focus is requested
        // and selected is set to true.
        binding.recipeTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        binding.recipeTitleText.setFocusable(true);
        binding.recipeTitleText.setFocusableInTouchMode(true);
        binding.recipeTitleText.requestFocus();
        binding.recipeTitleText.setSelected(true);

        binding.methodText.setTextIsSelectable(false);
        // The favourites count and the viewer count stay hidden until the stats listener reports
        // numbers above their thresholds.
        binding.edubankCountText.setVisibility(View.INVISIBLE);
        binding.viewCountLayout.setVisibility(View.INVISIBLE);

        // Video buttons and the unit conversion button stay hidden until the recipe and its
        // ingredients show what applies.
        binding.videoPlayButton.setVisibility(View.GONE);
        binding.videoPlayButtonSecondary.setVisibility(View.GONE);
        binding.unitConversionButton.setVisibility(View.GONE);
        AppUtils.loadGifImage(this, binding.reviewCalloutImage, R.drawable.icn_review_callout);
        setupSpeechRecognizer();

        // loadTagsForRecipe records this recipe as recently viewed on a background thread. The
        // keto counters update after 100 ms and the blocked-user check runs after 150 ms.
        observeRecipe();
        observeIngredients();
        observeRelatedRecipes();
        refreshReviewData(true);
        loadTagsForRecipe(recipeId);
        new Handler().postDelayed(this::updateKetoViewCounts, 100L);
        new Handler().postDelayed(this::checkFirebaseUserStatus, 150L);
    }

    /**
     * Loads the banner for everyone, and a native ad for non-premium users; a native ad failure is
     * only logged, so the rest of the screen still loads.
     */
    private void loadAds() {
        loadBannerAdView();
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                loadNativeAd();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void bindViews() {
        // Data binding inflates the layout and sets it as the content view; the drawer's item
        // clicks go to onNavigationItemSelected.
        binding = (HomeScreenBinding) DataBindingUtil.setContentView(this, R.layout.activity_recipe_detail);
        binding.navigationView.setNavigationItemSelectedListener(this);
    }

    private void bindClickListeners() {
        // The whole favourites area and the count badge forward to the favourites icon, so
        // onEdubankClick handles all three views.
        binding.edubankLayout.setOnClickListener(v -> clickMenuIcon());
        binding.edubankCountText.setOnClickListener(v -> clickMenuIconAlt());
        binding.edubankIcon.setOnClickListener(this::onEdubankClick);
        binding.unitConversionButton.setOnClickListener(v -> openUnitConversion());
        binding.richValueInfoButton.setOnClickListener(v -> showRichValueInfo());
        binding.viewCountLayout.setOnClickListener(v -> showViewCountInfo());
        // The app bar state decides which add-photo button shows. Expanded shows the expanded
        // button, plus the video overlay when the recipe has a video. Every other state shows the
        // collapsed button and hides the overlay.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    binding.addPhotoExpandedButton.setVisibility(View.VISIBLE);
                    binding.addPhotoCollapsedButton.setVisibility(View.GONE);
                    if (hasVideo) {
                        binding.videoPlayOverlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.addPhotoExpandedButton.setVisibility(View.GONE);
                    binding.addPhotoCollapsedButton.setVisibility(View.VISIBLE);
                    binding.videoPlayOverlay.setVisibility(View.GONE);
                }
            }
        });
        binding.videoPlayOverlay.setOnClickListener(v -> onVideoClick(binding.videoPlayOverlay));
        binding.videoPlayButton.setOnClickListener(v -> onVideoClick(binding.videoPlayButton));
        binding.videoPlayButtonSecondary.setOnClickListener(v -> onVideoClick(binding.videoPlayButtonSecondary));
        binding.recipeImage.setOnClickListener(this::onFullScreenClick);
        binding.servingsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Second and last attempt to rebuild scaled ingredients and method text; a failure
            // here is only logged.
            private void retryUpdateServings() {
                try {
                    ingredients = rebuildIngredientsForServings();
                    refreshIngredientAdapter();
                    binding.methodText.setText(formatRecipeText(sectionData.getMethod()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Rebuilds the scaled ingredient list, resets the adapter and rewrites the method text
            // with scaled quantities. If anything throws, one retry runs 800 ms later.
            private void updateServings() {
                try {
                    ingredients = rebuildIngredientsForServings();
                    refreshIngredientAdapter();
                    binding.methodText.setText(formatRecipeText(sectionData.getMethod()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    new Handler().postDelayed(this::retryUpdateServings, 800L);
                }
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The spinner adapter highlights the chosen row. Work is done only when the chosen
                // value differs from servingCount, so the setSelection in onRecipeLoaded, which
                // selects the current count, does not trigger a rebuild.
                servingsAdapter.setSelectedPosition(pos);
                if (servingCount != ((Integer) adapterView.getItemAtPosition(pos)).intValue()) {
                    servingCount = (Integer) adapterView.getItemAtPosition(pos);
                    // Deferring the rebuild 100 ms lets the spinner finish its selection handling
                    // first.
                    new Handler().postDelayed(this::updateServings, 100L);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        binding.nutritionButton.setOnClickListener(this::onNutritionClick);
        binding.mealPlannerButton.setOnClickListener(this::onMealPlannerClick);
        binding.addPhotoCollapsedButton.setOnClickListener(this::onActionClick);
        binding.addPhotoExpandedButton.setOnClickListener(this::onImageClick);
        binding.mediaContributionButton.setOnClickListener(this::onListClick);

        binding.shoppingAllButton.setOnClickListener(this::toggleShoppingList);
        binding.handsFreeButton.setOnClickListener(this::onHandsFreeClick);
        binding.speakPlayButton.setOnClickListener(this::onSpeakClick);
        binding.speakPauseButton.setOnClickListener(this::onPauseSpeechClick);
        binding.speakRepeatButton.setOnClickListener(this::onRepeatClick);

        binding.printButton.setOnClickListener(this::openPrintDialog);
        binding.shareButton.setOnClickListener(this::shareRecipe);
        binding.allReviewsButton.setOnClickListener(this::onReviewsClick);
        binding.editReviewButton.setOnClickListener(this::onEditReviewClick);
        binding.reviewsMoreButton.setOnClickListener(this::onReviewsEditClick);
        binding.addReviewButton.setOnClickListener(this::onAddReviewClick);
        binding.reviewOptionsButton.setOnClickListener(this::showReportMenu);
    }

    /**
     * Forwards to the favourites icon so the same click handler and state checks run.
     */
    private void clickMenuIcon() {
        binding.edubankIcon.performClick();
    }

    private void clickMenuIconAlt() {
        binding.edubankIcon.performClick();
    }

    private void onSpeakClick(View v) {
        speakNextSentence();
    }

    private void onPauseSpeechClick(View v) {
        pauseSpeech();
    }

    private void onRepeatClick(View v) {
        repeatSpeech();
    }

    private void hideNativeAdLayout() {
        binding.nativeAdLayout.setVisibility(View.GONE);
    }

    /**
     * With keto enabled, each view adds one to a total counter and one to the current phase's
     * counter. Phase 1 then checks for an upgrade after a 14-day window and phase 2 after a 30-day
     * window. Phase 3 has no further phase to check.
     */
    private void updateKetoViewCounts() {
        if (GlobalApplication.isKetoEnabled(RecipeDetailActivity.this)) {
            int currentOnKetoPhase = GlobalApplication.getCurrentKetoPhase(prefs);
            int recipeView = prefs.getInt("sp_keto_phase_recipe_view_count", 0);
            editor.putInt("sp_keto_phase_recipe_view_count", recipeView + 1).apply();
            switch (currentOnKetoPhase) {
                case 1:
                    int phase1RecipeView = prefs.getInt("sp_keto_phase_1_recipe_view_count", 0);
                    editor.putInt("sp_keto_phase_1_recipe_view_count", phase1RecipeView + 1).apply();
                    // 14 days is 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms. The final factor is
                    // a long, so the last multiplication is done in long arithmetic.
                    checkKetoPhaseUpgrade(currentOnKetoPhase, 14 * 24 * 60 * 60 * 1000L);
                    break;
                case 2:
                    int phase2RecipeView = prefs.getInt("sp_keto_phase_2_recipe_view_count", 0);
                    editor.putInt("sp_keto_phase_2_recipe_view_count", phase2RecipeView + 1).apply();
                    // 30 days is 2,592,000,000 ms, more than the int maximum of 2,147,483,647. The
                    // L suffix on the last factor makes that multiplication long, so the value
                    // does not wrap.
                    checkKetoPhaseUpgrade(currentOnKetoPhase, 30 * 24 * 60 * 60 * 1000L);
                    break;
                case 3:
                    int phase3RecipeView = prefs.getInt("sp_keto_phase_3_recipe_view_count", 0);
                    editor.putInt("sp_keto_phase_3_recipe_view_count", phase3RecipeView + 1).apply();
                    break;
            }
        }
    }

    /**
     * Offers the next keto phase once two things hold: at least maxTimeDuration has passed since
     * the stored start of the window, and the phase's view counter has reached 10% of the matching
     * recipe count. The first call only stores the window start.
     */
    private void checkKetoPhaseUpgrade(int currentOnKetoPhase, long maxTimeDuration) {
        long currentDate = System.currentTimeMillis();
        long recipeViewDate = prefs.getLong("sp_keto_phase_recipe_first_open_date", 0);
        // A stored 0 means no window has started yet. This view starts one, and no upgrade can be
        // offered before the full duration has passed.
        if (recipeViewDate == 0) {
            editor.putLong("sp_keto_phase_recipe_first_open_date", currentDate).apply();
        } else {
            boolean timeCondition = currentDate >= (recipeViewDate + maxTimeDuration);
            if (timeCondition) {
                System.out.println(" Keto Phase Upgrade call: date true");
                FilterDetail recipeCount = RecipeDao.getInstance(this).getKetoPhaseCounts(true, null, null);
                String upgradeText = getString(R.string.keto_phase_2_upgrade_msg);
                int requiredRecipeCount = 0;
                int phaseRecipeViews = 0;
                switch (currentOnKetoPhase) {
                    case 1:
                        // The threshold is 10% of the phase-1 recipes with integer division, for
                        // example 250 recipes × 10 / 100 = 25 views.
                        requiredRecipeCount = (recipeCount.getPhase1Count() * 10) / 100;
                        phaseRecipeViews = prefs.getInt("sp_keto_phase_1_recipe_view_count", 0);
                        upgradeText = getString(R.string.keto_phase_2_upgrade_msg);
                        break;
                    case 2:
                        // From phase 2 the threshold is based on the count over all phases, and
                        // the message offers phase 3.
                        requiredRecipeCount = (recipeCount.getAllPhasesCount() * 10) / 100;
                        phaseRecipeViews = prefs.getInt("sp_keto_phase_2_recipe_view_count", 0);
                        upgradeText = getString(R.string.keto_phase_3_upgrade_msg);
                        break;
                }
                System.out.println("Phase:" + currentOnKetoPhase + " total recipe view:" + phaseRecipeViews + " recipe % count:" + requiredRecipeCount);
                // The views > 0 check stops a threshold that rounds down to 0 from passing without
                // any view. For example, 9 recipes × 10 / 100 = 0, so at least one view is still
                // required.
                boolean recipeCountCondition = phaseRecipeViews > 0 && phaseRecipeViews >= requiredRecipeCount;
                if (recipeCountCondition) {
                    System.out.println(" Keto Phase Upgrade call: Recipe view count true");
                    // The dialog cannot be cancelled, so the user must either start the phase
                    // selection or skip.
                    new AlertDialog.Builder(RecipeDetailActivity.this)
                            .setMessage(upgradeText)
                            .setTitle(R.string.keto_phase_text_on_setting)
                            .setCancelable(false)
                            .setPositiveButton(R.string.keto_phase_upgrade_button_start, (dialog, which) -> {
                                showKetoFragment(true);
                                dialog.dismiss();
                            }).setNegativeButton(R.string.keto_phase_upgrade_button_skip, (dialog, which) -> {
                        dialog.dismiss();
                        // Skipping stores now as the new window start, so the offer cannot return
                        // before another full window has passed.
                        editor.putLong("sp_keto_phase_recipe_first_open_date", currentDate).apply();
                    }).show();
                }
            }
        }
    }

    @Override
    public void onKetoPhaseSelected(int newSelectedPhase) {
        if (newSelectedPhase > 0) {
            int lastSelectedPhase = GlobalApplication.getCurrentKetoPhase(prefs);
            if (lastSelectedPhase != newSelectedPhase) {
                GlobalApplication.setCurrentKetoPhase(prefs, newSelectedPhase);
                editor.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
                decrementCurrentRecipeViewCount(currentRecipeId);
                System.out.println("Calling splash from Recipe Detail after Keto Phase upgrade");
                AppUtils.startSplash(this);
            }
        } else if (newSelectedPhase == -1) {
            editor.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
        }
    }

    /**
     * The phase picker uses the framework DialogFragment, so it is shown through
     * getFragmentManager, not the support manager.
     */
    private void showKetoFragment(boolean cancelable) {
        DialogFragment fragment = new PhaseSelectionDialog();
        fragment.setCancelable(cancelable);
        fragment.show(getFragmentManager(), "keto_fragment_tag");
    }

    /**
     * Requests native ads for the given unit id. Each ad that arrives is handed to showNativeAd,
     * which replaces the one shown. The container height follows the outcome: 0 on failure,
     * wrap_content on success.
     */
    private void loadFirstNativeAd(String id) {
        AdLoader.Builder builder;
        builder = new AdLoader.Builder(this, id);
        binding.nativeAdView.setVisibility(View.VISIBLE);
        binding.nativeAdPlaceholder.setVisibility(View.GONE);
        builder.forNativeAd(this::showNativeAd).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                System.out.println("loadFirstNativeAd : error : " + i.getCode());
                // Setting the container height to 0 removes the empty ad slot from the layout.
                binding.nativeAdContainer.getLayoutParams().height = 0;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                binding.nativeAdContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        AdLoader adLoader = builder.build();
        // A load is started only when this loader is not already loading; it asks for up to 3 ads
        // with a default request.
        if (!adLoader.isLoading()) {
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        }
    }

    private void showNativeAd(NativeAd nativeAd) {
        binding.nativeAdView.setNativeAd(nativeAd);
    }

    private String getNativeAdId() {
        return getResources().getString(R.string.admob_native_id);
    }

    private void loadNativeAd() {
        loadFirstNativeAd(getNativeAdId());
    }

    private void refreshRecipeViews() {
        updateKetoViewCounts();
    }

    /**
     * Server-side view counts are only sent for a Firebase-logged-in user.
     */
    private void sendRecipeViewToServer(int currentRecipeId) {
        if (isFirebaseLoggedIn()) {
            FirestoreHelper.updateRecipeViewCounts(currentRecipeId);
        }
    }

    /**
     * Runs 50 ms after a signed-in load and reports the recipe's view through
     * sendRecipeViewToServer.
     */
    private void updateFavouriteCount() {
        sendRecipeViewToServer(recipe.getId());
    }

    /**
     * Adds delta (+1 or −1) to the shared live viewer count for id. The completion callback is
     * ignored, so a failed update is not retried here.
     */
    private void updateCurrentViewCount(int id, int delta) {
        if (isFirebaseLoggedIn()) {
            FirestoreHelper.incrementRecipeViewCount(id, delta, success -> {
            });
        }
    }

    /**
     * Sends how long the recipe was on screen, in whole seconds, and clears the start time. For
     * example, 4,500 ms gives 4 seconds, since integer division drops the remainder. With no start
     * time the elapsed value is 0, so 1 second is reported.
     */
    private void updateViewDuration(int id) {
        long now = System.currentTimeMillis();
        long elapsed = viewStartTime > 0L ? now - viewStartTime : 0L;
        // durations under a second are reported as one second
        FirestoreHelper.recordRecipeViewTime(id, (elapsed < 1000L ? 1001L : elapsed) / 1000L);
        viewStartTime = 0L;
    }

    /**
     * Releases the live view of id when leaving the recipe. For a logged-in user it marks the view
     * as pending for onResume, subtracts one viewer and reports the duration. Both stored ids are
     * then cleared in every case, so a later load of the same recipe is counted again.
     */
    private void decrementCurrentRecipeViewCount(int id) {
        if (id != 0) {
            if (isFirebaseLoggedIn()) {
                viewCountPending = true;
                System.out.println("RecipeDetail: decrementCurrentRecipeViewCount: recipeId: " + id);
                updateCurrentViewCount(id, -1);
                updateViewDuration(id);
            }
        } else {
            System.out.println("RecipeDetail: decrementCurrentRecipeViewCount: recipeId is 0");
        }
        currentRecipeId = 0;
        viewedRecipeId = 0;
    }

    /**
     * Counts one live viewer for id, makes it the current recipe and starts the duration clock.
     * Without a Firebase login nothing changes, and id 0 is only logged.
     */
    private void incrementRecipeView(int id) {
        if (id != 0) {
            if (isFirebaseLoggedIn()) {
                updateCurrentViewCount(id, 1);
                currentRecipeId = id;
                viewCountPending = false;
                viewStartTime = System.currentTimeMillis();
            }
        } else {
            System.out.println("RecipeDetail: incrementCurrentRecipeViewCount: recipeId is 0");
        }
    }

    /**
     * Releases the view of id for a logged-in user and clears the pending flag, so onResume does
     * not count the view again. It then stores recipeId as the last recipe. Exceptions are logged,
     * so this can be called from finish without risk of throwing.
     */
    private void finalizeRecipeView(int id) {
        try {
            if (isFirebaseLoggedIn()) {
                decrementCurrentRecipeViewCount(id);
                viewCountPending = false;
            }
            lastRecipeId = recipeId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only signed-in, online users are checked against the blocked-user list. Calls raise a
     * counter until it reaches 20. The call after that runs the check and resets the counter to 0.
     * Starting from 0, the first check therefore happens on the 21st call.
     */
    private void checkFirebaseUserStatus() {
        if (FirestoreHelper.getCurrentUser() != null && AppUtils.isOnline(this)) {
            int checkCounter = prefs.getInt("sp_firebase_user_status_check_counter", 0);
            if (checkCounter < 20) {
                editor.putInt("sp_firebase_user_status_check_counter", checkCounter + 1).apply();
            } else {
                try {
                    FirestoreHelper.checkBlockedUserList(FirestoreHelper.getCurrentUserId(), AppUtils.getDeviceId(this), editor, null);
                    editor.putInt("sp_firebase_user_status_check_counter", 0).apply();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates the section observer and attaches it when the LiveData exists; onNewIntent later
     * reuses the same observer.
     */
    private void observeIngredients() {
        sectionObserver = data -> onIngredientsLoaded((SectionData) data);
        if (sectionLiveData != null) {
            sectionLiveData.observe(RecipeDetailActivity.this, sectionObserver);
        }
    }

    /**
     * Same pattern for the recipe header: the observer is kept in a field and attached when
     * LiveData exists.
     */
    private void observeRecipe() {
        recipeObserver = data -> onRecipeLoaded((MediaDetails) data);
        if (recipeLiveData != null) {
            recipeLiveData.observe(RecipeDetailActivity.this, recipeObserver);
        }
    }

    /**
     * The related-recipe query receives a one-element list holding the current recipe id. The
     * click listener is created here before the adapter that uses it.
     */
    private void observeRelatedRecipes() {
        relatedRecipesObserver = recipes -> showRelatedRecipes((ArrayList) recipes);
        relatedRecipeClickListener = (view, position) -> onRelatedRecipeClick(view, position);
        ArrayList recipeIds = new ArrayList();
        recipeIds.add(Integer.valueOf(recipeId));
        relatedRecipesViewModel.getRelatedRecipes(recipeIds).observe(RecipeDetailActivity.this, relatedRecipesObserver);
    }

    /**
     * Taps count only while the related list is enabled. The pulse animation disables it at state
     * 1, which blocks repeated taps during the animation.
     */
    private void onRelatedRecipeClick(View view, int position) {
        View listView = binding.relatedRecipesRecycler;
        if (listView != null && listView.isEnabled()) {
            AppUtils.pulseNonUniform(view, state -> onRelatedRecipeState(position, state));
        }
    }

    /**
     * State 1 disables the list, state 2 enables it again and opens the tapped recipe; other
     * states are ignored.
     */
    private void onRelatedRecipeState(int position, int state) {
        if (state == 1) {
            binding.relatedRecipesRecycler.setEnabled(false);
        } else if (state == 2) {
            binding.relatedRecipesRecycler.setEnabled(true);
            openRecipeAt(position, true);
        }
    }

    /**
     * Opens the related recipe at position with two gates. Locked recipes show a premium or
     * rewarded-ad dialog. Alcoholic recipes need a one-time age confirmation. Exceptions are
     * logged and nothing opens.
     */
    private void openRecipeAt(int position, boolean scrollToTop) {
        if (relatedRecipes != null && relatedRecipes.size() > 0) {
            try {
                // The recipe is locked only when four things all hold: the locking resource flag
                // is on, any ad-earned unlock has expired, the user is not premium and the target
                // recipe is not free.
                if (getResources().getBoolean(R.bool.recipeEnable30_70)
                        && System.currentTimeMillis() > prefs.getLong("recipes_unlocked_till_time", 0L)
                        && !GlobalApplication.isPremium(prefs) && !((MediaDetails) relatedRecipes.get(position)).isFree()) {
                    HomeActivity.onDailyLimitReached(this);
                    new AlertDialog.Builder(this).setMessage(R.string.lock_recipes_click_premium_msg)
                            .setTitle(R.string.sub_title_get_premium_version)
                            .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> openPremium())
                            .setNegativeButton(R.string.watch_video, (dialog, which) -> {
                                if (AppUtils.isNetworkConnected(this, true)) {
                                    RewardedAdsManager adsManager = HomeActivity.rewardedAdsManager;
                                    if (adsManager != null) {
                                        // A watched rewarded ad runs unlockRecipesForDay, which
                                        // opens locked recipes for 24 hours.
                                        adsManager.showRewardedAd(this, this::unlockRecipesForDay);
                                    }
                                }
                            })
                            .show();
                } else {
                    // The ids of every related recipe are passed along, not just the tapped one,
                    // so the new screen gets the whole list together with the position.
                    ArrayList recipeIds = new ArrayList();
                    for (MediaDetails related : (ArrayList<MediaDetails>) relatedRecipes) {
                        recipeIds.add(Integer.valueOf(related.getId()));
                    }
                    // The age confirmation shows only until the user accepts once; accepting
                    // stores the flag and opens the recipe, cancelling does nothing.
                    if (!prefs.getBoolean("age_above_alcohol_usage_rights", false) && ((MediaDetails) relatedRecipes.get(position)).isAlcoholic()) {
                        new AlertDialog.Builder(this).setCancelable(false)
                                .setMessage(R.string.app_leavel_alcohol_msg)
                                .setPositiveButton(R.string.continue_text, (dialog, which) -> {
                                    editor.putBoolean("age_above_alcohol_usage_rights", true).apply();
                                    openRecipeDetail(recipeIds, position, scrollToTop);
                                })
                                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> {
                                }).show();
                    } else {
                        openRecipeDetail(recipeIds, position, scrollToTop);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Ends hands-free speech first so it does not continue into the next recipe. The new screen is
     * started with FLAG_ACTIVITY_CLEAR_TOP, carrying the id list, the position and the count.
     */
    private void openRecipeDetail(ArrayList recipeIds, int position, boolean scrollToTop) {
        finishVoiceSession();
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recipe_count", recipeIds.size());
        bundle.putInt("selectedRecipePos", position);
        bundle.putIntegerArrayList("recipe_id_list", recipeIds);
        intent.putExtras(bundle);
        try {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The scroll runs after a 10 ms delay, once the current frame has been handled.
        if (scrollToTop) {
            scrollToTopDelayed();
        }
    }

    /**
     * fullScroll moves focus upward, scrollTo(0, 0) sets the exact top, and expanding the app bar
     * brings the header image back.
     */
    private void scrollToTop() {
        try {
            NestedScrollView scrollView = binding.nestedScrollView;
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_UP);
                binding.nestedScrollView.scrollTo(0, 0);
                binding.appBarLayout.setExpanded(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void scrollToTopDelayed() {
        new Handler().postDelayed(this::scrollToTop, 10L);
    }

    /**
     * Stores an unlock end time 24 hours ahead, now plus 86,400,000 ms; onRecipeLoaded and
     * openRecipeAt compare the current time against it.
     */
    private void unlockRecipesForDay() {
        long unlockRecipeValueTill = System.currentTimeMillis() + (24 * 60 * 60 * 1000L);
        editor.putLong("recipes_unlocked_till_time", unlockRecipeValueTill).apply();
    }

    /**
     * Keeps exactly one live stats listener: the old registration is removed, with any error
     * logged, before a new one for this recipe is added.
     */
    private void observeRecipeStats(MediaDetails currentRecipe) {
        if (statsListener != null) {
            try {
                statsListener.remove();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        statsListener = FirestoreHelper.listenRecipe(null, currentRecipe.getId(),
                (resultExists, data) -> onRecipeStatsLoaded(resultExists, data));
    }

    /**
     * Builds the voice-help dialog with three numbered lines: play or next, repeat, end or finish.
     * Each line has its command words bolded.
     */
    private Dialog createVoiceCommandDialog() {
        Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_voice_command_dialog);

        TextView stepOneTextView = (TextView) dialog.findViewById(R.id.play);
        TextView stepTwoTextView = (TextView) dialog.findViewById(R.id.repeat);
        TextView stepThirdTextView = (TextView) dialog.findViewById(R.id.finish);
        // Numbers are formatted with the app language's locale, so the step numbers follow that
        // locale's digits.
        NumberFormat numberFormat = NumberFormat.getInstance(AppUtils.getLocaleFromPrefs(prefs));

        stepOneTextView.setText(boldVoiceText(numberFormat.format(1) + ":- " + getString(R.string.voice_play) + "/" + getString(R.string.voice_next) + " " + getString(R.string.voice_play_help)));
        stepTwoTextView.setText(boldVoiceText(numberFormat.format(2) + ":- " + getString(R.string.voice_repeat) + " " + getString(R.string.voice_repeat_help)));
        stepThirdTextView.setText(boldVoiceText(numberFormat.format(3) + ":- " + getString(R.string.voice_end) + "/" + getString(R.string.voice_finish) + " " + getString(R.string.voice_finish_help)));
        return dialog;
    }

    /**
     * Bolds the first occurrence of every word from the resource array that appears in text. Words
     * that are absent are skipped, and any span error is logged, leaving the rest of the text
     * plain.
     */
    private Spannable boldVoiceText(String text) {
        String[] boldText = getResources().getStringArray(R.array.voice_bold_text_array);
        Spannable spannable = new SpannableString(text);
        try {
            for (String s : boldText) {
                if (text.contains(s)) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(s),
                            text.indexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return spannable;
    }

    /**
     * Creates a fresh SpeechRecognizer with a listener that drives hands-free voice commands. It
     * shows a listening hint, retries recoverable errors, maps the recognised words to play,
     * pause, repeat or finish, and listens again after unknown words.
     */
    private void setupSpeechRecognizer() {
        Dialog listeningDialog = createVoiceCommandDialog();
        // The help dialog is reused as a listening hint by hiding its title, extra message and
        // submit row and showing the second title row.
        listeningDialog.findViewById(R.id.title).setVisibility(View.GONE);
        listeningDialog.findViewById(R.id.title_ll2).setVisibility(View.VISIBLE);
        listeningDialog.findViewById(R.id.message2).setVisibility(View.GONE);
        listeningDialog.findViewById(R.id.ll_submit).setVisibility(View.GONE);
        Activity host = this;
        // Any earlier recognizer is destroyed before a new one is created, so only one stays bound
        // to the speech service.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
                // The hint is shown when the recognizer is ready and closed after 3.5 seconds or
                // at end of speech. Each step checks isFinishing so no dialog is shown on a
                // closing activity.
                if (listeningDialog != null && !host.isFinishing()) {
                    listeningDialog.show();
                    new Handler().postDelayed(() -> {
                        if (listeningDialog != null && !host.isFinishing()) {
                            listeningDialog.dismiss();
                        }
                    }, 3500L);
                }
            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float v) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {
                if (listeningDialog != null && !host.isFinishing()) {
                    listeningDialog.dismiss();
                }
            }

            @Override
            public void onError(int error) {
                // Errors split into retryable ones and final ones. Retryable are network timeout,
                // network, audio, server, speech timeout and no match. Final are client, busy,
                // missing permission and unknown codes. Network errors also show a message and
                // wait 3 seconds; speech timeout and no match wait 4 seconds.
                String errorMsg;
                boolean isStartListeningError = true;
                int errorDelay = 0;
                switch (error) {
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMsg = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        AppUtils.showNetError(host, null);
                        errorMsg = "ERROR_NETWORK";
                        errorDelay = 3000;
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMsg = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMsg = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMsg = "ERROR_CLIENT";
                        isStartListeningError = false;
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorMsg = "ERROR_SPEECH_TIMEOUT";
                        errorDelay = 4000;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorMsg = "ERROR_NO_MATCH";
                        errorDelay = 4000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMsg = "ERROR_RECOGNIZER_BUSY";
                        isStartListeningError = false;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMsg = "ERROR_INSUFFICIENT_PERMISSIONS";
                        isStartListeningError = false;
                        break;
                    default:
                        errorMsg = "ERROR_OTHER:" + error;
                        isStartListeningError = false;
                        break;
                }
                System.out.println("speechR : onError " + errorMsg);
                // retry listening at most twice for recoverable errors
                if (isStartListeningError) {
                    // The counter is checked after it is increased. Errors one and two post
                    // another listen after their delay; the third error and any later ones do not.
                    speechErrorCount++;
                    if (speechErrorCount < 3) {
                        new Handler().postDelayed(RecipeDetailActivity.this::runVoiceListeningOnUi, errorDelay);
                    }
                }
            }

            @Override
            public void onResults(Bundle bundle) {
                // Only the first, most likely result is used. It is trimmed and compared
                // case-insensitively with the localized command strings.
                if (bundle != null) {
                    ArrayList<String> recognitionResult = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (recognitionResult != null && recognitionResult.size() > 0) {
                        String speechText = recognitionResult.get(0);
                        System.out.println("speechR recognised text: [" + speechText.trim() + "]");
                        if (canListen) {
                            if (speechText.trim().equalsIgnoreCase(getResources().getString(R.string.voice_play)) ||
                                    speechText.trim().equalsIgnoreCase(getResources().getString(R.string.voice_next))) {
                                speakNextSentence();
                            } else if (speechText.trim().equalsIgnoreCase(getResources().getString(R.string.voice_pause))) {
                                pauseSpeech();
                            } else if (speechText.trim().equalsIgnoreCase(getResources().getString(R.string.voice_repeat))) {
                                repeatSpeech();
                            } else if (speechText.trim().equalsIgnoreCase(getResources().getString(R.string.voice_end)) ||
                                    speechText.trim().equalsIgnoreCase(getResources().getString(R.string.voice_finish))) {
                                System.out.println("speechR recognised matched: finish/end");
                                finishVoiceSession();
                            } else {
                                // Unrecognised speech starts a new listen after 800 ms, so the
                                // user can simply try again.
                                new Handler().postDelayed(RecipeDetailActivity.this::runVoiceListeningOnUi, 800L);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPartialResults(Bundle bundle) {
                // Partial results restart listening straight away while canListen is true.
                if (canListen) {
                    runVoiceListeningOnUi();
                }
            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        });
    }

    /**
     * Recognizer calls can come from TextToSpeech or Handler callbacks, so starting to listen is
     * moved onto the UI thread; SpeechRecognizer must be used from the main thread.
     */
    private void runVoiceListeningOnUi() {
        runOnUiThread(RecipeDetailActivity.this::startVoiceListening);
    }

    /**
     * Listening starts only when recognition is available and speech is not playing. If
     * recognition is missing and voice commands are enabled, the user gets a toast.
     */
    private void startVoiceListening() {
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            if (canListen) {
                try {
                    Intent intent = AppUtils.createSpeechIntent(RecipeDetailActivity.this);
                    speechRecognizer.startListening(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            if (prefs.getBoolean("enableVoiceCommand", false)) {
                AppUtils.showToastRes(this, R.string.speech_recognotion_not_available_msg);
            }
        }
    }

    /**
     * Public so UI-thread stopping can be triggered from the TTS progress callbacks, which arrive
     * off the main thread.
     */
    public void stopVoiceOnUi() {
        runOnUiThread(RecipeDetailActivity.this::stopVoiceListening);
    }

    private void stopVoiceListening() {
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    /**
     * Despite its name, this only records the recipe as recently viewed, on a one-off background
     * executor because it writes to the database.
     */
    private void loadTagsForRecipe(int id) {
        Executors.newSingleThreadExecutor().execute(() -> recordRecipeView(id));
    }

    /**
     * When the stored back-press counter is already 1 or more, the next back press will show an
     * interstitial, so it is loaded now.
     */
    private void showInterstitialIfNeeded() {
        int interstitialOpenCount = prefs.getInt("recipeDetailsInterstitialCount", 0);
        if (interstitialOpenCount >= 1) {
            loadInterstitialAd();
        }
    }

    // the promo is shown on the 3rd open, then every 6 opens
    private void showPromoCounter() {
        // Trace of the stored counter: 1 and 2 show nothing, 3 shows the promo. Counts 4 to 8 show
        // nothing. At 9 the promo shows and 3 is stored, so the next showing comes at 9 again, six
        // opens later.
        int promoCount = prefs.getInt("sp_recipe_detail_promo_counter", 0) + 1;
        boolean isShowPromo = false;
        if (promoCount == 3) {
            isShowPromo = true;
        } else if (promoCount == 9) {
            promoCount = 3;
            isShowPromo = true;
        }
        if (isShowPromo) {
            showChefchiliPromo(this, binding.promoContainer, binding.promoMessage, binding.promoIcon, 1);
        }
        editor.putInt("sp_recipe_detail_promo_counter", promoCount).apply();
    }

    /**
     * Runs the tag-saving task with the section's tags. The call is posted 100 ms after the
     * section loads.
     */
    private void loadRelatedRecipes() {
        new SearchTagsSaveTask(RecipeDetailActivity.this, sectionData.getTags()).execute2();
    }

    /**
     * Turns the recipe's tags into item ids for six tag groups off the UI thread, then saves them
     * to the user's Firestore tags. When the screen was opened from search, it also adds one to
     * local search counts for each id.
     */
    private class SearchTagsSaveTask extends BackgroundTask {
        private final Context context;
        private final ArrayList tagsList;
        private ArrayList savedTags;

        public SearchTagsSaveTask(Context context, ArrayList tagsList) {
            this.context = context;
            this.tagsList = tagsList;
        }

        @Override
        protected void doInBackground() {
            savedTags = new ArrayList();
            if (tagsList != null && !tagsList.isEmpty()) {
                for (TagsKeyVal tagsKeyVal : (ArrayList<TagsKeyVal>) tagsList) {
                    if (tagsKeyVal != null) {
                        // Keys are trimmed and lower-cased; the item table is then queried with
                        // this normalised key.
                        String key = tagsKeyVal.getKey().trim().toLowerCase();
                        // Only these six tag groups are recorded; tags under any other key are
                        // ignored.
                        if (key.equalsIgnoreCase("taste_bud") ||
                                key.equalsIgnoreCase("type_of_diet") ||
                                key.equalsIgnoreCase("course") ||
                                key.equalsIgnoreCase("eating_time") ||
                                key.equalsIgnoreCase("food_type") ||
                                key.equalsIgnoreCase("action")
                        ) {
                            ArrayList<String> values = (ArrayList) tagsKeyVal.getValues();
                            if (values != null && !values.isEmpty()) {
                                ArrayList tableList = RecipeDao.getInstance(context).getActiveItems(key);
                                ArrayList ids = new ArrayList();
                                // Each tag value is matched by trimmed, case-insensitive title
                                // against the active items. Only the first matching item's id is
                                // kept, and values without a match add nothing.
                                for (String val : values) {
                                    for (Notification2 notification : (ArrayList<Notification2>) tableList) {
                                        if (val.trim().equalsIgnoreCase(notification.getTitle().trim())) {
                                            ids.add(String.valueOf(notification.getId()));
                                            break;
                                        }
                                    }
                                }
                                // A group is saved only when at least one of its values matched an
                                // item.
                                if (!ids.isEmpty()) {
                                    savedTags.add(new TagsKeyVal(ids, key));
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        protected void onPostExecute() {
            // Nothing is sent when no tag matched. Otherwise the ids go to Firestore, and, for
            // screens opened from search, each id's local search count goes up by one.
            if (!savedTags.isEmpty()) {
                try {
                    FirestoreHelper.saveUserTags(savedTags);
                    if (extras != null && extras.getBoolean("fromsearch")) {
                        for (TagsKeyVal savedTag : (ArrayList<TagsKeyVal>) savedTags) {
                            for (String strValue : ((ArrayList<String>) savedTag.getValues())) {
                                // Each count update runs on its own single-thread executor so
                                // database writes stay off the UI thread; an id that fails to
                                // parse is logged and skipped.
                                Executors.newSingleThreadExecutor().execute(() -> {
                                    try {
                                        GlobalApplication.getCartDao().upsertCount("search", savedTag.getKey(), Integer.parseInt(strValue), 1);
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the appliance row from the recipe's comma-separated appliance string; it is posted 20
     * ms after the recipe loads.
     */
    private void loadAppliances() {
        showAppliances(binding.applianceRecycler, recipe.getAppliances());
    }

    /**
     * Shows a badge for each known appliance whose title matches, case-insensitively, one of the
     * names in the comma-separated string. The badges follow the order of the appliance table, not
     * the string. When there is no string or no match, the title, divider and list are hidden.
     */
    private void showAppliances(RecyclerView applianceView, String appliances) {
        if (appliances != null && appliances.trim().length() > 0) {
            ArrayList applianceList = RecipeDao.getInstance(this).getItemsWithRecipes("appliance", 0);
            ArrayList decodedAppliances = new ArrayList();
            for (Notification2 notification : (ArrayList<Notification2>) applianceList) {
                // Splitting the string for every table entry keeps each comparison independent;
                // the first match for an entry adds its badge and moves to the next entry.
                String[] applianceArray = appliances.split(",");
                for (String appliance : applianceArray) {
                    if (appliance != null && appliance.trim().length() > 0 && notification.getTitle().equalsIgnoreCase(appliance)) {
                        Badge badge = new Badge();
                        badge.setName(notification.getTitle());
                        badge.setImage(notification.getMessage());
                        decodedAppliances.add(badge);
                        break;
                    }
                }
            }
            if (decodedAppliances.size() > 0) {
                applianceView.setVisibility(View.VISIBLE);
                binding.applianceTitle.setVisibility(View.VISIBLE);
                binding.applianceDivider.setVisibility(View.VISIBLE);
                applianceView.setHasFixedSize(false);
                // A one-row grid laid out horizontally gives a single scrolling row of appliance
                // badges.
                applianceView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
                // Disabling motion-event splitting stops two badges from receiving touches at the
                // same time.
                applianceView.setMotionEventSplittingEnabled(false);
                applianceView.setAdapter(
                        new ApplianceAdapter2(this, decodedAppliances, (itemView, position) -> animateApplianceClick(applianceView, decodedAppliances, itemView, position)));
            } else {
                binding.applianceTitle.setVisibility(View.GONE);
                binding.applianceDivider.setVisibility(View.GONE);
                applianceView.setVisibility(View.GONE);
            }
        } else {
            binding.applianceTitle.setVisibility(View.GONE);
            binding.applianceDivider.setVisibility(View.GONE);
            applianceView.setVisibility(View.GONE);
        }
    }

    /**
     * Pulses the tapped badge; the animation's state callback decides when to open the list.
     */
    private void animateApplianceClick(RecyclerView applianceView, ArrayList appliances, View v, int pos) {
        AppUtils.pulseScaleSmall(v, state -> onApplianceSelected(applianceView, appliances, pos, state));
    }

    /**
     * State 1 disables the list during the animation. State 2 enables it again and opens the
     * recipe list filtered by the chosen appliance.
     */
    private void onApplianceSelected(RecyclerView applianceView, ArrayList appliances, int pos, int state) {
        if (state == 1) {
            applianceView.setEnabled(false);
        } else if (state == 2) {
            applianceView.setEnabled(true);
            Badge selectedAppliance = (Badge) appliances.get(pos);
            openRecipeList(selectedAppliance.getName(), "appliance");
        }
    }

    /**
     * Fetches the review shown when the user has none of their own. The observer is created once
     * and reused on later refreshes.
     */
    private void loadUserReview() {
        if (topReviewObserver == null) {
            topReviewObserver = userReview -> onUserReviewLoaded((UserReview) userReview);
        }
        reviewViewModel.getLoadedReview(recipeId).observe(RecipeDetailActivity.this, topReviewObserver);
    }

    /**
     * Caches the fetched review and marks it loaded, so a non-forced refresh can show it again
     * without another query.
     */
    private void onUserReviewLoaded(UserReview userReview) {
        topReview = userReview;
        topReviewLoaded = true;
        showUserReview(userReview);
    }

    /**
     * Shows someone else's review, with the report options and no edit button. With no review, the
     * area falls back to the sign-in prompt or the write-review area, depending on whether a
     * Firebase user exists.
     */
    private void showUserReview(UserReview userReview) {
        if (userReview != null) {
            binding.reviewSignInLayout.setVisibility(View.GONE);
            binding.userReviewLayout.setVisibility(View.VISIBLE);
            binding.userReviewDivider.setVisibility(View.VISIBLE);
            binding.writeReviewLayout.setVisibility(View.VISIBLE);
            binding.editReviewButton.setVisibility(View.GONE);
            binding.reviewCommentLayout.setVisibility(View.GONE);
            binding.reviewOptionsLayout.setVisibility(View.VISIBLE);

            // User type 1 gets the guest label instead of the stored name, and the image loader is
            // told to use its fallback for that case.
            boolean isAnonymous = userReview.getUserType() == 1;
            AppUtils.loadImageWithFallback(this, isAnonymous, userReview.getUserName(), userReview.getUserPhoto(), binding.reviewerImage, R.drawable.user_default, true, true);
            binding.reviewerNameText.setText(isAnonymous ? getResources().getString(R.string.sign_in_guest_text) : userReview.getUserName());
            Timestamp timestamp = new Timestamp(userReview.getCreatedTime());
            binding.reviewDateText.setText(AppUtils.getDateWithTimeFormat(this).format(timestamp));
            AppUtils.setRatingBarColor(RecipeDetailActivity.this, binding.reviewRatingBar, userReview.getRating());
            binding.reviewRatingBar.setRating(userReview.getRating());
            if (userReview.getComment() != null && userReview.getComment().length() > 0) {
                binding.reviewCommentLayout.setVisibility(View.VISIBLE);
                // Types 0, 1 and 2 show the comment; any other type shows an empty comment line.
                if (userReview.getUserType() == 0 || userReview.getUserType() == 2) {
                    binding.reviewCommentText.setText(userReview.getComment());
                } else if (userReview.getUserType() == 1) {
                    binding.reviewCommentText.setText(userReview.getComment());
                } else {
                    binding.reviewCommentText.setText("");
                }
            } else {
                binding.reviewCommentLayout.setVisibility(View.GONE);
            }
        } else {
            if (FirestoreHelper.getCurrentUser() == null) {
                binding.reviewSignInLayout.setVisibility(View.VISIBLE);
                binding.writeReviewLayout.setVisibility(View.GONE);
            } else {
                binding.writeReviewLayout.setVisibility(View.VISIBLE);
                binding.reviewSignInLayout.setVisibility(View.GONE);
            }
            binding.userReviewLayout.setVisibility(View.GONE);
            binding.userReviewDivider.setVisibility(View.GONE);
            binding.reviewCommentLayout.setVisibility(View.GONE);
            binding.editReviewButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the signed-in user's own review with an edit button and without report options. It
     * fills in a missing photo URL and name from the current Firebase account, and offers a name
     * editor when the account has no display name and is not a guest.
     */
    private void showReviewDetails(UserReview userReview) {
        binding.reviewSignInLayout.setVisibility(View.GONE);
        binding.userReviewLayout.setVisibility(View.VISIBLE);
        binding.userReviewDivider.setVisibility(View.VISIBLE);
        binding.editReviewButton.setVisibility(View.VISIBLE);
        binding.writeReviewLayout.setVisibility(View.GONE);
        binding.reviewCommentLayout.setVisibility(View.GONE);
        binding.reviewOptionsLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(userReview.getUserPhoto())) {
            userReview.setUserImageUrl(FirestoreHelper.getCurrentUserPhotoUrl());
        }
        AppUtils.loadDefaultImage(this, binding.reviewerImage, R.drawable.user_default, true);
        if (TextUtils.isEmpty(userReview.getUserName())) {
            userReview.setUserName(FirestoreHelper.getUserDisplayName(this));
        }
        // A non-blank name is shown as is. A signed-in non-guest without one gets a generic label
        // and an edit-name button. A guest without a name gets neither.
        if (userReview.getUserName() != null && !userReview.getUserName().trim().isEmpty()) {
            binding.reviewerNameText.setText(userReview.getUserName());
        } else if (!FirestoreHelper.isGuestUser()) {
            binding.reviewerNameText.setText(getString(R.string.chefchili_user_text));
            binding.editNameButton.setVisibility(View.VISIBLE);
            binding.editNameButton.setOnClickListener(v -> onEditNameClick(userReview, v));
        }
        Timestamp timestamp = new Timestamp(userReview.getCreatedTime());
        binding.reviewDateText.setText(AppUtils.getDateWithTimeFormat(this).format(timestamp));

        AppUtils.setRatingBarColor(RecipeDetailActivity.this, binding.reviewRatingBar, userReview.getRating());
        binding.reviewRatingBar.setRating(userReview.getRating());
        if (userReview.getComment() != null && userReview.getComment().length() > 0) {
            binding.reviewCommentLayout.setVisibility(View.VISIBLE);
            binding.reviewCommentText.setText(userReview.getComment());
        } else {
            binding.reviewCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the add-details dialog; when it reports a change, onUserNameUpdated shows the new
     * name.
     */
    private void onEditNameClick(UserReview userReview, View v) {
        showAddDetailDialog(isUpdated -> onUserNameUpdated(userReview, isUpdated));
    }

    /**
     * After a successful update the edit button hides and the review takes its name from the
     * current Firebase display name.
     */
    private void onUserNameUpdated(UserReview userReview, boolean isUpdated) {
        if (isUpdated) {
            binding.editNameButton.setVisibility(View.GONE);
            userReview.setUserName(FirestoreHelper.getUserDisplayName(this));
            binding.reviewerNameText.setText(userReview.getUserName());
        }
    }

    /**
     * Waits 300 ms, then forces a review refresh. saveUserRecordAndRefresh uses it after a
     * reported user has been stored locally.
     */
    private void refreshAfterEdubank() {
        new Handler().postDelayed(this::refreshAfterDelay, 300L);
    }

    private void refreshAfterDelay() {
        refreshReviewData(true);
    }

    /**
     * Toggles the recipe's favourite state. Removing is always allowed. Premium users add freely.
     * Other users may add while edubank_daily_value is below 3, and each add raises it; past that
     * a dialog offers premium or a rewarded ad.
     */
    private void onEdubankClick(View v) {
        MediaDetails currentRecipe = recipe;
        if (currentRecipe != null) {
            if (currentRecipe.isFavourite()) {
                removeFromEdubank(v);
            } else if (GlobalApplication.isPremium(prefs)) {
                addToEdubank(v);
            } else if (prefs.getInt("edubank_daily_value", 0) < 3) {
                editor.putInt("edubank_daily_value", prefs.getInt("edubank_daily_value", 0) + 1).apply();
                addToEdubank(v);
            } else {
                HomeActivity.onDailyLimitReached(this);
                new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.edubank_per_day_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> openPremium())
                        .setNegativeButton(R.string.watch_video, (dialog, which) -> {
                            if (AppUtils.isNetworkConnected(this, true)) {
                                RewardedAdsManager adsManager = HomeActivity.rewardedAdsManager;
                                if (adsManager != null) {
                                    adsManager.showRewardedAd(hostActivity, () -> onEdubankRewarded(v));
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * After a rewarded ad the counter becomes 1, which counts this add and leaves two more. The
     * add runs 100 ms later so the ad can close first.
     */
    private void onEdubankRewarded(View v) {
        editor.putInt("edubank_daily_value", 1).apply();
        new Handler().postDelayed(() -> addToEdubank(v), 100L);
    }

    /**
     * Marks the recipe as a favourite locally and in Firestore, updates the icon and count, and
     * offers a link to the favourites list. The first favourite ever also shows a sign-in prompt.
     */
    private void addToEdubank(View v) {
        if (prefs.getBoolean("first_item_favorited", true)) {
            LoginCallback callback = new LoginCallback() {

                @Override
                public void onSuccess() {
                    AnalyticsTracker.getInstance(hostActivity).logEvent("login_behaviour", "Firebase login", "from edubank");
                    // After a sign-in from this prompt the reviews reload 3.5 seconds later,
                    // giving the account time to be set up. This is skipped if the activity has
                    // been destroyed.
                    new Handler().postDelayed(this::e, 3500L);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onProgress(int errorId, int statusCode) {

                }

                @Override
                public void start() {

                }

                private void e() {
                    if (hostActivity != null) {
                        refreshReviewData(true);
                    }
                }
            };
            showLoginDialog(true, getString(R.string.sign_in_msg_edubank), getString(R.string.skip_button_text), true, true, false, callback);
            // The flag is cleared right after showing the prompt, so it appears only once even if
            // the user skips it.
            editor.putBoolean("first_item_favorited", false).apply();
        }
        binding.edubankIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.icn_edubank3_selected));
        binding.edubankCountText.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.edubank_count_white_bg));
        binding.edubankCountText.setTextColor(ContextCompat.getColor(this, R.color.black));
        recipe.setFavourite(true);
        // The cloud favourite flag is set only for logged-in users, whose favourites are synced.
        if (isFirebaseLoggedIn()) {
            recipe.setCloudFavourite(true);
        }

        FirestoreHelper.addRecipeToFavourites(recipe, getString(R.string.app_name));
        // A weight of +1 records a liked recipe in the user preference data; removal uses −1.
        updateUserPreference(recipe.getId(), 1);

        ((Snackbar) Snackbar.make(v, R.string.successfully_added_to_favourites, Snackbar.LENGTH_LONG)
                .setAnchorView(binding.snackbarAnchor))
                .setAction(R.string.open_favourites, view -> openEdubankList())
                .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color)).show();
        updateEdubankCount(true);
        AnalyticsTracker.getInstance(this).logAction("Edubank added");
    }

    /**
     * Changes the local favourite count by one and shows it only for logged-in users when it is
     * above 0. It sends the change to the shared Firestore counter, saves the local favourite
     * state on a background thread and records the new state for the activity result.
     */
    private void updateEdubankCount(boolean isFavourite) {
        if (isFavourite) {
            recipe.setFavouriteCount(recipe.getFavouriteCount() + 1);
        } else {
            recipe.setFavouriteCount(recipe.getFavouriteCount() - 1);
        }
        if (isFirebaseLoggedIn() && recipe.getFavouriteCount() > 0) {
            binding.edubankCountText.setVisibility(View.VISIBLE);
        } else {
            binding.edubankCountText.setVisibility(View.INVISIBLE);
        }
        // The badge shows a compact count, and "0" when the count is not above zero.
        binding.edubankCountText.setText(recipe.getFavouriteCount() > 0 ? AppUtils.formatCompactNumber(recipe.getFavouriteCount()) : "0");
        FirestoreHelper.updateFavouriteCount(recipe.getId(), isFavourite, (value) -> {
        });

        Executors.newSingleThreadExecutor().execute(this::updateRecipeFavourite);
        // collected changes are returned to the caller in finish()
        if (favouriteUpdates == null) {
            favouriteUpdates = new ArrayList();
        }
        Map favouriteMap = null;
        // Any earlier map for this recipe id is removed before the new one is added, so toggling
        // twice leaves one entry with the last state. For example, add and then remove leaves {id:
        // false}.
        for (Object map : favouriteUpdates) {
            if (((Map) map).containsKey(recipe.getId())) {
                favouriteMap = (Map) map;
                break;
            }
        }
        if (favouriteMap != null) {
            favouriteUpdates.remove(favouriteMap);
        }
        Map putData = new HashMap();
        putData.put(recipe.getId(), isFavourite);
        favouriteUpdates.add(putData);
    }

    /**
     * Runs on a background executor; it saves the recipe's id, favourite flag and favourite time
     * in the local database.
     */
    private void updateRecipeFavourite() {
        GlobalApplication.getCartDao().saveCartItem(recipe.getId(), recipe.isFavourite(), recipe.getFavouriteTime());
    }

    /**
     * Sets the count from the stats listener and shows it only when above 0. Unlike
     * updateEdubankCount, it does not check the login state.
     */
    private void setEdubankCount(int count) {
        recipe.setFavouriteCount(count);
        if (count > 0) {
            binding.edubankCountText.setVisibility(View.VISIBLE);
            binding.edubankCountText.setText(AppUtils.formatCompactNumber(count));
        } else {
            binding.edubankCountText.setVisibility(View.INVISIBLE);
            binding.edubankCountText.setText("");
        }
    }

    /**
     * Inserts a recently-viewed row, then trims the table with a delete query from RecipeDao once
     * it holds more than 20 rows. Any database error is logged.
     */
    private void recordRecipeView(int id) {
        try {
            RecentRecipe recentRecipe = new RecentRecipe();
            recentRecipe.setRecipeId(id);
            appDao.insertRecentRecipe(recentRecipe);
            if (appDao.getRecentRecipeCount() > 20) {
                String deleteQuery = RecipeDao.getInstance(this).getDeleteRecentRecipeQuery();
                androidx.sqlite.db.SimpleSQLiteQuery request = new androidx.sqlite.db.SimpleSQLiteQuery(deleteQuery);
                appDao.execute(request);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirror of addToEdubank: the unselected icon, both favourite flags cleared, the Firestore
     * favourite removed, a −1 preference weight and a count decrease of one.
     */
    private void removeFromEdubank(View v) {
        binding.edubankIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.icn_edubank3_unselected));
        binding.edubankCountText.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.edubank_count_black_bg));
        binding.edubankCountText.setTextColor(ContextCompat.getColor(this, R.color.white));
        recipe.setFavourite(false);
        if (isFirebaseLoggedIn()) {
            recipe.setCloudFavourite(false);
        }
        FirestoreHelper.removeFavouriteRecipe(recipe.getId());
        updateUserPreference(recipe.getId(), -1);

        ((Snackbar) Snackbar.make(v, R.string.successfully_removed_from_favourites, Snackbar.LENGTH_LONG)
                .setAnchorView(binding.snackbarAnchor)).show();
        updateEdubankCount(false);
    }

    /**
     * Writes one ingredient into a shopping list row for this recipe. It updates the row when one
     * already exists for the recipe and list id, and inserts it otherwise. It runs on a background
     * executor.
     */
    private void addIngredientToShopping(int shoppingListId, int i) {
        Ingredient ingredient = (Ingredient) ingredients.get(i);
        RecipeDetail shoppingItem = new RecipeDetail(recipeId, recipe.getName(), shoppingListId,
                ingredient.getName(), ingredient.getQuantity(), 0, ingredient.getUnit(), ingredient.getIngredientId(),
                ingredient.getType(), ingredient.getCategory());
        if (GlobalApplication.getShoppingDao().countItem(recipeId, shoppingListId) > 0) {
            GlobalApplication.getShoppingDao().updateItem(shoppingItem);
        } else {
            GlobalApplication.getShoppingDao().insertItem(shoppingItem);
        }
    }

    /**
     * Removes every shopping row of this recipe; toggleShoppingList calls it on a background
     * thread.
     */
    private void removeAllShoppingIngredients() {
        GlobalApplication.getShoppingDao().deleteRecipeItems(recipeId);
    }

    /**
     * Writes the rescaled quantity into the ingredient's shopping row so the list follows the
     * chosen servings. Lookup or update errors are logged.
     */
    private void updateShoppingQuantity(Ingredient ingredient) {
        try {
            int shoppingListId = RecipeDao.getInstance(this).getIngredientId(ingredient.getName());
            GlobalApplication.getShoppingDao().updateQuantity(recipeId, shoppingListId, ingredient.getQuantity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds all ingredients to the shopping list, or removes all of them, based on the shared
     * all-added flag. It updates each ingredient's flag, the adapter, the button and a snackbar.
     */
    private void toggleShoppingList(View v) {
        if (!shoppingState.isAddedToShopping()) {
            for (int i = 0; i < ingredients.size(); i++) {
                Ingredient ingredient = (Ingredient) ingredients.get(i);
                // Ingredients without a type get the default base-ingredient type before they are
                // written.
                if (ingredient.getType() == null) {
                    ingredient.setType(getString(R.string.base_ingredient_default_type));
                }
                // The list id is looked up by ingredient name on the UI thread; only the insert or
                // update runs in the background.
                int shoppingListId = RecipeDao.getInstance(this).getIngredientId(((Ingredient) ingredients.get(i)).getName());
                final int position = i;
                // A final copy of the loop index is captured, because a lambda can only use
                // effectively final locals.
                Executors.newSingleThreadExecutor().execute(() -> addIngredientToShopping(shoppingListId, position));
                ((Ingredient) ingredients.get(i)).setAddedToShopping(true);
            }
            ((Snackbar) Snackbar.make(v, R.string.shopping_single_ingredient_added_msg, Snackbar.LENGTH_SHORT)
                    .setAnchorView(binding.snackbarAnchor))
                    .setAction(R.string.shopping_view_list, view -> openShoppingList(view))
                    .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color)).show();
            ingredientsAdapter.notifyDataSetChanged();
            shoppingState.setAddedToShopping(true);
            updateShoppingButton(shoppingState);
            AnalyticsTracker.getInstance(this).logAction("Shopping list added");
        } else {
            // All rows of this recipe are deleted in the background, then every ingredient's flag
            // is cleared so the adapter shows them as not added.
            Executors.newSingleThreadExecutor().execute(this::removeAllShoppingIngredients);
            ((Snackbar) Snackbar.make(v, R.string.shopping_all_ingredients_removed_msg, Snackbar.LENGTH_SHORT)
                    .setAnchorView(binding.snackbarAnchor))
                    .show();
            shoppingState.setAddedToShopping(false);
            updateShoppingButton(shoppingState);
            for (int i = 0; i < ingredients.size(); i++) {
                ((Ingredient) ingredients.get(i)).setAddedToShopping(false);
            }
            ingredientsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Releases the live view and opens the favourites recipe list. setResult(2) gives the caller a
     * distinct result code unless finish later replaces it with the favourite changes.
     */
    private void openEdubankList() {
        decrementCurrentRecipeViewCount(currentRecipeId);
        Intent intent = new Intent(RecipeDetailActivity.this, RecipeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom
                .RecipeFromBuilder("EduBank")
                .build());
        bundle.putString("title", getString(R.string.edubank));
        bundle.putBoolean("fromFavorites", true);
        intent.putExtras(bundle);
        startActivity(intent);
        setResult(2);
    }

    /**
     * Opens a recipe list filtered on one value: the filter map is {fromKey: [title]}, for example
     * {"appliance": ["Oven"]}. Request code 1126 is used.
     */
    private void openRecipeList(String title, String fromKey) {
        Bundle bundle = new Bundle();
        HashMap<String, List<String>> map = new HashMap<String, List<String>>();
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(title);
        map.put(fromKey, (arrayList));
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom
                .RecipeFromBuilder("bkFromCourseList")
                .setFilterMap(map)
                .build());
        bundle.putString("title", title);
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1126);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Recipe detail onActivityResult called");
        switch (requestCode) {
            case 1888:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getBooleanExtra("is_recipe_refreshed", false) ||
                            data.getBooleanExtra("is_recipe_review_deleted", false) ||
                            data.getBooleanExtra("is_review_reported", false)) {
                        refreshReviewData(true);
                    } else {
                        refreshReviewData(false);
                    }
                }
                break;
            case 1889:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (data.getBooleanExtra("is_review_reported", false)) {
                            refreshReviewData(true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reviews are only queried with a Firebase login, since the query needs the current user id.
     */
    final void refreshReviewData(boolean isRefresh) {
        if (isFirebaseLoggedIn()) {
            loadReviewsFor(isRefresh);
        }
    }

    /**
     * Stores whether this load is forced, then observes the signed-in user's own review for the
     * recipe with a single reused observer.
     */
    private void loadReviewsFor(boolean isRefresh) {
        forceReviewRefresh = isRefresh;
        if (myReviewObserver == null) {
            myReviewObserver = userReview -> onReviewLoaded((UserReview) userReview);
        }
        reviewViewModel.getReviews(recipeId, FirestoreHelper.getCurrentUserId()).observe(RecipeDetailActivity.this, myReviewObserver);
    }

    /**
     * A review counts as the user's own when it has a rating above 0 or a non-empty comment.
     * Otherwise the other user's review is shown: reloaded on a forced refresh, taken from the
     * cache when already loaded, and loaded now when not.
     */
    private void onReviewLoaded(UserReview userReview) {
        if (userReview != null && (userReview.getRating() > 0.0F || AppUtils.isNotEmpty(userReview.getComment()))) {
            showReviewDetails(userReview);
        } else {
            binding.editReviewButton.setVisibility(View.GONE);
            if (forceReviewRefresh) {
                topReview = null;
                topReviewLoaded = false;
                loadUserReview();
            } else {
                if (topReviewLoaded) {
                    showUserReview(topReview);
                } else {
                    topReview = null;
                    loadUserReview();
                }
            }
        }
    }

    /**
     * A planned meal leads to a snackbar whose action opens the planner list; any error while
     * building it is logged.
     */
    private void onMealPlannerResult(ActivityResult result) {
        if (result.getData() != null && result.getData().getBooleanExtra("bk_is_meal_planned", false)) {
            try {
                ((Snackbar) Snackbar.make(findViewById(android.R.id.content), R.string.remove_planned_menu_title_msg, Snackbar.LENGTH_LONG)
                        .setAnchorView(binding.snackbarAnchor))
                        .setAction(R.string.open_text_button, view -> openMealPlanner(view))
                        .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color))
                        .show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The button is disabled while the fade runs (state 1) and enabled again at its end (state 2).
     * The first ever use shows a one-time tip before the planner opens.
     */
    private void onMealPlannerClick(View v) {
        AppUtils.fadeInView(v, 300, state -> {
            if (state == 1) {
                binding.mealPlannerButton.setEnabled(false);
            } else if (state == 2) {
                binding.mealPlannerButton.setEnabled(true);
                if (prefs.getBoolean("mealPlannerFirstLoad", true)) {
                    AppUtils.showToastRes(v.getContext(), R.string.first_time_menu_planner_msg);
                    editor.putBoolean("mealPlannerFirstLoad", false).apply();
                }
                openMealPlannerWithRecipe();
            }
        });
    }

    /**
     * Releases the live view and launches the planner with the recipe's id, name, image, calories
     * and cooking time. The result comes back through mealPlannerLauncher.
     */
    private void openMealPlannerWithRecipe() {
        decrementCurrentRecipeViewCount(currentRecipeId);
        Bundle bundle = new Bundle();
        bundle.putInt("recipe_id", recipe.getId());
        bundle.putString("recipe_name", recipe.getName());
        bundle.putString("recipe_image", recipe.getImageName());
        bundle.putString("recipe_calorie", calories);
        bundle.putString("recipe_time", recipe.getCookingTime());
        Intent mealPlanner = new Intent(this, MealPlannerActivity.class);
        mealPlanner.putExtras(bundle);
        mealPlannerLauncher.launch(mealPlanner);
    }

    private void onShoppingResult(ActivityResult activityResult) {
        loadAds();
    }

    private void openMealPlanner(View view) {
        decrementCurrentRecipeViewCount(currentRecipeId);
        startActivity(new Intent(RecipeDetailActivity.this, MealPlannerListActivity.class));
    }

    private void openShoppingList(View view) {
        decrementCurrentRecipeViewCount(currentRecipeId);
        startActivity(new Intent(RecipeDetailActivity.this, ShoppingListActivity.class));
    }

    /**
     * Non-premium users can open nutrition while nutrition_view_daily_value is below 2. A rewarded
     * ad resets it to 0 but does not open the screen. Premium users are never limited here.
     */
    private void onNutritionClick(View v) {
        AppUtils.fadeInView(v, 300, null);
        int nutritionDailyValue = prefs.getInt("nutrition_view_daily_value", 0);
        if (!GlobalApplication.isPremium(prefs) && nutritionDailyValue >= 2) {
            HomeActivity.onDailyLimitReached(this);
            new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.nutrition_view_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> openPremium())
                    .setNegativeButton(R.string.watch_video, (dialog, which) -> {
                        if (AppUtils.isNetworkConnected(this, true)) {
                            RewardedAdsManager adsManager = HomeActivity.rewardedAdsManager;
                            if (adsManager != null) {
                                adsManager.showRewardedAd(this, () -> editor.putInt("nutrition_view_daily_value", 0).apply());
                            }
                        }
                    }).show();
        } else {
            openNutritionValues();
        }
    }

    /**
     * Passes the currently shown, possibly rescaled, ingredients and the chosen servings. A null
     * list becomes an empty one so the bundle always holds a list.
     */
    private void openNutritionValues() {
        decrementCurrentRecipeViewCount(currentRecipeId);
        Intent intent = new Intent(this, NutritionValuesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", recipe.getName().trim());
        if (ingredients == null) {
            ingredients = new ArrayList();
        }
        bundle.putParcelableArrayList("ingredient_list", ingredients);
        bundle.putInt("bk_recipe_serving_count", servingCount);
        bundle.putString("bk_image_name", recipe.getImageName());
        bundle.putBoolean("isRecipeImageClick", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Without a network connection nothing happens. Otherwise the live view is released and the
     * premium purchase screen opens.
     */
    private void openPremium() {
        if (AppUtils.isNetworkConnected(this, true)) {
            decrementCurrentRecipeViewCount(currentRecipeId);
            startActivity(AppUtils.createPremiumIntent(this, "com.ma.chefchili.premium"));
        }
    }

    /**
     * Opens the video player with autoplay. The recipe image is the shared element for the scene
     * transition, and the result returns through youtubeLauncher.
     */
    private void openYoutubePlayer() {
        Bundle bundle = new Bundle();
        bundle.putString("title", recipe.getName());
        bundle.putString("url", recipe.getVideoUrl());
        bundle.putBoolean("bk_auto_play", true);
        Intent youtube = new Intent(this, YoutubePlayerActivity.class);
        youtube.putExtras(bundle);
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(this, binding.recipeImage, "youtube_play");
        youtubeLauncher.launch(youtube, options);
        AnalyticsTracker.getInstance(this).logEvent("recipe_interaction", "Preparation video", "Played");
    }

    /**
     * Needs a network connection. Ads are paused first. During the fade the tapped button is
     * disabled, and the player opens at the end.
     */
    private void onVideoClick(View v) {
        if (AppUtils.isNetworkConnected(this, true)) {
            pauseAdsForVideo();
            AppUtils.fadeInView(v, 20, state -> {
                if (state == 1) {
                    v.setEnabled(false);
                } else if (state == 2) {
                    v.setEnabled(true);
                    openYoutubePlayer();
                }
            });
        }
    }

    /**
     * For non-premium users the banner is hidden and the native ad is scheduled for removal so no
     * ad runs behind the video.
     */
    private void pauseAdsForVideo() {
        if (!GlobalApplication.isPremium(prefs)) {
            hideBannerAd();
            scheduleNativeAdCleanup();
        }
    }

    /**
     * Posting onto the ad container's queue runs the cleanup after the container has been laid
     * out, so its height is known.
     */
    private void scheduleNativeAdCleanup() {
        binding.nativeAdContainer.post(this::hideNutritionOnScroll);
    }

    /**
     * Fills the header from the loaded recipe. When the recipe is locked only the title is set.
     * Otherwise it shows the image, video buttons, rating, servings spinner, calories, time and
     * favourite icon, resets the counts and, for logged-in users, starts the stats listener and
     * counts one view. Appliances, the in-app review prompt and the promo follow at staggered
     * delays.
     */
    private void onRecipeLoaded(MediaDetails loadedRecipe) {
        if (loadedRecipe != null) {
            recipe = loadedRecipe;
            lastRecipeId = loadedRecipe.getId();
            binding.recipeTitleText.setText(recipe.getName());
            // Content shows when any one holds: the locking flag is off, a rewarded unlock is
            // still active, the user is premium, the recipe is free, or the screen came from
            // favourites.
            if (!getResources().getBoolean(R.bool.recipeEnable30_70)
                    || System.currentTimeMillis() <= prefs.getLong("recipes_unlocked_till_time", 0L)
                    || GlobalApplication.isPremium(prefs) || recipe.isFree() || fromFavorites) {
                AppUtils.loadStorageImage(this, recipe.getImageName().trim(), binding.recipeImage, false);
                startUserPhotoTitleTimer();
                updateVideoButtons();

                try {
                    // A missing rating shows as 4; a value that cannot be parsed is logged and
                    // also shows 4.
                    binding.recipeRatingBar.setRating(Float.parseFloat(recipe.getGlobalRating() == null ? "4" : recipe.getGlobalRating()));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    binding.recipeRatingBar.setRating(4.0F);
                }
                try {
                    // Both serving counts reset to the recipe's own value on each load. The
                    // spinner offers 1 to 40 and selects that value.
                    servingCount = originalServingCount = recipe.getServings();
                    ArrayList servings = new ArrayList();
                    for (int i = 1; i <= 40; i++) {
                        servings.add(Integer.valueOf(i));
                    }
                    SelectableSpinnerAdapter spinnerAdapter = servingsAdapter = new SelectableSpinnerAdapter(this, R.layout.spinner_serving_item, servings);
                    binding.servingsSpinner.setAdapter(spinnerAdapter);
                    binding.servingsSpinner.setSelection(servings.indexOf(Integer.valueOf(servingCount)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String formattedCalories = AppUtils.formatRating(recipe.getCalories());
                calories = formattedCalories;
                // A null or blank calorie string shows as "-".
                String calorieLabel = formattedCalories == null || formattedCalories.trim().equalsIgnoreCase("") ? "-" : formattedCalories;
                binding.calorieText.setText(calorieLabel);
                binding.cookingTimeText.setText(AppUtils.formatDuration(this, recipe.getCookingTime()));
                binding.edubankIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, recipe.isFavourite() ? R.drawable.icn_edubank3_selected : R.drawable.icn_edubank3_unselected));
                binding.edubankCountText.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, recipe.isFavourite() ? R.drawable.edubank_count_white_bg : R.drawable.edubank_count_black_bg));
                binding.edubankCountText.setTextColor(ContextCompat.getColor(this, recipe.isFavourite() ? R.color.black : R.color.white));
                // Both counts start hidden at 0 and are filled in when the stats listener delivers
                // data.
                setEdubankCount(0);
                updateViewCountLabel(0, false);
                if (isFirebaseLoggedIn()) {
                    observeRecipeStats(recipe);
                    new Handler().postDelayed(this::updateFavouriteCount, 50L);
                    // The viewer label is preset to 1, this user, until the listener reports the
                    // shared count.
                    binding.viewCountText.setText("1");
                    // The viewedRecipeId guard stops re-deliveries of the same recipe from
                    // counting the view again.
                    if (viewedRecipeId != recipe.getId()) {
                        viewedRecipeId = recipe.getId();
                        incrementRecipeView(recipe.getId());
                    }
                }
                if (recipe.getVideoUrl() != null) {
                    AnalyticsTracker.getInstance(this).logEvent("recipe_interaction", "Preparation video", "Served");
                }
                new Handler().postDelayed(this::loadAppliances, 20L);
                new Handler().postDelayed(this::maybeShowInAppReview, 150L);
                new Handler().postDelayed(this::showPromoCounter, 200L);
            }
        }
    }

    /**
     * Sets both user-media headings and starts a 180-second timer with 9-second ticks, about 20
     * ticks. Each tick fades the heading and flips showPhotosTitle; at fade state 2 both headings
     * take the text that matches the flag.
     */
    private void startUserPhotoTitleTimer() {
        binding.userPhotosText.setText(getString(R.string.user_photos_title));
        binding.userPhotosTextCollapsed.setText(getString(R.string.user_photos_title));
        // alternate the title between photos and videos
        new CountDownTimer(180000L, 9000L) {
            private void onFadeState(int state) {
                if (state == 2) {
                    String title = getString(showPhotosTitle ? R.string.user_photos_title
                            : R.string.user_video_title);
                    binding.userPhotosText.setText(title);
                    binding.userPhotosTextCollapsed.setText(title);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                AppUtils.fadeAlphaPulse(binding.userPhotosText, 400L, state -> onFadeState(state));
                showPhotosTitle = !showPhotosTitle;
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * A non-blank video URL shows the main play button and the overlay and sets hasVideo, which
     * the app bar listener reads. Without one, all video controls are hidden. The secondary button
     * is hidden in both cases.
     */
    private void updateVideoButtons() {
        if (recipe.getVideoUrl() != null && recipe.getVideoUrl().trim().length() > 0) {
            binding.videoPlayButtonSecondary.setVisibility(View.GONE);
            binding.videoPlayButton.setVisibility(View.VISIBLE);
            hasVideo = true;
            binding.videoPlayOverlay.setVisibility(View.VISIBLE);
        } else {
            binding.videoPlayButtonSecondary.setVisibility(View.GONE);
            binding.videoPlayButton.setVisibility(View.GONE);
            hasVideo = false;
            binding.videoPlayOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the section data, resets the ingredient lists and shows the unit conversion button. It
     * renders the ingredients and method after 50 ms, shows the tags, and runs the tag-saving task
     * after 100 ms.
     */
    private void onIngredientsLoaded(SectionData data) {
        if (data != null) {
            sectionData = data;
            binding.ingredientsRecycler.setLayoutManager(new LinearLayoutManager(this));
            binding.ingredientsRecycler.setHasFixedSize(false);
            ingredients = new ArrayList();
            originalIngredients = new ArrayList();
            // Both fields point at the same list from the section. Rescaling later replaces
            // ingredients with copies, so originalIngredients keeps the unscaled values.
            ingredients = originalIngredients = sectionData.getIngredients();
            binding.unitConversionButton.setVisibility(View.VISIBLE);
            new Handler().postDelayed(this::showIngredientsAndMethod, 50L);
            showTags(sectionData.getTags());
            new Handler().postDelayed(this::loadRelatedRecipes, 100L);
        }
    }

    /**
     * First attempt to build the ingredient adapter and method text; a failure is logged and
     * retried once after 800 ms.
     */
    private void showIngredientsAndMethod() {
        try {
            refreshIngredientAdapter();
            binding.methodText.setText(formatRecipeText(sectionData.getMethod()));
        } catch (Exception ex) {
            ex.printStackTrace();
            new Handler().postDelayed(this::retryShowIngredientsAndMethod, 800L);
        }
    }

    private void retryShowIngredientsAndMethod() {
        try {
            refreshIngredientAdapter();
            binding.methodText.setText(formatRecipeText(sectionData.getMethod()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Recomputes the all-added flag from the list before building the adapter, so the shopping
     * button matches the rows. The adapter gets the original serving count next to the possibly
     * scaled list.
     */
    private void refreshIngredientAdapter() {
        updateShoppingState(ingredients);
        IngredientsListAdapter adapter = ingredientsAdapter = new IngredientsListAdapter(ingredients, originalServingCount, this,
                recipe.getName(), recipeId, (requestType, intent) -> onIngredientClick(requestType, intent));
        binding.ingredientsRecycler.setAdapter(adapter);
        ingredientsAdapter.notifyDataSetChanged();
    }

    /**
     * Request type 206 opens its screen for a result with request 3217; other types open normally.
     * The live view is released either way.
     */
    private void onIngredientClick(int requestType, Intent intent) {
        if (requestType != 206) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, 3217);
        }
        decrementCurrentRecipeViewCount(currentRecipeId);
    }

    /**
     * Builds a new list of ingredient copies with quantities scaled from the original servings to
     * the chosen servings. The originals are never changed, and items already in the shopping list
     * get their stored quantity updated too.
     */
    private ArrayList rebuildIngredientsForServings() {
        ArrayList updatedList = new ArrayList();
        if (originalIngredients != null) {
            for (Ingredient ingredient : (ArrayList<Ingredient>) originalIngredients) {
                Ingredient scaled = new Ingredient(ingredient.getRecipeId(), ingredient.getName(), ingredient.getDisplayName(),
                        ingredient.getQuantity(), ingredient.getUnit(), ingredient.getIngredientId(), ingredient.getBaseIngredientId(),
                        ingredient.getType(), ingredient.getCategory(), ingredient.getImageName(), ingredient.getPreparation(),
                        ingredient.getQuantityValue(), ingredient.getNotes(), ingredient.isAddedToShopping());
                // The base ingredient details the recipe query added are kept on the scaled copy.
                scaled.setId(ingredient.getId());
                scaled.setBaseIngredientName(ingredient.getBaseIngredientName());
                scaled.setIngredientType(ingredient.getIngredientType());
                scaled.setIngredientSubType(ingredient.getIngredientSubType());
                scaled.setYoutubeUrl(ingredient.getYoutubeUrl());
                scaled.setRichValue(ingredient.getRichValue());
                try {
                    // Quantity is divided by the original servings, then multiplied by the chosen
                    // servings. For example, "200" written for 4 servings with 6 chosen gives 200
                    // / 4 × 6 = 300. A non-numeric quantity throws here and the copy keeps the
                    // original text.
                    double quantity = Float.parseFloat(ingredient.getQuantity()) / originalServingCount * servingCount;
                    // English symbols keep "." as the decimal separator, so the formatted string
                    // parses back with Float.parseFloat in any locale.
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
                    // Values below 1 keep two decimals ("#.##"), larger ones keep one ("###.#").
                    // For example, 0.5 for 4 servings scaled to 2 gives "0.25", and 12.345 gives
                    // "12.3".
                    NumberFormat format = new DecimalFormat(quantity < 1.0 ? "#.##" : "###.#", symbols);
                    scaled.setQuantity(format.format(quantity));
                    // The numeric quantity value is scaled by the same ratio and rounded with the
                    // same pattern.
                    scaled.setQuantityValue(Float.parseFloat(format.format(ingredient.getQuantityValue() / originalServingCount * servingCount)));
                    // Ingredients already in the shopping list get their quantity there rewritten
                    // on a background thread.
                    if (scaled.isAddedToShopping()) {
                        Executors.newSingleThreadExecutor().execute(() -> updateShoppingQuantity(scaled));
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                updatedList.add(scaled);
            }
        }
        return updatedList;
    }

    /**
     * Tags are shown in a horizontal row. The whole tags section is hidden when the screen is used
     * for the menu feature.
     */
    private void showTags(ArrayList tags) {
        binding.tagsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.tagsRecycler.setHasFixedSize(false);
        RecyclerView.Adapter tagsAdapter = new TagsAdapter(tags, this, (requestType, intent) -> onTagClick(requestType, intent));
        binding.tagsRecycler.setAdapter(tagsAdapter);
        tagsAdapter.notifyDataSetChanged();
        binding.tagsLayout.setVisibility(forMenuFeature ? View.GONE : View.VISIBLE);
    }

    /**
     * Request type 201 opens its screen for a result with request code 2. Other types log the
     * tapped table name and open normally. The live view is released either way.
     */
    private void onTagClick(int requestType, Intent intent) {
        if (requestType != 201) {
            String tableName = intent.getStringExtra("tableName");
            AnalyticsTracker.getInstance(this).logEvent("user_action", tableName + " clicked", "from detail");
            startActivity(intent);
        } else {
            startActivityForResult(intent, 2);
        }
        decrementCurrentRecipeViewCount(currentRecipeId);
    }

    /**
     * Related recipes are hidden for the menu feature and when the list is null or empty.
     * Otherwise the list is stored for openRecipeAt and shown in a horizontal row.
     */
    private void showRelatedRecipes(ArrayList recipes) {
        if (!forMenuFeature && recipes != null && recipes.size() > 0) {
            relatedRecipes = recipes;
            binding.relatedRecipesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.relatedRecipesRecycler.setHasFixedSize(false);
            binding.relatedRecipesRecycler.setAdapter(new MoreRecipesAdapter(relatedRecipes, true, relatedRecipeClickListener));
            binding.relatedRecipesLayout.setVisibility(View.VISIBLE);
        } else {
            binding.relatedRecipesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the live viewer count and the favourite count from the stats document. A failed read
     * of either field leaves it at 0. When no document exists, both labels reset to hidden.
     */
    private void onRecipeStatsLoaded(boolean isLoaded, Map data) {
        int recipeViewCount = 0;
        int edubankUseCount = 0;
        if (isLoaded) {
            if (data != null) {
                try {
                    if (data.get("current_recipe_view_count") != null) {
                        recipeViewCount = ((Integer) data.get("current_recipe_view_count"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    if (data.get("favourite_count") != null) {
                        edubankUseCount = (Integer) data.get("favourite_count");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Only listener data shows the view count with the pulse animation, and the raw count
            // is kept for showViewCountInfo.
            updateViewCountLabel(recipeViewCount, true);
            currentViewCount = recipeViewCount;
            setEdubankCount(edubankUseCount);
        } else {
            updateViewCountLabel(0, false);
            setEdubankCount(0);
        }
    }

    /**
     * Shows the viewer count only when it is above 1, so a lone viewer sees nothing. Any running
     * pulse is ended and dropped first, so animations do not stack.
     */
    private void updateViewCountLabel(int viewCount, boolean isAnimation) {
        if (viewCountAnimator != null) {
            try {
                viewCountAnimator.removeAllListeners();
                viewCountAnimator.end();
                viewCountAnimator.cancel();
                viewCountAnimator = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (viewCount > 1) {
            binding.viewCountLayout.setVisibility(View.VISIBLE);
            binding.viewCountText.setText(AppUtils.formatCompactNumber(viewCount));
            if (isAnimation) {
                viewCountAnimator = AppUtils.pulseAnimation(binding.viewCountIcon, null);
            }
        } else {
            binding.viewCountLayout.setVisibility(View.INVISIBLE);
            binding.viewCountText.setText("");
        }
    }

    /**
     * The toast reports the other viewers: the count minus this user. For example, 5 becomes "4"
     * in place of the "@" in the message.
     */
    private void showViewCountInfo() {
        if (currentViewCount > 1) {
            AppUtils.showErrorToast(this, getString(R.string.recipe_current_view_msg).replaceAll("@", AppUtils.formatCompactNumber(currentViewCount - 1)));
        }
    }

    /**
     * Sets the TextToSpeech language from the app's speech language code, once the engine reports
     * that initialisation did not fail.
     */
    private void onTtsInit(int status) {
        if (status != TextToSpeech.ERROR && textToSpeech != null) {
            Locale locale = new Locale(AppUtils.getSpeechLanguageCode(prefs));
            textToSpeech.setLanguage(locale);
        }
    }

    /**
     * Creates the TextToSpeech engine once per activity, with a 0.8 speech rate. It sets the
     * progress listener that drives hands-free flow: listening stops while a sentence plays and
     * resumes after it, and the session ends after the last sentence.
     */
    private void setupTtsListener() {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(this, this::onTtsInit);
        }
        if (textToSpeech != null) {
            textToSpeech.setSpeechRate(0.8f);
        }
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
                // Listening is stopped while a sentence plays so the recognizer does not pick up
                // the spoken recipe text.
                canListen = false;
                stopVoiceOnUi();
            }

            @Override
            public void onDone(String s) {
                // After the last sentence the index resets, the hands-free controls give way to
                // the start button, and the method text loses its highlight. Voice listening stops
                // and the listener is unregistered.
                if (isLastSentence) {
                    currentSentence = 0;
                    runOnUiThread(() -> {
                        binding.handsFreeControls.setVisibility(View.GONE);
                        binding.handsFreeButton.setVisibility(View.VISIBLE);
                        refreshSpeechText();
                    });
                    stopVoiceOnUi();
                    setHandsFreeListener(null);
                } else {
                    // After any other sentence the play, repeat and pause buttons update on the UI
                    // thread. With voice commands on, listening restarts with a fresh error count.
                    canListen = true;
                    runOnUiThread(() -> {
                        binding.speakPlayButton.setVisibility(View.VISIBLE);
                        binding.speakPauseButton.setVisibility(View.GONE);
                        binding.speakRepeatButton.setVisibility(View.VISIBLE);
                    });
                    if (prefs.getBoolean("enableVoiceCommand", false)) {
                        speechErrorCount = 0;
                        runVoiceListeningOnUi();
                    }
                }
            }

            @Override
            public void onError(String s) {
                System.out.println("tts error " + s);
            }

        });
    }

    /**
     * Destroys the shown native ad when the ad container has a height. pauseAdsForVideo schedules
     * it so no ad stays active during video playback.
     */
    private void hideNutritionOnScroll() {
        if (binding.nativeAdContainer.getHeight() > 0) {
            try {
                if (binding.nativeAdView.isShown()) {
                    binding.nativeAdView.destroyNativeAd();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void closeActivity() {
        finish();
    }

    /**
     * All three add-photo buttons share a pattern. The contribution button is disabled while the
     * fade runs and enabled at its end. The contribution screen then opens with a source label for
     * analytics.
     */
    private void onActionClick(View v) {
        AppUtils.fadeInView(v, 300, state -> {
            if (state == 1) {
                binding.mediaContributionButton.setEnabled(false);
            } else if (state == 2) {
                binding.mediaContributionButton.setEnabled(true);
                openMediaContribution(v, "from action");
            }
        });
    }

    private void onImageClick(View v) {
        AppUtils.fadeInView(v, 300, state -> {
            if (state == 1) {
                binding.mediaContributionButton.setEnabled(false);
            } else if (state == 2) {
                binding.mediaContributionButton.setEnabled(true);
                openMediaContribution(v, "from image");
            }
        });
    }

    private void onListClick(View v) {
        AppUtils.fadeInView(v, 300, state -> {
            if (state == 1) {
                binding.mediaContributionButton.setEnabled(false);
            } else if (state == 2) {
                binding.mediaContributionButton.setEnabled(true);
                openMediaContribution(v, "from list");
            }
        });
    }

    /**
     * Opens the image full screen, passing the image name plus its on-screen position and size so
     * the next screen can start from the same bounds. The image is disabled while the fade runs.
     */
    private void onFullScreenClick(View v) {
        AppUtils.fadeInView(v, 300, state -> {
            if (state == 1) {
                binding.recipeImage.setEnabled(false);
            } else if (state == 2) {
                binding.recipeImage.setEnabled(true);
                Bundle bundle = new Bundle();
                bundle.putString("bk_image_name", recipe.getImageName());
                int[] location = new int[2];
                binding.recipeImage.getLocationOnScreen(location);
                bundle.putIntArray("loc", location);
                bundle.putInt("width", binding.recipeImage.getWidth());
                bundle.putInt("height", binding.recipeImage.getHeight());
                Intent intent = new Intent(v.getContext(), FullScreenViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Logs the source and needs a network connection. A signed-in user goes straight to the photo
     * and video screen. Anyone else gets a sign-in dialog, and after a successful sign-in the
     * screen opens once the reviews have refreshed.
     */
    private void openMediaContribution(View v, String from) {
        AnalyticsTracker.getInstance(this).logEvent("user_action", "Media Contribution page open", from);
        if (AppUtils.isNetworkConnected(this, true)) {
            if (FirestoreHelper.getCurrentUser() != null) {
                openPhotoVideo(this, false);
            } else {
                LoginCallback callback = new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        if (hostActivity != null) {
                            AnalyticsTracker.getInstance(hostActivity).logEvent("login_behaviour", "Firebase login", "from recipe photo");
                            ProgressDialog dialog = new ProgressDialog(v.getContext());
                            dialog.setMessage(getString(R.string.loading_data));
                            dialog.show();
                            // After sign-in a progress dialog shows for 2.5 seconds before the
                            // reviews refresh. The screen opens 0.8 seconds after that, with the
                            // longer release delay.
                            new Handler().postDelayed(() -> g(dialog, v), 2500L);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onProgress(int errorId, int statusCode) {

                    }

                    @Override
                    public void start() {
                    }

                    private void g(ProgressDialog dialog, View view) {
                        dialog.dismiss();
                        refreshReviewData(true);
                        new Handler().postDelayed(() -> f(view), 800L);
                    }

                    private void f(View view) {
                        openPhotoVideo(view.getContext(), true);
                    }
                };
                showLoginDialog(true, getString(R.string.sign_in_msg_photo_video), null, true, true, false, callback);
            }
        }
    }

    /**
     * Opens the photo and video screen with request 1889. The live view is released 1.5 seconds
     * later after a fresh sign-in and 5 ms later otherwise.
     */
    private void openPhotoVideo(Context context, boolean isFirestoreCheck) {
        new Handler().postDelayed(this::clearPendingView, isFirestoreCheck ? 1500L : 5L);
        Intent photoVideo = new Intent(context, RecipePhotoVideoActivity.class);
        photoVideo.putExtra("term_id", recipe.getId());
        photoVideo.putExtra("term_name", recipe.getName());
        photoVideo.putExtra("imageName", recipe.getImageName());
        startActivityForResult(photoVideo, 1889);
    }

    private void clearPendingView() {
        decrementCurrentRecipeViewCount(currentRecipeId);
    }

    /**
     * The three review buttons disable themselves during the fade and open the reviews screen.
     * Only the edit button opens it in edit mode.
     */
    private void onReviewsClick(View v) {
        AppUtils.fadeInView(v, 300, state -> v.setEnabled(state != 1));
        openReviews(false);
    }

    private void onEditReviewClick(View v) {
        AppUtils.fadeInView(v, 300, state -> v.setEnabled(state != 1));
        openReviews(true);
    }

    private void onReviewsEditClick(View v) {
        AppUtils.fadeInView(v, 300, state -> v.setEnabled(state != 1));
        openReviews(false);
    }

    /**
     * Needs a network connection. A signed-in user gets a forced review refresh and then the
     * reviews screen; anyone else gets the sign-in dialog first.
     */
    private void onAddReviewClick(View v) {
        AppUtils.fadeInView(v, 300, state -> v.setEnabled(state != 1));
        if (AppUtils.isNetworkConnected(this, true)) {
            if (FirestoreHelper.getCurrentUser() != null) {
                refreshReviewData(true);
                openReviews(false);
            } else {
                showLoginDialog(true, getString(R.string.sign_in_msg_review), null, true, true, false,
                        new cc.seltavik.com.chefchili.activity.LoginCallback(this, v));
            }
        }
    }

    /**
     * Asks which parts to print. Ingredients and method start checked, nutrients unchecked. At
     * least one part must stay selected. Non-premium users get one print while
     * recipe_print_use_value is below 1, then a dialog offers premium or a rewarded ad.
     */
    private void openPrintDialog(View v) {
        String[] items = new String[3];
        List<PrintOption> optionList = new ArrayList<PrintOption>();
        optionList.add(new PrintOption(0, getResources().getString(R.string.ingredients_tab_name), true));
        optionList.add(new PrintOption(1, getResources().getString(R.string.method_tab_name), true));
        optionList.add(new PrintOption(2, getResources().getString(R.string.nutrients_title_msg), false));
        items[0] = optionList.get(0).getTitle();
        items[1] = optionList.get(1).getTitle();
        items[2] = optionList.get(2).getTitle();
        boolean[] statusArray = {optionList.get(0).isSelected(), optionList.get(1).isSelected(), optionList.get(2).isSelected()};
        // Each checkbox change writes straight into its PrintOption, so the print button reads the
        // current choices.
        DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener =
                (dialog, which, isChecked) -> optionList.get(which).setSelected(isChecked);
        new AlertDialog.Builder(RecipeDetailActivity.this)
                .setTitle(R.string.title_select_print_item)
                .setCancelable(false)
                .setMultiChoiceItems(items, statusArray, onMultiChoiceClickListener)
                .setPositiveButton(R.string.print_text, (dialog, witch) -> {
                    boolean hasOneSelected = false;
                    for (PrintOption option : optionList) {
                        if (option.isSelected()) {
                            hasOneSelected = true;
                        }
                    }
                    if (hasOneSelected) {
                        // The print button stays disabled for 2 seconds to block repeated print
                        // jobs.
                        binding.printButton.setEnabled(false);
                        new Handler().postDelayed(this::enablePrintButton, 2000L);
                        if (!GlobalApplication.isPremium(prefs) && prefs.getInt("recipe_print_use_value", 0) >= 1) {
                            HomeActivity.onDailyLimitReached(RecipeDetailActivity.this);
                            new AlertDialog.Builder(RecipeDetailActivity.this)
                                    .setTitle(R.string.daily_limit_over)
                                    .setMessage(R.string.recipe_print_limit_over)
                                    .setPositiveButton(R.string.go_premium_alert_txt, this::onGoPremiumClick)
                                    .setNegativeButton(R.string.watch_video, (dialog1, witch2) -> onPrintWatchVideo(optionList, dialog1, witch2)).show();
                        } else {
                            // The print counter goes up before the job starts; at 1 the next
                            // attempt shows the limit dialog.
                            editor.putInt("recipe_print_use_value", prefs.getInt("recipe_print_use_value", 0) + 1).apply();
                            printRecipe(optionList.get(0).isSelected(), optionList.get(1).isSelected(), optionList.get(2).isSelected());
                        }
                        dialog.dismiss();
                        AnalyticsTracker.getInstance(this).logAction("Recipe print clicked");
                        // The live view is released after any confirmed print attempt, including
                        // one that hit the limit.
                        decrementCurrentRecipeViewCount(currentRecipeId);
                    } else {
                        AppUtils.showToastRes(this, R.string.select_item_for_printing);
                    }

                })
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, witch) -> {
                    binding.printButton.setEnabled(true);
                    dialog.dismiss();
                }).show();
    }

    private void enablePrintButton() {
        binding.printButton.setEnabled(true);
    }

    /**
     * Prints with whatever options were selected when the rewarded ad was offered.
     */
    private void printWithOptions(List<PrintOption> optionList) {
        printRecipe(optionList.get(0).isSelected(), optionList.get(1).isSelected(), optionList.get(2).isSelected());
    }

    private void onGoPremiumClick(DialogInterface dialog, int witch) {
        AppUtils.openPremium(this, "com.ma.chefchili.premium");
    }

    /**
     * Needs a network connection; the selected parts print only after the rewarded ad reports
     * success.
     */
    private void onPrintWatchVideo(List<PrintOption> optionList, DialogInterface dialog, int witch) {
        if (AppUtils.isNetworkConnected(this, true)) {
            RewardedAdsManager adsManager = HomeActivity.rewardedAdsManager;
            if (adsManager != null) {
                adsManager.showRewardedAd(this, () -> printWithOptions(optionList));
            }
        }
    }

    /**
     * Returns the label of the first unit whose key equals unitId, ignoring case. With a null list
     * or no match, unitId itself is returned, so English nutrition lines show the raw unit id.
     */
    private String findUnitLabel(ArrayList unitList, String unitId) {
        if (unitList != null) {
            for (Item unit : (ArrayList<Item>) unitList) {
                if (unitId.equalsIgnoreCase(unit.getKey())) {
                    return unit.getLabel();
                }
            }
        }
        return unitId;
    }

    /**
     * Builds the plain-text share message on a background thread. The message holds the title,
     * numbered ingredients with converted quantities, the method and a store page address built
     * from the package name. A progress dialog shows while it is built, and the system share
     * chooser opens afterwards.
     */
    private class ShareRecipeTask extends BackgroundTask {
        private String b;
        ProgressDialog a = new ProgressDialog(hostActivity);

        @Override
        protected void doInBackground() {
            StringBuilder shareString = new StringBuilder("");
            String title = recipe.getName();
            shareString.append(getString(R.string.app_share_msg)).append(" : ");
            shareString.append("\n\n");
            shareString.append(" ------ ").append(getString(R.string.recipe_title)).append(" ------ ");
            shareString.append("\n").append(title);
            // Translated unit names are loaded only for non-English languages; English passes null
            // to the converter.
            ArrayList nutritionUnitList = !AppUtils.isEnglishLanguage(prefs) ? RecipeDao.getInstance(hostActivity).getUnits()
                    : null;
            if (ingredients != null && !ingredients.isEmpty()) {
                StringBuilder ingredientString = new StringBuilder("");
                ingredientString.append("\n\n");
                ingredientString.append(" ------ ").append(getString(R.string.ingredients_tab_name)).append(" ------ ");
                ingredientString.append("\n");
                boolean isMks = prefs.getBoolean("mks_system_enabled", false);
                UnitConverter formatter = new UnitConverter();
                Locale locale = AppUtils.getLocaleForLanguage(prefs, true);
                int counter = 1;
                // Ingredients are numbered from 1 and written as "n. Name - quantity". The
                // quantity is converted to the metric or other unit system chosen in preferences.
                for (Ingredient ing : (ArrayList<Ingredient>) ingredients) {
                    ingredientString.append(counter).append(". ").append(AppUtils.capitalizeFirst(ing.getName())).
                            append("\t\t  -  ").
                            append(formatter.convertAndFormat(isMks, ing.getQuantity(), ing.getUnit(), nutritionUnitList, locale)).
                            append("\n");
                    counter++;
                }
                shareString.append(ingredientString.toString());
            }
            shareString.append("\n").append(" ------ ").append(getString(R.string.method_tab_name)).append(" ------ ");
            // Doubled newlines in the formatted method become single ones, which keeps the shared
            // text compact.
            shareString.append("\n").append(formatRecipeText(sectionData.getMethod()).replaceAll("\n\n", "\n"));
            shareString.append("\n\n");
            shareString.append("__________________________\n");
            shareString.append(getString(R.string.recipe_share_app_link_title)).append("\n");
            shareString.append("https://play.google.com/store/apps/details?id=").append(getPackageName()).append("\n");
            b = shareString.toString();
        }

        @Override
        protected void onPostExecute() {
            a.dismiss();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, RecipeDetailActivity.this.getResources().getString(R.string.app_name));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, b);
            sharingIntent.setType("text/plain");
            RecipeDetailActivity.this.startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_options_menu)));
            AnalyticsTracker.getInstance(binding.shareButton.getContext()).logAction("Recipe share clicked");
        }

        @Override
        protected void onPreExecute() {
            a.setMessage(getString(R.string.loading_data));
            a.show();
        }
    }

    /**
     * Builds printable HTML on a background thread, then loads it into an off-screen WebView and
     * prints it once the page has finished loading. A build failure leaves html null, and nothing
     * prints.
     */
    private void printRecipe(boolean includeIngredient, boolean includeMethod, boolean includeNutrients) {
        // The WebView and progress dialog are created here on the UI thread, before the background
        // work starts.
        WebView webView = new WebView(this);
        ProgressDialog dialog = new ProgressDialog(this);
        prefs.getString("sp_selected_app_language_locale", "en");
        new BackgroundTask() {
            String html;

            @Override
            protected void onPreExecute() {
                dialog.setMessage(getString(R.string.loading_data));
                dialog.show();
            }

            @Override
            protected void doInBackground() {
                boolean isMks = prefs.getBoolean("mks_system_enabled", false);
                List recipeNutritionList = new ArrayList();
                List printNutritionList;
                if (includeNutrients) {
                    // Nutrition comes from the unscaled ingredients and the original serving
                    // count, independent of the spinner choice.
                    List recipeIngredients = originalIngredients;
                    if (!recipeIngredients.isEmpty()) {
                        ArrayList unitList = RecipeDao.getInstance(hostActivity).getNutritionUnits();
                        for (int i = 0; i < recipeIngredients.size(); i++) {
                            int ingredientId = ((Ingredient) recipeIngredients.get(i)).getIngredientId();
                            float quantity = ((Ingredient) recipeIngredients.get(i)).getQuantityValue();
                            List ingNutritionList = RecipeDao.getInstance(hostActivity).scaleNutrition(unitList, ingredientId, quantity, originalServingCount, false);
                            // The first non-empty per-ingredient list starts the total; each later
                            // one is merged into it with ColumnValue.merge.
                            if (i == 0 || recipeNutritionList.size() == 0) {
                                recipeNutritionList = ingNutritionList;
                            } else {
                                recipeNutritionList = ColumnValue.merge(recipeNutritionList, ingNutritionList);
                            }
                        }
                    }
                    printNutritionList = new ArrayList();
                    ArrayList unitList = new ArrayList();
                    if (!AppUtils.isEnglishLanguage(prefs)) {
                        unitList = RecipeDao.getInstance(hostActivity).getNutritionUnits2();
                    }
                    Locale localeP = AppUtils.getLocaleForLanguage(prefs, true);
                    for (ColumnValue nutrition : (List<ColumnValue>) recipeNutritionList) {
                        // Values written as "0.0" or "0.00" are dropped, so only nutrients that
                        // are present are printed. Each value is shown with two decimals and its
                        // unit label.
                        if (nutrition.getValue() != null && !nutrition.getValue().equalsIgnoreCase("0.0") && !nutrition.getValue().equalsIgnoreCase("0.00")) {
                            nutrition.setDisplayValue(AppUtils.formatTwoDecimals(nutrition.getValue(), localeP) +
                                    " " + findUnitLabel(unitList, nutrition.getUnitId()));
                            printNutritionList.add(nutrition);
                        }
                    }
                } else {
                    printNutritionList = recipeNutritionList;
                }
                ArrayList nutritionUnitList = !AppUtils.isEnglishLanguage(prefs) ? RecipeDao.getInstance(hostActivity).getUnits()
                        : null;
                try {
                    HtmlTemplates templates = new HtmlTemplates();
                    // The template gets the current, possibly scaled, ingredients and the chosen
                    // servings, plus the scaled method text and the filtered nutrition.
                    html = templates.buildRecipeHtml(
                            hostActivity,
                            recipe.getName(),
                            recipe.getImageName(),
                            AppUtils.formatDuration(RecipeDetailActivity.this, recipe.getCookingTime()),
                            servingCount,
                            ingredients,
                            sectionData.getTags(),
                            formatRecipeText(sectionData.getMethod()),
                            printNutritionList,
                            includeIngredient,
                            includeMethod,
                            includeNutrients,
                            isMks,
                            nutritionUnitList);
                } catch (Exception ex) {
                    html = null;
                    ex.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute() {
                dialog.dismiss();
                if (html != null) {
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    // The client is set just after loadDataWithBaseURL. Printing starts from
                    // onPageFinished, after the page has loaded.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            try {
                                printWebView(view);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                    });
                }
            }
        }.execute2();
    }

    /**
     * Returns null for null text. Text with "@#@" quantity markers is scaled by chosenServings /
     * originalServings when the two differ, for example 6 / 4 = 1.5; otherwise the markers are
     * just stripped.
     */
    private String formatRecipeText(String text) {
        if (text == null) {
            return null;
        }
        RecipeQuantityFormatter formatter = new RecipeQuantityFormatter();
        if (text.contains("@#@")) {
            if (originalServingCount != servingCount) {
                return formatter.scaleText(text, (float) servingCount / originalServingCount);
            } else {
                return formatter.stripMarkers(text);
            }
        } else {
            return formatter.stripMarkers(text);
        }
    }

    /**
     * Sends the WebView's print adapter to the system print service under the app name plus "
     * Document", with default attributes. If either service object is null nothing prints.
     */
    private void printWebView(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("doc");
        String jobName = getString(R.string.app_name) + " Document";
        if (printAdapter != null && printManager != null) {
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        }
    }

    /** BaseNavActivity calls this before signing out: the recipe stats listener is removed first. */
    final void onSignOutStarted() {
        if (statsListener != null) {
            statsListener.remove();
        }
    }

    /** Set after a sign-in from the review area, so onResume does not load the recipe again. */
    final void setLoginState(boolean signedIn) {
        loadedAsSignedUser = signedIn;
    }

    /**
     * Needs a network connection. It releases the live view and opens the reviews screen with the
     * recipe's id, name, image and free status, plus the edit flag, under request 1888.
     */
    final void openReviews(boolean intentForEdit) {
        if (AppUtils.isNetworkConnected(RecipeDetailActivity.this, true)) {
            decrementCurrentRecipeViewCount(currentRecipeId);
            Intent intent = new Intent(RecipeDetailActivity.this, RecipeReviewsActivity.class);
            intent.putExtra("term_id", recipe.getId());
            intent.putExtra("term_name", recipe.getName());
            intent.putExtra("imageName", recipe.getImageName());
            intent.putExtra("free_status", recipe.isFree());
            intent.putExtra("intent_for_review_edit", intentForEdit);
            startActivityForResult(intent, 1888);
        }
    }

    /**
     * Sends a report for the currently shown review to Firestore behind a progress dialog;
     * onReportResult handles the outcome.
     */
    final void reportReview() {
        if (AppUtils.isNetworkConnected(this, true)) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.report_progress));
            progressDialog.show();
            FirestoreHelper.saveReviewActivity(topReview, (success) -> onReportResult(this, progressDialog, success));
        }
    }

    /**
     * On success the report is stored locally, the reviews reload by force and a success toast
     * shows. On failure only a failure toast shows. The progress dialog closes in both cases.
     */
    private void onReportResult(Context context, ProgressDialog progressDialog, boolean success) {
        if (success) {
            reportRecipeView(topReview, 1);
            refreshReviewData(true);
            AppUtils.showToastRes(context, R.string.report_item_success);
            progressDialog.dismiss();
        } else {
            AppUtils.showToastRes(context, R.string.report_fail);
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the local report record. The review time is the update time when it is non-zero and
     * the creation time otherwise. The user key is the user id, or the email when the id is empty.
     * The record is inserted on a background thread.
     */
    private void reportRecipeView(UserReview review, int reportType) {
        ReportedReview report = new ReportedReview();
        report.setReviewId(review.getReviewId());
        report.setReportType(reportType);
        long updatedTime = review.getUpdatedTime();
        report.setReviewTime(updatedTime == 0L ? review.getCreatedTime() : updatedTime);
        String userId = review.getUserId();
        report.setUserKey(!AppUtils.isNotEmpty(userId) ? review.getUserEmail() : userId);
        Executors.newSingleThreadExecutor().execute(() -> GlobalApplication.getCartDao().insertReportedReview(review.getRecipeId(), report));
    }

    private void shareRecipe(View v) {
        new ShareRecipeTask().execute2();
    }

    /**
     * Stores a reported status for the user key, and also for the email when that differs. It then
     * refreshes the reviews on the UI thread after a short delay. It runs on a background
     * executor.
     */
    private void saveUserRecordAndRefresh(String userKey, long reportedTime, String userEmail) {
        UserStatus userStatus = new UserStatus(userKey, 1, reportedTime);
        appDao.insertUserStatus(userStatus);
        if (userEmail != null && !userEmail.equalsIgnoreCase(userKey)) {
            UserStatus userStatus2 = new UserStatus(userEmail, 1, reportedTime);
            appDao.insertUserStatus(userStatus2);
        }
        runOnUiThread(RecipeDetailActivity.this::refreshAfterEdubank);
    }

    /**
     * Confirms before reporting a user; confirming leads to onReportUserConfirmed.
     */
    final void confirmReportUser() {
        if (AppUtils.isNetworkConnected(this, true)) {
            new AlertDialog.Builder(RecipeDetailActivity.this)
                    .setMessage(R.string.report_user_message)
                    .setPositiveButton(R.string.report_ok_button, (dialog, which) -> onReportUserConfirmed(dialog, which))
                    .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
        }
    }

    /**
     * Reports the author of the shown review. The user id is used, or the email when the id is
     * empty. When both are missing nothing is sent, and the confirmation dialog closes either way.
     */
    private void onReportUserConfirmed(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(this, true)) {
            String userGmail = topReview.getUserEmail();
            String userName = topReview.getUserId();
            if (!AppUtils.isNotEmpty(userName)) {
                userName = userGmail;
            }
            if (userName != null) {
                long reportedTime = System.currentTimeMillis();
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.report_progress));
                progressDialog.show();
                String finalUserName = userName;
                FirestoreHelper.reportUser(userName, userGmail, reportedTime, (success) -> onReportUserResult(finalUserName, reportedTime, userGmail, RecipeDetailActivity.this, progressDialog, success));
            }
        }
        dialog.dismiss();
    }

    /**
     * On success the reported user is saved locally in the background and a toast confirms; on
     * failure a failure toast shows. The progress dialog closes in both cases.
     */
    private void onReportUserResult(String userName, long reportedTime, String userGmail, Context context, ProgressDialog progressDialog, boolean success) {
        if (success) {
            Executors.newSingleThreadExecutor().execute(() -> saveUserRecordAndRefresh(userName, reportedTime, userGmail));
            AppUtils.showToastRes(context, R.string.report_user_success);
            progressDialog.dismiss();
        } else {
            AppUtils.showToastRes(context, R.string.report_fail);
            progressDialog.dismiss();
        }
    }

    /**
     * Reuses the report menu for other users' reviews. The edit entry is hidden, the report entry
     * is relabelled for comments, and MenuBuilder is asked to show item icons, which a popup menu
     * hides by default.
     */
    private void showReportMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_report_option, popupMenu.getMenu());
        MenuItem editItem = popupMenu.getMenu().findItem(R.id.option_edit_item);
        MenuItem reportItem = popupMenu.getMenu().findItem(R.id.option_report_item);
        popupMenu.getMenu().findItem(R.id.option_report_user);
        editItem.setVisible(false);
        reportItem.setTitle(R.string.report_user_comment);
        reportItem.setIcon(R.drawable.icn_report_comment_icon);
        ((androidx.appcompat.view.menu.MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);
        popupMenu.setOnMenuItemClickListener(new ReportMenuListener(this));
        popupMenu.show();
    }

    private void showRichValueInfo() {
        new AlertDialog.Builder(this).setMessage(R.string.richValueInfoMsg)
                .setPositiveButton(R.string.close, (dialog, which) -> dialog.dismiss()).show();
    }

    private void openUnitConversion() {
        startActivity(new Intent(this, UnitConversionActivity.class));
    }

    /**
     * Asks once for the unit system and stores the asked flag before showing the dialog. The
     * dialog cannot be cancelled, so the user must choose.
     */
    private void showUnitSystemDialog() {
        if (!prefs.getBoolean("is_mks_system_asked", false)) {
            editor.putBoolean("is_mks_system_asked", true).apply();
            new AlertDialog.Builder(this).setCancelable(false)
                    .setMessage(R.string.alert_msg_unit_sytem_choose)
                    .setPositiveButton(R.string.alert_msg_unit_sytem_mks_txt, (dialog, which) -> {
                        setUnitSystem(true);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.alert_msg_unit_sytem_lps_txt, (dialog, which) -> {
                        setUnitSystem(false);
                        dialog.dismiss();
                    }).show();
        }
    }

    /**
     * Stores the unit system and rebuilds the ingredient adapter so every row re-renders its
     * quantities in the new units; a confirmation toast follows after 400 ms.
     */
    private void setUnitSystem(boolean isMks) {
        editor.putBoolean("mks_system_enabled", isMks).apply();
        binding.ingredientsRecycler.setAdapter(null);
        refreshIngredientAdapter();
        binding.ingredientsRecycler.invalidate();
        new Handler().postDelayed(() -> AppUtils.showToastRes(this, R.string.pref_choosen3), 400L);
    }

    /**
     * Starts hands-free reading. Non-premium users are limited by handsfree_daily_value, allowed
     * below 2, and a rewarded ad resets it to 0. The first ever start shows the voice-command
     * intro instead of reading. Later starts count the use, then read at once or after an audio
     * permission request.
     */
    private void onHandsFreeClick(View v) {
        AppUtils.fadeInView(v, 300, null);
        if (hostActivity != null) {
            if (!GlobalApplication.isPremium(prefs) && prefs.getInt("handsfree_daily_value", 0) >= 2) {
                HomeActivity.onDailyLimitReached(this);
                new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.hands_free_view_daily_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> openPremium())
                        .setNegativeButton(R.string.watch_video, (dialog, which) -> {
                            if (AppUtils.isNetworkConnected(this, true)) {
                                RewardedAdsManager adsManager = HomeActivity.rewardedAdsManager;
                                if (adsManager != null) {
                                    adsManager.showRewardedAd(this, () -> editor.putInt("handsfree_daily_value", 0).apply());
                                }
                            }
                        })
                        .show();
            } else {
                setHandsFreeListener(this);
                binding.handsFreeButton.setVisibility(View.GONE);
                binding.handsFreeControls.setVisibility(View.VISIBLE);
                if (prefs.getBoolean("firstTimeStartCooking", true)) {
                    showVoiceCommandIntroDialog();
                    binding.handsFreeButton.setVisibility(View.GONE);
                    binding.handsFreeControls.setVisibility(View.VISIBLE);
                } else {
                    if (!GlobalApplication.isPremium(prefs)) {
                        editor.putInt("handsfree_daily_value", prefs.getInt("handsfree_daily_value", 0) + 1).apply();
                        // Chances left is 2 minus the stored count. After the first use it is 1,
                        // after the second 0, which shows the no-chances message.
                        int chancesLeft = 2 - prefs.getInt("handsfree_daily_value", 0);
                        AppUtils.showErrorToast(this,
                                chancesLeft == 0 ? getString(R.string.no_more_chances_left)
                                        : chancesLeft + getString(R.string.handsfree_free_chances_left_msg));
                    }
                    // With voice commands on, reading starts only with audio permission. Otherwise
                    // permission is requested with code 2022, and the permission result starts
                    // reading through the registered listener.
                    if (prefs.getBoolean("enableVoiceCommand", false)) {
                        if (AppUtils.hasAudioPermission(this)) {
                            speakNextSentence();
                        } else {
                            AppUtils.requestAudioPermission(this, 2022);
                        }
                    } else {
                        speakNextSentence();
                    }
                }
                AnalyticsTracker.getInstance(this).logAction("HandsFree clicked");
            }
        }
    }

    /**
     * Shows the voice-command intro with yes and no buttons. It cannot be cancelled, and its
     * window is sized to 90% of the screen width after it is shown.
     */
    private void showVoiceCommandIntroDialog() {
        Dialog dialog = createVoiceCommandDialog();
        dialog.findViewById(R.id.title_ll2).setVisibility(View.GONE);
        View yesButton = (TextView) dialog.findViewById(R.id.voice_command_yes);
        View noButton = (TextView) dialog.findViewById(R.id.voice_command_no);
        yesButton.setOnClickListener(v -> onVoiceCommandAccepted(dialog));
        noButton.setOnClickListener(v -> onVoiceCommandDeclined(dialog));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setLayout((int) (AppUtils.getScreenWidth(this) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Accepting with permission saves the choice and starts reading. Without permission it
     * requests audio access, and onRequestPermissionsResult stores the outcome. Non-premium users
     * have the use counted either way.
     */
    private void onVoiceCommandAccepted(Dialog dialog) {
        if (AppUtils.hasAudioPermission(this)) {
            editor.putBoolean("firstTimeStartCooking", false).putBoolean("enableVoiceCommand", true).apply();
            speakNextSentence();
        } else {
            AppUtils.requestAudioPermission(this, 2022);
        }
        if (!GlobalApplication.isPremium(prefs)) {
            editor.putInt("handsfree_daily_value", prefs.getInt("handsfree_daily_value", 0) + 1).apply();
            int chancesLeft = 2 - prefs.getInt("handsfree_daily_value", 0);
            AppUtils.showErrorToast(this,
                    chancesLeft == 0 ? getString(R.string.no_more_chances_left)
                            : chancesLeft + getString(R.string.handsfree_free_chances_left_msg));
        }
        dialog.dismiss();
    }

    /**
     * Declining turns voice commands off, counts the use for non-premium users and starts reading
     * without listening.
     */
    private void onVoiceCommandDeclined(Dialog dialog) {
        editor.putBoolean("firstTimeStartCooking", false).putBoolean("enableVoiceCommand", false).apply();
        if (!GlobalApplication.isPremium(prefs)) {
            editor.putInt("handsfree_daily_value", prefs.getInt("handsfree_daily_value", 0) + 1).apply();
            int chancesLeft = 2 - prefs.getInt("handsfree_daily_value", 0);
            AppUtils.showErrorToast(this,
                    chancesLeft == 0 ? getString(R.string.no_more_chances_left)
                            : chancesLeft + getString(R.string.handsfree_free_chances_left_msg));
        }
        speakNextSentence();
        dialog.dismiss();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
            case R.id.nav_search:
            case R.id.nav_appliance:
            case R.id.nav_calories:
            case R.id.nav_course:
            case R.id.nav_tips:
            case R.id.nav_all_recipes:
            case R.id.nav_upgrade_to_premium:
            case R.id.nav_recent_recipes:
            case R.id.nav_bmi_calc:
            case R.id.nav_shopping_list:
            case R.id.nav_article:
            case R.id.nav_faq:
            case R.id.nav_settings:
            case R.id.nav_activity_tracker:
            case R.id.nav_yoga:
            case R.id.nav_user_reviews:
            case R.id.nav_cooking_type:
            case R.id.nav_cook_with:
            case R.id.nav_food_community:
            case R.id.nav_menu_planner:
            case R.id.nav_contribute:
            case R.id.nav_feature1:
            case R.id.nav_feature2:
            case R.id.nav_feature3:
            case R.id.nav_change_food_preferences:
            case R.id.nav_food_type:
            case R.id.nav_edubank:
            case R.id.nav_food_channel:
            case R.id.nav_feature4:
            case R.id.nav_taste_bud:
            case R.id.nav_feature5:
                decrementCurrentRecipeViewCount(currentRecipeId);
        }
        return super.onNavigationItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (!GlobalApplication.isPremium(prefs)) {
                int interstitialAdCount = prefs.getInt("recipeDetailsInterstitialCount", 0);
                if (interstitialAdCount >= 1) {
                    showInterstitialAd(isLoadInterstitialAd -> {
                        if (isLoadInterstitialAd) {
                            editor.putInt("recipeDetailsInterstitialCount", 0).apply();
                        }
                        super.onBackPressed();
                    });
                } else {
                    editor.putInt("recipeDetailsInterstitialCount", interstitialAdCount + 1).apply();
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Sets the shared flag to true only when every ingredient is in the shopping list, then
     * refreshes the button. An empty list counts as all added.
     */
    public void updateShoppingState(ArrayList list) {
        boolean isAllAdded = true;
        for (int i = 0; i < list.size(); i++) {
            if (!((Ingredient) list.get(i)).isAddedToShopping()) {
                isAllAdded = false;
            }
        }
        shoppingState.setAddedToShopping(isAllAdded);
        updateShoppingButton(shoppingState);
    }

    /**
     * A minus icon with the remove-all label shows when everything is added; otherwise a plus icon
     * with the add-all label.
     */
    public void updateShoppingButton(Ingredient data) {
        binding.shoppingAllButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, data.isAddedToShopping() ? R.drawable.icn_minus_icon : R.drawable.icn_add_icon));
        binding.shoppingAllText.setText(getString(data.isAddedToShopping() ? R.string.remove_all_from_shopping_list : R.string.add_all_to_shopping_list));
    }

    /**
     * Sets the method text to its plain string, which drops the bold span that highlightSentence
     * added.
     */
    public void refreshSpeechText() {
        TextView methodTextView = binding.methodText;
        if (methodTextView != null) {
            methodTextView.setText(methodTextView.getText().toString());
        }
    }

    /**
     * Ends hands-free mode: speech state and controls reset on the UI thread, and the listener is
     * unregistered, so a later permission result does not start reading.
     */
    public void finishVoiceSession() {
        runOnUiThread(RecipeDetailActivity.this::resetSpeech);
        setHandsFreeListener(null);
    }

    @Override
    public void onSpeakRequested() {
        speakNextSentence();
    }

    /**
     * Skipped while finishing. Otherwise it clears the sentence state so the next start re-reads
     * the current method text, stops any speech, restores the start button and removes the
     * highlight.
     */
    private void resetSpeech() {
        if (!isFinishing()) {
            currentSentence = 0;
            sentences = null;
            methodTextForSpeech = null;
            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                textToSpeech.stop();
                System.out.println("speechR: stop tts");
            }
            binding.handsFreeControls.setVisibility(View.GONE);
            binding.handsFreeButton.setVisibility(View.VISIBLE);
            refreshSpeechText();
        }
    }

    public void setHandsFreeListener(HandsFreeListener listener) {
        handsFreeListener = listener;
    }

    /**
     * Bolds the sentence at position within the stored method text by locating its first
     * occurrence, and shows the result in the method view.
     */
    public void highlightSentence(int position) {
        if (methodTextForSpeech != null && sentences != null) {
            SpannableString filterText = new SpannableString(methodTextForSpeech);
            int wordToSpanStart = methodTextForSpeech.indexOf(sentences[position]);
            int wordToSpanEnd = wordToSpanStart + sentences[position].length();
            filterText.setSpan(new StyleSpan(Typeface.BOLD), wordToSpanStart, wordToSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.methodText.setText(filterText);
        }
    }

    /**
     * Stops speech and steps the index back one, because speakNextSentence had already moved past
     * the interrupted sentence. Play then resumes it. On the last sentence the index was never
     * advanced, so it stays.
     */
    public void pauseSpeech() {
        binding.speakPlayButton.setVisibility(View.VISIBLE);
        binding.speakPauseButton.setVisibility(View.GONE);
        binding.speakRepeatButton.setVisibility(View.GONE);
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        if (currentSentence > 0 && !isLastSentence) {
            currentSentence--;
        }
    }

    /**
     * Steps back one sentence, except on the last, and speaks again. For example, after sentence 2
     * was spoken the index is 3, and repeat goes back to 2 and re-speaks it.
     */
    public void repeatSpeech() {
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        if (currentSentence > 0 && !isLastSentence) {
            currentSentence--;
        }
        speakNextSentence();
    }

    /**
     * Speaks the sentence at currentSentence and highlights it. The first call splits the method
     * text into numbered steps. After speaking, the index moves on except at the last sentence,
     * which instead sets isLastSentence and hides play.
     */
    public void speakNextSentence() {
        binding.speakPlayButton.setVisibility(View.VISIBLE);
        binding.speakPauseButton.setVisibility(View.VISIBLE);
        binding.speakRepeatButton.setVisibility(View.VISIBLE);
        if (methodTextForSpeech == null) {
            methodTextForSpeech = binding.methodText.getText().toString();
            // split the method into numbered steps
            sentences = methodTextForSpeech.split("\\n+\\d+\\.");
            // For "1. Boil water\n2. Add rice" the split gives ["1. Boil water", " Add rice"]; a
            // first element starting with "1." loses those two characters.
            if (sentences.length > 0) {
                sentences[0] = sentences[0].trim().startsWith("1.") ? sentences[0].substring(2) : sentences[0];
            }
        }
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Nothing is spoken once the index is past the end. QUEUE_FLUSH then makes each new
        // sentence replace anything still queued.
        if (currentSentence < sentences.length) {
            highlightSentence(currentSentence);
            System.out.println("KEY_PARAM_UTTERANCE_ID utteranceId");
            Bundle bundle = new Bundle();
            String utteranceId = "" + currentSentence;
            bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
            textToSpeech.speak(sentences[currentSentence].trim(), TextToSpeech.QUEUE_FLUSH, bundle, "unique_id_tts");
            if (currentSentence == sentences.length - 1) {
                isLastSentence = true;
                binding.speakPlayButton.setVisibility(View.GONE);
                binding.speakPauseButton.setVisibility(View.VISIBLE);
                binding.speakRepeatButton.setVisibility(View.VISIBLE);
            } else {
                isLastSentence = false;
                currentSentence++;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hostActivity = null;
        finishVoiceSession();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        if (statsListener != null) {
            try {
                statsListener.remove();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        if (favouriteUpdates != null && favouriteUpdates.size() > 0) {
            Intent backIntent = new Intent();
            backIntent.putExtra("bk_recipe_fav_update_list", favouriteUpdates);
            setResult(Activity.RESULT_OK, backIntent);
            System.out.println("Recipe detail: Edubank update size:" + favouriteUpdates.size());
        }
        super.finish();
        finalizeRecipeView(currentRecipeId);
        currentRecipeId = 0;
        if (statsListener != null) {
            try {
                statsListener.remove();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            setupToolbarWithLayout("", true, binding.drawerLayout, binding.toolbar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setupTtsListener();
        // Clearing viewedRecipeId lets the reload count the view again for the same recipe.
        if (!recipeLoadedOnce) {
            if (isFirebaseLoggedIn()) {
                viewedRecipeId = 0;
                new Handler().postDelayed(this::onResumeLoad, 1200L);
            }
        } else {
            if (!loadedAsSignedUser) {
                if (!FirestoreHelper.isGuestUser()) {
                    viewedRecipeId = 0;
                    new Handler().postDelayed(this::onResumeLoadDelayed, 1200L);
                }
            }
        }
        if (viewCountPending) {
            incrementRecipeView(recipe.getId());
            viewCountPending = false;
        }
    }

    private void onResumeLoad() {
        loadRecipeData();
    }

    private void onResumeLoadDelayed() {
        loadRecipeData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2022:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    editor.putBoolean("firstTimeStartCooking", false)
                            .putBoolean("enableVoiceCommand", true).apply();
                } else {
                    editor.putBoolean("firstTimeStartCooking", false).
                            putBoolean("enableVoiceCommand", false).apply();
                    if (AppUtils.isAndroid11OrLater()) {
                        AppUtils.checkPermissionDeniedCount(this, "record_audio_permission_deny_count", R.string.permission_record_audio_msg, R.drawable.voice_recorder);
                    }
                }
                if (handsFreeListener != null) {
                    handsFreeListener.onSpeakRequested();
                }
                break;
        }
    }

    /**
     * The showcase starts 200 ms later, after the layout is drawn and its target view has a
     * position.
     */
    private void showFavouriteHint() {
        new Handler().postDelayed(this::showFavouriteShowcase, 200L);
    }

    /**
     * Highlights the favourites button with a single showcase item that dismisses on touch and
     * lets the target itself be tapped.
     */
    private void showFavouriteShowcase() {
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(20L);
        sequence.setConfig(config);
        sequence.setOnItemShownListener((me, answer) -> {
        });
        sequence.setOnItemDismissedListener((me, answer) -> {
        });
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(binding.edubankShowcaseTarget)
                .setTitleText(getResources().getString(R.string.edubank))
                .setTitleTextColor(ContextCompat.getColor(this, R.color.showcase_title_color))
                .setContentText(getResources().getString(R.string.favourite_hint_msg))
                .setContentTextColor(ContextCompat.getColor(this, R.color.showcase_message_color))
                .setDismissText(getResources().getString(R.string.favourite_hint_ok))
                .setDismissTextColor(ContextCompat.getColor(this, R.color.showcase_dismiss_button_color))
                .setDismissStyle(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                .setTargetTouchable(true)
                .setDismissOnTouch(true)
                .withRectangleShape()
                .build());
        sequence.start();
    }

    // the in-app review is requested on the 4th open, then every 10 opens
    private void maybeShowInAppReview() {
        // Trace of the stored counter: 1 to 3 do nothing and 4 requests the review. Counts 5 to 13
        // do nothing. At 14 the review is requested and 4 is stored, so the next request is ten
        // opens later.
        int recipeDetailInAppReviewCount = prefs.getInt("sp_inapp_review_recipe_detail_open_counter", 0) + 1;
        boolean isShowInAppReview = false;
        if (recipeDetailInAppReviewCount == 4) {
            isShowInAppReview = true;
        } else if (recipeDetailInAppReviewCount == 14) {
            isShowInAppReview = true;
            recipeDetailInAppReviewCount = 4;
        }
        if (isShowInAppReview) {
            showInAppReview(this, "Recipe detail page");
        }
        editor.putInt("sp_inapp_review_recipe_detail_open_counter", recipeDetailInAppReviewCount).apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        decrementCurrentRecipeViewCount(currentRecipeId);
    }
}
