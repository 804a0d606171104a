package cc.seltavik.com.chefchili.utils;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.p_2;
import com.google.firebase.firestore.q0_2;
import com.google.firebase.firestore.w_2;

import model.community.Post;

import listeners.MessageListener;

class DeletedMessageListener implements p_2 {

   final MessageListener listener;

   DeletedMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Object value, w_2 error) {
        handleSnapshot((q0_2) value, error);
    }

    public void handleSnapshot(
            @Nullable q0_2 value,
            @Nullable w_2 error) {
        if (error != null) {
            System.out.println("Listen failed. Old Messages : " + error);
            return;
        }
        System.out.println("Community Message : Snapshot Listener : Event Occurent : Old Messages");
        // A listen error returns before this point, so value is dereferenced only when error is
        // null.
        if (!value.e().isEmpty()) {
            System.out.println("Community Message : Snapshot Listener : " + value.h().size());
            // Each change goes through handleDeletedMessage; only MODIFIED changes can reach the
            // listener.
            value.e().forEach(new DocumentChangeConsumer(listener));
        }
    }

    public static void handleDeletedMessage(MessageListener listener, com.google.firebase.firestore.c_2 dc) {
       processDeletedMessage(listener, dc);
    }

    private static void processDeletedMessage(MessageListener listener, com.google.firebase.firestore.c_2 dc) {
        switch (dc.c()) {
            case ADDED:
                break;
            case MODIFIED:
                // A change counts as a deletion only when delete_status parses to 1; a non-numeric
                // value throws NumberFormatException here.
                if (dc.b().h("delete_status") != null && Integer.parseInt(dc.b().h("delete_status").toString()) == 1) {
                    Post post = new Post();
                    // Missing timeStamp or user_id becomes an empty string, so the Post never
                    // carries null for these.
                    String time = (dc.b().h("timeStamp") == null) ? ""
                            : dc.b().h("timeStamp").toString();
                    String userId = (dc.b().h("user_id") == null) ? ""
                            : dc.b().h("user_id").toString();
                    post.setTimestamp(time);
                    post.setUserId(userId);
                    // Event code 3 is passed to the listener for a deleted message.
                    listener.onMessageEvent(post,3);
                }
                break;
        }
    }
}
