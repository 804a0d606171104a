/*
 * Gives code typed access to a small dialog layout (seven id-mapped views plus a RelativeLayout
 * root) and binds no data to it. The public constructor scans the root into an 8-slot array, and
 * the private constructor passes every slot, including slot 0, to the LoginFormBinding
 * constructor. A dirty flag is the only mutable state: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class IssueReportDialogBinding extends LoginFormBinding {

    /**
     * Id-to-slot table: the 7 ids take slots 1 to 7, so the scan is sized 8. Slot 0 is not keyed
     * by any id.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 so a bind is reported as pending before the first invalidateAll().
     */
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.issue_title, 1);
        viewIdMap.put(R.id.issue_msg, 2);
        viewIdMap.put(R.id.ll_email, 3);
        viewIdMap.put(R.id.edit_email, 4);
        viewIdMap.put(R.id.btn_later, 5);
        viewIdMap.put(R.id.btn_ok_link, 6);
        viewIdMap.put(R.id.progress, 7);
    }

    public IssueReportDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }
    private IssueReportDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows LoginFormBinding's parameters: slot 5 comes first, slot 0 goes in as
        // the RelativeLayout in seventh place, and slot 7 comes last. If slot 3 is not a material
        // TextInputLayout, the cast throws.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[7]
            );
        // Clears the tag of the superclass's buttonLayout view before the root is tagged with this
        // binding.
        this.buttonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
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
            dirtyFlags = 1;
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
