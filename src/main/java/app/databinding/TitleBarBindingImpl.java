/*
 * Binds a title bar layout to TwoPanelTextBinding with no data variables. mapBindings collects the
 * root and two id-mapped views, and the private constructor passes all three to the superclass.
 * dirtyFlags tracks a pending rebind, which executeBindings only clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class TitleBarBindingImpl extends TwoPanelTextBinding {
    /**
     * Starts at -1 so a new binding counts as pending until executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.rl_title, 1);
        viewIds.put(R.id.title, 2);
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

    public TitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The size 3 is slot 0 for the root plus rl_title at 1 and title at 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIds));
    }

    private TitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tag on leftLayout, then setRootTag attaches this binding to the root view.
        // invalidateAll marks the binding pending and requests a rebind.
        this.leftLayout.setTag(null);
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
