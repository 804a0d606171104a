/*
 * Wraps a layout whose only exposed view is a RelativeLayout, stored as a final field after
 * ViewDataBinding receives the component, root view and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RootLayoutBinding extends ViewDataBinding {
    public final RelativeLayout root;

    protected RootLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }
}
