/*
 * Holds the fifteen views of a search screen in public final fields. These are a header with back
 * and clear icons, an appcompat SearchView, a filter card with a RadioGroup and two RadioButtons,
 * a ListView, title, result-count and hint texts, and separate empty and progress layouts with a
 * ProgressBar. The protected constructor hands the component, root and local field count to
 * ViewDataBinding and keeps each view unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  public final RelativeLayout headerLayout;

  public final RadioButton firstRadio;

  public final RadioButton secondRadio;

  public final CardView filterCard;

  public final TextView titleText;

  public final RelativeLayout emptyLayout;

  public final ListView listView;

  public final RelativeLayout progressLayout;

  public final ProgressBar loadingBar;

  /**
   * The group and its two buttons are separate fields, so code can read the checked id from the
   * group or check a button directly.
   */
  public final RadioGroup radioGroup;

  public final ImageView backIcon;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView, so query listeners
   * must use the appcompat API.
   */
  public final SearchView searchView;

  public final TextView resultCountText;

  public final TextView hintText;

  public final ImageView clearIcon;

  /**
   * Views arrive in field order. Swapping two arguments of the same type, such as the two
   * RadioButtons or the three RelativeLayouts, compiles but binds the wrong view.
   */
  protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, RadioButton firstRadio, RadioButton secondRadio,
      CardView filterCard, TextView titleText, RelativeLayout emptyLayout, ListView listView,
      RelativeLayout progressLayout, ProgressBar loadingBar, RadioGroup radioGroup,
      ImageView backIcon, SearchView searchView, TextView resultCountText, TextView hintText,
      ImageView clearIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.filterCard = filterCard;
    this.titleText = titleText;
    this.emptyLayout = emptyLayout;
    this.listView = listView;
    this.progressLayout = progressLayout;
    this.loadingBar = loadingBar;
    this.radioGroup = radioGroup;
    this.backIcon = backIcon;
    this.searchView = searchView;
    this.resultCountText = resultCountText;
    this.hintText = hintText;
    this.clearIcon = clearIcon;
  }
}
