/*
 * Exposes the views of a screen that hosts a FragmentContainerView alongside a header, a footer, a
 * toolbar, and progress, empty and error views. Each of these is reachable as a typed final field.
 * The protected constructor passes the binding component, root view and local field count to
 * ViewDataBinding, then stores each view it is handed by a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    public final LinearLayout headerLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final LinearLayout footerLayout;

    public final FragmentContainerView fragmentContainer;

    public final TextView emptyText;

    public final ProgressBar progressBar;

    public final TextView errorText;

    public final Toolbar toolbar;

    protected FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rootLayout, LinearLayout headerLayout, TextView titleText,
            TextView subtitleText, LinearLayout footerLayout,
            FragmentContainerView fragmentContainer, TextView emptyText, ProgressBar progressBar,
            TextView errorText, Toolbar toolbar) {
        // Nothing here checks the views, so whatever the subclass passes, including null, is
        // exactly what callers read later.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.fragmentContainer = fragmentContainer;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.errorText = errorText;
        this.toolbar = toolbar;
    }
}
