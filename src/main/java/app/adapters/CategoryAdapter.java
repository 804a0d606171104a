/*
 * Shows Card items as category tiles in a RecyclerView, with one tile styled as selected. The
 * selected index starts from the constructor argument. A tap stores the new index, reports the
 * view and position to the ItemClickListener, and then rebinds every item so the old and new tiles
 * restyle. Each bind picks an icon by matching the card's description against fixed category names
 * and one string resource, and takes the label from the card's title.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

import app.databinding.AbstractTileItemBinding;

import app.model.Card;

import listeners.ItemClickListener;

public class CategoryAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList items;
    private final ItemClickListener listener;
    /**
     * Index of the highlighted tile; a value outside 0..size-1, such as -1, leaves no tile
     * highlighted.
     */
    private int selectedPosition;


    public CategoryAdapter(Context context, ArrayList items, int selectedPosition, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractTileItemBinding binding = AbstractTileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CategoryViewHolder(binding);
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        // The icon comes from the description, while the visible label comes from the title.
        setCategoryIcon(((Card) items.get(position)).getDescription(), holder.binding.icon);

        // Both branches set background, typeface, text colour, text size and icon tint, so a
        // recycled holder never keeps the other state's style.
        if (selectedPosition == position) {
            holder.binding.container.setBackground(AppCompatResources.getDrawable(context, R.drawable.search_item_selector));
            holder.binding.title.setTypeface(null, Typeface.BOLD);

            holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.white));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning the size
            // already converted to pixels.
            holder.binding.title.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_small));
            holder.binding.icon.setColorFilter(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.binding.container.setBackground(null);
            holder.binding.title.setTypeface(null, Typeface.NORMAL);

            holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
            holder.binding.title.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_small));
            holder.binding.icon.setColorFilter(ContextCompat.getColor(context, R.color.text_color_black_white));
        }

        holder.binding.title.setText(((Card) items.get(position)).getTitle());

        holder.itemView.setOnClickListener(view -> onCategoryClick(position, view));
    }

    private void onCategoryClick(int position, View view) {
        selectedPosition = position;
        listener.onItemClick(view, position);
        // Rebinding every item is what removes the highlight from the previously selected tile;
        // the tapped tile alone would not clear it.
        notifyDataSetChanged();
    }

    private void setCategoryIcon(String category, ImageView icon) {
        // Matching ignores case and stops at the first hit; the last entry is compared with a
        // string resource rather than a literal. A null or unmatched category leaves whatever
        // image the ImageView already holds.
        if ("All Recipes".equalsIgnoreCase(category))
            icon.setImageResource(R.drawable.icn_nav_all_recipes);

        else if ("Courses".equalsIgnoreCase(category))
            icon.setImageResource(R.drawable.icn_nav_course);

        else if ("Taste Buds".equalsIgnoreCase(category))
            icon.setImageResource(R.drawable.icn_nav_taste_bud);

        else if ("Cooking Type".equalsIgnoreCase(category))
            icon.setImageResource(R.drawable.icn_nav_cooking_type);

        else if ("Appliances".equalsIgnoreCase(category))
            icon.setImageResource(R.drawable.icn_nav_appliances);

        else if (context.getResources().getString(R.string.food_type_subtitle_name).equalsIgnoreCase(category))
            icon.setImageResource(R.drawable.icn_nav_food_type);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final AbstractTileItemBinding binding;

        public CategoryViewHolder(AbstractTileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
