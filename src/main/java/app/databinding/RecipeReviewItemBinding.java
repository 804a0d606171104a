package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

/**
 * Holds one final reference per view in the recipe review item and inflates that item.
 */
public abstract class RecipeReviewItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout LayoutA;
    @NonNull
    public final android.widget.ImageView avatarUrlA;
    @NonNull
    public final androidx.cardview.widget.CardView cardA;
    @NonNull
    public final android.widget.TextView fullNameA;
    @NonNull
    public final android.widget.RelativeLayout linearLayoutA;
    @NonNull
    public final android.widget.ImageView photoUrl;
    @NonNull
    public final android.widget.TextView reviewDate;
    @NonNull
    public final android.widget.RatingBar ratingratingA;
    @NonNull
    public final android.widget.TextView reviewsA;
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final android.widget.LinearLayout streamlineA;
    @NonNull
    public final android.view.View streamlineSeparator;
    /**
     * There are two ImageViews, two LinearLayouts and two plain Views, so a swap within a pair
     * compiles but exchanges the fields.
     */
    protected RecipeReviewItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout LayoutA
        , @NonNull android.widget.ImageView avatarUrlA
        , @NonNull androidx.cardview.widget.CardView cardA
        , @NonNull android.widget.TextView fullNameA
        , @NonNull android.widget.RelativeLayout linearLayoutA
        , @NonNull android.widget.ImageView photoUrl
        , @NonNull android.widget.TextView reviewDate
        , @NonNull android.widget.RatingBar ratingratingA
        , @NonNull android.widget.TextView reviewsA
        , @NonNull android.view.View separator
        , @NonNull android.widget.LinearLayout streamlineA
        , @NonNull android.view.View streamlineSeparator
    ) {
        // Fields are final and set only in this constructor, after ViewDataBinding is set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.LayoutA = LayoutA;
        this.avatarUrlA = avatarUrlA;
        this.cardA = cardA;
        this.fullNameA = fullNameA;
        this.linearLayoutA = linearLayoutA;
        this.photoUrl = photoUrl;
        this.reviewDate = reviewDate;
        this.ratingratingA = ratingratingA;
        this.reviewsA = reviewsA;
        this.separator = separator;
        this.streamlineA = streamlineA;
        this.streamlineSeparator = streamlineSeparator;
    }

    @NonNull
    public static app.databinding.RecipeReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is ignored; inflation goes through the overload with a null component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static app.databinding.RecipeReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.one_item_recipe_review; the cast fails if that layout binds to another
        // class.
        return (app.databinding.RecipeReviewItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.one_item_recipe_review, root, attachToRoot, bindingComponent);
    }

}
