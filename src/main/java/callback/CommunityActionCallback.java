/*
 * Two-outcome listener: success carries an int value, failure an exception.
 */
package callback;

public interface CommunityActionCallback {
    void onSuccess(int value);
    void onFailure(Exception e);
}
