/*
 * Shows pending community join requests in a RecyclerView and lets the user accept or reject each
 * one. bindItem fills a row from the Community at that position, loads its image from Firebase
 * Storage and wires the row's views to click handlers. Accepting checks connectivity and a shared
 * selected-items list, fetches the creator's user document, updates membership and then deletes
 * the join request, while rejecting deletes the join request straight away. Both paths drop the
 * row from the shared requests list and, once it is empty, ask the hosting ActivityCommunityList
 * to show its empty state; the ProgressDialog passed in is shown and dismissed only on the accept
 * path.
 */
package community.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CommunityRequestsItemBinding;

import callback.CommunityActionCallback;
import callback.CommunityCallback2;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.community.activity.ActivityCommunityList;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.indian.R;

import model.community.Community;
import model.community.Session;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class JoinRequestAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Raw list whose elements are cast to Community wherever they are read; the caller's list
     * object is stored, not copied, so removals made here also change the caller's list.
     */
    private final ArrayList requests;
    private final StorageReference storageRef;
    private final Context context;
    /**
     * Dialog owned by the caller; the accept flow shows it before the network fetch and dismisses
     * it in the failure and membership callbacks.
     */
    private final ProgressDialog progressDialog;

    public JoinRequestAdapter(Context context, ArrayList requests, ProgressDialog progressDialog) { 
        this.context=context;
        this.inflater= LayoutInflater.from(context);
        this.requests=requests;
        this.progressDialog=progressDialog;
        // Root reference into the app's Firebase Storage; bindItem resolves each row's profile
        // image path beneath it.
        this.storageRef= GlobalApplication.getStorage().getReference();
    }

    /**
     * btnAccept is the row's textD view, which bindItem wires to rejection, so each performClick
     * here rejects the request at pos instead of accepting it.
     */
    private void acceptJoinRequest(TextView btnAccept, int pos) {
        if(cc.seltavik.com.chefchili.utils.AppUtils.isNetworkConnected(context,true)){
            ArrayList list=GlobalApplication.getInstance().getSelectedItems();
            // A creator value found case-insensitively in the global selected-items list is taken
            // as a community that no longer exists, and the network fetch is skipped.
            if (list!=null&&!list.isEmpty()&&AppUtils.containsIgnoreCase(((Community)requests.get(pos)).getCreator(),list)){
                String toastMsg=((Community)requests.get(pos)).getName()
                        +" "
                        +context.getResources().getString(R.string.msg_abc_community_is_deleted);
                AppUtils.showErrorToast(context,toastMsg);
                // Dropping the creator from the selected-items list before the click keeps the
                // entry from blocking later accept attempts.
                GlobalApplication.getInstance().removeSelectedItem(((Community)requests.get(pos)).getCreator());
                btnAccept.performClick();
            }else {
                // The dialog is dismissed when the fetch fails, or when the membership update
                // that follows a successful fetch completes.
                progressDialog.show();
                // The creator's user document is fetched first; only its success leads on to the
                // membership update, and a failure is handled like the deleted-community branch
                // above.
                CommunityRepository.fetchUserDocument(((Community)requests.get(pos)).getCreator(), new CommunityActionCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        String toastMsg=((Community)requests.get(pos)).getName()
                                +" "
                                +context.getResources().getString(R.string.msg_abc_community_is_deleted);
                        AppUtils.showErrorToast(context,toastMsg);
                        GlobalApplication.getInstance().removeSelectedItem(((Community)requests.get(pos)).getCreator());
                        btnAccept.performClick();
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(int status) {
                        // Passes the community's verified status and open flag, the current user's
                        // display name, photo URL and id, and the creator value; the nested
                        // callbacks run only after this update finishes.
                        CommunityRepository.updateCommunityMembership(
                                context,
                                ((Community)requests.get(pos)).getVerifiedStatus(),
                                CommunityRepository.getUserDisplayName(context),
                                CommunityRepository.getCurrentUserPhotoUrl(),
                                ((Community)requests.get(pos)).getCreator(),
                                CommunityRepository.getCurrentUserId(),((Community)requests.get(pos)).getOpen(),
                                new CommunityActionCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        System.out.println("PCOS : ROOMDB : update fail");
                                        // Guarded by isShowing so that a dialog that has already
                                        // been dismissed is not dismissed again.
                                        if (progressDialog.isShowing()){
                                            progressDialog.dismiss();
                                        }
                                        AppUtils.showErrorToast(context,context.getResources().getString(R.string.report_fail));
                                    }

                                    @Override
                                    public void onSuccess(int status) {
                                        AnalyticsTracker.getInstance(context).logSelectContent(
                                                "user_action",
                                                "Community Join",
                                                "Join request accepted"

                                        );

                                        System.out.println("PCOS : ROOMDB : update success");
                                        if (progressDialog.isShowing()){
                                            progressDialog.dismiss();
                                        }
                                        // A new single-thread executor is created on each
                                        // successful accept, so the DAO read and write in
                                        // storeLastViewedTimestamp run off the callback's thread.
                                        Executor executor = Executors.newSingleThreadExecutor();
                                        executor.execute(() -> storeLastViewedTimestamp(pos));

                                        // The join request is deleted only after the membership
                                        // update has succeeded, so a failed update leaves the
                                        // request in the list.
                                        CommunityRepository.removeCommunityJoinRequest2(
                                                CommunityRepository.getCurrentUserId(),
                                                ((Community)requests.get(pos)).getCreator(),
                                                new CommunityCallback2() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        System.out.println("PCOS : ROOMDB : delete fail");
                                                        // The row is dropped locally even when the delete
                                                        // fails. For example, three requests with pos 1
                                                        // leave two, so the list is refreshed, while a
                                                        // single request leaves zero, so showNoCommunities
                                                        // is called instead.
                                                        requests.remove(pos);
                                                        if (requests!=null&&requests.size()>0){
                                                            notifyDataSetChanged();
                                                        }else {
                                                            ((ActivityCommunityList)context).showNoCommunities();
                                                        }
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        System.out.println("PCOS : ROOMDB : delete success");
                                                        String userFullName = CommunityRepository.getUserDisplayName(context);
                                                        // The push topic comes from the community id, while
                                                        // the recipient and the subscription below use the
                                                        // creator value.
                                                        String topicName = FcmIntentService.communityTopicName(((Community) requests.get(pos)).getCommunityId(), false);
                                                        String type=String.valueOf(6);
                                                        FcmIntentService.sendCommunityMessagePushAsync(
                                                                context,
                                                                "community_join_request_accepted",
                                                                userFullName,
                                                                type,
                                                                ((Community)requests.get(pos)).getName(),
                                                                ((Community)requests.get(pos)).getCreator(),
                                                                null,
                                                                "",
                                                                topicName


                                                        );

                                                        // Subscribes this device to the topic keyed by the
                                                        // creator value so that it receives the joined
                                                        // community's messages.
                                                        FcmIntentService.subscribeCommunityTopic(((Community)requests.get(pos)).getCreator(),"");
                                                        if (((Community)requests.get(pos)).getCreator().equalsIgnoreCase(((Community)requests.get(pos)).getCommunityId())) {
                                                        }else {
                                                        }
                                                        ((ActivityCommunityList)context).addJoinedCommunity(((Community)requests.get(pos)).getCreator());
                                                        // Removal comes last because every line above still
                                                        // reads requests.get(pos); moving it earlier would
                                                        // make those reads return the next item or go out of
                                                        // range.
                                                        requests.remove(pos);
                                                        if (requests!=null&&requests.size()>0){
                                                            notifyDataSetChanged();
                                                        }else {
                                                            ((ActivityCommunityList)context).showNoCommunities();
                                                        }
                                                    }
                                                }
                                        );
                                    }

                                    // Records the current time in milliseconds, as a string, as
                                    // the last-viewed stamp for the creator value. With no stored
                                    // value or an empty one, a new Session is inserted with token
                                    // set to the key and device set to the time; otherwise the
                                    // existing row is updated.
                                    private void storeLastViewedTimestamp(int pos) {
                                        String commId = ((Community) requests.get(pos)).getCreator();
                                        String timeStamp = String.valueOf(System.currentTimeMillis());
                                        String timeStampValue = GlobalApplication.getShoppingDao().getLastViewedTimeStamp(commId);

                                        if (timeStampValue == null || timeStampValue.equalsIgnoreCase("")){
                                            Session session = new Session();
                                            session.setToken(commId);
                                            session.setDevice(timeStamp);
                                            GlobalApplication.getShoppingDao().insertLastViewedTimeStamp(session);
                                            System.out.println("Clear chat timeStamp :Insert : "+ timeStamp);
                                            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : adapter request allcomm page");
                                            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : commID : "+ commId);
                                            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : timeStamp : "+ timeStamp);

                                        }else {
                                            GlobalApplication.getShoppingDao().updateLastViewedTimeStamp(commId, timeStamp);
                                            System.out.println("PCOS adapter request all comm : Update");
                                            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : adapter request allcomm page");
                                            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : commID : "+commId);
                                            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : timeStamp : "+timeStamp);

                                        }
                                    }
                                }
                        );
                    }
                });
            }
        }
    }
    /**
     * Loading is skipped once the activity is destroyed, since Glide.with on a destroyed activity
     * throws. context must be an Activity, or the cast fails.
     */
    private void loadImage(JoinRequestViewHolder holder, Uri uri) {
        if (!((Activity) context).isDestroyed()) {
            // Caches the decoded, circle-cropped result on disk and keeps the memory cache on, so
            // rebinding a row reuses the image without fetching it again.
            Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .circleCrop().skipMemoryCache(false)
                    .into(holder.binding.imageA);
        }
    }

    /**
     * Hands accept the textD view, whose click listener rejects, so the accept flow can fall back
     * to rejecting.
     */
    private void onAcceptClick(JoinRequestViewHolder holder, int position, View view) {
        acceptJoinRequest(holder.binding.textD,position);
    }

    private void onRejectClick(int position, View view) {
        rejectJoinRequest(position);
    }

    private void onMenuClick(JoinRequestViewHolder holder, int position, View view) {
        showPopupMenu(holder.binding.imageB,position);
    }

    /**
     * Forwards the click to imageA, whose listener opens the popup menu anchored on imageA.
     */
    private static void onNameClick(JoinRequestViewHolder holder, View view) {
        holder.binding.imageA.performClick();
    }

    private static void onTitleClick(JoinRequestViewHolder holder, View view) {
        holder.binding.imageA.performClick();
    }

    /**
     * view is the clicked imageA, which becomes the popup's anchor.
     */
    private void onMoreClick(int position, View view) {
        showPopupMenu(view,position);
    }
    /**
     * Only action 2 is handled, and only when the host is an ActivityCommunityList; any other
     * action value does nothing.
     */
    private void onPopupAction(int position, int action) {
        if (action == 2){
            if (context instanceof ActivityCommunityList){
                ((ActivityCommunityList)context).openRecentCommunity(position);
            }
        }
    }

    private void showPopupMenu(View anchor, int position) {
        if(cc.seltavik.com.chefchili.utils.AppUtils.isNetworkConnected(context,true)){
            // The pulse animation reports the chosen action through the callback, which
            // onPopupAction then handles for this row's position.
            AppUtils.pulseNonUniform(anchor, action -> onPopupAction(position, action));
        }
    }

    private void rejectJoinRequest(int pos) {
        if(cc.seltavik.com.chefchili.utils.AppUtils.isNetworkConnected(context,true)){
            // Deletes the pending request for the current user and this row's creator value
            // without showing the progress dialog.
            CommunityRepository.removeCommunityJoinRequest2(
                    CommunityRepository.getCurrentUserId(),
                    ((Community)requests.get(pos)).getCreator(),
                    new CommunityCallback2() {
                        @Override
                        public void onFailure(Exception e) {
                            // A failed delete still removes the row locally and does not log
                            // analytics or send a push.
                            requests.remove(pos);
                            if (requests!=null&&requests.size()>0){
                                notifyDataSetChanged();
                            }else {
                                ((ActivityCommunityList)context).showNoCommunities();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            AnalyticsTracker.getInstance(context).logSelectContent(
                                    "user_action",
                                    "Community Join",
                                    "Join request rejected"
                            );
                            String userFullName = CommunityRepository.getUserDisplayName(context);
                            // The decline push reuses the accept path's arguments and topic
                            // naming, differing only in its message key.
                            String topicName = FcmIntentService.communityTopicName(((Community) requests.get(pos)).getCommunityId(), false);
                            String type=String.valueOf(6);
                            FcmIntentService.sendCommunityMessagePushAsync(
                                    context,
                                    "community_join_request_declined",
                                    userFullName,
                                    type,
                                    ((Community)requests.get(pos)).getName(),
                                    ((Community)requests.get(pos)).getCreator(),
                                    null,
                                    "",
                                    topicName
                            );

                            // As on the accept path, removal comes after the push because the push
                            // reads name and creator from requests.get(pos).
                            requests.remove(pos);
                            if (requests!=null&&requests.size()>0){
                                notifyDataSetChanged();
                            }else {
                                ((ActivityCommunityList)context).showNoCommunities();
                            }
                        }
                    }
            );
        }
    }

    /**
     * pos is captured by every listener below, so rows must be rebound after any removal; the
     * removal paths call notifyDataSetChanged for this whenever items remain.
     */
    public void bindItem(
            @NonNull JoinRequestViewHolder holder,
            int pos
    ) {
        holder.binding.textC.setText(((Community)requests.get(pos)).getName());
        holder.binding.textB.setText(((Community)requests.get(pos)).getDescription());
        // The image URL is resolved asynchronously; a failure has no listener, so the row simply
        // keeps whatever image it already shows.
        storageRef.child("user_contribution/community_media/"+
                ((Community)requests.get(pos)).getProfileImage())
                .getDownloadUrl()
                .addOnSuccessListener(uri -> loadImage(holder,uri));

        // textA accepts and textD rejects; imageB, textC, textB and imageA all lead to the popup
        // menu, the two text views by clicking imageA.
        holder.binding.textA.setOnClickListener(view -> onAcceptClick(holder,pos,view));
        holder.binding.textD.setOnClickListener(view -> onRejectClick(pos,view));
        holder.binding.imageB.setOnClickListener(view -> onMenuClick(holder,pos,view));
        holder.binding.textC.setOnClickListener(view -> onNameClick(holder,view));
        holder.binding.textB.setOnClickListener(view -> onTitleClick(holder,view));
        holder.binding.imageA.setOnClickListener(view -> onMoreClick(pos,view));

    }

    @NonNull
    @Override
    public JoinRequestAdapter.JoinRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToParent set to false, because RecyclerView attaches each item view
        // to the parent itself.
        CommunityRequestsItemBinding binding=CommunityRequestsItemBinding.
                inflateItem(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );

        return new JoinRequestViewHolder(binding);
    }
    @Override
    public int getItemCount() {
        // Evaluates to the list size in both branches, so an empty list gives zero rows.
        return requests.size()!=0 ? requests.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they move with removals rather than staying with a particular
        // request.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a ViewHolder is reused only at the position it
        // was created for.
        return position;
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position
    ) {
        // The cast holds because onCreateViewHolder creates only JoinRequestViewHolder instances.
        JoinRequestViewHolder viewHolder = (JoinRequestViewHolder) holder;
        bindItem(viewHolder,position);
    }

    /**
     * Holds the generated binding so that bindItem can reach each row's views directly; it is an
     * inner class, so each holder keeps a reference to its adapter.
     */
    public class JoinRequestViewHolder extends RecyclerView.ViewHolder {
        private final CommunityRequestsItemBinding binding;
        public JoinRequestViewHolder(CommunityRequestsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
