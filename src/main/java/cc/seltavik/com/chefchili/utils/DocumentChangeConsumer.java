/*
 * Adapts a MessageListener to a Consumer so that document changes can be walked with forEach; each
 * element is cast to DocumentChange and passed to DeletedMessageListener.handleDeletedMessage.
 */
package cc.seltavik.com.chefchili.utils;

import java.util.function.Consumer;

import messaging.MessageListener;
import com.google.firebase.firestore.DocumentChange;

public final class DocumentChangeConsumer implements Consumer {

     public final MessageListener listener;

    public DocumentChangeConsumer(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object t) {
        DeletedMessageListener.handleDeletedMessage(listener, (DocumentChange)t);
    }
}
