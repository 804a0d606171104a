/*
 * Appends a first loaded list to accumulated, then requests the joined communities for userId;
 * ChainedListResultCallback appends those and reports the combined list.
 */
package cc.seltavik.com.chefchili.utils;

import java.util.ArrayList;

import callbacks.ChannelCallback;

class ChainedListCallback implements ChannelCallback {

    final ArrayList accumulated;
    final String userId;
    final ChannelCallback callback;

    ChainedListCallback(ArrayList data, String userId, ChannelCallback callback) {
        this.accumulated = data;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onListLoaded(ArrayList data) {
        accumulated.addAll(data);
        FirestoreHelper.loadJoinedCommunities(userId, new ChainedListResultCallback(this));
    }
}
