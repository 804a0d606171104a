/*
 * Binds a list of user reviews to RecyclerView cards and handles voting and reporting from each
 * card. Binding fills in the text, rating, author, avatar and vote counts, then sets click
 * listeners that carry the item's position. A vote tap checks the network and runs a pulse
 * animation whose callback decides whether to submit. Submitting computes a new vote state and
 * count changes, sends them through CommunityRepository, and on success updates the model, the
 * counts, the icons and a local ReactionRecord. Reports go from a popup menu through
 * ReviewMenuClickListener to CommunityRepository, then to local DAO rows and removal from the
 * hosting RecipeReviewsActivity.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.RecipeReviewsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.ma.cc.indian.R;

import app.databinding.RecipeReviewItemBinding;
import app.db.RecipeDao;
import app.model.ReactionRecord;
import app.model.UserReview;
import app.model.UserStatus;
import androidx.appcompat.content.res.AppCompatResources;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * The raw Adapter type is used, so onBindViewHolder receives the base ViewHolder and casts it to
 * ReviewViewHolder.
 */
public class ReviewAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference, not copied. Every position the handlers receive indexes into this list,
     * and its model objects are changed in place after votes.
     */
    private final ArrayList<UserReview> reviews;
    private final Context context;
    /**
     * Built once and reused in bindReview to format each review's timestamp.
     */
    private final SimpleDateFormat dateFormat;

    public ReviewAdapter(Context paramContext, ArrayList paramArrayList) {
        this.context = paramContext;
        this.reviews = paramArrayList;
        dateFormat = AppUtils.getDateWithTimeFormat(context);
    }

    /**
     * Callback of the up-vote pulse animation. Value 1 disables both icons, so another tap cannot
     * start a second vote, and submits an up-vote from the review's current rank. Value 2
     * re-enables both icons, and any other value changes nothing.
     */
    private void handleUpVoteResult(ReviewViewHolder holder, int position, int rank) {
        if (rank == 1) {
            holder.downVoteIcon.setEnabled(false);
            holder.upVoteIcon.setEnabled(false);
            submitVote(true, position, holder, reviews.get(position).getRank());
        } else if (rank == 2) {
            holder.downVoteIcon.setEnabled(true);
            holder.upVoteIcon.setEnabled(true);
        }
    }

    /**
     * Without a network nothing happens; otherwise the vote waits for the animation callback.
     */
    private void onUpVoteClick(ReviewViewHolder holder, int position, View paramView) {
        if (AppUtils.isNetworkConnected(context, true))
            AppUtils.pulseScaleSmall(paramView, rank -> handleUpVoteResult(holder, position, rank));
    }

    /**
     * Mirror of handleUpVoteResult that submits with upVote false.
     */
    private void handleDownVoteResult(ReviewViewHolder holder, int position, int rank) {
        if (rank == 1) {
            holder.downVoteIcon.setEnabled(false);
            holder.upVoteIcon.setEnabled(false);
            submitVote(false, position, holder, reviews.get(position).getRank());
        } else if (rank == 2) {
            holder.downVoteIcon.setEnabled(true);
            holder.upVoteIcon.setEnabled(true);
        }
    }

    private void onDownVoteClick(ReviewViewHolder holder, int position, View paramView) {
        if (AppUtils.isNetworkConnected(context, true))
            AppUtils.pulseScaleSmall(paramView, rank -> handleDownVoteResult(holder, position, rank));
    }

    /**
     * Hides the edit entry and retitles the report entry for comments. The cast to MenuBuilder
     * makes the item icons show in the popup. The listener keeps the position for reportReview or
     * showReportUserDialog.
     */
    private void showReportMenu(int paramInt, View anchorView) {
        PopupMenu overflowMenuPopup = new PopupMenu(this.context, anchorView);
        overflowMenuPopup.getMenuInflater().inflate(R.menu.menu_report_option, overflowMenuPopup.getMenu());
        MenuItem editItem = overflowMenuPopup.getMenu().findItem(R.id.option_edit_item);
        MenuItem reportItemOption = overflowMenuPopup.getMenu().findItem(R.id.option_report_item);
        MenuItem reportUserItemOption = overflowMenuPopup.getMenu().findItem(R.id.option_report_user);
        editItem.setVisible(false);
        reportItemOption.setTitle(R.string.report_user_comment);
        reportItemOption.setIcon(R.drawable.icn_report_comment_icon);
        ((androidx.appcompat.view.menu.MenuBuilder) overflowMenuPopup.getMenu()).setOptionalIconsVisible(true);
        overflowMenuPopup.setOnMenuItemClickListener(new ReviewMenuClickListener(this, paramInt));
        overflowMenuPopup.show();
    }

    /**
     * On success it stores a ReactionRecord with report status 1 and, when the context is a
     * RecipeReviewsActivity, removes the row there. Both outcomes show a toast and dismiss the
     * progress dialog.
     */
    private void onReviewReported(int position, ProgressDialog progressDialog, boolean reported) {
        if (reported) {
            saveReport(reviews.get(position), 1);
            if (context instanceof RecipeReviewsActivity) {
                ((RecipeReviewsActivity) context).removeReviewAt(position);
            }
            AppUtils.showToastRes(context, R.string.report_item_success);
            progressDialog.dismiss();
        } else {
            AppUtils.showToastRes(context, R.string.report_fail);
            progressDialog.dismiss();
        }
    }

    /**
     * Runs on a background executor. It writes a UserStatus of 1 for the first id, and a second
     * row for the other id only when that id is non-null and differs ignoring case. The UI step is
     * posted with runOnUiThread, which needs the context to be an Activity.
     */
    private void reportUser(String userId, long timestamp, String baseUserId) {
        RecipeDao dao = GlobalApplication.getCartDao();
        System.out.println("Reported user:" + userId);
        dao.insertCategory(new UserStatus(userId, 1, timestamp));
        if (baseUserId != null && !baseUserId.equalsIgnoreCase(userId))
            dao.insertCategory(new UserStatus(baseUserId, 1, timestamp));
        ((Activity) context).runOnUiThread(() -> notifyReportedUser(userId, baseUserId));
    }

    /**
     * On success the DAO work goes to a new single-thread executor, and the toast does not wait
     * for it to finish.
     */
    private void onReportUserDone(String userId, long timestamp, String baseUserId, ProgressDialog progressDialog, boolean result) {
        if (result) {
            Executors.newSingleThreadExecutor().execute(() -> reportUser(userId, timestamp, baseUserId));
            AppUtils.showToastRes(context, R.string.report_user_success);
            progressDialog.dismiss();
        } else {
            AppUtils.showToastRes(context, R.string.report_fail);
            progressDialog.dismiss();
        }
    }

    /**
     * Positive-button handler of the report-user dialog. An empty base id falls back to the
     * review's user id, so the remote report is skipped only when both are null. The dialog is
     * dismissed in every case, including when there is no network.
     */
    private void onReportUserConfirmed(int position, DialogInterface paramDialogInterface, int n) {
        if (AppUtils.isNetworkConnected(context, true)) {
            String userId = reviews.get(position).getUserId();
            String baseUserId = reviews.get(position).getBaseUserId();
            if (!AppUtils.isNotEmpty(baseUserId)) {
                baseUserId = userId;
            }
            if (baseUserId != null) {
                long timestamp = System.currentTimeMillis();
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.report_progress));
                progressDialog.show();
                String finalBaseUserId = baseUserId;
                // The callback passes the resolved base id as the first argument and the review's
                // user id as the third. As a result, the parameter named userId in
                // onReportUserDone and reportUser holds the base id.
                CommunityRepository.reportUser(baseUserId, userId, timestamp, reported -> onReportUserDone(finalBaseUserId, timestamp, userId, progressDialog, reported));
            }
        }
        paramDialogInterface.dismiss();
    }

    private static void dismissDialog(DialogInterface paramDialogInterface, int n) {
        paramDialogInterface.dismiss();
    }

    /**
     * Any host other than RecipeReviewsActivity gets no list change.
     */
    private void notifyReportedUser(String userId, String baseUserId) {
        if (this.context instanceof RecipeReviewsActivity)
            ((RecipeReviewsActivity) this.context).removeReviewsByUser(userId, baseUserId);
    }

    private static void saveVoteRecord(ReactionRecord likeRecord) {
        RecipeDao dao = GlobalApplication.getCartDao();
        dao.insertSubscription(likeRecord);
    }

    /**
     * Uses the same insert as saveVoteRecord; the record carries a report status instead of a like
     * status.
     */
    private static void saveReportRecord(ReactionRecord reportRecord) {
        RecipeDao dao = GlobalApplication.getCartDao();
        dao.insertSubscription(reportRecord);
    }

    /**
     * Callback target of updateReviewVotes; it does nothing unless userLiked is true and the
     * context is set. Returned counts below 1 are stored and shown as 0, so an updatedDown of -1
     * becomes 0. It then saves the rank to the model and to a local record, and redraws the icons.
     */
    private void updateVoteCounts(int position, ReviewViewHolder holder, int rank, boolean userLiked, int finalUp, int finalDown) {
        if (userLiked && context != null) {
            System.out.println("Final vote count on UI, up:" + finalUp + ", down:" + finalDown);
            reviews.get(position).setVoteUp(finalUp > 0 ? finalUp : 0);
            holder.upVoteCount.setText(finalUp > 0 ? AppUtils.formatCompactNumber(finalUp) : "0");
            reviews.get(position).setVoteDown(finalDown > 0 ? finalDown : 0);
            holder.downVoteCount.setText(finalDown > 0 ? AppUtils.formatCompactNumber(finalDown) : "0");
            reviews.get(position).setRank(rank);
            saveVote(reviews.get(position), rank);
            updateVoteIcons(holder, rank);
        }
    }

    /**
     * An anonymous value of 1 is passed to the loader as a flag, and user_default is the fallback
     * image.
     */
    private void loadUserAvatar(final ImageView imageView,  final UserReview userReview) {
        boolean anonymous = userReview.getAnonymous() == 1;
        AppUtils.loadImageWithFallback(context, anonymous, userReview.getUserName(), userReview.getUserPhoto(), imageView, R.drawable.user_default, true, true);
    }

    /**
     * The progress dialog shown here is closed by onReviewReported when the remote callback
     * arrives.
     */
    final void reportReview(final int position) {
        if (AppUtils.isNetworkConnected(context, true)) {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.report_progress));
            progressDialog.show();
            CommunityRepository.saveReviewActivity(reviews.get(position), reported -> onReviewReported(position, progressDialog, reported));
        }
    }

    final void showReportUserDialog(final int position) {
        if (AppUtils.isNetworkConnected(context, true))
            (new AlertDialog.Builder(context)).setMessage(R.string.report_user_message).setPositiveButton(R.string.report_ok_button, (paramDialogInterface, n) -> onReportUserConfirmed(position, paramDialogInterface, n)).setNegativeButton(R.string.cancel_title_case, (paramDialogInterface, n) -> dismissDialog(paramDialogInterface, n)).show();
    }

    /**
     * Rank 1 highlights thumb-up, -1 highlights thumb-down and 0 shows both plain. Any other value
     * keeps whatever drawables a recycled view already has.
     */
    private void updateVoteIcons(final ReviewViewHolder holder, int paramInt) {
        if (paramInt == 1) {
            holder.upVoteIcon.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.icn_thumb_up_selected));
            holder.downVoteIcon.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.icn_thumb_down));
        } else if (paramInt == -1) {
            holder.upVoteIcon.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.icn_thumb_up));
            holder.downVoteIcon.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.icn_thumb_down_selected));
        } else if (paramInt == 0) {
            holder.upVoteIcon.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.icn_thumb_up));
            holder.downVoteIcon.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.icn_thumb_down));
        }
    }

    /**
     * Keys the record the same way submitVote keys the remote call. It uses the base timestamp
     * when non-zero, else the review's timestamp, and the base user id when non-empty, else the
     * review's user id.
     */
    private void saveVote(UserReview userReview, int likeState) {
        ReactionRecord likeRecord = new ReactionRecord();
        likeRecord.setEntityId(userReview.getEntityId());
        likeRecord.setLikeStatus(likeState);
        long baseTimeStamp = userReview.getBaseTimeStamp();
        likeRecord.setTimeStamp(baseTimeStamp == 0L ? userReview.getTimeStamp() : baseTimeStamp);
        String baseUserName = userReview.getBaseUserId();
        likeRecord.setUserId(AppUtils.isNotEmpty(baseUserName) ? baseUserName : userReview.getUserId());
        Executors.newSingleThreadExecutor().execute(() -> saveVoteRecord(likeRecord));
    }

    /**
     * Same keying as saveVote; likeState is written as the report status.
     */
    private void saveReport(UserReview userReview, int likeState) {
        ReactionRecord reportRecord = new ReactionRecord();
        reportRecord.setEntityId(userReview.getEntityId());
        reportRecord.setReportStatus(likeState);
        long baseTimeStamp = userReview.getBaseTimeStamp();
        reportRecord.setTimeStamp(baseTimeStamp == 0L ? userReview.getTimeStamp() : baseTimeStamp);
        String baseUserName = userReview.getBaseUserId();
        reportRecord.setUserId(!AppUtils.isNotEmpty(baseUserName) ? userReview.getUserId() : baseUserName);
        Executors.newSingleThreadExecutor().execute(() -> saveReportRecord(reportRecord));
    }

    /**
     * Example: at rank -1 an up-vote gives rank 1, finalUp 1 and finalDown -1. Tapping up again at
     * rank 1 gives rank 0 and finalUp -1. A rank outside -1, 0 and 1 resets to 0 with no count
     * change.
     */
    private void submitVote(boolean upVote, int position, ReviewViewHolder holder, int likeState) {
        // rank is the new vote state; finalUp and finalDown are the changes to the vote counts
        int rank = likeState;
        int finalUp = 0;
        int finalDown = 0;
        if (upVote) {
            if (rank == 0) {
                rank = 1;
                finalUp = 1;
            } else if (likeState == -1) {
                rank = 1;
                finalUp = 1;
                finalDown = -1;
            } else if (likeState == 1) {
                rank = 0;
                finalUp = -1;
            } else {
                rank = 0;
            }
        } else if (rank == 0) {
            rank = -1;
            finalDown = 1;
        } else if (likeState == 1) {
            rank = -1;
            finalUp = -1;
            finalDown = 1;
        } else if (likeState == -1) {
            rank = 0;
            finalDown = -1;
        } else {
            rank = 0;
        }
        // When a review has a non-zero base timestamp or a non-empty base user id, the remote call
        // uses those values instead of the review's own.
        long baseTimeStamp = reviews.get(position).getBaseTimeStamp();
        long timestamp = baseTimeStamp == 0L ? reviews.get(position).getTimeStamp() : baseTimeStamp;
        String baseUserName = reviews.get(position).getBaseUserId();
        String userId = !AppUtils.isNotEmpty(baseUserName) ? reviews.get(position).getUserId() : baseUserName;
        // The copy is needed because rank is reassigned and a lambda can capture only effectively
        // final locals.
        int finalRank = rank;
        // The counts the callback returns are written as the new totals, not added to the old
        // ones.
        CommunityRepository.updateReviewVotes(reviews.get(position).getEntityId(), reviews.get(position).getUserId(), userId, timestamp, finalUp, finalDown, finalRank, (userLiked, updatedUp, updatedDown) -> updateVoteCounts(position, holder, finalRank, userLiked, updatedUp, updatedDown));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    /**
     * A null entry skips everything except the last-item margin step.
     */
    public void bindReview(ReviewViewHolder holder, final int position) {
        if (this.reviews.get(position) != null) {
            String comment = "";
            // The comment shows only when it is non-blank and anonymous is 0, 1 or 2. Any other
            // anonymous value leaves it empty, which hides the view.
            if (this.reviews.get(position).getReview() != null && !this.reviews.get(position).getReview().trim().isEmpty()) {
                if (this.reviews.get(position).getAnonymous() == 0 || this.reviews.get(position).getAnonymous() == 2) {
                    comment = this.reviews.get(position).getReview();
                } else if (this.reviews.get(position).getAnonymous() == 1) {
                    comment = this.reviews.get(position).getReview();
                }
            }
            holder.binding.commentText.setVisibility(comment.trim().isEmpty() ? View.GONE : View.VISIBLE);
            holder.binding.commentText.setText(comment);
            AppUtils.setRatingBarColor(context, holder.binding.ratingBar, this.reviews.get(position).getRating());
            holder.binding.ratingBar.setRating(this.reviews.get(position).getRating());
            // nameText gets the formatted timestamp and dateText gets the author label. An
            // anonymous value of 1 shows the guest string there instead of the user name.
            Timestamp ts = new Timestamp(this.reviews.get(position).getTimeStamp());
            holder.binding.nameText.setText(dateFormat.format(ts));
            if (this.reviews.get(position).getAnonymous() == 1) {
                holder.binding.dateText.setText(context.getString(R.string.sign_in_guest_text));
            } else {
                holder.binding.dateText.setText(this.reviews.get(position).getUserName());
            }
            this.loadUserAvatar(holder.binding.photoImage, this.reviews.get(position));
            updateVoteIcons(holder, this.reviews.get(position).getRank());
            // Formatting errors are printed, and the rest of the bind still runs.
            try {
                int upVote = this.reviews.get(position).getVoteUp();
                int downVote = this.reviews.get(position).getVoteDown();
                holder.upVoteCount.setText(upVote > 0 ? AppUtils.formatCompactNumber(upVote) : "0");
                holder.downVoteCount.setText(downVote > 0 ? AppUtils.formatCompactNumber(downVote) : "0");
            } catch (Exception ex) {
               ex.printStackTrace();
            }
            // Listeners are reset on every bind, so a recycled holder acts on its current
            // position.
            holder.upVoteIcon.setOnClickListener(paramView -> onUpVoteClick(holder, position, paramView));
            holder.downVoteIcon.setOnClickListener(paramView -> onDownVoteClick(holder, position, paramView));
            holder.binding.avatarImage.setOnClickListener(paramView -> showReportMenu(position, paramView));
        }
        // Only the last item gets a 20-pixel bottom margin; requestLayout applies it.
        if (position >= this.reviews.size() - 1) {
            ((ViewGroup.MarginLayoutParams) holder.binding.cardView.getLayoutParams()).setMargins(0, 0, 0, 20);
            holder.binding.cardView.requestLayout();
        }
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecipeReviewItemBinding itemBinding = RecipeReviewItemBinding.inflate(LayoutInflater.from(this.context), parent, false);
        return new ReviewViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindReview((ReviewViewHolder) holder, position);
    }

    /**
     * Both vote controls reuse one included layout. Each is therefore found by badge_image and
     * badge_counter inside its own container: bottomDivider for up-votes and divider for
     * down-votes.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        private final RecipeReviewItemBinding binding;
        private final ImageView upVoteIcon;
        private final TextView upVoteCount;
        private final ImageView downVoteIcon;
        private final TextView downVoteCount;

        public ReviewViewHolder(RecipeReviewItemBinding itemBinding) {
            super(itemBinding.getRoot());
            upVoteIcon = itemBinding.bottomDivider.findViewById(R.id.badge_image);
            upVoteCount = itemBinding.bottomDivider.findViewById(R.id.badge_counter);
            downVoteIcon = itemBinding.divider.findViewById(R.id.badge_image);
            downVoteCount = itemBinding.divider.findViewById(R.id.badge_counter);
            this.binding = itemBinding;
        }
    }
}
