/*
 * Shows one community's details, runs its join, leave, invite, clear-chat and delete actions, and
 * reports what changed to the screen that opened it. onCreate reads the launching intent's extras
 * into fields and fills the header, images and participant count. It then picks which action cards
 * to show from whether the user owns the community and has joined it. Each action goes through a
 * confirmation or input dialog to CommunityRepository, whose results land in small package-level
 * callback classes that write back into this activity's package-private fields and views.
 * wasJoined keeps the starting join state, so finishWithStatus can compare it with
 * hasJoinedCommunity and set the result.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.community.dto.CommunityUserTaggingDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.indian.R;

import fragment.CommunityJoinersSheet;

import model.community.Member;
import model.community.Profile;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.databinding.DashboardBinding2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.Executors;

import callback.JoinersCallback;
import callback.JoinCallback;

public class ActivityCommunityDetail extends BaseNavActivity {
    private DashboardBinding2 binding;

    /**
     * Member count delivered as increment by the last successful join or leave callback and passed
     * back under CommunityJoinCount; it stays 0 if neither ran.
     */
    int joinCount;
    String communityId;
    String communityName;
    private String communityDescription;
    private int participantsCount;
    private String profileImage, coverImage;
    private Bundle extras;
    /**
     * Join state as received in the intent and never changed afterwards, so finishWithStatus can
     * tell whether the user joined or left on this screen.
     */
    private boolean wasJoined;
    private String createdTimestamp;
    /**
     * True once joinersList reflects either the caller-supplied synced list or a finished
     * repository load, whether that load succeeded or failed.
     */
    private boolean joinersListSynced;
    /**
     * Latest text of the invite email field. CommunityEmailWatcher writes it on every change, and
     * validateInvite and sendInviteEmail read it; it starts empty.
     */
    String invitedUserInput = "";
    /**
     * Current join state, changed by the join and leave callbacks; updateJoiners adds or removes
     * the current user according to it.
     */
    boolean hasJoinedCommunity;
    private AlertDialog inviteDialog;
    /**
     * Non-cancelable wait dialog shared by the clear-chat, join and leave flows; their callbacks
     * dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Separate non-cancelable dialog shown only while a community delete runs.
     */
    ProgressDialog deleteProgressDialog;
    ArrayList joinersList;
    boolean isGlobalCommunity;
    /**
     * Sender of a join request, read from the intent with an empty default; JoinAcceptedCallback
     * and OtherJoinAcceptedCallback push the acceptance to this user's topic.
     */
    String requestSenderUserId;
    SharedPreferences prefs;
    /**
     * Set by ClearChatCallback on success; it makes finishWithStatus return RESULT_OK even when
     * the join state did not change.
     */
    boolean isChatCleared =false;
    private StorageReference storageRef;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler.installCrashHandler();
        // When CrashHandler.restartFlag is 0, the handler's restart routine runs and this activity
        // finishes at once, before any layout or field is set up.
        if (CrashHandler.restartFlag == 0)
        {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return;
        }
        // Preferences are loaded first because the interstitial check here and onBackPressed both
        // read the ad counter from them.
        prefs = getPreferences(this);
        showInterstitialIfNeeded();
        AnalyticsTracker.getInstance(this).logScreenView("Community detail page");

        // The binding has to exist before readIntentAndSetup, which writes to its views.
        binding = (DashboardBinding2) DataBindingUtil.setContentView(this, R.layout.activity_community_detail);
        readIntentAndSetup();
    }

    @Override
    public void onBackPressed() {
        // Non-premium users alternate between plain exits and ad exits. A counter of 0 is bumped
        // to 1 and the screen closes. With a counter of 1 the ad is shown and onInterstitialClosed
        // finishes the screen, resetting the counter only if the ad loaded.
        if (!GlobalApplication.isPremium(prefs)) {
            int detailCount = prefs.getInt("sp_community_detail_interstitial_count", 0);
            if (detailCount >= 1) {
                // Returning here leaves finishing to onInterstitialClosed, which runs once
                // showInterstitialAd calls back.
                showInterstitialAd(this::onInterstitialClosed);
                return;
            }
            prefs.edit().putInt("sp_community_detail_interstitial_count", detailCount + 1).apply();
        }
        finishWithStatus();
    }

    /**
     * Preloads the ad only when the counter says the next exit will show it, so the ad can be
     * ready by the time onBackPressed needs it.
     */
    private void showInterstitialIfNeeded() {
        int detailCount = prefs.getInt("sp_community_detail_interstitial_count", 0);
        if (detailCount >= 1) {
            loadInterstitialAd();
        }
    }

    /**
     * Toggles cardStats, whose click opens the invite dialog.
     */
    final void setInviteVisible(boolean isVisible) {
        binding.cardStats.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles cardTimer, whose click opens the clear-chat dialog.
     */
    final void setChatButtonVisible(boolean isVisible) {
        binding.cardTimer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles cardGoals, whose click opens the delete-community dialog.
     */
    private void setInviteButtonVisible(boolean isVisible) {
        binding.cardGoals.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * cardWeight is the join/leave card; label3 reads Leave when hasJoinedCommunity is true and
     * Join otherwise.
     */
    final void setJoinButtonState(boolean isVisible, boolean hasJoinedCommunity) {
        binding.cardWeight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.label3.setText(hasJoinedCommunity ? R.string.leave_text : R.string.join_text);
    }

    /**
     * Only ever hides cardMood; passing true leaves its visibility as the layout or an earlier
     * call set it.
     */
    private void setCoverOverlayVisible(boolean isVisible) {
        if (!isVisible) {
            binding.cardMood.setVisibility(View.GONE);
        }
    }

    private void readIntentAndSetup() {
        setupToolbarWithImage("", true, null, binding.toolbar, R.drawable.community_actionbar_gradient);
        binding.label1.setMovementMethod(new ScrollingMovementMethod());
        // Requires the intent to carry extras with a community_id. Without a bundle this line
        // throws a NullPointerException, and without the id updateButtons does.
        extras = getIntent().getExtras();
        communityId = extras.getString("community_id");
        communityName = extras.getString("community_name");
        communityDescription = extras.getString("community_description");
        participantsCount = extras.getInt("community_participants_count");
        profileImage = extras.getString("community_profile_image");
        coverImage = extras.getString("community_cover_image");
        // Both fields start equal; only hasJoinedCommunity changes afterwards.
        hasJoinedCommunity = wasJoined = extras.getBoolean("has_joined_community");
        isGlobalCommunity = extras.getBoolean("is_global_community");
        requestSenderUserId = extras.getString("request_sender_user_id", "");
        createdTimestamp = extras.getString("community_created_timestamp");
        
        System.out.println("updatedJoinedCommunityStatus : postInit : " + hasJoinedCommunity);
        // Banner loading errors are caught and printed, so a failed ad cannot stop the rest of the
        // page from being set up.
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                loadBannerAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // update ui
        binding.label2.setText(communityName);
        binding.label1.setText(communityDescription);

        // get reference to storage
        FirebaseStorage appStorage = GlobalApplication.getStorage();
        storageRef = appStorage.getReference();

        // joiners list
        loadJoiners();
        // Both progress dialogs are built before bindClicks, so every click handler can show them.
        initDeleteDialog();
        initProgressDialog();

        // Buttons are set from the intent's join state here; later join or leave callbacks update
        // them directly.
        updateButtons();
        loadMedia();

        bindClicks();
    }

    /**
     * The community id is compared with the current user id, ignoring case, and a match makes the
     * user the owner. The owner gets the invite, delete and clear-chat cards but no join card.
     * Other users see invite only if joined to a non-global community, clear-chat only if joined,
     * and a join card labelled for their state.
     */
    private void updateButtons() {
        boolean isAdmin = communityId.equalsIgnoreCase(CommunityRepository.getCurrentUserId());
        if (isAdmin) {
            setInviteVisible(true);
            setInviteButtonVisible(true);
            setChatButtonVisible(true);
            setJoinButtonState(false, false);
            setCoverOverlayVisible(true);
        } else {
            setInviteButtonVisible(false);
            setCoverOverlayVisible(true);
            setInviteVisible(wasJoined && !isGlobalCommunity);
            setChatButtonVisible(wasJoined);
            setJoinButtonState(true, wasJoined);
        }
    }

    private void bindClicks() {
        bindInviteClick();
        bindDeleteClick();
        bindChatClick();
        bindJoinClick();
        bindJoinersClick();
    }

    /**
     * Uses the list passed in the intent when the caller marks it synced, otherwise fetches it
     * from CommunityRepository. Either way participantsCount ends as the list size after
     * updateJoiners has added or removed the current user. Example: a synced list of 3 other users
     * while joined gives 4.
     */
    private void loadJoiners() {
        joinersListSynced = extras.getBoolean("bk_joiners_list_synced", false);
        joinersList = extras.getParcelableArrayList("bk_joiners_list");
        if (joinersList == null) {
            joinersList = new ArrayList();
        } else {
            // A passed list goes through AppUtils.removeDuplicatesSorted before use, just as a
            // loaded one does below.
            joinersList = AppUtils.removeDuplicatesSorted(joinersList);
        }
        if (joinersListSynced) {
            updateJoiners(joinersList);
            participantsCount = joinersList.size();
            return;
        }
        CommunityRepository.loadCommunityJoiners(isGlobalCommunity, communityId, new JoinersCallback() {
            @Override
            public void onLoaded(ArrayList joiners) {
                // A null result is treated as an empty list, so joinersList is never null here.
                if (joiners != null) {
                    joiners = AppUtils.removeDuplicatesSorted(joiners);
                }
                joinersList = joiners != null ? joiners : new ArrayList();
                updateJoiners(joinersList);
                participantsCount = joinersList.size();
                joinersListSynced = true;
            }

            @Override
            public void onError() {
                // A failed load falls back to an empty list, which updateJoiners may still fill
                // with the current user, and still counts as synced.
                joinersList = new ArrayList();
                updateJoiners(joinersList);
                participantsCount = joinersList.size();
                joinersListSynced = true;
                System.out.println("Firebase Paging : Joiners List : Fail : ");
            }
        });
    }

    private void bindDeleteClick() {
        binding.cardGoals.setOnClickListener(this::showDeleteDialog);
    }

    private void bindChatClick() {
        binding.cardTimer.setOnClickListener(this::showClearChatDialog);
    }

    private void bindInviteClick() {
        binding.cardStats.setOnClickListener(this::showInviteDialog);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
    }

    private void initDeleteDialog() {
        deleteProgressDialog = new ProgressDialog(this);
        deleteProgressDialog.setCancelable(false);
        deleteProgressDialog.setMessage(getResources().getString(R.string.msg_deleting_community_post));
    }

    private void loadMedia() {
        loadProfileImage();
        loadCoverImage();
    }

    private void loadCoverImage() {
        // The download URL comes from the community_media folder with the stored file name
        // appended. On failure only a log is written and the view keeps whatever it showed.
        storageRef.child("user_contribution/community_media/" + coverImage).getDownloadUrl().addOnSuccessListener(uri -> {
            showCoverImage(uri);
        }).addOnFailureListener(exception -> {
            System.out.println("Communities : Cover Image file download fail : " + exception.toString());
            exception.printStackTrace();
        });
    }

    private void loadProfileImage() {
        storageRef.child("user_contribution/community_media/" + profileImage).getDownloadUrl().addOnSuccessListener(uri -> {
            showProfileImage(uri);
        }).addOnFailureListener(exception -> {
            System.out.println("Communities : Profile Image file download fail : " + exception.toString());
            exception.printStackTrace();
        });
    }

    private void showProfileImage(Uri imageUri) {
        // Glide can throw IllegalArgumentException when the activity is already destroyed by the
        // time the URL arrives; that is caught and printed here and in showCoverImage.
        try {
            // The profile image is cropped to a circle; the cover image is loaded without
            // cropping.
            Glide.with(this).load(imageUri).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .circleCrop().skipMemoryCache(false).into(binding.iconNotification);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void showCoverImage(Uri imageUri) {
        try {
            Glide.with(this).load(imageUri).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false).into(binding.iconAvatar);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently from this method when there is no network.
     */
    private void showInviteDialog(View v) {
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        ArrayList selectedItems = GlobalApplication.getInstance().getSelectedItems();
        // If the application's selected-items list holds this community id, ignoring case, the
        // community is treated as deleted. That means an error toast, removing the id from the
        // list, RESULT_OK with isCommunityLeaved and the id, and finish. The same check guards
        // clear-chat and join/leave.
        if (selectedItems == null || selectedItems.isEmpty() || !AppUtils.containsIgnoreCase(communityId, selectedItems)) {
            Rect displayRectangle = new Rect();
            Window window = this.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.add_community_participant_custom_dialog, viewGroup, false);
            // The minimum size equals the full visible window frame (factor 1.0), so the dialog
            // covers the visible screen area.
            dialogView.setMinimumWidth((int) (displayRectangle.width() * 1.0f));
            dialogView.setMinimumHeight((int) (displayRectangle.height() * 1.0f));
            alertDialog.setView(dialogView);
            inviteDialog = alertDialog.create();
            Button mSaveButton = dialogView.findViewById(R.id.btn_send_request);
            EditText userIdEditText = dialogView.findViewById(R.id.et_add_email);
            // Validation reads invitedUserInput rather than the field, so it depends on the
            // watcher attached below having copied the typed text.
            mSaveButton.setOnClickListener(view -> validateInvite(userIdEditText, mSaveButton, view));
            userIdEditText.addTextChangedListener(new CommunityEmailWatcher(this, userIdEditText));
            inviteDialog.show();
        } else {
            AppUtils.showErrorToast(this, communityName + " " + getResources().getString(R.string.msg_abc_community_is_deleted));
            GlobalApplication.getInstance().removeSelectedItem(communityId);
            Intent data = new Intent();
            data.putExtra("isCommunityLeaved", true);
            data.putExtra("communityId", communityId);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void validateInvite(EditText userIdEditText, Button mSaveButton, View view) {
        if (invitedUserInput.contains(" ") || invitedUserInput.contains(",")) {
            userIdEditText.setError(getResources().getString(R.string.msg_error_single_user_request_community));
            return;
        }
        if ((invitedUserInput == null) || (invitedUserInput.equalsIgnoreCase("null")) || (invitedUserInput.equalsIgnoreCase("")) || (invitedUserInput.length() == 0)) {
            userIdEditText.setError(getResources().getString(R.string.msg_error_blank_user_id_request_community));
            return;
        }
        if ((!invitedUserInput.isEmpty()) && (!Patterns.EMAIL_ADDRESS.matcher(invitedUserInput).matches())) {
            userIdEditText.setError(getResources().getString(R.string.msg_error_blank_user_id_request_community));
            return;
        }
        // Disabling the button blocks repeat taps while the lookup runs.
        mSaveButton.setEnabled(false);
        CommunityRepository.findUserByEmail(invitedUserInput, (exists, uid) -> onUserIdFetched(mSaveButton, exists, uid));
    }

    /**
     * A non-blank uid means an account matches the email. If that uid equals the community id it
     * is the owner and a toast refuses; otherwise joinCommunity is called and its boolean goes to
     * onUserLookup. A null or blank uid sends an email invite instead. The invite dialog is
     * dismissed on every path.
     */
    private void onUserIdFetched(Button mSaveButton, boolean isSuccessful, String uid) {
        System.out.println("fetchUserIdUsingEmailId:" + invitedUserInput + " uid:" + uid);
        if ((uid != null) && (!uid.trim().isEmpty())) {
            // an account exists for this email
            if (uid.equalsIgnoreCase(communityId)) {
                AppUtils.showToastRes(ActivityCommunityDetail.this, R.string.msg_cannot_add_admin_to_the_community);
            } else {
                CommunityRepository.joinCommunity(isGlobalCommunity, communityId, uid, (hasJoined) -> onUserLookup(mSaveButton, uid, hasJoined));
            }
        } else {
            // no account found - send invite through email
            sendInviteEmail();
            mSaveButton.setEnabled(true);
        }
        inviteDialog.dismiss();
    }

    /**
     * A true result from joinCommunity is reported as already joined. A false result with the
     * owner's uid gives the same toast, and any other false result goes on to checkJoinRequest.
     */
    private void onUserLookup(Button mSaveButton, String uid, boolean isSuccessful) {
        if (isSuccessful) {
            AppUtils.showToastRes(ActivityCommunityDetail.this, R.string.msg_user_already_joined_community);
            mSaveButton.setEnabled(true);
        } else {
            if (uid.equalsIgnoreCase(communityId)) {
                AppUtils.showToastRes(ActivityCommunityDetail.this, R.string.msg_user_already_joined_community);
                mSaveButton.setEnabled(true);
            } else {
                checkJoinRequest(uid, mSaveButton);
            }
        }
    }

    /**
     * onLoaded with a Profile leads to the pending-request dialog, whose message depends on
     * whether the profile's avatar value equals the current user id. onError logs the action and
     * sends a new join request directly.
     */
    private void checkJoinRequest(String uid, Button mSaveButton) {
        CommunityRepository.cancelCommunityJoin(uid, communityId, new JoinCallback() {

            @Override
            public void onLoaded(Profile profile) {
                boolean pendingRequestFromCurrentUser = profile.getAvatar().equalsIgnoreCase(CommunityRepository.getCurrentUserId());
                showPendingRequestDialog(pendingRequestFromCurrentUser, profile.getNickname(), uid, mSaveButton);
            }

            @Override
            public void onError() {
                AnalyticsTracker.getInstance(ActivityCommunityDetail.this).logSelectContent("user_action", "Community Join", "Join request");
                sendJoinRequest(uid, mSaveButton);
            }
        });
    }

    /**
     * Builds a subject and body around the community name and a store link for this app's package,
     * addresses it to invitedUserInput and lets the user pick a mail app. The save button is
     * re-enabled by the caller.
     */
    private void sendInviteEmail() {
        String body = getResources().getString(R.string.msg_community_join_invite_install_app) + " " + communityName + " " +
                getResources().getString(R.string.text_on) + " " + getResources().getString(R.string.app_name) + " : " +
                "https://play.google.com/store/apps/details?id=" + getPackageName();
        String subject = getResources().getString(R.string.email_subject_join_community) + " " + communityName + " " +
                getResources().getString(R.string.home_community_text);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{invitedUserInput});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        AnalyticsTracker.getInstance(ActivityCommunityDetail.this).logSelectContent("user_action", "Community Join", "Join request email");
    }

    /**
     * When offline, no dialog appears. Otherwise Send request resends the request and Cancel only
     * closes the dialog.
     */
    private void showPendingRequestDialog(boolean pendingRequestFromCurrentUser, String userName, String uid, Button mSaveButton) {
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        String message = pendingRequestFromCurrentUser ? getResources().getString(R.string.msg_you_have_already_requested_user_to_join_community) :
                userName + " " + getResources().getString(R.string.msg_someone_already_requested_user_to_join_community);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message);
        builder1.setTitle(getResources().getString(R.string.alert_title));
        builder1.setCancelable(false);
        builder1.setPositiveButton(getResources().getString(R.string.text_send_request), (dialog, id) -> resendJoinRequest(uid, mSaveButton, dialog, id));
        builder1.setNegativeButton(getResources().getString(R.string.cancel_title_case), (dialog, id) -> dismissDialog(dialog, id));
        AlertDialog alert = builder1.create();
        alert.show();
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void resendJoinRequest(String uid, Button mSaveButton, DialogInterface dialog, int id) {
        dialog.dismiss();
        AnalyticsTracker.getInstance(ActivityCommunityDetail.this).logSelectContent("user_action", "Community Join", "Join request resend");
        sendJoinRequest(uid, mSaveButton);
    }

    /**
     * The count sent leaves out the current user when joined. With participantsCount 5 and
     * hasJoinedCommunity true, 4 is passed.
     */
    private void sendJoinRequest(String uid, Button mSaveButton) {
        int count = hasJoinedCommunity ? participantsCount - 1 : participantsCount;
        CommunityRepository.sendCommunityJoinRequest(createdTimestamp, uid, communityId, profileImage, coverImage, communityName, count,
                communityDescription, CommunityRepository.getUserDisplayName(this), isSuccessful -> notifyJoinRequest(uid, mSaveButton, isSuccessful));
    }

    private void notifyJoinRequest(String uid, Button mSaveButton, boolean isSuccessful) {
        String userName = CommunityRepository.getUserDisplayName(this);
        String topicName = FcmIntentService.communityTopicName(uid, false);
        // Flag string passed to the push: 0 for global communities, 6 otherwise. The same mapping
        // recurs in the callback classes.
        String isGlobal = isGlobalCommunity ? "0" : String.valueOf(6);
        FcmIntentService.sendCommunityMessagePushAsync(this, "community_add_participant", userName, isGlobal, communityName, communityId, null, "", topicName);
        AppUtils.showToastRes(ActivityCommunityDetail.this, R.string.msg_request_sent_to_join_community);
        mSaveButton.setEnabled(true);
    }

    /**
     * Offline taps do nothing; otherwise a non-cancelable confirmation leads to
     * confirmDeleteCommunity.
     */
    private void showDeleteDialog(View v) {
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(getResources().getString(R.string.msg_delete_community));
        builder1.setTitle(getResources().getString(R.string.alert_title));
        builder1.setCancelable(false);
        builder1.setPositiveButton(getResources().getString(R.string.delete_text), (dialog, id) -> confirmDeleteCommunity(dialog, id));
        builder1.setNegativeButton(getResources().getString(R.string.cancel_title_case), (dialog, id) -> cancelDeleteCommunity(dialog, id));
        AlertDialog alert = builder1.create();
        alert.show();
    }

    private void confirmDeleteCommunity(DialogInterface dialog, int id) {
        dialog.dismiss();
        deleteProgressDialog.show();
        // DeleteCommunityCallback dismisses the progress dialog on either outcome and finishes the
        // activity only on success.
        CommunityRepository.deleteCommunity(false, isGlobalCommunity, communityId, createdTimestamp, new DeleteCommunityCallback(this));
    }

    private void cancelDeleteCommunity(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (deleteProgressDialog.isShowing()) {
            deleteProgressDialog.dismiss();
        }
    }

    private void showClearChatDialog(View v) {
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        ArrayList selectedItems = GlobalApplication.getInstance().getSelectedItems();
        if (selectedItems == null || selectedItems.isEmpty() || !AppUtils.containsIgnoreCase(communityId, selectedItems)) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(getResources().getString(R.string.msg_clear_chat_community));
            builder1.setTitle(getResources().getString(R.string.alert_title));
            builder1.setCancelable(false);
            builder1.setPositiveButton(getResources().getString(R.string.text_clear_chat), (dialog, id) -> confirmClearChat(dialog, id));
            builder1.setNegativeButton(getResources().getString(R.string.cancel_title_case), (dialog, id) -> cancelClearChat(dialog, id));
            AlertDialog alert = builder1.create();
            alert.show();
        } else {
            AppUtils.showErrorToast(this, communityName + " " + getResources().getString(R.string.msg_abc_community_is_deleted));
            GlobalApplication.getInstance().removeSelectedItem(communityId);
            Intent data = new Intent();
            data.putExtra("isCommunityLeaved", true);
            data.putExtra("communityId", communityId);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * One timestamp is taken and used for both the local row and the remote clear, so both carry
     * the same value.
     */
    private void confirmClearChat(DialogInterface dialog, int id) {
        dialog.dismiss();
        progressDialog.show();
        String currentTimeStamp = String.valueOf(System.currentTimeMillis());
        Member member = new Member(communityId, currentTimeStamp);
        // The local write runs on a fresh single-thread executor, off the main thread; the remote
        // result goes to ClearChatCallback, which sets isChatCleared.
        Executors.newSingleThreadExecutor().execute(new ClearChatTimestampTask(this, currentTimeStamp, member));

        CommunityRepository.clearCommunityMessages(communityId, CommunityRepository.getCurrentUserId(), currentTimeStamp, new ClearChatCallback(this));
    }

    private void cancelClearChat(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (deleteProgressDialog.isShowing()) {
            deleteProgressDialog.dismiss();
        }
    }

    /**
     * Opens only for joined users with a non-empty list. The sheet receives the list under
     * bk_joiners_list, the same key the intent uses.
     */
    private void showJoinersSheet(View view) {
        if (!hasJoinedCommunity || joinersList == null || joinersList.isEmpty()) {
            return;
        }
        CommunityJoinersSheet sheet = new CommunityJoinersSheet();
        Bundle args = new Bundle();
        args.putParcelableArrayList("bk_joiners_list", joinersList);
        args.putString("community_id", communityId);
        sheet.setArguments(args);
        sheet.show(getSupportFragmentManager(), "BottomSheetCommunityJoiners");
    }

    private void bindJoinersClick() {
        binding.participantsText.setOnClickListener(this::showJoinersSheet);
    }

    private void bindJoinClick() {
      binding.cardWeight.setOnClickListener(this::onJoinLeaveClick);
    }

    /**
     * Guests are refused with a toast. Joined users get a leave confirmation. Others see the wait
     * dialog while the join starts.
     */
    private void onJoinLeaveClick(View view) {
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        ArrayList selectedItems = GlobalApplication.getInstance().getSelectedItems();
        if (selectedItems == null || selectedItems.isEmpty() || !AppUtils.containsIgnoreCase(communityId, selectedItems)) {
            System.out.println("updatedJoinedCommunityStatus : click listener : " + hasJoinedCommunity);
            if (CommunityRepository.isGuestUser()) {
                AppUtils.showToastRes(this, R.string.cannot_join_community_guest_user);
                return;
            }
            if (hasJoinedCommunity) {
                // request user to leave community
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage(getResources().getString(R.string.msg_leave_community));
                builder1.setTitle(getResources().getString(R.string.alert_title));
                builder1.setCancelable(false);
                builder1.setPositiveButton(R.string.leave_text, (dialog, id) -> confirmLeaveCommunity(dialog, id));
                builder1.setNegativeButton(R.string.cancel_title_case, (dialog, id) -> cancelLeaveCommunity(dialog, id));
                AlertDialog alert = builder1.create();
                // The positive button only exists once the dialog is shown, so its red color is
                // applied in the show listener.
                alert.setOnShowListener(dlg -> colorLeaveButton(alert, dlg));
                alert.show();
            } else {
                progressDialog.show();
                // Global communities call updateCommunityMembership at once, with
                // hasJoinedCommunity (false here) and JoinCommunityCallback. Other communities
                // first fetch the document keyed by the community id, and GlobalJoinCallback
                // either continues the join or, on failure, treats the community as deleted.
                if (isGlobalCommunity) {
                    CommunityRepository.updateCommunityMembership(this, isGlobalCommunity,
                            CommunityRepository.getUserDisplayName(this),
                            CommunityRepository.getCurrentUserPhotoUrl(),
                            communityId, CommunityRepository.getCurrentUserId(),
                            hasJoinedCommunity, new JoinCommunityCallback(this));
                } else {
                    CommunityRepository.fetchUserDocument(communityId, new GlobalJoinCallback(this));
                }
            }
        } else {
            AppUtils.showErrorToast(this, communityName + " " + getResources().getString(R.string.msg_abc_community_is_deleted));
            GlobalApplication.getInstance().removeSelectedItem(communityId);
            Intent data = new Intent();
            data.putExtra("isCommunityLeaved", true);
            data.putExtra("communityId", communityId);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void colorLeaveButton(AlertDialog alert, DialogInterface dlg) {
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat
                .getColor(this, R.color.holo_red_light));
    }

    private void cancelLeaveCommunity(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * When offline this returns before dismissing, so the non-cancelable confirmation stays open.
     * Otherwise it passes hasJoinedCommunity (true here) to the membership update.
     */
    private void confirmLeaveCommunity(DialogInterface dialog, int id) {
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        dialog.dismiss();
        progressDialog.show();
        CommunityRepository.updateCommunityMembership(this,
                isGlobalCommunity,
                CommunityRepository.getUserDisplayName(this),
                CommunityRepository.getCurrentUserPhotoUrl(), communityId,
                CommunityRepository.getCurrentUserId(), hasJoinedCommunity,
                new LeaveCommunityCallback(this));
    }


    /**
     * Adds or removes the current user in the joiners list to match the join status,
     * then sorts the list and shows the participant count.
     */
    final void updateJoiners(ArrayList list) {
        // A null argument is replaced by a local empty list, which is not stored back into any
        // field.
        if (list == null) {
            list = new ArrayList();
        }
        final String currentUserId = CommunityRepository.getCurrentUserId();
        if (hasJoinedCommunity) {
            boolean userAlreadyJoined = false;
            // Only the first entry matching the current user id, ignoring case, is considered, so
            // at most one entry is added or removed.
            for (Object item : list) {
                if (((CommunityUserTaggingDto) item).getUserId().equalsIgnoreCase(currentUserId)) {
                    userAlreadyJoined = true;
                    break;
                }
            }
            if (!userAlreadyJoined) {
                list.add(new CommunityUserTaggingDto(currentUserId, CommunityRepository.getUserDisplayName(this),
                        CommunityRepository.getCurrentUserPhotoUrl()));
            }
        } else {
            Iterator<CommunityUserTaggingDto> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getUserId().equalsIgnoreCase(currentUserId)) {
                    iterator.remove();
                    break;
                }
            }
        }

        int size = list.size();
        if (size > 0) {
            Collections.sort(list, joinerComparator());
        }
        // The label uses the list size after the change, not participantsCount.
        binding.participantsText.setText(participantsLabel(size));
    }

    private static Comparator joinerComparator() {
        return (a, b) -> compareJoiners((CommunityUserTaggingDto) a, (CommunityUserTaggingDto) b);
    }

    /**
     * The plural text is used only above 1, so both 0 and 1 use the singular string.
     */
    private String participantsLabel(int size) {
        return AppUtils.formatCompactNumber(size) + " " +
                getString(size > 1 ? R.string.text_participants : R.string.text_participant);
    }

    // joiners without a name are sorted last
    private static int compareJoiners(CommunityUserTaggingDto a, CommunityUserTaggingDto b) {
        String n1 = a.getUserName();
        String n2 = b.getUserName();
        // Null and whitespace-only names count as empty. Example: bob, Alice and a blank name sort
        // as Alice, bob, blank; two blank names compare equal.
        boolean e1 = n1 == null || n1.trim().isEmpty();
        boolean e2 = n2 == null || n2.trim().isEmpty();
        if (e1 && e2) {
            return 0;
        }
        if (e1) {
            return 1;
        }
        if (e2) {
            return -1;
        }
        return n1.compareToIgnoreCase(n2);
    }

    /**
     * When the join state is unchanged, RESULT_OK is used only if the chat was cleared, otherwise
     * RESULT_CANCELED. A changed state always returns RESULT_OK. Both branches send
     * CommunityJoinStatus, CommunityJoinCount and IsChatCleared.
     */
    private void finishWithStatus() {
        if (wasJoined == hasJoinedCommunity) {
            System.out.println("updatedJoinedCommunityStatus : equals onBackPressed : " + hasJoinedCommunity);
            Intent joinCommunity = new Intent();
            joinCommunity.putExtra("CommunityJoinStatus", hasJoinedCommunity);
            joinCommunity.putExtra("CommunityJoinCount", joinCount);
            joinCommunity.putExtra("IsChatCleared",isChatCleared);
            if (isChatCleared){
                setResult(RESULT_OK, joinCommunity);
            }else{
                setResult(RESULT_CANCELED, joinCommunity);
            }
            finish();
        } else {
            System.out.println("updatedJoinedCommunityStatus : not equals onBackPressed : " + hasJoinedCommunity);
            Intent data = new Intent();
            data.putExtra("CommunityJoinStatus", hasJoinedCommunity);
            data.putExtra("CommunityJoinCount", joinCount);
            data.putExtra("IsChatCleared",isChatCleared);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The counter is reset only after an ad actually loaded, so after a failed load the next exit
     * tries again.
     */
    private void onInterstitialClosed(boolean isLoaded) {
        if (isLoaded) {
            prefs.edit().putInt("sp_community_detail_interstitial_count", 0).apply();
        }
        finishWithStatus();
    }
}
