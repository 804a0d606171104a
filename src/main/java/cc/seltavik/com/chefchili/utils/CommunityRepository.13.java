package cc.seltavik.com.chefchili.utils;
import android.content.Context;

import callbacks.CommunityActionCallback;
import callbacks.CommunityCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import model.community.Community;
import database.DatabaseHelper;
import handlers.CommentsCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import models.ActivityRecord;
import models.FavouriteEntry;
import app.model.MediaDetails;
import app.model.UserReview;
import pojo.PostComment;

import listeners.CompletionCallback;
import listeners.CompletionCallback2;
import listeners.CountCallback;
import listeners.ListCallback;
import listeners.ListCallback1;

// Firestore write, read and callback helpers for channels, comments, community messages and user data.
public abstract class CommunityRepository {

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
                .q(CHANNEL_CHANGES_COLLECTION)
                .Y(tempId);

	    HashMap<String, Object> map= new HashMap<>();
        // Every save sets the status back to 0, even if an earlier change had another status.
        map.put("channel_changes_status",0);
        map.put("channel_description",channelDescription);
        map.put("user_id",userId);
        map.put("timeStamp",timeStamp);
        map.put("channel_name",channelName);
        map.put("channel_user_name",channelUserName);

        batch.f(ref, map, SetOptions.d(extractMapKeys(map)));

        batch.b()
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

        collectionRef = getCommunityCollection(appId)
                .Y(tempKey)
                .q(MESSAGE_LIST );

        // checkAgain is true only on the paging retries. The first call from outside takes the
        // else branch.
        if(checkAgain){
            // This bounds the recursion. With the 15-step growth it stops after the 45-item page.
            if(loadCount < 46){
                collectionRef.G("timeStamp", Query.Direction.DESCENDING).L(lastVisible).C(loadCount)
                        .q()
                        .addOnCompleteListener(task -> {
                            if(task.isSuccessful()){
                                if(task.getResult().size()>0){

                                    // The one-result and many-result branches apply the same
                                    // filter. They differ only in where the last snapshot is taken
                                    // for the next page.
                                    if(task.getResult().size()==1) {

                                        Community communityTemp = new Community();

                                        DocumentSnapshot lastVisible1 = task.getResult().h().get(task.getResult().size() - 1);

                                        for(QueryDocumentSnapshot documentSnapshot : task.getResult()) {

                                            String ts;
                                            if (documentSnapshot.h("timeStamp") == null) {
                                                ts="";
                                            }
                                            else{
                                                ts=documentSnapshot.h("timeStamp").toString();
                                            }

                                            int flagStatus;
                                            if(documentSnapshot.h("reported")==null){
                                                flagStatus =0;
                                            }
                                            else{
                                                flagStatus = Integer.parseInt(documentSnapshot.h("reported").toString());
                                            }

                                            int fetchedAppId;
                                            if(documentSnapshot.h("app_id")==null){
                                                fetchedAppId =0;
                                            }
                                            else{
                                                fetchedAppId = Integer.parseInt(documentSnapshot.h("app_id").toString());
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
                                            if(documentSnapshot.h("reported")==null){
                                                flagStatus =0;
                                            }
                                            else{
                                                flagStatus = Integer.parseInt(documentSnapshot.h("reported").toString());
                                            }

                                            int fetchedAppId;
                                            if(documentSnapshot.h("app_id")==null){
                                                fetchedAppId =0;
                                            }
                                            else{
                                                fetchedAppId = Integer.parseInt(documentSnapshot.h("app_id").toString());
                                            }

                                            String ts;
                                            if (documentSnapshot.h("timeStamp") == null) {
                                                ts="";
                                            }
                                            else{
                                                ts=documentSnapshot.h("timeStamp").toString();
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

                                        DocumentSnapshot lastVisible1 = task.getResult().h().get(task.getResult().size() - 1);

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
            collectionRef.G("timeStamp", Query.Direction.DESCENDING)
                    .U("timeStamp",loadedTimeStamp[0]).C(1)
                    .q()
                    .addOnCompleteListener(task -> {
                        if(task.isSuccessful()){
                            if(task.getResult().size()>0){

                                if(task.getResult().size()==1) {
                                    Community communityTemp = new Community();

                                    DocumentSnapshot lastVisible12 = task.getResult().h().get(task.getResult().size() - 1);

                                    // found records whether the single result passed every filter.
                                    // Only then is it delivered; otherwise paging starts.
                                    boolean found=false;
                                    for(QueryDocumentSnapshot documentSnapshot : task.getResult()) {

                                        int flagStatus;
                                        if(documentSnapshot.h("reported")==null){
                                            flagStatus =0;
                                        }
                                        else{
                                            flagStatus = Integer.parseInt(documentSnapshot.h("reported").toString());
                                        }

                                        int fetchedAppId;
                                        if(documentSnapshot.h("app_id")==null){
                                            fetchedAppId =0;
                                        }
                                        else{
                                            fetchedAppId = Integer.parseInt(documentSnapshot.h("app_id").toString());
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
                                                if (documentSnapshot.h("timeStamp") == null) {
                                                    ts="";
                                                }
                                                else{
                                                    ts=documentSnapshot.h("timeStamp").toString();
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
                                        if(documentSnapshot.h("app_id")==null){
                                            fetchedAppId =0;
                                        }
                                        else{
                                            fetchedAppId = Integer.parseInt(documentSnapshot.h("app_id").toString());
                                        }

                                        int flagStatus;
                                        if(documentSnapshot.h("reported")==null){
                                            flagStatus =0;
                                        }
                                        else{
                                            flagStatus = Integer.parseInt(documentSnapshot.h("reported").toString());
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
                                                if (documentSnapshot.h("timeStamp") == null) {
                                                    ts="";
                                                }
                                                else{
                                                    ts=documentSnapshot.h("timeStamp").toString();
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

                                    DocumentSnapshot lastVisible1 = task.getResult().h().get(task.getResult().size() - 1);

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
                .q(APP_COLLECTION)
                .Y("app_"+6);
    }

    public static CollectionReference getMediaRelationHistory(String userId) {
        return getUserDocument(userId)
                .q(MEDIA_RELATION_HISTORY);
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
            if(documentSnapshot1.h("community_status")==null){
                status=0;
            }
            else{
                status=Integer.parseInt(documentSnapshot1.h("community_status").toString());
            }

            if(status==1){
                callback.onStatus(status);
            }
            else{
                callback.onResult(null);
            }
        }
        else{
            //read failed
            callback.onResult(null);
        }
    }

    /**
     * On failure the callback still runs, with false and an empty list. A null callback is
     * skipped.
     */
    private static void collectActivityNames(ListCallback1 callback, Task task) {
        ArrayList<String> names=new ArrayList<>();

        if(task.isSuccessful()){
            for(QueryDocumentSnapshot documentSnapshot : (QuerySnapshot) task.getResult()) {
                names.add(documentSnapshot.j().get("activity_name").toString());
            }
        }

        if(callback!=null){
            callback.onNamesLoaded(task.isSuccessful(),names);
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

                batch.f(ref, map, SetOptions.d(extractMapKeys(map)));

                batch.b()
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
                .q(PROFILE_DOC)
                .Y(LOGIN_INFO_DOC);


        DocumentReference ref2 = getUserListCollection().Y(loginId);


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
        if(!user.Q0()){
            //not anonymous user account
            map.put("account_status", 1);
        }

        map.put("is_anonymous", user.Q0() ? 1:0);

        batch.f(userRef, map, SetOptions.d(extractMapKeys(map)));
        map.put("user_id",user.getUid());
        batch.f(ref2, map, SetOptions.d(extractMapKeys(map)));

        ref.t()
                .addOnSuccessListener(task -> migrateUserBasicInfo(params, ref, batch, userName, password, callback, task))
                .addOnFailureListener(e -> onMigrationDocFailed(callback, e));

    }

    public static void saveComment(Context context, String userId, String entityId, String entityUserId, String comment, CompletionCallback callback) {
        WriteBatch batch = newWriteBatch();

        DocumentReference ref = getUserDocument(userId)
                .q(CHANNEL_COLLECTION)
                .Y("posts")
                .q(POST_LIST)
                .Y(entityId)
                .q(COMMENTS_COLLECTION)
                .Y(entityUserId);

        // The shared copy is keyed by owner id and post id. For example, user "u1" and post "p9"
        // give "u1_p9". Both copies are written in one WriteBatch.
        String tempId = userId+"_"+entityId;

        DocumentReference ref2 = getFoodContributionRef()
                .q(CHANNEL_POST_COLLECTION)
                .Y(tempId)
                .q(COMMENTS_COLLECTION)
                .Y(entityUserId);

        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", comment);

        batch.f(ref, map, SetOptions.d(extractMapKeys(map)));
        batch.f(ref2, map, SetOptions.d(extractMapKeys(map)));

        batch.b()
                .addOnCompleteListener(task -> reportResultStatus(callback, task));

    }

    public static void fetchUserDetail(boolean rankingNode,String userId,String userPrefix,CommunityActionCallback callback) {

        FirebaseFirestore firestoreDb = GlobalApplication.getFirestoreDefault();

        DocumentReference ref;

        // rankingNode picks between the ranking detail document and the user-list document for the
        // same id.
        if(rankingNode){
            ref = firestoreDb
                    .d(USER_DETAIL_DOC)
                    .Y(userId);

        }
        else{
            ref = getUserListCollection()
                    .Y(userId);

        }


        DocumentReference finalRef = ref;
        ref.t()
                .addOnCompleteListener(task -> readCommunityMembersCount(callback, finalRef, task));
    }


    public static CollectionReference getEntityCollection() {
        return getFoodContributionRef().q(ENTITY_COLLECTION);
    }

    /**
     * The id is prefixed with "recipe_", so 12 becomes "recipe_12".
     */
    public static CollectionReference getRecipeMediaCount(int userId) {
        String recipeId = "recipe_"+userId;

        return getEntityCollection()
                .Y(recipeId)
                .q(MEDIA_RELATION_COUNT);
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
        DatabaseHelper dbHelper = GlobalApplication.getDatabaseHelper();

        for (QueryDocumentSnapshot documentSnapshot : snapshot) {
            // A missing delete status counts as 0, meaning the account is not deleted.
            int deleteStatus = documentSnapshot.j().get("user_account_delete_status") != null
                    ? Integer.parseInt(documentSnapshot.j().get("user_account_delete_status").toString()) : 0;

            String userId = getDocumentString(documentSnapshot, "user_id");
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
                String comment = getDocumentString(documentSnapshot, "comment");
                String commentTimeStamp = getDocumentString(documentSnapshot, "comment_timeStamp");
                String commentReply = getDocumentString(documentSnapshot, "comment_reply");
                String commentReplyTimeStamp = getDocumentString(documentSnapshot, "comment_reply_timeStamp");
                int commentReported = readIntField(documentSnapshot, "comment_reported");
                String userName = getDocumentString(documentSnapshot, "user_name");
                String userImage = getDocumentString(documentSnapshot, "user_image");
                String userNameActual = getDocumentString(documentSnapshot, "user_name_actual");
                String userImageActual = getDocumentString(documentSnapshot, "user_image_actual");
                getDocumentString(documentSnapshot, "reply_user_image");
                String replyUserName = getDocumentString(documentSnapshot, "reply_user_name");
                int commentsLiked = readIntField(documentSnapshot, "comments_liked");

                PostComment postComment = new PostComment();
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

    private static void collectActivityRecords(String activityName, Context context, String activityDate, ListCallback callback, Task task) {
        ArrayList list = new ArrayList<>();

        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot documentSnapshot : (QuerySnapshot) task.getResult()) {
                ActivityRecord record = new ActivityRecord();
                record.setActivityName(AppUtils.formatActivityName(activityName));
                record.setActivityTitle(AppUtils.getActivityTitle(context, activityName));

                Object calories = documentSnapshot.j().get("calories");
                // A missing calories or duration is recorded as 0, and a missing time as an empty
                // string.
                float duration = 0.0F;
                record.setCalories(calories == null ? 0.0F : Float.parseFloat(documentSnapshot.j().get("calories").toString()));

                if (documentSnapshot.j().get("duration") != null) {
                    duration = Float.parseFloat(documentSnapshot.j().get("duration").toString());
                }
                record.setDuration(duration);
                record.setActivityDate(activityDate);
                record.setTime(documentSnapshot.j().get("time") == null ? "" : documentSnapshot.j().get("time").toString());
                list.add(record);
            }
        }

        // On a failed read the callback gets false and an empty list. A null callback is skipped.
        if (callback != null) {
            callback.onListLoaded(task.isSuccessful(), list);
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
            CollectionReference userCollection = getFoodContributionRef().q(USER_COLLECTION);
            CollectionReference sourceEntries = userCollection.Y(oldUserId).q(isReview ? REVIEW_COLLECTION : FAVOURITE_COLLECTION);
            CollectionReference targetEntries = userCollection.Y(newUserId).q(isReview ? REVIEW_COLLECTION : FAVOURITE_COLLECTION);

            sourceEntries.q()
                    .addOnCompleteListener(task -> updateNewUserData(newUserId, oldUserId, userName, isReview, targetEntries, sourceEntries, callback, task));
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
            batch.e(getUserDocument(userId).q(FAVOURITE_COLLECTION).Y(docId), map);
        }

        batch.b()
                .addOnCompleteListener(task -> onNonSyncIdsSaved(userId, callback, task));
    }
}
