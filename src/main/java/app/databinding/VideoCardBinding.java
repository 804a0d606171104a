/*
 * Binds a video card to the tips-video base fields: a thumbnail, a play icon and a description
 * inside a card and a player layout. mapBindings fills a 6-slot array, with the id table at slots
 * 1 to 5 and the root at 0. The private constructor casts each slot into superclass order, clears
 * thumbLayout's tag, registers the binding on the root and requests a rebind. Nothing is bound
 * from data, so the dirty flag only marks a pending pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class VideoCardBinding extends TipsVideoTopBinding  {

    /**
     * Slots 1 to 5 must stay below the array size 6 that the public constructor passes.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.card_view, 1);
        viewIds.put(R.id.player_ll, 2);
        viewIds.put(R.id.video_thumbnail, 3);
        viewIds.put(R.id.video_play, 4);
        viewIds.put(R.id.text_description, 5);
    }

    /**
     * A value of -1 makes the binding pending from construction until executeBindings zeroes it.
     */
    private long dirtyFlags = -1L;

    public VideoCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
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

    /**
     * Any non-zero flag means pending. requestRebind then schedules executeBindings, which resets
     * the flag to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private VideoCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The root (slot 0) is passed third. The thumbnail (slot 3) comes last, with the play icon
        // (slot 4) just before it.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                );
        this.thumbLayout.setTag(null);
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
