/*
 * Declares the view references of a screen that shows a WebView with a toolbar, text views and a
 * progress bar, as public final fields. A subclass fills them by passing each view to the
 * protected constructor. This class adds no binding logic, since the abstract ViewDataBinding
 * methods are left for subclasses.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebContentBinding extends ViewDataBinding  {

    // Field definitions
    public final ImageView iconImage;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final WebView webView;

    /**
     * The views are positional and follow field order. titleText, subtitleText and descriptionText
     * are all TextView, so swapping them compiles but mis-wires the fields.
     */
    protected WebContentBinding(
        Object bindingComponent, 
        View root, 
        int localFieldCount,
        ImageView iconImage,
        LinearLayout contentLayout,
        ProgressBar progressBar,
        TextView titleText,
        Toolbar toolbar,
        TextView subtitleText,
        TextView descriptionText,
        WebView webView
    ) {
        // The superclass call must come first. The final fields can be assigned only after it
        // returns.
        super(bindingComponent, root, localFieldCount);
            this.iconImage = iconImage;
            this.contentLayout = contentLayout;
            this.progressBar = progressBar;
            this.titleText = titleText;
            this.toolbar = toolbar;
            this.subtitleText = subtitleText;
            this.descriptionText = descriptionText;
            this.webView = webView;
    }

}
