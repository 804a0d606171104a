/*
 * Binds a screen of 44 identified views: counter texts and icons, a circular progress indicator, a
 * pie chart in a card with date navigation, two date pickers with confirm texts, and an ad
 * container. There are no layout variables, so the only state is dirtyFlags. Construction calls
 * invalidateAll to set it and request a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero. All three touch the flag under the instance lock. The view fields
 * are held by the superclass, which receives them as constructor arguments.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public class CaloriesBurntBinding extends DashboardBinding {

    /**
     * This static id-to-slot map is shared by all instances. It is filled once in the static block
     * and then only read by mapBindings.
     */
    private static final SparseIntArray viewIds;


    static {
        // The slots run from 1 to 44 without gaps, which leaves slot 0 free for the root layout.
        viewIds = new SparseIntArray();
        viewIds.put(com.ma.cc.indian.R.id.toolbar, 1);
        viewIds.put(com.ma.cc.indian.R.id.title, 2);
        viewIds.put(com.ma.cc.indian.R.id.ll_main_today_calories_expenditure, 3);
        viewIds.put(com.ma.cc.indian.R.id.tv_today, 4);
        viewIds.put(com.ma.cc.indian.R.id.tv_total_calories_expenditure, 5);
        viewIds.put(com.ma.cc.indian.R.id.iv_activities_number, 6);
        viewIds.put(com.ma.cc.indian.R.id.tv_number_activities_performed, 7);
        viewIds.put(com.ma.cc.indian.R.id.tv_activity, 8);
        viewIds.put(com.ma.cc.indian.R.id.cpi_calories_ll, 9);
        viewIds.put(com.ma.cc.indian.R.id.cpi_calories, 10);
        viewIds.put(com.ma.cc.indian.R.id.rr_icon_calories, 11);
        viewIds.put(com.ma.cc.indian.R.id.tv_number_calories_burned, 12);
        viewIds.put(com.ma.cc.indian.R.id.tv_calories_text, 13);
        viewIds.put(com.ma.cc.indian.R.id.iv_move_minutes, 14);
        viewIds.put(com.ma.cc.indian.R.id.tv_number_move_minutes, 15);
        viewIds.put(com.ma.cc.indian.R.id.tv_move_minutes, 16);
        viewIds.put(com.ma.cc.indian.R.id.card_view_calories_burnt_pie_chart, 17);
        viewIds.put(com.ma.cc.indian.R.id.ll_main_pie_chart, 18);
        viewIds.put(com.ma.cc.indian.R.id.rr_calories_text, 19);
        viewIds.put(com.ma.cc.indian.R.id.iv_back_to_daily_performance, 20);
        viewIds.put(com.ma.cc.indian.R.id.tv_calories_burnt, 21);
        viewIds.put(com.ma.cc.indian.R.id.tv_calories_burned_on_chart, 22);
        viewIds.put(com.ma.cc.indian.R.id.tv_move_minutes_on_chart, 23);
        viewIds.put(com.ma.cc.indian.R.id.iv_calories_change_duration, 24);
        viewIds.put(com.ma.cc.indian.R.id.ll_date_selected, 25);
        viewIds.put(com.ma.cc.indian.R.id.ll_start_date, 26);
        viewIds.put(com.ma.cc.indian.R.id.tv_start_date, 27);
        viewIds.put(com.ma.cc.indian.R.id.ll_end_date, 28);
        viewIds.put(com.ma.cc.indian.R.id.tv_end_date, 29);
        viewIds.put(com.ma.cc.indian.R.id.tv_go_custom, 30);
        viewIds.put(com.ma.cc.indian.R.id.rr_date_calories_burnt, 31);
        viewIds.put(com.ma.cc.indian.R.id.iv_back_calories_burnt, 32);
        viewIds.put(com.ma.cc.indian.R.id.tv_date_calories_burnt, 33);
        viewIds.put(com.ma.cc.indian.R.id.iv_next_calories_burnt, 34);
        // The pie chart lands in slot 35, which the private constructor casts to PieChart. A view
        // of another type under this id would make that cast throw ClassCastException.
        viewIds.put(com.ma.cc.indian.R.id.pie_chart, 35);
        viewIds.put(com.ma.cc.indian.R.id.no_activity_text_ll, 36);
        viewIds.put(com.ma.cc.indian.R.id.no_activity_text, 37);
        viewIds.put(com.ma.cc.indian.R.id.ll_date_picker_main_start_date, 38);
        viewIds.put(com.ma.cc.indian.R.id.date_picker_start_date, 39);
        viewIds.put(com.ma.cc.indian.R.id.tv_ok_start_date, 40);
        viewIds.put(com.ma.cc.indian.R.id.ll_date_picker_main_end_date, 41);
        viewIds.put(com.ma.cc.indian.R.id.date_picker_end_date, 42);
        viewIds.put(com.ma.cc.indian.R.id.tv_ok_end_date, 43);
        viewIds.put(com.ma.cc.indian.R.id.adView, 44);
    }

    public CaloriesBurntBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 45 is the array length: the 44 mapped ids plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, null, viewIds));
    }

    /**
     * All bits set, so hasPendingBindings reports true until the first executeBindings, whatever
     * invalidateAll later writes.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Casts each slot to the type the superclass constructor expects. The argument order follows
     * that constructor, not slot order: the first argument is slot 44 and the second is slot 17.
     */
    private CaloriesBurntBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[44]
                , (CardView) bindings[17]
                , (CircularProgressIndicator) bindings[10]
                , (RelativeLayout) bindings[9]
                , (DatePicker) bindings[42]
                , (DatePicker) bindings[39]
                , (ImageView) bindings[6]
                , (ImageView) bindings[32]
                , (ImageView) bindings[20]
                , (ImageView) bindings[24]
                , (ImageView) bindings[14]
                , (ImageView) bindings[34]
                , (LinearLayout) bindings[41]
                , (LinearLayout) bindings[38]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[26]
                , (TextView) bindings[37]
                , (RelativeLayout) bindings[36]
                , (PieChart) bindings[35]
                , (RelativeLayout) bindings[19]
                , (RelativeLayout) bindings[31]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[22]
                , (TextView) bindings[21]
                , (TextView) bindings[13]
                , (TextView) bindings[33]
                , (TextView) bindings[29]
                , (TextView) bindings[30]
                , (TextView) bindings[16]
                , (TextView) bindings[23]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[15]
                , (TextView) bindings[43]
                , (TextView) bindings[40]
                , (TextView) bindings[27]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                );
        // Slot 0 is the root RelativeLayout, passed to the superclass as panelFour. Its tag is
        // cleared here before setRootTag marks the root with this binding.
        this.panelFour.setTag(null);
        setRootTag(root);
        // Ends construction with the flag at 1 and a rebind requested, so hasPendingBindings
        // returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Runs under the lock so it cannot race with invalidateAll on another thread. Clearing
            // to zero is the whole effect of a rebind here.
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a concurrent invalidateAll or
        // executeBindings is seen whole and up to date rather than as a torn 64-bit value.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Repeated calls before a rebind just leave the flag at 1. requestRebind runs after the lock
     * is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * There are no layout variables, so every variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returning false reports that no field change needs a rebind, since this binding observes no
     * fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
