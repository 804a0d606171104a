/*
 * Holds typed references to the views of a video detail screen: a YouTube player view, a toolbar,
 * channel and action texts, and a nutrition panel with nutrient rows and recycler lists for
 * minerals, vitamins and other nutrients. A subclass locates the views and passes them
 * positionally to the protected constructor, which stores each one in a public final field.
 * Nothing here reads or changes the views afterwards.
 */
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
 * The class is abstract, so instances come only from a subclass calling the protected constructor.
 */
public abstract class VideoDetailBinding extends ViewDataBinding {
  /**
   * Every field below is final and assigned once in the constructor.
   */
  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final TextView amountPerServing;

  /**
   * Most nutrient groups follow one pattern: a Label and a Value TextView, a plain View named
   * Layout, and a RelativeLayout named Row further down.
   */
  @NonNull
  public final TextView ashLabel;

  /**
   * The numbered ashLayout fields are all plain Views, so they are told apart only by their position
   * in the constructor.
   */
  @NonNull
  public final View ashLayout;

  @NonNull
  public final TextView ashValue;

  /**
   * It is typed as a plain View, so any view class in the layout fits, and callers that need more
   * than View methods must cast.
   */
  @NonNull
  public final View caloriesLayout;

  @NonNull
  public final TextView caloriesLabel;

  @NonNull
  public final TextView caloriesValue;

  @NonNull
  public final TextView carbohydrateLabel;

  /**
   * This is a plain View divider whose parameter sits between carbohydrateLabel and
   * carbohydrateValue; the carbohydrate group has no Layout field of its own.
   */
  @NonNull
  public final View divider3;

  @NonNull
  public final TextView carbohydrateValue;

  @NonNull
  public final TextView cholesterolLabel;

  @NonNull
  public final View cholesterolLayout;

  @NonNull
  public final TextView cholesterolValue;

  @NonNull
  public final TextView fatLabel;

  /**
   * It has the same shape as divider3: the fat group has this divider and no fatLayout field.
   */
  @NonNull
  public final View divider5;

  @NonNull
  public final TextView fatValue;

  /**
   * headerLayout and videoLayout are LinearLayouts. The player view is a separate field, so its
   * place inside these containers is set by the layout, not here.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView minerals;

  /**
   * The three nutrient RecyclerViews (minerals, otherNutrients and vitamins) are held as views
   * only; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView mineralsRecycler;

  @NonNull
  public final View monounsaturatedFatLayout;

  @NonNull
  public final TextView monounsaturatedFatLabel;

  @NonNull
  public final TextView monounsaturatedFatValue;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final TextView backText;

  /**
   * nutritionLayout is a RelativeLayout, but it sits apart from the run of Row parameters, between
   * backText and otherNutrientsRecycler.
   */
  @NonNull
  public final RelativeLayout nutritionLayout;

  @NonNull
  public final RecyclerView otherNutrientsRecycler;

  @NonNull
  public final TextView polyunsaturatedFatLabel;

  @NonNull
  public final View polyunsaturatedFatLayout;

  @NonNull
  public final TextView polyunsaturatedFatValue;

  @NonNull
  public final TextView proteinLabel;

  @NonNull
  public final View proteinLayout;

  @NonNull
  public final TextView proteinValue;

  /**
   * The comment, reply, share and save texts are TextViews, while the like, share and save
   * containers appear later among the RelativeLayouts.
   */
  @NonNull
  public final TextView commentLikesText;

  @NonNull
  public final TextView commentRepliesText;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView saveText;

  /**
   * From ashRow to waterRow every parameter is a RelativeLayout, and nutrient rows are mixed with
   * likeLayout, saveLayout and shareLayout, so a swap within that run compiles without error.
   */
  @NonNull
  public final RelativeLayout ashRow;

  @NonNull
  public final RelativeLayout caloriesRow;

  @NonNull
  public final RelativeLayout carbohydrateRow;

  @NonNull
  public final RelativeLayout cholesterolRow;

  @NonNull
  public final RelativeLayout fatRow;

  @NonNull
  public final RelativeLayout likeLayout;

  @NonNull
  public final RelativeLayout monounsaturatedFatRow;

  @NonNull
  public final RelativeLayout polyunsaturatedFatRow;

  @NonNull
  public final RelativeLayout proteinRow;

  @NonNull
  public final RelativeLayout saturatedFatRow;

  @NonNull
  public final RelativeLayout starchRow;

  @NonNull
  public final RelativeLayout saveLayout;

  @NonNull
  public final RelativeLayout sugarsRow;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final RelativeLayout waterRow;

  @NonNull
  public final TextView saturatedFatLabel;

  @NonNull
  public final View saturatedFatLayout;

  @NonNull
  public final TextView saturatedFatValue;

  @NonNull
  public final TextView starchLabel;

  @NonNull
  public final View starchLayout;

  @NonNull
  public final TextView starchValue;

  @NonNull
  public final TextView progressText;

  /**
   * divider11 and divider12 sit between progressText and the sugars group in parameter order, and
   * like the other divider fields they are plain Views.
   */
  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final TextView sugarsLabel;

  @NonNull
  public final View sugarsLayout;

  @NonNull
  public final TextView sugarsValue;

  @NonNull
  public final TextView subscribersText;

  /**
   * By its import, this is the androidx appcompat Toolbar, not the platform
   * android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final TextView durationText;

  /**
   * These are four consecutive plain-View dividers, and since they share a type, only position
   * decides which view each field gets.
   */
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

  /**
   * vitaminsRecycler is the third nutrient list, placed late in the order between uploadDateText
   * and waterLabel.
   */
  @NonNull
  public final RecyclerView vitaminsRecycler;

  @NonNull
  public final TextView waterLabel;

  @NonNull
  public final View waterLayout;

  @NonNull
  public final TextView waterValue;

  /**
   * This is the YouTube player view imported from an external library; this class stores it but
   * does not initialise or release it.
   */
  @NonNull
  public final YouTubePlayerView videoPlayer;

  /**
   * Several runs of parameters share one type, for example the plain View dividers and Layout
   * views or the TextView labels and values. The compiler catches a missing or extra argument but
   * not two same-typed arguments in swapped places, so a subclass must follow this exact order.
   */
  protected VideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionsRow, TextView amountPerServing, TextView ashLabel, View ashLayout,
      TextView ashValue, View caloriesLayout, TextView caloriesLabel,
      TextView caloriesValue, TextView carbohydrateLabel, View divider3,
      TextView carbohydrateValue, TextView cholesterolLabel, View cholesterolLayout, TextView cholesterolValue,
      TextView fatLabel, View divider5, TextView fatValue, LinearLayout headerLayout,
      LinearLayout videoLayout, ScrollView contentScroll, TextView minerals,
      RecyclerView mineralsRecycler, View monounsaturatedFatLayout, TextView monounsaturatedFatLabel, TextView monounsaturatedFatValue,
      TextView likesText, TextView backText, RelativeLayout nutritionLayout,
      RecyclerView otherNutrientsRecycler, TextView polyunsaturatedFatLabel, View polyunsaturatedFatLayout, TextView polyunsaturatedFatValue,
      TextView proteinLabel, View proteinLayout, TextView proteinValue, TextView commentLikesText,
      TextView commentRepliesText, ImageView channelIcon, TextView replyText,
      TextView shareText, TextView saveText, RelativeLayout ashRow,
      RelativeLayout caloriesRow, RelativeLayout carbohydrateRow, RelativeLayout cholesterolRow,
      RelativeLayout fatRow, RelativeLayout likeLayout, RelativeLayout monounsaturatedFatRow,
      RelativeLayout polyunsaturatedFatRow, RelativeLayout proteinRow, RelativeLayout saturatedFatRow,
      RelativeLayout starchRow, RelativeLayout saveLayout, RelativeLayout sugarsRow,
      RelativeLayout shareLayout, RelativeLayout waterRow, TextView saturatedFatLabel,
      View saturatedFatLayout, TextView saturatedFatValue, TextView starchLabel, View starchLayout,
      TextView starchValue, TextView progressText, View divider11, View divider12, TextView sugarsLabel,
      View sugarsLayout, TextView sugarsValue, TextView subscribersText, Toolbar toolbar,
      TextView searchText, TextView menuText, TextView durationText, View divider14,
      View divider15, View divider16, View divider17, TextView uploadDateText,
      RecyclerView vitaminsRecycler, TextView waterLabel, View waterLayout, TextView waterValue,
      YouTubePlayerView videoPlayer) {
    // The superclass gets the root and the observed field count before any field is set, and Java
    // requires this call to come first.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies the reference passed in, and no view is looked up or checked for null
    // here.
    this.actionsRow = actionsRow;
    this.amountPerServing = amountPerServing;
    this.ashLabel = ashLabel;
    this.ashLayout = ashLayout;
    this.ashValue = ashValue;
    this.caloriesLayout = caloriesLayout;
    this.caloriesLabel = caloriesLabel;
    this.caloriesValue = caloriesValue;
    this.carbohydrateLabel = carbohydrateLabel;
    this.divider3 = divider3;
    this.carbohydrateValue = carbohydrateValue;
    this.cholesterolLabel = cholesterolLabel;
    this.cholesterolLayout = cholesterolLayout;
    this.cholesterolValue = cholesterolValue;
    this.fatLabel = fatLabel;
    this.divider5 = divider5;
    this.fatValue = fatValue;
    this.headerLayout = headerLayout;
    this.videoLayout = videoLayout;
    this.contentScroll = contentScroll;
    this.minerals = minerals;
    this.mineralsRecycler = mineralsRecycler;
    this.monounsaturatedFatLayout = monounsaturatedFatLayout;
    this.monounsaturatedFatLabel = monounsaturatedFatLabel;
    this.monounsaturatedFatValue = monounsaturatedFatValue;
    this.likesText = likesText;
    this.backText = backText;
    this.nutritionLayout = nutritionLayout;
    this.otherNutrientsRecycler = otherNutrientsRecycler;
    this.polyunsaturatedFatLabel = polyunsaturatedFatLabel;
    this.polyunsaturatedFatLayout = polyunsaturatedFatLayout;
    this.polyunsaturatedFatValue = polyunsaturatedFatValue;
    this.proteinLabel = proteinLabel;
    this.proteinLayout = proteinLayout;
    this.proteinValue = proteinValue;
    this.commentLikesText = commentLikesText;
    this.commentRepliesText = commentRepliesText;
    this.channelIcon = channelIcon;
    this.replyText = replyText;
    this.shareText = shareText;
    this.saveText = saveText;
    this.ashRow = ashRow;
    this.caloriesRow = caloriesRow;
    this.carbohydrateRow = carbohydrateRow;
    this.cholesterolRow = cholesterolRow;
    this.fatRow = fatRow;
    this.likeLayout = likeLayout;
    this.monounsaturatedFatRow = monounsaturatedFatRow;
    this.polyunsaturatedFatRow = polyunsaturatedFatRow;
    this.proteinRow = proteinRow;
    this.saturatedFatRow = saturatedFatRow;
    this.starchRow = starchRow;
    this.saveLayout = saveLayout;
    this.sugarsRow = sugarsRow;
    this.shareLayout = shareLayout;
    this.waterRow = waterRow;
    this.saturatedFatLabel = saturatedFatLabel;
    this.saturatedFatLayout = saturatedFatLayout;
    this.saturatedFatValue = saturatedFatValue;
    this.starchLabel = starchLabel;
    this.starchLayout = starchLayout;
    this.starchValue = starchValue;
    this.progressText = progressText;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.sugarsLabel = sugarsLabel;
    this.sugarsLayout = sugarsLayout;
    this.sugarsValue = sugarsValue;
    this.subscribersText = subscribersText;
    this.toolbar = toolbar;
    this.searchText = searchText;
    this.menuText = menuText;
    this.durationText = durationText;
    this.divider14 = divider14;
    this.divider15 = divider15;
    this.divider16 = divider16;
    this.divider17 = divider17;
    this.uploadDateText = uploadDateText;
    this.vitaminsRecycler = vitaminsRecycler;
    this.waterLabel = waterLabel;
    this.waterLayout = waterLayout;
    this.waterValue = waterValue;
    this.videoPlayer = videoPlayer;
  }
}
