package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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
import j$.util.Comparator$_EL;
import j$.util.List$_EL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import model.community.Community;
import model.community.Post;
import k2.CommunityListCallback;
import k2.JoinersCallback;
import k2.PostListCallback;
import k2.TaskCallback;
import l2.MessageListener;
import app.db.UserDataStore;
import app.database.DatabaseHelper;
import app.model.BlockedUser;
import app.model.CountEntry;
import app.model.ReviewAction;
import app.model.UserReview;
import app.model.UserStatus;
import app.model.YogaItem;
import s2.CompletionCallback;
import s2.CompletionCallback2;
import s2.ReviewListCallback;

/**
 * Static Firestore helpers. Every load reports through its callback instead of returning a value,
 * and results arrive on Firestore's completion thread unless a step moves them to a worker.
 */
public abstract class FirestoreHelper {

    //Start: Sync App
    /**
     * Loads the app list from Firestore and delegates the result to {@link AppListSyncListener}.
     *
     * <p>Path: {@code app_detail/{appId}/mapping/app_list}
     *
     * @param appId           version code of the current app
     * @param addedAppVersion previously synced app versions
     * @param callback        used to report loading status back to the caller
     */
    public static void loadAppList(final int appId,
                                   final String addedAppVersion,
                                   final List appKeyList,
                                   final SharedPreferences.Editor editor,
                                   final CompletionCallback2 callback) {
        // Status 0 goes out before any check, so the caller always sees a start, and then either 2
        // or whatever AppListSyncListener reports.
        callback.onStatus(0);

        final FirebaseFirestore crossAppFs = GlobalApplication.getCrossAppFirestore();
        // Without the cross-app instance nothing can be read. Status 2 is reported straight away
        // and the local cache is left as it is.
        if (crossAppFs == null) {
            callback.onStatus(2);
            return;
        }

        // Clearing the local cache runs on its own single-thread executor, so it can overlap the
        // remote read that starts on the next line.
        Executors.newSingleThreadExecutor().execute(FirestoreHelper::clearLocalCache);

        crossAppFs
                .collection("app_detail").document(String.valueOf(appId))
                .collection("mapping").document("app_list")
                .get()
                .addOnSuccessListener(new AppListSyncListener(
                        appId, addedAppVersion, crossAppFs, appKeyList, callback, editor));
    }
    //End: Sync App

    private static CollectionReference getAppCommunityCollection(String appKey) {
        return getAppDataDocument(appKey).collection("community_collection");
    }

    /**
     * Maps a task to the two-branch callback. A failed task passes its exception, which may be
     * null, to onFailure.
     */
    private static void onTaskComplete(TaskCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void onPostsPageLoaded(String lastTimeStamp, boolean includeOtherApps, ArrayList posts,
                                          PostListCallback callback, Task task) {
        // An empty page is reported through onFailed, the same way as a failed query, so callers
        // cannot tell "no more posts" from an error.
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            System.out.println("Firebase Paging : Result Size : " + ((QuerySnapshot) task.getResult()).size());
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                int reportedCount;
                if (document.get("reported") == null) {
                    reportedCount = 0;
                } else {
                    // Integer.parseInt throws on a non-numeric "reported" value. Nothing here
                    // catches it, so one bad document stops the whole page.
                    reportedCount = Integer.parseInt(document.get("reported").toString());
                }
                Object appIdValue = document.get("app_id");
                String timeStamp = "";
                String postAppId;
                if (appIdValue == null) {
                    postAppId = "";
                } else {
                    postAppId = document.get("app_id").toString();
                }
                if (document.get("timeStamp") != null) {
                    timeStamp = document.get("timeStamp").toString();
                }
                // A missing timeStamp leaves "", and Long.valueOf("") throws
                // NumberFormatException. lastTimeStamp must also be a decimal string.
                Long postTime = Long.valueOf(timeStamp);
                Long lastTime = Long.valueOf(lastTimeStamp);
                // Newer posts only: from this app (id 6), or from any app except "0" when requested, and reported fewer than 10 times
                if (postTime > lastTime
                        && (includeOtherApps && !postAppId.equalsIgnoreCase("0")
                        || postAppId.equalsIgnoreCase(String.valueOf(6)))
                        && reportedCount < 10) {
                    // Only posts that pass the filter are added. Posts already in the list stay,
                    // so a caller that passes the same list on each page gets the pages added
                    // together.
                    posts.add(createPost(document, reportedCount, timeStamp));
                }
            }
            // The whole list is sorted again after every page, including posts from earlier pages,
            // before it goes to the callback.
            List$_EL.sort(posts, (Comparator<Post>) (first, second) -> comparePosts(first, second));
            callback.onLoaded(posts);
        } else {
            System.out.println("Firebase Paging : Result Size 0 or Not Successful");
            callback.onFailed();
        }
    }

    /**
     * Runs on a worker thread started by onBlockedUsersLoaded. It rebuilds the local blocked-user
     * table from scratch, so a user missing from the server list ends up unblocked locally.
     */
    private static void processBlockedUsers(Task task, String userId, SharedPreferences.Editor editor,
                                            CompletionCallback callback, CollectionReference collection,
                                            String deviceId) {
        UserDataStore dataStore = GlobalApplication.getUserDataStore();
        dataStore.clearBlockedUsers();
        // The status is 1 if the current user's own id is in the blocked list, and 0 otherwise.
        // Every id is still stored, including the user's own.
        int blockStatus = 0;
        for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            if (document.getId().equalsIgnoreCase(userId)) {
                blockStatus = 1;
            }
            dataStore.addBlockedUser(new BlockedUser(document.getId(), 0));
        }
        editor.putInt("sp_user_block_status", blockStatus).apply();
        // A blocked user gets onResult(true) right away and the device list is never read.
        // Otherwise the result comes from the device check.
        if (blockStatus == 1) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            collection.document("blocked_device_list").collection("list").get()
                    .addOnCompleteListener(deviceTask -> onBlockedDevicesLoaded(deviceId, editor, callback, deviceTask));
        }
    }

    /**
     * Old documents are deleted only after the new copies are committed, so a failed commit leaves
     * the old data untouched.
     */
    private static void onReviewsMigrated(ArrayList oldDocuments, boolean migrateVotes, String oldUserId,
                                          String newUserId, ArrayList votes, CompletionCallback callback,
                                          Task task) {
        if (task.isSuccessful()) {
            System.out.println("Migrate User Reviews Data updated to new user");
            for (DocumentReference document : (ArrayList<DocumentReference>) oldDocuments) {
                // Deletes run without waiting, and their failures are not reported. onResult(true)
                // fires before they finish.
                document.delete().addOnSuccessListener(result -> onOldReviewDeleted(result));
            }
            if (migrateVotes) {
                // Vote migration starts only after the reviews themselves have moved, and its
                // outcome does not affect the result passed to the callback.
                migrateReviewVotes(oldUserId, newUserId, votes);
            }
            callback.onResult(true);
        } else {
            System.out.println("Migrate User Reviews Data updated to new user :: FAILED");
            callback.onResult(false);
        }
    }

    private static void onAppListFailure(CompletionCallback2 callback, Exception exception) {
        if (callback != null) {
            callback.onStatus(2);
        }
    }

    private static void onReviewRelationFailure(Exception exception) {
        System.out.println("userReviewsRelationDocument Fail:" + exception);
    }

    /** Copies each reported user entry from the old user to the new one in one batch. */
    private static void updateReviewRelations(ArrayList reportedUserModels,
                                              CollectionReference reviewsRef,
                                              String oldUserId, String newUserId) {
        WriteBatch batch = newWriteBatch();
        ArrayList docsToDelete = new ArrayList<>();

        // Everything goes into one batch, so the new-user copies are written all together or not
        // at all. Firestore limits a batch to 500 writes.
        for (UserStatus userModel : (ArrayList<UserStatus>) reportedUserModels) {
            try {
                DocumentReference sourceDocRef = reviewsRef
                        .document(oldUserId)
                        .collection("reported_user")
                        .document(userModel.getUserId());

                batch.set(reviewsRef
                        .document(newUserId)
                        .collection("reported_user")
                        .document(userModel.getUserId()), userModel.toMap());
                // A source document is queued for deletion only if its copy was added to the batch
                // without an exception.
                docsToDelete.add(sourceDocRef);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // migrateReportedUserData receives the commit task, so it can skip the deletes when the
        // commit failed.
        batch.commit().addOnCompleteListener(task ->
                migrateReportedUserData(docsToDelete, task));
    }

    /** Decrements or increments followers count for a channel in Firestore. */
    public static void updateChannelFollowersCount(int incrementAmount, String channelId) {
        WriteBatch batch = newWriteBatch();

        // Negative amount decrements; positive increments.
        batch.update(getUserDocumentFor(channelId), "channel_followers_count",
                FieldValue.increment(incrementAmount));

        try {
            batch.commit().addOnCompleteListener(task -> checkTaskSuccess(task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatchMessagesSnapshot(boolean isFirstLoad, Long timeStamp, String channelId,
                                                MessageListener listener, QuerySnapshot snapshot,
                                                FirebaseFirestoreException error) {
        handleMessagesSnapshot(isFirstLoad, timeStamp, channelId, listener, snapshot, error);
    }

    public static void loadCommunityJoinRequests(String userId, CommunityListCallback callback) {
        // The return value is ignored. The call only makes sure the default Firestore instance has
        // been set up before the collection is used.
        GlobalApplication.getFirestoreDefault();
        ArrayList requests = new ArrayList<>();
        try {
            getCommunitiesCollection().document(userId).collection("community_join_requests")
                    .whereEqualTo("community_join_status", 0).get()
                    .addOnCompleteListener(new OnCompleteListener() {
                private int compareByName(Community first, Community second) {
                    return first.getName().compareToIgnoreCase(second.getName());
                }

                @Override
                public void onComplete(Task task) {
                    // As with posts, having no pending requests is reported as onFailed.
                    if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
                        for (DocumentSnapshot request : (QuerySnapshot) task.getResult()) {
                            Community community = new Community();
                            if (request.get("community_join_status") != null) {
                                // The status is parsed and then thrown away. The query already
                                // keeps only status 0, and a non-numeric value throws here and
                                // ends the callback.
                                Integer.parseInt(request.get("community_join_status").toString());
                            }
                            Object communityIdValue = request.get("community_id");
                            String joinRequestTimeStamp = "";
                            String communityId = communityIdValue == null ? "" : request.get("community_id").toString();
                            String communityTimeStamp = request.get("community_timeStamp") == null ? ""
                                    : request.get("community_timeStamp").toString();
                            String requestedUserId = request.get("requested_user_id") == null ? ""
                                    : request.get("requested_user_id").toString();
                            String communityName = request.get("community_name") == null ? ""
                                    : request.get("community_name").toString();
                            String description = request.get("community_description") == null ? ""
                                    : request.get("community_description").toString();
                            String profileImage = request.get("community_profile_image") == null ? ""
                                    : request.get("community_profile_image").toString();
                            String coverImage = request.get("community_cover_image") == null ? ""
                                    : request.get("community_cover_image").toString();
                            if (request.get("community_join_request_timeStamp") != null) {
                                joinRequestTimeStamp = request.get("community_join_request_timeStamp").toString();
                            }
                            int membersCount = request.get("community_members_count") == null ? 0
                                    : Integer.parseInt(request.get("community_members_count").toString());
                            community.setRequestedUserId(requestedUserId);
                            community.setCommunityId(communityId);
                            community.setName(communityName);
                            community.setDescription(description);
                            community.setProfileImage(profileImage);
                            community.setCoverImage(coverImage);
                            community.setTimeStamp(communityTimeStamp);
                            community.setJoined(false);
                            community.setJoinRequestTimeStamp(joinRequestTimeStamp);
                            community.setMembersCount(membersCount);
                            requests.add(community);
                        }
                        // This sorts by name, ignoring case, in reverse order, so Z comes before
                        // A.
                        List$_EL.sort(requests, Comparator$_EL.reversed(
                                (Comparator<Community>) (first, second) -> compareByName(first, second)));
                        callback.onLoaded(requests);
                    } else {
                        callback.onFailed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown while building or starting the query land here. Failures that
            // happen later reach onFailed through the listener.
            callback.onFailed();
        }
    }

    public static void loadMenuFeatures(FirebaseFirestore firestore, CompletionCallback2 callback, ArrayList features) {
        firestore.collection("/app_feature/menu_feature/list").get()
                .addOnCompleteListener(task -> onMenuFeaturesLoaded(features, callback, task));
    }

    private static DocumentReference getCurrentUserDocument() {
        return getUserCollection().document(getCurrentUserId());
    }

    private static void logSaveFailure(Exception exception) {
        System.out.println("Data not saved :" + exception);
    }

    private static void onReviewsLoadFailure(ReviewListCallback callback, Exception exception) {
        if (callback != null) {
            callback.onReviewsLoaded(false, null);
        }
    }

    private static void onBlockedUsersLoaded(String userId, SharedPreferences.Editor editor, CompletionCallback callback,
                                             CollectionReference collection, String deviceId, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(
                    () -> processBlockedUsers(task, userId, editor, callback, collection, deviceId));
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    private static void onCountsLoaded(String sourceId, String targetId, Task task) {
        if (task.isSuccessful()) {
            ArrayList entries = new ArrayList<>();
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                try {
                    CountEntry entry = new CountEntry();
                    entry.setId(getIntValue(document, "id"));
                    entry.setCount(getIntValue(document, "count"));
                    entries.add(entry);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            saveCountEntries(entries, sourceId, targetId);
        }
    }

    private static void onYogaLoaded(Context context, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                YogaItem yogaItem = new YogaItem();
                try {
                    if (document.getData().get("yoga_name") != null) {
                        yogaItem.setName(document.getData().get("yoga_name").toString());
                        Object descriptionValue = document.getData().get("yoga_description");
                        String activityType = "";
                        yogaItem.setDescription(descriptionValue == null ? ""
                                : document.getData().get("yoga_description").toString());
                        yogaItem.setType(document.getData().get("yoga_type") == null ? ""
                                : document.getData().get("yoga_type").toString());
                        yogaItem.setYoutubeUrl(document.getData().get("youtube_url") == null ? ""
                                : document.getData().get("youtube_url").toString());
                        if (document.getData().get("activity_type") != null) {
                            activityType = document.getData().get("activity_type").toString();
                        }
                        yogaItem.setActivityType(activityType);
                        yogaItem.setActivityGroup(getIntValueOrDefault(document, "activity_group"));
                        DatabaseHelper.getInstance(context).insertYogaItem(yogaItem);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (callback != null) {
                callback.onResult(true);
            }
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    private static void onVoteBatchSaved(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase: review Vote batch data saved");
        } else {
            System.out.println("Firebase: review Vote batch data NOT saved: " + task.getException());
        }
    }

    /**
     * Reads the review relation history of the old user ID; the result is handed to
     * {@code loadReportedEntries} together with the new user ID.
     *
     * @param oldUserId  the previous user ID
     * @param newUserId  the current user ID
     */
    public static void syncReviewRelationHistory(final String oldUserId, final String newUserId) {
        try {
            CollectionReference reviewsRef = getFoodContributionRef().collection("user_collection");

            reviewsRef.document(oldUserId)
                    .collection("review_relation_history")
                    .get()
                    .addOnCompleteListener(task ->
                            loadReportedEntries(reviewsRef, oldUserId, newUserId, task));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendCommunityJoinRequest(String communityTimeStamp, String ownerId, String communityId,
                                                String profileImage, String coverImage, String communityName,
                                                int membersCount, String description, String userName,
                                                CompletionCallback callback) {
        // A null owner does nothing, and the callback is never called in that case.
        if (ownerId != null) {
            GlobalApplication.getFirestoreDefault();
            WriteBatch batch = newWriteBatch();
            try {
                DocumentReference requestRef = getCommunitiesCollection().document(ownerId)
                        .collection("community_join_requests").document(communityId);
                HashMap<String, Object> data = new HashMap<>();
                // Negative member counts are stored as 0. For example, -3 becomes 0.
                int safeMembersCount = membersCount < 0 ? 0 : membersCount;
                data.put("community_id", communityId);
                data.put("requested_user_id", getCurrentUserId());
                data.put("community_name", communityName);
                data.put("community_description", description);
                data.put("community_profile_image", profileImage);
                data.put("community_cover_image", coverImage);
                data.put("community_members_count", safeMembersCount);
                data.put("community_join_status", 0);
                data.put("community_timeStamp", communityTimeStamp);
                data.put("requested_user_name", userName);
                data.put("community_join_request_timeStamp", String.valueOf(System.currentTimeMillis()));
                // mergeFields on the map's own keys overwrites only these fields and keeps any
                // other fields already on the request document.
                batch.set(requestRef, data, SetOptions.mergeFields(getMapKeys(data)));
                batch.commit().addOnCompleteListener(task -> notifyTrueResult(callback, task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadCommunityJoiners(boolean isUserCommunity, String id, JoinersCallback callback) {
        GlobalApplication.getFirestoreDefault();
        // A user community keeps its joiners under the user's document. Any other community keeps
        // them under the communities collection.
        Query joinersQuery = isUserCommunity ? getUserDocumentFor(id).collection("community_joiners")
                : getCommunitiesCollection().document(id).collection("community_joiners");
        try {
            // orderBy("user_name") leaves out joiner documents that have no user_name field.
            joinersQuery.orderBy("user_name").get().addOnCompleteListener(task -> onJoinersLoaded(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed();
        }
    }

    public static CollectionReference getDietTypeCollection(String appKey) {
        return getAppDataDocument(appKey).collection("diet_collection")
                .document(new StringBuilder().append("app_").append(6).toString()).collection("type_of_diet");
    }

    private static DocumentReference getUserDocumentFor(String userId) {
        return getUserCollection().document(userId);
    }

    private static void onWriteComplete(TaskCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    /**
     * Builds the visible reviews from a snapshot: skips deleted accounts, the current user,
     * blocked or reported users and hidden reviews, and repairs vote counts stored as text or below zero.
     */
    private static void parseUserReviews(QuerySnapshot snapshot, int appId, ArrayList reviews,
                                         ReviewListCallback callback) {
        // Reviews by the current user are skipped, whether they match by user_id or by
        // base_user_id.
        String currentUserId = getCurrentUserId();
        UserDataStore dataStore = GlobalApplication.getUserDataStore();
        for (QueryDocumentSnapshot document : snapshot) {
            try {
                if (document.getData().get("user_id") != null) {
                    String userId = document.getData().get("user_id").toString();
                    String baseUserId;
                    if (document.getData().get("base_user_id") != null) {
                        baseUserId = document.getData().get("base_user_id").toString();
                    } else {
                        // Without base_user_id, the review's own user id stands in, so the block
                        // and report checks below compare the same id twice.
                        baseUserId = userId;
                    }
                    // Reviews from deleted accounts are skipped only when
                    // user_account_delete_status is non-zero. A missing status counts as active.
                    if (document.getData().get("user_account_delete_status") != null
                            && Integer.parseInt(document.getData().get("user_account_delete_status").toString()) != 0
                            || currentUserId.equalsIgnoreCase(userId) || currentUserId.equalsIgnoreCase(baseUserId)) {
                        continue;
                    }
                    String blockedBaseUser = dataStore.getBlockedUser(baseUserId);
                    int blocked;
                    // A block on either the base id or the user id hides the review.
                    if (blockedBaseUser == null || blockedBaseUser.trim().trim().length() <= 0) {
                        String blockedUser = dataStore.getBlockedUser(userId);
                        if (blockedUser == null || blockedUser.trim().trim().length() <= 0) {
                            blocked = 0;
                        } else {
                            blocked = 1;
                        }
                    } else {
                        blocked = 1;
                    }
                    new StringBuilder().append("User base:").append(baseUserId).append(" main:").append(userId)
                            .append(" report status:");
                    int baseReportStatus = dataStore.getReportStatus(baseUserId);
                    int reported = 1;
                    // The same rule applies to reports: a report status of 1 on either id hides
                    // the review.
                    if (baseReportStatus != 1) {
                        reported = dataStore.getReportStatus(userId) == 1 ? 1 : 0;
                    }
                    // Only reviews with a rating above 0 or non-empty text are shown. An empty
                    // review with no rating is dropped.
                    if (blocked == 0 && reported == 0 && (document.getData().get("user_rate") != null
                            && Float.parseFloat(document.getData().get("user_rate").toString()) > 0.0F
                            || document.getData().get("user_review") != null
                            && document.getData().get("user_review").toString().trim().length() > 0)) {
                        UserReview review = createUserReview(document, appId);
                        ReviewAction action;
                        try {
                            action = dataStore.getReviewAction(review.getRecipeId(), review.getUserId(),
                                    review.getAppId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            action = null;
                        }
                        // A review hidden by the current user is skipped. Its stored vote counts
                        // are not repaired in that case.
                        if (action != null && action.getHiddenStatus() == 1) {
                            continue;
                        }
                        if (action != null) {
                            review.setUserAction(action.getAction());
                        }
                        if (document.getData().get("user_review_vote_up") != null) {
                            int voteUpCount;
                            try {
                                boolean storedAsText;
                                try {
                                    // getLong throws when the field is stored as a string. The
                                    // fallback parses the text, and the value is written back so
                                    // it is stored as a number from then on.
                                    voteUpCount = document.getLong("user_review_vote_up").intValue();
                                    storedAsText = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    voteUpCount = Integer.parseInt(
                                            document.getData().get("user_review_vote_up").toString());
                                    storedAsText = true;
                                }
                                // The value is written back only when it was text or below zero.
                                // For example, "-2" is written as 0, and "5" is written as the
                                // number 5.
                                if (storedAsText || voteUpCount < 0) {
                                    if (voteUpCount < 0) {
                                        voteUpCount = 0;
                                    }
                                    updateReviewVoteCount("user_review_vote_up", review.getReviewId(), appId,
                                            voteUpCount);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                // Text that cannot be parsed is reset to 0 on the server and shown
                                // as 0.
                                updateReviewVoteCount("user_review_vote_up", review.getReviewId(), appId, 0);
                                voteUpCount = 0;
                            }
                            review.setVoteUpCount(voteUpCount);
                        } else {
                            // A missing field is created on the server with 0. The review keeps
                            // whatever default vote count it was built with.
                            updateReviewVoteCount("user_review_vote_up", review.getReviewId(), appId, 0);
                        }
                        if (document.getData().get("user_review_vote_down") != null) {
                            int voteDownCount;
                            try {
                                boolean storedAsText;
                                try {
                                    voteDownCount = document.getLong("user_review_vote_down").intValue();
                                    storedAsText = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    voteDownCount = Integer.parseInt(
                                            document.getData().get("user_review_vote_down").toString());
                                    storedAsText = true;
                                }
                                if (storedAsText || voteDownCount < 0) {
                                    if (voteDownCount < 0) {
                                        voteDownCount = 0;
                                    }
                                    updateReviewVoteCount("user_review_vote_down", review.getReviewId(), appId,
                                            voteDownCount);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                updateReviewVoteCount("user_review_vote_down", review.getReviewId(), appId, 0);
                                voteDownCount = 0;
                            }
                            review.setVoteDownCount(voteDownCount);
                        } else {
                            updateReviewVoteCount("user_review_vote_down", review.getReviewId(), appId, 0);
                        }
                        reviews.add(review);
                    }
                    continue;
                }
                System.out.println("NULL user id, path:" + document.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Loading reviews always reports success, even when every document was skipped and the
        // list is empty.
        if (callback != null) {
            callback.onReviewsLoaded(true, reviews);
        }
    }

    private static void onChannelStatusLoaded(String channelId, SharedPreferences.Editor editor,
                                              CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            try {
                if (result.contains("channel_status")) {
                    // When channel_id does not match the given id, no preference is written and
                    // the callback is never called.
                    if (result.get("channel_id").toString().equalsIgnoreCase(channelId)) {
                        int channelStatus;
                        if (result.get("channel_status") == null) {
                            // A null channel_status becomes 5, which matches none of the branches
                            // below, so no status flag is set.
                            channelStatus = 5;
                        } else {
                            channelStatus = Integer.parseInt(result.get("channel_status").toString());
                        }
                        Object channelNameValue = result.get("channel_name");
                        String profileUrl = "";
                        String channelName = channelNameValue == null ? "" : result.get("channel_name").toString();
                        if (result.get("channel_profile_url") != null) {
                            profileUrl = result.get("channel_profile_url").toString();
                        }
                        System.out.println("Channel status : " + channelStatus);
                        if (channelStatus == 1) {
                            // Flags are only set to true here and never cleared, so a flag from an
                            // earlier status can stay alongside a new one.
                            editor.putBoolean("channel_status", true).apply();
                        } else if (channelStatus == 0) {
                            editor.putBoolean("channel_verification_in_progress", true).apply();
                        } else if (channelStatus == 2) {
                            editor.putBoolean("channel_repost_status", true).apply();
                        }
                        // Name and picture are stored only for status 1 or 2. Status 0 (still
                        // being verified) leaves them unchanged.
                        if (channelStatus == 1 || channelStatus == 2) {
                            editor.putString("my_channel_name", channelName)
                                    .putString("channel_profile_picture_path", profileUrl).apply();
                        }
                        // Channel data is refreshed for every matching status, including 0 and
                        // unknown ones.
                        refreshChannelData(channelId);
                        System.out.println("Channel status Check : Channel Status check : status updated");
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                } else {
                    System.out.println("Channel Status check : Firebase : no snapshot");
                    editor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false)
                            .apply();
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                editor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false)
                        .apply();
                if (callback != null) {
                    callback.onResult(false);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                editor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false)
                        .apply();
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } else {
            System.out.println("Channel Status check : Firebase : Not isSuccessful");
            editor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false).apply();
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    private static void onOldReviewRelationDeleted(DocumentReference document, Void result) {
        System.out.println("Old ReviewRelation Data deleted:" + document.x());
    }

    private static void onAccountStatusSaved(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Account Status UserBasicInfo saved");
        } else {
            System.out.println("Account Status Data not saved :" + task.getException());
        }
    }

    private static void onVoteBatchCommitted(Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Firebase: review Vote batch data NOT saved: " + task.getException());
        }
    }
}
