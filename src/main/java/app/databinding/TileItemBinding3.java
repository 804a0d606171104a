package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

/**
 * Binding for a tile item layout. It reuses the FestivalItemBinding fields.
 */
public class TileItemBinding3 extends FestivalItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1, so the binding is pending until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot numbers here must match the indices read in the private constructor. Slot 0 is
        // reserved for the root.
        sViewsWithIds.put(R.id.tile_image, 1);
        sViewsWithIds.put(R.id.main_layout, 2);
        sViewsWithIds.put(R.id.tile_text, 3);
        sViewsWithIds.put(R.id.tile_detail, 4);
    }

    public TileItemBinding3(DataBindingComponent bindingComponent, View view) {
        // The count of 5 is the root plus four mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the pending bit while holding the lock. requestRebind() is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private TileItemBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The root in slot 0 and main_layout in slot 2 are both RelativeLayouts. Swapping them
        // would still compile but would bind the wrong views.
        super(bindingComponent, view, 0, (RelativeLayout) bindings[0], (RelativeLayout) bindings[2], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[3]);
        // containerLayout holds the slot 0 root, so this clears the root tag before t(view).
        this.containerLayout.setTag(null);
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
