/*
 * Watches a Firestore query and reports messages whose delete_status has become 1. onEvent passes
 * the snapshot to handleSnapshot, which hands each document change to a DocumentChangeConsumer.
 * That consumer calls back into handleDeletedMessage, and processDeletedMessage turns a qualifying
 * change into a Post carrying only a timestamp and user id, delivered to the listener with code 3.
 */
package cc.seltavik.com.chefchili.utils;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import model.community.Post;

import messaging.MessageListener;
import com.google.firebase.firestore.DocumentChange;

class DeletedMessageListener implements EventListener {

   final MessageListener listener;

   DeletedMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(Object value, FirebaseFirestoreException error) {
        handleSnapshot((QuerySnapshot) value, error);
    }

    public void handleSnapshot(
            @Nullable QuerySnapshot value,
            @Nullable FirebaseFirestoreException error) {
        // A listener error is only printed; the message listener is not told.
        if (error != null) {
            System.out.println("Listen failed. Old Messages : " + error);
            return;
        }
        System.out.println("Community Message : Snapshot Listener : Event Occurent : Old Messages");
        if (!value.getDocumentChanges().isEmpty()) {
            System.out.println("Community Message : Snapshot Listener : " + value.getDocuments().size());
            value.getDocumentChanges().forEach(new DocumentChangeConsumer(listener));
        }
    }

    public static void handleDeletedMessage(MessageListener listener, DocumentChange dc) {
       processDeletedMessage(listener, dc);
    }

    private static void processDeletedMessage(MessageListener listener, DocumentChange dc) {
        switch (dc.getType()) {
            // Added and removed changes are ignored, so only a modification that sets
            // delete_status to 1 is reported.
            case ADDED:
                break;
            case MODIFIED:
                // delete_status is parsed from its string form, so both the number 1 and the
                // string "1" match.
                if (dc.getDocument().get("delete_status") != null && Integer.parseInt(dc.getDocument().get("delete_status").toString()) == 1) {
                    Post post = new Post();
                    // Missing fields become empty strings rather than null.
                    String time = (dc.getDocument().get("timeStamp") == null) ? ""
                            : dc.getDocument().get("timeStamp").toString();
                    String userId = (dc.getDocument().get("user_id") == null) ? ""
                            : dc.getDocument().get("user_id").toString();
                    post.setTimestamp(time);
                    post.setUserId(userId);
                    listener.onMessage(post,3);
                }
                break;
        }
    }
}
