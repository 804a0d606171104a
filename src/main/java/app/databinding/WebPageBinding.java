/*
 * Holds typed references to the six views of a page layout: a LinearLayout, three TextViews, a
 * Toolbar and a WebView. The protected constructor stores them in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final android.webkit.WebView webView;

    /**
     * titleText, subtitleText and footerText share a type and are passed by position, so their
     * order must match the subclass's call. The WebView is only stored; no settings or client are
     * applied to it here.
     */
    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView footerText
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.webView = webView;
    }
}
