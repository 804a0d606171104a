/*
 * Concrete binding for a layout with a progress area and a RecyclerView, with no bound variables.
 * The public constructor asks ViewDataBinding to walk the view tree into a six-slot array using
 * the id table. The private constructor then casts each slot into the ListLayoutBinding fields.
 * The dirty flag tracks whether a rebind is still pending between invalidateAll and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class ProgressRecyclerBindingImpl extends ListLayoutBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root view, so
     * six slots cover the five ids; for example, progressBar lands in slot 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progress_ll, 1);
        sViewsWithIds.put(R.id.progress_text, 2);
        sViewsWithIds.put(R.id.progress2, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    private final RelativeLayout mboundView0;
    /**
     * Starts as -1, with all bits set, so the binding reports pending work even before
     * invalidateAll runs. executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    
    public ProgressRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ProgressRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[3]
            , (ProgressBar) bindings[5]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
            }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
