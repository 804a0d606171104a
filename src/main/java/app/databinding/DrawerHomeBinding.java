/*
 * Holds direct references to the eight views of a drawer screen: the content area, the drawer and
 * navigation view, the toolbar with its title and menu icon, a loading bar and a menu list. A
 * subclass finds those views and passes them to the protected constructor, which stores each in a
 * final field that callers then read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DrawerHomeBinding extends ViewDataBinding {
    public final android.widget.LinearLayout contentLayout;
    public final ImageView menuIcon;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final com.google.android.material.navigation.NavigationView navigationView;
    public final ProgressBar loadingBar;
    public final RecyclerView menuList;
    public final TextView titleText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Each of the eight view parameters has a distinct type, so a misordered argument fails to
     * compile rather than storing the wrong view.
     */
    protected DrawerHomeBinding(Object bindingComponent, View view, int localFieldCount, android.widget.LinearLayout contentLayout, ImageView menuIcon, androidx.drawerlayout.widget.DrawerLayout drawerLayout, com.google.android.material.navigation.NavigationView navigationView, ProgressBar loadingBar, RecyclerView menuList, TextView titleText, androidx.appcompat.widget.Toolbar toolbar) {
        super(bindingComponent, view, localFieldCount);
        this.contentLayout = contentLayout;
        this.menuIcon = menuIcon;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.loadingBar = loadingBar;
        this.menuList = menuList;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
