package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class WebContentBinding2 extends WebPageBinding {

    /**
     * Each index is the slot the private constructor reads. For example, web_view maps to 4 and is
     * cast from bindings[4] to WebView.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tv, 3);
        sViewsWithIds.put(R.id.web_view, 4);
        sViewsWithIds.put(R.id.text_copyright, 5);
        sViewsWithIds.put(R.id.adView, 6);
    }

    /**
     * -1 until the constructor's invalidateAll sets it to 1; 0 after each bind.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout7;

    public WebContentBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 7 = 6 listed ids + the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private WebContentBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The ad view at index 6 comes first and the web view at 4 last; title, tv and the
        // copyright text go to the title, subtitle and footer fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (Toolbar) bindings[1]
            , (TextView) bindings[5]
            , (WebView) bindings[4]
        );
        // The root is stored under this field name. Its inflation tag is cleared before setRootTag
        // attaches the binding to the root view.
        rootLayout7 = (RelativeLayout) bindings[0];
        rootLayout7.setTag(null);
        setRootTag(root);
        // Runs last, so the bind it schedules sees a fully built object.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so this only resets the flag.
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
