/*
 * Binds a yoga list item made of a root RelativeLayout, a content LinearLayout, a card, avatar and
 * icon images, a divider, and name, subtitle and value texts. The static inflate overloads inflate
 * R.layout.yoga_list_item through ViewDataBinding.inflateInternal and return the binding typed as
 * this class. The three-argument overload supplies the default component.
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

public abstract class YogaListItemBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final LinearLayout contentLayout;

  public final ImageView avatarImage;

  /**
   * Typed only as View, so only the base View API is available without a cast.
   */
  public final View divider;

  public final TextView nameText;

  public final ImageView iconImage;

  public final CardView itemCard;

  public final TextView subtitleText;

  public final TextView valueText;

  /**
   * Stores the nine views in field order. avatarImage and iconImage share a type, as do the three
   * TextViews, so swapping them compiles but binds the wrong views.
   */
  protected YogaListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, LinearLayout contentLayout, ImageView avatarImage, View divider,
      TextView nameText, ImageView iconImage, CardView itemCard, TextView subtitleText,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.divider = divider;
    this.nameText = nameText;
    this.iconImage = iconImage;
    this.itemCard = itemCard;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  /**
   * Overload that forwards the default binding component.
   */
  public static YogaListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static YogaListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // getRoot() on the returned binding gives the inflated top-level view, and its fields point
    // into that new tree. With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<YogaListItemBinding>inflateInternal(inflater, R.layout.yoga_list_item, root, attachToRoot, component
        );
  }
}
