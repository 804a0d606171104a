/*
 * Binds a small tile layout with no variables: viewIdIndex maps four ids to slots 1 to 4,
 * mapBindings fills a 5-entry array, and the constructor passes each cast slot to the parent.
 * dirtyFlags, guarded by the instance lock, tracks whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class TileItemBinding2 extends HomeCourseTileBinding {

    private static final SparseIntArray viewIdIndex;

    public TileItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Five entries cover slots 0 to 4. Slot 0 is not in viewIdIndex and is filled with the
        // tagged top view. A new id needs slot 5 and this count raised to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdIndex));
    }

    private TileItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must match viewIdIndex. For example, tile_image is slot 3 and is cast to
        // ImageView; a different inflated class throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0] // layout
                , (android.widget.RelativeLayout) bindings[1] // main_layout
                , (android.widget.RelativeLayout) bindings[2] // tile_layout
                , (android.widget.ImageView) bindings[3] // tile_image
                , (android.widget.TextView) bindings[4] // tile_text
        );
        // Clears the binding tag on the slot 0 view once mapping is done.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag value set; requestRebind schedules the executeBindings pass
            // that resets it.
            this.dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    private long dirtyFlags = 0xffffffffffffffffL;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.main_layout, 1);
        viewIdIndex.put(R.id.tile_layout, 2);
        viewIdIndex.put(R.id.tile_image, 3);
        viewIdIndex.put(R.id.tile_text, 4);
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
