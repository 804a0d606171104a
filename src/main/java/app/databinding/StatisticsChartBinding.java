/*
 * Holds final references to the views of a statistics screen: cards, two DatePickers, three
 * progress views, row and panel layouts, nineteen value texts, and charts from two libraries. The
 * charts are hellocharts' LineChartView and ColumnChartView plus MPAndroidChart's LineChart. No
 * data, date range or text is set here; the class only stores the views a subclass passes to its
 * protected constructor. Everything shown on screen must therefore be set by code that holds the
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public abstract class StatisticsChartBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CardView summaryCardView;

  @NonNull
  public final CardView chartCardView;

  @NonNull
  public final CardView statsCardView;

  /**
   * Two Material CircularProgressIndicator fields sit alongside the platform ProgressBar near the
   * end, making three separate progress fields whose visibility is set independently.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final RelativeLayout chartLayout;

  /**
   * lineChartView (hellocharts) and lineChart (MPAndroidChart) both draw lines but have different
   * APIs and data models. Data set on one does not appear on the other.
   */
  @NonNull
  public final LineChartView lineChartView;

  /**
   * Platform DatePicker widgets; their selected dates and min/max bounds are read and set through
   * the DatePicker API, and this class does neither.
   */
  @NonNull
  public final DatePicker startDatePicker;

  @NonNull
  public final DatePicker endDatePicker;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final LinearLayout row3Layout;

  @NonNull
  public final LinearLayout row4Layout;

  @NonNull
  public final LinearLayout row5Layout;

  @NonNull
  public final LinearLayout row6Layout;

  @NonNull
  public final RelativeLayout panel1Layout;

  @NonNull
  public final RelativeLayout panel2Layout;

  @NonNull
  public final RelativeLayout panel3Layout;

  @NonNull
  public final RelativeLayout panel4Layout;

  @NonNull
  public final RelativeLayout panel5Layout;

  @NonNull
  public final RelativeLayout panel6Layout;

  /**
   * The parameter order follows declaration order, not name order. footerLayout sits between
   * panel6Layout and panel7Layout here, and the constructor expects it in the same place.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout panel7Layout;

  @NonNull
  public final RelativeLayout panel8Layout;

  @NonNull
  public final RelativeLayout panel9Layout;

  /**
   * This is the platform android.widget.ScrollView, not the androidx NestedScrollView used by the
   * nested form binding.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * This is the appcompat Toolbar from androidx, which AppCompatActivity.setSupportActionBar
   * accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView value1Text;

  @NonNull
  public final TextView value2Text;

  @NonNull
  public final TextView value3Text;

  @NonNull
  public final TextView value4Text;

  @NonNull
  public final TextView value5Text;

  @NonNull
  public final TextView value6Text;

  @NonNull
  public final TextView value7Text;

  @NonNull
  public final TextView value8Text;

  @NonNull
  public final TextView value9Text;

  @NonNull
  public final TextView value10Text;

  @NonNull
  public final TextView value11Text;

  @NonNull
  public final TextView value12Text;

  @NonNull
  public final TextView value13Text;

  @NonNull
  public final TextView value14Text;

  @NonNull
  public final TextView value15Text;

  @NonNull
  public final TextView value16Text;

  @NonNull
  public final TextView value17Text;

  @NonNull
  public final TextView value18Text;

  @NonNull
  public final TextView value19Text;

  /**
   * ColumnChartView is from hellocharts, like lineChartView, so the two share that library's data
   * model, while the MPAndroidChart LineChart does not.
   */
  @NonNull
  public final ColumnChartView columnChartView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Fifty-seven views follow the three base arguments. Twenty of them are TextViews: titleText
   * plus value1Text to value19Text. Swapping value10Text and value11Text in a call therefore
   * compiles and shows each value in the other's place. The six ImageViews, six row LinearLayouts
   * and nine panel RelativeLayouts carry the same risk.
   */
  protected StatisticsChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, CardView summaryCardView, CardView chartCardView,
      CardView statsCardView, CircularProgressIndicator progressIndicator,
      CircularProgressIndicator loadingIndicator, RelativeLayout chartLayout,
      LineChartView lineChartView, DatePicker startDatePicker, DatePicker endDatePicker,
      ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5,
      ImageView icon6, LineChart lineChart, LinearLayout row1Layout, LinearLayout row2Layout,
      LinearLayout row3Layout, LinearLayout row4Layout, LinearLayout row5Layout,
      LinearLayout row6Layout, RelativeLayout panel1Layout, RelativeLayout panel2Layout,
      RelativeLayout panel3Layout, RelativeLayout panel4Layout, RelativeLayout panel5Layout,
      RelativeLayout panel6Layout, LinearLayout footerLayout, RelativeLayout panel7Layout,
      RelativeLayout panel8Layout, RelativeLayout panel9Layout, ScrollView scrollView,
      TextView titleText, Toolbar toolbar, TextView value1Text, TextView value2Text,
      TextView value3Text, TextView value4Text, TextView value5Text, TextView value6Text,
      TextView value7Text, TextView value8Text, TextView value9Text, TextView value10Text,
      TextView value11Text, TextView value12Text, TextView value13Text, TextView value14Text,
      TextView value15Text, TextView value16Text, TextView value17Text, TextView value18Text,
      TextView value19Text, ColumnChartView columnChartView, ProgressBar progressBar) {
    // The base constructor runs first as Java requires; the view fields are null until it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.summaryCardView = summaryCardView;
    this.chartCardView = chartCardView;
    this.statsCardView = statsCardView;
    this.progressIndicator = progressIndicator;
    this.loadingIndicator = loadingIndicator;
    this.chartLayout = chartLayout;
    this.lineChartView = lineChartView;
    this.startDatePicker = startDatePicker;
    this.endDatePicker = endDatePicker;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.lineChart = lineChart;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.row4Layout = row4Layout;
    this.row5Layout = row5Layout;
    this.row6Layout = row6Layout;
    this.panel1Layout = panel1Layout;
    this.panel2Layout = panel2Layout;
    this.panel3Layout = panel3Layout;
    this.panel4Layout = panel4Layout;
    this.panel5Layout = panel5Layout;
    this.panel6Layout = panel6Layout;
    this.footerLayout = footerLayout;
    this.panel7Layout = panel7Layout;
    this.panel8Layout = panel8Layout;
    this.panel9Layout = panel9Layout;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    // value1Text through value19Text are assigned in numeric order, matching their parameter
    // order; a new value field has to be inserted at the same position in the fields, the
    // parameters and these assignments.
    this.value1Text = value1Text;
    this.value2Text = value2Text;
    this.value3Text = value3Text;
    this.value4Text = value4Text;
    this.value5Text = value5Text;
    this.value6Text = value6Text;
    this.value7Text = value7Text;
    this.value8Text = value8Text;
    this.value9Text = value9Text;
    this.value10Text = value10Text;
    this.value11Text = value11Text;
    this.value12Text = value12Text;
    this.value13Text = value13Text;
    this.value14Text = value14Text;
    this.value15Text = value15Text;
    this.value16Text = value16Text;
    this.value17Text = value17Text;
    this.value18Text = value18Text;
    this.value19Text = value19Text;
    this.columnChartView = columnChartView;
    // This is the last assignment. After it, every one of the fifty-seven fields holds the
    // argument given, with no null check.
    this.progressBar = progressBar;
  }
}
