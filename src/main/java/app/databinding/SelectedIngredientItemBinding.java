/*
 * Binding base for a selected-ingredient item layout, holding a RecyclerView and a name TextView.
 * The static inflate overloads inflate R.layout.one_item_search_selected_ingredient and cast the
 * resulting binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public abstract class SelectedIngredientItemBinding extends ViewDataBinding {
  public final RecyclerView ingredientList;

  public final TextView ingredientName;

  /**
   * Stores both views as given after ViewDataBinding is built; no null check is made.
   */
  protected SelectedIngredientItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView ingredientList, TextView ingredientName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ingredientList = ingredientList;
    this.ingredientName = ingredientName;
  }

  /**
   * This overload passes what getDefaultComponent returns as the component.
   */
  public static SelectedIngredientItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout, attaching it to root if attachToRoot is set, and returns
   * its binding. The cast throws ClassCastException if that binding is not a
   * SelectedIngredientItemBinding.
   */
  public static SelectedIngredientItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (SelectedIngredientItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_search_selected_ingredient, root, attachToRoot, component);
  }
}
