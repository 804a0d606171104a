/*
 * Gives a list screen's layout a set of typed, public, final view references, including a
 * RecyclerView, a ProgressBar, two RatingBars and a Toolbar, so code reaches them without id
 * lookups. Its constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then copies each view argument into its matching field. A subclass supplies the
 * views and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Being abstract, it leaves executeBindings and the other abstract ViewDataBinding methods to a
 * subclass.
 */
public abstract class AbstractListBinding extends ViewDataBinding {
    public final LinearLayout topLayout;
    public final TextView textA;
    public final ImageView imageA;
    public final TextView textB;
    public final TextView textC;
    public final ImageView imageB;
    public final ImageView imageC;
    public final LinearLayout linearLayout;
    public final RatingBar ratingBarA;
    public final EditText editText;
    public final TextView textD;
    public final ImageView imageD;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView textE;
    public final RelativeLayout relativeLayout;
    public final TextView textF;
    public final TextView textG;
    public final TextView textH;
    public final Toolbar toolbar;
    public final TextView textI;
    public final CardView myReviewLayout;
    public final LinearLayout linearLayout2;
    public final RatingBar ratingBarB;
    /**
     * Argument order matters because many parameters share a type: nine TextViews (textA to
     * textI), four ImageViews and two RatingBars. Swapping two of them compiles silently and wires
     * the wrong view to a field.
     */
    protected AbstractListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout topLayout
        , TextView textA
        , ImageView imageA
        , TextView textB
        , TextView textC
        , ImageView imageB
        , ImageView imageC
        , LinearLayout linearLayout
        , RatingBar ratingBarA
        , EditText editText
        , TextView textD
        , ImageView imageD
        , RecyclerView recyclerView
        , ProgressBar progressBar
        , TextView textE
        , RelativeLayout relativeLayout
        , TextView textF
        , TextView textG
        , TextView textH
        , Toolbar toolbar
        , TextView textI
        , CardView myReviewLayout
        , LinearLayout linearLayout2
        , RatingBar ratingBarB
    ) {
        // The fields are final, so each is written exactly once here, after ViewDataBinding has
        // been initialised. A null argument stays null for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.textA = textA;
        this.imageA = imageA;
        this.textB = textB;
        this.textC = textC;
        this.imageB = imageB;
        this.imageC = imageC;
        this.linearLayout = linearLayout;
        this.ratingBarA = ratingBarA;
        this.editText = editText;
        this.textD = textD;
        this.imageD = imageD;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.textE = textE;
        this.relativeLayout = relativeLayout;
        this.textF = textF;
        this.textG = textG;
        this.textH = textH;
        this.toolbar = toolbar;
        this.textI = textI;
        this.myReviewLayout = myReviewLayout;
        this.linearLayout2 = linearLayout2;
        this.ratingBarB = ratingBarB;
    }
}
