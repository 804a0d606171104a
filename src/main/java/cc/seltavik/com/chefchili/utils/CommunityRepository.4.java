package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.model.ReactionState;
import app.model.WorkoutStats;

import channel.ChannelPostCallback;

import listeners.ChannelCallback;
import listeners.CommunityActionCallback;
import listeners.CommunityListCallback;
import listeners.OperationCallback;
import listeners.PostListCallback;

import messaging.MessageListener;

import model.community.Community;
import model.community.Post;
import model.community.Stats;

import callbacks.CompletionCallback;
import callbacks.CountCallback;
import callbacks.FilterCallback;
import callbacks.ListCallback;
import callbacks.MapCallback;
import callbacks.ProgressCallback;
import callbacks.ResultCallback;

import dao.ChannelDao;
import entities.NotificationRequest;

public abstract class CommunityRepository {

    private static void copyMiscDocs(DocumentReference docRef, QuerySnapshot snapshots) {
        for (DocumentSnapshot snapshot : snapshots) {
            // Each misc document is copied to a document of the same id under the target. The
            // target is read first, and migrateHealthMisc decides what to write from both.
            DocumentReference miscRef = docRef.collection("misc").document(snapshot.getId());
            HashMap data = (HashMap) snapshot.getData();
            miscRef.get().addOnSuccessListener(result -> migrateHealthMisc(data, miscRef, snapshot, result));
        }
    }

    private static void runIfSuccessful(String appId, String userId, String entityId, String communityId,
            CommunityActionCallback callback, com.google.android.gms.tasks.Task task) {
        // On failure nothing is called, so the callback receives no answer.
        if (task.isSuccessful()) {
            loadCommunityMessage(appId, userId, entityId, communityId, callback);
        }
    }

    private static void reportSuccess(CompletionCallback callback, com.google.android.gms.tasks.Task task) {
        callback.onComplete(task.isSuccessful());
    }

    public static void mergeSavedItems(ArrayList currentItems, ArrayList savedItems, SharedPreferences preferences, long timestamp) {
        for (int i = 0; i < currentItems.size(); i++) {
            for (int j = 0; j < savedItems.size(); j++) {
                // Entries are matched by calendar date. If savedItems holds the same date twice,
                // the later one wins. Every current entry is checked against every saved one, so
                // cost grows with the product of both sizes.
                if (((WorkoutStats) currentItems.get(i)).getDay() == ((WorkoutStats) savedItems.get(j)).getDay()
                        && ((WorkoutStats) currentItems.get(i)).getMonth() == ((WorkoutStats) savedItems.get(j)).getMonth()
                        && ((WorkoutStats) currentItems.get(i)).getYear() == ((WorkoutStats) savedItems.get(j)).getYear()) {
                    ((WorkoutStats) currentItems.get(i)).setSteps(((WorkoutStats) savedItems.get(j)).getSteps());
                    ((WorkoutStats) currentItems.get(i)).setCalories(((WorkoutStats) savedItems.get(j)).getCalories());
                }
            }
        }
        // The merged list is saved whether or not any date matched.
        saveStepsToFirestore(currentItems, preferences, timestamp);
    }

    public static void updateMediaCount(Context context, int mediaId, int count, CountCallback callback) {
        // The media id becomes the document id, e.g. 12 gives document "12".
        DocumentReference docRef = getDietCollection(getCurrentUserId()).document("" + mediaId);
        // Without a connection the increment is queued in a batch with FieldValue.increment, so it
        // needs no read first. With a connection, or with no context at all, the document is read
        // first and updateDietCount applies the change.
        if (context != null && !AppUtils.isOnline(context)) {
            WriteBatch batch = newWriteBatch();
            batch.update(docRef, "count", FieldValue.increment(count));
            batch.commit().addOnCompleteListener(task -> onDietPrefSaved(mediaId, count, docRef, task));
        } else {
            docRef.get().addOnSuccessListener(snapshot -> updateDietCount("count", count, docRef, mediaId, callback, snapshot))
                    .addOnFailureListener(e -> onCountFailure(callback, e));
        }
    }

    public static void loadCommunityMessages(String appId, String userId, String entityId, String communityId,
            CommunityActionCallback callback) {
        GlobalApplication.getFirestoreDefault();
        WriteBatch batch = newWriteBatch();
        // The message document is keyed by user and entity, e.g. user "u1" and entity "e7" give
        // "u1_e7" under "community_42" when communityId is 42.
        String messageKey = userId + "_" + entityId;
        String communityDocName = "community_" + communityId;
        DocumentReference docRef = getCommunityCollection(appId).document(communityDocName).collection("messages_list").document(messageKey);
        // The batch is handed on unused, so decrementVoteUp can add to it and commit it together
        // with its reads.
        docRef.get().addOnCompleteListener(task -> decrementVoteUp(batch, docRef, callback, task));
    }

    public static void loadInfoIntoPrefs(SharedPreferences.Editor editor, CompletionCallback callback) {
        healthCollection(getCurrentUserId()).document("info").get().addOnCompleteListener(task -> saveStepGoals(editor, callback, task));
    }

    public static CollectionReference homeFilterCollection(String appId) {
        return getUserDocument(appId).collection("home_filter_collection");
    }

    private static void logMediaCountCreated(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            System.out.println("Media count doc created.");
        }
    }

    private static void readCommunityMembersCount(CommunityActionCallback callback, DocumentReference docRef,
            com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            int count;
            // A document without community_members_count is treated as having 0 members.
            if (result.get("community_members_count") == null) {
                count = 0;
            } else {
                count = Integer.parseInt(result.get("community_members_count").toString());
            }
            // A negative stored count is written back as 0, and the caller is answered through
            // sendZeroResult rather than given the negative number.
            if (count >= 0) {
                callback.onSuccess(count);
            } else {
                WriteBatch batch = newWriteBatch();
                batch.update(docRef, "community_members_count", 0);
                batch.commit().addOnCompleteListener(writeTask -> sendZeroResult(callback, writeTask));
            }
        } else {
            // On a failed read the callback gets null rather than the task's exception.
            callback.onFailure(null);
        }
    }

    private static void failWithError(ResultCallback callback, Exception e) {
        e.printStackTrace();
        callback.onResult(false, null);
    }

    private static void ignoreVoid(Void value) {}

    private static void copyDayDocs(CollectionReference collection, String parentId, QuerySnapshot snapshots) {
        for (DocumentSnapshot snapshot : snapshots) {
            // Each day keeps its id under the new parent's "days". Its activities and misc
            // subcollections are copied separately and are not ordered against the day write.
            DocumentReference dayRef = collection.document(parentId).collection("days").document(snapshot.getId());
            HashMap data = (HashMap) snapshot.getData();
            dayRef.get().addOnSuccessListener(result -> migrateHealthDay(data, dayRef, snapshot, result));
            snapshot.getReference().collection("activities").get().addOnSuccessListener(activities -> copyActivitiesWithTimes(dayRef, activities));
            snapshot.getReference().collection("misc").get().addOnSuccessListener(misc -> copyMiscDocs(dayRef, misc));
        }
    }

    private static void reloadMessagesIfSuccessful(String appId, String userId, String entityId, String communityId,
            CommunityActionCallback callback, com.google.android.gms.tasks.Task task) {
        // The messages are reloaded only after a successful write. A failure leaves the callback
        // unanswered.
        if (task.isSuccessful()) {
            loadCommunityMessages(appId, userId, entityId, communityId, callback);
        }
    }

    private static void completeWithResult(OperationCallback callback, com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    public static void fetchFilterCount(ProgressCallback callback) {
        if (callback != null) {
            // Progress starts at 0 before the query, so the caller can show loading at once.
            callback.onProgress(0);
        }
        getDietCollection(getCurrentUserId()).get().addOnSuccessListener(snapshots -> insertDietPreferences(callback, snapshots))
                .addOnFailureListener(e -> onLoadFailed(callback, e));
    }

    public static void createUserDocuments(String userId) {
        DocumentReference userDoc = getUserDocumentFor(userId);
        DocumentReference userListDoc = getUserListCollection().document(userId);
        WriteBatch batch = newWriteBatch();
        HashMap map = new HashMap<>();
        FirebaseUser user = getCurrentUser();
        String email = user.getEmail();
        // A blank or whitespace-only email is stored as null. A null email stays null.
        map.put("user_email", email != null && email.trim().length() == 0 ? null : email);
        // account_status is only written for signed-in accounts. For anonymous users any existing
        // value is left untouched by the merge.
        if (!user.isAnonymous()) {
            map.put("account_status", 1);
        }
        map.put("is_anonymous", user.isAnonymous() ? 1 : 0);
        // mergeFields limits the write to the keys in map, so other fields of the user document
        // survive.
        batch.set(userDoc, map, SetOptions.mergeFields(extractMapKeys(map)));
        // user_id is added only after the first set is queued. The same map then carries it into
        // the user-list document alone, and the key list there is rebuilt to include it.
        map.put("user_id", user.getUid());
        batch.set(userListDoc, map, SetOptions.mergeFields(extractMapKeys(map)));
        batch.commit().addOnFailureListener(e -> onEmailUpdateError(e));
    }

    public static void queryCommunityMessages(String appId, String communityId, OperationCallback callback) {
        WriteBatch batch = newWriteBatch();
        String communityDocName = "community_" + communityId;
        // Exceptions raised while building the query reach the callback as a failure with null.
        try {
            getCommunityCollection(appId).document(communityDocName).collection("messages_list").X("app_id", 0).get()
                    .addOnCompleteListener(task -> clearAppMessages(appId, communityDocName, batch, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(null);
        }
    }

    public static void loadChannelPost(Activity activity, String userId, String postId, ChannelPostCallback callback) {
        getUserDocument(userId).collection("channel_collection").document("posts").collection("post_list").document(postId).get()
                .addOnSuccessListener(activity, snapshot -> parseChannelPost(userId, callback, snapshot))
                .addOnFailureListener(e -> failChannelPost(callback, e));
    }

    public static void loadSixthDocument(boolean refresh, FilterCallback callback) {
        try {
            // This reads the filter document with id "6" for the current user.
            DocumentReference filterDoc = homeFilterCollection(getCurrentUserId()).document("6");
            if (filterDoc != null) {
                filterDoc.get().addOnCompleteListener(task -> handleFilterResult(refresh, callback, task));
            } else if (callback != null) {
                callback.onResult(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    private static void logSaveFailure(Exception e) {
        System.out.println("Data not saved :" + e);
    }

    private static void filterVisibleItems(ArrayList items, int index, CommunityListCallback callback,
            com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            int size = ((QuerySnapshot) task.getResult()).size();
            String emptyText = "";
            // A page with more than one document goes through the skip loop. A page of exactly one
            // document goes through the for loop below, which then runs only once.
            if (size != 1) {
                Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                QueryDocumentSnapshot doc;
                int reportedCount;
                int appIdValue;
                // Skip messages of other apps and messages reported too often; page on when none is left
                do {
                    // Every document on this page was rejected, so the same community is queried
                    // again with a page of 15, starting after the last document of this page.
                    if (!iterator.hasNext()) {
                        fetchCommunityMessages(index, 15, true, items,
                                (DocumentSnapshot) ((QuerySnapshot) task.getResult()).getDocuments()
                                .get(((QuerySnapshot) task.getResult()).size() - 1), callback);
                        return;
                    }
                    doc = (QueryDocumentSnapshot) iterator.next();
                    reportedCount = doc.get("reported") == null ? 0 : Integer.parseInt(doc.get("reported").toString());
                    if (doc.get("app_id") == null) {
                        appIdValue = 0;
                    } else {
                        appIdValue = Integer.parseInt(doc.get("app_id").toString());
                    }
                } while ((((Community) items.get(index)).getVerifiedStatus() ? appIdValue == 0 : appIdValue != 6) || reportedCount >= 10);
                String timestamp = doc.get("timeStamp") != null ? doc.get("timeStamp").toString() : emptyText;
                fillPostSummary(doc, (Community) items.get(index), timestamp);
                // Communities are filled one at a time. Each fetch continues with index + 1 until
                // the list is exhausted.
                int nextIndex = index + 1;
                if (nextIndex < items.size()) {
                    fetchCommunityMessages(nextIndex, 0, false, items, null, callback);
                    return;
                }
                callback.onLoaded(items);
                return;
            }
            DocumentSnapshot lastDoc = (DocumentSnapshot) ((QuerySnapshot) task.getResult()).getDocuments()
                    .get(((QuerySnapshot) task.getResult()).size() - 1);
            // The result holds a single document here, so every branch leads to exactly one
            // follow-up call or one onLoaded.
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                int reportedCount = doc.get("reported") == null ? 0 : Integer.parseInt(doc.get("reported").toString());
                int appIdValue;
                if (doc.get("app_id") == null) {
                    appIdValue = 0;
                } else {
                    appIdValue = Integer.parseInt(doc.get("app_id").toString());
                }
                if (((Community) items.get(index)).getVerifiedStatus() ? appIdValue != 0 : appIdValue == 6) {
                    if (reportedCount < 10) {
                        String timestamp = doc.get("timeStamp") == null ? "" : doc.get("timeStamp").toString();
                        fillPostSummary(doc, (Community) items.get(index), timestamp);
                        int nextIndex = index + 1;
                        if (nextIndex < items.size()) {
                            fetchCommunityMessages(nextIndex, 0, false, items, null, callback);
                            continue;
                        }
                        callback.onLoaded(items);
                        continue;
                    }
                    // The only document matched the app filter but was reported too often, so the
                    // next 15 messages are fetched for the same community after it.
                    fetchCommunityMessages(index, 15, true, items, lastDoc, callback);
                    continue;
                }
                // The only document belongs to another app, so this community keeps no summary and
                // the next one is loaded.
                int nextIndex = index + 1;
                if (nextIndex < items.size()) {
                    fetchCommunityMessages(nextIndex, 0, false, items, null, callback);
                    continue;
                }
                callback.onLoaded(items);
            }
        } else {
            // A failed or empty query moves on to the next community rather than stopping the
            // chain. onLoaded fires once, after the last index.
            int nextIndex = index + 1;
            if (nextIndex < items.size()) {
                fetchCommunityMessages(nextIndex, 0, false, items, null, callback);
            } else {
                callback.onLoaded(items);
            }
        }
    }

    private static void handleMapResult(MapCallback callback, com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            HashMap map = new HashMap<>();
            // A missing document is reported as success with an empty map.
            if (result.getData() != null) {
                map = (HashMap) result.getData();
            }
            if (callback != null) {
                callback.onResult(true, map);
            }
        } else if (callback != null) {
            callback.onResult(false, null);
        }
    }

    private static void migrateEntityReviews(ArrayList refs, com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            System.out.println("Migrate Entity Review Data updated to new user");
            // Old review documents are deleted only after the batch that copied them succeeded, so
            // a failure leaves the originals in place.
            for (DocumentReference ref : (ArrayList<DocumentReference>) refs) {
                ref.delete().addOnSuccessListener(voidResult -> ignoreVoid(voidResult));
            }
        } else {
            System.out.println("Migrate Entity Review Data updated to new user :: FAILED");
        }
    }

    private static void applyCommentDoc(MapCallback callback, DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        fetchPostCounters(snapshot, error, callback);
    }

    private static void reportVoidSuccess(CompletionCallback callback, Void value) {
        callback.onComplete(true);
    }

    private static void reportTaskSuccess2(CompletionCallback callback, com.google.android.gms.tasks.Task task) {
        callback.onComplete(task.isSuccessful());
    }

    public static void fetchUserDocument(Context context, String userId, CompletionCallback callback) {
        // A failure here is only printed and the callback is never called.
        try {
            getYogaLanguageRef(userId).get().addOnCompleteListener(task -> saveYogaData(context, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBodyMetrics(float height, float weight, String activityStartDate,
            CompletionCallback callback) {
        WriteBatch batch = newWriteBatch();
        // Height, weight and start date are merged into login_info, so the profile's other fields
        // stay.
        DocumentReference loginInfoRef = getCurrentUserDocument().collection("profile").document("login_info");
        Map map = new HashMap<>();
        map.put("user_height", height);
        map.put("user_weight", weight);
        map.put("user_health_activity_start_date", activityStartDate);
        batch.set(loginInfoRef, map, SetOptions.mergeFields(extractMapKeys(map)));
        batch.commit().addOnCompleteListener(task -> notifySuccessFromTask(callback, task));
    }

    public static void deleteChannelMedia(Context context, String mediaName, CompletionCallback callback) {
        // Nothing to delete counts as success.
        if (mediaName == null) {
            if (callback != null) {
                callback.onComplete(true);
            }
        } else {
            System.out.println("deleteChannelMediaFromStorage mediaName:" + mediaName);
            try {
                File file = new File(GlobalApplication.getChannelImagesPath(context) + mediaName);
                // The local copy is removed and Picasso's cache for that file is dropped, so a
                // stale image is not shown. Failures here are only logged and do not stop the
                // remote delete.
                if (file.exists()) {
                    file.delete();
                    com.squareup.picasso.Picasso.get().invalidate(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A video also has a thumbnail named from it, e.g. "clip.mp4" gives "clip_thumbnail".
            // That thumbnail is deleted by the same method with no callback. Its name no longer
            // contains ".mp4", so the recursion stops after one level.
            if (mediaName.contains(".mp4")) {
                String thumbnailName = mediaName.replace(".mp4", "_thumbnail");
                System.out.println("deleteChannelMediaFromStorage deleting thumbnail:" + thumbnailName);
                deleteChannelMedia(context, thumbnailName, null);
            }
            // The remote delete runs even when no local file existed. The callback is answered
            // from onChannelMediaDeleted.
            String storagePath = "user_contribution/channel_media/" + mediaName;
            GlobalApplication.getStorage().m().b(storagePath).g()
                    .addOnCompleteListener(task -> onChannelMediaDeleted(mediaName, callback, task));
        }
    }

    public static void loadCommunityPage(boolean refresh, boolean hasCursor, int pageSize, Community community,
            DocumentSnapshot snapshot, List existing, CommunityListCallback callback) {
        // The community's timestamp, not its id, names the messages document, e.g. "community_" +
        // timestamp.
        String messagesDocName = "community_" + community.getTimestamp();
        ArrayList results = new ArrayList<>();
        GlobalApplication.getFirestoreDefault();
        Query query = getCommunityCollection(community.getCommunityId()).document(messagesDocName).collection("messages_list");
        // With a cursor, a page of pageSize starts after snapshot. Without one, only the newest
        // message is read.
        if (hasCursor) {
            query.orderBy("timeStamp", Query.Direction.DESCENDING).L(snapshot).C(pageSize).get()
                    .addOnCompleteListener(task -> collectPendingReports(community, existing, refresh, results, callback, pageSize, task));
        } else {
            query.orderBy("timeStamp", Query.Direction.DESCENDING).C(1L).get()
                    .addOnCompleteListener(task -> scanPendingPosts(community, existing, refresh, results, callback, task));
        }
    }

    public static void loadSelectionDoc(FilterCallback callback) {
        try {
            DocumentReference selectionDoc = homeFilterCollection(getCurrentUserId()).document("selection");
            if (selectionDoc != null) {
                selectionDoc.get().addOnCompleteListener(task -> parseFilterSelection(callback, task));
            } else if (callback != null) {
                callback.onResult(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    private static void reportTaskResult(CompletionCallback callback, com.google.android.gms.tasks.Task task) {
        if (callback != null) {
            callback.onComplete(task.isSuccessful());
        }
    }

    private static int compareByName(Post first, Post second) {
        // The name is misleading: this compares timestamps as text, ignoring case, and never looks
        // at names.
        return first.getTimestamp().compareToIgnoreCase(second.getTimestamp());
    }

    private static void loadCommunityIds(ArrayList ids, ChannelCallback callback,
            com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            for (DocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                Stats stats = new Stats();
                // A document without community_id gets "". Every entry starts with a count of 0.
                stats.setCommunityId(snapshot.get("community_id") == null ? "" : snapshot.get("community_id").toString());
                stats.setCount(0);
                ids.add(stats);
            }
            // The callback always fires, with an empty list when the query failed or returned
            // nothing.
            callback.onLoaded(ids);
        } else {
            callback.onLoaded(ids);
        }
    }

    private static void loadEntityLikes(CollectionReference collection, String parentId, String entityId,
            com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            ArrayList list = new ArrayList<>();
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                try {
                    ReactionState reaction = new ReactionState();
                    reaction.setEntityId(readIntFromDoc(doc, "entity_id"));
                    reaction.setUserId(getDocumentValue(doc, "user_id"));
                    reaction.setLikeStatus(readIntFromDoc(doc, "like_status"));
                    reaction.setReportStatus(readIntFromDoc(doc, "report_status"));
                    // A malformed number drops only that reaction. The rest are still copied.
                    reaction.setTimeStamp(doc.getData().get("time_stamp") == null ? null : Long.parseLong(doc.getData().get("time_stamp").toString()));
                    list.add(reaction);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            copyRecipeMediaRelations(list, collection, parentId, entityId);
        } else {
            System.out.println("Error getting documents: " + task.getException());
        }
    }

    private static void applyReplyDoc(MapCallback callback, DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        fetchPostCounters(snapshot, error, callback);
    }

    private static void reportTaskComplete(CompletionCallback callback, com.google.android.gms.tasks.Task task) {
        if (callback != null) {
            // isComplete is true for failed tasks as well, so this reports true whenever the task
            // finished.
            callback.onComplete(task.isComplete());
        }
    }

    private static void logHealthUpload(SharedPreferences preferences, com.google.android.gms.tasks.Task task) {
        String message = new StringBuilder().append("Health data upload:")
                .append(task.isSuccessful() ? " Success" : " Fail :" + task.getException()).toString();
        System.out.println(message);
        if (task.isSuccessful()) {
            // The three sync flags are changed only after a successful upload. After a failure
            // they stay as they were, so the sync can run again.
            preferences.edit().putBoolean("sync_historic_steps_data_google_fit", false)
                    .putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", false)
                    .putBoolean("is_steps_historic_data_available", true).apply();
        }
    }

    public static void initAccountStatus() {
        FirebaseUser user = getCurrentUser();
        WriteBatch batch = newWriteBatch();
        DocumentReference userDoc = getUserDocumentFor(user.getUid());
        DocumentReference userListDoc = getUserListCollection().document(user.getUid());
        HashMap map = new HashMap<>();
        if (!user.isAnonymous()) {
            map.put("account_status", 1);
        }
        map.put("is_anonymous", user.isAnonymous() ? 1 : 0);
        // The same merged fields go to both the user document and its entry in the user list, in
        // one batch, so both are updated or neither is.
        batch.set(userDoc, map, SetOptions.mergeFields(extractMapKeys(map)));
        batch.set(userListDoc, map, SetOptions.mergeFields(extractMapKeys(map)));
        batch.commit().addOnCompleteListener(task -> logAccountStatusSaved(task));
    }

    public static void updateUserProfile(String userName, String userId, CompletionCallback callback) {
        // A null userId returns without calling the callback.
        if (userId == null) {
            return;
        }
        try {
            CollectionReference userDoc = getReviewCollection(userId);
            // is_anonymous is written as 1 or 0. anonMap carries only this flag; profileMap also
            // carries the name and photo URL.
            int isAnonymous = isGuestUser() ? 1 : 0;
            Map anonMap = new HashMap<>();
            anonMap.put("is_anonymous", isAnonymous);
            Map profileMap = new HashMap<>();
            profileMap.put("is_anonymous", isAnonymous);
            profileMap.put("user_name", userName);
            profileMap.put("user_image_url", getCurrentUserPhotoUrl());
            userDoc.get().addOnCompleteListener(task -> updateDataForNewUser(userId, profileMap, userDoc, anonMap, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void queryRecentItems(boolean refresh, Long timestamp, String appId, MessageListener listener,
            com.google.firebase.firestore.c_2 registration) {
        onPostDocumentChanged(refresh, timestamp, appId, listener, registration);
    }

    public static void saveChannelComment(Context context, String userId, String postId, String commentId,
            String userName, String userImageUrl, String message, String mediaUrl, CompletionCallback callback) {
        DocumentReference commentRef = getUserDocument(userId).collection("channel_collection").document("posts").collection("post_list").document(postId).collection("comments").document(commentId);
        String channelPostKey = userId + "_" + postId;
        DocumentReference channelCommentRef = getFoodContributionRef().collection("channel_post_collection").document(channelPostKey).collection("comments").document(commentId);
        // The user's own copy of the comment is deleted first. The mirrored copy under the shared
        // channel collection is handled in onCollectionTaskDone.
        commentRef.delete().addOnCompleteListener(task -> onCollectionTaskDone(channelCommentRef, callback, task));
    }

    private static ArrayList buildKeyList(ChannelDao dao) {
        try {
            ArrayList notifications = (ArrayList) dao.getAll();
            if (notifications != null) {
                ArrayList keys = new ArrayList<>();
                for (int i = 0; i < notifications.size(); i++) {
                    // Keys take the form userId_entityId, matching the message document keys used
                    // elsewhere.
                    keys.add(((NotificationRequest) notifications.get(i)).getUserId() + "_" + ((NotificationRequest) notifications.get(i)).getEntityId());
                }
                return keys;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null means the list could not be read. An empty list means there are no notifications.
        return null;
    }

    public static void loadInAppDetails(String appName, ListCallback callback) {
        FirebaseFirestore.getInstance();
        FirebaseUser user = getCurrentUser();
        // A missing or anonymous user gets no query and no callback.
        if (user != null && !user.isAnonymous()) {
            getUserDocumentFor(user.getUid()).collection("inapp_details").S("app_name", appName).get()
                    .addOnCompleteListener(task -> handleIdsResult(callback, task));
        }
    }

    private static void applyPostDoc(MapCallback callback, DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        loadChannelCounts(snapshot, error, callback);
    }

    private static void filterPagedResults(String sinceTimestamp, boolean includeAll, ArrayList results,
            PostListCallback callback, com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful() && !((QuerySnapshot) task.getResult()).isEmpty()) {
            System.out.println("Firebase Paging : Result Size : " + ((QuerySnapshot) task.getResult()).size());
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                int reportedCount;
                if (doc.get("reported") == null) {
                    reportedCount = 0;
                } else {
                    reportedCount = Integer.parseInt(doc.get("reported").toString());
                }
                Object appIdObj = doc.get("app_id");
                String timestamp = "";
                String appIdString;
                // A missing app_id becomes "", which matches neither "0" nor "6". Such posts pass
                // only through the includeAll case.
                if (appIdObj == null) {
                    appIdString = "";
                } else {
                    appIdString = doc.get("app_id").toString();
                }
                if (doc.get("timeStamp") != null) {
                    timestamp = doc.get("timeStamp").toString();
                }
                Long timestampLong = Long.valueOf(timestamp);
                Long sinceLong = Long.valueOf(sinceTimestamp);
                // && binds tighter than ||. A post passes if it is newer than sinceTimestamp and
                // either includeAll is set with an app_id other than "0", or its app_id is "6"
                // with fewer than 10 reports. The report limit applies only to the second case.
                if (timestampLong > sinceLong && (includeAll && !appIdString.equalsIgnoreCase("0")
                        || appIdString.equalsIgnoreCase(String.valueOf(6)) && reportedCount < 10)) {
                    results.add(toPostModel(doc, reportedCount, timestamp));
                }
            }
            // Posts are ordered by their timestamp strings, not their numbers. Strings of equal
            // length sort numerically, but "9" sorts after "10".
            results.sort((Comparator<Post>) (first, second) -> compareByName(first, second));
            callback.onLoaded(results);
        } else {
            callback.onEmpty();
        }
    }

    private static void handleDocumentMap(MapCallback callback, com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            HashMap map = new HashMap<>();
            if (result.getData() != null) {
                map = (HashMap) result.getData();
            }
            if (callback != null) {
                callback.onResult(true, map);
            }
        } else if (callback != null) {
            callback.onResult(false, null);
        }
    }

    private static void logOldRelationDeleted(DocumentReference docRef, Void value) {
        System.out.println("Old MediaRelation Data deleted:" + docRef.x());
    }
}
