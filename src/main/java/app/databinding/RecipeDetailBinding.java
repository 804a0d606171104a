/*
 * Binds a detail screen layout with fourteen id-mapped views. mapBindings collects them, with the
 * root, into a fifteen-slot array, and the private constructor casts each slot and passes it to
 * the superclass in that class's parameter order. The root is kept separately in a private field.
 * Nothing is bound to variables or observables, so the only state is dirtyFlags: raised to 1 by
 * invalidateAll, cleared by executeBindings, and read by hasPendingBindings under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class RecipeDetailBinding extends AbstractRecipeDetailBinding  {

    /**
     * Ids use slots 1 through 14, and slot 0 is left for the root, which is why mapBindings is
     * asked for 15. For example, R.id.recycler_view maps to slot 11, which is cast to RecyclerView
     * as the eleventh view argument.
     */
    private static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.toolbar, 1);
        viewIdIndex.put(R.id.title, 2);
        viewIdIndex.put(R.id.llyout, 3);
        viewIdIndex.put(R.id.recipe_image, 4);
        viewIdIndex.put(R.id.recipe_name, 5);
        viewIdIndex.put(R.id.ll2, 6);
        viewIdIndex.put(R.id.quantity_title, 7);
        viewIdIndex.put(R.id.dri_info_button, 8);
        viewIdIndex.put(R.id.divider, 9);
        viewIdIndex.put(R.id.progress_bar, 10);
        viewIdIndex.put(R.id.recycler_view, 11);
        viewIdIndex.put(R.id.divider2, 12);
        viewIdIndex.put(R.id.textview_dri, 13);
        viewIdIndex.put(R.id.adView, 14);
    }
    // views
    private final RelativeLayout rootLayout;

    public RecipeDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdIndex));
    }
    private RecipeDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is bindings[14], the view with R.id.adView, so argument order does
        // not follow slot order. Two RelativeLayout slots, 9 and 12, sit side by side, and
        // swapping them would compile but exchange the views.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[12]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (ProgressBar) bindings[10]
            , (TextView) bindings[7]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        // Slot 0 is cast to RelativeLayout and kept locally so its tag can be cleared. setRootTag
        // then attaches this binding to root.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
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

    // dirty flag
    private  long dirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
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
