/*
 * Keeps final references to the views of the fitness permission dialog: a header with icon and
 * name, rows for fitness connection, physical activity and location each with an icon, the message
 * and note texts, and separators. Nothing here inflates or binds data; the fields are assigned
 * once in the constructor and callers reach the views through them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the fitness permission dialog.
 */
public abstract class AbstractGoogleFitSettingsBinding extends ViewDataBinding {
    @NonNull
    public final TextView fitAppMsg;

    @NonNull
    public final TextView fitAppNote;

    @NonNull
    public final RelativeLayout fitAppSeparator;

    @NonNull
    public final TextView fitPhysicalActivity;

    @NonNull
    public final TextView fitText;

    @NonNull
    public final TextView googleFitText;

    @NonNull
    public final ImageView icnFit;

    @NonNull
    public final ImageView icnFitPhysical;

    @NonNull
    public final ImageView icnLocation;

    @NonNull
    public final ImageView icnPhysical;

    @NonNull
    public final ImageView ivGoogleFitIcon;

    @NonNull
    public final RelativeLayout llFitConnect;

    @NonNull
    public final RelativeLayout llFitPhysical;

    @NonNull
    public final RelativeLayout llGoogleFitName;

    @NonNull
    public final RelativeLayout llLocation;

    @NonNull
    public final RelativeLayout llPhysical;

    /**
     * Despite the plain name, this field holds a TextView, like physicalActivity below.
     */
    @NonNull
    public final TextView location;

    /**
     * rootLayout is one of the injected views; the binding's own root is the separate _root
     * argument given to the superclass, and the two need not be the same object.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout noteSeparator;

    @NonNull
    public final TextView permissionMsg;

    @NonNull
    public final TextView physicalActivity;

    /**
     * Twenty-one views are passed by position and many share a type (eight TextViews, five
     * ImageViews, eight RelativeLayouts), so the order must match the parameter list exactly or a
     * view lands in the wrong field without a compile error.
     */
    protected AbstractGoogleFitSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView fitAppMsg,
            TextView fitAppNote,
            RelativeLayout fitAppSeparator,
            TextView fitPhysicalActivity,
            TextView fitText,
            TextView googleFitText,
            ImageView icnFit,
            ImageView icnFitPhysical,
            ImageView icnLocation,
            ImageView icnPhysical,
            ImageView ivGoogleFitIcon,
            RelativeLayout llFitConnect,
            RelativeLayout llFitPhysical,
            RelativeLayout llGoogleFitName,
            RelativeLayout llLocation,
            RelativeLayout llPhysical,
            TextView location,
            RelativeLayout rootLayout,
            RelativeLayout noteSeparator,
            TextView permissionMsg,
            TextView physicalActivity) {
        // Only the three leading arguments go to ViewDataBinding; every later argument is stored
        // unchanged in the field of the same name.
        super(_bindingComponent, _root, _localFieldCount);
        this.fitAppMsg = fitAppMsg;
        this.fitAppNote = fitAppNote;
        this.fitAppSeparator = fitAppSeparator;
        this.fitPhysicalActivity = fitPhysicalActivity;
        this.fitText = fitText;
        this.googleFitText = googleFitText;
        this.icnFit = icnFit;
        this.icnFitPhysical = icnFitPhysical;
        this.icnLocation = icnLocation;
        this.icnPhysical = icnPhysical;
        this.ivGoogleFitIcon = ivGoogleFitIcon;
        this.llFitConnect = llFitConnect;
        this.llFitPhysical = llFitPhysical;
        this.llGoogleFitName = llGoogleFitName;
        this.llLocation = llLocation;
        this.llPhysical = llPhysical;
        this.location = location;
        this.rootLayout = rootLayout;
        this.noteSeparator = noteSeparator;
        this.permissionMsg = permissionMsg;
        this.physicalActivity = physicalActivity;
    }
}
