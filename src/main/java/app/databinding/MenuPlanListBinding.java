/*
 * Declares the header text, the RecyclerView and the empty-state text of the planned-menu layout
 * as public final fields. MenuPlanListBindingImpl finds those views and passes them to this
 * constructor after ViewDataBinding is initialised.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the planned-menu list screen: list header, list and empty text.
 */
public abstract class MenuPlanListBinding extends ViewDataBinding {
    public final TextView listHeader;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    protected MenuPlanListBinding(Object bindingComponent, View root, int localFieldCount, TextView listHeader, RecyclerView recyclerView, TextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.listHeader = listHeader;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
