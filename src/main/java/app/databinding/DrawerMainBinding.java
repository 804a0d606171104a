/*
 * Holds typed references to the views of a navigation-drawer screen, for a concrete subclass to
 * supply. These are a toolbar with title and menu button, and a list with progress bar and empty
 * text, inside a DrawerLayout with a NavigationView. There is no inflate method or binding logic.
 * The constructor forwards the component, root and local field count to ViewDataBinding and stores
 * each view it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerMainBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout drawerContent;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView listRecycler;

    @NonNull
    public final ImageView menuButton;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    protected DrawerMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout drawerContent, ImageView menuButton, DrawerLayout drawerLayout,
                                TextView titleText, NavigationView navigationView, ProgressBar progressBar,
                                RecyclerView listRecycler, TextView emptyText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerContent = drawerContent;
        this.menuButton = menuButton;
        this.drawerLayout = drawerLayout;
        this.titleText = titleText;
        this.navigationView = navigationView;
        this.progressBar = progressBar;
        this.listRecycler = listRecycler;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }
}
