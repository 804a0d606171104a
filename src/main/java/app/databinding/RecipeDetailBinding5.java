/*
 * Holds the view references of a recipe detail card as public final fields, including a thumbnail,
 * a play icon and a CustomVideoView inside a FrameLayout. A subclass supplies every view through
 * the protected constructor. The ViewDataBinding base handles binding state. Nothing here binds
 * data or reacts to changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.CustomVideoView;

/**
 * Abstract, so only a subclass that maps the inflated views can create it.
 */
public abstract class RecipeDetailBinding5 extends ViewDataBinding {
  public final RelativeLayout rootLayout;
  public final ImageView thumbImage;
  public final ImageView playIcon;
  public final CardView cardView;
  public final LinearLayout infoLayout;
  public final RelativeLayout detailLayout;
  public final TextView nameText;
  public final RelativeLayout contentLayout;
  public final TextView timeText;
  public final TextView countText;
  public final TextView descriptionText;
  public final TextView ratingText;
  public final CustomVideoView videoView;
  public final FrameLayout videoContainer;

  /**
   * Each argument is assigned to the field of the same name in parameter order. A subclass that
   * passes views in the wrong order puts them under the wrong names with no check here.
   */
  protected RecipeDetailBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView thumbImage, ImageView playIcon, CardView cardView,
      LinearLayout infoLayout, RelativeLayout detailLayout, TextView nameText,
      RelativeLayout contentLayout, TextView timeText, TextView countText, TextView descriptionText,
      TextView ratingText, CustomVideoView videoView, FrameLayout videoContainer) {
    // _localFieldCount tells the base how many observable fields this binding may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.thumbImage = thumbImage;
    this.playIcon = playIcon;
    this.cardView = cardView;
    this.infoLayout = infoLayout;
    this.detailLayout = detailLayout;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.timeText = timeText;
    this.countText = countText;
    this.descriptionText = descriptionText;
    this.ratingText = ratingText;
    this.videoView = videoView;
    this.videoContainer = videoContainer;
  }
}
