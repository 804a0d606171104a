/*
 * Gives typed access to the views of a media card: thumbnail and cover images, play and mute
 * icons, a VideoView, an overlay, top and bottom bars, and text for title, duration, view count
 * and date. It keeps no state beyond these final references. A subclass builds it by handing each
 * view to the protected constructor, which first initialises ViewDataBinding with the component,
 * root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class MediaItemBinding2 extends ViewDataBinding {
    public final CardView cardView;

    public final ImageView thumbnail;

    public final TextView title;

    public final LinearLayout infoLayout;

    public final ImageView playIcon;

    public final ImageView coverImage;

    public final RelativeLayout topBar;

    public final RelativeLayout bottomBar;

    public final RelativeLayout overlay;

    public final TextView duration;

    public final ImageView muteIcon;

    public final VideoView videoView;

    public final TextView viewCount;

    public final TextView dateText;

    protected MediaItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, ImageView thumbnail, TextView title, LinearLayout infoLayout,
            ImageView playIcon, ImageView coverImage, RelativeLayout topBar,
            RelativeLayout bottomBar, RelativeLayout overlay, TextView duration, ImageView muteIcon,
            VideoView videoView, TextView viewCount, TextView dateText) {
        // Each assignment pairs a parameter with the field of the same name, so the constructor's
        // parameter order must stay in step with whatever subclass calls it.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.thumbnail = thumbnail;
        this.title = title;
        this.infoLayout = infoLayout;
        this.playIcon = playIcon;
        this.coverImage = coverImage;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.overlay = overlay;
        this.duration = duration;
        this.muteIcon = muteIcon;
        this.videoView = videoView;
        this.viewCount = viewCount;
        this.dateText = dateText;
    }
}
