/*
 * Declares thirteen view fields for a list screen: a linear container, a card, a RecyclerView, a
 * RelativeLayout, a toolbar, a progress bar, four images and three texts. The protected
 * constructor passes the component, root and local field count to ViewDataBinding and copies each
 * view into its final field. It defines no inflate method or binding logic, so only subclasses
 * create and fill it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class RecyclerListBinding extends ViewDataBinding {

    // variables
    public final android.widget.LinearLayout listContainer;
    public final androidx.cardview.widget.CardView cardContainer;
    public final android.widget.TextView titleText;
    /**
     * Nothing here sets an adapter or layout manager; the caller must supply both before the list
     * shows items.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView subtitleText;
    public final android.widget.ImageView imageLeft;
    public final android.widget.ImageView imageRight;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageView imageBanner;
    public final android.widget.TextView emptyText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.ImageView imageFooter;

    /**
     * Parameters are positional, and ImageView appears four times, so a subclass passing those
     * views out of order still compiles.
     */
    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout listContainer
        , androidx.cardview.widget.CardView cardContainer
        , android.widget.TextView titleText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView subtitleText
        , android.widget.ImageView imageLeft
        , android.widget.ImageView imageRight
        , android.widget.ProgressBar progressBar
        , android.widget.ImageView imageBanner
        , android.widget.TextView emptyText
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.ImageView imageFooter
    ) {
        // Must come before the field assignments. The local field count passed here sizes the
        // library's observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.listContainer = listContainer;
        this.cardContainer = cardContainer;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.progressBar = progressBar;
        this.imageBanner = imageBanner;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
        this.imageFooter = imageFooter;
    }

}
