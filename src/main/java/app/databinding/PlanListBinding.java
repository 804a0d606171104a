/*
 * Binds a plan list screen (toolbar, two titles, a RecyclerView, an empty-state block and the
 * adView LinearLayout) to typed references in the superclass, without any data variables.
 * mapBindings collects the root and eight mapped views into a nine-slot array that the private
 * constructor casts and forwards. The root is then kept in rootLayout13 and a first rebind is
 * requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class PlanListBinding extends ContentListBinding {
    private static final SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.title1, 3);
        viewIdMap.put(R.id.plan_list_view, 4);
        viewIdMap.put(R.id.no_items_layout, 5);
        viewIdMap.put(R.id.no_items, 6);
        viewIdMap.put(R.id.no_items_text_view, 7);
        viewIdMap.put(R.id.adView, 8);
    }

    /**
     * Holds the root from slot 0; the superclass receives only slots 1 to 8, so this field is the
     * only typed reference to the root here.
     */
    private final android.widget.RelativeLayout rootLayout13;
    private long dirtyFlags = -1L;

    public PlanListBinding(final androidx.databinding.DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, viewIdMap));
    }

    private PlanListBinding(final androidx.databinding.DataBindingComponent component, final View root, final Object[] bindings) {
        // The superclass takes the slots in the order 8, 6, 5, 7, 4, 2, 3, 1, so each cast must
        // follow its parameter list rather than the id order above.
        super(component, root, 0
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[1]);
        this.rootLayout13 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout13.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1; the scheduled executeBindings only resets it to 0 and updates no
        // view.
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
            // Reports true for -1 or 1 and false only once executeBindings has cleared the flag.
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
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
