/*
 * Renders recipe tiles in a two-column RecyclerView from MediaDetails items. Each tile shows a
 * title-cased language string as its heading and a calorie line built from the weight. When a
 * preview id is present, it also shows a video thumbnail fetched from the YouTube image service.
 * bindItem does all of this per row, and the thumbnail load reports back through a callback that
 * shows or hides the play icon. Each tile is a square whose size is computed once and then reused.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.databinding.RecipeVideoItemBinding;

import app.model.MediaDetails;

import listeners.ItemClickListener;

public class RecipeAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList items;
    private final ItemClickListener listener;
    private TableRow.LayoutParams layoutParams;

    public RecipeAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    private TableRow.LayoutParams buildLayoutParams() {
        if (layoutParams == null) {
            // Uses two columns, and the tile is a square of column width / 1.1, so a 440 px column
            // gives 400 x 400.
            int columnWidth = AppUtils.getColumnWidth((Activity) context, 2);
            int itemDim = (int) (columnWidth / 1.1);
            layoutParams = new TableRow.LayoutParams(itemDim, itemDim);
            int margin = (int) (context.getResources().getDimension(R.dimen.margin_10_and_5) / context.getResources().getDisplayMetrics().density);
            layoutParams.setMargins(margin, margin, margin, margin);
        }
        return layoutParams;
    }

    /**
     * Called with the outcome of the thumbnail load: the play icon shows only when an image was
     * set.
     */
    private static void setThumbnailVisibility(RecipeAdapter.RecipeViewHolder holder, boolean isSet) {
        holder.binding.playIcon.setVisibility(isSet ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(int position, View v) {
        this.listener.onItemClick(v, position);
    }

    public void bindItem(RecipeAdapter.RecipeViewHolder holder, int position) {
        holder.binding.titleText.setText(AppUtils.toTitleCase(((MediaDetails)this.items.get(position)).getLanguage()));

        try {
            String calStr = AppUtils.formatRating(((MediaDetails)items.get(position)).getWeight());
            // A blank formatted rating becomes a single space rather than a bare unit label;
            // otherwise the calorie unit text follows after a space.
            if (calStr == null || calStr.trim().isEmpty()) {
                calStr = " ";
            } else {
                calStr = calStr + " " + context.getString(R.string.calorie_text_sort);
            }
            holder.binding.durationText.setText(calStr);
            holder.binding.durationText.setVisibility(View.VISIBLE);
            holder.binding.thumbnail.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.binding.durationText.setText("");
            holder.binding.durationText.setVisibility(View.GONE);
            holder.binding.thumbnail.setVisibility(View.GONE);
        }

        String youtubeId = ((MediaDetails)items.get(position)).getPreviewUrl();
        if (youtubeId != null && !youtubeId.trim().isEmpty()) {
            // The trimmed id becomes part of the thumbnail URL on the YouTube image host.
            String url = "https://img.youtube.com/vi/" + youtubeId.trim() + "/mqdefault.jpg";
            try {
                AppUtils.loadImageWithTarget(url, holder.binding.badgeIcon,R.drawable.icn_video_not_available, false, isSet -> setThumbnailVisibility(holder,isSet));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Resource 0 clears the image, so a recycled holder shows no thumbnail left over from
            // an earlier row.
            holder.binding.badgeIcon.setImageResource(0);
            holder.binding.playIcon.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> this.onItemClick(position, v));
        // Every tile receives the same cached params object.
        holder.itemView.setLayoutParams(buildLayoutParams());
    }

    @NonNull
    @Override
    public RecipeAdapter.RecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecipeVideoItemBinding binding = RecipeVideoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecipeAdapter.RecipeViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RecipeAdapter.RecipeViewHolder) holder, position);
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        private final RecipeVideoItemBinding binding;

        public RecipeViewHolder(RecipeVideoItemBinding recipeVideoItemBinding) {
            super(recipeVideoItemBinding.getRoot());
            this.binding = recipeVideoItemBinding;
        }
    }
}
