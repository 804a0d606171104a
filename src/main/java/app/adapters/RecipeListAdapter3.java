/*
 * Renders a grid of MediaDetails recipes, each with a favourite toggle, plus an optional trailing
 * contribute tile. bindItem fills each card and wires three tap targets: the card goes to
 * RecipeItemListener, the favourite icon runs toggleItem, and the content area forwards to the
 * favourite icon. Removing a favourite is immediate. Adding one goes through a daily allowance
 * kept in SharedPreferences for users without the no-limit premium flag, and once the allowance is
 * used a dialog offers premium or a rewarded ad. Both directions update the recipe object, the
 * card's views, CommunityRepository, the activity's user preference and the favourite count, which
 * is then saved on a background thread.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RecipeListItemBinding;
import callbacks.LoginCallback;
import listeners.RecipeItemListener;
import app.model.MediaDetails;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class RecipeListAdapter3 extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList recipes;
    private TableRow.LayoutParams layoutParams;
    /**
     * Read once at construction. Together with premium, timeUnlocked, enable30To70 and the
     * recipe's own unlocked flag, it decides whether the favourite icon is enabled.
     */
    private final boolean loggedIn;
    private final RecipeItemListener listener;
    /**
     * When false, getItemCount reports one row past the last recipe, and bindItem draws that row
     * as the contribute tile.
     */
    private boolean noAddButton;
    private final SharedPreferences prefs;
    /**
     * Two string resources joined by ": ", built once and shown in the servings line of every
     * recipe card.
     */
    private final String creditText;
    private final boolean enable30To70;
    private final boolean premium;
    /**
     * True when the current time is past the stored unlock time. A missing preference reads as 0,
     * so the value is true until an unlock time has been saved.
     */
    private final boolean timeUnlocked;
    /**
     * Fixed at construction, so bindItem keeps hiding or showing counts as it did then.
     * updateCount, by contrast, re-checks the login state on every call.
     */
    private final boolean showCounts;
    /**
     * Maps each recipe id to the position it was last bound at. Only bindItem fills it, so a
     * recipe that was never bound has no entry.
     */
    private final Map positions;

    public RecipeListAdapter3(Context context,
                              ArrayList recipes,
                              boolean loggedIn,
                              boolean noAddButton,
                              RecipeItemListener listener) {
        this.context = context;
        this.recipes = recipes;
        this.loggedIn = loggedIn;
        this.noAddButton = noAddButton;
        this.listener = listener;
        prefs = GlobalApplication.getPreferences(context);
        premium = GlobalApplication.isNoDailyLimitPremium(prefs);
        timeUnlocked = System.currentTimeMillis() > prefs.getLong("recipes_unlocked_till_time", 0);
        enable30To70 = context.getResources().getBoolean(R.bool.recipeEnable30_70);
        creditText = context.getResources().getString(R.string.picture_credit)
                + ": "
                + context.getResources().getString(R.string.edutainment_ventures);
        // The context must be a RecipeListActivity; any other context makes this cast throw
        // ClassCastException during construction. The same cast recurs in selectItem, deselectItem
        // and updateCount.
        showCounts = ((RecipeListActivity) context).isFirebaseLoggedIn();
        positions = new HashMap();
    }

    private void selectItem(RecipeViewHolder holder, MediaDetails recipe) {
        // The preference defaults to true, so the very first favourite shows the login dialog. The
        // flag is cleared right after the dialog is requested, so the prompt appears once however
        // the dialog ends, and the favourite is added below in any case.
        if (prefs.getBoolean("first_item_favorited", true)) {
            ((BaseNavActivity) context).showLoginDialog(true, context.getString(R.string.sign_in_msg_edubank), context.getString(R.string.skip_button_text), true, true, false, new LoginCallback() {
                @Override
                public void start() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onProgress(int requestCode, int resultCode) {
                }

                @Override
                public void onSuccess() {
                    AnalyticsTracker.getInstance(context).logSelectContent("login_behaviour", "Firebase login", "from edubank");
                }
            });
            prefs.edit().putBoolean("first_item_favorited", false).apply();
        }
        recipe.setFavourite(true);
        // The per-user flag is set only with a Firebase login, while the plain favourite flag is
        // set either way.
        if (((RecipeListActivity) context).isFirebaseLoggedIn())
            recipe.setUserFavourite(true);
        // Selected look: selected icon and a white count badge with black text, the inverse of
        // deselectItem.
        holder.binding.favoriteIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_edubank3_selected));
        holder.binding.subtitleText.setBackground(AppCompatResources.getDrawable(context, R.drawable.edubank_count_white_bg));
        holder.binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.black));
        CommunityRepository.addRecipeToFavourites(recipe, context.getString(R.string.app_name));
        ((BaseNavActivity) context).updateUserPreference(recipe.getRecipeId(), 1);
        // Adds one to the count, refreshes the badge and saves the flags set just above.
        updateCount(holder, recipe, true);
        AnalyticsTracker.getInstance(context).logScreenView("Edubank added");
    }

    /**
     * Mirrors selectItem without the login prompt or analytics: it clears the flags, restores the
     * unselected look, removes the remote favourite and sends -1 as the preference change.
     */
    private void deselectItem(RecipeViewHolder holder, MediaDetails recipe) {
        recipe.setFavourite(false);
        if (((RecipeListActivity) context).isFirebaseLoggedIn())
            recipe.setUserFavourite(false);
        holder.binding.favoriteIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_edubank3_unselected));
        holder.binding.subtitleText.setBackground(AppCompatResources.getDrawable(context, R.drawable.edubank_count_black_bg));
        holder.binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.white));
        CommunityRepository.removeFavouriteRecipe(recipe.getRecipeId());
        ((BaseNavActivity) context).updateUserPreference(recipe.getRecipeId(), -1);
        updateCount(holder, recipe, false);
    }

    private void toggleItem(int position, RecipeViewHolder holder) {
        MediaDetails recipe = (MediaDetails) recipes.get(position);
        // A null entry ignores the tap without changing any state.
        if (recipe == null)
            return;
        if (recipe.isFavourite()) {
            deselectItem(holder, recipe);
        } else if (GlobalApplication.isNoDailyLimitPremium(prefs)) {
            selectItem(holder, recipe);
        } else {
            // Non-premium users may add a limited number of items per day
            if (prefs.getInt("edubank_daily_value", 0) < 3) {
                prefs.edit().putInt("edubank_daily_value", prefs.getInt("edubank_daily_value", 0) + 1).apply();
                selectItem(holder, recipe);
            } else {
                // Billing is initialised before the dialog opens. showRewardedAd does nothing
                // while HomeActivity.billingClient is null.
                HomeActivity.initBillingClient(context);
                new AlertDialog.Builder(context)
                        .setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.edubank_per_day_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> onGoPremiumClick(dialog, which))
                        .setNegativeButton(R.string.watch_video, (dialog, which) -> showRewardedAd(holder, recipe, dialog, which))
                        .show();
            }
        }
    }

    private TableRow.LayoutParams createLayoutParams() {
        if (layoutParams == null) {
            int recipeListItemRows = context.getResources().getInteger(R.integer.recipe_list_grid_items_row);
            // Computed once for all cards: a small column width of 250 px gives a height of 1.08 ×
            // 250 = 270 px.
            int itemHeight = (int) ( 1.08 * AppUtils.getSmallColumnWidth((Activity) context, recipeListItemRows));
            layoutParams = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight);
            // getDimension returns pixels, and dividing by density gives the dp figure, which is
            // then applied as the margin in pixels on all four sides; for example, 20 px at
            // density 2.0 gives 10.
            int gridDividerInPx = (int) (context.getResources().getDimension(R.dimen.margin_20_and_5) / context.getResources().getDisplayMetrics().density);
            layoutParams.setMargins(gridDividerInPx, gridDividerInPx, gridDividerInPx, gridDividerInPx);
        }
        return layoutParams;
    }

    private void onGoPremiumClick(DialogInterface dialog, int which) {
        // The dialog and button arguments are ignored; this only opens the premium screen for a
        // fixed product identifier.
        AppUtils.openPremium(context, "com.ma.chefchili.premium");
    }

    private void selectItemNow(RecipeViewHolder holder, MediaDetails recipe) {
        selectItem(holder, recipe);
    }

    private void unlockAfterAd(RecipeViewHolder holder, MediaDetails recipe) {
        // After a rewarded ad the daily counter is set to 1 rather than incremented. The add is
        // then posted 100 ms later on a Handler bound to the calling thread's looper, bypassing
        // the allowance check in toggleItem.
        prefs.edit().putInt("edubank_daily_value", 1).apply();
        new Handler().postDelayed(() -> selectItemNow(holder, recipe), 100);
    }

    private void showRewardedAd(RecipeViewHolder holder, MediaDetails recipe, DialogInterface dialog, int which) {
        // Nothing happens when there is no network or no billing client, so the ad is shown only
        // when both are present.
        if (AppUtils.isNetworkConnected(context, true)) {
            if (HomeActivity.billingClient != null)
                HomeActivity.billingClient.showRewardedAd((Activity) context, () -> unlockAfterAd(holder, recipe));
        }
    }

    public void bindItem(RecipeViewHolder holder, int i) {
        // The last row is the "contribute" tile unless it is turned off
        if (i == getItemCount() - 1 && !noAddButton) {
            holder.binding.caloriesText.setText(context.getResources().getString(R.string.contribute_add_text));
            holder.binding.caloriesText.setGravity(Gravity.CENTER);
            holder.binding.recipeImage.setImageResource(R.drawable.contribute);
            holder.binding.footerArea.setVisibility(View.GONE);
            holder.binding.ratingRow.setVisibility(View.GONE);
            holder.binding.actionArea.setVisibility(View.GONE);
            holder.binding.overlayArea.setVisibility(View.GONE);
        } else {
            holder.binding.caloriesText.setGravity(Gravity.CENTER_VERTICAL);
            holder.binding.footerArea.setVisibility(View.VISIBLE);
            holder.binding.ratingRow.setVisibility(View.VISIBLE);
            holder.binding.actionArea.setVisibility(View.VISIBLE);
            holder.binding.overlayArea.setVisibility(View.VISIBLE);
            MediaDetails mediaDetails = (MediaDetails) recipes.get(i);
            if (mediaDetails != null) {
                AppUtils.loadStorageImage(context, mediaDetails.getImagePath(), holder.binding.recipeImage, false);
                holder.binding.caloriesText.setText(mediaDetails.getName());
                holder.binding.servingsText.setText(creditText);
                String prepText = " ";
                String formattedCalories = " ";
                // The calorie line is the formatRating result followed by the short calorie label,
                // such as "250" plus a space and the label. It stays a single space when
                // formatting yields nothing. If formatting throws, whatever formattedCalories held
                // at that point is shown.
                try {
                    formattedCalories = AppUtils.formatRating(mediaDetails.getCalories());
                    if (formattedCalories != null && !formattedCalories.trim().isEmpty()) {
                        prepText = formattedCalories + " " + context.getString(R.string.calorie_text_sort);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    prepText = formattedCalories;
                }
                holder.binding.durationText.setText(prepText);
                String cookText = ((MediaDetails) recipes.get(i)).getTotalTime();
                // An empty, null or "-" total time hides both the duration text and its arrow
                // icon.
                if (cookText != null && !cookText.isEmpty() && !cookText.equalsIgnoreCase("-")) {
                    holder.binding.ratingText.setText(AppUtils.formatDuration(context, cookText));
                    holder.binding.arrowIcon.setVisibility(View.VISIBLE);
                    holder.binding.ratingText.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.arrowIcon.setVisibility(View.GONE);
                    holder.binding.ratingText.setVisibility(View.GONE);
                }
                // This overrides the VISIBLE set at the top of the branch, so the rating row
                // appears only when the recipe has a global rating.
                holder.binding.ratingRow.setVisibility(((MediaDetails) recipes.get(i)).getGlobalRating() != null ? View.VISIBLE : View.GONE);
                holder.binding.favoriteIcon.setImageDrawable(AppCompatResources.getDrawable(context,
                        ((MediaDetails) recipes.get(i)).isFavourite() ? R.drawable.icn_edubank3_selected : R.drawable.icn_edubank3_unselected));
                holder.binding.subtitleText.setBackground(AppCompatResources.getDrawable(context,
                        ((MediaDetails) recipes.get(i)).isFavourite() ? R.drawable.edubank_count_white_bg : R.drawable.edubank_count_black_bg));
                holder.binding.subtitleText.setTextColor(ContextCompat.getColor(context,
                        ((MediaDetails) recipes.get(i)).isFavourite() ? R.color.black : R.color.white));
                // A zero favourite count hides the badge with GONE. A zero comment count uses
                // INVISIBLE, so the action area keeps its space in the card.
                if (showCounts) {
                    if (mediaDetails.getFavouriteCount() > 0) {
                        holder.binding.subtitleText.setVisibility(View.VISIBLE);
                        holder.binding.subtitleText.setText(AppUtils.formatCompactNumber(mediaDetails.getFavouriteCount()));
                    } else {
                        holder.binding.subtitleText.setText("");
                        holder.binding.subtitleText.setVisibility(View.GONE);
                    }
                    if (mediaDetails.getCommentCount() > 0) {
                        holder.binding.actionArea.setVisibility(View.VISIBLE);
                        holder.binding.titleText.setText(AppUtils.formatCompactNumber(mediaDetails.getCommentCount()));
                    } else {
                        holder.binding.actionArea.setVisibility(View.INVISIBLE);
                        holder.binding.titleText.setText("");
                    }
                } else {
                    holder.binding.subtitleText.setText("");
                    holder.binding.subtitleText.setVisibility(View.GONE);
                    holder.binding.titleText.setText("");
                    holder.binding.actionArea.setVisibility(View.INVISIBLE);
                }
                // A tap on the content area triggers the favourite icon's own click handling, so
                // both targets share one toggle path.
                holder.binding.contentArea.setOnClickListener(v -> clickSelectButton(holder, v));
                holder.binding.favoriteIcon.setOnClickListener(v -> onItemClick(i, holder, v));
                // The icon is disabled only when the user is neither premium nor logged in,
                // timeUnlocked and enable30To70 are both true, and the recipe is not unlocked.
                holder.binding.favoriteIcon.setEnabled(premium || loggedIn || !timeUnlocked || !enable30To70 || mediaDetails.isUnlocked());
                positions.put(mediaDetails.getRecipeId(), i);
            } else {
                // A null recipe gets only the default image; its text, counts and favourite
                // listeners are not set in this branch.
                holder.binding.recipeImage.setImageResource(R.drawable.default_image);
            }
        }
        if (holder.binding.cardContainer != null) {
            // Applies the shared height and margins whenever the layout provides the card
            // container.
            holder.binding.cardContainer.setLayoutParams(createLayoutParams());
        }
        // Every row, including the contribute tile, reports card taps to the listener with the
        // recipe image view and the bound position.
        holder.itemView.setOnClickListener(v -> onCardClick(holder, i, v));
    }

    private static void clickSelectButton(RecipeViewHolder holder, View v) {
        holder.binding.favoriteIcon.performClick();
    }

    private void onItemClick(int i, RecipeViewHolder holder, View v) {
        toggleItem(i, holder);
    }

    private void onCardClick(RecipeViewHolder holder, int i, View v) {
        listener.onItemClick(holder.binding.recipeImage, i);
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        final RecipeListItemBinding binding;

        RecipeViewHolder(RecipeListItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    @NonNull
    @Override
    public RecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecipeListItemBinding itemBinding = RecipeListItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new RecipeViewHolder(itemBinding);
    }

    public void setNoAddButton(boolean noAddButton) {
        // Changes what getItemCount and bindItem report but does not notify the RecyclerView.
        this.noAddButton = noAddButton;
    }

    @Override
    public int getItemCount() {
        // With ten recipes this gives 11 rows when the contribute tile is shown and 10 when it is
        // not.
        return noAddButton ? recipes.size() : recipes.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the index just past the last recipe. onCreateViewHolder ignores the type
        // and inflates the same layout for both.
        return position == recipes.size() ? 1 : 0;
    }

    private static void ignoreFlag(boolean ignoredValue) {
    }

    /**
     * Runs on the executor thread that updateCount starts, so the cart write and the listener
     * callback both happen off the main thread.
     */
    private void saveSelection(MediaDetails recipe, boolean selected) {
        GlobalApplication.getCartDao().saveCartItem(recipe.getRecipeId(),
                recipe.isFavourite(),
                recipe.getUserFavourite());
        listener.onFavouriteChanged(selected);
    }

    /**
     * Each call changes the count by exactly one before the badge is refreshed. Removing a
     * favourite at 0 gives -1, which is displayed as "0" and hides the badge. The remote count
     * update's result is discarded, and a new single-thread executor is created on every call to
     * save the selection.
     */
    private void updateCount(RecipeViewHolder holder, MediaDetails recipe, boolean added) {
        if (added) {
            recipe.setFavouriteCount(recipe.getFavouriteCount() + 1);
        } else {
            recipe.setFavouriteCount(recipe.getFavouriteCount() - 1);
        }
        if (((RecipeListActivity) context).isFirebaseLoggedIn() && recipe.getFavouriteCount() > 0) {
            holder.binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.subtitleText.setVisibility(View.GONE);
        }
        holder.binding.subtitleText.setText(recipe.getFavouriteCount() >= 0 ? AppUtils.formatCompactNumber(recipe.getFavouriteCount()) : "0");
        CommunityRepository.updateFavouriteCount(recipe.getRecipeId(), added, isAdded -> ignoreFlag(isAdded));
        Executors.newSingleThreadExecutor().execute(() -> saveSelection(recipe, added));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecipeViewHolder h = (RecipeViewHolder) holder;
        bindItem(h,position);
    }

    public Map getPositions(){
        // Returns the live map itself, so callers see later binds and can change its contents.
        return positions;
    }
}
