/*
 * Two-outcome listener: argument-free onSuccess, onFailure receives the causing exception.
 */
package callback;

public interface CommunityCallback2 {
    void onSuccess();
    void onFailure(Exception e);
}
