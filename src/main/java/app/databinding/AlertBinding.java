/*
 * Binds a layout of three text views, a linear container and two buttons, all reached by id under
 * a RelativeLayout root, and declares no data variables. mapBindings fills a seven-slot array,
 * which the private constructor casts into the superclass fields. The constructor then clears the
 * root's tag, tags the root with this binding, and calls invalidateAll to mark it dirty and
 * request a rebind. executeBindings only resets the flag, so hasPendingBindings is true just
 * between an invalidation and the next executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class AlertBinding extends DualButtonLayoutBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    static {
        viewsWithIds.put(R.id.alert_title, 1);
        viewsWithIds.put(R.id.alert_msg, 2);
        viewsWithIds.put(R.id.alert_desc, 3);
        viewsWithIds.put(R.id.ll, 4);
        viewsWithIds.put(R.id.alert_not_now_button, 5);
        viewsWithIds.put(R.id.alert_get_button, 6);
    }

    public AlertBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, AlertBinding.viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The lock keeps the reset consistent with invalidateAll.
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

    private AlertBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The superclass takes the views in its own parameter order, not in slot order, so each
        // slot number here must agree with the id table above. A wrong slot fails at its cast with
        // ClassCastException, for example passing slot 4, a LinearLayout, where a Button is
        // expected.
        super(bindingComponent, root, 0, (TextView)bindings[3], (Button)bindings[6], (TextView)bindings[2], (Button)bindings[5], (TextView)bindings[1], (LinearLayout)bindings[4]);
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
