package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one final reference per view in a two-button layout; subclasses pass the views in
 * constructor order.
 */
public abstract class DualButtonLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.TextView dialogMessage;
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final android.widget.TextView secondaryInfoText;
    @NonNull
    public final android.widget.LinearLayout twoButtonLayout;
    /**
     * cancelButton and okButton are both Buttons; swapping their positions would swap which button
     * gets which field.
     */
    protected DualButtonLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView actionText
        , @NonNull android.widget.Button cancelButton
        , @NonNull android.widget.TextView dialogMessage
        , @NonNull android.widget.Button okButton
        , @NonNull android.widget.TextView secondaryInfoText
        , @NonNull android.widget.LinearLayout twoButtonLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.cancelButton = cancelButton;
        this.dialogMessage = dialogMessage;
        this.okButton = okButton;
        this.secondaryInfoText = secondaryInfoText;
        this.twoButtonLayout = twoButtonLayout;
    }

}
