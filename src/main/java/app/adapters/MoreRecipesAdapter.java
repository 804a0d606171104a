/*
 * Shows recipe cards built from MediaDetails entries. Each card has an image loaded from storage,
 * a title, a calorie line from the formatted weight, and an optional time row from the item's
 * duration text. A null entry only gets the default image, and the rest of the card is left as it
 * was. Taps on the card are sent to the ItemClickListener with the card's image view, not the
 * tapped view, together with the position.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.databinding.SimilarRecipeItemBinding;

import app.model.MediaDetails;

import listeners.ItemClickListener;

public class MoreRecipesAdapter extends RecyclerView.Adapter<MoreRecipesAdapter.MoreRecipesViewHolder> {
    private final ArrayList items;
    private final boolean showAddTile;
    private final ItemClickListener listener;

    public class MoreRecipesViewHolder extends RecyclerView.ViewHolder {
        private final SimilarRecipeItemBinding binding;

        public MoreRecipesViewHolder(SimilarRecipeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public MoreRecipesAdapter(ArrayList items, boolean showAddTile, ItemClickListener listener) {
        this.listener = listener;
        this.items = items;
        this.showAddTile = showAddTile;
    }


    public void bindItem(MoreRecipesViewHolder holder, int listPosition) {
        // Stays a single space unless a non-blank rating is formatted, so the subtitle never gets
        // empty text from this path.
        String durationText = " ";
        MediaDetails item = (MediaDetails) items.get(listPosition);
        if (item == null) {
            holder.binding.imageThree.setImageResource(R.drawable.default_image);
        } else {
            // The storage image reference comes from getCountry and the title from getLanguage.
            AppUtils.loadStorageImage(holder.itemView.getContext(), item.getCountry(), holder.binding.imageThree, false);
            holder.binding.titleText.setText(item.getLanguage());
            String rating = " ";
            try {
                rating = AppUtils.formatRating(item.getWeight());
                // A null or blank rating leaves the subtitle as a space. Otherwise the subtitle is
                // the rating, one space, then the short calorie label string.
                if (rating != null && !rating.trim().isEmpty()) {
                    durationText = rating + " " + holder.itemView.getContext().getString(R.string.calorie_text_sort);
                }
            } catch (Exception e) {
                e.printStackTrace();
                durationText = rating;
            }
            holder.binding.subtitleText.setText(durationText);
            String duration = item.getBio();
            // A null, empty or "-" value hides imageTwo and timeText. Any other value is formatted
            // by AppUtils.formatDuration and both views are shown again, which also restores rows
            // recycled from the hidden state.
            if (duration == null || duration.isEmpty() || duration.equalsIgnoreCase("-")) {
                holder.binding.imageTwo.setVisibility(View.GONE);
                holder.binding.timeText.setVisibility(View.GONE);
            } else {
                holder.binding.timeText.setText(AppUtils.formatDuration(holder.itemView.getContext(), duration));
                holder.binding.imageTwo.setVisibility(View.VISIBLE);
                holder.binding.timeText.setVisibility(View.VISIBLE);

            }
        }
        // The listener goes on cardView rather than itemView, so only taps inside the card reach
        // it.
        holder.binding.cardView.setOnClickListener(v -> onItemClick(holder, listPosition, v));
    }

    /**
     * The listener always gets imageThree as its view, whatever was tapped.
     */
    private void onItemClick(MoreRecipesViewHolder holder, int listPosition, View v) {
        listener.onItemClick(holder.binding.imageThree, listPosition);
    }

    @Override
    public MoreRecipesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimilarRecipeItemBinding binding = SimilarRecipeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MoreRecipesViewHolder(binding);
    }


    @Override
    public int getItemCount() {
        // The count matches the list size whether or not showAddTile is set, so every position
        // maps to a list entry.
        if (!this.showAddTile) {
            return this.items.size();
        }
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MoreRecipesViewHolder holder, int position) {
        bindItem(holder, position);
    }

}
