/*
 * Abstract binding for the one_item_recipe_review layout that keeps twelve view references as
 * public final fields, including a CardView, a RatingBar and two ImageViews. Its static inflate
 * overloads inflate that layout through the data binding library and cast the result to this type,
 * with the shorter one supplying the default binding component. A concrete subclass fills the
 * fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class RecipeReviewItemBinding extends ViewDataBinding {
    /**
     * LayoutA is a LinearLayout.
     */
    @NonNull
    public final android.widget.LinearLayout LayoutA;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView nameText;
    /**
     * linearLayoutA is a RelativeLayout despite its name, so go by the declared type.
     */
    @NonNull
    public final android.widget.RelativeLayout linearLayoutA;
    @NonNull
    public final android.widget.ImageView photoImage;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.RatingBar ratingBar;
    @NonNull
    public final android.widget.TextView commentText;
    /**
     * divider and bottomDivider are both plain Views, so swapping their arguments would compile
     * and bind each to the other's view.
     */
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.LinearLayout actionLayout;
    @NonNull
    public final android.view.View bottomDivider;
    /**
     * Parameter order matches field order. Three TextViews, two ImageViews and two Views are
     * distinguished only by position.
     */
    protected RecipeReviewItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout LayoutA
        , @NonNull android.widget.ImageView avatarImage
        , @NonNull androidx.cardview.widget.CardView cardView
        , @NonNull android.widget.TextView nameText
        , @NonNull android.widget.RelativeLayout linearLayoutA
        , @NonNull android.widget.ImageView photoImage
        , @NonNull android.widget.TextView dateText
        , @NonNull android.widget.RatingBar ratingBar
        , @NonNull android.widget.TextView commentText
        , @NonNull android.view.View divider
        , @NonNull android.widget.LinearLayout actionLayout
        , @NonNull android.view.View bottomDivider
    ) {
        // Must run first, because ViewDataBinding takes ownership of the root before the view
        // fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.LayoutA = LayoutA;
        this.avatarImage = avatarImage;
        this.cardView = cardView;
        this.nameText = nameText;
        this.linearLayoutA = linearLayoutA;
        this.photoImage = photoImage;
        this.dateText = dateText;
        this.ratingBar = ratingBar;
        this.commentText = commentText;
        this.divider = divider;
        this.actionLayout = actionLayout;
        this.bottomDivider = bottomDivider;
    }

    @NonNull
    public static app.databinding.RecipeReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever was set globally through DataBindingUtil, possibly
        // null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static app.databinding.RecipeReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root as with LayoutInflater.
        // The cast throws ClassCastException if the layout's binding is of another class.
        return (app.databinding.RecipeReviewItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.one_item_recipe_review, root, attachToRoot, bindingComponent);
    }

}
