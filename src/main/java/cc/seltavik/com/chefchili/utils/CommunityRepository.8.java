package cc.seltavik.com.chefchili.utils;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import feed.ChannelPostsCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import j$.util.List$_EL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import listener.CommunityActionCallback;
import listener.JoinCallback;

import event.MessageListener;

import app.model.ReactionRecord;
import app.model.WorkoutStats;
import app.model.Workout;
import app.model.MediaTrack;
import app.model.UserReview;

import app.db.RecipeDao;

import model.community.Profile;

import entity.ChannelComment;
import entity.ChannelSetting;

import callback.CompletionCallback;
import callback.CompletionCallback2;
import callback.ErrorCallback;
import callback.ListCallback;
import callback.ResultCallback;
import callback.CountCallback;
import callback.MapCallback;

/**
 * Firestore read/write helpers used across Channel, Discover and Profile flows.
 */
public abstract class CommunityRepository {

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
                userReview.setTimeStamp(parseTimeStamp(document));
                userReview.setBaseTimeStamp(document.getData().get("base_time_stamp") == null
                        ? userReview.getTimeStamp()
                        : Long.parseLong(document.getData().get("base_time_stamp").toString()));
                if (document.getData().get("user_review") != null)
                    userReview.setReview(document.getData().get("user_review").toString());
                userReview.setAppId(document.getData().get("app_id") == null
                        ? "0" : document.getData().get("app_id").toString());
                userReview.setAppName(getDocumentValue(document, "app_name"));
                userReview.setTableName(getDocumentValue(document, "table_name"));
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

    /** Joins a community and writes the setting row locally. */
    private static void saveCommunityMembership(String communityId, String userId,
                                                CompletionCallback callback) {
        // The community row and the setting row with state 1 are written before the callback
        // reports success.
        GlobalApplication.getUserDao().insertCommunity(communityId, userId);
        ChannelSetting channelSetting = new ChannelSetting();
        channelSetting.setCommunityId(communityId);
        channelSetting.setUserId(userId);
        channelSetting.setState(1);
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
                task -> onCountResult(postOwnerId, postId, commentId, commentOwnerId, currentUserId,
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
        uploadStoryVideo(fileUrl, success -> notifyResult(recipeName, comment, callback, success));
    }

    /** Loads the current user's article document with the given number. */
    public static void fetchArticle(int appId, MapCallback callback) {
        getUserDocument(getCurrentUserId())
                .collection("article_collection")
                .document("article_" + appId)
                .t()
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
                    String videoUrl = getDocumentString(document, "caption");
                    ArrayList<String> photoList = (ArrayList<String>) document.get("photo_list");
                    int voteUp = readIntField(document, "vote_up");
                    String timeStamp = getDocumentString(document, "timeStamp");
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
            List$_EL.sort(list, (Comparator<ChannelPostsDto>) (o1, o2) -> compareChannelPostsDesc(o1, o2));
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
        System.out.println("commentsReference : " + commentsReference2.x());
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
        batch.set(commentsReference2, recordsMap, SetOptions.d(extractMapKeys(recordsMap)));
        batch.commit()
                .addOnSuccessListener(
                        aVoid -> saveRecordAsync(receiverId, postId, currentUserId, aVoid));
        // The like list is read right away without waiting for the batch, so the count passed to
        // the callback may not yet include this change.
        commentLikedsReference.get()
                .addOnCompleteListener(
                        task -> onCommentLikesFetched(callback, task));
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
            batch.set(healthyRef, dataMap, SetOptions.d(extractMapKeys(dataMap)));
            dataMap = new HashMap<>();
            dataMap.put("calories", (float) workoutStatsArrayList1.get(i).getScore());
            dataMap.put("duration", durationMins);
            dataMap.put("time", "23:59:59");
            dataMap.put("step", workoutStatsArrayList1.get(i).getCount());
            batch.set(activityTimesRef, dataMap);
            dataMap = new HashMap();
            dataMap.put("activity_name", "steps(google fit)".toLowerCase());
            batch.set(activityRef, dataMap, SetOptions.d(extractMapKeys(dataMap)));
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
                .addOnCompleteListener(task -> commitBatchThenSavePrefs(batch, preferences, task));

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
        String thumbnailFileName = AppUtils.getThumbnailName(fileName);

        StorageReference reference2 = GlobalApplication.getStorage()
                .getReference().child("user_contribution/user_success_story_media/").child(thumbnailFileName);
        reference2.g().addOnCompleteListener(task_thumbnvail -> CommunityRepository.ignoreTask2(task_thumbnvail));

        // Only the video task's outcome reaches the callback; the thumbnail task's result is
        // ignored.
        reference.g().addOnCompleteListener(task -> onStoryVideoDeleted(callback, task));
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
        communityActionCallback.onCode(result);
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
                callback.onJoin(profile);
            } else {
                callback.onFail();
            }
        } else {
            callback.onFail();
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
                reactionRecord.setUserId(getDocumentValue(document, "user_id"));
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
        System.out.println("commentsReference : "+commentsReference.x());
        Map<String, Object> recordsMap = new HashMap<>();
        recordsMap.put("user_id", currentUserId);
        recordsMap.put("comment_id", receiverId);
        recordsMap.put("post_id", postId);
        recordsMap.put("post_user_id", postOwnerId);
        // The same history document is shared with likes, so a report sets report_status without
        // touching like_status.
        recordsMap.put("report_status", 1);
        batch.set(commentsReference, recordsMap,
                SetOptions.d(extractMapKeys(recordsMap)));
        batch.commit()
                .addOnCompleteListener(
                        task -> onCommentReportSaved(receiverId, postId, currentUserId, callback, task));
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
            batch.set(activityRef, dataMap, SetOptions.d(extractMapKeys(dataMap)));
            // The day totals are updated separately, outside this batch.
            fetchAndUpdateDayData(daysRef, workout);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        batch.commit().addOnCompleteListener(task -> notifyTaskResult(callback, task));
    }

    /** Forwards a snapshot event to onPostChanged. */
    public static void handlePostSnapshot(boolean isFamily, Long timeStamp, String token, MessageListener result,com.google.firebase.firestore.c_2 error) {
        onPostChanged(isFamily, timeStamp, token, result, error);
    }

}
