/*
 * Abstract binding for one row layout: it keeps public final references to the row's views, and
 * its static inflate methods create the concrete binding for
 * R.layout.one_item_ingredient_recipe_detail. The three-argument inflate fills in the default
 * component and delegates to the four-argument one. That overload inflates through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class IngredientItemBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView iconImage;
    @androidx.annotation.NonNull
    public final TextView nameText;
    @androidx.annotation.NonNull
    public final ImageView imageView;
    @androidx.annotation.NonNull
    public final TextView quantityText;
    @androidx.annotation.NonNull
    public final TextView unitText;
    /**
     * divider is typed as a plain View, so only View methods are available on it without a cast.
     */
    @androidx.annotation.NonNull
    public final View divider;
    @androidx.annotation.NonNull
    public final LinearLayout rootLayout;
    @androidx.annotation.NonNull
    public final ImageView checkImage;
    @androidx.annotation.NonNull
    public final ImageView deleteImage;

    /**
     * Arguments are positional. iconImage, imageView, checkImage and deleteImage are all
     * ImageView, so passing two in swapped order compiles and wires the wrong views.
     */
    protected IngredientItemBinding(
        Object indexer,
        View root,
        int localFieldCount,
        @androidx.annotation.NonNull ImageView iconImage,
        @androidx.annotation.NonNull TextView nameText,
        @androidx.annotation.NonNull ImageView imageView,
        @androidx.annotation.NonNull TextView quantityText,
        @androidx.annotation.NonNull TextView unitText,
        @androidx.annotation.NonNull View divider,
        @androidx.annotation.NonNull LinearLayout rootLayout,
        @androidx.annotation.NonNull ImageView checkImage,
        @androidx.annotation.NonNull ImageView deleteImage
    ) {
        super(indexer, root, localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.imageView = imageView;
        this.quantityText = quantityText;
        this.unitText = unitText;
        this.divider = divider;
        this.rootLayout = rootLayout;
        this.checkImage = checkImage;
        this.deleteImage = deleteImage;
    }

    /**
     * Inflates with the default binding component; pass root with attachToRoot false to get layout
     * params without attaching, which is the usual way for list rows.
     */
    @androidx.annotation.NonNull
    public static IngredientItemBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates the layout through DataBindingUtil with the given component. The
     * cast succeeds only while the binding generated for that layout is a subclass of this type.
     * As with LayoutInflater, attachToRoot has no effect when root is null.
     */
    @androidx.annotation.NonNull
    public static IngredientItemBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root,
        boolean attachToRoot,
        @androidx.annotation.Nullable Object indexer
    ) {
        return (IngredientItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.one_item_ingredient_recipe_detail, root, attachToRoot, indexer);
    }

}
