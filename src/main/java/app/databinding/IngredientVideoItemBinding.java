/*
 * Binds eight views of an item layout to final fields and inflates that layout from
 * one_item_ingredient_video. The inflate pair forms a chain: the short overload adds the default
 * component, and the long one passes the layout id to inflateInternal and returns the result typed
 * as this class. The protected constructor forwards the three base arguments before storing each
 * view in its same-named field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class IngredientVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout thumbLayout;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView playImage;

  /**
   * The parameter order, which follows the field order, is all that keeps same-typed views apart.
   * There are three TextViews and two ImageViews, so swapping thumbImage and playImage in a call
   * compiles without complaint.
   */
  protected IngredientVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, RelativeLayout thumbLayout, RelativeLayout infoLayout, TextView titleText,
      TextView subtitleText, TextView durationText, ImageView thumbImage, ImageView playImage) {
    // Base construction comes first by Java's rules, and the view fields are null until it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.thumbLayout = thumbLayout;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.thumbImage = thumbImage;
    this.playImage = playImage;
  }

  /**
   * The short overload passes the default component to the full overload.
   */
  @NonNull
  public static IngredientVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IngredientVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // If attachToParent is true and parent is non-null, the inflated card is added to parent
    // before the binding is returned.
    return ViewDataBinding.<IngredientVideoItemBinding>inflateInternal(inflater, R.layout.one_item_ingredient_video, parent, attachToParent, component);
  }
}
