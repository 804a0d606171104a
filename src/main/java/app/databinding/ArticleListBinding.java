/*
 * Binds the article-list screen's toolbar, title, list and ad container to the toolbar-list base
 * fields, and keeps its own reference to the root RelativeLayout. mapBindings fills a 5-slot
 * array, with the id table covering slots 1 to 4 and slot 0 holding the root. The private
 * constructor casts the slots, stores and tags the root and requests a first rebind. There are no
 * variables or observed fields, so the dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ArticleListBinding extends ToolbarListBinding  {

    /**
     * Slot numbers 1 to 4 must stay below the array size 5 passed to mapBindings; slot 0 stays
     * free for the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.article_list, 3);
        viewIds.put(R.id.adView, 4);
    }

    /**
     * Starts with all bits set, so hasPendingBindings returns true until the first executeBindings
     * clears the flag.
     */
    private long dirtyFlags = -1L;
    /**
     * Kept here because the superclass constructor receives only slots 1 to 4, not the root at
     * slot 0.
     */
    private final android.widget.RelativeLayout rootLayout;

    public ArticleListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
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
            if (dirtyFlags != 0x0) {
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

    private ArticleListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 4 (adView) comes
        // first as a LinearLayout and slot 1 (toolbar) comes last.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
