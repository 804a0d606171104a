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
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;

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
import callbacks.CompletionCallback;
import callbacks.CountCallback;
import callbacks.MapCallback;
import listeners.ReviewVoteCallback;

import callback.CommunityActionCallback;
import communitycallbacks.DoneCallback;
import communitycallbacks.UserProfileCallback;

import commentdata.CommunityUpdate;
import community.CommunityMessageDao;
import messaging.MessageListener;
import channel.ChannelDao;
import model.NotificationRequest;
import model.StoryRecord;

import callbacks.ReportedStoriesCallback;
import android.net.Uri;
import android.text.TextUtils;
import app.db.RecipeDao;
import app.model.AppInfo;
import app.model.ChoiceOption;
import app.model.ContentReport;
import app.model.EntityReference;
import app.model.Festival;
import app.model.MediaDetails;
import app.model.MediaItem;
import app.model.MediaTrack;
import app.model.PurchaseDetails;
import app.model.PurchaseRecord;
import app.model.ReactionState;
import app.model.UserProfile;
import app.model.UserStatus;
import app.model.WorkoutStats;
import app.startup.BackgroundTask;
import feed.ChannelPostsCallback;
import channel.ChannelStatusCallback;
import callbacks.CompletionCallback2;
import callbacks.ErrorCallback;
import callbacks.ListCallback;
import callbacks.ResultCallback;
import callback.SyncStatusCallback;
import callbacks.ActivityTimesCallback;
import callbacks.ChannelCallback;
import callback.CommunityCallback2;
import listener.CommunityCallback;
import callbacks.FilterCallback;
import callbacks.ItemsCallback;
import callback.JoinersCallback;
import callbacks.PostListCallback;
import callbacks.ProgressCallback;
import callbacks.QueryCallback;
import callbacks.RatingCallback;
import callbacks.ResultCallback3;
import callbacks.ReviewsCallback;
import callbacks.SnapshotCallback;
import callbacks.StoryStatusCallback;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.community.dto.CommunityUserTaggingDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import channel.ChannelLoadCallback;
import channel.ChannelPictureCallback;
import channel.ChannelPostCallback;
import channel.CommunityFeedCallback;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Filter;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.ma.cc.indian.R;
import comments.CommentsCallback;
import callback.CommunityListCallback2;
import listener.CommunityListCallback;
import community.IdListCallback;
import communitycallbacks.LikedPostsCallback;
import communitycallbacks.ReportedPostsCallback;
import data.CommunityClearInfo;
import entities.PostLike;
import community.CommunityDao;
import model.ChannelComment;
import model.ChannelNotification;
import model.ChannelSetting;
import callback.JoinCallback;
import items.PostPreview;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import callbacks.MediaItemListCallback;
import listeners.CommunityUserStatusCallback;
import listeners.ListCallback1;
import listeners.UserLookupCallback;
import model.community.Attachment;
import model.community.Community;
import model.community.Post;
import model.community.Profile;
import model.community.Stats;
import app.model.ActivityRecord;
import models.DietPreference;
import models.FavouriteEntry;
import models.MediaRelation;
import results.HistoryCallback;
import callbacks.CommunityInfoCallback;
import callbacks.PostsCallback;
import callbacks.TestimonialCallback;
import screens.ScreenController;
import model.SuccessStory;
import app.model.BlockedUser;
import app.model.ReviewAction;
import app.model.StepItem;

public abstract class CommunityRepository {
    static int secondCounter;

    /**
     * A null userId writes nothing. Otherwise a fresh vote record with zeroed up and down counts
     * replaces the post document.
     */
    public static void uploadVideoMetadata(String userId, int entityId, long timeStamp) {

        if (userId != null) {
            DocumentReference videoRef = getPostReference(userId, entityId, timeStamp);
            UserMediaVote userMediaVote = new UserMediaVote();
            userMediaVote.setEntityId(entityId);
            userMediaVote.setUserId(userId);
            userMediaVote.setTimeStamp(timeStamp);
            userMediaVote.setUpVotes(0);
            userMediaVote.setDownVotes(0);
            Map<String, Object> videoMap = userMediaVote.toMap();

            videoRef.set(videoMap)
                    .addOnCompleteListener(t -> logMediaCountCreated(t));
        }
    }

    public static void loadCommunityMessages(String topChannelId, String channelId, MessageListener listener) {

        GlobalApplication.getFirestoreDefault();

        // Channel documents are named "community_" plus the channel id. For example, channel "7"
        // maps to "community_7".
        String channelListPath = "community_" + channelId;

        getAppCommunityCollection(topChannelId)
                .document(channelListPath)
                .collection("messages_list")
                .orderBy("timeStamp", Query.Direction.DESCENDING) // Order by timestamp in descending order
                .limit(1L) // Limit to only the latest message
                .get()
                .addOnCompleteListener(p -> onCommunityPostsLoaded(topChannelId, listener, p));

    }

    public static String getCurrentUserId() {
        FirebaseUser firebaseUser = getCurrentUser();
        if (firebaseUser != null) {
            return firebaseUser.getUid();
        }
        return null;
    }

    public static CollectionReference getYogaLanguageRef(String myLanguage) {
        return
                getFoodContributionRef()
                        .collection("yoga_collection")
                        .document("language")
                        .collection(myLanguage);
    }

    private static void onCommunityMessagesSnapshot(final boolean isNewCommunity, final Long finalTimeFilter, String userId, MessageListener listener,
                                                    QuerySnapshot snapshots, FirebaseFirestoreException e) {
        // A listener error is logged and the snapshot is skipped, so the listener is never told
        // about it.
        if (e != null) {
            System.out.println("Listen failed. New Messages : " + e);
            return;
        }

        // An empty change list is ignored, and only the changed documents are passed to the
        // consumer.
        if (!snapshots.getDocumentChanges().isEmpty()) {

            System.out.println("Community Message : Snapshot Listener : " + snapshots.getDocuments().size());

            snapshots.getDocumentChanges().forEach(
                    new FirestoreResultConsumer3(isNewCommunity, finalTimeFilter, userId, listener));
        }

    }

    private static void notifyDataChanged(BooleanResultCallback callback, boolean dataChanged) {
        callback.onResult(true, dataChanged);
    }

    private static void collectWaterAndSleepSettings(MapCallback callback, QuerySnapshot querySnapshot) {
        Map<String, Object> data = new HashMap<>();
        // Only the water_intake and sleeping_time documents are kept, matched case-insensitively.
        // A value that fails to parse drops only that entry.
        for (QueryDocumentSnapshot document : querySnapshot) {
            String documentId = document.getId();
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
            QuerySnapshot snapshots = (QuerySnapshot) task.getResult();
            callback.onResult(true, snapshots.size());
        } else {
            callback.onResult(false, 0);

        }
    }

    /**
     * This failure path reports true with a count of 0, unlike onCountResult, which reports false
     * on an unsuccessful task.
     */
    private static void onCountFailure(CountCallback callback, Exception exception) {
        if (callback != null) callback.onResult(true, 0);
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

        WriteBatch writeBatch = newWriteBatch();
        // e is called here without merge options, unlike the f calls elsewhere, which pass SetOptions
        // options. The whole filter document "6" is written from this map.
        writeBatch.set(homeFilterCollection(getCurrentUserId()).document("6"), updateMap);

        writeBatch.commit().addOnCompleteListener(t -> updateHomeFilterSelection(callback, t));
    }


    public static void createChannel(String firebaseUserId, String channelName, String channelDescription,
                                     CompletionCallback runnable) {
        WriteBatch writeBatch = newWriteBatch();
        DocumentReference documentReference = getUserDocumentFor(firebaseUserId);

        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("channel_name", channelName);
        if (channelDescription != null && !channelDescription.isEmpty()) {
            updateMap.put("channel_description", channelDescription);
        }
        // The merge covers only the keys present in the map. When the description is null or empty
        // it is not sent, so any stored channel_description stays as it was.
        writeBatch.set(documentReference, updateMap, SetOptions.mergeFields(extractMapKeys(updateMap)));

        // Commit the batched write
        writeBatch.commit()
                .addOnCompleteListener(t -> reportTaskComplete(runnable, t));
    }


    public static void saveReviewData(UserReview userReview) {

        String uId = getCurrentUserId();
        if (uId != null) {
            WriteBatch writeBatch = newWriteBatch();
            Map<String, Object> recipeMap = userReview.toEntityMap();
            DocumentReference recipesRef = getRecipeRef(uId, userReview.getEntityId());
            Map<String, Object> recipeMapUser = userReview.toUserMap();

            DocumentReference recipeRefUser = getRecipeUserDoc(uId, userReview.getEntityId());

            writeBatch.set(recipesRef, recipeMap);
            writeBatch.set(recipeRefUser, recipeMapUser);
            writeBatch.commit()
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

        DocumentReference documentReference = getUserDocumentFor(getCurrentUserId());
        documentReference.get().addOnCompleteListener(activity,
                t -> onChannelProfileLoaded(preferences, callback, t));
    }

    public static void checkBlockedUserList(String userId, String channelId, SharedPreferences.Editor editor, CompletionCallback callback) {
        // With a null user or channel id, the callback reports false. Errors while building the
        // query are only printed.
        if (userId != null && channelId != null) {
            try {
                CollectionReference collectionReference = getFoodContributionRef().collection("user_contribute_config");
                collectionReference.document("blocked_user_list")
                        .collection("list")
                        .get()
                        .addOnCompleteListener(t -> onBlockedUsersLoaded(userId, editor, callback, collectionReference, channelId, t));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (callback != null) callback.onComplete(false);
        }
    }

    private static void fetchAndUpdateDayData(DocumentReference docRef, Workout workout) {
        docRef
                .get()
                .addOnSuccessListener((DocumentSnapshot dc) -> updateCaloriesAndDuration(workout, docRef, dc));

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

    private static void migrateHealthDayData(DocumentReference documentReference,
                                             DocumentSnapshot documentSnapshot, Void unused) {
        System.out.println("Health day activity data migrated:" + documentReference.getPath());
        // After the copy succeeds, the source snapshot's reference is deleted.
        documentSnapshot.getReference()
                .delete()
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
            WriteBatch writeBatch = newWriteBatch();

            // One batch collects a write for every tag of every key. Each write merges an
            // increment of 1 into the field named by the tag, in the document named by the key.
            for (TagsKeyVal recipeNutrition : recipeNutritionList) {
                DocumentReference documentReference = getRecentRecipesCollection(getCurrentUserId())
                        .document(recipeNutrition.getKey());
                // This cast assumes getValues returns an ArrayList. Any other List type throws
                // ClassCastException.
                ArrayList<String> tags = (ArrayList<String>) recipeNutrition.getValues();

                // An empty tag list adds no write for that key. A null values list would throw
                // here.
                if (tags.size() > 0) {
                    for (String tag : tags) {
                        Map<String, Object> tagsObject = new HashMap<>();
                        final long fixVal = 1;
                        tagsObject.put(tag, FieldValue.increment(fixVal));
                        writeBatch.set(documentReference, tagsObject, SetOptions.merge());
                    }
                }
            }

            // Commit the batched write
            writeBatch.commit()
                    .addOnCompleteListener(t -> onRecipePropertiesAdded(t));
        }
    }

    public static void updateReviewVotes(int entityId, String firebaseUserId,
                                         String userId, long timStamp,
                                         int preVoteUp, int preVoteDown,
                                         int voteStatus, ReviewVoteCallback callback) {

        if (firebaseUserId != null) {
            DocumentReference recipeRefBase = getRecipeRef(firebaseUserId, entityId);
            DocumentReference recipeRef = getRecipeUserDoc(firebaseUserId, entityId);

            // The history path is keyed by the signed-in user's id, while the recipe refs use
            // firebaseUserId.
            DocumentReference reviewHistoryRef = getReviewHistoryRef(getCurrentUserId(), userId, entityId, timStamp);
            ReactionRecord reactionRecord = new ReactionRecord();
            reactionRecord.setEntityId(entityId);
            reactionRecord.setVoteStatus(voteStatus);
            reactionRecord.setUserId(userId);
            reactionRecord.setTimeStamp(timStamp);
            Map<String, Object> reactionMap = reactionRecord.toMap();
            // The vote history record is written independently of the count update below. A
            // failure here is only logged and does not stop the callback path.
            reviewHistoryRef.set(reactionMap, SetOptions.mergeFields(extractMapKeys(reactionMap)))
                    .addOnFailureListener(e -> onReviewRelationFailure(e));

            // The user-side review document is read first. The up and down counts are then
            // adjusted from preVoteUp and preVoteDown in applyReviewVoteCounts.
            recipeRef.get().addOnCompleteListener(p ->
                    applyReviewVoteCounts(entityId, firebaseUserId, preVoteUp, preVoteDown,
                            "user_review_vote_up", recipeRef, recipeRefBase,
                            "user_review_vote_down", callback, p)
            );
        }
    }

    public static void saveDeviceEntry(String firebaseUserId, String androidId, CompletionCallback callback) {
        DocumentReference deviceRef = getUserDocumentFor(firebaseUserId)
                .collection("device_collection")
                .document(androidId);

        DeviceInfo deviceInfo = new DeviceInfo(androidId, 0);
        Map<String, Object> accountMap = deviceInfo.toMap();

        // The merge covers only the DeviceInfo keys, so other fields on the device document are
        // kept.
        deviceRef.set(accountMap, SetOptions.mergeFields(extractMapKeys(accountMap)))
                .addOnCompleteListener(t -> reportTaskResult(callback, t));

    }

    public static void loadUserDetail(String idToCheck, CommunityActionCallback callback) {
        GlobalApplication.getFirestoreDefault();

        try {
            CollectionReference collectionRef = getCommunityCollection();
            collectionRef.document(idToCheck).get()
                    .addOnCompleteListener(t -> onCommunityStatusLoaded(callback, t));
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception reports null, and the callback receives null here.
            callback.onFailure(null);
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

        WriteBatch writeBatch = newWriteBatch();
        DocumentReference documentReference =
                isUserFromUserDetail ? firebaseFirestore
                        .collection("user_detail")
                        .document(idToCheck) :
                        getCommunityCollection()
                                .document(idToCheck);

        // The members count is incremented by 1 on either user_detail or the community user
        // document, depending on isUserFromUserDetail.
        writeBatch.update(documentReference, "community_members_count",
                FieldValue.increment(1L));

        writeBatch.commit()
                .addOnCompleteListener(t -> forwardPendingResult(isUserFromUserDetail, idToCheck, channelId, callback, t));
    }

    private static void collectLikedComments(ArrayList<CommunityUpdate> list, CompletionCallback callback,
                                             QuerySnapshot task) {
        // A document that fails to parse is skipped, and the rest are still collected.
        for (QueryDocumentSnapshot document : task) {
            try {
                String commentId = getDataValue(document, "comment_id");
                String postId = getDataValue(document, "post_id");
                String userId = getDataValue(document, "user_id");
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
        if (task.isSuccessful() && !((QuerySnapshot) task.getResult()).isEmpty()) {

            QuerySnapshot querySnapshot = (QuerySnapshot) task.getResult();

            ArrayList<StoryRecord> successStoryDbPojos = new ArrayList<>();
            ArrayList<NotificationRequest> notificationRequests = new ArrayList<>();
            for (DocumentSnapshot documentSnapshot : querySnapshot) {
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
    private static void onDietPrefSaved(int goalId, int finalRating, DocumentReference reference, Task task) {
        if (task.isSuccessful()) {
            System.out.println("DietPref save offline success:" + goalId);
        } else {
            System.out.println("DietPref save offline fail:" + goalId + " " + task.getException());

            Achievement achievement = new Achievement(goalId, finalRating);
            Map<String, Object> achievementMap = achievement.toMap();
            reference.set(achievementMap, SetOptions.mergeFields(extractMapKeys(achievementMap)))
                    .addOnCompleteListener(t -> onDietPrefOfflineSaved(goalId, t));
        }
    }

    public static void saveMiscValue(String userId, String key, int value) {
        try {
            WriteBatch writeBatch = newWriteBatch();
            // getDailyDocument can throw ParseException. When it does, the exception is only
            // printed and nothing is written.
            DocumentReference documentReference = getDailyDocument(userId);
            DocumentReference downDocumentReference = documentReference
                    .collection("misc")
                    .document(key);

            Map<String, Object> updateObj = new HashMap<>();
            updateObj.put("value", value);
            writeBatch.set(downDocumentReference, updateObj, SetOptions.mergeFields(extractMapKeys(updateObj)));

            // Guest users also get a placeholder misc field merged into the daily document itself.
            if (isGuestUser()) {
                Map<String, Object> guestObj = new HashMap<>();
                guestObj.put("misc", "");
                writeBatch.set(documentReference, guestObj, SetOptions.mergeFields(extractMapKeys(guestObj)));
            }

            // Commit the batched write
            writeBatch.commit()
                    .addOnFailureListener(t -> logUpdateFailure(key, t));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void saveReview(UserReview userReview, boolean isNewData) {
        String uId = getCurrentUserId();
        if (uId != null) {
            WriteBatch writeBatch = newWriteBatch();

            DocumentReference recipeRefBase = getRecipeRef(uId, userReview.getEntityId());
            DocumentReference recipeRef = getRecipeUserDoc(uId, userReview.getEntityId());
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
            writeBatch.set(recipeRefBase, updateObj, SetOptions.mergeFields(extractMapKeys(updateObj)));
            writeBatch.set(recipeRef, updateObj, SetOptions.mergeFields(extractMapKeys(updateObj)));

            // Commit the batched write
            writeBatch.commit()
                    .addOnCompleteListener(t -> logReviewSaved(userReview, t));
        }

    }

    public static ListenerRegistration listenToUserDocument(Activity activity, String firebaseUserId, MapCallback callback) {
        DocumentReference documentReference = getUserDocumentFor(firebaseUserId);
        // Without an activity, the listener stays registered until removeListener is called. With
        // an activity, it is tied to that activity's lifecycle.
        return activity == null ?
                documentReference.addSnapshotListener((snapshot, e) -> onChannelSnapshot(callback, snapshot, e)) : documentReference.addSnapshotListener(activity,
                (snapshot, e) -> onChannelSnapshot(callback, snapshot, e));
    }

    public static void loadUserProfile(String idToCheck, UserProfileCallback callback) {
        GlobalApplication.getFirestoreDefault();

        try {
            CollectionReference collectionRef = getCommunityCollection();
            collectionRef.document(idToCheck).get()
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
                DocumentReference documentReference = getUserDocumentFor(firebaseUserId);
                documentReference.get()
                        .addOnCompleteListener(t -> onChannelStatusLoaded(firebaseUserId, editor, callback, t));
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

        WriteBatch writeBatch =
                newWriteBatch();
        // The message document id is askerId and lastDocumentId joined by an underscore. For
        // example, "u1" and "42" give "u1_42".
        String postId = askerId + "_" + lastDocumentId;
        String channelListPath = "community_" + channelId;
        DocumentReference documentReference = getAppCommunityCollection(userId)
                .document(channelListPath)
                .collection("messages_list")
                .document(postId);
        // The vote increment is queued on this batch only after the message document has been
        // read.
        documentReference
                .get()
                .addOnCompleteListener(t -> incrementVoteUp(writeBatch, documentReference, callback, t));
    }

    private static void onFailureNotify(CompletionCallback callback, Exception e) {
        callback.onComplete(false);
    }

    private static void resolveAccountStatus(String path, ProfilePictureCallback callback,
                                             Task task) {
        if (task.isSuccessful() &&
                ((QuerySnapshot) task.getResult()).size() > 0) {

            QuerySnapshot taskResult = ((QuerySnapshot) task.getResult());

            for (DocumentSnapshot documentSnapshot : taskResult) {
                // A missing account_status maps to -1. A non-numeric value throws
                // NumberFormatException from parseInt, and nothing here catches it.
                int accountStatus = documentSnapshot.get("account_status") == null ? -1 : Integer.parseInt(documentSnapshot.get("account_status").toString());

                System.out.println(path + " accountStatus:" + accountStatus);
                // Only the first document whose account_status is 1 is reported, then the loop
                // breaks. If no document matches, the callback is never invoked in this branch.
                if (accountStatus == 1) {

                    String userId = documentSnapshot.get("user_id") == null ? null : documentSnapshot.get("user_id").toString();

                    // If user_id is missing or blank, the document id is used instead.
                    if (userId == null || userId.trim().isEmpty())
                        userId = documentSnapshot.getId();

                    callback.onResult(true, userId);
                    break;
                }
            }
        } else {
            // A failed query and an empty result both report success with an empty id.
            callback.onResult(true, "");
        }
    }


    private static void updateCaloriesAndDuration(Workout workout, DocumentReference dayRef,
                                                  DocumentSnapshot dc) {
        WriteBatch writeBatch = newWriteBatch();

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
            // An existing field is incremented through FieldValue.d. A missing field is written with a
            // merge limited to that one key, so the other fields of the day document are left
            // untouched.
            if (dc.get(caloriesField) != null) {
                try {
                    writeBatch.update(dayRef, caloriesField, FieldValue.increment(calories));
                } catch (NumberFormatException x) {
                    x.printStackTrace();
                    System.out.println("Firestore: FORMAT ERROR, reset calorieField:" + calories);
                    writeBatch.update(dayRef, caloriesField, calories);
                }
            } else {
                Map<String, Object> calObject = new HashMap<>();
                calObject.put(caloriesField, calories);
                writeBatch.set(dayRef, calObject, SetOptions.mergeFields(extractMapKeys(calObject)));
            }
            if (dc.get(durationField) != null) {
                try {
                    writeBatch.update(dayRef, durationField, FieldValue.increment(duration));
                } catch (NumberFormatException x) {
                    x.printStackTrace();
                    System.out.println("Firestore: FORMAT ERROR, reset durationField:" + duration);
                    writeBatch.update(dayRef, durationField, duration);
                }
            } else {
                Map<String, Object> durObject = new HashMap<>();
                durObject.put(durationField, duration);
                writeBatch.set(dayRef, durObject, SetOptions.mergeFields(extractMapKeys(durObject)));
            }
        }

        writeBatch.commit()
                .addOnSuccessListener(unused -> onSuccessVoid(unused));
    }

    private static void migrateHealthTimeData(DocumentSnapshot documentSnapshot, Void unused) {
        System.out.println("Health day activity time data migrated:");
        documentSnapshot.getReference()
                .delete()
                .addOnSuccessListener(t -> onTimeMigrationDone(t));
    }

    private static void notifyDone(DoneCallback callback, Task task) {
        callback.onDone();
    }

    private static void onEmailUpdateError(Exception e) {
        System.out.println("Email update error:" + e);
    }

    public static void removeListener(ListenerRegistration registration) {
        if (registration != null) registration.remove();
    }

    public static void updateRecipeVideoStoragePath(UserReview userReview, boolean isDeletion) {
        try {
            // An entity id of 0 skips both the storage path update and the metadata upload.
            if (userReview != null && userReview.getEntityId() != 0) {

                System.out.println("Recipe video uploading updateStoragePath id: " + userReview.getEntityId());
                fetchCommunityInfo(userReview.getEntityId(), t -> onStoragePathChecked(userReview, isDeletion, t));
                // The metadata upload is started without waiting for fetchCommunityInfo to finish,
                // so the two proceed independently.
                uploadVideoMetadata(userReview.getBaseUserId(), userReview.getEntityId(), userReview.getTimeStamp());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Static helpers that read and write community, channel, story, health and account data, handing
     * each result to a caller-supplied callback once the asynchronous task completes.
     */
    public static void loadTestimonials(TestimonialCallback callback) {
        getFoodContributionRef().collection("testimonial_collection").whereEqualTo("user_id", getCurrentUserId()).get()
                .addOnCompleteListener(task -> onStoryStatusFetched(callback, task));
    }

    /**
     * A null yogaName returns without writing anything. The name-keyed document and the id-keyed
     * document are each written in a separate batch, so one can succeed while the other fails.
     */
    public static void incrementYogaCount(int yogaId, String yogaName) {
        if(null == yogaName) {
            return;
        }
        try {
            DocumentReference name =
                    healthCollection(getCurrentUserId()).document("yoga").collection("list").document(yogaName.toLowerCase());
            WriteBatch nameBatch = name.getFirestore().batch();
            nameBatch.update(name, "count", FieldValue.increment((long)1));
            nameBatch.commit().addOnCompleteListener(task -> updateYogaName("count", yogaName, name, task));


            DocumentReference id =
                    getFoodContributionRef().collection("yoga_collection").document(yogaId+"");
            WriteBatch idBatch = id.getFirestore().batch();
            idBatch.update(id, "count", FieldValue.increment((long)1));
            idBatch.commit().addOnCompleteListener(task -> updateYogaId("count", yogaId, id, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchCommunityInfo(int communityId, CommunityInfoCallback callback) {
        String userId = getCurrentUserId();
        getRecipeUserDoc(userId, communityId).get().addOnCompleteListener(task -> onDocumentExistsResult(callback, task));
    }

    /**
     * Reads a page of messages keyed by "community_" + communityId. An empty fromMessageId counts
     * as 0, and an empty toMessageId takes the value of fromMessageId.
     */
    public static ListenerRegistration queryCommunityMessages(boolean isParticipant, String key, String fromMessageId, String toMessageId, String communityId, MessageListener messageListener) {
        GlobalApplication.getFirestoreDefault();
        String firebaseKey = "community_" + communityId;
        Query messageRef = getAppCommunityCollection(key)
                .document(firebaseKey).collection("messages_list");
        // Both ids must be numeric strings, because they are compared as longs to pick the later
        // one.
        Long fromMessageLong = Long.valueOf(fromMessageId.equalsIgnoreCase("") ? "0" : fromMessageId);
        if (toMessageId.equalsIgnoreCase("")) {
            toMessageId = fromMessageId;
        }
        Long toMessageLong = Long.valueOf(toMessageId);
        // The later of the two ids is used, as the original string. For example, from "50" and to
        // "200" gives "200", and from "300" and to "200" gives "300". When toMessageId is empty
        // and fromMessageId is "100", the result is "100".
        String time = fromMessageLong.longValue() <= toMessageLong.longValue() ? toMessageId : fromMessageId;
        return messageRef
                .orderBy("timeStamp", Query.Direction.ASCENDING).whereGreaterThan("timeStamp", time)
                .addSnapshotListener((value, e) -> onMessagesSnapshot(isParticipant, toMessageLong, messageListener, (QuerySnapshot) value, e));
    }

    /**
     * Listens to messages whose timeStamp lies between fromMessageId and toMessageId, in ascending
     * order. Unlike queryCommunityMessages, both ids are passed through as given, with no
     * defaulting or ordering.
     */
    public static ListenerRegistration listenMessagesInRange(boolean isParticipant, String key, String fromMessageId, String toMessageId, String communityId, MessageListener messageListener) {
        GlobalApplication.getFirestoreDefault();
        String firebaseKey = "community_" + communityId;
        return getAppCommunityCollection(key).document(firebaseKey).collection("messages_list")
                .orderBy("timeStamp", Query.Direction.ASCENDING).whereGreaterThanOrEqualTo("timeStamp", fromMessageId).whereLessThanOrEqualTo("timeStamp", toMessageId)
                .addSnapshotListener(new DeletedMessageListener(messageListener));
    }

    /**
     * The display name takes the first non-empty value in this order: display name, email, phone
     * number, then the guest text when isAnonymous() holds. It returns null when there is no user or
     * nothing matches.
     */
    public static String getUserDisplayName(Context context) {
        String name = null;
        FirebaseUser user = getCurrentUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getDisplayName())) {
                name = user.getDisplayName();
            } else if (!TextUtils.isEmpty(user.getEmail())) {
                name = user.getEmail();
            } else if (!TextUtils.isEmpty(user.getPhoneNumber())) {
                name = user.getPhoneNumber();
            } else if (user.isAnonymous()) {
                name = context.getResources().getString(R.string.sign_in_guest_text);
            }
        }
        return name;
    }

    public static boolean isGuestUser() {
        return getCurrentUser() != null && getCurrentUser().isAnonymous();
    }

    /**
     * False for a missing user id and for an empty one.
     */
    public static boolean isUserIdAvailable() {
        String userId = getCurrentUserId();
        return userId != null && !userId.isEmpty();
    }

    private static DocumentReference getFoodContributionRef() {
        return GlobalApplication.getFirestoreDefault().collection("user_contribution").document("food");
    }

    /**
     * A read error or a missing document reports (false, null). Otherwise both count keys are
     * always present in the map.
     */
    private static void loadChannelCounts(DocumentSnapshot snapshot, FirebaseFirestoreException e, MapCallback callback) {
        if (e != null) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        if (snapshot != null && snapshot.exists()) {
            HashMap<String, Integer> countMap = new HashMap<>();
            String[] keys = {"channel_followers_count", "channel_post_count"};
            for (String key : keys) {
                try {
                    // A missing field counts as 0, a negative count is clamped to 0, and text that
                    // is not a number falls back to 0 in the catch below.
                    int count = snapshot.get(key) == null ? 0 : Integer.parseInt(snapshot.get(key).toString());
                    countMap.put(key, count < 0 ? 0: count);
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                    countMap.put(key, 0);
                }
            }
            if (callback != null) {
                callback.onResult(true, countMap);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    /**
     * Stories reported 10 or more times are left out of the list. Their documents still count
     * toward the result size.
     */
    private static void loadReportedSuccessStories(ReportedStoriesCallback callback, Task task) {
        if (task.isSuccessful() && ((QuerySnapshot)task.getResult()).size() > 0) {
            System.out.println("USS firebase size:" + ((QuerySnapshot)task.getResult()).size());
            ArrayList<SuccessStory> arrayList = new ArrayList<>();
            for (DocumentSnapshot mapFromFirebase : (QuerySnapshot)task.getResult()) {
                SuccessStory successStory = new SuccessStory();
                int reported = getIntField(mapFromFirebase, "reported");
                String  userId = getStringField(mapFromFirebase, "user_id");
                // A story with 9 reports is kept and one with 10 is dropped. The reaction flags
                // always start unselected here.
                if (reported < 10) {
                    successStory.setAppId(getIntField(mapFromFirebase, "app_id"));
                    successStory.setStatus(getIntField(mapFromFirebase, "status"));
                    successStory.setEmojiHeart(getIntField(mapFromFirebase, "emoji_heart"));
                    successStory.setEmojiLike(getIntField(mapFromFirebase, "emoji_like"));
                    successStory.setEmojiDislike(getIntField(mapFromFirebase, "emoji_dislike"));
                    successStory.setCaption(getStringField(mapFromFirebase, "caption"));
                    successStory.setLanguage(getStringField(mapFromFirebase, "language"));
                    successStory.setTimeStamp(getStringField(mapFromFirebase, "timeStamp"));
                    successStory.setUserId(userId);
                    successStory.setUserName(getStringField(mapFromFirebase, "user_name"));
                    successStory.setUserProfileUrl(getStringField(mapFromFirebase, "user_profile_url"));
                    successStory.setVideoUrl(getStringField(mapFromFirebase, "video_url"));
                    successStory.setEmojiHeartSelected(false);
                    successStory.setEmojiLikeSelected(false);
                    successStory.setEmojiDislikeSelected(false);
                    arrayList.add(successStory);
                }
            }
            // The document passed along is the last one of the raw result, even when that story
            // was filtered out above. This keeps the boundary tied to what was actually read, not
            // to what is shown.
            callback.onStoriesLoaded(arrayList, (DocumentSnapshot) ((QuerySnapshot)task.getResult()).getDocuments()
                    .get(((QuerySnapshot)task.getResult()).size() - 1));
            return;
        }
        // A failed read and an empty result both end here with a(null).
        callback.onFailure(null);
    }

    public static void checkMessageReported(String roomType, String messageTimeStamp, String id, String communityId, CommunityCallback2 callback2) {
        GlobalApplication.getFirestoreDefault();
        // The message document id is the sender id and the timestamp joined by "_", for example
        // "u1_1700". It must match the key the message was stored under.
        String key = id + "_" + messageTimeStamp;
        String firebaseKey = "community_" + communityId;
        getAppCommunityCollection(roomType).document(firebaseKey)
                .collection("messages_list").document(key).get().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot documentSnapshot = (DocumentSnapshot) task.getResult();
                            // A missing "reported" field counts as 0, so such a message takes the
                            // b() path.
                            int reported = (documentSnapshot.get("reported") == null) ?
                                    0 :
                                    Integer.parseInt(documentSnapshot.get("reported").toString());
                            // Any non-zero report count, or a failed read, goes to a(null).
                            if (reported == 0) {
                                callback2.onSuccess();
                            } else {
                                callback2.onFailure(null);
                            }
                        } else {
                            callback2.onFailure(null);
                        }
                    }
                });
    }

    public static void loadCommunityMessagesPage(boolean isParticipant, String community, String chatActivityId, String appId, int limit, String name, CommunityListCallback2 communityListCallback) {
        GlobalApplication.getFirestoreDefault();
        ArrayList arrayList = new ArrayList<>();
        String key = "community_" + name;
        // Pages start at chatActivityId in ascending timestamp order and hold at most 15
        // documents.
        getAppCommunityCollection(community).document(key).collection("messages_list")
                .orderBy("timeStamp", Query.Direction.ASCENDING).whereGreaterThanOrEqualTo("timeStamp", chatActivityId)
                .limit(15L).get().addOnCompleteListener(task -> onPostsPageLoaded(appId, isParticipant, arrayList, communityListCallback, task));
    }

    /**
     * Reports 0 to the callback at once, before the request starts. The fetch runs only when a
     * user id exists, and nothing further is reported when it is null.
     */
    public static void loadUserCounts(CompletionCallback2 callback) {
        if(null != callback) {
            callback.onStatus(0);
        }
        String userId = getCurrentUserId();
        if (null != userId) {
            getMediaRelationHistory(userId).get()
                    .addOnCompleteListener(task -> onReportsFetched(callback, task));
        }
    }

    /**
     * Skips documents that lack "channel_status" and the one whose channel_id equals
     * excludedChannelId, ignoring case. The callback always gets true, even when the list is
     * empty.
     */
    private static void parseChannelList(String excludedChannelId, ChannelStatusCallback channelStatusCallback, QuerySnapshot querySnapshot) {
        ChannelDto channel;
        ArrayList<ChannelDto> arrayList = new ArrayList<>();
        for (QueryDocumentSnapshot queryDocumentSnapshot : querySnapshot) {
            if (queryDocumentSnapshot.contains("channel_status") && !queryDocumentSnapshot.get("channel_id").toString().equalsIgnoreCase(excludedChannelId)) {
                channel = new ChannelDto();
                int readIntField = readIntField(queryDocumentSnapshot, "channel_status");
                int readIntField2 = readIntField(queryDocumentSnapshot, "channel_followers_count");
                int readIntField3 = readIntField(queryDocumentSnapshot, "channel_post_count");
                String documentString = getDataValue(queryDocumentSnapshot, "channel_profile_url");
                String documentString2 = getDataValue(queryDocumentSnapshot, "channel_cover_url");
                String documentString3 = getDataValue(queryDocumentSnapshot, "channel_id");
                String documentString4 = getDataValue(queryDocumentSnapshot, "channel_name");
                String documentString5 = getDataValue(queryDocumentSnapshot, "channel_user_name");
                String documentString6 = getDataValue(queryDocumentSnapshot, "timeStamp");
                String documentString7 = getDataValue(queryDocumentSnapshot, "recent_post_timeStamp");
                String documentString8 = getDataValue(queryDocumentSnapshot, "channel_description");
                channel.setChannelName(documentString4);
                channel.setChannelStatus(readIntField);
                channel.setChannelFollowersCount(readIntField2);
                channel.setChannelPostCount(readIntField3);
                channel.setChannelProfileUrl(documentString);
                channel.setChannelCoverUrl(documentString2);
                channel.setUserId(documentString3);
                channel.setChannelUserName(documentString5);
                channel.setFollowed(false);
                channel.setTimeStamp(documentString6);
                channel.setNote(documentString7);
                channel.setChannelDescription(documentString8);
                // Only channels with at least one post are listed. A channel with 0 posts is
                // parsed and then dropped.
                if (readIntField3 > 0) {
                    arrayList.add(channel);
                }
            }
        }
        channelStatusCallback.onResult(true, arrayList);
    }

    /**
     * Compares the second community's timestamp against the first one's, so sorting puts later
     * timestamps first. The comparison is of strings, ignoring case, so it matches time order only
     * when the timestamps share one length and format.
     */
    private static int compareCommunityNamesIgnoreCase(Community community, Community community2) {
        return community2.getTimestamp().compareToIgnoreCase(community.getTimestamp());
    }

    /**
     * A negative stored vote_up is reset to 0 instead of incremented. Otherwise the write adds 1
     * on the server, and the local value passed to the callback is the read value plus 1, for
     * example 4 becomes 5.
     */
    private static void incrementVoteUp(WriteBatch batch, DocumentReference ref, CommunityActionCallback callback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot doc = (DocumentSnapshot) task.getResult();
            if (doc != null) {
                int vote_up_int = Integer.parseInt(doc.get("vote_up").toString());
                if (vote_up_int < 0) {
                    vote_up_int = 0;
                    batch.update(ref, "vote_up", 0);
                }else {
                    vote_up_int = vote_up_int + 1;
                    batch.update(ref, "vote_up", FieldValue.increment(1L));
                }
                // The callback receives the locally computed count, which can differ from the
                // stored value if another write lands between the read and this batch.
                batch.commit().addOnCompleteListener(new TaskCompletionNotifier(callback, vote_up_int));
            }
        }
    }

    /**
     * Only documents that have "community_status" with a value of 1 become communities. Missing
     * text fields become "" and a missing member count becomes 0.
     */
    private static void parseCommunityList(ArrayList list, CommunityListCallback listener, Task task) {
        if (task.isSuccessful() && ((QuerySnapshot)task.getResult()).size() > 0) {
            Iterator it = ((QuerySnapshot)task.getResult()).iterator();
            while (it.hasNext()) {
                DocumentSnapshot documentSnapshot = (QueryDocumentSnapshot) it.next();
                if (documentSnapshot.contains("community_status")) {
                    int status = (documentSnapshot.get("community_status") == null) ?
                            0 :
                            Integer.parseInt(documentSnapshot.get("community_status").toString());
                    if (status == 1) {
                        Community community = new Community();
                        int member_count = (documentSnapshot.get("community_members_count") == null) ?
                                0 :
                                Integer.parseInt(documentSnapshot.get("community_members_count").toString());
                        String name = (documentSnapshot.get("community_name") == null) ?
                                "" :
                                documentSnapshot.get("community_name").toString();
                        String profile_url = (documentSnapshot.get("community_profile_image") == null) ?
                                "" :
                                documentSnapshot.get("community_profile_image").toString();
                        String timestamp = (documentSnapshot.get("community_timeStamp") == null) ?
                                "" :
                                documentSnapshot.get("community_timeStamp").toString();
                        String user_name = (documentSnapshot.get("community_user_name") == null) ?
                                "" :
                                documentSnapshot.get("community_user_name").toString();
                        String cover_url = (documentSnapshot.get("community_cover_image") == null) ?
                                "" :
                                documentSnapshot.get("community_cover_image").toString();
                        String description = (documentSnapshot.get("community_description") == null) ?
                                "" :
                                documentSnapshot.get("community_description").toString();
                        String communityId = (documentSnapshot.get("community_id") == null) ?
                                "" :
                                documentSnapshot.get("community_id").toString();
                        community.setMembersCount(member_count);
                        community.setName(name);
                        community.setProfileImage(profile_url);
                        community.setStatus(status);
                        community.setTimestamp(timestamp);
                        community.setUserName(user_name);
                        community.setCoverImage(cover_url);
                        community.setDescription(description);
                        community.setCommunityId(communityId);
                        // The creator is set to the community id, the same value as
                        // setCommunityId.
                        community.setCreator(communityId);
                        community.setOpen(false);
                        community.setVerified(false);
                        community.setJoined(false);
                        community.setLastMessage("");
                        list.add(community);
                        System.out.println("Community status : " + status);
                    }
                }
            }
            // The list is sorted newest first before it is handed over.
            list.sort((Comparator<Community>) (first, second) -> compareCommunityNamesIgnoreCase(first, second));
            listener.onSuccess(list);
            System.out.println("Community List size : " + list.size());
        } else {
            listener.onSuccess(list);
        }
    }

    /**
     * Looks only at the first document of the result. A missing status, a status other than 1, an
     * empty result or a failed read all call b().
     */
    private static void parseSingleCommunity(ArrayList list, CommunityListCallback listener, Task task) {
        if (task.isSuccessful() && !((QuerySnapshot)task.getResult()).isEmpty()) {
            Iterator it = ((QuerySnapshot)task.getResult()).iterator();
            if (it.hasNext()) {
                DocumentSnapshot documentSnapshot = (QueryDocumentSnapshot) it.next();
                if (documentSnapshot.contains("community_status")) {
                    int status = (documentSnapshot.get("community_status") == null) ?
                            0 :
                            Integer.parseInt(documentSnapshot.get("community_status").toString());
                    if (status == 1) {
                        Community community = new Community();
                        int member_count = (documentSnapshot.get("community_members_count") == null) ?
                                0 :
                                Integer.parseInt(documentSnapshot.get("community_members_count").toString());
                        String name = (documentSnapshot.get("community_name") == null) ?
                                "" :
                                documentSnapshot.get("community_name").toString();
                        String profile_url = (documentSnapshot.get("community_profile_image") == null) ?
                                "" :
                                documentSnapshot.get("community_profile_image").toString();
                        String timestamp = (documentSnapshot.get("community_timeStamp") == null) ?
                                "" :
                                documentSnapshot.get("community_timeStamp").toString();
                        String user_name = (documentSnapshot.get("community_user_name") == null) ?
                                "" :
                                documentSnapshot.get("community_user_name").toString();
                        String cover_url = (documentSnapshot.get("community_cover_image") == null) ?
                                "" :
                                documentSnapshot.get("community_cover_image").toString();
                        String description = (documentSnapshot.get("community_description") == null) ?
                                "" :
                                documentSnapshot.get("community_description").toString();
                        String communityId = (documentSnapshot.get("community_id") == null) ?
                                "" :
                                documentSnapshot.get("community_id").toString();
                        community.setMembersCount(member_count);
                        community.setName(name);
                        community.setProfileImage(profile_url);
                        community.setStatus(status);
                        community.setTimestamp(timestamp);
                        community.setUserName(user_name);
                        community.setCoverImage(cover_url);
                        community.setDescription(description);
                        community.setCommunityId(communityId);
                        community.setCreator(communityId);
                        community.setOpen(false);
                        community.setVerified(false);
                        list.add(community);
                        listener.onSuccess(list);
                    } else {
                        listener.onFailure();
                    }
                } else {
                    listener.onFailure();
                }
            }
        } else {
            listener.onFailure();
        }
    }

    public static void loadJoinedCommunities(String userId, ChannelCallback listener) {
        FirebaseFirestore firestore = GlobalApplication.getFirestoreDefault();
        ArrayList firebase = new ArrayList<>();
        firestore.collection("user_detail").document(userId).collection("community_joined")
              .get().addOnCompleteListener(task -> collectCommunities(firebase, listener, task));
    }

    private static void forwardPendingResult(boolean flag, String key, String value, CommunityActionCallback communityActionCallback, Task task) {
        fetchUserDetail(flag, key, value, communityActionCallback);
    }

    private static void updateMembersCountFromSnapshot(Context context, boolean flag, String key, String value, CommunityActionCallback callback, QuerySnapshot querySnapshot) {
        updateMembersCount(context, flag, querySnapshot.size(), key, value, callback);
    }

    /**
     * For each matching document, writes userListData under the user's id and entityData to the
     * entity, both keyed "recipe_" + entity_id. A document that throws is skipped and the rest are
     * still batched.
     */
    private static void updateDataForNewUser(String userId, Map userListData, CollectionReference entityCollection, Map entityData, CompletionCallback completionCallback, Task task) {
        WriteBatch databaseBatch;
        if (task.isSuccessful()) {
            if (((QuerySnapshot)task.getResult()).size() > 0) {
                databaseBatch = newWriteBatch();
                for (DocumentSnapshot documentSnapshot : (QuerySnapshot)task.getResult()) {
                    try {
                        String entityKey = "recipe_" + documentSnapshot.get("entity_id");
                        databaseBatch.update(getEntityCollection().document(entityKey).collection("user_list").document(userId), userListData);
                        databaseBatch.update(entityCollection.document(entityKey), entityData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                databaseBatch.commit().addOnCompleteListener(task1 -> notifyUpdateResult(completionCallback, task1));
                return;
            }
            // An empty result counts as success, because there is nothing to move to the new user.
            System.out.println("No data to update to new user");
            completionCallback.onComplete(true);
            return;
        }
        System.out.println("Get Data to update new user :: FAILED");
        completionCallback.onComplete(false);
    }

    private static void ignoreTaskResult(Task task) {
    }

    private static void noOpTaskHandler(Task task) {
    }

    /**
     * Does nothing without a signed-in user. All purchases go in one batch, so either all are
     * stored or none are.
     */
    public static void storeInAppPurchases(String productType, List purchaseList) {
        FirebaseUser firebaseUser = getCurrentUser();
        if (firebaseUser != null) {
            try {
                FirebaseFirestore.getInstance();
                final WriteBatch firestoreBatch = newWriteBatch();
                for (Purchase purchase : (List<Purchase>) purchaseList) {
                    System.out.println("Inapp: storeInAppDetailToFireStore :- -- "+purchase.getSkus().get(0));
                    PurchaseRecord record = new PurchaseRecord(productType, purchase.getOrderId(), purchase.getPurchaseToken(),
                            purchase.getSkus().get(0), null, purchase.getPurchaseTime()+"", purchase.isAutoRenewing());
                    new PurchaseDetails(purchase.getOrderId(), purchase.getPurchaseToken(),
                            purchase.getSkus().get(0), purchase.getPurchaseTime()+"", "noValue", purchase.isAutoRenewing());

                    // The document key uses only the first product of each purchase, for example
                    // "food_inapp_sku1". A later purchase with the same first product is written
                    // to the same document.
                    String key = "food_"+productType+"_"+purchase.getSkus().get(0);

                    Map inappData = record.toMap();
                    firestoreBatch.set(getUserDocumentFor(firebaseUser.getUid()).collection("inapp_details").document(key), inappData);
                }
                firestoreBatch.commit().addOnCompleteListener(task -> onInappDetailUploaded(task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each time document under the target's "times" collection, keeping its id.
     */
    private static void copyTimesToDocument(DocumentReference documentReference, QuerySnapshot querySnapshot) {
        for (DocumentSnapshot timeDoc : querySnapshot) {
            documentReference.collection("times").document(timeDoc.getId()).set((HashMap) timeDoc.getData())
                    .addOnSuccessListener(result -> migrateHealthTimeData(timeDoc, result));
        }
    }

    private static void notifySuccessFromTask(CompletionCallback completionCallback, Task task) {
        if (completionCallback != null) {
            completionCallback.onComplete(task.isSuccessful());
        }
    }

    private static void notifyUpdateResult(CompletionCallback completionCallback, Task task) {
        if (completionCallback != null) {
            completionCallback.onComplete(task.isSuccessful());
        }
    }

    /**
     * The global result is saved before the callback runs, so the callback already sees the new
     * value.
     */
    private static void saveResultAndNotify(CompletionCallback completionCallback, boolean result) {
        GlobalApplication.userInfoSynced = result;
        if (completionCallback != null) {
            completionCallback.onComplete(result);
        }
    }

    /**
     * Reports 0 first. Then it either starts the fetch or, when there is no user id, reports 2.
     */
    public static void loadAccountStatus(CompletionCallback2 listener) {
        if(null != listener) {
            listener.onStatus(0);
        }
        String userId = getCurrentUserId();
        if (null != userId) {
            getReviewCollection(userId).get().addOnCompleteListener(task -> fetchAndSaveRatings(userId, listener, task));
        }else {
            if(null != listener) {
                listener.onStatus(2);
            }
        }
    }

    /**
     * Marks the account deleted without removing any documents. It sets account_status to 0 on
     * both the user document and the app user_list entry in one batch, so both change together.
     * When there is no user id, the callback is never called.
     */
    public static void deleteUserAccount(boolean deleteFromAuth, CompletionCallback callback) {
        WriteBatch databaseBatch = newWriteBatch();
        String uid = getCurrentUserId();
        if (null != uid) {
            DocumentReference userDetails = getUserDocumentFor(uid);
            DocumentReference documentReference2 = getAppDocument().collection("user_list").document(uid);
            getUserDocumentFor(uid);
            // Which status key is set depends on deleteFromAuth. Only that key and account_status
            // are merged, and other fields stay as they are.
            String statusKey = deleteFromAuth ? "user_account_delete_auth_status" : "user_account_delete_status";
            Map queryFrame3 = new HashMap();
            queryFrame3.put(statusKey, 1);
            queryFrame3.put("account_status", 0);
            databaseBatch.set(userDetails, queryFrame3, SetOptions.mergeFields(extractMapKeys(queryFrame3)));
            Map queryFrame4 = new HashMap();
            queryFrame4.put("account_status", 0);
            databaseBatch.set(documentReference2, queryFrame4, SetOptions.mergeFields(extractMapKeys(queryFrame4)));
            databaseBatch.commit().addOnCompleteListener(task -> logUserDeleteResult(uid, callback, task));
        }

    }

    public static void loadCurrentUserData(MapCallback callback) {
        DocumentReference userRef = getUserDocumentFor(getCurrentUserId());
        userRef.get().addOnCompleteListener(task -> onDocumentDataLoaded(callback, task));
    }

    public static void checkUserDeleted(ResultCallback callback) {
        getUserDocumentFor(getCurrentUserId()).get().addOnCompleteListener(task -> checkAccountDeleted(callback, task));
    }

    public static void loadUserActivities(String str, ListCallback listener) {
        try {
            DocumentReference daywiseDocumentRef = getDailyDocument(str);
            daywiseDocumentRef.collection("activities").get().addOnCompleteListener(task -> collectActivityNames(listener, task));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private static void ignoreVoidResult(Void result) {
    }

    /**
     * The relation-history entry and the testimonial's "reported" increment are written in one
     * batch, so a report is never counted without its history entry. Both use the same key, userId
     * + "_" + timestamp.
     */
    public static void reportSuccessStory(String successStoryUserID, String successStoryUserTimeStamp, ResultCallback resultCallback) {
        WriteBatch databaseBatch = newWriteBatch();
        DocumentReference relationHistoryRef = getUserDocument(getCurrentUserId()).collection("success_story_relation_history")
                .document(successStoryUserID + "_" + successStoryUserTimeStamp);
        Map reportData = new HashMap();
        reportData.put("success_story_user_id", successStoryUserID);
        // A report is stored with all three reactions cleared.
        reportData.put("report_status", 1);
        reportData.put("timeStamp", successStoryUserTimeStamp);
        reportData.put("emoji_heart", 0);
        reportData.put("emoji_like", 0);
        reportData.put("emoji_dislike", 0);
        databaseBatch.set(relationHistoryRef, reportData, SetOptions.mergeFields(extractMapKeys(reportData)));
        databaseBatch.update(getFoodContributionRef().collection("testimonial_collection").document(successStoryUserID + "_" + successStoryUserTimeStamp),
                "reported", FieldValue.increment(1L));
        databaseBatch.commit().addOnCompleteListener(task -> reportDeleteFinished(resultCallback, task));
    }

    private static void notifyFailure(ChannelStatusCallback callback, Exception e) {
        callback.onResult(false, null);
    }

    private static void notifyActionError(CommunityActionCallback callback, Exception e) {
        callback.onFailure(e);
    }

    /**
     * Stores each selected reaction as 1 and each unselected one as 0, merging only these keys.
     * The result of that write is ignored, and the testimonial totals are then read and updated
     * separately.
     */
    public static void saveStoryReaction(SuccessStory successStory, MapCallback listener) {
        DocumentReference successStoryRelationHistoryRef = getUserDocument(getCurrentUserId()).collection("success_story_relation_history")
                .document(successStory.getUserId() + "_" + successStory.getTimeStamp());
        Map documentData = new HashMap();
        documentData.put("success_story_user_id", successStory.getUserId());
        documentData.put("timeStamp", successStory.getTimeStamp());
        documentData.put("emoji_heart", successStory.isEmojiHeartSelected() ? 1 : 0);
        documentData.put("emoji_like", successStory.isEmojiLikeSelected() ? 1 : 0);
        documentData.put("emoji_dislike", successStory.isEmojiDislikeSelected() ? 1 : 0);
        successStoryRelationHistoryRef.set(documentData, SetOptions.mergeFields(extractMapKeys(documentData))).addOnCompleteListener(task -> ignoreTask(task));
        DocumentReference testimonialDocRef = getFoodContributionRef().collection("testimonial_collection").document(successStory.getUserId() + "_" + successStory.getTimeStamp());
        testimonialDocRef.get().addOnCompleteListener(task -> saveEntityCounts("emoji_heart", successStory, "emoji_like", "emoji_dislike", testimonialDocRef, listener, task));
    }

    /**
     * Copies each activity with its id, then copies its "times" subcollection under the new
     * activity. The two copies run independently.
     */
    private static void copyActivitiesWithTimes(DocumentReference userRef, QuerySnapshot documentSnapshot) {
        for (DocumentSnapshot doc : documentSnapshot) {
            DocumentReference activityRef = userRef.collection("activities").document(doc.getId());
            activityRef.set((HashMap) doc.getData()).addOnSuccessListener(result -> migrateHealthDayData(activityRef, doc, result));
            doc.getReference().collection("times").get().addOnSuccessListener(times -> copyTimesToDocument(activityRef, times));
        }
    }

    private static void uploadAppLanguage(DocumentReference userRef, SharedPreferences sharedPreferences) {
        // Falls back to "en" when no app language has been saved.
        String language = sharedPreferences.getString("sp_selected_app_language_locale", "en");
        userRef.get().addOnSuccessListener(doc -> updateUserLanguages(userRef, language, sharedPreferences, doc));
    }

    public static void onReplyDocSnapshot(MapCallback mapCallback, DocumentSnapshot doc, FirebaseFirestoreException firebaseFirestoreException) {
        applyReplyDoc(mapCallback, doc, firebaseFirestoreException);
    }


    /**
     * Deleting and then inserting replaces the whole cached following list, so the cache ends up
     * holding exactly the channels from the latest successful query.
     */
    private static void refreshFollowingCache(ArrayList<ChannelNotification> notifications) {
        GlobalApplication.getCommunityDao().deleteAll();
        GlobalApplication.getCommunityDao().insertAll(notifications);
    }

    private static void updateYogaName(String field, String value, DocumentReference docRef, Task task) {
        // The fallback write runs only when the earlier task failed. This write's own result is
        // ignored.
        if (!task.isSuccessful()) {
            Map map = new HashMap();
            map.put(field, 1);
            map.put("yoga_name", value);
            docRef.set(map).addOnCompleteListener(
                    taskComplete -> ignoreTaskResult(taskComplete));
        }
    }

    private static void migrateHealthMiscDone(DocumentReference docRef, DocumentSnapshot document, Void v) {
        System.out.println("Health misc data exsinting migrated:" + docRef.getPath());
        document.getReference().delete().addOnSuccessListener(
                voidResult -> ignoreVoidResult(voidResult));
    }

    private static void queryHealthCount(CollectionReference doc, Context context, boolean isTypeNormal, String targetId, String currentId, CommunityActionCallback callback, Void v) {
        doc.get()
                .addOnSuccessListener(snapshot -> updateMembersCountFromSnapshot(context, isTypeNormal, targetId, currentId, callback, snapshot))
                .addOnFailureListener(e -> notifyActionError(callback, e));
    }

    private static void reportTaskSuccess(CompletionCallback completionCallback, Task task) {
        completionCallback.onComplete(task.isSuccessful());
    }

    public static void loadReviewHistory(CompletionCallback2 completionCallback2) {
        // The callback gets 0 up front, even when there is no signed-in user and no query follows.
        if (completionCallback2 != null) completionCallback2.onStatus(0);
        String uid = getCurrentUserId();
        if (uid != null) {
            getUserDocument(uid).collection("review_relation_history")
                    .get()
                    .addOnCompleteListener(task -> onUserEntitiesLoaded(completionCallback2, task));
        }
    }

    public static void saveAnonymousFlag(String uid) {
        if (uid == null) return;

        try {
            DocumentReference userDoc = getUserDocumentFor(uid);
            Map data = new HashMap();

            // The stored flag comes from isGuestUser(), not from the uid argument; the uid only
            // chooses which document to write.
            data.put("is_anonymous", isGuestUser() ? 1 : 0);

            newWriteBatch()
                    .set(userDoc, data,
                            SetOptions.mergeFields(extractMapKeys(data)))
                    .commit()
                    .addOnFailureListener(e -> logAnonymousStatusFailure(e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadFavouriteCollection(String targetId, ArrayList recipes, CompletionCallback2 callback) {
        getUserDocument(targetId).collection("favourite_collection")
                .get()
                .addOnCompleteListener(task -> onUnsyncedDocsLoaded(recipes, callback, task));
    }

    public static void loadRecipeRating(int recipeId, RatingCallback callback) {
        // Entity documents are named "recipe_" followed by the id, for example recipe_42, the same
        // scheme listenRecipe uses.
        String id = "recipe_" + recipeId;
        getEntityCollection().document(id)
                .collection("user_list")
                .whereGreaterThan("user_rate", 0)
                .get()
                .addOnFailureListener(e -> onReviewsLoadFailure(callback, e))
                .addOnSuccessListener(snapshot -> processSnapshotAsync(recipeId, callback, snapshot));
    }

    public static void loadActivityTimes(Context context, String movementType, String typeId, ActivityTimesCallback callback) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = formatter.parse(movementType);
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // The entry date uses the same parse as getDailyDocument, so it names the same day. If
            // the parse fails, only the stack trace is printed and no callback is made.
            String entryDate = formatter2.format(date);

            getDailyDocument(movementType).collection("activities")
                    .document(typeId)
                    .collection("times")
                    .get()
                    .addOnCompleteListener(task -> collectActivityRecords(typeId, context, entryDate, callback, task));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private static void logSaveFailure(Task task) {
        // Only a failed save is logged; a successful task produces no output.
        if (!task.isSuccessful()) {
            System.out.println("Data not saved :" + task.getException());
        }
    }


    private static void handleChannelInteraction(SharedPreferences prefs, String channelId, DocumentSnapshot document) {
        if (document.contains("channel_interaction")) {
            if (document.get("channel_interaction") != null) {
                // The field is parsed with Integer.parseInt, so a non-numeric value throws here.
                // Only a value of 1 marks the interaction done and subscribes to the channel's
                // topic.
                int status = Integer.parseInt(document.get("channel_interaction").toString());
                if (status == 1) {
                    prefs.edit().putBoolean("is_channel_interaction_done", true).apply();
                    FcmIntentService.subscribeTopic(channelId);
                }
            }
        }
    }

    private static void loadFollowingChannels(ListCallback callback, Task task) {
        if (task.isSuccessful()) {
            ArrayList<String> followedList = new ArrayList<>();
            ArrayList<ChannelNotification> entityList = new ArrayList<>();
            // An empty result is still a success: the callback gets an empty list, and the local
            // cache is cleared because refreshFollowingCache deletes before inserting.
            if (!((QuerySnapshot) task.getResult()).isEmpty()) {
                for (QueryDocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                    String channelId = getDataValue(snapshot, "channel_id");
                    followedList.add(channelId);
                    entityList.add(new ChannelNotification(channelId));
                }
            }
            System.out.println("getAllFollowingList complete");
            // This flag is set before the local cache is rewritten. The cache refresh runs on a
            // new background thread while the callback fires right away on the current one.
            GlobalApplication.isUssLoaded = true;
            Executors.newSingleThreadExecutor().execute(
                    () -> refreshFollowingCache(entityList)
            );
            callback.onResult(true, followedList);
        } else {
            callback.onResult(false, null);
        }
    }

    private static void onYogaUpdated(Task taskComplete) {
        // Intentionally empty
    }

    private static void onHealthUpdated(Void voidResult) {
        // Intentionally empty
    }

    private static void passFailure(CommunityActionCallback callback, Exception e) {
        callback.onFailure(e);
    }

    private static void reportTaskOutcome(CompletionCallback completionCallback, Task task) {
        completionCallback.onComplete(task.isSuccessful());
    }

    public static void syncEdubankRecipes(ArrayList recipes, CompletionCallback2 CompletionCallback2, String languageId) {
        // Status 0 is reported before any work starts. Status 2 is reported later only when no
        // user is signed in, so callers may receive two results.
        CompletionCallback2.onStatus(0);
        String uid = getCurrentUserId();
        if (uid != null) {
            if (recipes != null && recipes.size() > 0) {
                // The favourites collection is loaded and the sync step runs only on the first
                // call while the flag is false. Later calls skip straight to fetchFavourites, and
                // the flag is never set back to false in this class.
                if (!GlobalApplication.isNotificationsOn) {
                    GlobalApplication.isNotificationsOn = true;
                    System.out.println("SyncEdubank: updating edubank NonSync recipe");
                    loadFavouriteCollection(getCurrentUserId(), recipes, resultCode ->
                            onSyncStatus(recipes, CompletionCallback2, languageId, uid, resultCode)
                    );
                } else {
                    System.out.println("SyncEdubank: alredy updated edubank NonSync recipe");
                    fetchFavouriteCollection(uid, CompletionCallback2);
                }
            } else {
                fetchFavouriteCollection(uid, CompletionCallback2);
            }
        } else {
            CompletionCallback2.onStatus(2);
        }
    }

    public static void saveUserLanguage(SharedPreferences prefs) {
        if (!prefs.getBoolean("is_user_language_added_to_firebase", false)) {
            FirebaseUser user = getCurrentUser();
            if (user != null && user.getUid() != null) {
                DocumentReference loginInfoDoc = getUserDocumentFor(user.getUid()).collection("profile").document("login_info");
                uploadAppLanguage(loginInfoDoc, prefs);
            }
        }
    }

    public static void onPostDocResult(MapCallback listener, DocumentSnapshot snapshot, FirebaseFirestoreException exception) {
        applyPostDoc(listener, snapshot, exception);
    }

    public static ListenerRegistration listenRecipe(Activity activity, int recipeId, MapCallback listener) {
        DocumentReference recipeDoc = getEntityCollection().document("recipe_" + recipeId);

        // With an activity, the listener is bound to that activity's lifecycle and is removed
        // automatically when it stops. Without one, the caller must remove the returned
        // registration.
        return (activity == null)
                ? recipeDoc.addSnapshotListener((s, e) -> onUserEntryLoaded(recipeId, listener, (DocumentSnapshot) s, e))
                : recipeDoc.addSnapshotListener(activity, (s, e) -> onUserEntryRetried(recipeId, listener, (DocumentSnapshot) s, e));
    }

    public static void fetchUserDocument(String targetId, CommunityActionCallback callback) {
        try {
            getUserListCollection().document(targetId)
                    .get()
                    .addOnCompleteListener(task -> checkCommunityStatus(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous failure while building the request is reported as onError(null), so
            // handlers must accept a null exception.
            callback.onFailure(null);
        }
    }

    /**
     * The argument must use the format yyyy-MM-dd HH:mm:ss. Anything else throws ParseException to
     * the caller, and the default time zone decides the day.
     */
    public static DocumentReference getDailyDocument(String movementType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = formatter.parse(movementType);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar months start at 0, so 1 is added. For example, "2024-03-07 10:00:00" maps to
        // year_2024/months/month_03/days/day_07 if padZero pads to two digits.
        int month = cal.get(Calendar.MONTH) + 1;

        return healthCollection(getCurrentUserId())
                .document("year_" + cal.get(Calendar.YEAR)).collection("months")
                .document("month_" + AppUtils.padZero(month))
                .collection("days")
                .document("day_" + AppUtils.padZero(cal.get(Calendar.DAY_OF_MONTH)));
    }

    private static void reportTaskIfPresent(CompletionCallback completionCallback, Task task) {
        if (completionCallback != null) {
            completionCallback.onComplete(task.isSuccessful());
        }
    }

    private static void loadCommunities(CommunityListCallback callback, Task task) {
        // A successful query that returns no documents is reported through onError, the same as a
        // failed query, so callers cannot tell "no communities" apart from a read failure.
        if (task.isSuccessful() && !((QuerySnapshot) task.getResult()).isEmpty()) {
            ArrayList<CommunityClearInfo> results = new ArrayList<>();
            for (DocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                CommunityClearInfo entry = new CommunityClearInfo();
                // A missing community_id or clear timestamp becomes an empty string rather than
                // null, so every CommunityClearInfo in the result carries non-null strings.
                String id = (snapshot.get("community_id") == null)
                        ? ""
                        : snapshot.get("community_id").toString();
                String timestamp = (snapshot.get("community_clear_timeStamp") != null)
                        ? snapshot.get("community_clear_timeStamp").toString()
                        : "";
                entry.setCommunityId(id);
                entry.setClearTimeStamp(timestamp);
                results.add(entry);
            }
            callback.onSuccess(results);
        } else {
            callback.onFailure();
        }
    }

    private static void sendChannelIds(ListCallback callback, QuerySnapshot snapshot) {
        ArrayList<String> ids = new ArrayList<>();
        for (QueryDocumentSnapshot doc : snapshot) {
            String channelId = getDataValue(doc, "channel_id");
            ids.add(channelId);
        }
        callback.onResult(true, ids);
    }

    private static void updateYogaId(String yogaId, int status, DocumentReference docRef, Task task) {
        if (!task.isSuccessful()) {
            Map map = new HashMap();
            map.put(yogaId, 1);
            map.put("yoga_id", status);
            docRef.set(map).addOnCompleteListener(
                    taskComplete -> onYogaUpdated(taskComplete));
        }
    }

    private static void onHealthMiscMigrated(DocumentSnapshot document, Void v) {
        document.getReference().delete().addOnSuccessListener(
                voidResult -> onHealthUpdated(voidResult));
    }

    private static void handleCountResult(Context context, boolean isTypeNormal, String targetId, String currentId, CommunityActionCallback callback, Task task) {
        if (task.isSuccessful()) {
            int count = ((QuerySnapshot) task.getResult()).size();
            incrementMembersCount(context, isTypeNormal, count, targetId, currentId, callback);
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void reportTaskDone(CompletionCallback completionCallback, Task task) {
        completionCallback.onComplete(task.isSuccessful());
    }

    public static void loadStepCount(Context context, SharedPreferences settings, long interval) {
        ArrayList summary = new ArrayList<>();
        LocalTime midnight = LocalTime.MIDNIGHT;
        LocalDate today = LocalDate.now(ZoneId.of(TimeZone.getDefault().getID()));
        LocalDateTime todayMidnight = LocalDateTime.of(today, midnight);
        // Midnight is taken in the device's default zone, so the bucket edges follow local days
        // rather than UTC days.
        ZonedDateTime midnightZoneDate = ZonedDateTime.from(todayMidnight.atZone(ZoneId.systemDefault()));

        // The window runs from midnight interval days ago to one second before today's midnight,
        // so today is excluded. An interval of 7 yields seven 24-hour buckets, one per past day.
        ChronoZonedDateTime startDate = midnightZoneDate.minusDays(interval);
        ChronoZonedDateTime endDate = midnightZoneDate.minusSeconds(1L);

        DataType type = DataType.TYPE_STEP_COUNT_DELTA;

        DataReadRequest readRequest =
                new DataReadRequest.Builder()
                        .aggregate(type)
                        .bucketByTime(24, TimeUnit.HOURS)
                        .setTimeRange(startDate.toEpochSecond(), endDate.toEpochSecond(), TimeUnit.SECONDS)
                        .build();

        if (context != null) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            // With no signed-in Google account this throws instead of falling back, and the
            // fitness read is never issued.
            Objects.requireNonNull(account);

            Fitness.getHistoryClient(context, account)
                    .readData(readRequest)
                    .addOnSuccessListener(response ->
                            onStepsDataRead(summary, context, settings, interval, response))
                    .addOnFailureListener(e -> onWeeklyStepsFailed(e));
        }
    }

    public static void saveUserProfile(FirebaseUser currentUser, Context context, String deviceId) {
        String appName = context.getString(R.string.app_name);
        String packageName = context.getPackageName();
        SharedPreferences settings = GlobalApplication.getPreferences(context);

        WriteBatch batch = newWriteBatch();
        DocumentReference parentDoc = getUserDocumentFor(currentUser.getUid());

        DocumentReference targetDoc = parentDoc.collection("profile").document("login_info");

        Map map = new UserProfile(
                currentUser.getUid(),
                currentUser.getDisplayName(),
                currentUser.getEmail(),
                currentUser.getPhoneNumber(),
                currentUser.getPhotoUrl() != null ? currentUser.getPhotoUrl().toString() : null,
                0
        ).toMap();

        // Every batch write merges only the keys of its own map, so fields not listed in the map
        // are kept as they are.
        batch.set(targetDoc, map, SetOptions.mergeFields(extractMapKeys(map)));
        Map accountData = new HashMap();
        String uEmail = currentUser.getEmail();
        // An e-mail that is blank after trimming is stored as null, so an empty string is never
        // written as the user's e-mail.
        accountData.put("user_email", (uEmail != null && uEmail.trim().length() == 0) ? null : uEmail);
        // account_status is written only for non-anonymous users. Because the write merges only
        // the given keys, an anonymous sign-in leaves any existing account_status unchanged.
        if (!currentUser.isAnonymous()) {
            accountData.put("account_status", 1);
        }
        accountData.put("is_anonymous", currentUser.isAnonymous() ? 1 : 0);
        batch.set(parentDoc, accountData, SetOptions.mergeFields(extractMapKeys(accountData)));

        DocumentReference idxDoc = getUserListCollection().document(currentUser.getUid());
        // user_id is added after the parent-document write is queued, so only the user-list index
        // document should carry it. The map is shared, though, so this depends on whether
        // batch.set copies the map.
        accountData.put("user_id", currentUser.getUid());
        batch.set(idxDoc, accountData, SetOptions.mergeFields(extractMapKeys(accountData)));

        DocumentReference appDoc = parentDoc.collection("app_collection").document("6");
        Map appData = new AppInfo("6", appName, packageName, null).toMap();
        batch.set(appDoc, appData, SetOptions.mergeFields(extractMapKeys(appData)));

        DocumentReference devDoc = parentDoc.collection("device_collection").document(deviceId);
        Map devData = new DeviceInfo(deviceId, 0).toMap();
        batch.set(devDoc, devData, SetOptions.mergeFields(extractMapKeys(devData)));

        batch.commit().addOnCompleteListener(
                task -> saveUserBasicInfo(settings, targetDoc, task));
    }

    private static void loadRecipeStats(int id, MapCallback callback, DocumentSnapshot snapshot, FirebaseFirestoreException exception) {
        if (exception != null) {
            if (callback != null) callback.onResult(false, null);
            return;
        }
        // A missing snapshot and a snapshot for a document that does not exist both report (false,
        // null), the same result as a listener error.
        if (snapshot != null && snapshot.exists()) {
            HashMap statsMap = new HashMap();
            String[] keys = {"current_recipe_view_count", "favourite_count", "recipe_view_count", "recipe_view_time"};
            for (String key : keys) {
                try {
                    // A missing counter reads as 0, and a value that does not parse as an int is
                    // stored as 0 without touching the remote field. Only negative values trigger
                    // the remote reset.
                    int value = (snapshot.get(key) == null)
                            ? 0
                            : Integer.parseInt(snapshot.get(key).toString());
                    // Negative counters are reset both locally and remotely
                    if (value < 0) {
                        System.out.println("Reset invalid recipe: " + id + " key:" + key + ": " + value + " to 0");
                        touchRecipeField(id, key);
                        value = 0;
                    }
                    statsMap.put(key, value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    statsMap.put(key, 0);
                }
            }
            if (callback != null) callback.onResult(true, statsMap);
        } else {
            if (callback != null) callback.onResult(false, null);
        }
    }

    public static void loadPostComments(String fromUserId, String postId, String commentId, CommentsCallback commentsCallback) {
        ArrayList comments = new ArrayList<>();
        try {
            getUserDocument(fromUserId)
                    .collection("channel_collection").document("posts")
                    .collection("post_list").document(postId)
                    .collection("comments")
                    .get()
                    .addOnSuccessListener(snapshot -> processLikedPostsInBackground(fromUserId, commentId, comments, commentsCallback, snapshot))
                    .addOnFailureListener(e -> reportFailure(commentsCallback, e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static CollectionReference healthCollection(String targetId) {
        return getUserDocument(targetId).collection("health_collection");
    }

    private static void logUserReport(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (callback != null) callback.onComplete(true);
        } else {
            if (callback != null) callback.onComplete(false);
            System.out.println("User report log Fail:" + task.getException());
        }
    }

    private static void loadTaggedUsers(JoinersCallback callback, Task task) {
        if (task.isSuccessful()) {
            ArrayList<CommunityUserTaggingDto> results = new ArrayList<>();
            String uid = getCurrentUserId();
            for (DocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                CommunityUserTaggingDto user = new CommunityUserTaggingDto();
                String id = (snapshot.get("community_id") == null) ? "" : snapshot.get("community_id").toString();
                String name = (snapshot.get("user_name") == null) ? "" : snapshot.get("user_name").toString();
                String photoUrl = (snapshot.get("user_photo_url") == null) ? "" : snapshot.get("user_photo_url").toString();
                // The signed-in user is left out of the tagging list. The comparison ignores case,
                // and a document with no community_id is kept as long as the current uid is not
                // the empty string.
                if (!id.equalsIgnoreCase(uid)) {
                    user.setUserId(id);
                    user.setUserName(name);
                    user.setUserPhotoUrl(photoUrl);
                    results.add(user);
                }
            }
            callback.onLoaded(results);
        } else {
            callback.onError();
        }
    }

    private static void sendFailure(ListCallback callback, Exception e) {
        // The exception is dropped, and callers receive only (false, null).
        callback.onResult(false, null);
    }

    private static void checkAccountDeleted(ResultCallback callback, Task task) {
        DocumentSnapshot doc = task.isSuccessful() ? (DocumentSnapshot) task.getResult() : null;
        boolean isDeleted = false;

        if (doc != null && doc.exists() && doc.get("user_account_delete_status") != null) {
            // A user counts as deleted only when the status is exactly 1. A failed read or a
            // missing field counts as not deleted, and a non-numeric value throws.
            int status = Integer.parseInt(doc.get("user_account_delete_status").toString());
            isDeleted = (status == 1);
        }

        System.out.println("UserId :- " + getCurrentUserId() + " delete status:" + isDeleted);
        callback.onResult(isDeleted);
    }

    private static void migrateHealthMisc(HashMap misc, DocumentReference docRef, DocumentSnapshot newHealthData, DocumentSnapshot oldHealthData) {
        // When there is no earlier health data, the whole misc map is written in one call.
        // Otherwise each key is merged into the existing document.
        if (oldHealthData == null || oldHealthData.getData() == null) {
            System.out.println("Health misc data non exsinting success, migrating" + docRef.getPath());
            docRef.set(misc).addOnSuccessListener(
                    v -> onHealthMiscMigrated(newHealthData, v));
        } else {
            // Existing fields are incremented, missing ones are merged in
            WriteBatch batch = newWriteBatch();
            Iterator it = misc.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String key = (String) pair.getKey();
                try {
                    if (oldHealthData.get(key) != null) {
                        // A key already present is incremented by the new value, so migrating
                        // {"steps": 5} onto a stored 10 leaves 15 rather than 5. Running the
                        // migration twice would add the value twice.
                        batch.update(docRef, key, FieldValue.increment(Integer.parseInt(pair.getValue().toString())));
                    } else {
                        Map misc2 = new HashMap();
                        misc2.put(key, Integer.parseInt(pair.getValue().toString()));
                        batch.set(docRef, misc2, SetOptions.mergeFields(
                                extractMapKeys(misc2)));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The follow-up step on newHealthData runs only after the batch commits successfully.
            // If the commit fails, the old document is left in place.
            batch.commit().addOnSuccessListener(
                    v -> migrateHealthMiscDone(docRef, newHealthData, v));
        }
    }

    private static void queryHealthCountIfSuccess(CollectionReference communityRef, Context context, boolean isGlobal, String userId, String scope, CommunityActionCallback callback, Task task) {
        if (task.isSuccessful()) {
            // If the preceding task fails, nothing is reported and the callback never fires.
            communityRef.get()
                    .addOnCompleteListener(taskComplete -> handleCountResult(context, isGlobal, userId, scope, callback, taskComplete));
        }
    }

    private static void reportTaskStatus(CompletionCallback completionCallback, Task task) {
        completionCallback.onComplete(task.isSuccessful());
    }

    public static void loadMoveMinutes(Context context, SharedPreferences settings, ArrayList days, long day) {
        ArrayList summary = new ArrayList<>();
        LocalTime midnight = LocalTime.MIDNIGHT;
        LocalDate today = LocalDate.now(ZoneId.of(TimeZone.getDefault().getID()));
        LocalDateTime todayMidnight = LocalDateTime.of(today, midnight);
        ZonedDateTime midnightZoneDate = ZonedDateTime.from(todayMidnight.atZone(ZoneId.systemDefault()));

        // The range is the same as in loadStepCount: from midnight day days ago to one second
        // before today's midnight, in 24-hour buckets of move minutes.
        ChronoZonedDateTime startDate = midnightZoneDate.minusDays(day);
        ChronoZonedDateTime endDate = midnightZoneDate.minusSeconds(1L);

        DataType type = DataType.TYPE_MOVE_MINUTES;

        DataReadRequest readRequest =
                new DataReadRequest.Builder()
                        .aggregate(type)
                        .bucketByTime(24, TimeUnit.HOURS)
                        .setTimeRange(startDate.toEpochSecond(), endDate.toEpochSecond(), TimeUnit.SECONDS)
                        .build();

        // Unlike loadStepCount there is no null check on context here, so the context must be
        // non-null before GoogleSignIn is called.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        Objects.requireNonNull(account);

        Fitness.getHistoryClient(context, account)
                .readData(readRequest)
                .addOnSuccessListener(response ->
                        onWeeklyActivityRead(settings, summary, days, day, midnightZoneDate, response))
                .addOnFailureListener(e -> onWeeklyStepsFailed(e));
    }

    public static void saveUserDetails(String age, String country, String gender, CompletionCallback callback) {
        WriteBatch batch = newWriteBatch();
        DocumentReference parentDoc = getCurrentUserDocument();
        DocumentReference targetDoc = parentDoc.collection("profile").document("login_info");
        Map data = new HashMap();
        data.put("user_age", age);
        data.put("user_country", country);
        data.put("user_gender", gender);
        batch.set(targetDoc, data, SetOptions.mergeFields(extractMapKeys(data)));
        batch.commit().addOnCompleteListener(task -> reportDone(callback, task));

    }

    private static void updateMembersCount(Context context, boolean isTypeNormal, int count, String scope, String targetId, CommunityActionCallback callback) {
        FirebaseFirestore firestore = GlobalApplication.getFirestoreDefault();
        WriteBatch batch = newWriteBatch();
        DocumentReference counterDoc = isTypeNormal
                ? firestore.collection("user_detail").document(scope)
                : getUserListCollection().document(scope);

        // This decrements the member counter by exactly one, whatever count was passed in. The
        // counter is kept in user_detail for the normal type and in the user list collection
        // otherwise.
        batch.update(counterDoc, "community_members_count", FieldValue.increment(-1L));
        batch.commit().addOnCompleteListener(task -> notifyProfileResult(isTypeNormal, scope, targetId, callback, task));
    }

    private static void loadPostRelation(String uid, CompletionCallback completionCallback) {
        getUserDocument(uid).collection("channel_post_relation_history")
                .get()
                .addOnFailureListener(e -> onFailureNotify(completionCallback, e))
                .addOnSuccessListener(snapshot -> parseLikedPosts(completionCallback, snapshot));
    }

    public static DocumentReference getInfoDocument(String targetId) {
        return healthCollection(targetId).document("info");
    }

    private static void logReportResult(String targetId, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("User report success by:" + getCurrentUserId() + " to:" + targetId);
            if (callback != null) callback.onComplete(true);
        } else {
            System.out.println("User report fail by:" + getCurrentUserId() + " to:" + targetId);
            if (callback != null) callback.onComplete(false);
        }
    }

    private static void sendZeroResult(CommunityActionCallback callback, Task task) {
        // The count is reported as 0 whether or not the task succeeded.
        callback.onSuccess(0);
    }

    private static void sendTrueResult(QueryCallback queryCallback, QuerySnapshot snapshot) {
        queryCallback.onResult(true, snapshot);
    }

    private static void onMigrateLogged(Void v) {
        System.out.println("User migrate log update success");
    }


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
        DocumentReference docRef = getAppCommunityCollection(appId).document(communityDocName).collection("messages_list").document(messageKey);
        // The batch is handed on unused, so decrementVoteUp can add to it and commit it together
        // with its reads.
        docRef.get().addOnCompleteListener(task -> onVoteDocumentLoaded(batch, docRef, callback, task));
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

    private static void failWithError(PostsCallback callback, Exception e) {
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

    private static void completeWithResult(CommunityCallback2 callback, com.google.android.gms.tasks.Task task) {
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
        getDietCollection(getCurrentUserId()).get().addOnSuccessListener(snapshots -> onDietPreferencesLoaded(callback, snapshots))
                .addOnFailureListener(e -> onAppListFailure(callback, e));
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

    public static void queryCommunityMessages(String appId, String communityId, CommunityCallback2 callback) {
        WriteBatch batch = newWriteBatch();
        String communityDocName = "community_" + communityId;
        // Exceptions raised while building the query reach the callback as a failure with null.
        try {
            getAppCommunityCollection(appId).document(communityDocName).collection("messages_list").whereNotEqualTo("app_id", 0).get()
                    .addOnCompleteListener(task -> resetAppIdMessages(appId, communityDocName, batch, callback, task));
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
                callback.onSuccess(items);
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
                        callback.onSuccess(items);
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
                callback.onSuccess(items);
            }
        } else {
            // A failed or empty query moves on to the next community rather than stopping the
            // chain. onLoaded fires once, after the last index.
            int nextIndex = index + 1;
            if (nextIndex < items.size()) {
                fetchCommunityMessages(nextIndex, 0, false, items, null, callback);
            } else {
                callback.onSuccess(items);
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
            getYogaLanguageRef(userId).get().addOnCompleteListener(task -> onYogaLoaded(context, callback, task));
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
            GlobalApplication.getStorage().getReference().child(storagePath).delete()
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
        Query query = getAppCommunityCollection(community.getCommunityId()).document(messagesDocName).collection("messages_list");
        // With a cursor, a page of pageSize starts after snapshot. Without one, only the newest
        // message is read.
        if (hasCursor) {
            query.orderBy("timeStamp", Query.Direction.DESCENDING).startAfter(snapshot).limit(pageSize).get()
                    .addOnCompleteListener(task -> collectPendingReports(community, existing, refresh, results, callback, pageSize, task));
        } else {
            query.orderBy("timeStamp", Query.Direction.DESCENDING).limit(1L).get()
                    .addOnCompleteListener(task -> scanPendingPosts(community, existing, refresh, results, callback, task));
        }
    }

    public static void loadSelectionDoc(FilterCallback callback) {
        try {
            DocumentReference selectionDoc = homeFilterCollection(getCurrentUserId()).document("selection");
            if (selectionDoc != null) {
                selectionDoc.get().addOnCompleteListener(task -> migrateHomeFilterSelection(callback, task));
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
            callback.onListLoaded(ids);
        } else {
            callback.onListLoaded(ids);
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
                    reaction.setUserId(getDataValue(doc, "user_id"));
                    reaction.setLikeStatus(readIntFromDoc(doc, "like_status"));
                    reaction.setReportStatus(readIntFromDoc(doc, "report_status"));
                    // A malformed number drops only that reaction. The rest are still copied.
                    reaction.setTimeStamp(doc.getData().get("time_stamp") == null ? null : Long.parseLong(doc.getData().get("time_stamp").toString()));
                    list.add(reaction);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            moveMediaRelations(list, collection, parentId, entityId);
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
        batch.commit().addOnCompleteListener(task -> onAccountStatusSaved(task));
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
            DocumentChange registration) {
        onPostDocumentChanged(refresh, timestamp, appId, listener, registration);
    }

    public static void saveChannelComment(Context context, String userId, String postId, String commentId,
            String userName, String userImageUrl, String message, String mediaUrl, CompletionCallback callback) {
        DocumentReference commentRef = getUserDocument(userId).collection("channel_collection").document("posts").collection("post_list").document(postId).collection("comments").document(commentId);
        String channelPostKey = userId + "_" + postId;
        DocumentReference channelCommentRef = getFoodContributionRef().collection("channel_post_collection").document(channelPostKey).collection("comments").document(commentId);
        // The user's own copy of the comment is deleted first. The mirrored copy under the shared
        // channel collection is handled in onCollectionTaskDone.
        commentRef.delete().addOnCompleteListener(task -> deleteAfterSuccess(channelCommentRef, callback, task));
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
            getUserDocumentFor(user.getUid()).collection("inapp_details").whereEqualTo("app_name", appName).get()
                    .addOnCompleteListener(task -> handleIdsResult(callback, task));
        }
    }

    private static void applyPostDoc(MapCallback callback, DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        loadChannelCounts(snapshot, error, callback);
    }

    private static void filterPagedResults(String sinceTimestamp, boolean includeAll, ArrayList results,
            CommunityListCallback2 callback, com.google.android.gms.tasks.Task task) {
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
            callback.onSuccess(results);
        } else {
            callback.onFailure();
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
        System.out.println("Old MediaRelation Data deleted:" + docRef.getPath());
    }

    // Firestore write and query helpers for channels, communities, articles, testimonials and media votes.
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
            public void onLoaded(ArrayList communityUserTaggingDtos){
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
            public void onError(){

            }

        });


    }

    public static void findUserByEmail(String emailId, UserLookupCallback userLookupCallback){
        GlobalApplication.getFirestoreDefault();
        getUserListCollection()
                .whereEqualTo("user_email",emailId).get().addOnCompleteListener(task -> resolveAccountStatus(emailId, userLookupCallback, task));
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
        batch.commit().addOnCompleteListener(task -> onFollowStateSaved(updateCount, channelId, countCallback, task));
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
                    if(documentSnapshot.get(voteUpConstant)!=null){
                        try{
                            int upCount = 0;
                            boolean cont = false;
                            // A numeric stored value takes the FieldValue.increment path; a value
                            // that is not a Number falls back to parsing its string form, and cont
                            // records that the field must be overwritten with a plain number.
                            try{
                                int temp = documentSnapshot.getLong(voteUpConstant).intValue();
                                upCount = temp;
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                upCount = Integer.parseInt(documentSnapshot.get(voteUpConstant).toString());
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

                    if(documentSnapshot.get(voteDownConstant)!=null){
                        try{
                            int downCount = 0;
                            boolean cont = false;
                            try{
                                int temp = documentSnapshot.getLong(voteDownConstant).intValue();
                                downCount = temp;
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                downCount = Integer.parseInt(documentSnapshot.get(voteDownConstant).toString());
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
                resultCallback3.onResult(true, status[0], status[1]);
            }
        }
        else{
            // A failed read reports false with zero counts, and no write is attempted.
            if(resultCallback3!=null) {
                resultCallback3.onResult(false, 0, 0);
            }
        }
    }

    public static void queryTestimonials(boolean isCollectionGroup, ArrayList testimonialsShare, DocumentSnapshot documentSnapshot, ReportedStoriesCallback queryCallback){
        Query testimonialQuery = getFoodContributionRef().collection("testimonial_collection");
        // The query keeps documents with status 1, a reported value matching 10 through Filter.k,
        // and app_id 6; when a timeStamp list is given, documents are also matched against that
        // list.
        Filter filterStatus = Filter.equalTo("status", 1);
        Filter filterReport = Filter.lessThan("reported", 10);
        Filter filterAppId = Filter.equalTo("app_id", 6);
        Filter filterCommunity;
        if(testimonialsShare!=null && !testimonialsShare.isEmpty()){
            System.out.println("USS reported users:"+testimonialsShare.size());
            filterCommunity = Filter.notInArray("timeStamp",testimonialsShare);
            // Combining orderBy on timeStamp with these filters needs a composite index in
            // Firestore.
            Filter filterSophisticated = Filter.and(filterStatus, filterReport, filterCommunity, filterAppId);
            testimonialQuery = testimonialQuery.orderBy("timeStamp", Query.Direction.DESCENDING)
                    .where(filterSophisticated);
        }
        else{
            Filter filterSophisticated = Filter.and(filterStatus, filterReport, filterAppId);
            testimonialQuery = testimonialQuery.orderBy("timeStamp", Query.Direction.DESCENDING)
                    .where(filterSophisticated);
        }

        // A snapshot is a paging cursor: the next page starts after it, with a page size of 2 or
        // 5.
        if(documentSnapshot!=null){
            testimonialQuery = testimonialQuery.startAfter(documentSnapshot).limit(isCollectionGroup?2:5);
        }else{
            testimonialQuery = testimonialQuery.limit(isCollectionGroup?2:5);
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
        return new StorageMetadata.Builder().setContentType("application/pdf").build();
    }

    public static void forwardMessageSnapshot(boolean finalTaskDone, Long timeStamp, MessageListener psEvent, QuerySnapshot snapshots, FirebaseFirestoreException error) {
        onMessagesSnapshot(finalTaskDone, timeStamp, psEvent, snapshots, error);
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

    private static void onChannelSnapshot(MapCallback mapCallback, DocumentSnapshot snapshot, FirebaseFirestoreException error) {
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
                mapCallback.onResult(true, map);
            }
        } else if (mapCallback != null) {
            mapCallback.onResult(false, null);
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
        System.out.println("Recipe count reset to 0 for invalid values, key: " + key + " success, path:" + docRef.getPath());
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

    private static void onDocumentExistsResult(CommunityInfoCallback booleanCallback, Task task) {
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

    private static void onPostsPageLoaded(boolean includeAllApps, ArrayList list, CommunityListCallback2 postListCallback, Task task) {
        if (task.isSuccessful() && !((QuerySnapshot) task.getResult()).isEmpty()) {
            System.out.println("Firebase Paging : Result Size : " + ((QuerySnapshot) task.getResult()).size());
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                int reported;
                // A missing reported field counts as 0; a value that does not parse as an integer
                // throws out of this handler.
                if (doc.get("reported") == null) {
                    reported = 0;
                } else {
                    reported = Integer.parseInt(doc.get("reported").toString());
                }
                Object appIdValue = doc.get("app_id");
                String timeStamp = "";
                String appId;
                if (appIdValue == null) {
                    appId = "";
                } else {
                    appId = doc.get("app_id").toString();
                }
                if (doc.get("timeStamp") != null) {
                    timeStamp = doc.get("timeStamp").toString();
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
            postListCallback.onSuccess(list);
        } else {
            postListCallback.onFailure();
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
            if (snapshot.contains("channel_status") && channelId.equalsIgnoreCase(snapshot.get("channel_id").toString())) {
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
        storage.getReference().child(thumbnailPath).delete().addOnCompleteListener(task -> onThumbnailDeleted(task));
        videoRef.delete().addOnCompleteListener(task -> completeWithResult(communityCallback2, task));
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


    private static void updateHomeFilterSelection(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Home filter selection updated:");
            if (callback != null) callback.onComplete(true);
        } else {
            System.out.println("Home filter selection not updated:" +
                    task.getException());
            if (callback != null) callback.onComplete(false);
        }
    }

    private static void logUserMediaRelationFailure(Exception e) {
        System.out.println("userMediaRelationDocument Fail:" + e);
    }

    /**
     * Unlike updateHomeFilterSelection, this needs a non-null callback.
     */
    private static void reportTaskStatus2(CompletionCallback callback,
                                          Task task) {
        callback.onComplete(task.isSuccessful());
    }

    /**
     * Sets channel_interaction to 1 on login_info without touching the other profile fields.
     */
    public static void updateChannelInteraction(String userId, SharedPreferences.Editor editor) {
        WriteBatch batch = newWriteBatch();
        DocumentReference loginInfoDoc = getUserDocumentFor(userId)
                .collection("profile").document("login_info");

        Map<String, Object> interactionData = new HashMap<>();
        interactionData.put("channel_interaction", 1);

        batch.set(loginInfoDoc, interactionData,
                SetOptions.mergeFields(extractMapKeys(interactionData)));
        batch.commit().addOnCompleteListener(task -> markChannelInteractionDone(editor, task));
    }

    /**
     * The community document and its first joiner are written in one batch, so a community never
     * exists without its creator as a joiner.
     */
    public static void createCommunity(Activity activity, Map data, CommunityCallback2 callback) {
        GlobalApplication.getFirestoreDefault();
        WriteBatch batch = newWriteBatch();

        // The community document and its first joiner are both keyed by the current user's id
        String userId = getCurrentUserId();
        DocumentReference communityDoc = getCommunityCollection().document(userId);
        DocumentReference joinerDoc = getCommunityCollection().document(userId)
                .collection("community_joiners").document(userId);

        HashMap joinerData = new HashMap<>();
        joinerData.put("community_id", userId);
        joinerData.put("user_name", getUserDisplayName(activity));
        String photoUrl = getCurrentUserPhotoUrl();
        // A null photo URL is stored as an empty string so the field always exists.
        joinerData.put("user_photo_url", photoUrl == null ? "" : photoUrl);

        // mergeFields limits the write to the keys in the map, leaving other fields of an existing
        // document as they are.
        batch.set(communityDoc, data, SetOptions.mergeFields(extractMapKeys(data)));
        batch.set(joinerDoc, joinerData, SetOptions.mergeFields(extractMapKeys(joinerData)));
        try {
            // Registering with the activity detaches the listener when the activity stops, so the
            // callback may never run after that.
            batch.commit().addOnCompleteListener(activity,
                    task -> deliverTaskResult(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    public static void dispatchDocumentSnapshot(int position, SnapshotCallback callback,
                                                DocumentSnapshot snapshot,
                                                FirebaseFirestoreException e) {
        handleDocumentSnapshot(callback, snapshot, e);
    }

    /**
     * The message key is userId + "_" + timeStamp, the same key sendCommunityMessage2 uses.
     * Example: "u1" and "170" give "u1_170".
     */
    public static void removePostReport(String app_id, String timeStamp, String userId,
                                        String fieldKey, CommunityCallback2 callback) {
        GlobalApplication.getFirestoreDefault();
        WriteBatch batch = newWriteBatch();

        String uidWithTime = userId + "_" + timeStamp;
        DocumentReference messageDoc = getAppCommunityCollection(app_id)
                .document("community_" + fieldKey)
                .collection("messages_list").document(uidWithTime);
        // Messages are flagged as deleted instead of being removed
        batch.update(messageDoc, "delete_status", 1);
        batch.commit().addOnCompleteListener(task -> onTaskComplete(callback, task));
    }

    /**
     * Lists users whose channel_status is 1, that is, active channels.
     */
    public static void getChannelDetail(String userId, ChannelStatusCallback callback) {
        getUserCollection()
                .whereEqualTo("channel_status", 1)
                .get()
                .addOnFailureListener(e -> notifyFailure(callback, e))
                .addOnSuccessListener(qs -> parseChannelList(userId, callback, qs));
    }

    public static CollectionReference getPreparationVideoCollection() {
        return getFoodContributionRef().collection("preparation_video_collection");
    }

    private static void onUserLanguageAdded(String language, SharedPreferences preferences,
                                            Void aVoid) {
        System.out.println("User language list added: " + language);
        preferences.edit().putBoolean("is_user_language_added_to_firebase", true).apply();
    }

    /**
     * Keeps a page document only if it passes the same app_id rule as the live listener, with a
     * reported count below 10, then sorts the page before returning it. Unlike the listener, there
     * is no timestamp cut-off here.
     */
    private static void onPagedPostsLoaded(boolean isOnBoarding, ArrayList items,
                                           CommunityListCallback2 callback,
                                           Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            System.out.println("Firebase Paging : Result Size : " +
                    ((QuerySnapshot) task.getResult()).size());

            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                int reported = (doc.get("reported") == null) ? 0 :
                        Integer.parseInt(doc.get("reported").toString());
                String appId = (doc.get("app_id") == null) ? "" :
                        doc.get("app_id").toString();
                String timestamp = (doc.get("timeStamp") == null) ? "" :
                        doc.get("timeStamp").toString();

                // Onboarding accepts every app_id except "0". Outside onboarding only "6" matches.
                // A missing app_id becomes "", which passes in onboarding mode.
                boolean isValid = (isOnBoarding && !appId.equalsIgnoreCase("0")) ||
                        appId.equalsIgnoreCase(String.valueOf(6));

                if (isValid && reported < 10) {
                    items.add(toPostModel(doc, reported, timestamp));
                }
            }

            items.sort((Comparator<Post>) (o1, o2) -> comparePostTimeStamps(o1, o2));

            System.out.println("Firebase Paging : Result Size " + items.size());
            // An empty result or a failed query both go to onFailure, so callers cannot tell no
            // posts from an error.
            callback.onSuccess(items);
        } else {
            System.out.println("Firebase Paging : Result Size 0 or Not Successful");
            callback.onFailure();
        }
    }

    /**
     * Always reports true. On task failure the channel is null; on success a ChannelDto is always
     * returned.
     */
    private static void onChannelLoaded(String channelId, ChannelLoadCallback callback,
                                        Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot snap = (DocumentSnapshot) task.getResult();
            ChannelDto channelDto = new ChannelDto();

            // A missing channel_status becomes -1, so callers can tell a user with no channel
            // apart from status 0.
            int channelStatus = (snap.getData().get("channel_status") == null) ? -1 :
                    Integer.parseInt(snap.getData().get("channel_status").toString());

            // Detail fields are filled only when the stored channel_id matches the requested one.
            // Otherwise the DTO carries just the status.
            if (snap.contains("channel_status") &&
                    snap.get("channel_id").toString().equalsIgnoreCase(channelId)) {
                int followersCount = getIntField(snap, "channel_followers_count");
                int postCount = getIntField(snap, "channel_post_count");
                String profileUrl = getStringField(snap, "channel_profile_url");
                String coverUrl = getStringField(snap, "channel_cover_url");
                String userId = getStringField(snap, "channel_id");
                String name = getStringField(snap, "channel_name");
                String userName = getStringField(snap, "channel_user_name");
                String description = getStringField(snap, "channel_description");
                ArrayList categories = (ArrayList) snap.get("repost_message_list");

                channelDto.setChannelName(name);
                channelDto.setChannelFollowersCount(followersCount);
                channelDto.setChannelPostCount(postCount);
                channelDto.setChannelProfileUrl(profileUrl);
                channelDto.setChannelCoverUrl(coverUrl);
                channelDto.setUserId(userId);
                channelDto.setChannelUserName(userName);
                channelDto.setChannelDescription(description);
                channelDto.setFollowed(false);
                channelDto.setCategories(categories);
            }
            channelDto.setChannelStatus(channelStatus);
            callback.onChannelLoaded(true, channelDto);
        } else {
            callback.onChannelLoaded(true, null);
        }
    }

    /**
     * Deletes the old recipe property documents only after the migration task succeeded, so a
     * failed migration never loses the source data. All deletes share one batch.
     */
    private static void onRecipePropertiesMigrated(QuerySnapshot qs, Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Recipe properties migrate fail:" + task.getException());
        } else {
            WriteBatch batch = newWriteBatch();
            for (DocumentSnapshot doc : qs) {
                batch.delete(doc.getReference());
            }

            batch.commit().addOnFailureListener(e ->
                    logOldDocDeleteFailure(e));
        }
    }

    private static void onRecipePropertiesAdded(Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Recipe properties add fail:" + task.getException());
        }
    }

    private static void onMediaDocCreated(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firestore: Media doc created and vote update Success");
        } else {
            System.out.println("Firestore: Media doc created Fail:" + task.getException());
        }
    }

    /**
     * The callback is optional. The upload failure is logged either way.
     */
    private static void onUploadComplete(String imageName, CompletionCallback callback,
                                         Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Upload failed:" + imageName + " -- error:" + task.getException());
        }
        if (null != callback) {
            callback.onComplete(task.isSuccessful());
        }
    }

    /**
     * The comment is written both under the channel owner's post and under the shared
     * channel_post_collection entry keyed referenceId + "_" + postId. Both writes go in one batch.
     */
    public static void addPostComment(String referenceId, String postId, String commentKey,
                                      String name, String imageUrl, CompletionCallback callback) {
        DocumentReference userDoc = getUserDocument(referenceId)
                .collection("channel_collection").document("posts").collection("post_list")
                .document(postId)
                .collection("comments").document(commentKey);

        // Channel post comment collection
        String userChannelPostKey = referenceId + "_" + postId;
        DocumentReference channelPostCollection =
                getFoodContributionRef().collection("channel_post_collection")
                        .document(userChannelPostKey)
                        .collection("comments")
                        .document(commentKey);

        Map<String, Object> userCommentData = new HashMap<>();
        userCommentData.put("user_name", name);
        userCommentData.put("user_image", imageUrl);

        WriteBatch batch = newWriteBatch();
        batch.set(userDoc, userCommentData,
                SetOptions.mergeFields(extractMapKeys(userCommentData)));
        batch.set(channelPostCollection, userCommentData,
                SetOptions.mergeFields(extractMapKeys(userCommentData)));
        batch.commit()
                .addOnCompleteListener(task ->
                        reportOutcome(callback, task));
    }

    public static void sendCommunityMessage2(Activity activity,
                                             String app_id,
                                             String user_id,
                                             String timeStamp,
                                             Map<String, Object> data,
                                             String uploadKey,
                                             CompletionCallback callback) {

        WriteBatch batch = newWriteBatch();

        String uidWithTime = user_id + "_" + timeStamp;
        DocumentReference messageDoc = getAppCommunityCollection(app_id)
                .document("community_" + uploadKey)
                .collection("messages_list").document(uidWithTime);
        // A plain set replaces any existing message with the same user and timestamp key in full.
        batch.set(messageDoc, data);
        try {
            batch.commit().addOnCompleteListener(activity,
                    task -> reportTaskSuccess2(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onComplete(false);
        }
    }

    public static void forwardCommunityMessages(boolean isOnBoarding, Long timestamp, String app_id,
                                                MessageListener messageListener, QuerySnapshot snapshot,
                                                FirebaseFirestoreException e) {
        onCommunityMessagesSnapshot2(isOnBoarding, timestamp, app_id, messageListener, snapshot, e);
    }

    /**
     * Skipped when there is no signed-in user. The document key is "recipe_" + id, so id 42 gives
     * "recipe_42".
     */
    public static void removeFavouriteRecipe(int recipeId) {
        String userId = CommunityRepository.getCurrentUserId();
        if (null != userId) {
            String recipeId2 = "recipe_" + recipeId;
            CommunityRepository.getUserDocument(userId)
                    .collection("favourite_collection").document(recipeId2)
                    .delete()
                    .addOnFailureListener(e -> logSaveFailure(e));
        }
    }

    /**
     * Reads the given user's channel_following documents. Success and failure each reach the
     * callback through their own path.
     */
    public static void fetchFollowingList(String userAuthId, ListCallback callback) {
        getUserDocumentFor(userAuthId).collection("channel_following")
                .get()
                .addOnSuccessListener(qs -> sendChannelIds(callback, qs))
                .addOnFailureListener(e -> sendFailure(callback, e));
    }

    public static CollectionReference getRecentRecipesCollection(String userId) {
        return getUserDocument(userId)
                .collection("recipe_properties_collection")
                .document("recent_recipes")
                .collection("properties");
    }

    /**
     * If the array already exists, arrayUnion adds the language without duplicates. Otherwise the
     * field is created with a one-element list. Only the second path sets the local "added" flag.
     */
    private static void updateUserLanguages(DocumentReference languageRef,
                                            String language, SharedPreferences preferences,
                                            DocumentSnapshot documentSnapshot) {
        if (documentSnapshot.contains("user_languages")) {
            languageRef.update("user_languages", FieldValue.arrayUnion(language))
                    .addOnSuccessListener(aVoid -> logLanguageListUpdated(language, preferences, aVoid));
        } else {
            ArrayList<String> languages = new ArrayList<>();
            languages.add(language);
            Map<String, Object> updateInfo = new HashMap<>();
            updateInfo.put("user_languages", languages);

            languageRef.set(updateInfo,
                            SetOptions.mergeFields(extractMapKeys(updateInfo)))
                    .addOnSuccessListener(aVoid -> onUserLanguageAdded(language, preferences, aVoid));
        }
    }

    /**
     * Turns one listener change into a Post event for the message listener. ADDED documents are
     * reported with code 1. MODIFIED documents whose delete_status is 1 are reported with code 3.
     * Every other change type is ignored.
     */
    private static void onPostDocumentChanged(boolean isOnBoarding, Long timestamp, String app_id,
                                              MessageListener messageListener,
                                              DocumentChange dc) {
        if (dc.getType() == DocumentChange.Type.ADDED) {
            int reported;
            int appClassID;
            String timestamp_New;
            Post post = new Post();

            reported = (dc.getDocument().get("reported") == null) ? 0 :
                    Integer.parseInt(dc.getDocument().get("reported").toString());

            appClassID = (dc.getDocument().get("app_id") == null) ? 0 :
                    Integer.parseInt(dc.getDocument().get("app_id").toString());

            timestamp_New = (dc.getDocument().get("timeStamp") == null) ? "" :
                    dc.getDocument().get("timeStamp").toString();

            // In onboarding mode any nonzero app_id is accepted. Otherwise only app_id 6 is
            // accepted. In both modes the post's timeStamp must be strictly later than the given
            // timestamp, and reported must be below 10.
            if (isOnBoarding) {
                if (appClassID != 0 && Long.valueOf(timestamp_New.toString()) > timestamp &&
                        reported < 10) {
                    String userId = (dc.getDocument().get("user_id") == null) ? "" :
                            dc.getDocument().get("user_id").toString();
                    String postCaption = (dc.getDocument().get("post_caption") == null) ? "" :
                            dc.getDocument().get("post_caption").toString();
                    ArrayList post_images = (dc.getDocument().get("post_image") == null) ? null :
                            (ArrayList) dc.getDocument().get("post_image");
                    ArrayList post_videos = (dc.getDocument().get("post_video") == null) ? null :
                            (ArrayList) dc.getDocument().get("post_video");
                    ArrayList post_audios = (dc.getDocument().get("post_audio") == null) ? null :
                            (ArrayList) dc.getDocument().get("post_audio");
                    ArrayList post_documents = (dc.getDocument().get("post_document") == null) ? null :
                            (ArrayList) dc.getDocument().get("post_document");
                    ArrayList media_display_name = (dc.getDocument().get("media_display_name") == null) ?
                            null :
                            (ArrayList) dc.getDocument().get("media_display_name");
                    int vote = (dc.getDocument().get("vote_up") == null) ? 0 :
                            Integer.parseInt(dc.getDocument().get("vote_up").toString());
                    String user_name = (dc.getDocument().get("user_name") == null) ? "" :
                            dc.getDocument().get("user_name").toString();
                    String user_image_url = (dc.getDocument().get("user_image_url") == null) ? "" :
                            dc.getDocument().get("user_image_url").toString();
                    String language = (dc.getDocument().get("language") == null) ? "" :
                            dc.getDocument().get("language").toString();
                    int delete_status = (dc.getDocument().get("delete_status") == null) ? 0 :
                            Integer.parseInt(dc.getDocument().get("delete_status").toString());

                    // The summary field holds the app_id passed by the caller, not the document's
                    // own app_id.
                    post.setSummary(app_id);
                    post.setPostCaption(postCaption);
                    post.setPostImages(post_images);
                    post.setPostVideo(post_videos);
                    post.setReported(reported);
                    post.setTimestamp(timestamp_New);
                    post.setVoteUp(vote);
                    post.setUserName(user_name);
                    post.setUserId(userId);
                    post.setUserImageUrl(user_image_url);
                    post.setPostAudio(post_audios);
                    post.setPostDocument(post_documents);
                    post.setMediaDisplayNames(media_display_name);
                    post.setLanguage(language);
                    post.setPinned(false);
                    post.setDeleted(false);
                    post.setDeleteStatus(delete_status);
                    messageListener.onMessage(post, 1);
                }
            } else {
                if ((appClassID == 6) && (Long.valueOf(timestamp_New.toString()) > timestamp && reported < 10)) {
                    String userId = (dc.getDocument().get("user_id") == null) ? "" :
                            dc.getDocument().get("user_id").toString();
                    String postCaption = (dc.getDocument().get("post_caption") == null) ? "" :
                            dc.getDocument().get("post_caption").toString();
                    ArrayList post_images = (dc.getDocument().get("post_image") == null) ? null :
                            (ArrayList) dc.getDocument().get("post_image");
                    ArrayList post_videos = (dc.getDocument().get("post_video") == null) ? null :
                            (ArrayList) dc.getDocument().get("post_video");
                    ArrayList post_audios = (dc.getDocument().get("post_audio") == null) ? null :
                            (ArrayList) dc.getDocument().get("post_audio");
                    ArrayList post_documents = (dc.getDocument().get("post_document") == null) ? null :
                            (ArrayList) dc.getDocument().get("post_document");
                    ArrayList media_display_name = (dc.getDocument().get("media_display_name") == null) ?
                            null :
                            (ArrayList) dc.getDocument().get("media_display_name");
                    int vote = (dc.getDocument().get("vote_up") == null) ? 0 :
                            Integer.parseInt(dc.getDocument().get("vote_up").toString());
                    String user_name = (dc.getDocument().get("user_name") == null) ? "" :
                            dc.getDocument().get("user_name").toString();
                    String user_image_url = (dc.getDocument().get("user_image_url") == null) ? "" :
                            dc.getDocument().get("user_image_url").toString();
                    String language = (dc.getDocument().get("language") == null) ? "" :
                            dc.getDocument().get("language").toString();
                    int delete_status = (dc.getDocument().get("delete_status") == null) ? 0 :
                            Integer.parseInt(dc.getDocument().get("delete_status").toString());

                    post.setSummary(app_id);
                    post.setPostCaption(postCaption);
                    post.setPostImages(post_images);
                    post.setPostVideo(post_videos);
                    post.setReported(reported);
                    post.setTimestamp(timestamp_New);
                    post.setVoteUp(vote);
                    post.setUserName(user_name);
                    post.setUserId(userId);
                    post.setUserImageUrl(user_image_url);
                    post.setPostAudio(post_audios);
                    post.setPostDocument(post_documents);
                    post.setMediaDisplayNames(media_display_name);
                    post.setLanguage(language);
                    post.setPinned(false);
                    post.setDeleted(false);
                    post.setUserId(userId);
                    post.setTimestamp(timestamp_New);
                    post.setDeleteStatus(delete_status);
                    messageListener.onMessage(post, 1);
                }
            }
        } else if (dc.getType() == DocumentChange.Type.MODIFIED) {
            // An edit carries only timestamp and user id, which together are the message key
            // (user_id + "_" + timeStamp) the listener uses to find the post to mark as deleted.
            System.out.println("Document Edited");
            Post post = new Post();
            String timestamp2 = (dc.getDocument().get("timeStamp") == null) ? "" :
                    dc.getDocument().get("timeStamp").toString();
            String userId =
                    (dc.getDocument().get("user_id") == null) ? "" : dc.getDocument().get("user_id").toString();

            if (dc.getDocument().get("delete_status") != null) {
                int delete_status = Integer.parseInt(dc.getDocument().get("delete_status").toString());

                switch (delete_status) {
                    case 1:
                        post.setTimestamp(timestamp2);
                        post.setUserId(userId);
                        messageListener.onMessage(post, 3);
                        break;

                }
            }

        }
    }

    /**
     * Merges results from two parallel queries that share one counter. The callback fires once,
     * when the second result arrives, whichever query finishes first. Items keep their arrival
     * order, and a null or empty list still counts toward the two.
     */
    private static void mergeListsAndNotify(ArrayList result, AtomicInteger counter,
                                            ListCallback callback, boolean isMessagesQuery,
                                            ArrayList items) {
        if (null != items && !items.isEmpty()) {
            result.addAll(items);
        }
        counter.getAndIncrement();
        if (counter.intValue() == 2) {
            callback.onResult(true, result);
        }
    }

    /**
     * A document with a non-numeric user_status or time_stamp is skipped rather than failing the
     * whole list. Missing values stay null.
     */
    private static void onUserStatusesLoaded(CollectionReference userListCollection,
                                             String userId2, String userId,
                                             Task task) {
        if (task.isSuccessful()) {
            ArrayList<UserStatus> userStatusList = new ArrayList<>();
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                try {
                    UserStatus userStatus = new UserStatus();

                    userStatus.setUserId(getDataValue(document, "user_id"));
                    userStatus.setUserStatus((document.getData().get("user_status") == null) ? null :
                            Integer.parseInt(document.getData().get("user_status").toString()));
                    userStatus.setTimeStamp((document.getData().get("time_stamp") == null) ?
                            null : Long.parseLong(document.getData().get("time_stamp").toString()));
                    userStatusList.add(userStatus);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            updateReviewRelations(userStatusList, userListCollection, userId2,
                    userId);
        } else {
            System.out.println("Error getting documents: " + task.getException());
        }
    }

    private static void logUpdateFailure(String languageType, Exception e) {
        System.out.println(languageType + " not updated");
    }

    private static void reportCompletionStatus(CompletionCallback callback,
                                               Task task) {
        callback.onComplete(task.isSuccessful());
    }

    private static void onStepsGoalUploaded(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Steps Calories Goal uploaded success");
        } else {
            System.out.println("Steps Calories Goal uploaded failed");
        }
    }

    /**
     * Adds media URLs to one channel post, writing the same change to the user's own copy under
     * post_list and to the shared copy in channel_post_collection. A null or empty list writes
     * nothing and still reports success.
     */
    public static void updateChannelPostMedia(boolean isPhoto, int itemCount, List list,
                                              String postId, boolean isFullyUploaded,
                                              CompletionCallback callback) {
        if (null != list && !list.isEmpty()) {
            // An empty post id is replaced with the current time in milliseconds, so the media
            // starts a new post key. Example: "" becomes something like "1700000000000", and the
            // shared document key becomes userId + "_" + that value.
            if (postId.equalsIgnoreCase("")) {
                postId = String.valueOf(System.currentTimeMillis());
            }

            DocumentReference userPostDoc = getUserDocument(getCurrentUserId())
                    .collection("channel_collection").document("posts")
                    .collection("post_list").document(String.valueOf(postId));
            DocumentReference channelPostDoc =
                    getFoodContributionRef().collection("channel_post_collection")
                            .document(String.valueOf(getCurrentUserId() + "_" + postId));
            WriteBatch batch = newWriteBatch();

            Map<String, Object> updateInfo = new HashMap<>();
            String keyType = isPhoto ? "photo_list" : "video_list";
            System.out.println("updateChannelPostMedia size:" + list.size());
            // arrayUnion takes varargs, so the list is turned into a String array. Every element
            // must be a String or this cast fails.
            String[] mediaArray = (String[]) list.toArray(new String[list.size()]);

            // arrayUnion only appends values not already in the array, so uploading the same URL
            // twice leaves a single entry.
            updateInfo.put(keyType, FieldValue.arrayUnion(mediaArray));
            // A status of 0 is written only while the upload is partial. A fully uploaded call
            // leaves the existing status untouched.
            if (!isFullyUploaded) updateInfo.put("status", 0);

            // update, unlike set, needs both documents to exist already. Both go in one batch, so
            // either both copies change or neither does.
            batch.update(userPostDoc, updateInfo);
            batch.update(channelPostDoc, updateInfo);

            batch.commit().addOnCompleteListener(task -> reportSuccessOnly(callback, task));
        } else {
            callback.onComplete(true);
        }
    }

    /**
     * Metadata is optional. Errors raised while starting the upload go to the callback if one is
     * given.
     */
    public static void uploadFile(FirebaseStorage baseFirebaseStorage, String path,
                                  Uri uri, StorageMetadata metaData, ErrorCallback resultCallback) {
        try {
            StorageReference storageReference =
                    baseFirebaseStorage.getReference().child(path);
            UploadTask uploadTask;
            if (null != metaData) {
                uploadTask = storageReference.putFile(uri, metaData);
            } else {
                uploadTask = storageReference.putFile(uri);
            }
            listenToUpload(path, uploadTask, resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != resultCallback) {
                resultCallback.onFailure(e);
            }
        }
    }

    public static void forwardUploadProgress(ErrorCallback resultCallback,
                                             UploadTask.TaskSnapshot snapshot) {
        reportUploadProgress(resultCallback, snapshot);
    }

    /**
     * Nothing happens when communityName is null, and the callback is then never called.
     */
    public static void removeCommunityJoinRequest2(String communityName,
                                                   String communityId,
                                                   CommunityCallback2 callback) {
        if (null != communityName) {
            GlobalApplication.getFirestoreDefault();
            try {
                DocumentReference userData2 = getCommunityCollection()
                        .document(communityName)
                        .collection("community_join_requests")
                        .document(communityId);
                userData2.delete()
                        .addOnCompleteListener(task ->
                                onWriteComplete(callback, task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void getAllFollowingList(ListCallback callback) {
        try {
            System.out.println("getAllFollowingList started");
            getUserDocumentFor(getCurrentUserId()).collection("channel_following")
                    .get().addOnCompleteListener(task ->
                    loadFollowingChannels(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a fresh list to be filled from the preparation video collection.
     */
    public static void fetchPreparationVideos(ItemsCallback callback) {

        try {
            Query videoCollection = getPreparationVideoCollection();
            ArrayList videoList = new ArrayList();
            videoCollection.get().addOnCompleteListener(task ->
                    loadYoutubeLinks(videoList, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onEdubankCountSynced(CompletionCallback2 callback) {
        System.out.println("Edubank count sync complete");
        callback.onStatus(1);
    }

    private static void onCommunityMessagesSnapshot2(boolean isOnBoarding, Long timestamp,
                                                     String app_id,
                                                     MessageListener messageListener,
                                                     QuerySnapshot snapshot,
                                                     FirebaseFirestoreException e) {
        if (e != null) {
            System.out.println("Listen failed. New Messages : " + e);
            return;
        }

        if (!snapshot.getDocumentChanges().isEmpty()) {
            System.out.println("Community Message : Snapshot Listener : " +
                    snapshot.getDocuments().size());
            snapshot.getDocumentChanges()
                    .forEach(dc ->
                            onPostDocumentChanged(isOnBoarding, timestamp,
                                    app_id, messageListener, dc));
        }
    }

    /**
     * Second branch of the same two-way join as mergeListsAndNotify. A failed or empty query still
     * increments the counter, so the callback is never held back waiting for it. Blank
     * community_id values are dropped.
     */
    private static void collectCommunityIds(ArrayList communityIds, AtomicInteger counter,
                                            ListCallback callback,
                                            Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                String app_id =
                        (doc.get("community_id") == null) ? "" :
                                doc.get("community_id").toString();
                if (app_id != null && !app_id.isEmpty()) {
                    communityIds.add(app_id);
                }
            }
        }
        counter.getAndIncrement();
        if (counter.intValue() == 2) {
            callback.onResult(true, communityIds);
        }
    }

    private static void onOldReportedUserDeleted(DocumentReference transaction,
                                                 Void aVoid) {
        System.out.println("Old ReportedUser Data deleted:" + transaction.getPath());
    }

    private static void onInappDetailUploaded(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Inapp inApp detail upload successfully on firestore.");
        } else {
            System.out.println("Inapp inApp detail not upload successfully on firestore :-" +
                    task.getException());
        }
    }

    private static void reportResultStatus(CompletionCallback callback,
                                           Task task) {
        callback.onComplete(task.isSuccessful());
    }

    /**
     * Reports true whatever the task outcome.
     */
    private static void notifyTaskDone(ResultCallback callback,
                                       Task task) {
        callback.onResult(true);
    }

    /**
     * Writes the status to both copies of the post and mirrors it as channel_status on the owner's
     * user document. All three writes commit together.
     */
    public static void updatePostStatus(String channelUserId, int status, String postId,
                                        CompletionCallback callback) {
        WriteBatch batch = newWriteBatch();
        DocumentReference currentUserDoc = getUserDocument(
                channelUserId)
                .collection("channel_collection").document("posts").collection("post_list")
                .document(postId);
        DocumentReference channelPostDoc =
                getFoodContributionRef().collection("channel_post_collection")
                        .document(channelUserId + "_" + postId);

        Map<String, Object> updateInfo = new HashMap<>();
        updateInfo.put("status", status);
        batch.set(currentUserDoc, updateInfo, SetOptions.mergeFields(extractMapKeys(updateInfo)));
        batch.set(channelPostDoc, updateInfo, SetOptions.mergeFields(extractMapKeys(updateInfo)));

        DocumentReference userListDoc =
                getUserDocumentFor(channelUserId);
        Map<String, Object> statusInfo = new HashMap<>();
        statusInfo.put("channel_status", status);
        batch.set(userListDoc, statusInfo, SetOptions.mergeFields(extractMapKeys(statusInfo)));

        batch.commit().addOnCompleteListener(task ->
                reportTaskOutcome2(callback, task));
    }

    // Static Firestore and Storage helpers for channel posts, communities, reports and file uploads.

    /**
     * Exceptions thrown while building the Uri or starting the upload reach the callback, if one
     * is given, instead of the caller.
     */
    public static void uploadFileToStorage(FirebaseStorage firebaseStorage, String path, File file,
                                           ErrorCallback callback) {
        try {
            Uri fileUri = Uri.fromFile(file);
            uploadFile(firebaseStorage, path, fileUri, null, callback);

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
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
                .whereEqualTo("status",1)
                .orderBy("timeStamp", Query.Direction.DESCENDING);
        if (lastSnapshot != null) {
            channelPostRef = channelPostRef.startAfter(lastSnapshot)
                    .limit(size);

        } else {
            channelPostRef =channelPostRef
                    .limit(size);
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
        handler.postDelayed(() -> onEdubankCountSynced(callback), 100);
    }

    /**
     * A missing or empty community_id yields false, and so does a failed read.
     */
    private static void isUserInCommunity(CompletionCallback callback, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = task.getResult();
            String communityId = (result.get("community_id") == null) ? "" : result.get("community_id").toString();
            callback.onComplete(communityId != null && !communityId.isEmpty());
        } else {
            callback.onComplete(false);
        }
    }

    private static void loadLikedPosts(ArrayList itemList, LikedPostsCallback callback, Task<QuerySnapshot> task) {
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

    /** Like loadLikedPosts, for the posts the user reported; the query already filters report_status. */
    private static void loadReportedPosts(ArrayList itemList, ReportedPostsCallback callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            for (DocumentSnapshot document : task.getResult()) {
                Attachment attachment = new Attachment();
                attachment.setCommunityId(getStringField(document, "community_id"));
                attachment.setTimeStamp(getStringField(document, "timeStamp"));
                itemList.add(attachment);
            }
        }
        callback.onResult(itemList);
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
                reactionState.setUserId(getDataValue(document, "user_id"));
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
            callback.onStatus(1);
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
        fetchFavouriteCollection(userId, callback);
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
        batch.set(postUserReference, updateMap, SetOptions.mergeFields(extractMapKeys(updateMap)));
        batch.set(mediaInstPostReference, updateMap, SetOptions.mergeFields(extractMapKeys(updateMap)));

        batch.commit()
                .addOnCompleteListener(task -> reportOutcomeAgain(callback, task));

    }

    /**
     * Synchronous exceptions from starting the byte upload go to the callback, if given, instead
     * of the caller.
     */
    public static void uploadBytesToStorage(FirebaseStorage firebaseStorage, String path,
                                            byte[] bytes, ErrorCallback callback) {

        try {
            listenToUpload(path, firebaseStorage.getReference().child(path).putBytes(bytes), callback);

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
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
                callback.onStatus(2);
            }

        } else {
            System.out.println("Error getting documents: " + task.getException());
            callback.onStatus(2);
        }
    }

    private static void subscribeFollowerTopic(String unSubscribingUid) {

        FcmIntentService.subscribeTopic("Follower_" + unSubscribingUid);

    }


    /**
     * Each community_id is stored as the item's url and each timeStamp as its mimeType. Missing
     * fields become "". The callback always gets the list.
     */
    private static void loadJoinedCommunities(ArrayList<model.community.MediaItem> items, MediaItemListCallback callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful() && task.getResult().size() > 0) {
            for (QueryDocumentSnapshot document : task.getResult()) {
                model.community.MediaItem mediaItem = new model.community.MediaItem();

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
                    cartItem.setUserId(getDataValue(document, "user_id"));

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
                callback.onStatus(2);
            }
        }
    }







    private static void notifySuccess(CompletionCallback completionCallback, Task<Void> task) {
        if (completionCallback != null) {

            completionCallback.onComplete(task.isSuccessful());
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

                        String videoUrl = getDataValue(document, "caption");

                        ArrayList<String> photoList = (ArrayList<String>) document.get("photo_list");

                        // The DTO is filled as written below. For example, getLocation carries the
                        // timeStamp, getPostId the channelUser, and getReportCount the status.
                        // deleteChannelPost reads getReportCount and getLocation with these
                        // meanings.
                        int commentCount = readIntField(document, "vote_up");
                        String location = getDataValue(document, "timeStamp");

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

        System.out.println("updateCommentCounterOnPostStructure: " + postUserReference.getPath() + "\n :" + mediaInstPostReference.getPath());
        batch.commit()
                .addOnFailureListener(
                        e -> logCommentCounterFailure(e));
    }


    //get user info
    public static CollectionReference getUserListCollection() {
        return getAppDocument().collection("user_list");
    }


    public static void uploadUriToDefaultStorage(String uploadFile, Uri uri,
                                                  StorageMetadata onProgressListener,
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
        System.out.println("Old ReviewRelation Data deleted:" + queryDocumentSnapshot.getPath());
    }

    private static void onReviewSyncComplete(CompletionCallback2 callback) {

        System.out.println("Review sync complete");
        if (callback != null) {
            callback.onStatus(1);
        }
    }

    private static void notifyTaskResult2(CompletionCallback callback, Task<Void> task) {
        callback.onComplete(task.isSuccessful());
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

        batch.set(communityUserReference, updateMap, SetOptions.mergeFields(extractMapKeys(updateMap)));
        batch.set(mediaInstPostReference, updateMap, SetOptions.mergeFields(extractMapKeys(updateMap)));


        batch.commit()
                .addOnCompleteListener(task -> reportTaskStatus2(callback, task));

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
            updateMap.put("photo_list", FieldValue.arrayRemove(photoUrlList.toArray()));
        }
        if (!videoUrlList.isEmpty()) {
            updateMap.put("video_list", FieldValue.arrayRemove(videoUrlList.toArray()));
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
            batch.update(mediaInstPostReference, updateMap);
            batch.update(postUserReference, updateMap);

            batch.commit()
                    .addOnCompleteListener(task -> reportTaskResultIfPresent(completeOperation, task));
        }else{
            completeOperation.onComplete(true);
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
            callback.onSuccess(items);
            System.out.println("Community List size : " + items.size());
        } else {
            callback.onSuccess(items);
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

    /*
     * Firestore read/write helpers used across Channel, Discover and Profile flows.
     */

    /** Reads the user's ratings/reviews and persists them to local DB. */
    private static void saveUserRatings(String userId, Task<QuerySnapshot> task, CompletionCallback2 callback) {
        // Existing ratings for this user are cleared before the loop, so the local table ends up
        // holding only what this query returned.
        RecipeDao recipeDao = GlobalApplication.getCartDao();
        recipeDao.clearUserRatings(userId);

        for (QueryDocumentSnapshot document : task.getResult()) {
            try {
                int entityId = readIntFromDoc(document, "entity_id");
                // Reviews are stored only for entities that already have a rating record in the
                // local database; the others are skipped.
                boolean hasRatingRecord = recipeDao.getRatingCount(entityId) > 0;
                if (!hasRatingRecord) continue;
                boolean hasStar = document.getData().get("user_rate") != null
                        && Float.parseFloat(document.getData().get("user_rate").toString()) > 0;
                boolean hasReviewText = document.getData().get("user_review") != null
                        && document.getData().get("user_review").toString().trim().length() > 0;
                // A document needs a positive star value or non-blank review text to be stored;
                // one holding neither is ignored.
                if (!hasStar && !hasReviewText) continue;

                UserReview userReview = new UserReview();
                userReview.setEntityId(entityId);
                if (recipeDao.hasUserReview(entityId)) userReview.setPublished(true);
                userReview.setEntityName(recipeDao.getEntityName(entityId));
                if (document.getData().get("entity_image") != null)
                    userReview.setEntityImage(document.getData().get("entity_image").toString());
                userReview.setUserId(userId);
                // Missing base fields fall back to the current values: base_user_id to userId, and
                // base_time_stamp to the parsed time stamp.
                userReview.setBaseUserId(document.getData().get("base_user_id") == null
                        ? userId : document.getData().get("base_user_id").toString());
                userReview.setRating(document.getData().get("user_rate") == null
                        ? null : Float.parseFloat(document.getData().get("user_rate").toString()));
                if (document.getData().get("user_image_url") != null)
                    userReview.setUserImageUrl(document.getData().get("user_image_url").toString());
                if (document.getData().get("user_name") != null)
                    userReview.setUserName(document.getData().get("user_name").toString());
                userReview.setTimeStamp(readTimeStamp(document));
                userReview.setBaseTimeStamp(document.getData().get("base_time_stamp") == null
                        ? userReview.getTimeStamp()
                        : Long.parseLong(document.getData().get("base_time_stamp").toString()));
                if (document.getData().get("user_review") != null)
                    userReview.setReview(document.getData().get("user_review").toString());
                userReview.setAppId(document.getData().get("app_id") == null
                        ? "0" : document.getData().get("app_id").toString());
                userReview.setAppName(getDataValue(document, "app_name"));
                userReview.setTableName(getDataValue(document, "table_name"));
                recipeDao.insertUserReview(userReview);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                System.out.println("data saved local for id:" + e);
            }
        }
        // The completion callback is posted to the main thread after a 100 ms delay, so it runs on
        // the UI thread even though this method runs on a worker thread.
        GlobalApplication.isCartSynced = true;
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> onReviewSyncComplete(callback), 100);
    }

    /** Writes the local rows for a stored post report: the community row and the setting row. */
    private static void saveCommunityMembership(String communityId, String userId,
                                                CompletionCallback callback) {
        // The community row and the setting row with report status 1 are written before the
        // callback reports success.
        GlobalApplication.getUserDao().insertCommunity(communityId, userId);
        ChannelSetting channelSetting = new ChannelSetting();
        channelSetting.setCommunityId(communityId);
        channelSetting.setUserId(userId);
        channelSetting.setReportStatus(1);
        GlobalApplication.getUserDao().insertSetting(channelSetting);
        callback.onComplete(true);
    }

    /** Comparator that orders channel posts in descending order. */
    private static int compareChannelPostsDesc(ChannelPostsDto o1, ChannelPostsDto o2) {
        // The arguments are swapped (o2 before o1), so larger strings come first; for example "b"
        // sorts ahead of "a", and "B" and "b" count as equal.
        return o2.getLocation().compareToIgnoreCase(o1.getLocation());
    }

    /** Adds or removes the current user's like on a comment, in the owner's post and in the shared post copy. */
    public static void updateCommentLikeState(String postOwnerId, String postId, ChannelComment comment,
                                              CountCallback callback) {
        String commentId = comment.getCommentId();
        String commentOwnerId = comment.getUserId();
        String currentUserId = getCurrentUserId();
        comment.getLikeCount();
        // isLiked is the comment's state to apply: true writes the current user's like document
        // and false removes it.
        boolean isLiked = comment.isLiked();
        WriteBatch batch = newWriteBatch();
        DocumentReference commentsReference = getUserDocument(postOwnerId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId)
                .collection("comments")
                .document(commentId)
                .collection("comments_liked")
                .document(currentUserId);
        // The shared copy of a post is keyed "ownerId_postId"; for example owner "u1" and post
        // "p9" give "u1_p9".
        String globalPath = new StringBuilder().append(postOwnerId).append("_").append(postId).toString();
        DocumentReference globalCommentsReference = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(globalPath)
                .collection("comments")
                .document(commentId)
                .collection("comments_liked")
                .document(currentUserId);
        // Both the owner's copy and the shared copy change in one batch, so they are written
        // together or not at all.
        if (isLiked) {
            Map<String, Object> commentsMap = new HashMap<>();
            commentsMap.put("user_id", currentUserId);
            batch.set(commentsReference, commentsMap);
            batch.set(globalCommentsReference, commentsMap);
        } else {
            batch.delete(commentsReference);
            batch.delete(globalCommentsReference);
        }
        batch.commit().addOnCompleteListener(
                task -> retryCommunityUpdate(postOwnerId, postId, commentId, commentOwnerId, currentUserId,
                        isLiked, callback, task));
    }

    public static void uploadToStorage(String fileName, byte[] bytes, ErrorCallback listener)
    {
        FirebaseStorage storage = GlobalApplication.getStorage();
        uploadBytesToStorage(storage, fileName, bytes, listener);
    }

    /** Runs the storage request for the story video and hands its outcome to notifyResult. */
    public static void uploadStoryMedia(String fileUrl, String recipeName, String comment,
                                        ResultCallback callback) {
        uploadStoryVideo(fileUrl, success -> deleteTestimonial(recipeName, comment, callback, success));
    }

    /** Loads the current user's article document with the given number. */
    public static void fetchArticle(int appId, MapCallback callback) {
        getUserDocument(getCurrentUserId())
                .collection("article_collection")
                .document("article_" + appId)
                .get()
                .addOnCompleteListener(task -> handleDocumentMap(callback, task));
    }


    public static int readIntField(QueryDocumentSnapshot document, String key) {
        // A missing field reads as 0, while a non-numeric value throws NumberFormatException.
        return document.get(key) == null ? 0 : Integer.parseInt(document.get(key).toString());
    }

    /** Loads the user's details once the task has completed. */
    private static void notifyProfileResult(boolean localSave, String userId, String nickname,
                                            CommunityActionCallback callback, Task<Void> task) {
        fetchUserDetail(localSave, userId, nickname, callback);
    }

    /** Collects the non-empty community ids from the query result. */
    private static void fetchCommunityIds(ListCallback callback, Task<QuerySnapshot> task) {
        ArrayList<String> communityIds = new ArrayList<>();
        // A failed or empty query still calls back with true and an empty list.
        if (task.isSuccessful() && task.getResult().size() > 0) {
            for (DocumentSnapshot document : task.getResult()) {
                // Missing ids become "" and are then filtered out, so the list holds only
                // non-empty ids.
                String communityId = document.get("community_id") == null
                        ? "" : document.get("community_id").toString();
                if (communityId != null && !communityId.isEmpty()) {
                    communityIds.add(communityId);
                }
            }
        }
        callback.onResult(true, communityIds);
    }

    /** Caches the active entries whose ids appear in the given list. */
    private static void fetchChallengesFromDocs(final ArrayList communityIds,
                                                final CompletionCallback2 listener,
                                                Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            try {
                for (DocumentSnapshot document : task.getResult()) {
                    int challengeId = (document.get("id") != null)
                            ? Integer.parseInt(document.get("id").toString()) : 0;
                    for (int j = 0; j < communityIds.size(); j++) {
                        // A null list entry counts as 0, and a non-numeric entry throws, which
                        // ends the whole loop through the outer catch.
                        int fetchedId = (communityIds.get(j) != null)
                                ? Integer.parseInt(String.valueOf(communityIds.get(j))) : 0;
                        // A challenge is kept only when its non-zero id appears in the list; a
                        // missing "id" reads as 0 and never matches.
                        if (challengeId != fetchedId || challengeId == 0) continue;
                        boolean status = document.get("status") != null
                                && Boolean.parseBoolean(document.get("status").toString());
                        if (!status) continue;

                        MediaTrack mediaTrackChallenge = new MediaTrack();
                        mediaTrackChallenge.setSortOrder(challengeId);
                        if (document.get("name") != null)
                            mediaTrackChallenge.setTitle(document.get("name").toString());
                        if (document.get("query") != null)
                            mediaTrackChallenge.setSubtitle(document.get("query").toString());
                        if (document.get("icon_url") != null)
                            mediaTrackChallenge.setMediaUrl(document.get("icon_url").toString());
                        if (document.get("start_date") != null)
                            mediaTrackChallenge.setArtist(formatTimestamp(
                                    (Timestamp) document.get("start_date")));
                        if (document.get("end_date") != null)
                            mediaTrackChallenge.setCoverUrl(formatTimestamp(
                                    (Timestamp) document.get("end_date")));
                        // Only entries with a true status get this far, so the stored duration is
                        // always 1.
                        mediaTrackChallenge.setDuration(status ? 1 : 0);
                        final int finalChallengeId = challengeId;
                        final MediaTrack finalMediaTrackChallenge = mediaTrackChallenge;
                        // Each matching entry is inserted on its own new executor, so
                        // listener.onStatus(1) may be called before those inserts finish.
                        Executors.newSingleThreadExecutor().execute(
                                () -> insertMenuFeature(finalChallengeId, finalMediaTrackChallenge));
                    }
                }
                if (listener != null) listener.onStatus(1);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) listener.onStatus(1);
            }
        } else if (listener != null) {
            listener.onStatus(2);
        }
    }

    private static void onMigrationFailed(CompletionCallback callback, Exception e) {
        System.out.println("migrateUserBasicInfo oldDoc failed");
        if (callback != null) {
            callback.onComplete(false);
        }
    }

    /** Stores fetched user ratings in local DB off the main thread. */
    private static void fetchAndSaveRatings(final String userId,
                                            final CompletionCallback2 listener,
                                            Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // The local database work runs on a new single-thread executor so that it does not run
            // on the thread that delivers the task result.
            Executors.newSingleThreadExecutor().execute(
                    () -> saveUserRatings(userId, task, listener));
        } else {
            System.out.println("Error getting documents: " + task.getException());
            if (listener != null) {
                // Status 2 means the query failed; the success paths report status 1.
                listener.onStatus(2);
            }
        }
    }

    private static void saveCommunityOnComplete(String communityId, String userId,
                                                CompletionCallback callback,
                                                Task<Void> task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(
                    () -> saveCommunityMembership(communityId, userId, callback));
        } else {
            // The local rows are written only after the remote write succeeds; on failure the
            // callback gets false.
            callback.onComplete(false);
        }
    }

    /** Turns a posts query result into sorted ChannelPostsDto objects and passes them on. */
    private static void parseChannelPosts2(String postId,
                                           String userProfileImageUrl,
                                           String userName,
                                           ChannelPostsCallback callback,
                                           QuerySnapshot task) {
        System.out.println("Result size : " + task.size());
        ArrayList<ChannelPostsDto> list = new ArrayList<>();
        for (QueryDocumentSnapshot document : task) {
            try {
                int status = readIntField(document, "status");
                // Documents whose "status" is negative are dropped; a missing "status" reads as 0
                // and is kept.
                if (status >= 0) {

                    ChannelPostsDto channelPostsDto = new ChannelPostsDto();
                    String videoUrl = getDataValue(document, "caption");
                    ArrayList<String> photoList = (ArrayList<String>) document.get("photo_list");
                    int voteUp = readIntField(document, "vote_up");
                    String timeStamp = getDataValue(document, "timeStamp");
                    ArrayList<String> videoList = (ArrayList<String>) document.get("video_list");
                    int privacyType = readIntField(document, "privacy_type");
                    int reported = readIntField(document, "reported");
                    int commentCount = readIntField(document, "comments_count");
                    ArrayList<String> postFoodTypes = (ArrayList<String>) document.get("food_type");
                    ArrayList<String> languages = (ArrayList<String>) document.get("language");
                    ArrayList<String> relations = new ArrayList<>();
                    // Only posts with status 2 carry "repost_message_list"; for other posts this
                    // field is never read.
                    if (status == 2) {
                        ArrayList<Object> repostMessagelist = (ArrayList<Object>) document.get("repost_message_list");
                        channelPostsDto.setFoodTypes(repostMessagelist);
                    }
                    channelPostsDto.setVideoUrl(videoUrl);
                    channelPostsDto.setPhotoList(photoList);
                    channelPostsDto.setVoteUp(privacyType);
                    channelPostsDto.setVoteDown(reported);
                    channelPostsDto.setReportCount(status);
                    channelPostsDto.setLocation(timeStamp);
                    channelPostsDto.setVideoList(videoList);
                    channelPostsDto.setCommentCount(voteUp);
                    // Every post built here gets the same postId, author image and author name
                    // passed in by the caller, not values from its own document.
                    channelPostsDto.setPostId(postId);
                    channelPostsDto.setAuthorImageUrl(userProfileImageUrl);
                    channelPostsDto.setAuthorName(userName);
                    channelPostsDto.setLiked(false);
                    channelPostsDto.setPrivacyType(commentCount);
                    if (postFoodTypes != null) {
                        channelPostsDto.setTags(postFoodTypes);
                    }
                    if (languages != null) {
                        channelPostsDto.setLanguages(languages);
                    }
                    list.add(channelPostsDto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty result is reported as failure with a null list, so callers must not expect an
        // empty list.
        if (!list.isEmpty()) {
            // Sorting compares the value stored through setLocation, which holds the "timeStamp"
            // string, so the order is by that text ignoring case and not by numeric time; an empty
            // list never reaches this step.
            list.sort((Comparator<ChannelPostsDto>) (o1, o2) -> compareChannelPostsDesc(o1, o2));
            callback.onResult(true, list);
        } else {
            callback.onResult(false, null);
        }
    }

    private static void onFailureCallback(ChannelPostsCallback callback, Exception e) {
        callback.onResult(false, null);
    }

    public static void setCommentLike(String postOwnerId, String postId, String commentId,
                                      String receiverId, String currentUserId, boolean isLiked,
                                      CountCallback callback) {
        DocumentReference commentsReference = getUserDocument(postOwnerId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId)
                .collection("comments")
                .document(commentId);
        Query commentLikedsReference = commentsReference
                .collection("comments_liked");

        // record tracking
        final DocumentReference commentsReference2 = getUserDocument(currentUserId)
                .collection("channel_post_relation_history")
                .document("post_" + postOwnerId + "_" + postId)
                .collection("comment_like_history")
                .document("comment_" + commentId + "_" + receiverId);

        String globalPath = new StringBuilder().append(postOwnerId).append("_").append(postId).toString();
        DocumentReference globalCommentsReference = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(globalPath)
                .collection("comments")
                .document(commentId);
        WriteBatch batch = newWriteBatch();
        // The like counter moves by +1 or -1 in both the owner's copy and the shared copy within
        // the same batch.
        batch.update(commentsReference, "comments_liked", FieldValue.increment(isLiked ? 1 : -1));
        batch.update(globalCommentsReference, "comments_liked", FieldValue.increment(isLiked ? 1 : -1));
        System.out.println("commentsReference : " + commentsReference2.getPath());
        Map<String, Object> recordsMap = new HashMap<>();
        recordsMap.put("user_id", currentUserId);
        // The "comment_id" field is filled with receiverId, matching the key used in the history
        // document name.
        recordsMap.put("comment_id", receiverId);
        recordsMap.put("post_id", postId);
        recordsMap.put("post_user_id", postOwnerId);
        recordsMap.put("like_status", isLiked ? 1 : 0);
        // Only the keys of recordsMap are set, so other fields already in the history document,
        // such as a report status, are kept.
        batch.set(commentsReference2, recordsMap, SetOptions.mergeFields(extractMapKeys(recordsMap)));
        batch.commit()
                .addOnSuccessListener(
                        aVoid -> saveRecordAsync(receiverId, postId, currentUserId, aVoid));
        // The like list is read right away without waiting for the batch, so the count passed to
        // the callback may not yet include this change.
        commentLikedsReference.get()
                .addOnCompleteListener(
                        task -> onCountResult(callback, task));
    }


    /** Puts the step entries in one batch and deletes activity entries of days other than today in another. */
    public static void saveStepsToFirestore(ArrayList<WorkoutStats> workoutStatsArrayList1,
                                            SharedPreferences preferences, long gMTTime) {
        WriteBatch batch = newWriteBatch();
        WriteBatch deleteBatch = newWriteBatch();
        for(int i=0; i< workoutStatsArrayList1.size(); i++) {
            // The stats fields are used as date parts: getLevel() as the year, getStep() as the
            // month and getDuration() as the day, with month and day zero-padded.
            DocumentReference healthyRef = healthCollection(CommunityRepository.getCurrentUserId())
                    .document("year_" + workoutStatsArrayList1.get(i).getLevel())
                    .collection("months")
                    .document("month_" + AppUtils.padZero(workoutStatsArrayList1.get(i).getStep()))
                    .collection("days")
                    .document("day_"+AppUtils.padZero(workoutStatsArrayList1.get(i).getDuration()));
            DocumentReference activityRef = healthyRef
                    .collection("activities")
                    .document("steps(google fit)".toLowerCase());
            DocumentReference activityTimesRef = activityRef
                    .collection("times")
                    .document(new StringBuilder().append("time_").append("235959").toString());
            // getProgress() is multiplied by 60 to give minutes; for example a progress of 2 is
            // stored as a duration of 120.
            int durationMins = workoutStatsArrayList1.get(i).getProgress()*60;
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("steps(google fit)_calories", (float) workoutStatsArrayList1.get(i).getScore());
            dataMap.put("steps(google fit)_duration", durationMins);
            batch.set(healthyRef, dataMap, SetOptions.mergeFields(extractMapKeys(dataMap)));
            dataMap = new HashMap<>();
            dataMap.put("calories", (float) workoutStatsArrayList1.get(i).getScore());
            dataMap.put("duration", durationMins);
            dataMap.put("time", "23:59:59");
            dataMap.put("step", workoutStatsArrayList1.get(i).getCount());
            batch.set(activityTimesRef, dataMap);
            dataMap = new HashMap();
            dataMap.put("activity_name", "steps(google fit)".toLowerCase());
            batch.set(activityRef, dataMap, SetOptions.mergeFields(extractMapKeys(dataMap)));
            Instant instant = Instant.ofEpochMilli(System.currentTimeMillis());
            ZonedDateTime zonedDateTime = instant.atZone(ZoneId.systemDefault());
            int year = zonedDateTime.getYear();
            int month = zonedDateTime.getMonthValue();
            int day = zonedDateTime.getDayOfMonth();
            // The three checks together delete the activity entry of every stats row whose year,
            // month or day differs from today in the device's zone; a row dated today keeps its
            // entry.
            if(day != workoutStatsArrayList1.get(i).getDuration()) {
                deleteBatch.delete(activityRef);
            } else if(month != workoutStatsArrayList1.get(i).getStep()) {
                deleteBatch.delete(activityRef);
            } else if(year != workoutStatsArrayList1.get(i).getLevel()) {
                deleteBatch.delete(activityRef);
            }
        }
        // The delete batch is committed first, and the step batch only from its completion
        // listener, so the stale activity entries are removed before the new step entries are
        // written.
        deleteBatch.commit()
                .addOnCompleteListener(task -> commitBatchAfterTask(batch, preferences, task));

    }

    /** Starts the storage tasks for the story video and its thumbnail; the video's outcome goes to the callback. */
    public static void uploadStoryVideo(String filePath, ResultCallback callback) {
        String fileName = filePath;
        // ".mp4" is added only when the path does not already contain it anywhere, so "clip.mp4"
        // stays as it is.
        if (!filePath.contains(".mp4"))
            fileName += ".mp4";
        StorageReference reference = GlobalApplication.getStorage()
                .getReference().child("user_contribution/user_success_story_media/").child(fileName);
        String thumbnailFileName = AppUtils.toThumbnailFileName(fileName);

        StorageReference reference2 = GlobalApplication.getStorage()
                .getReference().child("user_contribution/user_success_story_media/").child(thumbnailFileName);
        reference2.delete().addOnCompleteListener(task_thumbnvail -> CommunityRepository.noOpTaskHandler(task_thumbnvail));

        // Only the video task's outcome reaches the callback; the thumbnail task's result is
        // ignored.
        reference.delete().addOnCompleteListener(task -> notifyTaskDone(callback, task));
    }

    public static StorageMetadata buildAudioMetadata() {
        return new StorageMetadata.Builder()
                .setContentType("audio/mpeg")
                .build();
    }





    private static int readIntFromDoc(QueryDocumentSnapshot document, String key) {
        return document.getData().get(key) == null ? 0 : Integer.parseInt(document.getData().get(key).toString());
    }

    private static void notifyCallbackInt(CommunityActionCallback communityActionCallback, int result, Task<Void> task) {
        communityActionCallback.onSuccess(result);
    }

    private static void parseJoinRequest(JoinCallback callback, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            // A missing requested_user_id counts as no request and reports failure.
            String requestedUserId = document.get("requested_user_id") == null
                    ? "" : document.get("requested_user_id").toString();
            if (!requestedUserId.equalsIgnoreCase("")) {
                String communityId = document.get("community_id") == null
                        ? "" : document.get("community_id").toString();
                String requestedUserName = document.get("requested_user_name") == null
                        ? "" : document.get("requested_user_name").toString();
                Profile profile = new Profile();
                // The Profile fields carry other data here: email holds the community id and
                // avatar holds the requester's id.
                profile.setEmail(communityId);
                profile.setAvatar(requestedUserId);
                profile.setNickname(requestedUserName);
                callback.onLoaded(profile);
            } else {
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }

    private static void onEdubankSyncComplete(CompletionCallback2 listener) {
        System.out.println("Edubank sync complete");
        listener.onStatus(1);
    }

    /** Copies the optional profile fields present in the document and passes them to saveLoginInfo. */
    private static void collectUserProfile(String userId, String email, String name,
                                           CompletionCallback callback, DocumentSnapshot doc) {
        HashMap<String, Object> optionalFields = new HashMap<>();
        // Each field is copied only when the document contains it, and a parse error in one field
        // skips just that field.
        try { if (doc.contains("user_languages")) optionalFields.put("user_languages", doc.get("user_languages") == null ? null : (ArrayList<String>) doc.get("user_languages")); } catch (Exception e) { e.printStackTrace(); }
        try { if (doc.contains("user_age")) optionalFields.put("user_age", doc.get("user_age") == null ? null : doc.get("user_age").toString()); } catch (Exception e) { e.printStackTrace(); }
        try { if (doc.contains("user_country")) optionalFields.put("user_country", doc.get("user_country") == null ? null : doc.get("user_country").toString()); } catch (Exception e) { e.printStackTrace(); }
        try { if (doc.contains("user_gender")) optionalFields.put("user_gender", doc.get("user_gender") == null ? null : doc.get("user_gender").toString()); } catch (Exception e) { e.printStackTrace(); }
        // A present but null height or weight is stored as 0.0, and a null start date as an empty
        // string.
        try { if (doc.contains("user_height")) optionalFields.put("user_height", doc.get("user_height") == null ? 0.0f : Float.parseFloat(doc.get("user_height").toString())); } catch (Exception e) { e.printStackTrace(); }
        try { if (doc.contains("user_weight")) optionalFields.put("user_weight", doc.get("user_weight") == null ? 0.0f : Float.parseFloat(doc.get("user_weight").toString())); } catch (Exception e) { e.printStackTrace(); }
        try { if (doc.contains("user_health_activity_start_date")) optionalFields.put("user_health_activity_start_date", doc.get("user_health_activity_start_date") == null ? "" : doc.get("user_health_activity_start_date").toString()); } catch (Exception e) { e.printStackTrace(); }
        saveLoginInfo(userId, email, name, optionalFields, callback);
    }

    /** Saves all liked/reported entities to local db and notifies when done. */
    private static void saveLikeStatusesLocally(Task<QuerySnapshot> task,
                                                CompletionCallback2 listener) {
        try {
            // A failure while clearing is ignored so that the new records are still inserted.
            GlobalApplication.getCartDao().clearAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (QueryDocumentSnapshot document : task.getResult()) {
            try {
                ReactionRecord reactionRecord = new ReactionRecord();
                reactionRecord.setEntityId(readIntFromDoc(document, "entity_id"));
                reactionRecord.setUserId(getDataValue(document, "user_id"));
                // A bad like or report value leaves only that field unset; the record is still
                // saved.
                try {
                    reactionRecord.setLikeStatus(readIntFromDoc(document, "like_status"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    reactionRecord.setReportStatus(readIntFromDoc(document, "report_status"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                reactionRecord.setTimeStamp(document.getData().get("time_stamp") == null
                        ? null : Long.parseLong(document.getData().get("time_stamp").toString()));
                GlobalApplication.getCartDao().insertReaction(reactionRecord);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                System.out.println("data saved local for id:" + e);
            }
        }
        if (listener != null) {
            listener.onStatus(1);
        }
    }

    private static void notifyTaskSuccess2(CompletionCallback listener, Task<Void> task) {
        listener.onComplete(task.isSuccessful());
    }

    /** Marks a comment as reported in the current user's post relation history. */
    public static void reportComment(String receiverId, String postOwnerId, String postId,
                                     String commentId, String currentUserId, CompletionCallback callback) {
        // record tracking
        WriteBatch batch = newWriteBatch();
        String postKey = new StringBuilder()
                .append("post_")
                .append(postOwnerId)
                .append("_")
                .append(postId).toString();
        String commentKey = new StringBuilder()
                .append("comment_")
                .append(commentId)
                .append("_")
                .append(receiverId).toString();
        DocumentReference commentsReference = getUserDocument(currentUserId)
                .collection("channel_post_relation_history")
                .document(postKey)
                .collection("comment_like_history")
                .document(commentKey);
        System.out.println("commentsReference : "+commentsReference.getPath());
        Map<String, Object> recordsMap = new HashMap<>();
        recordsMap.put("user_id", currentUserId);
        recordsMap.put("comment_id", receiverId);
        recordsMap.put("post_id", postId);
        recordsMap.put("post_user_id", postOwnerId);
        // The same history document is shared with likes, so a report sets report_status without
        // touching like_status.
        recordsMap.put("report_status", 1);
        batch.set(commentsReference, recordsMap,
                SetOptions.mergeFields(extractMapKeys(recordsMap)));
        batch.commit()
                .addOnCompleteListener(
                        task -> onChannelSaveCheck(receiverId, postId, currentUserId, callback, task));
    }

    public static void saveActivityRecord(Workout workout, CompletionCallback callback) {
        WriteBatch batch = newWriteBatch();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // The category must be in "yyyy-MM-dd HH:mm:ss" form; if parsing fails nothing is
            // added to the batch, but the empty batch is still committed and the callback still
            // runs.
            Date date = sdf.parse(workout.getCategory());
            SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss",
                    Locale.ENGLISH);
            String time = sdf2.format(date);
            SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm:ss",
                    Locale.ENGLISH);
            String time2 = sdf3.format(date);
            DocumentReference daysRef = getDailyDocument(workout.getCategory());
            DocumentReference activityRef = daysRef
                    .collection("activities")
                    .document(workout.getName().toLowerCase());
            DocumentReference durationsRef = activityRef
                    .collection("times")
                    .document(new StringBuilder()
                            .append("time_")
                            .append(time).toString());
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("calories", workout.getCalories());
            dataMap.put("duration", workout.getDuration());
            dataMap.put("time", time2);
            batch.set(durationsRef, dataMap);
            dataMap = new HashMap();
            dataMap.put("activity_name", workout.getName().toLowerCase());
            batch.set(activityRef, dataMap, SetOptions.mergeFields(extractMapKeys(dataMap)));
            // The day totals are updated separately, outside this batch.
            fetchAndUpdateDayData(daysRef, workout);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        batch.commit().addOnCompleteListener(task -> notifyTaskSuccess(callback, task));
    }

    /** Forwards a snapshot event to onPostChanged. */
    public static void handlePostSnapshot(boolean isFamily, Long timeStamp, String token, MessageListener result,DocumentChange error) {
        handlePostChange(isFamily, timeStamp, token, result, error);
    }


    public static void refreshCurrentUser(CompletionCallback callback) {
        FirebaseUser user = getCurrentUser();
        if (user != null) {
            user.reload().addOnCompleteListener(task -> notifyTaskSuccess(callback, task));
        }
    }

    public static void loadDocumentByDate(String date, MapCallback callback) {
        try {
            getDailyDocument(date).get().addOnCompleteListener(task -> handleDocumentMap(callback, task));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static String getSnapshotValue(DocumentSnapshot snapshot, String key) {
        return snapshot.getData().get(key) == null ? null : snapshot.getData().get(key).toString();
    }

    private static void onVoteDocumentLoaded(WriteBatch batch, DocumentReference postRef, CommunityActionCallback callback,
            Task task) {
        // A failed read or a null snapshot ends here without calling the callback.
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            if (result != null) {
                // The stored vote count is parsed from its string form, so a missing "vote_up"
                // field throws here and a non-numeric one throws NumberFormatException.
                int voteCount = Integer.parseInt(result.get("vote_up").toString());
                int newCount = 0;
                // At one vote or fewer the field is written as an absolute 0 instead of
                // decremented, so a count of 0 or 1 never goes negative.
                if (voteCount <= 1) {
                    batch.update(postRef, "vote_up", 0);
                } else {
                    voteCount--;
                    // An increment of -1 is applied on the server, so concurrent votes are
                    // combined there; the local newCount is only what the callback reports.
                    // Example: a stored 5 writes increment(-1) and reports 4.
                    batch.update(postRef, "vote_up", FieldValue.increment(-1L));
                    newCount = voteCount;
                }
                // A separate final copy is needed because newCount is reassigned above and a
                // lambda can capture only effectively final locals.
                int finalCount = newCount;
                batch.commit().addOnCompleteListener(commitTask -> notifyCallbackInt(callback, finalCount, commitTask));
            }
        }
    }

    private static void onCommunityPostsLoaded(String communityId, MessageListener listener, Task task) {
        // An empty result and a failed query both send one empty Post with code 2, so the listener
        // receives a single placeholder rather than nothing.
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            // The last document is taken from the page but not used further in this method.
            DocumentSnapshot lastDocument = ((QuerySnapshot) task.getResult()).getDocuments()
                    .get(((QuerySnapshot) task.getResult()).size() - 1);
            Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
            while (iterator.hasNext()) {
                DocumentSnapshot document = (QueryDocumentSnapshot) iterator.next();
                String timeStamp = document.get("timeStamp") == null ? "" : document.get("timeStamp").toString();
                int reported;
                if (document.get("reported") == null) {
                    reported = 0;
                } else {
                    reported = Integer.parseInt(document.get("reported").toString());
                }
                // Posts reported ten times or more are not shown
                if (reported < 10) {
                    Post post = new Post();
                    String userId = document.get("user_id") == null ? "" : document.get("user_id").toString();
                    String caption = document.get("post_caption") == null ? "" : document.get("post_caption").toString();
                    // These casts assume the media fields are stored as arrays; a missing field
                    // gives null, which is passed on to the Post as is.
                    ArrayList audios = (ArrayList) document.get("post_audio");
                    ArrayList images = (ArrayList) document.get("post_image");
                    ArrayList videos = (ArrayList) document.get("post_video");
                    ArrayList documents = (ArrayList) document.get("post_document");
                    ArrayList mediaDisplayNames = (ArrayList) document.get("media_display_name");
                    int deleteStatus = document.get("delete_status") == null ? 0
                            : Integer.parseInt(document.get("delete_status").toString());
                    int voteUp;
                    if (document.get("vote_up") == null) {
                        voteUp = 0;
                    } else {
                        voteUp = Integer.parseInt(document.get("vote_up").toString());
                    }
                    String userName = document.get("user_name") == null ? "" : document.get("user_name").toString();
                    String userImageUrl = document.get("user_image_url") == null ? ""
                            : document.get("user_image_url").toString();
                    String language = document.get("language") == null ? "" : document.get("language").toString();
                    post.setCommunityId(communityId);
                    post.setPostCaption(caption);
                    post.setPostImages(images);
                    post.setPostVideos(videos);
                    post.setReported(reported);
                    post.setTimeStamp(timeStamp);
                    post.setVoteUp(voteUp);
                    post.setUserName(userName);
                    post.setUserId(userId);
                    post.setUserImageUrl(userImageUrl);
                    post.setPostAudio(audios);
                    post.setPostDocuments(documents);
                    post.setMediaDisplayNames(mediaDisplayNames);
                    post.setLanguage(language);
                    post.setVotedByUser(false);
                    post.setReportedByUser(false);
                    post.setDeleteStatus(deleteStatus);
                    // Each visible post is delivered separately with code 2; voted and reported
                    // flags start false for every post, whatever the current user has done.
                    listener.onMessage(post, 2);
                }
            }
        } else {
            listener.onMessage(new Post(), 2);
        }
    }

    private static void syncEntitiesAfterLogin(Task task, CompletionCallback2 callback) {
        ArrayList entityIds = new ArrayList<>();
        // Runs on a worker thread started by onEdubankEntitiesLoaded. A malformed entity_id skips
        // only that document.
        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            try {
                entityIds.add(Integer.valueOf(getIntField(document, "entity_id")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (entityIds.size() > 0) {
            System.out.println("Edubank to sync after login:" + entityIds.size());
            try {
                for (Object entityId : entityIds) GlobalApplication.getCartDao().saveCartItem((Integer) entityId, true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Local entities missing from the remote list are unmarked
        int missing = 0;
        for (MediaDetails entity : (ArrayList<MediaDetails>) GlobalApplication.getCartDao().getAllUsers()) {
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                int entityId = getIntField(document, "entity_id");
                // The app_id value is read but not used in the comparison.
                getIntField(document, "app_id");
                if (entity.getEntityId() == entityId) {
                    missing = 0;
                    break;
                }
                missing = 1;
            }
            if (((QuerySnapshot) task.getResult()).size() == 0) {
                missing = 1;
            }
            if (missing != 0) {
                entity.setUserSaved(false);
                entity.setCloudSynced(false);
                GlobalApplication.getCartDao().updateUser(entity);
            }
        }
        // The global flag is set even if syncEntities threw above, and the callback is posted to
        // the main thread after 100 ms.
        GlobalApplication.isSearchReady = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> onEdubankSyncComplete(callback), 100L);
    }

    private static void onLanguageListMigrated(String userId, Void unused) {
        System.out.println("User language list migrated: " + userId);
    }

    private static void onUserEntitiesLoaded(CompletionCallback2 callback, Task task) {
        if (task.isSuccessful()) {
            // Processing runs on a new single-thread executor, so the callback is invoked off the
            // main thread; status 2 signals failure.
            Executors.newSingleThreadExecutor().execute(() -> saveLikeStatusesLocally(task, callback));
        } else {
            System.out.println("Error getting documents: " + task.getException());
            if (callback != null) {
                callback.onStatus(2);
            }
        }
    }

    private static void onHealthTimesDeleted(Task task) {
        System.out.println("Health data task2 deleted : "
                + (task.isSuccessful() ? " Success" : " Fail :" + task.getException()));
        GlobalApplication.isFeedLoaded = false;
    }

    public static void saveMigratedUser(String guestUserId, String primaryUserId) {
        try {
            DocumentReference migratedUser = getFoodContributionRef().collection("user_contribute_config")
                    .document("migrated_user");
            DocumentReference primaryEntry = migratedUser.collection("primary_user").document(primaryUserId)
                    .collection("migrated_list").document(guestUserId);
            DocumentReference guestEntry = migratedUser.collection("guest_user").document(guestUserId)
                    .collection("migrated_list").document(primaryUserId);
            // Both directions of the guest/primary link are written in one batch, so the
            // primary-side and guest-side entries are committed together.
            WriteBatch batch = newWriteBatch();
            Map primaryData = new HashMap<>();
            primaryData.put("user_id", guestUserId);
            batch.set(primaryEntry, primaryData);
            Map guestData = new HashMap<>();
            guestData.put("user_id", primaryUserId);
            batch.set(guestEntry, guestData);
            batch.commit().addOnSuccessListener(v -> onMigrateLogged(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearCommunityMessages(String communityId, String userId, String clearTimeStamp,
            CommunityCallback2 callback) {
        GlobalApplication.getFirestoreDefault();
        WriteBatch batch = newWriteBatch();
        DocumentReference filterRef = getCommunityCollection().document(userId)
                .collection("community_filter_collection").document(communityId);
        HashMap data = new HashMap<>();
        data.put("community_clear_timeStamp", clearTimeStamp);
        data.put("community_id", communityId);
        // Merging only the keys written keeps other fields of the filter document, such as earlier
        // settings, intact.
        batch.set(filterRef, data, SetOptions.mergeFields(extractMapKeys(data)));
        batch.commit().addOnCompleteListener(task -> completeWithResult(callback, task));
    }

    public static void saveChannelComment(Context context, String channelId, String postId, String commentId,
            Map comment, CompletionCallback callback) {
        WriteBatch batch = newWriteBatch();
        DocumentReference channelCommentRef = getUserDocument(channelId).collection("channel_collection")
                .document("posts").collection("post_list").document(postId).collection("comments")
                .document(commentId);
        // The flat copy uses the id "<channelId>_<postId>", for example "c1_p9", which must match
        // the id used in saveChannelPost.
        String channelPostId = channelId + "_" + postId;
        DocumentReference postCommentRef = getFoodContributionRef().collection("channel_post_collection")
                .document(channelPostId).collection("comments").document(commentId);
        batch.set(channelCommentRef, comment);
        batch.set(postCommentRef, comment);
        batch.commit().addOnCompleteListener(task -> notifyCompletion(callback, task));
        // The comment count is bumped immediately, not after the batch commits, so a failed commit
        // still changes the count.
        updateCommentCount(1, channelId, postId);
    }

    public static void handleCommunityMessages(boolean isPrivate, Long timeStamp, MessageListener listener,
            DocumentChange result) {
        onPostChanged(isPrivate, timeStamp, listener, result);
    }

    public static void getActiveCommunities(IdListCallback callback) {
        ArrayList communities = new ArrayList<>();
        GlobalApplication.getFirestoreDefault();
        try {
            // If building the query throws, the callback still gets the empty list, so callers
            // always get a result on this path.
            getCommunityCollection().whereEqualTo("community_status", 1).get()
                    .addOnCompleteListener(task -> collectCommunityIds(communities, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onSuccess(communities);
        }
    }

    public static void getChannelDetails(String channelId, ChannelLoadCallback callback) {
        getUserDocument(channelId).get().addOnSuccessListener(snapshot -> onChannelDocument(channelId, callback, snapshot))
                .addOnFailureListener(e -> onChannelLoadFailed(callback, e));
    }

    public static String getStringField(DocumentSnapshot document, String key) {
        return document.get(key) == null ? "" : document.get(key).toString();
    }

    private static void onMessagesUpdated(CommunityCallback2 callback, Task task) {
        callback.onSuccess();
    }

    private static void onChannelProfileLoaded(SharedPreferences preferences, ProfilePictureCallback callback,
            Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            String profileUrl;
            if (result.get("channel_profile_url") == null) {
                profileUrl = "";
            } else {
                profileUrl = result.get("channel_profile_url").toString();
            }
            // A missing URL is mapped to "" above, so only a non-empty URL is cached in
            // preferences and reported as found.
            if (profileUrl != null && !profileUrl.isEmpty()) {
                preferences.edit().putString("channel_profile_picture_path", profileUrl).apply();
                callback.onResult(true, profileUrl);
            } else {
                callback.onResult(false, "");
            }
        } else {
            callback.onResult(false, "");
        }
    }

    private static void onEdubankEntitiesLoaded(CompletionCallback2 callback, Task task) {
        if (task.isSuccessful()) {
            try {
                // On success the sync runs on a worker thread; if starting it throws, or the query
                // failed, status 2 is reported right away.
                Executors.newSingleThreadExecutor().execute(() -> syncEntitiesAfterLogin(task, callback));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onStatus(2);
            }
        } else {
            System.out.println("Error getting documents: " + task.getException());
            callback.onStatus(2);
        }
    }

    private static void onOldUserDeleted(Task task) {
        System.out.println("Old user deleted after user info migrate:"
                + (task.isSuccessful() ? " success" : " FAIL"));
    }

    private static void onSyncStatus(ArrayList entities, CompletionCallback2 callback, String userId,
            String deviceId, int status) {
        // Statuses 1 and 2 both continue with the user entity sync; any other status stops the
        // chain without a callback.
        if (status == 1 || status == 2) {
            saveFavouriteRecipes(entities, callback, userId, deviceId);
        }
    }

    private static void onHealthDataUploaded(SharedPreferences.Editor editor, int steps, String date,
            ArrayList times, DocumentReference dayRef, Task task) {
        System.out.println("Health data task1 upload:"
                + (task.isSuccessful() ? " Success" : " Fail :" + task.getException()));
        boolean successful = task.isSuccessful();
        // Only after the day's totals are uploaded are the per-time documents removed and the
        // local "last updated" values saved. On failure the syncing flag is cleared so a later
        // sync can start.
        if (successful) {
            editor.putInt("last_number_of_steps_updated_today", steps);
            editor.putString("date_steps_data_updated_last", date);
            editor.apply();
            WriteBatch batch = newWriteBatch();
            for (int index = 0; index < times.size(); index++) {
                batch.delete(dayRef.collection("times")
                        .document("time_" + ((String) times.get(index)).toString().replaceAll(":", "")));
            }
            batch.commit().addOnCompleteListener(deleteTask -> onHealthTimesDeleted(deleteTask));
        } else {
            GlobalApplication.isFeedLoaded = false;
        }
    }

    public static void migrateRecipeUsers(String oldUserId, String newUserId, ArrayList reviews) {
        try {
            CollectionReference recipes = getEntityCollection();
            WriteBatch batch = newWriteBatch();
            ArrayList oldUserRefs = new ArrayList<>();
            ArrayList mediaCountRefs = new ArrayList<>();
            // Each review is copied under the new user id in one batch; the old references are
            // collected so they can be handled after the commit.
            for (Object item : reviews) {
                UserReview review = (UserReview) item;
                try {
                    String recipeDocId = "recipe_" + review.getRecipeId();
                    DocumentReference oldUserRef = recipes.document(recipeDocId).collection("user_list")
                            .document(oldUserId);
                    batch.set(recipes.document(recipeDocId).collection("user_list").document(newUserId),
                            review.toMap());
                    oldUserRefs.add(oldUserRef);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The media count collections are collected but not used after the loop.
                    mediaCountRefs.add(recipes.document("recipe_" + review.getRecipeId())
                            .collection("media_relation_count"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            batch.commit().addOnCompleteListener(task -> migrateEntityReviews(oldUserRefs, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateCommunityMembership(Context context, boolean useUserDocuments, String userName,
            String userPhotoUrl, String communityId, String memberId, boolean leave,
            CommunityActionCallback callback) {
        CollectionReference joiners;
        DocumentReference joinerRef;
        DocumentReference joinedRef;
        // The flag chooses between per-user documents and the community collection; joiner and
        // joined entries are always written as a pair in the same place.
        if (useUserDocuments) {
            joiners = getUserDocument(communityId).collection("community_joiners");
            joinerRef = getUserDocument(communityId).collection("community_joiners").document(memberId);
            joinedRef = getUserDocument(memberId).collection("community_joined").document(communityId);
        } else {
            joiners = getCommunityCollection().document(communityId).collection("community_joiners");
            joinerRef = getCommunityCollection().document(communityId).collection("community_joiners")
                    .document(memberId);
            joinedRef = getCommunityCollection().document(memberId).collection("community_joined")
                    .document(communityId);
        }
        if (leave) {
            // On leave the two deletes are not batched, so one can succeed while the other fails;
            // only the joiner delete reports to the callback.
            joinedRef.delete().addOnCompleteListener(task -> noOpTaskHandler(task));
            joinerRef.delete()
                    .addOnSuccessListener(
                            v -> queryHealthCount(joiners, context, useUserDocuments, communityId, memberId, callback, v))
                    .addOnFailureListener(e -> passFailure(callback, e));
        } else {
            WriteBatch batch = newWriteBatch();
            HashMap joinerData = new HashMap<>();
            // The joiner entry stores the member id under the "community_id" key.
            joinerData.put("community_id", memberId);
            joinerData.put("user_name", userName);
            joinerData.put("user_photo_url", userPhotoUrl);
            HashMap joinedData = new HashMap<>();
            joinedData.put("community_id", communityId);
            batch.set(joinerRef, joinerData, SetOptions.mergeFields(extractMapKeys(joinerData)));
            batch.set(joinedRef, joinedData, SetOptions.mergeFields(extractMapKeys(joinedData)));
            try {
                // The listener is bound to the context as an Activity, so context must be an
                // Activity or the cast throws and the callback gets the failure.
                batch.commit().addOnCompleteListener((Activity) context,
                        task -> queryHealthCountIfSuccess(joiners, context, useUserDocuments, communityId, memberId, callback,
                                task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        }
    }

    public static void saveChannelPost(Activity activity, Map post, Map channelPost, String postId,
            CompletionCallback callback) {
        WriteBatch batch = newWriteBatch();
        DocumentReference channelRef = getUserDocument(getCurrentUserId());
        HashMap channelData = new HashMap<>();
        channelData.put("channel_status", 1);
        // A merge write marks the channel active without overwriting the channel's other fields,
        // in the same batch as the post.
        batch.set(channelRef, channelData, SetOptions.mergeFields(extractMapKeys(channelData)));
        batch.set(channelRef.collection("channel_collection").document("posts").collection("post_list")
                .document(String.valueOf(postId)), post);
        String channelPostId = getCurrentUserId() + "_" + postId;
        batch.set(getFoodContributionRef().collection("channel_post_collection").document(String.valueOf(channelPostId)),
                channelPost);
        batch.commit().addOnCompleteListener(activity, task -> notifyTaskSuccessIfPresent(callback, task));
    }

    public static ListenerRegistration listenCommunityMessages(Activity activity, boolean isPrivate,
            String communityOwnerId, String lastTimeStamp, String clearTimeStamp, String startTimeStamp,
            String communityId, MessageListener listener) {
        String communityDocId = "community_" + communityId;
        ListenerRegistration registration;
        if (!activity.isDestroyed()) {
            Query messages = getAppCommunityCollection(communityOwnerId).document(communityDocId)
                    .collection("messages_list");
            // A null last timestamp is treated as "0".
            if (lastTimeStamp == null) {
                lastTimeStamp = "0";
            }
            Long last = Long.valueOf(lastTimeStamp);
            // With no clear timestamp the listener starts from now, but Long.valueOf on a null or
            // empty clearTimeStamp still throws below.
            if (clearTimeStamp == null || clearTimeStamp.equalsIgnoreCase("")) {
                startTimeStamp = String.valueOf(System.currentTimeMillis());
            }
            Long cleared = Long.valueOf(clearTimeStamp);
            // With no explicit start, the later of the last-seen and cleared timestamps is used,
            // for example last 200 and cleared 150 gives "200".
            String fromTimeStamp = startTimeStamp == null
                    ? last.longValue() > cleared.longValue() ? lastTimeStamp : clearTimeStamp
                    : startTimeStamp;
            // Messages are ordered by timeStamp and filtered from fromTimeStamp. The registration
            // is tied to the activity; a destroyed activity gets null.
            registration = messages.orderBy("timeStamp").whereGreaterThan("timeStamp", fromTimeStamp)
                    .addSnapshotListener(activity, (snapshot, error) -> dispatchMessagesSnapshot(isPrivate, cleared,
                            communityOwnerId, listener, snapshot, error));
        } else {
            registration = null;
        }
        return registration;
    }

    public static void getChannelDetailsForRepost(String channelId, ChannelLoadCallback callback) {
        try {
            DocumentReference channelRef = getUserDocument(channelId);
            System.out.println("getChannelDetailsForRepost called:" + channelRef.getPath());
            channelRef.get().addOnCompleteListener(task -> onChannelLoaded(channelId, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getDataValue(QueryDocumentSnapshot document, String key) {
        return document.getData().get(key) == null ? null : document.getData().get(key).toString();
    }

    private static void resetAppIdMessages(String communityOwnerId, String communityDocId, WriteBatch batch,
            CommunityCallback2 callback, Task task) {
        if (task.isSuccessful()) {
            // An empty result needs no commit, so success is reported directly.
            if (!((QuerySnapshot) task.getResult()).isEmpty()) {
                Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                while (iterator.hasNext()) {
                    DocumentSnapshot message = (QueryDocumentSnapshot) iterator.next();
                    String userId = "";
                    String appId = message.get("app_id") == null ? "" : message.get("app_id").toString();
                    String timeStamp = message.get("timeStamp") == null ? "" : message.get("timeStamp").toString();
                    if (message.get("user_id") != null) {
                        userId = message.get("user_id").toString();
                    }
                    // Messages with app id 6 get their app id reset to 0
                    if (appId.equalsIgnoreCase(String.valueOf(6))) {
                        String messageId = userId + "_" + timeStamp;
                        DocumentReference messageRef = getAppCommunityCollection(communityOwnerId)
                                .document(communityDocId).collection("messages_list").document(messageId);
                        HashMap data = new HashMap<>();
                        data.put("app_id", 0);
                        List fields = new ArrayList<>();
                        fields.add("app_id");
                        batch.set(messageRef, data, SetOptions.mergeFields(fields));
                    }
                }
                batch.commit().addOnCompleteListener(commitTask -> onMessagesUpdated(callback, commitTask));
            } else {
                callback.onSuccess();
            }
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void onCommunityStatusLoaded(CommunityActionCallback callback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            int status;
            if (result.get("community_status") == null) {
                status = 0;
            } else {
                status = Integer.parseInt(result.get("community_status").toString());
            }
            // A missing status counts as 0; only a negative stored status or a failed read goes to
            // onFailure.
            if (status >= 0) {
                callback.onSuccess(status);
            } else {
                callback.onFailure(null);
            }
        } else {
            callback.onFailure(null);
        }
    }

    private static void updateFestivalDates(Task task, ArrayList festivals, CompletionCallback callback) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        RecipeDao database = GlobalApplication.getCartDao();
        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            try {
                int festivalId = readIntField(document, "festival_id");
                String endDate = "";
                String startDate = document.getData().get("start_date") == null ? ""
                        : document.getData().get("start_date").toString();
                if (document.getData().get("end_date") != null) {
                    endDate = document.getData().get("end_date").toString();
                }
                // Dates must be "yyyy-MM-dd"; a missing end date is "" and fails to parse, which
                // skips that festival. The callback is always called with true.
                long startTime = format.parse(startDate).getTime();
                long endTime = format.parse(endDate).getTime();
                for (Festival festival : (ArrayList<Festival>) festivals) {
                    if (festival.getFestivalId() == festivalId) {
                        festival.setStartDate(startTime);
                        festival.setEndDate(endTime);
                        database.updateFestival(festival);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onComplete(true);
    }

    private static void onUserInfoMigrated(String oldUserId, String deviceId, CompletionCallback callback,
            Task task) {
        if (task.isSuccessful()) {
            WriteBatch batch = newWriteBatch();
            DocumentReference userRef = getUserDocument(oldUserId);
            DocumentReference loginInfoRef = userRef.collection("profile").document("login_info");
            DocumentReference appRef = userRef.collection("app_collection").document("6");
            DocumentReference deviceRef = userRef.collection("device_collection").document(deviceId);
            // The old user's subdocuments and root are deleted only after the migration write
            // succeeded. The callback does not wait for the delete to finish.
            batch.delete(loginInfoRef);
            batch.delete(appRef);
            batch.delete(deviceRef);
            batch.delete(userRef);
            batch.commit().addOnCompleteListener(deleteTask -> onOldUserDeleted(deleteTask));
            if (callback != null) {
                callback.onComplete(true);
            }
        } else {
            System.out.println("User info migrate error:" + task.getException());
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }

    private static void onStepsDataRead(ArrayList stepsList, Context context, SharedPreferences preferences,
            long timeStamp, DataReadResponse response) {
        for (Bucket bucket : response.getBuckets()) {
            Iterator<DataSet> iterator = bucket.getDataSets().iterator();
            while (iterator.hasNext()) {
                for (DataPoint point : iterator.next().getDataPoints()) {
                    // The steps value is read once for each field of the data type, so a type with
                    // several fields adds the same point more than once.
                    for (Field field : point.getDataType().getFields()) {
                        ZonedDateTime time = Instant.ofEpochMilli(point.getTimestamp(TimeUnit.MILLISECONDS))
                                .atZone(ZoneId.systemDefault());
                        int steps = point.getValue(Field.FIELD_STEPS).asInt();
                        // Zero-step points are skipped; each entry keeps the local-zone calendar
                        // day of its timestamp.
                        if (steps != 0) {
                            int year = time.getYear();
                            int monthValue = time.getMonthValue();
                            int dayOfMonth = time.getDayOfMonth();
                            WorkoutStats stats = new WorkoutStats();
                            stats.setSteps(steps);
                            stats.setYear(year);
                            stats.setMonth(monthValue);
                            stats.setDay(dayOfMonth);
                            stepsList.add(stats);
                        }
                    }
                }
            }
        }
        loadMoveMinutes(context, preferences, stepsList, timeStamp);
    }


    /**
     * The last uploaded step total and time are saved only after a successful commit; the feed is
     * marked for reload either way.
     */
    private static void saveStepsUploadNoHistory(SharedPreferences.Editor editor, int totalSteps, String time, Task task) {
        System.out.println(new StringBuilder().append("Health data task3 upload:")
                .append(task.isSuccessful() ? " Success" : " Fail :" + task.getException()).toString());
        if (task.isSuccessful()) {
            // Same keys as saveStepsUploadQueryFailed, so later uploads can tell what was sent
            // last whichever path ran.
            editor.putInt("last_number_of_steps_updated_today", totalSteps);
            editor.putString("date_steps_data_updated_last", time);
            editor.apply();
        }
        GlobalApplication.isFeedLoaded = false;
    }

    public static void loadHomeFilters(SharedPreferences sp, final CompletionCallback callback) {
        try {
            ArrayList cuisine = getSavedList(sp, "sp_home_filter_cuisine_list");
            ArrayList allergy = getSavedList(sp, "sp_home_filter_allergy_list");
            ArrayList diet = getSavedList(sp, "sp_home_filter_diet_list");
            // Argument order differs from the read order: allergy, cuisine, course, diet.
            saveFilterSelections(allergy, cuisine, getSavedList(sp, "sp_home_filter_course_list"), diet, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reading the saved lists is reported as false instead of propagating.
            callback.onComplete(false);
        }
    }

    public static void toggleCommunityPostLike(boolean isGlobal, boolean like, String communityId, String userId,
            String authorId, String timeStamp, String communityKey, CommunityActionCallback callback) {
        GlobalApplication.getFirestoreDefault();
        // Both writes go in one batch so the user's history entry and the community liked marker
        // are created or removed together.
        WriteBatch batch = newWriteBatch();
        // Post key is "<authorId>_<timeStamp>", e.g. "u1_1700000000" for author u1; the same key
        // names both the history entry and the liked marker, so like and unlike touch the same
        // pair.
        String postKey = authorId + "_" + timeStamp;
        String communityDocId = "community_" + communityKey;
        DocumentReference historyRef = getUserDocument(userId).collection("community_post_relation_history").document(postKey);
        DocumentReference likedRef = getAppCommunityCollection(communityId).document(communityDocId).collection("messages_list")
                .document(postKey).collection("users_liked").document(userId);
        if (like) {
            Map map = new HashMap<>();
            map.put("community_id", communityId);
            map.put("timeStamp", timeStamp);
            map.put("user_id", authorId);
            map.put("like_status", 1);
            if (isGlobal) {
                map.put("app_id", "global");
            } else {
                // Non-global likes are tagged with app id "6", the same value onStoryStatusFetched
                // matches to pick this app's entries.
                map.put("app_id", String.valueOf(6));
            }
            Map likedMap = new HashMap<>();
            likedMap.put("user_id", authorId);
            // The liked marker stores the post author's id, not the liker's; the liker is the
            // document id itself.
            batch.set(likedRef, likedMap, SetOptions.mergeFields(extractMapKeys(likedMap)));
            batch.set(historyRef, map, SetOptions.mergeFields(extractMapKeys(map)));
            try {
                // Only a synchronous throw from commit reaches the catch; a failed commit is
                // reported through the completion listener.
                batch.commit().addOnCompleteListener(task -> runIfSuccessful(communityId, authorId, timeStamp, communityKey, callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        } else {
            // Unlike deletes both documents instead of writing like_status 0, so an unliked post
            // leaves no history entry here.
            batch.delete(historyRef);
            batch.delete(likedRef);
            try {
                batch.commit().addOnCompleteListener(task -> reloadMessagesIfSuccessful(communityId, authorId, timeStamp, communityKey, callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        }
    }

    public static void uploadMediaBytes(String path, byte[] bytes, CompletionCallback callback) {
        GlobalApplication.getStorage().getReference().child(path).putBytes(bytes).addOnCompleteListener(task -> onUploadComplete(path, callback, task));
    }

    public static void fetchCommentLikeHistory(String userId, String timeStamp, String ownerId, CompletionCallback callback) {
        ArrayList list = new ArrayList<>();
        String postKey = "post_" + ownerId + "_" + timeStamp;
        getUserDocument(userId).collection("channel_post_relation_history").document(postKey).collection("comment_like_history").get()
                .addOnSuccessListener(snapshot -> collectLikedComments(list, callback, snapshot))
                .addOnFailureListener(e -> onFailureNotify(callback, e));
    }

    public static void fetchJoinedCommunities(ListCallback callback) {
        GlobalApplication.getFirestoreDefault();
        ArrayList list = new ArrayList<>();
        String userId = getCurrentUserId();
        list.add(userId);
        AtomicInteger counter = new AtomicInteger();
        // The local load and the remote fetch run in parallel and share the list and counter; the
        // list starts with the current user's id.
        loadJoinedCommunities((success, communities) -> mergeListsAndNotify(list, counter, callback, success, communities));
        getUserCollection().document(userId).collection("community_joined").get()
                .addOnCompleteListener(task -> collectCommunityIds(list, counter, callback, task));
    }

    public static String getContributionFolder(boolean isPhoto) {
        return new StringBuilder().append("user_contribution/").append(isPhoto ? "user_photo" : "user_video").append("/")
                .toString();
    }

    private static void onChannelMediaDeleted(String mediaName, CompletionCallback callback, Task<Void> task) {
        System.out.println("deleteChannelMediaFromStorage mediaName:" + mediaName + " delete :" + ((task.isSuccessful()) ? "success" : "fail"));
        // Callback is optional here and may be null.
        if (callback != null) callback.onComplete(task.isSuccessful());
    }

    private static void handleCommunityStatus(CommunityUserStatusCallback callback, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {

            DocumentSnapshot post = task.getResult();
            // A missing community_status counts as 0; only a negative stored value is reported as
            // failure.
            int status = post.get("community_status") == null ? 0 : Integer.parseInt(post.get("community_status").toString());
            String updatedTime = post.get("community_timeStamp") == null ? "" : post.get("community_timeStamp").toString();
            if (status >= 0) callback.onStatus(status, updatedTime);
            else callback.onFailure();

        } else callback.onFailure();
    }

    private static void onDocumentsFetched(ArrayList list, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            // Parsing runs on a new single-thread executor, so the callback is invoked off the
            // main thread.
            Executors.newSingleThreadExecutor().execute(() -> updateFestivalDates(task, list, callback));
        } else {
            callback.onComplete(false);
        }
    }

    // Copies the basic info fields that the new document does not have yet
    private static void migrateUserBasicInfoPart(HashMap map, DocumentReference newDocRef, WriteBatch batch, String oldUserId,
            String newUserId, CompletionCallback callback, DocumentSnapshot snapshot) {
        try {
            Object value = map.get("user_languages");
            // When the new document already has a language list, each old language is merged in;
            // otherwise the old list is written as is, which may be null.
            if (snapshot.contains("user_languages")) {
                if (value != null) {
                    for (String language : (ArrayList<String>) value) {
                        newDocRef.update("user_languages", FieldValue.arrayUnion(language)).addOnSuccessListener(v -> onLanguageListMigrated(language, v));
                    }
                } else {
                    System.out.println("migrateUserBasicInfoPart null language list");
                }
            } else {
                ArrayList list = (ArrayList) value;
                Map fieldMap = new HashMap<>();
                fieldMap.put("user_languages", list);
                batch.set(newDocRef, fieldMap, SetOptions.mergeFields(extractMapKeys(fieldMap)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Age, gender and country are copied only when the new document lacks the field entirely;
        // an existing value, even empty, is kept.
        if (!snapshot.contains("user_age")) {
            Object value = map.get("user_age");
            if (value != null) {
                String age = (String) value;
                Map fieldMap = new HashMap<>();
                fieldMap.put("user_age", age);
                batch.set(newDocRef, fieldMap, SetOptions.mergeFields(extractMapKeys(fieldMap)));
            }
        }
        if (!snapshot.contains("user_gender")) {
            Object value = map.get("user_gender");
            if (value != null) {
                String gender = (String) value;
                Map fieldMap = new HashMap<>();
                fieldMap.put("user_gender", gender);
                batch.set(newDocRef, fieldMap, SetOptions.mergeFields(extractMapKeys(fieldMap)));
            }
        }
        if (!snapshot.contains("user_country")) {
            Object value = map.get("user_country");
            if (value != null) {
                String country = (String) value;
                Map fieldMap = new HashMap<>();
                fieldMap.put("user_country", country);
                batch.set(newDocRef, fieldMap, SetOptions.mergeFields(extractMapKeys(fieldMap)));
            }
        }
        try {
            // Height and weight are also overwritten when the new value is null or parses to 0, so
            // a placeholder zero does not block the copy.
            if (!snapshot.contains("user_height") || snapshot.get("user_height") == null
                    || Float.parseFloat(snapshot.get("user_height").toString()) == 0.0F) {
                Object value = map.get("user_height");
                if (value != null) {
                    // The old map must hold a Float here; any other type throws a
                    // ClassCastException that this catch, limited to NumberFormatException, does
                    // not handle.
                    float height = (Float) value;
                    Map fieldMap = new HashMap<>();
                    fieldMap.put("user_height", height);
                    batch.set(newDocRef, fieldMap, SetOptions.mergeFields(extractMapKeys(fieldMap)));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (!snapshot.contains("user_weight") || snapshot.get("user_weight") == null
                    || Float.parseFloat(snapshot.get("user_weight").toString()) == 0.0F) {
                Object value = map.get("user_weight");
                if (value != null) {
                    float weight = (Float) value;
                    Map fieldMap = new HashMap<>();
                    fieldMap.put("user_weight", weight);
                    batch.set(newDocRef, fieldMap, SetOptions.mergeFields(extractMapKeys(fieldMap)));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // The start date is replaced when missing, null or an empty string.
            if (!snapshot.contains("user_health_activity_start_date") || snapshot.get("user_health_activity_start_date") == null
                    || snapshot.get("user_health_activity_start_date").toString().isEmpty()) {
                Object value = map.get("user_health_activity_start_date");
                if (value != null) {
                    String startDate = (String) value;
                    Map fieldMap = new HashMap<>();
                    fieldMap.put("user_health_activity_start_date", startDate);
                    batch.set(newDocRef, fieldMap, SetOptions.mergeFields(extractMapKeys(fieldMap)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All batched field copies are committed at once, after every check has run.
        batch.commit().addOnCompleteListener(task -> onUserInfoMigrated(oldUserId, newUserId, callback, task));
    }

    private static void onWeeklyStepsFailed(Exception e) {
        System.out.println("Google Fit : Total Steps for week : Failed");
    }

    private static void saveStepsUploadQueryFailed(SharedPreferences.Editor editor, int totalSteps, String time, Task task) {
        System.out.println(new StringBuilder().append("Health data task4 upload:")
                .append(task.isSuccessful() ? " Success" : " Fail :" + task.getException()).toString());
        if (task.isSuccessful()) {
            editor.putInt("last_number_of_steps_updated_today", totalSteps);
            editor.putString("date_steps_data_updated_last", time);
            editor.apply();
        }
        GlobalApplication.isFeedLoaded = false;
    }

    public static void deleteMediaRelation(String userId, String newUserId) {
        try {

            CollectionReference reference = getFoodContributionRef()
                    .collection("user_collection");

            reference.document(userId)
                    .collection("media_relation_history")
                    .get()
                    .addOnCompleteListener(task -> migrateMediaRelations(reference, userId, newUserId, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void incrementRecipeViewCount(int recipeId, int count, CompletionCallback callback) {
        incrementCounter(recipeId, count, "current_recipe_view_count", getEntityCollection().document("recipe_" + recipeId), false, callback);
    }

    public static void togglePostLike(String timeStamp, String ownerId, boolean alreadyLiked, CountCallback callback) {
        DocumentReference postRef = getUserDocument(ownerId).collection("channel_collection").document("posts")
                .collection("post_list").document(timeStamp);
        DocumentReference likedRef = postRef.collection("users_liked").document(getCurrentUserId());
        DocumentReference channelPostRef = getFoodContributionRef().collection("channel_post_collection").document(ownerId + "_" + timeStamp);
        String relationKey = "post_" + ownerId + "_" + timeStamp;
        DocumentReference likedByMeRef = getUserDocument(getCurrentUserId()).collection("channel_post_relation_history").document(relationKey);
        WriteBatch batch = newWriteBatch();
        // alreadyLiked is the state before this toggle; every write below flips it.
        if (alreadyLiked) {
            batch.delete(likedRef);
        } else {
            HashMap map = new HashMap<>();
            map.put("user_id", getCurrentUserId());
            batch.set(likedRef, map, SetOptions.mergeFields(extractMapKeys(map)));
        }
        HashMap map = new HashMap<>();
        map.put("user_id", ownerId);
        map.put("timeStamp", timeStamp);
        // Unlike togglePostLike's liked marker, the history entry is kept on unlike with
        // like_status 0, so it records the latest state either way.
        map.put("like_status", !alreadyLiked ? 1 : 0);
        batch.set(likedByMeRef, map, SetOptions.mergeFields(extractMapKeys(map)));
        System.out.println("likedByMeReference: " + likedByMeRef.getPath());
        // The vote_up counter is kept on both the public channel post and the owner's copy, and is
        // moved by the same step in one batch so the two stay equal.
        batch.update(channelPostRef, "vote_up", FieldValue.increment(alreadyLiked ? -1L : 1L));
        batch.update(postRef, "vote_up", FieldValue.increment(alreadyLiked ? -1L : 1L));
        // The local like row is rewritten first on a background thread, and the server batch is
        // only committed afterwards in onPostExecute.
        new BackgroundTask() {
            private static void deliverLikeCount(String field, CountCallback countCallback, DocumentSnapshot snapshot) {
                Object value = snapshot.get(field);
                int fallback = 0;
                int count;
                if (value == null) {
                    count = 0;
                } else {
                    count = Integer.parseInt(snapshot.get(field).toString());
                }
                // A missing or non-positive count is reported as 0, so the callback never sees a
                // negative vote total.
                countCallback.onResult(true, count > 0 ? count : fallback);
            }

            private static void fetchLikeCount(DocumentReference ref, String field, CountCallback countCallback, Void v) {
                ref.get().addOnSuccessListener(snapshot -> deliverLikeCount(field, countCallback, snapshot));
            }

            // Puts the previous like state back into the local database
            private static void restoreLocalLike(String owner, String postTime, boolean liked) {
                GlobalApplication.getUserDao().deleteLike(owner, postTime);
                ChannelSetting postLike = new ChannelSetting();
                postLike.setUserId(owner);
                postLike.setTimeStamp(postTime);
                postLike.setLikeStatus(liked ? 1 : 0);
                GlobalApplication.getUserDao().insertSetting(postLike);
            }

            // On commit failure the local row is set back to the pre-toggle state and the caller
            // gets (false, 0).
            private static void onLikeCommitFailed(String owner, String postTime, boolean liked, CountCallback countCallback,
                    Exception error) {
                Executors.newSingleThreadExecutor().execute(() -> restoreLocalLike(owner, postTime, liked));
                countCallback.onResult(false, 0);
            }

            @Override
            protected void doInBackground() {
                GlobalApplication.getUserDao().deleteLike(ownerId, timeStamp);
                ChannelSetting postLike = new ChannelSetting();
                postLike.setUserId(ownerId);
                postLike.setTimeStamp(timeStamp);
                postLike.setLikeStatus(!alreadyLiked ? 1 : 0);
                GlobalApplication.getUserDao().insertSetting(postLike);
            }

            @Override
            protected void onPostExecute() {
                // The count is reread from the public channel post after commit, so the callback
                // gets the server total rather than a locally computed one.
                batch.commit().addOnSuccessListener(v -> fetchLikeCount(channelPostRef, "vote_up", callback, v))
                        .addOnFailureListener(error -> onLikeCommitFailed(ownerId, timeStamp, alreadyLiked, callback, error));
            }
        }.execute2();
    }

    public static void checkUserInfoMigration(boolean force, CompletionCallback callback) {
        // With force false, a completed sync in this session or a saved migration flag skips the
        // work and reports success.
        if (!force && (GlobalApplication.userInfoSynced || !isUserIdAvailable())) {
            if (callback != null) {
                callback.onComplete(true);
            }
        } else {
            loadPostRelation(getCurrentUserId(), migrated -> saveResultAndNotify(callback, migrated));
        }
    }

    public static void fetchPostsForUser(String userId, ChannelCallback callback) {
        ArrayList joinedList = new ArrayList<>();
        fetchJoinedCommunities(userId, new ChainedListCallback(joinedList, userId, callback));
    }

    public static String buildMediaFileName(int recipeId, long time, boolean isPhoto, boolean withExtension) {
        String extension = isPhoto ? ".jpg" : ".mp4";
        // Name is "<userId>_<recipeId>_<time>", e.g. "u1_42_1700000000.jpg" for a photo with the
        // extension.
        return new StringBuilder().append("").append(getCurrentUserId()).append("_").append(recipeId).append("_").append(time)
                .append(!withExtension ? "" : extension).toString();
    }

    // Looks for this app's story among the results
    private static void onStoryStatusFetched(StoryStatusCallback callback, Task task) {
        int status = -1;
        boolean found = false;
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                // The user id is read but not used in the match.
                getSnapshotValue(snapshot, "user_id");
                if (getIntField(snapshot, "app_id") == 6) {
                    if (snapshot.get("status") != null) {
                        status = Integer.parseInt(snapshot.get("status").toString());
                    }
                    found = true;
                    break;
                }
            }
        }
        System.out.println("fetchMyStoryStatus found:" + found + " status:" + status);
        callback.onResult(found, status);
    }

    private static void refreshScreen(ScreenController screen) {
        screen.refresh();
    }

    private static void onMigrateNewDocFailed(CompletionCallback callback, Exception e) {
        System.out.println("migrateUserBasicInfoPart newDoc failed");
        if (callback != null) {
            callback.onComplete(false);
        }
    }

    private static void onWeeklyActivityRead(SharedPreferences preferences, ArrayList list, ArrayList savedList, long lastTime,
            ZonedDateTime now, DataReadResponse response) {
        for (Bucket bucket : response.getBuckets()) {
            Iterator<DataSet> iterator = bucket.getDataSets().iterator();
            while (iterator.hasNext()) {
                for (DataPoint point : iterator.next().getDataPoints()) {
                    for (Field field : point.getDataType().getFields()) {
                        ZonedDateTime pointTime = Instant.ofEpochMilli(point.getTimestamp(TimeUnit.MILLISECONDS))
                                .atZone(ZoneId.systemDefault());
                        int duration = point.getValue(Field.FIELD_DURATION).asInt();
                        // Points with zero duration are skipped so they add no empty daily
                        // entries.
                        if (duration != 0) {
                            int year = pointTime.getYear();
                            int monthValue = pointTime.getMonthValue();
                            int dayOfMonth = pointTime.getDayOfMonth();
                            // Weight and height default to 0; a zero height divides by zero and
                            // makes calories infinite or NaN.
                            double weight = preferences.getFloat("sp_user_weight", 0.0F);
                            // Calories from active minutes, weight and height
                            double calories = duration * (0.035 * weight + 1.9599999999999997
                                    / (preferences.getFloat("sp_user_height", 0.0F) / 100.0F) * 0.029 * weight);
                            WorkoutStats stats = new WorkoutStats();
                            stats.setYear(year);
                            stats.setMonth(monthValue);
                            stats.setDay(dayOfMonth);
                            stats.setActiveMinutes(duration);
                            stats.setCalories(calories);
                            list.add(stats);
                        }
                    }
                }
            }
        }
        mergeSavedItems(savedList, list, preferences, lastTime);
        Calendar calYesterday = Calendar.getInstance();
        // Calendar months are 0-based but getMonthValue is 1-based, so the stored time lands one
        // month after yesterday.
        calYesterday.set(now.minusDays(1L).getYear(), now.minusDays(1L).getMonthValue(),
                now.minusDays(1L).getDayOfMonth());
        calYesterday.getTimeInMillis();
        preferences.edit()
                .putString("date_steps_data_updated_last_late_night", String.valueOf(calYesterday.getTimeInMillis()))
                .apply();
    }

    private static void checkStepsUpload(WriteBatch batch, SharedPreferences.Editor editor, int totalSteps, String time,
            DocumentReference stepsRef, Task task) {
        if (task.isSuccessful()) {
            // If earlier step entries exist, their times are collected for onStepsUploaded; in
            // every branch the batch is committed anyway.
            if (((QuerySnapshot) task.getResult()).size() > 0) {
                ArrayList timeList = new ArrayList<>();
                for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                    timeList.add(getDataValue(document, "time"));
                }
                batch.commit().addOnCompleteListener(done -> onHealthDataUploaded(editor, totalSteps, time, timeList, stepsRef, done));
            } else {
                batch.commit().addOnCompleteListener(done -> saveStepsUploadNoHistory(editor, totalSteps, time, done));
            }
        } else {
            batch.commit().addOnCompleteListener(done -> saveStepsUploadQueryFailed(editor, totalSteps, time, done));
        }
    }

    /**
     * Reads the old user's relation documents, whose ids are "recipe_<recipe>_<type>_<name>", and
     * moves them to the new user.
     */
    private static void migrateMediaRelations(CollectionReference userCollection, String oldUserId, String newUserId,
            com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            ArrayList list = new ArrayList<>();
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                String[] key = doc.getId().split("_", 4);
                try {
                    list.add(new MediaRelation(Integer.parseInt(key[1]), key[2], key[3], doc.getData()));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            moveMediaRelations(list, userCollection, oldUserId, newUserId);
        } else {
            System.out.println("Error getting documents: " + task.getException());
        }
    }

    private static void moveMediaRelations(ArrayList list, CollectionReference userCollection, String oldUserId, String newUserId) {
        WriteBatch batch = newWriteBatch();
        ArrayList oldRefs = new ArrayList<>();
        // Each relation keeps the same document key under the new user; entries whose key or data
        // throw are skipped and not queued for deletion.
        for (MediaRelation relation : (ArrayList<MediaRelation>) list) {
            try {
                String relationKey = "recipe_" + relation.getRecipeId() + "_" + relation.getMediaType() + "_" + relation.getMediaName();
                DocumentReference oldRef = userCollection.document(oldUserId).collection("media_relation_history").document(relationKey);
                batch.set(userCollection.document(newUserId).collection("media_relation_history").document(relationKey), relation.getData());
                oldRefs.add(oldRef);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Old entries are handed for deletion only after the copy batch completes.
        batch.commit().addOnCompleteListener(task -> onMediaRelationMigrated(oldRefs, task));
    }

    public static void removeChannelPost(String ownerId, String postId, CompletionCallback callback) {
        String postKey = ownerId + "_" + postId;
        DocumentReference channelPostRef = getFoodContributionRef().collection("channel_post_collection").document(postKey);
        DocumentReference postRef = getUserDocument(ownerId).collection("channel_collection").document("posts")
                .collection("post_list").document(postId);
        WriteBatch batch = newWriteBatch();
        // Removal sets status to 0 on both copies rather than deleting the documents.
        Integer status = 0;
        batch.update(postRef, "status", status);
        batch.update(channelPostRef, "status", status);
        batch.commit().addOnSuccessListener(v -> reportVoidSuccess(callback, v));
    }

    public static void saveStepsGoals(int stepsGoal, int calorieGoal) {
        WriteBatch batch = newWriteBatch();
        DocumentReference ref = getInfoDocument(getCurrentUserId());

        Map<String, Object> data = new HashMap<>();
        data.put("steps_goal", stepsGoal);
        data.put("steps_calories_goal", calorieGoal);
        batch.set(ref, data);

        batch.commit().addOnCompleteListener(task -> onStepsGoalUploaded(task));
    }

    public static void fetchCommunityMembers(List communityIds, CommunityListCallback callback) {
        ArrayList communities = new ArrayList<>();

        GlobalApplication.getFirestoreDefault();
        try {
            getAppDocument()
                    .collection("user_list")
                    .whereIn("community_id", communityIds)
                    .get()
                    .addOnCompleteListener(task -> parseCommunityList(communities, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            // If building the query throws, the caller still gets the empty list.
            callback.onSuccess(communities);
        }

    }

    private static void fillPostSummary(QueryDocumentSnapshot document, Community preview, String timeStamp) {
        Object caption = document.get("post_caption");
        String userName = "";
        // Caption and user name fall back to an empty string when absent.
        String captionText = caption == null ? "" : document.get("post_caption").toString();
        if (document.get("user_name") != null) {
            userName = document.get("user_name").toString();
        }
        ArrayList audioList = (ArrayList) document.get("post_audio");
        ArrayList imageList = (ArrayList) document.get("post_image");
        ArrayList videoList = (ArrayList) document.get("post_video");
        ArrayList documentList = (ArrayList) document.get("post_document");
        ArrayList displayNames = (ArrayList) document.get("media_display_name");
        int deleteStatus = document.get("delete_status") == null ? 0 : Integer.parseInt(document.get("delete_status").toString());
        // Media type is picked in the order audio, image, video, document; only the first match
        // sets the preview text.
        if (audioList != null && audioList.size() > 0) {
            preview.setVisible(true);
            preview.setLogoUrl("Audio");
        } else if (imageList != null && imageList.size() > 0) {
            preview.setVisible(true);
            preview.setLogoUrl("Image");
        } else if (videoList != null && videoList.size() > 0) {
            preview.setVisible(true);
            preview.setLogoUrl("Video");
        } else if (documentList != null && documentList.size() > 0) {
            preview.setVisible(true);
            // A document post shows its first display name, so media_display_name must be
            // non-empty whenever post_document is.
            preview.setLogoUrl(((String) displayNames.get(0)).toString());
        } else {
            preview.setVisible(false);
            preview.setLogoUrl(captionText);
        }
        preview.setAnnouncement(userName);
        preview.setWelcomeMessage(timeStamp);
        preview.setOnlineCount(deleteStatus);
    }

    private static void listenToUpload(String path, UploadTask uploadTask, ErrorCallback callback) {
        try {
            uploadTask.addOnFailureListener(error -> logStorageUploadFailure(path, callback, error))
                    .addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) snapshot -> onUploadComplete(callback, snapshot))
                    .addOnProgressListener(progress -> forwardUploadProgress(callback, (UploadTask.TaskSnapshot) progress));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The document is deleted only after the earlier task succeeded; the delete's own result is
     * ignored and reported as success.
     */
    private static void deleteAfterSuccess(DocumentReference ref, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            ref.delete().addOnCompleteListener(done -> notifySuccess(callback, done));
        } else {
            callback.onComplete(false);
        }
    }


    /**
     * Turns one Firestore document change into a Post event for the listener. Only ADDED
     * and MODIFIED changes are handled; REMOVED changes produce nothing.
     */
    static void onPostChanged(boolean atLeastOneShowing, Long updateTime, MessageListener listener, DocumentChange change) {
        if (change.getType() == DocumentChange.Type.ADDED) {
            Post post = new Post();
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
            post.setPostCaption(caption);
            post.setReported(reported);
            post.setTimeStamp(timeStamp);
            post.setUserId(userId);
            post.setUserImageUrl(userImageUrl);
            post.setUserName(userName);
            post.setVoteUp(voteUp);
            post.setPostAudio(audioList);
            post.setPostVideo(videoList);
            post.setPostImages(imageList);
            post.setPostDocument(documentList);
            post.setMediaDisplayNames(mediaDisplayNames);
            post.setLiked(false);
            post.setDeleted(false);
            post.setDeleteStatus(deleteStatus);
            // Only posts newer than the last update and reported fewer than 10 times are delivered
            if (atLeastOneShowing) {
                // When at least one post is already showing, any post whose app_id is not "0" is
                // delivered; otherwise only posts whose app_id equals "6" pass. A timeStamp that
                // is empty or not a number makes Long.valueOf throw here.
                if (!appId.equalsIgnoreCase("0") && Long.valueOf(timeStamp.toString()) >= updateTime && reported < 10) {
                    post.setTimeStamp(timeStamp);
                    post.setUserId(userId);
                    listener.onMessage(post, 1);
                }
            } else if (appId.equalsIgnoreCase(String.valueOf(6)) && Long.valueOf(timeStamp.toString()) >= updateTime && reported < 10) {
                post.setUserId(userId);
                post.setTimeStamp(timeStamp);
                listener.onMessage(post, 1);
            }
        } else if (change.getType() == DocumentChange.Type.MODIFIED) {
            System.out.println("Document Edited");
            // Only an edit that sets delete_status to 1 is forwarded. The post carries just
            // timeStamp and userId, which the listener is expected to use to find the entry it
            // already holds. Event code 3 marks a removal; other edits are ignored.
            if (change.getDocument().get("delete_status") != null && Integer.parseInt(change.getDocument().get("delete_status").toString()) == 1) {
                Post post = new Post();
                String timeStamp = (change.getDocument().get("timeStamp") == null) ? "" : change.getDocument().get("timeStamp").toString();
                String userId = (change.getDocument().get("user_id") == null) ? "" : change.getDocument().get("user_id").toString();
                post.setTimeStamp(timeStamp);
                post.setUserId(userId);
                listener.onMessage(post, 3);
            }
        }
    }

    private static void insertUserStatuses(Task task, RecipeDao dao, CompletionCallback callback) {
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
                            String photoUrl = (AppUtils.isNotEmpty(newObj.getPhotoUrl())) ? newObj.getPhotoUrl() : null;
                            System.out.println("Photo url :>" + photoUrl);
                            if (AppUtils.isNotEmpty(userReviews.get(r).getPhotoUrl())) {
                                if (AppUtils.isNotEmpty(photoUrl)) {
                                    // Media strings are joined with "#@@#", existing URLs first.
                                    // For example, existing "a" and incoming "b" become "a#@@#b".
                                    photoUrl = photoUrl + "#@@#" + userReviews.get(r).getPhotoUrl();
                                } else {
                                    photoUrl = userReviews.get(r).getPhotoUrl();
                                }
                            }
                            System.out.println("Photo url with old :>" + photoUrl);
                            if (AppUtils.isNotEmpty(photoUrl)) {
                                userReviews.get(r).setPhotoUrl(photoUrl);
                            }
                            String videoUrl = (AppUtils.isNotEmpty(newObj.getVideoUrl())) ? newObj.getVideoUrl() : null;
                            if (AppUtils.isNotEmpty(userReviews.get(r).getVideoUrl())) {
                                if (AppUtils.isNotEmpty(videoUrl)) {
                                    videoUrl = videoUrl + "#@@#" + userReviews.get(r).getVideoUrl();
                                } else {
                                    videoUrl = userReviews.get(r).getVideoUrl();
                                }
                            }
                            if (AppUtils.isNotEmpty(videoUrl)) {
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
                .addOnSuccessListener(queryDocumentSnapshots -> collectDocumentData(collectionName, queryDocumentSnapshots));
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
                .addOnCompleteListener(task -> notifyResult(callback, task));
    }

    public static void loadCommunityById(String community_id, CommunityListCallback callback) {
        ArrayList list = new ArrayList<>();
        // The return value is discarded; the call only ensures the Firestore instance is
        // initialised before the query.
        GlobalApplication.getFirestoreDefault();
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
        GlobalApplication.getFirestoreDefault();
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
            snapshots.getDocumentChanges().forEach(new FirestoreResultConsumer2(atLeastOneShowing, updateTime, listener));
        }
    }

    /**
     * Inserts are done off the calling thread, because Room-style DAO writes must not run on the
     * main thread. A new executor is created for each call.
     */
    private static void onUserStatusesLoaded(RecipeDao dao, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() -> insertUserStatuses(task, dao, callback));
        } else if (callback != null) {
            callback.onComplete(false);
        }
    }

    /** Clears the local reported-user table before the fresh list is inserted. */
    private static void finishSession(RecipeDao dao) {
        dao.clearUsers();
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

    private static void saveDietPreference(RecipeDao dao, Achievement preference) {
        dao.insertOrUpdate(preference);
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
                daily ? getDailyEntityCollection(AppUtils.formatDateUtc(new Date(), false)).document("recipe_" + id) : getEntityCollection().document("recipe_" + id), daily, null);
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

    private static void handleDocumentSnapshot(SnapshotCallback callback, DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        callback.onResult(error == null && snapshot != null && snapshot.exists(), snapshot);
    }

    /**
     * Only success is handled; on failure the stored preferences are left unchanged.
     */
    public static void loadLoginInfo(String identifier, SharedPreferences prefs) {
        getUserDocumentFor(identifier).collection("profile").document("login_info").get()
                .addOnSuccessListener(documentSnapshot -> {
                    handleChannelInteraction(prefs, identifier, documentSnapshot);
                });
    }

    public static void loadReportedPostHistory(String identifier, ReportedPostsCallback callback) {
        GlobalApplication.getFirestoreDefault();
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

    private static void deliverTaskResult(CommunityCallback2 callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    /**
     * Orders posts by sort key, ignoring case.
     */
    private static int comparePosts(Post first, Post second) {
        return first.getTimestamp().compareToIgnoreCase(second.getTimestamp());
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

    private static void onDietPreferencesLoaded(ProgressCallback callback, QuerySnapshot snapshots) {
        RecipeDao dao = GlobalApplication.getCartDao();
        for (QueryDocumentSnapshot snapshot : snapshots) {
            Achievement preference = new Achievement();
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
            callback.onProgress(1);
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
                    .addOnCompleteListener(task -> onUserStatusesLoaded(userCollection, identifier, reportedUserId, task));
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
        getCurrentUser().updateProfile(request).addOnCompleteListener(task -> notifyTaskSuccess(callback, task));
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
    public static void clearChatTimestamp(String identifier, CommunityListCallback callback) {
        System.out.println("Clear Chat TimeStamp Synced : Called");
        GlobalApplication.getFirestoreDefault();
        getUserListCollection().document(identifier).collection("community_filter_collection").get()
                .addOnCompleteListener(task -> {
                    loadCommunities(callback, task);
                });
    }

    /*
     * Static helpers that read and write community, vote and review data in Firestore; every Firestore
     * call here is asynchronous, so results arrive in listeners.
     */

    /**
     * Copies a user's review relation history to another user id and collects the old references.
     */
    private static void linkReviewRelations(ArrayList reviews,
                                            CollectionReference communityCollection,
                                            String anonymousUid,
                                            String newUid) {
        // The new copies go into one batch so they land together; the old documents are only
        // handed on for cleanup after this batch commits.
        WriteBatch batch = newWriteBatch();
        // Holds the old references to remove later; a record is added only after its copy was
        // queued without an exception, so a record that fails is never scheduled for deletion.
        ArrayList<DocumentReference> reviewRefs = new ArrayList<>();

        for (ReactionRecord record : (ArrayList<ReactionRecord>) reviews) {
            try {
                // Both copies share one document id built from entity id, user id and timestamp;
                // for example entity 12, user "u1" and timestamp 1000 give "recipe_12_u1_1000".
                String reviewId = "recipe_" + record.getEntityId() + "_" + record.getUserId() + "_" + record.getTimeStamp()+ "";
                DocumentReference oldRef = communityCollection.document(anonymousUid)
                        .collection("review_relation_history")
                        .document(reviewId);

                DocumentReference newRef = communityCollection.document(newUid)
                        .collection("review_relation_history")
                        .document(reviewId);

                Map<String, Object> historyData = record.toMap();
                batch.set(newRef, historyData);
                reviewRefs.add(oldRef);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleanup of the old references runs in the completion listener, so it sees both
        // successful and failed commits.
        batch.commit()
                .addOnCompleteListener(task -> migrateReviewRelations(reviewRefs, task));
    }

    /**
     * Does nothing when likeUserId is null, and in that case the callback is never called.
     */
    public static void castMediaVote(int documentId, String likeUserId, long timestamp, int oldReviewerVoteCount, int reviewerVoteCount, int flag, ResultCallback3 callback) {
        if(likeUserId != null) {
            DocumentReference reference = getRecipeReference(getCurrentUserId(), likeUserId, documentId, timestamp);
            ReactionState reactionState = new ReactionState();
            reactionState.setEntityId(documentId);
            reactionState.setLikeStatus(flag);
            reactionState.setUserId(likeUserId);
            reactionState.setTimeStamp(timestamp);
            Map<String, Object> map = reactionState.toLikeMap();
            // A failed write of the relation document is only logged; the vote count update below
            // still runs.
            reference.set(map, SetOptions.mergeFields(extractMapKeys(map))).addOnFailureListener(CommunityRepository::logUserMediaRelationFailure);
            DocumentReference reviewerReference = getPostReference(likeUserId, documentId, timestamp);
            // The reviewer's counters are adjusted only after the current post document has been
            // read, so the update can work from the stored values.
            reviewerReference.get().addOnCompleteListener(task1 -> updateMediaVoteCounts("user_media_vote_up",
                    reviewerReference, oldReviewerVoteCount,
                    "user_media_vote_down", reviewerVoteCount, documentId,
                    likeUserId, timestamp, callback, task1));
        }
    }

    /**
     * When last is true, the query pages on from lastDoc with the given limit; otherwise only the
     * newest message is fetched. Every result, including no data and failure, reaches the listener
     * with code 2.
     */
    public static void loadCommunityMessages(int limit, boolean last, Community community, DocumentSnapshot lastDoc, MessageListener messageListener) {

        GlobalApplication.getFirestoreDefault();
        String doc = "community_" + community.getTimestamp();
        Query reference = getAppCommunityCollection(community.getCreator())
                .document(doc).collection("messages_list");
        // Paging needs a valid lastDoc from an earlier page to continue from.
        if(last) {
            reference.orderBy("timeStamp", Query.Direction.DESCENDING).startAfter(lastDoc).limit(limit).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        // An empty page falls to the else branch, which sends a blank Post.
                        if (task.getResult().size() > 0) {
                            int mode = task.getResult().size();

                            // With several results, only the first post reported fewer than 10
                            // times is delivered; the method returns right after it.
                            if (mode != 1) {
                                // Remembered as the cursor for the next page in case every post on
                                // this page is skipped.
                                DocumentSnapshot documentSnapshot = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                boolean post = false;
                                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {
                                    // skip posts reported 10 or more times
                                    String ts = queryDocumentSnapshot.get("timeStamp") == null ? "" : queryDocumentSnapshot.get("timeStamp").toString();
                                    // A missing field counts as 0; a value that is not an integer
                                    // throws inside the listener.
                                    int reported = queryDocumentSnapshot.get("reported") == null ? 0
                                            : Integer.parseInt(queryDocumentSnapshot.get("reported").toString());
                                    if (reported < 10 && !post) {
                                        post = true;
                                        String userId = queryDocumentSnapshot.get("user_id") == null ? "" : queryDocumentSnapshot.get("user_id").toString();
                                        String postCaption = queryDocumentSnapshot.get("post_caption") == null ? "" :
                                                queryDocumentSnapshot.get("post_caption").toString();
                                        // These media lists stay null when the field is absent.
                                        ArrayList post_audio = (ArrayList) queryDocumentSnapshot.get("post_audio");
                                        ArrayList post_image = (ArrayList) queryDocumentSnapshot.get("post_image");
                                        ArrayList post_video = (ArrayList) queryDocumentSnapshot.get("post_video");
                                        ArrayList post_document = (ArrayList) queryDocumentSnapshot.get("post_document");
                                        ArrayList post_document_display_name = (ArrayList) queryDocumentSnapshot.get("media_display_name");
                                        int delete_status = queryDocumentSnapshot.get("delete_status") == null ? 0
                                                : Integer.parseInt(queryDocumentSnapshot.get("delete_status").toString());
                                        int vote_up = queryDocumentSnapshot.get("vote_up") == null ? 0 : Integer.parseInt(queryDocumentSnapshot.get("vote_up").toString());
                                        String user_name = queryDocumentSnapshot.get("user_name") == null ? "" : queryDocumentSnapshot.get("user_name").toString();
                                        String user_image_url = queryDocumentSnapshot.get("user_image_url") == null ? "" : queryDocumentSnapshot.get("user_image_url").toString();
                                        String pLng = queryDocumentSnapshot.get("language") == null ? "" : queryDocumentSnapshot.get("language").toString();

                                        Post post1 = new Post();
                                        post1.setSummary(community.getCreator());
                                        post1.setPostCaption(postCaption);
                                        post1.setPostImages(post_image);
                                        post1.setPostVideo(post_video);
                                        post1.setReported(reported);
                                        post1.setTimestamp(ts);
                                        post1.setVoteUp(vote_up);
                                        post1.setUserName(user_name);
                                        post1.setUserId(userId);
                                        post1.setUserImageUrl(user_image_url);
                                        post1.setPostAudio(post_audio);
                                        post1.setPostDocument(post_document);
                                        post1.setMediaDisplayNames(post_document_display_name);
                                        post1.setLanguage(pLng);
                                        post1.setPinned(false);
                                        post1.setDeleted(false);
                                        post1.setDeleteStatus(delete_status);
                                        messageListener.onMessage(post1, 2);
                                        return;
                                    } else {
                                        continue;
                                    }
                                }
                                // Reached only when every post on the page was reported 10 or more
                                // times; it fetches the next 15 from the last document.
                                CommunityRepository.loadCommunityMessages(15, true, community, documentSnapshot, messageListener);
                            } else {
                                // With a single result this is also the only document, so the next
                                // page starts right after it.
                                DocumentSnapshot last1 = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {
                                    String ts = queryDocumentSnapshot.get("timeStamp") == null ? "" : queryDocumentSnapshot.get("timeStamp").toString();
                                    int reported = queryDocumentSnapshot.get("reported") == null ? 0
                                            : Integer.parseInt(queryDocumentSnapshot.get("reported").toString());
                                    // A post reported 10 or more times is not shown; loading goes
                                    // on with the next 15 instead.
                                    if (reported < 10) {
                                        Post post = new Post();
                                        String userId = queryDocumentSnapshot.get("user_id") == null ? "" : queryDocumentSnapshot.get("user_id").toString();
                                        String postCaption = queryDocumentSnapshot.get("post_caption") == null ? "" :
                                                queryDocumentSnapshot.get("post_caption").toString();
                                        ArrayList post_audio = (ArrayList) queryDocumentSnapshot.get("post_audio");
                                        ArrayList post_image = (ArrayList) queryDocumentSnapshot.get("post_image");
                                        ArrayList post_video = (ArrayList) queryDocumentSnapshot.get("post_video");
                                        ArrayList media_document = (ArrayList) queryDocumentSnapshot.get("post_document");
                                        ArrayList post_document_display_name = (ArrayList) queryDocumentSnapshot.get("media_display_name");
                                        int delete_status = queryDocumentSnapshot.get("delete_status") == null ? 0
                                                : Integer.parseInt(queryDocumentSnapshot.get("delete_status").toString());
                                        int vote_up = queryDocumentSnapshot.get("vote_up") == null ? 0 : Integer.parseInt(queryDocumentSnapshot.get("vote_up").toString());
                                        String user_name = queryDocumentSnapshot.get("user_name") == null ? "" : queryDocumentSnapshot.get("user_name").toString();
                                        String user_image_url = queryDocumentSnapshot.get("user_image_url") == null ? "" : queryDocumentSnapshot.get("user_image_url").toString();
                                        String pLng = queryDocumentSnapshot.get("language") == null ? "" : queryDocumentSnapshot.get("language").toString();

                                        post.setSummary(community.getCreator());
                                        post.setPostCaption(postCaption);
                                        post.setPostImages(post_image);
                                        post.setPostVideo(post_video);
                                        post.setReported(reported);
                                        post.setTimestamp(ts);
                                        post.setVoteUp(vote_up);
                                        post.setUserName(user_name);
                                        post.setUserId(userId);
                                        post.setUserImageUrl(user_image_url);
                                        post.setPostAudio(post_audio);
                                        post.setPostDocument(media_document);
                                        post.setMediaDisplayNames(post_document_display_name);
                                        post.setLanguage(pLng);
                                        post.setPinned(false);
                                        post.setDeleted(false);
                                        post.setDeleteStatus(delete_status);
                                        messageListener.onMessage(post, 2);
                                    } else {
                                        CommunityRepository.loadCommunityMessages(15, true, community, last1, messageListener);
                                    }
                                }
                            }
                        } else { //No data
                            // A blank Post tells the listener that nothing more was found.
                            Post post = new Post();
                            messageListener.onMessage(post, 2);
                        }
                    } else { // Query failed
                        // A failed query is reported the same way as no data, with a blank Post.
                        Post post = new Post();
                        messageListener.onMessage(post, 2);
                    }
                }
            });
        } else {
            // Initial load: fetch only the latest message
            reference.orderBy("timeStamp", Query.Direction.DESCENDING).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        if (task.getResult().size() > 0) {
                            int mode = task.getResult().size();

                            // The initial query asks for one document, so this branch only runs if
                            // more than one comes back.
                            if (mode != 1) {
                                DocumentSnapshot documentSnapshot = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                boolean post = false;
                                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {
                                    // skip posts reported 10 or more times
                                    String ts = queryDocumentSnapshot.get("timeStamp") == null ? "" : queryDocumentSnapshot.get("timeStamp").toString();
                                    int reported = queryDocumentSnapshot.get("reported") == null ? 0
                                            : Integer.parseInt(queryDocumentSnapshot.get("reported").toString());
                                    if (reported < 10 && !post) {
                                        post = true;
                                        String userId = queryDocumentSnapshot.get("user_id") == null ? "" : queryDocumentSnapshot.get("user_id").toString();
                                        String postCaption = queryDocumentSnapshot.get("post_caption") == null ? "" :
                                                queryDocumentSnapshot.get("post_caption").toString();
                                        ArrayList post_audio = (ArrayList) queryDocumentSnapshot.get("post_audio");
                                        ArrayList post_image = (ArrayList) queryDocumentSnapshot.get("post_image");
                                        ArrayList post_video = (ArrayList) queryDocumentSnapshot.get("post_video");
                                        ArrayList post_document = (ArrayList) queryDocumentSnapshot.get("post_document");
                                        ArrayList post_document_display_name = (ArrayList) queryDocumentSnapshot.get("media_display_name");
                                        int delete_status = queryDocumentSnapshot.get("delete_status") == null ? 0
                                                : Integer.parseInt(queryDocumentSnapshot.get("delete_status").toString());
                                        int vote_up = queryDocumentSnapshot.get("vote_up") == null ? 0 : Integer.parseInt(queryDocumentSnapshot.get("vote_up").toString());
                                        String user_name = queryDocumentSnapshot.get("user_name") == null ? "" : queryDocumentSnapshot.get("user_name").toString();
                                        String user_image_url = queryDocumentSnapshot.get("user_image_url") == null ? "" : queryDocumentSnapshot.get("user_image_url").toString();
                                        String pLng = queryDocumentSnapshot.get("language") == null ? "" : queryDocumentSnapshot.get("language").toString();

                                        Post post1 = new Post();
                                        post1.setSummary(community.getCreator());
                                        post1.setPostCaption(postCaption);
                                        post1.setPostImages(post_image);
                                        post1.setPostVideo(post_video);
                                        post1.setReported(reported);
                                        post1.setTimestamp(ts);
                                        post1.setVoteUp(vote_up);
                                        post1.setUserName(user_name);
                                        post1.setUserId(userId);
                                        post1.setUserImageUrl(user_image_url);
                                        post1.setPostAudio(post_audio);
                                        post1.setPostDocument(post_document);
                                        post1.setMediaDisplayNames(post_document_display_name);
                                        post1.setLanguage(pLng);
                                        post1.setPinned(false);
                                        post1.setDeleted(false);
                                        post1.setDeleteStatus(delete_status);
                                        messageListener.onMessage(post1, 2);
                                        return;
                                    } else {
                                        continue;
                                    }
                                }
                                // Every post on the page was reported too often, so paging goes on
                                // from the last document.
                                CommunityRepository.loadCommunityMessages(15, true, community, documentSnapshot, messageListener);
                            } else {
                                DocumentSnapshot last = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {
                                    String ts = queryDocumentSnapshot.get("timeStamp") == null ? "" : queryDocumentSnapshot.get("timeStamp").toString();
                                    int reported = queryDocumentSnapshot.get("reported") == null ? 0
                                            : Integer.parseInt(queryDocumentSnapshot.get("reported").toString());
                                    // The same report threshold as in paging: 10 or more reports
                                    // hide the post.
                                    if (reported < 10) {
                                        Post post = new Post();
                                        String userId = queryDocumentSnapshot.get("user_id") == null ? "" : queryDocumentSnapshot.get("user_id").toString();
                                        String postCaption = queryDocumentSnapshot.get("post_caption") == null ? "" :
                                                queryDocumentSnapshot.get("post_caption").toString();
                                        ArrayList post_audio = (ArrayList) queryDocumentSnapshot.get("post_audio");
                                        ArrayList post_image = (ArrayList) queryDocumentSnapshot.get("post_image");
                                        ArrayList post_video = (ArrayList) queryDocumentSnapshot.get("post_video");
                                        ArrayList media_document = (ArrayList) queryDocumentSnapshot.get("post_document");
                                        ArrayList post_document_display_name = (ArrayList) queryDocumentSnapshot.get("media_display_name");
                                        int delete_status = queryDocumentSnapshot.get("delete_status") == null ? 0
                                                : Integer.parseInt(queryDocumentSnapshot.get("delete_status").toString());
                                        int vote_up = queryDocumentSnapshot.get("vote_up") == null ? 0 : Integer.parseInt(queryDocumentSnapshot.get("vote_up").toString());
                                        String user_name = queryDocumentSnapshot.get("user_name") == null ? "" : queryDocumentSnapshot.get("user_name").toString();
                                        String user_image_url = queryDocumentSnapshot.get("user_image_url") == null ? "" : queryDocumentSnapshot.get("user_image_url").toString();
                                        String pLng = queryDocumentSnapshot.get("language") == null ? "" : queryDocumentSnapshot.get("language").toString();

                                        post.setSummary(community.getCreator());
                                        post.setPostCaption(postCaption);
                                        post.setPostImages(post_image);
                                        post.setPostVideo(post_video);
                                        post.setReported(reported);
                                        post.setTimestamp(ts);
                                        post.setVoteUp(vote_up);
                                        post.setUserName(user_name);
                                        post.setUserId(userId);
                                        post.setUserImageUrl(user_image_url);
                                        post.setPostAudio(post_audio);
                                        post.setPostDocument(media_document);
                                        post.setMediaDisplayNames(post_document_display_name);
                                        post.setLanguage(pLng);
                                        post.setPinned(false);
                                        post.setDeleted(false);
                                        post.setDeleteStatus(delete_status);
                                        messageListener.onMessage(post, 2);
                                    } else {
                                        // A hidden latest post starts paging from it, 15 at a
                                        // time.
                                        CommunityRepository.loadCommunityMessages(15, true, community, last, messageListener);
                                    }
                                }
                            }
                        } else { //No data
                            // An empty collection still gets a reply, as a blank Post.
                            Post post = new Post();
                            messageListener.onMessage(post, 2);
                        }
                    } else { // Query failed
                        Post post = new Post();
                        messageListener.onMessage(post, 2);
                    }
                }
            });
        }
    }

    /**
     * Adds delta but never goes below 0; for example 3 and -5 give 0, and 3 and 2 give 5.
     */
    private static int clampSum(int count, int delta) { return ((count + delta) < 0) ? 0 : (count + delta); }

    private static CollectionReference userDetailCollection() {
        return GlobalApplication.getFirestoreDefault().collection("user_detail");
    }

    private static void logRelationDeleteError(Exception e) {
        System.out.println("User relation not deleted for neutral :" + e);
    }

    /**
     * Filtering runs on a new single-thread executor for each call, so the callback is invoked off
     * the calling thread.
     */
    private static void processSnapshotAsync(int cutoff, RatingCallback callback,
                                             QuerySnapshot snapshot) {
        final ArrayList publicReviews = new ArrayList<>();
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> parseUserReviews(snapshot, cutoff, publicReviews, callback));
    }

    /**
     * The callback is always called exactly once with the list, which stays empty on failure or no
     * results; each community is counted with a total of 1.
     */
    private static void collectCommunities(ArrayList<Stats> result,
                                           ChannelCallback callback, Task t) {
        if (t.isSuccessful()) {
            if (((QuerySnapshot) t.getResult()).size() > 0) {
                for (DocumentSnapshot documentSnapshot : (QuerySnapshot) t.getResult()) {
                    Stats sts = new Stats();
                    sts.setTitle(documentSnapshot.get("community_id") == null ? "" : documentSnapshot.get("community_id").toString());
                    sts.setTotal(1);
                    result.add(sts);
                }
                callback.onListLoaded(result);
            } else {
                callback.onListLoaded(result);
            }

        } else {
            callback.onListLoaded(result);
        }

    }

    /**
     * After a successful migration batch, deletes the old document references.
     */
    private static void migrateDietPreferences(ArrayList reviewReferences, Task taskRef) {
        // Old documents are deleted only after the copy batch succeeded; on failure they are kept,
        // so no data is lost.
        if (taskRef.isSuccessful()) {
            System.out.println("Migrate User DietPreference Data updated to new user");
            for (Object obj : reviewReferences) {
                DocumentReference docRef = (DocumentReference) obj;
                // Each delete runs on its own; only successes are logged.
                docRef.delete().addOnSuccessListener(aVoid -> onOldReviewRelationDeleted(docRef, aVoid));
            }
        } else {
            System.out.println("Migrate User DietPreference Data updated to new user :: FAILED");
        }
    }

    private static void logArticleLikeUpdate(int articleId, Task t) {
        if (t.isSuccessful()) {
            System.out.println("Article like update success :" + articleId);
        } else {
            System.out.println("Article like update FAIL :" + articleId + " ---" + t.getException());
        }
    }

    /**
     * Applies the vote increments to the review and to the user's relation document,
     * then reports the resulting counts to the callback.
     */
    private static void  applyReviewVoteCounts(int reviewId, String userId, int upCount, int downCount,
                                               String voteUpField, DocumentReference reference,
                                               DocumentReference userRelationRef, String voteDown, ResultCallback3 callback, Task<DocumentSnapshot> task) {
        // Single-element arrays hold the counts to report once the branches below have run.
        final int[] up = new int[1];
        final int[] down = new int[1];
        System.out.println("Review Vote call of Recipe:"+reviewId+", user:"+userId+" to update, upIncrement:"+upCount+", downIncrement:"+downCount);

        if (task.isSuccessful()) {
            WriteBatch batch = newWriteBatch();
            WriteBatch reviewsRelationBatch = newWriteBatch();
            DocumentSnapshot documentSnapshot = task.getResult();
            if(documentSnapshot != null) {
                // fetch the old value and put new value added on it
                boolean ustr = false;
                // A missing field is created further down with the clamped increment instead.
                if(documentSnapshot.get(voteUpField) != null) { // Check if there is data under review for key
                    int val = 0;
                    try {
                        try {
                            val = documentSnapshot.getLong(voteUpField).intValue();
                        } catch (Exception ee) {
                            // The stored value was not numeric; it is parsed from text, and the
                            // flag makes the code below write an absolute number, since an
                            // increment cannot apply to a text field.
                            ustr = true;
                            ee.printStackTrace();
                            val = Integer.parseInt(documentSnapshot.get(voteUpField).toString());
                        }

                        System.out.println("Firestore: Review vote up key found:" + val);
                        int sum = val;
                        // A negative stored count is replaced with the increment clamped at 0; for
                        // example stored -2 and increment 1 write 1.
                        if(val < 0) {
                            sum = val + (upCount > 0 ? upCount : 0);
                            batch.update(reference, voteUpField, (upCount > 0 ? upCount : 0));
                            reviewsRelationBatch.update(userRelationRef, voteUpField, (upCount > 0 ? upCount : 0));
                            System.out.println("Firestore: Review up count less than 0 and setting valus:"+sum);
                        } else {
                            // A zero count is not lowered: no write is queued and 0 is reported.
                            if(val == 0 & upCount < 0) {
                                sum = 0;
                                System.out.println("Firestore: Review up count is 0 and upIncrement is:"+upCount);
                            } else { // plain addition
                                sum = val + upCount;
                                System.out.println("Firestore: Review updating up count with upIncrement:"+upCount);
                                // Text fields get the computed sum, clamped at 0, written back as
                                // a number; for example "4" and -1 write 3.
                                if (ustr) {
                                    batch.update(reference, voteUpField, (sum > 0 ? sum : 0));
                                    reviewsRelationBatch.update(userRelationRef, voteUpField, (sum > 0 ? sum : 0));
                                } else {
                                    // Numeric fields use a server-side increment so votes from
                                    // other clients in the meantime are not overwritten.
                                    batch.update(reference, voteUpField, FieldValue.increment((long) upCount));
                                    reviewsRelationBatch.update(userRelationRef, voteUpField, FieldValue.increment((long) upCount));
                                }
                            }
                        }
                        up[0] = sum;
                    } catch (NumberFormatException ee) {
                        ee.printStackTrace();
                        System.out.println("Firestore: FORMAT ERROR, Review reset up count with upIncrement:"+upCount);
                        batch.update(reference, voteUpField, (upCount > 0 ? upCount : 0));
                        reviewsRelationBatch.update(userRelationRef, voteUpField, (upCount > 0 ? upCount : 0));
                        up[0] = (upCount > 0 ? upCount : 0);
                    }
                } else {
                    Map<String, Object> usr = new HashMap<>();
                    usr.put(voteUpField, (upCount > 0 ? upCount : 0));
                    // The write merges only this key, so other fields of the document are kept.
                    batch.set(reference, usr, SetOptions.mergeFields(extractMapKeys(usr)));
                    reviewsRelationBatch.set(userRelationRef, usr, SetOptions.mergeFields(extractMapKeys(usr)));
                    up[0] = (upCount > 0 ? upCount : 0);
                }
                boolean dstr = false;
                // The down count follows the same rules as the up count above.
                if(documentSnapshot.get(voteDown) != null) {
                    int val = 0;
                    try {
                        try {
                            val = documentSnapshot.getLong(voteDown).intValue();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            dstr = true;
                            val = Integer.parseInt(documentSnapshot.get(voteDown).toString());
                        }

                        System.out.println("Firestore: Review vote down key found:" + val);
                        int sum = val;
                        if(val < 0) {
                            sum = val + (downCount > 0 ? downCount : 0);
                            batch.update(reference, voteDown, (downCount > 0 ? downCount : 0));
                            reviewsRelationBatch.update(userRelationRef, voteDown, (downCount > 0 ? downCount : 0));
                            System.out.println("Firestore: Review down count less than 0 and setting valus:"+sum);
                        } else {
                            // A zero down count is left as it is, and 0 is reported.
                            if(val == 0 & downCount < 0) {
                                // do nothing
                                System.out.println("Firestore: Review down count is 0 and downIncrement is:"+downCount);
                            } else { // plain addition
                                sum = val + downCount;
                                System.out.println("Firestore: Review updating down count with downIncrement:"+downCount);
                                if (dstr) {
                                    batch.update(reference, voteDown, (sum > 0 ? sum : 0));
                                    reviewsRelationBatch.update(userRelationRef, voteDown, (sum > 0 ? sum : 0));
                                } else {
                                    batch.update(reference, voteDown, FieldValue.increment(downCount));
                                    reviewsRelationBatch.update(userRelationRef, voteDown, FieldValue.increment(downCount));
                                }
                            }
                        }

                        down[0] = sum;
                    } catch (NumberFormatException ee) {
                        ee.printStackTrace();
                        System.out.println("Firestore: FORMAT ERROR, Review reseting down count with downIncrement:" + downCount);
                        batch.update(reference, voteDown, (downCount > 0 ? downCount : 0));
                        reviewsRelationBatch.update(userRelationRef, voteDown, (downCount > 0 ? downCount : 0));
                        down[0] = (downCount > 0 ? downCount : 0);
                    }
                } else {
                    Map<String, Object> usr = new HashMap<>();
                    usr.put(voteDown, (downCount > 0 ? downCount : 0));
                    batch.set(reference, usr, SetOptions.mergeFields(extractMapKeys(usr)));
                    reviewsRelationBatch.set(userRelationRef, usr, SetOptions.mergeFields(extractMapKeys(usr)));
                    down[0] = (downCount > 0 ? downCount : 0);
                }
            } else {
                // With no snapshot, 0 and 0 are reported and both batches commit with nothing
                // queued.
                up[0] = 0;
                down[0] = 0;
            }

            // The two batches commit separately, so one can succeed while the other fails; each
            // result is only logged.
            batch.commit().addOnCompleteListener(task1 -> onVoteBatchSaved(task1));
            reviewsRelationBatch.commit().addOnCompleteListener(task1 -> onVoteBatchCommitted(task1));
            // The callback gets the computed counts right away, before either commit has finished.
            if(callback != null) {
                callback.onResult(true, up[0], down[0]);
            }

        } else {
            // A failed read reports false with both counts at 0.
            if(callback != null)
                callback.onResult(false, 0, 0);
        }
    }

    /**
     * The login_info document of the profile is read and handed on; a read failure goes to the
     * migration failure handler with the callback.
     */
    public static void fetchLoginInfo(String emailUid, String userId, String lastCommitId, CompletionCallback completionCallback) {
        try {
            DocumentReference reference = getUserDocumentFor(emailUid)
                    .collection("profile").document("login_info");

            reference.get()
                    .addOnSuccessListener(documentSnapshot -> collectUserProfile(emailUid, userId, lastCommitId, completionCallback, documentSnapshot))
                    .addOnFailureListener(e -> onMigrationFailed(completionCallback, e));

        } catch (Exception e) {
            // An exception while building the reference is only printed, and the callback is not
            // called.
            e.printStackTrace();
        }
    }

    // Firestore write, read and callback helpers for channels, comments, community messages and user data.

    /**
     * Each comment names the Firestore field or path segment it stands for; renaming one changes
     * where reads and writes land.
     */
    private static final String MESSAGE_LIST="messages_list";
    private static final String PROFILE_DOC="profile";
    private static final String APP_COLLECTION="app_collection";
    private static final String CHANNEL_COLLECTION="channel_collection";
    private static final String CHANNEL_POST_COLLECTION="channel_post_collection";
    private static final String USER_COLLECTION="user_collection";
    private static final String REVIEW_COLLECTION="review_collection";
    private static final String FAVOURITE_COLLECTION="favourite_collection";
    private static final String USER_DETAIL_DOC="user_detail";
    private static final String ENTITY_COLLECTION="entity_collection";

    private static final String LOGIN_INFO_DOC="login_info";
    private static final String POST_LIST="post_list";
    private static final String COMMENTS_COLLECTION="comments";
    private static final String CHANNEL_CHANGES_COLLECTION="channel_changes_collection";
    private static final String MEDIA_RELATION_HISTORY="media_relation_history";
    private static final String MEDIA_RELATION_COUNT="media_relation_count";

	/**
	 * These two counters are shared by onPostMediaDeleted and onChannelMediaDeleted, so only one
	 * deletion run can be counted at a time. The caller sets firstCounter to the number of
	 * expected completions and resets batchIndex to 0 before starting.
	 */
	static int firstCounter;
	static int batchIndex;

	public static void saveChannelChange(String userId, String channelDescription, String channelName, String channelUserName, CompletionCallback callback){
	    WriteBatch batch = newWriteBatch();

	    String timeStamp=String.valueOf(System.currentTimeMillis());

	    // The id depends only on the user, so each user has one pending channel change and a new
	    // save writes over the previous one.
	    String tempId=userId+"_Description";

	    DocumentReference ref = getFoodContributionRef()
                .collection(CHANNEL_CHANGES_COLLECTION)
                .document(tempId);

	    HashMap<String, Object> map= new HashMap<>();
        // Every save sets the status back to 0, even if an earlier change had another status.
        map.put("channel_changes_status",0);
        map.put("channel_description",channelDescription);
        map.put("user_id",userId);
        map.put("timeStamp",timeStamp);
        map.put("channel_name",channelName);
        map.put("channel_user_name",channelUserName);

        batch.set(ref, map, SetOptions.mergeFields(extractMapKeys(map)));

        batch.commit()
                .addOnCompleteListener(task -> reportCompletionStatus(callback, task));
    }

	// Passes the next message that may be shown to the callback, paging further back
	// through the list while none of the loaded messages qualifies.
	public static void loadCommunityMessages(final int loadCount, final boolean checkAgain, final String appId, final boolean allApps, String messageTimeStamp, DocumentSnapshot lastVisible, final List commentFestUserRealIds, final String userIdPrefixForComment, final CommunityCallback callback) {

        // The page size grows by 15 on each retry. Starting from 15 that gives 15, 30, 45, and
        // then 60, which fails the loadCount < 46 check below. So at most three paged reads follow
        // the first one.
        final int count=loadCount+15;
        // This is a one-element array because the local is reassigned just below. A plain
        // reassigned local is not effectively final and could not be read inside the lambdas.
        final String[] loadedTimeStamp = {messageTimeStamp};

        // A missing or empty timestamp becomes "0" so that the Long comparison below always has a
        // number to compare against.
        if(loadedTimeStamp[0] ==null || loadedTimeStamp[0].equalsIgnoreCase("")){
            loadedTimeStamp[0] ="0";
        }

        // Messages are read from the document keyed by "community_" plus the prefix, so callers
        // must pass the same prefix that was used when writing.
        String tempKey="community_"+userIdPrefixForComment;

        Query collectionRef;

        collectionRef = getAppCommunityCollection(appId)
                .document(tempKey)
                .collection(MESSAGE_LIST );

        // checkAgain is true only on the paging retries. The first call from outside takes the
        // else branch.
        if(checkAgain){
            // This bounds the recursion. With the 15-step growth it stops after the 45-item page.
            if(loadCount < 46){
                collectionRef.orderBy("timeStamp", Query.Direction.DESCENDING).startAfter(lastVisible).limit(loadCount)
                        .get()
                        .addOnCompleteListener(task -> {
                            if(task.isSuccessful()){
                                if(task.getResult().size()>0){

                                    // The one-result and many-result branches apply the same
                                    // filter. They differ only in where the last snapshot is taken
                                    // for the next page.
                                    if(task.getResult().size()==1) {

                                        Community communityTemp = new Community();

                                        DocumentSnapshot lastVisible1 = task.getResult().getDocuments().get(task.getResult().size() - 1);

                                        for(QueryDocumentSnapshot documentSnapshot : task.getResult()) {

                                            String ts;
                                            if (documentSnapshot.get("timeStamp") == null) {
                                                ts="";
                                            }
                                            else{
                                                ts=documentSnapshot.get("timeStamp").toString();
                                            }

                                            int flagStatus;
                                            if(documentSnapshot.get("reported")==null){
                                                flagStatus =0;
                                            }
                                            else{
                                                flagStatus = Integer.parseInt(documentSnapshot.get("reported").toString());
                                            }

                                            int fetchedAppId;
                                            if(documentSnapshot.get("app_id")==null){
                                                fetchedAppId =0;
                                            }
                                            else{
                                                fetchedAppId = Integer.parseInt(documentSnapshot.get("app_id").toString());
                                            }


                                            String timeStamp = ts;

                                            boolean commonAllowShow=false;
                                            // Only messages newer than the given timestamp
                                            // qualify.
                                            if(Long.valueOf(timeStamp) > Long.valueOf(loadedTimeStamp[0])) {


                                                // With allApps, any message carrying a non-zero
                                                // app_id is shown. Otherwise only app_id 6 is shown,
                                                // the same id used for "app_6" and for favourite
                                                // entries.
                                                if (allApps) {
                                                    if (fetchedAppId != 0) {
                                                        commonAllowShow = true;
                                                    }
                                                } else {
                                                    if (fetchedAppId == 6) {
                                                        commonAllowShow = true;
                                                    }
                                                }

                                                // A message reported 10 or more times is skipped. A
                                                // missing "reported" field counts as 0.
                                                if (flagStatus < 10) {
                                                    if(commonAllowShow) {
                                                        if (commentFestUserRealIds!=null) {

                                                            String user_id = timeStamp;

                                                            boolean found = AppUtils.containsIgnoreCase(user_id, commentFestUserRealIds);

                                                            if (!found) {

                                                                System.out.println("Data Fetched All Comm : 1");

                                                                fillPostSummary(documentSnapshot,communityTemp, timeStamp);

                                                            } else {
                                                                continue;
                                                            }


                                                        }
                                                        else{
                                                            System.out.println("Data Fetched All Comm : 2");

                                                            fillPostSummary(documentSnapshot,communityTemp, timeStamp);
                                                        }

                                                        // The first qualifying message is delivered and the
                                                        // return ends both the loop and the paging. The
                                                        // callback therefore receives at most one message
                                                        // per call.
                                                        callback.onCommunityLoaded(communityTemp);
                                                        return;
                                                    }

                                                }

                                            }
                                        }

                                        // Nothing on this page qualified, so the search continues
                                        // after this page's last snapshot with a larger page size.
                                        loadCommunityMessages(count,true,appId,allApps,loadedTimeStamp[0], lastVisible1,commentFestUserRealIds, userIdPrefixForComment,callback);

                                    }
                                    else if(task.getResult().size()>1) {

                                        Community communityTemp = new Community();


                                        for(QueryDocumentSnapshot documentSnapshot : task.getResult()) {

                                            int flagStatus;
                                            if(documentSnapshot.get("reported")==null){
                                                flagStatus =0;
                                            }
                                            else{
                                                flagStatus = Integer.parseInt(documentSnapshot.get("reported").toString());
                                            }

                                            int fetchedAppId;
                                            if(documentSnapshot.get("app_id")==null){
                                                fetchedAppId =0;
                                            }
                                            else{
                                                fetchedAppId = Integer.parseInt(documentSnapshot.get("app_id").toString());
                                            }

                                            String ts;
                                            if (documentSnapshot.get("timeStamp") == null) {
                                                ts="";
                                            }
                                            else{
                                                ts=documentSnapshot.get("timeStamp").toString();
                                            }


                                            String timeStamp = ts;
                                            boolean commonAllowShow=false;
                                            if(Long.valueOf(timeStamp) > Long.valueOf(loadedTimeStamp[0])) {

                                                if (allApps) {
                                                    if (fetchedAppId != 0) {
                                                        commonAllowShow = true;
                                                    }
                                                } else {
                                                    if (fetchedAppId == 6) {
                                                        commonAllowShow = true;
                                                    }
                                                }

                                                if (flagStatus < 10) {

                                                    if(commonAllowShow) {
                                                        if (commentFestUserRealIds!=null) {

                                                            String user_id = timeStamp;

                                                            boolean found = AppUtils.containsIgnoreCase(user_id, commentFestUserRealIds);

                                                            if (!found) {

                                                                System.out.println("Data Fetched All Comm : 3");

                                                                fillPostSummary(documentSnapshot,communityTemp, timeStamp);
                                                            } else {
                                                                continue;
                                                            }


                                                        }
                                                        else{
                                                            System.out.println("Data Fetched All Comm : 4");

                                                            fillPostSummary(documentSnapshot,communityTemp, timeStamp);
                                                        }

                                                        callback.onCommunityLoaded(communityTemp);
                                                        return;
                                                    }

                                                }

                                            }
                                        }

                                        DocumentSnapshot lastVisible1 = task.getResult().getDocuments().get(task.getResult().size() - 1);

                                        loadCommunityMessages(count,true,appId,allApps,loadedTimeStamp[0], lastVisible1,commentFestUserRealIds, userIdPrefixForComment,callback);

                                    }
                                    else{
                                        // Null is delivered here and in the failure branches
                                        // below, so callers must treat null as "no message"
                                        // whether the read failed or simply found nothing.
                                        callback.onCommunityLoaded(null);
                                    }
                                }
                                else{
                                    callback.onCommunityLoaded(null);
                                }
                            }
                            else{
                                callback.onCommunityLoaded(null);
                            }

                        });
            }
            else{
                // The paging limit was reached without a match, so null tells the caller nothing
                // was found.
                callback.onCommunityLoaded(null);
            }

        }
        else{
            // This is the first request. If its result does not qualify, the search falls back to
            // paging with a size of 15.
            collectionRef.orderBy("timeStamp", Query.Direction.DESCENDING)
                    .whereGreaterThanOrEqualTo("timeStamp",loadedTimeStamp[0]).limit(1)
                    .get()
                    .addOnCompleteListener(task -> {
                        if(task.isSuccessful()){
                            if(task.getResult().size()>0){

                                if(task.getResult().size()==1) {
                                    Community communityTemp = new Community();

                                    DocumentSnapshot lastVisible12 = task.getResult().getDocuments().get(task.getResult().size() - 1);

                                    // found records whether the single result passed every filter.
                                    // Only then is it delivered; otherwise paging starts.
                                    boolean found=false;
                                    for(QueryDocumentSnapshot documentSnapshot : task.getResult()) {

                                        int flagStatus;
                                        if(documentSnapshot.get("reported")==null){
                                            flagStatus =0;
                                        }
                                        else{
                                            flagStatus = Integer.parseInt(documentSnapshot.get("reported").toString());
                                        }

                                        int fetchedAppId;
                                        if(documentSnapshot.get("app_id")==null){
                                            fetchedAppId =0;
                                        }
                                        else{
                                            fetchedAppId = Integer.parseInt(documentSnapshot.get("app_id").toString());
                                        }

                                        boolean commonAllowShow=false;

                                        if (allApps) {
                                            if (fetchedAppId != 0) {
                                                commonAllowShow = true;
                                            }
                                        } else {
                                            if (fetchedAppId == 6) {
                                                commonAllowShow = true;
                                            }
                                        }

                                        if (flagStatus < 10) {
                                            if(commonAllowShow) {

                                                String ts;
                                                if (documentSnapshot.get("timeStamp") == null) {
                                                    ts="";
                                                }
                                                else{
                                                    ts=documentSnapshot.get("timeStamp").toString();
                                                }

                                                String timeStamp = ts;

                                                if (commentFestUserRealIds==null) {

                                                    System.out.println("Data Fetched All Comm : 6");

                                                    fillPostSummary(documentSnapshot,communityTemp, timeStamp);

                                                    found=true;
                                                } else {

                                                    String user_id = timeStamp;

                                                    boolean foundInTempList = AppUtils.containsIgnoreCase(user_id, commentFestUserRealIds);

                                                    if (!foundInTempList) {

                                                        System.out.println("Data Fetched All Comm : 5");

                                                        fillPostSummary(documentSnapshot,communityTemp, timeStamp);

                                                        found=true;
                                                    } else {
                                                        continue;
                                                    }


                                                }

                                            }

                                        }
                                    }

                                    if(!found){
                                        // The retry always starts at 15, whatever loadCount this
                                        // call received.
                                        loadCommunityMessages(15,true,appId,allApps,loadedTimeStamp[0], lastVisible12,commentFestUserRealIds, userIdPrefixForComment,callback);
                                    }
                                    else{
                                        callback.onCommunityLoaded(communityTemp);
                                    }

                                }
                                else if(task.getResult().size()>1) {

                                    Community communityTemp = new Community();

                                    for(QueryDocumentSnapshot documentSnapshot : task.getResult()) {

                                        int fetchedAppId;
                                        if(documentSnapshot.get("app_id")==null){
                                            fetchedAppId =0;
                                        }
                                        else{
                                            fetchedAppId = Integer.parseInt(documentSnapshot.get("app_id").toString());
                                        }

                                        int flagStatus;
                                        if(documentSnapshot.get("reported")==null){
                                            flagStatus =0;
                                        }
                                        else{
                                            flagStatus = Integer.parseInt(documentSnapshot.get("reported").toString());
                                        }

                                        boolean commonAllowShow=false;

                                        if (allApps) {
                                            if (fetchedAppId != 0) {
                                                commonAllowShow = true;
                                            }
                                        } else {
                                            if (fetchedAppId == 6) {
                                                commonAllowShow = true;
                                            }
                                        }

                                        if (flagStatus < 10) {
                                            if(commonAllowShow) {

                                                String ts;
                                                if (documentSnapshot.get("timeStamp") == null) {
                                                    ts="";
                                                }
                                                else{
                                                    ts=documentSnapshot.get("timeStamp").toString();
                                                }

                                                String timeStamp = ts;

                                                if (commentFestUserRealIds!=null) {


                                                    String user_id = timeStamp;

                                                    boolean foundInTempList = AppUtils.containsIgnoreCase(user_id, commentFestUserRealIds);

                                                    if (!foundInTempList) {

                                                        System.out.println("Data Fetched All Comm : 7");

                                                        fillPostSummary(documentSnapshot,communityTemp, timeStamp);

                                                    } else {
                                                        continue;
                                                    }


                                                }
                                                else{

                                                    System.out.println("Data Fetched All Comm : 8");

                                                    fillPostSummary(documentSnapshot,communityTemp, timeStamp);

                                                }

                                                callback.onCommunityLoaded(communityTemp);
                                                return;

                                            }

                                        }
                                    }

                                    DocumentSnapshot lastVisible1 = task.getResult().getDocuments().get(task.getResult().size() - 1);

                                    // This retry also restarts at a page size of 15 from the last
                                    // snapshot of this result.
                                    loadCommunityMessages(15,true,appId,allApps,loadedTimeStamp[0], lastVisible1,commentFestUserRealIds, userIdPrefixForComment,callback);

                                }
                                else{
                                    callback.onCommunityLoaded(null);
                                }
                            }
                            else{
                                callback.onCommunityLoaded(null);
                            }
                        }
                        else{
                            callback.onCommunityLoaded(null);
                        }

                    });
        }

    }

    /**
     * The app document id is fixed to "app_6".
     */
    private static DocumentReference getAppDocument() {
        return getFoodContributionRef()
                .collection(APP_COLLECTION)
                .document("app_"+6);
    }

    private static DocumentReference getAppDataDocument(String appKey) {
        return getFoodContributionRef().collection(APP_COLLECTION).document(appKey);
    }

    private static CollectionReference getUserCollection() {
        return getFoodContributionRef().collection(USER_COLLECTION);
    }

    private static CollectionReference getCommunityCollection() {
        return getUserListCollection();
    }

    private static CollectionReference getDietCollection(String userId) {
        return getUserDocument(userId).collection("diet_collection");
    }

    private static CollectionReference getDailyEntityCollection(String date) {
        return getFoodContributionRef().collection("daily_" + ENTITY_COLLECTION).document(date).collection(ENTITY_COLLECTION);
    }

    public static CollectionReference getMediaRelationHistory(String userId) {
        return getUserDocument(userId)
                .collection(MEDIA_RELATION_HISTORY);
    }

    /**
     * deleteStatus is ignored, so a failed deletion still counts toward completion. The callback
     * fires only when batchIndex equals firstCounter exactly, and only ever with true.
     */
    private static void onPostMediaDeleted(CompletionCallback callback, boolean deleteStatus) {
        batchIndex++;

        System.out.println("deletePostMediaFromPostNode2 Call:"+firstCounter+" State:"+batchIndex);

        if(firstCounter==batchIndex){
            System.out.println("deletePostMediaFromPostNode2 Call = State");
            //completed
            callback.onComplete(true);
        }
    }

    /**
     * A missing community_status is treated as 0. Only status 1 reaches onStatus. Any other value,
     * and any failed read, produce onResult(null).
     */
    private static void checkCommunityStatus(CommunityActionCallback callback, Task task) {
        if(task.isSuccessful()){
            DocumentSnapshot documentSnapshot1= (DocumentSnapshot) task.getResult();
            int status;
            if(documentSnapshot1.get("community_status")==null){
                status=0;
            }
            else{
                status=Integer.parseInt(documentSnapshot1.get("community_status").toString());
            }

            if(status==1){
                callback.onSuccess(status);
            }
            else{
                callback.onFailure(null);
            }
        }
        else{
            //read failed
            callback.onFailure(null);
        }
    }

    /**
     * On failure the callback still runs, with false and an empty list. A null callback is
     * skipped.
     */
    private static void collectActivityNames(ListCallback callback, Task task) {
        ArrayList<String> names=new ArrayList<>();

        if(task.isSuccessful()){
            for(QueryDocumentSnapshot documentSnapshot : (QuerySnapshot) task.getResult()) {
                names.add(documentSnapshot.getData().get("activity_name").toString());
            }
        }

        if(callback!=null){
            callback.onResult(task.isSuccessful(),names);
        }
    }

    /**
     * Nothing is written when the snapshot is null. Exceptions raised while building the batch are
     * printed and not passed on.
     */
    private static void saveUserRecord(String selectedLoginProvider, DocumentReference ref, DocumentReference ref2, DocumentSnapshot task) {
	    if(task!=null){
            try {
                HashMap<String, Object> map = new HashMap<>();

                map.put("user_id", selectedLoginProvider);
                map.put("is_anonymous", 0);

                WriteBatch batch = newWriteBatch();

                batch.set(ref, map, SetOptions.mergeFields(extractMapKeys(map)));

                batch.commit()
                        .addOnCompleteListener(new AppInfoMigrationListener(ref2));
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Passes only the success flag; any exception from the task is dropped.
     */
    private static void notifySaveResult(CompletionCallback callback, Task task) {
        callback.onComplete(task.isSuccessful());
    }

    private static void logReviewSaved(UserReview recipeReviewInfo, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Review data saved: "+ recipeReviewInfo.getRecipeId());
        } else {
            System.out.println("Review data not saved: "+ recipeReviewInfo.getRecipeId()+" ERROR: "+task.getException());
        }
    }

    /**
     * The batch built here is not committed in this method. It is handed to migrateUserBasicInfo
     * once the login-info read succeeds. On failure it goes to onMigrationDocFailed.
     */
    private static void saveLoginInfo(final String userName,String loginId,final String password, HashMap params, final CompletionCallback callback) {

        DocumentReference userRef = getUserDocumentFor(loginId);

        DocumentReference ref = userRef
                .collection(PROFILE_DOC)
                .document(LOGIN_INFO_DOC);


        DocumentReference ref2 = getUserListCollection().document(loginId);


        WriteBatch batch = newWriteBatch();

        HashMap<String, Object> map = new HashMap<>();

        FirebaseUser user = getCurrentUser();

        String email = user.getEmail();

        // A blank or whitespace-only email is stored as null, so the stored field is either null
        // or non-blank.
        if (email != null && email.trim().length() == 0) {
            email = null;
        }


        map.put("user_email", email);

        // account_status is written only for non-anonymous accounts, so anonymous users keep
        // whatever value they already had.
        if(!user.isAnonymous()){
            //not anonymous user account
            map.put("account_status", 1);
        }

        map.put("is_anonymous", user.isAnonymous() ? 1:0);

        batch.set(userRef, map, SetOptions.mergeFields(extractMapKeys(map)));
        map.put("user_id",user.getUid());
        batch.set(ref2, map, SetOptions.mergeFields(extractMapKeys(map)));

        ref.get()
                .addOnSuccessListener(task -> migrateUserBasicInfoPart(params, ref, batch, userName, password, callback, task))
                .addOnFailureListener(e -> onMigrateNewDocFailed(callback, e));

    }

    public static void saveComment(Context context, String userId, String entityId, String entityUserId, String comment, CompletionCallback callback) {
        WriteBatch batch = newWriteBatch();

        DocumentReference ref = getUserDocument(userId)
                .collection(CHANNEL_COLLECTION)
                .document("posts")
                .collection(POST_LIST)
                .document(entityId)
                .collection(COMMENTS_COLLECTION)
                .document(entityUserId);

        // The shared copy is keyed by owner id and post id. For example, user "u1" and post "p9"
        // give "u1_p9". Both copies are written in one WriteBatch.
        String tempId = userId+"_"+entityId;

        DocumentReference ref2 = getFoodContributionRef()
                .collection(CHANNEL_POST_COLLECTION)
                .document(tempId)
                .collection(COMMENTS_COLLECTION)
                .document(entityUserId);

        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", comment);

        batch.set(ref, map, SetOptions.mergeFields(extractMapKeys(map)));
        batch.set(ref2, map, SetOptions.mergeFields(extractMapKeys(map)));

        batch.commit()
                .addOnCompleteListener(task -> reportResultStatus(callback, task));

    }

    public static void fetchUserDetail(boolean rankingNode,String userId,String userPrefix,CommunityActionCallback callback) {

        FirebaseFirestore firestoreDb = GlobalApplication.getFirestoreDefault();

        DocumentReference ref;

        // rankingNode picks between the ranking detail document and the user-list document for the
        // same id.
        if(rankingNode){
            ref = firestoreDb
                    .collection(USER_DETAIL_DOC)
                    .document(userId);

        }
        else{
            ref = getUserListCollection()
                    .document(userId);

        }


        DocumentReference finalRef = ref;
        ref.get()
                .addOnCompleteListener(task -> readCommunityMembersCount(callback, finalRef, task));
    }


    public static CollectionReference getEntityCollection() {
        return getFoodContributionRef().collection(ENTITY_COLLECTION);
    }

    /**
     * The id is prefixed with "recipe_", so 12 becomes "recipe_12".
     */
    public static CollectionReference getRecipeMediaCount(int userId) {
        String recipeId = "recipe_"+userId;

        return getEntityCollection()
                .document(recipeId)
                .collection(MEDIA_RELATION_COUNT);
    }

    /**
     * This follows the same counting rule as onPostMediaDeleted and uses the same shared counters.
     */
    private static void onChannelMediaDeleted(String media, CompletionCallback callback, boolean deleteStatus) {
        batchIndex++;

        System.out.println("deleteChannelMediaFromStorage Call:"+firstCounter+" State:"+batchIndex+" media:"+media);

        if(firstCounter==batchIndex){
            System.out.println("deleteChannelMediaFromStorage Call = State");
            callback.onComplete(true);
        }
    }

    // Keeps only comments whose author is neither blocked, reported nor deleted.
    private static void collectPostComments(QuerySnapshot snapshot, String currentUserId, String postId, ArrayList list, CommentsCallback callback) {
        RecipeDao dbHelper = GlobalApplication.getCartDao();

        for (QueryDocumentSnapshot documentSnapshot : snapshot) {
            // A missing delete status counts as 0, meaning the account is not deleted.
            int deleteStatus = documentSnapshot.getData().get("user_account_delete_status") != null
                    ? Integer.parseInt(documentSnapshot.getData().get("user_account_delete_status").toString()) : 0;

            String userId = getDataValue(documentSnapshot, "user_id");
            String blockedUser = dbHelper.getBlockedUser(userId);

            int blocked;
            // A user counts as blocked when the local database holds a non-blank entry for that
            // id.
            if (blockedUser != null && blockedUser.trim().trim().length() > 0) {
                System.out.println("Comments : blocked user:" + userId);
                blocked = 1;
            } else {
                blocked = 0;
            }

            new StringBuilder().append("User base:").append(currentUserId).append(" main:").append(userId).append(" report status:");

            int reported;
            if (dbHelper.getReportStatus(userId) == 1) {
                System.out.println("Comments : reported user:" + userId);
                reported = 1;
            } else {
                reported = 0;
            }

            // A comment is kept only when its author is not blocked, not reported locally, and not
            // deleted. Its liked flag always starts as false here.
            if (blocked == 0 && reported == 0 && deleteStatus == 0) {
                String comment = getDataValue(documentSnapshot, "comment");
                String commentTimeStamp = getDataValue(documentSnapshot, "comment_timeStamp");
                String commentReply = getDataValue(documentSnapshot, "comment_reply");
                String commentReplyTimeStamp = getDataValue(documentSnapshot, "comment_reply_timeStamp");
                int commentReported = readIntField(documentSnapshot, "comment_reported");
                String userName = getDataValue(documentSnapshot, "user_name");
                String userImage = getDataValue(documentSnapshot, "user_image");
                String userNameActual = getDataValue(documentSnapshot, "user_name_actual");
                String userImageActual = getDataValue(documentSnapshot, "user_image_actual");
                getDataValue(documentSnapshot, "reply_user_image");
                String replyUserName = getDataValue(documentSnapshot, "reply_user_name");
                int commentsLiked = readIntField(documentSnapshot, "comments_liked");

                ChannelComment postComment = new ChannelComment();
                postComment.setComment(comment);
                postComment.setCommentTimeStamp(commentTimeStamp);
                postComment.setCommentReply(commentReply);
                postComment.setCommentReplyTimeStamp(commentReplyTimeStamp);
                postComment.setCommentReported(commentReported);
                postComment.setUserId(userId);
                postComment.setUserName(userName);
                postComment.setUserImage(userImage);
                postComment.setUserNameActual(userNameActual);
                postComment.setUserImageActual(userImageActual);
                postComment.setCommentsLiked(commentsLiked);
                postComment.setPostId(postId);
                postComment.setReplyUserName(replyUserName);
                postComment.setLiked(false);
                list.add(postComment);
            }
        }

        System.out.println("Comment : postCommentsLikedListPojos : " + list.size());
        // This is always called with true, even when every comment was filtered out and the list
        // is empty.
        callback.onCommentsLoaded(true, list);
    }

    private static void collectActivityRecords(String activityName, Context context, String activityDate, ActivityTimesCallback callback, Task task) {
        ArrayList list = new ArrayList<>();

        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot documentSnapshot : (QuerySnapshot) task.getResult()) {
                ActivityRecord record = new ActivityRecord();
                record.setActivityName(AppUtils.capitalizeWords(activityName));
                record.setActivityTitle(AppUtils.getActivityName(context, activityName));

                Object calories = documentSnapshot.getData().get("calories");
                // A missing calories or duration is recorded as 0, and a missing time as an empty
                // string.
                float duration = 0.0F;
                record.setCalories(calories == null ? 0.0F : Float.parseFloat(documentSnapshot.getData().get("calories").toString()));

                if (documentSnapshot.getData().get("duration") != null) {
                    duration = Float.parseFloat(documentSnapshot.getData().get("duration").toString());
                }
                record.setDuration(duration);
                record.setActivityDate(activityDate);
                record.setTime(documentSnapshot.getData().get("time") == null ? "" : documentSnapshot.getData().get("time").toString());
                list.add(record);
            }
        }

        // On a failed read the callback gets false and an empty list. A null callback is skipped.
        if (callback != null) {
            callback.onResult(task.isSuccessful(), list);
        }
    }

    private static void onWriteSuccess(Void unused) {}

    /**
     * The followers count is updated only after the follow state is saved. The count passed to the
     * callback is always 0.
     */
    private static void onFollowStateSaved(int followersCount, String channelId, CountCallback callback, Task task) {
        if (task.isSuccessful()) {
            updateChannelFollowersCount(followersCount, channelId);
            callback.onResult(true, 0);
        } else {
            callback.onResult(false, 0);
        }
    }

    private static void onStoragePathChecked(UserReview review, boolean isPhoto, boolean exists) {
        System.out.println("Recipe video uploading updateStoragePath id: " + review.getRecipeId() + " exists:" + exists);

        // If the entry already exists, only the photo or video field is updated; otherwise the
        // whole review is saved.
        if (exists) {
            String field = isPhoto ? "user_photo" : "user_video";
            String path = isPhoto ? review.getPhotoUrl() : review.getVideoUrl();
            updateUserEntries(review.getRecipeId(), field, path, null);
        } else {
            saveReviewData(review);
        }
    }

    /**
     * Reviews or favourites are chosen by isReview. The same subcollection name is used for both
     * the old and the new user. Exceptions while building the references are printed and the
     * callback is not called.
     */
    public static void transferUserEntries(String oldUserId, String newUserId, String userName, boolean isReview, CompletionCallback callback) {
        try {
            CollectionReference userCollection = getFoodContributionRef().collection(USER_COLLECTION);
            CollectionReference sourceEntries = userCollection.document(oldUserId).collection(isReview ? REVIEW_COLLECTION : FAVOURITE_COLLECTION);
            CollectionReference targetEntries = userCollection.document(newUserId).collection(isReview ? REVIEW_COLLECTION : FAVOURITE_COLLECTION);

            sourceEntries.get()
                    .addOnCompleteListener(task -> onReviewsForNewUserLoaded(newUserId, oldUserId, userName, isReview, targetEntries, sourceEntries, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveFavouriteRecipes(ArrayList list, CompletionCallback2 callback, String favouriteDate, String userId) {
        WriteBatch batch = newWriteBatch();

        // Each recipe's document id is "recipe_" plus its id, so 42 becomes "recipe_42". Two list
        // entries for the same recipe map to the same document.
        for (MediaDetails recipe : (ArrayList<MediaDetails>) list) {
            String docId = "recipe_" + recipe.getRecipeId();

            FavouriteEntry entry = new FavouriteEntry();
            entry.setEntityId(recipe.getRecipeId());
            entry.setEntityName(recipe.getRecipeName());
            entry.setEntityImage(recipe.getRecipeImage());
            entry.setEntityType("recipe");
            entry.setFavouriteDate(favouriteDate);
            // App id "6" is stored as text here, while messages compare app_id as a number.
            entry.setAppId("6");

            Map map = entry.toMap();
            batch.set(getUserDocument(userId).collection(FAVOURITE_COLLECTION).document(docId), map);
        }

        batch.commit()
                .addOnCompleteListener(task -> onNonSyncIdsSaved(userId, callback, task));
    }

    // Cloud store access for communities, channel posts and user data.

    /**
     * Walks totalCommunityList one index at a time and fills each open, unlocked community with
     * its latest visible post. Each query's completion starts the next index, so
     * totalMessagesCallBack fires once, after the last index, and only when every step reaches the
     * end. Callers must pass an index below the list size, or get() throws.
     */
    public static void fetchCommunityMessages(int index, int limit, boolean loadMore, ArrayList<Community> totalCommunityList, com.google.firebase.firestore.DocumentSnapshot lastVisible, CommunityListCallback totalMessagesCallBack) {
        System.out.println("Newly Joined : fetchCommunityMessages : Size : " + totalCommunityList.size());
        String id = "community_" + totalCommunityList.get(index).getTimestamp();
        // Locked or closed communities get no query and are skipped straight to the next index.
        if (!totalCommunityList.get(index).getLocked() && totalCommunityList.get(index).getOpen()) {
            System.out.println("Newly Joined : fetchCommunityMessages : condition true");
            Query messagesQuery = getAppCommunityCollection(totalCommunityList.get(index).getCommunityId()).document(id).collection("messages_list");
            if (loadMore) {
                messagesQuery.orderBy("timeStamp", Query.Direction.DESCENDING)
                        .startAfter(lastVisible)
                        .limit(limit)
                        .get().addOnCompleteListener(task -> filterVisibleItems(totalCommunityList, index, totalMessagesCallBack, task));
            } else {
                // "0" is the cursor used when the community has no stored last message, so the
                // query has no real stored position to work from.
                String key = "0";
                if (totalCommunityList.get(index).getLastMessage() != null && !totalCommunityList.get(index).getLastMessage().equalsIgnoreCase("")) {
                    key = totalCommunityList.get(index).getLastMessage();
                }
                messagesQuery.orderBy("timeStamp", Query.Direction.DESCENDING)
                        .whereGreaterThanOrEqualTo("timeStamp", key)
                        .limit(1)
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
                                                totalMessagesCallBack.onSuccess(totalCommunityList);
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
                                                totalMessagesCallBack.onSuccess(totalCommunityList);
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
                                        totalMessagesCallBack.onSuccess(totalCommunityList);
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
                totalMessagesCallBack.onSuccess(totalCommunityList);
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

    private static void processLikedPostsInBackground(String userId, String postId, ArrayList postsLikedListPojos, CommentsCallback statusCallback2, QuerySnapshot documentSnapshots2) {
        // A fresh single-thread executor per call keeps the list building off the calling thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            collectPostComments(documentSnapshots2, userId, postId, postsLikedListPojos, statusCallback2);
        });
    }

    private static void handleFilterResult(boolean checkCourse, FilterCallback loadTaskCallback, Task task) {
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
    private static void migrateHomeFilterSelection(FilterCallback loadTaskCallback, Task task) {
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
    private static void saveRecipesBatch(ArrayList<UserReview> todoReviewList, com.google.firebase.firestore.CollectionReference newFavouriteCollectionRef, com.google.firebase.firestore.CollectionReference oldFavouriteCollectionRef, String oldUserId, String userId, boolean shouldDelete, CompletionCallback deleteCallback) {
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
        profileBasicBatch.commit().addOnCompleteListener(taskBatch -> onReviewsMigrated(deleteRecipeList, shouldDelete, oldUserId, userId, todoReviewList, deleteCallback, taskBatch));
    }

    private static void reportFailure(CommentsCallback loadingStatusCallback, Exception e) {
        loadingStatusCallback.onCommentsLoaded(false, null);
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

    private static void saveEntityCounts(String imageCountKey, SuccessStory recipeCountObject, String videoCountKey, String storyCountKey, DocumentReference averageRatingsDocRef, MapCallback callback, Task recipeRatingInfoTask) {
        if (recipeRatingInfoTask.isSuccessful()) {
            HashMap<String, Object> entityCountMap = new HashMap<>();
            com.google.firebase.firestore.DocumentSnapshot entityRatingInfo = (com.google.firebase.firestore.DocumentSnapshot) recipeRatingInfoTask.getResult();
            int totalImageCount = getIntField(entityRatingInfo, imageCountKey);
            int totalVideoCount = getIntField(entityRatingInfo, videoCountKey);
            int totalStoryCount = getIntField(entityRatingInfo, storyCountKey);
            // Each value is the stored count combined with this object's count through clampSum.
            entityCountMap.put(imageCountKey, clampSum(totalImageCount, recipeCountObject.getHeartCount()));
            entityCountMap.put(videoCountKey, clampSum(totalVideoCount, recipeCountObject.getLikeCount()));
            entityCountMap.put(storyCountKey, clampSum(totalStoryCount, recipeCountObject.getDislikeCount()));
            // The stored counters are changed with server-side increments, so concurrent writers
            // do not overwrite each other. The map sent to the callback is a local estimate built
            // from the snapshot that was read.
            averageRatingsDocRef.update(imageCountKey, FieldValue.increment(recipeCountObject.getHeartCount()), videoCountKey, FieldValue.increment(recipeCountObject.getLikeCount()), storyCountKey, FieldValue.increment(recipeCountObject.getDislikeCount()))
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
            getDietCollection(oldUserId).get().addOnCompleteListener(task -> onCountsLoaded(oldUserId, userId, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onHealthYogaMigrated(com.google.firebase.firestore.DocumentSnapshot sourceSnapshot, Void unused) {
        System.out.println("Health yoga data migrated:");
        sourceSnapshot.getReference().delete()
                .addOnSuccessListener(unused1 -> ignoreVoidResult2(unused1));
    }

    public static void reportPost(String timestamp, String postId, CompletionCallback likePostCallback) {
        WriteBatch navigationTutorialBatch = newWriteBatch();
        // The id "post_<postId>_<timestamp>" keys one relation record per post per user. Reporting
        // the same post twice writes to the same document.
        String navigationTutorialbaseId = "post_" + postId + "_" + timestamp;
        DocumentReference likedByMeReference = getUserDocument(getCurrentUserId())
                .collection("channel_post_relation_history")
                .document(navigationTutorialbaseId);
        System.out.println("likedByMeReference : " + likedByMeReference.getPath());
        HashMap<String, Object> navigationTutorial = new HashMap<>();
        navigationTutorial.put("user_id", postId);
        navigationTutorial.put("timeStamp", timestamp);
        navigationTutorial.put("report_status", 1);
        // Merging only these keys keeps other fields already on the record, such as a like status.
        navigationTutorialBatch.set(likedByMeReference, navigationTutorial, SetOptions.mergeFields(extractMapKeys(navigationTutorial)));
        navigationTutorialBatch.commit()
                .addOnCompleteListener(task -> saveCommunityOnComplete(timestamp, postId, likePostCallback, task));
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

    public static void fetchCommunityMessagesBunchWise(boolean loadMore, String lastTimeStamp, String timeStamp, String roleName, int itemCount, int dataLimit, String postId, CommunityListCallback2 callbackList) {
        System.out.println("ClearChat TimeStamp : fetchCommunityMessagesBunchWise : " + lastTimeStamp);
        ArrayList<Community> totalList = new ArrayList<>();
        String communityKey = "community_" + postId;
        getAppCommunityCollection(roleName)
                .document(communityKey)
                .collection("messages_list")
                .where(com.google.firebase.firestore.Filter.and(
                        com.google.firebase.firestore.Filter.greaterThanOrEqualTo("timeStamp", lastTimeStamp),
                        com.google.firebase.firestore.Filter.lessThanOrEqualTo("timeStamp", timeStamp),
                        com.google.firebase.firestore.Filter.lessThan("reported", 10)
                ))
                .orderBy("timeStamp", Query.Direction.DESCENDING)
                .limit(dataLimit)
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
            for (String mediaUrl : (ArrayList<String>) channelPostsDto.getPhotoList()) {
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
        ArrayList<ChannelSetting> postsLikedListPojos = new ArrayList<>();
        for (QueryDocumentSnapshot document : documentSnapshots) {
            try {
                String timeStamp = getDataValue(document, "timeStamp");
                String userId = getDataValue(document, "user_id");
                int likeStatus = readIntField(document, "like_status");
                int reportStatus = readIntField(document, "report_status");
                ChannelSetting likedPost = new ChannelSetting();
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

    private static void saveLikedPosts(ArrayList<ChannelSetting> postsLikedListPojos, CompletionCallback statusCallComplete) {
        CommunityDao communityDao;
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
                                                                         int dataLimit, String postId, CommunityListCallback2 callbackList) {
        System.out.println("fetchCommunityMessagesBunchWiseWithDeviceLanguage called");
        ArrayList<Community> totalList = new ArrayList<>();
        String communityKey = "community_" + postId;
        getAppCommunityCollection(roleName)
                .document(communityKey)
                .collection("messages_list")
                .where(com.google.firebase.firestore.Filter.and(
                        com.google.firebase.firestore.Filter.greaterThanOrEqualTo("timeStamp", lastTimeStamp),
                        com.google.firebase.firestore.Filter.lessThanOrEqualTo("timeStamp", timeStamp),
                        com.google.firebase.firestore.Filter.lessThan("reported", 10),
                        com.google.firebase.firestore.Filter.equalTo("language", deviceLanguage)))
                .orderBy("timeStamp", Query.Direction.DESCENDING)
                .limit(dataLimit)
                .get().addOnCompleteListener(task -> onPostsPageLoaded(isLoadMore, totalList, callbackList, task));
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

    public static void fetchCommunityMessagesPreviousBunch(boolean loadMore, String lastTimeStamp, String timeStamp, String roleName, int dataLimit, String postId, CommunityListCallback2 callbackList) {
        System.out.println("fetchCommunityMessagesPreviousBunch called");
        GlobalApplication.getFirestoreDefault();
        ArrayList<Community> totalList = new ArrayList<>();
        String communityKey = "community_" + postId;
        getAppCommunityCollection(roleName)
                .document(communityKey)
                .collection("messages_list")
                .orderBy("timeStamp", Query.Direction.DESCENDING)
                .whereGreaterThan("timeStamp", lastTimeStamp)
                .startAfter(timeStamp)
                .limit(dataLimit)
                .get().addOnCompleteListener(task -> onPagedPostsLoaded(loadMore, totalList, callbackList, task));
    }

    // Listens for messages newer than both the last seen and the clear-chat time stamps
    public static ListenerRegistration listenCommunityMessages(Activity activity, boolean loadMore, String ownerId, String lastTimeStamp, String clearTimeStamp, String postId, MessageListener listener) {
        String communityKey = "community_" + postId;
        GlobalApplication.getFirestoreDefault();
        Query messagesQuery = getAppCommunityCollection(ownerId).document(communityKey).collection("messages_list");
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
        return messagesQuery.orderBy("timeStamp").whereGreaterThanOrEqualTo("timeStamp", startTimeStamp)
                .addSnapshotListener(activity, (snapshot, error) -> onCommunityMessagesSnapshot(loadMore, clearTime, ownerId, listener, snapshot, error));
    }

    public static com.google.firebase.firestore.CollectionReference getFestivalCollection() {
        return getFoodContributionRef().collection("festival_collection");
    }

    public static void fetchFestivals(ArrayList festivalList, CompletionCallback callback) {
        try {
            getFestivalCollection().get().addOnCompleteListener(task -> onDocumentsFetched(festivalList, callback, task));
        } catch (Exception e) {}
    }

    private static void fetchFavouriteCollection(String userId, callbacks.CompletionCallback2 callback) {
        getUserDocument(userId).collection("favourite_collection").get().addOnCompleteListener(task -> onEdubankEntitiesLoaded(callback, task));
    }

    public static void fetchLoginInfo(String userId, MapCallback callback) {
        getUserDocumentFor(userId).collection("profile").document("login_info").get().addOnCompleteListener(task -> handleDocumentFetch(callback, task));
    }

    public static void fetchCurrentLoginInfo(MapCallback callback) {
        fetchLoginInfo(getCurrentUserId(), callback);
    }

    /*
     * Firestore reads and writes for community posts, user activity, health records and reports.
     */

    /**
     * Both the success and failure paths are logged; the callback is optional.
     */
    private static void logUserDeleteResult(String userId, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("User account delete success :- " + userId);

            if (callback != null) {
                callback.onComplete(true);
            }
        } else {
            System.out.println("User account delete FAIL :- " + userId);

            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }

    /**
     * Copies the info document, the yoga list and every month's day documents from sourceUid to
     * targetUid. All copies run in listeners, so this method returns before any data has moved,
     * and nothing reports completion.
     */
    public static void mergeHealthActivityData(String sourceUid,
                                               String targetUid,
                                               SharedPreferences prefs) {
        try {
            DocumentReference sourceInfo = getInfoDocument(sourceUid);
            DocumentReference targetInfo = getInfoDocument(targetUid);

            sourceInfo.get()
                    .addOnSuccessListener(doc -> migrateHealthInfo(targetInfo, sourceInfo, doc));

            Query sourceYogaList = healthCollection(sourceUid)
                    .document("yoga")
                    .collection("list");

            CollectionReference targetYogaList = healthCollection(targetUid)
                    .document("yoga")
                    .collection("list");

            sourceYogaList.get()
                    .addOnSuccessListener(snapshot -> migrateDocuments(targetYogaList, snapshot));

            Calendar calendar = Calendar.getInstance();
            String startKey = prefs.getString("sp_user_health_activity_start_date", "");
            // With no saved start date the scan begins at "2024-01". Otherwise the last "-" part
            // is dropped, so "2024-03-15" becomes "2024-03".
            String start = startKey.isEmpty()
                    ? "2024-01"
                    : startKey.substring(0, startKey.lastIndexOf("-"));
            // Calendar.MONTH counts from 0, so +1 gives the calendar month and +1 more gives next
            // month. In March (MONTH = 2) this yields "2024-4", and because before() excludes its
            // bound, March is still scanned. In December it yields "2024-13", which the default
            // lenient SimpleDateFormat reads as January of the following year.
            String end = calendar.get(Calendar.YEAR)
                    + "-"
                    + (calendar.get(Calendar.MONTH) + 2);

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();
            // If a parse fails, that Calendar keeps the current time. A failed start makes the
            // loop run at most once, and a failed end usually stops it from running at all.
            try {
                startCal.setTime(dateFormat.parse(start));
                endCal.setTime(dateFormat.parse(end));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            while (startCal.before(endCal)) {
                // The key has the form "yyyy-MM", e.g. "2024-03", which gives "year_2024" and
                // "month_03" below.
                String key = dateFormat.format(startCal.getTime()).toUpperCase();
                try {
                    String year = "year_" + key.split("-")[0];
                    String month = "month_" + key.split("-")[1];

                    CollectionReference sourceMonth = healthCollection(sourceUid)
                            .document(year)
                            .collection("months");

                    CollectionReference targetMonth = healthCollection(targetUid)
                            .document(year)
                            .collection("months");

                    sourceMonth.document(month)
                            .collection("days")
                            .get()
                            .addOnSuccessListener(snapshot -> copyDayDocs(targetMonth, month, snapshot));
                } catch (Exception ignored) {
                    // A failing month is skipped so the remaining months are still migrated.
                }

                startCal.add(Calendar.MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveGoogleFitSteps(SharedPreferences.Editor editor,
                                          int stepCount,
                                          String timeStamp,
                                          float calorie,
                                          String duration) throws ParseException {
        // The flag is set before the timestamp is parsed, so it stays set even when parsing
        // throws.
        GlobalApplication.isFeedLoaded = true;

        WriteBatch batch = newWriteBatch();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // timeStamp must match "yyyy-MM-dd HH:mm:ss"; otherwise ParseException reaches the caller.
        Date currentDate = dateFormat.parse(timeStamp);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // This key uses the old Date getters. getDay() is the weekday (0-6), getMonth() counts
        // from 0 and getYear() counts years since 1900, and the parts are joined with no
        // separator. Wednesday 5 March 2025 gives "3" + "2" + "125" = "32125".
        String dayKey = "" + currentDate.getDay() + currentDate.getMonth() + currentDate.getYear();
        String timeKey = new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(currentDate);
        String timeValue = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(currentDate);

        DocumentReference dayDoc = healthCollection(getCurrentUserId())
                .document("year_" + year)
                .collection("months")
                .document("month_" + AppUtils.padZero(month))
                .collection("days")
                .document("day_" + AppUtils.padZero(day));

        DocumentReference googleFitActivityDoc = dayDoc.collection("activities")
                .document("steps(google fit)".toLowerCase());

        DocumentReference googleFitTimeDoc = googleFitActivityDoc.collection("times")
                .document("time_" + timeKey);

        // duration is in whole minutes and is stored in seconds: "30" becomes 1800. A non-numeric
        // value throws NumberFormatException before anything is queued in the batch.
        int durationInSeconds = Integer.parseInt(duration) * 60;

        Map<String, Object> activityDayDetails = new HashMap<>();
        activityDayDetails.put("steps(google fit)_calories", calorie);
        activityDayDetails.put("steps(google fit)_duration", durationInSeconds);

        batch.set(dayDoc,
                activityDayDetails,
                SetOptions.mergeFields(extractMapKeys(activityDayDetails)));

        Map<String, Object> stepTimeMap = new HashMap<>();
        stepTimeMap.put("calories", calorie);
        stepTimeMap.put("duration", durationInSeconds);
        stepTimeMap.put("time", timeValue);
        stepTimeMap.put("step", stepCount);

        batch.set(googleFitTimeDoc, stepTimeMap);

        Map<String, Object> googleFitInfo = new HashMap<>();
        googleFitInfo.put("activity_name", "steps(google fit)".toLowerCase());

        batch.set(googleFitActivityDoc,
                googleFitInfo,
                SetOptions.mergeFields(extractMapKeys(googleFitInfo)));

        // Nothing is committed here. The batch is handed to checkStepsUpload together with the
        // result of reading the existing times for this activity.
        googleFitActivityDoc.collection("times")
                .get()
                .addOnCompleteListener(task -> checkStepsUpload(batch,
                        editor,
                        stepCount,
                        dayKey,
                        googleFitActivityDoc,
                        task));
    }

    public static void joinCommunity(boolean isGlobal,
                                     String userId,
                                     String communityId,
                                     CompletionCallback callback) {
        CollectionReference userDoc = isGlobal ? userDetailCollection() : getUserListCollection();
        DocumentReference joinerDoc = userDoc.document(userId)
                .collection("community_joiners")
                .document(communityId);

        try {
            // Only errors thrown while starting the read reach the catch; read failures are
            // handled in isUserInCommunity.
            joinerDoc.get().addOnCompleteListener(task -> isUserInCommunity(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            // The callback is called without a null check on this path, so callers must pass one.
            callback.onComplete(false);
        }
    }

    private static ArrayList getSavedList(SharedPreferences sp, String keyString) {
        ArrayList returnList;
        try {
            // If the list cannot be loaded as stored objects, it is read as a filter selection
            // list instead. If that also fails, an empty list is returned, so the result is never
            // null.
            returnList = AppUtils.getObjectList(sp, keyString);
        } catch (Exception e) {
            try {
                returnList = AppUtils.getFilterSelectionIds(sp, keyString);
            } catch (Exception exception) {
                returnList = new ArrayList<>();
            }
        }
        return returnList;
    }

    public static DocumentReference getRecipeRef(String userID, int recipeID) {
        String docString = "recipe_" + recipeID;
        return getReviewCollection(userID).document(docString);
    }

    private static void saveStepGoals(SharedPreferences.Editor editor,
                                      CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot documentSnapshot = (DocumentSnapshot) task.getResult();
            // A missing goal field falls back to 8000 steps and 600 calories. A failed read stores
            // the same defaults, and the callback receives true in both branches.
            int stepTarget = documentSnapshot.get("steps_goal") != null ?
                    Integer.parseInt(documentSnapshot.get("steps_goal").toString()) : 8000;
            int caloriesTarget = documentSnapshot.get("steps_calories_goal") != null ?
                    Integer.parseInt(documentSnapshot.get("steps_calories_goal").toString()) : 600;
            editor.putInt("sp_steps_current_goal", stepTarget).apply();
            editor.putInt("sp_calorie_steps_current_goal", caloriesTarget).apply();
            callback.onComplete(true);
        } else {
            editor.putInt("sp_steps_current_goal", 8000).apply();
            editor.putInt("sp_calorie_steps_current_goal", 600).apply();
            callback.onComplete(true);
        }

    }

    private static void loadYoutubeLinks(ArrayList returnList, ItemsCallback callback, Task task) {
        if (task.isSuccessful()) {
            ChoiceOption myOption = null;

            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                myOption = new ChoiceOption();
                // The document id has the form "recipe_<id>", e.g. "recipe_123" gives 123. Any
                // other id throws NumberFormatException out of the loop.
                int recipeId = Integer.parseInt(document.getId().replaceAll("recipe_", "").toString());
                myOption.setCode(recipeId);

                Map<String, Object> resultMap = document.getData();

                if (resultMap.size() > 0) {
                    for (Map.Entry<String, Object> allDocnResults : resultMap.entrySet()) {

                        String ytUrlName = "";
                        String ytUrl = "";

                        try {
                            ytUrlName = allDocnResults.getKey();

                            ytUrl = allDocnResults.getValue().toString();

                            if (ytUrlName.contains("youtube_url_")) {
                                myOption.setName(ytUrl);
                                myOption.setDescription(ytUrlName.
                                        replaceAll("youtube_url_", "").toLowerCase().trim());
                                returnList.add(myOption);
                            }

                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                }
            }
            if (callback != null) {
                callback.onResult(true, returnList);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    private static void ignoreDeleteResult(Void unused) {
    }

    private static void logCommentCounterFailure(Exception e) {
        System.out.println("updateCommentCounterOnPostStructure fail");
    }

    private static void logAnonymousStatusFailure(Exception e) {
        System.out.println("User migrate: IS_ANONYMOUS status update FAIL");
    }

    public static ListenerRegistration listenToChannelPost(Activity activity,
                                           String channelId,
                                           MapCallback callback) {
        DocumentReference postDoc = getFoodContributionRef()
                .collection("channel_post_collection")
                .document(channelId);
        // With an activity the listener is tied to that activity. Without one, the returned
        // registration is the only way to stop updates.
        if (activity != null) {
            return postDoc.addSnapshotListener(activity,
                    (o, e) -> onReplyDocSnapshot(callback, o, e));
        } else {
            return postDoc.addSnapshotListener((o, e) ->
                    applyReplyDoc(callback, o, e)
            );
        }
    }

    private static void incrementCounter(int recipeId,
                                         int amount,
                                         String key,
                                         DocumentReference docRef,
                                         boolean sync,
                                         CompletionCallback callback) {
        try {

            // The increment goes through its own batch. The sync flag, which is true only for the
            // daily count, is passed on to saveCountField.
            WriteBatch batch = docRef.getFirestore().batch();
            batch.update(docRef,
                    key,
                    FieldValue.increment(amount));

            // Errors thrown while building the batch are only printed, and callback is not invoked
            // in that case.
            batch.commit().addOnCompleteListener(task -> onCounterUpdated(callback,
                    sync,
                    amount,
                    key,
                    docRef,
                    recipeId,
                    task));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addRecipeToFavourites(MediaDetails myRecipe, String appName) {
        String userId = getCurrentUserId();

        // Without a signed-in user nothing is saved.
        if (userId != null) {
            String recipeId = "recipe_" + myRecipe.getVersion();

            EntityReference recipeReference = new EntityReference();
            recipeReference.setEntityId(myRecipe.getVersion());
            recipeReference.setEntityName(myRecipe.getLanguage());
            recipeReference.setEntityImage(myRecipe.getCountry());
            recipeReference.setEntityTableName("recipe");
            recipeReference.setAppName(appName);
            // The fixed app id 6 is also the non-global app_id written by reportCommunityPost.
            recipeReference.setAppId(String.valueOf(6));

            Map<String, Object> referenceMap = recipeReference.toMap();

            getUserDocument(userId)
                    .collection("favourite_collection")
                    .document(recipeId)
                    .set(referenceMap)
                    .addOnCompleteListener(task -> logSaveFailure(task));
        }
    }

    public static void loadJoinedCommunityIds(String userId) {
        fetchFollowingList(userId,
                (success, ids) -> subscribeFollowerTopics(success, ids));
    }

    /**
     * A non-numeric vote_up or delete_status stops the copy partway, and the partly filled Post is
     * still returned. pinned and deleted always start false.
     */
    private static Post toPostModel(QueryDocumentSnapshot snapshot, int voteDown, String timeStamp) {
        Post returnPost = new Post();
        try {
            // Missing text fields become "" and missing counters become 0. The media lists are
            // cast directly, so they may be null.
            String postCaption = snapshot.get("post_caption") == null ? "" : snapshot.get("post_caption").toString();

            ArrayList postAudio = (ArrayList) snapshot.get("post_audio");

            ArrayList postImages = (ArrayList) snapshot.get("post_image");

            ArrayList postVideos = (ArrayList) snapshot.get("post_video");

            ArrayList postDocuments = (ArrayList) snapshot.get("post_document");

            ArrayList pdfNames = (ArrayList) snapshot.get("media_display_name");

            int postFavourites = snapshot.get("vote_up") == null ? 0 : Integer.parseInt(snapshot.get("vote_up").toString());

            String userName = snapshot.get("user_name") == null ? "" : snapshot.get("user_name").toString();

            String userId = snapshot.get("user_id") == null ? "" : snapshot.get("user_id").toString();

            String userImage = snapshot.get("user_image_url") == null ? "" : snapshot.get("user_image_url").toString();

            String language = snapshot.get("language") == null ? "" : snapshot.get("language").toString();

            int deleteStatus = snapshot.get("delete_status") == null ? 0 : Integer.parseInt(snapshot.get("delete_status").toString());

            returnPost.setLanguage(language);
            returnPost.setPostCaption(postCaption);
            returnPost.setReported(voteDown);
            returnPost.setTimestamp(timeStamp);
            returnPost.setUserId(userId);
            returnPost.setUserImageUrl(userImage);
            returnPost.setUserName(userName);
            returnPost.setVoteUp(postFavourites);
            returnPost.setPostAudio(postAudio);
            returnPost.setPostVideo(postVideos);
            returnPost.setPostImages(postImages);
            returnPost.setPostDocument(postDocuments);
            returnPost.setMediaDisplayNames(pdfNames);
            returnPost.setPinned(false);
            returnPost.setDeleted(false);
            returnPost.setDeleteStatus(deleteStatus);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return returnPost;
    }

    public static DocumentReference getReviewHistoryRef(String
                                                  userID, String reviewUserId, int recipeID, long timeStamp) {
        String docString = "recipe_" + recipeID + "_" + reviewUserId + "_" + timeStamp;
        return getUserDocument(userID)
                .collection("review_relation_history")
                .document(docString);
    }

    private static void notifyResult(ResultCallback callback, Task task) {
        callback.onResult(task.isSuccessful());
    }

    private static void parseChannelPost(String imageUrl,
                                         ChannelPostCallback callback,
                                         DocumentSnapshot o) {
        ChannelPostsDto returnDto = new ChannelPostsDto();
        // A negative status skips every field, yet the callback still receives true with an empty
        // DTO.
        int postReportCount = o.get("status") == null ? 0 : Integer.parseInt(o.get("status").toString());
        if (postReportCount >= 0) {
            String postVideoUrl = o.get("caption") == null ? "" : o.get("caption").toString();
            ArrayList photoUrls = (ArrayList) o.get("photo_list");
            int postCommentsCnt = o.get("vote_up") == null ? 0 : Integer.parseInt(o.get("vote_up").toString());
            String postLocationLatLng = o.get("timeStamp") == null ? "" : o.get("timeStamp").toString();
            ArrayList videoUrls = (ArrayList) o.get("video_list");
            int postLikeCnt = o.get("privacy_type") == null ? 0 : Integer.parseInt(o.get("privacy_type").toString());
            int postDislikeCnt = o.get("reported") == null ? 0 : Integer.parseInt(o.get("reported").toString());
            int postShareCnt = o.get("comments_count") == null ? 0 : Integer.parseInt(o.get("comments_count").toString());
            ArrayList tagsArry = (ArrayList) o.get("food_type");
            ArrayList langArry = (ArrayList) o.get("language");
            ArrayList mentionsArry = new ArrayList();
            ArrayList shareMsgArry = (ArrayList) o.get("repost_message_list");

            returnDto.setFoodTypes(shareMsgArry);
            returnDto.setAuthorImageUrl(imageUrl);
            returnDto.setVideoUrl(postVideoUrl);
            returnDto.setPhotoList(photoUrls);
            returnDto.setVoteUp(postLikeCnt);
            returnDto.setVoteDown(postDislikeCnt);
            returnDto.setReportCount(postReportCount);
            returnDto.setLocation(postLocationLatLng);
            returnDto.setVideoList(videoUrls);
            returnDto.setCommentCount(postCommentsCnt);
            returnDto.setLiked(false);
            returnDto.setPrivacyType(postShareCnt);
            if (tagsArry != null) {
                returnDto.setTags(tagsArry);
            }
            if (langArry != null) {
                returnDto.setLanguages(langArry);
            }
        }
        callback.onResult(true, returnDto);
    }

    private static void logStorageUploadFailure(String filePath,
                                                ErrorCallback callback,
                                                Exception e) {
        System.out.println("Storage Upload failed:" + filePath + " -- error:" + e);
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    private static void migrateHealthDay(DocumentReference targetDay,
                                         DocumentSnapshot sourceDay,
                                         Void avoid) {
        // The source day is removed only after the copy to the target has succeeded.
        System.out.println("Health day data exsinting migrated:" + targetDay.getPath());
        sourceDay.getReference()
                .delete()
                .addOnSuccessListener(aVoid -> ignoreDeleteResult(aVoid));
    }

    private static void notifyTaskSuccess(CompletionCallback callback, Task task) {
        callback.onComplete(task.isSuccessful());
    }

    private static void saveUserBasicInfo(SharedPreferences sp,
                                          DocumentReference documentPath,
                                          Task task) {
        if (task.isSuccessful()) {
            System.out.println("UserBasicInfo saved");
            // The device flag is set only after a successful save, and the language preference is
            // synced only then.
            sp.edit().putBoolean("is_user_device_added_to_firebase", true).apply();

            uploadAppLanguage(documentPath, sp);
        } else {
            System.out.println("Data not saved :" + task.getException());
        }
    }

    private static void fetchPostCounters(DocumentSnapshot snapshot, FirebaseFirestoreException e, MapCallback callback) {
        if (e != null) {
            System.out.println(snapshot.getReference() + " Listen failed: " + e);
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        // A snapshot that is null or reports no document gives false with a null map, the same as
        // a listen error.
        if (snapshot != null && snapshot.exists()) {
            int notSimple = 0;
            String[] mapKeys = new String[]{"comments_count", "vote_up"};
            HashMap<String, Integer> returnMap = new HashMap<>();
            for (String key : mapKeys) {
                try {
                    // A missing or unparseable counter becomes 0, and a negative one is clamped to
                    // 0, so callers never see a negative count.
                    notSimple = snapshot.get(key) == null ? 0 : Integer.parseInt(snapshot.get(key)
                            .toString());

                    notSimple = notSimple < 0 ? 0 : notSimple;

                    returnMap.put(key, notSimple);

                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    returnMap.put(key, 0);
                }
            }
            if (callback != null) {
                callback.onResult(true, returnMap);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    public static void updateRecipeViewCounts(int versionId) {
        // Each view is counted twice: once on the all-time entity document and once on that day's
        // document, whose date is formatted in UTC.
        incrementViewCount(versionId, false);
        incrementViewCount(versionId, true);
    }

    public static void saveMediaActivity(UserReview myReview,
                                         boolean isPhoto,
                                         Map userReports,
                                         CompletionCallback
                                                 callback) {
        String userID = myReview.getBaseUserId();

        userID = AppUtils.isNotEmpty(userID) ? userID : myReview.getUserId();

        // A null user id skips all writes and never calls the callback.
        if (userID != null) {
            WriteBatch batch = newWriteBatch();

            String currentUserId = getCurrentUserId();

            // The reaction record is stored under the current user, while the report below names
            // userID as the reported party.
            DocumentReference userLikeDocRef = getRecipeReference(currentUserId,
                    userID,
                    myReview.getEntityId(),
                    myReview.getTimeStamp());

            ReactionState reportRecord = new ReactionState();

            reportRecord.setEntityId(myReview.getEntityId());
            reportRecord.setUserId(userID);
            reportRecord.setTimeStamp(myReview.getTimeStamp());
            reportRecord.setReportStatus(1);
            Map<String, Object> reportMap = reportRecord.toReportMap();

            batch.set(userLikeDocRef,
                    reportMap,
                    SetOptions.mergeFields(extractMapKeys(reportMap)));
            long currentTime = System.currentTimeMillis();
            DocumentReference userReportDocRef = getReportCollection()
                    .document(currentUserId + "_" + currentTime);

            ContentReport contentReport = new ContentReport();
            // userReports must contain "mediaTimestamp" and "url". A missing key throws
            // NullPointerException here, before the batch is committed.
            contentReport.setContentId(userID + "_" + myReview.getEntityId() + "_"
                    + userReports.get("mediaTimestamp").toString());
            contentReport.setContentType(isPhoto ? "photo" : "video");
            contentReport.setContentValue(userReports.get("url").toString());
            contentReport.setReportedBy(currentUserId);
            contentReport.setReportedTo(userID);
            contentReport.setTimeStamp(currentTime);
            Map<String, Object> contentReportMap = contentReport.toMap();
            batch.set(userReportDocRef, contentReportMap);
            batch.commit().addOnCompleteListener(task -> reportTaskIfPresent(callback, task));
        }
    }

    public static void loadCommunityStatusList(CommunityListCallback callback) {
        ArrayList returnList = new ArrayList();
        try {
            userDetailCollection()
                    .whereEqualTo("community_status",
                            1)
                    .get()
                    .addOnCompleteListener(task -> loadActiveCommunities(returnList, callback, task));
        } catch (Exception e) {
            // A failure to start the query returns the still-empty list. The callback is never
            // left uncalled on this path.
            e.printStackTrace();
            callback.onSuccess(returnList);
        }
    }

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    private static DocumentReference getUserDocument(String userId) {
        return getFoodContributionRef()
                .collection("user_collection")
                .document(userId);
    }

    /** Deletes the signed-in account from Firebase Auth; onAuthAccountDeleted reports the result. */
    public static void deleteUserFromAuth(CompletionCallback callback) {
        getCurrentUser().delete().addOnCompleteListener(task -> onAuthAccountDeleted(callback, task));
    }

    private static void onAuthAccountDeleted(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("User account deleted from Auth.");
            if (callback != null) {
                callback.onComplete(true);
            }
        } else {
            System.out.println("User account delete from Auth: FAIL:-" + task.getException());
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }

    private static void failChannelPost(ChannelPostCallback callback, Exception e) {
        callback.onResult(false, null);
    }

    private static void onUploadComplete(ErrorCallback callback,
                                         UploadTask.TaskSnapshot t) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static void retryCommunityUpdate(String userId,
                                             String postId,
                                             String communityId,
                                             String communityDocName,
                                             String channelPostId,
                                             boolean isGlobalPost,
                                             CountCallback callback,
                                             Task task) {
        setCommentLike(userId,
                postId,
                communityId,
                communityDocName,
                channelPostId,
                isGlobalPost,
                callback);
    }

    private static void notifyTaskSuccessIfPresent(CompletionCallback callback, Task task) {
        if (callback != null) {
            callback.onComplete(task.isSuccessful());
        }
    }

    public static void reportCommunityPost(boolean isGlobal,
                                           String communityId,
                                           String userId,
                                           String postUserId,
                                           String timeStamp,
                                           String communityKey,
                                           CommunityCallback2
                                                   callback) {

        WriteBatch batch = newWriteBatch();

        // The same "<postUserId>_<timeStamp>" id names both the reporter's relation record and the
        // reported message.
        String relationDocId = postUserId + "_" + timeStamp;
        String postDocId = "community_" + communityKey;

        DocumentReference postRelationDocRef = getUserDocument(userId)
                .collection("community_post_relation_history")
                .document(relationDocId);

        DocumentReference userPostDocRef = getAppCommunityCollection(communityId)
                .document(postDocId)
                .collection("messages_list")
                .document(relationDocId);

        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("community_id", communityId);
        reportMap.put("user_id", postUserId);
        reportMap.put("report_status", 1);
        reportMap.put("timeStamp", timeStamp);

        // Global communities are tagged "global"; all others are tagged with this app's id, 6.
        if (isGlobal) {
            reportMap.put("app_id", "global");
        } else {
            reportMap.put("app_id", String.valueOf(6));
        }

        // The merge list names exactly the keys put into reportMap above, so keys added to the map
        // must also be added here.
        List<String> mergeFields = new ArrayList<>();
        mergeFields.add("community_id");
        mergeFields.add("user_id");
        mergeFields.add("report_status");
        mergeFields.add("timeStamp");
        mergeFields.add("app_id");

        batch.set(postRelationDocRef,
                reportMap,
                SetOptions.mergeFields(mergeFields));

        // The reported flag is incremented in the same write batch as the relation record, so the
        // two writes are committed together.
        batch.update(userPostDocRef,
                "reported",
                FieldValue.increment(1L));

        batch.commit().addOnCompleteListener(task -> notifyCallbackSuccess(callback, task));
    }

    private static void incrementViewCount(int versionId, boolean isDaily) {
        incrementCounter(versionId,
                1,
                "recipe_view_count",
                isDaily ? getDailyEntityCollection(AppUtils.formatDateUtc(new Date(), false)).document("recipe_" + versionId)
                        : getEntityCollection().document("recipe_" + versionId),
                isDaily,
                null);
    }

    public static void saveReviewActivity(UserReview myReview, CompletionCallback callback) {
        String userID = myReview.getBaseUserId();

        userID = AppUtils.isNotEmpty(userID) ? userID : myReview.getUserId();

        // A null user id skips all writes and never calls the callback.
        if (userID != null) {
            WriteBatch batch = newWriteBatch();

            // A base timestamp of 0 means there is no base review, so the review's own timestamp
            // is used for both the history id and the report content id.
            long timeStamp = myReview.getBaseTimeStamp() == 0 ? myReview.getTimeStamp() : myReview.getBaseTimeStamp();

            String currentUserId = getCurrentUserId();

            DocumentReference userLikeDocRef = getReviewHistoryRef(currentUserId,
                    userID,
                    myReview.getEntityId(),
                    timeStamp);

            ReactionRecord reportRecord = new ReactionRecord();

            reportRecord.setEntityId(myReview.getEntityId());
            reportRecord.setUserId(userID);
            reportRecord.setTimeStamp(timeStamp);
            reportRecord.setReportStatus(1);
            Map<String, Object> reportMap = reportRecord.toReportMap();

            batch.set(userLikeDocRef,
                    reportMap,
                    SetOptions.mergeFields(extractMapKeys(reportMap)));

            // Report documents are keyed by reporter id plus the current milliseconds, so two
            // reports by one user in the same millisecond would share an id.
            long currentTime = System.currentTimeMillis();
            DocumentReference userReportDocRef = getReportCollection()
                    .document(currentUserId + "_" + currentTime);
            ContentReport contentReport = new ContentReport();
            contentReport.setContentId(userID + "_" + myReview.getEntityId() + "_" + timeStamp);
            contentReport.setContentType("review");
            contentReport.setContentValue(myReview.getReview());
            contentReport.setReportedBy(currentUserId);
            contentReport.setReportedTo(userID);
            contentReport.setTimeStamp(currentTime);
            Map<String, Object> contentReportMap = contentReport.toMap();
            batch.set(userReportDocRef, contentReportMap);

            batch.commit().addOnCompleteListener(task -> logUserReport(callback, task));
        }
    }

    private static void loadJoinedCommunities(ListCallback callback) {
        try {
            userDetailCollection()
                    .document(getCurrentUserId())
                    .collection("community_joined")
                    .get()
                    .addOnCompleteListener(task -> fetchCommunityIds(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start the query still reports success, with an empty list.
            callback.onResult(true, new ArrayList());
        }
    }

    public static void reportUser(String reportedUserId, CompletionCallback completionCallback) {
        // A null id, or an exception while starting the read, reports false without touching the
        // DAO.
        if (reportedUserId != null) {
            try {
                Query reportedUserCollection = getUserDocument(reportedUserId).collection("reported_user");
                RecipeDao recipeDao = GlobalApplication.getCartDao();
                // finishSession runs on a fresh single-thread executor alongside the read below.
                // Its ordering relative to onUserDataLoaded is not fixed.
                Executors.newSingleThreadExecutor().execute(() -> finishSession(recipeDao));
                reportedUserCollection.get()
                        .addOnCompleteListener(c -> onUserStatusesLoaded(recipeDao, completionCallback, c));
            } catch (Exception e) {
                e.printStackTrace();
                if (completionCallback != null) {
                    completionCallback.onComplete(false);
                }
            }
        } else {
            if (completionCallback != null) {
                completionCallback.onComplete(false);
            }
        }
    }

    public static void loadMiscData(String yearMonthDay, MapCallback callback) {
        try {
            getDailyDocument(yearMonthDay).collection("misc").get()
                    .addOnSuccessListener(doc -> collectWaterAndSleepSettings(callback, doc))
                    .addOnFailureListener(e -> onLoadFailure(callback, e));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private static void collectCommunityIds(ArrayList idList,
                                            IdListCallback callback,
                                            Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                String id = document.get("community_id") == null ? "" : document.get("community_id").toString();
                idList.add(id);
            }
        }
        // The callback is always invoked, with an empty list when the read fails or finds nothing.
        // A document without community_id adds "" to the list.
        callback.onSuccess(idList);
    }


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
                    callback.onSuccess(results);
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
        callback.onSuccess(results);
    }

    /** Notifies the upload UI with a percentage progress update. */
    private static void reportUploadProgress(ErrorCallback callback,
                                              UploadTask.TaskSnapshot ts) {
        try {
            // The byte ratio is rounded to a whole percent; e.g. 512 of 2048 gives 25. A zero
            // total yields NaN, which the int cast turns into 0.
            int progress = (int) Math.round(
                    100.0 * ((double) ts.getBytesTransferred()) / ((double) ts.getTotalByteCount()));
            if (callback != null) callback.onProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Deletes the old health-day document once the global one is confirmed. */
    private static void deleteMigratedDocument(DocumentSnapshot mapToUp,
                                                Void unused) {
        mapToUp.getReference().delete().addOnSuccessListener(
                aVoid -> onWriteSuccess(aVoid));
    }

    private static void storeLocalRecord(String commentId, String postId, String text) {
        CommunityUpdate record = new CommunityUpdate();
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
                batch.set(getUserDocument(getCurrentUserId())
                                .collection("reported_user").document(postAuthorId),
                        new UserStatus(postAuthorId, 1, timestamp).toMap());
                // A comment author is reported separately only when it differs, ignoring case,
                // from the post author, so one person never gets two writes in the batch.
                if (commentAuthorId != null && !commentAuthorId.equalsIgnoreCase(postAuthorId)) {
                    batch.set(getUserDocument(getCurrentUserId())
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
                .get()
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
    static void handlePostChange(boolean appZero, Long lastTimeStamp, String postId,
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
                    listener.onMessage(post, 1);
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
                listener.onMessage(post, 1);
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
                listener.onMessage(post, 3);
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
                    callback.onSuccess(results);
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
        callback.onSuccess(results);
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
                            SetOptions.mergeFields(extractMapKeys(initial)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The source document is cleaned up only on a successful commit, so a failed batch
            // leaves the old data to migrate again.
            batchWriter.commit().addOnSuccessListener(
                    result -> migrateHealthMiscDone(toWrite, source, result));
        } else {
            System.out.println("Health day data non exsinting success, migrating:" + toWrite.getPath());
            // No destination data yet, so the raw map is written as is and the old document is
            // deleted only after that write succeeds.
            toWrite.set(rawData)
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
                        existing = snap.getLong(fieldKey).intValue();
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
            batch.set(docRef, new Achievement(remoteId, initialValue).toMap());
        }
        batch.commit().addOnCompleteListener(
                task -> checkTaskSuccess2(task));
        // The callback fires before the commit finishes and reports true regardless of whether the
        // batch later fails.
        if (cb != null) cb.onResult(true, finalValue);
    }

    /** Writes a value to the same field of both of the user's documents for a recipe. */
    public static void updateReviewVoteCount(String fieldName, String socialId, int recipeId, int value) {
        WriteBatch batch = newWriteBatch();
        DocumentReference entityRef      = getRecipeRef(socialId, recipeId);
        DocumentReference transferDocRef = getRecipeUserDoc(socialId, recipeId);
        // Both documents get the same absolute value in one batch, so they are updated together or
        // not at all.
        batch.update(entityRef, fieldName, value);
        batch.update(transferDocRef, fieldName, value);
        batch.commit().addOnSuccessListener(
                unused -> logReviewVoteFixed(recipeId, socialId, fieldName, value, unused));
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

    /*
     * Static Firestore helpers. Every load reports through its callback instead of returning a value,
     * and results arrive on Firestore's completion thread unless a step moves them to a worker.
     */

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
        Executors.newSingleThreadExecutor().execute(CommunityRepository::clearLocalCache);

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
    private static void onTaskComplete(CommunityCallback2 callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void onPostsPageLoaded(String lastTimeStamp, boolean includeOtherApps, ArrayList posts,
                                          CommunityListCallback2 callback, Task task) {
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
                    posts.add(toPostModel(document, reportedCount, timeStamp));
                }
            }
            // The whole list is sorted again after every page, including posts from earlier pages,
            // before it goes to the callback.
            posts.sort((Comparator<Post>) (first, second) -> comparePosts(first, second));
            callback.onSuccess(posts);
        } else {
            System.out.println("Firebase Paging : Result Size 0 or Not Successful");
            callback.onFailure();
        }
    }

    /**
     * Runs on a worker thread started by onBlockedUsersLoaded. It rebuilds the local blocked-user
     * table from scratch, so a user missing from the server list ends up unblocked locally.
     */
    private static void processBlockedUsers(Task task, String userId, SharedPreferences.Editor editor,
                                            CompletionCallback callback, CollectionReference collection,
                                            String deviceId) {
        RecipeDao dataStore = GlobalApplication.getCartDao();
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
                callback.onComplete(true);
            }
        } else {
            collection.document("blocked_device_list").collection("list").get()
                    .addOnCompleteListener(deviceTask -> onBlockedUsersLoaded(deviceId, editor, callback, deviceTask));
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
                document.delete().addOnSuccessListener(result -> onOldReviewDeleted(document, result));
            }
            if (migrateVotes) {
                // Vote migration starts only after the reviews themselves have moved, and its
                // outcome does not affect the result passed to the callback.
                migrateRecipeUsers(oldUserId, newUserId, votes);
            }
            callback.onComplete(true);
        } else {
            System.out.println("Migrate User Reviews Data updated to new user :: FAILED");
            callback.onComplete(false);
        }
    }

    private static void onAppListFailure(ProgressCallback callback, Exception exception) {
        if (callback != null) {
            callback.onProgress(2);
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
        onCommunityMessagesSnapshot(isFirstLoad, timeStamp, channelId, listener, snapshot, error);
    }

    public static void loadCommunityJoinRequests(String userId, CommunityListCallback callback) {
        // The return value is ignored. The call only makes sure the default Firestore instance has
        // been set up before the collection is used.
        GlobalApplication.getFirestoreDefault();
        ArrayList requests = new ArrayList<>();
        try {
            getCommunityCollection().document(userId).collection("community_join_requests")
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
                        requests.sort(((Comparator<Community>) (first, second) -> compareByName(first, second)).reversed());
                        callback.onSuccess(requests);
                    } else {
                        callback.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown while building or starting the query land here. Failures that
            // happen later reach onFailed through the listener.
            callback.onFailure();
        }
    }

    public static void loadMenuFeatures(FirebaseFirestore firestore, CompletionCallback2 callback, ArrayList features) {
        firestore.collection("/app_feature/menu_feature/list").get()
                .addOnCompleteListener(task -> fetchChallengesFromDocs(features, callback, task));
    }

    private static DocumentReference getCurrentUserDocument() {
        return getUserCollection().document(getCurrentUserId());
    }

    private static void onReviewsLoadFailure(RatingCallback callback, Exception exception) {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    private static void onBlockedUsersLoaded(String userId, SharedPreferences.Editor editor, CompletionCallback callback,
                                             CollectionReference collection, String deviceId, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(
                    () -> processBlockedUsers(task, userId, editor, callback, collection, deviceId));
        } else if (callback != null) {
            callback.onComplete(false);
        }
    }

    private static void onCountsLoaded(String sourceId, String targetId, Task task) {
        if (task.isSuccessful()) {
            ArrayList entries = new ArrayList<>();
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                try {
                    Achievement entry = new Achievement();
                    entry.setId(readIntField(document, "id"));
                    entry.setCount(readIntField(document, "count"));
                    entries.add(entry);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            saveRecipeItems(entries, sourceId, targetId);
        }
    }

    private static void onYogaLoaded(Context context, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                StepItem yogaItem = new StepItem();
                try {
                    if (document.getData().get("yoga_name") != null) {
                        yogaItem.setTitle(document.getData().get("yoga_name").toString());
                        Object descriptionValue = document.getData().get("yoga_description");
                        String activityType = "";
                        yogaItem.setUnit(descriptionValue == null ? ""
                                : document.getData().get("yoga_description").toString());
                        yogaItem.setType(document.getData().get("yoga_type") == null ? ""
                                : document.getData().get("yoga_type").toString());
                        yogaItem.setNotes(document.getData().get("youtube_url") == null ? ""
                                : document.getData().get("youtube_url").toString());
                        if (document.getData().get("activity_type") != null) {
                            activityType = document.getData().get("activity_type").toString();
                        }
                        yogaItem.setLabel(activityType);
                        yogaItem.setCount(readIntField(document, "activity_group"));
                        app.database.RecipeDao.getInstance(context).insertYoga(yogaItem);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (callback != null) {
                callback.onComplete(true);
            }
        } else if (callback != null) {
            callback.onComplete(false);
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
                DocumentReference requestRef = getCommunityCollection().document(ownerId)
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
                batch.set(requestRef, data, SetOptions.mergeFields(extractMapKeys(data)));
                batch.commit().addOnCompleteListener(task -> reportCompleted(callback, task));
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
                : getCommunityCollection().document(id).collection("community_joiners");
        try {
            // orderBy("user_name") leaves out joiner documents that have no user_name field.
            joinersQuery.orderBy("user_name").get().addOnCompleteListener(task -> loadTaggedUsers(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
        }
    }

    public static CollectionReference getDietTypeCollection(String appKey) {
        return getAppDataDocument(appKey).collection("diet_collection")
                .document(new StringBuilder().append("app_").append(6).toString()).collection("type_of_diet");
    }

    private static DocumentReference getUserDocumentFor(String userId) {
        return getUserCollection().document(userId);
    }

    private static void onWriteComplete(CommunityCallback2 callback, Task task) {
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
                                         RatingCallback callback) {
        // Reviews by the current user are skipped, whether they match by user_id or by
        // base_user_id.
        String currentUserId = getCurrentUserId();
        RecipeDao dataStore = GlobalApplication.getCartDao();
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
                        UserReview review = parseUserReview(document, appId);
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
            callback.onResult(true, reviews);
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
                        loadJoinedCommunityIds(channelId);
                        System.out.println("Channel status Check : Channel Status check : status updated");
                        if (callback != null) {
                            callback.onComplete(true);
                        }
                    }
                } else {
                    System.out.println("Channel Status check : Firebase : no snapshot");
                    editor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false)
                            .apply();
                    if (callback != null) {
                        callback.onComplete(false);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                editor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false)
                        .apply();
                if (callback != null) {
                    callback.onComplete(false);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                editor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false)
                        .apply();
                if (callback != null) {
                    callback.onComplete(false);
                }
            }
        } else {
            System.out.println("Channel Status check : Firebase : Not isSuccessful");
            editor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false).apply();
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }

    private static void onOldReviewRelationDeleted(DocumentReference document, Void result) {
        System.out.println("Old ReviewRelation Data deleted:" + document.getPath());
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
