/*
 * Binds the one_item_nutrient_layout row to three text views: name, value and unit. inflate passes
 * the default component to inflateWithComponent, which inflates the layout through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class NutrientItemBinding extends ViewDataBinding {
    public final TextView nutrientName;
    public final TextView nutrientValue;
    public final TextView nutrientUnit;

    /**
     * All three arguments are TextViews, so only their order sets the mapping: name, then value,
     * then unit. A swap still compiles.
     */
    protected NutrientItemBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.nutrientName = textView;
        this.nutrientValue = textView2;
        this.nutrientUnit = textView3;
    }

    /**
     * Inflates with the default component through inflateWithComponent.
     */
    public static NutrientItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static NutrientItemBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The boolean chooses whether the new root is attached to viewGroup.
        return (NutrientItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.one_item_nutrient_layout, viewGroup, z, obj);
    }
}
