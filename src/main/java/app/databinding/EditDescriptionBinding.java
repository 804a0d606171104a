/*
 * Connects an inflated view tree to its views through a fixed id-to-slot table and
 * ViewDataBinding.mapBindings. It passes six of the views to the superclass and keeps the root
 * RelativeLayout in a private field. dirtyFlags starts nonzero, the constructor's invalidateAll
 * sets it to 1 and asks for a rebind, and the next executeBindings resets it to 0. Nothing else is
 * bound, because the layout has no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class EditDescriptionBinding extends FormBinding2 {

    
    private static final SparseIntArray idToIndex;
    
    static {
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.toolbar, 1);
        idToIndex.put(R.id.title, 2);
        idToIndex.put(R.id.btn_save, 3);
        idToIndex.put(R.id.et_description, 4);
        idToIndex.put(R.id.tv_description_counter, 5);
        idToIndex.put(R.id.adView, 6);
    }
    
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout12;

    public EditDescriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Seven slots: the root at 0 plus the six ids mapped to 1 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, 
                null, idToIndex));
    }

    @Override
    protected void executeBindings() {

        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized(this) {
            if(dirtyFlags != 0) {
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

    private EditDescriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

        // Each cast must match the view found for that slot, or a ClassCastException is thrown.
        // For example, the adView slot (6) must hold a LinearLayout, and it is the first view
        // passed.
        super(bindingComponent, root, 0
                ,(LinearLayout) bindings[6]
                ,(Button) bindings[3]
                ,(EditText) bindings[4]
                ,(TextView) bindings[2]
                ,(androidx.appcompat.widget.Toolbar) bindings[1]
                ,(TextView) bindings[5]
        );
        this.rootLayout12 =  (RelativeLayout) bindings[0];
        this.rootLayout12.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports every variable id as unknown, since the layout declares no
        // variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
