/*
 * Holds the views of a promotional ad layout, such as an app icon and detail area, a join card, a
 * content layout, several TextViews and a KenBurnsView from the kenburnsview library.
 * PromoAdBindingImpl maps ids to array slots and passes those slots, in constructor order, to the
 * protected constructor, which stores each one in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.flaviofaria.kenburnsview.KenBurnsView;

public abstract class PromoAdBinding extends ViewDataBinding {
  public final RelativeLayout appDetailLayout;

  public final ImageView appIconImage;

  public final CardView joinCard;

  /**
   * Comes from the com.flaviofaria.kenburnsview library, so its behaviour is configured through
   * that library's API.
   */
  public final KenBurnsView kenBurnsView;

  public final LinearLayout contentLayout;

  /**
   * Unlike the other fields, this one receives the root view itself, slot 0 in PromoAdBindingImpl.
   * That subclass clears its tag after construction.
   */
  public final RelativeLayout rootLayout;

  public final TextView promoAdText;

  public final TextView titleText;

  public final TextView titleFiveText;

  public final TextView titleSixText;

  /**
   * Four TextView arguments share one type, so their order must match the fields exactly or text
   * lands in the wrong view.
   */
  protected PromoAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout appDetailLayout, ImageView appIconImage, CardView joinCard,
      KenBurnsView kenBurnsView, LinearLayout contentLayout, RelativeLayout rootLayout,
      TextView promoAdText, TextView titleText, TextView titleFiveText, TextView titleSixText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appDetailLayout = appDetailLayout;
    this.appIconImage = appIconImage;
    this.joinCard = joinCard;
    this.kenBurnsView = kenBurnsView;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.promoAdText = promoAdText;
    this.titleText = titleText;
    this.titleFiveText = titleFiveText;
    this.titleSixText = titleSixText;
  }
}
