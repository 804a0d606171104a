/*
 * Holds typed references to the 25 views of the one_item_channel_posts layout, and inflates that
 * layout into a binding. Both static inflate overloads end in ViewDataBinding.inflateInternal, and
 * the result is cast to this abstract type. The object returned is therefore whatever concrete
 * subclass data binding has registered for that layout id. That subclass finds the views and
 * passes them by position to the protected constructor. The constructor first hands the component,
 * root and local field count to ViewDataBinding, then stores each view in a final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

/**
 * Abstract, so it is never built directly. Callers get it through inflate or the data binding
 * utilities, and code that only needs the views can depend on this type without knowing the
 * concrete class.
 */
public abstract class ChannelPostsItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final android.widget.ImageView profileImage;
    @NonNull
    public final android.widget.ImageView verifiedIcon;
    @NonNull
    public final RelativeLayout mediaLayout;
    @NonNull
    public final android.widget.ImageView mediaImage;
    @NonNull
    public final android.widget.ImageView playImage;
    @NonNull
    public final android.widget.ImageView muteIcon;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final android.widget.ImageView likeIcon;
    @NonNull
    public final android.widget.ImageView commentIcon;
    @NonNull
    public final RelativeLayout shareLayout;
    @NonNull
    public final android.widget.ImageView shareIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView postsList;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final android.widget.TextView channelName;
    @NonNull
    public final android.widget.TextView postTime;
    @NonNull
    public final android.widget.TextView postTitle;
    @NonNull
    public final android.widget.TextView likeCount;
    @NonNull
    public final android.widget.TextView commentCount;
    @NonNull
    public final android.widget.TextView shareCount;
    @NonNull
    public final android.widget.TextView viewCount;
    @NonNull
    public final android.widget.TextView readMoreText;
    @NonNull
    public final android.widget.TextView hashtags;
    @NonNull
    public final android.widget.TextView moreText;

    /**
     * Arguments are matched by position, and most share a type (ImageView, TextView,
     * RelativeLayout). A caller that swaps two arguments of the same type still compiles but puts
     * the wrong view in each field, so this order is the contract a subclass must follow.
     */
    protected ChannelPostsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , LinearLayout actionsLayout
        , android.widget.ImageView profileImage
        , android.widget.ImageView verifiedIcon
        , RelativeLayout mediaLayout
        , android.widget.ImageView mediaImage
        , android.widget.ImageView playImage
        , android.widget.ImageView muteIcon
        , RelativeLayout bottomLayout
        , android.widget.ImageView likeIcon
        , android.widget.ImageView commentIcon
        , RelativeLayout shareLayout
        , android.widget.ImageView shareIcon
        , androidx.recyclerview.widget.RecyclerView postsList
        , RelativeLayout footerLayout
        , android.widget.TextView channelName
        , android.widget.TextView postTime
        , android.widget.TextView postTitle
        , android.widget.TextView likeCount
        , android.widget.TextView commentCount
        , android.widget.TextView shareCount
        , android.widget.TextView viewCount
        , android.widget.TextView readMoreText
        , android.widget.TextView hashtags
        , android.widget.TextView moreText
    ) {
        // ViewDataBinding must be initialised first, as Java requires. _localFieldCount sizes its
        // array of observed-field slots, and no field below is set until it returns.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and assigned exactly once here. Nothing checks for null, so the
        // @NonNull annotations hold only if the subclass passes views that exist in the layout.
        this.rootLayout = rootLayout;
        this.actionsLayout = actionsLayout;
        this.profileImage = profileImage;
        this.verifiedIcon = verifiedIcon;
        this.mediaLayout = mediaLayout;
        this.mediaImage = mediaImage;
        this.playImage = playImage;
        this.muteIcon = muteIcon;
        this.bottomLayout = bottomLayout;
        this.likeIcon = likeIcon;
        this.commentIcon = commentIcon;
        this.shareLayout = shareLayout;
        this.shareIcon = shareIcon;
        this.postsList = postsList;
        this.footerLayout = footerLayout;
        this.channelName = channelName;
        this.postTime = postTime;
        this.postTitle = postTitle;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
        this.viewCount = viewCount;
        this.readMoreText = readMoreText;
        this.hashtags = hashtags;
        this.moreText = moreText;
    }
    /**
     * @param inflater The LayoutInflater used to inflate the view
     * @param root The view group to bind to
     * @param attachToRoot true if the inflated view should be attached to @root
     * @return The binding for this layout.
     */
    @NonNull
    public static ChannelPostsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component from DataBindingUtil, so callers without a custom
        // component get the same result as calling the four-argument overload with it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param inflater The LayoutInflater used to inflate the view
     * @param root The view group to bind to
     * @param attachToRoot true if the inflated view should be attached to @root
     * @param bindingComponent The bindingComponent for additional data binding features.
     * @return The binding for this layout.
     */
    @NonNull
    public static ChannelPostsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding registered for that layout id. The cast succeeds only
        // while that registration is a subclass of this class; otherwise it throws
        // ClassCastException. A null bindingComponent is passed through unchanged.
        return (ChannelPostsItemBinding) inflateInternal(inflater,
                R.layout.one_item_channel_posts, root, attachToRoot, bindingComponent);
    }
}
