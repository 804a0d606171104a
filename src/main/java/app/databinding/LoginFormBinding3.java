/*
 * Abstract holder for a form layout: text inputs with TextInputLayout fields, a submit button,
 * message texts and a progress area. The constructor forwards indexer, root and localFieldCount to
 * ViewDataBinding and stores each view a subclass passes. Validation, listeners and text handling
 * are left to callers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginFormBinding3 extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final Button submitButton;
    /**
     * emailEdit and passwordEdit are plain EditText, while nameInput is a Material
     * TextInputEditText, so a subclass must cast each to its own class to avoid
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    public final EditText emailEdit;
    @androidx.annotation.NonNull
    public final EditText passwordEdit;
    @androidx.annotation.NonNull
    public final TextInputEditText nameInput;
    @androidx.annotation.NonNull
    public final TextView errorText;
    @androidx.annotation.NonNull
    public final TextView hintText;
    /**
     * emailLayout, passwordLayout and nameLayout share the TextInputLayout type, so only argument
     * order keeps them apart.
     */
    @androidx.annotation.NonNull
    public final TextInputLayout emailLayout;
    @androidx.annotation.NonNull
    public final TextInputLayout passwordLayout;
    @androidx.annotation.NonNull
    public final TextInputLayout nameLayout;
    @androidx.annotation.NonNull
    public final TextView forgotText;
    @androidx.annotation.NonNull
    public final RelativeLayout progressLayout;
    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    /**
     * titleText, errorText, hintText and forgotText are four TextView parameters at different
     * positions. A misordered call still compiles and shows a message in the wrong view.
     */
    protected LoginFormBinding3(
        Object indexer,
        View root,
        int localFieldCount,
        @androidx.annotation.NonNull TextView titleText,
        @androidx.annotation.NonNull Button submitButton,
        @androidx.annotation.NonNull EditText emailEdit,
        @androidx.annotation.NonNull EditText passwordEdit,
        @androidx.annotation.NonNull TextInputEditText nameInput,
        @androidx.annotation.NonNull TextView errorText,
        @androidx.annotation.NonNull TextView hintText,
        @androidx.annotation.NonNull TextInputLayout emailLayout,
        @androidx.annotation.NonNull TextInputLayout passwordLayout,
        @androidx.annotation.NonNull TextInputLayout nameLayout,
        @androidx.annotation.NonNull TextView forgotText,
        @androidx.annotation.NonNull RelativeLayout progressLayout,
        @androidx.annotation.NonNull ProgressBar progressBar
    ) {
        super(indexer, root, localFieldCount);
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.emailEdit = emailEdit;
        this.passwordEdit = passwordEdit;
        this.nameInput = nameInput;
        this.errorText = errorText;
        this.hintText = hintText;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.nameLayout = nameLayout;
        this.forgotText = forgotText;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
    }

}
