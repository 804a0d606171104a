/*
 * Shows a recipe article screen: it reads the recipe's fields from the launching intent, inflates
 * a data-bound layout, and then loads the recipe record, its nutrient rows and, for non-English
 * settings, unit and nutrient-name translation lists on a background task. When the task
 * completes, the screen shows an optional video, the ingredients, a cleaned description and
 * nutrient cards, or it shows a toast and finishes if no record exists. The recipe, nutrients,
 * units and translations fields are written in doInBackground and read only from onPostExecute
 * onward. The call order in onCreate matters: intent reading sets recipeId and prefs,
 * applyTypefaces assigns binding, and loadRecipeData needs both.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.GenericListAdapter;
import app.adapters.DividedItemAdapter;
import app.adapters.TrailingDividerAdapter;
import app.database.RecipeDao;
import app.databinding.VideoDetailBinding;
import app.model.ColumnValue;
import app.model.Item;
import app.model.MenuEntry;
import app.model.NutrientItem;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.ma.cc.indian.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ArticleRecipesDetailActivity extends BaseNavActivity {
    private String recipeName;
    private String recipeDate;
    private String recipeImage;
    private String recipeDescription;
    private int recipeId;
    private MenuEntry recipe;
    /**
     * Raw ColumnValue rows for the recipe; each row's key decides which card or list it feeds. The
     * field stays null when no recipe is found or the task has not finished.
     */
    private ArrayList nutrients;
    /**
     * Item entries whose name is matched case-insensitively against a nutrient's unit id to get a
     * localized description; loaded only for non-English languages, otherwise null.
     */
    private ArrayList translations;
    /**
     * Unit table handed to UnitConverter for ingredient amounts; it is only filled for non-English
     * languages and stays null otherwise.
     */
    private ArrayList units;
    private SharedPreferences prefs;
    private VideoDetailBinding binding;
    /**
     * Assigned only when the player reports ready, so it stays null if the recipe has no video or
     * the player never loads.
     */
    private YouTubePlayer youTubePlayer;

    /**
     * Joins the value and the possibly translated unit with one space; for example, value "12.5"
     * with extra "g" and no translation gives "12.5 g".
     */
    private String formatNutrientValue(ColumnValue nutrient) {
        return (nutrient.getValue() + " " + translateNutrientName(nutrient.getExtra()));
    }

    /**
     * Rescans the whole nutrient list, keeps rows whose key is in the fixed mineral set (ignoring
     * case) and whose value passes isValidValue, and wraps each one as a NutrientItem of
     * capitalized note, raw value and translated unit. The output follows the database row order,
     * not the order of the keys. It needs nutrients to be non-null and is only reached after
     * updateNutritionVisibility has checked that.
     */
    private ArrayList collectMinerals() {
        ArrayList minerals = new ArrayList();
        Iterator it = nutrients.iterator();
        while (it.hasNext()) {
            ColumnValue nutrient = (ColumnValue) it.next();
            if (nutrient.getKey().equalsIgnoreCase("Calcium_mg") || nutrient.getKey().equalsIgnoreCase("Iron_mg") || nutrient.getKey().equalsIgnoreCase("Magnesium_mg") || nutrient.getKey().equalsIgnoreCase("Phosphorus_mg") || nutrient.getKey().equalsIgnoreCase("Potassium_mg") || nutrient.getKey().equalsIgnoreCase("Sodium_mg") || nutrient.getKey().equalsIgnoreCase("Zinc_mg") || nutrient.getKey().equalsIgnoreCase("Copper_mg") || nutrient.getKey().equalsIgnoreCase("Manganese_mg") || nutrient.getKey().equalsIgnoreCase("Selenium_mcg") || nutrient.getKey().equalsIgnoreCase("Fluoride_mcg")) {
                if (isValidValue(nutrient.getValue())) {
                    minerals.add(new NutrientItem(AppUtils.capitalizeFirst(nutrient.getNote()), nutrient.getValue(), translateNutrientName(nutrient.getExtra())));
                }
            }
        }
        return minerals;
    }

    /**
     * Uses the same filter-and-wrap scheme as collectMinerals for the carotenoid, tocopherol and
     * amino-acid keys; the result feeds the two-column grid.
     */
    private ArrayList collectOtherNutrients() {
        ArrayList others = new ArrayList();
        Iterator it = nutrients.iterator();
        while (it.hasNext()) {
            ColumnValue nutrient = (ColumnValue) it.next();
            if (nutrient.getKey().equalsIgnoreCase("Carotene_alpha_mcg") || nutrient.getKey().equalsIgnoreCase("Carotene_beta_mcg") || nutrient.getKey().equalsIgnoreCase("Cryptoxanthin_beta_mcg") || nutrient.getKey().equalsIgnoreCase("Folic_acid_mcg") || nutrient.getKey().equalsIgnoreCase("Lutein_zeaxanthin_mcg") || nutrient.getKey().equalsIgnoreCase("Lycopene_mcg") || nutrient.getKey().equalsIgnoreCase("Retinol_mcg") || nutrient.getKey().equalsIgnoreCase("Tocopherol_beta_mg") || nutrient.getKey().equalsIgnoreCase("Tocopherol_delta_mg") || nutrient.getKey().equalsIgnoreCase("Tocopherol_gamma_mg") || nutrient.getKey().equalsIgnoreCase("Arginine_g") || nutrient.getKey().equalsIgnoreCase("Aspartic_acid_g") || nutrient.getKey().equalsIgnoreCase("Cystine_g") || nutrient.getKey().equalsIgnoreCase("Glutamic_acid_g") || nutrient.getKey().equalsIgnoreCase("Glycine_g") || nutrient.getKey().equalsIgnoreCase("Histidine_g") || nutrient.getKey().equalsIgnoreCase("Isoleucine_g") || nutrient.getKey().equalsIgnoreCase("Leucine_g") || nutrient.getKey().equalsIgnoreCase("Lysine_g") || nutrient.getKey().equalsIgnoreCase("Methionine_g") || nutrient.getKey().equalsIgnoreCase("Phenylalanine_g") || nutrient.getKey().equalsIgnoreCase("Proline_g") || nutrient.getKey().equalsIgnoreCase("Serine_g") || nutrient.getKey().equalsIgnoreCase("Threonine_g") || nutrient.getKey().equalsIgnoreCase("Tryptophan_g")) {
                if (isValidValue(nutrient.getValue())) {
                    others.add(new NutrientItem(AppUtils.capitalizeFirst(nutrient.getNote()), nutrient.getValue(), translateNutrientName(nutrient.getExtra())));
                }
            }
        }
        return others;
    }

    /**
     * Uses the same filter-and-wrap scheme for the vitamin key set; because keys are compared
     * ignoring case, a stored "VITAMIN_C_MG" still matches.
     */
    private ArrayList collectVitamins() {
        ArrayList vitamins = new ArrayList();
        Iterator it = nutrients.iterator();
        while (it.hasNext()) {
            ColumnValue nutrient = (ColumnValue) it.next();
            if (nutrient.getKey().equalsIgnoreCase("Vitamin_A_mcg") || nutrient.getKey().equalsIgnoreCase("Vitamin_c_mg") || nutrient.getKey().equalsIgnoreCase("Vitamin_D_iu") || nutrient.getKey().equalsIgnoreCase("Vitamin_E_mg") || nutrient.getKey().equalsIgnoreCase("Vitamin_K_mcg") || nutrient.getKey().equalsIgnoreCase("Alanine_g") || nutrient.getKey().equalsIgnoreCase("Vitamin_B1") || nutrient.getKey().equalsIgnoreCase("Riboflavin_mg") || nutrient.getKey().equalsIgnoreCase("Niacin_mg") || nutrient.getKey().equalsIgnoreCase("Vitamin_B6_mg") || nutrient.getKey().equalsIgnoreCase("Folate_mcg") || nutrient.getKey().equalsIgnoreCase("Vitamin_B12_mcg") || nutrient.getKey().equalsIgnoreCase("Vitamin_D2_D3_mcg_mcg") || nutrient.getKey().equalsIgnoreCase("Pantothenic_acid_it_mg") || nutrient.getKey().equalsIgnoreCase("Choline_mg") || nutrient.getKey().equalsIgnoreCase("Betaine_mg")) {
                if (isValidValue(nutrient.getValue())) {
                    vitamins.add(new NutrientItem(AppUtils.capitalizeFirst(nutrient.getNote()), nutrient.getValue(), translateNutrientName(nutrient.getExtra())));
                }
            }
        }
        return vitamins;
    }

    /**
     * A null or empty list hides the whole nutrition section. Otherwise the section is shown first
     * and the cards are filled 20 ms later through a Handler bound to the calling thread's looper.
     */
    private void updateNutritionVisibility() {
        if (nutrients == null || nutrients.isEmpty()) {
            binding.nutritionLayout.setVisibility(View.GONE);
            System.out.println("Recipe:" + recipeId + " Nutrition not available");
        } else {
            binding.nutritionLayout.setVisibility(View.VISIBLE);
            final ArticleRecipesDetailActivity activity = this;
            new Handler().postDelayed(() -> activity.populateNutritionCards(), 20);
        }
    }

    /**
     * Null, blank, and the exact strings "0", "0.0" and "null" (any case) count as missing. Only
     * the blank check trims, so " 0" or "0.00" still count as valid and get displayed.
     */
    private boolean isValidValue(String value) {
        return value != null && !value.trim().isEmpty() && !value.equalsIgnoreCase("0") && !value.equalsIgnoreCase("0.0") && !value.equalsIgnoreCase("null");
    }

    /**
     * Besides setting fonts, this inflates the layout and assigns binding, so it must run before
     * loadRecipeData or any other use of binding. Each of the two font resources is loaded twice
     * under different local names.
     */
    private void applyTypefaces() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article_recipe_detail);
        Typeface typeFaceTitle = AppUtils.loadTypeface(this, R.string.font_playfair_display_semibold);
        Typeface typeFaceMontserratRegular = AppUtils.loadTypeface(this, R.string.font_montserrat_regular);
        Typeface typeFaceRegular = AppUtils.loadTypeface(this, R.string.font_montserrat_regular);
        Typeface typeFaceSemiBold = AppUtils.loadTypeface(this, R.string.font_playfair_display_semibold);
        binding.saveText.setTypeface(typeFaceTitle);
        binding.commentLikesText.setTypeface(typeFaceMontserratRegular);
        binding.progressText.setTypeface(typeFaceMontserratRegular);
        binding.commentRepliesText.setTypeface(typeFaceRegular);
        binding.searchText.setTypeface(typeFaceSemiBold);
        binding.replyText.setTypeface(typeFaceRegular);
        binding.menuText.setTypeface(typeFaceSemiBold);
        binding.backText.setTypeface(typeFaceSemiBold);
        binding.shareText.setTypeface(typeFaceRegular);
        binding.durationText.setTypeface(typeFaceSemiBold);
    }

    /**
     * Makes the player view visible and registers it as a lifecycle observer so it follows the
     * activity's lifecycle. When the player is ready, the listener stores it, hides the banner ad
     * and cues the video 20 ms later.
     */
    private void initYouTubePlayer(String videoId) {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        youTubePlayerView.setVisibility(View.VISIBLE);
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer player) {
                // Kept in the outer field so onPause can reach the player.
                ArticleRecipesDetailActivity.this.youTubePlayer = player;
                hideBannerAd();
                new Handler().postDelayed(() -> cueVideo(videoId), 20);
            }

            private void cueVideo(String videoId) {
                // Cueing loads the video at 0 seconds without starting playback.
                ArticleRecipesDetailActivity.this.youTubePlayer.cueVideo(videoId, 0.0f);
            }
        });
    }

    /**
     * The recipe's unit field holds the video id passed to the player.
     */
    private void playVideo() {
        initYouTubePlayer(recipe.getUnit());
    }

    /**
     * Header texts come straight from the intent extras and are set before any database work, so
     * they show even while the task runs. The image load is wrapped so that a failure is only
     * printed and the screen still opens.
     */
    private void loadRecipeData() {
        setupToolbarWithLayout(getString(R.string.home_article_text), true, null, binding.toolbar);
        loadBannerAdView();
        binding.saveText.setText(recipeName);
        binding.commentLikesText.setText(recipeDate);
        binding.commentRepliesText.setText(recipeDescription);
        try {
            AppUtils.loadImageFromUrl(this, "https://storage.googleapis.com/example_bucket/article/", recipeImage, binding.channelIcon, false);
        } catch (Exception e) {
            System.out.println("Image name :- " + e);
        }
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                // A null result means the recipe is not stored, so the nutrient and translation
                // queries are skipped and those fields keep their previous values.
                recipe = RecipeDao.getInstance(ArticleRecipesDetailActivity.this).getPreparationVideo(recipeId);
                if (recipe != null) {
                    nutrients = RecipeDao.getInstance(ArticleRecipesDetailActivity.this).getNutritionList(recipeId);
                    // For English, units and translations stay null, so translateNutrientName
                    // returns the raw ids and the converter receives null units.
                    if (!AppUtils.isEnglishLanguage(prefs)) {
                        units = RecipeDao.getInstance(ArticleRecipesDetailActivity.this).getUnits();
                        translations = RecipeDao.getInstance(ArticleRecipesDetailActivity.this).getNutritionUnits2();
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                if (recipe != null) {
                    showRecipeDetails();
                } else {
                    AppUtils.showToastRes(ArticleRecipesDetailActivity.this, R.string.recipe_not_on_our_kitty_msg);
                    // Closes the screen after the toast, because nothing below can render without
                    // a recipe.
                    finish();
                }
            }
        }.execute2();
    }

    private void showRecipeDetails() {
        // The video section is shown only for a non-blank id, and player setup is deferred by 10
        // ms. Without an id the section is hidden and no player is created.
        if (recipe.getUnit() != null && !recipe.getUnit().trim().isEmpty()) {
            binding.videoLayout.setVisibility(View.VISIBLE);
            final ArticleRecipesDetailActivity activity = this;
            new Handler().postDelayed(() -> activity.playVideo(), 10);
        } else {
            binding.videoLayout.setVisibility(View.GONE);
        }
        setupPlaceholders();
        showIngredients();
        String shortDescription = recipe.getDescription();
        // Strip the stored formatting markers before display
        if (shortDescription != null) {
            // The order of the two replacements matters for adjacent markers: "x@#@@y" becomes
            // "x@y" as written, but reversing the two calls would leave "x@#y".
            shortDescription = shortDescription.replaceAll("@#@", "").replaceAll("@@", "");
        } else {
            shortDescription = "";
        }
        binding.shareText.setText(shortDescription);
        updateNutritionVisibility();
    }

    /**
     * Returns true when the activity has already been finished, so onCreate must stop before
     * touching binding.
     */
    private boolean validateAndReadIntent() {
        CrashHandler.installCrashHandler();
        // A flag value of 0 takes the restart path and finishes this instance instead of reading
        // the intent.
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        // A missing recipe_id becomes 0, and that value is still used as the database lookup key.
        recipeId = getIntent().getIntExtra("recipe_id", 0);
        recipeName = getIntent().getStringExtra("recipe_name");
        recipeDate = getIntent().getStringExtra("recipe_date");
        recipeImage = getIntent().getStringExtra("recipe_image");
        recipeDescription = getIntent().getStringExtra("recipe_description");
        prefs = getPreferences(this);
        AnalyticsTracker.getInstance(this).logScreenView("Article Recipe Detail Page");
        return false;
    }

    private void showIngredients() {
        // Entries are comma-separated; each entry's fields are pipe-separated
        String[] ingredientParts = recipe.getName().split(",");
        String ingredientDisplay = "";
        // The flag defaults to false when the preference has never been written.
        boolean useMks = prefs.getBoolean("mks_system_enabled", false);
        UnitConverter formatter = new UnitConverter();
        Locale locale = AppUtils.getLocaleForLanguage(prefs, true);
        for (String ingredient : ingredientParts) {
            // Each entry needs at least three pipe fields (amount, unit, name); fewer fields throw
            // ArrayIndexOutOfBoundsException. For example, "2 | tbsp | oil" yields the name "oil"
            // passed through capitalizeFirst, then "  :  ", then the converter's output for "2"
            // and "tbsp".
            String[] pair = ingredient.split("\\|");
            String amount = formatter.convertAndFormat(useMks, pair[0].trim(), pair[1].trim(), units, locale);
            // Every entry ends with a newline; the trim below removes the last one.
            ingredientDisplay = ingredientDisplay + AppUtils.capitalizeFirst(pair[2].trim()) + "  :  " + amount + "\n";
        }
        binding.replyText.setText(ingredientDisplay.trim());
    }

    private void setupPlaceholders() {}

    /**
     * Walks every row once; each known key either fills its value and label or hides its views
     * when the value is invalid. Keys not listed here are ignored by this loop but can still
     * appear in the three lists built afterwards. If a key repeats, later rows win: a valid row
     * overwrites the texts, and an invalid one hides views that an earlier row filled.
     */
    private void populateNutritionCards() {
        Iterator it = nutrients.iterator();
        while (it.hasNext()) {
            ColumnValue nutrient = (ColumnValue) it.next();
            if (nutrient.getKey().equalsIgnoreCase("calories")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.caloriesValue.setText(formatNutrientValue(nutrient));
                    // The label uses the raw note, unlike list items, which are capitalized.
                    binding.caloriesLabel.setText(nutrient.getNote());
                } else {
                    binding.caloriesLayout.setVisibility(View.GONE);
                    binding.caloriesRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Carbohydrate_g")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.carbohydrateValue.setText(formatNutrientValue(nutrient));
                    binding.carbohydrateLabel.setText(nutrient.getNote());
                } else {
                    // For carbohydrate, as for fat below, only the row is hidden, whereas other
                    // nutrients hide both a layout and a row.
                    binding.carbohydrateRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Sugars_g")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.sugarsValue.setText(formatNutrientValue(nutrient));
                    binding.sugarsLabel.setText(nutrient.getNote());
                } else {
                    binding.sugarsLayout.setVisibility(View.GONE);
                    binding.sugarsRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Starch_g")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.starchValue.setText(formatNutrientValue(nutrient));
                    binding.starchLabel.setText(nutrient.getNote());
                } else {
                    binding.starchLayout.setVisibility(View.GONE);
                    binding.starchRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Protein_g")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.proteinValue.setText(formatNutrientValue(nutrient));
                    binding.proteinLabel.setText(nutrient.getNote());
                } else {
                    binding.proteinLayout.setVisibility(View.GONE);
                    binding.proteinRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Fat_g")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.fatValue.setText(formatNutrientValue(nutrient));
                    binding.fatLabel.setText(nutrient.getNote());
                } else {
                    binding.fatRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Saturated_fat_g")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.saturatedFatValue.setText(formatNutrientValue(nutrient));
                    binding.saturatedFatLabel.setText(nutrient.getNote());
                } else {
                    binding.saturatedFatLayout.setVisibility(View.GONE);
                    binding.saturatedFatRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Monounsaturated_fat")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.monounsaturatedFatValue.setText(formatNutrientValue(nutrient));
                    binding.monounsaturatedFatLabel.setText(nutrient.getNote());
                } else {
                    binding.monounsaturatedFatLayout.setVisibility(View.GONE);
                    binding.monounsaturatedFatRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Polyunsaturated_fat")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.polyunsaturatedFatValue.setText(formatNutrientValue(nutrient));
                    binding.polyunsaturatedFatLabel.setText(nutrient.getNote());
                } else {
                    binding.polyunsaturatedFatLayout.setVisibility(View.GONE);
                    binding.polyunsaturatedFatRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Cholesterol_mg")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.cholesterolValue.setText(formatNutrientValue(nutrient));
                    binding.cholesterolLabel.setText(nutrient.getNote());
                } else {
                    binding.cholesterolLayout.setVisibility(View.GONE);
                    binding.cholesterolRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Ash_g")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.ashValue.setText(formatNutrientValue(nutrient));
                    binding.ashLabel.setText(nutrient.getNote());
                } else {
                    binding.ashLayout.setVisibility(View.GONE);
                    binding.ashRow.setVisibility(View.GONE);
                }
            } else if (nutrient.getKey().equalsIgnoreCase("Water_g")) {
                if (isValidValue(nutrient.getValue())) {
                    binding.waterValue.setText(formatNutrientValue(nutrient));
                    binding.waterLabel.setText(nutrient.getNote());
                } else {
                    binding.waterLayout.setVisibility(View.GONE);
                    binding.waterRow.setVisibility(View.GONE);
                }
            }
        }
        // Builds three lists: minerals and vitamins each use one column with the sub-recipe card,
        // and the other nutrients use two columns with a separate card layout. Each collect call
        // rescans the full nutrient list.
        GridLayoutManager mineralsManager = new GridLayoutManager(this, 1);
        GenericListAdapter mineralAdapter = new GenericListAdapter(R.layout.sub_recipe_cardview, this, collectMinerals());
        binding.mineralsRecycler.setLayoutManager(mineralsManager);
        binding.mineralsRecycler.setAdapter(mineralAdapter);
        // Scrolling to position 0 puts each list at its first item after the adapter is set.
        binding.mineralsRecycler.scrollToPosition(0);
        TrailingDividerAdapter vitaminAdapter = new TrailingDividerAdapter(R.layout.sub_recipe_cardview, this, collectVitamins());
        GridLayoutManager vitaminsManager = new GridLayoutManager(this, 1);
        binding.vitaminsRecycler.setLayoutManager(vitaminsManager);
        binding.vitaminsRecycler.setAdapter(vitaminAdapter);
        binding.vitaminsRecycler.scrollToPosition(0);
        DividedItemAdapter otherNutrientAdapter = new DividedItemAdapter(R.layout.other_nutrition_cardview, this, collectOtherNutrients());
        GridLayoutManager otherNutrientsManager = new GridLayoutManager(this, 2);
        binding.otherNutrientsRecycler.setLayoutManager(otherNutrientsManager);
        binding.otherNutrientsRecycler.setAdapter(otherNutrientAdapter);
        binding.otherNutrientsRecycler.scrollToPosition(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips layout inflation, so binding is never assigned on the restart
        // path.
        if (validateAndReadIntent()) return;
        applyTypefaces();
        loadRecipeData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (youTubePlayer != null) {
                // The player is null unless a video was set up and became ready, so the check
                // avoids pausing a player that does not exist.
                youTubePlayer.pause();
            }
        } catch (Exception e) {
            // Errors while pausing are only printed, so the activity still finishes pausing.
            e.printStackTrace();
        }
    }

    /**
     * Returns the description of the first entry whose name equals the id (ignoring case); with no
     * translations or no match, the id is returned unchanged. A null id throws
     * NullPointerException once translations is non-null, because equalsIgnoreCase is called on
     * it.
     */
    private String translateNutrientName(String nutritionId) {
        if (translations != null) {
            for (Iterator it = translations.iterator(); it.hasNext(); ) {
                Item entry = (Item) it.next();
                if (nutritionId.equalsIgnoreCase(entry.getName())) {
                    return entry.getDescription();
                }
            }
        }
        return nutritionId;
    }

}
