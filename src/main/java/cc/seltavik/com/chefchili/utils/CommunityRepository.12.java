package cc.seltavik.com.chefchili.utils;

import app.model.ReactionRecord;
import app.model.ReactionState;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import channel.ChannelCallback;

import messaging.MessageListener;

import model.community.Community;
import model.community.Post;
import model.community.Stats;

import callbacks.CompletionCallback;
import callbacks.ResultCallback3;
import callbacks.ReviewsCallback;

/**
 * Static helpers that read and write community, vote and review data in Firestore; every Firestore
 * call here is asynchronous, so results arrive in listeners.
 */
public abstract class CommunityRepository {

    static int firstCounter = 0;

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
                batch.e(newRef, historyData);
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
            reference.set(map, SetOptions.d(extractMapKeys(map))).addOnFailureListener(CommunityRepository::logUserMediaRelationFailure);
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

        GlobalApplication.getFirestoreInstance();
        String doc = "community_" + community.getTimestamp();
        Query reference = getCommunityCollection(community.getCreator())
                .document(doc).collection("messages_list");
        // Paging needs a valid lastDoc from an earlier page to continue from.
        if(last) {
            reference.orderBy("timeStamp", Query.Direction.DESCENDING).L(lastDoc).C(limit).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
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
            reference.orderBy("timeStamp", Query.Direction.DESCENDING).C(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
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
        return GlobalApplication.getFirestoreInstance().collection("user_detail");
    }

    private static void logRelationDeleteError(Exception e) {
        System.out.println("User relation not deleted for neutral :" + e);
    }

    /**
     * Filtering runs on a new single-thread executor for each call, so the callback is invoked off
     * the calling thread.
     */
    private static void processSnapshotAsync(int cutoff, ReviewsCallback callback,
                                             QuerySnapshot snapshot) {
        final ArrayList publicReviews = new ArrayList<>();
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> filterReviews(snapshot, cutoff, publicReviews, callback));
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
                callback.onResult(result);
            } else {
                callback.onResult(result);
            }

        } else {
            callback.onResult(result);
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
                docRef.delete().addOnSuccessListener(aVoid -> logReviewDeleted(docRef, aVoid));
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
                            val = documentSnapshot.o(voteUpField).intValue();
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
                    batch.set(reference, usr, SetOptions.d(extractMapKeys(usr)));
                    reviewsRelationBatch.set(userRelationRef, usr, SetOptions.d(extractMapKeys(usr)));
                    up[0] = (upCount > 0 ? upCount : 0);
                }
                boolean dstr = false;
                // The down count follows the same rules as the up count above.
                if(documentSnapshot.get(voteDown) != null) {
                    int val = 0;
                    try {
                        try {
                            val = documentSnapshot.o(voteDown).intValue();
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
                    batch.set(reference, usr, SetOptions.d(extractMapKeys(usr)));
                    reviewsRelationBatch.set(userRelationRef, usr, SetOptions.d(extractMapKeys(usr)));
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
            batch.commit().addOnCompleteListener(task1 -> logVoteBatchResult(task1));
            reviewsRelationBatch.commit().addOnCompleteListener(task1 -> logVoteFailure(task1));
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
}
