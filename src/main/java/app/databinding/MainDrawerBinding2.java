package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a drawer screen that has filter and sort radio groups, a list, a search view
 * and an add button. A concrete subclass supplies every view.
 */
public abstract class MainDrawerBinding2 extends ViewDataBinding {
    // views
    @NonNull
    public final View topDivider;
    @NonNull
    public final LinearLayout navHeader;
    @NonNull
    public final android.widget.RadioButton radioAll;
    @NonNull
    public final android.widget.RadioButton radioRecent;
    @NonNull
    public final android.widget.RadioButton radioPopular;
    @NonNull
    public final RelativeLayout filterLayout;
    @NonNull
    public final RelativeLayout sortLayout;
    @NonNull
    public final android.widget.RadioButton radioFavorite;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.google.android.material.navigation.NavigationView navigationView;
    @NonNull
    public final android.widget.RadioButton radioOther;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.ProgressBar refreshProgress;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabAdd;
    @NonNull
    public final android.widget.RadioGroup groupFilter;
    @NonNull
    public final androidx.cardview.widget.CardView cardContainer;
    @NonNull
    public final android.widget.RadioGroup groupSort;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final android.widget.ImageView menuImage;
    @NonNull
    public final android.widget.TextView emptyText;

    /**
     * The 27 views are passed by position. The five RadioButtons and the several TextViews and
     * RelativeLayouts can be swapped without a compile error, so a change here must be matched by
     * the subclass's argument order.
     */
    protected MainDrawerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View topDivider
        , LinearLayout navHeader
        , android.widget.RadioButton radioAll
        , android.widget.RadioButton radioRecent
        , android.widget.RadioButton radioPopular
        , RelativeLayout filterLayout
        , RelativeLayout sortLayout
        , android.widget.RadioButton radioFavorite
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , android.widget.TextView titleText
        , com.google.android.material.navigation.NavigationView navigationView
        , android.widget.RadioButton radioOther
        , android.widget.ProgressBar progressBar
        , android.widget.ProgressBar refreshProgress
        , androidx.recyclerview.widget.RecyclerView itemsList
        , LinearLayout emptyLayout
        , androidx.appcompat.widget.SearchView searchView
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabAdd
        , android.widget.RadioGroup groupFilter
        , androidx.cardview.widget.CardView cardContainer
        , android.widget.RadioGroup groupSort
        , RelativeLayout bottomBar
        , android.widget.TextView subtitleText
        , androidx.appcompat.widget.Toolbar toolbar
        , android.view.View separator
        , android.widget.ImageView menuImage
        , android.widget.TextView emptyText
    ) {
        // Sets up the base binding first. The assignments that follow only store each view as it
        // was passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.navHeader = navHeader;
        this.radioAll = radioAll;
        this.radioRecent = radioRecent;
        this.radioPopular = radioPopular;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.radioFavorite = radioFavorite;
        this.drawerLayout = drawerLayout;
        this.titleText = titleText;
        this.navigationView = navigationView;
        this.radioOther = radioOther;
        this.progressBar = progressBar;
        this.refreshProgress = refreshProgress;
        this.itemsList = itemsList;
        this.emptyLayout = emptyLayout;
        this.searchView = searchView;
        this.fabAdd = fabAdd;
        this.groupFilter = groupFilter;
        this.cardContainer = cardContainer;
        this.groupSort = groupSort;
        this.bottomBar = bottomBar;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.separator = separator;
        this.menuImage = menuImage;
        this.emptyText = emptyText;
    }
}
