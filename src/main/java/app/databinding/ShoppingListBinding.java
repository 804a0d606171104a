/*
 * Binds a layout of seventeen id-bearing views to superclass fields, and declares no data
 * variables. The views include a toolbar, an expandable list, a progress bar, several linear and
 * relative containers, text views and plain Views. The root, slot 0, goes straight to the
 * superclass instead of into a field of its own, and the constructor clears a tag through the
 * inherited headerLayout field. invalidateAll then sets the dirty flag and requests a rebind.
 * executeBindings only clears the flag, so hasPendingBindings is true between the two.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ShoppingListBinding extends ExpandableListLayoutBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;

    static {
        // Slots 1 to 17 come from this table and slot 0 is the root, which gives the size 18 used
        // by the public constructor.
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.pb_shopping_list, 3);
        viewsWithIds.put(R.id.navigation_layout, 4);
        viewsWithIds.put(R.id.ll_by_recipe, 5);
        viewsWithIds.put(R.id.tv_by_recipe, 6);
        viewsWithIds.put(R.id.view_by_recipe, 7);
        viewsWithIds.put(R.id.ll_by_ingredients, 8);
        viewsWithIds.put(R.id.tv_by_ingredients, 9);
        viewsWithIds.put(R.id.view_by_ingredients, 10);
        viewsWithIds.put(R.id.expandable_shopping_list, 11);
        viewsWithIds.put(R.id.no_items_layout, 12);
        viewsWithIds.put(R.id.no_items, 13);
        viewsWithIds.put(R.id.no_items_text_view, 14);
        viewsWithIds.put(R.id.rr_as_required, 15);
        viewsWithIds.put(R.id.tv_as_required, 16);
        viewsWithIds.put(R.id.adView, 17);
    }

    public ShoppingListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, ShoppingListBinding.viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private ShoppingListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The root's cast is the fifth view argument, and slots 10 and 7 go in as plain View. Each
        // cast must match the view type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout)bindings[17], (ExpandableListView)bindings[11], (LinearLayout)bindings[8], (LinearLayout)bindings[5], (RelativeLayout)bindings[0], (LinearLayout)bindings[4], (ImageView)bindings[13], (RelativeLayout)bindings[12], (TextView)bindings[14], (ProgressBar)bindings[3], (RelativeLayout)bindings[15], (TextView)bindings[2], (Toolbar)bindings[1], (TextView)bindings[16], (TextView)bindings[9], (TextView)bindings[6], (View)bindings[10], (View)bindings[7]);
        this.dirtyFlags = -1L;
        this.headerLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
