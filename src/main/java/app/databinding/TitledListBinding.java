/*
 * Binds a list card layout to ListCardBinding's four views: an ImageView with id close, the root,
 * a RecyclerView and a title TextView. mapBindings fills four slots, with the root at 0. The
 * private constructor passes them in the superclass's order, which is slots 2, 0, 3, 1. With no
 * variables declared, executeBindings only resets the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class TitledListBinding extends ListCardBinding {

    private static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.title, 1);
        viewIndexMap.put(R.id.close, 2);
        viewIndexMap.put(R.id.recycler_view, 3);
    }
    private long dirtyFlags = -1;

    public TitledListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    private TitledListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingIndex) {
        // The casts must match the layout. If the view with id close is not an ImageView, or the
        // root is not a RelativeLayout, construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindingIndex[2]
                , (RelativeLayout) bindingIndex[0]
                , (RecyclerView) bindingIndex[3]
                , (TextView) bindingIndex[1]
        );
        // Clears the plain tag of the superclass's cardLayout view before setRootTag stores this
        // binding on root.
        this.cardLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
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
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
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
