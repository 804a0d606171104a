/*
 * Binds a channel post item layout to typed view references. It covers profile photo, channel and
 * user names, an options icon, date, status, edit and refresh icons, caption, read-more, tags, a
 * RecyclerView for the post's media, dot indicators, and like, share and comment rows with counts.
 * mapBindings fills a 26-slot array using the static id table. The private constructor casts the
 * slots into the parent constructor in the parent's order and keeps the root under its own field.
 * One dirty flag, set by invalidateAll and cleared by executeBindings, is the only binding state.
 * No variables or observed fields are supported.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class PostItemBinding2 extends ChannelPostsItemBinding {

    /**
     * Indices 1 to 25 are contiguous, and each is the slot read back in the private constructor.
     * For example, recycler_post_item maps to 15 and is cast from bindings[15] to RecyclerView.
     * Adding an id means widening the array size passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ma.cc.indian.R.id.cv_profile_photo, 1);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_channel_profile_image, 2);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_channel_name, 3);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_user_name, 4);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_option_item, 5);
        sViewsWithIds.put(com.ma.cc.indian.R.id.option_item, 6);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_date_time, 7);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_error_post, 8);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_post_status, 9);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_edit_post, 10);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_refresh_post, 11);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_post_caption, 12);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_read_more, 13);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_post_tags, 14);
        sViewsWithIds.put(com.ma.cc.indian.R.id.recycler_post_item, 15);
        sViewsWithIds.put(com.ma.cc.indian.R.id.dotIndicatorContainer, 16);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_likes_ll, 17);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_likes, 18);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_likes_count, 19);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_share_ll, 20);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_share, 21);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_share_count, 22);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_comments_ll, 23);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_comments, 24);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_comments_count, 25);
    }

    /**
     * -1 before construction ends; after that, 1 while a bind is pending and 0 once bound.
     */
    private long mDirtyFlags = -1L;

    /**
     * Holds slot 0, the root. It is kept here and not passed to the parent.
     */
    private final RelativeLayout rootLayout8;

    public PostItemBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 26 = 25 listed ids + the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private PostItemBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, the profile
        // photo container (slot 1) comes first and the user name (slot 4) last. Three pairs of
        // icon and container (comments 24 and 23, likes 18 and 17, share 21 and 20) appear in that
        // order. Mismatched view types throw ClassCastException.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[2]
            , (ImageView) bindings[24]
            , (RelativeLayout) bindings[23]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[18]
            , (RelativeLayout) bindings[17]
            , (ImageView) bindings[11]
            , (ImageView) bindings[21]
            , (RelativeLayout) bindings[20]
            , (ImageView) bindings[6]
            , (RecyclerView) bindings[15]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[25]
            , (TextView) bindings[7]
            , (TextView) bindings[19]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[22]
            , (TextView) bindings[4]
        );
        // The root's inflation tag is cleared before setRootTag attaches this binding to the root
        // view.
        rootLayout8 = (RelativeLayout) bindings[0];
        rootLayout8.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so binding only marks the state clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The locked read matches the locked writes, so a change made on another thread is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never requests a rebind.
        return false;
    }
}
