/*
 * Lays out recipe tiles in a grid, each with a scrolling title and a thumbnail loaded from
 * storage. When an entry has no image name of its own, RecipeDao picks one by its ingredient
 * title, and the choice is kept per entry in chosenImages. loadedImages collects every name shown
 * so far and is passed into each lookup. The context is captured in onCreateViewHolder, so
 * bindItem and getItemLayoutParams depend on a view holder having been created first. A tap
 * reports the thumbnail view and the position to the ItemClickListener.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.database.RecipeDao;

import app.databinding.CourseItemBinding;

import app.model.Notification2;

import listeners.ItemClickListener;

public class RecipeGridAdapter extends RecyclerView.Adapter {
    private Context context;
    private final ArrayList items;
    /**
     * Holds the names already displayed, in the order they were first shown; it grows as rows bind
     * and is not cleared in this class.
     */
    private final ArrayList loadedImages;
    /**
     * Keyed by the list entry object itself, so a hit depends on the entry's equals and hashCode.
     */
    private final HashMap<Object, String> chosenImages = new HashMap<>();
    private final String keyword;
    private final ItemClickListener listener;
    private android.widget.TableRow.LayoutParams layoutParams;

    public RecipeGridAdapter(ArrayList data, String keyword, ItemClickListener clickListener) {
        this.items = data;
        this.keyword = keyword;
        this.listener = clickListener;
        loadedImages = new ArrayList();
    }

    /**
     * The row height is one large column width for the per-row item count from resources, worked
     * out once and reused. The stored context must be an Activity for the cast to succeed.
     */
    private android.widget.TableRow.LayoutParams getItemLayoutParams() {
        if (layoutParams == null) {
            int cellHeight = AppUtils.getLargeColumnWidth((Activity) this.context, this.context.getResources().getInteger(R.integer.recipe_list_grid_items_row));
            layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight);
        }
        return layoutParams;
    }

    private void onItemClicked(GridViewHolder holder, int position, View view) {
        listener.onItemClick(holder.binding.thumbImage, position);
    }

    public void bindItem(GridViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, position, view));
        holder.binding.titleText.setText(((Notification2) items.get(position)).getTitle());
        // Two minimum lines plus a selected marquee let a long title scroll instead of being cut
        // off.
        holder.binding.titleText.setMinLines(2);
        holder.binding.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.binding.titleText.setSelected(true);

        // Without an own image, look one up that is not already shown in this list
        String imageName = ((Notification2) items.get(position)).getMessage();
        // The lookup passes every image already used, so rows tend not to repeat a picture; a row
        // bound again keeps the image it was given first.
        if (imageName == null) {
            imageName = chosenImages.get(items.get(position));
            if (imageName == null) {
                RecipeDao recipeDao = RecipeDao.getInstance(context);
                // Along with the trimmed title, the DAO receives the names already used, the
                // search keyword and the total item count.
                imageName = recipeDao.getRecipeImageByIngredient(((Notification2) items.get(position)).getTitle().trim(), loadedImages, keyword, items.size());
                if (imageName != null) {
                    chosenImages.put(items.get(position), imageName);
                }
            }
        }
        if (imageName != null) {
            // Each name is recorded once, so rebinding a row does not add it again.
            if (!loadedImages.contains(imageName)) {
                loadedImages.add(imageName);
            }
            AppUtils.loadStorageImage(context, imageName, holder.binding.thumbImage, true);
        } else {
            // Clearing the image keeps a recycled holder from showing the thumbnail of the row it
            // displayed before.
            holder.binding.thumbImage.setImageDrawable(null);
        }
        holder.itemView.setLayoutParams(getItemLayoutParams());
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The assignment inside the call stores the parent's context for later binds.
        CourseItemBinding binding = CourseItemBinding.inflate(LayoutInflater.from(context = parent.getContext()), parent, false);
        return new GridViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GridViewHolder) holder, position);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private final CourseItemBinding binding;

        public GridViewHolder(CourseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
