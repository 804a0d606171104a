/*
 * Holds final references to the views of a single-input form: an EditText, a Material
 * TextInputLayout, a submit button, a progress bar, and title, hint and error texts. It offers no
 * inflate method; as an abstract class with a protected constructor, it gets its views only from a
 * subclass's constructor call.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * titleText, hintText and errorText are all TextViews, so passing any two in swapped order
   * compiles and crosses the fields.
   */
  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Button submitButton, EditText inputEditText, TextView hintText,
      TextView errorText, TextInputLayout inputLayout, RelativeLayout buttonLayout,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.submitButton = submitButton;
    this.inputEditText = inputEditText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.inputLayout = inputLayout;
    this.buttonLayout = buttonLayout;
    this.progressBar = progressBar;
  }
}
