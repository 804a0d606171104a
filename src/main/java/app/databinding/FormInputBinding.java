/*
 * Exposes the views of a form input row as public final fields: title, hint, helper and error
 * texts, an EditText, its LinearLayout and a CardView. The protected constructor forwards the
 * binding component, root and local field count to ViewDataBinding and stores each view argument
 * unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class FormInputBinding extends ViewDataBinding {
  public final TextView titleText;

  public final CardView cardView;

  public final EditText inputField;

  public final LinearLayout inputLayout;

  public final TextView hintText;

  public final TextView helperText;

  public final TextView errorText;

  /**
   * All four TextView arguments share one type, so swapping two of them compiles but binds the
   * wrong view.
   */
  protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CardView cardView, EditText inputField, LinearLayout inputLayout,
      TextView hintText, TextView helperText, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.cardView = cardView;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.hintText = hintText;
    this.helperText = helperText;
    this.errorText = errorText;
  }
}
