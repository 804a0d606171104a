/*
 * Shows recipe cards in a grid. When showAllCard is set, an extra last card shows the total recipe
 * count. bind fills each card, loads its image, and either blurs and locks the card or enables the
 * favorite toggle. A favorite tap goes through onSelectClick, which applies a daily limit of three
 * adds for non-premium users. Over the limit it offers premium or a rewarded ad, whose reward
 * resets the counter and adds the favorite. Adding or removing updates the recipe object,
 * Firestore, the user preference, the listener and a local save. The Context must be both a
 * HomeActivity and a BaseNavActivity.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import callbacks.LoginCallback;
import listeners.RecipeClickListener;
import app.listeners.FavoriteListener;

import app.database.RecipeDao;
import app.databinding.HomeCategoryItemBinding;
import app.model.MediaDetails;

public class RecipeListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList recipes;
    private final boolean locked;
    private final boolean showDetails;
    private final String layoutType;
    /**
     * Read as a float dimension resource once; used as the blur strength for locked cards.
     */
    private final float blurAlpha;
    private final boolean showAllCard;
    private final RecipeClickListener clickListener;
    private final FavoriteListener favoriteListener;
    /**
     * Built lazily and shared by every card, so all cards get one size.
     */
    private TableRow.LayoutParams cardLayoutParams;
    /**
     * Zero means "not loaded yet", so a real count of zero is queried again on each call.
     */
    private int recipeCount;

    private final SharedPreferences prefs;
    public RecipeListAdapter(Context context, ArrayList recipes, boolean showDetails, boolean locked, boolean showAllCard,String layoutType, RecipeClickListener clickListener, FavoriteListener favoriteListener) {
        this.context = context;
        this.recipes = recipes;
        this.clickListener = clickListener;
        this.favoriteListener = favoriteListener;
        this.showDetails = showDetails;
        this.layoutType = layoutType;
        this.prefs = GlobalApplication.getPreferences(context);

        this.locked = locked;
        TypedValue outValue = new TypedValue();
        context.getResources().getValue(R.dimen.home_card_blur_alpha, outValue, true);
        this.blurAlpha = outValue.getFloat();
        this.showAllCard = showAllCard;
        this.recipeCount = 0;
    }

    /**
     * The "first_item_favorited" flag defaults to true and is cleared right after the dialog is
     * shown, so the sign-in offer appears once whether the user signs in or skips. Only a
     * successful sign-in is logged.
     */
    private void addToFavorites(final MediaDetails recipe, final RecipeHolder holder) {
        // The first favorite offers a sign-in dialog once
        if (this.prefs.getBoolean("first_item_favorited", true)) {
            ((BaseNavActivity) this.context).showLoginDialog(true, this.context.getString(R.string.sign_in_msg_edubank),
                    this.context.getString(R.string.skip_button_text), true, true, false, new LoginCallback() {
                @Override
                public void onProgress(int code, int value) {}

                @Override
                public void onCancel() {}

                @Override
                public void onSuccess() {
                    AnalyticsTracker.getInstance(RecipeListAdapter.this.context).logEvent("login_behaviour", "Firebase login", "from edubank");
                }

                @Override
                public void start() {}
            });
            this.prefs.edit().putBoolean("first_item_favorited", false).apply();
        }
        holder.binding.thumbnailImage.setImageDrawable(AppCompatResources.getDrawable(this.context, R.drawable.icn_edubank3_selected));

        // Verified is set only for a logged-in user. For a guest it keeps its current value.
        recipe.setFavorite(true);
        if (((HomeActivity) this.context).isLoggedIn()) {
            recipe.setVerified(true);
        }
        FirestoreHelper.addRecipeToFavourites(recipe, this.context.getString(R.string.app_name));

        ((BaseNavActivity) this.context).updateUserPreference(
                recipe.getVersion(),
                1
        );

        this.favoriteListener.onFavoriteChanged(null, 0, true);
        syncFavorite(recipe, true);
        AnalyticsTracker.getInstance(this.context).logScreenView("Edubank added");
    }

    /**
     * Mirrors addToFavorites without the sign-in offer or analytics: it clears the flags, shows
     * the unselected icon, removes the Firestore favorite and sends -1 to the user preference.
     */
    private void removeFromFavorites(MediaDetails recipe, RecipeHolder holder) {
        recipe.setFavorite(false);
        if (((HomeActivity) this.context).isLoggedIn()) {
            recipe.setVerified(false);
        }
        holder.binding.thumbnailImage.setImageDrawable(AppCompatResources.getDrawable(this.context, R.drawable.icn_edubank3_unselected));
        FirestoreHelper.removeFavouriteRecipe(recipe.getVersion());

        ((BaseNavActivity) this.context).updateUserPreference(
                recipe.getVersion(),
                -1
        );

        this.favoriteListener.onFavoriteChanged(null, 0, false);
        syncFavorite(recipe, false);
    }

    /**
     * Whether to remove or add is decided by isActive(). A null recipe is ignored.
     */
    private void onSelectClick(View view, MediaDetails registerRecipe, RecipeHolder holder) {
        if (registerRecipe!=null) {
            if (registerRecipe.isActive()) {
                removeFromFavorites(registerRecipe, holder);
            } else {
                if (GlobalApplication.isNoDailyLimitPremium(prefs)) {
                    addToFavorites(registerRecipe, holder);
                } else if (prefs.getInt("edubank_daily_value", 0) < 3) {
                    prefs.edit().putInt("edubank_daily_value", (prefs.getInt("edubank_daily_value", 0) + 1)).apply();
                    addToFavorites(registerRecipe, holder);
                } else {
                    // The billing client is started before the dialog so that showRewardedAd can
                    // find HomeActivity.billingClient when "watch video" is chosen.
                    HomeActivity.initBillingClient(context);
                    new AlertDialog.Builder(this.context).setTitle(R.string.daily_limit_over).setMessage(R.string.edubank_per_day_limit_over).setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> RecipeListAdapter.this.openPremium(dialog, which)).setNegativeButton(R.string.watch_video, (dialog, which) -> RecipeListAdapter.this.showRewardedAd(registerRecipe, holder, dialog, which)).show();
                }
            }
        }
    }

    /**
     * After a reward the counter is set to 1, not 0. Under the check in onSelectClick this allows
     * two more adds (1→2, 2→3) before the limit dialog returns. The rewarded add itself is run 100
     * ms later on the main thread.
     */
    private void grantDailyReward(MediaDetails recipe, RecipeHolder holder) {
        this.prefs.edit().putInt("edubank_daily_value", (1)).apply();
        new Handler().postDelayed(() -> addFavoriteAfterReward(recipe, holder), 100);
    }

    private void addFavoriteAfterReward(MediaDetails recipe, RecipeHolder holder) {
        addToFavorites(recipe, holder);
    }

    /**
     * Without a network connection, or when no ads manager exists, nothing happens and the dialog
     * just closes.
     */
    private void showRewardedAd(final MediaDetails recipe, final RecipeHolder holder, DialogInterface dialog, int which) {
        if (!AppUtils.isNetworkConnected(this.context, true)) {
            return;
        }
        RewardedAdsManager adsManager = HomeActivity.billingClient;
        if (adsManager != null) {
            adsManager.showRewardedAd((Activity) this.context, () -> grantDailyReward(recipe, holder));
        }
    }

    /**
     * Renders the view into a new ARGB_4444 bitmap scaled by the factor, e.g. a 200×100 view at
     * 0.5 gives a 100×50 bitmap. A view not yet laid out has zero size, which makes
     * Bitmap.createBitmap throw.
     */
    private Bitmap captureView(View view, float scale) {
        Bitmap b = Bitmap.createBitmap((int) (((float) view.getWidth()) * scale), (int) (((float) view.getHeight()) * scale), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        c.setMatrix(matrix);
        view.draw(c);
        return b;
    }

    private TableRow.LayoutParams getCardLayoutParams() {
        if (this.cardLayoutParams==null) {
            // The card is slightly narrower than the column (width / 1.05) and 1.3 times as tall,
            // e.g. a 210 px column gives 200×273.
            double width = AppUtils.getSmallColumnWidth((Activity) this.context, this.context.getResources().getInteger(R.integer.home_recipe_list_grid_items_row));
            this.cardLayoutParams = new TableRow.LayoutParams( (int)(width / 1.05), (int)(width * 1.3));
            // The margin is the dimension in pixels divided by the screen density, e.g. 40 px at
            // density 2 gives 20.
            int margins = (int) (this.context.getResources().getDimension(R.dimen.margin_20_and_5) / this.context.getResources().getDisplayMetrics().density);
            this.cardLayoutParams.setMargins(margins, margins, margins, margins);
        }
        return this.cardLayoutParams;
    }

    private int getRecipeCount() {
        if (this.recipeCount==0) {
            this.recipeCount = RecipeDao.getInstance(this.context).getRecipeCount(true);
        }
        return this.recipeCount;
    }

    private static void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Routes a badge tap to the favorite icon so both trigger the same toggle.
     */
    private static void clickFavoriteButton(RecipeHolder holder, View v) {
        holder.binding.thumbnailImage.performClick();
    }

    /**
     * Callback for the Firestore count update; the result is ignored.
     */
    private static void onFavoriteSaved(boolean saved) {

    }

    /**
     * Writes the favorite state to the cart store. syncFavorite calls it on a background thread.
     */
    private static void saveRecipe(MediaDetails recipe) {
        GlobalApplication.getCartDao().saveCartItem(recipe.getVersion(), recipe.isActive(), recipe.isVerified());
    }

    private void openPremium(DialogInterface dialog, int which) {
        AppUtils.openPremium(this.context, "com.ma.chefchili.premium");
    }

    private void onSelectButtonClick(int position, RecipeHolder holder, View v) {
        onSelectClick(v, (MediaDetails)recipes.get(position), holder);
    }

    /**
     * isAll is true only for the extra "all recipes" card at index recipes.size(). Locked cards
     * pass iconImage to the listener and unlocked ones pass flagIcon.
     */
    private void onItemClick(int position, RecipeHolder holder, View v) {
        boolean isAll = this.showAllCard && position == this.recipes.size();
        if (this.locked) {
            this.clickListener.onRecipeClick(holder.binding.iconImage, position, isAll);
        } else {
            this.clickListener.onRecipeClick(holder.binding.flagIcon, position, isAll);
        }
    }

    /**
     * Blurs again once the image has loaded, so the blurred copy includes the picture and not just
     * the placeholder.
     */
    private void onImageLoaded(RecipeHolder holder, boolean success) {
        if (success && this.locked) {
            blurAfterLayout(holder.binding.footerLayout, holder.binding.iconImage);
        }
    }

    /**
     * Copies the footer at full scale, blurs it into the target image and hides the footer 5 ms
     * later. Any failure, such as a zero-size view, is printed and the footer stays visible.
     */
    private void setBlurredImage(final View sourceView, ImageView target) {
        try {
            Bitmap c = captureView(sourceView, 1.0f);
            target.setImageBitmap(AppUtils.blurBitmap(this.context, c, this.blurAlpha));
            new Handler().postDelayed(() -> hideView(sourceView), 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three side effects run at once: the Firestore count update, a local save on a new
     * single-thread executor, and a list refresh when the host is a HomeActivity.
     */
    private void syncFavorite(MediaDetails recipe, boolean isFavorite) {
        FirestoreHelper.updateFavouriteCount(recipe.getVersion(), isFavorite, saved -> onFavoriteSaved(saved));
        Executors.newSingleThreadExecutor().execute(() -> saveRecipe(recipe));
        if (this.context instanceof HomeActivity) {
            ((HomeActivity) this.context).applyPendingLists();
        }
    }

    /**
     * Posting to the view's queue puts the capture after pending layout, so the view has a size
     * when it is drawn.
     */
    private void blurAfterLayout(View sourceView, ImageView targetView) {
        sourceView.post(() -> setBlurredImage(sourceView, targetView));
    }

    @Override
    public int getItemCount() {
        // One extra slot is reported for the "all recipes" card when showAllCard is set.
        return this.showAllCard ? this.recipes.size() + 1 : this.recipes.size();
    }

    public void bind(final RecipeHolder holder, final int position) {        holder.itemView.setOnClickListener(v -> RecipeListAdapter.this.onItemClick(position, holder, v));

        // With showAllCard, the last position has no recipe behind it and is drawn as the
        // total-count card. The else branch resets alpha and visibility so recycled holders don't
        // keep the count card's look.
        if (this.showAllCard && position == getItemCount() - 1) {
            String txt = AppUtils.formatCompactNumber(getRecipeCount()) + " " + this.context.getString(R.string.all_recipes_subtitle);
            holder.binding.priceText.setText(txt);
            holder.binding.itemCard.setLayoutParams(getCardLayoutParams());
            holder.binding.priceText.setGravity(Gravity.CENTER);
            holder.binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_small_minus));
            holder.binding.flagIcon.setImageResource(R.drawable.icn_nav_all_recipes);
            holder.binding.flagIcon.setAlpha(0.2f);
            holder.binding.closeIcon.setVisibility(View.VISIBLE);
            holder.binding.badgeLayout.setVisibility(View.GONE);
            holder.binding.priceLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.flagIcon.setAlpha(1f);
            holder.binding.closeIcon.setVisibility(View.GONE);
            holder.binding.badgeLayout.setVisibility(View.VISIBLE);
            holder.binding.priceLayout.setVisibility(View.VISIBLE);
            holder.binding.priceText.setText(((MediaDetails) this.recipes.get(position)).getLanguage());

            if (this.showDetails) {
                try {
                    String calorieText = AppUtils.formatRating(((MediaDetails) this.recipes.get(position)).getWeight());
                    // A null or blank rating string becomes a single space, which keeps the line's
                    // height. Otherwise the calorie suffix is added. If formatting throws, the
                    // badge and text are hidden.
                    if (calorieText==null || calorieText.trim().isEmpty()) {
                        calorieText = " ";
                    } else {
                        calorieText = calorieText + " " + context.getString(R.string.calorie_text_sort);
                    }

                    holder.binding.oldPriceText.setText(calorieText);
                    holder.binding.badgeIcon.setVisibility(View.VISIBLE);
                    holder.binding.oldPriceText.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.binding.oldPriceText.setText("");
                    holder.binding.badgeIcon.setVisibility(View.GONE);
                    holder.binding.oldPriceText.setVisibility(View.GONE);
                }

                String durationStr = ((MediaDetails) this.recipes.get(position)).getBio();
                // A null, empty or "-" duration hides both the arrow and the duration text.
                if (durationStr==null || durationStr.isEmpty() || durationStr.equalsIgnoreCase("-")) {
                    holder.binding.arrowIcon.setVisibility(View.GONE);
                    holder.binding.discountText.setVisibility(View.GONE);
                } else {
                    holder.binding.discountText.setText(AppUtils.formatDuration(this.context, durationStr));
                    holder.binding.arrowIcon.setVisibility(View.VISIBLE);
                    holder.binding.discountText.setVisibility(View.VISIBLE);
                }

                holder.binding.contentLayout.setVisibility(View.INVISIBLE);
                // Level and age are shown only when positive. Otherwise the title is blank and the
                // subtitle is gone.
                holder.binding.titleText.setText(((MediaDetails) this.recipes.get(position)).getLevel()>0 ? AppUtils.formatCompactNumber(((MediaDetails) this.recipes.get(position)).getLevel()) :"");
                holder.binding.badgeLayout.setVisibility(View.VISIBLE);
                holder.binding.subtitleText.setVisibility(((MediaDetails) this.recipes.get(position)).getAge()>0 ? View.VISIBLE :  View.GONE);
                holder.binding.subtitleText.setText(((MediaDetails) this.recipes.get(position)).getAge()>0 ? AppUtils.formatCompactNumber(((MediaDetails) this.recipes.get(position)).getAge()) + " " :  "");
                holder.binding.infoLayout.setVisibility(View.GONE);
            } else {
                holder.binding.badgeIcon.setVisibility(View.GONE);
                holder.binding.oldPriceText.setVisibility(View.GONE);
                holder.binding.arrowIcon.setVisibility(View.GONE);
                holder.binding.discountText.setVisibility(View.GONE);
                holder.binding.badgeLayout.setVisibility(View.GONE);
                holder.binding.contentLayout.setVisibility(View.GONE);
            }

            // The favorite icon shows the current isActive() state, matching the test in
            // onSelectClick.
            holder.binding.thumbnailImage.setImageDrawable(AppCompatResources.getDrawable(this.context,
                    ((MediaDetails) this.recipes.get(position)).isActive() ? R.drawable.icn_edubank3_selected : R.drawable.icn_edubank3_unselected
            ));
            holder.binding.badgeLayout.setOnClickListener(v -> RecipeListAdapter.clickFavoriteButton(holder, v));
            holder.binding.thumbnailImage.setOnClickListener(v -> RecipeListAdapter.this.onSelectButtonClick(position, holder, v));



            // For the "appliance" layout, an icon is looked up as a drawable resource from the
            // country field. If that lookup throws, the same field is loaded as a storage image
            // instead.
            if (this.layoutType.equalsIgnoreCase("appliance")) {
                holder.binding.priceText.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_small));
                int margins = (int) (this.context.getResources().getDimension(R.dimen.margin_20_and_5) / this.context.getResources().getDisplayMetrics().density);
                holder.binding.priceText.setPadding(0, (int)(margins * 1.3), 0, 0);
                int margins2 = 4 * margins;
                holder.binding.flagIcon.setPadding(margins2, margins2, margins2, margins2);
                holder.binding.flagIcon.setBackgroundColor(ContextCompat.getColor(this.context, R.color.home_appliance_bg));
                try {
                    holder.binding.flagIcon.setImageDrawable(AppCompatResources.getDrawable(this.context, AppUtils.getIconResId(this.context, ((MediaDetails) this.recipes.get(position)).getCountry())));
                } catch (Exception e2) {
                    AppUtils.loadStorageImage(this.context, ((MediaDetails) this.recipes.get(position)).getCountry(), holder.binding.flagIcon, false);
                }
            } else {
                if (this.showDetails) {
                    holder.binding.priceText.setGravity(Gravity.CENTER_VERTICAL);
                    holder.binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_small_minus));
                } else {
                    holder.binding.priceText.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.text_size_small));
                    int margins2 = (int) (this.context.getResources().getDimension(R.dimen.margin_20_and_5) / this.context.getResources().getDisplayMetrics().density);
                    holder.binding.priceText.setPadding(0, (int)(margins2 * 1.3), 0, 0);
                }
                // Images for other layouts load with a callback so locked cards can be blurred
                // again after loading.
                AppUtils.loadStorageImageWithCallback(this.context, ((MediaDetails) this.recipes.get(position)).getCountry(), holder.binding.flagIcon, false, success -> onImageLoaded(holder, success));

            }

            holder.binding.itemCard.setLayoutParams(getCardLayoutParams());
            // A locked card can't be favorited. Its footer is blurred into iconImage right away
            // and again when the image arrives. Unlocked cards restore everything that the locked
            // state changed.
            if (this.locked) {
                holder.binding.badgeLayout.setEnabled(false);
                holder.binding.thumbnailImage.setEnabled(false);
                holder.binding.ratingLayout.setVisibility(View.VISIBLE);
                holder.binding.iconImage.setVisibility(View.VISIBLE);
                blurAfterLayout(holder.binding.footerLayout, holder.binding.iconImage);
            }
            else {
                holder.binding.badgeLayout.setEnabled(true);
                holder.binding.thumbnailImage.setEnabled(true);
                holder.binding.ratingLayout.setVisibility(View.GONE);
                holder.binding.iconImage.setVisibility(View.INVISIBLE);
                holder.binding.footerLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the "all recipes" card and 0 marks a recipe. Both use the same layout.
        return (this.showAllCard && position == this.recipes.size()) ? 1 : 0;
    }

    @Override
    public RecipeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecipeHolder(HomeCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((RecipeHolder) holder, position);
    }

    public class RecipeHolder extends RecyclerView.ViewHolder {
        final HomeCategoryItemBinding binding;

        RecipeHolder(HomeCategoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
