/*
 * Binds the nutrition item layout to NutrientItemBinding with no data variables. mapBindings
 * gathers the card root and three text views. The private constructor hands the text views to the
 * superclass and keeps the root CardView itself. dirtyFlags marks a pending rebind, which
 * executeBindings simply clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class NutritionItemBindingImpl extends NutrientItemBinding {
    /**
     * The value -1 makes a new binding pending until the first executeBindings; any nonzero value
     * means a rebind is due.
     */
    private long dirtyFlags = -1;
    private final androidx.cardview.widget.CardView cardContainer;
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.nutrition_name, 1);
        viewIds.put(R.id.nutrition_value, 2);

        viewIds.put(R.id.nutrition_dri, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public NutritionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    private NutritionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The text views are passed as slots 3, 1 and 2, that is the nutrition_dri view first,
        // then name and value. The order follows the superclass parameters, not the id numbering.
        super(bindingComponent, view, 0, (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]);
        // The root CardView is kept here because the superclass takes only the three text views.
        // Its tag is cleared before setRootTag links this binding to the view.
        this.cardContainer = (androidx.cardview.widget.CardView) bindings[0];
        this.cardContainer.setTag(null);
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
