/*
 * Abstract binding that keeps eighteen view references for a screen built around an
 * ExpandableListView, a Toolbar and a ProgressBar. The protected constructor receives the views
 * from a subclass and stores each one in a public final field that callers read directly. No
 * layout is inflated and no data is bound.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one final reference per topDivider in the expandable list layout; a subclass supplies the views
 * in constructor order.
 */
public abstract class ExpandableListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout adLayout;
    /**
     * listView is the only ExpandableListView, so it is the single place for an expandable
     * adapter.
     */
    @NonNull
    public final android.widget.ExpandableListView listView;
    @NonNull
    public final android.widget.LinearLayout filterLayout;
    @NonNull
    public final android.widget.LinearLayout bodyLayout;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout nativeAdView2;
    @NonNull
    public final android.widget.ImageView noScheduleImage;
    @NonNull
    public final android.widget.RelativeLayout progressLayout;
    @NonNull
    public final android.widget.TextView scheduleText;
    /**
     * loadingBar is the only ProgressBar. progressLayout is a separate RelativeLayout, and
     * topProgressText is a TextView.
     */
    @NonNull
    public final android.widget.ProgressBar loadingBar;
    @NonNull
    public final android.widget.RelativeLayout errorLayout;
    @NonNull
    public final android.widget.TextView topProgressText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvUserName;
    @NonNull
    public final android.widget.TextView secondaryText;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.view.View topDivider;
    @NonNull
    public final android.view.View bottomDivider;
    /**
     * Of the eighteen parameters, five are TextViews, four are LinearLayouts and three are
     * RelativeLayouts. A swap inside any of those groups compiles but wires the wrong view into a
     * field.
     */
    protected ExpandableListLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout adLayout
        , @NonNull android.widget.ExpandableListView listView
        , @NonNull android.widget.LinearLayout filterLayout
        , @NonNull android.widget.LinearLayout bodyLayout
        , @NonNull android.widget.RelativeLayout headerLayout
        , @NonNull android.widget.LinearLayout nativeAdView2
        , @NonNull android.widget.ImageView noScheduleImage
        , @NonNull android.widget.RelativeLayout progressLayout
        , @NonNull android.widget.TextView scheduleText
        , @NonNull android.widget.ProgressBar loadingBar
        , @NonNull android.widget.RelativeLayout errorLayout
        , @NonNull android.widget.TextView topProgressText
        , @NonNull androidx.appcompat.widget.Toolbar toolbar
        , @NonNull android.widget.TextView tvUserName
        , @NonNull android.widget.TextView secondaryText
        , @NonNull android.widget.TextView actionText
        , @NonNull android.view.View topDivider
        , @NonNull android.view.View bottomDivider
    ) {
        // Runs before any field is set, as Java requires. ViewDataBinding stores the root and
        // sizes its observer slots from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.listView = listView;
        this.filterLayout = filterLayout;
        this.bodyLayout = bodyLayout;
        this.headerLayout = headerLayout;
        this.nativeAdView2 = nativeAdView2;
        this.noScheduleImage = noScheduleImage;
        this.progressLayout = progressLayout;
        this.scheduleText = scheduleText;
        this.loadingBar = loadingBar;
        this.errorLayout = errorLayout;
        this.topProgressText = topProgressText;
        this.toolbar = toolbar;
        this.tvUserName = tvUserName;
        this.secondaryText = secondaryText;
        this.actionText = actionText;
        // topDivider and bottomDivider are plain View references, so a caller can pass any topDivider type in
        // these two positions.
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

}
