/*
 * Binds a media slider item layout to typed view references. It covers an image view, a
 * corrupt-media panel, a video panel with thumbnail, play icon and progress bar, slider dots, a
 * count label and a delete icon. mapBindings fills a 14-slot array from the static table. The
 * private constructor casts the slots into the parent constructor and keeps the root in slot 0 for
 * itself. Rebinding state is one dirty flag: invalidateAll sets it and schedules a bind, and
 * executeBindings clears it. No variables or observed fields exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class MediaItemBinding extends EditPostImageSliderBinding {

    /**
     * Indices run from 1 to 13 with no gaps; slot 0 is kept for the root. Each index is the slot
     * read back in the private constructor. For example, video_view maps to 8 and is cast from
     * bindings[8] to VideoView.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rr_media_layout, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.rr_corrupt_media, 3);
        sViewsWithIds.put(R.id.imageView_corrupt_post, 4);
        sViewsWithIds.put(R.id.tv_corrupt_post_message, 5);
        sViewsWithIds.put(R.id.rr_video_view, 6);
        sViewsWithIds.put(R.id.iv_video_thumbnail, 7);
        sViewsWithIds.put(R.id.video_view, 8);
        sViewsWithIds.put(R.id.iv_play_video, 9);
        sViewsWithIds.put(R.id.pb_video_view, 10);
        sViewsWithIds.put(R.id.ll_slider_dots, 11);
        sViewsWithIds.put(R.id.tv_post_count, 12);
        sViewsWithIds.put(R.id.iv_delete_media, 13);
    }

    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    public MediaItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 14 = 13 listed ids + the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private MediaItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The order follows the parent's parameters. All five ImageViews come first (slots 2, 4,
        // 13, 9, 7), then the LinearLayout, ProgressBar, three RelativeLayouts, two TextViews and
        // the VideoView. A layout whose view types differ fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[13]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[11]
            , (ProgressBar) bindings[10]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[12]
            , (VideoView) bindings[8]
        );
        // The root stays in this class's own field. Its inflation tag is cleared before setRootTag
        // attaches the binding to the root view.
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first bind. hasPendingBindings is true until it
        // runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so this only marks the binding clean.
            mDirtyFlags = 0;
        }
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

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because none is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
