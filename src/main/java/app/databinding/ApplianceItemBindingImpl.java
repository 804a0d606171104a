/*
 * Binds the appliance item layout to ApplianceItemBinding without any data variables. The public
 * constructor walks the inflated view tree with mapBindings, and the private one hands the views
 * it found to the superclass. dirtyFlags tracks whether a rebind is still pending, and
 * executeBindings only clears it because nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ApplianceItemBindingImpl extends ApplianceItemBinding {
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings runs. invalidateAll sets it to 1, and any nonzero value counts as pending.
     */
    private long dirtyFlags = -1;
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Maps each view id to its slot in the bindings array; no id here uses slot 0.
        viewIds.put(R.id.relative_layout_id, 1);
        viewIds.put(R.id.appliance_image, 2);
        viewIds.put(R.id.appliance_name, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public ApplianceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The array size 4 covers slot 0 plus the three ids registered above. Adding an id to
        // viewIds needs this count raised to match, or the new index falls past the array's end.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    private ApplianceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[1]
        );
        // Clears the tag on contentLayout, then setRootTag ties this binding to the root view so
        // it can be looked up from that view. invalidateAll comes last and schedules the first
        // rebind.
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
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
