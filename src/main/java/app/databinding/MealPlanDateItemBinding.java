/*
 * Binds one date item of a meal plan, holding a check box, an image, a card, a container and two
 * text views as final fields. Callers create it through the static inflate methods. The
 * three-argument form fills in the default binding component and hands off to the four-argument
 * form. That form asks ViewDataBinding to inflate the fixed meal_plan_date_item layout and return
 * the matching binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class MealPlanDateItemBinding extends ViewDataBinding {
    public final CheckBox checkBox;

    public final ImageView imageView;

    public final CardView cardView;

    public final RelativeLayout container;

    public final TextView dateText;

    public final TextView subtitleText;

    protected MealPlanDateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox, ImageView imageView, CardView cardView, RelativeLayout container,
            TextView dateText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.cardView = cardView;
        this.container = container;
        this.dateText = dateText;
        this.subtitleText = subtitleText;
    }

    /**
     * Inflates with the default binding component; the result is attached to root only when
     * attachToRoot is true.
     */
    public static MealPlanDateItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is passed through unchanged to the inflation. The root supplies the parent for
     * layout parameters whether or not the new view is attached to it.
     */
    public static MealPlanDateItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.<MealPlanDateItemBinding>inflateInternal(inflater, R.layout.meal_plan_date_item, root, attachToRoot, component);
    }
}
