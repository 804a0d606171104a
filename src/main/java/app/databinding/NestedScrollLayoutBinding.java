package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one final reference per view in the nested scroll layout; subclasses pass the views in
 * constructor order.
 */
public abstract class NestedScrollLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout bottomLaoyut;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    @NonNull
    public final android.widget.ProgressBar progress1;
    @NonNull
    public final android.widget.ProgressBar progress2;
    @NonNull
    public final android.widget.RelativeLayout progressLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View view2;
    @NonNull
    public final android.widget.TextView zeroReading;
    /**
     * bottomLaoyut and bottomLayout are separate parameters of different types; the first is a
     * LinearLayout, the second a RelativeLayout.
     */
    protected NestedScrollLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout bottomLaoyut
        , @NonNull android.widget.RelativeLayout bottomLayout
        , @NonNull androidx.core.widget.NestedScrollView nestedScrollView
        , @NonNull android.widget.ProgressBar progress1
        , @NonNull android.widget.ProgressBar progress2
        , @NonNull android.widget.RelativeLayout progressLayout
        , @NonNull androidx.recyclerview.widget.RecyclerView recyclerView
        , @NonNull android.view.View view2
        , @NonNull android.widget.TextView zeroReading
    ) {
        // Fields are final and set once here, after ViewDataBinding is set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLaoyut = bottomLaoyut;
        this.bottomLayout = bottomLayout;
        this.nestedScrollView = nestedScrollView;
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.view2 = view2;
        this.zeroReading = zeroReading;
    }

}
