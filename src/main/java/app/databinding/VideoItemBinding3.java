/*
 * Binds a video item layout: a root RelativeLayout holding a CardView, a player area with a
 * thumbnail and a play icon, a title, a calorie icon and text, and a separator View. The root goes
 * to the superclass as videoLayout. With no variables, the binding tracks only a dirty flag: all
 * ones at the start, 1 after the constructor's invalidateAll, and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class VideoItemBinding3 extends RecipeVideoItemBinding {

    /**
     * Nine ids mapped to slots 1 to 9; slot 0 holds the root.
     */
    private static final SparseIntArray viewIds;


    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.card_view, 1);
        viewIds.put(R.id.player_ll, 2);
        viewIds.put(R.id.video_thumbnail, 3);
        viewIds.put(R.id.video_play, 4);
        viewIds.put(R.id.text_title, 5);
        viewIds.put(R.id.ll_calorie, 6);
        viewIds.put(R.id.iv_calorie, 7);
        viewIds.put(R.id.tv_calorie, 8);
        viewIds.put(R.id.separator, 9);
    }
        /**
         * Stays all ones until the constructor's invalidateAll writes 1; either nonzero value
         * counts as pending.
         */
        private long dirtyFlags = 0xffffffffffffffffL;


    public VideoItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: the nine mapped ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
    }
    private VideoItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The CardView comes from slot 1, not slot 0, because slot 0 is the RelativeLayout root
        // that is cast and passed fifth.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[0]
            , (View) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            );
        this.videoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Taking the lock keeps this from racing with invalidateAll. Zero means the binding is
            // clean.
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
