/*
 * Concrete binding for a screen with a toolbar, a title, a sync progress area, a user
 * RecyclerView, a no_review text and an adView layout, with no bound variables. The public
 * constructor collects eight views from the tree by id. The private constructor casts them into
 * ToolbarListBinding4's fields. The dirty flag records whether executeBindings still has to run
 * after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class SyncReviewBindingImpl extends ToolbarListBinding4 {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.sync_progress_layout, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.userRecycler, 5);
        sViewsWithIds.put(R.id.no_review, 6);
        sViewsWithIds.put(R.id.adView, 7);
    }
    
    /**
     * Begins at -1, so hasPendingBindings is true from construction onward. invalidateAll sets it
     * to 1 and requests a rebind, and executeBindings sets it back to 0 without touching any view.
     */
    private long mDirtyFlags = -1;
    
    public SyncReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SyncReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[6]
            , (ProgressBar) bindings[4]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (RecyclerView) bindings[5]
            );
        this.contentLayout.setTag(null);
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
        // Reading the flag under the same lock as its writers keeps the answer consistent with a
        // concurrent invalidateAll.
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
