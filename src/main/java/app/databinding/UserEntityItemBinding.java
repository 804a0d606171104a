/*
 * Holds the views of a card item with name, date and description texts, an avatar and a photo
 * image, a rating bar, a footer layout and a plain View, and inflates R.layout.user_entity_item
 * into this binding type. The overload without a component supplies the default one and delegates
 * to the overload that calls ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class UserEntityItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cvUserAllRecipes;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Typed only as View, so callers needing a specific widget must cast it themselves.
     */
    @NonNull
    public final View view;

    @NonNull
    public final TextView descriptionText;


    /**
     * nameText, dateText and descriptionText are all TextViews, and avatarImage and photoImage are
     * both ImageViews; their arguments must follow this order.
     */
    protected UserEntityItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cvUserAllRecipes,
                                    TextView nameText, ImageView avatarImage, TextView dateText,
                                    ImageView photoImage, RatingBar ratingBar, RelativeLayout footerLayout, View view,
                                    TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvUserAllRecipes = cvUserAllRecipes;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.dateText = dateText;
        this.photoImage = photoImage;
        this.ratingBar = ratingBar;
        this.footerLayout = footerLayout;
        this.view = view;
        this.descriptionText = descriptionText;
    }


    /**
     * Equivalent to the four-argument form called with DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static UserEntityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // The default component is fetched and passed on, the same as in the other inflate helpers.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    /**
     * A null component is passed on unchanged to inflateInternal, which inflates the fixed
     * user_entity_item layout.
     */
    @NonNull
    public static UserEntityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.user_entity_item, root, attachToRoot,
                component);
    }

}
