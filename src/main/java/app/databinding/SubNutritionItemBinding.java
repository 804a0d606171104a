/*
 * Binds a small list row with three id-mapped views. mapBindings fills a four-slot array, and the
 * private constructor passes the root and then the three views to the superclass in slot order.
 * Without bound variables, dirtyFlags alone records whether executeBindings still has to run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class SubNutritionItemBinding extends AbstractSubNutritionItemBinding  {

    /**
     * R.id.sub_nutrition_name, R.id.sub_nutrition_value and R.id.view take slots 1, 2 and 3. Slot
     * 0 is the root, which gives the count of 4.
     */
    private static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.sub_nutrition_name, 1);
        viewIdIndex.put(R.id.sub_nutrition_value, 2);
        viewIdIndex.put(R.id.view, 3);
    }

    public SubNutritionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdIndex));
    }
    private SubNutritionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is cast only to View, so any view type under R.id.view is accepted without a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A new binding therefore reports pending bindings until its first executeBindings call
        // resets dirtyFlags to 0.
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

    // dirty flag
    private  long dirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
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
