/*
 * Lists the current user's recipe reviews in a RecyclerView, where a right swipe on a row opens
 * the review editor and a left swipe asks to delete the review. initViews either starts observing
 * the view model's list for the user right away, or, when the cart is not synced and the user is
 * logged in, first asks FirestoreHelper for an account status and starts observing only when that
 * status is 1. Each emitted list goes through showReviews, which rebuilds the adapter, the swipe
 * helper and a matching list of recipe ids that openRecipeDetail passes on. A counter in
 * preferences decides whether leaving the screen first shows an interstitial ad.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RecipeListAdapter2;
import app.databinding.ToolbarListBinding4;
import app.db.RecipeDao;
import listeners.ItemClickListener;
import app.model.UserReview;
import app.viewmodel.RecipeReviewViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class UserReviewsActivity extends BaseNavActivity {
    private ItemClickListener itemClickListener;
    private ToolbarListBinding4 binding;
    private Activity hostActivity;
    /**
     * Adapter position of the last swiped row, set in onSwiped and redrawn in onActivityResult
     * when the editor (request 1888) returns.
     */
    private int swipedPosition;
    /**
     * Recipe ids in the same order as reviews, rebuilt in showReviews, so one position indexes
     * both lists.
     */
    private ArrayList recipeIds;
    private ArrayList reviews;
    private RecipeReviewViewModel viewModel;
    private RecipeListAdapter2 reviewAdapter;
    private SharedPreferences preferences;
    private String userId;
    /**
     * Cleared in finish together with viewModel and hostActivity.
     */
    private Observer reviewsObserver;
    /**
     * One Paint reused for every swipe frame; its color is set again before each background is
     * drawn.
     */
    private final Paint swipePaint = new Paint();

    /**
     * Calls loadInterstitialAd only when the back-press counter is 1 or more, the same threshold
     * onBackPressed uses to show an interstitial.
     */
    private void showReviewInterstitialIfDue() {
        if (preferences.getInt("sp_recipe_review_interstitial_count", 0) >= 1) {
            loadInterstitialAd();
        }
    }

    private void openReviewEditor(int position) {
        // A true result lets the editor open; otherwise notifyItemChanged redraws the swiped row
        // so it returns to the list instead of staying swiped away.
        if (AppUtils.checkUserBlocked(this, null)) {
            Intent intent = new Intent(this, RecipeReviewsActivity.class);
            intent.putExtra("term_id", ((UserReview) reviews.get(position)).getRecipeId());
            intent.putExtra("term_name", ((UserReview) reviews.get(position)).getRecipeName());
            intent.putExtra("imageName", ((UserReview) reviews.get(position)).getImageName());
            intent.putExtra("intent_for_review_edit", true);
            intent.putExtra("intent_form_user_review", true);
            // Request code 1888 is matched in onActivityResult, which reloads the list only when
            // the editor reports a change or a deletion.
            startActivityForResult(intent, 1888);
        } else {
            reviewAdapter.notifyItemChanged(position);
        }
    }

    private void bindLayout() {
        binding = (ToolbarListBinding4) DataBindingUtil.setContentView(this, R.layout.activity_user_reviews);
    }

    /**
     * Callback of showInterstitialAd; a true flag resets the counter to 0, so the next exit is
     * again ad-free. super.onBackPressed skips this class's override, which would read the counter
     * again.
     */
    private void finishAfterAd(boolean shouldReset) {
        if (shouldReset) {
            preferences.edit().putInt("sp_recipe_review_interstitial_count", 0).apply();
        }
        super.onBackPressed();
    }

    /**
     * Callback states from AppUtils.fadeInView: 1 disables the row so repeat taps are ignored, 2
     * enables it again and opens the recipe detail; any other value does nothing.
     */
    private void onSwipeState(View view, int position, int state) {
        if (state == 1) {
            view.setEnabled(false);
        } else if (state == 2) {
            view.setEnabled(true);
            openRecipeDetail(position);
        }
    }

    private void onItemAction(View view, int position) {
        AppUtils.fadeInView(view, 450, state -> UserReviewsActivity.this.onSwipeState(view, position, state));
    }

    /**
     * Reached when the account status is 1; an error while observing is printed and swallowed, and
     * the footer is hidden either way.
     */
    private void loadReviews() {
        try {
            if (viewModel != null && userId != null) {
                // hostActivity is this activity, set in initViews, so the observer follows this
                // activity's lifecycle.
                viewModel.getUserList(userId).observe((LifecycleOwner) hostActivity, reviewsObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View footer = binding.footerLayout;
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    private void hideLoadingIndicator() {
        View footer = binding.footerLayout;
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * Maps account status to the footer: 0 shows it, 1 starts observing the list on the UI thread,
     * 2 hides it on the UI thread; other values do nothing. Each branch is skipped once finish has
     * nulled hostActivity.
     */
    private void onLoadStatus(int status) {
        if (status != 0) {
            if (status != 1) {
                if (status == 2 && hostActivity != null) {
                    runOnUiThread(() -> UserReviewsActivity.this.hideLoadingIndicator());
                }
            } else if (hostActivity != null) {
                runOnUiThread(() -> UserReviewsActivity.this.loadReviews());
            }
        } else if (hostActivity != null) {
            View footer = binding.footerLayout;
            if (footer != null) {
                footer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on a worker thread because it calls the DAO; it deletes by recipe id, then by review
     * key and recipe id. Failures are printed and ignored, so the row has already left the screen
     * regardless.
     */
    private static void deleteReviewInBackground(UserReview review) {
        try {
            RecipeDao dao = GlobalApplication.getCartDao();
            dao.deleteReview(review.getRecipeId());
            dao.deleteReviewsByUser(review.getReviewKey(), review.getRecipeId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The review is blanked (rating 0, null comment, status, sync status and review time 0,
     * modified time set to now) and handed to FirestoreHelper.saveReview before the local rows are
     * deleted.
     */
    private void onDeleteConfirmed(int position, DialogInterface dialog, int which) {
        UserReview review = (UserReview) reviews.get(position);
        review.setRating(0.0f);
        review.setComment(null);
        review.setModifiedTime(System.currentTimeMillis());
        review.setStatus(0);
        review.setSyncStatus(0);
        review.setReviewTime(0L);
        FirestoreHelper.saveReview(review, true);
        // A new single-thread executor per deletion keeps the DAO work off the UI thread.
        Executors.newSingleThreadExecutor().execute(() -> deleteReviewInBackground(review));
        // Removing the row shifts later positions down by one; notifyDataSetChanged rebinds every
        // row, and an emptied list switches to the no-reviews message.
        reviews.remove(position);
        reviewAdapter.notifyDataSetChanged();
        if (reviews.size() == 0) {
            showEmptyState();
        }
        reviewAdapter.notifyItemChanged(position);
    }

    private void onDeleteCancelled(int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        reviewAdapter.notifyItemChanged(position);
    }

    /**
     * Observer callback. A non-empty list replaces reviews and the adapter, attaches an
     * ItemTouchHelper and rebuilds recipeIds. The footer is hidden when offline or when the cart
     * is synced; online and unsynced leaves it as it was. A null or empty list shows the empty
     * state only after the cart is synced.
     */
    private void showReviews(ArrayList reviewList) {
        if (reviewList != null && reviewList.size() > 0) {
            reviews = reviewList;
            RecipeListAdapter2 adapter = new RecipeListAdapter2(this, reviewList, itemClickListener);
            reviewAdapter = adapter;
            binding.recyclerView.setAdapter(adapter);
            recipeIds = new ArrayList();
            new ItemTouchHelper(createSwipeCallback()).attachToRecyclerView(binding.recyclerView);
            for (UserReview review : (ArrayList<UserReview>) reviews) {
                // Reviews for recipes 12 and 40 give [12, 40], so position 1 in the detail screen
                // maps to recipe 40.
                recipeIds.add(Integer.valueOf(review.getRecipeId()));
            }
            if (AppUtils.isOnline(this)) {
                if (GlobalApplication.isCartSynced) {
                    binding.footerLayout.setVisibility(View.GONE);
                }
            } else {
                binding.footerLayout.setVisibility(View.GONE);
            }
        } else {
            System.out.println("Review not found");
            if (GlobalApplication.isCartSynced) {
                showEmptyState();
            }
        }
    }

    /**
     * Passes the tapped position with the whole id list and its size; does nothing when reviews is
     * null or empty. Request 730 reloads the list on return.
     */
    private void openRecipeDetail(int position) {
        ArrayList reviewList = reviews;
        if (reviewList != null && reviewList.size() > 0) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, RecipeDetailActivity.class);
            bundle.putInt("selectedRecipePos", position);
            bundle.putInt("recipe_count", recipeIds.size());
            bundle.putIntegerArrayList("recipe_id_list", recipeIds);
            intent.putExtras(bundle);
            startActivityForResult(intent, 730);
        }
    }

    /**
     * Order matters here: preferences must be set before showReviewInterstitialIfDue reads it, and
     * hostActivity, itemClickListener and reviewsObserver must exist before the view model is
     * observed.
     */
    private void initViews() {
        hostActivity = this;
        preferences = getPreferences(this);
        setupToolbarWithLayout(FirestoreHelper.getUserDisplayName(this), true, null, binding.toolbar);
        loadBannerAdView();
        showReviewInterstitialIfDue();
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.footerLayout.setVisibility(View.GONE);
        binding.subtitleView.setVisibility(View.GONE);
        userId = FirestoreHelper.getCurrentUserId();
        binding.recyclerView.setLayoutManager(manager);
        viewModel = (RecipeReviewViewModel) new ViewModelProvider(this).get(RecipeReviewViewModel.class);
        recipeIds = new ArrayList();
        itemClickListener = (view, position) -> UserReviewsActivity.this.onItemAction(view, position);
        reviewsObserver = given0 -> UserReviewsActivity.this.showReviews((ArrayList) given0);
        // Unsynced and logged in: wait for the account status and let onLoadStatus start
        // observing; otherwise observe at once.
        if (!GlobalApplication.isCartSynced && isFirebaseLoggedIn()) {
            try {
                FirestoreHelper.loadAccountStatus(status -> UserReviewsActivity.this.onLoadStatus(status));
            } catch (Exception e1) {
                e1.printStackTrace();
                binding.footerLayout.setVisibility(View.GONE);
            }
        } else {
            if (viewModel != null && userId != null) {
                viewModel.getUserList(userId).observe((LifecycleOwner) hostActivity, reviewsObserver);
            }
            binding.footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when CrashHandler.restartFlag is 0, after calling restartIfOutOfMemory and
     * finishing, so onCreate stops before binding the layout; otherwise logs the screen view and
     * returns false.
     */
    private boolean ensureAccessOrExit() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("User review page");
        return false;
    }

    private void showEmptyState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.GONE);
        binding.subtitleView.setText(getResources().getString(R.string.no_reviews));
        binding.subtitleView.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Delete or Cancel, and both choices
     * redraw the swiped row.
     */
    private void showDeleteDialog(int position) {
        TextView view = new TextView(this);
        view.setText(getResources().getString(R.string.alert_title));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_green_rich));
        view.setPadding(10, 10, 10, 10);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(-1);
        view.setTextSize(20.0f);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setCustomTitle(view).setMessage(R.string.shopping_remove_from_list_mgs).setPositiveButton(R.string.shopping_ingredient_delete, (dialogInterface, which) -> UserReviewsActivity.this.onDeleteConfirmed(position, dialogInterface, which)).setNegativeButton(R.string.cancel, (dialogInterface, which) -> UserReviewsActivity.this.onDeleteCancelled(position, dialogInterface, which));
        Dialog dialog = builder.show();
        // The buttons and message view only exist once builder.show() has run, so these lookups
        // come after it; button1 is the positive button, button2 the negative one.
        Button b = (Button) dialog.findViewById(android.R.id.button1);
        Button btn = (Button) dialog.findViewById(android.R.id.button2);
        // A null transformation method keeps the button labels in their own case rather than all
        // caps.
        b.setTransformationMethod(null);
        btn.setTransformationMethod(null);
        TextView t = (TextView) dialog.findViewById(android.R.id.message);
        t.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Drops the references after finishing; onLoadStatus checks hostActivity, so a status that
     * arrives later is ignored.
     */
    @Override
    public void finish() {
        super.finish();
        viewModel = null;
        hostActivity = null;
        reviewsObserver = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the detail screen (730) always re-observes the list.
        if (requestCode == 730) {
            viewModel.getUserList(userId).observe(this, reviewsObserver);
        } else if (requestCode == 1888) {
            // The list is reloaded only if the editor reports a change or a
            // deletion.
            if (resultCode == RESULT_OK && data != null && (data.getBooleanExtra("is_recipe_refreshed", false) || data.getBooleanExtra("is_recipe_review_deleted", false))) {
                viewModel.getUserList(userId).observe(this, reviewsObserver);
            }
            // Runs whatever the editor's result, so a row swiped for editing comes back into view.
            reviewAdapter.notifyItemChanged(swipedPosition);
        }
    }

    /**
     * Rows cannot be dragged (onMove returns false), only swiped.
     */
    public class ReviewSwipeCallback extends ItemTouchHelper.SimpleCallback {
        ReviewSwipeCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            int position = viewHolder.getAdapterPosition();
            swipedPosition = position;
            // 4 is ItemTouchHelper.LEFT, which asks to delete; the other enabled direction, RIGHT,
            // opens the editor.
            if (swipeDir == 4) {
                showDeleteDialog(position);
            } else {
                openReviewEditor(position);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // 1 is ItemTouchHelper.ACTION_STATE_SWIPE, so the background is painted only while
            // swiping.
            if (actionState == 1) {
                View itemView = viewHolder.itemView;
                // The icon is a square one third of the row height, inset by that third from the
                // top, bottom and near edge. A 90 px row gives 30, so a right-swipe icon spans
                // left+30 to left+60 and top+30 to bottom-30.
                float width = ((float) (itemView.getBottom() - itemView.getTop())) / 3.0f;
                // Right swipe: paints the revealed strip from the row's left edge to dX and draws
                // the edit icon.
                if (dX > 0.0f) {
                    swipePaint.setColor(ContextCompat.getColor(itemView.getContext(), R.color.item_swipe_left_bg));
                    c.drawRect(new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom()), swipePaint);
                    float left = ((float) itemView.getLeft()) + width;
                    float top = ((float) itemView.getTop()) + width;
                    float right = ((float) itemView.getLeft()) + (2.0f * width);
                    float bottom = ((float) itemView.getBottom()) - width;
                    try {
                        c.drawBitmap(AppUtils.getBitmapFromDrawable(hostActivity, R.drawable.edit_button_white), null, new RectF(left, top, right, bottom), swipePaint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (dX < 0.0f) {
                    swipePaint.setColor(ContextCompat.getColor(itemView.getContext(), R.color.item_swipe_right_bg));
                    c.drawRect(new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom()), swipePaint);
                    float left2 = ((float) itemView.getRight()) - (2.0f * width);
                    float top2 = ((float) itemView.getTop()) + width;
                    float right2 = ((float) itemView.getRight()) - width;
                    float bottom2 = ((float) itemView.getBottom()) - width;
                    try {
                        c.drawBitmap(AppUtils.getBitmapFromDrawable(hostActivity, R.drawable.delete_white), null, new RectF(left2, top2, right2, bottom2), swipePaint);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Called after the background is painted, so the row is drawn over it.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    public ItemTouchHelper.SimpleCallback createSwipeCallback() {
        // Drag directions 0 and swipe directions 12, which is LEFT (4) plus RIGHT (8).
        return new ReviewSwipeCallback(0, 12);
    }

    /**
     * Premium users leave directly. Otherwise a counter of 0 is stored as 1 and the user leaves
     * without an ad; at 1 or more an interstitial is shown and finishAfterAd leaves, resetting the
     * counter when its flag is true, so with resets every second exit shows an ad.
     */
    @Override
    public void onBackPressed() {
        if (GlobalApplication.isPremium(preferences)) {
            super.onBackPressed();
        } else {
            int count = preferences.getInt("sp_recipe_review_interstitial_count", 0);
            if (count >= 1) {
                showInterstitialAd(z -> UserReviewsActivity.this.finishAfterAd(z));
            } else {
                preferences.edit().putInt("sp_recipe_review_interstitial_count", count + 1).apply();
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before any layout or view model work when the crash check finishes the activity.
        if (ensureAccessOrExit()) return;
        bindLayout();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
