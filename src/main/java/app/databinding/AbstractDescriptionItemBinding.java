/*
 * Inflates the one_item_tips layout and exposes its two RelativeLayouts and its description text
 * as final fields fixed at construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

/**
 * Base binding of one tip row: a text in a layout.
 */
public abstract class AbstractDescriptionItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final TextView descriptionText;

    /**
     * rootLayout comes first, then rlMain; both are RelativeLayouts, so swapping them still
     * compiles.
     */
    protected AbstractDescriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rootLayout,
            RelativeLayout rlMain,
            TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.rlMain = rlMain;
        this.descriptionText = descriptionText;
    }

    /**
     * Uses the app's default binding component; with attachToRoot false the optional root only
     * supplies layout parameters, and with true the row is added to it.
     */
    @NonNull
    public static AbstractDescriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.one_item_tips, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
