/*
 * Shows IndexedItem names as selectable chips in a RecyclerView. The selected flag lives on each
 * item, not in the adapter: toggleSelection flips it, asks for that row to be rebound and returns
 * the name. bindRow then draws a selected item with white text on the selected background, and any
 * other item with the default text colour on the outlined background. Row taps only report the
 * text view and position to the ItemClickListener, which decides whether to call toggleSelection.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SubCategoryItemBinding;
import listeners.ItemClickListener;
import app.model.IndexedItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.List;

public class SelectableTextAdapter extends RecyclerView.Adapter {
    private final ItemClickListener listener;
    private final List items;
    private final Context context;

    public SelectableTextAdapter(Context context, List items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    private void onRowClick(ViewHolder holder, int position, View v) {
        listener.onItemClick(holder.binding.nameText, position);
    }

    public void bindRow(ViewHolder holder, int position) {
        // Names are word-capitalised, and newline and carriage-return characters are removed, so a
        // name stored across several lines shows on a single line.
        String itemName = AppUtils.capitalizeWords(((IndexedItem) items.get(position)).getName()).replace("\n", "").replace("\r", "");
        holder.binding.nameText.setText(itemName);
        // The colour is resolved from the row's own context rather than the adapter's stored one.
        holder.binding.nameText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ((IndexedItem) items.get(position)).isSelected() ? R.color.white : R.color.text_color_black_white));
        holder.binding.rootLayout.setBackgroundResource(((IndexedItem) items.get(position)).isSelected() ? R.drawable.search_item_selector4 : R.drawable.white_round_edged_grey_outline_selector);
        holder.itemView.setOnClickListener(v -> onRowClick(holder, position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SubCategoryItemBinding binding = SubCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    public String toggleSelection(int position) {
        ((IndexedItem) items.get(position)).setSelected(!((IndexedItem) items.get(position)).isSelected());
        notifyItemChanged(position);
        // Returns the name rather than the new state; that state can be read only from the item's
        // selected flag.
        return ((IndexedItem) items.get(position)).getName();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves in the list.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        bindRow(h, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final SubCategoryItemBinding binding;
        public ViewHolder(SubCategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
