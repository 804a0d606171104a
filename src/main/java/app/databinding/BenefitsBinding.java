/*
 * Binds a two-column benefits row to the list-item base fields; each column has a text, an image
 * and a containing layout. mapBindings fills a 7-slot array, with slots 1 to 6 from the id table
 * and slot 0 for the root. The private constructor casts the slots in superclass parameter order,
 * clears one view tag, tags the root and requests a rebind. With no variables, the dirty flag only
 * says whether that rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class BenefitsBinding extends ListItemBinding  {

    /**
     * Left-column views take slots 1 to 3 and right-column views take 4 to 6. Each slot must stay
     * below the array size 7 used by the public constructor.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.left_layout, 1);
        viewIds.put(R.id.benefits_text_left, 2);
        viewIds.put(R.id.left_image, 3);
        viewIds.put(R.id.right_layout, 4);
        viewIds.put(R.id.benefits_text_right, 5);
        viewIds.put(R.id.right_image, 6);
    }

    /**
     * A value of -1 means every bit is dirty, so a fresh binding counts as pending.
     */
    private long dirtyFlags = -1L;

    public BenefitsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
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

    private BenefitsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Casts follow the superclass parameter order. Slot 0, the root, lands in fifth position
        // as a RelativeLayout, while slot 1 (left_layout) is fourth.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[4]
                );
        // Removes rightLayout's view tag before setRootTag attaches this binding to the root view.
        this.rightLayout.setTag(null);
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
