/*
 * Lists Workout entries in a RecyclerView, with each row showing the workout's name beside an icon
 * that AppUtils picks from the workout's icon value. onCreateViewHolder inflates rows through a
 * view binding and bindRow fills them. A tap only forwards the row view and its position to the
 * ItemClickListener; the adapter keeps no selection state of its own.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DailyActivityItemBinding2;
import listeners.ItemClickListener;
import app.model.Workout;

import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;

public class IconTextAdapter extends RecyclerView.Adapter {

    private final ItemClickListener listener;
    private final ArrayList items;
    private final Context context;

    public IconTextAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    private void onItemClick(int position, View v) {
        listener.onItemClick(v, position);
    }

    private void setIcon(ImageView iconView, int iconResId) {
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, iconResId));
    }

    public void bindRow(ViewHolder holder, int position) {
        // The position is captured when the row is bound, so the listener receives the index the
        // row had at its last bind.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        holder.binding.label.setText(((Workout) items.get(position)).getName());
        // getActivityIconRes turns the workout's icon value into a drawable resource id, which
        // AppCompatResources then loads for this context.
        setIcon(holder.binding.icon, AppUtils.getActivityIconRes(((Workout) items.get(position)).getIcon()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DailyActivityItemBinding2 binding = DailyActivityItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever creates this adapter's
        // ViewHolder.
        ViewHolder h = (ViewHolder) holder;
        bindRow(h, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final DailyActivityItemBinding2 binding;
        public ViewHolder(DailyActivityItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
