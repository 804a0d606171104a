/*
 * Holds final references to every view of a screen with a toolbar, a frequent-activities list, an
 * autocomplete dropdown, today and yesterday cards each with a RecyclerView, a progress bar, an
 * empty-state block and an ad container. RecentActivitiesBindingImpl finds the views by id and
 * passes all twenty-two to the protected constructor. Unlike the other abstract holders here, the
 * root RelativeLayout is a public field, and the subclass reads it back to clear its tag.
 */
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

public abstract class RecentActivitiesBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adView;

    /**
     * Filled from cv_today_recent_activities, slot 11.
     */
    @NonNull
    public final CardView todayLayout;

    /**
     * Filled from cv_yesterday_recent_activities (slot 17); the field name does not mention
     * yesterday.
     */
    @NonNull
    public final CardView historyLayout;

    /**
     * Filled from the view with id frequent_list (slot 4), not from an id matching its name.
     */
    @NonNull
    public final RecyclerView suggestionsList;

    /**
     * Filled from ll_customise_recent_activities (slot 20), a LinearLayout rather than a Button.
     */
    @NonNull
    public final LinearLayout recentButton;

    @NonNull
    public final LinearLayout llTextOr;

    @NonNull
    public final TextView noActivityText;

    /**
     * A RelativeLayout filled from no_activity_text_ll (slot 15); noActivityText is the separate
     * TextView from slot 16.
     */
    @NonNull
    public final RelativeLayout emptyText;

    @NonNull
    public final ProgressBar loadingProgress;

    /**
     * Filled from recycler_view_today (slot 13).
     */
    @NonNull
    public final RecyclerView activitiesList;

    /**
     * Filled from recycler_view_yesterday (slot 19).
     */
    @NonNull
    public final RecyclerView historyList;

    /**
     * Filled from slot 0, the layout root; the subclass clears this view's tag right after
     * construction.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout rrRecentActivities;

    @NonNull
    public final RelativeLayout rrSelectWorkoutActivities;

    /**
     * Filled from select_activities_act (slot 7).
     */
    @NonNull
    public final ExtendedAutoCompleteTextView activityDropdown;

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
     * The twenty-two views are stored in parameter order, so this list and the casts in
     * RecentActivitiesBindingImpl must change together.
     */
    protected RecentActivitiesBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout adView,
                                      CardView todayLayout, CardView historyLayout, RecyclerView suggestionsList,
                                      LinearLayout recentButton, LinearLayout llTextOr, TextView noActivityText,
                                      RelativeLayout emptyText, ProgressBar loadingProgress, RecyclerView activitiesList,
                                      RecyclerView historyList, RelativeLayout rootLayout, RelativeLayout rrRecentActivities,
                                      RelativeLayout rrSelectWorkoutActivities, ExtendedAutoCompleteTextView activityDropdown,
                                      ScrollView svRecentActivities, TextView title, Toolbar toolbar, TextView tvFrequentActivitiesText,
                                      TextView tvTextRecentActivities, TextView tvTextToday, TextView tvTextYesterday) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.todayLayout = todayLayout;
        this.historyLayout = historyLayout;
        this.suggestionsList = suggestionsList;
        this.recentButton = recentButton;
        this.llTextOr = llTextOr;
        this.noActivityText = noActivityText;
        this.emptyText = emptyText;
        this.loadingProgress = loadingProgress;
        this.activitiesList = activitiesList;
        this.historyList = historyList;
        this.rootLayout = rootLayout;
        this.rrRecentActivities = rrRecentActivities;
        this.rrSelectWorkoutActivities = rrSelectWorkoutActivities;
        this.activityDropdown = activityDropdown;
        this.svRecentActivities = svRecentActivities;
        this.title = title;
        this.toolbar = toolbar;
        this.tvFrequentActivitiesText = tvFrequentActivitiesText;
        this.tvTextRecentActivities = tvTextRecentActivities;
        this.tvTextToday = tvTextToday;
        this.tvTextYesterday = tvTextYesterday;
    }

}
