/*
 * Keeps references to a list screen's views: a CardView, a RecyclerView, an appcompat SearchView,
 * a SwipeRefreshLayout and an empty-state image. The protected constructor passes the component,
 * root and local field count to ViewDataBinding, then stores each view in a public final field
 * that screen code reads directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListScreenBinding extends ViewDataBinding {
  public final CardView cardView;

  public final RecyclerView recyclerView;

  public final SearchView searchView;

  public final SwipeRefreshLayout refreshLayout;

  public final ImageView emptyImage;

  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, RecyclerView recyclerView, SearchView searchView,
      SwipeRefreshLayout refreshLayout, ImageView emptyImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
    this.emptyImage = emptyImage;
  }
}
