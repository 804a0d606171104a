/*
 * Holds final references to a screen's views: three images, a progress bar, empty and content
 * layouts, a RecyclerView and a message label. The class declares no inflate methods, so an
 * instance comes only from a subclass that passes the views to the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressRecyclerBinding extends ViewDataBinding {
    public final ImageView coverImage;
    public final ImageView headerImage;
    public final RelativeLayout emptyLayout;

    public final RelativeLayout contentLayout;

    public final RecyclerView recyclerView;

    public final TextView messageText;

    /**
     * The images map by position, in the order headerImage, coverImage, iconImage, which differs
     * from the order the fields are declared in.
     */
    protected ProgressRecyclerBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, ImageView imageView3, ProgressBar progressBar2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RecyclerView recyclerView2, TextView textView) {
        super(obj, view, i);
        this.headerImage = imageView;
        this.coverImage = imageView2;
        this.iconImage = imageView3;
        this.progressBar = progressBar2;
        this.emptyLayout = relativeLayout;
        this.contentLayout = relativeLayout2;
        this.recyclerView = recyclerView2;
        this.messageText = textView;
    }

    public final ImageView iconImage;

    public final ProgressBar progressBar;

}
