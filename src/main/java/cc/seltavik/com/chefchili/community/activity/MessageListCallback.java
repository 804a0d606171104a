/*
 * Merges a page of posts into ActivityCommunityMessages. It drops posts that match reportedPosts,
 * marks posts that match likedPosts as pinned, puts the page in descending timestamp order and
 * prepends it, then restarts the live message listener. Timestamps serve as post identifiers
 * throughout. A failure stops further paging.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import model.community.Attachment;
import model.community.MediaItem;
import model.community.Post;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import callback.CommunityListCallback2;

class MessageListCallback implements CommunityListCallback2 {
    final ActivityCommunityMessages activity;

    MessageListCallback(ActivityCommunityMessages activity) {
        this.activity = activity;
    }

    /**
     * Orders posts by their timestamp strings, compared case-insensitively as text.
     */
    private static int compareByName(Post post, Post messageText) {
        return post.getTimestamp().compareToIgnoreCase(messageText.getTimestamp());
    }

    @Override
    public void onSuccess(ArrayList rawList) {
        ArrayList<Post> list = rawList;
        this.activity.needsReload = false;
        // Filtering works on a copy so the original list can be iterated while posts are removed
        // from the copy.
        ArrayList<Post> copy = new ArrayList<>(list);
        if (!copy.isEmpty()) {
            // Taken before filtering, so it records the first post of the raw page even when that
            // post is later removed as reported.
            this.activity.firstMessageTimestamp = copy.get(0).getTimestamp();
        }
        if (this.activity.reportedPosts != null && !this.activity.reportedPosts.isEmpty()) {
            // A reported item matches when its getMimeType value equals a post's timestamp.
            for (MediaItem model : (List<MediaItem>) this.activity.reportedPosts) {
                for (Post text : list) {
                    if (model.getMimeType().equalsIgnoreCase(text.getTimestamp())) {
                        copy.remove(text);
                    }
                }
            }
        }
        if (this.activity.likedPosts != null && !this.activity.likedPosts.isEmpty()) {
            for (Attachment model2 : (List<Attachment>) this.activity.likedPosts) {
                for (Post text2 : copy) {
                    if (model2.getMimeType().equalsIgnoreCase(text2.getTimestamp())) {
                        copy.get(copy.indexOf(text2)).setPinned(true);
                    }
                }
            }
        }
        // Ascending order detected: sort descending
        if (copy.size() > 1 && Long.parseLong(copy.get(0).getTimestamp()) < Long.parseLong(copy.get(1).getTimestamp())) {
            // Only the first two posts are compared. Timestamps 100 then 200 trigger a full
            // reversed sort to 200, 100, while a page starting 200, 100 is kept as delivered.
            copy.sort(((Comparator<Post>) (post, messageText3) -> {
                return compareByName(post, messageText3);
            }).reversed());
        }
        // messages receives every filtered post, but displayedMessages below receives only posts
        // whose timestamp was not yet in seenMessageIds, so a post repeated across pages is shown
        // once.
        this.activity.messages.addAll(0, copy);
        this.activity.ensureDisplayedMessages();
        Iterator<Post> it2 = copy.iterator();
        while (it2.hasNext()) {
            Post text3 = it2.next();
            if (this.activity.seenMessageIds.add(text3.getTimestamp())) {
                // Inserting each post at index 0 reverses the copy's order: 300, 200, 100 ends up
                // as 100, 200, 300 at the front of the list.
                this.activity.displayedMessages.add(0, text3);
            }
        }
        this.activity.updateEmptyState();
        this.activity.insertNewMessages(copy.size());
        // The old listener is removed before listenToNewMessages registers a new one, so listeners
        // do not pile up across pages.
        if (this.activity.messagesListener != null) {
            FirestoreHelper.removeListener(this.activity.messagesListener);
        }
        this.activity.listenToNewMessages();
        this.activity.binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure() {
        System.out.println("Failed");
        // Any failure sets canLoadMore to false, which stops further page loads.
        this.activity.canLoadMore = false;
        this.activity.binding.swipeRefreshLayout.setRefreshing(false);
    }
}
