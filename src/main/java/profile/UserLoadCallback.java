/*
 * Extends UserProfileCallback and adds no members of its own.
 */
package profile;

import communitycallbacks.UserProfileCallback;

public interface UserLoadCallback extends UserProfileCallback {
}
