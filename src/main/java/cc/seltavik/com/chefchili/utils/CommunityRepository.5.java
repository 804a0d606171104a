package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import listeners.ChannelLoadCallback;
import listeners.UserLookupCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.community.dto.CommunityUserTaggingDto;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.Filter;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.w_2;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import testimonials.QueryCallback;
import app.model.UserMediaVote;
import callbacks.CommunityCallback2;
import callbacks.JoinersCallback;
import callbacks.PostListCallback;
import messaging.MessageListener;
import model.community.Post;
import results.BooleanCallback;
import results.CompletionCallback;
import results.CountCallback;
import results.HistoryCallback;
import results.MapCallback;
import results.ResultCallback3;

// Firestore write and query helpers for channels, communities, articles, testimonials and media votes.
public abstract class CommunityRepository {
    static int primaryCount;
    static int secondaryCount;

    public static void updateArticleLikes(int articleId,int likeStatus, int likeCount){
        WriteBatch batch = newWriteBatch();
        String userId = getCurrentUserId();
        // The per-user like status is merged into the user's own article document, so other fields
        // on that document are kept.
        DocumentReference docRef = getUserDocument(userId).collection("article_collection").document("article_"+articleId);
        Map<String, Object> updateData = new HashMap<>();
        updateData.put("like_status",likeStatus);

        // mergeFields limits the write to the keys in updateData, so the set creates the document
        // when it is missing without clearing other fields.
        batch.set(docRef,updateData, SetOptions.mergeFields(extractMapKeys(updateData)));

        //UPDATING LIKE COUNT TO THE GLOBAL CONTRIBUTION DOC
        DocumentReference docRef2 = getFoodContributionRef().collection("article_collection").document("article_"+articleId);
        // likeCount is a delta, such as 1 or -1, added on the server so that concurrent likes from
        // other users are not lost.
        batch.update(docRef2,"like_count", FieldValue.increment(likeCount));

        batch.commit().addOnCompleteListener(task -> logArticleLikeUpdate(articleId, task));
    }

    public static void updateChannelDescription(String userId, String description, CompletionCallback completionCallback){
        WriteBatch batch = newWriteBatch();
        DocumentReference docRef = getUserDocumentFor(userId);
        Map<String,Object> updateData = new HashMap<>();
        updateData.put("channel_description",description);
        batch.set(docRef,updateData, SetOptions.mergeFields(extractMapKeys(updateData)));
        batch.commit().addOnCompleteListener(task -> notifySaveResult(completionCallback, task));
    }



    /**
     * When is_update_immediate is true the cover URL is written straight to the user's channel document;
     * otherwise a change request is queued in channel_changes_collection.
     * */
    public static void updateChannelCover(String userId, String coverUrl, String channelName, String channelUserName, boolean is_update_immediate, CompletionCallback completionCallback){
        WriteBatch batch = newWriteBatch();

        if(is_update_immediate){
            DocumentReference docRef = getUserDocumentFor(userId);
            Map<String,Object> updateData = new HashMap<>();
            updateData.put("channel_cover_url",coverUrl);
            batch.set(docRef,updateData, SetOptions.mergeFields(extractMapKeys(updateData)));
            batch.commit().addOnCompleteListener(task -> reportTaskSuccess(completionCallback, task));
        }
        else {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The key is fixed per user, so a newer pending cover request overwrites the earlier
            // one instead of queuing a second one.
            String key = userId + "_" + "Cover";
            DocumentReference docRef = getFoodContributionRef().collection("channel_changes_collection").document(key);
            Map<String,Object> updateData = new HashMap<>();
            // Status 0 marks the request as pending.
            updateData.put("channel_changes_status",0);
            updateData.put("channel_cover_url",coverUrl);
            updateData.put("user_id",userId);
            updateData.put("timeStamp",timeStamp);
            updateData.put("channel_name", channelName);
            updateData.put("channel_user_name",channelUserName);
            batch.set(docRef,updateData, SetOptions.mergeFields(extractMapKeys(updateData)));
            batch.commit().addOnCompleteListener(task -> reportTaskOutcome(completionCallback, task));
        }
    }

    /**
     * When is_update_immediate is true the profile URL is written straight to the user's channel document;
     * otherwise a change request is queued in channel_changes_collection.
     * */

    public static void updateChannelProfile(String userId, String coverUrl, String channelName, String channelUserName, boolean is_update_immediate,CompletionCallback completionCallback){
        WriteBatch batch = newWriteBatch();


        if(is_update_immediate){
            DocumentReference docRef = getUserDocumentFor(userId);
            Map<String,Object> updateData = new HashMap<>();
            updateData.put("channel_profile_url",coverUrl);
            batch.set(docRef,updateData, SetOptions.mergeFields(extractMapKeys(updateData)));
            batch.commit().addOnCompleteListener(task -> reportTaskDone(completionCallback, task));
        }
        else {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The key is fixed per user and uses a "_Profile" suffix, so pending profile and cover
            // requests for one user stay in separate documents.
            String key = userId + "_" + "Profile";
            DocumentReference docRef = getFoodContributionRef().collection("channel_changes_collection").document(key);
            Map<String,Object> updateData = new HashMap<>();
            updateData.put("channel_changes_status",0);
            updateData.put("channel_profile_url",coverUrl);
            updateData.put("user_id",userId);
            updateData.put("timeStamp",timeStamp);
            updateData.put("channel_name", channelName);
            updateData.put("channel_user_name",channelUserName);
            batch.set(docRef,updateData, SetOptions.mergeFields(extractMapKeys(updateData)));
            batch.commit().addOnCompleteListener(task -> reportTaskStatus(completionCallback, task));
        }
    }

    public static void deleteCommunity(boolean deleteUser, boolean isApproved, String communityId, String senderId, CommunityCallback2 communityCallback2){
        FirebaseFirestore firebaseFirestore = GlobalApplication.getFirestoreDefault();
        WriteBatch batch = newWriteBatch();

        // The status writes run in both branches; onFailure still marks the community with status
        // 4, but it does not create the delete request or deactivate the account.
        queryCommunityMessages(communityId, senderId, new CommunityCallback2() {
            @Override
            public void onSuccess() {
                // An approved community lives under user_detail and an unapproved one in the user
                // list collection; only the matching document receives the status.
                DocumentReference docRef = (isApproved?firebaseFirestore.collection("user_detail").document(communityId):getUserListCollection().document(communityId));
                DocumentReference removeCommunityRef = getFoodContributionRef().collection("community_delete_requests").document(communityId);
                DocumentReference userDeleteRef = firebaseFirestore.collection("user_detail").document(communityId);
                DocumentReference user2DeleteRef = getUserListCollection().document(communityId);

                Map<String,Object> updateData = new HashMap<>();
                updateData.put("community_id",communityId);
                updateData.put("app_id",6);
                updateData.put("community_status",4);

                Map<String,Object> updateCommunityData = new HashMap<>();
                updateCommunityData.put("community_status",4);
                Map<String,Object> userdeleteData = new HashMap<>();
                userdeleteData.put("account_status",0);
                batch.set(docRef,updateCommunityData, SetOptions.mergeFields(extractMapKeys(updateCommunityData)));
                batch.set(removeCommunityRef,updateData, SetOptions.mergeFields(extractMapKeys(updateData)));
                // account_status 0 is written to both copies of the account so that neither
                // collection still shows it active.
                if(deleteUser){
                    batch.set(userDeleteRef,userdeleteData, SetOptions.mergeFields(extractMapKeys(userdeleteData)));
                    batch.set(user2DeleteRef,userdeleteData, SetOptions.mergeFields(extractMapKeys(userdeleteData)));
                }

                try{
                    batch.commit().addOnCompleteListener(task -> onDeleteCommitted(communityCallback2, communityId, isApproved, task));
                }
                catch (Exception e){
                    e.printStackTrace();
                    communityCallback2.onFailure(e);
                }

            }
            private static void onDeleteCommitted(CommunityCallback2 communityCallback2, String communityId, boolean isApproved, Task task) {
                if(task.isSuccessful()){
                    communityCallback2.onSuccess();
                }
                else{
                    communityCallback2.onFailure(task.getException());
                }
                // Joiner cleanup runs whatever the commit outcome, and after the callback has
                // already been notified.
                updateCommunityJoiners(communityId, isApproved);
            }

            @Override
            public void onFailure(Exception e){
                DocumentReference docRef = (isApproved?firebaseFirestore.collection("user_detail").document(communityId):getUserListCollection().document(communityId));

                Map<String,Object> updateCommunityData = new HashMap<>();
                updateCommunityData.put("community_status",4);

                batch.set(docRef,updateCommunityData, SetOptions.mergeFields(extractMapKeys(updateCommunityData)));

                try{
                    batch.commit().addOnCompleteListener(task -> onStatusCommitted(communityCallback2, communityId, isApproved, task));
                }
                catch (Exception taskE){
                    taskE.printStackTrace();
                    communityCallback2.onFailure(taskE);
                }

            }

            private static void onStatusCommitted(CommunityCallback2 communityCallback2, String communityId, boolean isApproved, Task task) {
                if(task.isSuccessful()){
                    communityCallback2.onSuccess();
                }
                else{
                    communityCallback2.onFailure(task.getException());
                }
                // The joiner links are removed here as well, so a community whose message query
                // failed still loses its joiners.
                updateCommunityJoiners(communityId, isApproved);
            }


        });
    }

    /**
     * Deletes both sides of each membership link: the joiner entry under the community and the
     * community entry under the user.
     */
    public static void updateCommunityJoiners(String communityId, boolean onlyInBackground){
        ArrayList<CommunityUserTaggingDto> communityJoiners = new ArrayList<>();
        GlobalApplication.getFirestoreDefault();
        WriteBatch batch = newWriteBatch();


        loadCommunityJoiners(onlyInBackground, communityId, new JoinersCallback() {
            @Override
            public void onJoinersLoaded(ArrayList communityUserTaggingDtos){
                communityJoiners.addAll(communityUserTaggingDtos);
                try {
                    // A single batch holds every delete, two per joiner; Firestore caps the number
                    // of writes in one batch, so a very large joiner list makes the whole commit
                    // fail.
                    if(communityJoiners!=null && communityJoiners.size()>0){
                        for(int index = 0; index < communityJoiners.size(); index++){
                            DocumentReference docRef = getUserListCollection().document(communityId).collection("community_joiners").document(communityJoiners.get(index).getUserId());
                            DocumentReference userDocRef = getUserListCollection().document(communityJoiners.get(index).getUserId()).collection("community_joined").document(communityId);
                            batch.delete(docRef);
                            batch.delete(userDocRef);
                        }

                        batch.commit().addOnCompleteListener(task -> onBatchCommitted(task));

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private static void onBatchCommitted(Task task) {

            }

            @Override
            public void onJoinersFailed(){

            }

        });


    }

    public static void findUserByEmail(String emailId, UserLookupCallback userLookupCallback){
        GlobalApplication.getFirestoreDefault();
        getUserListCollection()
                .S("user_email",emailId).get().addOnCompleteListener(task -> resolveAccountStatus(emailId, userLookupCallback, task));
    }


    public static void toggleChannelFollow(String channelId, boolean isUnfollow, CountCallback countCallback){
        String userUId = getCurrentUserId();
        int updateCount;
        // Follow state is stored on both sides, in the channel's followers and in the user's
        // following, and the batch writes both or neither.
        DocumentReference docRef2 = getUserDocumentFor(channelId).collection("channel_followers").document(userUId);
        DocumentReference docRef3 = getUserDocumentFor(userUId).collection("channel_following").document(channelId);
        WriteBatch batch = newWriteBatch();
        if(isUnfollow){
            // The count delta is handed to the result handler; it is not part of this batch.
            updateCount = -1;
            batch.delete(docRef3);
            batch.delete(docRef2);
        }
        else {
            updateCount = 1;
            Map<String,Object> updateData = new HashMap<>();
            // The follower document stores the follower's uid under the channel_id key.
            updateData.put("channel_id",userUId);
            batch.set(docRef2,updateData);

            Map<String,Object> updateData2 = new HashMap<>();
            updateData2.put("channel_id",channelId);
            batch.set(docRef3,updateData2);
        }
        batch.commit().addOnCompleteListener(task -> handleDeleteResult(updateCount, channelId, countCallback, task));
    }

    public static void loadMediaVerificationConfig(CompletionCallback completionCallback){
        try{
            getFoodContributionRef().collection("user_contribute_config")
                    .document("media_verification")
                    .get()
                    .addOnCompleteListener(task -> handleStatusResult(completionCallback, task));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
     * Applies the up and down increments to the vote document (creating it when missing)
     * and reports the resulting counts. Negative or unreadable stored counts are reset.
     * */
    private static void updateMediaVoteCounts(String voteUpConstant,
                                              DocumentReference documentReference,
                                              int upIncrement,
                                              String voteDownConstant,
                                              int downIncrement,
                                              int testimonialScreen,
                                              String current_used_id,
                                              long intent_timestamp,
                                              ResultCallback3 resultCallback3,
                                              Task task){
        // Index 0 carries the up count and index 1 the down count; both are sent to the callback
        // as computed locally, before the batch commit finishes.
        int[] status = new int[2];
        if(task.isSuccessful()){
            WriteBatch batch = newWriteBatch();

            if(((DocumentSnapshot)(task.getResult())).exists()){
                DocumentSnapshot documentSnapshot = (DocumentSnapshot)task.getResult();

                if(documentSnapshot!=null){

                    // A missing up field is reported as 0 and nothing is written for it, so the
                    // increment is dropped for that key.
                    if(documentSnapshot.h(voteUpConstant)!=null){
                        try{
                            int upCount = 0;
                            boolean cont = false;
                            // A numeric stored value takes the FieldValue.increment path; a value
                            // that is not a Number falls back to parsing its string form, and cont
                            // records that the field must be overwritten with a plain number.
                            try{
                                int temp = documentSnapshot.o(voteUpConstant).intValue();
                                upCount = temp;
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                upCount = Integer.parseInt(documentSnapshot.h(voteUpConstant).toString());
                                cont = true;
                            }

                            // A negative stored count is treated as corrupt: it is replaced
                            // outright by the increment clamped to zero, so a stored -3 with
                            // upIncrement 1 becomes 1, and with upIncrement -1 becomes 0.
                            if(upCount < 0){
                                upCount = 0;
                                upCount = upCount + (upIncrement > 0 ? upIncrement : 0);

                                batch.update(documentReference, voteUpConstant, (upIncrement > 0 ? upIncrement : 0));
                            }
                            else if(upCount==0 && upIncrement < 0){
                                upCount = 0;
                            }
                            else{
                                upCount = upCount + upIncrement;
                                // A string-typed value cannot take FieldValue.increment, so the
                                // computed total is written back as a number, clamped at zero; a
                                // stored "4" with upIncrement -1 is written as 3.
                                if(cont==true){
                                    batch.update(documentReference, voteUpConstant, (upCount > 0 ? upCount : 0));
                                }
                                else{
                                    batch.update(documentReference, voteUpConstant, FieldValue.increment(upIncrement));
                                }
                            }
                            status[0] = upCount;

                        }
                        catch (NumberFormatException e){
                            e.printStackTrace();
                            System.out.println("Firestore: FORMAT ERROR, Media reseting up count with upIncrement:"+upIncrement);
                            batch.update(documentReference, voteUpConstant, (upIncrement > 0 ? upIncrement : 0));
                            status[0] = (upIncrement>0? upIncrement : 0);
                        }

                    }
                    else{
                        System.out.println("Firestore: Media vote up key not found");
                        status[0] = 0;
                    }

                    if(documentSnapshot.h(voteDownConstant)!=null){
                        try{
                            int downCount = 0;
                            boolean cont = false;
                            try{
                                int temp = documentSnapshot.o(voteDownConstant).intValue();
                                downCount = temp;
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                downCount = Integer.parseInt(documentSnapshot.h(voteDownConstant).toString());
                                cont = true;
                            }
                            // Same rules as the up count: a negative count is reset, a zero count
                            // ignores a decrement, and a string-typed count is rewritten as a
                            // number.
                            if(downCount < 0){
                                downCount = 0;
                                downCount = downCount + (downIncrement > 0 ? downIncrement : 0);
                                batch.update(documentReference, voteDownConstant, (downIncrement > 0 ? downIncrement : 0));
                            }
                            else if(downCount==0 && downIncrement < 0){
                                downCount = 0;
                            }
                            else{
                                downCount = downCount + downIncrement;
                                if(cont==true){
                                    batch.update(documentReference, voteDownConstant, (downCount > 0 ? downCount : 0));
                                }
                                else{
                                    batch.update(documentReference, voteDownConstant, FieldValue.increment(downIncrement));
                                }

                            }
                            status[1] = downCount;
                        }
                        catch (NumberFormatException e){
                            e.printStackTrace();
                            System.out.println("Firestore: FORMAT ERROR, Media reseting down count with downIncrement:"+downIncrement);
                            batch.update(documentReference, voteDownConstant, (downIncrement > 0 ? downIncrement : 0));
                            // status[1] is still 0 at this point, so the result equals the clamped
                            // increment.
                            status[1] = (downIncrement > 0 ? downIncrement : 0) + status[1];
                        }

                    }
                    else{
                        System.out.println("Firestore: Media vote down key not found");
                        status[1] = 0;
                    }
                }
            }
            else{
                System.out.println("Firestore: Media No document, will be created:"+task.getException());

                UserMediaVote userMediaVote = new UserMediaVote();
                userMediaVote.setTestimonialScreen(testimonialScreen);
                userMediaVote.setUserId(current_used_id);
                userMediaVote.setTimeStamp(intent_timestamp);
                userMediaVote.setUpVoteCount(upIncrement>0?upIncrement:0);
                userMediaVote.setDownVoteCount(downIncrement>0?downIncrement:0);

                batch.set(documentReference, userMediaVote.toMap());
                status[0] = (upIncrement>0?upIncrement:0);
                status[1] = (downIncrement>0?downIncrement:0);
            }
            // The callback below does not wait for this commit, so a failed write still reports
            // success with the computed counts.
            batch.commit().addOnCompleteListener(task2 -> onMediaDocCreated(task2));

            if(resultCallback3!=null) {
                resultCallback3.onVoteCounts(true, status[0], status[1]);
            }
        }
        else{
            // A failed read reports false with zero counts, and no write is attempted.
            if(resultCallback3!=null) {
                resultCallback3.onVoteCounts(false, 0, 0);
            }
        }
    }

    public static void queryTestimonials(boolean isCollectionGroup, ArrayList testimonialsShare, DocumentSnapshot documentSnapshot, QueryCallback queryCallback){
        Query testimonialQuery = getFoodContributionRef().collection("testimonial_collection");
        // The query keeps documents with status 1, a reported value matching 10 through Filter.k,
        // and app_id 6; when a timeStamp list is given, documents are also matched against that
        // list.
        Filter filterStatus = Filter.c("status", 1);
        Filter filterReport = Filter.k("reported", 10);
        Filter filterAppId = Filter.c("app_id", 6);
        Filter filterCommunity;
        if(testimonialsShare!=null && !testimonialsShare.isEmpty()){
            System.out.println("USS reported users:"+testimonialsShare.size());
            filterCommunity = Filter.q("timeStamp",testimonialsShare);
            // Combining orderBy on timeStamp with these filters needs a composite index in
            // Firestore.
            Filter filterSophisticated = Filter.a(filterStatus, filterReport, filterCommunity, filterAppId);
            testimonialQuery = testimonialQuery.orderBy("timeStamp", Query.Direction.DESCENDING)
                    .where(filterSophisticated);
        }
        else{
            Filter filterSophisticated = Filter.a(filterStatus, filterReport, filterAppId);
            testimonialQuery = testimonialQuery.orderBy("timeStamp", Query.Direction.DESCENDING)
                    .where(filterSophisticated);
        }

        // A snapshot is a paging cursor: the next page starts after it, with a page size of 2 or
        // 5.
        if(documentSnapshot!=null){
            testimonialQuery = testimonialQuery.L(documentSnapshot).C(isCollectionGroup?2:5);
        }else{
            testimonialQuery = testimonialQuery.C(isCollectionGroup?2:5);
        }
        testimonialQuery.get()
                .addOnCompleteListener(task -> loadReportedSuccessStories(queryCallback, task));
    }

    public static void loadSuccessStoryHistory(HistoryCallback historyCallback){
        getFoodContributionRef().collection("user_collection")
                .document(getCurrentUserId())
                .collection("success_story_relation_history")
                .get()
                .addOnCompleteListener(task -> onReviewsLoaded(historyCallback, task));
    }

    public static StorageMetadata buildPdfMetadata() {
        return new StorageMetadata.Builder().h("application/pdf").build();
    }

    public static void forwardMessageSnapshot(boolean finalTaskDone, Long timeStamp, MessageListener psEvent, QuerySnapshot snapshots, w_2 error) {
        onMessageSnapshot(finalTaskDone, timeStamp, psEvent, snapshots, error);
    }

    private static void notifyCallbackSuccess(CommunityCallback2 communityCallback2, Task task) {
        communityCallback2.onSuccess();
    }

    private static void checkTaskSuccess(Task task) {
        task.isSuccessful();
    }

    private static void commitBatchAfterTask(WriteBatch batch, SharedPreferences preferences, Task task) {
        batch.commit().addOnCompleteListener(task2 -> logHealthUpload(preferences, task2));
    }

    private static void onChannelSnapshot(MapCallback mapCallback, DocumentSnapshot snapshot, w_2 error) {
        loadChannelCounts(snapshot, error, mapCallback);
    }

    private static int comparePostsByTimeStamp(Post post, Post other) {
        return post.getTimeStamp().compareToIgnoreCase(other.getTimeStamp());
    }

    private static void onDocumentDataLoaded(MapCallback mapCallback, Task task) {
        if (task.isSuccessful()) {
            HashMap map = new HashMap<>();
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            // A document that is missing or has no data yields an empty map rather than null.
            if (result.getData() != null) {
                map = (HashMap) result.getData();
            }
            if (mapCallback != null) {
                mapCallback.onMapResult(true, map);
            }
        } else if (mapCallback != null) {
            mapCallback.onMapResult(false, null);
        }
    }

    private static void onMediaRelationMigrated(ArrayList oldRelations, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Migrate media Relation Data updated to new user");
            for (DocumentReference docRef : (ArrayList<DocumentReference>) oldRelations) {
                docRef.delete().addOnSuccessListener(unused -> logOldRelationDeleted(docRef, unused));
            }
        } else {
            System.out.println("Migrate media Relation Data updated to new user :: FAILED");
        }
    }

    private static void logRecipeCountReset(String key, DocumentReference docRef, Void unused) {
        System.out.println("Recipe count reset to 0 for invalid values, key: " + key + " success, path:" + docRef.x());
    }

    private static void reportCompleted(CompletionCallback completionCallback, Task task) {
        completionCallback.onComplete(true);
    }

    private static void reportTaskResultIfPresent(CompletionCallback completionCallback, Task task) {
        if (completionCallback != null) {
            completionCallback.onComplete(task.isSuccessful());
        }
    }

    /**
     * Returns the keys for SetOptions.mergeFields, so only the keys present in the map are
     * written. A null map gives an empty list, and a non-String key stops the copy partway and
     * returns the keys gathered before it.
     */
    public static ArrayList extractMapKeys(Map map) {
        ArrayList list = new ArrayList<>();
        if (map != null) {
            try {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    list.add((String) entry.getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private static void onDocumentExistsResult(BooleanCallback booleanCallback, Task task) {
        if (task.isSuccessful()) {
            if (((DocumentSnapshot) task.getResult()).exists()) {
                if (booleanCallback != null) {
                    booleanCallback.onResult(true);
                }
            } else if (booleanCallback != null) {
                booleanCallback.onResult(false);
            }
        } else if (booleanCallback != null) {
            booleanCallback.onResult(false);
        }
    }

    private static void onPostsPageLoaded(boolean includeAllApps, ArrayList list, PostListCallback postListCallback, Task task) {
        if (task.isSuccessful() && !((QuerySnapshot) task.getResult()).isEmpty()) {
            System.out.println("Firebase Paging : Result Size : " + ((QuerySnapshot) task.getResult()).size());
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                int reported;
                // A missing reported field counts as 0; a value that does not parse as an integer
                // throws out of this handler.
                if (doc.h("reported") == null) {
                    reported = 0;
                } else {
                    reported = Integer.parseInt(doc.h("reported").toString());
                }
                Object appIdValue = doc.h("app_id");
                String timeStamp = "";
                String appId;
                if (appIdValue == null) {
                    appId = "";
                } else {
                    appId = doc.h("app_id").toString();
                }
                if (doc.h("timeStamp") != null) {
                    timeStamp = doc.h("timeStamp").toString();
                }
                // && binds tighter than ||, so with includeAllApps any post whose app_id is not
                // "0" is kept whatever its reported count; otherwise only app 6 posts with
                // reported below 10 are kept.
                if (includeAllApps && !appId.equalsIgnoreCase("0") || appId.equalsIgnoreCase(String.valueOf(6)) && reported < 10) {
                    list.add(toPostModel(doc, reported, timeStamp));
                }
            }
            // Sorting compares timeStamp strings, newest first; this matches numeric order only
            // while all stamps have the same number of digits.
            list.sort(((Comparator<Post>) (post, other) -> comparePostsByTimeStamp(post, other)).reversed());
            postListCallback.onPostsLoaded(list);
        } else {
            postListCallback.onPostsFailed();
        }
    }

    private static void onChannelDocument(String channelId, ChannelLoadCallback channelLoadCallback, DocumentSnapshot snapshot) {
        ChannelDto dto = new ChannelDto();
        try {
            // A missing channel_status is passed on as -1; this read throws when the snapshot has
            // no data, which the catch reports as not found.
            int channelStatus = snapshot.getData().get("channel_status") == null ? -1
                    : Integer.parseInt(snapshot.getData().get("channel_status").toString());
            boolean found;
            // The document counts as found only if it has channel_status and its stored channel_id
            // matches the one requested, ignoring case.
            if (snapshot.c("channel_status") && channelId.equalsIgnoreCase(snapshot.h("channel_id").toString())) {
                int followersCount = getIntField(snapshot, "channel_followers_count");
                int postCount = getIntField(snapshot, "channel_post_count");
                String profileUrl = getStringField(snapshot, "channel_profile_url");
                String coverUrl = getStringField(snapshot, "channel_cover_url");
                String storedChannelId = getStringField(snapshot, "channel_id");
                String channelName = getStringField(snapshot, "channel_name");
                String channelUserName = getStringField(snapshot, "channel_user_name");
                String description = getStringField(snapshot, "channel_description");
                dto.setChannelName(channelName);
                dto.setFollowersCount(followersCount);
                dto.setPostCount(postCount);
                dto.setProfileUrl(profileUrl);
                dto.setCoverUrl(coverUrl);
                dto.setChannelId(storedChannelId);
                dto.setChannelUserName(channelUserName);
                dto.setDescription(description);
                dto.setFollowing(false);
                found = true;
            } else {
                found = false;
            }
            // The status is set even when the channel is not found, so callers can tell why it was
            // rejected.
            dto.setChannelStatus(channelStatus);
            channelLoadCallback.onChannelLoaded(found, dto);
        } catch (Exception e) {
            e.printStackTrace();
            channelLoadCallback.onChannelLoaded(false, new ChannelDto());
        }
    }

    private static void collectDocumentData(String countKey, QuerySnapshot snapshot) {
        HashMap map = new HashMap<>();
        for (QueryDocumentSnapshot doc : snapshot) {
            map.put(doc.getId(), doc.getData());
        }
        saveCounts(snapshot, map, countKey);
    }

    private static void logReviewVoteFixed(int recipeId, String userId, String key, int value, Void unused) {
        System.out.println("Review Vote update success for invalid count of recipe:" + recipeId + " user:" + userId + " key:" + key
                + " value:" + value);
    }

    private static void reportTaskResult(CompletionCallback completionCallback, Task task) {
        completionCallback.onComplete(task.isSuccessful());
    }

    public static void saveChannelDetails(Activity activity, ChannelDto dto, CompletionCallback completionCallback) {
        WriteBatch batch = newWriteBatch();
        DocumentReference docRef = getUserDocumentFor(getCurrentUserId());
        Map map = dto.toMap();
        batch.set(docRef, map, SetOptions.mergeFields(extractMapKeys(map)));
        batch.commit().addOnCompleteListener(activity, task -> reportSuccess(completionCallback, task));
    }

    public static void deleteVideoWithThumbnail(FirebaseStorage storage, String path, CommunityCallback2 communityCallback2) {
        StorageReference videoRef = storage.getReference().child(path);
        // replaceAll takes a regex, so the "." matches any character; the thumbnail path drops
        // every such match and adds "_thumbnail".
        String thumbnailPath = path.replaceAll(".mp4", "") + "_thumbnail";
        // The thumbnail delete is independent, and only the video delete's result reaches the
        // callback.
        storage.getReference().child(thumbnailPath).g().addOnCompleteListener(task -> onVideoThumbDeleted(task));
        videoRef.g().addOnCompleteListener(task -> onCallbackResult(communityCallback2, task));
    }

    private static void logLanguageListUpdated(String languages, SharedPreferences preferences, Void unused) {
        System.out.println("User language list updated: " + languages);
        // The flag is written only after the upload succeeds, so a failed upload is tried again
        // later.
        preferences.edit().putBoolean("is_user_language_added_to_firebase", true).apply();
    }

    private static int comparePostTimeStamps(Post post, Post other) {
        return post.getTimeStamp().compareToIgnoreCase(other.getTimeStamp());
    }

    private static void onChannelLoadFailed(ChannelLoadCallback channelLoadCallback, Exception e) {
        channelLoadCallback.onChannelLoaded(false, new ChannelDto());
    }

    private static void logOldDocDeleteFailure(Exception e) {
        System.out.println("Recipe properties migrate old doc delete fail:" + e);
    }
}
