/*
 * Shows groups of tags: each row is a Post title above a horizontal list of its tags, driven by a
 * TagListAdapter. Tapping a tag removes it. The remove listener hears the parent and child
 * positions first, then the tag is dropped from the Post's tag list and the inner adapter is told
 * which items moved. A tap on the row itself goes to the ItemClickListener. Every bind rebuilds
 * the row from scratch with a new layout manager and a new inner adapter.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SelectedIngredientItemBinding;

import app.model.Post;

import cc.seltavik.com.chefchili.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

public class NestedListAdapter extends RecyclerView.Adapter<NestedListAdapter.RowViewHolder> {
    private final List groups;
    private final ItemClickListener listener;
    /**
     * Holds the most recently bound row's inner adapter until a tag is tapped, when it is set to
     * the tapped row's inner adapter, which removeItem then notifies.
     */
    private TagListAdapter innerAdapter;
    private final OnItemRemovedListener removeListener;

    public interface OnItemRemovedListener {
        void onItemRemoved(int parentPosition, int childPosition);
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private final SelectedIngredientItemBinding binding;

        public RowViewHolder(SelectedIngredientItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public NestedListAdapter(List groups,
                             ItemClickListener listener,
                             OnItemRemovedListener removeListener) {
        // A null group list is replaced with an empty one, so getItemCount returns 0 instead of
        // failing.
        this.groups = groups == null ? new ArrayList() : groups;
        this.listener = listener;
        this.removeListener = removeListener;
    }


    public void bindItem(RowViewHolder holder, int listPosition) {
        holder.binding.ingredientName.setText(((Post) this.groups.get(listPosition)).getTitle());
        holder.binding.ingredientList.setHasFixedSize(false);
        // Orientation 0 lays the tags out horizontally, and false means the order is not reversed.
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(holder.itemView.getContext(),
                0,
                false,
                1500f);
        holder.binding.ingredientList.setLayoutManager(layoutManager);
        // The tag callback captures listPosition from this bind, so a removal targets the Post
        // that was at this position when the row was bound.
        innerAdapter = new TagListAdapter(((Post) this.groups.get(listPosition)).getTags(), (v, tagPosition) -> {
                innerAdapter = (TagListAdapter) holder.binding.ingredientList.getAdapter();
                removeItem(listPosition, v, tagPosition);
        });
        holder.binding.ingredientList.setAdapter(innerAdapter);
        holder.itemView.setOnClickListener(v -> onItemClick(listPosition, v));
    }

    private void removeItem(int parentPosition, View view, int childPosition) {
        try {
            // The listener runs before the tag is removed, so at that moment childPosition still
            // refers to the tapped tag. An exception it throws is printed, and the removal still
            // goes ahead.
            removeListener.onItemRemoved(parentPosition, childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Post) groups.get(parentPosition)).getTags().remove(childPosition);
        innerAdapter.notifyItemRemoved(childPosition);
        // Every tag after the removed one shifts down and is rebound, which refreshes the
        // positions captured by their click lambdas. For example, with 5 tags and childPosition 1,
        // 4 remain and the range starts at 1 with count 3.
        innerAdapter.notifyItemRangeChanged(childPosition,
                ((Post) groups.get(parentPosition)).getTags().size() - childPosition);
    }

    private void onItemClick(int listPosition, View v) {
        listener.onItemClick(v, listPosition);
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectedIngredientItemBinding binding = SelectedIngredientItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RowViewHolder(binding);
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change for a row when an earlier row goes away.
        return (long) position;
    }
}
