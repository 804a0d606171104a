/*
 * Binds the account-settings layout's views to the button-panel base fields and holds no data
 * variables. The public constructor has mapBindings walk the root tree into an 11-slot array, with
 * the id table filling slots 1 to 10 and slot 0 reserved for the root layout. The private
 * constructor casts each slot into a superclass field, tags the root and marks everything dirty.
 * From then on the dirty-flag methods only record whether a rebind is pending, because
 * executeBindings writes no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class AccountSettingsBinding extends ButtonPanelBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Every slot must stay
     * below the array size passed in the public constructor, and changing a number here changes
     * which view each cast in the private constructor receives.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.rl_user_app_privacy, 1);
        viewIds.put(R.id.iv_user_app_privacy, 2);
        viewIds.put(R.id.user_app_privacy, 3);
        viewIds.put(R.id.rl_user_info, 4);
        viewIds.put(R.id.iv_user_image, 5);
        viewIds.put(R.id.user_name, 6);
        viewIds.put(R.id.user_email, 7);
        viewIds.put(R.id.btn_logout, 8);
        viewIds.put(R.id.btn_delete_account, 9);
        viewIds.put(R.id.btn_cancel, 10);
    }

    /**
     * Starts with all bits set, so a new binding reports pending work until its first
     * executeBindings. invalidateAll narrows it to 1 and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    public AccountSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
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
            if (dirtyFlags != 0x0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private AccountSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example slot 10
        // (btn_cancel) goes first as a Button. A table entry changed without its cast would either
        // throw ClassCastException or hand the wrong view to a field.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[9]
                , (android.widget.Button) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                );
        // Clears firstLayout's view tag; setRootTag then stores this binding on root so the
        // library can find it from the view later.
        this.firstLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set, so the first rebind is scheduled on a fully built
        // binding.
        invalidateAll();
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
