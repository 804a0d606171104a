/*
 * Lists festivals as cards in a RecyclerView, each with a styled date, a title and an image loaded
 * from storage by the festival's image URL. bindItem fills every card. When the storage load
 * reports no image, the callback puts one of two bundled drawables in place, alternating by
 * position. Card size comes from a layout params object computed on the first bind and reused for
 * all later cards. Clicks report the clicked row view and its bound position to the listener.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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

import app.databinding.FestivalItemBinding;

import app.model.Festival;

import listeners.ItemClickListener;

public class FestivalAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList items;
    private final ItemClickListener listener;
    /**
     * Loaded once in the constructor and applied to each date label on bind.
     */
    private final Typeface typeface;
    private TableRow.LayoutParams layoutParams;

    /**
     * The context must be an Activity, because buildLayoutParams casts it.
     */
    public FestivalAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.typeface = AppUtils.loadTypeface(context, R.string.font_berkshire_swash);
    }

    private TableRow.LayoutParams buildLayoutParams() {
        if (layoutParams == null) {
            int columnWidth = AppUtils.getColumnWidth((Activity) context, context.getResources().getInteger(R.integer.home_filter_festival_item));
            // Cards are half as tall as the column is wide and slightly narrower than it: a 540 px
            // column gives 500 x 270.
            int itemHeight = columnWidth / 2;
            layoutParams = new TableRow.LayoutParams((int) (columnWidth / 1.08), itemHeight);
            // The pixel dimension is divided by the density, so 10 px at density 2.0 gives a 5 px
            // margin.
            int margin = (int) (context.getResources().getDimension(R.dimen.margin_20_and_5) / context.getResources().getDisplayMetrics().density);
            layoutParams.setMargins(margin, margin, margin, margin);
        }
        return layoutParams;
    }

    private void onItemClick(int position, View v) {
        listener.onItemClick(v, position);
    }

    private void applyFallbackImage(ImageView imgIcon, int position, boolean isSet) {
        // Runs only when the storage load reported that no image was set; even positions get the
        // first drawable, odd positions the second.
        if (!isSet) {
            int drawableResId = position % 2 == 0 ? R.drawable.home_festival_selector1 : R.drawable.home_festival_selector2;
            imgIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableResId));
        }
    }

    private void loadImage(int position, ImageView imgIcon) {
        AppUtils.loadStorageImageWithCallback(context, ((Festival)items.get(position)).getImageUrl(), imgIcon, false, isSet -> applyFallbackImage(imgIcon, position, isSet));
    }

    public void bindItem(FestivalAdapter.FestivalViewHolder holder, int position) {
        holder.binding.dateText.setTypeface(typeface);
        holder.binding.dateText.setText(((Festival)items.get(position)).getDate());
        holder.binding.titleText.setText(((Festival)items.get(position)).getTitle());
        this.loadImage(position, holder.binding.festivalImage);
        // The lambda keeps the position from this bind, so the list must be rebound through the
        // adapter after it changes for clicks to report current indices.
        holder.itemView.setOnClickListener(v -> this.onItemClick(position, v));
        holder.binding.containerLayout.setLayoutParams(buildLayoutParams());

    }

    @NonNull
    @Override
    public FestivalAdapter.FestivalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FestivalItemBinding binding = FestivalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FestivalAdapter.FestivalViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FestivalAdapter.FestivalViewHolder) holder, position);
    }

    public class FestivalViewHolder extends RecyclerView.ViewHolder {

        private final FestivalItemBinding binding;

        public FestivalViewHolder(FestivalItemBinding festivalItemBinding) {
            super(festivalItemBinding.getRoot());
            this.binding = festivalItemBinding;
        }
    }
}
