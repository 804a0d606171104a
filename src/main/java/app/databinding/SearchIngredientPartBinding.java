/*
 * Binds an item made of one image and one text view, both kept as final fields by the constructor.
 * Callers inflate it through the static methods, which load the
 * one_item_search_selected_ingredient_part layout through ViewDataBinding and return the resulting
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class SearchIngredientPartBinding extends ViewDataBinding {
    public final ImageView image;

    public final TextView text;

    protected SearchIngredientPartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }

    /**
     * Delegates with the default component.
     */
    public static SearchIngredientPartBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This four-argument form does the work. The root gives the new view its layout parameters and
     * receives the view only when attachToRoot is true.
     */
    public static SearchIngredientPartBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.<SearchIngredientPartBinding>inflateInternal(inflater, R.layout.one_item_search_selected_ingredient_part, root, attachToRoot, component);
    }
}
