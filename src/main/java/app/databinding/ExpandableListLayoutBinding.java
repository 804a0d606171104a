package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one final reference per view in the expandable list layout; a subclass supplies the views
 * in constructor order.
 */
public abstract class ExpandableListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout adLayout;
    @NonNull
    public final android.widget.ExpandableListView expandableListView;
    @NonNull
    public final android.widget.LinearLayout filterLayout;
    @NonNull
    public final android.widget.LinearLayout mainLayout;
    @NonNull
    public final android.widget.RelativeLayout mainLayout2;
    @NonNull
    public final android.widget.LinearLayout nativeAdView2;
    @NonNull
    public final android.widget.ImageView noScheduleImage;
    @NonNull
    public final android.widget.RelativeLayout progressLayout;
    @NonNull
    public final android.widget.TextView scheduleText;
    @NonNull
    public final android.widget.ProgressBar topProgressBar;
    @NonNull
    public final android.widget.RelativeLayout topProgressLayout;
    @NonNull
    public final android.widget.TextView topProgressText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvUserName;
    @NonNull
    public final android.widget.TextView txtLocation;
    @NonNull
    public final android.widget.TextView txtPhone;
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.view.View viewFilter2;
    /**
     * The order of parameters is the contract with subclasses; there are several LinearLayout,
     * RelativeLayout, TextView and View parameters, and a swap inside any of those groups still
     * compiles.
     */
    protected ExpandableListLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout adLayout
        , @NonNull android.widget.ExpandableListView expandableListView
        , @NonNull android.widget.LinearLayout filterLayout
        , @NonNull android.widget.LinearLayout mainLayout
        , @NonNull android.widget.RelativeLayout mainLayout2
        , @NonNull android.widget.LinearLayout nativeAdView2
        , @NonNull android.widget.ImageView noScheduleImage
        , @NonNull android.widget.RelativeLayout progressLayout
        , @NonNull android.widget.TextView scheduleText
        , @NonNull android.widget.ProgressBar topProgressBar
        , @NonNull android.widget.RelativeLayout topProgressLayout
        , @NonNull android.widget.TextView topProgressText
        , @NonNull androidx.appcompat.widget.Toolbar toolbar
        , @NonNull android.widget.TextView tvUserName
        , @NonNull android.widget.TextView txtLocation
        , @NonNull android.widget.TextView txtPhone
        , @NonNull android.view.View view
        , @NonNull android.view.View viewFilter2
    ) {
        // _localFieldCount is passed on unchanged to ViewDataBinding and sizes its tracking of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.expandableListView = expandableListView;
        this.filterLayout = filterLayout;
        this.mainLayout = mainLayout;
        this.mainLayout2 = mainLayout2;
        this.nativeAdView2 = nativeAdView2;
        this.noScheduleImage = noScheduleImage;
        this.progressLayout = progressLayout;
        this.scheduleText = scheduleText;
        this.topProgressBar = topProgressBar;
        this.topProgressLayout = topProgressLayout;
        this.topProgressText = topProgressText;
        this.toolbar = toolbar;
        this.tvUserName = tvUserName;
        this.txtLocation = txtLocation;
        this.txtPhone = txtPhone;
        // view and viewFilter2 are plain View references, so a caller can pass any view type in
        // these two positions.
        this.view = view;
        this.viewFilter2 = viewFilter2;
    }

}
