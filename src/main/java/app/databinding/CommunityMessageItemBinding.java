/*
 * Keeps typed references to the 83 views of the community message item layout, so callers reach
 * them without findViewById, and inflates that layout into a binding of this type. Most views come
 * in pairs whose names differ only by a my or other prefix. A few views stand alone, such as the
 * date header views, separatorView and the lettered layouts and texts. The protected constructor
 * is the only place the fields are set. inflate supplies the default binding component and passes
 * through inflateWithComponent, which inflates the layout resource and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.CustomVideoView;

public abstract class CommunityMessageItemBinding extends ViewDataBinding {
    /**
     * Each field is final and public: it is assigned once from the matching constructor parameter
     * and then read directly by callers. Updating the item therefore means changing these views'
     * state, never replacing the references.
     */
    public final androidx.cardview.widget.CardView myAudioLayout;
    public final androidx.cardview.widget.CardView otherAudioLayout;
    /**
     * The play buttons are typed as RelativeLayout rather than ImageView, so code using them gets
     * only RelativeLayout and View methods without a cast.
     */
    public final android.widget.RelativeLayout myAudioPlayButton;
    public final android.widget.RelativeLayout otherAudioPlayButton;
    public final androidx.cardview.widget.CardView myTextLayout;
    public final androidx.cardview.widget.CardView otherTextLayout;
    public final androidx.cardview.widget.CardView myPdfLayout;
    public final androidx.cardview.widget.CardView otherPdfLayout;
    /**
     * The options buttons are CardView fields, unlike myOptionsMenu and otherOptionsMenu further
     * down, which are RelativeLayouts.
     */
    public final androidx.cardview.widget.CardView myOptionsButton;
    public final androidx.cardview.widget.CardView otherOptionsButton;
    public final androidx.cardview.widget.CardView myImageLayout;
    public final androidx.cardview.widget.CardView otherImageLayout;
    /**
     * footerBubbleA and footerBubbleB break the my/other naming; they keep the same relative order
     * in the field list and in the constructor parameters.
     */
    public final android.widget.RelativeLayout footerBubbleA;
    public final android.widget.RelativeLayout footerBubbleB;
    public final androidx.cardview.widget.CardView myVideoLayout;
    public final androidx.cardview.widget.CardView otherVideoLayout;
    /**
     * The ImageView block groups icons, buttons, images, avatars and thumbnails; statusIconA and
     * likeIcon have no my/other twin.
     */
    public final ImageView myAudioIcon;
    public final ImageView otherAudioIcon;
    public final ImageView myPdfIcon;
    public final ImageView otherPdfIcon;
    public final ImageView myOptionIcon;
    public final ImageView otherOptionIcon;
    public final ImageView statusIconA;
    public final ImageView likeIcon;
    public final ImageView myVideoPlayButton;
    public final ImageView otherVideoPlayButton;
    public final ImageView myImage;
    public final ImageView otherImage;
    public final ImageView myAvatar;
    public final ImageView otherAvatar;
    public final ImageView myVideoThumbnail;
    public final ImageView otherVideoThumbnail;
    /**
     * dateHeaderLayout goes with dateHeaderText further down; neither has a my or other variant.
     */
    public final android.widget.LinearLayout dateHeaderLayout;
    /**
     * There are two loaders for each media kind, audio and video, each with a my and an other
     * variant. They are plain ProgressBar references, unlike the SeekBar audio progress fields.
     */
    public final ProgressBar myAudioLoader;
    public final ProgressBar otherAudioLoader;
    public final ProgressBar myVideoLoader;
    public final ProgressBar otherVideoLoader;
    /**
     * bubbleLayoutA is a RelativeLayout, while myLikeLayout and otherLikeLayout are LinearLayouts.
     * If a view's type changes in the layout, the field, the constructor parameter and whatever
     * cast supplies the view must all change with it.
     */
    public final android.widget.RelativeLayout bubbleLayoutA;
    public final android.widget.LinearLayout myLikeLayout;
    public final android.widget.LinearLayout otherLikeLayout;
    public final android.widget.RelativeLayout myMessageLayout;
    public final android.widget.RelativeLayout otherMessageLayout;
    /**
     * layoutC to layoutF, layoutI and layoutJ are unpaired RelativeLayouts known only by letter.
     * Their position in the constructor parameters must match their place here.
     */
    public final android.widget.RelativeLayout layoutC;
    public final android.widget.RelativeLayout layoutD;
    public final android.widget.RelativeLayout layoutE;
    public final android.widget.RelativeLayout layoutF;
    public final android.widget.RelativeLayout myUserLayout;
    public final android.widget.RelativeLayout otherUserLayout;
    public final android.widget.RelativeLayout layoutI;
    public final android.widget.RelativeLayout layoutJ;
    public final android.widget.RelativeLayout myOptionsMenu;
    public final android.widget.RelativeLayout otherOptionsMenu;
    /**
     * SeekBar extends ProgressBar with a draggable thumb, so these two can both show a progress
     * value and let the user drag it, unlike the loader fields above.
     */
    public final SeekBar myAudioProgress;
    public final SeekBar otherAudioProgress;
    /**
     * The TextView block holds names, times, message texts, deleted texts, PDF names and like
     * counts, most in my/other pairs. dateHeaderText, textJ, likeText and textV stand alone.
     */
    public final TextView myAudioName;
    public final TextView otherAudioName;
    public final TextView myAudioTime;
    public final TextView otherAudioTime;
    public final TextView myMessageText;
    public final TextView otherMessageText;
    public final TextView myMessageTime;
    public final TextView otherMessageTime;
    public final TextView dateHeaderText;
    public final TextView textJ;
    public final TextView myDeletedText;
    public final TextView otherDeletedText;
    public final TextView myPdfName;
    public final TextView otherPdfName;
    public final TextView myPdfTime;
    public final TextView otherPdfTime;
    public final TextView myImageTime;
    public final TextView otherImageTime;
    public final TextView likeText;
    public final TextView myLikeCount;
    public final TextView otherLikeCount;
    public final TextView textV;
    public final TextView myUserName;
    public final TextView otherUserName;
    public final TextView myVideoTime;
    public final TextView otherVideoTime;
    /**
     * CustomVideoView comes from the app's utils package rather than the platform, so these two
     * fields tie this binding to that class.
     */
    public final CustomVideoView myVideoView;
    public final CustomVideoView otherVideoView;
    /**
     * separatorView is the last view parameter and is typed as a plain View, so only View methods
     * are available on it without a cast.
     */
    public final View separatorView;
    /**
     * Takes the three standard binding arguments followed by all 83 views, in the same order as
     * the field declarations. A subclass must pass the views in exactly this order. Many
     * neighbouring parameters share a type, so a swap would still compile but store the wrong
     * view.
     */
    protected CommunityMessageItemBinding(Object bindingComponent, View view, int localFieldCount, androidx.cardview.widget.CardView myAudioLayout, androidx.cardview.widget.CardView otherAudioLayout, android.widget.RelativeLayout myAudioPlayButton, android.widget.RelativeLayout otherAudioPlayButton, androidx.cardview.widget.CardView myTextLayout, androidx.cardview.widget.CardView otherTextLayout, androidx.cardview.widget.CardView myPdfLayout, androidx.cardview.widget.CardView otherPdfLayout, androidx.cardview.widget.CardView myOptionsButton, androidx.cardview.widget.CardView otherOptionsButton, androidx.cardview.widget.CardView myImageLayout, androidx.cardview.widget.CardView otherImageLayout, android.widget.RelativeLayout footerBubbleA, android.widget.RelativeLayout footerBubbleB, androidx.cardview.widget.CardView myVideoLayout, androidx.cardview.widget.CardView otherVideoLayout, ImageView myAudioIcon, ImageView otherAudioIcon, ImageView myPdfIcon, ImageView otherPdfIcon, ImageView myOptionIcon, ImageView otherOptionIcon, ImageView statusIconA, ImageView likeIcon, ImageView myVideoPlayButton, ImageView otherVideoPlayButton, ImageView myImage, ImageView otherImage, ImageView myAvatar, ImageView otherAvatar, ImageView myVideoThumbnail, ImageView otherVideoThumbnail, android.widget.LinearLayout dateHeaderLayout, ProgressBar myAudioLoader, ProgressBar otherAudioLoader, ProgressBar myVideoLoader, ProgressBar otherVideoLoader, android.widget.RelativeLayout bubbleLayoutA, android.widget.LinearLayout myLikeLayout, android.widget.LinearLayout otherLikeLayout, android.widget.RelativeLayout myMessageLayout, android.widget.RelativeLayout otherMessageLayout, android.widget.RelativeLayout layoutC, android.widget.RelativeLayout layoutD, android.widget.RelativeLayout layoutE, android.widget.RelativeLayout layoutF, android.widget.RelativeLayout myUserLayout, android.widget.RelativeLayout otherUserLayout, android.widget.RelativeLayout layoutI, android.widget.RelativeLayout layoutJ, android.widget.RelativeLayout myOptionsMenu, android.widget.RelativeLayout otherOptionsMenu, SeekBar myAudioProgress, SeekBar otherAudioProgress, TextView myAudioName, TextView otherAudioName, TextView myAudioTime, TextView otherAudioTime, TextView myMessageText, TextView otherMessageText, TextView myMessageTime, TextView otherMessageTime, TextView dateHeaderText, TextView textJ, TextView myDeletedText, TextView otherDeletedText, TextView myPdfName, TextView otherPdfName, TextView myPdfTime, TextView otherPdfTime, TextView myImageTime, TextView otherImageTime, TextView likeText, TextView myLikeCount, TextView otherLikeCount, TextView textV, TextView myUserName, TextView otherUserName, TextView myVideoTime, TextView otherVideoTime, CustomVideoView myVideoView, CustomVideoView otherVideoView, View separatorView) {
        // ViewDataBinding sizes its tracking of observable fields from localFieldCount.
        super(bindingComponent, view, localFieldCount);
        // Each assignment copies one parameter into its same-named final field. Java requires
        // every final field to be set exactly once in the constructor, so adding a view means
        // adding a field, a parameter and one of these lines together.
        this.myAudioLayout = myAudioLayout;
        this.otherAudioLayout = otherAudioLayout;
        this.myAudioPlayButton = myAudioPlayButton;
        this.otherAudioPlayButton = otherAudioPlayButton;
        this.myTextLayout = myTextLayout;
        this.otherTextLayout = otherTextLayout;
        this.myPdfLayout = myPdfLayout;
        this.otherPdfLayout = otherPdfLayout;
        this.myOptionsButton = myOptionsButton;
        this.otherOptionsButton = otherOptionsButton;
        this.myImageLayout = myImageLayout;
        this.otherImageLayout = otherImageLayout;
        this.footerBubbleA = footerBubbleA;
        this.footerBubbleB = footerBubbleB;
        this.myVideoLayout = myVideoLayout;
        this.otherVideoLayout = otherVideoLayout;
        this.myAudioIcon = myAudioIcon;
        this.otherAudioIcon = otherAudioIcon;
        this.myPdfIcon = myPdfIcon;
        this.otherPdfIcon = otherPdfIcon;
        this.myOptionIcon = myOptionIcon;
        this.otherOptionIcon = otherOptionIcon;
        this.statusIconA = statusIconA;
        this.likeIcon = likeIcon;
        this.myVideoPlayButton = myVideoPlayButton;
        this.otherVideoPlayButton = otherVideoPlayButton;
        this.myImage = myImage;
        this.otherImage = otherImage;
        this.myAvatar = myAvatar;
        this.otherAvatar = otherAvatar;
        this.myVideoThumbnail = myVideoThumbnail;
        this.otherVideoThumbnail = otherVideoThumbnail;
        this.dateHeaderLayout = dateHeaderLayout;
        this.myAudioLoader = myAudioLoader;
        this.otherAudioLoader = otherAudioLoader;
        this.myVideoLoader = myVideoLoader;
        this.otherVideoLoader = otherVideoLoader;
        this.bubbleLayoutA = bubbleLayoutA;
        this.myLikeLayout = myLikeLayout;
        this.otherLikeLayout = otherLikeLayout;
        this.myMessageLayout = myMessageLayout;
        this.otherMessageLayout = otherMessageLayout;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
        this.layoutE = layoutE;
        this.layoutF = layoutF;
        this.myUserLayout = myUserLayout;
        this.otherUserLayout = otherUserLayout;
        this.layoutI = layoutI;
        this.layoutJ = layoutJ;
        this.myOptionsMenu = myOptionsMenu;
        this.otherOptionsMenu = otherOptionsMenu;
        this.myAudioProgress = myAudioProgress;
        this.otherAudioProgress = otherAudioProgress;
        this.myAudioName = myAudioName;
        this.otherAudioName = otherAudioName;
        this.myAudioTime = myAudioTime;
        this.otherAudioTime = otherAudioTime;
        this.myMessageText = myMessageText;
        this.otherMessageText = otherMessageText;
        this.myMessageTime = myMessageTime;
        this.otherMessageTime = otherMessageTime;
        this.dateHeaderText = dateHeaderText;
        this.textJ = textJ;
        this.myDeletedText = myDeletedText;
        this.otherDeletedText = otherDeletedText;
        this.myPdfName = myPdfName;
        this.otherPdfName = otherPdfName;
        this.myPdfTime = myPdfTime;
        this.otherPdfTime = otherPdfTime;
        this.myImageTime = myImageTime;
        this.otherImageTime = otherImageTime;
        this.likeText = likeText;
        this.myLikeCount = myLikeCount;
        this.otherLikeCount = otherLikeCount;
        this.textV = textV;
        this.myUserName = myUserName;
        this.otherUserName = otherUserName;
        this.myVideoTime = myVideoTime;
        this.otherVideoTime = otherVideoTime;
        this.myVideoView = myVideoView;
        this.otherVideoView = otherVideoView;
        this.separatorView = separatorView;
    }

    /**
     * Inflates with the default binding component.
     */
    public static CommunityMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil's default component is null unless the app has set one.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CommunityMessageItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates adapter_community_message_items under root, attaching it only
        // when attachToRoot is true, and returns the binding mapped for that layout. The cast
        // assumes that binding is a CommunityMessageItemBinding subclass.
        return (CommunityMessageItemBinding)inflateInternal(inflater, com.ma.cc.indian.R.layout.adapter_community_message_items
                , root, attachToRoot, bindingComponent);
    }

}
