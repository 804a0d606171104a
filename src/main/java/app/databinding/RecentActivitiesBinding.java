package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

/**
 * Binding for the recent activities screen. Every view field is final and set once in the
 * constructor, so a field can only point at a different view after a fresh binding is built.
 */
public abstract class RecentActivitiesBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adView;

    @NonNull
    public final CardView cvTodayRecentActivities;

    @NonNull
    public final CardView cvYesterdayRecentActivities;

    @NonNull
    public final RecyclerView frequentList;

    @NonNull
    public final LinearLayout llCustomiseRecentActivities;

    @NonNull
    public final LinearLayout llTextOr;

    @NonNull
    public final TextView noActivityText;

    @NonNull
    public final RelativeLayout noActivityTextLl;

    @NonNull
    public final ProgressBar recentProgress;

    @NonNull
    public final RecyclerView recyclerViewToday;

    @NonNull
    public final RecyclerView recyclerViewYesterday;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout rrRecentActivities;

    @NonNull
    public final RelativeLayout rrSelectWorkoutActivities;

    @NonNull
    public final ExtendedAutoCompleteTextView selectActivitiesAct;

    @NonNull
    public final ScrollView svRecentActivities;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvFrequentActivitiesText;

    @NonNull
    public final TextView tvTextRecentActivities;

    @NonNull
    public final TextView tvTextToday;

    @NonNull
    public final TextView tvTextYesterday;


    /**
     * Parameter order is a contract with the subclass constructor, which passes views by position.
     * Reordering or inserting a parameter silently shifts every later view into the wrong field
     * unless the types differ enough to fail the build.
     */
    protected RecentActivitiesBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout adView,
                                      CardView cvTodayRecentActivities, CardView cvYesterdayRecentActivities, RecyclerView frequentList,
                                      LinearLayout llCustomiseRecentActivities, LinearLayout llTextOr, TextView noActivityText,
                                      RelativeLayout noActivityTextLl, ProgressBar recentProgress, RecyclerView recyclerViewToday,
                                      RecyclerView recyclerViewYesterday, RelativeLayout rootLayout, RelativeLayout rrRecentActivities,
                                      RelativeLayout rrSelectWorkoutActivities, ExtendedAutoCompleteTextView selectActivitiesAct,
                                      ScrollView svRecentActivities, TextView title, Toolbar toolbar, TextView tvFrequentActivitiesText,
                                      TextView tvTextRecentActivities, TextView tvTextToday, TextView tvTextYesterday) {
        // The super call must come first; the fields can only be assigned after the base binding
        // holds the root view and local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.cvTodayRecentActivities = cvTodayRecentActivities;
        this.cvYesterdayRecentActivities = cvYesterdayRecentActivities;
        this.frequentList = frequentList;
        this.llCustomiseRecentActivities = llCustomiseRecentActivities;
        this.llTextOr = llTextOr;
        this.noActivityText = noActivityText;
        this.noActivityTextLl = noActivityTextLl;
        this.recentProgress = recentProgress;
        this.recyclerViewToday = recyclerViewToday;
        this.recyclerViewYesterday = recyclerViewYesterday;
        // rootLayout is the root view itself, so the implementation class reads it back through
        // this field rather than keeping its own copy.
        this.rootLayout = rootLayout;
        this.rrRecentActivities = rrRecentActivities;
        this.rrSelectWorkoutActivities = rrSelectWorkoutActivities;
        this.selectActivitiesAct = selectActivitiesAct;
        this.svRecentActivities = svRecentActivities;
        this.title = title;
        this.toolbar = toolbar;
        this.tvFrequentActivitiesText = tvFrequentActivitiesText;
        this.tvTextRecentActivities = tvTextRecentActivities;
        this.tvTextToday = tvTextToday;
        this.tvTextYesterday = tvTextYesterday;
    }

}
