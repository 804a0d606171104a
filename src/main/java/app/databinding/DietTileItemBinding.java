/*
 * Holds a tile's relative layout, linear container, image and title text, and inflates
 * R.layout.home_diet_tile_item into a binding of this type. The three-argument inflate fills in
 * DataBindingUtil's default component and delegates to the four-argument form, which hands
 * everything to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class DietTileItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout tileLayout;

    @NonNull
    public final LinearLayout tileContainer;

    @NonNull
    public final ImageView tileImage;

    @NonNull
    public final TextView tileTitle;


    /**
     * Only stores the given views; finding them in the inflated tree is left to the subclass.
     */
    protected DietTileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout tileLayout,
                                  LinearLayout tileContainer, ImageView tileImage, TextView tileTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tileLayout = tileLayout;
        this.tileContainer = tileContainer;
        this.tileImage = tileImage;
        this.tileTitle = tileTitle;
    }


    /**
     * Convenience overload that inflates with the default binding component.
     */
    @NonNull
    public static DietTileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    /**
     * The component may be null and is passed through unchanged; the layout resource is fixed, so
     * a binding from here always comes from home_diet_tile_item.
     */
    @NonNull
    public static DietTileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_diet_tile_item, root, attachToRoot,
                component);
    }

}
