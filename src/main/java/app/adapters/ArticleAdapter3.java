/*
 * Shows a list of ArticleInfo items in a RecyclerView, one HomeArticleItemBinding row each, and
 * reports row taps to an ItemClickListener. onCreateViewHolder inflates a row, and the holder
 * saves the thumbnail's original layout params. onBindViewHolder casts the holder and hands off to
 * bindArticle, which fills the two texts, shows or collapses the thumbnail and sets the click
 * handler. The articles list is held by reference, so its size at each getItemCount call decides
 * the row count.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import app.databinding.HomeArticleItemBinding;

import app.model.ArticleInfo;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class ArticleAdapter3 extends RecyclerView.Adapter {
    private final ArrayList articles;
    private final Context context;
    private final ItemClickListener listener;

    public ArticleAdapter3(Context context, ArrayList articles, ItemClickListener listener){
        this.articles = articles;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reports the thumbnail view, not the tapped row, together with the position captured when the
     * row was bound.
     */
    private void onArticleClicked(ArticleViewHolder holder, int pos, View view) {
        listener.onItemClick(holder.binding.thumbImage, pos);
    }

    public void bindArticle(ArticleViewHolder holder, int pos) {
        ArticleInfo item= (ArticleInfo) articles.get(pos);
        holder.binding.dateText.setText(item.getTitle());
        holder.binding.titleText.setText(item.getAuthor());
        // A recycled holder may have been collapsed to 0x0 by the else branch, so the saved params
        // are put back before the image is shown again. Without that restore the thumbnail would
        // stay zero-sized.
        if (item.getThumbnail() != null) {
            holder.binding.thumbImage.setLayoutParams(holder.thumbParams);
            holder.binding.thumbImage.setVisibility(View.VISIBLE);
            AppUtils.loadImageFromUrl(context, "https://storage.googleapis.com/sample_bucket/article/", item.getThumbnail(), holder.binding.thumbImage, false);
        } else {
            // 0x0 params plus GONE take the image out of the layout. The branch above undoes this
            // when the holder is reused for an item with a thumbnail.
            holder.binding.thumbImage.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            holder.binding.thumbImage.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled row reports its current position.
        holder.itemView.setOnClickListener(view -> onArticleClicked(holder, pos, view));
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        HomeArticleItemBinding binding = HomeArticleItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ArticleViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle((ArticleViewHolder) holder, position);
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder{
        private final HomeArticleItemBinding binding;
        private final ViewGroup.LayoutParams thumbParams;

        public ArticleViewHolder(HomeArticleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captured once at creation, before any bind can replace the params, so it keeps the
            // layout's original thumbnail size.
            this.thumbParams = binding.thumbImage.getLayoutParams();
        }
    }
}
