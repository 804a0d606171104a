/*
 * Keeps typed final references to the views of a form screen, which combines a toolbar, search
 * input, spinner, list, scroll area, progress bar and rows of labels and values. It has no inflate
 * method of its own. Because it is abstract with a protected constructor, it is created only
 * through a subclass, which supplies all views in one constructor call. After construction no
 * field can change, so code may hold on to a field's view but cannot swap a different view in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FormScreenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout panelLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final RelativeLayout row1Layout;

  @NonNull
  public final RelativeLayout row2Layout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView emptyText;

  /**
   * This class sets no adapter or layout manager on the RecyclerView, and a RecyclerView shows no
   * rows until both are set.
   */
  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout row3Layout;

  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final RelativeLayout item1Layout;

  @NonNull
  public final RelativeLayout item2Layout;

  @NonNull
  public final RelativeLayout item3Layout;

  @NonNull
  public final RelativeLayout item4Layout;

  /**
   * The Spinner gets no adapter or selection listener here; its entries depend entirely on
   * whatever adapter is attached to it later.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView spinnerText;

  @NonNull
  public final RelativeLayout spinnerLayout;

  @NonNull
  public final TextView value1Text;

  @NonNull
  public final TextView value2Text;

  @NonNull
  public final TextView value3Text;

  @NonNull
  public final TextView value4Text;

  @NonNull
  public final TextView value5Text;

  @NonNull
  public final TextView value6Text;

  @NonNull
  public final TextView value7Text;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView value8Text;

  /**
   * Toolbar is the androidx appcompat widget, not android.widget.Toolbar, so it is the type
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView value9Text;

  /**
   * Forty-two views follow the three base arguments, in the same order as the field declarations.
   * They include fifteen TextViews, twelve RelativeLayouts and four ImageViews, so swapping two of
   * a type, such as value3Text and value4Text, compiles and crosses the fields. To add a view, add
   * a field, a parameter at the matching place and an assignment; a final field left unassigned
   * stops the class from compiling.
   */
  protected FormScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, Button actionButton, RelativeLayout headerLayout,
      RelativeLayout bodyLayout, TextView titleText, ImageView iconImage, CardView cardView,
      TextView subtitleText, RelativeLayout panelLayout, ImageView arrowImage,
      LinearLayout buttonsLayout, RelativeLayout row1Layout, RelativeLayout row2Layout,
      EditText searchEditText, TextView label1, TextView label2, ProgressBar progressBar,
      ImageView imageView, TextView emptyText, RecyclerView listRecyclerView, ScrollView scrollView,
      LinearLayout footerLayout, RelativeLayout row3Layout, RelativeLayout sectionLayout,
      RelativeLayout item1Layout, RelativeLayout item2Layout, RelativeLayout item3Layout,
      RelativeLayout item4Layout, Spinner spinner, TextView spinnerText,
      RelativeLayout spinnerLayout, TextView value1Text, TextView value2Text, TextView value3Text,
      TextView value4Text, TextView value5Text, TextView value6Text, TextView value7Text,
      ImageView badgeImage, TextView value8Text, Toolbar toolbar, TextView value9Text) {
    // The base constructor must run first, as Java requires; until it returns, every view field
    // below is still null.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a reference only, so the field and the caller's argument name the
    // same view object.
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.subtitleText = subtitleText;
    this.panelLayout = panelLayout;
    this.arrowImage = arrowImage;
    this.buttonsLayout = buttonsLayout;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.searchEditText = searchEditText;
    this.label1 = label1;
    this.label2 = label2;
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.emptyText = emptyText;
    this.listRecyclerView = listRecyclerView;
    this.scrollView = scrollView;
    this.footerLayout = footerLayout;
    this.row3Layout = row3Layout;
    this.sectionLayout = sectionLayout;
    this.item1Layout = item1Layout;
    this.item2Layout = item2Layout;
    this.item3Layout = item3Layout;
    this.item4Layout = item4Layout;
    this.spinner = spinner;
    this.spinnerText = spinnerText;
    this.spinnerLayout = spinnerLayout;
    this.value1Text = value1Text;
    this.value2Text = value2Text;
    this.value3Text = value3Text;
    this.value4Text = value4Text;
    this.value5Text = value5Text;
    this.value6Text = value6Text;
    this.value7Text = value7Text;
    this.badgeImage = badgeImage;
    this.value8Text = value8Text;
    this.toolbar = toolbar;
    this.value9Text = value9Text;
  }
}
