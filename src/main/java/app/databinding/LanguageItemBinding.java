/*
 * Binds six views of a list row to final fields and inflates that row from the
 * one_item_select_language layout. The short inflate overload adds the default component and calls
 * the full one, which hands the layout id to inflateInternal and returns the binding typed as this
 * class.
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
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class LanguageItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView checkText;

  /**
   * nameText, codeText and checkText are all TextViews taken by position, so their order in a call
   * must match the order of the parameters.
   */
  protected LanguageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, RelativeLayout contentLayout, ImageView flagImage,
      TextView nameText, TextView codeText, TextView checkText) {
    // The view fields remain null until this base call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.flagImage = flagImage;
    this.nameText = nameText;
    this.codeText = codeText;
    this.checkText = checkText;
  }

  /**
   * The short form passes the default component.
   */
  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The explicit type argument returns the binding as this class's type, so callers need no
    // cast.
    return ViewDataBinding.<LanguageItemBinding>inflateInternal(inflater, R.layout.one_item_select_language, parent, attachToParent, component);
  }
}
