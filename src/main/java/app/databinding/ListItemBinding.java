/*
 * Holds final references to a list item's body and footer texts, header and middle images, and
 * header, main and right relative layouts. A subclass locates those views and passes them to the
 * protected constructor, which sets up ViewDataBinding before storing them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final ImageView middleImage;

    @NonNull
    public final RelativeLayout rightLayout;


    /**
     * bodyText and footerText share a type, as do the two images and the three layouts, so
     * arguments must follow the parameter order exactly or the wrong view lands in a field without
     * any compile error.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bodyText,
                              TextView footerText, ImageView headerImage, RelativeLayout headerLayout,
                              RelativeLayout mainLayout, ImageView middleImage, RelativeLayout rightLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.headerImage = headerImage;
        this.headerLayout = headerLayout;
        this.mainLayout = mainLayout;
        this.middleImage = middleImage;
        this.rightLayout = rightLayout;
    }

}
