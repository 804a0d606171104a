/*
 * Shows a list of Badge items as tiles in a RecyclerView, each labelled with the badge's code and
 * given an icon looked up by the badge's name. onCreateViewHolder inflates one
 * RecipeApplianceBinding per holder, and onBindViewHolder hands each holder to bindAppliance. A
 * tap on a tile reports the tile's image view and position to the ItemClickListener given at
 * construction. The list is kept by reference, so later changes to it show only after the owner
 * notifies the adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RecipeApplianceBinding;

import app.model.Badge;

import cc.seltavik.com.chefchili.utils.AppUtils;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class ApplianceAdapter2 extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Raw list; each element is cast to Badge when bound, so any other type fails with a
     * ClassCastException at bind time.
     */
    private final ArrayList items;
    private final ItemClickListener listener;

    public ApplianceAdapter2(Context context, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ApplianceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecipeApplianceBinding binding = RecipeApplianceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ApplianceViewHolder(binding);
    }

    public void bindAppliance(ApplianceViewHolder holder, int position) {

        holder.binding.applianceName.setText(((Badge) items.get(position)).getCode());

        try {
            // Tries a drawable resource resolved from the badge name first; if that lookup or
            // getDrawable throws, the catch loads the image from storage.
            holder.binding.applianceImage.setImageDrawable(AppCompatResources.getDrawable(context, AppUtils.getIconResId(context, ((Badge) items.get(position)).getName())));
        } catch (Exception e) {
            // No bundled drawable for this appliance, load it from storage instead
            System.out.println("Missing filter appliance drawable image:" + ((Badge) items.get(position)).getName());
            AppUtils.loadStorageImage(context, ((Badge) items.get(position)).getName(), holder.binding.applianceImage, true);
        }

        // The listener is set again on each bind because holders are recycled across positions;
        // the position is captured at bind time.
        holder.itemView.setOnClickListener(view -> onApplianceClick(holder, position, view));
    }

    private void onApplianceClick(ApplianceViewHolder holder, int position, View view) {
        // Passes the tile's image view rather than the clicked view, along with the bound
        // position; the view argument is not used.
        listener.onItemClick(holder.binding.applianceImage, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ApplianceViewHolder.
        bindAppliance((ApplianceViewHolder) holder, position);
    }

    public class ApplianceViewHolder extends RecyclerView.ViewHolder {
        private final RecipeApplianceBinding binding;

        public ApplianceViewHolder(RecipeApplianceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
