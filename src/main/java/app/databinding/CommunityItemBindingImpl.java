/*
 * Maps an item layout with a profile image and name, a preview image, a description, and reject
 * and accept texts onto the CommunityRequestsItemBinding constructor. mapBindings fills a 10-slot
 * array from the root using the id table; the private constructor casts and forwards slots 1 to 9
 * and keeps slot 0 as the root LinearLayout. Binding does nothing beyond clearing dirtyFlags,
 * because the layout has no variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ma.cc.indian.R;

public class CommunityItemBindingImpl extends CommunityRequestsItemBinding {

    // maps view ids to their slot in the bindings array
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_main_layout, 1);
        sViewsWithIds.put(R.id.cv_community_profile, 2);
        sViewsWithIds.put(R.id.iv_community_profile, 3);
        sViewsWithIds.put(R.id.tv_community_name, 4);
        sViewsWithIds.put(R.id.ll_preview, 5);
        sViewsWithIds.put(R.id.iv_preview, 6);
        sViewsWithIds.put(R.id.tv_community_desc, 7);
        sViewsWithIds.put(R.id.tv_reject, 8);
        sViewsWithIds.put(R.id.tv_accept, 9);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout5;

    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public CommunityItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }


    private CommunityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order: tv_accept (slot 9) goes sixth and
        // tv_reject (slot 8) goes last, both as TextView, so swapping two TextView arguments would
        // still compile.
        super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[6], (android.widget.LinearLayout) bindings[1], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[8]);
        this.rootLayout5 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout5.setTag(null);
        setRootTag(root);
        // Forces one pass through executeBindings after construction; hasPendingBindings stays
        // true until that pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The local field count is 0, so no change is ever reported and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
