/*
 * Keeps typed references to the views of a feed screen built around a SwipeRefreshLayout. It holds
 * a toolbar, a floating action button, a card with avatar, title, status, date, author and count
 * labels, two RecyclerViews, and empty and content layouts. No inflate method is declared here, so
 * a subclass supplies the views through the protected constructor, which assigns each one to a
 * final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class SwipeRefreshFeedBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final TextView authorText;
    public final TextView commentCountText;
    public final RecyclerView commentsRecyclerView;

    public final LinearLayout headerLayout;

    public final RecyclerView recyclerView;

    /**
     * The two RecyclerViews and six TextViews map by position. recyclerView comes before
     * commentsRecyclerView, and the TextViews are title, status, date, author, like count and
     * comment count. Any swap among arguments of the same type compiles but misplaces views.
     */
    protected SwipeRefreshFeedBinding(Object obj, View view, int i, LinearLayout linearLayout, FloatingActionButton floatingActionButton, CardView cardView, ImageView imageView, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RecyclerView recyclerView2, RecyclerView recyclerView3, SwipeRefreshLayout swipeRefreshLayout, TextView textView, Toolbar toolbar, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, i);
        this.headerLayout = linearLayout;
        this.fabButton = floatingActionButton;
        this.cardView = cardView;
        this.avatarImage = imageView;
        this.emptyLayout = relativeLayout;
        this.contentLayout = relativeLayout2;
        this.recyclerView = recyclerView2;
        this.commentsRecyclerView = recyclerView3;
        this.swipeRefresh = swipeRefreshLayout;
        this.titleText = textView;
        // The toolbar parameter has the same name as the field, so the this prefix is what makes
        // the assignment target the field.
        this.toolbar = toolbar;
        this.statusText = textView2;
        this.dateText = textView3;
        this.authorText = textView4;
        this.likeCountText = textView5;
        this.commentCountText = textView6;
    }

    public final TextView dateText;

    public final TextView likeCountText;

    public final TextView statusText;


    public final TextView titleText;

    public final CardView cardView;

    public final FloatingActionButton fabButton;

    public final RelativeLayout emptyLayout;

    public final RelativeLayout contentLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;


}
