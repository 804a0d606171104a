/*
 * Edits a channel description in a full-screen form and returns the text to the caller under the
 * "channel_description" extra. onCreate reads the extras and preferences, inflates the layout,
 * fills the field, attaches a text watcher that keeps the description field and the "n/1000"
 * counter in step, and then wires the submit button. Submitting, or choosing Save in the
 * back-press dialog, needs a network connection and at least 15 trimmed characters. It then picks
 * a CommunityRepository call from the "channel_status" and "channel_repost_status" preference
 * flags, and each callback or dialog button ends with setResult followed by finish(). Every
 * finish() here is preceded by setResult with an intent that carries the current description.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ma.cc.indian.R;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import app.databinding.FormBinding2;

public class ChannelDescriptionActivity extends BaseNavActivity {

    /**
     * Extras of the launching intent. They are set in initIntentAndPrefs, which must run before
     * loadDescription reads them.
     */
    private Bundle intentExtras;

    private FormBinding2 binding;
    /**
     * description tracks the edited text, trimmed on each change. originalDescription is the
     * snapshot taken at load, and submit and back press compare against it with exact,
     * case-sensitive equals.
     */
    private String description = "", originalDescription= "",
            channelName = "", otherUserName = "";
    private SharedPreferences prefs;
    /**
     * One editor is shared by all writes. Each write is followed by apply(), so the "changes made
     * without submit" flag is persisted without blocking the UI.
     */
    private SharedPreferences.Editor prefsEditor;

    private void initListeners() {
        setupSubmitButton();
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void addTextWatcher() {
        binding.inputField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The counter shows the raw length, but description keeps the trimmed text. For
            // example, "  Spicy paneer tikka  " shows 22/1000 while description holds 18
            // characters.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                binding.footerText.setText(length+"/1000");
                description = s.toString();
                description = description.trim();
            }
        });
    }

    private void inflateBinding() {
        // Must run before loadDescription and initListeners, which both dereference binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel_description);
    }

    /**
     * Callback for updateChannelDescription from the back-press Save path. On success it also sets
     * "channel_repost_changes_made_without_submit" before returning RESULT_OK. On failure it
     * returns RESULT_CANCELED.
     */
    private void finishWithResult(DialogInterface dialog, boolean success) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        if(success){
            prefsEditor.putBoolean("channel_repost_changes_made_without_submit",true).apply();
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        dialog.dismiss();
        finish();
    }

    /**
     * Callback for saveChannelChange from the Save dialog. On success it sends a
     * "NewChannelRequest" push naming the channel and leaves finishing to the verification
     * dialog's OK button. On failure it closes at once with RESULT_CANCELED.
     */
    private void onEditSubmitResult(boolean success){
        if(success){
            FcmIntentService.sendPostPushSimple("NewChannelRequest",
                    "Channel Edit Request : " + channelName, getResources().getString(R.string.msg_description_changed));
            showVerificationDialog();
        } else {
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * When offline it does nothing further and the activity stays open. A trimmed text shorter
     * than 15 characters dismisses the dialog and shows an error on the field so the user can keep
     * editing.
     */
    private void onSaveDialogClicked(DialogInterface dialog, int which)  {
       if(AppUtils.isNetworkConnected(this,true)) {
           if (description.length() < 15) {
               dialog.dismiss();
               binding.inputField.setError(getResources().getString(R.string.channel_valid_description));
           } else {
               // The routing differs from onSubmitClicked. With channel_status set, the repost
               // flag chooses between updateChannelDescription and saveChannelChange. Without
               // channel_status, nothing is sent and the text is returned with RESULT_OK, and if
               // the repost flag is on the unsubmitted-changes flag is also set.
               if (prefs.getBoolean("channel_status", false)) {
                    if (prefs.getBoolean("channel_repost_status", false)) {
                        CommunityRepository.updateChannelDescription(
                                CommunityRepository.getCurrentUserId(),
                                description,
                                success->finishWithResult(dialog,success));
                    } else {
                        CommunityRepository.saveChannelChange(
                                CommunityRepository.getCurrentUserId(),
                                description,
                                channelName,
                                otherUserName,
                                this::onEditSubmitResult);
                    }
               } else {
                   Intent intent = new Intent();
                   if (prefs.getBoolean("channel_repost_status", false)) {
                       prefsEditor.putBoolean("channel_repost_changes_made_without_submit",true).apply();
                   }
                   intent.putExtra("channel_description", description);
                   dialog.dismiss();
                   setResult(Activity.RESULT_OK, intent);
                   finish();
               }
           }
       }
    }

    /**
     * Returns RESULT_CANCELED but still carries the edited description, so the caller decides
     * whether to use it.
     */
    private void onExitWithoutSavingClicked(DialogInterface dialog, int id) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(Activity.RESULT_CANCELED, intent);
        dialog.dismiss();
        finish();
    }

    /**
     * Callback for saveChannelChange from the submit button. Success hands off to the verification
     * dialog, and failure closes with RESULT_CANCELED.
     */
    private void onChannelEditResult(boolean success){
        if(success){
            FcmIntentService.sendPostPushSimple("NewChannelRequest",
                    "Channel Edit Request : " + channelName, getResources().getString(R.string.msg_description_changed));
            showVerificationDialog();
        } else {
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Callback for the resubmit path (channel_status off, repost on). Only on success does it log
     * the analytics screen and set the unsubmitted-changes flag before returning RESULT_OK.
     */
    private void onResubmitResult(boolean success){
        if(success){
            AnalyticsTracker.getInstance(this).logScreenView("User Channel resubmit description saved");
            prefsEditor.putBoolean("channel_repost_changes_made_without_submit",true).apply();
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Callback for the plain update path. It maps the boolean straight to RESULT_OK or
     * RESULT_CANCELED and writes no preference.
     */
    private void finishWithResultFlag(boolean success){
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * When offline or the trimmed text is under 15 characters, nothing is sent and the activity
     * stays open.
     */
    private void onSubmitClicked(View view){
        if(AppUtils.isNetworkConnected(this,true)){
            if (description.length() < 15) {
                binding.inputField.setError(getResources().getString(R.string.channel_valid_description));
            } else {
                hideKeyboard();
                // check if there are changes
                if (!description.equals(originalDescription)) {
                    // With channel_status set, saveChannelChange is always used. Otherwise the
                    // repost flag chooses the callback, and both remaining branches call
                    // updateChannelDescription.
                    if (prefs.getBoolean("channel_status", false)) {
                        CommunityRepository.saveChannelChange(
                                CommunityRepository.getCurrentUserId(),
                                description,
                                channelName,
                                otherUserName,
                                this::onChannelEditResult);
                    } else {
                        if (prefs.getBoolean("channel_repost_status", false)) {
                            CommunityRepository.updateChannelDescription(
                                    CommunityRepository.getCurrentUserId(),
                                    description,
                                    this::onResubmitResult);
                        } else {
                            CommunityRepository.updateChannelDescription(
                                    CommunityRepository.getCurrentUserId(),
                                    description,
                                    this::finishWithResultFlag);
                        }
                    }

                } else {
                    AppUtils.showToastRes(this, R.string.no_change_in_description);
                }
            }
        }
    }

    /**
     * The only way out of the verification dialog, because it is built non-cancelable. It returns
     * RESULT_OK with the submitted text.
     */
    private void onVerificationOkClicked(DialogInterface dialog, int id) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * The watcher is attached after setText, so the initial fill skips it. That is why the counter
     * is set here by hand and description keeps the extra exactly as received, untrimmed.
     */
    private void loadDescription() {
        loadBannerAdView();
        description = intentExtras.getString("channel_description");
        channelName = intentExtras.getString("channel_name");
        otherUserName = intentExtras.getString("other_user_name");
        originalDescription=description;
        binding.inputField.setText(description);
        binding.footerText.setText(description.length()+"/1000");
        addTextWatcher();
    }

    /**
     * Runs first in onCreate so that intentExtras, prefs and prefsEditor exist before anything
     * reads them.
     */
    private void initIntentAndPrefs(){
        intentExtras = getIntent().getExtras();
        prefs = getPreferences(ChannelDescriptionActivity.this);
        prefsEditor = prefs.edit();
        AnalyticsTracker.getInstance(this).logScreenView("Channel description page");
    }

    private void setupSubmitButton() {
        binding.submitButton.setOnClickListener(view -> onSubmitClicked(view));
    }

    /**
     * Built non-cancelable, so the only way out is the OK button, which finishes with RESULT_OK.
     */
    private void showVerificationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.channel_changes_verification_in_progress)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps, (dialog, id)->onVerificationOkClicked(dialog, id));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // An unchanged text closes at once with RESULT_CANCELED. Any difference asks the user to
        // save or discard.
        if(description.equals(originalDescription)) {
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(Activity.RESULT_CANCELED,intent);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChannelDescriptionActivity.this);
            builder.setCancelable(false);
            TextView tv = new TextView(ChannelDescriptionActivity.this);
            tv.setText(getResources().getString(R.string.alert_title));
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(ContextCompat.getColor
                    (this, R.color.common_color_green_rich));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(20);
            builder.setCustomTitle(tv);

            builder.setMessage(R.string.exit_description_alert_dialog_message)
                    .setPositiveButton(R.string.text_save, (dialog, id)->onSaveDialogClicked(dialog, id))
                    .setNegativeButton(R.string.exit_without_saving, (dialog, id)->onExitWithoutSavingClicked(dialog, id));

            AlertDialog alertDialog = builder.show();
            // button1 and button2 are the positive and negative buttons. Clearing their
            // transformation method shows the labels as written instead of transformed.
            Button bPositive = (Button) alertDialog.findViewById(android.R.id.button1);
            bPositive.setTransformationMethod(null);
            Button bNegative = (Button) alertDialog.findViewById(android.R.id.button2);
            bNegative.setTransformationMethod(null);
            TextView msg = (TextView) alertDialog.findViewById(android.R.id.message);
            msg.setGravity(Gravity.CENTER);

            alertDialog.show();
        }
    }

    /**
     * The order matters: extras and preferences first, then the binding, then filling the views,
     * and last the listeners that use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentAndPrefs();
        inflateBinding();
        loadDescription();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar is set again each time the activity returns to the
        // foreground.
        setupToolbarWithLayout(getString(R.string.description), true,null,binding.toolbar);
    }
}
