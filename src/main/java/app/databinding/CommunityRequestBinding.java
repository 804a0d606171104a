/*
 * Finds the views of one inflated layout a single time, passes them to the superclass as typed
 * references, and tracks whether a rebind is pending. The static map assigns each view id a slot
 * that mapBindings fills, the private constructor casts every slot, and the public one only builds
 * the array. With no variables or observed fields, the rebind just clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class CommunityRequestBinding extends ItemCommunityRequestBinding {
private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private final LinearLayout rootLayout7;
    private long dirtyFlags = -1;

    // View id -> index in the mapped bindings array
    static {
        viewIndexMap.put(R.id.ll_main_layout, 1);
        viewIndexMap.put(R.id.cv_community_profile, 2);
        viewIndexMap.put(R.id.iv_community_profile, 3);
        viewIndexMap.put(R.id.tv_community_name, 4);
        viewIndexMap.put(R.id.ll_preview, 5);
        viewIndexMap.put(R.id.iv_preview, 6);
        viewIndexMap.put(R.id.tv_community_desc, 7);
        viewIndexMap.put(R.id.tv_reject, 8);
        viewIndexMap.put(R.id.tv_accept, 9);
    }

    public CommunityRequestBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the nine mapped ids at 1 to 9, plus slot 0, which is read below as the root;
        // null means the layout has no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIndexMap));
    }
    private CommunityRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed-field count. The casts follow the superclass parameter order, so
        // slot 2, mapped from cv_community_profile, must hold a RelativeLayout.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[8]);
        this.rootLayout7 = (LinearLayout) bindings[0];
        this.rootLayout7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes the flag under the lock, then calls requestRebind() outside it.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction, where the flag is 1, and false once executeBindings zeroes
            // it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
