/*
 * Declares an abstract base that holds references to more than a hundred views of one layout: a
 * toolbar, check boxes, radio groups and buttons, switches, image views, text views and
 * containers. A subclass passes every view, already located and cast, to the protected
 * constructor, which stores each one in the field of the same name and type. Nothing here reads or
 * changes the views. The class only makes them reachable as final fields once construction
 * finishes.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, with a protected constructor, so instances exist only through a subclass, which must
 * supply every view listed here.
 */
@SuppressWarnings("unused") public abstract class SettingsBinding extends ViewDataBinding {
  /**
   * Fields are declared in the same order as the constructor parameters. Keep both lists aligned
   * when adding a view, because the views are passed by position.
   */
  @NonNull public final LinearLayout linearLayout1;

  @NonNull public final TextView textView1;

  @NonNull public final RelativeLayout relativeLayout1;

  @NonNull public final CheckBox checkBox1;

  @NonNull public final RelativeLayout relativeLayout2;

  @NonNull public final RelativeLayout relativeLayout3;

  @NonNull public final TextView textView2;

  @NonNull public final TextView textView3;

  /**
   * imageView1 is separate from the consecutive run imageView2 to imageView22, and the constructor
   * takes them in that same order.
   */
  @NonNull public final ImageView imageView1;

  @NonNull public final RelativeLayout relativeLayout4;

  @NonNull public final TextView textView4;

  @NonNull public final RelativeLayout relativeLayout5;

  @NonNull public final TextView textView5;

  @NonNull public final TextView textView6;

  @NonNull public final TextView textView7;

  @NonNull public final TextView textView8;

  @NonNull public final ImageView imageView2;

  @NonNull public final ImageView imageView3;

  @NonNull public final ImageView imageView4;

  @NonNull public final ImageView imageView5;

  @NonNull public final ImageView imageView6;

  @NonNull public final ImageView imageView7;

  @NonNull public final ImageView imageView8;

  @NonNull public final ImageView imageView9;

  @NonNull public final ImageView imageView10;

  @NonNull public final ImageView imageView11;

  @NonNull public final ImageView imageView12;

  @NonNull public final ImageView imageView13;

  @NonNull public final ImageView imageView14;

  @NonNull public final ImageView imageView15;

  @NonNull public final ImageView imageView16;

  @NonNull public final ImageView imageView17;

  @NonNull public final ImageView imageView18;

  @NonNull public final ImageView imageView19;

  @NonNull public final ImageView imageView20;

  @NonNull public final ImageView imageView21;

  @NonNull public final ImageView imageView22;

  @NonNull public final RelativeLayout relativeLayout6;

  @NonNull public final RelativeLayout relativeLayout7;

  @NonNull public final RelativeLayout relativeLayout8;

  @NonNull public final RadioGroup radioGroup1;

  @NonNull public final TextView textView9;

  @NonNull public final RelativeLayout relativeLayout9;

  @NonNull public final TextView textView10;

  @NonNull public final TextView textView11;

  /**
   * SwitchCompat is the AppCompat class, not android.widget.Switch, so the view passed in must be
   * of that class.
   */
  @NonNull public final SwitchCompat switchCompat1;

  @NonNull public final RadioButton radioButton1;

  @NonNull public final CheckBox checkBox2;

  @NonNull public final RelativeLayout relativeLayout10;

  @NonNull public final TextView textView12;

  @NonNull public final RelativeLayout relativeLayout11;

  @NonNull public final RelativeLayout relativeLayout12;

  @NonNull public final RelativeLayout relativeLayout13;

  @NonNull public final TextView textView13;

  @NonNull public final RelativeLayout relativeLayout14;

  @NonNull public final RadioButton radioButton2;

  @NonNull public final RadioButton radioButton3;

  @NonNull public final TextView textView14;

  @NonNull public final TextView textView15;

  @NonNull public final RelativeLayout relativeLayout15;

  @NonNull public final RelativeLayout relativeLayout16;

  @NonNull public final RelativeLayout relativeLayout17;

  @NonNull public final RelativeLayout relativeLayout18;

  @NonNull public final RelativeLayout relativeLayout19;

  @NonNull public final RelativeLayout relativeLayout20;

  @NonNull public final RelativeLayout relativeLayout21;

  @NonNull public final RelativeLayout relativeLayout22;

  @NonNull public final RelativeLayout relativeLayout23;

  @NonNull public final RelativeLayout relativeLayout24;

  @NonNull public final RelativeLayout relativeLayout25;

  @NonNull public final RelativeLayout relativeLayout26;

  @NonNull public final RelativeLayout relativeLayout27;

  @NonNull public final RelativeLayout relativeLayout28;

  @NonNull public final RelativeLayout relativeLayout29;

  @NonNull public final RelativeLayout relativeLayout30;

  @NonNull public final RelativeLayout relativeLayout31;

  @NonNull public final RelativeLayout relativeLayout32;

  @NonNull public final RelativeLayout relativeLayout33;

  @NonNull public final RelativeLayout relativeLayout34;

  @NonNull public final RadioButton radioButton4;

  @NonNull public final RelativeLayout relativeLayout35;

  @NonNull public final RelativeLayout relativeLayout36;

  @NonNull public final RelativeLayout relativeLayout37;

  @NonNull public final RelativeLayout relativeLayout38;

  @NonNull public final RelativeLayout relativeLayout39;

  @NonNull public final RelativeLayout relativeLayout40;

  @NonNull public final RelativeLayout relativeLayout41;

  @NonNull public final RelativeLayout relativeLayout42;

  @NonNull public final RelativeLayout relativeLayout43;

  @NonNull public final RelativeLayout relativeLayout44;

  @NonNull public final RelativeLayout relativeLayout45;

  @NonNull public final RelativeLayout relativeLayout46;

  @NonNull public final RelativeLayout relativeLayout47;

  @NonNull public final RelativeLayout relativeLayout48;

  @NonNull public final RelativeLayout relativeLayout49;

  @NonNull public final RelativeLayout relativeLayout50;

  @NonNull public final RelativeLayout relativeLayout51;

  @NonNull public final TextView textView16;

  @NonNull public final SwitchCompat switchCompat2;

  @NonNull public final TextView textView17;

  @NonNull public final RelativeLayout relativeLayout52;

  @NonNull public final TextView textView18;

  @NonNull public final TextView textView19;

  @NonNull public final TextView textView20;

  @NonNull public final TextView textView21;

  @NonNull public final TextView textView22;

  @NonNull public final TextView textView23;

  /**
   * The only Toolbar reference held here.
   */
  @NonNull public final Toolbar toolbar1;

  @NonNull public final TextView textView24;

  @NonNull public final TextView textView25;

  @NonNull public final TextView textView26;

  @NonNull public final RadioGroup radioGroup2;

  @NonNull public final TextView textView27;

  @NonNull public final TextView textView28;

  @NonNull public final RelativeLayout relativeLayout53;

  @NonNull public final RelativeLayout relativeLayout54;

  @NonNull public final TextView textView29;

  @NonNull public final RelativeLayout relativeLayout55;

  @NonNull public final RelativeLayout relativeLayout56;

  @NonNull public final TextView textView30;

  @NonNull public final RelativeLayout relativeLayout57;

  @NonNull public final TextView textView31;

  @NonNull public final SwitchCompat switchCompat3;

  /**
   * Takes one argument per field, in declaration order, and stores each one unchanged. Many
   * neighbouring parameters share a type, so swapping two RelativeLayout or TextView arguments
   * still compiles but leaves a field pointing at the wrong view.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout1, TextView textView1, RelativeLayout relativeLayout1,
      CheckBox checkBox1, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3,
      TextView textView2, TextView textView3, ImageView imageView1, RelativeLayout relativeLayout4,
      TextView textView4, RelativeLayout relativeLayout5, TextView textView5, TextView textView6,
      TextView textView7, TextView textView8, ImageView imageView2, ImageView imageView3,
      ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7,
      ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11,
      ImageView imageView12, ImageView imageView13, ImageView imageView14, ImageView imageView15,
      ImageView imageView16, ImageView imageView17, ImageView imageView18, ImageView imageView19,
      ImageView imageView20, ImageView imageView21, ImageView imageView22,
      RelativeLayout relativeLayout6, RelativeLayout relativeLayout7,
      RelativeLayout relativeLayout8, RadioGroup radioGroup1, TextView textView9,
      RelativeLayout relativeLayout9, TextView textView10, TextView textView11,
      SwitchCompat switchCompat1, RadioButton radioButton1, CheckBox checkBox2,
      RelativeLayout relativeLayout10, TextView textView12, RelativeLayout relativeLayout11,
      RelativeLayout relativeLayout12, RelativeLayout relativeLayout13, TextView textView13,
      RelativeLayout relativeLayout14, RadioButton radioButton2, RadioButton radioButton3,
      TextView textView14, TextView textView15, RelativeLayout relativeLayout15,
      RelativeLayout relativeLayout16, RelativeLayout relativeLayout17,
      RelativeLayout relativeLayout18, RelativeLayout relativeLayout19,
      RelativeLayout relativeLayout20, RelativeLayout relativeLayout21,
      RelativeLayout relativeLayout22, RelativeLayout relativeLayout23,
      RelativeLayout relativeLayout24, RelativeLayout relativeLayout25,
      RelativeLayout relativeLayout26, RelativeLayout relativeLayout27,
      RelativeLayout relativeLayout28, RelativeLayout relativeLayout29,
      RelativeLayout relativeLayout30, RelativeLayout relativeLayout31,
      RelativeLayout relativeLayout32, RelativeLayout relativeLayout33,
      RelativeLayout relativeLayout34, RadioButton radioButton4, RelativeLayout relativeLayout35,
      RelativeLayout relativeLayout36, RelativeLayout relativeLayout37,
      RelativeLayout relativeLayout38, RelativeLayout relativeLayout39,
      RelativeLayout relativeLayout40, RelativeLayout relativeLayout41,
      RelativeLayout relativeLayout42, RelativeLayout relativeLayout43,
      RelativeLayout relativeLayout44, RelativeLayout relativeLayout45,
      RelativeLayout relativeLayout46, RelativeLayout relativeLayout47,
      RelativeLayout relativeLayout48, RelativeLayout relativeLayout49,
      RelativeLayout relativeLayout50, RelativeLayout relativeLayout51, TextView textView16,
      SwitchCompat switchCompat2, TextView textView17, RelativeLayout relativeLayout52,
      TextView textView18, TextView textView19, TextView textView20, TextView textView21,
      TextView textView22, TextView textView23, Toolbar toolbar1, TextView textView24,
      TextView textView25, TextView textView26, RadioGroup radioGroup2, TextView textView27,
      TextView textView28, RelativeLayout relativeLayout53, RelativeLayout relativeLayout54,
      TextView textView29, RelativeLayout relativeLayout55, RelativeLayout relativeLayout56,
      TextView textView30, RelativeLayout relativeLayout57, TextView textView31,
      SwitchCompat switchCompat3) {
    // The parent constructor runs before any field is assigned. _localFieldCount is passed through
    // untouched.
    super(_bindingComponent, _root, _localFieldCount);
    // @NonNull on the fields and parameters is not checked at run time. A null argument is stored
    // as is and fails only when that field is used.
    this.linearLayout1 = linearLayout1;
    this.textView1 = textView1;
    this.relativeLayout1 = relativeLayout1;
    this.checkBox1 = checkBox1;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.imageView1 = imageView1;
    this.relativeLayout4 = relativeLayout4;
    this.textView4 = textView4;
    this.relativeLayout5 = relativeLayout5;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.relativeLayout6 = relativeLayout6;
    this.relativeLayout7 = relativeLayout7;
    this.relativeLayout8 = relativeLayout8;
    this.radioGroup1 = radioGroup1;
    this.textView9 = textView9;
    this.relativeLayout9 = relativeLayout9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.switchCompat1 = switchCompat1;
    this.radioButton1 = radioButton1;
    this.checkBox2 = checkBox2;
    this.relativeLayout10 = relativeLayout10;
    this.textView12 = textView12;
    this.relativeLayout11 = relativeLayout11;
    this.relativeLayout12 = relativeLayout12;
    this.relativeLayout13 = relativeLayout13;
    this.textView13 = textView13;
    this.relativeLayout14 = relativeLayout14;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.relativeLayout15 = relativeLayout15;
    this.relativeLayout16 = relativeLayout16;
    this.relativeLayout17 = relativeLayout17;
    this.relativeLayout18 = relativeLayout18;
    this.relativeLayout19 = relativeLayout19;
    this.relativeLayout20 = relativeLayout20;
    this.relativeLayout21 = relativeLayout21;
    this.relativeLayout22 = relativeLayout22;
    this.relativeLayout23 = relativeLayout23;
    this.relativeLayout24 = relativeLayout24;
    this.relativeLayout25 = relativeLayout25;
    this.relativeLayout26 = relativeLayout26;
    this.relativeLayout27 = relativeLayout27;
    this.relativeLayout28 = relativeLayout28;
    this.relativeLayout29 = relativeLayout29;
    this.relativeLayout30 = relativeLayout30;
    this.relativeLayout31 = relativeLayout31;
    this.relativeLayout32 = relativeLayout32;
    this.relativeLayout33 = relativeLayout33;
    this.relativeLayout34 = relativeLayout34;
    this.radioButton4 = radioButton4;
    this.relativeLayout35 = relativeLayout35;
    this.relativeLayout36 = relativeLayout36;
    this.relativeLayout37 = relativeLayout37;
    this.relativeLayout38 = relativeLayout38;
    this.relativeLayout39 = relativeLayout39;
    this.relativeLayout40 = relativeLayout40;
    this.relativeLayout41 = relativeLayout41;
    this.relativeLayout42 = relativeLayout42;
    this.relativeLayout43 = relativeLayout43;
    this.relativeLayout44 = relativeLayout44;
    this.relativeLayout45 = relativeLayout45;
    this.relativeLayout46 = relativeLayout46;
    this.relativeLayout47 = relativeLayout47;
    this.relativeLayout48 = relativeLayout48;
    this.relativeLayout49 = relativeLayout49;
    this.relativeLayout50 = relativeLayout50;
    this.relativeLayout51 = relativeLayout51;
    this.textView16 = textView16;
    this.switchCompat2 = switchCompat2;
    this.textView17 = textView17;
    this.relativeLayout52 = relativeLayout52;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.toolbar1 = toolbar1;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.radioGroup2 = radioGroup2;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.relativeLayout53 = relativeLayout53;
    this.relativeLayout54 = relativeLayout54;
    this.textView29 = textView29;
    this.relativeLayout55 = relativeLayout55;
    this.relativeLayout56 = relativeLayout56;
    this.textView30 = textView30;
    this.relativeLayout57 = relativeLayout57;
    this.textView31 = textView31;
    // Every final field must be assigned exactly once in this constructor, or the class does not
    // compile.
    this.switchCompat3 = switchCompat3;
  }
}
