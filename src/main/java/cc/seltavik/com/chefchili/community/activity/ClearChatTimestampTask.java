/*
 * Stores the clear-chat timestamp for the activity's community in the local database, on whichever
 * background thread runs this task.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import model.community.Member;

class ClearChatTimestampTask implements Runnable {
    final ActivityCommunityDetail activity;
    final String timestamp;
    final Member member;

    ClearChatTimestampTask(ActivityCommunityDetail activity, String timestamp, Member member) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.member = member;
    }

    @Override
    public void run() {
        String previousTimeStamp = GlobalApplication.getShoppingDao().getClearChatTimestamp(activity.communityId);
        // A null or empty stored value means there is no row yet, so the prebuilt Member holding
        // the community id and the same timestamp is inserted; otherwise the existing row's
        // timestamp is updated.
        if (previousTimeStamp == null || previousTimeStamp.equalsIgnoreCase("")) {
            GlobalApplication.getShoppingDao().insertClearChatTimestamp(member);
            System.out.println("Clear chat timeStamp :Insert");
        } else {
            GlobalApplication.getShoppingDao().updateClearChatTimestamp(activity.communityId, timestamp);
            System.out.println("Clear chat timeStamp : Update");
        }
    }
}
