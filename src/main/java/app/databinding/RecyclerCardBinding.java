/*
 * Abstract base that holds eight public final view references for a layout with a RecyclerView, a
 * fragment container, a card, a header with icon and label, and a toolbar. The constructor passes
 * the binding component, root and local field count to ViewDataBinding, then stores each supplied
 * view. A subclass provides the views already cast, in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerCardBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public final RecyclerView recyclerView;

    public final FragmentContainerView fragmentContainer;

    public final CardView cardView;

    public final RelativeLayout headerLayout;

    public final ImageView iconImage;

    public final TextView labelText;

    public final Toolbar toolbar;

    /**
     * Parameters are assigned to the fields with the same names. A subclass must keep this order,
     * since swapping views of the same type compiles but misassigns them.
     */
    protected RecyclerCardBinding(Object _bindingComponent, View root_, int localFieldCount, LinearLayout rootLayout,
        RecyclerView recyclerView, FragmentContainerView fragmentContainer, CardView cardView,
        RelativeLayout headerLayout, ImageView iconImage, TextView labelText, Toolbar toolbar) {
        // Must come first; ViewDataBinding uses localFieldCount to size its observers for
        // observable fields.
        super(_bindingComponent, root_, localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.fragmentContainer = fragmentContainer;
        this.cardView = cardView;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.toolbar = toolbar;
    }
}
