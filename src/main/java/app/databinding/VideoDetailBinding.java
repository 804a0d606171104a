package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding for the video detail screen, which holds the embedded YouTube player, the action rows,
 * the comment area and the related and playlist lists. It only exposes views and has no bound
 * variables.
 */
public abstract class VideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView channelNameText;

  /**
   * The numbered divider fields are all plain Views, so they are told apart only by their position
   * in the constructor.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView commentAuthorText;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView commentBodyText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView commentLikesText;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView commentRepliesText;

  @NonNull
  public final TextView commentsTitleText;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View divider5;

  @NonNull
  public final TextView dislikesText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final View divider6;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RelativeLayout relatedFooterLayout;

  @NonNull
  public final RecyclerView playlistList;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final View divider7;

  @NonNull
  public final TextView muteText;

  @NonNull
  public final TextView optionRowEleven;

  @NonNull
  public final View divider8;

  @NonNull
  public final TextView optionRowTwelve;

  @NonNull
  public final TextView pinText;

  @NonNull
  public final TextView pinnedText;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final TextView playlistTitleText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView ratingLabelText;

  @NonNull
  public final RelativeLayout relatedOptionsLayout;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final RelativeLayout channelLayout;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final RelativeLayout dislikeLayout;

  @NonNull
  public final RelativeLayout likeLayout;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final RelativeLayout muteLayout;

  @NonNull
  public final RelativeLayout pinLayout;

  @NonNull
  public final RelativeLayout replyLayout;

  @NonNull
  public final RelativeLayout retryLayout;

  @NonNull
  public final RelativeLayout saveLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final RelativeLayout subscribeLayout;

  @NonNull
  public final TextView relatedFooterText;

  @NonNull
  public final View divider9;

  @NonNull
  public final TextView relatedTitleText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final View divider10;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final View divider13;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView subscribersText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tagsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider14;

  @NonNull
  public final View divider15;

  @NonNull
  public final View divider16;

  @NonNull
  public final View divider17;

  @NonNull
  public final TextView uploadDateText;

  @NonNull
  public final RecyclerView relatedList;

  @NonNull
  public final TextView uploaderText;

  @NonNull
  public final View divider18;

  @NonNull
  public final TextView viewsText;

  /**
   * The player view is part of the layout, but it is exposed here only as a reference, and this
   * class does nothing with it.
   */
  @NonNull
  public final YouTubePlayerView videoPlayer;

  /**
   * This constructor takes a very long positional list containing many Views, TextViews and
   * RelativeLayouts of the same type. Adding or reordering a parameter requires the same change in
   * every subclass call, or fields will quietly refer to the wrong views.
   */
  protected VideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionsRow, TextView backText, TextView channelNameText, View divider,
      TextView commentAuthorText, View divider2, TextView commentBodyText,
      TextView commentCountText, TextView commentLikesText, View divider3,
      TextView commentRepliesText, TextView commentsTitleText, View divider4, TextView dateText,
      TextView descriptionText, View divider5, TextView dislikesText, LinearLayout headerLayout,
      LinearLayout detailsLayout, ScrollView contentScroll, TextView durationText,
      RecyclerView commentsList, View divider6, TextView emptyText, TextView errorText,
      TextView likesText, TextView loadingText, RelativeLayout relatedFooterLayout,
      RecyclerView playlistList, TextView menuText, View divider7, TextView muteText,
      TextView optionRowEleven, View divider8, TextView optionRowTwelve, TextView pinText,
      TextView pinnedText, ImageView channelIcon, TextView playlistTitleText,
      TextView progressText, TextView ratingLabelText, RelativeLayout relatedOptionsLayout,
      RelativeLayout backLayout, RelativeLayout channelLayout, RelativeLayout commentLayout,
      RelativeLayout dislikeLayout, RelativeLayout likeLayout, RelativeLayout menuLayout,
      RelativeLayout muteLayout, RelativeLayout pinLayout, RelativeLayout replyLayout,
      RelativeLayout retryLayout, RelativeLayout saveLayout, RelativeLayout searchLayout,
      RelativeLayout shareLayout, RelativeLayout subscribeLayout, TextView relatedFooterText,
      View divider9, TextView relatedTitleText, TextView replyText, View divider10,
      TextView retryText, TextView saveText, View divider11, View divider12, TextView searchText,
      View divider13, TextView shareText, TextView subscribersText, Toolbar toolbar,
      TextView subtitleText, TextView tagsText, TextView titleText, View divider14,
      View divider15, View divider16, View divider17, TextView uploadDateText,
      RecyclerView relatedList, TextView uploaderText, View divider18, TextView viewsText,
      YouTubePlayerView videoPlayer) {
    // The base class is initialised first, and every field is then assigned exactly once in
    // declaration order, which keeps them final.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsRow = actionsRow;
    this.backText = backText;
    this.channelNameText = channelNameText;
    this.divider = divider;
    this.commentAuthorText = commentAuthorText;
    this.divider2 = divider2;
    this.commentBodyText = commentBodyText;
    this.commentCountText = commentCountText;
    this.commentLikesText = commentLikesText;
    this.divider3 = divider3;
    this.commentRepliesText = commentRepliesText;
    this.commentsTitleText = commentsTitleText;
    this.divider4 = divider4;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.divider5 = divider5;
    this.dislikesText = dislikesText;
    this.headerLayout = headerLayout;
    this.detailsLayout = detailsLayout;
    this.contentScroll = contentScroll;
    this.durationText = durationText;
    this.commentsList = commentsList;
    this.divider6 = divider6;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.likesText = likesText;
    this.loadingText = loadingText;
    this.relatedFooterLayout = relatedFooterLayout;
    this.playlistList = playlistList;
    this.menuText = menuText;
    this.divider7 = divider7;
    this.muteText = muteText;
    this.optionRowEleven = optionRowEleven;
    this.divider8 = divider8;
    this.optionRowTwelve = optionRowTwelve;
    this.pinText = pinText;
    this.pinnedText = pinnedText;
    this.channelIcon = channelIcon;
    this.playlistTitleText = playlistTitleText;
    this.progressText = progressText;
    this.ratingLabelText = ratingLabelText;
    this.relatedOptionsLayout = relatedOptionsLayout;
    this.backLayout = backLayout;
    this.channelLayout = channelLayout;
    this.commentLayout = commentLayout;
    this.dislikeLayout = dislikeLayout;
    this.likeLayout = likeLayout;
    this.menuLayout = menuLayout;
    this.muteLayout = muteLayout;
    this.pinLayout = pinLayout;
    this.replyLayout = replyLayout;
    this.retryLayout = retryLayout;
    this.saveLayout = saveLayout;
    this.searchLayout = searchLayout;
    this.shareLayout = shareLayout;
    this.subscribeLayout = subscribeLayout;
    this.relatedFooterText = relatedFooterText;
    this.divider9 = divider9;
    this.relatedTitleText = relatedTitleText;
    this.replyText = replyText;
    this.divider10 = divider10;
    this.retryText = retryText;
    this.saveText = saveText;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.searchText = searchText;
    this.divider13 = divider13;
    this.shareText = shareText;
    this.subscribersText = subscribersText;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.tagsText = tagsText;
    this.titleText = titleText;
    this.divider14 = divider14;
    this.divider15 = divider15;
    this.divider16 = divider16;
    this.divider17 = divider17;
    this.uploadDateText = uploadDateText;
    this.relatedList = relatedList;
    this.uploaderText = uploaderText;
    this.divider18 = divider18;
    this.viewsText = viewsText;
    this.videoPlayer = videoPlayer;
  }
}
