/*
 * Result listener pairing a success flag with an untyped ArrayList of reviews.
 */
package callbacks;

import java.util.ArrayList;

public interface RatingCallback {
    void onResult(boolean success, ArrayList reviews);
}
