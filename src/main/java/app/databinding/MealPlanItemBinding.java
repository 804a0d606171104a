/*
 * Binds a list item layout with seven id-mapped views. mapBindings fills an eight-slot array from
 * the item root, and the private constructor casts each slot and passes it to the superclass in
 * that class's parameter order. Nothing is bound to variables, so dirtyFlags alone tracks whether
 * a rebind is due. The constructor's invalidateAll sets it to 1, and executeBindings resets it to
 * 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class MealPlanItemBinding extends AbstractMealPlanItemBinding  {

    /**
     * Slots 1 through 7 hold the id-mapped views and slot 0 the root, giving the count of 8 passed
     * to mapBindings. For example, R.id.delete maps to 7, and bindings[7] is cast to ImageView as
     * the second view argument.
     */
    private static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.cv_recipe_image, 1);
        viewIdIndex.put(R.id.recipe_image, 2);
        viewIdIndex.put(R.id.rl_name, 3);
        viewIdIndex.put(R.id.plan_time, 4);
        viewIdIndex.put(R.id.recipe_name, 5);
        viewIdIndex.put(R.id.plan_type, 6);
        viewIdIndex.put(R.id.delete, 7);
    }

    public MealPlanItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdIndex));
    }
    private MealPlanItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is the last argument. A cast throws ClassCastException at
        // construction if the item layout uses a different view type for one of these ids.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (ImageView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            );
        // The tag is cleared on the superclass rootLayout field only after the casts succeed.
        // setRootTag then tags root with this binding, before the first rebind is requested.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
