/*
 * Binds a layout of six identified views: an AdView inside a LinearLayout, title and message
 * texts, and two action views, with slot 6 typed as a Button and slot 5 as a TextView. The root
 * RelativeLayout goes to the superclass as footerLayout. The binding's only state is the dirty
 * flag, which invalidateAll sets during construction and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.ma.cc.indian.R;

public class ExitDialogBinding extends AdBinding {

    /**
     * An id-to-slot table with slots 1 to 6; the private constructor reads the AdView from slot 2.
     */
    private static final SparseIntArray viewIds;


    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.adViewLayout, 1);
        viewIds.put(R.id.adView, 2);
        viewIds.put(R.id.exitTitle, 3);
        viewIds.put(R.id.exitMsg, 4);
        viewIds.put(R.id.exitYes, 5);
        viewIds.put(R.id.exitLater, 6);
    }
        private long dirtyFlags = 0xffffffffffffffffL;


    public ExitDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the six mapped ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }
    private ExitDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AdView) bindings[2]
            , (LinearLayout) bindings[1]
            , (Button) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[0]
            );
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because no variable ids are recognised.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
