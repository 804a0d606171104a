package cc.seltavik.com.chefchili.utils;

import java.util.function.Consumer;

import messaging.MessageListener;
import com.google.firebase.firestore.DocumentChange;

/**
 * A Consumer that carries its arguments and forwards the Firestore result to
 * CommunityRepository.handlePostChange when the result arrives.
 */
public final class FirestoreResultConsumer3 implements Consumer {
   public final boolean flag;
   public final Long lastSyncTime;
   public final String name;
   public final MessageListener listener;

   public FirestoreResultConsumer3(boolean flag, Long lastSyncTime, String name, MessageListener listener) {
      this.flag = flag;
      this.lastSyncTime = lastSyncTime;
      this.name = name;
      this.listener = listener;
   }

   @Override
   public final void accept(Object result) {
      // The cast throws ClassCastException if the result is any other type.
      CommunityRepository.handlePostChange(this.flag, this.lastSyncTime, this.name, this.listener, (DocumentChange) result);
   }

   @Override
   public Consumer andThen(Consumer consumer) {
      // This delegates to the interface's default andThen.
      return Consumer.super.andThen(consumer);
   }
}
