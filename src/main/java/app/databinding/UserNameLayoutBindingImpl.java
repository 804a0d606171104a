/*
 * Binds the user name layout to TaggingLayoutBinding with no data variables. mapBindings gathers
 * the root and five id-mapped views into a six-slot array. The private constructor casts each slot
 * and passes them to the superclass. dirtyFlags records whether a rebind is pending, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class UserNameLayoutBindingImpl extends TaggingLayoutBinding {
    private long dirtyFlags = -1;
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.ll_name_layout, 1);
        viewIds.put(R.id.iv_user_image, 2);
        viewIds.put(R.id.iv_manager, 3);
        viewIds.put(R.id.tv_user_name, 4);
        viewIds.put(R.id.separator, 5);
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

    public UserNameLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The six slots are 0 for the root and 1 to 5 for ll_name_layout, iv_user_image,
        // iv_manager, tv_user_name and separator.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
    }

    private UserNameLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments run in slot order 3, 2, 0, 1, 5, 4, so slot 3 (iv_manager) goes first.
        // This order follows the superclass parameters and must be kept when ids change.
        super(bindingComponent, view, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        // tagLayout's tag is cleared before setRootTag links the binding to the root view.
        // invalidateAll comes last, after all fields are set.
        this.tagLayout.setTag(null);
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
