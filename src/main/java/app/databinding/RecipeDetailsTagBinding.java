/*
 * Holds a tag card's CardView, icon, and title and subtitle texts, and inflates
 * R.layout.one_item_recipe_details_tag into this binding type. The inflate overload without a
 * component delegates to the one with a component, which calls ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class RecipeDetailsTagBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView tagIcon;

    @NonNull
    public final TextView tagSubtitle;

    @NonNull
    public final TextView tagTitle;


    /**
     * tagSubtitle and tagTitle are both TextViews and sit next to each other, so passing them in
     * the wrong order compiles but swaps the fields.
     */
    protected RecipeDetailsTagBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView,
                                      ImageView tagIcon, TextView tagSubtitle, TextView tagTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.tagIcon = tagIcon;
        this.tagSubtitle = tagSubtitle;
        this.tagTitle = tagTitle;
    }


    /**
     * Convenience overload that inflates with the default binding component.
     */
    @NonNull
    public static RecipeDetailsTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        // The default component is fetched and passed on, the same as in the other inflate helpers.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    /**
     * The layout resource is fixed here; a null component is accepted and passed to
     * inflateInternal unchanged, and inflateInternal's generic return is what gives the result
     * this type.
     */
    @NonNull
    public static RecipeDetailsTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.one_item_recipe_details_tag, root, attachToRoot,
                component);
    }

}
