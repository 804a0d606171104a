/*
 * Binds a news item layout to typed view references: title, date, subtitle, an image with its
 * container, a description and a read-more label. mapBindings fills a 9-slot array using the
 * static id table. The private constructor casts the slots into the parent constructor and keeps
 * slot 0, the root, locally. invalidateAll sets one dirty flag and schedules a bind, and
 * executeBindings clears it. No variables or observed fields exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class NewsItemBinding extends PostItemBinding {

    /**
     * Indices 1 to 8 each name the slot the private constructor reads. For example, read_more maps
     * to 8 and is cast from bindings[8] to TextView.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.rl_sub_title, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.sub_title, 4);
        sViewsWithIds.put(R.id.image_title_ll, 5);
        sViewsWithIds.put(R.id.image_title, 6);
        sViewsWithIds.put(R.id.title_description, 7);
        sViewsWithIds.put(R.id.read_more, 8);
    }

    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    public NewsItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 9 = 8 listed ids + the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private NewsItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The parent's parameter order differs from slot order: date (slot 3) first, title (slot
        // 1) second to last. If the layout's types differ, these casts fail.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
        );
        // The root stays in this class. Its inflation tag is cleared before setRootTag attaches
        // the binding to the root view.
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
        // Called after the flag is set and outside the lock, so the scheduled bind sees the flag
        // as 1.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused; none is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
