/*
 * Binds a layout to superclass fields and declares no data variables. Its nine id-bearing views
 * sit under a RelativeLayout root and include a NestedScrollView, a RecyclerView, two progress
 * bars, a text view and a plain View. mapBindings fills a ten-slot array. The private constructor
 * passes the cast slots in superclass order, clears the root tag, tags the root with this binding,
 * and calls invalidateAll to mark it dirty and request a rebind. executeBindings only clears that
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class PostListBinding extends NestedScrollLayoutBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    static {
        // Slots 1 to 9 belong to the ids and slot 0 to the root, so 10 is the array size given to
        // mapBindings.
        viewsWithIds.put(R.id.topView, 1);
        viewsWithIds.put(R.id.nested_scroll_view, 2);
        viewsWithIds.put(R.id.ll_post_already_uploaded, 3);
        viewsWithIds.put(R.id.rv_post_data, 4);
        viewsWithIds.put(R.id.progress_post_data, 5);
        viewsWithIds.put(R.id.tv_no_posts_yet, 6);
        viewsWithIds.put(R.id.rl_refresh_progress, 7);
        viewsWithIds.put(R.id.refresh_progress_bar, 8);
        viewsWithIds.put(R.id.adView, 9);
    }

    public PostListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, PostListBinding.viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The lock keeps the reset consistent with invalidateAll on other threads.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private PostListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 1 is cast to plain View, so that entry accepts any view type. The ProgressBar slots
        // 5 and 8 must match their type exactly.
        super(bindingComponent, root, 0, (LinearLayout)bindings[9], (RelativeLayout)bindings[3], (NestedScrollView)bindings[2], (ProgressBar)bindings[5], (ProgressBar)bindings[8], (RelativeLayout)bindings[7], (RecyclerView)bindings[4], (View)bindings[1], (TextView)bindings[6]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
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
