/*
 * Binds a tile layout to HomeCuisineTileBinding's three view fields: a layout, an image and a
 * text, each found by id. mapBindings fills four slots, with slot 0 for the RelativeLayout root.
 * The private constructor keeps the root locally and passes slots 1 to 3 up in order. No variables
 * exist, so the binding methods only track a pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.cc.indian.R;

public class TileBinding extends HomeCuisineTileBinding {

    private static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.main_layout, 1);
        viewIndexMap.put(R.id.tile_image, 2);
        viewIndexMap.put(R.id.tile_text, 3);
    }
    private final RelativeLayout root;
    private long dirtyFlags = -1;

    public TileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 must be one more than the highest slot in viewIndexMap, which is 3 here. Otherwise
        // mapBindings's array is too small to hold the mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    private TileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingIndex) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindingIndex[1]
                , (ImageView) bindingIndex[2]
                , (TextView) bindingIndex[3]
        );
        // Slot 1 (main_layout) goes to the superclass, while slot 0, the root, is held only in
        // this class.
        this.root = (RelativeLayout)bindingIndex[0];
        this.root.setTag(null);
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
