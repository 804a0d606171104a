/*
 * Shows the reviews of one recipe and lets the current user add, edit or delete their own.
 * onCreate binds the layout, reads the recipe id, name and image from the intent, then observes
 * two view-model streams. One is the filtered review list, sorted newest first into the recycler.
 * The other is the user's own review, which switches the screen between an entry form and a
 * summary card. Saving runs ReviewSaveTask and deleting runs ReviewRemoveTask, and both set flags
 * that finishWithResult hands back to the caller. For non-premium users, every second back press
 * shows an interstitial, counted in shared preferences.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReviewAdapter;
import app.databinding.AbstractListBinding;
import app.model.UserReview;
import app.startup.BackgroundTask;
import app.viewmodel.RecipeReviewViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;

public class RecipeReviewsActivity extends BaseNavActivity {

    private AbstractListBinding binding;
    /**
     * Holds the UserReview items delivered by reviewsObserver. bindReviewList sorts this list in
     * place, so positions given to removeReviewAt refer to the newest-first order.
     */
    private ArrayList reviews;
    private int termId;
    private boolean fromUserReview = false;
    private boolean openEditForm = false;

    private String userName, userId;
    private String termName;
    private String imageName;
    private String userKey;
    /**
     * Current form rating, kept in step with ratingBarA; submitReview refuses to save while it is
     * 0 or less.
     */
    private float rating = 0;
    private String reviewText = "";
    private RecipeReviewViewModel viewModel;
    private Observer reviewsObserver;
    /**
     * The user's own saved review, or null. showMyReview sets it and deleteReview clears it. It
     * decides whether the form opens pre-filled and whether a save counts as an edit of an earlier
     * review.
     */
    private UserReview myReview;
    private Observer myReviewObserver;
    private SharedPreferences prefs;
    /**
     * These flags are read only by finishWithResult, which returns them to the calling screen as
     * result extras.
     */
    private boolean reviewDeleted;
    private boolean recipeRefreshed;
    private boolean reviewReported;

    // Newest reviews first
    private static int compareByDate(UserReview r1, UserReview r2) {
        return Long.compare(r2.getTimeStamp(), r1.getTimeStamp());
    }

    /**
     * Loads an ad only when the stored counter means the next back press will display one. With
     * count 0, the first back press just bumps the counter (see onBackPressed), so nothing is
     * loaded here.
     */
    private void maybeShowInterstitial() {
        int count = prefs.getInt("sp_recipe_review_interstitial_count", 0);
        if (count < 1) {
            return;
        }
        loadInterstitialAd();
    }

    private void setupListeners() {
        binding.ratingBarA.setOnRatingBarChangeListener(this::onRatingChanged);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The counter uses the trimmed length, e.g. typing "  soup " shows 4 followed by a
                // slash and the configured maximum.
                reviewText = binding.editText.getText().toString().trim();
                String text = reviewText.length() + "/" +
                        getResources().getInteger(R.integer.addExperienceLineMaxCount);
                binding.textI.setText(text);
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        // textA acts as the form's close button and is also clicked from code by submitReview;
        // imageD asks for a display name through requestLogin.
        binding.imageC.setOnClickListener(this::showReviewForm);
        binding.textA.setOnClickListener(this::hideReviewForm);
        binding.imageB.setOnClickListener(this::deleteReview);
        binding.textG.setOnClickListener(this::submitReview);
        binding.imageD.setOnClickListener(this::requestLogin);
    }

    private void showDataInUI() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setHasFixedSize(false);

        // A non-blank stored name is shown. Otherwise non-guest users get the default label plus
        // the imageD prompt, while guests without a name keep the layout's text.
        if (userName != null && !userName.trim().isEmpty()) {
            binding.textB.setText(userName);
        } else if (!CommunityRepository.isGuestUser()) {
            binding.imageD.setVisibility(View.VISIBLE);
            binding.textB.setText(getString(R.string.chefchili_user_text));
        }
        // Starts in the entry-form state; showMyReview switches to the summary card once the
        // user's own review arrives.
        binding.textA.setVisibility(View.GONE);
        binding.linearLayout.setVisibility(View.VISIBLE);
        binding.textE.setVisibility(View.VISIBLE);
        binding.myReviewLayout.setVisibility(View.GONE);
    }

    private void onRatingChanged(RatingBar ratingbar, float rating, boolean fromUser) {
        // Reads the bar rather than the callback argument; both hold the same value, and the bar
        // colour is refreshed to match it.
        this.rating = ratingbar.getRating();
        AppUtils.setRatingBarColor(this, binding.ratingBarA, this.rating);
    }

    private void showReviewForm(View view) {
        // Opens nothing when checkUserBlocked returns false.
        if (!AppUtils.checkUserBlocked(this, null)) {
            return;
        }
        binding.linearLayout.setVisibility(View.VISIBLE);
        binding.textE.setVisibility(View.VISIBLE);
        binding.myReviewLayout.setVisibility(View.GONE);

        // With an existing review, the form is pre-filled and textA is shown so the user can
        // cancel back to the card. setRating and setText also fire the listeners from
        // setupListeners, so rating and reviewText take the loaded values.
        if (myReview != null) {
            binding.textA.setVisibility(View.VISIBLE);
            AppUtils.setRatingBarColor(this, binding.ratingBarA, myReview.getRating());
            binding.ratingBarA.setRating(myReview.getRating());
            binding.editText.setText(myReview.getReview());
            String text = myReview.getReview().length() + "/" +
                    getResources().getInteger(R.integer.addExperienceLineMaxCount);
            binding.textI.setText(text);
        }
    }

    private void hideReviewForm(View toolbarRight) {
        binding.linearLayout.setVisibility(View.GONE);
        binding.textE.setVisibility(View.GONE);
        binding.myReviewLayout.setVisibility(View.VISIBLE);
        AppUtils.hideKeyboard(this);
    }

    private void deleteReview(View view) {

        // Deletion is written as an emptied review saved through the repository: rating 0, no
        // text, zero votes, current time and base time 0. showMyReview treats such a review as
        // absent and shows the form.
        if (myReview != null) {
            myReview.setRating(0);
            myReview.setReview(null);
            myReview.setVoteUp(0);
            myReview.setVoteDown(0);
            myReview.setTimeStamp(System.currentTimeMillis());
            myReview.setBaseTimeStamp(0);
            CommunityRepository.saveReview(myReview, true);

            // myReview is cleared before the task starts so the screen drops back to the form at
            // once. The task gets the kept reference to delete the local rows and then leave the
            // screen.
            UserReview tempReview = myReview;
            myReview = null;

            binding.textA.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.VISIBLE);
            binding.textE.setVisibility(View.VISIBLE);
            binding.myReviewLayout.setVisibility(View.GONE);

            // Reported back by finishWithResult. recipeRefreshed is reset so that a save made
            // earlier in this visit is not also reported.
            reviewDeleted = true;
            recipeRefreshed = false;
            new ReviewRemoveTask(this, tempReview).execute2();
        }
    }

    private void submitReview(View view) {
        // When checkUserBlocked returns false, the form is closed. textA is hidden, but
        // performClick still runs its listener, hideReviewForm.
        if (!AppUtils.checkUserBlocked(this, null)) {
            binding.textA.setVisibility(View.GONE);
            binding.textA.performClick();
            return;
        }

        if (rating <= 0.0f) {
            AppUtils.showToastRes(this, R.string.rate_this_recipe);
            return;
        }

        AppUtils.hideKeyboard(this);

        // Nothing changed: just show the existing review again
        if (myReview != null &&
                (myReview.getReview() != null || reviewText == null) &&
                myReview.getReview().equals(reviewText) && myReview.getRating() == rating) {
            binding.linearLayout.setVisibility(View.GONE);
            binding.textE.setVisibility(View.GONE);
            binding.myReviewLayout.setVisibility(View.VISIBLE);
            reviewDeleted = false;
            return;
        }

        try {
            // Builds a fresh UserReview each time instead of editing myReview. userKey fills both
            // user-id fields, the photo URL held in userId fills the image field, and guests are
            // flagged with anonymous set to 1.
            UserReview reviewDetail = new UserReview();
            reviewDetail.setEntityId(termId);
            reviewDetail.setEntityName(termName);
            reviewDetail.setReview(reviewText);
            reviewDetail.setEntityImage(imageName);
            reviewDetail.setRating(rating);
            reviewDetail.setUserId(userKey);
            reviewDetail.setBaseUserId(userKey);
            long timeStamp = System.currentTimeMillis();
            reviewDetail.setTimeStamp(timeStamp);
            reviewDetail.setBaseTimeStamp(timeStamp);
            // An edit that changes the text or rating of an existing review gets base time 0
            // instead of the new timestamp. A first review keeps both times equal.
            if (myReview != null && (!myReview.getReview().equals(reviewText) || myReview.getRating() != rating)) {
                reviewDetail.setBaseTimeStamp(0);
            }
            reviewDetail.setUserName(userName);
            reviewDetail.setUserImageUrl(userId);
            reviewDetail.setTableName("recipe");
            reviewDetail.setAppId("6");
            reviewDetail.setAppName(getString(R.string.app_name));
            reviewDetail.setAnonymous(CommunityRepository.isGuestUser() ? 1 : 0);

            // Set before the task runs, so the caller is told of the save even if the user leaves
            // before it finishes.
            recipeRefreshed = true;
            new ReviewSaveTask(reviewDetail).execute2();
            maybeShowInAppReview();
            prefs.edit().putBoolean("sp_guest_login_show", true).apply();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        binding.editText.clearFocus();
        reviewDeleted = false;
    }

    private void requestLogin(View view) {
        showAddDetailDialog(this::onUserNameLoaded);
    }

    /**
     * Called by the name dialog. After a successful update the prompt disappears and the new
     * display name, if not null, replaces the label.
     */
    private void onUserNameLoaded(boolean updated) {
        if (updated) {
            binding.imageD.setVisibility(View.GONE);
            userName = CommunityRepository.getUserDisplayName(this);
            if (userName != null) {
                binding.textB.setText(userName);
            }
        }
    }

    private void showMyReview(UserReview review) {
        // A null review counts as no review, and so does one with no positive rating and no text,
        // such as one emptied by deleteReview. In either case the form stays open and myReview is
        // left unchanged.
        if (review == null || (review.getRating() <= 0 && !AppUtils.isNotEmpty(review.getReview()))) {
            binding.textA.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.VISIBLE);
            binding.textE.setVisibility(View.VISIBLE);
            binding.myReviewLayout.setVisibility(View.GONE);
            return;
        }

        myReview = review;
        binding.linearLayout.setVisibility(View.GONE);
        binding.textE.setVisibility(View.GONE);
        binding.myReviewLayout.setVisibility(View.VISIBLE);
        AppUtils.setRatingBarColor(this, binding.ratingBarB, myReview.getRating());
        binding.ratingBarB.setRating(myReview.getRating());
        // The stored millisecond timestamp is wrapped in java.sql.Timestamp so that the app's
        // date-time format can print it.
        Timestamp ts = new Timestamp(myReview.getTimeStamp());
        binding.textF.setText(AppUtils.getDateWithTimeFormat(this).format(ts));
        binding.textC.setText(myReview.getReview());
        // The edit request from the intent is used once: clearing the flag first stops later
        // observer updates from reopening the form. The click on imageC goes through
        // showReviewForm, including its checkUserBlocked test.
        if (openEditForm) {
            openEditForm = false;
            binding.imageC.performClick();
        }
    }

    private void showReviews(ArrayList list) {
        reviews = list;
        bindReviewList(reviews);
    }

    private void loadMyReview() {
        // Also called by ReviewSaveTask after a save, so the card picks up the new review.
        viewModel.getReviews(termId, userKey).observe(this, myReviewObserver);
    }

    private void bindReviewList(ArrayList list) {
        if (list == null || list.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.textD.setVisibility(View.VISIBLE);
        } else {
            // Sorts the caller's list in place, so the reviews field is reordered too. A fresh
            // adapter is built on every call, including after removals.
            Collections.sort(list, RecipeReviewsActivity::compareByDate);
            ReviewAdapter adapter = new ReviewAdapter(this, list);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.textD.setVisibility(View.GONE);
        }
        // The progress bar is hidden on both branches.
        binding.progressBar.setVisibility(View.GONE);
    }

    private void loadReviews() {
        viewModel.getFilteredReviews(termId, userKey).observe(this, reviewsObserver);
    }

    /**
     * Returns the three flags with RESULT_OK. It calls super.onBackPressed directly, which skips
     * this class's override and its ad logic.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("is_recipe_review_deleted", reviewDeleted);
        intent.putExtra("is_recipe_refreshed", recipeRefreshed);
        intent.putExtra("is_review_reported", reviewReported);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void readIntentExtras() {
        // prefs must be set here, before maybeShowInterstitial and onBackPressed read it. binding
        // must already exist because the toolbar comes from it.
        prefs = getPreferences(this);

        Intent intent = getIntent();

        // A missing term_id falls back to 0.
        termId = intent.getIntExtra("term_id", 0);
        termName = intent.getStringExtra("term_name");
        imageName = intent.getStringExtra("imageName");
        fromUserReview = intent.getBooleanExtra("intent_form_user_review", false);
        openEditForm = intent.getBooleanExtra("intent_for_review_edit", false);

        setupToolbarWithLayout(termName, true, null, binding.toolbar);
        loadBannerAdView();
        maybeShowInterstitial();

        // userKey keys both view-model queries and the user-id fields of saved reviews.
        userKey = CommunityRepository.getCurrentUserId();
        userName = CommunityRepository.getUserDisplayName(this);
        userId = CommunityRepository.getCurrentUserPhotoUrl();

        AppUtils.loadDefaultImage(this, binding.imageA, R.drawable.user_default, true);
        viewModel = new ViewModelProvider(this).get(RecipeReviewViewModel.class);
        showDataInUI();
    }

    /**
     * Returns true when the activity has already been finished, telling onCreate to stop before
     * inflating anything. The crash handler is installed on every create.
     */
    private boolean checkAccess() {
        CrashHandler.installCrashHandler();

        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }

        AnalyticsTracker.getInstance(this).logScreenView("User feedback View");
        return false;
    }

    private void setupObservers() {
        // The observers must exist before loadReviews and loadMyReview run. The casts show the
        // view model delivering a UserReview and an ArrayList of reviews.
        myReviewObserver = data -> showMyReview((UserReview) data);
        reviewsObserver = data -> showReviews((ArrayList) data);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_reviews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkAccess()) {
            return;
        }

        // Order matters: the layout must be bound before readIntentExtras uses the toolbar, and
        // the observers must be created before the two loads.
        bindLayout();
        readIntentExtras();
        setupListeners();
        setupObservers();

        loadReviews();
        loadMyReview();
    }

    /**
     * The counter resets only when the ad was shown; otherwise it stays at 1 or more and the next
     * back press tries again. The screen finishes either way.
     */
    private void onInterstitialResult(boolean shown) {
        if (shown) {
            prefs.edit().putInt("sp_recipe_review_interstitial_count", 0).apply();
        }
        finishWithResult();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Example for a non-premium user: with the counter at 0, a press stores 1 and leaves. On
        // the next visit the counter is 1, so an interstitial is requested and
        // onInterstitialResult finishes the screen. Premium users never reach the ad code.
        if (GlobalApplication.isPremium(prefs)) {
            finishWithResult();
        } else {
            int count = prefs.getInt("sp_recipe_review_interstitial_count", 0);
            if (count >= 1) {
                showInterstitialAd(this::onInterstitialResult);
            } else {
                prefs.edit().putInt("sp_recipe_review_interstitial_count", count + 1).apply();
                finishWithResult();
            }
        }
    }

    // Asks for an in-app review on the first contribution and then on every third one
    private void maybeShowInAppReview() {
        // Trace: the first contribution reads -1, which becomes 0 and then 1; it prompts and
        // stores 0. The next two store 1 and 2. The one after that reaches 3, prompts and stores 0
        // again.
        int counter = prefs.getInt("sp_inapp_review_on_recipe_text_contribute_counter", -1);
        boolean showDialog = false;
        if (counter == -1) {
            counter = 0;
            showDialog = true;
        }

        counter++;

        if (showDialog || counter == 3) {
            counter = 0;
            showInAppReview(this, "Recipe text contribute");
        }

        prefs.edit().putInt("sp_inapp_review_on_recipe_text_contribute_counter", counter).apply();
    }

    public void removeReviewAt(final int position) {
        // Positions at or past the end are ignored. A removal marks the list as reported and
        // rebinds it, which rebuilds the adapter.
        if (reviews != null && reviews.size() > position) {
            reviews.remove(position);
            reviewReported = true;
            bindReviewList(reviews);
        }
    }

    public void removeReviewsByUser(String userId, String baseUserId) {
        if (reviews == null) {
            return;
        }
        // Removes every review whose userId or baseUserId matches either argument, ignoring case.
        for (int i = 0; i < reviews.size(); i++) {
            try {
                if (baseUserId.equalsIgnoreCase(((UserReview) reviews.get(i)).getUserId()) ||
                        baseUserId.equalsIgnoreCase(((UserReview) reviews.get(i)).getBaseUserId()) ||
                        userId.equalsIgnoreCase(((UserReview) reviews.get(i)).getUserId()) ||
                        userId.equalsIgnoreCase(((UserReview) reviews.get(i)).getBaseUserId())) {
                    reviews.remove(i);
                    // Stepping back keeps the element that shifted into slot i from being skipped;
                    // for example, matches at 2 and 3 are both removed.
                    i--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The list is flagged and rebound even when nothing matched.
        reviewReported = true;
        bindReviewList(reviews);
    }

    /**
     * Saves a review built by submitReview. onPreExecute shows the spinner, doInBackground stores
     * the review locally, and onPostExecute schedules returnAfterSave 200 ms later. That step goes
     * back when fromUserReview is set; otherwise it reloads the user's own review and shows a
     * thank-you toast.
     */
    private class ReviewSaveTask extends BackgroundTask {

        private final UserReview review;

        public ReviewSaveTask(UserReview reviewDetail) {
            review = reviewDetail;
        }

        /**
         * Repository callback: true saves the review through saveReview. False copies the
         * timestamp into the base time and stores the review through saveReviewData instead.
         */
        private void onPublishResult(boolean published) {
            if (published) {
                CommunityRepository.saveReview(review, false);
            } else {
                review.setBaseTimeStamp(review.getTimeStamp());
                CommunityRepository.saveReviewData(review);
            }
        }

        private void returnAfterSave() {
            if (fromUserReview) {
                // onBackPressed runs the interstitial logic before finishWithResult.
                onBackPressed();
            } else {
                loadMyReview();
                AppUtils.showToastRes(binding.progressBar.getContext(), R.string.thanks_for_review);
            }
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void doInBackground() {
            if (review != null) {
                // The repository's answer arrives through onPublishResult.
                CommunityRepository.fetchCommunityInfo(review.getEntityId(), this::onPublishResult);
            }

            // The review is marked published when the local database already has an entry for this
            // recipe; it is inserted either way.
            if (GlobalApplication.getCartDao().hasRecipeEntry(review.getEntityId())) {
                review.setPublished(true);
            }
            GlobalApplication.getCartDao().insertReview(review);
        }

        @Override
        protected void onPostExecute() {
            AnalyticsTracker.getInstance(binding.progressBar.getContext()).logSelectContent("user_contribution", "Review Contribution", "Recipe Review Added");
            AnalyticsTracker.getInstance(binding.progressBar.getContext()).logSelectContent("user_contribution", "Review Contribution", "Recipe Review Added" + (CommunityRepository.isGuestUser() ? " by guest" : " by primary"));
            // Two events are logged, the second one split by guest or primary user;
            // returnAfterSave runs 200 ms later.
            new Handler().postDelayed(this::returnAfterSave, 200);
        }

        @Override
        protected void onPreExecute() {
            binding.progressBar.setClickable(false);
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

}
