/*
 * Binds an inflated stats layout to typed view references and tracks whether a rebind is pending.
 * The public constructor runs ViewDataBinding.mapBindings over the root with the static
 * id-to-index table. That yields an Object array whose slot 0 is the root and whose slots 1 to 25
 * hold the views with the listed ids. The private constructor then casts those slots into the
 * parent constructor in the parent's own parameter order. A single dirty flag drives rebinding:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it. With no variables or observed fields, setVariable and onFieldChange refuse
 * everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class ActivityStatsBinding extends RecipeFragmentBinding {

    /**
     * Static and shared by every instance. The index given to each id is the slot mapBindings
     * fills, so it must match the casts in the private constructor. For example, adView maps to 25
     * and is read back as bindings[25], a LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ma.cc.indian.R.id.toolbar, 1);
        sViewsWithIds.put(com.ma.cc.indian.R.id.title, 2);
        sViewsWithIds.put(com.ma.cc.indian.R.id.main_layout, 3);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_activity_icon, 4);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_activity_name, 5);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_date, 6);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_calories_icon, 7);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_calories_burned, 8);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rr_time_details, 9);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_time_icon, 10);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_time, 11);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_time_value, 12);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rr_distance_details, 13);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_distance_icon, 14);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_distance, 15);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_distance_value, 16);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rr_speed_details, 17);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_speed_icon, 18);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_speed, 19);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_speed_value, 20);
        sViewsWithIds.put(com.ma.cc.indian.R.id.chefchili_promo_ll, 21);
        sViewsWithIds.put(com.ma.cc.indian.R.id.chefchili_promo_ll2, 22);
        sViewsWithIds.put(com.ma.cc.indian.R.id.chefchili_promo, 23);
        sViewsWithIds.put(com.ma.cc.indian.R.id.promo_close, 24);
        sViewsWithIds.put(com.ma.cc.indian.R.id.adView, 25);
    }

    /**
     * Starts at -1 so every bit reads as dirty before the first invalidateAll. Afterwards it only
     * moves between 1 (pending) and 0 (bound).
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    public ActivityStatsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 26 is the array length: 25 listed ids plus slot 0 for the root. An id listed with index
        // 26 or more would not fit the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private ActivityStatsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. A cast fails with
        // ClassCastException if the layout's view type differs from the one expected here, and a
        // listed id absent from the layout leaves its slot null.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[25]
            , (FragmentContainerView) bindings[23]
            , (CardView) bindings[21]
            , (RelativeLayout) bindings[22]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[14]
            , (ImageView) bindings[18]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[24]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
        );
        // Slot 0 is the root view itself, kept in this class's own field rather than passed to the
        // parent.
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag the root carries from inflation. setRootTag then stores this binding on
        // the root view so the binding can be found from the view.
        rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind, so hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only clears the flag.
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked read pairs with the locked writes in invalidateAll and executeBindings.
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
        // Called outside the lock so that scheduling the rebind does not hold this binding's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }
}
