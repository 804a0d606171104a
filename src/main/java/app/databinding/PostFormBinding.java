/*
 * Holds typed references to the twelve views of a layout: a Toolbar, a CardView, an EditText, an
 * ImageView, container layouts and five TextViews. A subclass hands them in through the protected
 * constructor, which stores them in public final fields. No inflation or binding logic lives here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PostFormBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.EditText inputField;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView descriptionText;

    /**
     * Five TextViews and two LinearLayouts are passed by position. Swapping two of them compiles
     * but binds each field to the other's view, so the subclass must keep this order.
     */
    protected PostFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout contentLayout
        , androidx.cardview.widget.CardView cardView
        , android.widget.EditText inputField
        , android.widget.ImageView imageView
        , LinearLayout headerLayout
        , RelativeLayout containerLayout
        , android.widget.TextView titleText
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView subtitleText
        , android.widget.TextView dateText
        , android.widget.TextView nameText
        , android.widget.TextView descriptionText
    ) {
        // ViewDataBinding is initialised before any field is set. inputField is the only editable
        // view, and this class wires no listener or two-way binding for it.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.inputField = inputField;
        this.imageView = imageView;
        this.headerLayout = headerLayout;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
    }
}
