/*
 * Result listener passing a success flag plus two integers, up and down.
 */
package callbacks;

public interface ResultCallback3 {
    void onResult(boolean success, int up, int down);
}
