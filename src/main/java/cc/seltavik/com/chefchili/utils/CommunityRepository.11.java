package cc.seltavik.com.chefchili.utils;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import j$.lang.Iterable$_EL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import models.DietPreference;
import app.model.MediaItem;
import app.model.UserReview;
import app.model.UserStatus;
import database.CommunityDao;
import posts.CommunityPost;

import callbacks.CompletionCallback;
import callbacks.CountCallback;
import callbacks.ResultCallback;
import callbacks.SnapshotCallback;
import communitycallbacks.CommunityListCallback;
import communitycallbacks.LikedPostsCallback;
import communitycallbacks.ReportedPostsCallback;
import communitycallbacks.SimpleTaskCallback;
import channel.CommunityFeedCallback;
import chat.ClearChatCallback;
import listeners.MessageListener;

abstract public class CommunityRepository {

    /**
     * Turns one Firestore document change into a CommunityPost event for the listener. Only ADDED
     * and MODIFIED changes are handled; REMOVED changes produce nothing.
     */
    private static void onPostChanged(boolean atLeastOneShowing, Long updateTime, MessageListener listener, DocumentChange change) {
        if (change.getType() == DocumentChange.Type.ADDED) {
            CommunityPost post = new CommunityPost();
            // Numeric fields are read through toString and parsed, so both stored numbers and
            // numeric strings are accepted. A missing field becomes 0 or "", and a non-numeric
            // value throws NumberFormatException out of the listener.
            int reported = (change.getDocument().get("reported") == null) ? 0 : Integer.parseInt(change.getDocument().get("reported").toString());
            String appId = (change.getDocument().get("app_id") == null) ? "" : change.getDocument().get("app_id").toString();
            String timeStamp = (change.getDocument().get("timeStamp") == null) ? "" : change.getDocument().get("timeStamp").toString();
            String userId = (change.getDocument().get("user_id") == null) ? "" : change.getDocument().get("user_id").toString();
            String caption = (change.getDocument().get("post_caption") == null) ? "" : change.getDocument().get("post_caption").toString();
            // Media lists are cast without a null check and may be null when the field is absent.
            ArrayList audioList = (ArrayList) change.getDocument().get("post_audio");
            ArrayList imageList = (ArrayList) change.getDocument().get("post_image");
            ArrayList videoList = (ArrayList) change.getDocument().get("post_video");
            ArrayList documentList = (ArrayList) change.getDocument().get("post_document");
            ArrayList mediaDisplayNames = (ArrayList) change.getDocument().get("media_display_name");
            int voteUp = (change.getDocument().get("vote_up") == null) ? 0 : Integer.parseInt(change.getDocument().get("vote_up").toString());
            String userName = (change.getDocument().get("user_name") == null) ? "" : change.getDocument().get("user_name").toString();
            String userImageUrl = (change.getDocument().get("user_image_url") == null) ? "" : change.getDocument().get("user_image_url").toString();
            String language = (change.getDocument().get("language") == null) ? "" : change.getDocument().get("language").toString();
            int deleteStatus = (change.getDocument().get("delete_status") == null) ? 0 : Integer.parseInt(change.getDocument().get("delete_status").toString());
            post.setLanguage(language);
            post.setCaption(caption);
            post.setReportCount(reported);
            post.setTimeStamp(timeStamp);
            post.setUserId(userId);
            post.setUserImageUrl(userImageUrl);
            post.setUserName(userName);
            post.setVoteUp(voteUp);
            post.setAudioList(audioList);
            post.setVideoList(videoList);
            post.setImageList(imageList);
            post.setDocumentList(documentList);
            post.setMediaDisplayNames(mediaDisplayNames);
            post.setLiked(false);
            post.setSelected(false);
            post.setDeleteStatus(deleteStatus);
            // Only posts newer than the last update and reported fewer than 10 times are delivered
            if (atLeastOneShowing) {
                // When at least one post is already showing, any post whose app_id is not "0" is
                // delivered; otherwise only posts whose app_id equals "6" pass. A timeStamp that
                // is empty or not a number makes Long.valueOf throw here.
                if (!appId.equalsIgnoreCase("0") && Long.valueOf(timeStamp.toString()) >= updateTime && reported < 10) {
                    post.setTimeStamp(timeStamp);
                    post.setUserId(userId);
                    listener.onMessageEvent(post, 1);
                }
            } else if (appId.equalsIgnoreCase(String.valueOf(6)) && Long.valueOf(timeStamp.toString()) >= updateTime && reported < 10) {
                post.setUserId(userId);
                post.setTimeStamp(timeStamp);
                listener.onMessageEvent(post, 1);
            }
        } else if (change.getType() == DocumentChange.Type.MODIFIED) {
            System.out.println("Document Edited");
            // Only an edit that sets delete_status to 1 is forwarded. The post carries just
            // timeStamp and userId, which the listener is expected to use to find the entry it
            // already holds. Event code 3 marks a removal; other edits are ignored.
            if (change.getDocument().get("delete_status") != null && Integer.parseInt(change.getDocument().get("delete_status").toString()) == 1) {
                CommunityPost post = new CommunityPost();
                String timeStamp = (change.getDocument().get("timeStamp") == null) ? "" : change.getDocument().get("timeStamp").toString();
                String userId = (change.getDocument().get("user_id") == null) ? "" : change.getDocument().get("user_id").toString();
                post.setTimeStamp(timeStamp);
                post.setUserId(userId);
                listener.onMessageEvent(post, 3);
            }
        }
    }

    private static void insertUserStatuses(Task task, CommunityDao dao, CompletionCallback callback) {
        // The callback fires only after every status is inserted, on the executor thread, not on
        // the main thread.
        for (DocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
            dao.insertUserStatus(new UserStatus((snapshot.getData().get("user_id") == null) ? "" : snapshot.getData().get("user_id").toString(),
                    (snapshot.getData().get("user_status") == null) ? 0 : Integer.parseInt(snapshot.getData().get("user_status").toString()),
                    (snapshot.getData().get("time_stamp") == null) ? 0L : Long.parseLong(snapshot.getData().get("time_stamp").toString())));
        }
        if (callback != null) {
            callback.onComplete(true);
        }
    }

    /**
     * Runs after the target user's own review collection has been read. It folds those existing
     * reviews into the incoming list before the batch save, so data already held by the target
     * user is kept.
     */
    private static void mergeExistingReviews(ArrayList<UserReview> userReviews, CollectionReference userCollectionRef, CollectionReference reviewCollectionRef,
            String identifier, String newUserId, boolean isModifyData, CompletionCallback callback, Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            for (QueryDocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                try {
                    int ID = CommunityRepository.readIntField(snapshot, "entity_id");
                    // Each stored review is matched to the first incoming review with the same
                    // entity_id. The break means later duplicates of that id in userReviews are
                    // left untouched.
                    for (int r = 0; r < userReviews.size(); r++) {
                        if (ID == userReviews.get(r).getEntityId()) {
                            UserReview newObj = new UserReview();
                            newObj.setEntityId(ID);
                            float rating = (snapshot.get("user_rate") == null) ? 0 : Float.parseFloat("" + snapshot.get("user_rate"));
                            newObj.setRating(rating);
                            newObj.setReview(snapshot.get("user_review") != null ? "" + snapshot.get("user_review") : "");
                            try {
                                newObj.setVoteUp(CommunityRepository.readIntField(snapshot, "user_review_vote_up"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                newObj.setVoteDown(CommunityRepository.readIntField(snapshot, "user_review_vote_down"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (snapshot.get("user_photo") != null) {
                                    String photoUrl = MediaItem.serializeList((ArrayList) snapshot.get("user_photo"), true);
                                    if (photoUrl != null && !(photoUrl.trim()).equalsIgnoreCase("")) {
                                        newObj.setPhotoUrl(photoUrl);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (snapshot.get("user_video") != null) {
                                    String videoUrl = MediaItem.serializeList((ArrayList) snapshot.get("user_video"), false);
                                    if (videoUrl != null && !(videoUrl.trim()).equalsIgnoreCase("")) {
                                        newObj.setVideoUrl(videoUrl);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String photoUrl = (CommonUtils.isNotEmpty(newObj.getPhotoUrl())) ? newObj.getPhotoUrl() : null;
                            System.out.println("Photo url :>" + photoUrl);
                            if (CommonUtils.isNotEmpty(userReviews.get(r).getPhotoUrl())) {
                                if (CommonUtils.isNotEmpty(photoUrl)) {
                                    // Media strings are joined with "#@@#", existing URLs first.
                                    // For example, existing "a" and incoming "b" become "a#@@#b".
                                    photoUrl = photoUrl + "#@@#" + userReviews.get(r).getPhotoUrl();
                                } else {
                                    photoUrl = userReviews.get(r).getPhotoUrl();
                                }
                            }
                            System.out.println("Photo url with old :>" + photoUrl);
                            if (CommonUtils.isNotEmpty(photoUrl)) {
                                userReviews.get(r).setPhotoUrl(photoUrl);
                            }
                            String videoUrl = (CommonUtils.isNotEmpty(newObj.getVideoUrl())) ? newObj.getVideoUrl() : null;
                            if (CommonUtils.isNotEmpty(userReviews.get(r).getVideoUrl())) {
                                if (CommonUtils.isNotEmpty(videoUrl)) {
                                    videoUrl = videoUrl + "#@@#" + userReviews.get(r).getVideoUrl();
                                } else {
                                    videoUrl = userReviews.get(r).getVideoUrl();
                                }
                            }
                            if (CommonUtils.isNotEmpty(videoUrl)) {
                                userReviews.get(r).setVideoUrl(videoUrl);
                            }
                            // Rating and review text are taken from the existing copy only when
                            // the incoming one has none, so incoming non-empty values win.
                            if (userReviews.get(r).getRating() <= 0 && newObj.getRating() > 0) {
                                userReviews.get(r).setRating(newObj.getRating());
                            }
                            if ((userReviews.get(r).getReview() == null || userReviews.get(r).getReview().equalsIgnoreCase("")) && (newObj.getReview() != null && !newObj.getReview().equalsIgnoreCase(""))) {
                                userReviews.get(r).setReview(newObj.getReview());
                            }
                            break;
                        }
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
        }
        // Saving runs even when the lookup failed or returned nothing; in that case the incoming
        // reviews are written unchanged.
        saveRecipesBatch(userReviews, userCollectionRef, reviewCollectionRef, identifier, newUserId, isModifyData, callback);
    }

    private static void onWeeklyStepsFailed(Exception e) {
        System.out.println("Google Fit : Total Steps for week : Failed");
    }

    /**
     * The callback receives the create result, so a caller sees true when the document was created
     * after the increment failed.
     */
    private static void onCounterDocumentCreated(CompletionCallback callback, String fieldName, int id, Task task) {
        if (callback != null) {
            callback.onComplete(task.isSuccessful());
        }
        if (!task.isSuccessful()) {
            System.out.println(fieldName + " save fail (doc created):" + id + " " + task.getException());
        }
    }

    /**
     * Only success is handled; a failed read is dropped silently.
     */
    public static void loadUserDocument(String identifier, String collectionName) {
        getRecentRecipesCollection(identifier).get()
                .addOnSuccessListener(queryDocumentSnapshots -> processSnapshotMap(collectionName, queryDocumentSnapshots));
    }

    /**
     * Applies the change to both the all-time counter and today's counter. The callback passed in
     * is not forwarded; null is passed instead.
     */
    public static void updateFavouriteCount(int id, boolean status, CompletionCallback callback) {
        updateFavouriteCountFor(id, status, false, callback);
        updateFavouriteCountFor(id, status, true, callback);
    }

    public static void saveTestimonial(String userType, String label, HashMap<String, Object> map, ResultCallback callback) {
        WriteBatch batch = newWriteBatch();
        // The document id is userType_label, so saving again for the same pair overwrites it.
        // mergeFields limits the write to the keys present in map and leaves other fields intact.
        String testimonialId = userType + "_" + label;
        // The batch holds a single set, so commit is atomic for just this document.
        batch.set(getFoodContributionRef().collection("testimonial_collection").document(testimonialId), map, SetOptions.mergeFields(extractMapKeys(map))).commit()
                .addOnCompleteListener(task -> onTestimonialSaved(callback, task));
    }

    public static void loadCommunityById(String community_id, CommunityListCallback callback) {
        ArrayList list = new ArrayList<>();
        // The return value is discarded; the call only ensures the Firestore instance is
        // initialised before the query.
        GlobalApplication.getFirestore();
        try {
            getUserListCollection().whereEqualTo("community_id", community_id).get()
                    .addOnCompleteListener(task -> {
                        parseSingleCommunity(list, callback, task);
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // This catches only errors thrown while building the query. Asynchronous failures
            // reach parseSingleCommunity through the task instead.
            callback.onFailure();
        }
    }

    public static void loadLikedPostHistory(String identifier, LikedPostsCallback callback) {
        GlobalApplication.getFirestore();
        ArrayList<String> postsId = new ArrayList<>();
        List<String> communityIds = new ArrayList<>();
        communityIds.add(String.valueOf(6));
        communityIds.add("global");
        // Firestore whereIn needs a list; it is combined with whereEqualTo on like_status, so an
        // index on both fields is expected. The communityIds list built above is not used by the
        // query.
        getUserDocument(identifier).collection("community_post_relation_history").whereEqualTo("like_status", 1).whereIn("app_id", Arrays.asList("global", String.valueOf(6))).get()
                .addOnCompleteListener(task -> {
                    loadLikedPosts(postsId, callback, task);
                });
    }

    /**
     * Accepts time_stamp stored either as a Long or as a Firestore Timestamp converted to epoch
     * milliseconds. Any other type, or any parse error, yields 0.
     */
    private static long readTimeStamp(QueryDocumentSnapshot snapshot) {
        Object value = snapshot.getData().get("time_stamp");
        long timeStamp = 0L;
        if (value == null) {
            return 0L;
        }
        try {
            Object stored = snapshot.getData().get("time_stamp");
            if (stored instanceof Long) {
                timeStamp = Long.parseLong(stored.toString());
            } else if (stored instanceof Timestamp) {
                timeStamp = ((Timestamp) stored).toDate().getTime();
            }
        } catch (Exception e) {}
        return timeStamp;
    }

    private static void onThumbnailDeleted(Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Community : Video ThumbNail : Delete : Fail : " + task.getException());
        }
    }

    private static void onMessagesSnapshot(boolean atLeastOneShowing, Long updateTime, MessageListener listener, QuerySnapshot snapshots, FirebaseFirestoreException error) {
        // On a listener error nothing is delivered, and this snapshot's changes are dropped.
        if (error != null) {
            System.out.println("Listen failed. New Messages : " + error);
            return;
        }
        // Snapshots that contain no document changes, such as metadata-only updates, are skipped.
        if (!snapshots.getDocumentChanges().isEmpty()) {
            System.out.println("Community Message : Snapshot Listener : " + snapshots.getDocuments().size());
            Iterable$_EL.forEach(snapshots.getDocumentChanges(), new FirestoreResultConsumer2(atLeastOneShowing, updateTime, listener));
        }
    }

    /**
     * Inserts are done off the calling thread, because Room-style DAO writes must not run on the
     * main thread. A new executor is created for each call.
     */
    private static void onUserStatusesLoaded(CommunityDao dao, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() -> insertUserStatuses(task, dao, callback));
        } else if (callback != null) {
            callback.onComplete(false);
        }
    }

    /**
     * Copies every review found for the old identity into UserReview objects owned by newUserId.
     * The old identifier is kept as baseUserId, and the current user's photo and name are applied.
     */
    private static void onReviewsForNewUserLoaded(String newUserId, String identifier, String newDisplayName, boolean isModifyData,
            CollectionReference userCollectionRef, CollectionReference reviewCollectionRef, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (((QuerySnapshot) task.getResult()).size() > 0) {
                int isAnonymous = (isGuestUser()) ? 1 : 0;
                ArrayList<UserReview> userReviews = new ArrayList<>();
                for (QueryDocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                    try {
                        UserReview obj = new UserReview();
                        obj.setEntityId(readIntField(snapshot, "entity_id"));
                        obj.setAppId("" + snapshot.get("app_id"));
                        obj.setAppName("" + snapshot.get("app_name"));
                        obj.setTimeStamp((snapshot.get("time_stamp") == null) ? 0 : Long.parseLong("" + snapshot.get("time_stamp")));
                        // When base_time_stamp is absent it falls back to time_stamp, so the
                        // original creation time survives repeated moves.
                        obj.setBaseTimeStamp((snapshot.get("base_time_stamp") == null) ? obj.getTimeStamp() : Long.parseLong("" + snapshot.get("base_time_stamp")));
                        obj.setUserId(newUserId);
                        obj.setBaseUserId(identifier);
                        obj.setUserImageUrl(getCurrentUserPhotoUrl());
                        obj.setUserName(newDisplayName);
                        obj.setAnonymous(isAnonymous);
                        obj.setRating((snapshot.get("user_rate") == null) ? 0 : Float.parseFloat("" + snapshot.get("user_rate")));
                        obj.setReview((snapshot.get("user_review") != null) ? snapshot.get("user_review") + "" : "");
                        obj.setEntityImage("" + snapshot.get("entity_image"));
                        obj.setEntityName("" + snapshot.get("entity_name"));
                        obj.setTableName("" + snapshot.get("table_name"));
                        try {
                            if (snapshot.get("user_photo") != null) {
                                obj.setPhotoUrl(MediaItem.serializeList((ArrayList) snapshot.get("user_photo"), true));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (snapshot.get("user_video") != null) {
                                obj.setVideoUrl(MediaItem.serializeList((ArrayList) snapshot.get("user_video"), false));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            obj.setVoteUp(CommunityRepository.readIntField(snapshot, "user_review_vote_up"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            obj.setVoteDown(CommunityRepository.readIntField(snapshot, "user_review_vote_down"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        userReviews.add(obj);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
                // With isModifyData, the target collection is read first so its reviews can be
                // merged. Otherwise the copied reviews are saved directly.
                if (isModifyData) {
                    userCollectionRef.get().addOnCompleteListener(task1 -> mergeExistingReviews(userReviews, userCollectionRef, reviewCollectionRef, identifier, newUserId, isModifyData, callback, task1));
                } else {
                    saveRecipesBatch(userReviews, userCollectionRef, reviewCollectionRef, identifier, newUserId, isModifyData, callback);
                }
            } else {
                System.out.println("No data to update to new user");
                // An empty source still completes with true, because there is nothing to move. The
                // callback here is not null-checked, unlike in the counter helpers.
                callback.onComplete(true);
            }
        } else {
            System.out.println("Get Data to update new user :: FAILED");
            callback.onComplete(false);
        }
    }

    private static void saveDietPreference(CommunityDao dao, DietPreference preference) {
        dao.insertDietPreference(preference);
    }

    /**
     * If the increment fails and createIfMissing is set, the document is created by a merge-set of
     * the field. The starting value is clamped at 0, so a first decrement stores 0 rather than -1.
     */
    private static void onCounterUpdated(CompletionCallback callback, boolean createIfMissing, int value, String fieldName, DocumentReference ref, int id, Task task) {
        if (task.isSuccessful()) {
            if (callback != null) {
                callback.onComplete(true);
            }
        } else if (createIfMissing) {
            try {
                Map map = new HashMap<>();
                // For example, value -1 gives 0 and value 1 gives 1.
                map.put(fieldName, value <= 0 ? 0 : value);
                ref.set(map, SetOptions.mergeFields(extractMapKeys(map))).addOnCompleteListener(task2 -> onCounterDocumentCreated(callback, fieldName, id, task2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println(fieldName + " save fail:" + id + " " + task.getException());
        }
    }

    /**
     * Queues one merge-set with FieldValue.increment per field of each document, all in a single
     * batch. Counts add to the stored values instead of overwriting them.
     */
    private static void saveCounts(QuerySnapshot queryDocumentSnapshots, HashMap<String, HashMap<String, Long>> map, String collectionName) {
        // A null or empty map commits nothing, and the completion handler is then never called.
        if (map != null && map.size() > 0) {
            WriteBatch userReportBatch = newWriteBatch();
            Set<Map.Entry<String, HashMap<String, Long>>> values = map.entrySet();
            for (Map.Entry<String, HashMap<String, Long>> reportEntry : values) {
                try {
                    DocumentReference ref = getRecentRecipesCollection(collectionName).document(reportEntry.getKey());
                    HashMap<String, Long> reportData = reportEntry.getValue();
                    if (reportData != null && reportData.size() > 0) {
                        Set<Map.Entry<String, Long>> repEntry = reportData.entrySet();
                        for (Map.Entry<String, Long> rep : repEntry) {
                            try {
                                HashMap<String, Object> updatedData = new HashMap<>();
                                // intValue truncates the Long, so counts outside the int range
                                // wrap.
                                updatedData.put(rep.getKey(), FieldValue.increment(rep.getValue().intValue()));
                                userReportBatch.set(ref, updatedData, SetOptions.merge());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            userReportBatch.commit().addOnCompleteListener(task1 -> onRecipePropertiesMigrated(queryDocumentSnapshots, task1));
        }
    }

    private static void updateFavouriteCountFor(int id, boolean status, boolean daily, CompletionCallback callback) {
        // Only the daily document is created when missing; a failed all-time increment is just
        // logged. The daily collection is keyed by today's date, so the counter resets per day.
        incrementCounter(id, status ? 1 : -1, "favourite_count",
                daily ? getDailyRecipeCountCollection(CommonUtils.formatDate(new Date(), false)).document("recipe_" + id) : getRecipeCountCollection().document("recipe_" + id), daily, null);
    }

    /**
     * Reads the whole post_list of the owner's channel and filters it in parseChannelPosts.
     */
    public static void loadChannelPosts(String ownerId, String channelId, String user, CommunityFeedCallback callback) {
        getUserDocument(ownerId).collection("channel_collection").document("posts").collection("post_list").get().addOnSuccessListener(queryDocumentSnapshots -> {
            parseChannelPosts(channelId, user, ownerId, callback, queryDocumentSnapshots);
        }).addOnFailureListener(e -> {
            onChannelPostsError(callback, e);
        });
    }

    public static void onDocumentSnapshotEvent(SnapshotCallback callback, DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        handleDocumentSnapshot(callback, snapshot, error);
    }

    /**
     * Only success is handled; on failure the stored preferences are left unchanged.
     */
    public static void loadLoginInfo(String identifier, SharedPreferences prefs) {
        getUserDocumentFor(identifier).collection("profile").document("login_info").get()
                .addOnSuccessListener(documentSnapshot -> {
                    updateUserData(prefs, identifier, documentSnapshot);
                });
    }

    public static void loadReportedPostHistory(String identifier, ReportedPostsCallback callback) {
        GlobalApplication.getFirestore();
        ArrayList<String> postsId = new ArrayList<>();
        List<String> communityIds = new ArrayList<>();
        communityIds.add(String.valueOf(6));
        communityIds.add("global");
        // Same query shape as the liked history, filtered on report_status instead.
        getUserDocument(identifier).collection("community_post_relation_history").whereEqualTo("report_status", 1).whereIn("app_id", Arrays.asList("global", String.valueOf(6))).get()
                .addOnCompleteListener(task -> {
                    loadReportedPosts(postsId, callback, task);
                });
    }

    /**
     * Uses Date.toString, so the output follows the device's default time zone and format.
     */
    public static String formatTimestamp(Timestamp timestamp) {
        return timestamp.toDate().toString();
    }

    private static void deliverTaskResult(SimpleTaskCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    /**
     * Orders posts by sort key, ignoring case.
     */
    private static int comparePosts(CommunityPost first, CommunityPost second) {
        return first.getSortKey().compareToIgnoreCase(second.getSortKey());
    }

    /**
     * Sets the block flag to 1 when a document id in the result equals userId, ignoring case. The
     * flag is written to preferences only on success, so a failed read leaves the previous value
     * in place.
     */
    private static void onBlockedUsersLoaded(String userId, SharedPreferences.Editor editor, CompletionCallback callback, Task task) {
        boolean successful = task.isSuccessful();
        int blockStatus = 0;
        if (successful) {
            for (DocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                if (snapshot.getId().equalsIgnoreCase(userId)) {
                    blockStatus = 1;
                    break;
                }
            }
            editor.putInt("sp_user_block_status", blockStatus).apply();
            if (callback != null) {
                callback.onComplete(true);
            }
            return;
        }
        if (callback != null) {
            callback.onComplete(false);
        }
    }

    private static void ignoreResult(Void v) {}

    private static void onDietPreferencesLoaded(CountCallback callback, QuerySnapshot snapshots) {
        CommunityDao dao = GlobalApplication.getDatabase();
        for (QueryDocumentSnapshot snapshot : snapshots) {
            DietPreference preference = new DietPreference();
            preference.setId(readIntField(snapshot, "id"));
            preference.setCount(readIntField(snapshot, "count"));
            try {
                // Each preference gets its own executor, so the inserts may still be running when
                // dietPreferencesSynced is set and the callback reports 1.
                Executors.newSingleThreadExecutor().execute(() -> saveDietPreference(dao, preference));
            } catch (Exception e) {
                System.out.println("Inserting diet pref:" + preference.getId() + " error: " + e);
            }
        }
        GlobalApplication.dietPreferencesSynced = true;
        if (callback != null) {
            callback.onResult(1);
        }
    }

    private static void notifyCompletion(CompletionCallback callback, Task task) {
        callback.onComplete(task.isSuccessful());
    }

    /**
     * Reads the user's reported_user list before the update, so the new id can be checked against
     * existing entries.
     */
    public static void syncReportedUsers(String identifier, String reportedUserId) {
        try {
            CollectionReference userCollection = getFoodContributionRef().collection("user_collection");
            userCollection.document(identifier).collection("reported_user").get()
                    .addOnCompleteListener(task -> onReportedUsersLoaded(userCollection, identifier, reportedUserId, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the Firebase Auth display name of the signed-in user. getCurrentUser must not return
     * null here.
     */
    public static void updateDisplayName(String displayName, CompletionCallback callback) {
        UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setDisplayName(displayName).build();
        getCurrentUser().updateProfile(request).addOnCompleteListener(task -> onProfileUpdated(callback, task));
    }

    /**
     * Same query as loadChannelPosts, but results go to parseChannelPosts2 and failures to
     * onFailureCallback.
     */
    public static void loadChannelFeed(String ownerId, String channelId, String user, CommunityFeedCallback callback) {
        getUserDocument(ownerId).collection("channel_collection").document("posts").collection("post_list").get().addOnSuccessListener(queryDocumentSnapshots -> {
            parseChannelPosts2(channelId, ownerId, user, callback, queryDocumentSnapshots);
        }).addOnFailureListener(e -> {
            onFailureCallback(callback, e);
        });
    }

    /**
     * Loads every filter document of the user; the clear timestamp is derived in
     * onClearChatFiltersLoaded.
     */
    public static void clearChatTimestamp(String identifier, ClearChatCallback callback) {
        System.out.println("Clear Chat TimeStamp Synced : Called");
        GlobalApplication.getFirestore();
        getUserListCollection().document(identifier).collection("community_filter_collection").get()
                .addOnCompleteListener(task -> {
                    onClearChatFiltersLoaded(callback, task);
                });
    }
}
