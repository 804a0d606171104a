/*
 * Shows filter chips in a RecyclerView, each labelled with an Achievement name and given a
 * background that shows its level. bindItem maps level 1 to the selected look and level 2 to the
 * excluded look. Any other value gets the default look. bindItem then wires the click to the
 * optional listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.model.Achievement;

import listeners.ItemClickListener;

public class FilterAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList items;
    private final ItemClickListener listener;

    public FilterAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    private void onItemClick(int position, View v) {
        // A null listener is allowed, and clicks are then ignored.
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    public void bindItem(FilterAdapter.FilterViewHolder holder, int position) {
        int level = ((Achievement)items.get(position)).getLevel();
        // Starts at the default background, so levels other than 1 and 2, such as 0, fall back to
        // it.
        int local = R.drawable.filter_item_selector_default;
        if (level == 1) {
            local = R.drawable.filter_item_selector_selected;
        } else if (level == 2){
            local = R.drawable.filter_item_selector_excluded;
        }

        holder.container.setBackgroundResource(local);
        holder.label.setText(((Achievement)items.get(position)).getName());

        // Reports the bind-time position together with the clicked row view.
        holder.itemView.setOnClickListener(v -> this.onItemClick(position, v));
    }

    @NonNull
    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterAdapter.FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_filter_ingredients, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items move.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterAdapter.FilterViewHolder) holder, position);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views are looked up once per holder and reused on each bind.
         */
        TextView label;
        RelativeLayout container;

        public FilterViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textview);
            container = itemView.findViewById(R.id.main_layout);
        }
    }
}
