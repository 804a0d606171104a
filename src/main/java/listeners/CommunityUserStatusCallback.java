/*
 * Callback that passes a status code and an email, or signals failure with no data.
 */
package listeners;

public interface CommunityUserStatusCallback {
    void onStatus(int status, String email);
    void onFailure();
}
