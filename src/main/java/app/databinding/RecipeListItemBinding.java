/*
 * Holds typed references to the views of the recipe list item layout and inflates that layout into
 * a binding. The static inflate overloads pass the layout resource to
 * ViewDataBinding.inflateInternal, which builds the binding. A subclass constructor hands each
 * located view to the protected constructor here, which stores it in a public final field that
 * callers use directly.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * The class is abstract and its constructor protected, so instances come from inflate rather than
 * from new.
 */
public abstract class RecipeListItemBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, and the NonNull mark tells callers
   * they can use it without a null check.
   */
  @NonNull
  public final ImageView appliance1;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView appliance3;

  @NonNull
  public final LinearLayout thumbnailGrid;

  @NonNull
  public final LinearLayout thumbnailTwo;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final CardView recipeCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout thumbnailSix;

  @NonNull
  public final RelativeLayout actionArea;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout statusBadge;

  @NonNull
  public final RelativeLayout overlayArea;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout contentArea;

  @NonNull
  public final LinearLayout ratingRow;

  @NonNull
  public final LinearLayout timeRow;

  @NonNull
  public final RelativeLayout cardContainer;

  @NonNull
  public final LinearLayout caloriesRow;

  @NonNull
  public final RelativeLayout footerArea;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView servingsText;

  @NonNull
  public final TextView ratingText;

  /**
   * Parameters are matched by position, and several share a type, such as the ImageViews and
   * LinearLayouts. A subclass that swaps two of them still compiles but wires the wrong views.
   */
  protected RecipeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appliance1, ImageView badgeIcon, ImageView appliance3, LinearLayout thumbnailGrid,
      LinearLayout thumbnailTwo, ImageView shareIcon, CardView recipeCard, TextView titleText,
      LinearLayout thumbnailSix, RelativeLayout actionArea, ImageView favoriteIcon,
      TextView subtitleText, RelativeLayout statusBadge, RelativeLayout overlayArea,
      ImageView timeIcon, ImageView arrowIcon, LinearLayout contentArea, LinearLayout ratingRow,
      LinearLayout timeRow, RelativeLayout cardContainer, LinearLayout caloriesRow,
      RelativeLayout footerArea, ImageView recipeImage, TextView caloriesText, TextView durationText,
      TextView servingsText, TextView ratingText) {
    // Hands the root and the number of observed fields to ViewDataBinding before any view field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appliance1 = appliance1;
    this.badgeIcon = badgeIcon;
    this.appliance3 = appliance3;
    this.thumbnailGrid = thumbnailGrid;
    this.thumbnailTwo = thumbnailTwo;
    this.shareIcon = shareIcon;
    this.recipeCard = recipeCard;
    this.titleText = titleText;
    this.thumbnailSix = thumbnailSix;
    this.actionArea = actionArea;
    this.favoriteIcon = favoriteIcon;
    this.subtitleText = subtitleText;
    this.statusBadge = statusBadge;
    this.overlayArea = overlayArea;
    this.timeIcon = timeIcon;
    this.arrowIcon = arrowIcon;
    this.contentArea = contentArea;
    this.ratingRow = ratingRow;
    this.timeRow = timeRow;
    this.cardContainer = cardContainer;
    this.caloriesRow = caloriesRow;
    this.footerArea = footerArea;
    this.recipeImage = recipeImage;
    this.caloriesText = caloriesText;
    this.durationText = durationText;
    this.servingsText = servingsText;
    this.ratingText = ratingText;
  }

  /**
   * The overload below is called with the default component.
   */
  @NonNull
  public static RecipeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static RecipeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The component argument is typed Object here and is passed through unchanged to
    // inflateInternal together with the fixed layout id.
    return ViewDataBinding.<RecipeListItemBinding>inflateInternal(inflater, com.ma.cc.indian.R.layout.one_item_recipe_list_new, root, attachToRoot, component);
  }
}
