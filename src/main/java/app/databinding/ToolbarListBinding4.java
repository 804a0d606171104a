/*
 * Holds eight view references as public final fields for a screen with a toolbar, a header, a
 * content area, a loading bar and a list. Each field is assigned once in the constructor, right
 * after the ViewDataBinding constructor runs. Being abstract, the class leaves ViewDataBinding's
 * binding methods to a subclass, whose constructor must pass the views in this order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding4 extends ViewDataBinding {
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final TextView category;
    /**
     * Written fully qualified although the same class is imported above. Both forms name
     * androidx.appcompat.widget.Toolbar.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The two RelativeLayouts (contentLayout, header) and the two TextViews (subtitleView,
     * category) can be swapped at the call site without a compile error, which would bind the
     * wrong views.
     */
    protected ToolbarListBinding4(Object bindingComponent, View root, int localFieldCount
        , LinearLayout footerLayout
        , RelativeLayout contentLayout
        , TextView subtitleView
        , ProgressBar loadingBar
        , RelativeLayout header
        , TextView category
        , androidx.appcompat.widget.Toolbar toolbar
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.loadingBar = loadingBar;
        this.header = header;
        this.category = category;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

}
