/*
 * Binds one ingredient row layout to its views through a superclass that exposes them, with no
 * variables or observed data. mapBindings fills a nine-slot array (the root plus eight mapped
 * ids), and the private constructor casts and passes those slots in superclass order.
 * invalidateAll, executeBindings and hasPendingBindings share the dirtyFlags marker.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class IngredientBinding extends IngredientItemBinding {
    /**
     * Uses slots 1 to 8; slot 0 is the root LinearLayout, which reaches the superclass as
     * bindings[0].
     */
    private static final SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.add_remove_ingredient, 1);
        viewIdMap.put(R.id.ingredient_rich, 2);
        viewIdMap.put(R.id.ingredient_image, 3);
        viewIdMap.put(R.id.ingredient_name, 4);
        viewIdMap.put(R.id.ingredient_quan, 5);
        viewIdMap.put(R.id.ingredient_gram, 6);
        viewIdMap.put(R.id.tips_image, 7);
        viewIdMap.put(R.id.nutrition_image, 8);
    }

    /**
     * The -1 makes the binding count as pending even before the first invalidateAll.
     */
    private long dirtyFlags = -1L;

    public IngredientBinding(final androidx.databinding.DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, viewIdMap));
    }

    private IngredientBinding(final androidx.databinding.DataBindingComponent component, final View root, final Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order: add_remove_ingredient (1)
        // comes first, ingredient_gram (6) second and the root (0) seventh.
        super(component, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[7]
        );
        // rootLayout is not declared here, so this line relies on the superclass constructor
        // having stored a non-null root in that field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every set call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever acted on.
        return false;
    }
}
