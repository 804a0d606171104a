/*
 * Abstract ViewDataBinding base that holds typed references to sixteen views as public final
 * fields, all assigned once by the constructor from the arguments a subclass passes.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The class holds references only: it adds no binding logic of its own beyond what ViewDataBinding
 * provides.
 */
public abstract class BaseCommunityBinding extends ViewDataBinding {
    /**
     * The fields are public and final so callers reach the views directly without lookups, and
     * each one is set exactly once. A null argument is stored as null without any check.
     */
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final Button actionButton;
    public final NestedScrollView scrollView;
    public final RelativeLayout contentLayout;
    public final LinearLayout inputLayout;
    public final EditText messageInput;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView subtitleText;
    public final TextView emptyText;
    
    /**
     * Subclasses must keep this positional order. Several parameters share a type (three
     * LinearLayouts, three TextViews, two ImageViews), so swapping two of them still compiles but
     * wires the wrong view into the field.
     */
    protected BaseCommunityBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout headerLayout, LinearLayout footerLayout, Button actionButton,
            NestedScrollView scrollView, RelativeLayout contentLayout,
            LinearLayout inputLayout, EditText messageInput, ImageView firstImage,
            ImageView secondImage, ProgressBar progressBar,
            RecyclerView recyclerView, ConstraintLayout rootLayout,
            TextView titleText, Toolbar toolbar,
            TextView subtitleText, TextView emptyText) {
        // The superclass must be built before any field is assigned. The component, root and local
        // field count are handed to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.inputLayout = inputLayout;
        this.messageInput = messageInput;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
    }
}
