/*
 * Binds a recipe tag card to the recipe-details-tag base fields: a CardView root with an icon, a
 * title and a text. mapBindings fills a 4-slot array, with the card root at 0 and the id table's
 * views at 1 to 3. The private constructor casts them in superclass order, then tags the root and
 * requests a rebind. executeBindings sets no view values; it only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class RecipeTagCardBinding extends RecipeDetailsTagBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.category_icons, 1);
        viewIds.put(R.id.recipe_tag_title, 2);
        viewIds.put(R.id.recipe_tag_text, 3);
    }

    /**
     * All bits are set at start so the binding reports a pending rebind before the first pass.
     */
    private long dirtyFlags = -1L;

    public RecipeTagCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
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

    private RecipeTagCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 3, the tag text, is passed before slot 2, the title, to match the superclass
        // parameter order.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                );
        // Clears cardView's tag before setRootTag stores this binding on root. invalidateAll runs
        // last, so the rebind is requested only once every field is set.
        this.cardView.setTag(null);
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
