package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import channel.ChannelLoadCallback;
import channel.ChannelStatusCallback;

import community.CommunityCallback2;
import community.CommunityListCallback2;

import messages.MessageListener;

import model.community.Post;
import app.model.UserStatus;

import callbacks.CompletionCallback;
import callbacks.CompletionCallback2;
import callbacks.ErrorCallback;
import callbacks.ItemsCallback;
import callbacks.ListCallback;
import callbacks.ResultCallback;
import callbacks.SnapshotCallback;

public abstract class CommunityRepository {

    private static void updateHomeFilterSelection(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Home filter selection updated:");
            if (callback != null) callback.onResult(true);
        } else {
            System.out.println("Home filter selection not updated:" +
                    task.getException());
            if (callback != null) callback.onResult(false);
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
        callback.onResult(task.isSuccessful());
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
        DocumentReference communityDoc = getCommunityListCollection().document(userId);
        DocumentReference joinerDoc = getCommunityListCollection().document(userId)
                .collection("community_joiners").document(userId);

        HashMap joinerData = new HashMap<>();
        joinerData.put("community_id", userId);
        joinerData.put("user_name", getCurrentUserName(activity));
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
                    task -> handleCommunityCreated(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    public static void dispatchDocumentSnapshot(int position, SnapshotCallback callback,
                                                DocumentSnapshot snapshot,
                                                FirebaseFirestoreException e) {
        handleDocumentSnapshot(position, callback, snapshot, e);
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
        DocumentReference messageDoc = getCommunityCollection(app_id)
                .document("community_" + fieldKey)
                .collection("messages_list").document(uidWithTime);
        // Messages are flagged as deleted instead of being removed
        batch.update(messageDoc, "delete_status", 1);
        batch.commit().addOnCompleteListener(task -> handleVoidResult(callback, task));
    }

    /**
     * Lists users whose channel_status is 1, that is, active channels.
     */
    public static void getChannelDetail(String userId, ChannelStatusCallback callback) {
        getUserList()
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

            items.sort((Comparator<Post>) (o1, o2) -> compareByNameAlt(o1, o2));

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
            callback.onResult(true, channelDto);
        } else {
            callback.onResult(true, null);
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
                    logMigrateDeleteFailure(e));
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
            callback.onResult(task.isSuccessful());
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
        DocumentReference messageDoc = getCommunityCollection(app_id)
                .document("community_" + uploadKey)
                .collection("messages_list").document(uidWithTime);
        // A plain set replaces any existing message with the same user and timestamp key in full.
        batch.set(messageDoc, data);
        try {
            batch.commit().addOnCompleteListener(activity,
                    task -> reportTaskSuccess2(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false);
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
                    .addOnFailureListener(e -> logSaveFailure2(e));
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

                    userStatus.setUserId(getDocumentValue(document, "user_id"));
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
        callback.onResult(task.isSuccessful());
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
            callback.onResult(true);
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
            observeUploadTask(path, uploadTask, resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != resultCallback) {
                resultCallback.onError(e);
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
                DocumentReference userData2 = getCommunityListCollection()
                        .document(communityName)
                        .collection("community_join_requests")
                        .document(communityId);
                userData2.delete()
                        .addOnCompleteListener(task ->
                                handleCompletion(callback, task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void getAllFollowingList(ListCallback callback) {
        try {
            System.out.println("getAllFollowingList started");
            userDetailCollection().collection("channel_following")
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
        callback.onResult(1);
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
        System.out.println("Old ReportedUser Data deleted:" + transaction.x());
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
        callback.onResult(task.isSuccessful());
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
}
