/*
 * Holds final references to the views of a list screen: an appcompat Toolbar, a search EditText
 * with several icon images, a SwipeRefreshLayout, two RecyclerViews, two ProgressBars and status
 * texts, set inside header, content, footer and empty layouts. It has no inflate method and sets
 * no listeners or adapters. An instance comes only through a subclass, whose constructor call
 * hands over every view, and after that the fields stay fixed.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final ImageView sortImage;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * loadingBar and progressBar share the ProgressBar type, so which view each one names depends
   * only on the argument order in the constructor.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final CardView listCardView;

  /**
   * recyclerView and secondaryRecyclerView each need their own adapter and layout manager, and
   * this class sets neither.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondaryRecyclerView;

  /**
   * After a pull gesture, SwipeRefreshLayout keeps showing its refresh indicator until
   * setRefreshing(false) is called on it; this class never calls it.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView actionText;

  /**
   * dividerView is a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View dividerView;

  /**
   * Thirty-three views follow the base arguments in field order, including seven ImageViews and
   * six TextViews. A call that swaps two of one type, such as clearImage and filterImage, compiles
   * and wires each field to the other icon. Every final field must get one assignment below, or
   * the class does not compile.
   */
  protected ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, ImageView imageView, RelativeLayout headerLayout,
      RelativeLayout contentLayout, RelativeLayout footerLayout, RelativeLayout emptyLayout,
      CardView cardView, RelativeLayout searchLayout, EditText searchEditText,
      FrameLayout frameLayout, ImageView backImage, ImageView searchImage, ImageView clearImage,
      ImageView filterImage, ImageView sortImage, ImageView menuImage, RelativeLayout bottomLayout,
      LinearLayout actionsLayout, ProgressBar loadingBar, ProgressBar progressBar,
      RelativeLayout statusLayout, CardView listCardView, RecyclerView recyclerView,
      RecyclerView secondaryRecyclerView, SwipeRefreshLayout refreshLayout, TextView titleText,
      Toolbar toolbar, TextView subtitleText, TextView countText, TextView messageText,
      TextView hintText, TextView actionText, View dividerView) {
    // Java requires this call first; until it returns, every view field is still null.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.emptyLayout = emptyLayout;
    this.cardView = cardView;
    this.searchLayout = searchLayout;
    this.searchEditText = searchEditText;
    this.frameLayout = frameLayout;
    this.backImage = backImage;
    this.searchImage = searchImage;
    this.clearImage = clearImage;
    this.filterImage = filterImage;
    this.sortImage = sortImage;
    this.menuImage = menuImage;
    this.bottomLayout = bottomLayout;
    this.actionsLayout = actionsLayout;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.statusLayout = statusLayout;
    this.listCardView = listCardView;
    this.recyclerView = recyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.messageText = messageText;
    this.hintText = hintText;
    this.actionText = actionText;
    this.dividerView = dividerView;
  }
}
