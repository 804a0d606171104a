/*
 * Stores final references to one sub-nutrient row: its root layout, name and value texts, and a
 * divider typed as plain View so any view class can serve.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of one sub-nutrient row: name, value and a divider.
 */
public abstract class AbstractSubNutritionItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final View divider;

    /**
     * nameText comes before valueText; both are TextViews, so swapping them compiles but shows the
     * value in the name slot.
     */
    protected AbstractSubNutritionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rootLayout,
            TextView nameText,
            TextView valueText,
            View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.valueText = valueText;
        this.divider = divider;
    }
}
