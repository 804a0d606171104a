/*
 * Binds a small layout with two id-mapped views. mapBindings fills a three-slot array from the
 * root view, and the private constructor passes slot 0 and then the two mapped views to the
 * superclass in slot order. With no variables bound, dirtyFlags is the only state: invalidateAll
 * sets it to 1, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class DescriptionItemBinding extends AbstractDescriptionItemBinding  {

    /**
     * R.id.rl_main goes to slot 1 and R.id.text_description to slot 2. Slot 0 holds the root,
     * which is why mapBindings is asked for 3 slots.
     */
    private static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.rl_main, 1);
        viewIdIndex.put(R.id.text_description, 2);
    }

    public DescriptionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdIndex));
    }
    private DescriptionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[2]
            );
        // The tag on rootLayout is cleared only after the superclass has stored the cast views.
        // setRootTag then attaches this binding to root before invalidateAll requests the first
        // rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the lock so a concurrent invalidateAll or executeBindings call is
        // seen consistently.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private  long dirtyFlags = -1L;
    /**
     * The flag is set inside the lock, but requestRebind is called after the lock is released, so
     * scheduling the rebind never happens while this object is held.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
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
