/*
 * Binds the post-creation screen layout to 15 views without data variables.
 * ViewDataBinding.mapBindings fills a 16-slot array using idToIndex. The private constructor
 * passes every slot to the parent type, including the root ConstraintLayout at slot 0. State is
 * one dirty-flag word under the instance lock, set by invalidateAll and cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class CreatePostBinding extends BaseCommunityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Starts at -1 so a check made before the first pass sees pending work.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 0 is the root, so ids start at 1; each number must match the index the private
        // constructor casts for that view.
        idToIndex.put(R.id.toolbar, 1);
        idToIndex.put(R.id.title, 2);
        idToIndex.put(R.id.btn_post, 3);
        idToIndex.put(R.id.container, 4);
        idToIndex.put(R.id.cv_profile_photo, 5);
        idToIndex.put(R.id.iv_user_image, 6);
        idToIndex.put(R.id.tv_channel_name, 7);
        idToIndex.put(R.id.tv_user_name, 8);
        idToIndex.put(R.id.et_post_caption, 9);
        idToIndex.put(R.id.recycler_post_item, 10);
        idToIndex.put(R.id.progress, 11);
        idToIndex.put(R.id.dotIndicatorContainer, 12);
        idToIndex.put(R.id.bottom_rl, 13);
        idToIndex.put(R.id.iv_select_photos, 14);
        idToIndex.put(R.id.adView, 15);
    }

    public CreatePostBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 is the root slot plus the 15 mapped ids, and it must stay one more than the
        // largest index in idToIndex.
        this(bindingComponent, root, (Object[]) ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes,
                idToIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass, as this class evaluates nothing.
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until executeBindings runs.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private CreatePostBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Here the root slot 0 is passed to the parent as a ConstraintLayout argument rather than
        // kept in a local field; argument order follows the parent's parameters, so the first view
        // is bindings[15], the adView entry, cast to LinearLayout.
        super(bindingComponent, root, 0, (LinearLayout) bindings[15], (LinearLayout) bindings[13],
                (Button) bindings[3], (NestedScrollView) bindings[4], (RelativeLayout) bindings[5],
                (LinearLayout) bindings[12], (EditText) bindings[9], (ImageView) bindings[14],
                (ImageView) bindings[6], (ProgressBar) bindings[11], (RecyclerView) bindings[10],
                (ConstraintLayout) bindings[0], (TextView) bindings[2], (Toolbar) bindings[1],
                (TextView) bindings[7], (TextView) bindings[8]);
        // rootLayout is declared in the parent type, not here; its layout tag is cleared and this
        // binding is then recorded on root.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // A new binding is dirty with a rebind requested before the constructor returns.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields given to the parent, no observable field change is handled.
        return false;
    }
}
