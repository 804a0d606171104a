/*
 * Reports whether a channel load worked, with the loaded ChannelDto.
 */
package channel;

import cc.seltavik.com.chefchili.channel.dto.ChannelDto;

public interface ChannelLoadCallback {
    void onChannelLoaded(boolean success, ChannelDto channel);
}
