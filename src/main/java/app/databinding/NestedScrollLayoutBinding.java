/*
 * Abstract binding that stores nine view references as public final fields, set once by the
 * protected constructor. They include a NestedScrollView, a RecyclerView and two ProgressBars. A
 * subclass supplies the views in parameter order, and no inflate helper or binding logic is
 * defined.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NestedScrollLayoutBinding extends ViewDataBinding {
    /**
     * bottomLaoyut is a LinearLayout and bottomLayout is a RelativeLayout. Their names differ only
     * in spelling, so check the type when using either.
     */
    @NonNull
    public final android.widget.LinearLayout bottomLaoyut;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * topProgress and bottomProgress are both ProgressBars, told apart only by their constructor
     * position.
     */
    @NonNull
    public final android.widget.ProgressBar topProgress;
    @NonNull
    public final android.widget.ProgressBar bottomProgress;
    @NonNull
    public final android.widget.RelativeLayout progressLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View view2;
    @NonNull
    public final android.widget.TextView messageText;
    /**
     * View parameters match the field order one to one, and _localFieldCount is passed on to
     * ViewDataBinding.
     */
    protected NestedScrollLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout bottomLaoyut
        , @NonNull android.widget.RelativeLayout bottomLayout
        , @NonNull androidx.core.widget.NestedScrollView scrollView
        , @NonNull android.widget.ProgressBar topProgress
        , @NonNull android.widget.ProgressBar bottomProgress
        , @NonNull android.widget.RelativeLayout progressLayout
        , @NonNull androidx.recyclerview.widget.RecyclerView recyclerView
        , @NonNull android.view.View view2
        , @NonNull android.widget.TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLaoyut = bottomLaoyut;
        this.bottomLayout = bottomLayout;
        this.scrollView = scrollView;
        this.topProgress = topProgress;
        this.bottomProgress = bottomProgress;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.view2 = view2;
        this.messageText = messageText;
    }

}
