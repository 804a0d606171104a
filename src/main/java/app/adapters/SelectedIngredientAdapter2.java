/*
 * Lists ingredient name strings as rows, with each word capitalised for display, and forwards row
 * taps to an optional ItemClickListener with the row view and its position. onBindViewHolder casts
 * the holder and calls bindIngredient, which sets the text and a new click handler on every bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class SelectedIngredientAdapter2 extends RecyclerView.Adapter {
    private final ArrayList ingredients;
    private final ItemClickListener listener;
    private final Context context;

    public SelectedIngredientAdapter2(Context context, ArrayList ingredients, ItemClickListener listener) {
        this.context = context;
        this.ingredients = ingredients;
        this.listener = listener;
    }

    private void onIngredientClicked(int pos, View view) {
        // A null listener is allowed, and taps are then ignored.
        if (listener != null)
            listener.onItemClick(view, pos);
    }

    public void bindIngredient(IngredientViewHolder holder, int pos) {
        // Each element must be a String or the cast throws.
        holder.text.setText(AppUtils.capitalizeWords((String) ingredients.get(pos)));
        holder.itemView.setOnClickListener(view -> onIngredientClicked(pos, view));
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent; RecyclerView supplies layout params when it attaches the
        // view.
        return new IngredientViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_selected_ingredient_filter, null));
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions. RecyclerView uses them only when stable ids are turned on.
        return (long) i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIngredient((IngredientViewHolder) holder, position);
    }

    public class IngredientViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        public IngredientViewHolder(View v) {
            super(v);
            text = v.findViewById(R.id.text);
        }
    }
    
}
