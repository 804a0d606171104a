/*
 * Holds the two views of a layout, a TouchImageView and its RelativeLayout container, and sets
 * both once in the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

public abstract class TouchImageBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TouchImageView touchImage;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * The two arguments have distinct types, so passing them in the wrong order fails to compile.
     */
    protected TouchImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TouchImageView touchImage
        , RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.touchImage = touchImage;
        this.rootLayout = rootLayout;
    }
}
