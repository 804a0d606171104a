/*
 * Lists NutrientItem rows, each showing a name and an amount followed by its unit, with a divider
 * under every row except the last. The viewType given to the constructor is a layout id that
 * getItemViewType returns for every position and onCreateViewHolder inflates.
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

import app.databinding.RelativeRowBinding;

import app.model.NutrientItem;

public class DividedItemAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    private final int viewType;

    public DividedItemAdapter(int viewType, Context context, ArrayList items) {
        this.viewType = viewType;
        this.items = items;
    }

    public void bindItem(BindingHolder holder, int position) {
        holder.binding.labelText.setText(((NutrientItem) items.get(position)).getName());
        // The amount and unit are joined with a space, so an amount of 12 with unit g shows "12
        // g".
        holder.binding.valueText.setText(String.valueOf(((NutrientItem) items.get(position)).getAmount()
                + " " + ((NutrientItem) items.get(position)).getUnit()));
        // Both branches are set because a recycled holder may carry the hidden divider of an
        // earlier last row; a row bound as last keeps no divider until it is bound again.
        if (position == items.size() - 1) {
            holder.binding.divider.setVisibility(View.GONE);
        } else {
            holder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeRowBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return items == null? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BindingHolder)holder, position);
    }

    static class BindingHolder extends RecyclerView.ViewHolder {

        final RelativeRowBinding binding;

        BindingHolder(RelativeRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
