/*
 * Shows a channel description read-only and, when "other_user_id" matches the current user, lets
 * that user edit it in place and save it. Tapping the edit icon swaps the read-only text for an
 * editable field with a counter. A text watcher shows the save card only when the trimmed text
 * differs (ignoring case) from the original and is longer than 15 characters. The card's click
 * submits through CommunityRepository under a progress dialog, routed by "channel_repost_status"
 * first and then by "channel_status". hasChanges and changesSaved decide whether back press
 * returns RESULT_OK, prompts, or returns RESULT_CANCELED.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import app.databinding.PostFormBinding;

public class ChannelDescriptionViewActivity extends BaseNavActivity {

    private Bundle intentExtras;
    /**
     * description starts as the extra and then follows the trimmed editor text or a returned
     * result. otherUserId defaults to "" and is compared with the current user id to allow
     * editing.
     */
    private String description, originalDescription, otherUserId,
            channelName, otherUserName;
    /**
     * hasChanges is set by the watcher or by a RESULT_OK from onActivityResult, and cleared on
     * each successful save. changesSaved is set only on success and makes back press return
     * RESULT_OK.
     */
    private boolean hasChanges = false, changesSaved = false;
    private SharedPreferences prefs;
    /**
     * Created non-cancelable in loadDescription, so during a save the user cannot dismiss it while
     * waiting for the callback.
     */
    private ProgressDialog progressDialog;
    private PostFormBinding binding;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Shown only from back press while hasChanges is true and nothing has been saved. Save routes
     * through the save card's click, so the same checks apply.
     */
    private void showExitWithoutSavingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChannelDescriptionViewActivity.this);
        builder.setCancelable(false);
        TextView tv = new TextView(ChannelDescriptionViewActivity.this);
        tv.setText(getResources().getString(R.string.alert_title));
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(ContextCompat.getColor
                (this, R.color.common_color_green_rich));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        builder.setCustomTitle(tv);
        builder.setMessage(R.string.exit_without_saving_changes_alert_message)
                .setPositiveButton(R.string.text_save,
                        (dialog,id)->onSaveDialogSave(dialog,id))
                .setNegativeButton(R.string.exit_without_saving,
                        (dialog,id)->onExitWithoutSaving(dialog,id));
        AlertDialog alertDialog = builder.show();
        Button bPositive = (Button) alertDialog.findViewById(android.R.id.button1);
        bPositive.setTransformationMethod(null);
        Button bNegative = (Button) alertDialog.findViewById(android.R.id.button2);
        bNegative.setTransformationMethod(null);
        TextView msg = (TextView) alertDialog.findViewById(android.R.id.message);
        msg.setGravity(Gravity.CENTER);

        alertDialog.show();
    }

    private void initViews() {
        setupEditButton();
        addTextWatcher();
        setupSaveButton();
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void dismissProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void setupEditButton() {
        binding.imageView.setOnClickListener(v -> onEditClicked(v));
    }

    private void addTextWatcher() {
        binding.inputField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The counter shows the untrimmed length, while the comparison and threshold use the
            // trimmed text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                binding.subtitleText.setText(length + "/1000");
                description = s.toString();
                description = description.trim();
                // Example: a trimmed text of 15 characters keeps the card hidden, and 16 shows it.
                // A text differing only in case is treated as unchanged.
                if (!description.equalsIgnoreCase(originalDescription)) {
                    if (description.length() > 15) {
                        hasChanges = true;
                        binding.cardView.setVisibility(View.VISIBLE);
                    } else {
                        hasChanges = false;
                        binding.cardView.setVisibility(View.GONE);
                    }
                } else {
                    hasChanges = false;
                    binding.cardView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Used after a failed saveChannelChange. The field and counter are hidden, but the edit icon
     * is not restored.
     */
    private void showReadOnlyMode() {
        binding.dateText.setVisibility(View.VISIBLE);
        binding.inputField.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);
    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_see_description);
    }

    /**
     * Only when online does it trigger the save card and dismiss. The card's listener runs even
     * though the card may be hidden.
     */
    private void onSaveDialogSave(DialogInterface dialog, int id){
        if(AppUtils.isNetworkConnected(this,true)){
            binding.cardView.performClick();
            dialog.dismiss();
        }
    }

    private void onExitWithoutSaving(DialogInterface dialog, int id){
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        intent.putExtra("channel_name", channelName);
        setResult(Activity.RESULT_CANCELED,intent);
        dialog.dismiss();
        finish();
    }

    private void onEditClicked(View v) {
        enterEditMode();
    }

    /**
     * Requires both the hasChanges flag and an exact-text difference. The length rule (at least 15
     * trimmed characters) is checked again here because onActivityResult can set hasChanges
     * without the watcher.
     */
    private void onSaveClicked(View v) {
        if(AppUtils.isNetworkConnected(this, true, null)) {
            hideKeyboard();
            // check if there are changes
            if (hasChanges && !description.equals(originalDescription)) {
                if (description.trim().length() > 14) {
                    showProgressDialog();
                    submitChange();
                } else {
                    // The error goes on the field in edit mode. In read-only mode the field is
                    // hidden, so a toast is shown instead.
                    if (binding.inputField.getVisibility() == View.VISIBLE) {
                        binding.inputField.setError(getResources().getString(R.string.channel_valid_description));
                    } else {
                        AppUtils.showToastRes(this, R.string.channel_valid_description);
                    }
                }
            }
        }
    }

    /**
     * On failure it only closes the progress dialog, and the activity stays in edit mode with
     * hasChanges unchanged.
     */
    private void onRepostSaveResult(boolean success){
        dismissProgressDialog();
        if (success) {
            hasChanges = false;
            prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            changesSaved = true;
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * On success it notifies with a "NewChannelRequest" push and waits for the verification
     * dialog. On failure it falls back to read-only mode.
     */
    private void onChannelSaveResult(boolean success){
        if (success) {
            hasChanges = false;
            changesSaved = true;
            FcmIntentService.sendPostPushSimple("NewChannelRequest",
                    "Channel Edit Request : " + channelName, getResources().getString(R.string.msg_description_changed));
            dismissProgressDialog();
            showVerificationDialog(otherUserId, false);
        } else {
            showReadOnlyMode();
            dismissProgressDialog();
        }
    }

    /**
     * Posts a notification with the verification message and then returns RESULT_CANCELED, even
     * though the change was submitted.
     */
    private void onVerificationOk(DialogInterface dialog, int id) {
        dialog.dismiss();
        AppUtils.showFoodChannelNotification(this,
                getString(R.string.channel_changes_verification_in_progress),1255,0);
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Must follow loadIntentData, because otherUserId and intentExtras are read here. The progress
     * dialog is created before any save can request it.
     */
    private void loadDescription() {
        loadBannerAdView();
        progressDialog= new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);

        description = intentExtras.getString("channel_description");
        binding.dateText.setText(description);
        originalDescription = description;
        if (otherUserId.equalsIgnoreCase(CommunityRepository.getCurrentUserId())) {
            binding.imageView.setVisibility(View.VISIBLE);
        } else {
            binding.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Missing extras default to "", so the string comparisons and toolbar title later do not meet
     * null for these three values.
     */
    private void loadIntentData() {
        intentExtras = getIntent().getExtras();
        otherUserId = intentExtras.getString("other_user_id","");
        channelName = intentExtras.getString("channel_name","");
        otherUserName = intentExtras.getString("other_user_name","");
        prefs = getPreferences(ChannelDescriptionViewActivity.this);
        prefsEditor = prefs.edit();
        AnalyticsTracker.getInstance(this).logScreenView("Channel see description page");
    }

    private void setupSaveButton() {
        binding.cardView.setOnClickListener(v -> onSaveClicked(v));
    }

    /**
     * When neither repost nor live status is set, nothing is submitted, and the progress dialog
     * shown before this call is closed.
     */
    private void submitChange(){
        // When both flags are set, the repost path wins and updateChannelDescription is used.
        if (prefs.getBoolean("channel_repost_status", false)) {
            CommunityRepository.updateChannelDescription(
                    CommunityRepository.getCurrentUserId(),
                    description,
                    this::onRepostSaveResult);
        } else {
            if (prefs.getBoolean("channel_status", false)) {
                CommunityRepository.saveChannelChange(
                        CommunityRepository.getCurrentUserId(),
                        description,
                        channelName,
                        otherUserName,
                        this::onChannelSaveResult);
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * Built non-cancelable, so only OK leaves. That button finishes the activity.
     */
    private void showVerificationDialog(String fbUserId, boolean isEditMode) {
        dismissProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.channel_changes_verification_in_progress)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps, (dialog,id)->onVerificationOk(dialog,id));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The watcher is already attached, so setText runs through it. Because the text equals the
     * original, hasChanges stays false and the save card stays hidden. Hiding the edit icon lets
     * edit mode be entered only once.
     */
    private void enterEditMode() {
        binding.dateText.setVisibility(View.GONE);
        binding.inputField.setVisibility(View.VISIBLE);
        binding.inputField.setText(description);
        binding.subtitleText.setVisibility(View.VISIBLE);
        binding.subtitleText.setText(description.length() + "/1000");
        binding.imageView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 726, a RESULT_OK marks changes. The returned description is shown in
        // the read-only view whatever the result code is.
        if(requestCode == 726){
            if(resultCode == Activity.RESULT_OK){
                hasChanges = true;
            }
            Bundle extras = data.getExtras();
            description = extras.getString("channel_description");
            binding.dateText.setText(description);
        }
    }

    /**
     * The null check keeps a call before loadDescription from failing.
     */
    private void showProgressDialog(){
        if(progressDialog!=null){
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // After a successful save, back press returns RESULT_OK. Otherwise pending changes prompt
        // the user, and no changes return RESULT_CANCELED.
        if(!changesSaved){
            if(hasChanges) {
                showExitWithoutSavingDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra("channel_description", description);
                setResult(Activity.RESULT_CANCELED,intent);
                finish();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentData();
        inflateBinding();
        loadDescription();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbarWithLayout(channelName, true,null,binding.toolbar);
        // The navigation icon set by setupToolbarWithLayout is tinted with the theme's text color
        // on each resume.
        binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this,R.color.text_color_black_white), PorterDuff.Mode.SRC_ATOP);
    }
}
