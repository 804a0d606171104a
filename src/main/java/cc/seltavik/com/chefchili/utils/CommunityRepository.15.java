package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import callbacks.CompletionCallback;
import callbacks.CountCallback;
import callbacks.ErrorCallback;
import callbacks.ItemsCallback;
import callbacks.ListCallback;
import callbacks.MapCallback;
import callbacks.ResultCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import channel.ChannelPostCallback;
import community.CommunityListCallback;
import community.CommunityReportCallback;
import community.IdListCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.a1_2;
import com.google.firebase.firestore.e0_2;
import com.google.firebase.firestore.n_2;
import com.google.firebase.firestore.o0_2;
import com.google.firebase.firestore.p0_2;
import com.google.firebase.firestore.q0_2;
import com.google.firebase.firestore.s0_2;
import com.google.firebase.firestore.s_2;
import com.google.firebase.firestore.w_2;
import com.google.firebase.storage.h0_2;
import app.db.RecipeDao;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import app.model.ChoiceOption;
import app.model.ContentReport;
import app.model.EntityReference;
import app.model.MediaDetails;
import app.model.ReactionRecord;
import app.model.ReactionState;
import app.model.UserReview;
import model.community.Post;

/*
 * Firestore reads and writes for community posts, user activity, health records and reports.
 */
public abstract class CommunityRepository {

    /**
     * Both the success and failure paths are logged; the callback is optional.
     */
    private static void logUserDeleteResult(String userId, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("User account delete success :- " + userId);

            if (callback != null) {
                callback.a(true);
            }
        } else {
            System.out.println("User account delete FAIL :- " + userId);

            if (callback != null) {
                callback.a(false);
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
            n_2 sourceInfo = getInfoDocument(sourceUid);
            n_2 targetInfo = getInfoDocument(targetUid);

            sourceInfo.t()
                    .addOnSuccessListener(doc -> migrateHealthInfo(targetInfo, sourceInfo, doc));

            o0_2 sourceYogaList = healthCollection(sourceUid)
                    .Y("yoga")
                    .q("list");

            com.google.firebase.firestore.b_2 targetYogaList = healthCollection(targetUid)
                    .Y("yoga")
                    .q("list");

            sourceYogaList.q()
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

                    com.google.firebase.firestore.b_2 sourceMonth = healthCollection(sourceUid)
                            .Y(year)
                            .q("months");

                    com.google.firebase.firestore.b_2 targetMonth = healthCollection(targetUid)
                            .Y(year)
                            .q("months");

                    sourceMonth.Y(month)
                            .q("days")
                            .q()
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

        a1_2 batch = newWriteBatch();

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

        n_2 dayDoc = healthCollection(getCurrentUserId())
                .Y("year_" + year)
                .q("months")
                .Y("month_" + AppUtils.padZero(month))
                .q("days")
                .Y("day_" + AppUtils.padZero(day));

        n_2 googleFitActivityDoc = dayDoc.q("activities")
                .Y("steps(google fit)".toLowerCase());

        n_2 googleFitTimeDoc = googleFitActivityDoc.q("times")
                .Y("time_" + timeKey);

        // duration is in whole minutes and is stored in seconds: "30" becomes 1800. A non-numeric
        // value throws NumberFormatException before anything is queued in the batch.
        int durationInSeconds = Integer.parseInt(duration) * 60;

        Map<String, Object> activityDayDetails = new HashMap<>();
        activityDayDetails.put("steps(google fit)_calories", calorie);
        activityDayDetails.put("steps(google fit)_duration", durationInSeconds);

        batch.f(dayDoc,
                activityDayDetails,
                s0_2.d(extractMapKeys(activityDayDetails)));

        Map<String, Object> stepTimeMap = new HashMap<>();
        stepTimeMap.put("calories", calorie);
        stepTimeMap.put("duration", durationInSeconds);
        stepTimeMap.put("time", timeValue);
        stepTimeMap.put("step", stepCount);

        batch.e(googleFitTimeDoc, stepTimeMap);

        Map<String, Object> googleFitInfo = new HashMap<>();
        googleFitInfo.put("activity_name", "steps(google fit)".toLowerCase());

        batch.f(googleFitActivityDoc,
                googleFitInfo,
                s0_2.d(extractMapKeys(googleFitInfo)));

        // Nothing is committed here. The batch is handed to checkStepsUpload together with the
        // result of reading the existing times for this activity.
        googleFitActivityDoc.q("times")
                .q()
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
        com.google.firebase.firestore.b_2 userDoc = isGlobal ? userDetailCollection() : getUserListCollection();
        n_2 joinerDoc = userDoc.Y(userId)
                .q("community_joiners")
                .Y(communityId);

        try {
            // Only errors thrown while starting the read reach the catch; read failures are
            // handled in isUserInCommunity.
            joinerDoc.t().addOnCompleteListener(task -> isUserInCommunity(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            // The callback is called without a null check on this path, so callers must pass one.
            callback.a(false);
        }
    }

    private static ArrayList getSavedList(SharedPreferences sp, String keyString) {
        ArrayList returnList;
        try {
            // If the list cannot be loaded as stored objects, it is read as a filter selection
            // list instead. If that also fails, an empty list is returned, so the result is never
            // null.
            returnList = AppUtils.loadObjectList(sp, keyString);
        } catch (Exception e) {
            try {
                returnList = AppUtils.getFilterSelectionList(sp, keyString);
            } catch (Exception exception) {
                returnList = new ArrayList<>();
            }
        }
        return returnList;
    }

    public static n_2 getRecipeRef(String userID, int recipeID) {
        String docString = "recipe_" + recipeID;
        return getReviewCollection(userID).Y(docString);
    }

    private static void ignoreTaskResult(Task task) {
    }

    private static void saveStepGoals(SharedPreferences.Editor editor,
                                      CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            com.google.firebase.firestore.o_2 documentSnapshot = (com.google.firebase.firestore.o_2) task.getResult();
            // A missing goal field falls back to 8000 steps and 600 calories. A failed read stores
            // the same defaults, and the callback receives true in both branches.
            int stepTarget = documentSnapshot.h("steps_goal") != null ?
                    Integer.parseInt(documentSnapshot.h("steps_goal").toString()) : 8000;
            int caloriesTarget = documentSnapshot.h("steps_calories_goal") != null ?
                    Integer.parseInt(documentSnapshot.h("steps_calories_goal").toString()) : 600;
            editor.putInt("sp_steps_current_goal", stepTarget).apply();
            editor.putInt("sp_calorie_steps_current_goal", caloriesTarget).apply();
            callback.a(true);
        } else {
            editor.putInt("sp_steps_current_goal", 8000).apply();
            editor.putInt("sp_calorie_steps_current_goal", 600).apply();
            callback.a(true);
        }

    }

    private static void loadYoutubeLinks(ArrayList returnList, ItemsCallback callback, Task task) {
        if (task.isSuccessful()) {
            ChoiceOption myOption = null;

            for (p0_2 document : (q0_2) task.getResult()) {
                myOption = new ChoiceOption();
                // The document id has the form "recipe_<id>", e.g. "recipe_123" gives 123. Any
                // other id throws NumberFormatException out of the loop.
                int recipeId = Integer.parseInt(document.m().replaceAll("recipe_", "").toString());
                myOption.setCode(recipeId);

                Map<String, Object> resultMap = document.j();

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
                callback.a(true, returnList);
            }
        } else {
            if (callback != null) {
                callback.a(false, null);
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

    public static e0_2 listenToChannelPost(Activity activity,
                                           String channelId,
                                           MapCallback callback) {
        n_2 postDoc = getFoodContributionRef()
                .q("channel_post_collection")
                .Y(channelId);
        // With an activity the listener is tied to that activity. Without one, the returned
        // registration is the only way to stop updates.
        if (activity != null) {
            return postDoc.j(activity,
                    (o, e) -> onChannelPostWithActivity(callback, o, e));
        } else {
            return postDoc.l((o, e) ->
                    onChannelPostUpdate(callback, o, e)
            );
        }
    }

    private static void incrementCounter(int recipeId,
                                         int amount,
                                         String key,
                                         n_2 docRef,
                                         boolean sync,
                                         CompletionCallback callback) {
        try {

            // The increment goes through its own batch. The sync flag, which is true only for the
            // daily count, is passed on to saveCountField.
            a1_2 batch = docRef.v().b();
            batch.h(docRef,
                    key,
                    s_2.e(amount));

            // Errors thrown while building the batch are only printed, and callback is not invoked
            // in that case.
            batch.b().addOnCompleteListener(task -> saveCountField(callback,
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
                    .q("favourite_collection")
                    .Y(recipeId)
                    .K(referenceMap)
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
    private static Post toPostModel(p0_2 snapshot, int voteDown, String timeStamp) {
        Post returnPost = new Post();
        try {
            // Missing text fields become "" and missing counters become 0. The media lists are
            // cast directly, so they may be null.
            String postCaption = snapshot.h("post_caption") == null ? "" : snapshot.h("post_caption").toString();

            ArrayList postAudio = (ArrayList) snapshot.h("post_audio");

            ArrayList postImages = (ArrayList) snapshot.h("post_image");

            ArrayList postVideos = (ArrayList) snapshot.h("post_video");

            ArrayList postDocuments = (ArrayList) snapshot.h("post_document");

            ArrayList pdfNames = (ArrayList) snapshot.h("media_display_name");

            int postFavourites = snapshot.h("vote_up") == null ? 0 : Integer.parseInt(snapshot.h("vote_up").toString());

            String userName = snapshot.h("user_name") == null ? "" : snapshot.h("user_name").toString();

            String userId = snapshot.h("user_id") == null ? "" : snapshot.h("user_id").toString();

            String userImage = snapshot.h("user_image_url") == null ? "" : snapshot.h("user_image_url").toString();

            String language = snapshot.h("language") == null ? "" : snapshot.h("language").toString();

            int deleteStatus = snapshot.h("delete_status") == null ? 0 : Integer.parseInt(snapshot.h("delete_status").toString());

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

    public static n_2 getReviewHistoryRef(String
                                                  userID, String reviewUserId, int recipeID, long timeStamp) {
        String docString = "recipe_" + recipeID + "_" + reviewUserId + "_" + timeStamp;
        return getUserDocument(userID)
                .q("review_relation_history")
                .Y(docString);
    }

    private static void notifyResult(ResultCallback callback, Task task) {
        callback.a(task.isSuccessful());
    }

    private static void parseChannelPost(String imageUrl,
                                         ChannelPostCallback callback,
                                         com.google.firebase.firestore.o_2 o) {
        ChannelPostsDto returnDto = new ChannelPostsDto();
        // A negative status skips every field, yet the callback still receives true with an empty
        // DTO.
        int postReportCount = o.h("status") == null ? 0 : Integer.parseInt(o.h("status").toString());
        if (postReportCount >= 0) {
            String postVideoUrl = o.h("caption") == null ? "" : o.h("caption").toString();
            ArrayList photoUrls = (ArrayList) o.h("photo_list");
            int postCommentsCnt = o.h("vote_up") == null ? 0 : Integer.parseInt(o.h("vote_up").toString());
            String postLocationLatLng = o.h("timeStamp") == null ? "" : o.h("timeStamp").toString();
            ArrayList videoUrls = (ArrayList) o.h("video_list");
            int postLikeCnt = o.h("privacy_type") == null ? 0 : Integer.parseInt(o.h("privacy_type").toString());
            int postDislikeCnt = o.h("reported") == null ? 0 : Integer.parseInt(o.h("reported").toString());
            int postShareCnt = o.h("comments_count") == null ? 0 : Integer.parseInt(o.h("comments_count").toString());
            ArrayList tagsArry = (ArrayList) o.h("food_type");
            ArrayList langArry = (ArrayList) o.h("language");
            ArrayList mentionsArry = new ArrayList();
            ArrayList shareMsgArry = (ArrayList) o.h("repost_message_list");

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
        callback.a(true, returnDto);
    }

    private static void logStorageUploadFailure(String filePath,
                                                ErrorCallback callback,
                                                Exception e) {
        System.out.println("Storage Upload failed:" + filePath + " -- error:" + e);
        if (callback != null) {
            callback.a(e);
        }
    }

    private static void migrateHealthDay(n_2 targetDay,
                                         com.google.firebase.firestore.o_2 sourceDay,
                                         Void avoid) {
        // The source day is removed only after the copy to the target has succeeded.
        System.out.println("Health day data exsinting migrated:" + targetDay.x());
        sourceDay.q()
                .r()
                .addOnSuccessListener(aVoid -> ignoreDeleteResult(aVoid));
    }

    private static void notifyTaskSuccess(CompletionCallback callback, Task task) {
        callback.a(task.isSuccessful());
    }

    private static void saveUserBasicInfo(SharedPreferences sp,
                                          n_2 documentPath,
                                          Task task) {
        if (task.isSuccessful()) {
            System.out.println("UserBasicInfo saved");
            // The device flag is set only after a successful save, and the language preference is
            // synced only then.
            sp.edit().putBoolean("is_user_device_added_to_firebase", true).apply();

            syncLanguagePreference(documentPath, sp);
        } else {
            System.out.println("Data not saved :" + task.getException());
        }
    }

    private static void fetchPostCounters(com.google.firebase.firestore.o_2 snapshot, w_2 e, MapCallback callback) {
        if (e != null) {
            System.out.println(snapshot.q() + " Listen failed: " + e);
            if (callback != null) {
                callback.a(false, null);
            }
            return;
        }
        // A snapshot that is null or reports no document gives false with a null map, the same as
        // a listen error.
        if (snapshot != null && snapshot.d()) {
            int notSimple = 0;
            String[] mapKeys = new String[]{"comments_count", "vote_up"};
            HashMap<String, Integer> returnMap = new HashMap<>();
            for (String key : mapKeys) {
                try {
                    // A missing or unparseable counter becomes 0, and a negative one is clamped to
                    // 0, so callers never see a negative count.
                    notSimple = snapshot.h(key) == null ? 0 : Integer.parseInt(snapshot.h(key)
                            .toString());

                    notSimple = notSimple < 0 ? 0 : notSimple;

                    returnMap.put(key, notSimple);

                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    returnMap.put(key, 0);
                }
            }
            if (callback != null) {
                callback.a(true, returnMap);
            }
        } else {
            if (callback != null) {
                callback.a(false, null);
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
            a1_2 batch = newWriteBatch();

            String currentUserId = getCurrentUserId();

            // The reaction record is stored under the current user, while the report below names
            // userID as the reported party.
            n_2 userLikeDocRef = getRecipeReference(currentUserId,
                    userID,
                    myReview.getEntityId(),
                    myReview.getTimeStamp());

            ReactionState reportRecord = new ReactionState();

            reportRecord.setEntityId(myReview.getEntityId());
            reportRecord.setUserId(userID);
            reportRecord.setTimeStamp(myReview.getTimeStamp());
            reportRecord.setReportStatus(1);
            Map<String, Object> reportMap = reportRecord.toReportMap();

            batch.f(userLikeDocRef,
                    reportMap,
                    s0_2.d(extractMapKeys(reportMap)));
            long currentTime = System.currentTimeMillis();
            n_2 userReportDocRef = getReportCollection()
                    .Y(currentUserId + "_" + currentTime);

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
            batch.e(userReportDocRef, contentReportMap);
            batch.b().addOnCompleteListener(task -> reportTaskIfPresent(callback, task));
        }
    }

    public static void loadCommunityStatusList(CommunityListCallback callback) {
        ArrayList returnList = new ArrayList();
        try {
            userDetailCollection()
                    .S("community_status",
                            1)
                    .q()
                    .addOnCompleteListener(task -> loadActiveCommunities(returnList, callback, task));
        } catch (Exception e) {
            // A failure to start the query returns the still-empty list. The callback is never
            // left uncalled on this path.
            e.printStackTrace();
            callback.a(returnList);
        }
    }

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().h();
    }

    private static n_2 getUserDocument(String userId) {
        return getFoodContributionRef()
                .q("user_collection")
                .Y(userId);
    }

    private static void onAuthAccountDeleted(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("User account deleted from Auth.");
            if (callback != null) {
                callback.a(true);
            }
        } else {
            System.out.println("User account delete from Auth: FAIL:-" + task.getException());
            if (callback != null) {
                callback.a(false);
            }
        }
    }

    private static void failChannelPost(ChannelPostCallback callback, Exception e) {
        callback.a(false, null);
    }

    private static void onUploadComplete(ErrorCallback callback,
                                         h0_2.b_2 t) {
        if (callback != null) {
            callback.b();
        }
    }

    private static void ignoreVoidResult(Void unused) {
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
            callback.a(task.isSuccessful());
        }
    }

    public static void reportCommunityPost(boolean isGlobal,
                                           String communityId,
                                           String userId,
                                           String postUserId,
                                           String timeStamp,
                                           String communityKey,
                                           CommunityReportCallback
                                                   callback) {

        a1_2 batch = newWriteBatch();

        // The same "<postUserId>_<timeStamp>" id names both the reporter's relation record and the
        // reported message.
        String relationDocId = postUserId + "_" + timeStamp;
        String postDocId = "community_" + communityKey;

        n_2 postRelationDocRef = getUserDocument(userId)
                .q("community_post_relation_history")
                .Y(relationDocId);

        n_2 userPostDocRef = getCommunityCollection(communityId)
                .Y(postDocId)
                .q("messages_list")
                .Y(relationDocId);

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

        batch.f(postRelationDocRef,
                reportMap,
                s0_2.d(mergeFields));

        // The reported flag is incremented in the same write batch as the relation record, so the
        // two writes are committed together.
        batch.h(userPostDocRef,
                "reported",
                s_2.e(1L));

        batch.b().addOnCompleteListener(task -> notifyBatchSuccess(callback, task));
    }

    private static void incrementViewCount(int versionId, boolean isDaily) {
        incrementCounter(versionId,
                1,
                "recipe_view_count",
                isDaily ? getDailyEntityCollection(AppUtils.formatDateUtc(new Date(), false)).Y("recipe_" + versionId)
                        : getEntityCollection().Y("recipe_" + versionId),
                isDaily,
                null);
    }

    public static void saveReviewActivity(UserReview myReview, CompletionCallback callback) {
        String userID = myReview.getBaseUserId();

        userID = AppUtils.isNotEmpty(userID) ? userID : myReview.getUserId();

        // A null user id skips all writes and never calls the callback.
        if (userID != null) {
            a1_2 batch = newWriteBatch();

            // A base timestamp of 0 means there is no base review, so the review's own timestamp
            // is used for both the history id and the report content id.
            long timeStamp = myReview.getBaseTimeStamp() == 0 ? myReview.getTimeStamp() : myReview.getBaseTimeStamp();

            String currentUserId = getCurrentUserId();

            n_2 userLikeDocRef = getReviewHistoryRef(currentUserId,
                    userID,
                    myReview.getEntityId(),
                    timeStamp);

            ReactionRecord reportRecord = new ReactionRecord();

            reportRecord.setEntityId(myReview.getEntityId());
            reportRecord.setUserId(userID);
            reportRecord.setTimeStamp(timeStamp);
            reportRecord.setReportStatus(1);
            Map<String, Object> reportMap = reportRecord.toReportMap();

            batch.f(userLikeDocRef,
                    reportMap,
                    s0_2.d(extractMapKeys(reportMap)));

            // Report documents are keyed by reporter id plus the current milliseconds, so two
            // reports by one user in the same millisecond would share an id.
            long currentTime = System.currentTimeMillis();
            n_2 userReportDocRef = getReportCollection()
                    .Y(currentUserId + "_" + currentTime);
            ContentReport contentReport = new ContentReport();
            contentReport.setContentId(userID + "_" + myReview.getEntityId() + "_" + timeStamp);
            contentReport.setContentType("review");
            contentReport.setContentValue(myReview.getReview());
            contentReport.setReportedBy(currentUserId);
            contentReport.setReportedTo(userID);
            contentReport.setTimeStamp(currentTime);
            Map<String, Object> contentReportMap = contentReport.toMap();
            batch.e(userReportDocRef, contentReportMap);

            batch.b().addOnCompleteListener(task -> logUserReport(callback, task));
        }
    }

    private static void loadJoinedCommunities(ListCallback callback) {
        try {
            userDetailCollection()
                    .Y(getCurrentUserId())
                    .q("community_joined")
                    .q()
                    .addOnCompleteListener(task -> fetchCommunityIds(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start the query still reports success, with an empty list.
            callback.a(true, new ArrayList());
        }
    }

    public static void reportUser(String reportedUserId, CompletionCallback completionCallback) {
        // A null id, or an exception while starting the read, reports false without touching the
        // DAO.
        if (reportedUserId != null) {
            try {
                o0_2 reportedUserCollection = getUserDocument(reportedUserId).q("reported_user");
                RecipeDao recipeDao = GlobalApplication.getCartDao();
                // finishSession runs on a fresh single-thread executor alongside the read below.
                // Its ordering relative to onUserDataLoaded is not fixed.
                Executors.newSingleThreadExecutor().execute(() -> finishSession(recipeDao));
                reportedUserCollection.q()
                        .addOnCompleteListener(c -> onUserDataLoaded(recipeDao, completionCallback, c));
            } catch (Exception e) {
                e.printStackTrace();
                if (completionCallback != null) {
                    completionCallback.a(false);
                }
            }
        } else {
            if (completionCallback != null) {
                completionCallback.a(false);
            }
        }
    }

    public static void loadMiscData(String yearMonthDay, MapCallback callback) {
        try {
            getDailyDocument(yearMonthDay).q("misc").q()
                    .addOnSuccessListener(doc -> collectWaterAndSleepSettings(callback, doc))
                    .addOnFailureListener(e -> onLoadFailure(callback, e));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private static void collectCommunityIds(ArrayList idList,
                                            IdListCallback callback,
                                            Task task) {
        if (task.isSuccessful() && ((q0_2) task.getResult()).size() > 0) {
            for (com.google.firebase.firestore.o_2 document : (q0_2) task.getResult()) {
                String id = document.h("community_id") == null ? "" : document.h("community_id").toString();
                idList.add(id);
            }
        }
        // The callback is always invoked, with an empty list when the read fails or finds nothing.
        // A document without community_id adds "" to the list.
        callback.a(idList);
    }
}
