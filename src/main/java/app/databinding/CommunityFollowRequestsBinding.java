/*
 * Binds the follow requests layout by wiring six views found by id into RecyclerListBinding2 while
 * keeping the root RelativeLayout itself. mapBindings walks the root once and fills a seven-slot
 * array: slot 0 is the root and slots 1 to 6 hold the views whose ids are listed in sViewsWithIds.
 * The layout declares no variables, so setVariable and onFieldChange reject everything and
 * executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommunityFollowRequestsBinding extends app.databinding.RecyclerListBinding2 {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ma.cc.indian.R.id.toolbar, 1);
        sViewsWithIds.put(com.ma.cc.indian.R.id.title, 2);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rv_community_follow_requests, 3);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_no_messages, 4);
        sViewsWithIds.put(com.ma.cc.indian.R.id.progress_bar, 5);
        sViewsWithIds.put(com.ma.cc.indian.R.id.adView, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CommunityFollowRequestsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots and the indices in sViewsWithIds must agree with the casts in the
        // private constructor; for example progress_bar maps to slot 5, which is cast to
        // ProgressBar, so changing that view's type in the layout throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private CommunityFollowRequestsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag links this binding to the root view
        // so it can be found from that view again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used; the all-ones starting value is replaced here when the
                // constructor calls invalidateAll.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
