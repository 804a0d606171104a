/*
 * Delivers whether fetching a channel picture succeeded, and its URL.
 */
package channel;

public interface ChannelPictureCallback {
    void onResult(boolean success, String url);
}
