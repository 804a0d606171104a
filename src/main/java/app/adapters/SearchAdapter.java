/*
 * Lists search categories from Post items, each row showing the title with line breaks removed.
 * The icon is chosen from the item's author string, read as a category type. The active flag
 * drives both the row background and the icon tint, so the two change together on rebind. bindItem
 * fills a row and iconForType maps the type. Clicks go to the listener with the label view and the
 * bind-time position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

import java.util.List;

import app.databinding.SearchCategoryItemBinding;

import app.model.Post;

import listeners.ItemClickListener;

public class SearchAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List items;
    private final ItemClickListener listener;
    private int selectedIndex = -1;

    public SearchAdapter(Context context, List items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Matches eight known type strings, ignoring case, to navigation drawables; null or any other
     * string returns 0.
     */
    private int iconForType(String type) {
        int icon = 0;
        if (type == null) return icon;

        if (type.equalsIgnoreCase("course")) {
            icon = R.drawable.icn_nav_course;
        } else if (type.equalsIgnoreCase("taste_bud")) {
            icon = R.drawable.icn_nav_taste_bud;
        } else if (type.equalsIgnoreCase("action")) {
            icon = R.drawable.icn_nav_cooking_type;
        } else if (type.equalsIgnoreCase("food_type")) {
            icon = R.drawable.icn_nav_food_type;
        } else if (type.equalsIgnoreCase("appliance")) {
            icon = R.drawable.icn_nav_appliances;
        } else if (type.equalsIgnoreCase("base_ingredient")) {
            icon = R.drawable.icn_nav_ingredient;
        } else if (type.equalsIgnoreCase("eating_time")) {
            icon = R.drawable.icn_nav_eating_time;
        } else if (type.equalsIgnoreCase("type_of_diet")) {
            icon = R.drawable.icn_nav_type_of_diet;
        }

        return icon;
    }

    private void onItemClick(SearchAdapter.SearchViewHolder holder, int position, View v) {
        // Passes the label text view, not the clicked row, to the listener.
        this.listener.onItemClick(holder.binding.labelText, position);
    }

    public void bindItem(SearchAdapter.SearchViewHolder holder, int position) {
        // Active items get the highlighted selector, and inactive ones get the white outlined one.
        int background = ((Post)this.items.get(position)).isActive() ? R.drawable.search_item_selector3 : R.drawable.white_round_edged_grey_outline_selector;
        holder.binding.rootLayout.setBackgroundResource(background);
        // Both \n and \r are stripped, so a multi-line title stays on one line of the label.
        holder.binding.labelText.setText(((Post)this.items.get(position)).getTitle().replace("\n", "").replace("\r", ""));

        int iconRes = this.iconForType(((Post)items.get(position)).getAuthor());
        // 0 means no mapped icon, so the default image is shown instead.
        if (iconRes == 0) iconRes = R.drawable.default_image;

        holder.binding.iconImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes));
        // The tint follows the same active flag as the background.
        holder.binding.iconImage.setColorFilter(ContextCompat.getColor(context, ((Post)items.get(position)).isActive() ? R.color.search_item_color : R.color.text_color_black_white));

        // The position is captured at bind time, so the list must be rebound after it changes.
        holder.itemView.setOnClickListener(v -> this.onItemClick(holder, position, v));
    }

    @NonNull
    @Override
    public SearchAdapter.SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SearchCategoryItemBinding binding = SearchCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SearchAdapter.SearchViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and are not tied to the items themselves.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchAdapter.SearchViewHolder) holder, position);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        private final SearchCategoryItemBinding binding;

        public SearchViewHolder(SearchCategoryItemBinding searchCategoryItemBinding) {
            super(searchCategoryItemBinding.getRoot());
            this.binding = searchCategoryItemBinding;
        }
    }
}
