/*
 * Builds the planned-menu binding from an inflated view tree. mapBindings walks the root and uses
 * viewIndexMap to place each view with an id in its array slot; the private constructor then casts
 * the slots to their view types. The layout declares no variables or observable fields, so a
 * binding pass only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

/**
 * Binds menu_plan_list_layout: slot 0 is the root, slots 1 to 3 the views with ids.
 */
public class MenuPlanListBindingImpl extends MenuPlanListBinding {

    /**
     * Maps view ids to slot indexes in the array mapBindings fills. The 4 passed in the public
     * constructor is that array's size: three id slots plus the root at slot 0.
     */
    private static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.list_header, 1);
        viewIndexMap.put(R.id.recycler_view, 2);
        viewIndexMap.put(R.id.empty_view, 3);
    }
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, all bits set, so the binding reports pending work before invalidateAll runs.
     * invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    public MenuPlanListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    private MenuPlanListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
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
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
