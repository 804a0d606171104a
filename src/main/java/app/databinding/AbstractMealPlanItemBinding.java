/*
 * Inflates the one_item_meal_plan_layout row and keeps final references to its card, delete icon,
 * thumbnail, header, title and date texts and two layouts. MenuPlannerAdapter builds one per row
 * through inflate, fills headerText, titleText and dateText, and puts the click listener on
 * itemCard.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

/**
 * Base binding of one meal plan row: recipe image, name, plan time and type.
 */
public abstract class AbstractMealPlanItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView itemCard;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout rlName;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Three TextViews and two RelativeLayouts are passed by position, so their order must match
     * the parameter list or the adapter writes the date into the wrong text.
     */
    protected AbstractMealPlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView itemCard,
            ImageView delete,
            TextView dateText,
            TextView headerText,
            ImageView thumbnailImage,
            TextView titleText,
            RelativeLayout rlName,
            RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemCard = itemCard;
        this.delete = delete;
        this.dateText = dateText;
        this.headerText = headerText;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.rlName = rlName;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static AbstractMealPlanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default binding component is used; the adapter passes attachToRoot false so
        // RecyclerView can add the row itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.one_item_meal_plan_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
