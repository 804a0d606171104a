/*
 * Binds a date item layout whose root is a card view, with five named child views. The static id
 * map tells mapBindings which array slot each found view goes into. The private constructor casts
 * those slots into the superclass fields, clears the root's tag and starts the dirty-flag cycle.
 * With no variables or observed fields, a binding pass only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class DateItemBindingImpl extends MealPlanDateItemBinding  {

    /**
     * Keys are layout ids and values are slots 1 to 5 in the bindings array. Slot 0 has no key;
     * the constructor casts it to the root card view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.date_check, 2);
        sViewsWithIds.put(R.id.error, 3);
        sViewsWithIds.put(R.id.tile_text1, 4);
        sViewsWithIds.put(R.id.tile_text2, 5);
    }

    public DateItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the largest slot, 5, plus one, so every index the constructor reads is in
        // range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag on the card view taken from slot 0, once the views have been mapped.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Same dirty-flag handling as the other bindings: set bit 0 under the lock, then call requestRebind()
     * outside the lock.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
