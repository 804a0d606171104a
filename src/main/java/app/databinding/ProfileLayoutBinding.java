/*
 * Abstract binding that holds fifteen view references as public final fields: seven TextViews, two
 * ImageViews, four RelativeLayouts, one LinearLayout and one plain View. A subclass maps the views
 * and calls the protected constructor. That constructor stores each argument in the field of the
 * same name and does nothing else.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView accountSubtitleText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView dateText;
    /**
     * avatarImage and arrowImage are the two ImageViews, so a swap between them would compile
     * unnoticed.
     */
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.RelativeLayout cardRow;
    @NonNull
    public final android.widget.ImageView arrowImage;
    @NonNull
    public final android.widget.RelativeLayout darkModeRow;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final android.widget.LinearLayout buttonLayout;
    @NonNull
    public final android.widget.RelativeLayout footerLayout;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView hintText;
    /**
     * The first four parameters are all TextViews, and so are the last three. A subclass that
     * swaps any two of them still compiles but fills the wrong fields.
     */
    protected ProfileLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView accountSubtitleText
        , @NonNull android.widget.TextView titleText
        , @NonNull android.widget.TextView valueText
        , @NonNull android.widget.TextView dateText
        , @NonNull android.widget.ImageView avatarImage
        , @NonNull android.widget.RelativeLayout cardRow
        , @NonNull android.widget.ImageView arrowImage
        , @NonNull android.widget.RelativeLayout darkModeRow
        , @NonNull android.widget.RelativeLayout contentLayout
        , @NonNull android.widget.LinearLayout buttonLayout
        , @NonNull android.widget.RelativeLayout footerLayout
        , @NonNull android.view.View divider
        , @NonNull android.widget.TextView subtitleText
        , @NonNull android.widget.TextView labelText
        , @NonNull android.widget.TextView hintText
    ) {
        // Runs before the assignments. ViewDataBinding keeps _root as the binding root and sizes
        // its observer slots from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountSubtitleText = accountSubtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
        this.dateText = dateText;
        this.avatarImage = avatarImage;
        this.cardRow = cardRow;
        this.arrowImage = arrowImage;
        this.darkModeRow = darkModeRow;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.footerLayout = footerLayout;
        // divider is a plain View, so any view type fits this parameter.
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.hintText = hintText;
    }

}
