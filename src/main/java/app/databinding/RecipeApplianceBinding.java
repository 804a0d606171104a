/*
 * Holds final references to the image, the name and three RelativeLayouts of a recipe appliance
 * row. It also inflates R.layout.one_item_recipe_detail_appliance into a binding of this type.
 * inflate passes the default component to inflateWithComponent, which inflates through
 * inflateInternal and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class RecipeApplianceBinding extends ViewDataBinding {
    public final ImageView applianceImage;
    public final RelativeLayout applianceRow;
    public final RelativeLayout applianceBox;
    public final TextView applianceName;
    public final RelativeLayout applianceContainer;
    /**
     * Three parameters are RelativeLayouts (applianceRow, applianceBox, applianceContainer), so
     * swapping them compiles but stores the wrong container. The order must match the field list.
     */
    protected RecipeApplianceBinding(Object bindingComponent, View view, int localFieldCount, ImageView applianceImage, RelativeLayout applianceRow, RelativeLayout applianceBox, TextView applianceName, RelativeLayout applianceContainer) {
        super(bindingComponent, view, localFieldCount);
        this.applianceImage = applianceImage;
        this.applianceRow = applianceRow;
        this.applianceBox = applianceBox;
        this.applianceName = applianceName;
        this.applianceContainer = applianceContainer;
    }

    /**
     * Same as inflateWithComponent with the default component.
     */
    public static RecipeApplianceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RecipeApplianceBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if this layout's binding class extends RecipeApplianceBinding.
        return (RecipeApplianceBinding)inflateInternal(inflater, R.layout.one_item_recipe_detail_appliance
                , root, attachToRoot, bindingComponent);
    }

}
