package cc.seltavik.com.chefchili.utils;
import android.content.SharedPreferences;

import app.startup.BackgroundTask;
import callbacks.CompletionCallback;
import callbacks.CountCallback;
import callbacks.ErrorCallback;
import callbacks.ListCallback;
import callbacks.StoryStatusCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.UploadTask;
import entities.PostLike;
import items.PostPreview;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import listeners.ChannelCallback;
import listeners.CommunityActionCallback;
import listeners.CommunityListCallback;
import listeners.CommunityUserStatusCallback;
import models.MediaRelation;
import app.model.WorkoutStats;
import screens.ScreenController;

public abstract class CommunityRepository {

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
        DocumentReference historyRef = getUserRootDocument(userId).collection("community_post_relation_history").document(postKey);
        DocumentReference likedRef = getCommunityCollection(communityId).document(communityDocId).collection("messages_list")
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
            batch.set(likedRef, likedMap, SetOptions.d(getMapKeys(likedMap)));
            batch.set(historyRef, map, SetOptions.d(getMapKeys(map)));
            try {
                // Only a synchronous throw from commit reaches the catch; a failed commit is
                // reported through the completion listener.
                batch.commit().addOnCompleteListener(task -> onCommunityPostLikeSaved(communityId, authorId, timeStamp, communityKey, callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            // Unlike deletes both documents instead of writing like_status 0, so an unliked post
            // leaves no history entry here.
            batch.delete(historyRef);
            batch.delete(likedRef);
            try {
                batch.commit().addOnCompleteListener(task -> onCommunityPostLikeRemoved(communityId, authorId, timeStamp, communityKey, callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        }
    }

    public static void uploadMediaBytes(String path, byte[] bytes, CompletionCallback callback) {
        GlobalApplication.getStorage().m().b(path).p(bytes).addOnCompleteListener(task -> onMediaUploaded(path, callback, task));
    }

    public static void fetchCommentLikeHistory(String userId, String timeStamp, String ownerId, CompletionCallback callback) {
        ArrayList list = new ArrayList<>();
        String postKey = "post_" + ownerId + "_" + timeStamp;
        getUserRootDocument(userId).collection("channel_post_relation_history").document(postKey).collection("comment_like_history").get()
                .addOnSuccessListener(snapshot -> onCommentLikesFetched(list, callback, snapshot))
                .addOnFailureListener(e -> onCommentLikesFailed(callback, e));
    }

    public static void fetchJoinedCommunities(ListCallback callback) {
        GlobalApplication.getFirestoreDefault();
        ArrayList list = new ArrayList<>();
        String userId = getCurrentUserId();
        list.add(userId);
        AtomicInteger counter = new AtomicInteger();
        // The local load and the remote fetch run in parallel and share the list and counter; the
        // list starts with the current user's id.
        loadJoinedCommunities((success, communities) -> onJoinedCommunitiesLoaded(list, counter, callback, success, communities));
        getUserCollection().document(userId).collection("community_joined").get()
                .addOnCompleteListener(task -> onJoinedCommunitiesFetched(list, counter, callback, task));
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
            Executors.newSingleThreadExecutor().execute(() -> processFetchedDocuments(task, list, callback));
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
                        newDocRef.update("user_languages", FieldValue.b(language)).addOnSuccessListener(v -> onLanguageAdded(language, v));
                    }
                } else {
                    System.out.println("migrateUserBasicInfoPart null language list");
                }
            } else {
                ArrayList list = (ArrayList) value;
                Map fieldMap = new HashMap<>();
                fieldMap.put("user_languages", list);
                batch.set(newDocRef, fieldMap, SetOptions.d(getMapKeys(fieldMap)));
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
                batch.set(newDocRef, fieldMap, SetOptions.d(getMapKeys(fieldMap)));
            }
        }
        if (!snapshot.contains("user_gender")) {
            Object value = map.get("user_gender");
            if (value != null) {
                String gender = (String) value;
                Map fieldMap = new HashMap<>();
                fieldMap.put("user_gender", gender);
                batch.set(newDocRef, fieldMap, SetOptions.d(getMapKeys(fieldMap)));
            }
        }
        if (!snapshot.contains("user_country")) {
            Object value = map.get("user_country");
            if (value != null) {
                String country = (String) value;
                Map fieldMap = new HashMap<>();
                fieldMap.put("user_country", country);
                batch.set(newDocRef, fieldMap, SetOptions.d(getMapKeys(fieldMap)));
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
                    batch.set(newDocRef, fieldMap, SetOptions.d(getMapKeys(fieldMap)));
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
                    batch.set(newDocRef, fieldMap, SetOptions.d(getMapKeys(fieldMap)));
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
                    batch.set(newDocRef, fieldMap, SetOptions.d(getMapKeys(fieldMap)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All batched field copies are committed at once, after every check has run.
        batch.commit().addOnCompleteListener(task -> onUserBasicInfoMigrated(oldUserId, newUserId, callback, task));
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
        updateCounter(recipeId, count, "current_recipe_view_count", getRecipeCollection().document("recipe_" + recipeId), false, callback);
    }

    public static void togglePostLike(String timeStamp, String ownerId, boolean alreadyLiked, CountCallback callback) {
        DocumentReference postRef = getUserRootDocument(ownerId).collection("channel_collection").document("posts")
                .collection("post_list").document(timeStamp);
        DocumentReference likedRef = postRef.collection("users_liked").document(getCurrentUserId());
        DocumentReference channelPostRef = getFoodContributionRef().collection("channel_post_collection").document(ownerId + "_" + timeStamp);
        String relationKey = "post_" + ownerId + "_" + timeStamp;
        DocumentReference likedByMeRef = getUserRootDocument(getCurrentUserId()).collection("channel_post_relation_history").document(relationKey);
        WriteBatch batch = newWriteBatch();
        // alreadyLiked is the state before this toggle; every write below flips it.
        if (alreadyLiked) {
            batch.delete(likedRef);
        } else {
            HashMap map = new HashMap<>();
            map.put("user_id", getCurrentUserId());
            batch.set(likedRef, map, SetOptions.d(getMapKeys(map)));
        }
        HashMap map = new HashMap<>();
        map.put("user_id", ownerId);
        map.put("timeStamp", timeStamp);
        // Unlike togglePostLike's liked marker, the history entry is kept on unlike with
        // like_status 0, so it records the latest state either way.
        map.put("like_status", !alreadyLiked ? 1 : 0);
        batch.set(likedByMeRef, map, SetOptions.d(getMapKeys(map)));
        System.out.println("likedByMeReference: " + likedByMeRef.x());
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
                GlobalApplication.getLikeDao().deleteLike(owner, postTime);
                PostLike postLike = new PostLike();
                postLike.setOwnerId(owner);
                postLike.setTimeStamp(postTime);
                postLike.setLikeStatus(liked ? 1 : 0);
                GlobalApplication.getLikeDao().insertLike(postLike);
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
                GlobalApplication.getLikeDao().deleteLike(ownerId, timeStamp);
                PostLike postLike = new PostLike();
                postLike.setOwnerId(ownerId);
                postLike.setTimeStamp(timeStamp);
                postLike.setLikeStatus(!alreadyLiked ? 1 : 0);
                GlobalApplication.getLikeDao().insertLike(postLike);
            }

            @Override
            protected void onPostExecute() {
                // The count is reread from the public channel post after commit, so the callback
                // gets the server total rather than a locally computed one.
                batch.commit().addOnSuccessListener(v -> fetchLikeCount(channelPostRef, "vote_up", callback, v))
                        .addOnFailureListener(error -> onLikeCommitFailed(ownerId, timeStamp, alreadyLiked, callback, error));
            }
        }.execute();
    }

    public static void checkUserInfoMigration(boolean force, CompletionCallback callback) {
        // With force false, a completed sync in this session or a saved migration flag skips the
        // work and reports success.
        if (!force && (GlobalApplication.userInfoSynced || isUserInfoMigrated())) {
            if (callback != null) {
                callback.onComplete(true);
            }
        } else {
            migrateUserBasicInfo(getCurrentUserId(), migrated -> onUserInfoMigrated(callback, migrated));
        }
    }

    public static void fetchPostsForUser(String userId, ChannelCallback callback) {
        ArrayList joinedList = new ArrayList<>();
        fetchChannelInfo(userId, new ChannelPostsCallback(joinedList, userId, callback));
    }

    public static String buildMediaFileName(int recipeId, long time, boolean isPhoto, boolean withExtension) {
        String extension = isPhoto ? ".jpg" : ".mp4";
        // Name is "<userId>_<recipeId>_<time>", e.g. "u1_42_1700000000.jpg" for a photo with the
        // extension.
        return new StringBuilder().append("").append(getCurrentUserId()).append("_").append(recipeId).append("_").append(time)
                .append(!withExtension ? "" : extension).toString();
    }

    private static void notifySuccess(CompletionCallback callback, Task task) {
        callback.onComplete(true);
    }

    // Looks for this app's story among the results
    private static void onStoryStatusFetched(StoryStatusCallback callback, Task task) {
        int status = -1;
        boolean found = false;
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                // The user id is read but not used in the match.
                getSnapshotString(snapshot, "user_id");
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
                    timeList.add(getDocumentString(document, "time"));
                }
                batch.commit().addOnCompleteListener(done -> onStepsUploaded(editor, totalSteps, time, timeList, stepsRef, done));
            } else {
                batch.commit().addOnCompleteListener(done -> saveStepsUploadNoHistory(editor, totalSteps, time, done));
            }
        } else {
            batch.commit().addOnCompleteListener(done -> saveStepsUploadQueryFailed(editor, totalSteps, time, done));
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
                batch.e(userCollection.document(newUserId).collection("media_relation_history").document(relationKey), relation.getData());
                oldRefs.add(oldRef);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Old entries are handed for deletion only after the copy batch completes.
        batch.commit().addOnCompleteListener(task -> deleteOldMediaRelations(oldRefs, task));
    }

    public static void removeChannelPost(String ownerId, String postId, CompletionCallback callback) {
        String postKey = ownerId + "_" + postId;
        DocumentReference channelPostRef = getFoodContributionRef().collection("channel_post_collection").document(postKey);
        DocumentReference postRef = getUserRootDocument(ownerId).collection("channel_collection").document("posts")
                .collection("post_list").document(postId);
        WriteBatch batch = newWriteBatch();
        // Removal sets status to 0 on both copies rather than deleting the documents.
        Integer status = 0;
        batch.update(postRef, "status", status);
        batch.update(channelPostRef, "status", status);
        batch.commit().addOnSuccessListener(v -> onPostStatusCleared(callback, v));
    }

    public static void saveStepsGoals(int stepsGoal, int calorieGoal) {
        WriteBatch batch = newWriteBatch();
        DocumentReference ref = getUserDocument(getCurrentUserId()).document("info");

        Map<String, Object> data = new HashMap<>();
        data.put("steps_goal", stepsGoal);
        data.put("steps_calories_goal", calorieGoal);
        batch.e(ref, data);

        batch.commit().addOnCompleteListener(task -> onStepsGoalUploaded(task));
    }

    public static void fetchCommunityMembers(List communityIds, CommunityListCallback callback) {
        ArrayList communities = new ArrayList<>();

        GlobalApplication.getFirestoreDefault();
        try {
            getAppDocument()
                    .collection("user_list")
                    .V("community_id", communityIds)
                    .get()
                    .addOnCompleteListener(task -> parseCommunityList(communities, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            // If building the query throws, the caller still gets the empty list.
            callback.onResult(communities);
        }

    }

    private static void fillPostPreview(QueryDocumentSnapshot document, PostPreview preview, String timeStamp) {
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
            preview.setHasMedia(true);
            preview.setPreviewText("Audio");
        } else if (imageList != null && imageList.size() > 0) {
            preview.setHasMedia(true);
            preview.setPreviewText("Image");
        } else if (videoList != null && videoList.size() > 0) {
            preview.setHasMedia(true);
            preview.setPreviewText("Video");
        } else if (documentList != null && documentList.size() > 0) {
            preview.setHasMedia(true);
            // A document post shows its first display name, so media_display_name must be
            // non-empty whenever post_document is.
            preview.setPreviewText(((String) displayNames.get(0)).toString());
        } else {
            preview.setHasMedia(false);
            preview.setPreviewText(captionText);
        }
        preview.setUserName(userName);
        preview.setTimeStamp(timeStamp);
        preview.setDeleteStatus(deleteStatus);
    }

    private static void listenToUpload(String path, UploadTask uploadTask, ErrorCallback callback) {
        try {
            uploadTask.addOnFailureListener(error -> onUploadFailed(path, callback, error))
                    .addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) snapshot -> onUploadSucceeded(callback, snapshot))
                    .r(progress -> onDownloadSnapshot(callback, (UploadTask.TaskSnapshot) progress));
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
}
