/*
 * Binds a layout whose only mapped view is a TouchImageView. mapBindings fills a 2-slot array: the
 * root in slot 0 and imgDisplay in slot 1. Both slots go to the parent constructor. A dirty flag
 * set by invalidateAll and cleared by executeBindings tracks pending binds. No variables or
 * observed fields exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

import com.ma.cc.indian.R;

public class ImageDisplayBinding extends TouchImageBinding {

    private static final SparseIntArray sViewsWithIds;

    /**
     * -1 before construction finishes, 1 after invalidateAll, 0 once bound.
     */
    private long mDirtyFlags = -1L;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgDisplay, 1);
    }

    public ImageDisplayBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 2 slots: the root plus the single listed id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ImageDisplayBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Unlike the other bindings here, the root from slot 0 goes to the parent constructor and
        // is not stored in a field of this class.
        super(bindingComponent, root, 0
            , (TouchImageView) bindings[1]
            , (RelativeLayout) bindings[0]
        );
        // rootLayout is an inherited field, not declared here. Its inflation tag is cleared, and
        // setRootTag then attaches this binding to the root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag changes, because no expressions are bound.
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
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
