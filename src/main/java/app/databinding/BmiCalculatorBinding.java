/*
 * Binds a form layout of 18 identified views (text inputs, spinners, two buttons, result text
 * views and a LinearLayout slot) and passes them to the superclass constructor. There are no
 * variables or observed fields, so the binding's only state is a pending flag. The constructor
 * calls invalidateAll, which sets the flag and requests a rebind, and executeBindings clears it.
 * hasPendingBindings reads the same flag under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class BmiCalculatorBinding extends FormBinding {

    /**
     * This id-to-slot table must match the indices the private constructor reads. For example,
     * calculate_button maps to 13, and slot 13 is passed as the third view argument.
     */
    private static final SparseIntArray viewIds;


    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.height_box_layout, 3);
        viewIds.put(R.id.height_box, 4);
        viewIds.put(R.id.normal_separator, 5);
        viewIds.put(R.id.height_box_inches_layout, 6);
        viewIds.put(R.id.height_box_inches, 7);
        viewIds.put(R.id.height_box_inches_separator, 8);
        viewIds.put(R.id.height_spinner, 9);
        viewIds.put(R.id.weight_box, 10);
        viewIds.put(R.id.weight_spinner, 11);
        viewIds.put(R.id.reset_button, 12);
        viewIds.put(R.id.calculate_button, 13);
        viewIds.put(R.id.bmi_result_image, 14);
        viewIds.put(R.id.result_bmi, 15);
        viewIds.put(R.id.result_bmi_value, 16);
        viewIds.put(R.id.result_bmi_text, 17);
        viewIds.put(R.id.adView, 18);
    }
        /**
         * The initial all-ones value keeps the binding pending from construction until the first
         * executeBindings.
         */
        private long dirtyFlags = 0xffffffffffffffffL;


    public BmiCalculatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 19 slots are the 18 mapped ids plus slot 0 for the root RelativeLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, viewIds));
    }
    private BmiCalculatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[18]
            , (ImageView) bindings[14]
            , (Button) bindings[13]
            , (EditText) bindings[4]
            , (EditText) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[3]
            , (Spinner) bindings[9]
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (Button) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (EditText) bindings[10]
            , (Spinner) bindings[11]
            );
        // The root view in slot 0 goes to the superclass as dropdownLayout. Its tag is cleared
        // before setRootTag stores this binding on the root.
        this.dropdownLayout.setTag(null);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
