package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.community.dto.CommunityUserTaggingDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.ma.cc.indian.R;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.util.Objects;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import callbacks.ActivityTimesCallback;
import callbacks.ChannelCallback;
import callbacks.CompletionCallback;
import callbacks.CompletionCallback2;
import callbacks.ListCallback;
import callbacks.MapCallback;
import callbacks.QueryCallback;
import callbacks.RatingCallback;
import comments.CommentsCallback;
import data.CommunityClearInfo;
import entity.ChannelNotification;
import handlers.CommunityListCallback;
import listeners.CommunityActionCallback;
import listeners.JoinersCallback;
import app.model.AppInfo;
import app.model.DeviceInfo;
import app.model.UserProfile;

public abstract class CommunityRepository {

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
            docRef.K(map).addOnCompleteListener(
                    taskComplete -> ignoreTaskResult(taskComplete));
        }
    }

    private static void migrateHealthMiscDone(DocumentReference docRef, DocumentSnapshot document, Void v) {
        System.out.println("Health misc data exsinting migrated:" + docRef.x());
        document.q().r().addOnSuccessListener(
                voidResult -> ignoreVoidResult(voidResult));
    }

    private static void queryHealthCount(CollectionReference doc, Context context, boolean isTypeNormal, String targetId, String currentId, CommunityActionCallback callback, Void v) {
        doc.get()
                .addOnSuccessListener(snapshot -> countAndNotify(context, isTypeNormal, targetId, currentId, callback, snapshot))
                .addOnFailureListener(e -> notifyException(callback, e));
    }

    private static void reportTaskSuccess(CompletionCallback completionCallback, Task task) {
        completionCallback.onResult(task.isSuccessful());
    }

    public static void loadReviewHistory(CompletionCallback2 completionCallback2) {
        // The callback gets 0 up front, even when there is no signed-in user and no query follows.
        if (completionCallback2 != null) completionCallback2.onResult(0);
        String uid = getCurrentUserId();
        if (uid != null) {
            getUserDocument(uid).collection("review_relation_history")
                    .get()
                    .addOnCompleteListener(task -> onDocumentsFetched(completionCallback2, task));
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
                            SetOptions.d(extractMapKeys(data)))
                    .commit()
                    .addOnFailureListener(e -> logAnonymousStatusFailure(e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onUserEntryRetried(int recipeId, MapCallback listener, DocumentSnapshot snapshot, FirebaseFirestoreException exception) {
        applyRecipeSnapshot(recipeId, listener, snapshot, exception);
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
                .T("user_rate", 0)
                .get()
                .addOnFailureListener(e -> notifyFailure(callback, e))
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
                    .addOnCompleteListener(task -> buildCalorieLog(typeId, context, entryDate, callback, task));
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
        if (document.c("channel_interaction")) {
            if (document.h("channel_interaction") != null) {
                // The field is parsed with Integer.parseInt, so a non-numeric value throws here.
                // Only a value of 1 marks the interaction done and subscribes to the channel's
                // topic.
                int status = Integer.parseInt(document.h("channel_interaction").toString());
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
                    String channelId = getDocumentString(snapshot, "channel_id");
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
        callback.onError(e);
    }

    private static void reportTaskOutcome(CompletionCallback completionCallback, Task task) {
        completionCallback.onResult(task.isSuccessful());
    }

    public static void syncEdubankRecipes(ArrayList recipes, CompletionCallback2 CompletionCallback2, String languageId) {
        // Status 0 is reported before any work starts. Status 2 is reported later only when no
        // user is signed in, so callers may receive two results.
        CompletionCallback2.onResult(0);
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
                            handleSyncType(recipes, CompletionCallback2, languageId, uid, resultCode)
                    );
                } else {
                    System.out.println("SyncEdubank: alredy updated edubank NonSync recipe");
                    fetchFavourites(uid, CompletionCallback2);
                }
            } else {
                fetchFavourites(uid, CompletionCallback2);
            }
        } else {
            CompletionCallback2.onResult(2);
        }
    }

    public static void saveUserLanguage(SharedPreferences prefs) {
        if (!prefs.getBoolean("is_user_language_added_to_firebase", false)) {
            FirebaseUser user = getCurrentUser();
            if (user != null && user.getUid() != null) {
                DocumentReference loginInfoDoc = getUserDocumentFor(user.getUid()).collection("profile").document("login_info");
                syncLanguagePreference(loginInfoDoc, prefs);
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
                ? recipeDoc.addSnapshotListener((s, e) -> onRecipeSnapshot(recipeId, listener, (DocumentSnapshot) s, e))
                : recipeDoc.addSnapshotListener(activity, (s, e) -> onUserEntryRetried(recipeId, listener, (DocumentSnapshot) s, e));
    }

    public static void fetchUserDocument(String targetId, CommunityActionCallback callback) {
        try {
            getUserListCollection().document(targetId)
                    .t()
                    .addOnCompleteListener(task -> checkCommunityStatus(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous failure while building the request is reported as onError(null), so
            // handlers must accept a null exception.
            callback.onError(null);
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
            completionCallback.onResult(task.isSuccessful());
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
                String id = (snapshot.h("community_id") == null)
                        ? ""
                        : snapshot.h("community_id").toString();
                String timestamp = (snapshot.h("community_clear_timeStamp") != null)
                        ? snapshot.h("community_clear_timeStamp").toString()
                        : "";
                entry.setCommunityId(id);
                entry.setClearTimeStamp(timestamp);
                results.add(entry);
            }
            callback.onResult(results);
        } else {
            callback.onError();
        }
    }

    private static void sendChannelIds(ListCallback callback, QuerySnapshot snapshot) {
        ArrayList<String> ids = new ArrayList<>();
        for (QueryDocumentSnapshot doc : snapshot) {
            String channelId = getDocumentString(doc, "channel_id");
            ids.add(channelId);
        }
        callback.onResult(true, ids);
    }

    private static void updateYogaId(String yogaId, int status, DocumentReference docRef, Task task) {
        if (!task.isSuccessful()) {
            Map map = new HashMap();
            map.put(yogaId, 1);
            map.put("yoga_id", status);
            docRef.K(map).addOnCompleteListener(
                    taskComplete -> onYogaUpdated(taskComplete));
        }
    }

    private static void onHealthMiscMigrated(DocumentSnapshot document, Void v) {
        document.q().r().addOnSuccessListener(
                voidResult -> onHealthUpdated(voidResult));
    }

    private static void handleCountResult(Context context, boolean isTypeNormal, String targetId, String currentId, CommunityActionCallback callback, Task task) {
        if (task.isSuccessful()) {
            int count = ((QuerySnapshot) task.getResult()).size();
            incrementMembersCount(context, isTypeNormal, count, targetId, currentId, callback);
        } else {
            callback.onError(task.getException());
        }
    }

    private static void reportTaskDone(CompletionCallback completionCallback, Task task) {
        completionCallback.onResult(task.isSuccessful());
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
                            collectStepsFromResponse(summary, context, settings, interval, response))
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
        batch.set(targetDoc, map, SetOptions.d(extractMapKeys(map)));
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
        batch.set(parentDoc, accountData, SetOptions.d(extractMapKeys(accountData)));

        DocumentReference idxDoc = getUserListCollection().document(currentUser.getUid());
        // user_id is added after the parent-document write is queued, so only the user-list index
        // document should carry it. The map is shared, though, so this depends on whether
        // batch.set copies the map.
        accountData.put("user_id", currentUser.getUid());
        batch.set(idxDoc, accountData, SetOptions.d(extractMapKeys(accountData)));

        DocumentReference appDoc = parentDoc.collection("app_collection").document("6");
        Map appData = new AppInfo("6", appName, packageName, null).toMap();
        batch.set(appDoc, appData, SetOptions.d(extractMapKeys(appData)));

        DocumentReference devDoc = parentDoc.collection("device_collection").document(deviceId);
        Map devData = new DeviceInfo(deviceId, 0).toMap();
        batch.set(devDoc, devData, SetOptions.d(extractMapKeys(devData)));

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
        if (snapshot != null && snapshot.d()) {
            HashMap statsMap = new HashMap();
            String[] keys = {"current_recipe_view_count", "favourite_count", "recipe_view_count", "recipe_view_time"};
            for (String key : keys) {
                try {
                    // A missing counter reads as 0, and a value that does not parse as an int is
                    // stored as 0 without touching the remote field. Only negative values trigger
                    // the remote reset.
                    int value = (snapshot.h(key) == null)
                            ? 0
                            : Integer.parseInt(snapshot.h(key).toString());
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
            if (callback != null) callback.onResult(true);
        } else {
            if (callback != null) callback.onResult(false);
            System.out.println("User report log Fail:" + task.getException());
        }
    }

    private static void loadTaggedUsers(JoinersCallback callback, Task task) {
        if (task.isSuccessful()) {
            ArrayList<CommunityUserTaggingDto> results = new ArrayList<>();
            String uid = getCurrentUserId();
            for (DocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
                CommunityUserTaggingDto user = new CommunityUserTaggingDto();
                String id = (snapshot.h("community_id") == null) ? "" : snapshot.h("community_id").toString();
                String name = (snapshot.h("user_name") == null) ? "" : snapshot.h("user_name").toString();
                String photoUrl = (snapshot.h("user_photo_url") == null) ? "" : snapshot.h("user_photo_url").toString();
                // The signed-in user is left out of the tagging list. The comparison ignores case,
                // and a document with no community_id is kept as long as the current uid is not
                // the empty string.
                if (!id.equalsIgnoreCase(uid)) {
                    user.setCommunityId(id);
                    user.setUserName(name);
                    user.setUserPhotoUrl(photoUrl);
                    results.add(user);
                }
            }
            callback.onResult(results);
        } else {
            callback.onError();
        }
    }

    private static void sendFailure(ListCallback callback, Exception e) {
        // The exception is dropped, and callers receive only (false, null).
        callback.onResult(false, null);
    }

    private static void checkAccountDeleted(ChannelCallback callback, Task task) {
        DocumentSnapshot doc = task.isSuccessful() ? (DocumentSnapshot) task.getResult() : null;
        boolean isDeleted = false;

        if (doc != null && doc.d() && doc.h("user_account_delete_status") != null) {
            // A user counts as deleted only when the status is exactly 1. A failed read or a
            // missing field counts as not deleted, and a non-numeric value throws.
            int status = Integer.parseInt(doc.h("user_account_delete_status").toString());
            isDeleted = (status == 1);
        }

        System.out.println("UserId :- " + getCurrentUserId() + " delete status:" + isDeleted);
        callback.onResult(isDeleted);
    }

    private static void migrateHealthMisc(HashMap misc, DocumentReference docRef, DocumentSnapshot newHealthData, DocumentSnapshot oldHealthData) {
        // When there is no earlier health data, the whole misc map is written in one call.
        // Otherwise each key is merged into the existing document.
        if (oldHealthData == null || oldHealthData.j() == null) {
            System.out.println("Health misc data non exsinting success, migrating" + docRef.x());
            docRef.K(misc).addOnSuccessListener(
                    v -> onHealthMiscMigrated(newHealthData, v));
        } else {
            // Existing fields are incremented, missing ones are merged in
            WriteBatch batch = newWriteBatch();
            Iterator it = misc.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String key = (String) pair.getKey();
                try {
                    if (oldHealthData.h(key) != null) {
                        // A key already present is incremented by the new value, so migrating
                        // {"steps": 5} onto a stored 10 leaves 15 rather than 5. Running the
                        // migration twice would add the value twice.
                        batch.h(docRef, key, FieldValue.increment(Integer.parseInt(pair.getValue().toString())));
                    } else {
                        Map misc2 = new HashMap();
                        misc2.put(key, Integer.parseInt(pair.getValue().toString()));
                        batch.set(docRef, misc2, SetOptions.d(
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
        completionCallback.onResult(task.isSuccessful());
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
                        saveStepsFromFitResponse(settings, summary, days, day, midnightZoneDate, response))
                .addOnFailureListener(e -> onStepsFailed(e));
    }

    public static void saveUserDetails(String age, String country, String gender, CompletionCallback callback) {
        WriteBatch batch = newWriteBatch();
        DocumentReference parentDoc = getCurrentUserDocument();
        DocumentReference targetDoc = parentDoc.collection("profile").document("login_info");
        Map data = new HashMap();
        data.put("user_age", age);
        data.put("user_country", country);
        data.put("user_gender", gender);
        batch.set(targetDoc, data, SetOptions.d(extractMapKeys(data)));
        batch.commit().addOnCompleteListener(task -> reportSuccess3(callback, task));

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
        batch.h(counterDoc, "community_members_count", FieldValue.increment(-1L));
        batch.commit().addOnCompleteListener(task -> notifyProfileResult(isTypeNormal, scope, targetId, callback, task));
    }

    private static void loadPostRelation(String uid, CompletionCallback completionCallback) {
        getUserDocument(uid).collection("channel_post_relation_history")
                .get()
                .addOnFailureListener(e -> reportFailed(completionCallback, e))
                .addOnSuccessListener(snapshot -> parseLikedPosts(completionCallback, snapshot));
    }

    public static DocumentReference getInfoDocument(String targetId) {
        return healthCollection(targetId).document("info");
    }

    private static void logReportResult(String targetId, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("User report success by:" + getCurrentUserId() + " to:" + targetId);
            if (callback != null) callback.onResult(true);
        } else {
            System.out.println("User report fail by:" + getCurrentUserId() + " to:" + targetId);
            if (callback != null) callback.onResult(false);
        }
    }

    private static void sendZeroResult(CommunityActionCallback callback, Task task) {
        // The count is reported as 0 whether or not the task succeeded.
        callback.onCount(0);
    }

    private static void sendTrueResult(QueryCallback queryCallback, QuerySnapshot snapshot) {
        queryCallback.onResult(true, snapshot);
    }

    private static void onMigrateLogged(Void v) {
        System.out.println("User migrate log update success");
    }
}
