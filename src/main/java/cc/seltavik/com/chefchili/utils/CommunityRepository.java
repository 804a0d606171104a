package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import callbacks.ProfilePictureCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a1_2;
import com.google.firebase.firestore.e0_2;
import com.google.firebase.firestore.n_2;
import com.google.firebase.firestore.o0_2;
import com.google.firebase.firestore.p0_2;
import com.google.firebase.firestore.q0_2;
import com.google.firebase.firestore.s0_2;
import com.google.firebase.firestore.s_2;
import com.google.firebase.firestore.w_2;

import j$.lang.Iterable$_EL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import app.model.Achievement;
import app.model.DeviceInfo;
import app.model.ReactionRecord;
import app.model.UserMediaVote;
import app.model.UserReview;
import app.model.Workout;

import listeners.BooleanResultCallback;
import listeners.CompletionCallback;
import listeners.CountCallback;
import listeners.MapCallback;
import listeners.ReviewVoteCallback;

import communitycallbacks.CommunityActionCallback;
import communitycallbacks.DoneCallback;
import communitycallbacks.UserProfileCallback;

import commentdata.CommunityUpdate;
import commentdb.CommunityMessageDao;
import messaging.MessageListener;
import storydb.ChannelDao;
import storydata.NotificationRequest;
import storydata.StoryRecord;

public abstract class CommunityRepository {
    static int firstCounter;
    static int secondCounter;

    /**
     * A null userId writes nothing. Otherwise a fresh vote record with zeroed up and down counts
     * replaces the post document.
     */
    public static void uploadVideoMetadata(String userId, int entityId, long timeStamp) {

        if (userId != null) {
            n_2 videoRef = getPostReference(userId, entityId, timeStamp);
            UserMediaVote userMediaVote = new UserMediaVote();
            userMediaVote.setEntityId(entityId);
            userMediaVote.setUserId(userId);
            userMediaVote.setTimeStamp(timeStamp);
            userMediaVote.setUpVotes(0);
            userMediaVote.setDownVotes(0);
            Map<String, Object> videoMap = userMediaVote.toMap();

            videoRef.K(videoMap)
                    .addOnCompleteListener(t -> logMediaCountCreated(t));
        }
    }

    public static void loadCommunityMessages(String topChannelId, String channelId, MessageListener listener) {

        GlobalApplication.getFirestoreDefault();

        // Channel documents are named "community_" plus the channel id. For example, channel "7"
        // maps to "community_7".
        String channelListPath = "community_" + channelId;

        getCommunityCollection(topChannelId)
                .Y(channelListPath)
                .q("messages_list")
                .G("timeStamp", o0_2.b_2.DESCENDING) // Order by timestamp in descending order
                .C(1L) // Limit to only the latest message
                .q()
                .addOnCompleteListener(p -> loadReportedPosts(topChannelId, listener, p));

    }

    public static String getCurrentUserId() {
        FirebaseUser firebaseUser = getCurrentUser();
        if (firebaseUser != null) {
            return firebaseUser.getUid();
        }
        return null;
    }

    public static com.google.firebase.firestore.b_2 getYogaLanguageRef(String myLanguage) {
        return
                getFoodContributionRef()
                        .q("yoga_collection")
                        .Y("language")
                        .q(myLanguage);
    }

    private static void onCommunityMessagesSnapshot(final boolean isNewCommunity, final Long finalTimeFilter, String userId, MessageListener listener,
                                                    q0_2 snapshots, w_2 e) {
        // A listener error is logged and the snapshot is skipped, so the listener is never told
        // about it.
        if (e != null) {
            System.out.println("Listen failed. New Messages : " + e);
            return;
        }

        // An empty change list is ignored, and only the changed documents are passed to the
        // consumer.
        if (!snapshots.e().isEmpty()) {

            System.out.println("Community Message : Snapshot Listener : " + snapshots.h().size());

            Iterable$_EL.forEach(snapshots.e(),
                    new CommunityMessageConsumer(isNewCommunity, finalTimeFilter, userId, listener));
        }

    }

    private static void notifyDataChanged(BooleanResultCallback callback, boolean dataChanged) {
        callback.onResult(true, dataChanged);
    }

    private static void collectWaterAndSleepSettings(MapCallback callback, q0_2 querySnapshot) {
        Map<String, Object> data = new HashMap<>();
        // Only the water_intake and sleeping_time documents are kept, matched case-insensitively.
        // A value that fails to parse drops only that entry.
        for (p0_2 document : querySnapshot) {
            String documentId = document.m();
            try {
                final int value = readIntFromDoc(document, "value");
                if (documentId.equalsIgnoreCase("water_intake")) {
                    data.put("water_intake", value);
                } else if (documentId.equalsIgnoreCase("sleeping_time")) {
                    data.put("sleeping_time", value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The callback always reports success, even when the resulting map is empty.
        if (callback != null)
            callback.onResult(true, data);
    }

    private static void onHealthMigrationDone(Void unused) {

    }

    /**
     * The count is the number of documents in the returned snapshot, so every matching document is
     * fetched in order to count them.
     */
    private static void onCountResult(CountCallback callback, Task task) {
        if (task.isSuccessful()) {
            q0_2 snapshots = (q0_2) task.getResult();
            callback.onCount(true, snapshots.size());
        } else {
            callback.onCount(false, 0);

        }
    }

    /**
     * This failure path reports true with a count of 0, unlike onCountResult, which reports false
     * on an unsuccessful task.
     */
    private static void onCountFailure(CountCallback callback, Exception exception) {
        if (callback != null) callback.onCount(true, 0);
    }

    public static void saveFilterSelections(ArrayList<FilterSelection> cuisineFilter, ArrayList<FilterSelection> dietFilter, ArrayList<FilterSelection> allergiesFilter, ArrayList<FilterSelection> dislikesFilter, CompletionCallback callback) {
        ArrayList<Integer> cuisineList = new ArrayList<>();
        if (cuisineFilter != null && cuisineFilter.size() > 0) {
            for (FilterSelection filterSelection : cuisineFilter) {
                cuisineList.add(filterSelection.getId());
            }
        }
        ArrayList<Integer> lifeStyleList = new ArrayList<>();
        if (dietFilter != null && dietFilter.size() > 0) {
            for (FilterSelection filterSelection : dietFilter) {
                // Diet ids are de-duplicated, keeping first-seen order. Cuisine, allergy and
                // dislike ids keep duplicates.
                if (!lifeStyleList.contains(filterSelection.getId())) {
                    lifeStyleList.add(filterSelection.getId());
                }
            }
        }
        ArrayList<Integer> allergyList = new ArrayList<>();
        if (allergiesFilter != null && allergiesFilter.size() > 0) {
            for (FilterSelection filterSelection : allergiesFilter) {
                allergyList.add(filterSelection.getId());
            }
        }
        ArrayList<Integer> dislikeList = new ArrayList<>();
        if (dislikesFilter != null && dislikesFilter.size() > 0) {
            for (FilterSelection filterSelection : dislikesFilter) {
                dislikeList.add(filterSelection.getId());
            }
        }

        FilterSelection filterSelection = new FilterSelection();
        Map<String, Object> updateMap = filterSelection.toFilterMap(cuisineList, lifeStyleList, allergyList, dislikeList);

        a1_2 writeBatch = newWriteBatch();
        // e is called here without merge options, unlike the f calls elsewhere, which pass s0_2
        // options. The whole filter document "6" is written from this map.
        writeBatch.e(homeFilterCollection(getCurrentUserId()).Y("6"), updateMap);

        writeBatch.b().addOnCompleteListener(t -> updateHomeFilterSelection(callback, t));
    }


    public static void createChannel(String firebaseUserId, String channelName, String channelDescription,
                                     CompletionCallback runnable) {
        a1_2 writeBatch = newWriteBatch();
        n_2 documentReference = getUserDocumentFor(firebaseUserId);

        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("channel_name", channelName);
        if (channelDescription != null && !channelDescription.isEmpty()) {
            updateMap.put("channel_description", channelDescription);
        }
        // The merge covers only the keys present in the map. When the description is null or empty
        // it is not sent, so any stored channel_description stays as it was.
        writeBatch.f(documentReference, updateMap, s0_2.d(extractMapKeys(updateMap)));

        // Commit the batched write
        writeBatch.b()
                .addOnCompleteListener(t -> onTaskDone(runnable, t));
    }


    public static void saveReviewData(UserReview userReview) {

        String uId = getCurrentUserId();
        if (uId != null) {
            a1_2 writeBatch = newWriteBatch();
            Map<String, Object> recipeMap = userReview.toEntityMap();
            n_2 recipesRef = getRecipeRef(uId, userReview.getEntityId());
            Map<String, Object> recipeMapUser = userReview.toUserMap();

            n_2 recipeRefUser = getRecipeUserDoc(uId, userReview.getEntityId());

            writeBatch.e(recipesRef, recipeMap);
            writeBatch.e(recipeRefUser, recipeMapUser);
            writeBatch.b()
                    .addOnFailureListener(e -> logSaveFailure(e));
        }

    }

    public static void getChannelProfilePicture(Activity activity, boolean isForceCheck,
                                                SharedPreferences preferences, ProfilePictureCallback callback) {
        // A default of "" means an absent key is treated the same as an empty cached path.
        String cachedPath = preferences.getString("channel_profile_picture_path", "");
        // With a cached path, the cached value is delivered first. Unless isForceCheck is set, a
        // second onResult(false, "") follows and the method returns with no network read. Callers
        // must accept two calls in both paths.
        if (cachedPath != null && !cachedPath.isEmpty()) {
            callback.onResult(true, cachedPath);
            if (!isForceCheck) {
                callback.onResult(false, "");
                return;
            }
        }

        n_2 documentReference = getUserDocumentFor(getCurrentUserId());
        documentReference.t().addOnCompleteListener(activity,
                t -> fetchChannelProfilePicture(preferences, callback, t));
    }

    public static void checkBlockedUserList(String userId, String channelId, SharedPreferences.Editor editor, CompletionCallback callback) {
        // With a null user or channel id, the callback reports false. Errors while building the
        // query are only printed.
        if (userId != null && channelId != null) {
            try {
                com.google.firebase.firestore.b_2 collectionReference = getFoodContributionRef().q("user_contribute_config");
                collectionReference.Y("blocked_user_list")
                        .q("list")
                        .q()
                        .addOnCompleteListener(t -> onBlockCheckComplete(userId, editor, callback, collectionReference, channelId, t));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (callback != null) callback.onComplete(false);
        }
    }

    private static void fetchAndUpdateDayData(n_2 docRef, Workout workout) {
        docRef
                .t()
                .addOnSuccessListener((com.google.firebase.firestore.o_2 dc) -> updateCaloriesAndDuration(workout, docRef, dc));

    }

    private static void saveLikedComments(ArrayList<CommunityUpdate> list, CompletionCallback callback) {
        CommunityMessageDao dbHelper =
                GlobalApplication.getChannelDao();

        // This clears the table before inserting, so the table holds exactly the latest fetched
        // list.
        dbHelper.clear();
        dbHelper.insertAll(list);
        callback.onComplete(true);

    }

    private static void compareAndNotifyChanges(ArrayList<StoryRecord> firstList, ArrayList<NotificationRequest> secondList, Handler handler,
                                                BooleanResultCallback callback) {

        // This clears the stories and the reported stories before reinserting them, so the local
        // tables end up matching only this snapshot. Rows absent from the server result are
        // dropped.
        ChannelDao dbHelper
                = GlobalApplication.getMealPlanDao();
        dbHelper.clearStories();
        if (!firstList.isEmpty()) dbHelper.insertStories(firstList);

        ArrayList<String> firstDataList = buildKeyList(dbHelper);

        dbHelper.clearReportedStories();

        if (!secondList.isEmpty()) dbHelper.insertReportedStories(secondList);

        ArrayList<String> secondDataList = buildKeyList(dbHelper);
        // This starts as true and every branch below assigns it, so the initial value never
        // reaches the callback.
        boolean dataChanged = true;

        // Both lists are read back from the same dao by buildKeyList, once after the stories are
        // rewritten and once after the reported stories are rewritten. If exactly one of them is
        // empty or null the result is forced to true. Otherwise it falls to equals, which compares
        // element by element in order, so a reordering alone also counts as a change.
        if (((firstDataList == null || firstDataList.isEmpty()) && secondDataList != null && !secondDataList.isEmpty())
                || ((secondDataList == null || secondDataList.isEmpty()) && firstDataList != null && !firstDataList.isEmpty())) {
            dataChanged = true;
        } else {
            dataChanged = !firstDataList.equals(secondDataList);
            System.out.println("Uss reported else dataChanged=" + dataChanged);
        }

        System.out.println("Uss reported dataChanged=" + dataChanged + " :- 1:[" + firstDataList + "] 2:[" + secondDataList + "]");
        boolean finalDataChanged = dataChanged;

        // The dao work runs on a single-thread executor, so the result is posted to the handler
        // built on the main looper. The callback therefore always runs on the main thread.
        handler.post(() -> notifyDataChanged(callback,
                finalDataChanged));

    }

    private static void onLoadFailure(MapCallback callback, Exception exception) {
        if (callback != null) callback.onResult(false, null);
    }

    private static void migrateHealthDayData(n_2 documentReference,
                                             com.google.firebase.firestore.o_2 documentSnapshot, Void unused) {
        System.out.println("Health day activity data migrated:" + documentReference.x());
        // After the copy succeeds, the source snapshot's reference is deleted.
        documentSnapshot.q()
                .r()
                .addOnSuccessListener(t -> onHealthMigrationDone(t));
    }

    private static void saveChannelRecord(String firebaseUserId, String channelId, String channelName, CompletionCallback callback) {
        CommunityUpdate communityUpdate = new CommunityUpdate();
        communityUpdate.setCommentId(firebaseUserId);
        communityUpdate.setPostId(channelId);
        // The channel name is stored in the userId field and the firebase user id in the commentId
        // field, with report status set to 1.
        communityUpdate.setUserId(channelName);
        communityUpdate.setReportStatus(1);
        GlobalApplication.getChannelDao().insert(communityUpdate);
        callback.onComplete(true);
    }

    private static void onDietPrefOfflineSaved(int goalId, Task task) {
        if (task.isSuccessful()) {
            System.out.println("DietPref save offline success (doc created):" + goalId);
        } else {
            System.out.println("DietPref save offline fail (doc created):" + goalId + " " + task.getException());
        }
    }

    public static void saveUserTags(ArrayList<TagsKeyVal> recipeNutritionList) {
        if (recipeNutritionList != null && recipeNutritionList.size() > 0) {
            a1_2 writeBatch = newWriteBatch();

            // One batch collects a write for every tag of every key. Each write merges an
            // increment of 1 into the field named by the tag, in the document named by the key.
            for (TagsKeyVal recipeNutrition : recipeNutritionList) {
                n_2 documentReference = getUserListCollection(getCurrentUserId())
                        .Y(recipeNutrition.getKey());
                // This cast assumes getValues returns an ArrayList. Any other List type throws
                // ClassCastException.
                ArrayList<String> tags = (ArrayList<String>) recipeNutrition.getValues();

                // An empty tag list adds no write for that key. A null values list would throw
                // here.
                if (tags.size() > 0) {
                    for (String tag : tags) {
                        Map<String, Object> tagsObject = new HashMap<>();
                        final long fixVal = 1;
                        tagsObject.put(tag, s_2.e(fixVal));
                        writeBatch.f(documentReference, tagsObject, s0_2.c());
                    }
                }
            }

            // Commit the batched write
            writeBatch.b()
                    .addOnCompleteListener(t -> onRecipePropertiesAdded(t));
        }
    }

    public static void updateReviewVotes(int entityId, String firebaseUserId,
                                         String userId, long timStamp,
                                         int preVoteUp, int preVoteDown,
                                         int voteStatus, ReviewVoteCallback callback) {

        if (firebaseUserId != null) {
            n_2 recipeRefBase = getRecipeRef(firebaseUserId, entityId);
            n_2 recipeRef = getRecipeUserDoc(firebaseUserId, entityId);

            // The history path is keyed by the signed-in user's id, while the recipe refs use
            // firebaseUserId.
            n_2 reviewHistoryRef = getReviewHistoryRef(getCurrentUserId(), userId, entityId, timStamp);
            ReactionRecord reactionRecord = new ReactionRecord();
            reactionRecord.setEntityId(entityId);
            reactionRecord.setVoteStatus(voteStatus);
            reactionRecord.setUserId(userId);
            reactionRecord.setTimeStamp(timStamp);
            Map<String, Object> reactionMap = reactionRecord.toMap();
            // The vote history record is written independently of the count update below. A
            // failure here is only logged and does not stop the callback path.
            reviewHistoryRef.L(reactionMap, s0_2.d(extractMapKeys(reactionMap)))
                    .addOnFailureListener(e -> logRelationFailure(e));

            // The user-side review document is read first. The up and down counts are then
            // adjusted from preVoteUp and preVoteDown in applyReviewVoteCounts.
            recipeRef.t().addOnCompleteListener(p ->
                    applyReviewVoteCounts(entityId, firebaseUserId, preVoteUp, preVoteDown,
                            "user_review_vote_up", recipeRef, recipeRefBase,
                            "user_review_vote_down", callback, p)
            );
        }
    }

    public static void saveDeviceEntry(String firebaseUserId, String androidId, CompletionCallback callback) {
        n_2 deviceRef = getUserDocumentFor(firebaseUserId)
                .q("device_collection")
                .Y(androidId);

        DeviceInfo deviceInfo = new DeviceInfo(androidId, 0);
        Map<String, Object> accountMap = deviceInfo.toMap();

        // The merge covers only the DeviceInfo keys, so other fields on the device document are
        // kept.
        deviceRef.L(accountMap, s0_2.d(extractMapKeys(accountMap)))
                .addOnCompleteListener(t -> reportTaskResult(callback, t));

    }

    public static void loadUserDetail(String idToCheck, CommunityActionCallback callback) {
        GlobalApplication.getFirestoreDefault();

        try {
            com.google.firebase.firestore.b_2 collectionRef = getCommunityUserCollection();
            collectionRef.Y(idToCheck).t()
                    .addOnCompleteListener(t -> onCommunityStatusFetched(callback, t));
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception reports null, and the callback receives null here.
            callback.onResult(null);
        }
    }


    public static String getCurrentUserPhotoUrl() {
        // This returns "" rather than null when there is no user or no photo.
        String imageUrl = "";

        FirebaseUser firebaseUser = getCurrentUser();
        if (firebaseUser != null && firebaseUser.getPhotoUrl() != null) {
            imageUrl = firebaseUser.getPhotoUrl().toString();
        }

        return imageUrl;
    }


    private static void incrementMembersCount(Context context, boolean isUserFromUserDetail, int user_status,
                                              String idToCheck, String channelId, CommunityActionCallback callback) {
        FirebaseFirestore firebaseFirestore = GlobalApplication.getFirestoreDefault();

        a1_2 writeBatch = newWriteBatch();
        n_2 documentReference =
                isUserFromUserDetail ? firebaseFirestore
                        .d("user_detail")
                        .Y(idToCheck) :
                        getCommunityUserCollection()
                                .Y(idToCheck);

        // The members count is incremented by 1 on either user_detail or the community user
        // document, depending on isUserFromUserDetail.
        writeBatch.h(documentReference, "community_members_count",
                s_2.e(1L));

        writeBatch.b()
                .addOnCompleteListener(t -> forwardPendingResult(isUserFromUserDetail, idToCheck, channelId, callback, t));
    }

    private static void collectLikedComments(ArrayList<CommunityUpdate> list, CompletionCallback callback,
                                             q0_2 task) {
        // A document that fails to parse is skipped, and the rest are still collected.
        for (p0_2 document : task) {
            try {
                String commentId = getDocumentString(document, "comment_id");
                String postId = getDocumentString(document, "post_id");
                String userId = getDocumentString(document, "user_id");
                int like_status = readIntField(document, "like_status");
                int report_status = readIntField(document, "report_status");

                CommunityUpdate postCommentsLikedListPojo = new CommunityUpdate();
                postCommentsLikedListPojo.setCommentId(commentId);
                postCommentsLikedListPojo.setPostId(postId);
                postCommentsLikedListPojo.setUserId(userId);
                postCommentsLikedListPojo.setLikeStatus(like_status);
                postCommentsLikedListPojo.setReportStatus(report_status);
                list.add(postCommentsLikedListPojo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        System.out.println("Liked : postCommentsLikedListPojos : " + list.size());
        // The dao replace runs off the main thread. The callback is then invoked from that worker
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> saveLikedComments(list, callback));
    }

    private static void onReviewsLoaded(BooleanResultCallback callback, Task task) {
        // Items with report_status 1 are stored only as reported entries, while every other item
        // becomes a story with its emoji counts.
        if (task.isSuccessful() && !((q0_2) task.getResult()).isEmpty()) {

            q0_2 querySnapshot = (q0_2) task.getResult();

            ArrayList<StoryRecord> successStoryDbPojos = new ArrayList<>();
            ArrayList<NotificationRequest> notificationRequests = new ArrayList<>();
            for (com.google.firebase.firestore.o_2 documentSnapshot : querySnapshot) {
                StoryRecord successStoryDbPojo = new StoryRecord();
                NotificationRequest notificationRequest = new NotificationRequest();

                int emojiHeart = getIntField(documentSnapshot, "emoji_heart");
                int emojiLike = getIntField(documentSnapshot, "emoji_like");
                int emojiDislike = getIntField(documentSnapshot, "emoji_dislike");
                int reportStatus = getIntField(documentSnapshot, "report_status");
                String successStoryId = getStringField(documentSnapshot, "success_story_user_id");
                String timeStamp = getStringField(documentSnapshot, "timeStamp");

                if (reportStatus == 1) {
                    notificationRequest.setReportStatus(1);
                    notificationRequest.setTimeStamp(timeStamp);
                    notificationRequest.setUserId(successStoryId);
                    notificationRequests.add(notificationRequest);
                } else {
                    successStoryDbPojo.setTimeStamp(timeStamp);
                    successStoryDbPojo.setUserId(successStoryId);
                    successStoryDbPojo.setHeartCount(emojiHeart);
                    successStoryDbPojo.setLikeCount(emojiLike);
                    successStoryDbPojo.setDislikeCount(emojiDislike);
                    successStoryDbPojos.add(successStoryDbPojo);
                }


            }

            final Handler handler = new Handler(Looper.getMainLooper());

            Executors.newSingleThreadExecutor().execute(() -> compareAndNotifyChanges(successStoryDbPojos,
                    notificationRequests, handler, callback));


        } else {
            // A failed or empty query reports false twice without touching the local tables.
            callback.onResult(false,
                    false);
        }
    }

    private static void onSuccessVoid(Void unused) {
    }

    private static void onTimeMigrationDone(Void unused) {
    }

    private static void onChannelSaveCheck(String firebaseUserId, String channelId, String channelName,
                                           CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            // The channel record is saved locally only after the remote task succeeds.
            Executors.newSingleThreadExecutor().execute(() -> saveChannelRecord(firebaseUserId, channelId, channelName, callback));
        } else {
            callback.onComplete(false);
        }
    }

    /**
     * On failure, the achievement is written once more with a merge over its own keys. Only that
     * second attempt's outcome is logged.
     */
    private static void onDietPrefSaved(int goalId, int finalRating, n_2 reference, Task task) {
        if (task.isSuccessful()) {
            System.out.println("DietPref save offline success:" + goalId);
        } else {
            System.out.println("DietPref save offline fail:" + goalId + " " + task.getException());

            Achievement achievement = new Achievement(goalId, finalRating);
            Map<String, Object> achievementMap = achievement.toMap();
            reference.L(achievementMap, s0_2.d(extractMapKeys(achievementMap)))
                    .addOnCompleteListener(t -> onDietPrefOfflineSaved(goalId, t));
        }
    }

    public static void saveMiscValue(String userId, String key, int value) {
        try {
            a1_2 writeBatch = newWriteBatch();
            // getDailyDocument can throw ParseException. When it does, the exception is only
            // printed and nothing is written.
            n_2 documentReference = getDailyDocument(userId);
            n_2 downDocumentReference = documentReference
                    .q("misc")
                    .Y(key);

            Map<String, Object> updateObj = new HashMap<>();
            updateObj.put("value", value);
            writeBatch.f(downDocumentReference, updateObj, s0_2.d(extractMapKeys(updateObj)));

            // Guest users also get a placeholder misc field merged into the daily document itself.
            if (isGuestUser()) {
                Map<String, Object> guestObj = new HashMap<>();
                guestObj.put("misc", "");
                writeBatch.f(documentReference, guestObj, s0_2.d(extractMapKeys(guestObj)));
            }

            // Commit the batched write
            writeBatch.b()
                    .addOnFailureListener(t -> logUpdateFailure(key, t));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void saveReview(UserReview userReview, boolean isNewData) {
        String uId = getCurrentUserId();
        if (uId != null) {
            a1_2 writeBatch = newWriteBatch();

            n_2 recipeRefBase = getRecipeRef(uId, userReview.getEntityId());
            n_2 recipeRef = getRecipeUserDoc(uId, userReview.getEntityId());
            Map<String, Object> updateObj = new HashMap<>();

            updateObj.put("user_rate", userReview.getRating());
            updateObj.put("user_review", userReview.getReview());
            updateObj.put("time_stamp", userReview.getTimeStamp());

            // New reviews get both vote counters and base_time_stamp reset to 0. Existing reviews
            // update base_time_stamp only when it is positive, which preserves the stored value
            // otherwise.
            if (isNewData) {
                updateObj.put("user_review_vote_up", 0);
                updateObj.put("user_review_vote_down", 0);
                updateObj.put("base_time_stamp", 0);
            } else if (userReview.getBaseTimeStamp() > 0) {
                updateObj.put("base_time_stamp", userReview.getBaseTimeStamp());
            }
            System.out.println("review time:" + updateObj);
            // The same map is merged into both the base recipe document and the per-user document
            // in one batch, so the two writes succeed or fail together.
            writeBatch.f(recipeRefBase, updateObj, s0_2.d(extractMapKeys(updateObj)));
            writeBatch.f(recipeRef, updateObj, s0_2.d(extractMapKeys(updateObj)));

            // Commit the batched write
            writeBatch.b()
                    .addOnCompleteListener(t -> logReviewSaved(userReview, t));
        }

    }

    public static e0_2 listenToUserDocument(Activity activity, String firebaseUserId, MapCallback callback) {
        n_2 documentReference = getUserDocumentFor(firebaseUserId);
        // Without an activity, the listener stays registered until removeListener is called. With
        // an activity, it is tied to that activity's lifecycle.
        return activity == null ?
                documentReference.l((snapshot, e) -> onUserSnapshot(callback, snapshot, e)) : documentReference.j(activity,
                (snapshot, e) -> onUserSnapshotWithActivity(callback, snapshot, e));
    }

    public static void loadUserProfile(String idToCheck, UserProfileCallback callback) {
        GlobalApplication.getFirestoreDefault();

        try {
            com.google.firebase.firestore.b_2 collectionRef = getCommunityUserCollection();
            collectionRef.Y(idToCheck).t()
                    .addOnCompleteListener(t -> handleCommunityStatus(callback, t));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

    public static void checkChannelStatus(String firebaseUserId, SharedPreferences preferences,
                                          CompletionCallback callback) {
        System.out.println("Channel status getFirebaseUserIsChannelStatus : called");
        SharedPreferences.Editor editor = preferences.edit();
        // These three flags are reset to false before any read. If the fetch fails or the user id
        // is null, they stay false.
        editor.putBoolean("channel_status", false)
                .putBoolean("channel_verification_in_progress", false)
                .putBoolean("channel_repost_status", false).apply();

        if (firebaseUserId != null) {


            // Login info is loaded only until is_channel_interaction_done becomes true.
            boolean isChannelInteractionDone = preferences.getBoolean("is_channel_interaction_done", false);
            // The preferences are reset to false before the user id is checked, so a null id still
            // clears them.
            if (!isChannelInteractionDone)
                loadLoginInfo(firebaseUserId, preferences);

            // An exception thrown while building the request is only printed, and the callback is
            // not invoked in that case.
            try {
                n_2 documentReference = getUserDocumentFor(firebaseUserId);
                documentReference.t()
                        .addOnCompleteListener(t -> onChannelStatusFetched(firebaseUserId, editor, callback, t));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (callback != null) callback.onComplete(false);
        }
    }

    public static void loadCommunityMessage(String userId, String askerId, String lastDocumentId,
                                            String channelId, CommunityActionCallback callback) {
        GlobalApplication.getFirestoreDefault();

        a1_2 writeBatch =
                newWriteBatch();
        // The message document id is askerId and lastDocumentId joined by an underscore. For
        // example, "u1" and "42" give "u1_42".
        String postId = askerId + "_" + lastDocumentId;
        String channelListPath = "community_" + channelId;
        n_2 documentReference = getCommunityCollection(userId)
                .Y(channelListPath)
                .q("messages_list")
                .Y(postId);
        // The vote increment is queued on this batch only after the message document has been
        // read.
        documentReference
                .t()
                .addOnCompleteListener(t -> incrementVoteUp(writeBatch, documentReference, callback, t));
    }

    private static void onFailureNotify(CompletionCallback callback, Exception e) {
        callback.onComplete(false);
    }

    private static void resolveAccountStatus(String path, ProfilePictureCallback callback,
                                             Task task) {
        if (task.isSuccessful() &&
                ((q0_2) task.getResult()).size() > 0) {

            q0_2 taskResult = ((q0_2) task.getResult());

            for (com.google.firebase.firestore.o_2 documentSnapshot : taskResult) {
                // A missing account_status maps to -1. A non-numeric value throws
                // NumberFormatException from parseInt, and nothing here catches it.
                int accountStatus = documentSnapshot.h("account_status") == null ? -1 : Integer.parseInt(documentSnapshot.h("account_status").toString());

                System.out.println(path + " accountStatus:" + accountStatus);
                // Only the first document whose account_status is 1 is reported, then the loop
                // breaks. If no document matches, the callback is never invoked in this branch.
                if (accountStatus == 1) {

                    String userId = documentSnapshot.h("user_id") == null ? null : documentSnapshot.h("user_id").toString();

                    // If user_id is missing or blank, the document id is used instead.
                    if (userId == null || userId.trim().isEmpty())
                        userId = documentSnapshot.m();

                    callback.onResult(true, userId);
                    break;
                }
            }
        } else {
            // A failed query and an empty result both report success with an empty id.
            callback.onResult(true, "");
        }
    }


    private static void updateCaloriesAndDuration(Workout workout, n_2 dayRef,
                                                  com.google.firebase.firestore.o_2 dc) {
        a1_2 writeBatch = newWriteBatch();

        float calories = workout.getCalories();
        float duration = workout.getDuration();
        // Every character that is not an ASCII letter or digit becomes an underscore before
        // lowercasing. For example, "Yoga / Stretch" becomes "yoga___stretch", which gives
        // "yoga___stretch_calories". Distinct types can therefore collide on the same field.
        String type_eng = workout.getType().replaceAll("[^A-Za-z0-9]", "_").toLowerCase();
        String caloriesField = type_eng + "_calories";
        String durationField = type_eng + "_duration";
        // A null snapshot skips both fields, but the empty batch is still committed.
        if (dc != null) {
            // An existing field is incremented through s_2.d. A missing field is written with a
            // merge limited to that one key, so the other fields of the day document are left
            // untouched.
            if (dc.h(caloriesField) != null) {
                try {
                    writeBatch.h(dayRef, caloriesField, s_2.d(calories));
                } catch (NumberFormatException x) {
                    x.printStackTrace();
                    System.out.println("Firestore: FORMAT ERROR, reset calorieField:" + calories);
                    writeBatch.h(dayRef, caloriesField, calories);
                }
            } else {
                Map<String, Object> calObject = new HashMap<>();
                calObject.put(caloriesField, calories);
                writeBatch.f(dayRef, calObject, s0_2.d(extractMapKeys(calObject)));
            }
            if (dc.h(durationField) != null) {
                try {
                    writeBatch.h(dayRef, durationField, s_2.d(duration));
                } catch (NumberFormatException x) {
                    x.printStackTrace();
                    System.out.println("Firestore: FORMAT ERROR, reset durationField:" + duration);
                    writeBatch.h(dayRef, durationField, duration);
                }
            } else {
                Map<String, Object> durObject = new HashMap<>();
                durObject.put(durationField, duration);
                writeBatch.f(dayRef, durObject, s0_2.d(extractMapKeys(durObject)));
            }
        }

        writeBatch.b()
                .addOnSuccessListener(unused -> onSuccessVoid(unused));
    }

    private static void migrateHealthTimeData(com.google.firebase.firestore.o_2 documentSnapshot, Void unused) {
        System.out.println("Health day activity time data migrated:");
        documentSnapshot.q()
                .r()
                .addOnSuccessListener(t -> onTimeMigrationDone(t));
    }

    private static void notifyDone(DoneCallback callback, Task task) {
        callback.onDone();
    }

    private static void onEmailUpdateError(Exception e) {
        System.out.println("Email update error:" + e);
    }

    public static void removeListener(e0_2 registration) {
        if (registration != null) registration.remove();
    }

    public static void updateRecipeVideoStoragePath(UserReview userReview, boolean isDeletion) {
        try {
            // An entity id of 0 skips both the storage path update and the metadata upload.
            if (userReview != null && userReview.getEntityId() != 0) {

                System.out.println("Recipe video uploading updateStoragePath id: " + userReview.getEntityId());
                fetchCommunityInfo(userReview.getEntityId(), t -> updateStoragePath(userReview, isDeletion, t));
                // The metadata upload is started without waiting for fetchCommunityInfo to finish,
                // so the two proceed independently.
                uploadVideoMetadata(userReview.getBaseUserId(), userReview.getEntityId(), userReview.getTimeStamp());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
