package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the recipe screen layout. It holds the fragment container, the toolbar, the
 * section layouts and many TextViews. All of them are supplied by a concrete subclass.
 */
public abstract class RecipeFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final android.widget.ImageView backIcon;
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
    public final android.widget.ImageView thumbnailImage;
    @NonNull
    public final RelativeLayout ingredientsLayout;
    @NonNull
    public final RelativeLayout methodLayout;
    @NonNull
    public final RelativeLayout nutritionLayout;
    @NonNull
    public final android.widget.TextView recipeTitle;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView ratingText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView servingsText;
    @NonNull
    public final android.widget.TextView difficultyText;
    @NonNull
    public final android.widget.TextView authorText;
    @NonNull
    public final android.widget.TextView categoryText;
    @NonNull
    public final android.widget.TextView caloriesText;
    @NonNull
    public final android.widget.TextView likesText;
    @NonNull
    public final android.widget.TextView commentsText;

    /**
     * The views arrive by position. The five ImageViews passed in a row and the nine TextViews at
     * the end can be swapped without a compile error, so any change to this parameter list must be
     * matched at the subclass call site.
     */
    protected RecipeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , androidx.fragment.app.FragmentContainerView fragmentContainer
        , androidx.cardview.widget.CardView cardView
        , RelativeLayout searchLayout
        , android.widget.ImageView backIcon
        , android.widget.ImageView shareIcon
        , android.widget.ImageView favoriteIcon
        , android.widget.ImageView playIcon
        , android.widget.ImageView saveIcon
        , LinearLayout footerLayout
        , android.widget.ImageView thumbnailImage
        , RelativeLayout ingredientsLayout
        , RelativeLayout methodLayout
        , RelativeLayout nutritionLayout
        , android.widget.TextView recipeTitle
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView ratingText
        , android.widget.TextView timeText
        , android.widget.TextView servingsText
        , android.widget.TextView difficultyText
        , android.widget.TextView authorText
        , android.widget.TextView categoryText
        , android.widget.TextView caloriesText
        , android.widget.TextView likesText
        , android.widget.TextView commentsText
    ) {
        // The base binding is set up first. The assignments below only copy the views in, and none
        // of them is checked for null despite the NonNull annotations.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.fragmentContainer = fragmentContainer;
        this.cardView = cardView;
        this.searchLayout = searchLayout;
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.playIcon = playIcon;
        this.saveIcon = saveIcon;
        this.footerLayout = footerLayout;
        this.thumbnailImage = thumbnailImage;
        this.ingredientsLayout = ingredientsLayout;
        this.methodLayout = methodLayout;
        this.nutritionLayout = nutritionLayout;
        this.recipeTitle = recipeTitle;
        this.toolbar = toolbar;
        this.ratingText = ratingText;
        this.timeText = timeText;
        this.servingsText = servingsText;
        this.difficultyText = difficultyText;
        this.authorText = authorText;
        this.categoryText = categoryText;
        this.caloriesText = caloriesText;
        this.likesText = likesText;
        this.commentsText = commentsText;
    }
}
