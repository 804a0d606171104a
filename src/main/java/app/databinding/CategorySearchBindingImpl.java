/*
 * Wires an inflated layout's views (toolbar, text views, fragment container, progress bar) into
 * FragmentContainerBinding. A static table gives each view found by id a slot, mapBindings fills a
 * ten-slot array from the root, and the private constructor casts each slot to its widget type and
 * hands it up. The layout has no variables or observable fields, so binding only toggles a dirty
 * flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.ma.cc.indian.R;

public class CategorySearchBindingImpl extends FragmentContainerBinding   {

    /**
     * Slot numbers are indexes into the bindings array. R.id.toolbar maps to 1, so bindings[1] is
     * cast to Toolbar and passed last to the superclass. Slot 0 is left out because it holds the
     * root layout.
     */
    private static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.cat_title, 3);
        viewIdMap.put(R.id.basic_search, 4);
        viewIdMap.put(R.id.advanceSearch, 5);
        viewIdMap.put(R.id.fragment_container, 6);
        viewIdMap.put(R.id.no_items_text_view, 7);
        viewIdMap.put(R.id.progress_bar, 8);
        viewIdMap.put(R.id.adView, 9);
    }
    /**
     * Starts at -1, with every bit set, so hasPendingBindings stays true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;
    
    public CategorySearchBindingImpl(@androidx.annotation.Nullable DataBindingComponent indexer, @androidx.annotation.NonNull View root) {
        this(indexer, root, mapBindings(indexer, root, 10, null, viewIdMap));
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
    
    private CategorySearchBindingImpl(@androidx.annotation.Nullable DataBindingComponent indexer, @androidx.annotation.NonNull View root, @androidx.annotation.NonNull Object[] bindings) {
        super(indexer, root, 0
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[3]
                , (FragmentContainerView) bindings[6]
                , (TextView) bindings[7]
                , (ProgressBar) bindings[8]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    

    /**
     * The layout declares no variables, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
