/*
 * Binds a dashboard layout of activity, calorie, step, BMI, water and sleep cards to typed view
 * references, with no data variables. The public constructor scans the inflated tree once through
 * mapBindings, which puts the root at index 0 and each view listed in viewIdMap at the index
 * stored for its id. The private constructor then hands those slots to the superclass in that
 * class's parameter order. After construction the binding only tracks a dirty flag: invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class DashboardBinding3 extends RecipeDetailBinding6 {
    /**
     * Maps each layout view id to its slot in the bindings array. Slots run 1 to 45 without gaps
     * because slot 0 is reserved for the root, so a new view would take slot 46 and the array size
     * passed to mapBindings would have to grow to match.
     */
    private static final SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(com.ma.cc.indian.R.id.horizontal_scroll_view, 1);
        viewIdMap.put(com.ma.cc.indian.R.id.card_view_daily_activity, 2);
        viewIdMap.put(com.ma.cc.indian.R.id.ll_daily_activity, 3);
        viewIdMap.put(com.ma.cc.indian.R.id.iv_daily_activity, 4);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_daily_text, 5);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_last_updated_daily, 6);
        viewIdMap.put(com.ma.cc.indian.R.id.card_view_calories, 7);
        viewIdMap.put(com.ma.cc.indian.R.id.ll_calories, 8);
        viewIdMap.put(com.ma.cc.indian.R.id.cpi_calories, 9);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_calories_burned, 10);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_last_updated_calories, 11);
        viewIdMap.put(com.ma.cc.indian.R.id.card_view_steps, 12);
        viewIdMap.put(com.ma.cc.indian.R.id.ll_steps, 13);
        viewIdMap.put(com.ma.cc.indian.R.id.cpi_steps, 14);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_steps_taken, 15);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_last_updated_steps, 16);
        viewIdMap.put(com.ma.cc.indian.R.id.ll_google_fit_name, 17);
        viewIdMap.put(com.ma.cc.indian.R.id.google_fit_text, 18);
        viewIdMap.put(com.ma.cc.indian.R.id.iv_google_fit_icon, 19);
        viewIdMap.put(com.ma.cc.indian.R.id.card_view_bmi_calculator, 20);
        viewIdMap.put(com.ma.cc.indian.R.id.ll_bmi_calculator, 21);
        viewIdMap.put(com.ma.cc.indian.R.id.iv_bmi, 22);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_bmi, 23);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_bmi_text, 24);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_last_updated_bmi, 25);
        viewIdMap.put(com.ma.cc.indian.R.id.card_view_water, 26);
        viewIdMap.put(com.ma.cc.indian.R.id.ll_water, 27);
        viewIdMap.put(com.ma.cc.indian.R.id.iv_water, 28);
        viewIdMap.put(com.ma.cc.indian.R.id.water_quantity_ll, 29);
        viewIdMap.put(com.ma.cc.indian.R.id.water_quantity_minus, 30);
        viewIdMap.put(com.ma.cc.indian.R.id.water_quantity_text, 31);
        viewIdMap.put(com.ma.cc.indian.R.id.water_quantity_plus, 32);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_last_updated_water, 33);
        viewIdMap.put(com.ma.cc.indian.R.id.coming_soon_water_ll, 34);
        viewIdMap.put(com.ma.cc.indian.R.id.coming_soon_water, 35);
        viewIdMap.put(com.ma.cc.indian.R.id.card_view_sleeping_activity, 36);
        viewIdMap.put(com.ma.cc.indian.R.id.ll_sleeping_activity, 37);
        viewIdMap.put(com.ma.cc.indian.R.id.iv_sleeping_activity, 38);
        viewIdMap.put(com.ma.cc.indian.R.id.sleeping_quantity_ll, 39);
        viewIdMap.put(com.ma.cc.indian.R.id.sleeping_quantity_minus, 40);
        viewIdMap.put(com.ma.cc.indian.R.id.sleeping_quantity_text, 41);
        viewIdMap.put(com.ma.cc.indian.R.id.sleeping_quantity_plus, 42);
        viewIdMap.put(com.ma.cc.indian.R.id.tv_last_updated_sleep, 43);
        viewIdMap.put(com.ma.cc.indian.R.id.coming_soon_ll, 44);
        viewIdMap.put(com.ma.cc.indian.R.id.coming_soon_sleeping, 45);
    }

    private final android.widget.RelativeLayout rootLayout;
    /**
     * Starts at -1 rather than 0 so hasPendingBindings is already true before the constructor's
     * invalidateAll runs; after that it only ever holds 1 (dirty) or 0 (clean).
     */
    private long dirtyFlags = -1L;

    public DashboardBinding3(final androidx.databinding.DataBindingComponent component, final View root) {
        // The size 46 is the root plus the 45 mapped views, and null means there are no included
        // layouts to resolve. mapBindings has to run inside the this(...) call because Java allows
        // no statement before it.
        this(component, root, ViewDataBinding.mapBindings(component, root, 46, null, viewIdMap));
    }

    private DashboardBinding3(final androidx.databinding.DataBindingComponent component, final View root, final Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observable fields to track. Each cast index
        // must match both its slot in viewIdMap and the position the superclass expects. For
        // example, bindings[12] is card_view_steps and is cast to CardView while the other cards
        // are RelativeLayout, so a misplaced slot fails with a ClassCastException or wires the
        // wrong view.
        super(component, root, 0
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[36]
                , (androidx.cardview.widget.CardView) bindings[12]
                , (android.widget.RelativeLayout) bindings[26]
                , (android.widget.RelativeLayout) bindings[44]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[35]
                , (android.widget.RelativeLayout) bindings[34]
                , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[9]
                , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[14]
                , (android.widget.TextView) bindings[18]
                , (android.widget.HorizontalScrollView) bindings[1]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[38]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.RelativeLayout) bindings[39]
                , (android.widget.ImageView) bindings[40]
                , (android.widget.ImageView) bindings[42]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[29]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.TextView) bindings[31]);
        // Slot 0 holds the root view itself, which mapBindings places there independently of
        // viewIdMap.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the layout gave the root, which was needed only while mapBindings located
        // the views.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first bind pass; because executeBindings only resets the flag, that pass
        // does nothing but mark the binding clean.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Bindings are cleared under the same lock as invalidateAll so a concurrent mark is not lost
        // half-written.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for both the initial -1 and the 1 set by invalidateAll, and false only after
            // executeBindings has run.
            return this.dirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind is called after leaving the synchronized block, so scheduling does not
        // happen while this binding's lock is held.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The binding declares no variables, so every variable id is reported as unhandled and the
        // value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the superclass was given 0 fields), so a field change
        // never triggers a rebind from here.
        return false;
    }
}
