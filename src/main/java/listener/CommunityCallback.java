/*
 * Single-method callback that delivers one loaded Community object.
 */
package listener;

import model.community.Community;

public interface CommunityCallback {
    void onCommunityLoaded(Community community);
}
