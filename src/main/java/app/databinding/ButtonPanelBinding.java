/*
 * Holds final references to the views of a panel made of three buttons, two images, three relative
 * layouts and three text views, so callers reach each view through a field instead of looking it
 * up by id. A subclass finds the views and passes them to the protected constructor, which
 * initialises ViewDataBinding with the component, root and local field count and then stores each
 * view once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final RelativeLayout firstLayout;

    @NonNull
    public final RelativeLayout secondLayout;

    @NonNull
    public final RelativeLayout thirdLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;


    /**
     * Parameters of the same type sit next to each other, so a subclass that swaps, say,
     * secondButton and thirdButton still compiles but wires the wrong view to each field.
     */
    protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton,
                                 Button secondButton, Button thirdButton, ImageView firstImage, ImageView secondImage,
                                 RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout,
                                 TextView firstText, TextView secondText, TextView thirdText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

}
