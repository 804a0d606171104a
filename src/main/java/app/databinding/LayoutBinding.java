package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for a layout: holds one final reference per view, assigned once in the constructor.
 * Subclasses pass views in from the array built by ViewDataBinding.mapBindings.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;
    public final RecyclerView recyclerView;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final CardView cardView;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final RelativeLayout relativeLayout3;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout relativeLayout2;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final Toolbar toolbar;

    /**
     * The view parameters come in a different order from the field declarations, so a subclass
     * must match this parameter order, not the field order. Swapping two views of the same type
     * compiles but wires the wrong view.
     */
    protected LayoutBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final LinearLayout linearLayout, final RecyclerView recyclerView, final TextView textView, final ImageView imageView, final RelativeLayout relativeLayout, final ImageView imageView2, final ImageView imageView3, final RelativeLayout relativeLayout2, final ImageView imageView4, final ImageView imageView5, final TextView textView2, final Toolbar toolbar, final TextView textView3, final CardView cardView, final ImageView imageView6, final ImageView imageView7, final RelativeLayout relativeLayout3) {
        // The superclass must be set up before the fields are assigned; _localFieldCount is 0 in
        // every subclass shown, so there are no observable variables to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.relativeLayout2 = relativeLayout2;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.textView2 = textView2;
        this.toolbar = toolbar;
        this.textView3 = textView3;
        this.cardView = cardView;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.relativeLayout3 = relativeLayout3;
    }
}
