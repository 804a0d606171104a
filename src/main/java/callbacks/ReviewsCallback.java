/*
 * Same shape as RatingCallback: success flag plus untyped ArrayList of reviews.
 */
package callbacks;

import java.util.ArrayList;

public interface ReviewsCallback {
    void onResult(boolean success, ArrayList reviews);
}
