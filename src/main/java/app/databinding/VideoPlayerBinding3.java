/*
 * Holds the view references of a video screen as public final fields. These include a
 * YouTubePlayerView, a NestedScrollView, header and footer layouts, and several text views. A
 * subclass supplies all sixteen views through the protected constructor, and ViewDataBinding
 * handles binding state. No data is bound and no events are handled here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Abstract, so it is only created through a subclass that maps the inflated views.
 */
public abstract class VideoPlayerBinding3 extends ViewDataBinding {
  public final RelativeLayout topLayout;
  public final RelativeLayout socialLayout;
  public final RelativeLayout tabsLayout;
  public final ImageView backIcon;
  public final ImageView closeIcon;
  public final NestedScrollView scrollView;
  public final TextView titleText;
  public final TextView contentText;
  public final TextView descriptionText;
  public final TextView skipText;
  public final TextView countText;
  public final TextView timeText;
  public final TextView nameText;
  public final TextView ratingText;
  public final RelativeLayout bottomLayout;
  public final YouTubePlayerView videoPlayer;

  /**
   * Assigns each view argument to the field of the same name, once. A subclass passing views in a
   * different order would store them under the wrong names.
   */
  protected VideoPlayerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout topLayout, RelativeLayout socialLayout, RelativeLayout tabsLayout,
      ImageView backIcon, ImageView closeIcon, NestedScrollView scrollView, TextView titleText,
      TextView contentText, TextView descriptionText, TextView skipText, TextView countText,
      TextView timeText, TextView nameText, TextView ratingText, RelativeLayout bottomLayout,
      YouTubePlayerView videoPlayer) {
    // _localFieldCount tells the base class how many observable fields to track. It is forwarded
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.socialLayout = socialLayout;
    this.tabsLayout = tabsLayout;
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.descriptionText = descriptionText;
    this.skipText = skipText;
    this.countText = countText;
    this.timeText = timeText;
    this.nameText = nameText;
    this.ratingText = ratingText;
    this.bottomLayout = bottomLayout;
    this.videoPlayer = videoPlayer;
  }
}
