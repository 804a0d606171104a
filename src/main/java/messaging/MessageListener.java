/*
 * Callback that delivers a Post and an int change type for each message event.
 */
package messaging;

import model.community.Post;

public interface MessageListener {
    void onMessage(Post post, int changeType);
}
