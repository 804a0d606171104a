/*
 * Delivers whether a channel post request succeeded, with its ChannelPostsDto.
 */
package channel;

import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;

public interface ChannelPostCallback {
    void onResult(boolean success, ChannelPostsDto post);
}
