/*
 * Gives code typed, final handles on the views of a dashboard screen: a toolbar, header, summary
 * card, loading indicator, two date pickers with their confirm texts, six icons, rows and panels,
 * a pie chart in its container, and a set of stat TextViews. Nothing here reads or writes the
 * views. A subclass maps the layout and passes each view in through the one constructor, in
 * parameter order.
 */
package app.databinding;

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

public abstract class DashboardBinding extends ViewDataBinding {

	public final LinearLayout headerLayout;
	public final CardView summaryCard;
	public final CircularProgressIndicator loadingIndicator;
	public final RelativeLayout contentLayout;
	/**
	 * startDatePicker and endDatePicker share a type, so only their constructor positions keep
	 * them from being swapped.
	 */
	public final DatePicker startDatePicker;
	public final DatePicker endDatePicker;
	/**
	 * Six ImageViews in a row of the same type; the order here is the order the constructor
	 * expects.
	 */
	public final ImageView iconFirst;
	public final ImageView iconSecond;
	public final ImageView iconThird;
	public final ImageView iconFourth;
	public final ImageView iconFifth;
	public final ImageView iconSixth;
	/**
	 * rowSix is declared after chartSection rather than after rowFive, and the constructor takes
	 * it in that same place.
	 */
	public final LinearLayout rowOne;
	public final LinearLayout rowTwo;
	public final LinearLayout rowThree;
	public final LinearLayout rowFour;
	public final LinearLayout rowFive;
	public final LinearLayout chartSection;
	public final LinearLayout rowSix;
	public final TextView titleText;
	public final RelativeLayout chartContainer;
	/**
	 * PieChart comes from the MPAndroidChart library; this class holds only the reference, and any
	 * chart data is set by the code that uses it.
	 */
	public final PieChart pieChart;
	public final RelativeLayout panelOne;
	public final RelativeLayout panelTwo;
	public final RelativeLayout panelThree;
	public final RelativeLayout panelFour;
	public final TextView subtitleText;
	public final Toolbar toolbar;
	public final TextView labelOne;
	public final TextView labelTwo;
	public final TextView labelThree;
	public final TextView statText1;
	public final TextView statText2;
	public final TextView statText3;
	public final TextView applyRangeButton;
	public final TextView statText5;
	public final TextView statText6;
	public final TextView statText7;
	public final TextView statText8;
	public final TextView statText9;
	/**
	 * endDateConfirm comes before startDateConfirm, here and in the constructor, which is the
	 * reverse of the pickers' order; positional arguments must follow this list, not the picker
	 * order.
	 */
	public final TextView endDateConfirm;
	public final TextView startDateConfirm;
	public final TextView statText12;
	public final TextView statText13;
	public final TextView statText14;

	
	/**
	 * Forty-five views follow the three base arguments. The seventeen TextViews from labelOne to
	 * statText14 form one same-typed run, so an argument in the wrong place still compiles and
	 * lands on the wrong field.
	 */
	protected DashboardBinding(Object bindingComponent, View root, int localFieldCount,
			LinearLayout headerLayout, CardView summaryCard, CircularProgressIndicator loadingIndicator, RelativeLayout contentLayout, DatePicker startDatePicker, DatePicker endDatePicker,
			ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth, ImageView iconFifth, ImageView iconSixth,
			LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour, LinearLayout rowFive, LinearLayout chartSection,
			LinearLayout rowSix, TextView titleText, RelativeLayout chartContainer, PieChart pieChart, RelativeLayout panelOne,
			RelativeLayout panelTwo, RelativeLayout panelThree, RelativeLayout panelFour, TextView subtitleText, Toolbar toolbar,
			TextView labelOne, TextView labelTwo, TextView labelThree, TextView statText1, TextView statText2, TextView statText3, TextView applyRangeButton, TextView statText5, TextView statText6, TextView statText7, TextView statText8,
			TextView statText9, TextView endDateConfirm, TextView startDateConfirm, TextView statText12, TextView statText13, TextView statText14) {
		// super(...) must come first, as Java requires, so the base class holds the root before
		// any field is set.
		super(bindingComponent, root, localFieldCount);
		this.headerLayout = headerLayout;
		this.summaryCard = summaryCard;
		this.loadingIndicator = loadingIndicator;
		this.contentLayout = contentLayout;
		this.startDatePicker = startDatePicker;
		this.endDatePicker = endDatePicker;
		this.iconFirst = iconFirst;
		this.iconSecond = iconSecond;
		this.iconThird = iconThird;
		this.iconFourth = iconFourth;
		this.iconFifth = iconFifth;
		this.iconSixth = iconSixth;
		this.rowOne = rowOne;
		this.rowTwo = rowTwo;
		this.rowThree = rowThree;
		this.rowFour = rowFour;
		this.rowFive = rowFive;
		this.chartSection = chartSection;
		this.rowSix = rowSix;
		this.titleText = titleText;
		this.chartContainer = chartContainer;
		this.pieChart = pieChart;
		this.panelOne = panelOne;
		this.panelTwo = panelTwo;
		this.panelThree = panelThree;
		this.panelFour = panelFour;
		this.subtitleText = subtitleText;
		this.toolbar = toolbar;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.statText1 = statText1;
		this.statText2 = statText2;
		this.statText3 = statText3;
		this.applyRangeButton = applyRangeButton;
		this.statText5 = statText5;
		this.statText6 = statText6;
		this.statText7 = statText7;
		this.statText8 = statText8;
		this.statText9 = statText9;
		this.endDateConfirm = endDateConfirm;
		this.startDateConfirm = startDateConfirm;
		this.statText12 = statText12;
		this.statText13 = statText13;
		this.statText14 = statText14;
	}

}
