/*
 * Abstract holder for a video-detail layout's header and content RelativeLayouts, title TextView,
 * Toolbar and YouTubePlayerView, each assigned once in the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class VideoDetailBinding2 extends ViewDataBinding {
  public final RelativeLayout headerLayout;

  public final RelativeLayout contentLayout;

  public final TextView titleText;

  public final Toolbar toolbar;

  public final YouTubePlayerView videoPlayer;

  /**
   * The first three arguments reach ViewDataBinding first, as Java requires, then the five views
   * are stored as given.
   */
  protected VideoDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, RelativeLayout contentLayout, TextView titleText, Toolbar toolbar,
      YouTubePlayerView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.videoPlayer = videoPlayer;
  }
}
