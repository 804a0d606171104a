/*
 * Concrete binding for a sign-in form with email, name and password inputs inside
 * TextInputLayouts, title and message text, two action views and a progress bar, with no bound
 * variables. The public constructor maps the view tree into twelve slots using the id table. The
 * private constructor casts each slot to the type FormInputBinding2 expects and passes them in
 * that class's order. invalidateAll and executeBindings set and clear the dirty flag that
 * hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ma.cc.indian.R;

public class SignInFormBindingImpl extends FormInputBinding2 {
    /**
     * Ids take slots 1 to 11 and slot 0 is the root, so mapBindings is asked for 12 slots. Adding
     * a view means adding an id here and raising that count to match.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.link_title, 1);
        sViewsWithIds.put(R.id.link_msg, 2);
        sViewsWithIds.put(R.id.ll_email, 3);
        sViewsWithIds.put(R.id.edit_email, 4);
        sViewsWithIds.put(R.id.ll_name, 5);
        sViewsWithIds.put(R.id.edit_name, 6);
        sViewsWithIds.put(R.id.ll_password, 7);
        sViewsWithIds.put(R.id.edit_password, 8);
        sViewsWithIds.put(R.id.btn_later, 9);
        sViewsWithIds.put(R.id.btn_ok_link, 10);
        sViewsWithIds.put(R.id.progress, 11);
    }
    
    private long mDirtyFlags = -1;
    
    public SignInFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private SignInFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (Button) bindings[10]
            , (EditText) bindings[4]
            , (EditText) bindings[6]
            , (TextInputEditText) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[7]
            , (RelativeLayout) bindings[0]
            , (ProgressBar) bindings[11]
            );
        // progressLayout, a superclass field, has its tag cleared before setRootTag attaches this
        // binding to the root view.
        this.progressLayout.setTag(null);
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
