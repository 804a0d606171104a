/*
 * Binds the bicycling tracker screen's layout to typed view references, with no variables or
 * expressions. The public constructor has mapBindings walk the inflated hierarchy into a 38-slot
 * array using the static id-to-slot table. The private constructor casts each slot to its widget
 * type for the parent class. One dirtyFlags field, guarded by the instance lock, is shared by
 * invalidateAll(), executeBindings() and hasPendingBindings(): construction schedules one rebind,
 * and that rebind only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class BicyclingTrackerBinding extends EditFormBinding {
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is left for the root
     * view, so the table uses slots 1 to 37.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, so hasPendingBindings() is true from construction. invalidateAll() sets it to
     * 1 and executeBindings() sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rr_progress_bar, 3);
        sViewsWithIds.put(R.id.ll_bicycling_intro_layout, 4);
        sViewsWithIds.put(R.id.iv_activity_icon, 5);
        sViewsWithIds.put(R.id.tv_activity_name_intro_layout, 6);
        sViewsWithIds.put(R.id.ll_already_recorded, 7);
        sViewsWithIds.put(R.id.tv_bicycling_already_completed, 8);
        sViewsWithIds.put(R.id.ll_live_tracking, 9);
        sViewsWithIds.put(R.id.tv_start_recording_bicycling, 10);
        sViewsWithIds.put(R.id.ll_already_recorded_bicycling, 11);
        sViewsWithIds.put(R.id.activity_name_ll, 12);
        sViewsWithIds.put(R.id.iv_bicycling, 13);
        sViewsWithIds.put(R.id.tv_already_completed_activity_name, 14);
        sViewsWithIds.put(R.id.activity_detail_ll, 15);
        sViewsWithIds.put(R.id.tv_enter_time, 16);
        sViewsWithIds.put(R.id.cv_enter_distance, 17);
        sViewsWithIds.put(R.id.tv_enter_distance, 18);
        sViewsWithIds.put(R.id.distance_unit, 19);
        sViewsWithIds.put(R.id.or_text, 20);
        sViewsWithIds.put(R.id.tv_enter_calories_burned_directly, 21);
        sViewsWithIds.put(R.id.track_ll, 22);
        sViewsWithIds.put(R.id.button_track_bicycling_calories, 23);
        sViewsWithIds.put(R.id.ll_start_recording_bicycling, 24);
        sViewsWithIds.put(R.id.iv_activity_icon_live_tracking, 25);
        sViewsWithIds.put(R.id.tv_activity_name, 26);
        sViewsWithIds.put(R.id.tv_stopWatch, 27);
        sViewsWithIds.put(R.id.ll_distance, 28);
        sViewsWithIds.put(R.id.tv_distance_travelled, 29);
        sViewsWithIds.put(R.id.ll_speed, 30);
        sViewsWithIds.put(R.id.tv_speed, 31);
        sViewsWithIds.put(R.id.tv_calories_burned, 32);
        sViewsWithIds.put(R.id.ll_start_recording, 33);
        sViewsWithIds.put(R.id.button_start, 34);
        sViewsWithIds.put(R.id.ll_stop_recording, 35);
        sViewsWithIds.put(R.id.button_stop, 36);
        sViewsWithIds.put(R.id.adView, 37);
    }

    public BicyclingTrackerBinding(DataBindingComponent bindingComponent, View view) {
        // 38 is the array size: slot 0 for the root plus slots 1 to 37 from the table above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 38, null, sViewsWithIds));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag while holding the lock, then requests the rebind after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private BicyclingTrackerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is the view that mapBindings put in the slot its id maps to, cast to its
        // widget type. For example, R.id.toolbar maps to 1, so bindings[1] arrives as the Toolbar.
        // Any change to the table must be matched here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[15], (RelativeLayout) bindings[12], (LinearLayout) bindings[37], (ImageView) bindings[34], (ImageView) bindings[36], (Button) bindings[23], (LinearLayout) bindings[17], (TextView) bindings[19], (ImageView) bindings[5], (ImageView) bindings[25], (ImageView) bindings[13], (LinearLayout) bindings[7], (ScrollView) bindings[11], (LinearLayout) bindings[4], (LinearLayout) bindings[28], (LinearLayout) bindings[9], (LinearLayout) bindings[30], (LinearLayout) bindings[33], (LinearLayout) bindings[24], (LinearLayout) bindings[35], (TextView) bindings[20], (RelativeLayout) bindings[3], (TextView) bindings[2], (Toolbar) bindings[1], (RelativeLayout) bindings[22], (TextView) bindings[26], (TextView) bindings[6], (TextView) bindings[14], (TextView) bindings[8], (TextView) bindings[32], (TextView) bindings[29], (EditText) bindings[21], (EditText) bindings[18], (EditText) bindings[16], (TextView) bindings[31], (TextView) bindings[10], (TextView) bindings[27]);
        // Slot 0 is the only slot not passed to the parent, so this class holds the root itself.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the root so the tag does not stay on the view after binding. This must
        // run before setRootTag(root).
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Moves dirtyFlags from -1 to 1 and schedules the first rebind, whose executeBindings()
        // then clears it to 0.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables, so every id returns false, meaning the value was not applied.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observed fields, so no field change ever triggers a rebind.
        return false;
    }
}
