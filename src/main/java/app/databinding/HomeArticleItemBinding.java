/*
 * Binds the five views of a home article row to final fields and inflates that row from the
 * home_article_item layout. The short inflate overload supplies the default component and
 * delegates to the full one. The full one passes the layout id to inflateInternal and returns the
 * binding typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class HomeArticleItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView dateText;

  /**
   * titleText and dateText share the TextView type, so passing them in swapped order compiles and
   * binds each field to the other view.
   */
  protected HomeArticleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RelativeLayout imageLayout, TextView titleText, ImageView thumbImage,
      TextView dateText) {
    // The base constructor runs first; the five fields stay null until it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageLayout = imageLayout;
    this.titleText = titleText;
    this.thumbImage = thumbImage;
    this.dateText = dateText;
  }

  /**
   * The short overload supplies the default component. Use the four-argument form to pass another.
   */
  @NonNull
  public static HomeArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, the row comes back unattached and parent serves only for its
    // layout parameters; with true, it is added to parent during inflation.
    return ViewDataBinding.<HomeArticleItemBinding>inflateInternal(inflater, R.layout.home_article_item, parent, attachToParent, component);
  }
}
