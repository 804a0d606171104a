/*
 * Shows Notification2 entries as image tiles in a RecyclerView, where each tile's background shows
 * whether the entry's visible flag is set. A tap passes the position and the current flag to the
 * RecipeClickListener and then asks for that row to be rebound, so any change the listener makes
 * to the entry appears at once. Tile height is computed once from the screen width and shared by
 * every row.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HomeCuisineTileBinding;
import listeners.RecipeClickListener;
import app.model.Notification2;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

public class FilterItemAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    private final RecipeClickListener listener;
    /**
     * Built lazily by createLayoutParams and shared by every tile, so all tiles get the same
     * height; it stays null until the first bind.
     */
    private TableRow.LayoutParams layoutParams;
    private final Context context;

    public FilterItemAdapter(Context context, ArrayList items, RecipeClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The context must be an Activity because the column width is measured from it. For example, a
     * column width of 206 px gives a tile height of 206 / 1.03 = 200 px, truncated to an int.
     */
    private TableRow.LayoutParams createLayoutParams() {
        if (layoutParams == null) {
            int filterMinCountForCuisine = context.getResources().getInteger(R.integer.home_filter_min_count_for_cuisine);
            int itemHeight = (int) (AppUtils.getLargeColumnWidth((Activity) context, filterMinCountForCuisine) / 1.03);
            layoutParams = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight);
        }
        return layoutParams;
    }

    private void onItemClick(int position, View v) {
        // The listener receives the flag as it was before it acts. The notifyItemChanged call that
        // follows rebinds the row, so the background then reflects whatever the listener changed.
        listener.onRecipeClick(v, position, ((Notification2) items.get(position)).isVisible());
        notifyItemChanged(position);
    }

    public void bindRow(ViewHolder holder, int position) {
        holder.binding.tileLayout.setBackground(AppCompatResources.getDrawable(context, ((Notification2) items.get(position)).isVisible() ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected));
        holder.binding.tileLabel.setText(((Notification2) items.get(position)).getTitle());
        // The entry's message value is passed to loadStorageImage as the tile image's storage
        // path.
        AppUtils.loadStorageImage(context, ((Notification2) items.get(position)).getMessage(), holder.binding.tileImage, true);
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        holder.itemView.setLayoutParams(createLayoutParams());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeCuisineTileBinding binding = HomeCuisineTileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        bindRow(h, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final HomeCuisineTileBinding binding;
        public ViewHolder(HomeCuisineTileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
