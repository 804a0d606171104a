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
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one final reference per view of the recipe list item layout. Subclasses resolve the views,
 * so each field is set once in the constructor and never reassigned.
 */
public abstract class RecipeListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final LinearLayout thumbnailGrid;

  @NonNull
  public final LinearLayout thumbnailTwo;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final CardView recipeCard;

  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final LinearLayout thumbnailSix;

  @NonNull
  public final RelativeLayout cardContainer;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RelativeLayout statusBadge;

  @NonNull
  public final RelativeLayout thumbnailContainer;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final ImageView caloriesIcon;

  @NonNull
  public final LinearLayout thumbnailFour;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final LinearLayout timeRow;

  @NonNull
  public final RelativeLayout thumbnailOne;

  @NonNull
  public final LinearLayout caloriesRow;

  @NonNull
  public final RelativeLayout thumbnailThree;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView viewsText;

  /**
   * Arguments are matched by position, not by name, so a subclass passing views in a different
   * order would put the wrong view in a field of the same type without any compile error.
   */
  protected RecipeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, ImageView badgeIcon, ImageView favoriteIcon, LinearLayout thumbnailGrid,
      LinearLayout thumbnailTwo, ImageView shareIcon, CardView recipeCard, TextView caloriesText,
      LinearLayout thumbnailSix, RelativeLayout cardContainer, ImageView recipeImage,
      TextView durationText, RelativeLayout statusBadge, RelativeLayout thumbnailContainer,
      ImageView timeIcon, ImageView caloriesIcon, LinearLayout thumbnailFour, LinearLayout infoRow,
      LinearLayout timeRow, RelativeLayout thumbnailOne, LinearLayout caloriesRow,
      RelativeLayout thumbnailThree, ImageView typeIcon, TextView subtitleText, TextView titleText,
      TextView ratingText, TextView viewsText) {
    // The superclass must be set up before the view fields are assigned; _localFieldCount is
    // passed straight through.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.badgeIcon = badgeIcon;
    this.favoriteIcon = favoriteIcon;
    this.thumbnailGrid = thumbnailGrid;
    this.thumbnailTwo = thumbnailTwo;
    this.shareIcon = shareIcon;
    this.recipeCard = recipeCard;
    this.caloriesText = caloriesText;
    this.thumbnailSix = thumbnailSix;
    this.cardContainer = cardContainer;
    this.recipeImage = recipeImage;
    this.durationText = durationText;
    this.statusBadge = statusBadge;
    this.thumbnailContainer = thumbnailContainer;
    this.timeIcon = timeIcon;
    this.caloriesIcon = caloriesIcon;
    this.thumbnailFour = thumbnailFour;
    this.infoRow = infoRow;
    this.timeRow = timeRow;
    this.thumbnailOne = thumbnailOne;
    this.caloriesRow = caloriesRow;
    this.thumbnailThree = thumbnailThree;
    this.typeIcon = typeIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.ratingText = ratingText;
    this.viewsText = viewsText;
  }

  /**
   * Fetching the default component here has no effect on the result, because the overload below is
   * always called with a null component.
   */
  @NonNull
  public static RecipeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates the list item layout resource and returns its binding. When attachToRoot is true,
   * root should be non-null, since LayoutInflater has nothing to attach to otherwise.
   */
  @NonNull
  public static RecipeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<RecipeListItemBinding>inflateInternal(inflater, com.ma.cc.indian.R.layout.one_item_recipe_list_new, root, attachToRoot, component);
  }
}
