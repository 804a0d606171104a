/*
 * Binds the post media layout, covering upload, corrupt-media, image, video and slider-dot views,
 * to typed references with no variables. mapBindings fills an 18-slot array from the static id
 * table. The private constructor casts the slots to widget types for the parent and keeps the root
 * from slot 0 itself. dirtyFlags, read and written under the instance lock, records whether the
 * single no-op rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cc.seltavik.com.chefchili.utils.CustomVideoView;

import com.ma.cc.indian.R;

public class PostMediaBinding extends ChannelPostItemBinding {
    /**
     * Id-to-slot table for mapBindings. The slots run from 1 to 17 because slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starting at -1 makes hasPendingBindings() true before any rebind has run.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rr_media_layout, 1);
        sViewsWithIds.put(R.id.rr_post_uploading, 2);
        sViewsWithIds.put(R.id.iv_uploading_bg_default, 3);
        sViewsWithIds.put(R.id.tv_uploading_one, 4);
        sViewsWithIds.put(R.id.rr_corrupt_media, 5);
        sViewsWithIds.put(R.id.imageView_corrupt_post, 6);
        sViewsWithIds.put(R.id.tv_corrupt_post_message, 7);
        sViewsWithIds.put(R.id.imageView, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.rr_video_view, 10);
        sViewsWithIds.put(R.id.video_view, 11);
        sViewsWithIds.put(R.id.iv_video_thumbnail, 12);
        sViewsWithIds.put(R.id.iv_play_video, 13);
        sViewsWithIds.put(R.id.pb_video_view, 14);
        sViewsWithIds.put(R.id.ll_slider_dots, 15);
        sViewsWithIds.put(R.id.tv_post_count, 16);
        sViewsWithIds.put(R.id.iv_delete_media, 17);
    }

    public PostMediaBinding(DataBindingComponent bindingComponent, View view) {
        // 18 is slot 0 for the root plus the 17 mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, null, sViewsWithIds));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * The write happens under the lock shared with executeBindings() and hasPendingBindings(). requestRebind() is called after the lock is
     * released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private PostMediaBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example,
        // R.id.imageView maps to 8 and comes first, while R.id.video_view maps to 11 and is cast
        // to CustomVideoView last.
        super(bindingComponent, view, 0, (ImageView) bindings[8], (ImageView) bindings[6], (ImageView) bindings[17], (ImageView) bindings[13], (ImageView) bindings[3], (ImageView) bindings[12], (LinearLayout) bindings[15],
                (ProgressBar) bindings[14], (ProgressBar) bindings[9], (RelativeLayout) bindings[5], (RelativeLayout) bindings[1], (RelativeLayout) bindings[2], (RelativeLayout) bindings[10], (TextView) bindings[7],
                (TextView) bindings[16], (TextView) bindings[4], (CustomVideoView) bindings[11]);
        // Slot 0 is not among the parent arguments, so this class holds the root.
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root tag is cleared before t(view) and before invalidateAll().
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets dirtyFlags to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so false reports each one as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields given to the parent, no field change causes a rebind.
        return false;
    }
}
