/*
 * Holds final references to the views of a form screen made from a NestedScrollView, four
 * CardViews, ConstraintLayout and RelativeLayout rows, three EditTexts, two RecyclerViews, and
 * many labels and icons. Nothing here inflates, fills or listens to views. A subclass passes all
 * fifty-five views to the protected constructor, which forwards the base arguments and then stores
 * each view in its same-named field. Callers read the fields directly, and because each is final,
 * the view a field names stays the same for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NestedFormBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;

  /**
   * NestedScrollView comes from androidx.core and supports nested scrolling, unlike the
   * android.widget.ScrollView held by the form and chart bindings.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CardView topCardView;

  @NonNull
  public final CardView middleCardView;

  @NonNull
  public final CardView bottomCardView;

  @NonNull
  public final RelativeLayout rowLayout1;

  @NonNull
  public final RelativeLayout rowLayout2;

  @NonNull
  public final RelativeLayout rowLayout3;

  @NonNull
  public final RelativeLayout rowLayout4;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * The three EditTexts share one type, so which field ends up with which input depends only on
   * the argument order in the constructor call.
   */
  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText phoneEditText;

  /**
   * ConstraintLayout is the androidx class; formLayout and detailsLayout are the only two fields
   * of this type.
   */
  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView iconImage1;

  @NonNull
  public final ImageView iconImage2;

  @NonNull
  public final ImageView iconImage3;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CardView summaryCardView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * itemsRecyclerView and tagsRecyclerView each need their own adapter and layout manager, and
   * this class sets neither on either one.
   */
  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final RelativeLayout noteLayout;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final RelativeLayout extraLayout;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * This is the appcompat Toolbar from androidx, not the platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  /**
   * dividerView is typed as plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View dividerView;

  /**
   * Fifty-five views follow the base arguments in field declaration order. Same-typed runs are
   * long: twelve ImageViews, eleven TextViews, eleven RelativeLayouts and six LinearLayouts. A
   * swap such as value1 and value2 therefore compiles and binds each field to the other view. A
   * new view needs a field, a parameter in the matching slot and an assignment, or the final field
   * is left unassigned and compilation fails.
   */
  protected NestedFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, NestedScrollView scrollView, CardView topCardView,
      CardView middleCardView, CardView bottomCardView, RelativeLayout rowLayout1,
      RelativeLayout rowLayout2, RelativeLayout rowLayout3, RelativeLayout rowLayout4,
      LinearLayout buttonsLayout, EditText nameEditText, EditText emailEditText,
      EditText phoneEditText, ConstraintLayout formLayout, ImageView avatarImage,
      ImageView coverImage, RelativeLayout headerLayout, ImageView iconImage1, ImageView iconImage2,
      ImageView iconImage3, RelativeLayout footerLayout, ImageView closeImage, ImageView channelImage,
      ImageView editImage, ImageView deleteImage, RelativeLayout actionLayout,
      LinearLayout leftLayout, LinearLayout centerLayout, LinearLayout rightLayout,
      LinearLayout bottomLayout, CardView summaryCardView, ProgressBar progressBar,
      RecyclerView itemsRecyclerView, RelativeLayout dateLayout, RelativeLayout timeLayout,
      RelativeLayout noteLayout, ConstraintLayout detailsLayout, RelativeLayout extraLayout,
      RecyclerView tagsRecyclerView, TextView titleText, Toolbar toolbar, TextView label1,
      TextView label2, TextView label3, TextView label4, TextView label5, TextView label6,
      ImageView icon4, ImageView icon5, ImageView icon6, TextView value1, TextView value2,
      TextView value3, TextView value4, View dividerView) {
    // Java requires this call first; all view fields below are null until it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.scrollView = scrollView;
    this.topCardView = topCardView;
    this.middleCardView = middleCardView;
    this.bottomCardView = bottomCardView;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.buttonsLayout = buttonsLayout;
    this.nameEditText = nameEditText;
    this.emailEditText = emailEditText;
    this.phoneEditText = phoneEditText;
    this.formLayout = formLayout;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.headerLayout = headerLayout;
    this.iconImage1 = iconImage1;
    this.iconImage2 = iconImage2;
    this.iconImage3 = iconImage3;
    this.footerLayout = footerLayout;
    this.closeImage = closeImage;
    this.channelImage = channelImage;
    this.editImage = editImage;
    this.deleteImage = deleteImage;
    this.actionLayout = actionLayout;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.summaryCardView = summaryCardView;
    this.progressBar = progressBar;
    this.itemsRecyclerView = itemsRecyclerView;
    this.dateLayout = dateLayout;
    this.timeLayout = timeLayout;
    this.noteLayout = noteLayout;
    this.detailsLayout = detailsLayout;
    this.extraLayout = extraLayout;
    this.tagsRecyclerView = tagsRecyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    // This is the last assignment. Once the constructor returns, all fifty-five fields hold
    // exactly the arguments given; nothing here checks them, so a null argument is stored as null.
    this.dividerView = dividerView;
  }
}
