/*
 * Holds the view references of a login-style form as public final fields for subclasses to fill
 * through the constructor. The ViewDataBinding base tracks binding state. No logic runs here
 * beyond storing the arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginFormBinding2 extends ViewDataBinding {
  public final TextView titleText;
  public final TextView subtitleText;
  public final EditText inputField;
  public final TextView errorText;
  public final TextInputLayout inputLayout;
  public final RelativeLayout buttonLayout;
  public final ProgressBar loadingBar;

  /**
   * Forwards the binding component, root and local field count to ViewDataBinding. It then stores
   * each view once, so the fields cannot be swapped after construction.
   */
  protected LoginFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, EditText inputField, TextView errorText,
      TextInputLayout inputLayout, RelativeLayout buttonLayout, ProgressBar loadingBar) {
    // The super call must come first. _localFieldCount sizes the base class's tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.inputField = inputField;
    this.errorText = errorText;
    this.inputLayout = inputLayout;
    this.buttonLayout = buttonLayout;
    this.loadingBar = loadingBar;
  }
}
