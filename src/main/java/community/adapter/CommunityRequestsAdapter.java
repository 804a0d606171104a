/*
 * Shows pending community join requests in a RecyclerView, one row per Community in the caller's
 * list, with name, description and a circular image from Firebase Storage. Accept and reject each
 * run chained asynchronous FirestoreHelper calls, push a message to the requester, report the id
 * to the hosting ActivityCommunityFollowRequests, then remove the row and refresh or show the
 * empty state. The list and the ProgressDialog belong to the caller: rows are removed from that
 * list in place, and the dialog is shown before each network action and dismissed when it ends. A
 * community whose id is in the application's selected-items list is treated as deleted and
 * rejected instead of accepted or opened.
 */
package community.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.community.activity.ActivityCommunityFollowRequests;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.indian.R;

import app.databinding.ItemCommunityRequestBinding;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import callback.CommunityActionCallback;
import callback.CommunityCallback2;

import model.community.Community;
import model.community.Session;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CommunityRequestsAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Must be an ActivityCommunityFollowRequests, because the callbacks cast it to open messages,
     * record joined or removed ids and show the empty state.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Shared with the caller and changed here: accept and reject remove entries, so getItemCount
     * follows the same list the screen holds.
     */
    private ArrayList<Community> requests;
    /**
     * Only this instance's root reference is kept, in storageReference, and every row image is
     * resolved from it.
     */
    private FirebaseStorage globalApplication;
    /**
     * Dismissal always checks isShowing first, so a dialog that is already closed is left alone.
     */
    private ProgressDialog progressDialog;
    private StorageReference storageReference;

    /**
     * Keeps the row binding so bindRequest and the click handlers reach its views directly.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder {
        private final ItemCommunityRequestBinding binding;

        public RequestViewHolder(ItemCommunityRequestBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public CommunityRequestsAdapter(Activity activity, Context context, ArrayList<Community> requests, ProgressDialog progressDialog) {
        this.activity = activity;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.requests = requests;
        this.progressDialog = progressDialog;
        this.globalApplication = GlobalApplication.getStorage();
        this.storageReference = globalApplication.getReference();
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemCommunityRequestBinding binding = ItemCommunityRequestBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RequestViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared with the raw type, so the holder arrives as a plain ViewHolder
        // and is cast back to the type onCreateViewHolder made.
        bindRequest((RequestViewHolder) holder, position);
    }

    public void bindRequest(RequestViewHolder holder, final int position) {
        // Every text and listener is set again on each bind, so a reused holder keeps nothing from
        // an earlier row; each listener captures this bind's position.
        holder.binding.textName.setText(requests.get(position).getCommunityName());
        holder.binding.textDescription.setText(requests.get(position).getDescription());

        // The path is a fixed folder plus the item's image path, so an image path of a.png
        // resolves to user_contribution/community_media/a.png.
        StorageReference ref = storageReference
                .child("user_contribution/community_media/" + requests.get(position).getImagePath());

        // The URL arrives asynchronously and only the success path is handled; the image is
        // requested once it resolves.
        ref.getDownloadUrl().addOnSuccessListener(uri -> loadMediaImage(holder, uri));

        // Accept and reject start their network flows directly, while the more button, the image,
        // and through simulated image taps the name and description all end in handleRowClick.
        holder.binding.buttonAccept.setOnClickListener(view -> onAcceptClicked(holder, position, view));
        holder.binding.buttonReject.setOnClickListener(view -> onRejectClicked(position, view));
        holder.binding.buttonMore.setOnClickListener(view -> onItemActionClicked(holder, position, view));
        holder.binding.textName.setOnClickListener(view -> onTitleClicked(holder, view));
        holder.binding.textDescription.setOnClickListener(view -> onSubtitleClicked(holder, view));
        holder.binding.imageCommunity.setOnClickListener(view -> onRowClicked(holder, position, view));
    }

    private void loadMediaImage(RequestViewHolder holder, Uri uri) {
        // The URL can resolve after the screen has closed, so nothing is loaded into a destroyed
        // activity. RESOURCE keeps the circle-cropped result in the disk cache, and the memory
        // cache stays enabled.
        if (!activity.isDestroyed()) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .circleCrop())
                    .skipMemoryCache(false))
                    .into(holder.binding.imageCommunity);
        }
    }

    private void onAcceptClicked(RequestViewHolder holder, int position, View view) {
        acceptRequest(holder, position);
    }

    private void onRejectClicked(int position, View view) {
        rejectRequest(position);
    }

    private void onItemActionClicked(RequestViewHolder holder, int position, View view) {
        handleRowClick(holder, position, view);
    }

    private static void onTitleClicked(RequestViewHolder holder, View view) {
        // Forwarding to the image's listener makes a tap on the name behave exactly like a tap on
        // the image.
        holder.binding.imageCommunity.performClick();
    }

    private static void onSubtitleClicked(RequestViewHolder holder, View view) {
        // Same forwarding as the name, for the description.
        holder.binding.imageCommunity.performClick();
    }

    private void onRowClicked(RequestViewHolder holder, int position, View view) {
        handleRowClick(holder, position, view);
    }

    /**
     * Only result code 2 (the pulse animation ended) opens the community. Other codes are ignored.
     */
    private void onReportResult(int position, int resultCode) {
        if (resultCode == 2) {
            ((ActivityCommunityFollowRequests) context).openCommunityMessages(position);
        }
    }

    /**
     * Acts only when online. A community on the deleted list shows a message, is cleared from that
     * list, and is dropped through the reject button. Any other community runs the pulse animation
     * and then opens the community.
     */
    private void handleRowClick(RequestViewHolder holder, int position, View view) {
        if (AppUtils.isNetworkConnected(context, true)) {
            // Ids in this list are treated as deleted; the match ignores case, and a null or empty
            // list means no community counts as deleted.
            ArrayList<String> tokens = GlobalApplication.getInstance().getSelectedItems();
            if (tokens == null ||
                    tokens.isEmpty() ||
                    !AppUtils.containsIgnoreCase(requests.get(position).getCommunityId(), tokens)) {
                CommunityRequestsAdapter communityRequestsAdapter = this;
                // Opening waits for the animation's result callback, which passes this row's
                // position on to onReportResult.
                AppUtils.pulseScaleSmall(view, resultCode -> communityRequestsAdapter.onReportResult(position, resultCode));
            } else {
                String msg = requests.get(position).getCommunityName() + " " + context.getResources().getString(R.string.msg_abc_community_is_deleted);
                AppUtils.showErrorToast(context, msg);
                GlobalApplication.getInstance().removeSelectedItem(requests.get(position).getCommunityId());
                // Simulating the reject tap reuses rejectRequest for this same position, so the
                // request is cleared on the server and the row dropped locally.
                holder.binding.buttonReject.performClick();
            }
        }
    }

    /**
     * Accepting runs three calls in sequence, each started only from the previous one's success:
     * fetchUserDocument for the community, updateCommunityMembership to join it, then
     * removeCommunityJoinRequest2 to clear the request. Nothing happens while offline.
     */
    private void acceptRequest(RequestViewHolder holder, int position) {
        if (AppUtils.isNetworkConnected(context, true)) {
            ArrayList<String> tokens = GlobalApplication.getInstance().getSelectedItems();
            // Same deleted-community check as handleRowClick, with the two branches in the
            // opposite order.
            if (tokens != null &&
                    !tokens.isEmpty() &&
                    AppUtils.containsIgnoreCase(requests.get(position).getCommunityId(), tokens)) {
                String msg = requests.get(position).getCommunityName() + " " + context.getResources().getString(R.string.msg_abc_community_is_deleted);
                AppUtils.showErrorToast(context, msg);
                GlobalApplication.getInstance().removeSelectedItem(requests.get(position).getCommunityId());
                holder.binding.buttonReject.performClick();
            } else {
                progressDialog.show();
                FirestoreHelper.fetchUserDocument(requests.get(position).getCommunityId(), new CommunityActionCallback() {
                    @Override
                    public void onSuccess(int communityCount) {
                        // Requests are for private communities (not global), and accepting joins
                        // rather than leaves.
                        FirestoreHelper.updateCommunityMembership(context,
                                false,
                                FirestoreHelper.getUserDisplayName(context),
                                FirestoreHelper.getCurrentUserPhotoUrl(),
                                requests.get(position).getCommunityId(),
                                FirestoreHelper.getCurrentUserId(),
                                false, new CommunityActionCallback() {
                                    @Override
                                    public void onSuccess(int resultCode) {
                                        // The request is cleared only after the join succeeds, and
                                        // either outcome of this call removes the row locally,
                                        // because membership already exists by then.
                                        FirestoreHelper.removeCommunityJoinRequest2(FirestoreHelper.getCurrentUserId(), requests.get(position).getCommunityId(), new CommunityCallback2() {
                                            // Stores the current time in milliseconds for the
                                            // room: when no value exists, null or empty, it
                                            // inserts a Session with the room id as token and the
                                            // time as device; otherwise it updates the stored
                                            // value.
                                            private void updateLastViewed(String roomId) {
                                                String timestamp = String.valueOf(System.currentTimeMillis());
                                                String old = GlobalApplication.getShoppingDao()
                                                        .getLastViewedTimeStamp(roomId);
                                                if (old == null || old.equalsIgnoreCase("")) {
                                                    Session session = new Session();
                                                    session.setToken(roomId);
                                                    session.setDevice(timestamp);
                                                    GlobalApplication.getShoppingDao()
                                                            .insertLastViewedTimeStamp(session);
                                                    System.out.println("Clear chat timeStamp :Insert");
                                                    System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : adapter request page");
                                                } else {
                                                    GlobalApplication.getShoppingDao().updateLastViewedTimeStamp(roomId, timestamp);
                                                    System.out.println("Clear chat timeStamp : Update");
                                                    System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : adapter request page");
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                AnalyticsTracker.getInstance(context)
                                                        .logSelectContent("user_action",
                                                                "Community Join",
                                                                "Join request accepted");
                                                // A new single-thread executor runs the timestamp
                                                // write off the main thread while the rest of this
                                                // callback continues.
                                                Executor executor = Executors.newSingleThreadExecutor();
                                                // Read the id now; the item is removed from the list below
                                                String roomId = requests.get(position).getCommunityId();
                                                executor.execute(() -> updateLastViewed(roomId));
                                                String senderName = FirestoreHelper.getUserDisplayName(context);
                                                // The requester's topic name, built with flag false,
                                                // is passed as the last argument of the push below.
                                                String senderProfileImage = FcmIntentService.communityTopicName(requests.get(position).getRequesterId(), false);
                                                String screenId = String.valueOf(6);
                                                FcmIntentService.sendCommunityMessagePushAsync(context, "community_join_request_accepted", senderName, screenId,
                                                        requests.get(position).getCommunityName(),
                                                        requests.get(position).getCommunityId(),
                                                        null, "", senderProfileImage);
                                                ((ActivityCommunityFollowRequests) context).addJoinedCommunity(requests.get(position).getCommunityId());
                                                requests.get(position).getCommunityId().equalsIgnoreCase(requests.get(position).getRequesterId());
                                                // Subscribes this device to the joined community's
                                                // topic while the position still points at this
                                                // request.
                                                FcmIntentService.subscribeCommunityTopic(requests.get(position).getCommunityId(), "");
                                                // Removal comes last because every step above reads
                                                // requests.get(position). The full refresh then
                                                // rebinds the remaining rows so their listeners
                                                // capture their new positions, and an empty list
                                                // asks the screen for its empty state instead.
                                                requests.remove(position);
                                                if (requests == null || requests.size() <= 0) {
                                                    ((ActivityCommunityFollowRequests) context).showEmptyState();
                                                } else {
                                                    notifyDataSetChanged();
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                // The join has already succeeded, so the row is
                                                // removed even though clearing the request failed;
                                                // no analytics or push is sent.
                                                requests.remove(position);
                                                if (requests == null || requests.size() <= 0) {
                                                    ((ActivityCommunityFollowRequests) context).showEmptyState();
                                                } else {
                                                    notifyDataSetChanged();
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        // The join failed, so only an error toast is shown and the
                                        // row stays in the list, where it can be tried again.
                                        AppUtils.showErrorToast(context, context.getResources().getString(R.string.report_fail));
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed community lookup is handled as a deleted community. The dialog
                        // is dismissed first, and the simulated reject tap then shows it again for
                        // its own call.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        String msg = requests.get(position).getCommunityName() + " " + context.getResources().getString(R.string.msg_abc_community_is_deleted);
                        AppUtils.showErrorToast(context, msg);
                        GlobalApplication.getInstance().removeSelectedItem(requests.get(position).getCommunityId());
                        holder.binding.buttonReject.performClick();
                    }
                });
            }
        }
    }

    /**
     * Clears the join request; on success it logs analytics, pushes a declined message to the
     * requester and reports the id through addRemovedCommunity. Nothing happens while offline.
     */
    private void rejectRequest(int position) {
        if (AppUtils.isNetworkConnected(context, true)) {
            progressDialog.show();
            FirestoreHelper.removeCommunityJoinRequest2(FirestoreHelper.getCurrentUserId(), requests.get(position).getCommunityId(), new CommunityCallback2() {
                @Override
                public void onSuccess() {
                    AnalyticsTracker.getInstance(context).logSelectContent("user_action", "Community Join", "Join request rejected");
                    String senderName = FirestoreHelper.getUserDisplayName(context);
                    String senderProfileImage = FcmIntentService.communityTopicName(requests.get(position).getRequesterId(), false);
                    String screenId = String.valueOf(6);
                    FcmIntentService.sendCommunityMessagePushAsync(context,
                            "community_join_request_declined",
                            senderName, screenId,
                            requests.get(position).getCommunityName(),
                            requests.get(position).getCommunityId(), null, "", senderProfileImage);
                    ((ActivityCommunityFollowRequests) context).addRemovedCommunity(requests.get(position).getCommunityId());
                    requests.remove(position);
                    if (requests == null || requests.size() <= 0) {
                        ((ActivityCommunityFollowRequests) context).showEmptyState();
                    } else {
                        notifyDataSetChanged();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ((ActivityCommunityFollowRequests) context).addRemovedCommunity(requests.get(position).getCommunityId());
                    // On failure the id is still reported as removed and the row dropped, without
                    // analytics or push.
                    requests.remove(position);
                    if (requests == null || requests.size() <= 0) {
                        ((ActivityCommunityFollowRequests) context).showEmptyState();
                    } else {
                        notifyDataSetChanged();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for a row at
        // the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when a row above is removed.
        return (long) position;
    }
}
