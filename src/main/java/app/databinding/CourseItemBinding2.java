/*
 * Binds a small item layout to superclass fields, passing its root, one nested RelativeLayout, an
 * image and a text view, and declares no data variables. It keeps no root field of its own: slot 0
 * goes straight to the superclass, and the constructor clears a tag through the inherited
 * cardLayout field. invalidateAll sets the dirty flag and requests a rebind, and executeBindings
 * only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class CourseItemBinding2 extends CourseItemBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;

    static {
        // The three ids take slots 1 to 3 and slot 0 is the root, which gives the size 4 passed to
        // mapBindings.
        viewsWithIds.put(R.id.relative_layout_id, 1);
        viewsWithIds.put(R.id.course_image, 2);
        viewsWithIds.put(R.id.course_name, 3);
    }

    public CourseItemBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, CourseItemBinding2.viewsWithIds));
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

    private CourseItemBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[2], (TextView)bindings[3], (RelativeLayout)bindings[0], (RelativeLayout)bindings[1]);
        this.dirtyFlags = -1L;
        this.cardLayout.setTag((Object)null);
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
