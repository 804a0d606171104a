/*
 * Gives typed access to the views of a tips-video item card: title and subtitle text, thumbnail,
 * play icon and two side layouts. It also provides static methods that inflate that item layout.
 * inflate uses the default binding component. inflateWithComponent passes any component to
 * ViewDataBinding.inflateInternal, which inflates R.layout.one_item_tips_video_more and returns
 * the binding created for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class OneItemTipsVideoMoreBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RelativeLayout leftLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout rightLayout;
    @NonNull
    public final ImageView playIcon;

    /**
     * Views are stored exactly as passed, without null checks, in the parameter order cardView,
     * leftLayout, rightLayout, titleText, subtitleText, thumbnail, playIcon.
     */
    protected OneItemTipsVideoMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          CardView cardView, RelativeLayout leftLayout, RelativeLayout rightLayout,
                                          TextView titleText, TextView subtitleText, ImageView thumbnail,
                                          ImageView playIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.playIcon = playIcon;
    }

    @NonNull
    public static OneItemTipsVideoMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns null when no default was set, which
        // inflateWithComponent accepts.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OneItemTipsVideoMoreBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                                   @Nullable Object component) {
        // When attachToRoot is false the inflated view is not added to root; if root is null,
        // LayoutInflater ignores attachToRoot.
        return ViewDataBinding.inflateInternal(inflater, R.layout.one_item_tips_video_more, root, attachToRoot,
                component);
    }
}
