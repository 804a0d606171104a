/*
 * Connects the views of an inflated card layout to the fields of ChannelCardBinding, with the card
 * itself as the root. The static table assigns slots 1 to 10 to child ids, and mapBindings fills
 * an 11-slot array with the root in slot 0. The constructor casts the slots into the superclass
 * fields and marks the binding dirty. With no variables, a rebind only resets the dirty flag.
 */
package app.databinding;

import android.view.View;

public class ChannelCardBindingImpl extends ChannelCardBinding {

    // maps view ids to their index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ma.cc.indian.R.id.rr_main_card_item, 1);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_cover_photo, 2);
        sViewsWithIds.put(com.ma.cc.indian.R.id.follow_channel, 3);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_follow, 4);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_follow_progress, 5);
        sViewsWithIds.put(com.ma.cc.indian.R.id.cv_profile_photo, 6);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_profile_photo, 7);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_channel_name, 8);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_user_name, 9);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_followers_count, 10);
    }

    private long mDirtyFlags = -1L;

    public ChannelCardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eleven slots are needed: the root at 0 plus the ten ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ChannelCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and is cast to CardView, so the layout's root must be a CardView
        // or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.channelCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks for a rebind, making the request outside the lock.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
