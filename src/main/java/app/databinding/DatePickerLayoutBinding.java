/*
 * Abstract binding that holds twenty view references as public final fields, among them two
 * DatePickers, an ExpandableListView, a Toolbar and a ProgressBar. A concrete subclass maps the
 * layout's views and passes them to the protected constructor, which only stores each reference.
 * It declares no inflate helper and no binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DatePickerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    /**
     * calendarView and calendarView1 are both DatePickers, so only argument position tells them
     * apart.
     */
    @NonNull
    public final android.widget.DatePicker calendarView;
    @NonNull
    public final android.widget.DatePicker calendarView1;
    /**
     * fromCal is an ImageView while toCal is a TextView, so code that handles both must treat them
     * as different types.
     */
    @NonNull
    public final android.widget.ImageView fromCal;
    /**
     * from1 to from4 are four consecutive LinearLayout parameters, and their order is the only
     * thing that separates them.
     */
    @NonNull
    public final android.widget.LinearLayout from1;
    @NonNull
    public final android.widget.LinearLayout from2;
    @NonNull
    public final android.widget.LinearLayout from3;
    @NonNull
    public final android.widget.LinearLayout from4;
    @NonNull
    public final android.widget.LinearLayout list;
    @NonNull
    public final android.widget.TextView from;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout progressLayout;
    @NonNull
    public final android.widget.ExpandableListView rangeLayout;
    @NonNull
    public final android.widget.TextView text;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView to;
    @NonNull
    public final android.widget.TextView toCal;
    @NonNull
    public final android.widget.TextView txtDone;
    @NonNull
    public final android.widget.TextView txtSelected;
    @NonNull
    public final android.widget.TextView txtText;
    /**
     * Parameters follow the same order as the fields. There are seven TextViews and six
     * LinearLayouts, so a swap within either group still compiles but binds the wrong view.
     */
    protected DatePickerLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout bottomLayout
        , @NonNull android.widget.DatePicker calendarView
        , @NonNull android.widget.DatePicker calendarView1
        , @NonNull android.widget.ImageView fromCal
        , @NonNull android.widget.LinearLayout from1
        , @NonNull android.widget.LinearLayout from2
        , @NonNull android.widget.LinearLayout from3
        , @NonNull android.widget.LinearLayout from4
        , @NonNull android.widget.LinearLayout list
        , @NonNull android.widget.TextView from
        , @NonNull android.widget.ProgressBar progressBar
        , @NonNull android.widget.RelativeLayout progressLayout
        , @NonNull android.widget.ExpandableListView rangeLayout
        , @NonNull android.widget.TextView text
        , @NonNull androidx.appcompat.widget.Toolbar toolbar
        , @NonNull android.widget.TextView to
        , @NonNull android.widget.TextView toCal
        , @NonNull android.widget.TextView txtDone
        , @NonNull android.widget.TextView txtSelected
        , @NonNull android.widget.TextView txtText
    ) {
        // Java requires this call before any field assignment. ViewDataBinding keeps _root as the
        // binding's root view.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.calendarView = calendarView;
        this.calendarView1 = calendarView1;
        this.fromCal = fromCal;
        this.from1 = from1;
        this.from2 = from2;
        this.from3 = from3;
        this.from4 = from4;
        this.list = list;
        this.from = from;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.rangeLayout = rangeLayout;
        this.text = text;
        this.toolbar = toolbar;
        this.to = to;
        this.toCal = toCal;
        this.txtDone = txtDone;
        this.txtSelected = txtSelected;
        this.txtText = txtText;
    }

}
