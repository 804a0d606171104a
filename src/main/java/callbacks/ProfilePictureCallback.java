/*
 * Result listener pairing a success flag with a single String value.
 */
package callbacks;

public interface ProfilePictureCallback {
    void onResult(boolean success, String value);
}
