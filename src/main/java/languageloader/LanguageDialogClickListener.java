/*
 * Holds a dialog's input views, progress bar, text views, activity and LoginCallback, and on each
 * click passes all of them, plus the clicked view, to BaseNavActivity.handleEmailSubmit. Every
 * field is final and set once in the constructor, so one instance is tied to one dialog's views.
 * The listener has no logic of its own; validation and submission happen in handleEmailSubmit.
 */
package languageloader;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import callbacks.LoginCallback;

public final class LanguageDialogClickListener implements View.OnClickListener {

    public final BaseNavActivity activity;
    public final Button button;
    public final EditText firstEditText;
    public final ProgressBar progressBar;
    public final EditText secondEditText;
    public final TextInputLayout firstInputLayout;
    public final TextInputEditText textInput;
    public final TextView messageView;
    public final TextInputLayout secondInputLayout;
    public final TextView errorView;
    public final Dialog dialog;
    public final LoginCallback listener;

    /**
     * The parameters are stored in the same order handleEmailSubmit takes them; swapping the two
     * EditTexts or the two TextInputLayouts here would reach that method in swapped positions.
     */
    public LanguageDialogClickListener(BaseNavActivity activity, Button button, EditText firstEditText, ProgressBar progressBar, EditText secondEditText, TextInputLayout firstInputLayout, TextInputEditText textInput, TextView messageView, TextInputLayout secondInputLayout, TextView errorView, Dialog dialog, LoginCallback listener) {
        this.activity = activity;
        this.button = button;
        this.firstEditText = firstEditText;
        this.progressBar = progressBar;
        this.secondEditText = secondEditText;
        this.firstInputLayout = firstInputLayout;
        this.textInput = textInput;
        this.messageView = messageView;
        this.secondInputLayout = secondInputLayout;
        this.errorView = errorView;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Copies each field to a local and forwards them in constructor order, with the clicked
        // view appended last.
        BaseNavActivity activity = this.activity;
        Button button = this.button;
        EditText firstEditText = this.firstEditText;
        ProgressBar progressBar = this.progressBar;
        EditText secondEditText = this.secondEditText;
        TextInputLayout firstInputLayout = this.firstInputLayout;
        TextInputEditText textInput = this.textInput;
        TextView messageView = this.messageView;
        TextInputLayout secondInputLayout = this.secondInputLayout;
        TextView errorView = this.errorView;
        Dialog dialog = this.dialog;
        LoginCallback listener = this.listener;
        BaseNavActivity.handleEmailSubmit(activity, button, firstEditText, progressBar, secondEditText, firstInputLayout, textInput, messageView, secondInputLayout, errorView, dialog, listener, view);
    }
}
