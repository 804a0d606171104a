/*
 * Callback that delivers a consent result as an int status code.
 */
package listeners;

public interface ConsentListener {
    void onConsentResult(int status);
}
