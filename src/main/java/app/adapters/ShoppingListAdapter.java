/*
 * Shows a shopping list as an expandable list, with recipes as groups and their ingredients as
 * children in a map keyed by the group objects. Each child's quantity is formatted by
 * UnitConverter under the unit preference and locale read at construction. Tapping a child flips
 * its purchased flag in the DAO and in memory. Long-pressing a child, or tapping a group's clear
 * icon, asks for confirmation, then deletes through the DAO on a background executor and removes
 * the entry from the list and map. When the last group goes, showShoppingList is called on the
 * activity with null arguments.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.ma.cc.indian.R;

import app.database.RecipeDao;
import app.model.RecipeDetail;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class ShoppingListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Elements are cast to RecipeDetail in getGroup, and these same objects are the keys of
     * itemsByGroup. A group must therefore still be in this list when its map entry is looked up.
     */
    private final List groups; // shopping recipe list.
    /**
     * Values are Lists of RecipeDetail; a group without an entry counts as having zero children.
     */
    private final HashMap itemsByGroup; // shopping items by recipe.
    /**
     * Loaded only when the language is not English; otherwise convertAndFormat receives null here.
     */
    private ArrayList unitSystemItems;
    /**
     * Read once from mks_system_enabled with a default of false.
     */
    private final boolean mksEnabled;
    private final UnitConverter quantityFormatter;
    private final Locale locale;

    public ShoppingListAdapter(Context paramContext, List recipes, HashMap recipeItemsByTitle) {
        context = paramContext;
        groups = recipes;
        itemsByGroup = recipeItemsByTitle;
        SharedPreferences preferences = GlobalApplication.getPreferences(paramContext);
        mksEnabled = preferences.getBoolean("mks_system_enabled",false);
        quantityFormatter = new UnitConverter();
        if (!AppUtils.isEnglishLanguage(preferences))
            unitSystemItems = RecipeDao.getInstance(paramContext).getUnits();
        locale = AppUtils.getLocaleForLanguage(preferences, true);
    }

    /**
     * Runs on a worker thread. Status 1 becomes 0 and any other status becomes 1. The read uses
     * the recipe and ingredient ids, but the update uses the ingredient id alone; the in-memory
     * child is then set to match.
     */
    private void toggleItemPurchased(int recipeId, int ingredientId, int groupPosition, int childPosition) {
        int purchased = GlobalApplication.getFavoriteDao().getPurchaseStatus(recipeId, ingredientId);
        int alternate = purchased == 1 ? 0 : 1;
        GlobalApplication.getFavoriteDao().updatePurchaseStatus(ingredientId, alternate);
        ((RecipeDetail) ((List) itemsByGroup.get(groups.get(groupPosition))).get(childPosition)).setPurchased(alternate);
    }

    /**
     * The getCookTime value is used as the ingredient id. notifyDataSetChanged runs as soon as the
     * toggle is queued, not after the worker finishes.
     */
    private void onChildClick(int groupPosition, int childPosition, View paramView) {
        int recipeId = ((RecipeDetail) ((List) itemsByGroup.get(groups.get(groupPosition))).get(childPosition)).getRecipeId();
        int ingredientId = ((RecipeDetail) ((List) itemsByGroup.get(groups.get(groupPosition))).get(childPosition)).getCookTime();
        Executors.newSingleThreadExecutor().execute(() -> toggleItemPurchased(recipeId, ingredientId, groupPosition, childPosition));
        this.notifyDataSetChanged();
    }

    private static void deleteItemRemote(int ingredientId) {
        GlobalApplication.getFavoriteDao().deleteItem(ingredientId);
    }

    /**
     * The DAO delete is queued first, then the child leaves the in-memory list. An emptied group
     * loses both its map and list entries. With no groups left, the context is cast to
     * ShoppingListActivity to redraw.
     */
    private void removeItemConfirmed(int groupPosition, int childPosition, DialogInterface paramDialogInterface, int n) {
        int id = ((RecipeDetail) ((List) itemsByGroup.get(this.groups.get(groupPosition))).get(childPosition)).getCookTime();
        Executors.newSingleThreadExecutor().execute(() -> deleteItemRemote(id));
        ((List) itemsByGroup.get(this.groups.get(groupPosition))).remove(childPosition);
        if (((List) itemsByGroup.get(this.groups.get(groupPosition))).size() == 0) {
            itemsByGroup.remove(this.groups.get(groupPosition));
            this.groups.remove(this.groups.get(groupPosition));
        }
        if (this.groups.size() == 0)
            ((ShoppingListActivity) context).showShoppingList(null, null);
        this.notifyDataSetChanged();
        paramDialogInterface.dismiss();
    }

    private static void dismissDialog(DialogInterface paramDialogInterface, int which) {
        paramDialogInterface.dismiss();
    }

    /**
     * Returns true to consume the long press, and the dialog cannot be cancelled from outside.
     * getButton is called after the builder's show() because AlertDialog creates its buttons when
     * it is shown.
     */
    private boolean onChildLongClick(int groupPosition, int childPosition, View paramView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alertDialog = builder.setMessage(R.string.shopping_remove_from_list_mgs).setCancelable(false).setPositiveButton(R.string.shopping_ingredient_delete, (paramDialogInterface, n) -> removeItemConfirmed(groupPosition, childPosition, paramDialogInterface, n)).setNegativeButton(R.string.cancel, (paramDialogInterface, n) -> dismissDialog(paramDialogInterface, n)).show();
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.red));
        alertDialog.show();
        return true;
    }

    private static void deleteGroupRemote(String recipeName) {
        GlobalApplication.getFavoriteDao().deleteRecipe(recipeName);
    }

    /**
     * As with single items, the map entry is removed before the list entry, because the key comes
     * from the list. The database delete is keyed by the group's name, its base ingredient type.
     */
    private void removeGroupConfirmed(int groupPosition, DialogInterface paramDialogInterface, int n) {
        // The name is captured before removal, so the queued delete does not depend on the list as
        // it later changes.
        String recipeName = getGroup(groupPosition).getRecipeName();
        Executors.newSingleThreadExecutor().execute(() -> deleteGroupRemote(recipeName));
        itemsByGroup.remove(this.groups.get(groupPosition));
        this.groups.remove(this.groups.get(groupPosition));
        if (this.groups.size() == 0)
            ((ShoppingListActivity) context).showShoppingList(null, null);
        this.notifyDataSetChanged();
        paramDialogInterface.dismiss();
    }

    private static void dismissGroupDialog(DialogInterface paramDialogInterface, int which) {
        paramDialogInterface.dismiss();
    }

    /**
     * The dialog is offered only to a ShoppingListActivity host, which removeGroupConfirmed's cast
     * relies on. Unlike the child dialog, this one can be cancelled.
     */
    private void onGroupClearClick(int groupPosition, View paramView) {
        if (context instanceof ShoppingListActivity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog alertDialog = builder.setMessage(R.string.shopping_remove_from_list_mgs).setPositiveButton(R.string.shopping_ingredient_delete, (paramDialogInterface, n) -> removeGroupConfirmed(groupPosition, paramDialogInterface, n)).setNegativeButton(R.string.cancel, (paramDialogInterface, n) -> dismissGroupDialog(paramDialogInterface, n)).show();
            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.red));
            alertDialog.show();
        }
    }

    /**
     * Ids are plain positions, which shift after a removal; hasStableIds returns false to match.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Reuses the given view or inflates a child row. A purchased value of 1 shows the tick and
     * adds strike-through; any other value shows the empty circle and clears it. Setting both
     * cases on every call keeps a recycled row from showing an earlier item's state.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View paramView, ViewGroup paramViewGroup) {
        String ingredientName =  getChild(groupPosition, childPosition).getIngredientName();
        if (paramView == null)
            paramView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shopping_child_list_recipe, null);
        TextView tvChildShopping = paramView.findViewById(R.id.tv_shopping_child);
        ImageView ivAddRemovePurchasedChild = paramView.findViewById(R.id.iv_add_remove_purchased_child);
        TextView quantityTextView = paramView.findViewById(R.id.tv_shopping_child_quantity);
        // Formats with the unit flag, the units list and the locale captured in the constructor.
        quantityTextView.setText(quantityFormatter.convertAndFormat(mksEnabled,  getChild(groupPosition, childPosition).getQuantity(),  getChild(groupPosition, childPosition).getUnit(), unitSystemItems, locale));
        tvChildShopping.setText(ingredientName);
        ivAddRemovePurchasedChild.setImageDrawable(AppCompatResources.getDrawable(context,  getChild(groupPosition, childPosition).getPurchased() == 1 ? R.drawable.icn_tick : R.drawable.icn_blank_circle));
        tvChildShopping.setPaintFlags( getChild(groupPosition, childPosition).getPurchased() == 1 ? tvChildShopping.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : tvChildShopping.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
        // Listeners are set again on each call so they use this call's positions.
        paramView.setOnClickListener(paramView1 -> onChildClick(groupPosition, childPosition, paramView1));
        paramView.setOnLongClickListener(paramView1 -> onChildLongClick(groupPosition, childPosition, paramView1));
        return paramView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing map entry yields 0 instead of failing.
        if (itemsByGroup.get(this.groups.get(groupPosition)) == null)
            return 0;
        return ((List) itemsByGroup.get(this.groups.get(groupPosition))).size();
    }

    @Override
    public RecipeDetail getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does not check for a missing map entry.
        return (RecipeDetail)  ((List) this.itemsByGroup.get(this.groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null)
            paramView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shopping_parent_list_recipe, null);
        TextView tvParentShopping = paramView.findViewById(R.id.tv_shopping_parent);
        ImageView ivClearShoppingList = paramView.findViewById(R.id.iv_clear_shopping_list);
        ImageView ivArrowShoppingList = paramView.findViewById(R.id.iv_arrow_shopping_list);
        tvParentShopping.setText(AppUtils.capitalizeFirst(getGroup(groupPosition).getRecipeName()));
        // The arrow follows isExpanded. The clear icon's listener is rebound on each call with
        // this call's group position.
        ivArrowShoppingList.setImageDrawable(AppCompatResources.getDrawable(context, isExpanded ? R.drawable.icn_arrow_up : R.drawable.icn_arrow_down));
        ivClearShoppingList.setOnClickListener(paramView1 -> onGroupClearClick(groupPosition, paramView1));
        return paramView;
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
    public RecipeDetail getGroup(int groupPosition) {
        // The group's recipe name is the heading and the key for a group delete.
        return (RecipeDetail) this.groups.get(groupPosition);
    }
}
