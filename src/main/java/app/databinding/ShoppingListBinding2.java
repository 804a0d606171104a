/*
 * Binds a layout with a progress bar, an ExpandableListView, an image-and-text group inside a
 * RelativeLayout, and a second RelativeLayout that holds a text. Slot 0, the root, reaches the
 * superclass as listContainer. No variables or observed fields exist, so a rebind only clears the
 * dirty flag that invalidateAll set during construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ShoppingListBinding2 extends ExpandableListBinding {

    /**
     * Maps the seven ids to slots 1 to 7 for mapBindings.
     */
    private static final SparseIntArray viewIds;


    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.pb_shopping_list, 1);
        viewIds.put(R.id.expandable_shopping_list, 2);
        viewIds.put(R.id.no_items_layout, 3);
        viewIds.put(R.id.no_items, 4);
        viewIds.put(R.id.no_items_text_view, 5);
        viewIds.put(R.id.rr_as_required, 6);
        viewIds.put(R.id.tv_as_required, 7);
    }
        /**
         * All ones, so the binding is already pending before invalidateAll runs.
         */
        private long dirtyFlags = 0xffffffffffffffffL;


    public ShoppingListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the seven mapped ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }
    private ShoppingListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: the list from slot 2 comes first and
        // the root from slot 0 second.
        super(bindingComponent, root, 0
            , (ExpandableListView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[5]
            , (ProgressBar) bindings[1]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[7]
            );
        this.listContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // Reports pending whenever any flag bit is set, which is always true after
                // invalidateAll until the next executeBindings.
                return true;
            }
        }
        return false;
    }

    /**
     * Writes 1 under the lock and then requests a rebind; hasPendingBindings stays true until
     * executeBindings runs.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
