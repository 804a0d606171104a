/*
 * Abstract holder for a detail layout with header icons, layout rows for values, timing and step
 * areas, and two circular progress indicators. The constructor forwards indexer, root and
 * localFieldCount to ViewDataBinding, then stores each view a subclass passes in a public final
 * field. There is no inflate helper or binding logic, so callers fill text, images and visibility
 * themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class RecipeDetailBinding6 extends ViewDataBinding {

    /**
     * headerLayout, ingredientsLayout, stepsLayout and nutritionLayout open a run of
     * RelativeLayout parameters; same-typed neighbours can be swapped in a call without a compile
     * error.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout headerLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout ingredientsLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout stepsLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout nutritionLayout;
    /**
     * This is the androidx CardView, so a subclass must cast to androidx.cardview.widget.CardView.
     */
    @androidx.annotation.NonNull
    public final CardView cardView;
    @androidx.annotation.NonNull
    public final RelativeLayout ratingLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout timeLayout;
    /**
     * titleText and authorText are the first of many TextView slots; servingsText and footerText
     * sit apart from the main run further down.
     */
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final TextView authorText;
    /**
     * imageLayout is a RelativeLayout between TextViews and a pair of indicators, so passing a
     * view of another type in its position fails to compile.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout imageLayout;
    /**
     * loadingIndicator and progressIndicator share the Material CircularProgressIndicator type and
     * are told apart only by position.
     */
    @androidx.annotation.NonNull
    public final CircularProgressIndicator loadingIndicator;
    @androidx.annotation.NonNull
    public final CircularProgressIndicator progressIndicator;
    @androidx.annotation.NonNull
    public final TextView servingsText;
    /**
     * tagsScroll is the platform HorizontalScrollView, the only scroll container held here.
     */
    @androidx.annotation.NonNull
    public final HorizontalScrollView tagsScroll;
    /**
     * favoriteImage through starImage are five ImageView fields in a row, and more ImageViews
     * follow later. Any two can be swapped in a call unnoticed.
     */
    @androidx.annotation.NonNull
    public final ImageView favoriteImage;
    @androidx.annotation.NonNull
    public final ImageView shareImage;
    @androidx.annotation.NonNull
    public final ImageView backImage;
    @androidx.annotation.NonNull
    public final ImageView menuImage;
    @androidx.annotation.NonNull
    public final ImageView starImage;
    /**
     * bmiCardLayout through sugarLayout are LinearLayout except connectLayout, which is a
     * RelativeLayout, so a subclass cast must follow each field's own type.
     */
    @androidx.annotation.NonNull
    public final LinearLayout bmiCardLayout;
    @androidx.annotation.NonNull
    public final LinearLayout proteinLayout;
    @androidx.annotation.NonNull
    public final LinearLayout carbLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout connectLayout;
    @androidx.annotation.NonNull
    public final LinearLayout fatLayout;
    @androidx.annotation.NonNull
    public final LinearLayout sodiumLayout;
    @androidx.annotation.NonNull
    public final LinearLayout sugarLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout stepLayout;
    /**
     * clockImage and fireImage are adjacent ImageViews and can be swapped unnoticed, like the
     * header icons.
     */
    @androidx.annotation.NonNull
    public final ImageView clockImage;
    @androidx.annotation.NonNull
    public final ImageView fireImage;
    /**
     * calorieText through prepText are twelve TextView fields in one unbroken run, the largest
     * same-type block, so their argument order is the easiest to get wrong. None of them is filled
     * here.
     */
    @androidx.annotation.NonNull
    public final TextView calorieText;
    @androidx.annotation.NonNull
    public final TextView proteinText;
    @androidx.annotation.NonNull
    public final TextView carbText;
    @androidx.annotation.NonNull
    public final TextView fatText;
    @androidx.annotation.NonNull
    public final TextView sodiumText;
    @androidx.annotation.NonNull
    public final TextView bmiTimeText;
    @androidx.annotation.NonNull
    public final TextView ratingText;
    @androidx.annotation.NonNull
    public final TextView reviewText;
    @androidx.annotation.NonNull
    public final TextView timeText;
    @androidx.annotation.NonNull
    public final TextView stepsHintText;
    @androidx.annotation.NonNull
    public final TextView stepText;
    @androidx.annotation.NonNull
    public final TextView prepText;
    /**
     * bottomLayout, playImage, closeImage and footerText close the list; playImage and closeImage
     * share ImageView, so their order matters.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout bottomLayout;
    @androidx.annotation.NonNull
    public final ImageView playImage;
    @androidx.annotation.NonNull
    public final ImageView closeImage;
    @androidx.annotation.NonNull
    public final TextView footerText;

    /**
     * Arguments are positional and mirror the field order exactly. With 45 views, checking a
     * subclass call against this list is the only guard against swapped same-typed views.
     */
    protected RecipeDetailBinding6(
        Object indexer,
        View root,
        int localFieldCount,
        @androidx.annotation.NonNull RelativeLayout headerLayout,
        @androidx.annotation.NonNull RelativeLayout ingredientsLayout,
        @androidx.annotation.NonNull RelativeLayout stepsLayout,
        @androidx.annotation.NonNull RelativeLayout nutritionLayout,
        @androidx.annotation.NonNull CardView cardView,
        @androidx.annotation.NonNull RelativeLayout ratingLayout,
        @androidx.annotation.NonNull RelativeLayout timeLayout,
        @androidx.annotation.NonNull TextView titleText,
        @androidx.annotation.NonNull TextView authorText,
        @androidx.annotation.NonNull RelativeLayout imageLayout,
        @androidx.annotation.NonNull CircularProgressIndicator loadingIndicator,
        @androidx.annotation.NonNull CircularProgressIndicator progressIndicator,
        @androidx.annotation.NonNull TextView servingsText,
        @androidx.annotation.NonNull HorizontalScrollView tagsScroll,
        @androidx.annotation.NonNull ImageView favoriteImage,
        @androidx.annotation.NonNull ImageView shareImage,
        @androidx.annotation.NonNull ImageView backImage,
        @androidx.annotation.NonNull ImageView menuImage,
        @androidx.annotation.NonNull ImageView starImage,
        @androidx.annotation.NonNull LinearLayout bmiCardLayout,
        @androidx.annotation.NonNull LinearLayout proteinLayout,
        @androidx.annotation.NonNull LinearLayout carbLayout,
        @androidx.annotation.NonNull RelativeLayout connectLayout,
        @androidx.annotation.NonNull LinearLayout fatLayout,
        @androidx.annotation.NonNull LinearLayout sodiumLayout,
        @androidx.annotation.NonNull LinearLayout sugarLayout,
        @androidx.annotation.NonNull RelativeLayout stepLayout,
        @androidx.annotation.NonNull ImageView clockImage,
        @androidx.annotation.NonNull ImageView fireImage,
        @androidx.annotation.NonNull TextView calorieText,
        @androidx.annotation.NonNull TextView proteinText,
        @androidx.annotation.NonNull TextView carbText,
        @androidx.annotation.NonNull TextView fatText,
        @androidx.annotation.NonNull TextView sodiumText,
        @androidx.annotation.NonNull TextView bmiTimeText,
        @androidx.annotation.NonNull TextView ratingText,
        @androidx.annotation.NonNull TextView reviewText,
        @androidx.annotation.NonNull TextView timeText,
        @androidx.annotation.NonNull TextView stepsHintText,
        @androidx.annotation.NonNull TextView stepText,
        @androidx.annotation.NonNull TextView prepText,
        @androidx.annotation.NonNull RelativeLayout bottomLayout,
        @androidx.annotation.NonNull ImageView playImage,
        @androidx.annotation.NonNull ImageView closeImage,
        @androidx.annotation.NonNull TextView footerText
    ) {
        // ViewDataBinding is constructed first, as Java requires, and only then are the final view
        // fields assigned.
        super(indexer, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.ingredientsLayout = ingredientsLayout;
        this.stepsLayout = stepsLayout;
        this.nutritionLayout = nutritionLayout;
        this.cardView = cardView;
        this.ratingLayout = ratingLayout;
        this.timeLayout = timeLayout;
        this.titleText = titleText;
        this.authorText = authorText;
        this.imageLayout = imageLayout;
        this.loadingIndicator = loadingIndicator;
        this.progressIndicator = progressIndicator;
        this.servingsText = servingsText;
        this.tagsScroll = tagsScroll;
        this.favoriteImage = favoriteImage;
        this.shareImage = shareImage;
        this.backImage = backImage;
        this.menuImage = menuImage;
        this.starImage = starImage;
        this.bmiCardLayout = bmiCardLayout;
        this.proteinLayout = proteinLayout;
        this.carbLayout = carbLayout;
        this.connectLayout = connectLayout;
        this.fatLayout = fatLayout;
        this.sodiumLayout = sodiumLayout;
        this.sugarLayout = sugarLayout;
        this.stepLayout = stepLayout;
        this.clockImage = clockImage;
        this.fireImage = fireImage;
        this.calorieText = calorieText;
        this.proteinText = proteinText;
        this.carbText = carbText;
        this.fatText = fatText;
        this.sodiumText = sodiumText;
        this.bmiTimeText = bmiTimeText;
        this.ratingText = ratingText;
        this.reviewText = reviewText;
        this.timeText = timeText;
        this.stepsHintText = stepsHintText;
        this.stepText = stepText;
        this.prepText = prepText;
        this.bottomLayout = bottomLayout;
        this.playImage = playImage;
        this.closeImage = closeImage;
        this.footerText = footerText;
    }

}
