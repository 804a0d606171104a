/*
 * Connects the community screen layout to SwipeRefreshFeedBinding with no data variables. The
 * public constructor collects the root and the sixteen id-mapped views into an array through
 * mapBindings. The private constructor casts each slot to the view type the superclass expects and
 * keeps the root RelativeLayout itself. dirtyFlags records whether a rebind is pending, and
 * executeBindings only clears it because nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class CommunityScreenBindingImpl extends SwipeRefreshFeedBinding {
    /**
     * Begins at -1, so the binding reads as pending until its first executeBindings. invalidateAll
     * sets it to 1 and executeBindings sets it back to 0.
     */
    private long dirtyFlags = -1;
    /**
     * Holds bindings[0], the root, which the superclass constructor does not receive; this class
     * keeps it so it can clear its tag.
     */
    private final RelativeLayout rootLayout;
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.iv_join_requests, 3);
        viewIds.put(R.id.cv_community_requests, 4);
        viewIds.put(R.id.rr_title_notifications, 5);
        viewIds.put(R.id.tv_title_notification, 6);
        viewIds.put(R.id.tv_notification_see_all, 7);
        viewIds.put(R.id.rv_community_requests, 8);
        viewIds.put(R.id.tv_no_requests, 9);
        viewIds.put(R.id.tv_remind_me_later, 10);
        viewIds.put(R.id.swipe_refresh_all_communities, 11);
        viewIds.put(R.id.rv_all_communities, 12);
        viewIds.put(R.id.tv_no_community, 13);
        viewIds.put(R.id.rl_add_community, 14);
        viewIds.put(R.id.add_community, 15);
        viewIds.put(R.id.adView, 16);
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

    public CommunityScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The 17 slots are slot 0 for the root and slots 1 to 16 for the ids in viewIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, viewIds));
    }

    private CommunityScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments are not in index order. bindings[16], the adView view, comes first as a
        // LinearLayout, and bindings[1], the toolbar, comes eleventh. Each position must match the
        // superclass parameter list, not the slot number.
        super(bindingComponent, view, 0
                , (android.widget.LinearLayout) bindings[16]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the view. invalidateAll
        // comes last, so the first rebind is requested only after every field is set.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled here, so every call reports false to the caller.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
