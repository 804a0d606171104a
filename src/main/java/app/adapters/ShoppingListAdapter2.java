/*
 * Drives an expandable shopping list. Each group is a RecipeDetail for one saved list, and
 * childrenByGroup maps that group object to a List of RecipeDetail items. A child row shows the
 * item text, a quantity formatted by UnitConverter, and a tick with strike-through when
 * getDifficulty is 1. Tapping a child flips that flag in the database on a worker thread, then
 * copies it into memory on the main thread. A long press on a child, or the clear button on a
 * group, asks for confirmation, removes the entry from memory at once and deletes it in the
 * database in the background. groups and childrenByGroup are changed in place, so the caller's
 * collections change too.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import app.database.RecipeDao;

import app.model.RecipeDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class ShoppingListAdapter2 extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Filled only for non-English languages. For English it stays null and is passed to the
     * converter as null.
     */
    private ArrayList units;
    private final HashMap childrenByGroup;
    private final List groups;
    /**
     * Read once from preferences, so a later change applies only to a new adapter.
     */
    private final boolean mksEnabled;
    private final UnitConverter quantityFormatter;
    private final Locale locale;

    public ShoppingListAdapter2(Context context, List groups, HashMap children) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = children;

        SharedPreferences pref = GlobalApplication.getPreferences(context);
        mksEnabled = pref.getBoolean("mks_system_enabled", false);
        quantityFormatter = new UnitConverter();
        if (!AppUtils.isEnglishLanguage(pref)) {
            units = RecipeDao.getInstance(context).getUnits();
        }
        locale = AppUtils.getLocaleForLanguage(pref, true);
    }

    /**
     * Runs on a worker thread. It toggles the stored status, then copies the new value into the
     * in-memory child on the main thread and refreshes the list.
     */
    private void toggleItemChecked(int userId, int id, int groupPos, int childPos){
        // flips the purchased state between 0 and 1
        int checked= GlobalApplication.getFavoriteDao().getShoppingItemStatus(userId, id);
        // A stored 1 becomes 0, and any other value becomes 1.
        checked= checked == 1 ? 0 : 1;
        GlobalApplication.getFavoriteDao().updateShoppingItemStatus(userId,id,checked);
        // Copied into a final local so the main-thread lambda can capture it.
        final int newChecked = checked;
        // The in-memory child and notifyDataSetChanged are handled on the main thread, since
        // adapter data and list refreshes belong to the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            ((RecipeDetail) ((List) this.childrenByGroup.get(this.groups.get(groupPos))).get(childPos))
                    .setDifficulty(newChecked);
            notifyDataSetChanged();
        });
    }

    private void onChildClicked(int groupPos, int childPos, View view) {
        // The group's getRating value is used as the user key and the child's getCookTime as the
        // item key in the database calls.
        int userId= ((RecipeDetail)groups.get(groupPos)).getRating();
        int id= ((RecipeDetail) ((List) childrenByGroup.get(groups.get(groupPos))).get(childPos)).getCookTime();
        // Each tap starts a new single-thread executor, so the read, flip and write run off the
        // main thread.
        Executors.newSingleThreadExecutor().execute(() -> toggleItemChecked(userId, id, groupPos, childPos));
    }

    private static void deleteIngredient(int userid, int id){
        GlobalApplication.getFavoriteDao().deleteShoppingItem(userid, id);
    }

    private void onDeleteIngredientConfirmed(int groupPos, int childPos, DialogInterface dialog, int which) {
        int userId;
        int id;
        userId= ((RecipeDetail)groups.get(groupPos)).getRating();
        id= ( (RecipeDetail) ((List) childrenByGroup.get(groups.get(groupPos))).get(childPos)).getCookTime();
        // The database delete runs in the background while memory is updated right away, so the
        // row disappears without waiting.
        Executors.newSingleThreadExecutor().execute(() -> deleteIngredient(userId, id));
        ((List) childrenByGroup.get(groups.get(groupPos))).remove(childPos);
        // An emptied group is dropped from both collections. The map entry is removed first
        // because its key is read from groups.
        if (((List) childrenByGroup.get(groups.get(groupPos))).isEmpty()) {
            childrenByGroup.remove(groups.get(groupPos));
            groups.remove(groups.get(groupPos));
        }
        // With no groups left, showShoppingList is called with two nulls. context must then be a
        // ShoppingListActivity or the cast throws.
        if (groups.isEmpty()) {
            ((ShoppingListActivity) context).showShoppingList(null, null);
        }
        notifyDataSetChanged();

        dialog.dismiss();
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private boolean onChildLongClicked(int groupPos, int childPos, View view) {
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        // Not cancelable, so the user must choose one of the buttons.
        builder.setMessage(R.string.shopping_remove_from_list_mgs)
                .setCancelable(false)
                .setPositiveButton(R.string.shopping_ingredient_delete, (dialog, which) -> onDeleteIngredientConfirmed(groupPos, childPos, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onDialogCancel(dialog, which));
        // AlertDialog creates its buttons only when shown, so show must come before getButton is
        // used to recolour the delete button.
        AlertDialog alertDialog = builder.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.red));
        alertDialog.show();
        return true;
    }

    private static void deleteGroup(int userid){
        GlobalApplication.getFavoriteDao().deleteShoppingList(userid);
    }

    /**
     * Deletes the whole list for that user key in the background, then drops the group from
     * memory. The map entry is removed first because its key is read from groups.
     */
    private void onDeleteGroupConfirmed(int groupPos, DialogInterface dialog, int which) {
        int userId= ((RecipeDetail) getGroup(groupPos)).getRating();
        Executors.newSingleThreadExecutor().execute(() -> deleteGroup(userId));
        childrenByGroup.remove(this.groups.get(groupPos));
        groups.remove(groups.get(groupPos));
        // When the last group is removed, showSavedList is called with two nulls.
        if (groups.size() == 0) {
            ((ShoppingListActivity) context).showSavedList(null, null);
        }
        notifyDataSetChanged();
        dialog.dismiss();
    }

    private static void onGroupDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onGroupClearClicked(int pos, View view){
        // Clearing is offered only inside ShoppingListActivity; in any other context the tap does
        // nothing.
        if (context instanceof ShoppingListActivity) {
            AlertDialog.Builder builder= new AlertDialog.Builder(context);
            builder.setMessage(R.string.shopping_remove_from_list_mgs)
                    .setPositiveButton(R.string.shopping_ingredient_delete, (dialog, which) -> onDeleteGroupConfirmed(pos, dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onGroupDialogCancel(dialog, which));

            AlertDialog alertDialog = builder.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.red));
            alertDialog.show();
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The repeated getChild calls below return this same object.
        RecipeDetail model = getChild(groupPosition, childPosition);
        String title= model.getDescription();
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.shopping_child_list_recipe, null);
        }

        TextView textView= view.findViewById(R.id.tv_shopping_child);
        ImageView img= view.findViewById(R.id.iv_add_remove_purchased_child);
        TextView tvQuantity= view.findViewById(R.id.tv_shopping_child_quantity);

        // getImageUrl and getCategory of the child are handed to the converter together with the
        // unit setting, the units list and the locale.
        String string= quantityFormatter.convertAndFormat(mksEnabled, getChild(groupPosition, childPosition).getImageUrl(),
                getChild(groupPosition, childPosition).getCategory(), units, locale);

        tvQuantity.setText(string);

        textView.setText(title);

        img.setImageDrawable(AppCompatResources.getDrawable(context, getChild(groupPosition, childPosition).getDifficulty() == 1 ?
                R.drawable.icn_tick : R.drawable.icn_blank_circle));

        // The strike-through flag is set or cleared on every bind, so a recycled view does not
        // keep it from a purchased row.
        textView.setPaintFlags(getChild(groupPosition, childPosition).getDifficulty() == 1 ?
                textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG :
                textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // Both handlers keep the positions captured at bind time and are replaced on each bind.
        view.setOnClickListener(view1 -> onChildClicked(groupPosition, childPosition, view1));
        view.setOnLongClickListener(view12 -> onChildLongClicked(groupPosition, childPosition, view12));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in the map counts as having no children instead of failing.
        if (childrenByGroup.get(groups.get(groupPosition)) == null) {
            return 0;
        }
        return ((List) childrenByGroup.get(groups.get(groupPosition))).size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.shopping_parent_list_recipe, null);
        }
        TextView textView= view.findViewById(R.id.tv_shopping_parent);
        ImageView clear= view.findViewById(R.id.iv_clear_shopping_list);
        ImageView arrow= view.findViewById(R.id.iv_arrow_shopping_list);
        textView.setText(((RecipeDetail)getGroup(groupPosition)).getTitle());
        // The arrow follows the expanded state the list passes in on each group bind.
        arrow.setImageDrawable(AppCompatResources.getDrawable(context,
                isExpanded ? R.drawable.icn_arrow_up : R.drawable.icn_arrow_down));

        clear.setOnClickListener(view1 -> onGroupClearClicked(groupPosition, view1));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public RecipeDetail getChild(int groupPosition, int childPosition) {
        return (RecipeDetail) ((List) this.childrenByGroup.get(this.groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public RecipeDetail getGroup(int groupPosition) {
        return (RecipeDetail) this.groups.get(groupPosition);
    }
}
