/*
 * Abstract binding for the one_item_courses layout that exposes four views as public final fields.
 * It also offers two static inflate overloads. The shorter overload supplies the default binding
 * component and delegates to the longer one, which casts the library's binding for that layout to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class CourseItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout cardLayout;
    @NonNull
    public final android.widget.RelativeLayout mainLayout2;
    @NonNull
    public final android.widget.ImageView thumbImage;
    @NonNull
    public final android.widget.TextView titleText;
    /**
     * Parameter order differs from field order: thumbImage and titleText come first. Because
     * cardLayout and mainLayout2 are both RelativeLayouts, a subclass must pass them in this order
     * or they swap silently.
     */
    protected CourseItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.ImageView thumbImage
        , @NonNull android.widget.TextView titleText
        , @NonNull android.widget.RelativeLayout cardLayout
        , @NonNull android.widget.RelativeLayout mainLayout2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLayout = cardLayout;
        this.mainLayout2 = mainLayout2;
        this.thumbImage = thumbImage;
        this.titleText = titleText;
    }

    @NonNull
    public static app.databinding.CourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever component has been set globally through
        // DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static app.databinding.CourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater rules, so when it is true the inflated view is added
        // to root. The cast throws ClassCastException if the binding created for this layout is
        // not a CourseItemBinding.
        return (app.databinding.CourseItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.one_item_courses, root, attachToRoot, bindingComponent);
    }

}
