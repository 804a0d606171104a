/*
 * Adds no methods and only gives ChannelPostsCallback another type name.
 */
package channel;

import feed.ChannelPostsCallback;

public interface CommunityFeedCallback extends ChannelPostsCallback {
}
