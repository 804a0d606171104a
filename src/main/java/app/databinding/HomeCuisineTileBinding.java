/*
 * Holds the layout, image and label of a cuisine tile, and inflates
 * R.layout.home_cuisine_tile_item into a binding of this type. inflate supplies the default
 * component and delegates to inflateWithComponent.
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

public abstract class HomeCuisineTileBinding extends ViewDataBinding {
    public final RelativeLayout tileLayout;
    public final ImageView tileImage;
    public final TextView tileLabel;
    protected HomeCuisineTileBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout tileLayout, ImageView tileImage, TextView tileLabel) {
        super(bindingComponent, view, localFieldCount);
        this.tileLayout = tileLayout;
        this.tileImage = tileImage;
        this.tileLabel = tileLabel;
    }

    /**
     * Inflates with the default component.
     */
    public static HomeCuisineTileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HomeCuisineTileBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false, root still supplies layout parameters but the view is not
        // added to it. The cast assumes the layout's binding class extends HomeCuisineTileBinding.
        return (HomeCuisineTileBinding)inflateInternal(inflater, R.layout.home_cuisine_tile_item
                , root, attachToRoot, bindingComponent);
    }

}
