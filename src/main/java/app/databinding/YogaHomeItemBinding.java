/*
 * Abstract binding for the yoga_home_list_item layout that stores nine view references as public
 * final fields: two CardViews, a LinearLayout, two ImageViews, a RelativeLayout and three
 * TextViews. The static inflate overloads inflate that layout through the data binding library and
 * cast the result to this type. The shorter overload fills in the default binding component, and a
 * concrete subclass fills the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class YogaHomeItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView mainCardItem;
    @NonNull
    public final androidx.cardview.widget.CardView bottomCard;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    /**
     * iconImage and thumbImage are both ImageViews, so they too depend on argument position.
     */
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView thumbImage;
    /**
     * transparentLayout is the only RelativeLayout in this binding.
     */
    @NonNull
    public final android.widget.RelativeLayout transparentLayout;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView durationText;
    /**
     * mainCardItem and bottomCard are both CardViews, and there are three TextViews, so the
     * order of parameters matters within each type.
     */
    protected YogaHomeItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.cardview.widget.CardView mainCardItem
        , @NonNull androidx.cardview.widget.CardView bottomCard
        , @NonNull android.widget.LinearLayout contentLayout
        , @NonNull android.widget.ImageView iconImage
        , @NonNull android.widget.TextView titleText
        , @NonNull android.widget.ImageView thumbImage
        , @NonNull android.widget.RelativeLayout transparentLayout
        , @NonNull android.widget.TextView subtitleText
        , @NonNull android.widget.TextView durationText
    ) {
        // Must precede the field assignments. ViewDataBinding keeps the root and the observable
        // field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.mainCardItem = mainCardItem;
        this.bottomCard = bottomCard;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.thumbImage = thumbImage;
        this.transparentLayout = transparentLayout;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

    @NonNull
    public static app.databinding.YogaHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil's global setting and may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static app.databinding.YogaHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot behaves as in LayoutInflater, adding the new view to root when true. The
        // cast fails if the layout maps to a different binding class.
        return (app.databinding.YogaHomeItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.yoga_home_list_item, root, attachToRoot, bindingComponent);
    }

}
