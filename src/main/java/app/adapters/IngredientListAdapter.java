/*
 * Backs a ListView of contributed ingredients, each row showing the name, quantity and unit along
 * with a delete button. A delete asks for confirmation in a non-cancelable dialog, and only when
 * the row's context is a ContributeActivity. On confirm, the item is removed from that activity's
 * ingredients list and the activity's ingredientAdapter is told to refresh. This adapter's own
 * list is never edited directly, so the activity's list and adapter must be the ones this adapter
 * was built with for the row to disappear.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.dto.Ingredient;

import com.ma.cc.indian.R;

import java.util.List;

public class IngredientListAdapter extends BaseAdapter {
    private final List<Ingredient> ingredients;
    /**
     * Holds the holder from the most recent getView call and is overwritten on every call.
     */
    private IngredientRowHolder holder;

    public IngredientListAdapter(Context context, List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    /**
     * position is the one captured when the row was bound; the cast relies on confirmRemove having
     * already checked the context type.
     */
    private static void removeIngredient(Context context, int position, DialogInterface dialog, int which) {
        ContributeActivity activity;
        activity = (ContributeActivity) context;
        activity.ingredients.remove(position);
        activity.ingredientAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    private static void cancelRemove(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void confirmRemove(Context context, int position, View view) {
        // For any other context a tap on delete does nothing.
        if (context instanceof ContributeActivity) {
            new AlertDialog.Builder(context).setMessage(R.string.shopping_remove_from_list_mgs)
                    .setPositiveButton(R.string.shopping_ingredient_delete, (dialog, which) ->
                            removeIngredient(context, position, dialog, which))
                    .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) ->
                            cancelRemove(dialog, which)).setCancelable(false).show();
        }
    }

    @Override
    public Ingredient getItem(int position) {
        return ingredients.get(position);
    }

    @Override
    public int getCount() {
        return ingredients.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new holder is made on every call, but for a recycled view it is replaced by the one
        // stored in the view's tag.
        holder = new IngredientRowHolder();
        Context context = parent.getContext();
        if (view == null) {
            // Inflated with no parent, so the row root's XML layout params are not applied; the
            // holder is then stored as the view's tag for reuse.
            view = LayoutInflater.from(context).inflate(R.layout.one_item_ingredient_contribute, null);
            holder.nameView = view.findViewById(R.id.ingredient_name);
            holder.quantityView = view.findViewById(R.id.ingredient_quantity);
            holder.unitView = view.findViewById(R.id.ingredient_unit);
            holder.deleteButton = view.findViewById(R.id.delete_button);
            view.setTag(holder);
        } else {
            holder = (IngredientRowHolder) view.getTag();
        }
        holder.nameView.setText(ingredients.get(position).getName());
        holder.quantityView.setText(ingredients.get(position).getQuantity());
        holder.unitView.setText(ingredients.get(position).getUnit());
        // The listener is replaced on each call so a recycled row deletes its current position.
        holder.deleteButton.setOnClickListener(v ->
                confirmRemove(context, position, v));
        return view;
    }

    private class IngredientRowHolder {
        TextView nameView, unitView, quantityView;
        ImageView deleteButton;
    }
}
