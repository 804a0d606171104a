/*
 * Same shape as ChoiceCallback: one method receiving an integer choice.
 */
package callbacks;

public interface DialogChoiceCallback {
    void onChoice(int choice);
}
