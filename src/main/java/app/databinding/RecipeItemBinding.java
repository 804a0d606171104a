/*
 * Binds a recipe list row to the user-entity item base fields: a card with an image, name, lock
 * icon, rating bar, time, description and separator. mapBindings fills a 9-slot array, with slot 0
 * for the root and slots 1 to 8 from the id table. The private constructor casts the slots into
 * superclass order, clears footerLayout's tag, attaches the binding to the root and requests a
 * rebind. No variables are accepted, so the dirty flag only tracks a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class RecipeItemBinding extends UserEntityItemBinding  {

    /**
     * The ids keep slots 1 to 8. The separator at slot 8 is cast to plain View, so any view type
     * is accepted there.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.cv_recipe_image, 1);
        viewIds.put(R.id.entity_image, 2);
        viewIds.put(R.id.entity_name, 3);
        viewIds.put(R.id.lockItem, 4);
        viewIds.put(R.id.rateBar, 5);
        viewIds.put(R.id.time, 6);
        viewIds.put(R.id.entity_desc, 7);
        viewIds.put(R.id.separator, 8);
    }

    /**
     * Starting at -1 makes hasPendingBindings true until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public RecipeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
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
            if (dirtyFlags != 0x0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private RecipeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Superclass order differs from slot order: the description (slot 7) is passed second, and
        // the root RelativeLayout (slot 0) seventh.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RatingBar) bindings[5]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[6]
                );
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false so callers of setVariable learn that no id is handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
