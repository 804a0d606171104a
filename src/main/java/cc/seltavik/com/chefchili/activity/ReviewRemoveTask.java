/*
 * Removes a deleted review from the local database, then closes the review screen. The background
 * step deletes the review rows for the review's recipe and those of its user for that recipe,
 * logging any failure. Afterwards it waits 300 ms and calls the activity's onBackPressed. Deletion
 * thus ends with the interstitial check and a result that carries reviewDeleted.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Handler;

import app.db.RecipeDao;
import app.model.UserReview;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;

class ReviewRemoveTask extends BackgroundTask {

    final RecipeReviewsActivity activity;
    final UserReview review;

    ReviewRemoveTask(RecipeReviewsActivity activity, UserReview review) {
        super();
        this.activity = activity;
        this.review = review;
    }

    @Override
    protected void doInBackground() {
        try {
            RecipeDao recipeDao = GlobalApplication.getCartDao();
            recipeDao.deleteReview(review.getEntityId());
            recipeDao.deleteReviewsByUser(review.getUserId(), review.getEntityId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishAfterDelete() {
        activity.onBackPressed();
    }

    @Override
    protected void onPostExecute() {
        new Handler().postDelayed(this::finishAfterDelete, 300);
    }

}
