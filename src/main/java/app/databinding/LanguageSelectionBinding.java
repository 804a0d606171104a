/*
 * Binds a language selection layout holding images, a progress bar and a RecyclerView, with no
 * variables. viewIdIndex assigns slots 1 to 7, mapBindings fills an 8-entry array, and the
 * constructor passes each cast slot to the parent, then clears the tag on slot 0. The only mutable
 * state is dirtyFlags, guarded by the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class LanguageSelectionBinding extends ProgressRecyclerBinding {

    private static final SparseIntArray viewIdIndex;

    public LanguageSelectionBinding(DataBindingComponent bindingComponent, View root) {
        // The count 8 is one past the highest slot (7, progress_bar); a new id must take slot 8
        // and raise this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdIndex));
    }

    private LanguageSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so indexes are not in sequence. For
        // example, selection_list is slot 6 and is read as bindings[6], cast to RecyclerView; a
        // mismatched view class throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1] // bg
                , (android.widget.ImageView) bindings[2] // close
                , (android.widget.ImageView) bindings[4] // lang_logo
                , (android.widget.ProgressBar) bindings[7] // progress_bar
                , (android.widget.RelativeLayout) bindings[3] // rl_lang_logo
                , (android.widget.RelativeLayout) bindings[0] // content_layout
                , (androidx.recyclerview.widget.RecyclerView) bindings[6] // selection_list
                , (android.widget.TextView) bindings[5] // tv_title1
        );
        // Slot 0, the tagged top view, has no viewIdIndex entry; its binding tag is cleared here
        // after mapping.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag value this class sets; requestRebind then schedules
            // executeBindings, which resets it to 0.
            this.dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    private long dirtyFlags = 0xffffffffffffffffL;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.bg, 1);
        viewIdIndex.put(R.id.close, 2);
        viewIdIndex.put(R.id.rl_lang_logo, 3);
        viewIdIndex.put(R.id.lang_logo, 4);
        viewIdIndex.put(R.id.tv_title1, 5);
        viewIdIndex.put(R.id.selection_list, 6);
        viewIdIndex.put(R.id.progress_bar, 7);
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
