/*
 * Binds Product items into a RecyclerView as article cards, all built from one layout whose
 * resource id arrives as viewType. A card has a title, a subtitle, an image sized from the screen
 * width, a body text, an action label and a thumb icon. The constructor loads four typefaces and
 * the screen width once, and each bind reuses them. What a card shows depends on its position
 * (first and last differ) and on the product's cookTime, prepTime, servings and category. Taps on
 * the action label report true to the RecipeClickListener; taps on the thumb report false, for
 * non-guest users only after an animated callback reaches state 2.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ProfileLayoutBinding;

import app.model.Product;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

import listeners.RecipeClickListener;

public class ArticleAdapter2 extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList items;
    private final RecipeClickListener listener;
    /**
     * Layout resource id, used both as the only view type and as the layout that DataBindingUtil
     * inflates.
     */
    private final int viewType;
    private final Typeface bodyTypeface;
    private final Typeface captionTypeface;
    private final Typeface titleTypeface;
    private final Typeface buttonTypeface;
    private final int screenWidth;

    public ArticleAdapter2(int viewType, Context context, ArrayList items, RecipeClickListener listener) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.titleTypeface = AppUtils.loadTypeface(context, R.string.font_playfair_display_semibold);
        this.bodyTypeface = AppUtils.loadTypeface(context, R.string.font_montserrat_regular);
        this.captionTypeface = AppUtils.loadTypeface(context, R.string.font_montserrat_regular);
        this.buttonTypeface = AppUtils.loadTypeface(context, R.string.font_montserrat_regular);
        // The context must be an Activity or this cast throws; the width sizes the card images in
        // bindArticle.
        this.screenWidth = AppUtils.getScreenWidth((Activity) context);
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so every holder is inflated from
        // that one layout.
        ProfileLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new ArticleViewHolder(binding);
    }

    public void bindArticle(ArticleViewHolder holder, int position) {
        Product article = (Product) items.get(position);

        holder.binding.labelText.setTypeface(titleTypeface);
        holder.binding.subtitleText.setTypeface(bodyTypeface);
        holder.binding.valueText.setTypeface(bodyTypeface);
        holder.binding.hintText.setTypeface(captionTypeface);
        holder.binding.dateText.setTypeface(buttonTypeface);

        holder.binding.labelText.setText(article.getName());
        holder.binding.subtitleText.setText(article.getBrand());
        // Only the first item shows the brand line.
        holder.binding.subtitleText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // A null or blank name hides both the title and the footer.
        boolean isTitleEmpty = article.getName() == null || article.getName().trim().isEmpty();
        holder.binding.labelText.setVisibility(isTitleEmpty ? View.GONE : View.VISIBLE);
        holder.binding.footerLayout.setVisibility(isTitleEmpty ? View.GONE : View.VISIBLE);

        // Both branches set new layout params, so a recycled holder never keeps the image height
        // from its previous item.
        if (article.getCategory() == null) {
            holder.binding.avatarImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            holder.binding.avatarImage.setVisibility(View.GONE);
        } else {
            // Height is a share of the screen width: on a 1080 px wide screen the first item gets
            // (int)(1080*0.45)=486 px and every later item (int)(1080*0.65)=702 px.
            int size = (int) (position == 0 ? screenWidth * 0.45 : screenWidth * 0.65);
            holder.binding.avatarImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            AppUtils.loadImageFromUrl(context, "https://media.example/article/", article.getCategory(), holder.binding.avatarImage, false);
            holder.binding.avatarImage.setVisibility(View.VISIBLE);
        }

        // Body text defaults to 100 lines and is only lowered when the action label shows:
        // cookTime 0 keeps 100; otherwise prepTime > 0 gives 4 lines and prepTime of 0 or less
        // gives 20.
        int maxLine = 100;
        if (article.getCookTime() == 0) {
            holder.binding.dateText.setVisibility(View.GONE);
        } else {
            holder.binding.dateText.setVisibility(View.VISIBLE);

            if (article.getPrepTime() > 0) {
                holder.binding.dateText.setText(context.getString(R.string.get_recipes));
                maxLine = 4;
            } else {
                holder.binding.dateText.setText(context.getString(R.string.get_app_from_store));
                maxLine = 20;
            }
        }

        holder.binding.hintText.setText(article.getImageUrl());
        holder.binding.hintText.setMaxLines(maxLine);
        holder.binding.hintText.setEllipsize(TextUtils.TruncateAt.END);

        // Content layout and divider appear only on the last item; with one item, position 0 is
        // both first and last, so it shows the subtitle and these too.
        holder.binding.contentLayout.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        holder.binding.divider.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        // servings equal to 1 shows titleText and hides the button layout; any other value does
        // the reverse.
        if (article.getServings() == 1) {
            holder.binding.titleText.setVisibility(View.VISIBLE);
            holder.binding.buttonLayout.setVisibility(View.GONE);
        } else {
            holder.binding.titleText.setVisibility(View.GONE);
            holder.binding.buttonLayout.setVisibility(View.VISIBLE);
        }

        // Restores the drawable captured when the holder was created, undoing a selected icon that
        // updateThumbState set on this holder for an earlier item.
        holder.binding.arrowImage.setImageDrawable(holder.defaultThumb);
        holder.binding.arrowImage.setOnClickListener(view -> onThumbClick(holder, position, view));
        holder.binding.dateText.setOnClickListener(view -> onActionClick(position, view));
    }

    private void onThumbClick(ArticleViewHolder holder, int position, View view) {
        // Guest users get the click reported straight away with false; others first go through
        // fadeInView, whose progress callback drives updateThumbState.
        if (!FirestoreHelper.isGuestUser()) {
            AppUtils.fadeInView(view, 500, progress -> {
                updateThumbState(holder, view, position, progress);
            });
        } else {
            listener.onRecipeClick(view, position, false);
        }
    }

    private void onActionClick(int position, View view) {
        listener.onRecipeClick(view, position, true);
    }

    /**
     * State 1 disables the thumb and shows the selected icon; state 2 enables it again and then
     * reports the click with false; any other value does nothing.
     */
    private void updateThumbState(ArticleViewHolder holder, View view, int position, int state) {
        if (state == 1) {
            holder.binding.arrowImage.setEnabled(false);
            holder.binding.arrowImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_up_selected));
        } else if (state == 2) {
            holder.binding.arrowImage.setEnabled(true);
            listener.onRecipeClick(view, position, false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    // The view type is the layout resource every item is inflated from
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle((ArticleViewHolder) holder, position);
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        final ProfileLayoutBinding binding;
        /**
         * Taken from the freshly inflated layout, so every bind can put the thumb back to its
         * first look.
         */
        final Drawable defaultThumb;

        ArticleViewHolder(ProfileLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultThumb = binding.arrowImage.getDrawable();
        }
    }
}
