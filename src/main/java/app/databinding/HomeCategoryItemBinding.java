/*
 * Binds a home-screen category item: twenty-two view references, from the cards and icons to the
 * price, old price and discount texts, are kept in public final fields. Callers get an instance
 * through the static inflate methods. These inflate R.layout.one_item_home_cat_item through
 * ViewDataBinding.inflateInternal and return the resulting binding typed as this class. The
 * three-argument overload only adds the default component and delegates to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class HomeCategoryItemBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final CardView itemCard;

  public final TextView titleText;

  public final LinearLayout contentLayout;

  public final ImageView thumbnailImage;

  public final TextView subtitleText;

  public final LinearLayout badgeLayout;

  public final ImageView badgeIcon;

  public final ImageView arrowIcon;

  public final LinearLayout footerLayout;

  public final RelativeLayout actionLayout;

  public final RelativeLayout overlayLayout;

  public final CardView secondaryCard;

  public final LinearLayout priceLayout;

  public final ImageView starIcon;

  public final LinearLayout ratingLayout;

  public final LinearLayout infoLayout;

  public final ImageView flagIcon;

  public final TextView priceText;

  public final TextView oldPriceText;

  public final TextView discountText;

  public final ImageView closeIcon;

  /**
   * Each argument is stored as given. Because the fields are final, a null passed here leaves that
   * field null for the life of the binding. Many arguments share a type (six ImageViews, five
   * LinearLayouts), so their order must match the field order exactly.
   */
  protected HomeCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, CardView itemCard, TextView titleText, LinearLayout contentLayout,
      ImageView thumbnailImage, TextView subtitleText, LinearLayout badgeLayout, ImageView badgeIcon,
      ImageView arrowIcon, LinearLayout footerLayout, RelativeLayout actionLayout,
      RelativeLayout overlayLayout, CardView secondaryCard, LinearLayout priceLayout,
      ImageView starIcon, LinearLayout ratingLayout, LinearLayout infoLayout, ImageView flagIcon,
      TextView priceText, TextView oldPriceText, TextView discountText, ImageView closeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.itemCard = itemCard;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.thumbnailImage = thumbnailImage;
    this.subtitleText = subtitleText;
    this.badgeLayout = badgeLayout;
    this.badgeIcon = badgeIcon;
    this.arrowIcon = arrowIcon;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.overlayLayout = overlayLayout;
    this.secondaryCard = secondaryCard;
    this.priceLayout = priceLayout;
    this.starIcon = starIcon;
    this.ratingLayout = ratingLayout;
    this.infoLayout = infoLayout;
    this.flagIcon = flagIcon;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.discountText = discountText;
    this.closeIcon = closeIcon;
  }

  /**
   * Convenience overload that inflates with the default binding component.
   */
  public static HomeCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. With it false, root, if not
    // null, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static HomeCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id fixes which XML this binding belongs to. If the binding made for that layout
    // is not a HomeCategoryItemBinding, the implicit generic cast fails with ClassCastException at
    // this call.
    return ViewDataBinding.<HomeCategoryItemBinding>inflateInternal(inflater, R.layout.one_item_home_cat_item, root, attachToRoot, component
        );
  }
}
