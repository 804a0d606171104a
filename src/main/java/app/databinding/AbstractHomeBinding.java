/*
 * Holds typed, public, final references to the views of one screen layout, so callers reach each
 * widget through a field instead of looking it up by id. The only behaviour is the constructor. It
 * forwards the binding component, root view and local field count to ViewDataBinding, then stores
 * each view argument in the field of the same name, in parameter order. A subclass must supply
 * every view, already located, when it calls this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Being abstract, it can only be instantiated through a subclass that implements the methods
 * ViewDataBinding leaves abstract, such as executeBindings.
 */
public abstract class AbstractHomeBinding extends ViewDataBinding {
    public final LinearLayout topLayout;
    public final RelativeLayout bottomLayout;
    public final CardView cardView;
    public final EditText firstEditText;
    public final EditText secondEditText;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    public final ImageView icon6;
    public final LinearLayout linearLayout2;
    public final RelativeLayout rowLayout1;
    public final LinearLayout linearLayout3;
    public final RelativeLayout rowLayout2;
    public final RelativeLayout rowLayout3;
    public final RelativeLayout rowLayout4;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final TextView text9;
    public final TextView text10;
    /**
     * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks. The
     * thirty view arguments must arrive in exactly this order because many share a type: six
     * ImageViews, and titleText plus ten numbered TextViews. A swapped pair would still compile
     * but bind the wrong widget.
     */
    protected AbstractHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout topLayout
        , RelativeLayout bottomLayout
        , CardView cardView
        , EditText firstEditText
        , EditText secondEditText
        , ImageView icon1
        , ImageView icon2
        , ImageView icon3
        , ImageView icon4
        , ImageView icon5
        , ImageView icon6
        , LinearLayout linearLayout2
        , RelativeLayout rowLayout1
        , LinearLayout linearLayout3
        , RelativeLayout rowLayout2
        , RelativeLayout rowLayout3
        , RelativeLayout rowLayout4
        , TextView titleText
        , Toolbar toolbar
        , TextView text1
        , TextView text2
        , TextView text3
        , TextView text4
        , TextView text5
        , TextView text6
        , TextView text7
        , TextView text8
        , TextView text9
        , TextView text10
    ) {
        // Java requires the super call first. The fields are final, so these assignments are their
        // only writes, and each field keeps whatever view the subclass passed, null included.
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.cardView = cardView;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.linearLayout2 = linearLayout2;
        this.rowLayout1 = rowLayout1;
        this.linearLayout3 = linearLayout3;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
    }
}
