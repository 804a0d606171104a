/*
 * A text watcher for the step-edit dialog that enables its OK button, with white text, only while
 * the EditText holds some non-whitespace text, and otherwise disables it with gray text. The
 * adapter is used only to supply the context for color lookups.
 */
package app.contribute.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.ma.cc.indian.R;

class ButtonEnablingWatcher implements TextWatcher {

    final EditText text;

    final Button button;

    final DraggableCursorAdapter adapter;

    ButtonEnablingWatcher(DraggableCursorAdapter adapter, EditText text, Button button) {
        this.adapter = adapter;
        this.text = text;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText instead of s and trims it, so text made only of spaces, such as "
        // ", counts as empty and disables the button.
        if (text.getText().toString().trim().length() > 0) {
            button.setEnabled(true);
            button.setTextColor(ContextCompat.getColor(adapter.context, R.color.white));
        } else {
            button.setEnabled(false);
            button.setTextColor(ContextCompat.getColor(adapter.context, R.color.gray));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
