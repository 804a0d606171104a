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

import app.databinding.AbstractSubNutritionItemBinding;

import app.model.NutrientItem;

public class TrailingDividerAdapter extends RecyclerView.Adapter {

    private ArrayList items;
    private final Context context;
    private final int viewType;

    public TrailingDividerAdapter(int viewType, Context context, ArrayList items) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
    }

    public void bindItem(TrailingDividerHolder holder, int position) {
        holder.binding.nameText.setText(((NutrientItem) items.get(position)).getName());
        // The amount and unit are joined with a space, so an amount of 250 with unit mg shows "250
        // mg".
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
    public TrailingDividerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractSubNutritionItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new TrailingDividerHolder(binding);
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
        bindItem((TrailingDividerHolder)holder, position);
    }

    static class TrailingDividerHolder extends RecyclerView.ViewHolder {

        final AbstractSubNutritionItemBinding binding;

        TrailingDividerHolder(AbstractSubNutritionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
