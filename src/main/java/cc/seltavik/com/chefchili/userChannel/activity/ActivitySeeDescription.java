/*
 * Shows a channel description read-only and, for the channel's owner, allows it to be edited and
 * submitted. onCreate reads the extras and preferences, inflates the layout, fills the text view
 * and shows the edit button only when other_user_id matches the current user. Edit mode swaps the
 * text view for an input whose watcher tracks the trimmed text and reveals the save button once
 * the text has changed and is long enough. Saving shows a progress dialog and sends the text
 * through ChannelApi as either a repost or an edit. The callbacks close that dialog and finish
 * with the description in a result Intent. hasUnsavedChanges and changesSubmitted decide what a
 * back press does.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import databinding.SeeDescriptionBinding;

import cc.seltavik.com.chefchili.activity.BaseActivity;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import com.ma.cc.indian.R;

public class ActivitySeeDescription extends BaseActivity {

    private Bundle intentExtras;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Created in initializeViews as non-cancelable, so the user cannot close it while a request is
     * running. It is null-checked wherever it is shown or dismissed.
     */
    private ProgressDialog progressDialog;
    private SeeDescriptionBinding binding;

    private String description;
    private String originalDescription;
    private String otherUserId;
    private String channelName;
    private String otherUserName;
    /**
     * Set by the text watcher and by onActivityResult. It gates both the save action and the
     * discard dialog.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * Once true, back press returns RESULT_OK without asking.
     */
    private boolean changesSubmitted = false;

    /**
     * Shown on back press when there are unsaved changes. The save button reruns the normal save
     * path through handleSavePrefs, and the other button discards the changes through
     * handleNoSavePrefs.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitySeeDescription.this);
        TextView title = new TextView(ActivitySeeDescription.this);
        title.setText(getResources().getString(R.string.alert_title));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(ContextCompat.getColor(ActivitySeeDescription.this, R.color.headerColor));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20f);

        alertDialog.d(false)
                .e(title)
                .i(Html.fromHtml(getResources().getString(R.string.exit_without_saving_changes_alert_message)))
                .n(R.string.text_save, this::handleSavePrefs)
                .j(R.string.exit_without_saving, this::handleNoSavePrefs);

        AlertDialog middleDialog = alertDialog.s();
        Button buttonOk = middleDialog.findViewById(android.R.id.button1);
        buttonOk.setTransformationMethod(null);
        Button buttonCancel = middleDialog.findViewById(android.R.id.button2);
        buttonCancel.setTransformationMethod(null);
        TextView contentMessage = middleDialog.findViewById(android.R.id.message);
        contentMessage.setGravity(Gravity.CENTER);

        middleDialog.show();
    }

    /**
     * Wires the edit button, the text watcher and the save button
     */
    private void setupListeners() {
        setEditClickListener();
        // The watcher is attached here, before any edit, so the setText in showEditMode later
        // passes through it.
        addTextWatcher();
        setSaveClickListener();
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Dismisses the progress dialog if it is showing
     */
    private void dismissProgressDialog() {
        // Because of both checks, every callback can call this whether or not the dialog is
        // currently up.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }


    /**
     * Sets the click listener for the edit button
     */
    private void setEditClickListener() {
        binding.editButton.setOnClickListener(v -> {
            showEditMode();
        });
    }

    /**
     * Adds text change listener to the description input field
     */
    private void addTextWatcher() {
        binding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int newLength = s.length();

                // Like the other counter, this shows the untrimmed length while description keeps
                // the trimmed text.
                binding.characterCount.setText((newLength + "/1000"));

                description = s.toString();
                description = description.trim();

                // A change that only differs in case counts as unchanged: editing "Soup" to "soup"
                // keeps the save button hidden.
                if (!description.equalsIgnoreCase(originalDescription)) {
                    // The save button appears only above 15 trimmed characters. For example, 16
                    // characters shows it and 15 hides it.
                    if (description.length() > 15) {
                        hasUnsavedChanges = true;
                        binding.saveButton.setVisibility(View.VISIBLE);
                    } else {
                        hasUnsavedChanges = false;
                        binding.saveButton.setVisibility(View.GONE);
                    }
                } else {
                    hasUnsavedChanges = false;
                    binding.saveButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns to the read-only layout; used after a failed edit request.
     */
    private void showDescriptionView() {
        binding.descriptionText.setVisibility(View.VISIBLE);
        binding.descriptionInput.setVisibility(View.GONE);
        binding.characterCount.setVisibility(View.GONE);
    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_see_description);
    }

    private void handleSavePrefs(DialogInterface dialog, int identifier) {
        if (AppUtils.checkConnection(ActivitySeeDescription.this, true)) {
            // Reuses the save button's click listener, so the dialog takes the same path as a
            // direct save. Without a connection, the dialog stays open.
            binding.saveButton.performClick();
            dialog.dismiss();
        }
    }

    /**
     * Discards the changes. It returns RESULT_CANCELED with the current description and the
     * channel name.
     */
    private void handleNoSavePrefs(DialogInterface dialog, int identifier) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("channel_description", description);
        resultIntent.putExtra("channel_name", channelName);
        setResult(0, resultIntent);
        dialog.dismiss();
        finish();
    }

    /**
     * Saves the edited description and submits changes if valid
     *
     * @param v the view that triggered the save action
     */
    private void confirmDescriptionChanges(View v) {
        // Nothing happens unless AppUtils.checkConnectionWithListener returns true.
        if (AppUtils.checkConnectionWithListener(this, true, null)) {
            hideKeyboard();

            // Both conditions must hold. If hasUnsavedChanges is false, the click does nothing at
            // all, not even a message.
            if (hasUnsavedChanges && !description.equals(originalDescription)) {
                // Accepts a trimmed length above 14, that is, 15 or more.
                if (description.trim().length() > 14) {
                    showProgressDialog();
                    submitChanges();
                } else if (binding.descriptionInput.getVisibility() == View.VISIBLE) {
                    binding.descriptionInput.setError(getResources().getString(R.string.channel_valid_description));
                } else {
                    AppUtils.showToast(this, R.string.channel_valid_description);
                }
            }
        }
    }

    /**
     * On failure, only the progress dialog is closed and the user stays on the screen with the
     * edit intact.
     */
    private void onRepostResult(boolean success) {
        dismissProgressDialog();
        if (success) {
            hasUnsavedChanges = false;
            prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            changesSubmitted = true;
            Intent resultIntent = new Intent();
            resultIntent.putExtra("channel_description", description);
            setResult(-1, resultIntent);
            finish();
        }
    }

    /**
     * On success it marks the changes as submitted, sends a notification through FcmIntentService
     * and shows the verification dialog. On failure it switches back to the read-only view.
     */
    private void onEditResult(boolean success) {
        if (success) {
            hasUnsavedChanges = false;
            changesSubmitted = true;
            FcmIntentService.sendNotification("Channel Edit Request : " + channelName , getResources().getString(R.string.msg_description_changed), "NewChannelRequest", prefs );
            dismissProgressDialog();
            showVerificationDialog(otherUserId, false);
        } else {
            showDescriptionView();
            dismissProgressDialog();
        }
    }

    /**
     * Acknowledging the verification dialog shows a message and then finishes with result 0
     * (RESULT_CANCELED), carrying the edited description.
     */
    private void handleOkPrefs(DialogInterface dialog, int identifier) {
        dialog.dismiss();
        showMessage(getResources().getString(R.string.channel_changes_verification_in_progress));
        Intent resultIntent = new Intent();
        resultIntent.putExtra("channel_description", description);
        setResult(0, resultIntent);
        finish();
    }

    /**
     * Initializes the layout elements with the provided description text
     */
    private void initializeViews() {
        setupActivity();

        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);
        description = intentExtras.getString("channel_description");
        binding.descriptionText.setText(description);
        originalDescription = description;

        // The owner check ignores case. otherUserId defaults to "" in initializeIntentData, so
        // this call never runs on null.
        if (otherUserId.equalsIgnoreCase(ChannelApi.getCurrentUserId()))
            binding.editButton.setVisibility(View.VISIBLE);
        else binding.editButton.setVisibility(View.GONE);
    }

    /**
     * Reads incoming intent data and initializes preferences; logs an analytics event
     */
    private void initializeIntentData() {
        intentExtras = getIntent().getExtras();
        // Bundle.getString with a default returns "" for missing keys. initializeViews relies on
        // this for otherUserId.
        otherUserId = intentExtras.getString("other_user_id", "");
        channelName = intentExtras.getString("channel_name", "");
        otherUserName = intentExtras.getString("other_user_name", "");
        prefs = getSharedPrefs(ActivitySeeDescription.this);
        prefsEditor = prefs.edit();
        AnalyticsTracker.getInstance(this).trackEvent("Channel see description page");
    }

    private void setSaveClickListener() {
        binding.saveButton.setOnClickListener(this::confirmDescriptionChanges);
    }

    /**
     * Checks repost status and submits the description through the channel API
     */
    private void submitChanges() {
        // Repost state is checked first. If neither flag is set, nothing is sent and the progress
        // dialog shown by the caller is closed.
        if (prefs.getBoolean("channel_repost_status", false)) {
            ChannelApi.saveRepostDescription(ChannelApi.getCurrentUserId(), description, this::onRepostResult);
        } else if (prefs.getBoolean("channel_status", false)) {
            ChannelApi.submitDescriptionEdit(ChannelApi.getCurrentUserId(), description, channelName, otherUserName, this::onEditResult);
        } else {
            dismissProgressDialog();
        }
    }

    private void showVerificationDialog(String userId, boolean typeOfUpdate) {
        // Dismisses the progress dialog again so it can never sit under the verification dialog.
        dismissProgressDialog();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder
                .h(R.string.channel_changes_verification_in_progress)
                .d(false)
                .n(R.string.ok_all_caps, this::handleOkPrefs)
                .a()
                .show();
    }

    /**
     * Shows the edit mode layout, prefills description, hides the edit button and shows the character counter
     */
    private void showEditMode() {
        binding.descriptionText.setVisibility(View.GONE);
        binding.descriptionInput.setVisibility(View.VISIBLE);
        // This setText passes through the watcher, which replaces description with the trimmed
        // text and hides the save button when nothing has changed.
        binding.descriptionInput.setText(description);
        binding.characterCount.setVisibility(View.VISIBLE);
        // Written after the watcher has run, so it shows the trimmed length. For example, " soup "
        // is first counted as 6/1000 by the watcher and then replaced here with 4/1000.
        binding.characterCount.setText((description.length() + "/1000"));
        // With the edit button hidden, edit mode can only be left by saving, by a failed edit, or
        // by pressing back.
        binding.editButton.setVisibility(View.GONE);
    }


    private void showProgressDialog() {
        if (progressDialog != null) progressDialog.show();
    }


    /**
     * Takes over the description returned for request 726.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 726, a RESULT_OK (-1) result marks the changes as unsaved, so back
        // press asks before leaving.
        if (requestCode == 726) {
            if (resultCode == -1) {
                hasUnsavedChanges = true;
            }
            // The returned description replaces the shown text for any result code, not only
            // RESULT_OK.
            description = data.getExtras().getString("channel_description");
            binding.descriptionText.setText(description);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press has three outcomes: after a submission it returns RESULT_OK, with unsaved
        // changes it opens the discard dialog, and otherwise it returns RESULT_CANCELED.
        if (changesSubmitted) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("channel_description", description);
            setResult(-1, resultIntent);
            finish();
        } else {
            if (hasUnsavedChanges) {
                showDiscardDialog();
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("channel_description", description);
                setResult(0, resultIntent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: otherUserId and intentExtras must be read, and the binding inflated,
        // before initializeViews uses them. The listeners are added last.
        initializeIntentData();
        inflateBinding();
        initializeViews();
        setupListeners();

    }

    /**
     * Sets up the toolbar title dynamically when the activity resumes
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar shows the channel name, which defaults to "" when the extra is missing.
        setupToolbar(channelName, true, null, binding.toolbar);
    }
}
