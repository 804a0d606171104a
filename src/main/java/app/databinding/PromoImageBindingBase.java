/*
 * Abstract base storing the close button and the promo image as final fields, filled once by the
 * constructor that PromoImageBinding calls with slots 2 and 1.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.CircleImageView;

public abstract class PromoImageBindingBase extends ViewDataBinding {
  public final CircleImageView closeButton;

  public final ImageView promoImage;

  protected PromoImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView closeButton, ImageView promoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.promoImage = promoImage;
  }
}
