/*
 * Shows nutrition rows either for a recipe's ingredient list or for a single base ingredient; the
 * "isRecipeImageClick" extra picks which. onCreate runs checkAccessAndInit (preferences, editor
 * and ad preload), then bindLayout, then setupContent, which reads the extras and subscribes to
 * NutritionViewModel LiveData, then bindClickListeners. Results arrive in showNutritionValues,
 * which also increments a view counter and reports the free chances left. Only the recipe path
 * feeds showUnusedIngredients. An interstitial counter handled in onBackPressed and finishAfterAd
 * decides when an ad shows on exit.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import app.adapters.IngredientAdapter2;
import app.databinding.AbstractRecipeDetailBinding;
import app.viewmodel.NutritionViewModel;

import java.util.List;

/**
 * Shows the nutrition values either for the ingredients of a recipe or for a single base ingredient.
 */
public class NutritionValuesActivity extends BaseNavActivity {
    private SharedPreferences sp;
    private AbstractRecipeDetailBinding binding;
    /**
     * Raw list taken from the "ingredient_list" parcelable extra; it is set only on the recipe
     * path.
     */
    private List ingredients;
    /**
     * Set only on the base-ingredient path.
     */
    private int baseIngredientId;
    private int recipeServingCount;
    /**
     * Starts as "" but is overwritten with the "bk_image_name" extra whenever extras exist.
     */
    private String imageName = "";
    /**
     * Created once in checkAccessAndInit and reused for every preference write.
     */
    private SharedPreferences.Editor editor;

    private void showInterstitialIfNeeded() {
        int pageCount = sp.getInt("nutrient_values_interstitial_count", 0);
        if (pageCount >= 1) {
            loadInterstitialAd();
        }
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.nutrition_value_layout);
    }

    /**
     * Resets the counter only if the ad was shown, then calls super.onBackPressed so the counting
     * in the override is skipped.
     */
    private void finishAfterAd(boolean shown) {
        if (shown) {
            editor.putInt("nutrient_values_interstitial_count", 0).apply();
        }
        super.onBackPressed();
    }

    /**
     * A non-empty result replaces the progress bar with the list and increments the view counter.
     * A null or empty result shows a toast and closes the page.
     */
    private void showNutritionValues(List nutritionDetails) {
        if ((nutritionDetails != null) && !nutritionDetails.isEmpty()) {
            binding.recyclerView.setAdapter(new IngredientAdapter2(NutritionValuesActivity.this, nutritionDetails));
            binding.progressBar.setVisibility(View.GONE);

            int dailyValueCount = sp.getInt("nutrition_view_daily_value",
                    0) + 1;
            editor.putInt("nutrition_view_daily_value", dailyValueCount).apply();

            if (!GlobalApplication.isNoDailyLimitPremium(sp)) {
                // apply() updates the in-memory preferences at once, so this reads the value just
                // written. A stored 0 becomes 1, leaving 2 - 1 = 1 chance; a stored 1 becomes 2,
                // leaving 0, which shows the no-more-chances message.
                int freeChances = 2 - sp.getInt("nutrition_view_daily_value",
                        0);

                String freeChancesMsg;
                if (freeChances == 0) {
                    freeChancesMsg = getString(R.string.no_more_chances_left);
                } else {
                    freeChancesMsg =
                            freeChances + getString(R.string.nutrition_free_chances_left_msg);
                }

                AppUtils.showErrorToast(NutritionValuesActivity.this, freeChancesMsg);
            }
        } else {
            AppUtils.showToastRes(NutritionValuesActivity.this,
                    R.string.no_nutrition_information_available_for_recipe_msg);
            finish();
        }

    }

    /**
     * Joins the capitalized names with ", ". The closing text depends on the count: one name uses
     * msg2, more than one uses msg3. With no names, the text view is collapsed.
     */
    private void showUnusedIngredients(List unusedIngredientList) {
        if ((unusedIngredientList != null) && !unusedIngredientList.isEmpty()) {
            StringBuilder unUsedIngredientString = new StringBuilder();

            for (int i = 0; i < unusedIngredientList.size(); i++) {
                if (i > 0) {
                    unUsedIngredientString.append(", ");
                }

                unUsedIngredientString.append(AppUtils.capitalizeWords((String) unusedIngredientList.get(i)));
            }

            if (unusedIngredientList.size() == 1) {
                String unusedIngredientTitle = getString(R.string.nutrition_not_used_msg1) + " " + unUsedIngredientString.toString() + " " + getString(R.string.nutrition_not_used_msg2);
                binding.unusedIngredientsText.setText(unusedIngredientTitle);

            } else if (unusedIngredientList.size() > 1) {

                String unusedIngredientsTitle = getString(R.string.nutrition_not_used_msg1) + " " + unUsedIngredientString.toString() + " " + getString(R.string.nutrition_not_used_msg3);
                binding.unusedIngredientsText.setText(unusedIngredientsTitle);
            }
        } else {
            // No unused ingredients: Make the text view height 0
            binding.unusedIngredientsText.setHeight(0);
        }
    }

    /**
     * The state comes from AppUtils.fadeInView. State 1 disables the image so it cannot be clicked
     * again; state 2 enables it and opens the full-screen view, passing the image's screen
     * position and size. Any other state is ignored.
     */
    private void handleImageState(View v, int state) {
        if (state == 1) {
            binding.recipeImage.setEnabled(false);
        } else if (state == 2) {
            binding.recipeImage.setEnabled(true);
            Bundle bundle = new Bundle();
            bundle.putString("bk_image_name", imageName);
            int[] location = new int[2];
            binding.recipeImage.getLocationOnScreen(location);
            bundle.putIntArray("loc", location);
            bundle.putInt("width", binding.recipeImage.getWidth());
            bundle.putInt("height", binding.recipeImage.getHeight());

            Intent intent = new Intent(v.getContext(), FullScreenViewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void onImageClicked(View v) {
        int startAlpha = 300;
        AppUtils.fadeInView(v, startAlpha, state -> handleImageState(v, state));
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showDriInfo(View v) {
        new androidx.appcompat.app.AlertDialog.Builder(NutritionValuesActivity.this)
                .setMessage(R.string.dri_text_msg)
                .setPositiveButton(R.string.ok_title_case,
                        (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    /**
     * Without extras, the progress bar stays visible and nothing is loaded. The toolbar always
     * shows the fixed prefix, while the title extra goes into titleText.
     */
    private void setupContent() {
        Bundle bundle = getIntent().getExtras();

        loadBannerAdView();

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(NutritionValuesActivity.this));

        if (bundle != null) {

            // A missing key reads as false, which selects the base-ingredient path.
            boolean isRecipeImageClick = bundle.getBoolean("isRecipeImageClick");

            String msg = isRecipeImageClick ? "Nutrition recipe page" : "Nutrition ingredient page";
            AnalyticsTracker.getInstance(NutritionValuesActivity.this).logScreenView(msg);

            String title = bundle.getString("title");
            setupToolbarWithLayout(getString(R.string.nutrition_title_prefix), true, null, binding.toolbar);

            if (isRecipeImageClick) {
                binding.titleText.setText(title);
                ingredients = bundle.getParcelableArrayList("ingredient_list");
                recipeServingCount =
                        bundle.getInt("bk_recipe_serving_count");
            } else {
                binding.titleText.setText(AppUtils.toTitleCase(title));
                baseIngredientId = bundle.getInt("baseIngredientId");
            }

            imageName = bundle.getString("bk_image_name");

            NutritionViewModel nutritionViewModel = new ViewModelProvider(this).get(NutritionViewModel.class);
            Observer<List> nutritionObserver = this::showNutritionValues;
            Observer<List> unusedIngredientObserver = this::showUnusedIngredients;

            // The nutrition search runs only when the ingredient list is non-null, but
            // missingIngredients is observed in either case.
            if (isRecipeImageClick) {

                if (ingredients != null) {
                    nutritionViewModel.searchRecipes(ingredients, recipeServingCount,
                            false).observe(this, nutritionObserver);
                }

                nutritionViewModel.missingIngredients.observe(this, unusedIngredientObserver);
                binding.quantityHeader.setText(R.string.qty);
            } else {
                nutritionViewModel.getSearchResults(baseIngredientId).observe(this,
                        nutritionObserver);
                binding.quantityHeader.setText(R.string.quantity_title_msg);
                // Unused ingredients isn't applicable case
                binding.unusedIngredientsText.setHeight(0);
            }

            AppUtils.loadStorageImage(NutritionValuesActivity.this, imageName, binding.recipeImage, true);

        }
    }

    /**
     * Returns true after finishing the activity, telling onCreate to stop. Otherwise it sets up
     * preferences and the editor and may preload the interstitial before any layout exists.
     */
    private boolean checkAccessAndInit(){
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        } else {
            sp = getPreferences(this);
            editor = sp.edit();
            showInterstitialIfNeeded();
        }
        return false;
    }

    private void bindClickListeners() {
        binding.recipeImage.setOnClickListener(this::onImageClicked);
        binding.driInfoButton.setOnClickListener(v -> showDriInfo(v));
    }

    /**
     * Uses the same alternating counter as the meal planner page; any exception falls back to a
     * plain back navigation, so the user can always leave.
     */
    @Override
    public void onBackPressed() {
        if (!GlobalApplication.isPremium(sp)) {
            try {
                int pageCount = sp.getInt("nutrient_values_interstitial_count", 0);
                if (pageCount >= 1) {
                    showInterstitialAd(this::finishAfterAd);
                } else {
                    editor.putInt("nutrient_values_interstitial_count", pageCount + 1).apply();
                    super.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * bindClickListeners runs after setupContent, so the image click can use the imageName loaded
     * from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(checkAccessAndInit()) return;
        bindLayout();
        setupContent();
        bindClickListeners();
    }
}
