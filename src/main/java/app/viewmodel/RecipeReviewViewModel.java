/*
 * Supplies recipe review data to the UI through LiveData that each getter returns at once and
 * fills later with postValue from background work. Users and the review list come from the local
 * database, a saved review preference is followed by a Firestore rating fetch into
 * filteredReviews, and ReviewLoadTask finds one displayable Firestore review. That task reads
 * reviews newest first and checks each against local blocked-user, report and reaction records. If
 * the scan finds nothing to show but skipped entries, it queries again with a larger page after
 * the last document, at most twice.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;

import app.db.RecipeDao;

import app.model.ReactionRecord;
import app.model.UserReview;

import app.startup.BackgroundTask;

// ViewModel holds and manages recipe review data for the UI
public class RecipeReviewViewModel extends AppViewModel {

    /**
     * Filled by getReviews with the local review list for a recipe.
     */
    private MutableLiveData recipeReviews;
    /**
     * Filled through the FirestoreHelper rating callback; may receive an empty list, see
     * postFilteredReviews.
     */
    private MutableLiveData filteredReviews;
    /**
     * Receives the single review found by ReviewLoadTask, or null when none qualifies or the query
     * fails.
     */
    private MutableLiveData reviewLiveData;
    private MutableLiveData userList;
    /**
     * Serves every local lookup here: users, review lists, blocked users, report status and
     * reactions.
     */
    private RecipeDao reviewRepository;

    /**
     * The fields are always null at this point, so every branch runs. Each LiveData is created
     * once per ViewModel, and repeated getter calls post into the same instance.
     */
    public RecipeReviewViewModel(Application application) {
        super(application);
        if (this.recipeReviews == null) {
            this.recipeReviews = new MutableLiveData();
        }
        if (this.filteredReviews == null) {
            this.filteredReviews = new MutableLiveData();
        }
        if (this.reviewLiveData == null) {
            this.reviewLiveData = new MutableLiveData();
        }
        if (this.userList == null) {
            this.userList = new MutableLiveData();
        }
        if (this.reviewRepository == null) {
            this.reviewRepository = GlobalApplication.getCartDao();
        }
    }

    /**
     * Builds a UserReview object by mapping the Firestore document fields.
     * Falls back to default values when optional fields are missing.
     */
    private UserReview buildReview(QueryDocumentSnapshot doc, int recipeId) {
        UserReview review = new UserReview();

        review.setRecipeId(recipeId);
        // user_id, time_stamp, app_id and app_name are read without null checks. A missing one
        // throws NullPointerException, which the catch in processReviews handles by skipping that
        // document.
        review.setUserId(doc.getData().get("user_id").toString());

        // base_user_id falls back to the review's user id when not present
        review.setBaseUserId(
                doc.getData().get("base_user_id") != null
                        ? doc.getData().get("base_user_id").toString()
                        : review.getUserId()
        );

        if (doc.getData().get("user_image_url") != null) {
            review.setUserImageUrl(doc.getData().get("user_image_url").toString());
        }
        if (doc.getData().get("user_name") != null) {
            review.setUserName(doc.getData().get("user_name").toString());
        }

        // A non-numeric value throws NumberFormatException, caught by processReviews in the same
        // way.
        review.setTimeStamp(Long.parseLong(doc.getData().get("time_stamp").toString()));

        // base_time_stamp falls back to the regular time_stamp when missing or zero
        review.setBaseTimeStamp(
                doc.getData().get("base_time_stamp") != null
                        ? Long.parseLong(doc.getData().get("base_time_stamp").toString())
                        : review.getTimeStamp()
        );
        // Covers a base_time_stamp that is present but zero: with base 0 and time_stamp 500, the
        // base becomes 500.
        if (review.getBaseTimeStamp() == 0L) {
            review.setBaseTimeStamp(review.getTimeStamp());
        }

        if (doc.getData().get("user_rate") != null) {
            review.setUserRate(Float.parseFloat(doc.getData().get("user_rate").toString()));
        }

        review.setAppId(doc.getData().get("app_id").toString());
        review.setAppName(doc.getData().get("app_name").toString());
        // When is_anonymous is absent it is stored as 0.
        review.setIsAnonymous(
                doc.getData().get("is_anonymous") == null
                        ? 0
                        : Integer.parseInt(doc.getData().get("is_anonymous").toString())
        );

        if (doc.getData().get("user_review") != null) {
            review.setUserReview(doc.getData().get("user_review").toString());
        }

        return review;
    }

    // Background task: loads user list from local database
    private void loadUserList(String recipeId) {
        // Runs on a background executor, so postValue is used rather than setValue.
        ArrayList users = (ArrayList) reviewRepository.loadUsers(recipeId);
        userList.postValue(users);
    }

    // Background task: loads reviews for a recipe from local database
    private void loadReviews(int recipeId, String sortOrder) {
        recipeReviews.postValue(reviewRepository.getReviewList(recipeId, sortOrder));
    }

    /**
     * Static because it touches no instance state; it goes straight to the shared DAO.
     */
    private static void saveReviewToPreferences(int recipeId, String reviewId) {
        GlobalApplication.getCartDao().saveReviewPreference(recipeId, reviewId);
    }

    private void postFilteredReviews(boolean isAnonymous, ArrayList reviews) {
        // When the callback's first flag is false, observers receive an empty list rather than the
        // list passed in.
        if (!isAnonymous) {
            filteredReviews.postValue(new ArrayList());
        } else {
            filteredReviews.postValue(reviews);
        }
    }

    private void refreshAfterSync(int recipeId) {
        // The callback can arrive on another thread; postFilteredReviews posts rather than sets
        // the value, so the thread does not matter.
        FirestoreHelper.loadRecipeRating(recipeId, (anonymous, list) -> postFilteredReviews(anonymous, list));
    }

    public MutableLiveData getUserList(String recipeId) {
        // Each call starts a new single-thread executor. Overlapping calls post into the same
        // LiveData, and the value posted last is what observers end with.
        Executors.newSingleThreadExecutor().execute(() -> loadUserList(recipeId));
        return userList;
    }

    // Called by UI to get reviews for a recipe
    public MutableLiveData getReviews(int recipeId, String sortOrder) {
        Executors.newSingleThreadExecutor().execute(() -> loadReviews(recipeId, sortOrder));
        return recipeReviews;
    }

    // Updates the local database, then reloads the reviews from Firestore
    public MutableLiveData getFilteredReviews(int recipeId, String reviewId) {
        Executors.newSingleThreadExecutor().execute(() -> saveReviewToPreferences(recipeId, reviewId));
        Executors.newSingleThreadExecutor().execute(() -> refreshAfterSync(recipeId));
        return filteredReviews;
    }

    public MutableLiveData getLoadedReview(int recipeId) {
        // Starts the chain at retry 0 with no cursor, which gives the smallest page of 3.
        new ReviewLoadTask(recipeId, 0, null).execute2();
        return reviewLiveData;
    }

    // Queries Firestore for reviews; retrying with increasing page size when needed
    private class ReviewLoadTask extends BackgroundTask {

        private final int recipeId;
        /**
         * Selects the page size in queryReviews and is incremented after each scan to decide
         * whether another task is started.
         */
        private int retryCount;
        /**
         * Cursor from the previous page; null on the first query or when it could not be read.
         */
        private final DocumentSnapshot lastDocument;

        public ReviewLoadTask(int recipeId, int startPage, DocumentSnapshot lastDoc) {
            this.recipeId = recipeId;
            this.retryCount = startPage;
            this.lastDocument = lastDoc;
        }

        private void queryReviews(int recipeId) {
            String docKey = "recipe_" + recipeId;
            // Reviews sit under the document "recipe_<id>" in the user_list collection, ordered
            // newest first by time_stamp.
            Query query = FirestoreHelper.getEntityCollection().document(docKey).collection("user_list").orderBy("time_stamp", Query.Direction.DESCENDING);

            // Page size grows with each retry (3 -> 25 -> 50 -> 100)
            switch (this.retryCount) {
                case 0:
                    query = query.limit(3);
                    break;
                case 1:
                    // Later pages continue after the previous page's last document, so entries
                    // already scanned are not read again.
                    if (this.lastDocument != null) {
                        query = query.startAfter(this.lastDocument);
                    }
                    query = query.limit(25);
                    break;
                case 2:
                    if (this.lastDocument != null) {
                        query = query.startAfter(this.lastDocument);
                    }
                    query = query.limit(50);
                    break;
                case 3:
                    if (this.lastDocument != null) {
                        query = query.startAfter(this.lastDocument);
                    }
                    query = query.limit(100);
                    break;
            }
            // The query completes asynchronously; the task only issues it, and results arrive
            // through these listeners.
            query.get().addOnSuccessListener(snapshot -> onQuerySuccess(recipeId, snapshot))
                    .addOnFailureListener(e -> onQueryFailure(e));
        }

        private void processReviews(QuerySnapshot snapshot, int recipeId) {
            UserReview review = null;

            boolean needsRetry = false;
            Iterator<QueryDocumentSnapshot> it = snapshot.iterator();
            while (it.hasNext()) {
                try {
                    QueryDocumentSnapshot doc = (QueryDocumentSnapshot) it.next();

                    // A missing user_id becomes an empty string, and baseUserId falls back to it.
                    // This gives the blocked-user and report lookups a non-null key.
                    String userId = doc.getData().get("user_id") == null ? "" : doc.getData().get("user_id").toString();
                    String baseUserId = doc.getData().get("base_user_id") == null ? userId : doc.getData().get("base_user_id").toString();

                    // Uses base_time_stamp only when it is present and positive; otherwise it uses
                    // time_stamp. For example, base 0 and time 500 give 500. This value keys the
                    // reaction lookup.
                    long timestamp = doc.getData().get("base_time_stamp") == null || Long.parseLong(doc.getData().get("base_time_stamp").toString()) <= 0L
                            ? Long.parseLong(doc.getData().get("time_stamp").toString())
                            : Long.parseLong(doc.getData().get("base_time_stamp").toString());

                    // A missing deletion status counts as 0, meaning not deleted.
                    int accountDeleteStatus = doc.getData().get("user_account_delete_status") != null ? Integer.parseInt(doc.getData().get("user_account_delete_status").toString()) : 0;

                    boolean isSpamEntry = false;
                    // A user counts as blocked only when the stored name is non-blank. The base id
                    // is checked first, and the main id only if the base id is not blocked.
                    String storedName = RecipeReviewViewModel.this.reviewRepository.getBlockedUser(baseUserId);
                    if (storedName != null) {
                        if (!storedName.trim().isEmpty()) {
                            isSpamEntry = true;
                        }
                    }
                    if (!isSpamEntry) {
                        String mainUserAlias = RecipeReviewViewModel.this.reviewRepository.getBlockedUser(userId);
                        if (mainUserAlias != null) {
                            if (!mainUserAlias.trim().isEmpty()) {
                                isSpamEntry = true;
                            }
                        }
                    }

                    new StringBuilder().append("User base ").append(baseUserId).append(" main:").append(userId).append(" report status:");
                    // Report status is checked the same way: exactly 1 means reported, first for
                    // the base id, then for the main id.
                    boolean isReported = RecipeReviewViewModel.this.reviewRepository.getReportStatus(baseUserId) == 1;
                    if (!isReported) {
                        isReported = RecipeReviewViewModel.this.reviewRepository.getReportStatus(userId) == 1;
                    }
                    // The current user's own entry is skipped; flagged, deleted or empty entries are skipped and trigger a retry
                    if (!doc.getId().equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
                        // The current user's own document is skipped without setting needsRetry,
                        // so on its own it never causes another query. An entry qualifies only
                        // with a positive rating or non-blank review text.
                        if (!isSpamEntry && !isReported && accountDeleteStatus == 0 && ((doc.getData().get("user_rate") != null && Float.parseFloat(doc.getData().get("user_rate").toString()) > 0.0f) || (doc.getData().get("user_review") != null && !doc.getData().get("user_review").toString().trim().isEmpty()))) {
                            ReactionRecord reaction = null;
                            try {
                                // A failing reaction lookup leaves reaction null, so the review is
                                // still built, just without a reaction status.
                                reaction = RecipeReviewViewModel.this.reviewRepository.getReaction(baseUserId, recipeId, timestamp);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // A local reaction with report status 1 hides this review and marks
                            // the scan for retry.
                            if (reaction == null || reaction.getReportStatus() != 1) {
                                review = RecipeReviewViewModel.this.buildReview(doc, recipeId);
                                if (reaction != null) {
                                    review.setReaction(reaction.getLikeStatus());
                                }
                                // Vote counts are copied only when present. Negative values are
                                // clamped to 0, and unparsable ones become 0.
                                if (doc.getData().get("user_review_vote_up") != null) {
                                    try {
                                        int up = Integer.parseInt(doc.getData().get("user_review_vote_up").toString());
                                        if (up < 0) {
                                            up = 0;
                                        }
                                        review.setVoteUpCount(up);
                                    } catch (NumberFormatException ex2) {
                                        ex2.printStackTrace();
                                        review.setVoteUpCount(0);
                                    }
                                }
                                if (doc.getData().get("user_review_vote_down") != null) {
                                    try {
                                        int down = Integer.parseInt(doc.getData().get("user_review_vote_down").toString());
                                        if (down < 0) {
                                            down = 0;
                                        }
                                        review.setVoteDownCount(down);
                                    } catch (NumberFormatException ex2) {
                                        ex2.printStackTrace();
                                        review.setVoteDownCount(0);
                                    }
                                }
                                // The first displayable review ends the scan
                                break;
                            } else if (reaction.getReportStatus() == 1) {
                                // A locally reported reaction counts as skipped, the same as a
                                // flagged or empty entry.
                                needsRetry = true;
                            }
                        } else {
                            needsRetry = true;
                        }
                    }
                } catch (NumberFormatException | NullPointerException ex3) {
                    // A malformed number or missing field skips only this document; the scan moves
                    // on to the next one.
                    ex3.printStackTrace();
                }
            }
            // Trace from getLoadedReview: the pages use limits 3, 25 and 50. After the third scan
            // the count is 3, which fails the ≤ 2 test, so the result is posted even if it is
            // null.
            this.retryCount++;
            // A retry happens only when something was skipped and nothing was found. Otherwise the
            // posted review may be null, for example when the page is empty.
            if (needsRetry && review == null && this.retryCount <= 2) {
                DocumentSnapshot lastDoc = null;
                try {
                    // If the last document cannot be read, the next query runs without startAfter
                    // and begins again from the newest entry.
                    lastDoc = (DocumentSnapshot) snapshot.getDocuments().get(snapshot.size() - 1);
                } catch (Exception ex4) {
                    ex4.printStackTrace();
                }
                new ReviewLoadTask(recipeId, retryCount, lastDoc).execute2();
            } else {
                // Every chain ends by posting exactly one value, either a review or null.
                RecipeReviewViewModel.this.reviewLiveData.postValue(review);
            }
        }

        private void onQuerySuccess(int recipeId, QuerySnapshot snapshot) {
            // Task listeners without an executor run on the main thread, so the scan, which makes
            // several database calls per document, is moved to a background executor.
            Executors.newSingleThreadExecutor().execute(() -> processReviews(snapshot, recipeId));
        }

        private void onQueryFailure(Exception e) {
            e.printStackTrace();
            // On failure, observers receive null, the same value as when no review qualifies.
            RecipeReviewViewModel.this.reviewLiveData.postValue(null);
        }

        @Override
        protected void doInBackground() {
            // Only issues the Firestore query; processing continues in the success or failure
            // listener.
            queryReviews(recipeId);
        }
    }
}
