/*
 * Binds a card item showing an image, a name text, and a LinearLayout that holds two icon-and-text
 * pairs. The root CardView in slot 0 goes straight to the superclass. This class adds only a dirty
 * flag: it starts as all ones, invalidateAll sets it to 1 during construction, and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class RecipeItemBinding2 extends SimilarRecipeItemBinding {

    /**
     * Maps the seven ids to slots 1 to 7; slot 0 is left for the root card.
     */
    private static final SparseIntArray viewIds;


    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.recipe_image, 1);
        viewIds.put(R.id.recipe_name, 2);
        viewIds.put(R.id.detail, 3);
        viewIds.put(R.id.iv_calorie, 4);
        viewIds.put(R.id.tv_calorie, 5);
        viewIds.put(R.id.iv_time, 6);
        viewIds.put(R.id.tv_time, 7);
    }
        private long dirtyFlags = 0xffffffffffffffffL;


    public RecipeItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the seven mapped ids plus the root card at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }
    private RecipeItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters: slot 0 first, then slot 3, the icons
        // in slots 4 and 6, the image in slot 1, and the texts in slots 2, 5 and 7.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        this.cardView.setTag(null);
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
