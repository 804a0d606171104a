/*
 * Gives code typed access to the views of a promo card layout and binds no data to them. The
 * public constructor has ViewDataBinding.mapBindings scan the root into a 14-slot array using the
 * static id table. The private constructor casts each slot and passes it on to the CardItemBinding
 * constructor. After that the only state is a dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class AppPromoBinding extends CardItemBinding {

    /**
     * Id-to-slot table: the 13 ids take slots 1 to 13, so the scan is asked for 14 slots and no id
     * here is keyed to slot 0.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.promo_ad, 1);
        viewIdMap.put(R.id.ll_layout, 2);
        viewIdMap.put(R.id.title1_p1, 3);
        viewIdMap.put(R.id.rl_p3, 4);
        viewIdMap.put(R.id.title1_p3, 5);
        viewIdMap.put(R.id.title2, 6);
        viewIdMap.put(R.id.dish_card, 7);
        viewIdMap.put(R.id.dish, 8);
        viewIdMap.put(R.id.rl_app_detail, 9);
        viewIdMap.put(R.id.app_icon, 10);
        viewIdMap.put(R.id.app_detail, 11);
        viewIdMap.put(R.id.title5, 12);
        viewIdMap.put(R.id.title6, 13);
    }

    public AppPromoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The scan happens inside the this(...) argument because Java allows no statement before a
        // constructor call.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }
    private AppPromoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All 14 slots, 0 to 13, are passed exactly once in the order the CardItemBinding
        // parameters expect. A view of another type in a slot throws ClassCastException, and a
        // slot the scan left null stays null through the cast. Local field count 0 means nothing
        // is observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules one executeBindings run after construction.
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
    

    /**
     * No variables are declared, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
