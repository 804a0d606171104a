/*
 * Adds no methods and only renames CommunityUserStatusCallback for this package.
 */
package communitycallbacks;

import listeners.CommunityUserStatusCallback;

public interface UserProfileCallback extends CommunityUserStatusCallback {
}
