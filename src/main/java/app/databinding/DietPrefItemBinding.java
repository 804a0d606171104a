/*
 * Binding base for a diet-preference item layout with a card, a container, a content layout, a
 * title and an icon. The inflate overloads inflate R.layout.one_item_home_diet_pref and return its
 * binding as this type.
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

public abstract class DietPrefItemBinding extends ViewDataBinding {
  public final CardView cardView;

  public final LinearLayout container;

  public final RelativeLayout contentLayout;

  public final TextView titleText;

  public final ImageView icon;

  /**
   * Stores five views as public final fields after ViewDataBinding is constructed; arguments are
   * kept as given, null included.
   */
  protected DietPrefItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout container, RelativeLayout contentLayout, TextView titleText,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.icon = icon;
  }

  public static DietPrefItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component is looked up and passed on as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to inflateInternal, which inflates the layout, attaching it to root if attachToRoot
   * is set, and returns the binding. The cast throws ClassCastException if the layout yields
   * another binding type.
   */
  public static DietPrefItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (DietPrefItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_home_diet_pref, root, attachToRoot, component);
  }
}
