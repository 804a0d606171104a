/*
 * Connects an inflated view tree to typed view references and tracks whether a bind pass is due.
 * The static idToIndex table gives each view id a slot. ViewDataBinding.mapBindings walks the root
 * and fills an 11-slot array, and the private constructor casts the slots and hands the views to
 * the superclass. dirtyFlags is the only binding state: invalidateAll sets it to 1 and asks the
 * library for a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it
 * is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class CategoryFilterBinding extends ListsLayoutBinding {

    
    /**
     * Slot 0 is not listed because the constructor takes the root from bindings[0], so view ids
     * start at index 1.
     */
    private static final SparseIntArray idToIndex;
    
    static {
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.main_layout, 1);
        idToIndex.put(R.id.llwheel, 2);
        idToIndex.put(R.id.category_list, 3);
        idToIndex.put(R.id.sub_category_list, 4);
        idToIndex.put(R.id.alphabets_list, 5);
        idToIndex.put(R.id.gridViewSelectedSubCategories, 6);
        idToIndex.put(R.id.no_items_selected_msg, 7);
        idToIndex.put(R.id.divider, 8);
        idToIndex.put(R.id.go_turbo_search, 9);
        idToIndex.put(R.id.progress, 10);
    }
    
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    public CategoryFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // 11 is the highest index in idToIndex (10) plus one for the root slot. With a smaller
        // count, reading bindings[10] in the private constructor would throw
        // ArrayIndexOutOfBoundsException. The null argument means no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, 
                null, idToIndex));
    }

    @Override
    protected void executeBindings() {

        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {

        // Reads the flag under the same lock that executeBindings() and invalidateAll() take.
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The lock covers only the write, so requestRebind() runs without holding this object's monitor.
     */
    public void invalidateAll() {

        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private CategoryFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

        // Views go in the superclass's parameter order, not slot order. alphabets_list maps to 5,
        // so (ListView) bindings[5] is the first view passed. A view whose real type differs from
        // its cast throws ClassCastException here.
        super(bindingComponent, root, 0
                ,(ListView) bindings[5]
                ,(ListView) bindings[3]
                ,(RelativeLayout) bindings[8]
                ,(Button) bindings[9]
                ,(GridView) bindings[6]
                ,(LinearLayout) bindings[2]
                ,(LinearLayout) bindings[1]
                ,(TextView) bindings[7]
                ,(ProgressBar) bindings[10]
                ,(ListView) bindings[4]
        );
        this.rootLayout =  (RelativeLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then stores this binding on root under a keyed
        // tag, which is how DataBindingUtil.getBinding finds it from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable change is handled, which matches the local field
        // count of 0 passed to the superclass.
        return false;
    }
}
