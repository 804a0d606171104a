/*
 * Binds each Ingredient in the list to an ingredient row showing its capitalised name, image,
 * converted amount, optional gram weight, a divider colour chosen from its richness, and a
 * shopping-cart toggle icon. Preferences, measurement units and locale are read once in the
 * constructor and reused on each bind. bindClickListeners wires the image, benefits, nutrition and
 * cart views per position. The nutrition and benefits taps check daily-use counters in
 * SharedPreferences; non-premium users at 2 or more get a dialog offering premium or a rewarded
 * video that resets the counter. Every screen except the full-screen image is launched through the
 * ResultCallback2 listener with request codes 203 to 206, and cart changes are written to the
 * database on worker threads while the item's flag and icon change at once.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.database.RecipeDao;
import app.databinding.IngredientItemBinding;
import app.model.RecipeDetail;
import app.startup.BackgroundTask;
import cc.seltavik.com.chefchili.activity.BenefitsActivity;
import cc.seltavik.com.chefchili.activity.FullScreenViewActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.NutritionValuesActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UnitConverter;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;
import listeners.ResultCallback2;

import com.google.android.material.snackbar.Snackbar;
import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * RecyclerView adapter for ingredient items in the recipe detail screen.
 */
public class IngredientsListAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Raw list of Ingredient objects; every access casts the element, so it must hold only
     * Ingredient instances, and the adapter reads and mutates the caller's list directly.
     */
    private final ArrayList ingredients;
    /**
     * Passed unchanged to the nutrition screen; the adapter does no scaling of quantities itself.
     */
    private final int servingCount;
    private final String recipeName;
    private final int recipeId;
    private final ResultCallback2 listener;
    private final SharedPreferences preferences;
    /**
     * Single editor shared by both counter resets, which call apply on it.
     */
    private final SharedPreferences.Editor editor;
    /**
     * Read once at construction, so a change to the mks_system_enabled preference only shows in a
     * newly created adapter.
     */
    private final boolean mksEnabled;
    private final UnitConverter ingredientFormatter;
    /**
     * When true, the nutrition and benefits daily-limit checks are skipped entirely.
     */
    private final boolean isPremium;
    
    /**
     * Stays null when the language preference is English; loaded from RecipeDao otherwise and
     * handed to the unit converter and the gram label.
     */
    private ArrayList measurements;
    private final Locale locale;
    /**
     * Never changed after the constructor sets it true; it controls visibility of the benefits
     * button (deleteImage).
     */
    private boolean showAddButton;

    /**
     * ViewHolder for ingredient items using ViewBinding.
     */
    public class IngredientViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field names in the binding do not match their use: quantityText holds the name, unitText
         * the amount, nameText the gram weight, checkImage opens nutrition, deleteImage opens
         * benefits and iconImage toggles the cart.
         */
        private final IngredientItemBinding binding;

        /**
         * Creates a new ViewHolder with the given binding.
         *
         * @param binding The ViewBinding for the ingredient item
         */
        public IngredientViewHolder(@NonNull IngredientItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Creates a new IngredientsListAdapter.
     *
     * @param ingredients  The list of ingredients to display
     * @param servingCount The number of servings
     * @param context      The context
     * @param recipeName   The name of the recipe
     * @param recipeId     The ID of the recipe
     * @param listener     The result callback for user interactions
     */
    public IngredientsListAdapter(ArrayList ingredients,
                                  int servingCount,
                                  Context context,
                                  String recipeName,
                                  int recipeId,
                                  ResultCallback2 listener) {
        this.context = context;
        this.ingredients = ingredients;
        this.servingCount = servingCount;
        this.recipeName = recipeName;
        this.recipeId = recipeId;
        this.listener = listener;
        
        // Initialize preferences
        this.preferences = GlobalApplication.getPreferences(context);
        // Taken once here and kept for the adapter's lifetime, so the reset methods reuse it
        // instead of creating a new editor per tap.
        this.editor = preferences.edit();
        this.mksEnabled = preferences.getBoolean("mks_system_enabled", false);
        
        // Initialize formatter
        this.ingredientFormatter = new UnitConverter();
        this.isPremium = GlobalApplication.isNoDailyLimitPremium(preferences);
        this.showAddButton = true;
        
        // Load measurements for non-English languages
        if (!AppUtils.isEnglishLanguage(preferences)) {
            // Runs a database query on the calling thread while the adapter is being built.
            this.measurements = RecipeDao.getInstance(context).getUnits();
        }
        
        // Used both for amount formatting and for the gram-weight number, keeping decimal
        // separators consistent within a row.
        this.locale = AppUtils.getLocaleForLanguage(preferences, true);
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    @NonNull
    @Override
    public IngredientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IngredientItemBinding binding = IngredientItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new IngredientViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates IngredientViewHolder
        // instances.
        bindIngredient((IngredientViewHolder) holder, position);
    }

    /**
     * Binds ingredient data to the ViewHolder.
     */
    public void bindIngredient(IngredientViewHolder holder, int position) {
        if (ingredients != null) {
            // Set ingredient name
            holder.binding.quantityText.setText(
                    AppUtils.capitalizeWords(((Ingredient) ingredients.get(position)).getName())
            );

            // Load ingredient image
            if (((Ingredient) ingredients.get(position)).getImageName() != null) {
                AppUtils.loadStorageImage(
                        context,
                        ((Ingredient) ingredients.get(position)).getImageName().toLowerCase(),
                        holder.binding.imageView,
                        true
                );
            }

            holder.binding.unitText.setVisibility(View.VISIBLE);
            holder.binding.checkImage.setVisibility(View.VISIBLE);

            // Set divider Color
            String richness = ((Ingredient) ingredients.get(position)).getRichness();
            int colorResId;
            // Matching ignores case, so "GREEN" or "green" both pick the green colour; any other
            // value, including an empty string, falls to the default colour.
            if (richness.equalsIgnoreCase("Green")) {
                colorResId = R.color.ingredient_rich_green;
            } else if (richness.equalsIgnoreCase("Amber")) {
                colorResId = R.color.ingredient_rich_amber;
            } else {
                colorResId = R.color.ingredient_rich_default;
            }
            holder.binding.divider.setBackgroundColor(
                    ContextCompat.getColor(context, colorResId)
            );

            // Set formatted amount
            String amount = formatAmount((Ingredient) ingredients.get(position));
            // The converted amount is computed before the gram check below, because that check
            // inspects this same string.
            holder.binding.unitText.setText(amount);

            // Set gram equivalent
            if (!ingredientFormatter.endsWithGramUnit(amount) && 
                    ((Ingredient) ingredients.get(position)).getGramWeight() > 0f) {
                // Gram weight is shown only when the amount is not already in grams and the weight
                // is positive; for example "2 cups" with weight 240 shows the formatted 240
                // followed by the gram label, while "200 g" or a zero weight hides the line.
                holder.binding.nameText.setVisibility(View.VISIBLE);
                String gramText = AppUtils.formatDecimalUp(
                        ((Ingredient) ingredients.get(position)).getGramWeight(),
                        locale
                ) + ingredientFormatter.getGramLabel(measurements);
                holder.binding.nameText.setText(gramText);
            } else {
                holder.binding.nameText.setVisibility(View.GONE);
            }

            // Show/hide benefits button
            holder.binding.deleteImage.setVisibility(showAddButton ? View.VISIBLE : View.GONE);

            // Set shopping cart icon
            holder.binding.iconImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                            context,
                            ((Ingredient) ingredients.get(position)).isInShoppingList()
                                    ? R.drawable.icn_minus_icon
                                    : R.drawable.icn_add_icon
                    )
            );

            // Setup click listeners
            bindClickListeners(holder, position);
        }
    }

    /**
     * Binds click listeners to all interactive views.
     */
    private void bindClickListeners(IngredientViewHolder holder, int position) {
        // Listeners are reset on every bind so a recycled holder acts on its new position rather
        // than the one it last showed.
        holder.binding.imageView.setOnClickListener(view -> 
                onImageClick(holder, position, view));
        
        holder.binding.deleteImage.setOnClickListener(view -> 
                onBenefitsClick(holder, position, view));
        
        holder.binding.checkImage.setOnClickListener(view -> 
                onNutritionClick(holder, position, view));
        
        holder.binding.iconImage.setOnClickListener(view -> 
                onShoppingToggle(position, holder, view));
    }

    /**
     * Formats the ingredient amount based on locale.
     */
    private String formatAmount(Ingredient ingredient) {
        // Delegates all unit conversion to UnitConverter, passing the mks flag, the loaded unit
        // list (null for English) and the locale.
        return ingredientFormatter.convertAndFormat(
                mksEnabled,
                ingredient.getQuantity(),
                ingredient.getUnit(),
                measurements,
                locale
        );
    }

    /**
     * Handles image click to open full-screen view.
     */
    private void onImageClick(IngredientViewHolder holder, int position, View view) {
        // fadeInView reports progress through the keyCode callback, which drives the two-step
        // handling in openFullScreenImage.
        AppUtils.fadeInView(view, 300, keyCode -> openFullScreenImage(holder, position, keyCode));
    }

    /**
     * Opens the full-screen image view.
     */
    private void openFullScreenImage(IngredientViewHolder holder, int position, int keyCode) {
        // A keyCode of 1 only disables the image so repeat taps are ignored while it animates; 2
        // re-enables it and launches the full-screen view, and other values do nothing.
        if (keyCode == 1) {
            holder.binding.imageView.setEnabled(false);
        } else if (keyCode == 2) {
            holder.binding.imageView.setEnabled(true);
            try {
                Bundle bundle = new Bundle();
                bundle.putString("bk_image_name", ((Ingredient) ingredients.get(position)).getImageName());
                
                int[] loc = new int[2];
                // The image's screen position and size are passed along with its name so the
                // full-screen screen receives where the thumbnail sat.
                holder.binding.imageView.getLocationOnScreen(loc);
                bundle.putIntArray("loc", loc);
                bundle.putInt("width", holder.binding.imageView.getWidth());
                bundle.putInt("height", holder.binding.imageView.getHeight());
                
                Intent intent = new Intent(context, FullScreenViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                // Any failure building or starting the intent is only printed; the image has
                // already been re-enabled above.
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles nutrition button click.
     */
    private void onNutritionClick(IngredientViewHolder holder, int position, View view) {
        AppUtils.fadeInView(view, 400, null);
        
        // The button is disabled for 2000 ms to ignore rapid repeat taps; the no-argument Handler
        // posts the re-enable on the current thread's looper, which for a click is the main
        // thread.
        holder.binding.checkImage.setEnabled(false);
        new Handler().postDelayed(
                () -> enableNutritionButton(holder),
                2000
        );

        final int currentValue = preferences.getInt(
                "nutrition_view_daily_value",
                0
        );

        // Non-premium users with a counter of 2 or more see the limit dialog; a counter of 1, or
        // any value for premium users, opens the nutrition screen.
        if (!isPremium && currentValue >= 2) {
            showNutritionLimitDialog();
        } else {
            openNutritionValues(position);
        }
    }

    /**
     * Handles benefits button click.
     */
    private void onBenefitsClick(IngredientViewHolder holder, int position, View view) {
        // Mirrors the nutrition flow but uses the benefits button and the
        // view_tips_daily_use_value counter.
        AppUtils.fadeInView(view, 400, null);
        
        holder.binding.deleteImage.setEnabled(false);
        new Handler().postDelayed(
                () -> enableBenefitsButton(holder),
                2000
        );

        final int currentValue = preferences.getInt(
                "view_tips_daily_use_value",
                0
        );

        if (!isPremium && currentValue >= 2) {
            showBenefitsLimitDialog();
        } else {
            openBenefits(position);
        }
    }

    /**
     * Handles shopping cart toggle.
     */
    private void onShoppingToggle(int position, IngredientViewHolder holder, View view) {
        try {
            // The current flag picks the branch; the flag is flipped only after the database task
            // is queued, and the icon follows via runOnUiThread, so the context must be an
            // Activity or the resulting ClassCastException lands in the catch block.
            if (((Ingredient) ingredients.get(position)).isInShoppingList()) {
                // Remove from shopping list
                Executors.newSingleThreadExecutor().execute(() -> removeFromShoppingDb(position));
                
                Snackbar.make(
                        view,
                        R.string.shopping_single_ingredient_removed_msg,
                        Snackbar.LENGTH_SHORT
                ).show();
                
                ((Ingredient) ingredients.get(position)).setInShoppingList(false);
                ((Activity) context).runOnUiThread(() -> setAddIcon(holder));
            } else {
                // Add to shopping list
                if (((Ingredient) ingredients.get(position)).getType() == null) {
                    ((Ingredient) ingredients.get(position)).setType(
                            context.getString(R.string.base_ingredient_default_type)
                    );
                }
                // Null type or base type is filled with the default type string before insertion,
                // and that value stays on the in-memory Ingredient as well.
                if (((Ingredient) ingredients.get(position)).getBaseType() == null) {
                    ((Ingredient) ingredients.get(position)).setBaseType(
                            context.getString(R.string.base_ingredient_default_type)
                    );
                }

                // A new single-thread executor is created for each toggle; the insert reads the
                // ingredient at this position on that worker thread.
                Executors.newSingleThreadExecutor().execute(() -> addToShoppingDb(position));
                
                Snackbar.make(
                        view,
                        context.getResources().getString(R.string.shopping_single_ingredient_added_msg),
                        Snackbar.LENGTH_SHORT
                )
                        .setAction(
                                context.getResources().getString(R.string.shopping_view_list),
                                v -> openShoppingList(v)
                        )
                        .setActionTextColor(ContextCompat.getColor(context, R.color.snackbar_action_color))
                        .show();
                
                ((Ingredient) ingredients.get(position)).setInShoppingList(true);
                ((Activity) context).runOnUiThread(() -> setMinusIcon(holder));

                // Analytics
                AnalyticsTracker.getInstance(context).logScreenView("Shopping list added");
            }

            // Update parent activity shopping state
            if (context instanceof RecipeDetailActivity) {
                ((RecipeDetailActivity) context).updateShoppingState(ingredients);
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so any flag, icon or snackbar change made before
            // the failure remains.
            System.out.println("IngredientsListAdapter : error while inserting and deleting data in/from Room DB : " + e);
            e.printStackTrace();
        }
    }

    // ==================== Helper Methods ====================

    private void setAddIcon(IngredientViewHolder holder) {
        holder.binding.iconImage.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.icn_add_icon)
        );
    }

    private void setMinusIcon(IngredientViewHolder holder) {
        holder.binding.iconImage.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.icn_minus_icon)
        );
    }

    /**
     * The shopping row is identified by recipe id plus the ingredient id that RecipeDao looks up
     * from the ingredient's name.
     */
    private void removeFromShoppingDb(int position) {
        GlobalApplication.getFavoriteDao().deleteShoppingItem(
                recipeId,
                RecipeDao.getInstance(context).getIngredientId(
                        ((Ingredient) ingredients.get(position)).getName()
                )
        );
    }

    /**
     * Copies the ingredient's name, quantity, unit, ids and types into a RecipeDetail for the
     * shopping table, keyed by this adapter's recipe id and name.
     */
    private void addToShoppingDb(int position) {
        GlobalApplication.getFavoriteDao().insertShoppingItem(
                new RecipeDetail(
                        recipeId,
                        recipeName,
                        RecipeDao.getInstance(context).getIngredientId(
                                ((Ingredient) ingredients.get(position)).getName()
                        ),
                        ((Ingredient) ingredients.get(position)).getName(),
                        ((Ingredient) ingredients.get(position)).getQuantity(),
                        0,
                        ((Ingredient) ingredients.get(position)).getUnit(),
                        ((Ingredient) ingredients.get(position)).getBaseIngredientId(),
                        ((Ingredient) ingredients.get(position)).getType(),
                        ((Ingredient) ingredients.get(position)).getBaseType()
                )
        );
    }

    /**
     * Launches only through the listener with request code 205; with a null listener the snackbar
     * action does nothing.
     */
    private void openShoppingList(View v) {
        Intent intent = new Intent(context, ShoppingListActivity.class);
        if (listener != null) {
            listener.launchForResult(205, intent);
        }
    }

    /**
     * Sends the trimmed name, base ingredient id, serving count and image name, then launches with
     * request code 204 through the listener.
     */
    private void openNutritionValues(int position) {
        Intent intent = new Intent(context, NutritionValuesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", ((Ingredient) ingredients.get(position)).getName().trim());
        bundle.putInt("baseIngredientId", ((Ingredient) ingredients.get(position)).getBaseIngredientId());
        bundle.putInt("bk_recipe_serving_count", servingCount);
        bundle.putString("bk_image_name", ((Ingredient) ingredients.get(position)).getImageName());
        intent.putExtras(bundle);
        
        if (listener != null) {
            listener.launchForResult(204, intent);
        }
    }

    /**
     * A null or empty base ingredient name shows the no-tips toast straight away without querying
     * the database.
     */
    private void openBenefits(int position) {
        if (((Ingredient) ingredients.get(position)).getBaseIngredientName() != null &&
                !((Ingredient) ingredients.get(position)).getBaseIngredientName().equalsIgnoreCase("")) {
            
            new BackgroundTask() {
                private ArrayList benefits;

                @Override
                protected void doInBackground() {
                    // The benefits query runs in doInBackground, and the result is kept in the
                    // anonymous task's field for onPostExecute to read.
                    benefits = RecipeDao.getInstance(context).getBenefits(
                            ((Ingredient) ingredients.get(position)).getBaseIngredientId()
                    );
                    System.out.println("benefit doIn finish");
                }

                @Override
                protected void onPostExecute() {
                    // A null or empty result shows the same no-tips toast as a missing base name,
                    // so the user cannot tell the two cases apart.
                    if (benefits != null && benefits.size() > 0) {
                        final Intent intent = new Intent(context, BenefitsActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putString("baseIngredientName", ((Ingredient) ingredients.get(position)).getBaseIngredientName());
                        bundle.putString("title", ((Ingredient) ingredients.get(position)).getName());
                        bundle.putInt("baseIngredientId", ((Ingredient) ingredients.get(position)).getBaseIngredientId());
                        bundle.putParcelableArrayList("benefit_list", benefits);
                        
                        // Stays null when the ingredient has no media URLs or splitting fails, and
                        // null is then put in the bundle as bk_media_url.
                        String s = null;
                        if (((Ingredient) ingredients.get(position)).getMediaUrls() != null) {
                            try {
                                final String[] split = ((Ingredient) ingredients.get(position)).getMediaUrls().split(",");
                                if (split.length > 1) {
                                    // With several comma-separated URLs one is picked at random:
                                    // for three URLs, randomInRange(1, 3) minus one gives an
                                    // index, so a result of 3 selects the third entry; a single
                                    // URL is used directly after trimming.
                                    int i = AppUtils.randomInRange(1, split.length) - 1;
                                    s = split[i].trim();
                                    System.out.println("benefit url:" + s + " idx:" + i);
                                } else {
                                    s = split[0].trim();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        
                        bundle.putString("bk_media_url", s);
                        intent.putExtras(bundle);
                        
                        if (listener != null) {
                            // Benefits are launched with request code 203 only if a listener
                            // exists.
                            listener.launchForResult(203, intent);
                        }
                    } else {
                        AppUtils.showToastRes(context, R.string.no_tips_found_for_this_ingredient);
                    }
                }
            }.execute2();
        } else {
            AppUtils.showToastRes(context, R.string.no_tips_found_for_this_ingredient);
        }
    }

    /**
     * HomeActivity.initBillingClient is called before the dialog shows; the watch-video handler
     * later reads HomeActivity.billingClient and does nothing if it is null.
     */
    private void showNutritionLimitDialog() {
        HomeActivity.initBillingClient(context);
        new AlertDialog.Builder(context)
                .setTitle(R.string.daily_limit_over)
                .setMessage(R.string.nutrition_view_daily_limit_over)
                .setPositiveButton(
                        R.string.go_premium_alert_txt,
                        this::onPremiumNutrition
                )
                .setNegativeButton(
                        R.string.watch_video,
                        this::onWatchVideoNutrition
                )
                .show();
    }

    /**
     * Same dialog shape as the nutrition limit, differing only in message and in which counter a
     * watched video resets.
     */
    private void showBenefitsLimitDialog() {
        HomeActivity.initBillingClient(context);
        new AlertDialog.Builder(context)
                .setTitle(R.string.daily_limit_over)
                .setMessage(R.string.benefits_per_day_limit_over)
                .setPositiveButton(
                        R.string.go_premium_alert_txt,
                        this::onPremiumBenefits
                )
                .setNegativeButton(
                        R.string.watch_video,
                        this::onWatchVideoBenefits
                )
                .show();
    }

    /**
     * Both premium handlers require a network connection, checked by AppUtils with its second
     * argument true, before opening the premium screen.
     */
    private void onPremiumNutrition(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(context, true)) {
            openPremium();
        }
    }

    /**
     * After a watched rewarded ad the nutrition counter is reset to 0, so the next tap passes the
     * limit check.
     */
    private void onWatchVideoNutrition(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(context, true)) {
            RewardedAdsManager adsManager = HomeActivity.billingClient;
            if (adsManager != null) {
                adsManager.showRewardedAd(
                        (Activity) context,
                        this::resetNutritionCounter
                );
            }
        }
    }

    private void onPremiumBenefits(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(context, true)) {
            openPremium();
        }
    }

    /**
     * Same flow as the nutrition video handler but resets the tips counter used by the benefits
     * button.
     */
    private void onWatchVideoBenefits(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(context, true)) {
            RewardedAdsManager adsManager = HomeActivity.billingClient;
            if (adsManager != null) {
                adsManager.showRewardedAd(
                        (Activity) context,
                        this::resetTipsCounter
                );
            }
        }
    }

    /**
     * Premium is launched through the listener with request code 206, so the caller can tell its
     * result apart from 203, 204 and 205.
     */
    private void openPremium() {
        Intent intent = AppUtils.createPremiumIntent(context, "com.ma.chefchili.premium");
        if (listener != null) {
            listener.launchForResult(206, intent);
        }
    }

    /**
     * apply writes asynchronously, yet the new value is visible to the next getInt on these
     * preferences right away.
     */
    private void resetNutritionCounter() {
        editor.putInt("nutrition_view_daily_value", 0).apply();
    }

    private void resetTipsCounter() {
        editor.putInt("view_tips_daily_use_value", 0).apply();
    }

    /**
     * Static because it touches only the holder; it runs from the delayed Handler post 2000 ms
     * after the tap.
     */
    private static void enableNutritionButton(IngredientViewHolder holder) {
        holder.binding.checkImage.setEnabled(true);
    }

    private static void enableBenefitsButton(IngredientViewHolder holder) {
        holder.binding.deleteImage.setEnabled(true);
    }
}
