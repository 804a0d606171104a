/*
 * Gives direct access to the thirty-four views of a welcome screen. They are title, subtitle,
 * message and trademark texts, login rows for email, create-account, guest and skip with their
 * text views, an or row, and a progress area. The progress area has three rows, review, eduBank
 * and diet, each with a layout, text, ProgressBar and yes icon. WelcomeScreenBindingImpl finds
 * these views and passes them to the protected constructor, which stores each in a public final
 * field. No variables are declared, so screen code reads and updates the fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WelcomeScreenBinding extends ViewDataBinding {
  public final TextView createAccountText;

  public final LinearLayout createAccountLayout;

  /**
   * The review, eduBank and diet rows share one shape: a RelativeLayout holding a TextView, a
   * ProgressBar and a yes ImageView. This gives four fields per row.
   */
  public final RelativeLayout dietLayout;

  public final ProgressBar dietProgress;

  public final TextView dietText;

  public final ImageView dietYesIcon;

  public final RelativeLayout eduBankLayout;

  public final ProgressBar eduBankProgress;

  public final TextView eduBankText;

  public final ImageView eduBankYesIcon;

  public final ImageView foodIcon;

  /**
   * A standalone ProgressBar outside the three rows; WelcomeScreenBindingImpl fills it from slot
   * 33, id guest_progress.
   */
  public final ProgressBar guestProgress;

  public final TextView loginEmailText;

  public final LinearLayout loginEmailLayout;

  public final TextView loginGuestText;

  public final LinearLayout loginGuestLayout;

  public final RelativeLayout loginLayout;

  public final TextView loginSkipText;

  public final RelativeLayout loginSkipLayout;

  public final RelativeLayout mainParentLayout;

  public final TextView orText;

  public final LinearLayout orLayout;

  public final RelativeLayout progressLayout;

  public final RelativeLayout reviewLayout;

  public final ProgressBar reviewProgress;

  public final TextView reviewText;

  public final ImageView reviewYesIcon;

  /**
   * A plain ScrollView from slot 10. The root NestedScrollView is a different view, kept privately
   * by WelcomeScreenBindingImpl.
   */
  public final ScrollView scrollView;

  /**
   * Typed only as View, so only the base View API is available without a cast.
   */
  public final View separator;

  public final TextView trademarkText;

  public final TextView welcomeMessageText;

  public final TextView welcomeTitleText;

  public final TextView welcomeSubtitleText;

  public final RelativeLayout welcomeSubtitleLayout;

  /**
   * The thirty-four views arrive in field order. Twelve are TextViews and several are
   * RelativeLayouts, ProgressBars or ImageViews, so swapping two arguments of the same type
   * compiles silently but binds the wrong view. Fields are final, so a null passed here stays
   * null.
   */
  protected WelcomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createAccountText, LinearLayout createAccountLayout, RelativeLayout dietLayout,
      ProgressBar dietProgress, TextView dietText, ImageView dietYesIcon,
      RelativeLayout eduBankLayout, ProgressBar eduBankProgress, TextView eduBankText,
      ImageView eduBankYesIcon, ImageView foodIcon, ProgressBar guestProgress,
      TextView loginEmailText, LinearLayout loginEmailLayout, TextView loginGuestText,
      LinearLayout loginGuestLayout, RelativeLayout loginLayout, TextView loginSkipText,
      RelativeLayout loginSkipLayout, RelativeLayout mainParentLayout, TextView orText,
      LinearLayout orLayout, RelativeLayout progressLayout, RelativeLayout reviewLayout,
      ProgressBar reviewProgress, TextView reviewText, ImageView reviewYesIcon,
      ScrollView scrollView, View separator, TextView trademarkText, TextView welcomeMessageText,
      TextView welcomeTitleText, TextView welcomeSubtitleText,
      RelativeLayout welcomeSubtitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createAccountText = createAccountText;
    this.createAccountLayout = createAccountLayout;
    this.dietLayout = dietLayout;
    this.dietProgress = dietProgress;
    this.dietText = dietText;
    this.dietYesIcon = dietYesIcon;
    this.eduBankLayout = eduBankLayout;
    this.eduBankProgress = eduBankProgress;
    this.eduBankText = eduBankText;
    this.eduBankYesIcon = eduBankYesIcon;
    this.foodIcon = foodIcon;
    this.guestProgress = guestProgress;
    this.loginEmailText = loginEmailText;
    this.loginEmailLayout = loginEmailLayout;
    this.loginGuestText = loginGuestText;
    this.loginGuestLayout = loginGuestLayout;
    this.loginLayout = loginLayout;
    this.loginSkipText = loginSkipText;
    this.loginSkipLayout = loginSkipLayout;
    this.mainParentLayout = mainParentLayout;
    this.orText = orText;
    this.orLayout = orLayout;
    this.progressLayout = progressLayout;
    this.reviewLayout = reviewLayout;
    this.reviewProgress = reviewProgress;
    this.reviewText = reviewText;
    this.reviewYesIcon = reviewYesIcon;
    this.scrollView = scrollView;
    this.separator = separator;
    this.trademarkText = trademarkText;
    this.welcomeMessageText = welcomeMessageText;
    this.welcomeTitleText = welcomeTitleText;
    this.welcomeSubtitleText = welcomeSubtitleText;
    this.welcomeSubtitleLayout = welcomeSubtitleLayout;
  }
}
