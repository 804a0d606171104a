/*
 * Keeps final references to the views of the nutrition values screen: toolbar and title, recipe
 * image and title text, a quantity header and info button, a RecyclerView for the rows, a progress
 * bar, a text for unused ingredients, two dividers, two linear layouts and an ad container. It
 * only stores the views passed to its constructor and has no inflate helper, so an instance exists
 * only through a subclass that passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding of the nutrition values screen.
 */
public abstract class AbstractRecipeDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adView;

    @NonNull
    public final RelativeLayout divider;

    @NonNull
    public final RelativeLayout divider2;

    @NonNull
    public final ImageView driInfoButton;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout llyout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView quantityHeader;

    @NonNull
    public final ImageView recipeImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView unusedIngredientsText;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Fourteen views arrive by position; title and titleText are both TextViews, the two dividers
     * are both RelativeLayouts, and adView, ll2 and llyout are all LinearLayouts, so mixing up any
     * of these compiles silently.
     */
    protected AbstractRecipeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adView,
            RelativeLayout divider,
            RelativeLayout divider2,
            ImageView driInfoButton,
            LinearLayout ll2,
            LinearLayout llyout,
            ProgressBar progressBar,
            TextView quantityHeader,
            ImageView recipeImage,
            TextView titleText,
            RecyclerView recyclerView,
            TextView unusedIngredientsText,
            TextView title,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.divider = divider;
        this.divider2 = divider2;
        this.driInfoButton = driInfoButton;
        this.ll2 = ll2;
        this.llyout = llyout;
        this.progressBar = progressBar;
        this.quantityHeader = quantityHeader;
        this.recipeImage = recipeImage;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.unusedIngredientsText = unusedIngredientsText;
        this.title = title;
        this.toolbar = toolbar;
    }
}
