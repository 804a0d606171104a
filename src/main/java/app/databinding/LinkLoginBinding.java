/*
 * Binds a login/link form layout whose root is a ScrollView to a superclass holding its email,
 * name and password fields, buttons, message texts and progress bar. The inflated tree is scanned
 * once into a 14-slot array, each slot is cast and passed in the superclass's parameter order, and
 * the root is kept in a private field. No variables or observables are bound, so the dirty flag
 * shared by invalidateAll, executeBindings and hasPendingBindings is the only state that changes
 * after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class LinkLoginBinding extends LoginFormBinding3 {
    /**
     * Slot numbers here must match the bindings[] indexes below. For example, edit_password is
     * slot 9 and is cast to TextInputEditText, while the edit fields at slots 5 and 7 are plain
     * EditText.
     */
    private static final SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.main_parent_layout, 1);
        viewIdMap.put(R.id.link_title, 2);
        viewIdMap.put(R.id.link_msg, 3);
        viewIdMap.put(R.id.ll_email, 4);
        viewIdMap.put(R.id.edit_email, 5);
        viewIdMap.put(R.id.ll_name, 6);
        viewIdMap.put(R.id.edit_name, 7);
        viewIdMap.put(R.id.ll_password, 8);
        viewIdMap.put(R.id.edit_password, 9);
        viewIdMap.put(R.id.login_issue, 10);
        viewIdMap.put(R.id.btn_later, 11);
        viewIdMap.put(R.id.btn_ok_link, 12);
        viewIdMap.put(R.id.progress, 13);
    }

    private final ScrollView scrollView;
    /**
     * The -1 counts as pending until executeBindings first sets it to 0.
     */
    private long dirtyFlags = -1L;

    public LinkLoginBinding(final androidx.databinding.DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 14, null, viewIdMap));
    }

    private LinkLoginBinding(final androidx.databinding.DataBindingComponent component, final View root, final Object[] bindings) {
        // The arguments are not in slot order: btn_later (11) and btn_ok_link (12) come first. Any
        // reordering has to follow the superclass signature, not viewIdMap.
        super(component, root, 0
                , (android.widget.TextView) bindings[11], (android.widget.Button) bindings[12]
                , (android.widget.EditText) bindings[5], (android.widget.EditText) bindings[7]
                , (com.google.android.material.textfield.TextInputEditText) bindings[9]
                , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[13]);
        // The root comes from slot 0 and is cast to ScrollView, so a layout with a different root
        // type would fail here.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1 until the scheduled pass clears it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
