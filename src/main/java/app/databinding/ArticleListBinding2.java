/*
 * Concrete data binding for a layout with a RelativeLayout root. It maps eight id-tagged views
 * plus the root and passes the eight views, cast to their types, to the RecyclerCardBinding
 * superclass. After construction a single dirty bit tracks a pending rebind: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reads it. No variables
 * or observable fields are bound.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ma.cc.indian.R;

public class ArticleListBinding2 extends app.databinding.RecyclerCardBinding  {

    /**
     * Maps each view id to its slot in the bindings array. The ids use slots 1 to 8 and slot 0 is
     * left for the root, which is why mapBindings is given an array size of 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.article_list, 3);
        sViewsWithIds.put(R.id.chefchili_promo_ll, 4);
        sViewsWithIds.put(R.id.chefchili_promo_ll2, 5);
        sViewsWithIds.put(R.id.chefchili_promo, 6);
        sViewsWithIds.put(R.id.promo_close, 7);
        sViewsWithIds.put(R.id.adView, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ArticleListBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, sViewsWithIds maps R.id.adView to 8, so mapBindings stores that view in
        // bindings[8], which the private constructor casts to LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ArticleListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, because this binding observes no fields. Each cast must
        // match the real view type in the layout, or a ClassCastException is thrown during
        // construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the view tag that was used while mapping the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones, so this narrows it to the
        // single bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, and it means rebind everything. The lock pairs this write
                // with the reads in hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction the flags are 0x1, so this returns true. Once
            // executeBindings has run they are 0, and it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for every
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x1 before
     * any rebind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
