/*
 * Shows nutrient entries as rows with a name and a value in a RecyclerView. The viewType given to
 * the constructor is returned for every position by getItemViewType. RecyclerView passes it back
 * into onCreateViewHolder, where data binding inflates it as the layout, so every row shares one
 * layout. Binding writes the name and an "amount unit" value, and hides the divider only on the
 * last row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.databinding.AbstractSubNutritionItemBinding;

import app.model.NutrientItem;

public class GenericListAdapter extends RecyclerView.Adapter<GenericListAdapter.GenericViewHolder> {
    private final int viewType;
    private final Context context;
    /**
     * Entries are cast to NutrientItem when bound. A null list gives a count of zero instead of
     * failing.
     */
    private ArrayList items;

    public GenericListAdapter(int viewType, Context context, ArrayList items) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
    }

    public void bindItem(GenericViewHolder holder, int listPosition) {
        holder.binding.nameText.setText(((NutrientItem) items.get(listPosition)).getName());
        // The amount and unit are joined with one space. For example, amount 12 with unit "g"
        // shows "12 g".
        holder.binding.valueText.setText(String.valueOf(((NutrientItem) items.get(listPosition)).getAmount() +
                " " +
                ((NutrientItem) items.get(listPosition)).getUnit()));
        // Visibility is set on both branches because a recycled holder keeps whatever its previous
        // position set. For example, with 4 items only position 3 hides the divider.
        if (listPosition == items.size() - 1) {
            holder.binding.divider.setVisibility(View.GONE);
        } else {
            holder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource to inflate
        AbstractSubNutritionItemBinding binding = (AbstractSubNutritionItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new GenericViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.items;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GenericViewHolder holder, int position) {

        bindItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    static class GenericViewHolder extends RecyclerView.ViewHolder {
        final AbstractSubNutritionItemBinding binding;

        GenericViewHolder(AbstractSubNutritionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
