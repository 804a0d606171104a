/*
 * Single callback with no arguments, fired when speech is requested.
 */
package listeners;

public interface HandsFreeListener {
    void onSpeakRequested();
}
