/*
 * Inflates the home_cat_tile_item layout and exposes its container, icon and title as final fields
 * set once in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

/**
 * Base binding of the home category tile: an icon and a title in a container.
 */
public abstract class AbstractTileItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Each argument is a different view type, so a wrong order fails to compile.
     */
    protected AbstractTileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout container,
            ImageView icon,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static AbstractTileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component; when attachToRoot is false the optional root is
        // used only for layout parameters and the caller adds the tile itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_cat_tile_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
