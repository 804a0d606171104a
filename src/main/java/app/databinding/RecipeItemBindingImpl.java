/*
 * Binds a recipe item card holding an image area, a video view, a counter badge, a name and
 * calorie and time rows. The static map gives thirteen layout ids slots 1 to 13. mapBindings fills
 * a 14-slot array, and the private constructor casts each slot into the superclass fields. After
 * the root card's tag is cleared, invalidateAll() sets the dirty flag to 1 and requests a rebind.
 * executeBindings() only clears the flag, because the layout has no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class RecipeItemBindingImpl extends MediaItemBinding2  {

    /**
     * Values are slots in the bindings array, from 1 to 13 with none repeated. Slot 0 has no key;
     * the constructor casts it to the root card view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_recipe_image, 1);
        // Slot 2 is cast to android.widget.VideoView, so the layout must use that class or a
        // subclass under this id.
        sViewsWithIds.put(R.id.recipe_video, 2);
        sViewsWithIds.put(R.id.recipe_image, 3);
        sViewsWithIds.put(R.id.edubank_layout, 4);
        sViewsWithIds.put(R.id.edubank, 5);
        sViewsWithIds.put(R.id.edubank_counter, 6);
        sViewsWithIds.put(R.id.layout_recipe_detail, 7);
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(R.id.ll_detail_bottom, 9);
        sViewsWithIds.put(R.id.iv_calorie, 10);
        sViewsWithIds.put(R.id.tv_calorie, 11);
        sViewsWithIds.put(R.id.iv_time, 12);
        // Slot 13 is the largest value, which fixes the array size at 14.
        sViewsWithIds.put(R.id.tv_time, 13);
    }

    public RecipeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 is the largest slot, 13, plus one. An id given slot 14 would also need this
        // size raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private RecipeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, which starts with slot 0 and then jumps
        // to slots 5, 6 and 4. A wrong widget type at any position throws ClassCastException
        // during construction.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.VideoView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        // The card view is the root from slot 0, and its tag is cleared before setRootTag(root)
        // runs.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0 under the lock, then calls requestRebind() without the lock held.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
