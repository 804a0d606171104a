/*
 * Single-method listener receiving a choice as an integer code.
 */
package callbacks;

public interface ChoiceCallback {
    void onChoice(int choice);
}
