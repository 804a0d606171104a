/*
 * Holds final references to a left RelativeLayout, a right RelativeLayout and a label TextView,
 * set once by the protected constructor that a subclass calls. The first RelativeLayout argument
 * becomes leftLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoPanelTextBinding extends ViewDataBinding {
    public final TextView labelText;

    public final RelativeLayout leftLayout;

    public final RelativeLayout rightLayout;

    protected TwoPanelTextBinding(Object obj, View view, int i, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView) {
        super(obj, view, i);
        this.leftLayout = relativeLayout;
        this.rightLayout = relativeLayout2;
        this.labelText = textView;
    }
}
