/*
 * Exposes the views of a search screen as final fields: a toolbar with a title and menu icon, a
 * SearchView, a list and a grid, plus loading, error and empty-state views and a retry button. The
 * class is abstract and declares no inflate methods. An instance comes only from a subclass
 * calling the protected constructor, which stores each argument exactly once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SearchToolbarGridBinding extends ViewDataBinding {
    public final LinearLayout searchLayout;
    public final View overlay;
    public final CardView cardContainer;
    public final ImageView emptyIcon;
    public final Button retryButton;
    public final ListView listView;
    public final ImageView backgroundImage;
    public final RelativeLayout loadingLayout;
    public final TextView emptyText;
    public final ProgressBar progressBar;
    public final RelativeLayout errorLayout;
    public final SearchView searchView;
    public final GridView gridView;
    public final RelativeLayout topLayout;
    public final RelativeLayout bottomLayout;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final ImageView menuIcon;

    /**
     * Arguments follow the field declaration order one for one. Several arguments share a type:
     * three ImageViews, four RelativeLayouts and two TextViews. Swapping two of the same type
     * compiles but binds the wrong views, for example putting the loading layout into errorLayout.
     */
    protected SearchToolbarGridBinding(Object obj, View view, int i, LinearLayout linearLayout, View view2, CardView cardView, ImageView imageView, Button button, ListView listView2, ImageView imageView2, RelativeLayout relativeLayout, TextView textView, ProgressBar progressBar2, RelativeLayout relativeLayout2, SearchView searchView2, GridView gridView2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, TextView textView2, Toolbar toolbar2, ImageView imageView3) {
        super(obj, view, i);
        this.searchLayout = linearLayout;
        this.overlay = view2;
        this.cardContainer = cardView;
        this.emptyIcon = imageView;
        this.retryButton = button;
        this.listView = listView2;
        this.backgroundImage = imageView2;
        this.loadingLayout = relativeLayout;
        this.emptyText = textView;
        this.progressBar = progressBar2;
        this.errorLayout = relativeLayout2;
        this.searchView = searchView2;
        this.gridView = gridView2;
        this.topLayout = relativeLayout3;
        this.bottomLayout = relativeLayout4;
        this.titleText = textView2;
        this.toolbar = toolbar2;
        this.menuIcon = imageView3;
    }
}
