package cc.seltavik.com.chefchili.utils;

import java.util.function.Consumer;

import messaging.MessageListener;
import com.google.firebase.firestore.DocumentChange;

// Forwards a Firestore result to CommunityRepository.onPostChanged.
public final class FirestoreResultConsumer2 implements Consumer {
    /**
     * Values captured at creation and passed unchanged to onPostChanged with the result, so the
     * callback carries the request's context.
     */
    public final boolean isEnabled;
    public final Long count;
    public final MessageListener listener;

    public FirestoreResultConsumer2(boolean z, Long l, MessageListener messageListener) {
        this.isEnabled = z;
        this.count = l;
        this.listener = messageListener;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException if the result is not a DocumentChange.
        CommunityRepository.onPostChanged(this.isEnabled, this.count, this.listener, (DocumentChange) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
