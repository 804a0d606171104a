package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one final reference per view in the profile screen; subclasses pass the views in
 * constructor order.
 */
public abstract class ProfileLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView accountSubtitleText;
    @NonNull
    public final android.widget.TextView accountTitleText;
    @NonNull
    public final android.widget.TextView auraSubtitleText;
    @NonNull
    public final android.widget.TextView auraTitleText;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.RelativeLayout cardRow;
    @NonNull
    public final android.widget.ImageView cardToggle;
    @NonNull
    public final android.widget.RelativeLayout darkModeRow;
    @NonNull
    public final android.widget.RelativeLayout dataToggleRow;
    @NonNull
    public final android.widget.LinearLayout footer;
    @NonNull
    public final android.widget.RelativeLayout history;
    @NonNull
    public final android.view.View lineProgress;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView progressText;
    @NonNull
    public final android.widget.TextView screenText;
    /**
     * Seven of the fifteen parameters are TextViews next to each other; passing them in a
     * different order binds the wrong text views with no compile error.
     */
    protected ProfileLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView accountSubtitleText
        , @NonNull android.widget.TextView accountTitleText
        , @NonNull android.widget.TextView auraSubtitleText
        , @NonNull android.widget.TextView auraTitleText
        , @NonNull android.widget.ImageView avatarImage
        , @NonNull android.widget.RelativeLayout cardRow
        , @NonNull android.widget.ImageView cardToggle
        , @NonNull android.widget.RelativeLayout darkModeRow
        , @NonNull android.widget.RelativeLayout dataToggleRow
        , @NonNull android.widget.LinearLayout footer
        , @NonNull android.widget.RelativeLayout history
        , @NonNull android.view.View lineProgress
        , @NonNull android.widget.TextView nameText
        , @NonNull android.widget.TextView progressText
        , @NonNull android.widget.TextView screenText
    ) {
        // ViewDataBinding is set up before the fields; the fields are final and cannot be changed
        // later.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountSubtitleText = accountSubtitleText;
        this.accountTitleText = accountTitleText;
        this.auraSubtitleText = auraSubtitleText;
        this.auraTitleText = auraTitleText;
        this.avatarImage = avatarImage;
        this.cardRow = cardRow;
        this.cardToggle = cardToggle;
        this.darkModeRow = darkModeRow;
        this.dataToggleRow = dataToggleRow;
        this.footer = footer;
        this.history = history;
        // lineProgress is a plain View, so any view type fits this parameter.
        this.lineProgress = lineProgress;
        this.nameText = nameText;
        this.progressText = progressText;
        this.screenText = screenText;
    }

}
