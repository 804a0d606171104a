/*
 * Binds a media thumbnail layout to typed view references. mapBindings fills a 15-slot array. The
 * root comes first, the ids listed in the static table fill slots 2 to 14, and slot 1 has no id
 * entry. The private constructor passes all fifteen slots to the parent, then clears the tags of
 * two inherited view fields and attaches the binding to the root. One dirty flag records whether a
 * bind is pending. No variables or observed fields exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class MediaThumbnailBinding extends RecipePhotoVideoItemBinding {

    /**
     * Numbering starts at 2; index 1 is not listed. Slot 1, cast below to LinearLayout, therefore
     * depends on mapBindings filling it some way other than this id table.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vote_up_badge, 2);
        sViewsWithIds.put(R.id.vote_down_badge, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.video_play, 5);
        sViewsWithIds.put(R.id.delete_item, 6);
        sViewsWithIds.put(R.id.media_lang, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.user_info_ll, 9);
        sViewsWithIds.put(R.id.user_image, 10);
        sViewsWithIds.put(R.id.user_name, 11);
        sViewsWithIds.put(R.id.media_time, 12);
        sViewsWithIds.put(R.id.rl_option_item, 13);
        sViewsWithIds.put(R.id.option_item, 14);
    }

    private long mDirtyFlags = -1L;

    public MediaThumbnailBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 15 slots: the root at 0, the unlisted slot 1 and the thirteen listed ids at 2 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private MediaThumbnailBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The root (slot 0) is passed into the parent as a RelativeLayout instead of being kept
        // here. Slots 2 and 3, the vote badges, are cast only to View. Slot 1 goes last but one.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[12]
            , (ImageView) bindings[14]
            , (RelativeLayout) bindings[0]
            , (ProgressBar) bindings[8]
            , (RelativeLayout) bindings[13]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[11]
            , (ImageView) bindings[5]
            , (View) bindings[3]
            , (LinearLayout) bindings[1]
            , (View) bindings[2]
        );
        // progressLayout and tagsLayout are inherited fields, not declared here. Both have their
        // tags cleared before setRootTag attaches this binding to the root.
        progressLayout.setTag(null);
        tagsLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind. Until executeBindings runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so binding only resets the flag.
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
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
