/*
 * Binds a layout whose only mapped view is its RelativeLayout root into RootLayoutBinding. With no
 * variables or observable fields, the binding cycle just sets and clears a dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

public class ProfileCoverBindingImpl extends RootLayoutBinding   {

    private static final android.util.SparseIntArray viewIdMap;
    static {
        // No view is looked up by id, so the table is null and mapBindings fills a one-slot array
        // holding only the root.
        viewIdMap = null;
    }
    private long dirtyFlags = -1;
    
    public ProfileCoverBindingImpl(@androidx.annotation.Nullable DataBindingComponent indexer, @androidx.annotation.NonNull View root) {
        this(indexer, root, mapBindings(indexer, root, 1, null, viewIdMap));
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
            return dirtyFlags !=0;
        }
    }
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }
    
    private ProfileCoverBindingImpl(@androidx.annotation.Nullable DataBindingComponent indexer, @androidx.annotation.NonNull View root, @androidx.annotation.NonNull Object[] bindings) {
        super(indexer, root, 0
                , (RelativeLayout) bindings[0]
        );
        // this.root is the inherited field, while setRootTag receives the constructor parameter
        // root.
        this.root.setTag(null);
        setRootTag(root);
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
