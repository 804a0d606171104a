/*
 * Keeps typed references to the 27 views of a screen. The views include a DrawerLayout with a
 * NavigationView, a Toolbar with title and subtitle, a SearchView with a voice button, a
 * RecyclerView, progress indicators, and a sort panel of RadioGroups and RadioButtons beside a
 * FloatingActionButton. The class only stores those views: it has no inflate helper, no variables
 * and no binding logic. A concrete subclass has to locate the views and pass them in through the
 * protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Has only a protected constructor and is abstract, so instances come only from a subclass.
 * Callers can hold this type and reach views through its public final fields without depending on
 * that subclass.
 */
public abstract class MainDrawerBinding2 extends ViewDataBinding {
    // views
    @NonNull
    public final View topDivider;
    @NonNull
    public final LinearLayout snackbarAnchor;
    /**
     * The sort and order RadioButtons are stored separately from sortByGroup and sortOrderGroup.
     * Which button sits in which group, and so which selections exclude each other, is fixed by
     * the layout and not by this class.
     */
    @NonNull
    public final android.widget.RadioButton sortByNameRadio;
    @NonNull
    public final android.widget.RadioButton orderAscRadio;
    @NonNull
    public final android.widget.RadioButton sortByValueRadio;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final RelativeLayout sortLayout;
    @NonNull
    public final android.widget.RadioButton orderDescRadio;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.google.android.material.navigation.NavigationView navigationView;
    @NonNull
    public final android.widget.RadioButton sortDefaultRadio;
    @NonNull
    public final android.widget.ProgressBar loadingProgress;
    @NonNull
    public final android.widget.ProgressBar refreshProgress;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recipeRecyclerView;
    @NonNull
    public final LinearLayout unlockView;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton sortButton;
    @NonNull
    public final android.widget.RadioGroup sortByGroup;
    @NonNull
    public final androidx.cardview.widget.CardView sortPanel;
    @NonNull
    public final android.widget.RadioGroup sortOrderGroup;
    /**
     * Typed as a RelativeLayout, not a ProgressBar, so ProgressBar methods are not available on it
     * without reaching into its children.
     */
    @NonNull
    public final RelativeLayout syncProgress;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.view.View sortOverlay;
    @NonNull
    public final android.widget.ImageView voiceSearchButton;
    @NonNull
    public final android.widget.TextView emptyText;

    /**
     * Twenty-seven views are passed by position, and several share a type: five RadioButtons,
     * three TextViews, three RelativeLayouts, two ProgressBars, two RadioGroups, two LinearLayouts
     * and two plain Views. Swapping two same-typed arguments compiles but binds each field to the
     * other's view.
     */
    protected MainDrawerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View topDivider
        , LinearLayout snackbarAnchor
        , android.widget.RadioButton sortByNameRadio
        , android.widget.RadioButton orderAscRadio
        , android.widget.RadioButton sortByValueRadio
        , RelativeLayout toolbarLayout
        , RelativeLayout sortLayout
        , android.widget.RadioButton orderDescRadio
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , android.widget.TextView titleText
        , com.google.android.material.navigation.NavigationView navigationView
        , android.widget.RadioButton sortDefaultRadio
        , android.widget.ProgressBar loadingProgress
        , android.widget.ProgressBar refreshProgress
        , androidx.recyclerview.widget.RecyclerView recipeRecyclerView
        , LinearLayout unlockView
        , androidx.appcompat.widget.SearchView searchView
        , com.google.android.material.floatingactionbutton.FloatingActionButton sortButton
        , android.widget.RadioGroup sortByGroup
        , androidx.cardview.widget.CardView sortPanel
        , android.widget.RadioGroup sortOrderGroup
        , RelativeLayout syncProgress
        , android.widget.TextView subtitleText
        , androidx.appcompat.widget.Toolbar toolbar
        , android.view.View sortOverlay
        , android.widget.ImageView voiceSearchButton
        , android.widget.TextView emptyText
    ) {
        // Base class state is set up first, with _localFieldCount sizing its observed-field slots.
        // The assignments after it only copy references and do no null checks despite the @NonNull
        // annotations.
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.snackbarAnchor = snackbarAnchor;
        this.sortByNameRadio = sortByNameRadio;
        this.orderAscRadio = orderAscRadio;
        this.sortByValueRadio = sortByValueRadio;
        this.toolbarLayout = toolbarLayout;
        this.sortLayout = sortLayout;
        this.orderDescRadio = orderDescRadio;
        this.drawerLayout = drawerLayout;
        this.titleText = titleText;
        this.navigationView = navigationView;
        this.sortDefaultRadio = sortDefaultRadio;
        this.loadingProgress = loadingProgress;
        this.refreshProgress = refreshProgress;
        this.recipeRecyclerView = recipeRecyclerView;
        this.unlockView = unlockView;
        this.searchView = searchView;
        this.sortButton = sortButton;
        this.sortByGroup = sortByGroup;
        this.sortPanel = sortPanel;
        this.sortOrderGroup = sortOrderGroup;
        this.syncProgress = syncProgress;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.sortOverlay = sortOverlay;
        this.voiceSearchButton = voiceSearchButton;
        this.emptyText = emptyText;
    }
}
