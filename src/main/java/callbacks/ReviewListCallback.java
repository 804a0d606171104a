package callbacks;

import java.util.ArrayList;

public interface ReviewListCallback {
    void onReviewsLoaded(boolean success, ArrayList reviews);
}
