/*
 * Holds a card's CardView, content and thumbnail layouts, title text, thumbnail image and play
 * icon, and inflates R.layout.one_item_tips_video_top into this binding type. The overload without
 * a component supplies DataBindingUtil's default component and delegates to the full overload,
 * which calls ViewDataBinding.inflateInternal.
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
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class TipsVideoTopBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RelativeLayout thumbLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final ImageView playIcon;


    /**
     * contentLayout and thumbLayout, and thumbImage and playIcon, are same-type neighbours, so
     * their order must match the parameter list exactly.
     */
    protected TipsVideoTopBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView,
                                  RelativeLayout contentLayout, RelativeLayout thumbLayout, TextView titleText,
                                  ImageView thumbImage, ImageView playIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.thumbLayout = thumbLayout;
        this.titleText = titleText;
        this.thumbImage = thumbImage;
        this.playIcon = playIcon;
    }


    /**
     * Convenience overload that inflates with the default binding component.
     */
    @NonNull
    public static TipsVideoTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // Fetches the default component on each call rather than keeping it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    /**
     * A null component is allowed and passed on unchanged; the resource is fixed, so every binding
     * from here uses one_item_tips_video_top.
     */
    @NonNull
    public static TipsVideoTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.one_item_tips_video_top, root, attachToRoot,
                component);
    }

}
