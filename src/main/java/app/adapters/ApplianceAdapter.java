/*
 * Shows a list of Badge items as appliance tiles in a RecyclerView, each with its code as a
 * scrolling label and an image. bindAppliance finds each tile's image in three steps: the badge's
 * own image, then a url already cached in chosenImages for that badge, then a RecipeDao lookup
 * that is handed every url bound so far. A found url is drawn from a bundled drawable when
 * possible, otherwise loaded from storage. Row clicks go to the ItemClickListener with the tile's
 * image view and the bound position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.database.RecipeDao;

import app.model.Badge;

import app.databinding.ApplianceItemBinding;

import listeners.ItemClickListener;

import androidx.appcompat.content.res.AppCompatResources;

public class ApplianceAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to Badge on each bind, so any other element type fails with
     * ClassCastException.
     */
    private final ArrayList items;
    private final Context context;
    /**
     * Built once on first use and then shared by every row.
     */
    private TableRow.LayoutParams layoutParams;
    private final ItemClickListener applianceListener;
    /**
     * Every distinct image url bound so far, in bind order, handed to each RecipeDao lookup along
     * with the list size.
     */
    private final ArrayList<String> addedImages = new ArrayList<>();
    /**
     * Caches the url RecipeDao found for a badge so a rebind reuses it instead of querying again;
     * it is keyed by Badge, so it depends on Badge's equals and hashCode.
     */
    private final HashMap<Badge, String> chosenImages = new HashMap<>();

    public ApplianceAdapter(ArrayList items, Context context, ItemClickListener applianceListener) {
        this.items = items;
        this.context = context;
        this.applianceListener = applianceListener;
    }

    private TableRow.LayoutParams getItemLayoutParams() {
        if (layoutParams == null) {
            // Height is the large column width for the configured item count times 1.1, so a 300
            // px column gives a 330 px row; context must be an Activity for the cast.
            int itemHeight = (int) (AppUtils.getLargeColumnWidth((Activity) context,
                    context.getResources().getInteger(R.integer.appliance_list_items)) * 1.1);
            layoutParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, itemHeight);
        }
        return layoutParams;
    }

    private void onItemClick(ApplianceHolder holder, int position, View v) {
        // The image view, not the clicked row view v, is passed to the listener.
        applianceListener.onItemClick(holder.binding.applianceImage, position);
    }

    public void bindAppliance(ApplianceHolder holder, int position) {
        // The listener captures the position at bind time and is replaced on every bind, so a
        // recycled row reports its new position.
        holder.itemView.setOnClickListener(v ->
                onItemClick(holder, position, v));
        holder.binding.applianceName.setText(((Badge) items.get(position)).getCode());
        holder.binding.applianceName.setMinLines(2);
        // A marquee only scrolls while the TextView is selected, which is why setSelected(true)
        // follows.
        holder.binding.applianceName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.binding.applianceName.setSelected(true);

        String imageUrl = ((Badge) items.get(position)).getImage();
        if (imageUrl == null){
            imageUrl = chosenImages.get((Badge) items.get(position));
            if (imageUrl == null) {
                // Reached only when the badge has neither its own image nor a cached url; the code
                // is trimmed before the query.
                imageUrl = RecipeDao.getInstance(context).getRecipeImageByIngredient(((Badge) items.get(position)).
                        getCode().trim(), addedImages, "appliance", items.size());
                // A null result is not cached, so the query runs again the next time this badge is
                // bound.
                if (imageUrl != null) {
                    chosenImages.put((Badge) items.get(position), imageUrl);
                }
            }
        }

        if (imageUrl != null) {
            // Each url is recorded once, so rebinding the same row does not add it again.
            if (!addedImages.contains(imageUrl)) {
                addedImages.add(imageUrl);
            }
            // If resolving the url to a drawable resource or loading that drawable throws, the url
            // is loaded as a storage image into the same view instead.
            try {
                holder.binding.applianceImage.setImageDrawable(AppCompatResources
                        .getDrawable(context, AppUtils.getIconResId(context, imageUrl)));
            } catch (Exception e) {
                System.out.println("Missing filter appliance drawable image:" + imageUrl);
                AppUtils.loadStorageImage(context, imageUrl, holder.binding.applianceImage, true);
            }
        }

        // The same shared params object is set on every row.
        holder.itemView.setLayoutParams(getItemLayoutParams());
    }

    @NonNull
    @Override
    public ApplianceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ApplianceItemBinding binding = ApplianceItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ApplianceHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAppliance(((ApplianceHolder)holder), position);
    }


    public class ApplianceHolder extends RecyclerView.ViewHolder {

        private final ApplianceItemBinding binding;

        public ApplianceHolder(ApplianceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
