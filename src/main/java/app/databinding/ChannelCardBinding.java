/*
 * Declares the view fields for the channel card item layout, along with the static inflate entry
 * points that build them. Both inflate overloads end in inflateInternal with
 * R.layout.all_channels_card_item, which inflates the layout and returns the binding the library
 * creates for it, cast to this type. The fields are final and set once in the protected
 * constructor, so a subclass must supply every view in the listed order. The class holds no
 * binding logic of its own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

abstract public class ChannelCardBinding extends ViewDataBinding {
    /**
     * Convenience overload that inflates with the default binding component.
     */
    public static ChannelCardBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with whatever component DataBindingUtil
        // currently holds as its default.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    // variables
    public final androidx.cardview.widget.CardView channelCard;
    public final android.widget.RelativeLayout contentLayout;
    public final android.widget.RelativeLayout overlayLayout;
    public final com.google.android.material.imageview.ShapeableImageView channelImage;
    public final android.widget.ImageView badgeImage;
    public final android.widget.RelativeLayout footerLayout;
    public final android.widget.TextView channelName;
    public final android.widget.TextView channelDescription;
    public final android.widget.ProgressBar loadingBar;
    public final android.widget.TextView followersText;
    public final android.widget.TextView actionText;

    /**
     * The eleven view parameters must arrive in exactly this order. After the superclass call,
     * each argument is stored unchecked in its matching field, so a null argument leaves that
     * field null.
     */
    protected ChannelCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView channelCard
        , android.widget.RelativeLayout contentLayout
        , android.widget.RelativeLayout overlayLayout
        , com.google.android.material.imageview.ShapeableImageView channelImage
        , android.widget.ImageView badgeImage
        , android.widget.RelativeLayout footerLayout
        , android.widget.TextView channelName
        , android.widget.TextView channelDescription
        , android.widget.ProgressBar loadingBar
        , android.widget.TextView followersText
        , android.widget.TextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelCard = channelCard;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.channelImage = channelImage;
        this.badgeImage = badgeImage;
        this.footerLayout = footerLayout;
        this.channelName = channelName;
        this.channelDescription = channelDescription;
        this.loadingBar = loadingBar;
        this.followersText = followersText;
        this.actionText = actionText;
    }

    public static ChannelCardBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        // The cast assumes the binding built for all_channels_card_item is a ChannelCardBinding.
        // When attachToRoot is true, the inflated view is also added to root.
        return (ChannelCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.all_channels_card_item, root, attachToRoot, bindingComponent);
    }

}
