/*
 * Binds the comments of one post, identified by postUserId and postTimestamp, and handles likes,
 * read-more toggles, reply display and reporting. bindComment sets every view from a
 * ChannelComment and wires the clicks. Some clicks run work here, such as likes and menus, while
 * others forward an action code to the PostActionListener. Server calls go through
 * CommunityRepository callbacks; report results return through Activity.runOnUiThread, and
 * removals and review prompts go through ChannelPostCommentsActivity when the context is one.
 * ReportMenuListener turns popup choices back into reportComment or showReportDialog.
 */
package channel.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import model.ChannelComment;

import app.databinding.CommentItemBinding;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.ChannelPostCommentsActivity;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.db.RecipeDao;

import app.model.UserStatus;

import listener.PostActionListener;

public class PostCommentAdapter extends RecyclerView.Adapter<PostCommentAdapter.CommentViewHolder> {
    private Context context;
    private final SimpleDateFormat dateFormat;
    private LayoutInflater inflater;
    /**
     * Raw list of ChannelComment items shared with the caller and cast on every read.
     */
    private ArrayList comments;
    /**
     * Owner id and timestamp of the post; together they identify the post in every repository call
     * and like push.
     */
    private String postUserId;
    private String postTimestamp;
    private SharedPreferences prefs;
    /**
     * Non-cancelable spinner shown from a like tap until onLikeResult dismisses it.
     */
    private ProgressDialog progressDialog;
    private final PostActionListener actionHandler;

    public PostCommentAdapter(Context context, ArrayList comments, String postUserId, String postTimestamp, final SharedPreferences prefs, PostActionListener actionHandler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.postUserId = postUserId;
        this.postTimestamp = postTimestamp;
        this.actionHandler = actionHandler;
        this.prefs = prefs;
        progressDialog = new ProgressDialog(context, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);
        dateFormat = AppUtils.getDateTimeFormat(context);
    }

    /**
     * Replaces the like icon's listener with one tied to this position; bindComment calls it on
     * every bind, so a recycled holder drops its old position.
     */
    public void setLikeClickListener(CommentViewHolder holder, int position) {
        holder.binding.likeImage.setOnClickListener(v -> {
            onLikeClicked(position, holder, v);
        });
    }

    // Asks for an in-app review on the first interaction and on every third one after it
    private void updateReviewCounter() {
        // Trace: with no stored value the counter reads -1, so the first call counts 1, shows the
        // review and stores 0. Later calls store 1 and 2, and the third reaches 3, shows the
        // review and resets to 0.
        int counter = prefs.getInt("sp_inapp_review_on_channel_post_comment_counter", -1);
        boolean firstTime;
        if (counter == -1) {
            firstTime = true;
            counter = 0;
        } else {
            firstTime = false;
        }

        ++counter;
        // Empty branch: between prompts only the incremented count is saved.
        if (!firstTime && counter != 3) {

        } else {
            if (context instanceof ChannelPostCommentsActivity) {
                ((ChannelPostCommentsActivity)context).showInAppReview(context, "Channel post comment/like");
            }

            counter = 0;
        }

        prefs.edit().putInt("sp_inapp_review_on_channel_post_comment_counter", counter).apply();
    }

    private static void onEmptyResult(boolean result) {
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void bindComment(CommentViewHolder holder, int position) {

        // Reads the holder's adapter position instead of the position argument, and the click
        // lambdas below capture that value.
        int adapterPos = holder.getAdapterPosition();

        ChannelComment comment = (ChannelComment) this.comments.get(adapterPos);
        String author = comment.getDisplayName();
        // Falls back to the user name when the display name is null or empty.
        if (author == null || author.isEmpty()) {
            author = comment.getUserName();
        }
        String message = comment.getCommentText();
        holder.binding.commenterNameText.setText(author);
        holder.binding.nameText.setText(message);
        // Max lines are reset before the pre-draw checks, so a recycled holder that was clamped to
        // 4 lines is measured at full length again.
        holder.binding.nameText.setMaxLines(Integer.MAX_VALUE);
        holder.binding.replyText.setMaxLines(Integer.MAX_VALUE);

        // date first holds the compact like count; a count that formats as 0 shows as empty text.
        String date = AppUtils.formatCompactNumber(comment.getLikeCount());
        holder.binding.authorText.setText(!date.equalsIgnoreCase("0") ? date : "");

        // Only the post owner sees timeText, whose tap forwards action code 8.
        holder.binding.timeText.setVisibility(this.postUserId.equalsIgnoreCase(CommunityRepository.getCurrentUserId()) ? View.VISIBLE : View.GONE);
        holder.binding.likeImage.setImageDrawable(
                AppCompatResources.getDrawable(context, comment.isLiked() ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill));

        long timeMillis;
        try {
            // A timestamp that isn't a number falls back to 0, and that instant is what gets
            // formatted.
            timeMillis = Long.parseLong(comment.getTimestamp());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            timeMillis = 0L;
        }

        date = this.dateFormat.format(timeMillis);
        holder.binding.bodyText.setText(date);

        // The viewer's own comment shows avatarImage, which forwards action code 2, and hides the
        // report menu. Other comments show the menu unless the viewer is a guest.
        if (comment.getUserId().equalsIgnoreCase(CommunityRepository.getCurrentUserId())) {
            holder.binding.avatarImage.setVisibility(View.VISIBLE);
            holder.binding.topLayout.setVisibility(View.GONE);
        } else {
            holder.binding.avatarImage.setVisibility(View.GONE);
            holder.binding.topLayout.setVisibility(CommunityRepository.isGuestUser() ? View.GONE : View.VISIBLE);
        }

        // Own comments get the default user drawable; others load from the profile URL with the
        // author name and the default drawable as fallback.
        if (comment.getUserId().equalsIgnoreCase(CommunityRepository.getCurrentUserId())) {
            AppUtils.loadDefaultImage(context, holder.binding.replyImage, R.drawable.user, true);
        } else {
            String url = comment.getProfileUrl();
            AppUtils.loadImageWithFallback(context, false, author, url, holder.binding.replyImage, R.drawable.user, true, true);
        }

        // The reply block appears only when replyText is non-empty; its timestamp gets the same 0
        // fallback as the comment's.
        if (!comment.getReplyText().equalsIgnoreCase("")) {
            holder.binding.likesLayout.setVisibility(View.VISIBLE);
            holder.binding.extraText.setText(comment.getReplyAuthor());
            holder.binding.replyText.setText(comment.getReplyText());

            long replyMillis = 0;
            try {
                replyMillis = Long.parseLong(comment.getReplyTimestamp());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String replyDate = this.dateFormat.format(replyMillis);

            holder.binding.dateText.setText(replyDate);

            // The reply avatar is looked up by profile name, and loadReplyProfile receives whether
            // it was found.
            AppUtils.loadImageOrDownload(context, comment.getProfileName(), holder.binding.moreImage, true, false,(success -> loadReplyProfile(comment, holder, success)));
        } else {
            holder.binding.likesLayout.setVisibility(View.GONE);
        }

        holder.binding.timeText.setOnClickListener(view -> onCollapseClicked(adapterPos,view));
        holder.binding.avatarImage.setOnClickListener(view -> onExpandClicked(adapterPos,view));

        // Line count is known only after layout, so the check runs in a pre-draw listener that
        // removes itself first and thus runs once per bind. Above 4 lines the text is clamped to 4
        // and the read-more link in bodyLayout is shown.
        holder.binding.nameText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.binding.nameText.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = holder.binding.nameText.getLineCount();
                if(lineCount > 4){
                    holder.binding.nameText.setMaxLines(4);
                    holder.binding.likeCountText.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                    holder.binding.bodyLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.bodyLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // The same one-shot check for the reply text, with footerLayout and replyCountText acting
        // as its read-more link.
        holder.binding.replyText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.binding.replyText.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = holder.binding.replyText.getLineCount();
                if(lineCount > 4){
                    holder.binding.replyText.setMaxLines(4);
                    holder.binding.footerLayout.setVisibility(View.VISIBLE);
                    holder.binding.replyCountText.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                } else {
                    holder.binding.footerLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });

        holder.binding.likeCountText.setOnClickListener(view -> onToggleCaptionClicked(holder, view));

        holder.binding.replyCountText.setOnClickListener(view -> onToggleReplyClicked(holder, view));

        setLikeClickListener(holder, adapterPos);

        // The report menu acts on the position captured at bind time.
        holder.binding.topLayout.setOnClickListener(view -> showCommentMenu(adapterPos, view));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        bindComment(holder, position);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommentItemBinding binding = CommentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CommentViewHolder(binding);
    }


    // Falls back to a default profile image built from the name's prefix and index
    private void loadReplyProfile(ChannelComment comment, CommentViewHolder holder, boolean found) {
        // Example: the profile name x_y_1 splits into three parts, giving prefix x and index 1, so
        // the fallback is x_Profile_0. Index 0 gives x_Profile_1 and any other index gives
        // x_Profile_2. With exactly two parts, parts[2] throws, the exception is caught and index
        // stays 0; a name with no underscore is left alone.
        if (!found) {
            String profileName = comment.getProfileName();
            PrintStream out = System.out;
            out.println("Reply profile not found : Profile Name : " + profileName);
            out.println("Reply profile not found : Post User Id : " + this.postUserId);
            out.println("Reply profile not found : Post TimeStamp : " + this.postTimestamp);
            String[] parts = profileName.split("_");
            if (parts.length > 1) {
                String prefix = parts[0].trim();
                int index = 0;

                try {
                    index = Integer.parseInt(parts[2].trim());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                int fallbackIndex = 1;
                if (index != 0) {
                    if (index == 1) {
                        fallbackIndex = 0;
                    } else {
                        fallbackIndex = 2;
                    }
                }

                String fallbackName = prefix + "_Profile_" + fallbackIndex;
                // The fallback image loads without a callback, and then the fallback name is
                // written to this comment's reply record for the post, with the result ignored.
                AppUtils.loadImageOrDownload(this.context, fallbackName, holder.binding.moreImage, true, false, null);

                try {
                    String commentUserId = comment.getUserId();
                    System.out.println("Reply profile not found : Comment User Id : " + commentUserId);
                    CommunityRepository.updateCommentReplyUserImage(this.context, this.postUserId, this.postTimestamp, commentUserId, fallbackName, (v) -> onEmptyResult(v));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Forwards action code 8 with the bind-time position.
     */
    private void onCollapseClicked(int position, View view) {
        actionHandler.onPostAction(view, position, 8);
    }

    /**
     * Forwards action code 2 with the bind-time position.
     */
    private void onExpandClicked(int position, View view) {
        actionHandler.onPostAction(view, position, 2);
    }

    private void onToggleCaptionClicked(CommentViewHolder holder, View view) {
        // More than 4 max lines means the text is expanded, so it collapses to 4 and the link
        // shows the read-more string. Otherwise it expands fully and the link shows the less
        // string.
        if (holder.binding.nameText.getMaxLines() > 4) {
            holder.binding.nameText.setMaxLines(4);
            holder.binding.likeCountText.setText(this.context.getResources().getString(R.string.text_read_more_for_channel));
        } else {
            holder.binding.nameText.setMaxLines(Integer.MAX_VALUE);
            holder.binding.likeCountText.setText(this.context.getResources().getString(R.string.text_less_for_channel));
        }

    }

    private void onToggleReplyClicked(CommentViewHolder holder, View view) {
        // The same toggle for the reply text and its own link.
        if (holder.binding.replyText.getMaxLines() > 4) {
            holder.binding.replyText.setMaxLines(4);
            holder.binding.replyCountText.setText(this.context.getResources().getString(R.string.text_read_more_for_channel));
        } else {
            holder.binding.replyText.setMaxLines(Integer.MAX_VALUE);
            holder.binding.replyCountText.setText(this.context.getResources().getString(R.string.text_less_for_channel));
        }

    }

    /**
     * Reuses the shared report menu with edit and report-user hidden and the report item retitled
     * as a comment report, so only that item shows. The MenuBuilder cast lets the popup draw item
     * icons.
     */
    private void showCommentMenu(int position, View anchor) {
        PopupMenu popup = new PopupMenu(this.context, anchor);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_report_option, popup.getMenu());
        MenuItem editItem = popup.getMenu().findItem(R.id.option_edit_item);
        MenuItem reportItem = popup.getMenu().findItem(R.id.option_report_item);
        MenuItem reportUserItem = popup.getMenu().findItem(R.id.option_report_user);
        editItem.setVisible(false);
        reportItem.setTitle(R.string.report_user_comment);
        reportItem.setIcon(R.drawable.icn_report_comment_icon);
        reportUserItem.setVisible(false);
        ((androidx.appcompat.view.menu.MenuBuilder) popup.getMenu()).setOptionalIconsVisible(true);
        // The listener keeps this adapter and position and calls back into reportComment or
        // showReportDialog.
        popup.setOnMenuItemClickListener(new ReportMenuListener(this, position));
        popup.show();
    }

    /**
     * Runs on the UI thread. The comment is removed from the activity's list only on success,
     * while the toast and the dialog dismissal happen either way.
     */
    private void onReportCommentResult(boolean success, int position, ProgressDialog dialog) {
        if (success && context instanceof ChannelPostCommentsActivity) {
            ((ChannelPostCommentsActivity)this.context).removeCommentAt(position);
        }

        AppUtils.showToastRes(this.context, success ? R.string.report_item_success : R.string.report_fail);
        dialog.dismiss();
    }

    /**
     * The result touches dialogs and views, so it is posted to the UI thread; this requires the
     * context to be an Activity.
     */
    private void postReportCommentResult(int position, ProgressDialog dialog, boolean success) {
        ((Activity)this.context).runOnUiThread(() -> onReportCommentResult(success, position, dialog));
    }

    /**
     * Shows a progress dialog, then reports the comment identified by its timestamp, the post
     * owner and timestamp, and the comment author, with the current user as reporter.
     */
    final void reportComment(int position) {
        ProgressDialog dialog = new ProgressDialog(this.context);
        dialog.setMessage(this.context.getString(R.string.report_progress));
        dialog.show();
        CommunityRepository.reportComment(((ChannelComment)this.comments.get(position)).getTimestamp(), this.postUserId, this.postTimestamp, ((ChannelComment)this.comments.get(position)).getUserId(), CommunityRepository.getCurrentUserId(), (success) -> postReportCommentResult(position, dialog, success));
    }

    /**
     * Asks the activity to drop the reported user's comments; other contexts get no change.
     */
    private void notifyUserReported(String userId, String reportedId) {
        if (this.context instanceof ChannelPostCommentsActivity) {
            ((ChannelPostCommentsActivity)this.context).removeCommentsByUser(userId, reportedId);
        }

    }

    /**
     * Runs on a background executor: stores a UserStatus row with status 1 and the report time in
     * the local DAO, then posts the comment removal to the UI thread.
     */
    private void reportUserToServer(String userId, long timestamp, String reportedId) {
        RecipeDao dao = GlobalApplication.getCartDao();
        System.out.println("Reported user:" + userId);
        dao.insertUserStatus(new UserStatus(userId, 1, timestamp));
        ((Activity)this.context).runOnUiThread(() -> notifyUserReported(userId, reportedId));
    }

    private void onReportUserSuccess(ProgressDialog dialog) {
        AppUtils.showToastRes(this.context, R.string.report_user_success);
        dialog.dismiss();
    }

    private void onReportUserFailed(ProgressDialog dialog) {
        AppUtils.showToastRes(this.context, R.string.report_fail);
        dialog.dismiss();
    }

    /**
     * On success, the local write and the success toast start independently, so the toast can
     * appear before the comments are removed.
     */
    private void handleReportUserResult(String userId, long timestamp, String reportedId, ProgressDialog dialog, boolean success) {
        if (success) {
            Executors.newSingleThreadExecutor().execute(() -> reportUserToServer(userId, timestamp, reportedId));
            ((Activity)this.context).runOnUiThread(() -> onReportUserSuccess(dialog));
        } else {
            ((Activity)this.context).runOnUiThread(() -> onReportUserFailed(dialog));
        }

    }

    /**
     * The network is checked again when the user confirms. A comment without a user id sends
     * nothing, and the confirmation dialog is dismissed in every case.
     */
    private void reportCommentConfirmed(int position, DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkConnected(this.context, true)) {
            String userId = ((ChannelComment)this.comments.get(position)).getUserId();
            if (userId != null) {
                // One timestamp is taken here and passed both to the request and, through the
                // callback, to the local record.
                long now = System.currentTimeMillis();
                ProgressDialog dialog = new ProgressDialog(this.context);
                dialog.setMessage(this.context.getString(R.string.report_progress));
                dialog.show();
                CommunityRepository.reportUser(userId, userId, now, (success) -> handleReportUserResult(userId, now, userId, dialog, success));
            }
        }

        dialogInterface.dismiss();
    }

    private static void onDialogCancel(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Offline, no dialog is shown; otherwise only the positive button starts the user report.
     */
    final void showReportDialog(int position) {
        if (AppUtils.isNetworkConnected(this.context, true)) {
            (new AlertDialog.Builder(this.context)).setMessage(R.string.report_user_message).setPositiveButton(R.string.report_ok_button, (dialog, which) -> reportCommentConfirmed(position, dialog, which)).setNegativeButton(R.string.cancel_title_case, (dialog, which) -> onDialogCancel(dialog, which)).show();
        }

    }

    /**
     * The first successful result marks channel interaction through the repository, guarded by the
     * is_channel_interaction_done preference. The server's like count replaces the local one, and
     * a count that formats as 0 shows as empty.
     */
    private void onLikeResult(int position, CommentViewHolder holder, boolean success, int likeCount) {
        if (success) {
            if (!prefs.getBoolean("is_channel_interaction_done", false)) {
                CommunityRepository.updateChannelInteraction(CommunityRepository.getCurrentUserId(), prefs.edit());
            }

            ((ChannelComment)this.comments.get(position)).setLikeCount(likeCount);
            String formatted = AppUtils.formatCompactNumber(((ChannelComment)this.comments.get(position)).getLikeCount());
            if (!formatted.equalsIgnoreCase("0")) {
                holder.binding.authorText.setText(formatted);
            } else {
                holder.binding.authorText.setText("");
            }

            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

        } else {
            // Failure keeps the locally flipped liked flag and icon; only the spinner is closed.
            System.out.println("Fail");
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

        }
    }

    /**
     * The guards run in order: network, then not the viewer's own comment, then not a guest. The
     * liked flag and icon flip before the request, so the repository receives the comment already
     * in its new state.
     */
    private void onLikeClicked(int position, CommentViewHolder holder, View view) {
        if (AppUtils.isNetworkConnected(this.context, true)) {
            if (!((ChannelComment)this.comments.get(position)).getUserId().equalsIgnoreCase(CommunityRepository.getCurrentUserId())) {
                if (CommunityRepository.isGuestUser()) {
                    AppUtils.showToastRes(this.context, R.string.cannot_like_comment_guest_user);
                } else {
                    this.progressDialog.show();
                    if (((ChannelComment)this.comments.get(position)).isLiked()) {
                        AnalyticsTracker.getInstance(this.context).logScreenView("Post comment like removed by me");
                        ((ChannelComment)this.comments.get(position)).setLiked(false);
                        holder.binding.likeImage.setImageDrawable(AppCompatResources.getDrawable(this.context, R.drawable.ic_like_unfill));
                    } else {
                        AnalyticsTracker.getInstance(this.context).logScreenView("Post comment liked by me");
                        ((ChannelComment)this.comments.get(position)).setLiked(true);
                        holder.binding.likeImage.setImageDrawable(AppCompatResources.getDrawable(this.context, R.drawable.ic_like_fill));
                        // Only a new like subscribes the viewer to their own id topic, pushes a
                        // Like Comment message with this post's ids to the comment author, and
                        // counts toward the review prompt.
                        FcmIntentService.subscribeTopic(CommunityRepository.getCurrentUserId());
                        FcmIntentService.sendPostPushAsync(((ChannelComment)this.comments.get(position)).getUserId(), "Post Like Comment Reply", "Like Comment", "Like Comment@"
                                + AppUtils.getUserDisplayName(this.context, prefs, false), this.postUserId, this.postTimestamp);
                        this.updateReviewCounter();
                    }

                    CommunityRepository.updateCommentLikeState(this.postUserId, this.postTimestamp, (ChannelComment)this.comments.get(position), (success, likeCount) -> onLikeResult(position, holder, success, likeCount));
                }
            } else {
                AppUtils.showToastRes(this.context, R.string.cannot_like_your_own_comment);
            }
        }
    }


    public class CommentViewHolder extends RecyclerView.ViewHolder {
        /**
         * View binding for one comment row, set once when the holder is created.
         */
        CommentItemBinding binding;

        public CommentViewHolder(CommentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
