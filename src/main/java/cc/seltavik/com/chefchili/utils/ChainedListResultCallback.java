/*
 * Appends the joined-community list to the outer accumulated list, then passes that same list, now
 * holding both batches, to the outer callback.
 */
package cc.seltavik.com.chefchili.utils;

import java.util.ArrayList;

import callbacks.ChannelCallback;

class ChainedListResultCallback implements ChannelCallback {
    final ChainedListCallback outer;

    ChainedListResultCallback(ChainedListCallback $this) {
        this.outer = $this;
    }

    @Override
    public void onListLoaded(ArrayList data) {
        this.outer.accumulated.addAll(data);
        ChainedListCallback chainedListCallback = this.outer;
        chainedListCallback.callback.onListLoaded(chainedListCallback.accumulated);
    }
}
