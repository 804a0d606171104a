/*
 * Holds final references to a container LinearLayout, a RecyclerView, a title text and a toolbar;
 * a subclass finds these views and passes them to the protected constructor, which sets up
 * ViewDataBinding first and then stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;


    /**
     * Each view parameter has a distinct type, so a mismatched argument fails to compile.
     */
    protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 LinearLayout containerLayout, RecyclerView listView, TextView titleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.listView = listView;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

}
