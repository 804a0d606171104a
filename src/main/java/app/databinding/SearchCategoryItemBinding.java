/*
 * Binds a search category item with an icon, a label and a root RelativeLayout held in public
 * final fields. The static inflate overloads inflate R.layout.one_item_search_category through
 * ViewDataBinding.inflateInternal and return the result typed as this class. The shorter overload
 * fills in the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class SearchCategoryItemBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView labelText;

  public final RelativeLayout rootLayout;

  protected SearchCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView labelText, RelativeLayout rootLayout) {
    // Fields are final and set only here, so a view passed as null stays null for the life of the
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.rootLayout = rootLayout;
  }

  /**
   * Overload without a component; it delegates with the default component.
   */
  public static SearchCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SearchCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root, if
    // not null, only supplies layout parameters.
    return ViewDataBinding.<SearchCategoryItemBinding>inflateInternal(inflater, R.layout.one_item_search_category, root, attachToRoot, component
        );
  }
}
