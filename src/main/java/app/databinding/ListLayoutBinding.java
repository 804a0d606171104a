/*
 * Holds five view references as public final fields that a subclass fills through the constructor:
 * two progress bars, a relative layout, a text view and a RecyclerView. ViewDataBinding's binding
 * methods are left to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBar progressBar1;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final RecyclerView recyclerView1;

    /**
     * progressBar and progressBar1 share a type, so swapping them at the call site still compiles
     * but changes which view each field refers to.
     */
    protected ListLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , ProgressBar progressBar
        , ProgressBar progressBar1
        , RelativeLayout relativeLayout1
        , TextView textView1
        , RecyclerView recyclerView1
    ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.progressBar1 = progressBar1;
        this.relativeLayout1 = relativeLayout1;
        this.textView1 = textView1;
        this.recyclerView1 = recyclerView1;
    }

}
