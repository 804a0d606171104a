/*
 * Lets the user edit a channel description and hands the result back to the calling activity.
 * onCreate reads the extras and preferences, inflates the layout, fills the input, and then
 * attaches a text watcher that keeps the trimmed text in description. Both the save button and the
 * back-press dialog check that text. Depending on the channel_status and channel_repost_status
 * preferences, they then send it through ChannelApi or simply return it. Every exit puts the
 * current description into a result Intent under channel_description, with -1 (RESULT_OK) or 0
 * (RESULT_CANCELED), and some exits also set channel_repost_changes_made_without_submit in
 * preferences.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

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

import databinding.ChannelDescriptionBinding;

import cc.seltavik.com.chefchili.activity.BaseActivity;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import com.ma.cc.indian.R;

public class ActivityDescription extends BaseActivity {

    private ChannelDescriptionBinding binding;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Bundle intentExtras;

    /**
     * Holds the trimmed input text once the user has typed. Until then it is the raw
     * channel_description extra. Every save and back-press decision compares it with
     * originalDescription.
     */
    private String description = "";
    private String originalDescription = "";
    private String channelName = "";
    private String otherUserName = "";

    private void addTextWatcher() {
        binding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter shows the untrimmed length, but description keeps the trimmed text.
                // For example, "  soup  " shows 8/1000 while description is "soup" with length 4,
                // which is the length the 15-character check sees.
                binding.characterCount.setText((s.length() + "/1000"));

                description = s.toString();
                description = description.trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Result callback for saveRepostDescription when the user chooses save in the back-press
     * dialog. On success it sets the repost flag and returns RESULT_OK; on failure it returns
     * RESULT_CANCELED. Either way it closes the dialog and the activity.
     */
    private void finishWithDescription(DialogInterface dialog, boolean descriptionSaved) {
        Intent result = new Intent();
        result.putExtra("channel_description", description);
        if (descriptionSaved) {
            prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            setResult(-1, result);
        } else {
            setResult(0, result);
        }
        dialog.dismiss();
        finish();
    }

    /**
     * On success the activity stays open: a notification is sent through FcmIntentService and the
     * verification dialog decides when to finish. On failure it returns RESULT_CANCELED with the
     * edited text and finishes.
     */
    private void handleEditResponse(boolean success) {
        if (success) {
            FcmIntentService.sendNotification("Channel Edit Request : " + channelName , getResources().getString(R.string.msg_description_changed), "NewChannelRequest", prefs );
            showVerificationDialog();
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("channel_description", description);
            setResult(0, resultIntent);
            finish();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus. In that case the keyboard is left
        // as it is.
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Loads the description text into the view and initializes the character counter.
     */
    private void initializeDescriptionView() {
        setupActivity();
        description = intentExtras.getString("channel_description");
        channelName = intentExtras.getString("channel_name");
        otherUserName = intentExtras.getString("other_user_name");
        binding.descriptionInput.setText(description);
        // Captured before the watcher exists, so it is the unmodified extra that every later
        // comparison uses.
        originalDescription = description;
        binding.characterCount.setText(description.length() + "/1000");
        // The watcher is attached only after setText, so the initial text does not pass through
        // onTextChanged. description therefore stays the raw extra until the first edit.
        addTextWatcher();
    }

    /**
     * Reads intent extras and prepares shared preferences.
     */
    private void initializeIntentData() {
        // Must run before initializeDescriptionView, which reads intentExtras and uses prefs
        // through the save paths.
        intentExtras = getIntent().getExtras();
        prefs = getSharedPrefs(this);
        prefsEditor = prefs.edit();
        AnalyticsTracker.getInstance(this).trackEvent("Channel description page");
    }

    /**
     * Saves the changes made by the user after verifying and preparing them.
     */
    private void prepChanges() {
        // Nothing happens unless AppUtils.checkConnection returns true.
        if (AppUtils.checkConnection(this, true)) {
            // The trimmed length must be at least 15: 14 characters puts an error on the input,
            // while 15 passes.
            if (description.length() < 15) {
                binding.descriptionInput.setError(getResources().getString(R.string.channel_valid_description));
            } else {
                hideKeyboard();

                if (!description.equals(originalDescription)) {
                    // channel_status is checked before channel_repost_status, so with both true
                    // the text goes through submitDescriptionEdit. With neither true it is still
                    // saved through saveRepostDescription, but finishSaveChanges handles the
                    // result without touching preferences.
                    if (prefs.getBoolean("channel_status", false)) {
                        ChannelApi.submitDescriptionEdit(ChannelApi.getCurrentUserId(), description, channelName, otherUserName, this::handleEditResponse);
                    } else if (prefs.getBoolean("channel_repost_status", false)) {
                        ChannelApi.saveRepostDescription(ChannelApi.getCurrentUserId(), description, this::onRepostResult);
                    } else {
                        ChannelApi.saveRepostDescription(ChannelApi.getCurrentUserId(), description, this::finishSaveChanges);
                    }
                } else {
                    // Unchanged text only produces a toast, and the activity stays open.
                    AppUtils.showToast(this, R.string.no_change_in_description);
                }
            }
        }
    }

    /**
     * Repost callback from the save button. On success it logs an analytics event and sets
     * channel_repost_changes_made_without_submit before returning RESULT_OK. On failure it returns
     * RESULT_CANCELED. Both cases finish the activity.
     */
    private void onRepostResult(boolean success) {
        if (success) {
            AnalyticsTracker.getInstance(this).trackEvent("User Channel resubmit description saved");
            prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("channel_description", description);
            setResult(-1, resultIntent);
            finish();
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("channel_description", description);
            setResult(0, resultIntent);
            finish();
        }
    }

    private void finishSaveChanges(boolean success) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("channel_description", description);
        // Maps success to -1 (RESULT_OK) and failure to 0 (RESULT_CANCELED). Preferences are not
        // changed.
        setResult(success ? -1 : 0, resultIntent);
        finish();
    }

    /**
     * Runs when the verification dialog is acknowledged after a successful edit request. It
     * returns RESULT_OK with the edited description.
     */
    private void onVerificationAcknowledged(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("channel_description", description);
        setResult(-1, resultIntent);
        finish();
    }

    /**
     * Shown only from handleEditResponse after a successful edit. Its OK button leads to
     * onVerificationAcknowledged, which finishes the activity.
     */
    private void showVerificationDialog() {
        new AlertDialog.Builder(this)
                .h(R.string.channel_changes_verification_in_progress)
                .d(false)
                .n(R.string.ok_all_caps, this::onVerificationAcknowledged)
                .a()
                .show();
    }

    @Override
    public void onBackPressed() {
        // When nothing changed, back press closes the screen at once with RESULT_CANCELED and
        // shows no dialog.
        if (description.equals(originalDescription)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("channel_description", description);
            setResult(0, resultIntent);
            finish();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title is built in code: centered white 20sp text on the headerColor background, with
        // 10 px padding on each side.
        TextView title = new TextView(this);
        title.setText(getResources().getString(R.string.alert_title));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(ContextCompat.getColor(this, R.color.headerColor));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20f);

        builder.d(false)
                .e(title)
                .i(Html.fromHtml(getResources().getString(R.string.exit_description_alert_dialog_message)))
                .n(R.string.text_save, (dialog, which) -> {
                    if (AppUtils.checkConnection(this, true)) {
                        // If the text is too short, the dialog is dismissed and the error is shown
                        // on the input, so the user stays on the screen to fix it.
                        if (description.length() < 15) {
                            dialog.dismiss();
                            binding.descriptionInput.setError(getResources().getString(R.string.channel_valid_description));
                        } else if (prefs.getBoolean("channel_status", false)) {
                            if (prefs.getBoolean("channel_repost_status", false)) {
                                ChannelApi.saveRepostDescription(ChannelApi.getCurrentUserId(), description, success -> finishWithDescription(dialog, success));
                            } else {
                                ChannelApi.submitDescriptionEdit(ChannelApi.getCurrentUserId(), description, channelName, otherUserName, this::handleEditResponse);
                            }
                        } else {
                            // With channel_status false, no API call is made. The description is
                            // returned with RESULT_OK, and the repost flag is set only when
                            // channel_repost_status is true.
                            if (prefs.getBoolean("channel_repost_status", false)) {
                                prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                            }
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("channel_description", description);
                            dialog.dismiss();
                            setResult(-1, resultIntent);
                            finish();
                        }
                    }
                })
                .k(getResources().getString(R.string.exit_without_saving), (dialog, which) -> {
                    // Discarding still returns the edited description in the extra, but marks the
                    // result RESULT_CANCELED.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("channel_description", description);
                    setResult(0, resultIntent);
                    dialog.dismiss();
                    finish();
                });

        // The dialog is shown before findViewById is called, as its button and message views exist
        // only from then on. setTransformationMethod(null) keeps the button labels from being
        // shown in all caps.
        AlertDialog dialog = builder.s();
        Button positiveButton = dialog.findViewById(android.R.id.button1);
        positiveButton.setTransformationMethod(null);
        Button negativeButton = dialog.findViewById(android.R.id.button2);
        negativeButton.setTransformationMethod(null);
        TextView message = dialog.findViewById(android.R.id.message);
        message.setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the extras and prefs must be read, and the binding inflated, before
        // initializeDescriptionView uses them.
        initializeIntentData();
        inflateBinding();
        initializeDescriptionView();
        setupListeners();

    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel_description);
    }

    private void setupListeners() {
        setSaveClickListener();
    }

    /**
     * Sets up the toolbar of the description screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set up on every resume. The binding already exists at that point because
        // onCreate runs first.
        setupToolbar(getString(R.string.description), true, null, binding.toolbar);
    }

    private void setSaveClickListener() {
        // The method reference resolves to the View overload, which fits OnClickListener.
        binding.saveButton.setOnClickListener(this::prepChanges);
    }

    /**
     * Handles the save button action and submits or posts the updated description.
     *
     * @param v the view that triggered the action
     */
    private void prepChanges(View v) {
        // Delegates to the no-argument save routine, so the click and any direct call share one
        // path.
        prepChanges();
    }
}
