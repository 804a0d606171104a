/*
 * Concrete binding for a web view screen that holds a toolbar, title, menu icon, web view, menu
 * option layout, download and print labels, and a progress bar. The public constructor has
 * ViewDataBinding.mapBindings scan the root into a nine-slot array: slot 0 is the root layout and
 * slots 1 to 8 follow sViewsWithIds. The private constructor casts each slot and passes it to the
 * WebContentBinding constructor. No variables or observed fields are bound, so the dirty flag only
 * records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ExternalWebViewBinding extends WebContentBinding {

    /**
     * Maps each view id to its slot in the bindings array; mapBindings places each found view by
     * this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.iv_dots_menu, 3);
        sViewsWithIds.put(R.id.webView_external, 4);
        sViewsWithIds.put(R.id.ll_menu_option, 5);
        sViewsWithIds.put(R.id.tv_download, 6);
        sViewsWithIds.put(R.id.tv_print, 7);
        sViewsWithIds.put(R.id.progressBar_web_view, 8);
    }

    public ExternalWebViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 9 is the array size: slot 0 for the root plus the eight ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ExternalWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[5]
                , (ProgressBar) bindings[8]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (WebView) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag marks that root as belonging to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing only resets the flag to 0, so hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the binding as dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1l;
        }
        requestRebind();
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
