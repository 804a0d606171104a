/*
 * Shows a list of channels, passed in as fragment arguments, in a searchable RecyclerView with
 * voice search. onCreateView reads the list once. onActivityCreated creates the progress dialog
 * and calls handleLoadResult(false), which localises some channel names, sorts the list, marks
 * followed channels and then builds the adapter through updateChannelList. Each time scrolling
 * stops, and after the first layout with items, loadVisibleItems swaps the old document listeners
 * for new ones that fill in follower and post counts for the rows on screen. Voice search shares
 * one SpeechRecognizer and dialog, and speechRetryCount decides whether a recognition error
 * restarts listening.
 */
package allposts;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.ChannelNotification;

import callback.CancelCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.ChannelActivity;
import cc.seltavik.com.chefchili.channel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.google.firebase.firestore.ListenerRegistration;
import com.ma.cc.indian.R;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.database.RecipeDao;

import app.databinding.ListScreenBinding;

import listeners.ItemClickListener;
import callbacks.MapCallback;

import channel.adapter.ChannelListAdapter;

public class UserChannelFragment extends Fragment implements CancelCallback {
    /**
     * Full channel list from the arguments. applyLanguageAndPopularity reassigns it to a sorted
     * copy, and buildFilteredList filters it.
     */
    private ArrayList channels;
    /**
     * Either the same list object as channels (no search key) or a new list of name matches. The
     * adapter, the row indexes and position all refer to this list.
     */
    private ArrayList filteredChannels;
    private ChannelListAdapter adapter;
    private String language;
    /**
     * Trimmed search text; stays null until the first query change.
     */
    private String searchKey;
    private SharedPreferences.Editor prefsEditor;
    private ListScreenBinding binding;
    private View rootView;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    /**
     * Index of the channel whose details were last opened. openChannelDetails sets it before
     * launching, and the result callback uses it to find the row to update.
     */
    private int position;
    private SpeechRecognizer speechRecognizer;
    /**
     * Makes onLayoutReady load counts only once, on the first layout that has items.
     */
    private boolean initialScrollDone = false;
    /**
     * Created lazily in onReadyForSpeech. Until then, calls that check it for null skip their
     * delayed dismissals.
     */
    private Handler handler;
    /**
     * Points to this fragment only between onResume and onPause, so other code can reach the
     * resumed instance.
     */
    public static CancelCallback currentInstance;
    private int firstVisiblePosition;
    /**
     * Receives the result of the channel details screen. Only RESULT_OK with the update flag set
     * changes the followed state of the row at position; that row is refreshed with the "p
     * <index>" payload. Exceptions are caught, such as an index that no longer fits
     * filteredChannels.
     */
    ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
                if(result.getResultCode() == Activity.RESULT_OK){
                    Intent data = result.getData();
                    if(data != null){
                        try {
                            boolean isChannelFollowStatusUpdated =
                                    data.getBooleanExtra("bk_channel_follow_status_updated", false);
                            boolean isChannelFollowed = data.getBooleanExtra("bk_channel_follow_status", false);

                            if(isChannelFollowStatusUpdated){
                                ChannelDto channel = (ChannelDto) filteredChannels.get(position);
                                channel.setFollowed(isChannelFollowed);
                                adapter.notifyItemChanged(position, "p " + position);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });



    @Override
    public void onCancel() {
        
    }


    /**
     * Forwards a result only when a callback was given, so a null callback is ignored.
     */
    private static void invokeCallback(MapCallback callback, boolean success, Map hashMap) {
        if (callback != null) {
            callback.onResult(success, hashMap);
        }
    }

    /**
     * Registers a document listener for one user through the repository, passing null as the first
     * argument. The registration is returned so that cancelPendingRequests can later remove it.
     */
    private ListenerRegistration fetchChannelData(String userId, MapCallback mapCallback) {
        return CommunityRepository.listenToUserDocument(null,
                userId,
                (success, hashMap) -> invokeCallback(mapCallback, success, hashMap));
    }

    /**
     * Copies follower and post counts from the document map into the channel. A failed call, a
     * null map, a missing key or a value that is not an Integer each give 0. For example, a map
     * with channel_followers_count 12 and no channel_post_count sets 12 followers and 0 posts.
     */
    private void applyChannelCounts(ChannelDto channelDto, int adapterPosition, boolean success, Map hashMap) {
        int followersCount = 0;
        int postCount = 0;
        // A failed result still falls through and writes zeros, overwriting any earlier counts.
        if (success && hashMap != null) {
            try {
                followersCount = hashMap.get("channel_followers_count") != null ? (Integer) hashMap.get("channel_followers_count") : 0;
            } catch (Exception e) {
                e.printStackTrace();
                followersCount = 0;
            }
            try {
                if (hashMap.get("channel_post_count") != null) {
                    postCount = (Integer) hashMap.get("channel_post_count");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (channelDto != null) {
            try {
                channelDto.setFollowersCount(followersCount);
                channelDto.setPostCount(postCount);
                // adapterPosition is the index captured when the request was made. The row is only
                // refreshed once an adapter exists.
                if (adapter != null) {
                    adapter.notifyItemChanged(adapterPosition, "p " + adapterPosition);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Cancelling the progress dialog is routed to the CancelCallback method.
     */
    private void onProgressCancelled(DialogInterface dialogInterface) {
        onCancel();
    }

    /**
     * Dismisses only while the host activity is alive and not finishing, which avoids dismissing a
     * dialog on a window that is going away.
     */
    private void dismissDialog(Dialog dialog) {
        if (getActivity() != null && !getActivity().isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Setting the retry count to 3 stops onError from restarting recognition. Pending handler
     * tasks, including the 8 s auto-dismiss, are cleared before a 10 ms dismissal is posted. The
     * dialog is only shown by onReadyForSpeech, which also creates handler, so the cross is
     * reachable only once handler exists.
     */
    private void onVoiceDialogCancelled(Dialog dialog, View view) {
        speechRetryCount = 3;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> dismissDialog(dialog), 10L);
        }
    }

    /**
     * Every way the voice dialog closes also stops the recognizer.
     */
    private void onVoiceDialogDismissed(DialogInterface dialogInterface) {
        stopListeningOnUi();
    }

    /**
     * Copies the chosen channel's ids, names and image URLs into extras for the other-user channel
     * screen. If the cast or index fails, the intent is still launched, without extras.
     */
    private void openChannelDetails(ArrayList channels, View view, int i) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), OtherUsersChannel.class);
        try {
            ChannelDto channelDto = (ChannelDto) channels.get(i);
            bundle.putString("other_user_id", channelDto.getUserId());
            bundle.putString("other_user_channel_name", channelDto.getChannelName());
            bundle.putString("other_user_channel_description", channelDto.getChannelDescription());
            bundle.putString("other_user_name", channelDto.getUserName());
            bundle.putString("other_user_profile_url", channelDto.getProfileUrl());
            bundle.putString("other_user_cover_url", channelDto.getCoverUrl());
            intent.putExtras(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored before launching so the activity result can find this row again.
        this.position = i;
        activityLauncher.launch(intent);
    }




    /**
     * With flag true (a pull-to-refresh), asks the host ChannelActivity to refresh its current tab
     * and hides the progress dialog. With flag false, prepares a non-empty list or hides the
     * dialog and shows a "no channel" toast.
     */
    private void handleLoadResult(boolean flag) {
        if (flag) {
            if (getContext() instanceof ChannelActivity) {
                ((ChannelActivity) getContext()).refreshCurrentTab();
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            if (channels != null && !channels.isEmpty()) {
                // flag is always false in this branch, so the list is built through the normal,
                // non-profile path.
                applyLanguageAndPopularity(flag);
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                AppUtils.showToastResId(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Stores the list under "channel_list", the key that onCreateView reads back.
     */
    public static UserChannelFragment newInstance(ArrayList parcelable) {
        UserChannelFragment fragment = new UserChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("channel_list", parcelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the voice dialog and recognizer. Any failure is only logged, and voice search is then
     * left without a recognizer.
     */
    private void initVoiceSearch() {
        try {
            showVoiceSearchDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * language must be non-null here. For any language other than English, a channel whose user id
     * passes isSpecialUserId takes its name from the first locally stored post for that language
     * and user. The list is then sorted using the popularity preference (default true) with a
     * fixed third argument of 0.
     */
    private void applyLanguageAndPopularity(boolean comingFromProfile) {
        if (!language.equalsIgnoreCase("english")) {
            Iterator it = channels.iterator();
            while (it.hasNext()) {
                ChannelDto channelDto = (ChannelDto) it.next();
                if (AppUtils.isSpecialUserId(channelDto.getUserId())) {
                    try {
                        ArrayList channelPosts = RecipeDao.getInstance(getContext()).getChannelPosts(language, channelDto.getUserId());
                        if (channelPosts != null && !channelPosts.isEmpty()) {
                            channelDto.setChannelName(((ChannelDto) channelPosts.get(0)).getChannelName());
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (channels != null && !channels.isEmpty()) {
            channels = AppUtils.sortChannels(channels, prefs.getBoolean("is_popularity_selected_for_channel", true), 0);
        }
        // If isUssLoaded is set, followed flags come from the local DAO on a new background thread
        // before the list is shown. Otherwise the list is shown at once, and followed rows are
        // patched in later from the repository, except for guest users.
        if (GlobalApplication.isUssLoaded) {
            Executors.newSingleThreadExecutor().execute(() -> markFollowedChannels(comingFromProfile));
        } else {
            updateChannelList(comingFromProfile);
            if (!CommunityRepository.isGuestUser()) {
                CommunityRepository.getAllFollowingList((flag, list) -> applyFollowUpdates(flag, list));
            }
        }
    }

    /**
     * Runs off the main thread. Each channel is reset to not followed unless its user id matches
     * an entry in the local following list, compared case-insensitively. The cost is channels
     * times followed entries. getActivity() must still be non-null when the loop ends, so the UI
     * update can be posted.
     */
    private void markFollowedChannels(final boolean comingFromProfile) {
        List<ChannelNotification> followingList = GlobalApplication.getCommunityDao().getAll();
        for (Iterator iterator = channels.iterator(); iterator.hasNext(); ) {
            ChannelDto channelDto = (ChannelDto) iterator.next();
            boolean isFollowing = false;
            if (!followingList.isEmpty()) {
                Iterator followingIterator = followingList.iterator();
                while (followingIterator.hasNext()) {
                    if (channelDto.getUserId().equalsIgnoreCase(((ChannelNotification) followingIterator.next()).getUserId())) {
                        isFollowing = true;
                        break;
                    }
                }
            }
            channelDto.setFollowed(isFollowing);
        }
        getActivity().runOnUiThread(() -> updateListOnUi(comingFromProfile));
    }

    private void updateListOnUi(final boolean comingFromProfile) {
        updateChannelList(comingFromProfile);
    }

    /**
     * Only sets followed to true; it never clears a flag. j indexes channels, which matches the
     * adapter row when no search key is set, because the adapter then holds that same list. The
     * inner break stops after the first channel with a matching id.
     */
    private void applyFollowUpdates(boolean success, ArrayList followedUserIds) {
        if (success && !followedUserIds.isEmpty()) {
            for (int i = 0; i < followedUserIds.size(); i++) {
                for (int j = 0; j < channels.size(); j++) {
                    if (((ChannelDto) channels.get(j)).getUserId().equalsIgnoreCase((String) followedUserIds.get(i))) {
                        ((ChannelDto) channels.get(j)).setFollowed(true);
                        try {
                            adapter.notifyItemChanged(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Requires the host to be a ChannelActivity. When offline, the swipe spinner is simply stopped
     * and no reload happens.
     */
    private void onRefreshRequested() {
        ((ChannelActivity) getActivity()).hideSortMenus();
        ((ChannelActivity) getActivity()).hideFilterPanel();
        if (AppUtils.isNetworkConnected(getContext(), true)) {
            autoSelectAllChannels();
        } else {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sets the search close button's left and right margins to the voice icon's width plus 5
     * pixels; for example, a width of 48 gives margins of 53. This runs through post() so the
     * width has already been measured.
     */
    private void adjustSearchCloseMargin(ImageView imageView) {
        int width = binding.emptyImage.getWidth();
        if (imageView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            int i = width + 5;
            marginLayoutParams.setMargins(i, 0, i, 0);
        }
    }

    /**
     * Does nothing offline. Without audio permission, it records request code 125 on the activity
     * and asks for the permission with code 2022, which onRequestPermissionsResult checks.
     */
    private void onVoiceSearchClicked(View view) {
        if (AppUtils.isNetworkConnected(getContext(), true)) {
            AnalyticsTracker.getInstance(getContext()).logSelectContent("user_action", "voice search clicked", "from cook with");
            if (AppUtils.hasAudioPermission(getContext())) {
                beginVoiceInput();
            } else {
                ((ChannelActivity) getActivity()).setPendingRequestCode(125);
                AppUtils.requestAudioPermission(getActivity(), 2022);
            }
        }
    }

    /**
     * The global layout listener fires on every layout pass. The flag limits the delayed count
     * load to the first pass that has items, posted 20 ms later.
     */
    private void onLayoutReady() {
        if (!initialScrollDone) {
            if (filteredChannels != null && !filteredChannels.isEmpty()) {
                new Handler().postDelayed(() -> refreshVisibleItems(), 20L);
                initialScrollDone = true;
            }
        }
    }

    /**
     * Each change rebuilds the filtered list and replaces the adapter. A null text is treated as
     * an empty query, which shows every channel.
     */
    private void onSearchTextChanged(String text) {
        if (text == null) {
            text = "";
        }
        searchKey = text.trim();
        updateChannelList(false);
    }

    /**
     * Shows the progress dialog, then runs the refresh path, which asks the activity to refresh
     * its tab and hides the dialog again.
     */
    private void autoSelectAllChannels() {
        progressDialog.show();
        System.out.println("Automation : all channels selected");
        handleLoadResult(true);
    }

    /**
     * Counts error-triggered restarts in one voice session. beginVoiceInput resets it to 0. Once
     * it reaches 3, no further restarts happen, which is why cancel and destroy set it to 3.
     */
    private int speechRetryCount;

    /**
     * Builds the dialog and recognizer but does not show the dialog; onReadyForSpeech shows it
     * when the recognizer is ready. It runs once from onActivityCreated, and later voice sessions
     * reuse this dialog, text view and recognizer.
     */
    private void showVoiceSearchDialog() {
        Dialog dialog = new Dialog(new ContextThemeWrapper(getContext(), R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.speak_now_layout);
        TextView textView = (TextView) dialog.findViewById(R.id.message);
        textView.setText("");
        dialog.findViewById(R.id.cross).setOnClickListener(view -> onVoiceDialogCancelled(dialog, view));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dialogInterface -> onVoiceDialogDismissed(dialogInterface));
        AppUtils.pulseScaleSoft((ImageView) dialog.findViewById(R.id.speak_bg), 0, 1200);
        SpeechRecognizer createSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer = createSpeechRecognizer;
        createSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] bArr) {
            }

            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            // Calls startListening again each time partial results arrive.
            @Override
            public void onPartialResults(Bundle bundle) {
                System.out.println("speechR : onPartialResults");
                startListeningOnUi();
            }

            @Override
            public void onRmsChanged(float f) {
            }

            private void restartListening() {
                startListeningOnUi();
            }

            private void dismissDialogSafely(Dialog d) {
                if (getActivity() != null && !getActivity().isFinishing() && d != null) {
                    d.dismiss();
                }
            }

            // Errors marked isError (audio, network, network timeout, no match, server, speech
            // timeout) raise the retry count and restart listening after a delay of 0, 3000, 0,
            // 1000, 0 or 4000 ms respectively. For example, three no-match errors in a row take
            // the count from 0 to 1 and 2, each restarting after 1 s, and the third reaches 3 and
            // closes the dialog. Client, permission, busy and other errors are only logged.
            @Override
            public void onError(int i) {
                boolean isError = true;
                int dismissDelayDuration = 0;
                String errorStr;
                switch (i) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorStr = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorStr = "ERROR_CLIENT";
                        isError = false;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorStr = "ERROR_INSUFFICIENT_PERMISSIONS";
                        isError = false;
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        errorStr = "ERROR_NETWORK";
                        dismissDelayDuration = 3000;

                        if (getActivity() != null) {
                            AppUtils.showNetError(getContext(), null);
                        }
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorStr = "ERROR_NETWORK_TIMEOUT";
                        isError = true;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorStr = "ERROR_NO_MATCH";
                        dismissDelayDuration = 1000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorStr = "ERROR_RECOGNIZER_BUSY";
                        isError = false;
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorStr = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorStr = "ERROR_SPEECH_TIMEOUT";
                        isError = true;
                        dismissDelayDuration = 4000;
                        break;
                    default:
                        errorStr = "ERROR_OTHER:" + i;
                        isError = false;
                        break;
                }
                System.out.println("speechR : onError " + errorStr);
                if (isError) {
                    speechRetryCount++;
                    if (speechRetryCount < 3) {
                        // Post a delayed task to restart listening
                        new Handler().postDelayed(() -> restartListening(), dismissDelayDuration);
                    } else {
                        if (getActivity() == null || getActivity().isFinishing()) {
                        } else if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
                System.out.println("speechR : onEvent");
            }

            // Shows the dialog only when the recognizer is ready and the activity is alive.
            // Clearing the handler's queue restarts the 8 s auto-dismiss each time listening
            // resumes after a retry.
            @Override
            public void onReadyForSpeech(Bundle bundle) {
                System.out.println("speechR : onReadyForSpeech");
                if (getActivity() == null || getActivity().isFinishing() || dialog == null) {
                    return;
                }
                textView.setText("");
                dialog.show();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                } else {
                    handler = new Handler();
                }
                handler.postDelayed(() -> dismissDialogSafely(dialog), 8000);
            }

            // Takes the first hypothesis from the results bundle. Putting it in the search view
            // without submitting still fires onQueryTextChange, which filters the list. Any
            // earlier timers are cleared, and the dialog closes 200 ms later with the recognised
            // text still showing.
            @Override
            public void onResults(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
                if (stringArrayList == null || stringArrayList.size() <= 0) {
                    return;
                }
                String recognisedText = stringArrayList.get(0);
                System.out.println("speechR : onResults recognised text: [" + recognisedText.trim() + "]");
                try {
                    textView.setText(recognisedText);
                    binding.searchView.setQuery(recognisedText, false);
                    AnalyticsTracker.getInstance(getContext()).logSelectContent("user_action", "voice search used", "from search");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(() -> dismissDialogOnResults(dialog), 200L);
                }
            }

            private void dismissDialogOnResults(Dialog d) {
                if (getActivity() == null || getActivity().isFinishing() || d == null) {
                } else {
                    d.dismiss();
                }
            }
        });
    }

    /**
     * Loads counts for the rows currently on screen in the filtered list.
     */
    private void refreshVisibleItems() {
        loadVisibleItems(binding.recyclerView, filteredChannels);
    }

    /**
     * Starts a fresh voice session: the retry count is reset, the query is cleared (which also
     * resets the filter through the query listener), and the keyboard is hidden before listening.
     */
    private void beginVoiceInput() {
        try {
            speechRetryCount = 0;
            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(getActivity());
            startListeningOnUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on speechRecognizer having been created by showVoiceSearchDialog. When recognition
     * is unavailable, a toast appears only if the enableVoiceCommand preference is true.
     */
    private void startListening() {
        if (SpeechRecognizer.isRecognitionAvailable(getContext())) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent createSpeechIntent = AppUtils.createSpeechIntent(getContext());
                try {
                    speechRecognizer.startListening(createSpeechIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (prefs.getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToastRes(getContext(), R.string.speech_recognotion_not_available_msg);
        }
    }

    private void stopListening() {
        if (speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speechRecognizer.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * SpeechRecognizer methods must be called on the main thread, so starting is always posted
     * through the activity; nothing happens while the activity is missing or finishing.
     */
    private void startListeningOnUi() {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
            } else {
                getActivity().runOnUiThread(() -> {
                    startListening();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so the host can end listening. Like starting, it is posted to the main thread only
     * while the activity is alive.
     */
    public void stopListeningOnUi() {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
            } else {
                getActivity().runOnUiThread(() -> {
                    stopListening();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener registrations from the most recent loadVisibleItems call. It becomes null after
     * onDestroy.
     */
    private ArrayList pendingRequests = new ArrayList();

    /**
     * Removes each listener so rows that have left the screen stop receiving count updates. A
     * failure to remove one listener does not stop the others.
     */
    private void cancelPendingRequests() {
        if (pendingRequests != null && !pendingRequests.isEmpty()) {
            Iterator it = pendingRequests.iterator();
            while (it.hasNext()) {
                try {
                    ((ListenerRegistration) it.next()).remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pendingRequests.clear();
        }
    }

    /**
     * Replaces all count listeners with new ones for the visible range of channelList. A first
     * position of -1 (no adapter position) skips the loop.
     */
    private void loadVisibleItems(RecyclerView recyclerView, ArrayList channelList) {
        int lastVisiblePosition;
        try {
            cancelPendingRequests();
            pendingRequests = new ArrayList();
            if (channelList != null && !channelList.isEmpty()) {
                // The last index is estimated as the first laid-out adapter position plus the
                // number of attached children. For example, with the first visible item at 10, 5
                // children and 15 items, the estimate is 15, which is pulled back to 14. The loop
                // below also stops at channelList.size(), so an estimate past the end never reads
                // beyond the list.
                final int firstVisiblePosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                lastVisiblePosition = firstVisiblePosition + recyclerView.getChildCount();
                if (lastVisiblePosition == channelList.size()) {
                    lastVisiblePosition--;
                }
                if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
                    this.firstVisiblePosition = firstVisiblePosition;
                    int i = firstVisiblePosition;
                    while (true) {
                        if (i < 0 || i > lastVisiblePosition || i >= channelList.size()) {
                            break;
                        }
                        final ChannelDto channelDto = (ChannelDto) channelList.get(i);
                        try {
                            try {
                                // Counts are zeroed before each request, so a row keeps 0 until
                                // its document arrives.
                                channelDto.setPostCount(0);
                                channelDto.setFollowersCount(0);
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            // Captured so each callback refreshes the row it was registered for,
                            // even after i has moved on.
                            final int finalI = i;

                            ListenerRegistration listenerRegistration = fetchChannelData(
                                    channelDto.getUserId(),
                                    (success, hashMap) -> {
                                        applyChannelCounts(channelDto, finalI, success, hashMap);
                                    });
                            pendingRequests.add(listenerRegistration);
                        } catch (Exception e2) {
                            System.out.println("RecyclerView visibleRecipe: error " + "firstVisiblePosition: " + firstVisiblePosition + " lastVisiblePosition: " + lastVisiblePosition);
                            e2.printStackTrace();
                        }
                        i++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A swipe goes through onRefreshRequested, which stops the spinner when offline.
     */
    private void setupSwipeRefresh() {
        binding.refreshLayout.setOnRefreshListener(() -> onRefreshRequested());
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Uses a one-column grid. The progress dialog is created and shown here, so this must run
     * before handleLoadResult, which dismisses it. Cancelling it by back press reaches onCancel.
     */
    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        progressDialog = new ProgressDialog(getContext(), R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        progressDialog.setOnCancelListener(dialogInterface -> onProgressCancelled(dialogInterface));
    }

    /**
     * Requires the host to be a ChannelActivity, since any scroll hides its sort menus and filter
     * panel. When scrolling becomes idle, counts for the new visible rows load after 5 ms.
     */
    private void setupListeners() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private void updateVisibleItems(RecyclerView recyclerView) {
                loadVisibleItems(recyclerView, filteredChannels);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    new Handler().postDelayed(() -> updateVisibleItems(recyclerView), 5);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((ChannelActivity) getActivity()).hideSortMenus();
                ((ChannelActivity) getActivity()).hideFilterPanel();
            }

        });

        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() ->
        {
            onLayoutReady();
        });
        // For right-to-left languages, search text is aligned to the end.
        if (AppUtils.isRtlLanguage(prefs)) {
            binding.searchView.setGravity(Gravity.END);
        }

        final ImageView closeBtn = binding.searchView.findViewById(R.id.search_close_btn);

        binding.emptyImage.post(() -> adjustSearchCloseMargin(closeBtn));

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onSearchTextChanged(newText);
                return false;
            }
        });
        // The empty-image view acts as the voice search button.
        binding.emptyImage.setOnClickListener(view -> onVoiceSearchClicked(view));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The view and the parsed arguments are kept in rootView, so a second call to onCreateView
     * returns the same view and does not read the list again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (rootView == null) {
            if (getArguments() != null) {
                channels = getArguments().getParcelableArrayList("channel_list");
                if (channels == null) {
                    channels = new ArrayList();
                }
                // drop the first channel whose post count is not positive
                Iterator it = channels.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((ChannelDto) it.next()).getPostCount() <= 0) {
                        it.remove();
                        break;
                    }
                }
            }
            binding = (ListScreenBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_user_channel, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    /**
     * The order matters: prefs and language must be set before handleLoadResult, which reads both,
     * and setupRecyclerView must create progressDialog before it is used. The voice dialog is
     * built 10 ms later on a posted task.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();
        language = GlobalApplication.getSelectedLanguage(prefs);
        setupRecyclerView();
        handleLoadResult(false);
        setupSwipeRefresh();

        binding.searchView.setIconifiedByDefault(false);
        new Handler().postDelayed(() -> initVoiceSearch(), 10);
        setupListeners();
    }

    private void updateChannelList(boolean comingFromProfile) {
        if (getContext() == null) {
            return;
        }
        // With comingFromProfile true, the existing adapter is refilled with the full channels
        // list and the search filter is not applied. This path assumes an adapter was already
        // created by an earlier call with comingFromProfile false.
        if (comingFromProfile) {
            adapter.clearChannels();
            adapter.addChannels(channels);
            binding.refreshLayout.setRefreshing(false);
            progressDialog.dismiss();
            return;
        }
        // With comingFromProfile false, each call builds a new adapter from the freshly filtered
        // list. The click listener captures that same list, so a tapped index refers to the rows
        // on screen.
        final ArrayList filtered = buildFilteredList();
        ItemClickListener itemClickListener = (view, i) -> openChannelDetails(filtered, view, i);
        adapter = new ChannelListAdapter(getContext(), filtered, itemClickListener);
        adapter.setHasStableIds(true);

        progressDialog.dismiss();
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Matches the search key at the start of any space-separated word of the channel name: a space
     * is put in front of both strings, which are compared in lowercase. For example, "chi" matches
     * "Chef Chili" because " chef chili" contains " chi", but "ili" does not match. Channels with
     * a null name never match. With no key, the result is the channels list itself, not a copy.
     */
    private ArrayList buildFilteredList() {
        if (searchKey != null && !searchKey.isEmpty()) {
            filteredChannels = new ArrayList();
            for (ChannelDto channelDto : (ArrayList<ChannelDto>) channels) {
                String channelName = channelDto.getChannelName();
                if (channelName != null &&
                        (" " + channelName).toLowerCase()
                                .contains((" " + searchKey.toLowerCase()))) {

                    filteredChannels.add(channelDto);
                }
            }
            System.out.println("All Channels size : " + filteredChannels.size() + " searchKey:" + searchKey);
        } else {
            filteredChannels = channels;
            System.out.println("All Channels size : " + filteredChannels.size() + " NO searchKey");
        }
        return filteredChannels;
    }

    /**
     * Ends voice retries, stops the recognizer, removes every count listener and drops the
     * binding. Any later callback that reaches binding would then find it null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        speechRetryCount = 3;
        stopListeningOnUi();
        cancelPendingRequests();
        pendingRequests = null;
        binding = null;
    }

    /**
     * Stops voice input with the view, but keeps the cached rootView and binding for reuse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        speechRetryCount = 3;
        stopListeningOnUi();
    }

    /**
     * Clears the static reference so it only points to a resumed fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        currentInstance = null;
    }

    /**
     * Handles only request code 2022 from onVoiceSearchClicked. A denial or an empty result stores
     * enableVoiceCommand false and, on Android 11 or later, updates the deny counter. A grant
     * stores true and starts listening at once.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == 2022) {
            if (iArr.length <= 0 || iArr[0] != PackageManager.PERMISSION_GRANTED) {
                prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                if (AppUtils.isAndroid11OrLater()) {
                    AppUtils.checkPermissionDeniedCount(getContext(), "record_audio_permission_deny_count", R.string.permission_record_audio_msg, R.drawable.voice_recorder);
                    return;
                }
                return;
            }
            prefsEditor.putBoolean("enableVoiceCommand", true).apply();
            beginVoiceInput();
        }
    }

    /**
     * Publishes this instance while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentInstance = this;
    }

    /**
     * Setting an empty query fires onQueryTextChange, which restores the full list.
     */
    public void clearSearch() {
        binding.searchView.setQuery("", false);
    }

    /**
     * Reads the search view text, so a query typed or placed there by voice both count.
     */
    public boolean hasSearchQuery() {
        return !binding.searchView.getQuery().toString().isEmpty();
    }
}
