/*
 * Holds typed, final references to the views of a card item, so callers reach them as fields
 * instead of looking each one up. The class is abstract and its constructor protected, so an
 * instance comes only from a subclass, which passes the base setup values and every view in one
 * call. Each view is then stored in the field of the same name and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final RelativeLayout ratingLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView reviewsText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Views are matched by position, and several share a type: four RelativeLayouts and six
   * TextViews. Swapping, say, priceText and ratingText in a call still compiles and silently
   * points each field at the other view.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView photoImage, ImageView iconImage, CardView cardView,
      LinearLayout tagsLayout, RelativeLayout contentLayout, TextView titleText,
      RelativeLayout priceLayout, RelativeLayout ratingLayout, TextView priceText,
      TextView ratingText, TextView reviewsText, TextView durationText, TextView subtitleText) {
    // Java runs the base constructor first; every view field below is still null until it returns
    // and the assignments run.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.photoImage = photoImage;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.tagsLayout = tagsLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.priceLayout = priceLayout;
    this.ratingLayout = ratingLayout;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.reviewsText = reviewsText;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
  }
}
