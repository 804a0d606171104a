package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds final references to the views of a tabbed list screen; it declares no inflate helpers, so
 * instances come only from a subclass constructor.
 */
public abstract class TabbedListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final FloatingActionButton fabAdd;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final RecyclerView fourthRecycler;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RecyclerView mainRecycler;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView noResultsText;

    @NonNull
    public final ImageView overflowIcon;

    @NonNull
    public final RecyclerView secondRecycler;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView sectionTitle;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final RelativeLayout sideLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tabOneText;

    @NonNull
    public final TextView tabTwoText;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView thirdRecycler;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Views arrive in positional order, and several share a type (many RelativeLayouts, TextViews,
     * RecyclerViews), so swapping two same-typed arguments still compiles but wires the wrong view
     * to a field.
     */
    protected TabbedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RelativeLayout headerLayout, LinearLayout contentLayout, CardView cardView,
                                TextView titleText, TextView subtitleText, View divider, ImageView backButton,
                                ImageView searchIcon, TextView emptyText, ImageView addIcon, RelativeLayout bottomBar,
                                ImageView closeIcon, SearchView searchView, TextView tabOneText, TextView tabTwoText,
                                ProgressBar progressBar, FloatingActionButton fabAdd, RelativeLayout emptyLayout,
                                RelativeLayout errorLayout, NestedScrollView scrollView, RelativeLayout topLayout,
                                RelativeLayout sideLayout, RelativeLayout footerLayout, TabLayout tabLayout,
                                ImageView shareIcon, ImageView deleteIcon, TextView countText, TextView hintText,
                                Toolbar toolbar, RecyclerView mainRecycler, TextView noResultsText,
                                RecyclerView secondRecycler, TextView sectionTitle, RecyclerView thirdRecycler,
                                RecyclerView fourthRecycler, TextView footerText, ViewPager viewPager,
                                ImageView overflowIcon) {
        // The base state is set up before the fields; each field below is assigned exactly once,
        // which Java requires for final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.backButton = backButton;
        this.searchIcon = searchIcon;
        this.emptyText = emptyText;
        this.addIcon = addIcon;
        this.bottomBar = bottomBar;
        this.closeIcon = closeIcon;
        this.searchView = searchView;
        this.tabOneText = tabOneText;
        this.tabTwoText = tabTwoText;
        this.progressBar = progressBar;
        this.fabAdd = fabAdd;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.scrollView = scrollView;
        this.topLayout = topLayout;
        this.sideLayout = sideLayout;
        this.footerLayout = footerLayout;
        this.tabLayout = tabLayout;
        this.shareIcon = shareIcon;
        this.deleteIcon = deleteIcon;
        this.countText = countText;
        this.hintText = hintText;
        this.toolbar = toolbar;
        this.mainRecycler = mainRecycler;
        this.noResultsText = noResultsText;
        this.secondRecycler = secondRecycler;
        this.sectionTitle = sectionTitle;
        this.thirdRecycler = thirdRecycler;
        this.fourthRecycler = fourthRecycler;
        this.footerText = footerText;
        this.viewPager = viewPager;
        this.overflowIcon = overflowIcon;
    }
}
