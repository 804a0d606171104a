/*
 * Lists ingredients with their name, a title-cased subtitle and duration, and a video thumbnail
 * when the item has a video id. Thumbnails load through AppUtils.loadImageWithTarget, and its
 * success callback decides whether thumbImage is shown. Rows without an id clear playImage and
 * hide thumbImage. A tap on a row goes to the ItemClickListener with the row view and its
 * position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.IngredientVideoItemBinding;

import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder> {
    private final ArrayList ingredients;
    private final Context context;
    private final ItemClickListener listener;

    public class IngredientViewHolder extends RecyclerView.ViewHolder {
        private final IngredientVideoItemBinding binding;

        public IngredientViewHolder(IngredientVideoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public IngredientAdapter(
            Context context,
            ArrayList ingredients,
            ItemClickListener listener) {
        this.context = context;
        this.ingredients = ingredients;
        this.listener = listener;
    }

    /**
     * The click lambda captures listPosition at bind time, so the listener gets the position the
     * row had when it was last bound.
     */
    public void bindItem(IngredientViewHolder holder, int listPosition) {
        holder.binding.titleText.setText(((Ingredient) this.ingredients.get(listPosition)).getName());
        holder.binding.subtitleText.setText(AppUtils.toTitleCase(((Ingredient) this.ingredients.get(listPosition)).getSubtitle()));
        holder.binding.durationText.setText(AppUtils.toTitleCase(((Ingredient) this.ingredients.get(listPosition)).getDuration()));
        String videoId = ((Ingredient) this.ingredients.get(listPosition)).getVideoId();
        // A null id or one made only of whitespace counts as no video. Setting resource 0 clears
        // any thumbnail left from the row this holder showed before.
        if (videoId == null || videoId.trim().isEmpty()) {
            holder.binding.playImage.setImageResource(0);
            holder.binding.thumbImage.setVisibility(View.GONE);
        } else {
            // The trimmed id is placed into a YouTube thumbnail address. The drawable argument is
            // the image shown for a failed load, and thumbImage visibility follows the result
            // reported to the callback.
            String url = "https://img.youtube.com/vi/" + videoId.trim() + "/mqdefault.jpg";
            try {
                AppUtils.loadImageWithTarget(url, holder.binding.playImage, R.drawable.icn_video_not_available, false, isSuccess -> {
                    holder.binding.thumbImage.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.itemView.setOnClickListener(v -> onItemClick(listPosition, v));
    }

    private void onItemClick(int listPosition, View v) {
        listener.onItemClick(v, listPosition);
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IngredientVideoItemBinding binding = IngredientVideoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IngredientViewHolder(binding);
    }


    @Override
    public int getItemCount() {
        // Expects the non-null list passed at construction.
        return ingredients.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IngredientViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
