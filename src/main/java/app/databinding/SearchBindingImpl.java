/*
 * Connects the views of the ingredient search layout to the fields declared by SearchListBinding,
 * for a layout with no binding variables. A static table numbers thirty view ids into slots, and
 * mapBindings fills a 31-slot array with the root in slot 0. The constructor casts each slot into
 * the superclass field order, tags the root and marks the binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings share one flag guarded by the binding's own lock.
 */
package app.databinding;

import android.view.View;

public class SearchBindingImpl extends SearchListBinding {

    // maps view ids to their index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 30 with no gaps, so a new id needs the next free slot and a larger
        // array size in the constructor.
        sViewsWithIds.put(com.ma.cc.indian.R.id.toolbar, 1);
        sViewsWithIds.put(com.ma.cc.indian.R.id.title, 2);
        sViewsWithIds.put(com.ma.cc.indian.R.id.labels1, 3);
        sViewsWithIds.put(com.ma.cc.indian.R.id.textview1, 4);
        sViewsWithIds.put(com.ma.cc.indian.R.id.ingredient_title_separator, 5);
        sViewsWithIds.put(com.ma.cc.indian.R.id.txt_clear_ingredients, 6);
        sViewsWithIds.put(com.ma.cc.indian.R.id.data1, 7);
        sViewsWithIds.put(com.ma.cc.indian.R.id.card_view_search, 8);
        sViewsWithIds.put(com.ma.cc.indian.R.id.search_ingredient_name, 9);
        sViewsWithIds.put(com.ma.cc.indian.R.id.voice_input, 10);
        sViewsWithIds.put(com.ma.cc.indian.R.id.txt_include_ing, 11);
        sViewsWithIds.put(com.ma.cc.indian.R.id.txt_exclude_ing, 12);
        sViewsWithIds.put(com.ma.cc.indian.R.id.data2, 13);
        sViewsWithIds.put(com.ma.cc.indian.R.id.ll_included_ing, 14);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_included_ing, 15);
        sViewsWithIds.put(com.ma.cc.indian.R.id.recycler_included_ing, 16);
        sViewsWithIds.put(com.ma.cc.indian.R.id.ll_excluded_ing, 17);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_excluded_ing, 18);
        sViewsWithIds.put(com.ma.cc.indian.R.id.recycler_excluded_ing, 19);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator1, 20);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_main, 21);
        sViewsWithIds.put(com.ma.cc.indian.R.id.ll_dietary_need, 22);
        sViewsWithIds.put(com.ma.cc.indian.R.id.by_dietary_need, 23);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator2, 24);
        sViewsWithIds.put(com.ma.cc.indian.R.id.txt_clear_grid, 25);
        sViewsWithIds.put(com.ma.cc.indian.R.id.recycler_type_of_diet, 26);
        sViewsWithIds.put(com.ma.cc.indian.R.id.ingredients_list_view, 27);
        sViewsWithIds.put(com.ma.cc.indian.R.id.ll_buttons, 28);
        sViewsWithIds.put(com.ma.cc.indian.R.id.go_simple_search, 29);
        sViewsWithIds.put(com.ma.cc.indian.R.id.progress, 30);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Every bit is set at construction, so hasPendingBindings is true until the first
     * executeBindings; invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public SearchBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 31 is slot 0 for the root plus the thirty table slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, null, sViewsWithIds));
    }
    private SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: bindings[23]
        // (by_dietary_need) comes first, the SearchView is slot 9 and the Button is slot 29. A
        // cast throws ClassCastException if the layout's view at that id has another type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[29]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ListView) bindings[27]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.appcompat.widget.SearchView) bindings[9]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and requests its first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request does not run while this
        // binding's monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only clears the flag, under the same
            // lock that invalidateAll uses.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change is ever reported.
        return false;
    }
}
