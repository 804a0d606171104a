/*
 * Listener receiving a loaded Profile, or an argument-free error notice.
 */
package callback;

import model.community.Profile;

public interface JoinCallback {
    void onLoaded(Profile profile);
    void onError();
}
