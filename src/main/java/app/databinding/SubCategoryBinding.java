/*
 * Binds a one-text sub-category item: mapBindings fills a two-slot array with the root
 * RelativeLayout at 0 and sub_cat_text at 1, and both go to the superclass. After that, only the
 * dirty flag changes, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class SubCategoryBinding extends SubCategoryItemBinding {
    private static final SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.sub_cat_text, 1);
    }

    private long dirtyFlags = -1L;

    public SubCategoryBinding(final androidx.databinding.DataBindingComponent component, final View root) {
        // Size 2 covers the root and the single mapped id, so another view would need its own slot
        // and a larger size.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, viewIdMap));
    }

    private SubCategoryBinding(final androidx.databinding.DataBindingComponent component, final View root, final Object[] bindings) {
        super(component, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]);
        // Uses the superclass's rootLayout field, which must already hold the root passed as
        // bindings[0].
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
        // With no variables declared, every set call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
