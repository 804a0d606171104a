/*
 * Holds typed references to the 38 views of a tabbed video-list screen. These include a header
 * with a back button, four social buttons and a search view, a toggle, and a tab layout with a
 * ViewPager. It also holds main, second, third and other video lists, plus empty, progress, hint
 * and footer views. The type is abstract and has no inflate method or binding logic. A concrete
 * subclass supplies the views through the constructor, which forwards the component, root and
 * local field count to ViewDataBinding and stores each view unchanged.
 */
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

public abstract class TabbedListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView instagramButton;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RelativeLayout lumenIcon;

    @NonNull
    public final TextView toggleText;

    @NonNull
    public final ImageView benefitsInfo;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView toggleIcon;

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View divider;

    /**
     * Declared as a TextView, not an image or button widget, despite its name.
     */
    @NonNull
    public final TextView premiumButton;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final RelativeLayout readTipsLayout;

    @NonNull
    public final FloatingActionButton fabAdd;

    @NonNull
    public final TextView otherVideosTitle;

    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * The second, third and other lists each have a matching title TextView field; mainVideosList
     * has none.
     */
    @NonNull
    public final RecyclerView otherVideosList;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RecyclerView secondVideosList;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView secondVideosTitle;

    @NonNull
    public final ImageView youtubeButton;

    @NonNull
    public final RecyclerView thirdVideosList;

    @NonNull
    public final ImageView facebookButton;

    /**
     * This is the appcompat SearchView, so code that handles it must use the androidx type, not
     * android.widget.SearchView.
     */
    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView thirdVideosTitle;

    @NonNull
    public final ImageView tiktokButton;

    @NonNull
    public final RelativeLayout toggleButton;

    /**
     * A NestedScrollView, while the sibling readTipsLayout is a RelativeLayout.
     */
    @NonNull
    public final NestedScrollView watchTipsLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView noResultsView;

    @NonNull
    public final TextView noVideosView;

    @NonNull
    public final RelativeLayout videosContent;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView mainVideosList;

    /**
     * The androidx ViewPager, so it takes a PagerAdapter, not a RecyclerView adapter.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameter order differs from field order: headerLayout comes first and youtubeButton last. A
     * subclass that passed views in field order would still compile when two arguments share a
     * type, e.g. swapping two ImageViews, and would silently store the wrong views.
     */
    protected TabbedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RelativeLayout headerLayout, LinearLayout contentLayout, CardView cardView,
                                TextView titleText, TextView subtitleText, View divider, ImageView backButton,
                                ImageView facebookButton, TextView premiumButton, ImageView instagramButton, RelativeLayout lumenIcon,
                                ImageView benefitsInfo, SearchView searchView, TextView noResultsView, TextView noVideosView,
                                ProgressBar progressBar, FloatingActionButton fabAdd, RelativeLayout emptyLayout,
                                RelativeLayout readTipsLayout, NestedScrollView watchTipsLayout, RelativeLayout videosContent,
                                RelativeLayout toggleButton, RelativeLayout footerLayout, TabLayout tabLayout,
                                ImageView tiktokButton, ImageView toggleIcon, TextView toggleText, TextView hintText,
                                Toolbar toolbar, RecyclerView secondVideosList, TextView secondVideosTitle,
                                RecyclerView thirdVideosList, TextView thirdVideosTitle, RecyclerView mainVideosList,
                                RecyclerView otherVideosList, TextView otherVideosTitle, ViewPager viewPager,
                                ImageView youtubeButton) {
        // Each view is assigned as given with no null checks, despite the @NonNull field
        // annotations.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.backButton = backButton;
        this.facebookButton = facebookButton;
        this.premiumButton = premiumButton;
        this.instagramButton = instagramButton;
        this.lumenIcon = lumenIcon;
        this.benefitsInfo = benefitsInfo;
        this.searchView = searchView;
        this.noResultsView = noResultsView;
        this.noVideosView = noVideosView;
        this.progressBar = progressBar;
        this.fabAdd = fabAdd;
        this.emptyLayout = emptyLayout;
        this.readTipsLayout = readTipsLayout;
        this.watchTipsLayout = watchTipsLayout;
        this.videosContent = videosContent;
        this.toggleButton = toggleButton;
        this.footerLayout = footerLayout;
        this.tabLayout = tabLayout;
        this.tiktokButton = tiktokButton;
        this.toggleIcon = toggleIcon;
        this.toggleText = toggleText;
        this.hintText = hintText;
        this.toolbar = toolbar;
        this.secondVideosList = secondVideosList;
        this.secondVideosTitle = secondVideosTitle;
        this.thirdVideosList = thirdVideosList;
        this.thirdVideosTitle = thirdVideosTitle;
        this.mainVideosList = mainVideosList;
        this.otherVideosList = otherVideosList;
        this.otherVideosTitle = otherVideosTitle;
        this.viewPager = viewPager;
        this.youtubeButton = youtubeButton;
    }
}
