/*
 * Fills the fields of RecentActivitiesBinding from an inflated layout: the public constructor has
 * mapBindings walk the root and place each listed view at its slot in a 22-entry array, and the
 * private constructor casts every slot, including slot 0 for the root, and forwards them. With no
 * variables and no observed fields, executeBindings only clears dirtyFlags, and invalidateAll only
 * sets it and schedules a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ma.cc.indian.R;

public class RecentActivitiesBindingImpl extends RecentActivitiesBinding {

    // maps view ids to their slot in the bindings array
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Twenty-one ids use slots 1 to 21; slot 0 is the root, which gives the array size of 22.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tv_frequent_activities_text, 3);
        sViewsWithIds.put(R.id.frequent_list, 4);
        sViewsWithIds.put(R.id.ll_text_or, 5);
        sViewsWithIds.put(R.id.rr_select_workout_activities, 6);
        sViewsWithIds.put(R.id.select_activities_act, 7);
        sViewsWithIds.put(R.id.sv_recent_activities, 8);
        sViewsWithIds.put(R.id.rr_recent_activities, 9);
        sViewsWithIds.put(R.id.tv_text_recent_activities, 10);
        sViewsWithIds.put(R.id.cv_today_recent_activities, 11);
        sViewsWithIds.put(R.id.tv_text_today, 12);
        sViewsWithIds.put(R.id.recycler_view_today, 13);
        sViewsWithIds.put(R.id.recent_progress, 14);
        sViewsWithIds.put(R.id.no_activity_text_ll, 15);
        sViewsWithIds.put(R.id.no_activity_text, 16);
        sViewsWithIds.put(R.id.cv_yesterday_recent_activities, 17);
        sViewsWithIds.put(R.id.tv_text_yesterday, 18);
        sViewsWithIds.put(R.id.recycler_view_yesterday, 19);
        sViewsWithIds.put(R.id.ll_customise_recent_activities, 20);
        sViewsWithIds.put(R.id.adView, 21);
    }

    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public RecentActivitiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }


    private RecentActivitiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the sibling bindings, slot 0 goes to the superclass as its rootLayout field
        // rather than to a private field here. The order follows the superclass parameters: adView
        // from slot 21 first, then the today and yesterday cards from slots 11 and 17.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[21], (androidx.cardview.widget.CardView) bindings[11], (androidx.cardview.widget.CardView) bindings[17], (androidx.recyclerview.widget.RecyclerView) bindings[4], (android.widget.LinearLayout) bindings[20], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[16], (android.widget.RelativeLayout) bindings[15], (android.widget.ProgressBar) bindings[14], (androidx.recyclerview.widget.RecyclerView) bindings[13], (androidx.recyclerview.widget.RecyclerView) bindings[19], (android.widget.RelativeLayout) bindings[0], (android.widget.RelativeLayout) bindings[9], (android.widget.RelativeLayout) bindings[6], (cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView) bindings[7], (android.widget.ScrollView) bindings[8], (android.widget.TextView) bindings[2], (androidx.appcompat.widget.Toolbar) bindings[1], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[18]);
        // rootLayout is the inherited field just set from bindings[0]; its plain tag is cleared
        // once mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one rebind pending, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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

    /**
     * No variables exist on this layout, so any id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No local fields are observed (count 0), so changes never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
