/*
 * Abstract binding exposing six views as public final fields: three TextViews, two Buttons and a
 * LinearLayout. A subclass passes the mapped views to the protected constructor, which stores them
 * unchanged. No layout is inflated and no data is bound.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualButtonLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final android.widget.Button positiveButton;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.Button negativeButton;
    /**
     * footerText, messageText and secondaryInfoText are all TextViews, so, like the two buttons,
     * they are told apart only by argument position.
     */
    @NonNull
    public final android.widget.TextView secondaryInfoText;
    @NonNull
    public final android.widget.LinearLayout twoButtonLayout;
    /**
     * positiveButton and negativeButton are both Buttons; swapping their positions would swap which button
     * gets which field.
     */
    protected DualButtonLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView footerText
        , @NonNull android.widget.Button positiveButton
        , @NonNull android.widget.TextView messageText
        , @NonNull android.widget.Button negativeButton
        , @NonNull android.widget.TextView secondaryInfoText
        , @NonNull android.widget.LinearLayout twoButtonLayout
    ) {
        // Must come before the field assignments. It hands the root and observable field count to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.footerText = footerText;
        this.positiveButton = positiveButton;
        this.messageText = messageText;
        this.negativeButton = negativeButton;
        this.secondaryInfoText = secondaryInfoText;
        this.twoButtonLayout = twoButtonLayout;
    }

}
