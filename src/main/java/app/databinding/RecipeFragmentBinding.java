/*
 * Holds typed references to the twenty-five views of a screen layout: a Toolbar, ten TextViews,
 * six ImageViews, six container layouts, a CardView and a FragmentContainerView. A subclass
 * locates the views and passes them by position to the protected constructor. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding, then stores each
 * view in a public final field. There is no inflate helper, variable or binding logic in this
 * class.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so code can depend on this type and read its fields while the concrete subclass stays
 * out of view.
 */
public abstract class RecipeFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout headerLayout;
    /**
     * Typed as a FragmentContainerView, so it hosts a fragment placed through a FragmentManager
     * rather than showing text, and TextView methods are not available on it.
     */
    @NonNull
    public final androidx.fragment.app.FragmentContainerView promoText;
    @NonNull
    public final androidx.cardview.widget.CardView promoLayout;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final android.widget.ImageView activityImage;
    @NonNull
    public final android.widget.ImageView shareIcon;
    @NonNull
    public final android.widget.ImageView favoriteIcon;
    @NonNull
    public final android.widget.ImageView playIcon;
    @NonNull
    public final android.widget.ImageView saveIcon;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final android.widget.ImageView promoImage;
    @NonNull
    public final RelativeLayout distanceLayout;
    @NonNull
    public final RelativeLayout speedLayout;
    @NonNull
    public final RelativeLayout nutritionLayout;
    @NonNull
    public final android.widget.TextView recipeTitle;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView caloriesText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView difficultyText;
    @NonNull
    public final android.widget.TextView distanceText;
    @NonNull
    public final android.widget.TextView categoryText;
    @NonNull
    public final android.widget.TextView speedText;
    @NonNull
    public final android.widget.TextView likesText;
    @NonNull
    public final android.widget.TextView durationText;

    /**
     * Ten TextViews and six ImageViews are passed by position. Two same-typed arguments swapped by
     * the caller still compile but bind each field to the wrong view.
     */
    protected RecipeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , androidx.fragment.app.FragmentContainerView promoText
        , androidx.cardview.widget.CardView promoLayout
        , RelativeLayout searchLayout
        , android.widget.ImageView activityImage
        , android.widget.ImageView shareIcon
        , android.widget.ImageView favoriteIcon
        , android.widget.ImageView playIcon
        , android.widget.ImageView saveIcon
        , LinearLayout footerLayout
        , android.widget.ImageView promoImage
        , RelativeLayout distanceLayout
        , RelativeLayout speedLayout
        , RelativeLayout nutritionLayout
        , android.widget.TextView recipeTitle
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView titleText
        , android.widget.TextView caloriesText
        , android.widget.TextView dateText
        , android.widget.TextView difficultyText
        , android.widget.TextView distanceText
        , android.widget.TextView categoryText
        , android.widget.TextView speedText
        , android.widget.TextView likesText
        , android.widget.TextView durationText
    ) {
        // ViewDataBinding is set up before the fields. The assignments that follow do no null
        // checks, so a null view shows up only later, as a NullPointerException when it is used.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.promoText = promoText;
        this.promoLayout = promoLayout;
        this.searchLayout = searchLayout;
        this.activityImage = activityImage;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.playIcon = playIcon;
        this.saveIcon = saveIcon;
        this.footerLayout = footerLayout;
        this.promoImage = promoImage;
        this.distanceLayout = distanceLayout;
        this.speedLayout = speedLayout;
        this.nutritionLayout = nutritionLayout;
        this.recipeTitle = recipeTitle;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.caloriesText = caloriesText;
        this.dateText = dateText;
        this.difficultyText = difficultyText;
        this.distanceText = distanceText;
        this.categoryText = categoryText;
        this.speedText = speedText;
        this.likesText = likesText;
        this.durationText = durationText;
    }
}
