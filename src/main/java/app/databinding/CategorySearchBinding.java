/*
 * Binds a search layout made of two category RecyclerViews and a sub-category panel with its own
 * text input, close icons and list. It also has a progress bar and a no-items text, all handed to
 * the superclass constructor. The root RelativeLayout is not among the superclass arguments, so
 * this class keeps it in its own rootLayout field. No variables are declared, so the state is a
 * single dirty flag: invalidateAll sets it at construction and executeBindings clears it, both
 * under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class CategorySearchBinding extends SearchBinding {

    /**
     * Maps each view id to a slot from 1 to 18; slot 0 stays reserved for the root.
     */
    private static final SparseIntArray viewIds;


    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.main_layout, 1);
        viewIds.put(R.id.llwheel, 2);
        viewIds.put(R.id.category_list, 3);
        viewIds.put(R.id.category_selected_list, 4);
        viewIds.put(R.id.divider, 5);
        viewIds.put(R.id.go_turbo_search, 6);
        viewIds.put(R.id.progress, 7);
        viewIds.put(R.id.sub_category_background, 8);
        viewIds.put(R.id.sub_category_rl, 9);
        viewIds.put(R.id.sub_category_text, 10);
        viewIds.put(R.id.sub_category_close, 11);
        viewIds.put(R.id.ll_sub_category_etv, 12);
        viewIds.put(R.id.sub_category_etv, 13);
        viewIds.put(R.id.sub_category_close_etv, 14);
        viewIds.put(R.id.sub_category_list, 15);
        viewIds.put(R.id.search_no_item, 16);
        viewIds.put(R.id.sub_category_selected, 17);
        viewIds.put(R.id.sub_category_okay, 18);
    }
        /**
         * Starts with all bits set, so the binding is pending even before invalidateAll.
         */
        private long dirtyFlags = 0xffffffffffffffffL;


    /**
     * Holds slot 0, the root, which no superclass constructor argument takes. It is final, so it
     * is set only once, in the private constructor.
     */
    private final RelativeLayout rootLayout;


    public CategorySearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array length of 19 covers the 18 mapped ids plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, viewIds));
    }
    /**
     * Passes 18 views in the superclass parameter order. For example, slots 3 and 4 go first as
     * the two RecyclerViews, and slot 8 is passed as a plain View.
     */
    private CategorySearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[4]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (ProgressBar) bindings[7]
            , (TextView) bindings[16]
            , (View) bindings[8]
            , (ImageView) bindings[11]
            , (ImageView) bindings[14]
            , (EditText) bindings[13]
            , (RecyclerView) bindings[15]
            , (TextView) bindings[18]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the root layout; setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
