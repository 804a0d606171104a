/*
 * Single-method listener told through a boolean whether something exists.
 */
package callbacks;

public interface CommunityInfoCallback {
    void onResult(boolean exists);
}
