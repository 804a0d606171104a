/*
 * Abstract holder for a form layout's root LinearLayout, submit Button, input EditText, label,
 * Toolbar and footer text, each assigned once by the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FormBinding2 extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final Button submitButton;

  public final EditText inputField;

  public final TextView label;

  public final Toolbar toolbar;

  public final TextView footerText;

  /**
   * Forwards the first three arguments to ViewDataBinding before storing the six views as given;
   * none is checked for null.
   */
  protected FormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, Button submitButton, EditText inputField, TextView label,
      Toolbar toolbar, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.label = label;
    this.toolbar = toolbar;
    this.footerText = footerText;
  }
}
