/*
 * Copies the invite dialog's email field into the activity's invitedUserInput on every edit, for
 * validateInvite to read later, and flags a space or comma right away.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ma.cc.indian.R;

class CommunityEmailWatcher implements TextWatcher {

    final ActivityCommunityDetail activity;
    final EditText text;
    CommunityEmailWatcher(ActivityCommunityDetail activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.invitedUserInput = s.toString();
        // Only sets the error; validateInvite repeats this same check before any lookup.
        if (activity.invitedUserInput.contains(" ") || activity.invitedUserInput.contains(",")) {
            text.setError(activity.getResources().getString(R.string.msg_error_single_user_request_community));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
