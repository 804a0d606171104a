/*
 * Binds the video player layout, a FrameLayout holding a CustomVideoView together with an
 * ImageView and a ProgressBar, to typed references with no variables. mapBindings builds a
 * five-slot array from the static table, and the private constructor casts it for the parent. A
 * lock-guarded dirtyFlags value tracks the one pending no-op rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import cc.seltavik.com.chefchili.utils.CustomVideoView;

import com.ma.cc.indian.R;

public class VideoPlayerBinding2 extends VideoPlayerBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.video_view_fm, 1);
        sViewsWithIds.put(R.id.video_view, 2);
        sViewsWithIds.put(R.id.cross, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }

    public VideoPlayerBinding2(DataBindingComponent bindingComponent, View view) {
        // 5 is slot 0 for the root plus the four mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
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
     * Marks one bit as pending under the lock, then calls requestRebind() after releasing it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private VideoPlayerBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0, the root, is passed second as a RelativeLayout. R.id.video_view maps to 2 and
        // arrives as the CustomVideoView.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (RelativeLayout) bindings[0], (ProgressBar) bindings[4], (CustomVideoView) bindings[2], (FrameLayout) bindings[1]);
        // Clears the tag on the inherited videoContainer view before setRootTag(view) attaches
        // this binding.
        this.videoContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are accepted, so each id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false is returned for any field change.
        return false;
    }
}
