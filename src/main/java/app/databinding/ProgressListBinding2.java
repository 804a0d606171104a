/*
 * Binds a layout made of a progress bar, a progress text inside a RelativeLayout, and a
 * RecyclerView, all passed to the superclass. The root is kept in this class's rootLayout field.
 * No variables are bound, so the only state is the dirty flag, which invalidateAll sets at
 * construction and executeBindings clears under the instance lock.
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

public class ProgressListBinding2 extends ProgressListBinding {

    private static final SparseIntArray viewIds;


    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.progress_ll, 1);
        viewIds.put(R.id.progress_text, 2);
        viewIds.put(R.id.progress2, 3);
        viewIds.put(R.id.recyclerView, 4);
    }
        /**
         * Starts with every bit set, so the binding counts as pending even before the constructor
         * calls invalidateAll.
         */
        private long dirtyFlags = 0xffffffffffffffffL;


    /**
     * Keeps slot 0, which no superclass argument takes. It is assigned once, right after the super
     * call.
     */
    private final RelativeLayout rootLayout;


    public ProgressListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the four mapped ids plus slot 0 for the root RelativeLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }
    private ProgressListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[3]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // As the last construction step, leaves the binding pending with a rebind requested.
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
                return true;
            }
        }
        return false;
    }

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
