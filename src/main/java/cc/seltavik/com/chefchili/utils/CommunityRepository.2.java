package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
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
import com.ma.cc.indian.R;
import j$.util.List$_EL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import k2.ChannelCallback;
import k2.CommunityActionCallback;
import k2.CommunityCallback2;
import k2.CommunityListCallback;
import k2.CommunityListCallback2;
import c2.ChannelStatusCallback;
import l2.MessageListener;
import z2.SuccessStory;
import a3.ReportedStoriesCallback;
import model.community.Community;
import app.model.PurchaseDetails;
import app.model.PurchaseRecord;

import s2.CompletionCallback;
import s2.CompletionCallback2;
import s2.ListCallback;
import s2.MapCallback;
import s2.ResultCallback;
import s2.TestimonialCallback;
import s2.CommunityInfoCallback;
import s2.UserDataCallback;

/**
 * Static helpers that read and write community, channel, story, health and account data, handing
 * each result to a caller-supplied callback once the asynchronous task completes.
 */
public abstract class CommunityRepository {
    public static void loadTestimonials(TestimonialCallback callback) {
        getFoodContributionRef().q("testimonial_collection").S("user_id", getCurrentUserId()).q()
                .addOnCompleteListener(task -> onMyStoryStatusFetched(callback, task));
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
            n_2 name =
                    healthCollection(getCurrentUserId()).Y("yoga").q("list").Y(yogaName.toLowerCase());
            a1_2 nameBatch = name.v().b();
            nameBatch.h(name, "count", s_2.e((long)1));
            nameBatch.b().addOnCompleteListener(task -> updateYogaName("count", yogaName, name, task));


            n_2 id =
                    getFoodContributionRef().q("yoga_collection").Y(yogaId+"");
            a1_2 idBatch = id.v().b();
            idBatch.h(id, "count", s_2.e((long)1));
            idBatch.b().addOnCompleteListener(task -> updateYogaId("count", yogaId, id, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchCommunityInfo(int communityId, CommunityInfoCallback callback) {
        String userId = getCurrentUserId();
        getRecipeUserDoc(userId, communityId).t().addOnCompleteListener(task -> notifyDocumentExists(callback, task));
    }

    /**
     * Reads a page of messages keyed by "community_" + communityId. An empty fromMessageId counts
     * as 0, and an empty toMessageId takes the value of fromMessageId.
     */
    public static e0_2 queryCommunityMessages(boolean isParticipant, String key, String fromMessageId, String toMessageId, String communityId, MessageListener messageListener) {
        GlobalApplication.getFirestoreDefault();
        String firebaseKey = "community_" + communityId;
        o0_2 messageRef = getCommunityCollection(key)
                .Y(firebaseKey).q("messages_list");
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
                .G("timeStamp", o0_2.b_2.ASCENDING).T("timeStamp", time)
                .i((value, e) -> handleMessagesPage(isParticipant, toMessageLong, messageListener, (q0_2) value, e));
    }

    /**
     * Listens to messages whose timeStamp lies between fromMessageId and toMessageId, in ascending
     * order. Unlike queryCommunityMessages, both ids are passed through as given, with no
     * defaulting or ordering.
     */
    public static e0_2 listenMessagesInRange(boolean isParticipant, String key, String fromMessageId, String toMessageId, String communityId, MessageListener messageListener) {
        GlobalApplication.getFirestoreDefault();
        String firebaseKey = "community_" + communityId;
        return getCommunityCollection(key).Y(firebaseKey).q("messages_list")
                .G("timeStamp", o0_2.b_2.ASCENDING).U("timeStamp", fromMessageId).W("timeStamp", toMessageId)
                .i(new MessageRangeListener(messageListener));
    }

    /**
     * The display name takes the first non-empty value in this order: display name, email, phone
     * number, then the guest text when Q0() holds. It returns null when there is no user or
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
            } else if (user.Q0()) {
                name = context.getResources().getString(R.string.sign_in_guest_text);
            }
        }
        return name;
    }

    public static boolean isGuestUser() {
        return getCurrentUser() != null && getCurrentUser().Q0();
    }

    /**
     * False for a missing user id and for an empty one.
     */
    public static boolean isUserIdAvailable() {
        String userId = getCurrentUserId();
        return userId != null && !userId.isEmpty();
    }

    private static n_2 getFoodContributionRef() {
        return GlobalApplication.getFirestoreDefault().d("user_contribution").Y("food");
    }

    /**
     * A read error or a missing document reports (false, null). Otherwise both count keys are
     * always present in the map.
     */
    private static void loadChannelCounts(com.google.firebase.firestore.o_2 snapshot, w_2 e, MapCallback callback) {
        if (e != null) {
            if (callback != null) {
                callback.a(false, null);
            }
            return;
        }
        if (snapshot != null && snapshot.d()) {
            HashMap<String, Integer> countMap = new HashMap<>();
            String[] keys = {"channel_followers_count", "channel_post_count"};
            for (String key : keys) {
                try {
                    // A missing field counts as 0, a negative count is clamped to 0, and text that
                    // is not a number falls back to 0 in the catch below.
                    int count = snapshot.h(key) == null ? 0 : Integer.parseInt(snapshot.h(key).toString());
                    countMap.put(key, count < 0 ? 0: count);
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                    countMap.put(key, 0);
                }
            }
            if (callback != null) {
                callback.a(true, countMap);
            }
        } else {
            if (callback != null) {
                callback.a(false, null);
            }
        }
    }

    /**
     * Stories reported 10 or more times are left out of the list. Their documents still count
     * toward the result size.
     */
    private static void loadReportedSuccessStories(ReportedStoriesCallback callback, Task task) {
        if (task.isSuccessful() && ((q0_2)task.getResult()).size() > 0) {
            System.out.println("USS firebase size:" + ((q0_2)task.getResult()).size());
            ArrayList<SuccessStory> arrayList = new ArrayList<>();
            for (com.google.firebase.firestore.o_2 mapFromFirebase : (q0_2)task.getResult()) {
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
            callback.b(arrayList, (com.google.firebase.firestore.o_2) ((q0_2)task.getResult()).h()
                    .get(((q0_2)task.getResult()).size() - 1));
            return;
        }
        // A failed read and an empty result both end here with a(null).
        callback.a(null);
    }

    public static void checkMessageReported(String roomType, String messageTimeStamp, String id, String communityId, CommunityCallback2 callback2) {
        GlobalApplication.getFirestoreDefault();
        // The message document id is the sender id and the timestamp joined by "_", for example
        // "u1_1700". It must match the key the message was stored under.
        String key = id + "_" + messageTimeStamp;
        String firebaseKey = "community_" + communityId;
        getCommunityCollection(roomType).Y(firebaseKey)
                .q("messages_list").Y(key).t().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            com.google.firebase.firestore.o_2 documentSnapshot = (com.google.firebase.firestore.o_2) task.getResult();
                            // A missing "reported" field counts as 0, so such a message takes the
                            // b() path.
                            int reported = (documentSnapshot.h("reported") == null) ?
                                    0 :
                                    Integer.parseInt(documentSnapshot.h("reported").toString());
                            // Any non-zero report count, or a failed read, goes to a(null).
                            if (reported == 0) {
                                callback2.b();
                            } else {
                                callback2.a(null);
                            }
                        } else {
                            callback2.a(null);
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
        getCommunityCollection(community).Y(key).q("messages_list")
                .G("timeStamp", o0_2.b_2.ASCENDING).U("timeStamp", chatActivityId)
                .C(15L).q().addOnCompleteListener(task -> loadPagedReviews(appId, isParticipant, arrayList, communityListCallback, task));
    }

    /**
     * Reports 0 to the callback at once, before the request starts. The fetch runs only when a
     * user id exists, and nothing further is reported when it is null.
     */
    public static void loadUserCounts(CompletionCallback2 callback) {
        if(null != callback) {
            callback.a(0);
        }
        String userId = getCurrentUserId();
        if (null != userId) {
            getMediaRelationHistory(userId).q()
                    .addOnCompleteListener(task -> onReportsFetched(callback, task));
        }
    }

    /**
     * Skips documents that lack "channel_status" and the one whose channel_id equals
     * excludedChannelId, ignoring case. The callback always gets true, even when the list is
     * empty.
     */
    private static void parseChannelList(String excludedChannelId, ChannelStatusCallback channelStatusCallback, q0_2 querySnapshot) {
        ChannelDto channel;
        ArrayList<ChannelDto> arrayList = new ArrayList<>();
        for (p0_2 queryDocumentSnapshot : querySnapshot) {
            if (queryDocumentSnapshot.c("channel_status") && !queryDocumentSnapshot.h("channel_id").toString().equalsIgnoreCase(excludedChannelId)) {
                channel = new ChannelDto();
                int readIntField = readIntField(queryDocumentSnapshot, "channel_status");
                int readIntField2 = readIntField(queryDocumentSnapshot, "channel_followers_count");
                int readIntField3 = readIntField(queryDocumentSnapshot, "channel_post_count");
                String documentString = getDocumentString(queryDocumentSnapshot, "channel_profile_url");
                String documentString2 = getDocumentString(queryDocumentSnapshot, "channel_cover_url");
                String documentString3 = getDocumentString(queryDocumentSnapshot, "channel_id");
                String documentString4 = getDocumentString(queryDocumentSnapshot, "channel_name");
                String documentString5 = getDocumentString(queryDocumentSnapshot, "channel_user_name");
                String documentString6 = getDocumentString(queryDocumentSnapshot, "timeStamp");
                String documentString7 = getDocumentString(queryDocumentSnapshot, "recent_post_timeStamp");
                String documentString8 = getDocumentString(queryDocumentSnapshot, "channel_description");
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
        channelStatusCallback.a(true, arrayList);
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
    private static void incrementVoteUp(a1_2 batch, n_2 ref, CommunityActionCallback callback, Task task) {
        if (task.isSuccessful()) {
            com.google.firebase.firestore.o_2 doc = (com.google.firebase.firestore.o_2) task.getResult();
            if (doc != null) {
                int vote_up_int = Integer.parseInt(doc.h("vote_up").toString());
                if (vote_up_int < 0) {
                    vote_up_int = 0;
                    batch.h(ref, "vote_up", 0);
                }else {
                    vote_up_int = vote_up_int + 1;
                    batch.h(ref, "vote_up", s_2.e(1L));
                }
                // The callback receives the locally computed count, which can differ from the
                // stored value if another write lands between the read and this batch.
                batch.b().addOnCompleteListener(new TaskCompletionNotifier(callback, vote_up_int));
            }
        }
    }

    /**
     * Only documents that have "community_status" with a value of 1 become communities. Missing
     * text fields become "" and a missing member count becomes 0.
     */
    private static void parseCommunityList(ArrayList list, CommunityListCallback listener, Task task) {
        if (task.isSuccessful() && ((q0_2)task.getResult()).size() > 0) {
            Iterator it = ((q0_2)task.getResult()).iterator();
            while (it.hasNext()) {
                com.google.firebase.firestore.o_2 documentSnapshot = (p0_2) it.next();
                if (documentSnapshot.c("community_status")) {
                    int status = (documentSnapshot.h("community_status") == null) ?
                            0 :
                            Integer.parseInt(documentSnapshot.h("community_status").toString());
                    if (status == 1) {
                        Community community = new Community();
                        int member_count = (documentSnapshot.h("community_members_count") == null) ?
                                0 :
                                Integer.parseInt(documentSnapshot.h("community_members_count").toString());
                        String name = (documentSnapshot.h("community_name") == null) ?
                                "" :
                                documentSnapshot.h("community_name").toString();
                        String profile_url = (documentSnapshot.h("community_profile_image") == null) ?
                                "" :
                                documentSnapshot.h("community_profile_image").toString();
                        String timestamp = (documentSnapshot.h("community_timeStamp") == null) ?
                                "" :
                                documentSnapshot.h("community_timeStamp").toString();
                        String user_name = (documentSnapshot.h("community_user_name") == null) ?
                                "" :
                                documentSnapshot.h("community_user_name").toString();
                        String cover_url = (documentSnapshot.h("community_cover_image") == null) ?
                                "" :
                                documentSnapshot.h("community_cover_image").toString();
                        String description = (documentSnapshot.h("community_description") == null) ?
                                "" :
                                documentSnapshot.h("community_description").toString();
                        String communityId = (documentSnapshot.h("community_id") == null) ?
                                "" :
                                documentSnapshot.h("community_id").toString();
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
            List$_EL.sort(list, (Comparator<Community>) (first, second) -> compareCommunityNamesIgnoreCase(first, second));
            listener.a(list);
            System.out.println("Community List size : " + list.size());
        } else {
            listener.a(list);
        }
    }

    /**
     * Looks only at the first document of the result. A missing status, a status other than 1, an
     * empty result or a failed read all call b().
     */
    private static void parseSingleCommunity(ArrayList list, CommunityListCallback listener, Task task) {
        if (task.isSuccessful() && !((q0_2)task.getResult()).isEmpty()) {
            Iterator it = ((q0_2)task.getResult()).iterator();
            if (it.hasNext()) {
                com.google.firebase.firestore.o_2 documentSnapshot = (p0_2) it.next();
                if (documentSnapshot.c("community_status")) {
                    int status = (documentSnapshot.h("community_status") == null) ?
                            0 :
                            Integer.parseInt(documentSnapshot.h("community_status").toString());
                    if (status == 1) {
                        Community community = new Community();
                        int member_count = (documentSnapshot.h("community_members_count") == null) ?
                                0 :
                                Integer.parseInt(documentSnapshot.h("community_members_count").toString());
                        String name = (documentSnapshot.h("community_name") == null) ?
                                "" :
                                documentSnapshot.h("community_name").toString();
                        String profile_url = (documentSnapshot.h("community_profile_image") == null) ?
                                "" :
                                documentSnapshot.h("community_profile_image").toString();
                        String timestamp = (documentSnapshot.h("community_timeStamp") == null) ?
                                "" :
                                documentSnapshot.h("community_timeStamp").toString();
                        String user_name = (documentSnapshot.h("community_user_name") == null) ?
                                "" :
                                documentSnapshot.h("community_user_name").toString();
                        String cover_url = (documentSnapshot.h("community_cover_image") == null) ?
                                "" :
                                documentSnapshot.h("community_cover_image").toString();
                        String description = (documentSnapshot.h("community_description") == null) ?
                                "" :
                                documentSnapshot.h("community_description").toString();
                        String communityId = (documentSnapshot.h("community_id") == null) ?
                                "" :
                                documentSnapshot.h("community_id").toString();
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
                        listener.a(list);
                    } else {
                        listener.b();
                    }
                } else {
                    listener.b();
                }
            }
        } else {
            listener.b();
        }
    }

    public static void loadJoinedCommunities(String userId, ChannelCallback listener) {
        FirebaseFirestore firestore = GlobalApplication.getFirestoreDefault();
        ArrayList firebase = new ArrayList<>();
        firestore.d("user_detail").Y(userId).q("community_joined")
              .q().addOnCompleteListener(task -> collectCommunities(firebase, listener, task));
    }

    private static void forwardPendingResult(boolean flag, String key, String value, CommunityActionCallback communityActionCallback, Task task) {
        fetchUserDetail(flag, key, value, communityActionCallback);
    }

    private static void updateMembersCountFromSnapshot(Context context, boolean flag, String key, String value, CommunityActionCallback callback, q0_2 querySnapshot) {
        updateMembersCount(context, flag, querySnapshot.size(), key, value, callback);
    }

    /**
     * For each matching document, writes userListData under the user's id and entityData to the
     * entity, both keyed "recipe_" + entity_id. A document that throws is skipped and the rest are
     * still batched.
     */
    private static void updateDataForNewUser(String userId, Map userListData, com.google.firebase.firestore.b_2 entityCollection, Map entityData, CompletionCallback completionCallback, Task task) {
        a1_2 databaseBatch;
        if (task.isSuccessful()) {
            if (((q0_2)task.getResult()).size() > 0) {
                databaseBatch = newWriteBatch();
                for (com.google.firebase.firestore.o_2 documentSnapshot : (q0_2)task.getResult()) {
                    try {
                        String entityKey = "recipe_" + documentSnapshot.h("entity_id");
                        databaseBatch.i(getEntityCollection().Y(entityKey).q("user_list").Y(userId), userListData);
                        databaseBatch.i(entityCollection.Y(entityKey), entityData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                databaseBatch.b().addOnCompleteListener(task1 -> notifyUpdateResult(completionCallback, task1));
                return;
            }
            // An empty result counts as success, because there is nothing to move to the new user.
            System.out.println("No data to update to new user");
            completionCallback.a(true);
            return;
        }
        System.out.println("Get Data to update new user :: FAILED");
        completionCallback.a(false);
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
                FirebaseFirestore.h();
                final a1_2 firestoreBatch = newWriteBatch();
                for (Purchase purchase : (List<Purchase>) purchaseList) {
                    System.out.println("Inapp: storeInAppDetailToFireStore :- -- "+purchase.g().get(0));
                    PurchaseRecord record = new PurchaseRecord(productType, purchase.a(), purchase.e(),
                            purchase.g().get(0), null, purchase.d()+"", purchase.i());
                    new PurchaseDetails(purchase.a(), purchase.e(),
                            purchase.g().get(0), purchase.d()+"", "noValue", purchase.i());

                    // The document key uses only the first product of each purchase, for example
                    // "food_inapp_sku1". A later purchase with the same first product is written
                    // to the same document.
                    String key = "food_"+productType+"_"+purchase.g().get(0);

                    Map inappData = record.toMap();
                    firestoreBatch.e(getUserDocumentFor(firebaseUser.getUid()).q("inapp_details").Y(key), inappData);
                }
                firestoreBatch.b().addOnCompleteListener(task -> onInappDetailUploaded(task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each time document under the target's "times" collection, keeping its id.
     */
    private static void copyTimesToDocument(n_2 documentReference, q0_2 querySnapshot) {
        for (com.google.firebase.firestore.o_2 timeDoc : querySnapshot) {
            documentReference.q("times").Y(timeDoc.m()).K((HashMap) timeDoc.j())
                    .addOnSuccessListener(result -> onTimeDocumentCopied(timeDoc, result));
        }
    }

    private static void notifySuccessFromTask(CompletionCallback completionCallback, Task task) {
        if (completionCallback != null) {
            completionCallback.a(task.isSuccessful());
        }
    }

    private static void notifyUpdateResult(CompletionCallback completionCallback, Task task) {
        if (completionCallback != null) {
            completionCallback.a(task.isSuccessful());
        }
    }

    /**
     * The global result is saved before the callback runs, so the callback already sees the new
     * value.
     */
    private static void saveResultAndNotify(CompletionCallback completionCallback, boolean result) {
        GlobalApplication.lastOperationResult = result;
        if (completionCallback != null) {
            completionCallback.a(result);
        }
    }

    /**
     * Reports 0 first. Then it either starts the fetch or, when there is no user id, reports 2.
     */
    public static void loadAccountStatus(CompletionCallback2 listener) {
        if(null != listener) {
            listener.a(0);
        }
        String userId = getCurrentUserId();
        if (null != userId) {
            getReviewCollection(userId).q().addOnCompleteListener(task -> fetchAndSaveRatings(userId, listener, task));
        }else {
            if(null != listener) {
                listener.a(2);
            }
        }
    }

    /**
     * Marks the account deleted without removing any documents. It sets account_status to 0 on
     * both the user document and the app user_list entry in one batch, so both change together.
     * When there is no user id, the callback is never called.
     */
    public static void deleteUserAccount(boolean deleteFromAuth, CompletionCallback callback) {
        a1_2 databaseBatch = newWriteBatch();
        String uid = getCurrentUserId();
        if (null != uid) {
            n_2 userDetails = getUserDocumentFor(uid);
            n_2 documentReference2 = getAppDocument().q("user_list").Y(uid);
            getUserDocumentFor(uid);
            // Which status key is set depends on deleteFromAuth. Only that key and account_status
            // are merged, and other fields stay as they are.
            String statusKey = deleteFromAuth ? "user_account_delete_auth_status" : "user_account_delete_status";
            Map queryFrame3 = new HashMap();
            queryFrame3.put(statusKey, 1);
            queryFrame3.put("account_status", 0);
            databaseBatch.f(userDetails, queryFrame3, s0_2.d(extractMapKeys(queryFrame3)));
            Map queryFrame4 = new HashMap();
            queryFrame4.put("account_status", 0);
            databaseBatch.f(documentReference2, queryFrame4, s0_2.d(extractMapKeys(queryFrame4)));
            databaseBatch.b().addOnCompleteListener(task -> logUserDeleteResult(uid, callback, task));
        }

    }

    public static void loadCurrentUserData(UserDataCallback callback) {
        n_2 userRef = getUserDocumentFor(getCurrentUserId());
        userRef.t().addOnCompleteListener(task -> checkAccountDeleted(callback, task));
    }

    public static void loadUserActivities(String str, ListCallback listener) {
        try {
            n_2 daywiseDocumentRef = getDailyDocument(str);
            daywiseDocumentRef.q("activities").q().addOnCompleteListener(task -> collectActivityNames(listener, task));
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
        a1_2 databaseBatch = newWriteBatch();
        n_2 relationHistoryRef = getUserDocument(getCurrentUserId()).q("success_story_relation_history")
                .Y(successStoryUserID + "_" + successStoryUserTimeStamp);
        Map reportData = new HashMap();
        reportData.put("success_story_user_id", successStoryUserID);
        // A report is stored with all three reactions cleared.
        reportData.put("report_status", 1);
        reportData.put("timeStamp", successStoryUserTimeStamp);
        reportData.put("emoji_heart", 0);
        reportData.put("emoji_like", 0);
        reportData.put("emoji_dislike", 0);
        databaseBatch.f(relationHistoryRef, reportData, s0_2.d(extractMapKeys(reportData)));
        databaseBatch.h(getFoodContributionRef().q("testimonial_collection").Y(successStoryUserID + "_" + successStoryUserTimeStamp),
                "reported", s_2.e(1L));
        databaseBatch.b().addOnCompleteListener(task -> reportDeleteFinished(resultCallback, task));
    }

    private static void notifyFailure(ChannelStatusCallback callback, Exception e) {
        callback.a(false, null);
    }

    private static void notifyActionError(CommunityActionCallback callback, Exception e) {
        callback.a(e);
    }

    /**
     * Stores each selected reaction as 1 and each unselected one as 0, merging only these keys.
     * The result of that write is ignored, and the testimonial totals are then read and updated
     * separately.
     */
    public static void saveStoryReaction(SuccessStory successStory, MapCallback listener) {
        n_2 successStoryRelationHistoryRef = getUserDocument(getCurrentUserId()).q("success_story_relation_history")
                .Y(successStory.getUserId() + "_" + successStory.getTimeStamp());
        Map documentData = new HashMap();
        documentData.put("success_story_user_id", successStory.getUserId());
        documentData.put("timeStamp", successStory.getTimeStamp());
        documentData.put("emoji_heart", successStory.isEmojiHeartSelected() ? 1 : 0);
        documentData.put("emoji_like", successStory.isEmojiLikeSelected() ? 1 : 0);
        documentData.put("emoji_dislike", successStory.isEmojiDislikeSelected() ? 1 : 0);
        successStoryRelationHistoryRef.L(documentData, s0_2.d(extractMapKeys(documentData))).addOnCompleteListener(task -> ignoreTask(task));
        n_2 testimonialDocRef = getFoodContributionRef().q("testimonial_collection").Y(successStory.getUserId() + "_" + successStory.getTimeStamp());
        testimonialDocRef.t().addOnCompleteListener(task -> saveEntityCounts("emoji_heart", successStory, "emoji_like", "emoji_dislike", testimonialDocRef, listener, task));
    }

    /**
     * Copies each activity with its id, then copies its "times" subcollection under the new
     * activity. The two copies run independently.
     */
    private static void copyActivitiesWithTimes(n_2 userRef, q0_2 documentSnapshot) {
        for (com.google.firebase.firestore.o_2 doc : documentSnapshot) {
            n_2 activityRef = userRef.q("activities").Y(doc.m());
            activityRef.K((HashMap) doc.j()).addOnSuccessListener(result -> migrateHealthDayData(activityRef, doc, result));
            doc.q().q("times").q().addOnSuccessListener(times -> copyTimesToDocument(activityRef, times));
        }
    }

    private static void uploadAppLanguage(n_2 userRef, SharedPreferences sharedPreferences) {
        // Falls back to "en" when no app language has been saved.
        String language = sharedPreferences.getString("sp_selected_app_language_locale", "en");
        userRef.t().addOnSuccessListener(doc -> updateUserLanguages(userRef, language, sharedPreferences, doc));
    }

    public static void onReplyDocSnapshot(MapCallback mapCallback, com.google.firebase.firestore.o_2 doc, w_2 firebaseFirestoreException) {
        applyReplyDoc(mapCallback, doc, firebaseFirestoreException);
    }
}
