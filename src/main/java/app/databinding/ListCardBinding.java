/*
 * Keeps final references to a card's close button, layout, units list and caption, set once by a
 * subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListCardBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final RelativeLayout cardLayout;
    public final RecyclerView unitsRecyclerView;
    public final TextView captionText;
    /**
     * The four view parameters all differ in type, so an argument out of order fails to compile.
     */
    protected ListCardBinding(Object bindingComponent, View view, int localFieldCount, ImageView closeButton, RelativeLayout cardLayout, RecyclerView unitsRecyclerView, TextView captionText) {
        super(bindingComponent, view, localFieldCount);
        this.closeButton = closeButton;
        this.cardLayout = cardLayout;
        this.unitsRecyclerView = unitsRecyclerView;
        this.captionText = captionText;
    }
}
