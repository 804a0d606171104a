/*
 * Declares thirty view fields for a search screen: a SearchView, a toolbar, three RecyclerViews, a
 * ListView, a button, labels, icons and several layouts. Like the other abstract holders, it
 * stores references only. The protected constructor runs the ViewDataBinding constructor and
 * assigns every argument to the same-named final field. There are no inflate methods, variables or
 * update logic, so list adapters, search listeners and visibility changes belong to the caller.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class SearchListBinding extends ViewDataBinding {

    // variables
    public final android.widget.TextView titleText;
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.RelativeLayout contentLayout;
    /**
     * The only Button field on this screen.
     */
    public final android.widget.Button actionButton;
    public final android.widget.LinearLayout footerLayout;
    /**
     * A platform ListView, which needs its own adapter apart from the three RecyclerView fields.
     */
    public final android.widget.ListView itemList;
    public final android.widget.ImageView iconLeft;
    public final android.widget.ImageView iconRight;
    public final android.widget.RelativeLayout emptyLayout;
    public final android.widget.LinearLayout filterLayout;
    public final android.widget.RelativeLayout sectionOne;
    public final android.widget.RelativeLayout sectionTwo;
    public final android.widget.RelativeLayout sectionThree;
    /**
     * Typed as ProgressBar although the name says layout, so only ProgressBar and View calls apply
     * to it.
     */
    public final android.widget.ProgressBar progressLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerOne;
    public final androidx.recyclerview.widget.RecyclerView recyclerTwo;
    public final androidx.recyclerview.widget.RecyclerView typeOfDietRecycler;
    public final android.widget.RelativeLayout bottomLayout;
    /**
     * The AppCompat SearchView, not the platform one. Query listeners must therefore use
     * androidx.appcompat.widget.SearchView's OnQueryTextListener.
     */
    public final androidx.appcompat.widget.SearchView searchView;
    public final android.widget.RelativeLayout tabLayout;
    public final android.widget.LinearLayout tabContainer;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView captionText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView labelOne;
    public final android.widget.TextView labelTwo;
    public final android.widget.TextView labelThree;
    public final android.widget.TextView labelFour;
    public final android.widget.ImageView badgeImage;

    /**
     * Thirty view parameters in fixed order. Several share a type, such as the four consecutive
     * TextView labels, so an ordering mistake in a subclass compiles but binds the wrong view.
     */
    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , androidx.cardview.widget.CardView cardView
        , android.widget.LinearLayout headerLayout
        , android.widget.RelativeLayout contentLayout
        , android.widget.Button actionButton
        , android.widget.LinearLayout footerLayout
        , android.widget.ListView itemList
        , android.widget.ImageView iconLeft
        , android.widget.ImageView iconRight
        , android.widget.RelativeLayout emptyLayout
        , android.widget.LinearLayout filterLayout
        , android.widget.RelativeLayout sectionOne
        , android.widget.RelativeLayout sectionTwo
        , android.widget.RelativeLayout sectionThree
        , android.widget.ProgressBar progressLayout
        , androidx.recyclerview.widget.RecyclerView recyclerOne
        , androidx.recyclerview.widget.RecyclerView recyclerTwo
        , androidx.recyclerview.widget.RecyclerView typeOfDietRecycler
        , android.widget.RelativeLayout bottomLayout
        , androidx.appcompat.widget.SearchView searchView
        , android.widget.RelativeLayout tabLayout
        , android.widget.LinearLayout tabContainer
        , android.widget.TextView subtitleText
        , android.widget.TextView captionText
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.TextView labelFour
        , android.widget.ImageView badgeImage
    ) {
        // Java requires this call before any field assignment. It passes the local field count
        // that sizes the library's observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.cardView = cardView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.itemList = itemList;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.emptyLayout = emptyLayout;
        this.filterLayout = filterLayout;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.progressLayout = progressLayout;
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.typeOfDietRecycler = typeOfDietRecycler;
        this.bottomLayout = bottomLayout;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.tabContainer = tabContainer;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.toolbar = toolbar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.badgeImage = badgeImage;
    }

}
