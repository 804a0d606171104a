package cc.seltavik.com.chefchili.utils;

import callback.CompletionCallback;
import callback.CountCallback;
import callback.ErrorCallback;
import callback.MapCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.h0_2;
import model.community.Community;
import model.community.Post;
import entity.CommentUpdate;
import handler.CommunityListCallback;
import handler.JoinCallback;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import listener.MessageListener;
import app.model.Achievement;
import app.model.UserReview;
import app.model.UserStatus;

public abstract class CommunityRepository {

    /**
     * Looks for the first post newer than the community's last message that passes the
     * filters and reports the community once one is found; otherwise loads the next page.
     */
    private static void collectPendingReports(Community community, List filters,
                                               boolean appZero, ArrayList results,
                                               CommunityListCallback callback,
                                               int maxSize, Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                int reported = doc.get("reported") == null ? 0
                        : Integer.parseInt(doc.get("reported").toString());
                int app_id   = doc.get("app_id") == null ? 0
                        : Integer.parseInt(doc.get("app_id").toString());
                String nextPostTimeValue =
                        doc.get("timeStamp") == null ? "" : doc.get("timeStamp").toString();

                // A missing timeStamp becomes an empty string, which makes Long.parseLong throw;
                // the same happens if the community's last message is not numeric.
                if (Long.parseLong(nextPostTimeValue)
                        > Long.parseLong(community.getLastMessage())) {
                    if (filters != null && AppUtils.containsIgnoreCase(nextPostTimeValue, filters)) {
                        continue;
                    }
                    // With appZero, posts from any nonzero app are accepted; otherwise only app 6.
                    // Either way a post reported 10 or more times is skipped.
                    if (appZero) {
                        if (app_id == 0 || reported >= 10) {
                            continue;
                        }
                    } else if (app_id != 6 || reported >= 10) {
                        continue;
                    }
                    fillPostSummary(doc, community, nextPostTimeValue);
                    // Only the first qualifying post is used; the community is added and reported
                    // once, then scanning stops.
                    results.add(community);
                    callback.onResult(results);
                    return;
                }
            }
            // No post on this page qualified, so the next page is fetched after the last document
            // seen, with the requested size 15 larger each round; e.g. 15, then 30, then 45.
            loadCommunityPage(appZero, true, maxSize + 15, community,
                    ((QuerySnapshot) task.getResult()).getDocuments()
                            .get(((QuerySnapshot) task.getResult()).size() - 1),
                    filters, callback);
            return;
        }
        // A failed query or an empty page still reports the community, without a post summary.
        results.add(community);
        callback.onResult(results);
    }

    /** Notifies the upload UI with a percentage progress update. */
    private static void reportUploadProgress(ErrorCallback callback,
                                              h0_2.b_2 ts) {
        try {
            // The byte ratio is rounded to a whole percent; e.g. 512 of 2048 gives 25. A zero
            // total yields NaN, which the int cast turns into 0.
            int progress = (int) Math.round(
                    100.0 * ((double) ts.b()) / ((double) ts.c()));
            if (callback != null) callback.onProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Deletes the old health-day document once the global one is confirmed. */
    private static void deleteMigratedDocument(DocumentSnapshot mapToUp,
                                                Void unused) {
        mapToUp.getReference().r().addOnSuccessListener(
                aVoid -> ignoreVoidResult3(aVoid));
    }

    private static void storeLocalRecord(String commentId, String postId, String text) {
        CommentUpdate record = new CommentUpdate();
        record.setCommentId(commentId);
        record.setPostId(postId);
        record.setCommentText(text);
        GlobalApplication.getChannelDao().insert(record);
    }

    private static void checkTaskSuccess2(Task task) {
        task.isSuccessful();
    }

    /** Sets a field of the recipe's history document to zero. */
    public static void touchRecipeField(int recipeId, String fieldName) {
        DocumentReference ref =
                getEntityCollection().document("recipe_" + recipeId);
        // update fails when the recipe document does not exist; it does not create one.
        ref.update(fieldName, 0).addOnSuccessListener(
                unused -> logRecipeCountReset(fieldName, ref, unused));
    }

    /**
     * Records the time a user spent viewing a recipe, once in the overall history
     * and once in today's history.
     *
     * @param recipeId     the recipe the user was viewing
     * @param timeSpentMs  how many milliseconds they spent on it
     */
    public static void recordRecipeViewTime(int recipeId,
                                             long timeSpentMs) {
        // Two separate writes: the overall history document and one under today's UTC date; either
        // can succeed without the other.
        recordViewTime(recipeId, timeSpentMs, false);
        recordViewTime(recipeId, timeSpentMs, true);
    }

    public static void reportUser(String postAuthorId,
                                   String commentAuthorId,
                                   long timestamp,
                                   CompletionCallback callback) {
        // Without a post author nothing is written and the callback gets false.
        if (postAuthorId != null) {
            try {
                WriteBatch batch = newWriteBatch();
                batch.e(getUserDocument(getCurrentUserId())
                                .collection("reported_user").document(postAuthorId),
                        new UserStatus(postAuthorId, 1, timestamp).toMap());
                // A comment author is reported separately only when it differs, ignoring case,
                // from the post author, so one person never gets two writes in the batch.
                if (commentAuthorId != null && !commentAuthorId.equalsIgnoreCase(postAuthorId)) {
                    batch.e(getUserDocument(getCurrentUserId())
                                    .collection("reported_user").document(commentAuthorId),
                            new UserStatus(commentAuthorId, 1, timestamp).toMap());
                }
                batch.commit().addOnCompleteListener(
                        task -> logReportResult(postAuthorId, callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) callback.onComplete(false);
            }
        } else if (callback != null) {
            callback.onComplete(false);
        }
    }

    public static void cancelCommunityJoin(String userId, String communityId,
                                            JoinCallback callback) {
        GlobalApplication.getFirestoreDefault();
        getUserListCollection()
                .document(userId)
                .collection("community_join_requests")
                .document(communityId)
                .t()
                .addOnCompleteListener(task -> parseJoinRequest(callback, task));
    }

    /** Builds a review from a review document. */
    private static UserReview parseUserReview(QueryDocumentSnapshot doc, int reviewType) {
        UserReview review = new UserReview();
        review.setReviewType(reviewType);
        // user_id, time_stamp, app_id and app_name are required; a missing one throws
        // NullPointerException.
        review.setUserId(doc.getData().get("user_id").toString());
        // A missing base user id or base timestamp falls back to the review's own values; a zero
        // base timestamp is treated as missing too.
        review.setBaseUserId(doc.getData().get("base_user_id") != null
                ? doc.getData().get("base_user_id").toString() : review.getUserId());
        if (doc.getData().get("user_image_url") != null)
            review.setUserImageUrl(doc.getData().get("user_image_url").toString());
        if (doc.getData().get("user_name") != null)
            review.setUserName(doc.getData().get("user_name").toString());
        review.setTimeStamp(Long.parseLong(doc.getData().get("time_stamp").toString()));
        review.setBaseTimeStamp(doc.getData().get("base_time_stamp") != null
                ? Long.parseLong(doc.getData().get("base_time_stamp").toString())
                : review.getTimeStamp());
        if (review.getBaseTimeStamp() == 0L) review.setBaseTimeStamp(review.getTimeStamp());
        if (doc.getData().get("user_rate") != null)
            review.setUserRate(Float.parseFloat(doc.getData().get("user_rate").toString()));
        review.setAppId(doc.getData().get("app_id").toString());
        review.setAppName(doc.getData().get("app_name").toString());
        review.setAnonymous(readIntFromDoc(doc, "is_anonymous"));
        if (doc.getData().get("user_review") != null)
            review.setUserReview(doc.getData().get("user_review").toString());
        return review;
    }

    private static WriteBatch newWriteBatch() {
        return GlobalApplication.getFirestoreDefault().batch();
    }

    /**
     * Passes a changed post to the listener: change type 1 for a new post that passes
     * the filters, 3 for a post marked as deleted.
     */
    private static void handlePostChange(boolean appZero, Long lastTimeStamp, String postId,
                                          MessageListener listener, DocumentChange change) {
        // Added documents become change type 1 only when newer than lastTimeStamp, reported fewer
        // than 10 times, and from a nonzero app (appZero) or from app 6 otherwise.
        if (change.getType() == DocumentChange.Type.ADDED) {
            int reported = change.getDocument().get("reported") == null ? 0
                    : Integer.parseInt(change.getDocument().get("reported").toString());
            int appId = change.getDocument().get("app_id") == null ? 0
                    : Integer.parseInt(change.getDocument().get("app_id").toString());
            String timeStamp = change.getDocument().get("timeStamp") == null ? ""
                    : change.getDocument().get("timeStamp").toString();
            if (appZero) {
                // Long.valueOf throws on the empty string used for a missing timeStamp.
                if (appId != 0 && Long.valueOf(timeStamp) > lastTimeStamp && reported < 10) {
                    Post post = new Post();
                    String userId = change.getDocument().get("user_id") == null ? ""
                            : change.getDocument().get("user_id").toString();
                    String caption = change.getDocument().get("post_caption") == null ? ""
                            : change.getDocument().get("post_caption").toString();
                    // These fields are cast unchecked; a missing field yields null, a non-list
                    // value throws ClassCastException.
                    ArrayList audioList = (ArrayList) change.getDocument().get("post_audio");
                    ArrayList imageList = (ArrayList) change.getDocument().get("post_image");
                    ArrayList videoList = (ArrayList) change.getDocument().get("post_video");
                    ArrayList documentList = (ArrayList) change.getDocument().get("post_document");
                    ArrayList displayNames = (ArrayList) change.getDocument().get("media_display_name");
                    int voteUp = change.getDocument().get("vote_up") == null ? 0
                            : Integer.parseInt(change.getDocument().get("vote_up").toString());
                    String userName = change.getDocument().get("user_name") == null ? ""
                            : change.getDocument().get("user_name").toString();
                    String userImageUrl = change.getDocument().get("user_image_url") == null ? ""
                            : change.getDocument().get("user_image_url").toString();
                    String language = change.getDocument().get("language") == null ? ""
                            : change.getDocument().get("language").toString();
                    int deleteStatus = change.getDocument().get("delete_status") == null ? 0
                            : Integer.parseInt(change.getDocument().get("delete_status").toString());
                    post.setSummary(postId);
                    post.setPostCaption(caption);
                    post.setPostImages(imageList);
                    post.setPostVideo(videoList);
                    post.setReported(reported);
                    post.setTimestamp(timeStamp);
                    post.setVoteUp(voteUp);
                    post.setUserName(userName);
                    post.setUserId(userId);
                    post.setUserImageUrl(userImageUrl);
                    post.setPostAudio(audioList);
                    post.setPostDocument(documentList);
                    post.setMediaDisplayNames(displayNames);
                    post.setLanguage(language);
                    post.setPinned(false);
                    post.setDeleted(false);
                    post.setDeleteStatus(deleteStatus);
                    listener.onPostChanged(post, 1);
                }
            } else if (appId == 6 && Long.valueOf(timeStamp) > lastTimeStamp && reported < 10) {
                Post post = new Post();
                String userId;
                if (change.getDocument().get("user_id") == null) {
                    userId = "";
                } else {
                    userId = change.getDocument().get("user_id").toString();
                }
                String caption = change.getDocument().get("post_caption") == null ? ""
                        : change.getDocument().get("post_caption").toString();
                ArrayList audioList = (ArrayList) change.getDocument().get("post_audio");
                ArrayList imageList = (ArrayList) change.getDocument().get("post_image");
                ArrayList videoList = (ArrayList) change.getDocument().get("post_video");
                ArrayList documentList = (ArrayList) change.getDocument().get("post_document");
                ArrayList displayNames = (ArrayList) change.getDocument().get("media_display_name");
                int voteUp = change.getDocument().get("vote_up") == null ? 0
                        : Integer.parseInt(change.getDocument().get("vote_up").toString());
                String userName = change.getDocument().get("user_name") == null ? ""
                        : change.getDocument().get("user_name").toString();
                String userImageUrl = change.getDocument().get("user_image_url") == null ? ""
                        : change.getDocument().get("user_image_url").toString();
                String language = change.getDocument().get("language") == null ? ""
                        : change.getDocument().get("language").toString();
                int deleteStatus = change.getDocument().get("delete_status") == null ? 0
                        : Integer.parseInt(change.getDocument().get("delete_status").toString());
                post.setSummary(postId);
                post.setPostCaption(caption);
                post.setPostImages(imageList);
                post.setPostVideo(videoList);
                post.setReported(reported);
                post.setTimestamp(timeStamp);
                post.setVoteUp(voteUp);
                post.setUserName(userName);
                post.setUserId(userId);
                post.setUserImageUrl(userImageUrl);
                post.setPostAudio(audioList);
                post.setPostDocument(documentList);
                post.setMediaDisplayNames(displayNames);
                post.setLanguage(language);
                post.setPinned(false);
                post.setDeleted(false);
                post.setUserId(userId);
                post.setTimestamp(timeStamp);
                post.setDeleteStatus(deleteStatus);
                listener.onPostChanged(post, 1);
            }
        } else if (change.getType() == DocumentChange.Type.MODIFIED) {
            System.out.println("Document Edited");
            int deleteStatus;
            if (change.getDocument().get("delete_status") == null) {
                deleteStatus = 0;
            } else {
                deleteStatus = Integer.parseInt(change.getDocument().get("delete_status").toString());
            }
            if (deleteStatus == 1) {
                Post post = new Post();
                String timeStamp = change.getDocument().get("timeStamp") == null ? ""
                        : change.getDocument().get("timeStamp").toString();
                String userId = change.getDocument().get("user_id") == null ? ""
                        : change.getDocument().get("user_id").toString();
                post.setTimestamp(timeStamp);
                post.setSummary(postId);
                post.setDeleteStatus(deleteStatus);
                post.setUserId(userId);
                listener.onPostChanged(post, 3);
            }
        }
    }

    /**
     * Looks for the first post newer than the community's last message that passes the
     * filters and reports the community once one is found; otherwise loads the next page.
     */
    private static void scanPendingPosts(Community community, List filters,
                                          boolean appZero, ArrayList results,
                                          CommunityListCallback callback,
                                          Task task) {
        if (task.isSuccessful() && !((QuerySnapshot) task.getResult()).isEmpty()) {
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                int reported = doc.get("reported") == null ? 0
                        : Integer.parseInt(doc.get("reported").toString());
                int app_id   = doc.get("app_id") == null ? 0
                        : Integer.parseInt(doc.get("app_id").toString());
                String nextPostTimeValue =
                        doc.get("timeStamp") == null ? "" : doc.get("timeStamp").toString();

                // A missing timeStamp becomes an empty string, which makes Long.parseLong throw;
                // the same happens if the community's last message is not numeric.
                if (Long.parseLong(nextPostTimeValue)
                        > Long.parseLong(community.getLastMessage())) {
                    if (filters != null && AppUtils.containsIgnoreCase(nextPostTimeValue, filters)) {
                        continue;
                    }
                    // With appZero, posts from any nonzero app are accepted; otherwise only app 6.
                    // Either way a post reported 10 or more times is skipped.
                    if (appZero) {
                        if (app_id == 0 || reported >= 10) {
                            continue;
                        }
                    } else if (app_id != 6 || reported >= 10) {
                        continue;
                    }
                    fillPostSummary(doc, community, nextPostTimeValue);
                    results.add(community);
                    callback.onResult(results);
                    return;
                }
            }
            // First follow-up page: always 15 documents, starting after the last document of this
            // result.
            loadCommunityPage(appZero, true, 15, community,
                    ((QuerySnapshot) task.getResult()).getDocuments()
                            .get(((QuerySnapshot) task.getResult()).size() - 1),
                    filters, callback);
            return;
        }
        // A failed query or an empty page still reports the community, without a post summary.
        results.add(community);
        callback.onResult(results);
    }

    /** Hands a document's data, or an empty map, to the callback. */
    private static void handleDocumentFetch(MapCallback callback,
                                             Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            HashMap resultMap = new HashMap<>();
            // A document that does not exist yields an empty map, not null, still with success
            // true.
            if (result.getData() != null) resultMap = (HashMap) result.getData();
            if (callback != null) callback.onResult(true, resultMap);
        } else {
            // Only a failed fetch gives null, paired with false.
            if (callback != null) callback.onResult(false, null);
        }
    }

    /**
     * Copies per-user health-day data into the destination stats document.
     *
     * <p>For each key:
     * <ul>
     *   <li>If the key already exists in the destination — increment it atomically.</li>
     *   <li>If it doesn't exist yet — write it with a merge.</li>
     * </ul>
     * When the destination has no data, the whole map is written to it at once.
     *
     * @param rawData   source data from the old per-user health-day document
     * @param toWrite   reference to the destination global stats document
     * @param source    the old per-user health-day document
     * @param toRead    destination snapshot, used to check if keys already exist
     */
    private static void migrateHealthDay(HashMap rawData, DocumentReference toWrite,
                                          DocumentSnapshot source,
                                          DocumentSnapshot toRead) {
        // Existing destination: keys already present are incremented so both sources' values add
        // up; new keys are merged in without touching other fields.
        if (toRead != null && toRead.getData() != null) {
            WriteBatch batchWriter = newWriteBatch();
            for (Map.Entry<String, Object> entry :
                    ((HashMap<String, Object>) rawData).entrySet()) {
                String key = entry.getKey();
                try {
                    // Presence is checked against the snapshot read earlier, so a key added to the
                    // destination after that read is overwritten by the merge rather than
                    // incremented.
                    if (toRead.get(key) != null) {
                        batchWriter.update(toWrite, key,
                                FieldValue.increment(Float.parseFloat(entry.getValue().toString())));
                        continue;
                    }
                    Map initial = new HashMap();
                    initial.put(key, Float.parseFloat(entry.getValue().toString()));
                    batchWriter.set(toWrite, initial,
                            SetOptions.d(extractMapKeys(initial)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The source document is cleaned up only on a successful commit, so a failed batch
            // leaves the old data to migrate again.
            batchWriter.commit().addOnSuccessListener(
                    result -> finishHealthDayMigration(toWrite, source, result));
        } else {
            System.out.println("Health day data non exsinting success, migrating:" + toWrite.x());
            // No destination data yet, so the raw map is written as is and the old document is
            // deleted only after that write succeeds.
            toWrite.K(rawData)
                    .addOnSuccessListener(
                            result -> deleteMigratedDocument(source, result));
        }
    }

    private static void saveRecordAsync(String commentId, String postId, String text, Void ignored) {
        // The local insert runs off the calling thread on a fresh single-thread executor per call.
        Executors.newSingleThreadExecutor().execute(() -> storeLocalRecord(commentId, postId, text));
    }

    /** Updates the diet preference count and fires the callback. */
    private static void updateDietCount(String fieldKey, int initialValue, DocumentReference docRef,
                                         int remoteId, CountCallback cb,
                                         DocumentSnapshot snap) {
        WriteBatch batch = newWriteBatch();
        int finalValue = initialValue;
        if (snap.exists()) {
            if (snap.get(fieldKey) != null) {
                try {
                    int existing;
                    boolean parsedFromText;
                    try {
                        // The typed numeric read fails when the field was stored as text, so the
                        // fallback parses its string form and marks it, which forces the
                        // absolute-write branch below.
                        existing = snap.o(fieldKey).intValue();
                        parsedFromText = false;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        existing = Integer.parseInt(snap.get(fieldKey).toString());
                        parsedFromText = true;
                    }
                    if (initialValue < 0) {
                        // A negative increment only accumulates onto an already negative count;
                        // e.g. existing -2 and increment -1 writes -3, while existing 5 and
                        // increment -1 writes -1, replacing the positive count.
                        finalValue = existing < 0 ? existing + initialValue : initialValue;
                        batch.update(docRef, fieldKey, finalValue);
                    } else if (!parsedFromText && existing >= 0) {
                        // A numeric, non-negative count is incremented atomically on the server,
                        // so concurrent increments are not lost; finalValue here is only the
                        // locally predicted total.
                        finalValue = existing + initialValue;
                        batch.update(docRef, fieldKey, FieldValue.increment(initialValue));
                    } else {
                        // A negative stored count, or one that only parsed from text, is
                        // overwritten with an absolute value rather than incremented, clamped at
                        // zero; e.g. existing -3 and increment 2 writes 2, existing "4" as text
                        // and increment 2 writes 6.
                        finalValue = (existing < 0 ? 0 : existing) + initialValue;
                        batch.update(docRef, fieldKey, finalValue > 0 ? finalValue : 0);
                    }
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                    System.out.println("Firestore: FORMAT ERROR, DietPref reset up count with upIncrement:"
                            + initialValue);
                    batch.update(docRef, fieldKey, initialValue);
                }
            } else {
                System.out.println("Firestore: DietPref key not found");
                // The document exists but lacks the field, so nothing is written to it and the
                // callback reports zero.
                finalValue = 0;
            }
        } else {
            // A missing document is created whole from the achievement map, seeded with the
            // initial value.
            batch.e(docRef, new Achievement(remoteId, initialValue).toMap());
        }
        batch.commit().addOnCompleteListener(
                task -> checkTaskSuccess2(task));
        // The callback fires before the commit finishes and reports true regardless of whether the
        // batch later fails.
        if (cb != null) cb.onResult(true, finalValue);
    }

    /** Writes a value to the same field of both of the user's documents for a recipe. */
    public static void updateRecipeCount(String fieldName, String socialId, int recipeId, int value) {
        WriteBatch batch = newWriteBatch();
        DocumentReference entityRef      = getRecipeRef(socialId, recipeId);
        DocumentReference transferDocRef = getRecipeUserDoc(socialId, recipeId);
        // Both documents get the same absolute value in one batch, so they are updated together or
        // not at all.
        batch.update(entityRef, fieldName, value);
        batch.update(transferDocRef, fieldName, value);
        batch.commit().addOnSuccessListener(
                unused -> logReviewVoteUpdate(recipeId, socialId, fieldName, value, unused));
    }

    private static void recordViewTime(int recipeId, long timeSpentMs, boolean withDate) {
        DocumentReference docRef;
        if (withDate) {
            // The daily collection is keyed by the current date in UTC, so a view near midnight
            // counts toward the UTC day, not the local one.
            docRef = getDailyEntityCollection(AppUtils.formatDateUtc(new Date(), false))
                    .document("recipe_" + recipeId);
        } else {
            docRef = getEntityCollection()
                    .document("recipe_" + recipeId);
        }
        // The time is narrowed to int, so a span over about 24.8 days of milliseconds overflows.
        incrementCounter(recipeId, (int) timeSpentMs, "recipe_view_time", docRef, withDate, null);
    }
}
