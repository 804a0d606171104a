/*
 * Holds typed references to the eight views of one item layout: five TextViews, an ImageView and
 * two RelativeLayouts. The protected constructor stores each one once in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PostItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final RelativeLayout valueLayout;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView detailText;
    @NonNull
    public final android.widget.TextView countText;

    /**
     * Five of the eight arguments are TextViews passed by position, so the order of the subclass's
     * arguments alone decides which text view each field points to.
     */
    protected PostItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , ImageView iconImage
        , RelativeLayout itemLayout
        , android.widget.TextView valueText
        , RelativeLayout valueLayout
        , android.widget.TextView subtitleText
        , android.widget.TextView detailText
        , android.widget.TextView countText
    ) {
        // Base initialisation runs before the fields are assigned, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
        this.valueText = valueText;
        this.valueLayout = valueLayout;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.countText = countText;
    }
}
