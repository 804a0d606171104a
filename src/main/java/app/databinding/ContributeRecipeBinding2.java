/*
 * Binds a layout with 56 identified views to the typed fields of its superclass. A static table
 * maps view ids to slots, mapBindings fills an array with the matching views, and the private
 * constructor casts each one into the superclass in the order that constructor declares them. A
 * long holds dirty bits that invalidateAll, hasPendingBindings and executeBindings share under
 * this object's lock. No variables or observable fields are declared, so setVariable and
 * onFieldChange always return false and a rebind only clears the bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView;
import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

import com.ma.cc.indian.R;

/**
 * The public constructor must get a root inflated from the layout these ids come from, since every
 * slot is cast to a fixed type.
 */
public class ContributeRecipeBinding2 extends ContributeRecipeBinding {
    /**
     * Static and shared by all instances; it is filled once by the static block below before any
     * constructor can read it.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private final RelativeLayout rootLayout2;
    /**
     * -1 sets every bit so the binding counts as pending before the first executeBindings().
     */
    private long dirtyFlags = -1;

    // View id -> index in the mapped bindings array
    static {
        // Slots start at 1 because slot 0 is taken by the root view; keys are resource ids and
        // must be unique, since a repeated put on a SparseIntArray replaces the earlier slot.
        viewIndexMap.put(R.id.toolbar, 1);
        viewIndexMap.put(R.id.title, 2);
        viewIndexMap.put(R.id.top_layout, 3);
        viewIndexMap.put(R.id.container, 4);
        viewIndexMap.put(R.id.ll1, 5);
        viewIndexMap.put(R.id.contribute_image, 6);
        viewIndexMap.put(R.id.scroll_view, 7);
        viewIndexMap.put(R.id.container2, 8);
        viewIndexMap.put(R.id.recipe_name, 9);
        viewIndexMap.put(R.id.servings, 10);
        viewIndexMap.put(R.id.cooking_time, 11);
        viewIndexMap.put(R.id.ll2, 12);
        viewIndexMap.put(R.id.ll_ingredient, 13);
        viewIndexMap.put(R.id.button_ingredient, 14);
        viewIndexMap.put(R.id.underline_ingredient, 15);
        viewIndexMap.put(R.id.ll_preparation, 16);
        viewIndexMap.put(R.id.button_preparation, 17);
        viewIndexMap.put(R.id.edit_preparation_view, 18);
        viewIndexMap.put(R.id.underline_preparation, 19);
        viewIndexMap.put(R.id.rl_swipe, 20);
        viewIndexMap.put(R.id.ingredients_layout, 21);
        viewIndexMap.put(R.id.ingredient_name, 22);
        viewIndexMap.put(R.id.ingredient_quantity, 23);
        viewIndexMap.put(R.id.ingredient_unit, 24);
        viewIndexMap.put(R.id.add_ingredient_button_ll, 25);
        viewIndexMap.put(R.id.add_ingredient_button, 26);
        viewIndexMap.put(R.id.list_ingredients, 27);
        viewIndexMap.put(R.id.method_layout, 28);
        viewIndexMap.put(R.id.preparation_view_type, 29);
        viewIndexMap.put(R.id.preparation_smart_edit_selector, 30);
        viewIndexMap.put(R.id.preparation_smart_edit_txt, 31);
        viewIndexMap.put(R.id.preparation_smart_edit_msg, 32);
        viewIndexMap.put(R.id.preparation_own_edit_selector, 33);
        viewIndexMap.put(R.id.preparation_own_edit_txt, 34);
        viewIndexMap.put(R.id.preparation_own_edit_msg, 35);
        viewIndexMap.put(R.id.preparation_smart_edit_layout, 36);
        viewIndexMap.put(R.id.contributed_ingredients, 37);
        viewIndexMap.put(R.id.ingredient_actions, 38);
        viewIndexMap.put(R.id.action_time, 39);
        viewIndexMap.put(R.id.add_preparation_step_button_ll, 40);
        viewIndexMap.put(R.id.add_preparation_step_button, 41);
        viewIndexMap.put(R.id.list_method, 42);
        viewIndexMap.put(R.id.preparation_own_edit_layout, 43);
        viewIndexMap.put(R.id.edit_own_preparation, 44);
        viewIndexMap.put(R.id.add_own_preparation_step_button_ll, 45);
        viewIndexMap.put(R.id.add_own_preparation_step_button, 46);
        viewIndexMap.put(R.id.list_own_method, 47);
        viewIndexMap.put(R.id.ll_select_video, 48);
        viewIndexMap.put(R.id.select_preparation_video, 49);
        viewIndexMap.put(R.id.preparation_video_play, 50);
        viewIndexMap.put(R.id.bottom_rl, 51);
        viewIndexMap.put(R.id.divider, 52);
        viewIndexMap.put(R.id.contribute_button, 53);
        viewIndexMap.put(R.id.continue_button, 54);
        viewIndexMap.put(R.id.progress, 55);
        viewIndexMap.put(R.id.adView, 56);
    }

    public ContributeRecipeBinding2(DataBindingComponent bindingComponent, View root) {
        // 57 is the array length: the highest slot, 56 for adView, plus one. Passing null says the
        // layout declares no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 57, null, viewIndexMap));
    }
    private ContributeRecipeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 0 matches onFieldChange ignoring every change. Arguments are in
        // the superclass parameter order, not slot order: the first, slot 39, is the view with id
        // action_time cast to ExtendedAutoCompleteTextView. Moving a view id in the static block
        // without moving its cast here hands a wrong or wrongly typed view to the superclass, and
        // a type mismatch throws ClassCastException.
        super(bindingComponent, root, 0
                , (ExtendedAutoCompleteTextView) bindings[39]
            , (LinearLayout) bindings[56]
            , (Button) bindings[26]
            , (RelativeLayout) bindings[25]
            , (Button) bindings[46]
            , (RelativeLayout) bindings[45]
            , (Button) bindings[41]
            , (RelativeLayout) bindings[40]
            , (RelativeLayout) bindings[51]
            , (Button) bindings[14]
            , (Button) bindings[17]
            , (CardView) bindings[4]
            , (RelativeLayout) bindings[8]
            , (Button) bindings[54]
            , (Button) bindings[53]
            , (ImageView) bindings[6]
            , (ExtendedAutoCompleteTextView) bindings[37]
            , (EditText) bindings[11]
            , (RelativeLayout) bindings[52]
            , (EditText) bindings[44]
            , (ImageView) bindings[18]
            , (ExtendedAutoCompleteTextView) bindings[38]
            , (ExtendedAutoCompleteTextView) bindings[22]
            , (ExtendedAutoCompleteTextView) bindings[23]
            , (ExtendedAutoCompleteTextView) bindings[24]
            , (LinearLayout) bindings[21]
            , (ListView) bindings[27]
            , (DragNDropListView) bindings[42]
            , (DragNDropListView) bindings[47]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[16]
            , (CardView) bindings[48]
            , (RelativeLayout) bindings[28]
            , (LinearLayout) bindings[43]
            , (TextView) bindings[35]
            , (CardView) bindings[33]
            , (TextView) bindings[34]
            , (LinearLayout) bindings[36]
            , (TextView) bindings[32]
            , (CardView) bindings[30]
            , (TextView) bindings[31]
            , (ImageView) bindings[50]
            , (LinearLayout) bindings[29]
            , (ProgressBar) bindings[55]
            , (EditText) bindings[9]
            , (RelativeLayout) bindings[20]
            , (ScrollView) bindings[7]
            , (ImageView) bindings[49]
            , (ExtendedAutoCompleteTextView) bindings[10]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[19]);
        // Slot 0 has no entry in the static map; it is the root view, kept here as a
        // RelativeLayout.
        this.rootLayout2 = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Runs last so that requestRebind() sees every field assigned.
        invalidateAll();
    }

    /**
     * Holds the lock only while writing the flag, then calls requestRebind() unlocked to avoid calling out
     * while the monitor is held.
     */
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is set; any nonzero value is enough for hasPendingBindings to report a
            // pending rebind.
            dirtyFlags = 0x1L;
        }
        // Schedules the library's rebind, which later reaches executeBindings and clears the bits.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Resets all flags under the same lock used by invalidateAll and hasPendingBindings().
        synchronized(this) {
            // No view is written here: the binding holds no variables, and the views are reached
            // only through the superclass fields.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending while any bit is set, and never after executeBindings() until invalidateAll runs again.
        synchronized(this) {
            // With -1 before the constructor finishes or 1 afterwards, this branch is taken; a 0
            // falls through to false.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected with false, since this layout declares no binding variables;
        // passing one changes nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false so that no field change ever marks the binding dirty.
        return false;
    }
}
