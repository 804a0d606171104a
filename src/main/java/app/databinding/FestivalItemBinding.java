/*
 * Declares the five views of a festival item: container and image layouts, a title, an image and a
 * date. Static inflate methods build it over R.layout.home_festival_item. The three-argument
 * inflate fills in the default component and calls the four-argument one, which inflates through
 * inflateInternal and casts the result. The protected constructor stores each view argument in its
 * final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

abstract public class FestivalItemBinding extends ViewDataBinding {
    /**
     * Inflates with the default binding component.
     */
    public static FestivalItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    // variables
    public final android.widget.RelativeLayout containerLayout;
    public final android.widget.RelativeLayout imageLayout;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView festivalImage;
    public final android.widget.TextView dateText;

    /**
     * Order matters: two RelativeLayouts, then a TextView, the ImageView and another TextView.
     * Swapping containerLayout and imageLayout in a subclass would compile but mix them up.
     */
    protected FestivalItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout containerLayout
        , android.widget.RelativeLayout imageLayout
        , android.widget.TextView titleText
        , android.widget.ImageView festivalImage
        , android.widget.TextView dateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.imageLayout = imageLayout;
        this.titleText = titleText;
        this.festivalImage = festivalImage;
        this.dateText = dateText;
    }

    public static FestivalItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        // Throws ClassCastException if the binding built for home_festival_item is not a
        // FestivalItemBinding.
        return (FestivalItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_festival_item, root, attachToRoot, bindingComponent);
    }

}
