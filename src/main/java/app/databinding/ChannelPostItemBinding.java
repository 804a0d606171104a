/*
 * Declares the view fields for a channel post item: six images, two progress bars, four relative
 * layouts, a list layout, three texts and a custom video view. It also provides static inflate
 * methods. Inflation goes through inflateInternal with R.layout.one_item_channel_post_item, and
 * the result is cast to this type. The protected constructor copies each view argument into its
 * final field after the superclass call, so subclasses decide which inflated view lands in which
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

abstract public class ChannelPostItemBinding extends ViewDataBinding {
    /**
     * Overload that passes the default binding component.
     */
    public static ChannelPostItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    // variables
    public final android.widget.ImageView imageOne;
    public final android.widget.ImageView imageTwo;
    public final android.widget.ImageView imageThree;
    public final android.widget.ImageView imageFour;
    public final android.widget.ImageView imageFive;
    public final android.widget.ImageView imageSix;
    public final android.widget.LinearLayout listLayout;
    public final android.widget.ProgressBar progressOne;
    public final android.widget.ProgressBar progressTwo;
    public final android.widget.RelativeLayout layoutOne;
    public final android.widget.RelativeLayout layoutTwo;
    public final android.widget.RelativeLayout layoutThree;
    public final android.widget.RelativeLayout layoutFour;
    public final android.widget.TextView nameText;
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView countText;
    /**
     * Typed as the app's own video view class rather than a platform widget, so any subclass that
     * fills it must cast a view of that class.
     */
    public final cc.seltavik.com.chefchili.utils.CustomVideoView videoView;

    /**
     * Parameter order is the contract with subclasses: seventeen views, images first and the video
     * view last. Each is stored unchanged.
     */
    protected ChannelPostItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageOne
        , android.widget.ImageView imageTwo
        , android.widget.ImageView imageThree
        , android.widget.ImageView imageFour
        , android.widget.ImageView imageFive
        , android.widget.ImageView imageSix
        , android.widget.LinearLayout listLayout
        , android.widget.ProgressBar progressOne
        , android.widget.ProgressBar progressTwo
        , android.widget.RelativeLayout layoutOne
        , android.widget.RelativeLayout layoutTwo
        , android.widget.RelativeLayout layoutThree
        , android.widget.RelativeLayout layoutFour
        , android.widget.TextView nameText
        , android.widget.TextView descriptionText
        , android.widget.TextView countText
        , cc.seltavik.com.chefchili.utils.CustomVideoView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.listLayout = listLayout;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.countText = countText;
        this.videoView = videoView;
    }

    public static ChannelPostItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        // Passes attachToRoot straight through. When it is false, root only supplies layout
        // parameters for the inflated view.
        return (ChannelPostItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_channel_post_item, root, attachToRoot, bindingComponent);
    }

}
