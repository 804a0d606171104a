/*
 * Holds direct references to the twenty-seven views of a main screen, in public final fields.
 * These include a root LinearLayout, an appcompat Toolbar with back and menu ImageButtons, a
 * title, search, toolbar, bottom, FAB and dialog RelativeLayouts, a content FrameLayout, a banner
 * card, several images and many TextViews. The protected constructor forwards the component, root
 * and local field count to ViewDataBinding and stores each view unchanged. No variables are
 * declared, so screen code works on the fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class MainScreenBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final ImageButton backButton;

  public final ImageButton menuButton;

  public final RelativeLayout searchLayout;

  public final RelativeLayout toolbarLayout;

  /**
   * Typed only as View, so only the base View API is available on it without a cast.
   */
  public final View shadowView;

  public final TextView titleText;

  public final CardView bannerCard;

  public final RelativeLayout bottomLayout;

  public final FrameLayout contentFrame;

  public final ImageView logoImage;

  public final ImageView profileImage;

  public final ImageView notificationIcon;

  public final LinearLayout tabsLayout;

  public final LinearLayout drawerLayout;

  public final LinearLayout navLayout;

  public final RelativeLayout fabLayout;

  public final RelativeLayout dialogLayout;

  public final View bottomDivider;

  public final TextView emptyText;

  public final TextView errorText;

  /**
   * This is the androidx.appcompat Toolbar, so code that sets it as an action bar must use the
   * appcompat API.
   */
  public final Toolbar toolbar;

  /**
   * Typed as TextView, not Button, so only TextView methods are available on it without a cast.
   */
  public final TextView recentSortButton;

  public final TextView footerText;

  public final TextView actionText;

  public final TextView captionText;

  public final TextView hintText;

  /**
   * The twenty-seven views arrive in field order. Several share a type, for example the seven
   * TextViews after errorText, so swapping two of them compiles but binds the wrong view. Each
   * field is final and is set only here.
   */
  protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ImageButton backButton, ImageButton menuButton,
      RelativeLayout searchLayout, RelativeLayout toolbarLayout, View shadowView,
      TextView titleText, CardView bannerCard, RelativeLayout bottomLayout,
      FrameLayout contentFrame, ImageView logoImage, ImageView profileImage,
      ImageView notificationIcon, LinearLayout tabsLayout, LinearLayout drawerLayout,
      LinearLayout navLayout, RelativeLayout fabLayout, RelativeLayout dialogLayout,
      View bottomDivider, TextView emptyText, TextView errorText, Toolbar toolbar,
      TextView recentSortButton, TextView footerText, TextView actionText, TextView captionText,
      TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.searchLayout = searchLayout;
    this.toolbarLayout = toolbarLayout;
    this.shadowView = shadowView;
    this.titleText = titleText;
    this.bannerCard = bannerCard;
    this.bottomLayout = bottomLayout;
    this.contentFrame = contentFrame;
    this.logoImage = logoImage;
    this.profileImage = profileImage;
    this.notificationIcon = notificationIcon;
    this.tabsLayout = tabsLayout;
    this.drawerLayout = drawerLayout;
    this.navLayout = navLayout;
    this.fabLayout = fabLayout;
    this.dialogLayout = dialogLayout;
    this.bottomDivider = bottomDivider;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.toolbar = toolbar;
    this.recentSortButton = recentSortButton;
    this.footerText = footerText;
    this.actionText = actionText;
    this.captionText = captionText;
    this.hintText = hintText;
  }
}
