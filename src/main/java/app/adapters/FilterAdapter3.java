/*
 * Shows filter tiles from a list of Notification2 items and forwards tile taps to a
 * RecipeClickListener. Each bind picks one of three looks from two flags on the item. isEnabled
 * true gives a dimmed, non-enabled tile with the disabled background; otherwise isVisible picks
 * the selected or unselected background. The icon is a bundled drawable named from the item's
 * message, and if that lookup fails the message is loaded as a storage image. After any tap the
 * whole list is rebound, so whatever the listener changed on the shared items shows at once.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import app.databinding.DietTileItemBinding;

import app.model.Notification2;

import listeners.RecipeClickListener;

import java.util.ArrayList;

public class FilterAdapter3 extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList filters;
    private final RecipeClickListener listener;

    public FilterAdapter3(Context context, ArrayList filters, RecipeClickListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;

    }

    /**
     * Passes the isVisible value read before the listener runs. notifyDataSetChanged then rebinds
     * every tile, so changes the listener made to any item appear.
     */
    private void onFilterClicked(int pos, View view) {
        listener.onRecipeClick(view, pos, ((Notification2) filters.get(pos)).isVisible());
        notifyDataSetChanged();
    }

    public void bindFilter(FilterViewHolder holder, int pos) {
        // When isEnabled is true the tile is drawn disabled at 40% opacity. The else branch must
        // reset enabled and alpha, because holders are recycled from disabled tiles.
        if (((Notification2) filters.get(pos)).isEnabled()) {
            holder.binding.tileContainer.setBackground(AppCompatResources.getDrawable(context, R.drawable.home_filter_item_round_rect_disable));
            holder.binding.tileContainer.setEnabled(false);
            holder.binding.tileTitle.setEnabled(false);
            holder.binding.tileImage.setEnabled(false);
            holder.binding.tileContainer.setAlpha((float) 0.4);
        } else {
            holder.binding.tileContainer.setEnabled(true);
            holder.binding.tileTitle.setEnabled(true);
            holder.binding.tileImage.setEnabled(true);
            holder.binding.tileContainer.setAlpha(1);
            holder.binding.tileContainer.setBackground(AppCompatResources.getDrawable(context, (((Notification2) filters.get(pos)).isVisible() ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected)));
        }

        holder.binding.tileTitle.setText(((Notification2) filters.get(pos)).getTitle());
        try{
            // The resource name is built from the message: "vegan.png" gives "icn_filter_vegan".
            // replaceAll takes a regular expression, so the dot matches any single character.
            String fileName = "icn_filter_" + ((Notification2) filters.get(pos)).getMessage().replaceAll(".png", "");
            holder.binding.tileImage.setImageDrawable(AppCompatResources.getDrawable(context, AppUtils.getDrawableResId(context,fileName)));
        }catch(Exception e){
            // Reached when the resource lookup or getDrawable throws. The raw message is then
            // treated as a storage path and loaded into the same image view.
            System.out.println("Missing filter diet drawable image:"+((Notification2) filters.get(pos)).getMessage());
            AppUtils.loadStorageImage(context,((Notification2) filters.get(pos)).getMessage(), holder.binding.tileImage,true);
        }

        // The click listener goes on the tile container, not on itemView, and it keeps the
        // position captured at bind time.
        holder.binding.tileContainer.setOnClickListener(view -> onFilterClicked(pos, view));
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DietTileItemBinding binding = DietTileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FilterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilter((FilterViewHolder) holder, position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        final DietTileItemBinding binding;

        FilterViewHolder(DietTileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
