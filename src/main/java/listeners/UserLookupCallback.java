/*
 * Extends ProfilePictureCallback and adds no members, so implementers provide exactly its methods.
 */
package listeners;

import callbacks.ProfilePictureCallback;

public interface UserLookupCallback extends ProfilePictureCallback {
}
