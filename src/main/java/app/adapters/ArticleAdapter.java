/*
 * Binds ArticleInfo items into post cards in a RecyclerView, with one layout resource id, passed
 * in as viewType, used for every row. The four typefaces and the screen width are loaded once in
 * the constructor and reused on every bind. Each card shows the title, author and summary, plus a
 * thumbnail sized to half the screen width when the article has one. Clicks on valueText go to the
 * ItemClickListener with the clicked view and the bound position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.databinding.PostItemBinding;

import app.model.ArticleInfo;

import listeners.ItemClickListener;

public class ArticleAdapter extends RecyclerView.Adapter {

    /**
     * Layout resource id that getItemViewType returns for every position and onCreateViewHolder
     * then inflates.
     */
    private final int viewType;
    private final ArrayList articles;
    private final Context context;
    private final ItemClickListener listener;
    private final Typeface titleTypeface;
    private final Typeface bodyTypeface;
    private final Typeface captionTypeface;
    private final Typeface linkTypeface;
    private final int screenWidth;

    public ArticleAdapter(int viewType, Context context,
                          ArrayList articles, ItemClickListener listener) {
        this.viewType = viewType;
        this.context = context;
        this.articles = articles;
        this.listener = listener;
        this.titleTypeface = AppUtils.loadTypeface(context, R.string.font_playfair_display_semibold);
        this.bodyTypeface = AppUtils.loadTypeface(context, R.string.font_montserrat_regular);
        this.captionTypeface = AppUtils.loadTypeface(context, R.string.font_montserrat_regular);
        this.linkTypeface = AppUtils.loadTypeface(context, R.string.font_montserrat_regular);
        // context must be an Activity, or this cast throws ClassCastException.
        this.screenWidth = AppUtils.getScreenWidth((Activity) context);
    }

    private void onReadMoreClick(int position, View v) {
        listener.onItemClick(v, position);
    }

    public void bindArticle(ArticleHolder holder, int position) {
        ArticleInfo article = (ArticleInfo) articles.get(position);

        // detailText gets the title font and the article title, while titleText and subtitleText
        // get the body font and titleText shows the author.
        holder.binding.detailText.setTypeface(titleTypeface);
        holder.binding.titleText.setTypeface(bodyTypeface);
        holder.binding.subtitleText.setTypeface(bodyTypeface);
        holder.binding.countText.setTypeface(captionTypeface);
        holder.binding.valueText.setTypeface(linkTypeface);

        holder.binding.detailText.setText(article.getTitle());
        holder.binding.titleText.setText(article.getAuthor());
        holder.binding.countText.setText(article.getSummary());
        if (article.getThumbnail() != null) {
            holder.binding.iconImage.setVisibility(View.VISIBLE);
            // Width fills the parent and height is half the screen width, so a 1080 px screen
            // gives a 540 px thumbnail.
            holder.binding.iconImage.setLayoutParams(new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (screenWidth * .5)));
            AppUtils.loadImageFromUrl(context,
                    "https://storage.example/media/article/", article.getThumbnail(),
                    holder.binding.iconImage, false);
        } else {
            // Both branches set size and visibility because a recycled holder may still carry a
            // previous article's thumbnail layout.
            holder.binding.iconImage.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            holder.binding.iconImage.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so a recycled card reports its current position.
        holder.binding.valueText.setOnClickListener(v ->
                onReadMoreClick(position, v));
    }


    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PostItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new ArticleHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return articles == null? 0 : articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindArticle((ArticleHolder)holder, position);
    }

    public class ArticleHolder extends RecyclerView.ViewHolder {

        final PostItemBinding binding;

        ArticleHolder(PostItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
