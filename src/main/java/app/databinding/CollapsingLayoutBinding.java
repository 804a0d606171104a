/*
 * Holds typed references to the views of one screen layout, so callers reach them through fields
 * instead of looking them up by id. The abstract class only stores views. A subclass finds each
 * view and passes all of them, in the declared parameter order, through the protected constructor.
 * That constructor forwards the binding component, root view and local field count to
 * ViewDataBinding, then assigns every field. Every field is public and final, so the set of views
 * is fixed once construction ends and other code reads it directly.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Abstract, so it cannot be built on its own; only a subclass constructor can supply the views,
 * and Java requires that subclass to call this class's constructor first.
 */
public abstract class CollapsingLayoutBinding extends ViewDataBinding {

  /**
   * The fields below are public final references: each is assigned exactly once, in the
   * constructor, and cannot point at a different view afterwards, so using another view means
   * building a new binding.
   */
  public final LinearLayout rootLayout;

  public final AppBarLayout appBarLayout;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CoordinatorLayout coordinatorLayout;

  public final RelativeLayout headerLayout;

  public final CardView cardViewTop;

  /**
   * Declared as a CardView, so code reading this field sees only CardView and View methods.
   */
  public final CardView createPostButton;

  public final TextView titleText;

  public final FrameLayout frameContainer;

  public final ImageView avatarImage;

  public final ImageView profileImage;

  public final ImageView selectImage;

  public final ImageView dateBackImage;

  public final ImageView dateNextImage;

  public final ImageView stepsChangeImage;

  public final ImageView distanceImage;

  public final ImageView backImage;

  public final ImageView nextImage;

  public final LinearLayout typeLayout;

  public final LinearLayout dateLayout;

  public final RelativeLayout rowLayout;

  public final LinearLayout startDateLayout;

  public final RelativeLayout endDateLayout;

  public final RelativeLayout buttonRow;

  public final LinearLayout bottomLayout;

  public final LinearLayout contentLayout;

  public final LinearLayout statsLayout;

  public final LinearLayout dateSelectLayout;

  public final NestedScrollView scrollView;

  public final ProgressBar progressBar;

  public final ProgressBar weekProgress;

  public final RelativeLayout loadingMoreView;

  public final RelativeLayout chartContainer;

  public final RecyclerView recyclerView;

  public final TextView headerText;

  public final Toolbar toolbar;

  public final TextView dayText;

  public final TextView descriptionWarningText;

  public final TextView nameWarningText;

  public final TextView caloriesText;

  public final TextView distanceText;

  public final TextView customText;

  public final TextView weekText;

  public final TextView startText;

  /**
   * The only EditText among these fields, so it is the only one whose getText() returns an
   * editable Editable.
   */
  public final EditText captionInput;

  public final TextView timeText;

  public final TextView breakfastText;

  public final TextView lunchText;

  public final TextView dinnerText;

  public final TextView snackText;

  public final TextView supperText;

  public final TextView brunchText;

  /**
   * The parameters after localFieldCount map one to one onto the fields by position. Many share a
   * type, such as the runs of ImageView and TextView parameters, so the compiler cannot catch two
   * swapped arguments of the same type, and a subclass must keep this exact order.
   */
  protected CollapsingLayoutBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout rootLayout, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbar,
      CoordinatorLayout coordinatorLayout, RelativeLayout headerLayout, CardView cardViewTop,
      CardView createPostButton, TextView titleText, FrameLayout frameContainer,
      ImageView avatarImage, ImageView profileImage, ImageView selectImage, ImageView dateBackImage,
      ImageView dateNextImage, ImageView stepsChangeImage, ImageView distanceImage,
      ImageView backImage, ImageView nextImage, LinearLayout typeLayout, LinearLayout dateLayout,
      RelativeLayout rowLayout, LinearLayout startDateLayout, RelativeLayout endDateLayout,
      RelativeLayout buttonRow, LinearLayout bottomLayout, LinearLayout contentLayout,
      LinearLayout statsLayout, LinearLayout dateSelectLayout, NestedScrollView scrollView,
      ProgressBar progressBar, ProgressBar weekProgress, RelativeLayout loadingMoreView,
      RelativeLayout chartContainer, RecyclerView recyclerView, TextView headerText,
      Toolbar toolbar, TextView dayText, TextView descriptionWarningText, TextView nameWarningText,
      TextView caloriesText, TextView distanceText, TextView customText, TextView weekText,
      TextView startText, EditText captionInput, TextView timeText, TextView breakfastText,
      TextView lunchText, TextView dinnerText, TextView snackText, TextView supperText,
      TextView brunchText) {
    // Must run before any field is assigned; ViewDataBinding records the binding component, the
    // root view and how many local observable fields the binding tracks.
    super(bindingComponent, root, localFieldCount);
    // Each assignment stores the argument as given, so a null argument leaves that field null for
    // the whole life of the binding.
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.headerLayout = headerLayout;
    this.cardViewTop = cardViewTop;
    this.createPostButton = createPostButton;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
    this.avatarImage = avatarImage;
    this.profileImage = profileImage;
    this.selectImage = selectImage;
    this.dateBackImage = dateBackImage;
    this.dateNextImage = dateNextImage;
    this.stepsChangeImage = stepsChangeImage;
    this.distanceImage = distanceImage;
    this.backImage = backImage;
    this.nextImage = nextImage;
    this.typeLayout = typeLayout;
    this.dateLayout = dateLayout;
    this.rowLayout = rowLayout;
    this.startDateLayout = startDateLayout;
    this.endDateLayout = endDateLayout;
    this.buttonRow = buttonRow;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.statsLayout = statsLayout;
    this.dateSelectLayout = dateSelectLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.weekProgress = weekProgress;
    this.loadingMoreView = loadingMoreView;
    this.chartContainer = chartContainer;
    this.recyclerView = recyclerView;
    this.headerText = headerText;
    this.toolbar = toolbar;
    this.dayText = dayText;
    this.descriptionWarningText = descriptionWarningText;
    this.nameWarningText = nameWarningText;
    this.caloriesText = caloriesText;
    this.distanceText = distanceText;
    this.customText = customText;
    this.weekText = weekText;
    this.startText = startText;
    this.captionInput = captionInput;
    this.timeText = timeText;
    this.breakfastText = breakfastText;
    this.lunchText = lunchText;
    this.dinnerText = dinnerText;
    this.snackText = snackText;
    this.supperText = supperText;
    // Last assignment; after it every final field is set, which Java requires before the
    // constructor may finish.
    this.brunchText = brunchText;
  }
}
