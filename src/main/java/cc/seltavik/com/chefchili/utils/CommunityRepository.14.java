package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import app.model.Achievement;
import app.model.MediaItem;
import app.model.UserReview;

import model.community.Community;
import callbacks.CompletionCallback;
import callbacks.MapCallback;
import callbacks.ResultCallback;

// Cloud store access for communities, channel posts and user data.
public abstract class CommunityRepository {

    static int batchIndex = 0;
    static int firstCounter = 0;

    /**
     * Walks totalCommunityList one index at a time and fills each open, unlocked community with
     * its latest visible post. Each query's completion starts the next index, so
     * totalMessagesCallBack fires once, after the last index, and only when every step reaches the
     * end. Callers must pass an index below the list size, or get() throws.
     */
    public static void fetchCommunityMessages(int index, int limit, boolean loadMore, ArrayList<Community> totalCommunityList, com.google.firebase.firestore.DocumentSnapshot lastVisible, messaging.CommunityListCallback totalMessagesCallBack) {
        System.out.println("Newly Joined : fetchCommunityMessages : Size : " + totalCommunityList.size());
        String id = "community_" + totalCommunityList.get(index).getTimestamp();
        // Locked or closed communities get no query and are skipped straight to the next index.
        if (!totalCommunityList.get(index).getLocked() && totalCommunityList.get(index).getOpen()) {
            System.out.println("Newly Joined : fetchCommunityMessages : condition true");
            Query messagesQuery = getCommunityCollection(totalCommunityList.get(index).getCommunityId()).document(id).collection("messages_list");
            if (loadMore) {
                messagesQuery.orderBy("timeStamp", Query.Direction.DESCENDING)
                        .L(lastVisible)
                        .C(limit)
                        .get().addOnCompleteListener(task -> filterVisibleItems(totalCommunityList, index, totalMessagesCallBack, task));
            } else {
                // "0" is the cursor used when the community has no stored last message, so the
                // query has no real stored position to work from.
                String key = "0";
                if (totalCommunityList.get(index).getLastMessage() != null && !totalCommunityList.get(index).getLastMessage().equalsIgnoreCase("")) {
                    key = totalCommunityList.get(index).getLastMessage();
                }
                messagesQuery.orderBy("timeStamp", Query.Direction.DESCENDING)
                        .U("timeStamp", key)
                        .C(1)
                        .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                // A failed task and an empty result are handled alike further
                                // down: the community keeps what it had and the walk moves on.
                                if (task.isSuccessful() && task.getResult().size() > 0) {
                                    if (task.getResult().size() == 1) {
                                        // Kept as the cursor in case this single post is rejected
                                        // and the search has to page further back.
                                        com.google.firebase.firestore.DocumentSnapshot lastDocInCurrentBatch = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                        for (QueryDocumentSnapshot commentsDocument : task.getResult()) {
                                            // A missing "reported" or "app_id" counts as 0, so a
                                            // post with no app_id never passes the filter in an
                                            // unverified community. A non-numeric value throws
                                            // NumberFormatException and stops the walk.
                                            int reported = commentsDocument.get("reported") == null ? 0 : Integer.parseInt(commentsDocument.get("reported").toString());
                                            int app_id = commentsDocument.get("app_id") == null ? 0 : Integer.parseInt(commentsDocument.get("app_id").toString());
                                            // Verified communities accept a post with any non-zero
                                            // app_id. Other communities accept only app_id 6. A
                                            // post that fails this test leaves the summary unset
                                            // but still advances to the next index.
                                            if (totalCommunityList.get(index).getVerifiedStatus() ? app_id != 0 : app_id == 6) {
                                                // Ten or more reports hides a post. This is the same
                                                // threshold that the "reported" filters in the
                                                // bunch-wise queries use.
                                                if (reported < 10) {
                                                    String returnTimeStamp = commentsDocument.get("timeStamp") == null ? "" : commentsDocument.get("timeStamp").toString();
                                                    fillPostSummary(commentsDocument, totalCommunityList.get(index), returnTimeStamp);
                                                } else {
                                                    // Too many reports: look further back in this community
                                                    fetchCommunityMessages(index, 15, true, totalCommunityList, lastDocInCurrentBatch, totalMessagesCallBack);
                                                    // With a single result the loop ends here, so this
                                                    // index does not advance. The paged call just above
                                                    // is responsible for moving the walk on.
                                                    continue;
                                                }
                                            }
                                            if (index + 1 < totalCommunityList.size()) {
                                                fetchCommunityMessages(index + 1, 0, false, totalCommunityList, null, totalMessagesCallBack);
                                            } else {
                                                totalMessagesCallBack.onResult(totalCommunityList);
                                            }
                                        }
                                    } else {
                                        // The oldest document in this page becomes the start
                                        // cursor if no post in it qualifies.
                                        com.google.firebase.firestore.DocumentSnapshot lastDocInCurrentBatch = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                        boolean hasMessage = false;
                                        for (QueryDocumentSnapshot commentsDocument : task.getResult()) {
                                            int reported = commentsDocument.get("reported") == null ? 0 : Integer.parseInt(commentsDocument.get("reported").toString());
                                            int app_id = commentsDocument.get("app_id") == null ? 0 : Integer.parseInt(commentsDocument.get("app_id").toString());
                                            if (totalCommunityList.get(index).getVerifiedStatus()) {
                                                if (app_id != 0 && reported < 10) {
                                                    hasMessage = true;
                                                    String returnTimeStamp = commentsDocument.get("timeStamp") == null ? "" : commentsDocument.get("timeStamp").toString();
                                                    fillPostSummary(commentsDocument, totalCommunityList.get(index), returnTimeStamp);
                                                    // Only the newest qualifying post is used as the
                                                    // summary. The rest of the page is ignored.
                                                    break;
                                                }
                                            } else {
                                                if (app_id == 6 && reported < 10) {
                                                    hasMessage = true;
                                                    String returnTimeStamp = commentsDocument.get("timeStamp") == null ? "" : commentsDocument.get("timeStamp").toString();
                                                    fillPostSummary(commentsDocument, totalCommunityList.get(index), returnTimeStamp);
                                                    break;
                                                }
                                            }
                                        }
                                        if (hasMessage) {
                                            if (index + 1 < totalCommunityList.size()) {
                                                fetchCommunityMessages(index + 1, 0, false, totalCommunityList, null, totalMessagesCallBack);
                                            } else {
                                                totalMessagesCallBack.onResult(totalCommunityList);
                                            }
                                        } else {
                                            // Nothing in this page qualified, so the search pages
                                            // back 15 more posts within the same community before
                                            // the walk moves on.
                                            fetchCommunityMessages(index, 15, true, totalCommunityList, lastDocInCurrentBatch, totalMessagesCallBack);
                                        }
                                    }
                                } else {
                                    if (index + 1 < totalCommunityList.size()) {
                                        fetchCommunityMessages(index + 1, 0, false, totalCommunityList, null, totalMessagesCallBack);
                                    } else {
                                        totalMessagesCallBack.onResult(totalCommunityList);
                                    }
                                }
                            }
                        });
            }
        } else {
            // Skipped communities still pass through the same advance-or-finish step, so the final
            // callback is reached either way.
            System.out.println("Newly Joined : fetchCommunityMessages : condition false");
            if (index + 1 < totalCommunityList.size()) {
                fetchCommunityMessages(index + 1, 0, false, totalCommunityList, null, totalMessagesCallBack);
            } else {
                totalMessagesCallBack.onResult(totalCommunityList);
            }
        }
    }

    public static com.google.firebase.firestore.CollectionReference getEntityCollection(String recipeId) {
        return getEntityDayCollection()
                .document(recipeId)
                .collection("entity_collection");
    }

    /**
     * Post document ids are "<id>_<timeStamp>" within the collection picked by counter.
     */
    public static DocumentReference getPostReference(String id, int counter, long timeStamp) {
        return getRecipeMediaCount(counter)
                .document(id+"_"+timeStamp);
    }

    private static void ignoreVoidResult2(Void unused) {
    }

    public static com.google.firebase.firestore.CollectionReference getReviewCollection(String id) {
        return getUserDocument(id).collection("review_collection");
    }

    /**
     * Copies the old document to recipeRef. newrecipeRef is deleted only after the copy succeeds,
     * so a failed write never loses data.
     */
    private static void migrateHealthInfo(DocumentReference recipeRef, DocumentReference newrecipeRef, com.google.firebase.firestore.DocumentSnapshot isTableUpdated) {
        HashMap dataObject;
        // A missing document still produces an empty document at the target.
        if (isTableUpdated.getData() == null) {
            dataObject = new HashMap();
        } else {
            dataObject = (HashMap) isTableUpdated.getData();
        }
        recipeRef.set(dataObject)
                .addOnSuccessListener(unused -> onHealthInfoMigrated(newrecipeRef, unused));
    }

    private static void ignoreTaskResult2(Task task) {
    }

    private static void onPostMediaDeleted(String mediaUrl, boolean deleted) {
        System.out.println("post media deleted:" + mediaUrl);
    }

    private static void processLikedPostsInBackground(String userId, String postId, ArrayList postsLikedListPojos, comments.StatusCallback statusCallback2, QuerySnapshot documentSnapshots2) {
        // A fresh single-thread executor per call keeps the list building off the calling thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            buildCommentList(documentSnapshots2, userId, postId, postsLikedListPojos, statusCallback2);
        });
    }

    private static void handleFilterResult(boolean checkCourse, callbacks.DocumentCallback loadTaskCallback, Task task) {
        if (task.isSuccessful()) {
            if (checkCourse) {
                // A document without "filter_course" is treated as not yet migrated, and the
                // selection is loaded from the other location instead.
                if (((com.google.firebase.firestore.DocumentSnapshot) task.getResult()).contains("filter_course")) {
                    if (loadTaskCallback != null) {
                        loadTaskCallback.onResult(true, (com.google.firebase.firestore.DocumentSnapshot) task.getResult());
                    }
                } else {
                    loadSelectionDoc(loadTaskCallback);
                }
            } else {
                if (loadTaskCallback != null) {
                    loadTaskCallback.onResult(true, (com.google.firebase.firestore.DocumentSnapshot) task.getResult());
                }
            }
        } else {
            if (loadTaskCallback != null) {
                loadTaskCallback.onResult(false, null);
            }
        }
    }

    // Copies the home filter selection to the new path when the old document holds one
    private static void migrateHomeFilterSelection(callbacks.DocumentCallback loadTaskCallback, Task task) {
        boolean successful = task.isSuccessful();
        if (successful) {
            com.google.firebase.firestore.DocumentSnapshot result = (com.google.firebase.firestore.DocumentSnapshot) task.getResult();
            // Only an old document that holds "filter_course" is copied. Its four lists may each
            // be null when the field is absent.
            if (result.contains("filter_course")) {
                try {
                    ArrayList allergyList = result.get("filter_allergy") == null ? null : (ArrayList) result.get("filter_allergy");
                    ArrayList cuisineList = result.get("filter_cuisine") == null ? null : (ArrayList) result.get("filter_cuisine");
                    ArrayList courseList = result.get("filter_course") == null ? null : (ArrayList) result.get("filter_course");
                    ArrayList dietList = result.get("filter_diet") != null ? (ArrayList) result.get("filter_diet") : null;
                    Map selectionMap = new FilterSelection().buildSelectionMap(allergyList, cuisineList, courseList, dietList);
                    // The copy goes to document "6" of the current user's home filter collection.
                    // It overwrites that document, because set is called without merge options.
                    DocumentReference filterRef = homeFilterCollection(getCurrentUserId()).document("6");
                    newWriteBatch().set(filterRef, selectionMap).commit().addOnCompleteListener(filterTask -> onHomeFilterUpdated(filterTask));
                } catch (Exception e) {
                    // A field of another type makes the ArrayList cast throw. The migration is
                    // then skipped, but the callback below still runs.
                    e.printStackTrace();
                }
            }
            // The callback gets the old snapshot at once and does not wait for the copy. A failed
            // copy is only logged.
            if (loadTaskCallback != null) {
                loadTaskCallback.onResult(true, (com.google.firebase.firestore.DocumentSnapshot) task.getResult());
            }
        } else if (loadTaskCallback != null) {
            loadTaskCallback.onResult(false, null);
        }
    }

    private static void onHealthInfoMigrated(DocumentReference recipeRef, Void unused) {
        System.out.println("Health info doc migrated:");
        recipeRef.delete()
                .addOnSuccessListener(unused1 -> ignoreResult(unused1));
    }

    private static void markChannelInteractionDone(SharedPreferences.Editor editor, Task task) {
        // Set on completion whether or not the task succeeded.
        editor.putBoolean("is_channel_interaction_done", true).apply();
    }

    private static void ignoreTask(Task tasks) {
    }

    /**
     * All review copies share one batch, so they land together or not at all. A Firestore batch is
     * limited to 500 writes, so a larger list fails as a whole.
     */
    private static void saveRecipesBatch(ArrayList<UserReview> todoReviewList, com.google.firebase.firestore.CollectionReference oldFavouriteCollectionRef, com.google.firebase.firestore.CollectionReference newFavouriteCollectionRef, String oldUserId, String userId, boolean shouldDelete, CompletionCallback deleteCallback) {
        ArrayList<DocumentReference> deleteRecipeList;
        deleteRecipeList = new ArrayList<DocumentReference>();
        final WriteBatch profileBasicBatch = newWriteBatch();
        for (UserReview recipeReviewItem : todoReviewList) {
            // Keys stay "recipe_<recipeId>" in both collections, so the delete list lines up one
            // to one with the copies.
            String oldRecipeKey = "recipe_" + recipeReviewItem.getRecipeId();
            Map<String, Object> mapObject = recipeReviewItem.toMap();

            profileBasicBatch.set(newFavouriteCollectionRef.document(oldRecipeKey),mapObject);
            deleteRecipeList.add(oldFavouriteCollectionRef.document(oldRecipeKey));

        }
        // The old documents are handed on for deletion only after the batch finishes.
        profileBasicBatch.commit().addOnCompleteListener(taskBatch -> onUserReviewsMigrated(deleteRecipeList, shouldDelete, oldUserId, userId, todoReviewList, deleteCallback, taskBatch));
    }

    private static void reportFailure(comments.StatusCallback loadingStatusCallback, Exception e) {
        loadingStatusCallback.onResult(false, null);
    }

    private static void notifyFailure(CompletionCallback callback, Exception e) {
        callback.onComplete(false);
    }

    private static void onHomeFilterUpdated(Task homeFilterSelectionTask) {
        if (homeFilterSelectionTask.isSuccessful()) {
            System.out.println("Home filter selection updated from old path:");
        } else {
            System.out.println("Home filter selection not updated from old path:" + homeFilterSelectionTask.getException());
        }
    }

    private static void saveEntityCounts(String imageCountKey, stories.SuccessStory recipeCountObject, String videoCountKey, String storyCountKey, DocumentReference averageRatingsDocRef, MapCallback callback, Task recipeRatingInfoTask) {
        if (recipeRatingInfoTask.isSuccessful()) {
            HashMap<String, Object> entityCountMap = new HashMap<>();
            com.google.firebase.firestore.DocumentSnapshot entityRatingInfo = (com.google.firebase.firestore.DocumentSnapshot) recipeRatingInfoTask.getResult();
            int totalImageCount = getIntField(entityRatingInfo, imageCountKey);
            int totalVideoCount = getIntField(entityRatingInfo, videoCountKey);
            int totalStoryCount = getIntField(entityRatingInfo, storyCountKey);
            // Each value is the stored count combined with this object's count through clampSum.
            entityCountMap.put(imageCountKey, clampSum(totalImageCount, recipeCountObject.getImageCount()));
            entityCountMap.put(videoCountKey, clampSum(totalVideoCount, recipeCountObject.getVideoCount()));
            entityCountMap.put(storyCountKey, clampSum(totalStoryCount, recipeCountObject.getStoryCount()));
            // The stored counters are changed with server-side increments, so concurrent writers
            // do not overwrite each other. The map sent to the callback is a local estimate built
            // from the snapshot that was read.
            averageRatingsDocRef.update(imageCountKey, FieldValue.increment(recipeCountObject.getImageCount()), videoCountKey, FieldValue.increment(recipeCountObject.getVideoCount()), storyCountKey, FieldValue.increment(recipeCountObject.getStoryCount()))
                    .addOnCompleteListener(unused -> ignoreTaskResult2(unused));
            // Reported straight away, without waiting for the counter update. A failed update is
            // silently ignored.
            callback.onResult(true, entityCountMap);
        } else {
            callback.onResult(false, null);
        }
    }

    private static void saveRecipeItems(ArrayList<Achievement> deletedItemsList, String oldEntityId, String entityId) {
        WriteBatch videosBatch = newWriteBatch();
        ArrayList<DocumentReference> oldDocRefList = new ArrayList<>();
        com.google.firebase.firestore.CollectionReference previousVideosCollection = getDietCollection(oldEntityId);
        com.google.firebase.firestore.CollectionReference currentVideosCollection = getDietCollection(entityId);
        DocumentReference tempDocRef;
        Map<String, Object> videoObject;
        for (Achievement videoData : deletedItemsList) {
            // An item whose conversion throws is skipped. It is also left out of oldDocRefList, so
            // its old document is not handed on for deletion.
            try{
                tempDocRef = previousVideosCollection
                        .document(""+videoData.getId());
                videoObject = videoData.toMap();
                videosBatch.set(currentVideosCollection
                        .document(""+videoData.getId()),videoObject);
                oldDocRefList.add(tempDocRef);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        videosBatch.commit()
                .addOnCompleteListener(task -> migrateDietPreferences(oldDocRefList, task));
    }

    public static void migrateDietCollection(String oldUserId, String userId) {
        try {
            getDietCollection(oldUserId).get().addOnCompleteListener(task -> handleVoteCounts(oldUserId, userId, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onHealthYogaMigrated(com.google.firebase.firestore.DocumentSnapshot sourceSnapshot, Void unused) {
        System.out.println("Health yoga data migrated:");
        sourceSnapshot.getReference().delete()
                .addOnSuccessListener(unused1 -> ignoreVoidResult2(unused1));
    }

    public static void likePost(String timestamp, String postId, CompletionCallback likePostCallback) {
        WriteBatch navigationTutorialBatch = newWriteBatch();
        // The id "post_<postId>_<timestamp>" keys one relation record per post per user. Liking
        // the same post twice writes to the same document.
        String navigationTutorialbaseId = "post_" + postId + "_" + timestamp;
        DocumentReference likedByMeReference = getUserDocument(getCurrentUserId())
                .collection("channel_post_relation_history")
                .document(navigationTutorialbaseId);
        System.out.println("likedByMeReference : " + likedByMeReference.x());
        HashMap<String, Object> navigationTutorial = new HashMap<>();
        navigationTutorial.put("user_id", postId);
        navigationTutorial.put("timeStamp", timestamp);
        navigationTutorial.put("report_status", 1);
        // Merging only these keys keeps other fields already on the record, such as a like status.
        navigationTutorialBatch.set(likedByMeReference, navigationTutorial, SetOptions.mergeFields(extractMapKeys(navigationTutorial)));
        navigationTutorialBatch.commit()
                .addOnCompleteListener(task -> saveCommunityOnComplete(postId, timestamp, likePostCallback, task));
    }

    private static void reportOutcome(CompletionCallback likePostCallback, Task commitTask) {
        likePostCallback.onComplete(commitTask.isSuccessful());
    }

    /**
     * Each document is copied on its own. A source document is deleted only after its copy
     * succeeds, so a partial run leaves the remaining sources in place.
     */
    private static void migrateDocuments(com.google.firebase.firestore.CollectionReference newEntityCollection, QuerySnapshot documentSnapshots) {
        for (com.google.firebase.firestore.DocumentSnapshot document : documentSnapshots) {
            newEntityCollection
                    .document(document.getId())
                    .set((HashMap) document.getData())
                    .addOnSuccessListener(unused -> onHealthYogaMigrated(document, unused));
        }
    }

    public static void migrateUserRecord(String sourceUserId, String targetUserId) {
        try {
            DocumentReference sourceUserRef = getAppDocument().collection("user_list").document(sourceUserId);
            DocumentReference targetUserRef = getAppDocument().collection("user_list").document(targetUserId);
            sourceUserRef.get().addOnSuccessListener(snapshot -> saveUserRecord(targetUserId, targetUserRef, sourceUserRef, snapshot));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchCommunityMessagesBunchWise(boolean loadMore, String lastTimeStamp, String timeStamp, String roleName, int itemCount, int dataLimit, String postId, messaging.CommunityListCallback2 callbackList) {
        System.out.println("ClearChat TimeStamp : fetchCommunityMessagesBunchWise : " + lastTimeStamp);
        ArrayList<Community> totalList = new ArrayList<>();
        String communityKey = "community_" + postId;
        getCommunityCollection(roleName)
                .document(communityKey)
                .collection("messages_list")
                .where(com.google.firebase.firestore.Filter.a(
                        com.google.firebase.firestore.Filter.g("timeStamp", lastTimeStamp),
                        com.google.firebase.firestore.Filter.m("timeStamp", timeStamp),
                        com.google.firebase.firestore.Filter.k("reported", 10)
                ))
                .orderBy("timeStamp", Query.Direction.DESCENDING)
                .C(dataLimit)
                .get().addOnCompleteListener(task -> filterPagedResults(lastTimeStamp, loadMore, totalList, callbackList, task));
    }

    public static com.google.firebase.firestore.CollectionReference getEntityDayCollection() {
        return getFoodContributionRef().collection("entity_day_collection");
    }

    public static DocumentReference getRecipeReference(String userId, String postId, int numberOfTime, long timeStamp) {
        // Ids are "recipe_<numberOfTime>_<postId>_<timeStamp>", so each repetition gets its own
        // document.
        return getMediaRelationHistory(userId)
                .document("recipe_" + numberOfTime + "_" + postId + "_" + timeStamp);
    }

    private static void notifyChannelPosts(ChannelPostsDto channelPostsDto, Context context, CompletionCallback likePostCallback, Task likeDeleteReviewTask) {
        // Media deletion is started for each photo but not awaited. The callback reports only the
        // outcome of the earlier task.
        if (channelPostsDto.getPhotoList() != null) {
            for (String mediaUrl : channelPostsDto.getPhotoList()) {
                deleteChannelMedia(context, mediaUrl, deleted -> onPostMediaDeleted(mediaUrl, deleted));
            }
        }
        likePostCallback.onComplete(likeDeleteReviewTask.isSuccessful());
    }

    private static void reportDeleteOutcome(ResultCallback couponStoredCallback, Task commitTask) {
        couponStoredCallback.onResult(commitTask.isSuccessful());
    }

    private static void deleteTestimonial(String storyId, String refId, ResultCallback deleteStoryCallback, boolean canDelete) {
        // Without permission nothing is deleted, and the callback reports false.
        if (canDelete) {
            // The testimonial document id is "<storyId>_<refId>".
            String refKey = storyId + "_" + refId;
            DocumentReference referenceRef = getFoodContributionRef().collection("testimonial_collection").document(refKey);
            WriteBatch batches = newWriteBatch();
            batches.delete(referenceRef);
            batches.commit().addOnCompleteListener(task -> reportDeleteOutcome(deleteStoryCallback, task));
        } else {
            deleteStoryCallback.onResult(false);
        }
    }

    public static void updateUserEntries(int recipeCount, String userRole, String entries, CompletionCallback callback) {
        final WriteBatch ingredientsBatch;
        String roleName = null;
        roleName = getCurrentUserId();
        // With no current user nothing is written, and the callback is never called.
        if (roleName != null) {
            ingredientsBatch = newWriteBatch();
            DocumentReference recipeReference = getRecipeRef(roleName, recipeCount);
            DocumentReference recipeUserReference = getRecipeUserDoc(roleName, recipeCount);
            ArrayList<MediaItem> recipeMediaList;
            recipeMediaList = MediaItem.parseList(entries);
            // The same parsed list is written to both documents in one batch, under the field
            // named by userRole.
            ingredientsBatch.update(recipeReference, userRole, recipeMediaList);
            ingredientsBatch.update(recipeUserReference, userRole, recipeMediaList);
            ingredientsBatch.commit().addOnCompleteListener(task -> notifySuccess(callback, task));
        }
    }

    private static void handleStatusResult(CompletionCallback callbackComplete, Task recipeTask) {
        if (recipeTask.isSuccessful()) {
            boolean status;
            status = false;
            com.google.firebase.firestore.DocumentSnapshot snapshot = (com.google.firebase.firestore.DocumentSnapshot) recipeTask.getResult();
            int ok = 0;
            // ok stays 1 only when the snapshot exists and has a "status" field. Otherwise status
            // stays false.
            ok |= (snapshot != null)?1:0;
            try {
                ok &= snapshot.get("status") != null ? 1:0;
                if(ok != 0)
                    status =  (boolean) snapshot.get("status");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set before the callback runs. A missing document still reports success,
            // with the flag false.
            GlobalApplication.isPantryLoaded = status;

            if (callbackComplete != null) {
                callbackComplete.onComplete(true);
            }
        } else {
            if (callbackComplete != null) {
                callbackComplete.onComplete(false);
            }
        }
    }

    private static void handleIdsResult(callbacks.ListCallback recipeListCallback, Task recipeTask) {
        if (recipeListCallback != null) {
            ArrayList<String> recipeList = new ArrayList<String>();
            if (recipeTask.isSuccessful()) {
                // An empty collection is reported as a failure, the same as a failed query, never
                // as an empty list.
                if (!((QuerySnapshot) recipeTask.getResult()).isEmpty()) {
                    for (QueryDocumentSnapshot document : (QuerySnapshot) recipeTask.getResult()) {
                        recipeList.add(document.getId());
                    }
                    recipeListCallback.onResult(true, recipeList);
                } else {
                    recipeListCallback.onResult(false, null);
                }
            } else {
                recipeListCallback.onResult(false, null);
            }
        }
    }

    private static void parseLikedPosts(CompletionCallback statusCallComplete, QuerySnapshot documentSnapshots) {
        ArrayList<pojo.ChannelSetting> postsLikedListPojos = new ArrayList<>();
        for (QueryDocumentSnapshot document : documentSnapshots) {
            try {
                String timeStamp = getDocumentString(document, "timeStamp");
                String userId = getDocumentString(document, "user_id");
                int likeStatus = readIntField(document, "like_status");
                int reportStatus = readIntField(document, "report_status");
                pojo.ChannelSetting likedPost = new pojo.ChannelSetting();
                likedPost.setTimeStamp(timeStamp);
                likedPost.setUserId(userId);
                likedPost.setLikeStatus(likeStatus);
                likedPost.setReportStatus(reportStatus);
                postsLikedListPojos.add(likedPost);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        System.out.println("Liked : postsLikedListPojos : " + postsLikedListPojos.size());
        // The local database write runs on a new background thread, so the callback is also
        // invoked off the main thread.
        Executors.newSingleThreadExecutor().execute(() -> saveLikedPosts(postsLikedListPojos, statusCallComplete));
    }

    private static void saveLikedPosts(ArrayList<pojo.ChannelSetting> postsLikedListPojos, CompletionCallback statusCallComplete) {
        dao.CommunityDao communityDao;
        communityDao = GlobalApplication.getUserDao();
        // The local table is cleared first, so it mirrors exactly the downloaded set. An empty
        // download leaves the table empty.
        communityDao.clear();
        if (!postsLikedListPojos.isEmpty()) {
            communityDao.insertAll(postsLikedListPojos);
        }
        statusCallComplete.onComplete(true);
    }

    private static void reportDeleteFinished(ResultCallback couponStoredCallback, Task commitTask) {
        couponStoredCallback.onResult(commitTask.isSuccessful());
    }

    public static void updateChannelPostCaption(String userId, String postId, String newCaption, boolean captionEmpty, CompletionCallback callback) {
        DocumentReference oldPostDocRef = getUserDocument(userId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId);
        String channelPostDocId = userId+"_"+postId;
        DocumentReference newPostDocRef = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(channelPostDocId);
        WriteBatch refBatch = newWriteBatch();
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("caption", newCaption);
        // Status is reset to 0 only when the new caption is not empty.
        if(!captionEmpty) {
            updateMap.put("status", 0);
        }
        // Both copies of the post are updated in one batch, so they stay in step. update fails the
        // whole batch if either document is missing.
        refBatch.update(oldPostDocRef, updateMap);
        refBatch.update(newPostDocRef, updateMap);
        refBatch.commit().addOnCompleteListener(task -> notifyTaskResult2(callback, task));
    }

    public static void updateCommentReplyUserImage(Context context, String userId, String postId, String commentId, String replyUserImage, CompletionCallback callback) {
        WriteBatch commentBatch = newWriteBatch();
        DocumentReference oldCommentDocRef = getUserDocument(userId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId)
                .collection("comments")
                .document(commentId);
        String channelPostDocId = userId + "_" + postId;
        DocumentReference newCommentDocRef = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(channelPostDocId)
                .collection("comments")
                .document(commentId);
        HashMap<String, Object> updateMap = new HashMap<>();
        updateMap.put("reply_user_image", replyUserImage);
        // Merge-set creates either comment document if it is absent, unlike update. Only
        // reply_user_image is touched.
        commentBatch.set(oldCommentDocRef, updateMap, SetOptions.mergeFields(extractMapKeys(updateMap)));
        commentBatch.set(newCommentDocRef, updateMap, SetOptions.mergeFields(extractMapKeys(updateMap)));
        commentBatch.commit().addOnCompleteListener(task -> notifyTaskSuccess2(callback, task));
    }

    private static void reportOutcomeAgain(CompletionCallback likePostCallback, Task commitTask) {
        likePostCallback.onComplete(commitTask.isSuccessful());
    }

    public static void fetchCommunityMessagesBunchWiseWithDeviceLanguage(boolean isLoadMore, String lastTimeStamp,
                                                                         String timeStamp, String roleName,
                                                                         String deviceLanguage, int itemCount,
                                                                         int dataLimit, String postId, messaging.CommunityListCallback2 callbackList) {
        System.out.println("fetchCommunityMessagesBunchWiseWithDeviceLanguage called");
        ArrayList<Community> totalList = new ArrayList<>();
        String communityKey = "community_" + postId;
        getCommunityCollection(roleName)
                .document(communityKey)
                .collection("messages_list")
                .where(com.google.firebase.firestore.Filter.a(
                        com.google.firebase.firestore.Filter.g("timeStamp", lastTimeStamp),
                        com.google.firebase.firestore.Filter.m("timeStamp", timeStamp),
                        com.google.firebase.firestore.Filter.k("reported", 10),
                        com.google.firebase.firestore.Filter.c("language", deviceLanguage)))
                .orderBy("timeStamp", Query.Direction.DESCENDING)
                .C(dataLimit)
                .get().addOnCompleteListener(task -> handlePagedQueryResult(isLoadMore, totalList, callbackList, task));
    }

    /**
     * Reports true whatever the commit result was.
     */
    private static void reportSuccessOnly(CompletionCallback likePostCallback, Task commitTask) {
        likePostCallback.onComplete(true);
    }

    /**
     * Reports true whatever the commit result was.
     */
    private static void reportDone(CompletionCallback callback, Task commitTask) {
        callback.onComplete(true);
    }

    private static void reportTaskOutcome2(CompletionCallback likePostCallback, Task commitTask) {
        likePostCallback.onComplete(commitTask.isSuccessful());
    }

    public static void fetchCommunityMessagesPreviousBunch(boolean loadMore, String lastTimeStamp, String timeStamp, String roleName, int dataLimit, String postId, messaging.CommunityListCallback2 callbackList) {
        System.out.println("fetchCommunityMessagesPreviousBunch called");
        GlobalApplication.getFirestoreDefault();
        ArrayList<Community> totalList = new ArrayList<>();
        String communityKey = "community_" + postId;
        getCommunityCollection(roleName)
                .document(communityKey)
                .collection("messages_list")
                .orderBy("timeStamp", Query.Direction.DESCENDING)
                .T("timeStamp", lastTimeStamp)
                .M(timeStamp)
                .C(dataLimit)
                .get().addOnCompleteListener(task -> onPagedPostsLoaded(loadMore, totalList, callbackList, task));
    }

    // Listens for messages newer than both the last seen and the clear-chat time stamps
    public static ListenerRegistration listenCommunityMessages(Activity activity, boolean loadMore, String ownerId, String lastTimeStamp, String clearTimeStamp, String postId, listeners.MessageListener listener) {
        String communityKey = "community_" + postId;
        GlobalApplication.getFirestoreDefault();
        Query messagesQuery = getCommunityCollection(ownerId).document(communityKey).collection("messages_list");
        if (lastTimeStamp == null) {
            lastTimeStamp = "0";
        }
        // Long.valueOf throws NumberFormatException for a non-numeric time stamp. A null
        // lastTimeStamp is replaced by "0" just above this line.
        Long lastTime = Long.valueOf(lastTimeStamp);
        // With no clear-chat time stamp, the current time is used instead, so only messages
        // arriving after this call are reported.
        Long clearTime = Long.valueOf(clearTimeStamp.equalsIgnoreCase("") ? String.valueOf(System.currentTimeMillis()) : clearTimeStamp);
        // The listener starts from whichever time stamp is later. For example, last 1700 and clear
        // 1500 start at 1700, so neither cleared nor already-seen messages are delivered again.
        String startTimeStamp = lastTime.longValue() > clearTime.longValue() ? lastTimeStamp : clearTimeStamp;
        return messagesQuery.F("timeStamp").U("timeStamp", startTimeStamp)
                .addSnapshotListener(activity, (snapshot, error) -> handleMessagesSnapshot(loadMore, clearTime, ownerId, listener, snapshot, error));
    }

    public static com.google.firebase.firestore.CollectionReference getFestivalCollection() {
        return getFoodContributionRef().collection("festival_collection");
    }

    public static void fetchFestivals(ArrayList festivalList, CompletionCallback callback) {
        try {
            getFestivalCollection().get().addOnCompleteListener(task -> runAfterTaskSuccess(festivalList, callback, task));
        } catch (Exception e) {}
    }

    private static void fetchFavouriteCollection(String userId, callbacks.CompletionCallback2 callback) {
        getUserDocument(userId).collection("favourite_collection").get().addOnCompleteListener(task -> onUserDocsLoaded(callback, task));
    }

    public static void fetchLoginInfo(String userId, MapCallback callback) {
        getUserDocumentFor(userId).collection("profile").document("login_info").get().addOnCompleteListener(task -> handleDocumentFetch(callback, task));
    }

    public static void fetchCurrentLoginInfo(MapCallback callback) {
        fetchLoginInfo(getCurrentUserId(), callback);
    }
}
