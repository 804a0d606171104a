/*
 * Shows diet preference cards in a RecyclerView grid, each titled from a Notification2 item and
 * given an image whose storage name is built from the item's message text. onCreateViewHolder
 * inflates the binding, and onBindViewHolder hands the holder to bindItem. bindItem fills the
 * title, starts the image load, wires the click and applies one layout params object. That object
 * is built on the first bind and reused for every card after it. Clicks go to the listener with
 * the icon view and the bound position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.databinding.DietPrefItemBinding;

import app.model.Notification2;

import listeners.ItemClickListener;

public class DietGridAdapter extends RecyclerView.Adapter {

    /**
     * Must be an Activity, because the layout sizing casts it to one.
     */
    private final Context context;
    private final ArrayList items;
    private final ItemClickListener listener;
    /**
     * Built lazily by buildLayoutParams and shared by every card this adapter binds.
     */
    private TableRow.LayoutParams layoutParams;

    public DietGridAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    private TableRow.LayoutParams buildLayoutParams() {
        if (layoutParams == null) {
            double screenWidth = AppUtils.getSmallColumnWidth((Activity) context, context.getResources().getInteger(R.integer.home_diet_grid_items_row));
            // Width and height both derive from one column width: a 300 px column gives a card 272
            // wide (300 / 1.1) and 369 tall (300 * 1.23).
            int itemWidth = (int) (screenWidth / 1.1);
            int itemHeight = (int) (screenWidth * 1.23);
            layoutParams = new TableRow.LayoutParams(itemWidth, itemHeight);
            // The pixel dimension is divided by the screen density, so a 20 px dimension at
            // density 2.0 gives a 10 px margin on each side.
            int elevation = (int) (context.getResources().getDimension(R.dimen.margin_20_and_5) / context.getResources().getDisplayMetrics().density);
            layoutParams.setMargins(elevation, elevation, elevation, elevation);
        }
        return layoutParams;
    }

    private void onItemClick(DietGridAdapter.DietViewHolder holder, int position, View v) {
        listener.onItemClick(holder.binding.icon, position);
    }

    private void loadImage(int position, ImageView icImg) {
        String iconStr = ((Notification2)items.get(position)).getMessage();
        // A null message starts no image load and leaves the view as it was.
        if (iconStr == null) return;

        // A message of " Vegan.PNG " yields food_diet_vegan.jpg.
        String imgsStr = "food_diet_" + iconStr.trim().toLowerCase().replaceAll(".png", ".jpg");
        AppUtils.loadStorageImage(context, imgsStr, icImg,false);
    }

    public void bindItem(DietGridAdapter.DietViewHolder holder, int position) {
        holder.binding.titleText.setText(((Notification2)items.get(position)).getTitle());
        loadImage(position, holder.binding.icon);

        holder.itemView.setOnClickListener(v -> this.onItemClick(holder, position, v));
        holder.binding.cardView.setLayoutParams(buildLayoutParams());
    }

    @NonNull
    @Override
    public DietViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DietPrefItemBinding binding = DietPrefItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DietViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((DietViewHolder) holder, position);
    }

    public class DietViewHolder extends RecyclerView.ViewHolder {
        private final DietPrefItemBinding binding;

        public DietViewHolder(DietPrefItemBinding dietPrefItemBinding) {
            super(dietPrefItemBinding.getRoot());
            this.binding = dietPrefItemBinding;
        }
    }
}
