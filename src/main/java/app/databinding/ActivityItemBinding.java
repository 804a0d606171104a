/*
 * Binds a list-item layout of six id-bearing views under a RelativeLayout root to superclass
 * fields, and declares no data variables. The public constructor lets mapBindings collect the
 * views into a seven-slot array. The private constructor casts each slot into the superclass
 * constructor, clears the root's tag, tags the root with this binding and calls invalidateAll. The
 * dirty flag set there keeps hasPendingBindings true until requestRebind leads to executeBindings,
 * which clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ActivityItemBinding extends DailyActivityItemBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * indices start at 1 and the size passed to mapBindings is 7.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    static {
        viewsWithIds.put(R.id.ll_item_main, 1);
        viewsWithIds.put(R.id.iv_item_activity_icon, 2);
        viewsWithIds.put(R.id.tv_item_date, 3);
        viewsWithIds.put(R.id.tv_item_activity_name, 4);
        viewsWithIds.put(R.id.tv_item_duration, 5);
        viewsWithIds.put(R.id.tv_item_calories_burned, 6);
    }

    public ActivityItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, ActivityItemBinding.viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private ActivityItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[2], (LinearLayout)bindings[1], (TextView)bindings[4], (TextView)bindings[6], (TextView)bindings[3], (TextView)bindings[5]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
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
