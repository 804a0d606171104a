/*
 * Shows tag names from IndexedItem entries as cells of fixed width, and forwards taps to the
 * ItemClickListener with the tapped view and position. The cell width comes from
 * AppUtils.getColumnWidth for the activity and the configured minimum tag count, scaled to 88%. It
 * is computed once, on the first bind, then reused for every cell.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.List;

import app.databinding.SearchIngredientPartBinding;

import app.model.IndexedItem;

import listeners.ItemClickListener;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagViewHolder> {
    private final List tags;
    private final ItemClickListener listener;
    /**
     * Built on first use and shared by every bound item view, so later changes to the column width
     * are not picked up.
     */
    private TableRow.LayoutParams layoutParams;

    public class TagViewHolder extends RecyclerView.ViewHolder {
        private final SearchIngredientPartBinding binding;

        public TagViewHolder(SearchIngredientPartBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public TagListAdapter(List tags,
                          ItemClickListener listener) {
        this.tags = tags;
        this.listener = listener;
    }

    public void bindItem(TagViewHolder holder, int listPosition) {
        holder.binding.text.setText(((IndexedItem) this.tags.get(listPosition)).getName());
        // listPosition is fixed at bind time, which is why NestedListAdapter notifies the shifted
        // range after a removal.
        holder.itemView.setOnClickListener(v -> onItemClick(listPosition, v));
        holder.itemView.setLayoutParams(getItemLayoutParams(holder.itemView.getContext()));
    }

    private TableRow.LayoutParams getItemLayoutParams(Context context) {
        if (this.layoutParams == null) {
            // The context must be an Activity, as the cast requires. For example, a column width
            // of 300 gives cells 264 wide, with height -2 (wrap content).
            int columnWidth = AppUtils.getColumnWidth((Activity) context,
                    context.getResources().getInteger(R.integer.recipe_detail_min_tag_count));
            this.layoutParams = new TableRow.LayoutParams((int) (columnWidth * 0.88), -2);
        }
        return this.layoutParams;
    }

    private void onItemClick(int listPosition, View v) {
        listener.onItemClick(v, listPosition);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchIngredientPartBinding binding = SearchIngredientPartBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TagViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids name slots rather than tags: after a removal, the next tag takes the
        // removed tag's id.
        return (long) position;
    }
}
