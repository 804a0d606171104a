/*
 * Binds an inflated description-edit layout to typed view references. mapBindings fills a 13-slot
 * array: the root goes in slot 0, and the twelve listed ids go in the slots the static table gives
 * them. The private constructor passes those slots to the parent constructor in the parent's own
 * order and keeps the root locally. A dirty flag, set by invalidateAll and cleared by
 * executeBindings, is the only binding state. With no variables or observed fields, nothing else
 * triggers a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class DescriptionEditBinding extends PostFormBinding {

    /**
     * Each index here must equal the slot the private constructor reads. For example,
     * et_description maps to 10 and is cast from bindings[10] to EditText.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rr_desc_edit_save, 3);
        sViewsWithIds.put(R.id.iv_edit_description, 4);
        sViewsWithIds.put(R.id.cv_save_changes, 5);
        sViewsWithIds.put(R.id.tv_save_edit_changes, 6);
        sViewsWithIds.put(R.id.ll_description, 7);
        sViewsWithIds.put(R.id.tv_description_heading, 8);
        sViewsWithIds.put(R.id.tv_description, 9);
        sViewsWithIds.put(R.id.et_description, 10);
        sViewsWithIds.put(R.id.tv_counter_description, 11);
        sViewsWithIds.put(R.id.adView, 12);
    }

    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    public DescriptionEditBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 13 = 12 listed ids + the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private DescriptionEditBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The order follows the parent's parameters, not the slot numbers: adView (slot 12) goes
        // first and the save-changes text (slot 6) goes last. A wrong view type in the layout
        // fails these casts.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[12]
            , (CardView) bindings[5]
            , (EditText) bindings[10]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
        );
        // The root is kept here and not handed to the parent. Its inflation tag is cleared before
        // setRootTag attaches this binding to it.
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the scheduled bind never sees an unfinished
        // object.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so binding only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is locked, matching the locked writes, so a flag set on another thread is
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
        // Schedules executeBindings. Until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
