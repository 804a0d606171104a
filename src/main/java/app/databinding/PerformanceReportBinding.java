/*
 * Binds a layout holding line and column charts, date pickers, progress indicators and text views
 * to StatisticsChartBinding. The public constructor has ViewDataBinding.mapBindings walk the root
 * view and fill a 57-slot array using the id map built in the static block. The private
 * constructor casts each slot to its view type and hands the views to the superclass in the order
 * its constructor declares. The binding has no variables, so executeBindings only resets
 * dirtyFlags. invalidateAll, called at the end of construction, marks the binding dirty and asks
 * the library to schedule that pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class PerformanceReportBinding extends StatisticsChartBinding {

  // Non-zero while a rebind is pending.
  private long dirtyFlags = -1L;

  // View id -> slot in the bindings array.
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    // Indices run from 1 to 56 with no gaps or repeats; index 0 is absent, yet the private
    // constructor still reads bindings[0] and casts it to RelativeLayout.
    viewIndexMap.put(com.ma.cc.indian.R.id.toolbar, 1);
    viewIndexMap.put(com.ma.cc.indian.R.id.title, 2);
    viewIndexMap.put(com.ma.cc.indian.R.id.scroll_view, 3);
    viewIndexMap.put(com.ma.cc.indian.R.id.rr_main_layout_scroll_view, 4);
    viewIndexMap.put(com.ma.cc.indian.R.id.ll_main_today_steps_taken, 5);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_today, 6);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_percentage_steps_taken, 7);
    viewIndexMap.put(com.ma.cc.indian.R.id.cpi_calories_burned, 8);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_calories_burned, 9);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_calorie, 10);
    viewIndexMap.put(com.ma.cc.indian.R.id.cpi_steps_ll, 11);
    viewIndexMap.put(com.ma.cc.indian.R.id.cpi_steps, 12);
    viewIndexMap.put(com.ma.cc.indian.R.id.rr_icon_steps, 13);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_steps_taken, 14);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_steps_text, 15);
    viewIndexMap.put(com.ma.cc.indian.R.id.iv_distance_travelled, 16);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_distance_travelled, 17);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_km_text, 18);
    viewIndexMap.put(com.ma.cc.indian.R.id.card_view_daily_performance_line_chart, 19);
    viewIndexMap.put(com.ma.cc.indian.R.id.rr_main_line_chart, 20);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_day_performance_text, 21);
    viewIndexMap.put(com.ma.cc.indian.R.id.rr_date_daily_performance, 22);
    viewIndexMap.put(com.ma.cc.indian.R.id.iv_back_daily_performance, 23);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_date_daily_performance, 24);
    viewIndexMap.put(com.ma.cc.indian.R.id.iv_next_daily_performance, 25);
    viewIndexMap.put(com.ma.cc.indian.R.id.line_chart, 26);
    viewIndexMap.put(com.ma.cc.indian.R.id.card_view_weekly_report_line_chart, 27);
    viewIndexMap.put(com.ma.cc.indian.R.id.rr_main_bar_chart, 28);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_weekly_performance_text, 29);
    viewIndexMap.put(com.ma.cc.indian.R.id.rr_date_weekly_performance, 30);
    viewIndexMap.put(com.ma.cc.indian.R.id.iv_back_weekly_performance, 31);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_date_weekly_performance, 32);
    viewIndexMap.put(com.ma.cc.indian.R.id.iv_next_weekly_performance, 33);
    viewIndexMap.put(com.ma.cc.indian.R.id.week_bar_chart, 34);
    viewIndexMap.put(com.ma.cc.indian.R.id.week_progress, 35);
    viewIndexMap.put(com.ma.cc.indian.R.id.card_view_custom_report_line_chart, 36);
    viewIndexMap.put(com.ma.cc.indian.R.id.rr_main_custom_line_chart, 37);
    viewIndexMap.put(com.ma.cc.indian.R.id.rr_calories_text, 38);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_custom_performance_text, 39);
    viewIndexMap.put(com.ma.cc.indian.R.id.iv_steps_change_duration, 40);
    viewIndexMap.put(com.ma.cc.indian.R.id.ll_date_selected, 41);
    viewIndexMap.put(com.ma.cc.indian.R.id.ll_start_date, 42);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_start_date, 43);
    viewIndexMap.put(com.ma.cc.indian.R.id.ll_end_date, 44);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_end_date, 45);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_go_custom, 46);
    viewIndexMap.put(com.ma.cc.indian.R.id.rr_date_custom_performance, 47);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_date_custom_performance, 48);
    viewIndexMap.put(com.ma.cc.indian.R.id.custom_line_chart, 49);
    viewIndexMap.put(com.ma.cc.indian.R.id.ll_date_picker_main_start_date, 50);
    viewIndexMap.put(com.ma.cc.indian.R.id.date_picker_start_date, 51);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_ok_start_date, 52);
    viewIndexMap.put(com.ma.cc.indian.R.id.ll_date_picker_main_end_date, 53);
    viewIndexMap.put(com.ma.cc.indian.R.id.date_picker_end_date, 54);
    viewIndexMap.put(com.ma.cc.indian.R.id.tv_ok_end_date, 55);
    viewIndexMap.put(com.ma.cc.indian.R.id.adView, 56);
  }

  public PerformanceReportBinding(DataBindingComponent bindingComponent, View root) {
    // The array size has to exceed every index in viewIndexMap: 57 is the highest index, 56, plus
    // one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 57, null, viewIndexMap));
  }

  /**
   * No view is updated here because the class declares no bound variables; the method only clears
   * the pending flag, under the same lock that invalidateAll uses.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  /**
   * Reads the flag under the same lock its writers use. The field starts at -1, every bit set, so
   * this returns true from construction until the first executeBindings.
   */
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
    // The flag is set to 1 before requestRebind() is called.
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private PerformanceReportBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slot 56 goes first and slot
    // 0 sits in the middle. Adding or moving a view therefore means editing both the map and this
    // list, and a wrong cast throws ClassCastException during construction.
    super(bindingComponent, root, 0, (LinearLayout) bindings[56], (CardView) bindings[36], (CardView) bindings[19], (CardView) bindings[27], (CircularProgressIndicator) bindings[8], (CircularProgressIndicator) bindings[12], (RelativeLayout) bindings[11], (LineChartView) bindings[49], (DatePicker) bindings[54], (DatePicker) bindings[51], (ImageView) bindings[23], (ImageView) bindings[31], (ImageView) bindings[16], (ImageView) bindings[25], (ImageView) bindings[33], (ImageView) bindings[40], (LineChart) bindings[26], (LinearLayout) bindings[53], (LinearLayout) bindings[50], (LinearLayout) bindings[41], (LinearLayout) bindings[44], (LinearLayout) bindings[5], (LinearLayout) bindings[42], (RelativeLayout) bindings[38], (RelativeLayout) bindings[47], (RelativeLayout) bindings[22], (RelativeLayout) bindings[30], (RelativeLayout) bindings[13], (RelativeLayout) bindings[28], (LinearLayout) bindings[37], (RelativeLayout) bindings[0], (RelativeLayout) bindings[4], (RelativeLayout) bindings[20], (ScrollView) bindings[3], (TextView) bindings[2], (Toolbar) bindings[1], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[39], (TextView) bindings[48], (TextView) bindings[24], (TextView) bindings[32], (TextView) bindings[21], (TextView) bindings[17], (TextView) bindings[45], (TextView) bindings[46], (TextView) bindings[18], (TextView) bindings[55], (TextView) bindings[52], (TextView) bindings[7], (TextView) bindings[43], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[6], (TextView) bindings[29], (ColumnChartView) bindings[34], (ProgressBar) bindings[35]);
    // Clears the view tag on panel7Layout; setRootTag(root) then stores this binding as the root
    // view's tag, where the library can find it from the root.
    this.panel7Layout.setTag(null);
    setRootTag(root);
    // Runs last, after every view is stored, so the requested rebind sees a fully built object;
    // dirtyFlags stays at 1 until executeBindings clears it.
    invalidateAll();
  }

    /**
     * Returns false for any id, since there is no variable to accept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
