/*
 * Holds typed references to the about-you screen's views as public final fields, set once by the
 * protected constructor. AboutYouBinding calls that constructor with the cast slots of its mapped
 * binding array. The first three constructor parameters go straight to ViewDataBinding, and the
 * other 36 are copied into fields of the same name. Because every field is final and assigned only
 * in the constructor, a view reference never changes for the life of the binding. The field count
 * matches the 36 slots AboutYouBinding maps, root included.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AboutYouBindingBase extends ViewDataBinding {
  /**
   * A TextView, not a Button; AboutYouBinding fills it from slot 23 (button_submit).
   */
  public final TextView buttonSubmit;

  public final NumberPicker heightPicker;

  public final CardView heightWeightCardView;

  /**
   * Filled from slot 16 (iv_lps_mks); userImage below comes from slot 7.
   */
  public final ImageView lpsMksIcon;

  public final ImageView userImage;

  public final LinearLayout heightView;

  public final LinearLayout selectHeight;

  public final LinearLayout selectWeight;

  public final LinearLayout weightView;

  public final RadioGroup lpsMksGroup;

  public final TextView lpsMksTitle;

  /**
   * Slot 0, the root view of the layout; AboutYouBinding clears its plain tag right after
   * construction.
   */
  public final RelativeLayout rootLayout;

  public final ProgressBar progressBar;

  public final RelativeLayout radioLayout;

  public final RadioButton lpsRadio;

  public final RadioButton mksRadio;

  public final RelativeLayout lpsMksLayout;

  public final RelativeLayout selectedHeightWeightLayout;

  public final RelativeLayout submitLayout;

  public final RelativeLayout aboutYouLayout;

  public final RelativeLayout userImageLayout;

  /**
   * The cancel and ok fields come from slots 28, 34, 29 and 35 in declaration order: cancel
   * height, cancel weight, ok height, ok weight.
   */
  public final TextView cancelHeightButton;

  public final TextView cancelWeightButton;

  public final TextView okHeightButton;

  public final TextView okWeightButton;

  public final RelativeLayout separator;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView aboutYouInfo;

  public final TextView aboutYouTitle;

  public final TextView enterHeight;

  public final TextView enterWeight;

  public final TextView userLoginId;

  /**
   * The gram picker comes from slot 32 and the kilogram picker from slot 31, so the field order
   * here is the reverse of slot order.
   */
  public final NumberPicker weightPickerGram;

  public final NumberPicker weightPickerKg;

  public final TextView weightUnit;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and AboutYouBinding
   * passes 0. View arguments are stored as given with no null check, so a null argument leaves its
   * field null.
   */
  protected AboutYouBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonSubmit, NumberPicker heightPicker, CardView heightWeightCardView,
      ImageView lpsMksIcon, ImageView userImage, LinearLayout heightView,
      LinearLayout selectHeight, LinearLayout selectWeight, LinearLayout weightView,
      RadioGroup lpsMksGroup, TextView lpsMksTitle, RelativeLayout rootLayout,
      ProgressBar progressBar, RelativeLayout radioLayout, RadioButton lpsRadio,
      RadioButton mksRadio, RelativeLayout lpsMksLayout, RelativeLayout selectedHeightWeightLayout,
      RelativeLayout submitLayout, RelativeLayout aboutYouLayout, RelativeLayout userImageLayout,
      TextView cancelHeightButton, TextView cancelWeightButton, TextView okHeightButton,
      TextView okWeightButton, RelativeLayout separator, TextView title, Toolbar toolbar,
      TextView aboutYouInfo, TextView aboutYouTitle, TextView enterHeight, TextView enterWeight,
      TextView userLoginId, NumberPicker weightPickerGram, NumberPicker weightPickerKg,
      TextView weightUnit) {
    // The base constructor must run first; only then are the view fields assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSubmit = buttonSubmit;
    this.heightPicker = heightPicker;
    this.heightWeightCardView = heightWeightCardView;
    this.lpsMksIcon = lpsMksIcon;
    this.userImage = userImage;
    this.heightView = heightView;
    this.selectHeight = selectHeight;
    this.selectWeight = selectWeight;
    this.weightView = weightView;
    this.lpsMksGroup = lpsMksGroup;
    this.lpsMksTitle = lpsMksTitle;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.radioLayout = radioLayout;
    this.lpsRadio = lpsRadio;
    this.mksRadio = mksRadio;
    this.lpsMksLayout = lpsMksLayout;
    this.selectedHeightWeightLayout = selectedHeightWeightLayout;
    this.submitLayout = submitLayout;
    this.aboutYouLayout = aboutYouLayout;
    this.userImageLayout = userImageLayout;
    this.cancelHeightButton = cancelHeightButton;
    this.cancelWeightButton = cancelWeightButton;
    this.okHeightButton = okHeightButton;
    this.okWeightButton = okWeightButton;
    this.separator = separator;
    this.title = title;
    this.toolbar = toolbar;
    this.aboutYouInfo = aboutYouInfo;
    this.aboutYouTitle = aboutYouTitle;
    this.enterHeight = enterHeight;
    this.enterWeight = enterWeight;
    this.userLoginId = userLoginId;
    this.weightPickerGram = weightPickerGram;
    this.weightPickerKg = weightPickerKg;
    this.weightUnit = weightUnit;
  }
}
