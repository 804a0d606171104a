/*
 * Binds a list-item view tree whose root is a CardView. idToIndex assigns four view ids to slots 1
 * to 4, mapBindings fills a five-slot array with the root at 0, and the private constructor hands
 * all five views to the superclass. No local root field is kept; the root is reached through the
 * inherited cardView field. executeBindings only clears dirtyFlags, because there are no variables
 * or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class RecipeItemBinding4 extends DietPrefItemBinding {

    
    private static final SparseIntArray idToIndex;
    
    static {
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.layout_main, 1);
        idToIndex.put(R.id.recipe_image, 2);
        idToIndex.put(R.id.layout_recipe_detail, 3);
        idToIndex.put(R.id.name, 4);
    }
    
    /**
     * Starts at -1 so that hasPendingBindings() reports pending work before anything has set this field.
     */
    private long dirtyFlags = -1;
    public RecipeItemBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Five slots: the root plus ids 1 to 4. The constructor reads up to bindings[4], so a
        // count below five would throw ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, 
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

        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the pending state under the lock, then calls requestRebind() outside the lock.
     */
    public void invalidateAll() {

        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private RecipeItemBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

        // The root CardView goes first, and name (slot 4) comes before recipe_image (slot 2). This
        // follows the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                ,(CardView) bindings[0]
                ,(LinearLayout) bindings[1]
                ,(RelativeLayout) bindings[3]
                ,(TextView) bindings[4]
                ,(ImageView) bindings[2]
        );
        // cardView is not declared here. It comes from the superclass and is read only after the
        // super call has run, and its plain tag is cleared before setRootTag records this binding
        // on root.
        this.cardView.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is already assigned when requestRebind() is reached.
        this.invalidateAll();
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
