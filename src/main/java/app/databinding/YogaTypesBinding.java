/*
 * Binds the yoga types screen layout, which includes a toolbar and two RecyclerView lists each
 * paired with a TextView, to typed references with no variables. mapBindings builds a ten-slot
 * array from the static table. The private constructor casts slots 1 to 9 for the parent and keeps
 * the root from slot 0. dirtyFlags, guarded by the instance lock, tracks whether the single no-op
 * rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class YogaTypesBinding extends ToolbarListBinding2 {
    /**
     * Slots 1 to 9 are for mapBindings, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, so the binding is pending until the first executeBindings().
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.data_layout, 3);
        sViewsWithIds.put(R.id.yoga_top_bg, 4);
        sViewsWithIds.put(R.id.type1_text, 5);
        sViewsWithIds.put(R.id.type1_list, 6);
        sViewsWithIds.put(R.id.type2_text, 7);
        sViewsWithIds.put(R.id.type2_list, 8);
        sViewsWithIds.put(R.id.adView, 9);
    }

    public YogaTypesBinding(DataBindingComponent bindingComponent, View view) {
        // 10 is slot 0 for the root plus the nine mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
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
     * Sets the pending bit under the lock. requestRebind() runs after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private YogaTypesBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // R.id.adView maps to 9 and is passed first as a LinearLayout. The two lists come from
        // slots 6 and 8 as RecyclerViews.
        super(bindingComponent, view, 0, (LinearLayout) bindings[9], (RelativeLayout) bindings[3], (TextView) bindings[2],
                (Toolbar) bindings[1], (RecyclerView) bindings[6], (TextView) bindings[5], (RecyclerView) bindings[8],
                (TextView) bindings[7], (LinearLayout) bindings[4]);
        // Slot 0 is not passed to the parent, so the root is held here.
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root tag is cleared before t(view) and invalidateAll().
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Moves dirtyFlags from -1 to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns false because none is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observed fields, so false is always returned and no change
        // triggers a rebind.
        return false;
    }
}
