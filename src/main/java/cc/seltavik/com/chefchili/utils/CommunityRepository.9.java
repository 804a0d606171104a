package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import callback.CompletionCallback;
import callback.MapCallback;
import callback.SyncStatusCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import channel.ChannelLoadCallback;
import channel.ChannelPictureCallback;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import community.CommunityActionCallback;
import community.CommunityCallback2;
import community.IdListCallback;
import app.db.RecipeDao;
import app.model.Festival;
import app.model.MediaDetails;
import app.model.UserReview;
import app.model.WorkoutStats;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import messaging.MessageListener;
import model.community.Post;

public abstract class CommunityRepository {

    public static void refreshCurrentUser(CompletionCallback callback) {
        FirebaseUser user = getCurrentUser();
        if (user != null) {
            user.L0().addOnCompleteListener(task -> onUserTaskComplete(callback, task));
        }
    }

    public static void loadDocumentByDate(String date, MapCallback callback) {
        try {
            getDocumentByDate(date).get().addOnCompleteListener(task -> onDateDocumentLoaded(callback, task));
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
                batch.commit().addOnCompleteListener(commitTask -> onVoteUpdated(callback, finalCount, commitTask));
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

    private static void syncEntitiesAfterLogin(Task task, SyncStatusCallback callback) {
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
                GlobalApplication.getDatabase().syncEntities(entityIds, true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Local entities missing from the remote list are unmarked
        int missing = 0;
        for (MediaDetails entity : (ArrayList<MediaDetails>) GlobalApplication.getDatabase().getEntities()) {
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
                GlobalApplication.getDatabase().updateEntity(entity);
            }
        }
        // The global flag is set even if syncEntities threw above, and the callback is posted to
        // the main thread after 100 ms.
        GlobalApplication.edubankSynced = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> onEdubankSyncFinished(callback), 100L);
    }

    private static void onLanguageListMigrated(String userId, Void unused) {
        System.out.println("User language list migrated: " + userId);
    }

    private static void onUserEntitiesLoaded(SyncStatusCallback callback, Task task) {
        if (task.isSuccessful()) {
            // Processing runs on a new single-thread executor, so the callback is invoked off the
            // main thread; status 2 signals failure.
            Executors.newSingleThreadExecutor().execute(() -> processSyncDocuments(task, callback));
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
        GlobalApplication.healthDataSyncing = false;
    }

    public static void saveMigratedUser(String guestUserId, String primaryUserId) {
        try {
            DocumentReference migratedUser = getRootDocument().collection("user_contribute_config")
                    .document("migrated_user");
            DocumentReference primaryEntry = migratedUser.collection("primary_user").document(primaryUserId)
                    .collection("migrated_list").document(guestUserId);
            DocumentReference guestEntry = migratedUser.collection("guest_user").document(guestUserId)
                    .collection("migrated_list").document(primaryUserId);
            // Both directions of the guest/primary link are written in one batch, so the
            // primary-side and guest-side entries are committed together.
            WriteBatch batch = newBatch();
            Map primaryData = new HashMap<>();
            primaryData.put("user_id", guestUserId);
            batch.e(primaryEntry, primaryData);
            Map guestData = new HashMap<>();
            guestData.put("user_id", primaryUserId);
            batch.e(guestEntry, guestData);
            batch.commit().addOnSuccessListener(v -> onMigrationListSaved(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearCommunityMessages(String communityId, String userId, String clearTimeStamp,
            CommunityCallback2 callback) {
        GlobalApplication.initFirestore();
        WriteBatch batch = newBatch();
        DocumentReference filterRef = getCommunityCollection().document(userId)
                .collection("community_filter_collection").document(communityId);
        HashMap data = new HashMap<>();
        data.put("community_clear_timeStamp", clearTimeStamp);
        data.put("community_id", communityId);
        // Merging only the keys written keeps other fields of the filter document, such as earlier
        // settings, intact.
        batch.set(filterRef, data, SetOptions.d(extractMapKeys(data)));
        batch.commit().addOnCompleteListener(task -> onCommunityFilterUpdated(callback, task));
    }

    public static void saveChannelComment(Context context, String channelId, String postId, String commentId,
            Map comment, CompletionCallback callback) {
        WriteBatch batch = newBatch();
        DocumentReference channelCommentRef = getChannelDocument(channelId).collection("channel_collection")
                .document("posts").collection("post_list").document(postId).collection("comments")
                .document(commentId);
        // The flat copy uses the id "<channelId>_<postId>", for example "c1_p9", which must match
        // the id used in saveChannelPost.
        String channelPostId = channelId + "_" + postId;
        DocumentReference postCommentRef = getRootDocument().collection("channel_post_collection")
                .document(channelPostId).collection("comments").document(commentId);
        batch.e(channelCommentRef, comment);
        batch.e(postCommentRef, comment);
        batch.commit().addOnCompleteListener(task -> onCommentSaved(callback, task));
        // The comment count is bumped immediately, not after the batch commits, so a failed commit
        // still changes the count.
        updatePostCommentCount(1, channelId, postId);
    }

    public static void handleCommunityMessages(boolean isPrivate, Long timeStamp, MessageListener listener,
            com.google.firebase.firestore.c_2 result) {
        processCommunityMessages(isPrivate, timeStamp, listener, result);
    }

    public static void getActiveCommunities(IdListCallback callback) {
        ArrayList communities = new ArrayList<>();
        GlobalApplication.initFirestore();
        try {
            // If building the query throws, the callback still gets the empty list, so callers
            // always get a result on this path.
            getCommunityCollection().S("community_status", 1).get()
                    .addOnCompleteListener(task -> onActiveCommunitiesLoaded(communities, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(communities);
        }
    }

    public static void getChannelDetails(String channelId, ChannelLoadCallback callback) {
        getUserDocument(channelId).get().addOnSuccessListener(snapshot -> onChannelDetailsLoaded(channelId, callback, snapshot))
                .addOnFailureListener(e -> onChannelDetailsFailed(callback, e));
    }

    public static String getStringField(QueryDocumentSnapshot document, String key) {
        return document.get(key) == null ? "" : document.get(key).toString();
    }

    private static void onMessagesUpdated(CommunityCallback2 callback, Task task) {
        callback.onSuccess();
    }

    private static void onChannelProfileLoaded(SharedPreferences preferences, ChannelPictureCallback callback,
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

    private static void onEdubankEntitiesLoaded(SyncStatusCallback callback, Task task) {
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

    private static void onSyncStatus(ArrayList entities, SyncStatusCallback callback, String userId,
            String deviceId, int status) {
        // Statuses 1 and 2 both continue with the user entity sync; any other status stops the
        // chain without a callback.
        if (status == 1 || status == 2) {
            syncUserEntities(entities, callback, userId, deviceId);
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
            WriteBatch batch = newBatch();
            for (int index = 0; index < times.size(); index++) {
                batch.delete(dayRef.collection("times")
                        .document("time_" + ((String) times.get(index)).toString().replaceAll(":", "")));
            }
            batch.commit().addOnCompleteListener(deleteTask -> onHealthTimesDeleted(deleteTask));
        } else {
            GlobalApplication.healthDataSyncing = false;
        }
    }

    public static void migrateRecipeUsers(String oldUserId, String newUserId, ArrayList reviews) {
        try {
            CollectionReference recipes = getRecipeCollection();
            WriteBatch batch = newBatch();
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
                    batch.e(recipes.document(recipeDocId).collection("user_list").document(newUserId),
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
            batch.commit().addOnCompleteListener(task -> onRecipeUsersMigrated(oldUserRefs, task));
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
            joinedRef.delete().addOnCompleteListener(task -> onJoinedDocDeleted(task));
            joinerRef.delete()
                    .addOnSuccessListener(
                            v -> onJoinerDeleted(joiners, context, useUserDocuments, communityId, memberId, callback, v))
                    .addOnFailureListener(e -> onJoinerDeleteFailed(callback, e));
        } else {
            WriteBatch batch = newBatch();
            HashMap joinerData = new HashMap<>();
            // The joiner entry stores the member id under the "community_id" key.
            joinerData.put("community_id", memberId);
            joinerData.put("user_name", userName);
            joinerData.put("user_photo_url", userPhotoUrl);
            HashMap joinedData = new HashMap<>();
            joinedData.put("community_id", communityId);
            batch.set(joinerRef, joinerData, SetOptions.d(extractMapKeys(joinerData)));
            batch.set(joinedRef, joinedData, SetOptions.d(extractMapKeys(joinedData)));
            try {
                // The listener is bound to the context as an Activity, so context must be an
                // Activity or the cast throws and the callback gets the failure.
                batch.commit().addOnCompleteListener((Activity) context,
                        task -> onJoinBatchComplete(joiners, context, useUserDocuments, communityId, memberId, callback,
                                task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        }
    }

    public static void saveChannelPost(Activity activity, Map post, Map channelPost, String postId,
            CompletionCallback callback) {
        WriteBatch batch = newBatch();
        DocumentReference channelRef = getChannelDocument(getCurrentUserId());
        HashMap channelData = new HashMap<>();
        channelData.put("channel_status", 1);
        // A merge write marks the channel active without overwriting the channel's other fields,
        // in the same batch as the post.
        batch.set(channelRef, channelData, SetOptions.d(extractMapKeys(channelData)));
        batch.e(channelRef.collection("channel_collection").document("posts").collection("post_list")
                .document(String.valueOf(postId)), post);
        String channelPostId = getCurrentUserId() + "_" + postId;
        batch.e(getRootDocument().collection("channel_post_collection").document(String.valueOf(channelPostId)),
                channelPost);
        batch.commit().addOnCompleteListener(activity, task -> onChannelPostSaved(callback, task));
    }

    public static ListenerRegistration listenCommunityMessages(Activity activity, boolean isPrivate,
            String communityOwnerId, String lastTimeStamp, String clearTimeStamp, String startTimeStamp,
            String communityId, MessageListener listener) {
        String communityDocId = "community_" + communityId;
        ListenerRegistration registration;
        if (!activity.isDestroyed()) {
            Query messages = getCommunityChatCollection(communityOwnerId).document(communityDocId)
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
            registration = messages.F("timeStamp").T("timeStamp", fromTimeStamp)
                    .addSnapshotListener(activity, (snapshot, error) -> onCommunityMessagesChanged(isPrivate, cleared,
                            communityOwnerId, listener, snapshot, error));
        } else {
            registration = null;
        }
        return registration;
    }

    public static void getChannelDetailsForRepost(String channelId, ChannelLoadCallback callback) {
        try {
            DocumentReference channelRef = getUserDocument(channelId);
            System.out.println("getChannelDetailsForRepost called:" + channelRef.x());
            channelRef.get().addOnCompleteListener(task -> onRepostChannelDetailsLoaded(channelId, callback, task));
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
                        DocumentReference messageRef = getCommunityChatCollection(communityOwnerId)
                                .document(communityDocId).collection("messages_list").document(messageId);
                        HashMap data = new HashMap<>();
                        data.put("app_id", 0);
                        List fields = new ArrayList<>();
                        fields.add("app_id");
                        batch.set(messageRef, data, SetOptions.d(fields));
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
                callback.onStatus(status);
            } else {
                callback.onFailure(null);
            }
        } else {
            callback.onFailure(null);
        }
    }

    private static void updateFestivalDates(Task task, ArrayList festivals, CompletionCallback callback) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        RecipeDao database = GlobalApplication.getDatabase();
        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            try {
                int festivalId = parseIntField(document, "festival_id");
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
            WriteBatch batch = newBatch();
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
        uploadStepsData(context, preferences, stepsList, timeStamp);
    }
}
