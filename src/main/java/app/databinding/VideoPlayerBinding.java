/*
 * Holds references to a video player's five views: a thumbnail, a container, a loading bar, the
 * app's custom video view and an overlay frame. The protected constructor sets each once after the
 * ViewDataBinding constructor runs. There is no inflate method or binding logic, so subclasses
 * supply the views in the listed order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class VideoPlayerBinding extends ViewDataBinding {

    // variables
    public final android.widget.ImageView thumbnailImage;
    public final android.widget.RelativeLayout videoContainer;
    public final android.widget.ProgressBar loadingBar;
    public final cc.seltavik.com.chefchili.utils.CustomVideoView videoView;
    public final android.widget.FrameLayout overlayFrame;

    protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView thumbnailImage
        , android.widget.RelativeLayout videoContainer
        , android.widget.ProgressBar loadingBar
        , cc.seltavik.com.chefchili.utils.CustomVideoView videoView
        , android.widget.FrameLayout overlayFrame
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.videoContainer = videoContainer;
        this.loadingBar = loadingBar;
        this.videoView = videoView;
        this.overlayFrame = overlayFrame;
    }

}
