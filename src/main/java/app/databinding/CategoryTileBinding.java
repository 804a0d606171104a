/*
 * Binds a category tile to the diet-tile base fields: a root layout holding a selector layout, an
 * image and a caption. mapBindings fills a 4-slot array, with the root at slot 0 and the id
 * table's views at slots 1 to 3. The private constructor casts these in order and hands them to
 * the superclass. It then clears the tile layout's tag, stores the binding on the root and marks
 * it dirty; executeBindings only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class CategoryTileBinding extends DietTileItemBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.selector_layout, 1);
        viewIds.put(R.id.tile_image, 2);
        viewIds.put(R.id.tile_text, 3);
    }

    /**
     * Starts as all ones, so the first hasPendingBindings call returns true.
     */
    private long dirtyFlags = -1L;

    public CategoryTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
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

    /**
     * Sets the flag to 1 rather than -1; any non-zero value counts as pending. requestRebind then
     * schedules executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private CategoryTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Here slot order and parameter order coincide: slot 0 is the root RelativeLayout, 1 the
        // selector LinearLayout, 2 the ImageView and 3 the TextView.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                );
        this.tileLayout.setTag(null);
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
