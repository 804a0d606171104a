/*
 * Binds the views of one comment row to typed final fields and inflates that row from the
 * adapter_comments_item layout. The two static inflate overloads form a chain: the short one fills
 * in the default component and delegates to the long one. The long one hands the layout id to the
 * base class's inflateInternal and returns the result typed as this class. The protected
 * constructor stores each view exactly as given; @NonNull on the fields is only an annotation, and
 * nothing here checks the arguments.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class CommentItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout replyLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final ImageView replyImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout likesLayout;

  @NonNull
  public final LinearLayout repliesLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView replyCountText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView commenterNameText;

  @NonNull
  public final TextView extraText;

  /**
   * Twenty-five views follow the three base arguments in field order, including ten TextViews, six
   * RelativeLayouts, five ImageViews and four LinearLayouts. A call that swaps two of the same
   * type, for example likeCountText and replyCountText, compiles and leaves each field naming the
   * wrong view.
   */
  protected CommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, RelativeLayout replyLayout, LinearLayout infoLayout,
      ImageView avatarImage, ImageView likeImage, ImageView replyImage, ImageView moreImage,
      LinearLayout actionsLayout, LinearLayout likesLayout, LinearLayout repliesLayout,
      ImageView badgeImage, RelativeLayout topLayout, RelativeLayout bodyLayout,
      RelativeLayout footerLayout, RelativeLayout dateLayout, TextView authorText, TextView bodyText,
      TextView dateText, TextView likeCountText, TextView replyCountText, TextView timeText,
      TextView nameText, TextView replyText, TextView commenterNameText, TextView extraText) {
    // The count passed up tells the base class how many observable local fields this binding
    // tracks; until this call returns, the view fields below stay null.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.replyLayout = replyLayout;
    this.infoLayout = infoLayout;
    this.avatarImage = avatarImage;
    this.likeImage = likeImage;
    this.replyImage = replyImage;
    this.moreImage = moreImage;
    this.actionsLayout = actionsLayout;
    this.likesLayout = likesLayout;
    this.repliesLayout = repliesLayout;
    this.badgeImage = badgeImage;
    this.topLayout = topLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.dateLayout = dateLayout;
    this.authorText = authorText;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.likeCountText = likeCountText;
    this.replyCountText = replyCountText;
    this.timeText = timeText;
    this.nameText = nameText;
    this.replyText = replyText;
    this.commenterNameText = commenterNameText;
    this.extraText = extraText;
  }

  /**
   * This three-argument overload passes the default component to the four-argument overload. A
   * caller that needs a specific component must call the four-argument form directly.
   */
  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The explicit type argument makes the returned binding this class's type. attachToParent
    // decides whether the new row is added to parent, and parent may be null, as its annotation
    // allows.
    return ViewDataBinding.<CommentItemBinding>inflateInternal(inflater, R.layout.adapter_comments_item, parent, attachToParent, component);
  }
}
