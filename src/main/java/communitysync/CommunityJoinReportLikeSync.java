package communitysync;

import android.content.Context;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import model.community.Attachment;
import model.community.MediaItem;

/**
 * Run after sign-in: copies the user's joined communities and the community posts they liked or
 * reported from Firestore into the local join, like and report tables that the community screens read.
 */
public class CommunityJoinReportLikeSync {

    public CommunityJoinReportLikeSync(Context context) {
    }

    public void start() {
        String userId = CommunityRepository.getCurrentUserId();
        // Without a signed-in user there is no user document to read, so nothing is synced.
        if (userId == null) {
            return;
        }
        CommunityRepository.fetchJoinedCommunities((success, ids) -> {
            for (Object id : ids) {
                // An id equal to the user's own id is not stored as a joined community.
                if (!userId.equals(id)) {
                    GlobalApplication.getUserDao().insertCommunity(String.valueOf(id), userId);
                }
            }
        });
        // Relation records carry the community id and the post's timeStamp, the two columns the
        // like and report tables keep.
        CollectionReference history = GlobalApplication.getFirestoreDefault().collection("user_contribution").document("food")
                .collection("user_collection").document(userId).collection("community_post_relation_history");
        // The three requests run independently, and their callbacks can finish in any order.
        history.whereEqualTo("like_status", 1).get().addOnSuccessListener(snapshot -> {
            for (QueryDocumentSnapshot document : snapshot) {
                Attachment item = new Attachment();
                // url holds the community id and mimeType the post time stamp; a missing field is
                // stored as the text "null" by String.valueOf.
                item.setUrl(String.valueOf(document.get("community_id")));
                item.setMimeType(String.valueOf(document.get("timeStamp")));
                GlobalApplication.getShoppingDao().insertLikedMessage(item);
            }
        });
        history.whereEqualTo("report_status", 1).get().addOnSuccessListener(snapshot -> {
            for (QueryDocumentSnapshot document : snapshot) {
                MediaItem item = new MediaItem();
                // Same layout as the liked items: community id in url, time stamp in mimeType.
                item.setUrl(String.valueOf(document.get("community_id")));
                item.setMimeType(String.valueOf(document.get("timeStamp")));
                GlobalApplication.getShoppingDao().insertMediaItem(item);
            }
        });
    }
}
