/*
 * Binds a nutrition row layout to typed view references, with no variables. mapBindings fills a
 * six-slot array from the root and the five mapped ids, and the private constructor hands the cast
 * views to the parent. A lock-guarded dirtyFlags value tracks whether the one no-op rebind has
 * run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class NutritionItemBinding extends RelativeRowBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The initial -1 keeps the binding pending until executeBindings() sets it to zero.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl_nutrition, 1);
        sViewsWithIds.put(R.id.sub_nutrition_name, 2);
        sViewsWithIds.put(R.id.quantity, 3);
        sViewsWithIds.put(R.id.sub_nutrition_value, 4);
        sViewsWithIds.put(R.id.view, 5);
    }

    public NutritionItemBinding(DataBindingComponent bindingComponent, View view) {
        // 6 is the array size: slot 0 for the root plus slots 1 to 5 from the table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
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
     * Marks the binding pending under the lock, then calls requestRebind() after releasing it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private NutritionItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0, the root, is passed third as a RelativeLayout. Slot 5 is cast only to View, so
        // R.id.view needs no narrower widget type.
        super(bindingComponent, view, 0, (RelativeLayout) bindings[3], (RelativeLayout) bindings[1], (RelativeLayout) bindings[0],
                (TextView) bindings[2], (TextView) bindings[4], (View) bindings[5]);
        // Runs after mapBindings has already used the view tags, and before setRootTag(view)
        // attaches this binding to the root.
        this.footerRow.setTag(null);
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
