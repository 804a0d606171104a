/*
 * Abstract binding for the item_daily_activity layout, holding an ImageView, a LinearLayout and
 * four TextViews as public final fields. The three-argument inflate fills in the default binding
 * component and passes through to the four-argument form. That form inflates the layout through
 * the data binding library and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class DailyActivityItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView statusText;
    /**
     * Four parameters share the TextView type, so the compiler cannot catch a swap. A subclass
     * must pass titleText, dateText, valueText and statusText in exactly this order.
     */
    protected DailyActivityItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.ImageView iconImage
        , @NonNull android.widget.LinearLayout linearLayout
        , @NonNull android.widget.TextView titleText
        , @NonNull android.widget.TextView dateText
        , @NonNull android.widget.TextView valueText
        , @NonNull android.widget.TextView statusText
    ) {
        // Passes the root and observable field count to ViewDataBinding, which sizes its per-field
        // listener storage from that count.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.dateText = dateText;
        this.valueText = valueText;
        this.statusText = statusText;
    }

    @NonNull
    public static app.databinding.DailyActivityItemBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the globally set default component, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static app.databinding.DailyActivityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root as with LayoutInflater.
        // The cast fails if the layout maps to a different binding class.
        return (app.databinding.DailyActivityItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_activity, root, attachToRoot, bindingComponent);
    }

}
