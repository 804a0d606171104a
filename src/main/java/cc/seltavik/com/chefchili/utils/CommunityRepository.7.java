package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import c2.ChannelPostsCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k2.AttachmentListCallback;
import k2.ChannelCallback;
import k2.CommunityListCallback;
import k2.MediaItemListCallback;

import model.community.Attachment;
import model.community.Community;
import model.community.MediaItem;

import app.model.MediaDetails;
import app.model.MediaTrack;
import app.model.ReactionRecord;
import app.model.ReactionState;

import s2.CompletionCallback;
import s2.CompletionCallback2;
import s2.ErrorCallback;
import s2.MapCallback;
import s2.PostsCallback;

// Static Firestore and Storage helpers for channel posts, communities, reports and file uploads.
public abstract class CommunityRepository {

    /**
     * Shared by every call of publishChannelPost; a second publish started before the first
     * finishes resets both values.
     */
    static int firstCounter;
    static int batchIndex;

    /**
     * Exceptions thrown while building the Uri or starting the upload reach the callback, if one
     * is given, instead of the caller.
     */
    public static void uploadFileToStorage(com.google.firebase.storage.e_2 firebaseStorage, String path, File file,
                                           ErrorCallback callback) {
        try {
            Uri fileUri = Uri.fromFile(file);
            uploadFile(firebaseStorage, path, fileUri, null, callback);

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }

    }

    /**
     * The delete is fire-and-forget: a failure is only logged and the caller is never told.
     */
    public static void removeRecipeEntry(String postId, int recipeId, long timestamp) {
        DocumentReference likeDocument = getPostReference(postId, recipeId, timestamp);
        Task<Void> task = likeDocument.delete();

        task.addOnFailureListener(e -> logRelationDeleteError(e));
    }

    /**
     * Pass null for lastSnapshot to load the first page; pass the last document of the previous
     * page to continue after it. The size limit is applied in both cases.
     */
    public static void loadChannelPosts(DocumentSnapshot lastSnapshot, int size, PostsCallback callback) {

        Query channelPostRef = getFoodContributionRef().collection("channel_post_collection")
                .S("status",1)
                .orderBy("timeStamp", Query.Direction.DESCENDING);
        if (lastSnapshot != null) {
            channelPostRef = channelPostRef.L(lastSnapshot)
                    .C(size);

        } else {
            channelPostRef =channelPostRef
                    .C(size);
        }
        channelPostRef
                .get()
                .addOnSuccessListener(value -> sendTrueResult(callback, value))
                .addOnFailureListener(e -> failWithError(callback, e));
    }

    public static CollectionReference getReportCollection(){
        return getFoodContributionRef().collection("report_collection");
    }

    /**
     * Runs on a background executor thread. Every local entry is checked against every server
     * document, so the cost grows with local count times server count.
     */
    private static void reconcileUnsyncedIds(Task<QuerySnapshot> task, ArrayList<MediaDetails> unsyncedIdList, CompletionCallback2 callback) {
        // Local entries whose id is missing on the server get their favourite count pushed again

        ArrayList<Integer> serverList = new ArrayList<>();
        for (QueryDocumentSnapshot document : task.getResult()) {
            // Server documents are matched by their entity_id, compared with each local entry's
            // getVersion value.
            serverList.add(readIntField(document, "entity_id"));
        }
        for (int unsyncedId = 0; unsyncedId < unsyncedIdList.size(); unsyncedId++) {
            boolean isSync = false;
            for (int serveId = 0; serveId < serverList.size(); serveId++) {
                if (unsyncedIdList.get(unsyncedId).getVersion() == serverList.get(serveId)) {
                    isSync = true;
                    break;
                }
            }

            if (!isSync) {
                System.out.println("Non synced unmatch id: " + unsyncedIdList.get(unsyncedId).getVersion());
                // Each missing id is pushed again with no callback, so those writes finish or fail
                // unobserved.
                updateFavouriteCount(unsyncedIdList.get(unsyncedId).getVersion(), unsyncedIdList.get(unsyncedId).isActive(), null);
            }

        }

        // The callback is posted to the main thread 100 ms later. The re-pushed writes above may
        // still be pending when it runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> onUnsyncedIdsReconciled(callback), 100);
    }

    /**
     * A missing or empty community_id yields false, and so does a failed read.
     */
    private static void isUserInCommunity(CompletionCallback callback, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = task.getResult();
            String communityId = (result.get("community_id") == null) ? "" : result.get("community_id").toString();
            callback.onResult(communityId != null && !communityId.isEmpty());
        } else {
            callback.onResult(false);
        }
    }

    private static void loadLikedPosts(ArrayList<Attachment> itemList, AttachmentListCallback callback, Task<QuerySnapshot> task) {
        // An empty result takes the else branch and logs a null exception. The callback gets the
        // list in every case, possibly empty.
        if (task.isSuccessful() && task.getResult().size() > 0) {
            for (DocumentSnapshot document : task.getResult()) {
                // Only documents whose like_status is exactly 1 become attachments. A non-numeric
                // like_status throws NumberFormatException out of this listener.
                if (document.get("like_status") == null || Integer.parseInt(document.get("like_status").toString()) != 1) {
                    continue;
                }
                Attachment attachment = new Attachment();

                String communityId = (document.get("community_id") == null) ? "" : document.get("community_id").toString();
                String timeStamp = (document.get("timeStamp") == null) ? "" : document.get("timeStamp").toString();
                attachment.setCommunityId(communityId);
                attachment.setTimeStamp(timeStamp);
                itemList.add(attachment);
            }
            callback.onResult(itemList);
        } else {
            System.out.println("Post Like By Me Error : " + task.getException());
            callback.onResult(itemList);
        }
    }

    /**
     * Old report documents are deleted only after the batch holding their migrated copies has
     * committed. On failure they stay, so no data is lost.
     */
    private static void migrateReportedUserData(ArrayList<DocumentReference> oldReportRefs, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("ReportedUser data updated to new user");

            for (DocumentReference reportRef : oldReportRefs) {
                reportRef.delete().addOnSuccessListener(aVoid -> onOldReportedUserDeleted(reportRef, aVoid));
            }
        } else {
            System.out.println("ReportedUser data updated to new user :: FAILED");
        }
    }

    /**
     * Runs on a background executor thread, where the DAO calls are made.
     */
    private static void saveReportsLocally(Task<QuerySnapshot> task, CompletionCallback2 callback) {
        try {
            // Clearing first makes the local table mirror only this server result. If the clear
            // fails, new rows are added on top of the old ones.
            GlobalApplication.getCartDao().clearReactionStates();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A bad entity_id or time_stamp skips only that document. A bad like_status or
        // report_status keeps the row with that field unset.
        for (QueryDocumentSnapshot document : task.getResult()) {
            try {
                ReactionState reactionState = new ReactionState();
                reactionState.setEntityId(readIntFromDoc(document, "entity_id"));
                reactionState.setUserId(getDocumentValue(document, "user_id"));
                try {
                    reactionState.setLikeStatus(readIntFromDoc(document, "like_status"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    reactionState.setReportStatus(readIntFromDoc(document, "report_status"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                reactionState.setTimeStamp(document.getData().get("time_stamp") == null ? null : Long.parseLong(document.getData().get("time_stamp").toString()));
                GlobalApplication.getCartDao().insertReactionState(reactionState);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                System.out.println("data saved local for id:" + e);
            }
        }
        // Reports 1 after the loop, even when some documents were skipped. Failure paths elsewhere
        // report 2.
        if (callback != null) {
            callback.onResult(1);
        }
    }

    /**
     * Favourites are fetched whether or not the save succeeded; the outcome is only logged.
     */
    private static void onNonSyncIdsSaved(String userId, CompletionCallback2 callback, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("Data saved non sync ids");
        } else {
            System.out.println("Data not saved :" + task.getException());
        }
        fetchFavourites(userId, callback);
    }

    // Case-insensitive comparison of the posts' location keys
    private static int compareByLocation(ChannelPostsDto first, ChannelPostsDto second) {
        return first.getLocation().compareToIgnoreCase(second.getLocation());
    }

    /**
     * A comment exists in two places: under the author's post_list, and under
     * channel_post_collection keyed "<userId>_<postId>" (for example "u1_p9"). One batch updates
     * both, so either both change or neither does.
     */
    public static void updateCommentUser(String userId, String postId, String commentKey,
                                          String userName, String userImage,
                                          CompletionCallback callback) {

        DocumentReference postUserReference = getUserDocument(userId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId)
                .collection("comments")
                .document(commentKey);
        String userPostId;

        userPostId = userId + "_" + postId;

        DocumentReference mediaInstPostReference = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(userPostId)
                .collection("comments")
                .document(commentKey);

        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("user_name_actual", userName);
        updateMap.put("user_image_actual", userImage);


        WriteBatch batch = newWriteBatch();
        // The merge is limited to the two name and image keys, so the comment's other fields are
        // left untouched.
        batch.set(postUserReference, updateMap, SetOptions.d(extractMapKeys(updateMap)));
        batch.set(mediaInstPostReference, updateMap, SetOptions.d(extractMapKeys(updateMap)));

        batch.commit()
                .addOnCompleteListener(task -> reportOutcomeAgain(callback, task));

    }

    /**
     * Synchronous exceptions from starting the byte upload go to the callback, if given, instead
     * of the caller.
     */
    public static void uploadBytesToStorage(com.google.firebase.storage.e_2 firebaseStorage, String path,
                                            byte[] bytes, ErrorCallback callback) {

        try {
            handleDownloadTask(path, firebaseStorage.m().b(path).p(bytes), callback);

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }

    }

    public static void publishChannelPost(Context context, int media_type, String channelType, String postId, ArrayList<String> mediaUrl, boolean activeStatus, CompletionCallback completeListener) {

        // Counters restart for each publish. After the loop firstCounter is 1 plus the number of
        // URLs; three URLs give 4.
        batchIndex=0;
        firstCounter=1;
      // channelType fills the user-id argument of updatePostMedia, so it picks the user document
      // and the "<id>_<postId>" key.
      updatePostMedia(channelType, postId,mediaUrl ,activeStatus,  complete -> onPostMediaDeleted(completeListener, complete));
        for (String url : mediaUrl) {
                firstCounter++;
                deleteChannelMedia(context ,url, deleted ->
                        onChannelMediaDeleted(url , completeListener, deleted)

                );

            }

    }

    /**
     * If building the request throws, the exception is only printed and the callback is never
     * called.
     */
    public static void fetchApiKeys(MapCallback callback) {
        try {
            getFoodContributionRef().collection("user_contribute_config")
                    .document("api_keys")
                    .get()
                    .addOnCompleteListener(task -> handleMapResult(callback, task));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static CollectionReference getRecipeUserList(int recipeId){

        // Recipe documents are keyed "recipe_<id>"; recipeId 42 gives "recipe_42".
        return getEntityCollection().document("recipe_"+recipeId).collection("user_list");

    }

    public static DocumentReference getRecipeUserDoc(String userId, int recipeId){

        return getRecipeUserList(recipeId).document(userId);

    }

    /**
     * Result code 2 signals failure, both for a failed query and for an executor that could not
     * start.
     */
    private static void onUnsyncedDocsLoaded(ArrayList<MediaDetails> unsyncedIdList, CompletionCallback2 callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            try {
                // Each call creates its own single-thread executor for the reconciliation.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> reconcileUnsyncedIds(task, unsyncedIdList, callback));
            } catch (Exception ex) {
                ex.printStackTrace();
                callback.onResult(2);
            }

        } else {
            System.out.println("Error getting documents: " + task.getException());
            callback.onResult(2);
        }
    }

    private static void subscribeFollowerTopic(String unSubscribingUid) {

        FcmIntentService.subscribeTopic("Follower_" + unSubscribingUid);

    }


    /**
     * Each community_id is stored as the item's url and each timeStamp as its mimeType. Missing
     * fields become "". The callback always gets the list.
     */
    private static void loadJoinedCommunities(ArrayList<MediaItem> items, MediaItemListCallback callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful() && task.getResult().size() > 0) {
            for (QueryDocumentSnapshot document : task.getResult()) {
                MediaItem mediaItem = new MediaItem();

                String url = (document.get("community_id") == null) ? "" : document.get("community_id").toString();
                String mimeType = (document.get("timeStamp") == null) ? "" : document.get("timeStamp").toString();
                mediaItem.setUrl(url);
                mediaItem.setMimeType(mimeType);
                items.add(mediaItem);

            }
            callback.onResult(items);

        } else {
            callback.onResult(items);
        }
    }



    /**
     * Unlike saveReportsLocally, any unparsable numeric field here drops the whole record. A
     * failed query only logs, and linking is skipped.
     */
    private static void loadReportedEntries(CollectionReference collectionReference, String userId, String userId1, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            ArrayList<ReactionRecord> localItems = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                try {
                    ReactionRecord cartItem = new ReactionRecord();
                    cartItem.setEntityId(readIntFromDoc(document, "entity_id"));
                    cartItem.setUserId(getDocumentValue(document, "user_id"));

                    cartItem.setLikeStatus(readIntFromDoc(document, "like_status"));
                    cartItem.setReportStatus(readIntFromDoc(document, "report_status"));
                    cartItem.setTimeStamp(document.getData().get("time_stamp") == null ? null : Long.parseLong(document.getData().get("time_stamp").toString()));

                    localItems.add(cartItem);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            linkReviewRelations(localItems, collectionReference, userId, userId1);

        } else {
            System.out.println("Error getting documents: " + task.getException());
        }
    }

    private static void onReportsFetched(CompletionCallback2 callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // Saving happens off the calling thread. The callback is invoked from that background
            // thread.
            Executors.newSingleThreadExecutor().execute(() -> saveReportsLocally(task, callback));
        } else {
            System.out.println("Error getting documents: " + task.getException());
            if (callback != null) {
                callback.onResult(2);
            }
        }
    }







    private static void notifySuccess(CompletionCallback completionCallback, Task<Void> task) {
        if (completionCallback != null) {

            completionCallback.onResult(task.isSuccessful());
        }
    }

    /**
     * Only documents with status 1 and a non-null photo_list are kept. A document that throws
     * while being read is skipped.
     */
    private static void parseChannelPosts(String channelUser, String userName, String userImage, ChannelPostsCallback callback, QuerySnapshot value) {
        ArrayList<ChannelPostsDto> list = new ArrayList<>();
        for (QueryDocumentSnapshot document : value) {
            try {
                int status = readIntField(document, "status");
                if (status== 1) {
                        ChannelPostsDto channelPostsDto = new ChannelPostsDto();

                        String videoUrl = getDocumentString(document, "caption");

                        ArrayList<String> photoList = (ArrayList<String>) document.get("photo_list");

                        // The DTO is filled as written below. For example, getLocation carries the
                        // timeStamp, getPostId the channelUser, and getReportCount the status.
                        // deleteChannelPost reads getReportCount and getLocation with these
                        // meanings.
                        int commentCount = readIntField(document, "vote_up");
                        String location = getDocumentString(document, "timeStamp");

                        ArrayList<String> videoList = (ArrayList<String>) document.get("video_list");

                        int privacyType = readIntField(document, "privacy_type");
                        int reportCount = readIntField(document, "reported");



                        int commentsCount = readIntField(document, "comments_count");
                        ArrayList<String> languages = (ArrayList<String>) document.get("food_type");
                        ArrayList<String> spokenLanguages = (ArrayList<String>) document.get("language");

                        if(photoList!=null) {
                            channelPostsDto.setVideoUrl(videoUrl);
                            channelPostsDto.setPhotoList(photoList);
                            channelPostsDto.setVoteUp(privacyType);
                            channelPostsDto.setVoteDown(reportCount);


                            channelPostsDto.setReportCount(status);
                            channelPostsDto.setLocation(location);
                            channelPostsDto.setVideoList(videoList);
                            channelPostsDto.setCommentCount(commentCount);
                            channelPostsDto.setPostId(channelUser);
                            channelPostsDto.setAuthorName(userName);
                            channelPostsDto.setAuthorImageUrl(userImage);
                            channelPostsDto.setLiked(false);
                            channelPostsDto.setPrivacyType(commentsCount);

                            if (languages != null) {
                                channelPostsDto.setTags(languages);
                            }
                            if (spokenLanguages != null) {
                                channelPostsDto.setLanguages(spokenLanguages);
                            }
                            list.add(channelPostsDto);
                        }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Newest first, by the timeStamp text in location.
        Collections.sort(list, ((Comparator<ChannelPostsDto>) CommunityRepository::compareByLocation).reversed());
        // Success is reported even when every document was filtered out, giving an empty list.
        callback.onResult(true, list);


    }

    //update post comment counter
    public static void updateCommentCount(int receivedCount, String communityId, String postId) {
        // receivedCount may be negative to decrement. Both copies of the post change in one batch.
        // If either document is missing, the update fails and neither counter changes.
        WriteBatch batch = newWriteBatch();

        DocumentReference postUserReference = getUserDocument(communityId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId);
        String userPostId;

        userPostId = communityId + "_" + postId;
        DocumentReference mediaInstPostReference = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(userPostId);

        batch.update(postUserReference, "comments_count", FieldValue.increment(receivedCount));
        batch.update(mediaInstPostReference, "comments_count", FieldValue.increment(receivedCount));

        System.out.println("updateCommentCounterOnPostStructure: " + postUserReference.x() + "\n :" + mediaInstPostReference.x());
        batch.commit()
                .addOnFailureListener(
                        e -> logCommentCounterFailure(e));
    }


    //get user info
    public static CollectionReference getUserListCollection() {
        return getAppDocument().collection("user_list");
    }


    public static void uploadUriToDefaultStorage(String uploadFile, Uri uri,
                                                  com.google.firebase.storage.j_2 onProgressListener,
                                                  ErrorCallback callback) {
        uploadFile(GlobalApplication.getStorage(), uploadFile, uri, onProgressListener, callback);
    }



    public static void onCommentDocLoaded(MapCallback callback, DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
        applyCommentDoc(callback, documentSnapshot, e);
    }

    /**
     * getLocation holds the post's timeStamp, which is also its document id here. The mirrored
     * copy is keyed "<userId>_<timeStamp>".
     */
    public static void deleteChannelPost(Context context, ChannelPostsDto channelPostsDto, CompletionCallback completeListener) {
        String currentUserId = getCurrentUserId();

        WriteBatch batch = newWriteBatch();

        // The user's channel_post_count is decremented only for a post with status 1, keeping the
        // count in step with the posts it counts.
        if (channelPostsDto.getReportCount() == 1) {

            DocumentReference userReportReference = getUserDocumentFor(currentUserId); // channel post count decrement
            batch.update(userReportReference, "channel_post_count", FieldValue.increment(-1l));
        }

        DocumentReference postUserReference = getUserDocument(currentUserId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(channelPostsDto.getLocation());

        batch.delete(postUserReference);

        String userMediaInstId;
        userMediaInstId = currentUserId + "_" + channelPostsDto.getLocation();

        DocumentReference mediaInstPostReference = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(String.valueOf(userMediaInstId));

        batch.delete(mediaInstPostReference);

        System.out.println("post to be deleted: postId:" + userMediaInstId + " --media:" + channelPostsDto.getPhotoList());

        // The profile document and both copies of the post are removed in one commit.
        batch.commit()
                .addOnCompleteListener(task -> notifyChannelPosts(channelPostsDto, context, completeListener, task));

    }

    public static void fetchJoinedCommunities(String currentuserID, ChannelCallback callback) {
        ArrayList<DocumentSnapshot> itemList = new ArrayList<>();
        getUserListCollection()
                .document(currentuserID)
                .collection("community_joined")
                .get().addOnCompleteListener(
                task -> loadCommunityIds(itemList, callback, task));
    }

    private static void onUserEntryLoaded(int recipeId, MapCallback mapCallback, DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
        loadRecipeStats(recipeId, mapCallback, documentSnapshot, e);
    }

    /**
     * Does nothing when isOn is false or the list is null. Each follower topic is subscribed on
     * its own new executor.
     */
    private static void subscribeFollowerTopics(boolean isOn, ArrayList<String> followersList) {

        if (isOn && followersList != null)
            for (String followerId : followersList) {
                Executors.newSingleThreadExecutor().execute(() -> subscribeFollowerTopic(followerId));

            }
    }
    /**
     * A failure in the first clear skips the second, because both share one try block.
     */
    private static void clearLocalCache() {
        try {
            GlobalApplication.getCartDao().clearCache();
            GlobalApplication.getCartDao().clearSyncState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private static void onOldReviewDeleted(DocumentReference queryDocumentSnapshot, Void unused) {
        System.out.println("Old ReviewRelation Data deleted:" + queryDocumentSnapshot.x());
    }

    private static void onReviewSyncComplete(CompletionCallback2 callback) {

        System.out.println("Review sync complete");
        if (callback != null) {
            callback.onResult(1);
        }
    }

    private static void notifyTaskResult2(CompletionCallback callback, Task<Void> task) {
        callback.onResult(task.isSuccessful());
    }

    private static void onChannelPostsError(ChannelPostsCallback callback, Exception e) {

        callback.onResult(false, null);

    }

    public static void addCommentReply(String currentuserID, String postId, String commentPostid, String userInpt, String inputDate, String userName, String userImage, CompletionCallback callback) {

        WriteBatch batch = newWriteBatch();

        DocumentReference communityUserReference = getUserDocument(currentuserID)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId)
                .collection("comments")
                .document(commentPostid);
        String userCommPostId = currentuserID + "_" + postId;

        DocumentReference mediaInstPostReference = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(userCommPostId)
                .collection("comments")
                .document(commentPostid);
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("comment_reply", userInpt);
        updateMap.put("comment_reply_timeStamp", inputDate);
        updateMap.put("reply_user_name", userName);
        updateMap.put("reply_user_image", userImage);

        batch.set(communityUserReference, updateMap, SetOptions.d(extractMapKeys(updateMap)));
        batch.set(mediaInstPostReference, updateMap, SetOptions.d(extractMapKeys(updateMap)));


        batch.commit()
                .addOnCompleteListener(task -> notifyTaskResult3(callback, task));

    }

    public static void uploadFileToDefaultStorage(String uploadFile, File filePath,
                                                  ErrorCallback callback) {
        uploadFileToStorage(GlobalApplication.getStorage(), uploadFile, filePath, callback);
    }

    /**
     * A URL containing ".mp4" anywhere, in any case, is treated as video; everything else counts
     * as a photo.
     */
    public static void updatePostMedia(String currentUserId, String postId,ArrayList<String> mediaUrl, boolean postStatus, CompletionCallback completeOperation) {


        DocumentReference postUserReference = getUserDocument(currentUserId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId);

        DocumentReference mediaInstPostReference = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(currentUserId+"_"+postId);

        Map<String, Object> updateMap = new HashMap<>();
        ArrayList<String> videoUrlList = new ArrayList<>();
        ArrayList<String> photoUrlList = new ArrayList<>();

        for (String url : mediaUrl) {
            if (url.toLowerCase().contains(".mp4")) {
                videoUrlList.add(url);

            } else {
                photoUrlList.add(url);
            }
        }
        if (!photoUrlList.isEmpty()) {
            updateMap.put("photo_list", FieldValue.a(photoUrlList.toArray()));
        }
        if (!videoUrlList.isEmpty()) {
            updateMap.put("video_list", FieldValue.a(videoUrlList.toArray()));
        }
        // status is written only when postStatus is false, so publishing never switches status
        // back to 1.
        if (!postStatus) {
            updateMap.put("status", 0);
        }


        // With no media and postStatus true there is nothing to write, and success is reported at
        // once without a commit.
        if (!updateMap.isEmpty()) {
            WriteBatch batch = newWriteBatch();
            batch.i(mediaInstPostReference, updateMap);
            batch.i(postUserReference, updateMap);

            batch.commit()
                    .addOnCompleteListener(task -> reportSuccess2(completeOperation, task));
        }else{
            completeOperation.onResult(true);
        }
    }

    /**
     * A missing field gives 0. A value that is not an integer throws NumberFormatException.
     */
    public static int getIntField(DocumentSnapshot documentSnapshot, String locationInfo) {
        return documentSnapshot.getData().get(locationInfo) == null ? 0 : Integer.parseInt(documentSnapshot.getData().get(locationInfo).toString());
    }

    private static void onUserEntryRetried(int recipeId, MapCallback callback, DocumentSnapshot task, FirebaseFirestoreException e) {
        loadRecipeStats(recipeId, callback, task, e);
    }

    /**
     * Only documents that have community_status equal to 1 are listed. Missing text fields become
     * "" and a missing member count becomes 0.
     */
    private static void loadActiveCommunities(ArrayList<Community> items, CommunityListCallback callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful() && task.getResult().size() > 0) {
            for (QueryDocumentSnapshot document : task.getResult()) {
                if (document.contains("community_status")) {
                    int status = (document.get("community_status") == null) ? 0 : Integer.parseInt(document.get("community_status").toString());
                    if (status == 1) {
                        Community communityItem = new Community();

                        int communityMemberCount = (document.get("community_members_count") == null) ? 0 : Integer.parseInt(document.get("community_members_count").toString());
                        String communityName = (document.get("community_name") == null) ? "" : document.get("community_name").toString();
                        String communityImage = (document.get("community_profile_image") == null) ? "" : document.get("community_profile_image").toString();
                        String communityTimeStamp = (document.get("community_timeStamp") == null) ? "" : document.get("community_timeStamp").toString();
                        String userName = (document.get("community_user_name") == null) ? "" : document.get("community_user_name").toString();
                        String communityCoverImage = (document.get("community_cover_image") == null) ? "" : document.get("community_cover_image").toString();
                        String communityDescription = (document.get("community_description") == null) ? "" : document.get("community_description").toString();
                        String communityId = (document.get("community_id") == null) ? "" : document.get("community_id").toString();
                        communityItem.setMembersCount(communityMemberCount);
                        communityItem.setName(communityName);
                        communityItem.setProfileImage(communityImage);
                        communityItem.setStatus(status);
                        communityItem.setTimestamp(communityTimeStamp);
                        communityItem.setUserName(userName);

                        communityItem.setCoverImage(communityCoverImage);
                        communityItem.setDescription(communityDescription);
                        communityItem.setCommunityId(communityId);
                        // The open, verified, locked, visible and logo values are fixed here and
                        // not read from the document.
                        communityItem.setOpen(false);
                        communityItem.setVerified(true);
                        communityItem.setLocked(false);
                        communityItem.setVisible(false);
                        communityItem.setLogoUrl("");

                        items.add(communityItem);
                    }
                }
            }
            callback.onResult(items);
            System.out.println("Community List size : " + items.size());
        } else {
            callback.onResult(items);
        }
    }

    private static void insertMenuFeature( int resultId, MediaTrack menuFeature) {
        System.out.println("Inserting menu feature:" + resultId);
        try {
            GlobalApplication.getCartDao().insertMenuFeature(menuFeature);
        } catch (Exception err) {
            System.out.println("Inserting menu feature:" + resultId + " error: " + err);
        }
    }  



    /**
     * As in migrateReportedUserData, old review relations are deleted only after their migrated
     * copies have committed.
     */
    private static void migrateReviewRelations(ArrayList<DocumentReference> migratedReviewRef, Task<Void> task) {

        if (task.isSuccessful()) {
            // Task completed successfully

            System.out.println("Migrate Review Relation Data updated to new user");

            for (DocumentReference queryDocumentSnapshot : migratedReviewRef) {
                queryDocumentSnapshot.delete().addOnSuccessListener(aVoid -> onOldReviewDeleted(queryDocumentSnapshot, aVoid));
            }
        } else {
            System.out.println("Migrate Review Relation Data updated to new user :: FAILED");

        }

    }

}
