/*
 * Binds a settings layout whose twenty id-mapped views are collected by mapBindings into a
 * twenty-one-slot array. The private constructor casts each slot and hands the views to the
 * superclass in the superclass's parameter order, which differs from slot order. Nothing is bound
 * to variables or observables. setVariable and onFieldChange therefore reject everything, and the
 * only moving state is dirtyFlags. invalidateAll sets it to 1, executeBindings clears it, and
 * hasPendingBindings reads it, each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class GoogleFitSettingsBinding extends AbstractGoogleFitSettingsBinding  {

    /**
     * Ids map to slots 1 through 20, leaving slot 0 for the root. That is why mapBindings is given
     * 21 slots. Adding an id needs both a new entry here and a larger count.
     */
    private static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.ll_google_fit_name, 1);
        viewIdIndex.put(R.id.iv_google_fit_icon, 2);
        viewIdIndex.put(R.id.google_fit_text, 3);
        viewIdIndex.put(R.id.permission_msg, 4);
        viewIdIndex.put(R.id.ll_physical, 5);
        viewIdIndex.put(R.id.icn_physical, 6);
        viewIdIndex.put(R.id.physical_activity, 7);
        viewIdIndex.put(R.id.ll_location, 8);
        viewIdIndex.put(R.id.icn_location, 9);
        viewIdIndex.put(R.id.location, 10);
        viewIdIndex.put(R.id.fit_app_separator, 11);
        viewIdIndex.put(R.id.fit_app_msg, 12);
        viewIdIndex.put(R.id.ll_fit_physical, 13);
        viewIdIndex.put(R.id.icn_fit_physical, 14);
        viewIdIndex.put(R.id.fit_physical_activity, 15);
        viewIdIndex.put(R.id.note_separator, 16);
        viewIdIndex.put(R.id.fit_app_note, 17);
        viewIdIndex.put(R.id.ll_fit_connect, 18);
        viewIdIndex.put(R.id.icn_fit, 19);
        viewIdIndex.put(R.id.fit_text, 20);
    }

    public GoogleFitSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, viewIdIndex));
    }
    private GoogleFitSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here must match the superclass parameters, not the slot numbers. The first
        // argument is bindings[12], the view with R.id.fit_app_msg, and the root in slot 0 is the
        // eighteenth argument. Because many arguments share the TextView, ImageView or
        // RelativeLayout type, swapping two slots of the same type still compiles but wires the
        // wrong view to a field.
        super(bindingComponent, root, 0
            , (TextView) bindings[12]
            , (TextView) bindings[17]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[15]
            , (TextView) bindings[20]
            , (TextView) bindings[3]
            , (ImageView) bindings[19]
            , (ImageView) bindings[14]
            , (ImageView) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[10]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[16]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            );
        // The root's tag is cleared after mapping. setRootTag then re-tags root with this binding,
        // so the binding can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so executing only resets the flag to 0 under the same lock used by
        // invalidateAll.
        synchronized(this) {
                dirtyFlags = 0;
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

    // dirty flag
    private  long dirtyFlags = -1L;
    /**
     * The constructor calls this as its last step, so a new binding reports pending bindings until
     * executeBindings runs and resets the flag.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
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
