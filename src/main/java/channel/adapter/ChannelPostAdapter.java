/*
 * Binds channel post records into feed rows and runs the actions each row offers. Each bind fills
 * the text, counts, status label and cover image from a ChannelPostsDto. It then builds a
 * horizontal media carousel with single-item snapping and dot indicators. Row clicks either
 * forward an integer action code and a position to the PostActionListener or start their own
 * dialog flow. Choices from the options menu arrive through PostMenuClickListener, which calls
 * back into the package-level report, delete and edit methods; these call CommunityRepository and
 * return to the UI thread before touching views. The context is cast to Activity, and to
 * BaseNavActivity in places, without checks.
 */
package channel.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import allposts.RepostMessageSheet;

import app.databinding.ChannelPostsItemBinding;
import app.db.RecipeDao;
import app.model.UserStatus;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.channel.activity.UserChannel;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

import listener.PostActionListener;

public class ChannelPostAdapter extends RecyclerView.Adapter<ChannelPostAdapter.PostViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list of posts; every read casts its elements to ChannelPostsDto, and
     * PostMenuClickListener reads it directly, so only that type may be stored here. Its size is
     * the item count.
     */
    ArrayList posts;
    private int position=0;
    private PostActionListener listener;
    private boolean isReadOnly;
    /**
     * Built once from AppUtils for this context and used to render each post's millisecond time.
     */
    private final SimpleDateFormat dateFormat;
    private SharedPreferences prefs;
    /**
     * Read once from preferences and final, so a language change takes effect only in a new
     * adapter; it flips the horizontal fling direction in createSnapHelper.
     */
    private final boolean isRtl;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Carousel adapter of the most recently bound row; each setupImageCarousel call replaces it,
     * so onCarouselScrollIdle pauses only that one.
     */
    private MediaPagerAdapter imageAdapter;
    /**
     * Supplied from outside through setAttachedAdapter and paused when the verifiedIcon view is
     * tapped.
     */
    private MediaPagerAdapter attachedAdapter;
    public ChannelPostAdapter(Context context, ArrayList posts, boolean isReadOnly, PostActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.posts = posts;
        this.listener = listener;
        this.isReadOnly = isReadOnly;
        this.dateFormat = AppUtils.getDateTimeFormat(context);
        prefs = GlobalApplication.getPreferences(context);
        prefsEditor = prefs.edit();
        isRtl = AppUtils.isRtlLanguage(prefs);
    }

    /**
     * Keeps the generated binding so that binds reach row views without lookups.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        private final ChannelPostsItemBinding binding;
        public PostViewHolder(ChannelPostsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout using ViewBinding
        ChannelPostsItemBinding binding = ChannelPostsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PostViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        bindPostView(holder,  position);
    }
    /**
     * Reads the post by position and sets the title, author, caption, meat tags, counts, like
     * icon, time and status controls. It then wires the click handlers, loads the cover image and
     * builds the carousel last through bindPostSafely.
     */
    public void bindPostView(final PostViewHolder holder, final int position) {
        ChannelPostsDto post = (ChannelPostsDto) posts.get(position);
        // Titles longer than 30 characters are set to 15sp; shorter ones keep whatever size the
        // view already has.
        if (post.getTitle().length() > 30)
            holder.binding.channelName.setTextSize(15);
        holder.binding.channelName.setText(post.getTitle());
        // The author line is the localized prefix string, then a space, then the author name.
        holder.binding.moreText.setText(context.getResources().getString(R.string.text_by_small_case) + " " + post.getAuthorName());

        String hashtags = "";
        if (post.getLanguages() != null && post.getLanguages().size() != 0) {
            for (int i = 0; i < post.getLanguages().size(); i++) {
                if (i == 0) {
                    String language = post.getLanguages().get(i).toString();
                    String language_name = "";
                    if (language.contains("-")) {
                        String[] languageSplitted = language.split("-");
                        Locale locale = new Locale(languageSplitted[0], languageSplitted[1]);
                        language_name = locale.getDisplayLanguage();
                    } else {
                        Locale locale = new Locale(post.getLanguages().get(i).toString());
                        language_name = locale.getDisplayLanguage();
                    }
                    hashtags = hashtags.concat("#").concat(language_name);
                } else {
                    String language = post.getLanguages().get(i).toString();
                    String language_name = "";
                    if (language.contains("-")) {
                        String[] languageSplitted = language.split("-");
                        Locale locale = new Locale(languageSplitted[0], languageSplitted[1]);
                        language_name = locale.getDisplayLanguage();
                    } else {
                        Locale locale = new Locale(post.getLanguages().get(i).toString());
                        language_name = locale.getDisplayLanguage();
                    }
                    hashtags = hashtags.concat(", ").concat("#").concat(language_name);
                }
            }
        }

        // Meat tags are built only for posts with a non-empty image URL. Each entry is run through
        // AppUtils.capitalizeFirst, prefixed with '#' and joined with ', '. A null or empty list
        // leaves the string empty.
        String meatsString = "";
        if (AppUtils.isNotEmpty(post.getImageUrl())) {
            StringBuilder mString = new StringBuilder();
            if (post.getMeats() != null && !post.getMeats().isEmpty()) {
                for (int i = 0; i < post.getMeats().size(); i++) {
                    if (i > 0) {
                        mString.append(", ");
                    }
                    // Entries are cast to String, so a non-String element throws
                    // ClassCastException during the bind.
                    String meat = (String) post.getMeats().get(i);
                    mString.append("#").append(AppUtils.capitalizeFirst(meat));
                }
            }
            if (!mString.toString().isEmpty())
                meatsString = mString.toString();
        }
        // Resets to unlimited lines before the text is set, so the pre-draw check in
        // setupPostClicks measures the full caption and not a 4-line cap left from an earlier
        // toggle.
        holder.binding.commentCount.setMaxLines(Integer.MAX_VALUE);
        String caption = post.getCaption();
        if (caption != null) caption = caption.trim().strip().trim();
        holder.binding.commentCount.setText(caption);
        // A null or blank caption hides the caption view entirely.
        holder.binding.commentCount.setVisibility(caption != null && !caption.trim().isEmpty() ? View.VISIBLE : View.GONE);
        holder.binding.viewCount.setText(meatsString);
        setupPostClicks(holder, position);

        // Counts go through compact formatting, and a result of "0" becomes an empty label, so a
        // zero shows nothing beside its icon.
        String likeCount = AppUtils.formatCompactNumber(post.getLikeCount());
        if (likeCount.equalsIgnoreCase("0"))
            likeCount = "";
        holder.binding.likeCount.setText(likeCount);
        String commentCount = AppUtils.formatCompactNumber(post.getCommentCount());
        if (commentCount.equalsIgnoreCase("0"))
            commentCount = "";
        // The comment count is displayed in the postTime view.
        holder.binding.postTime.setText(commentCount);
        // The like state picks the filled or unfilled like drawable on muteIcon, which is also the
        // view wired to onCommentClicked.
        holder.binding.muteIcon.setImageDrawable(AppCompatResources.getDrawable(context, post.isLiked() ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill));

        // A post time that is not a number leaves 0. The row then shows the formatter's rendering
        // of the epoch start instead of failing the bind.
        long longPostTime = 0;
        try {
            longPostTime = Long.parseLong(post.getPostTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final String postTime = dateFormat.format(longPostTime);
        holder.binding.postTitle.setText(postTime);
        // Status decides the label and which action views show: 0 is labelled pending
        // verification, 1 verified, and 2 uses the error color. Any other value leaves those views
        // unchanged.
        if (post.getStatus() == 0) {
            String pendingMessage = context.getResources().getString(R.string.text_verification_pending);
            holder.binding.shareCount.setText(pendingMessage);
            holder.binding.shareCount.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.holo_blue_dark));
            // For a pending post, the likeIcon view, whose click goes to onSharePostClicked, shows
            // only when the post is shareable.
            holder.binding.likeIcon.setVisibility(!post.isShareable() ? View.GONE : View.VISIBLE);
            holder.binding.mediaImage.setVisibility(View.GONE);
            holder.binding.playImage.setVisibility(View.GONE);
        } else if (post.getStatus() == 1) {
            String verifiedMessage = context.getResources().getString(R.string.text_verified);
            holder.binding.shareCount.setText(verifiedMessage);
            holder.binding.shareCount.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_grey_light_grey));
            holder.binding.mediaImage.setVisibility(View.GONE);
            holder.binding.likeIcon.setVisibility(View.GONE);
            holder.binding.playImage.setVisibility(View.GONE);
        } else if (post.getStatus() == 2) {
            String rejectedMessage = "";
            // The resubmit link appears only when the repost-status preference is off or the
            // adapter is read-only, and at least one repost message is judged invalid media by
            // AppUtils. Otherwise the label stays empty while the error color still applies.
            if (!prefs.getBoolean("channel_repost_status", false) || isReadOnly) {
                if (post.getRepostMessages() != null && post.getRepostMessages().size() > 0) {
                    for (String word : (ArrayList<String>) post.getRepostMessages()) {
                        if (AppUtils.isInvalidMediaMessage(word)) {
                            rejectedMessage = context.getResources().getString(R.string.text_resubmit_camelcase_underlined);
                            holder.binding.playImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            holder.binding.shareCount.setText(rejectedMessage);
            holder.binding.shareCount.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.error_msg_color));
            // Rejected posts show mediaImage, whose click sends action code 2.
            holder.binding.mediaImage.setVisibility(View.VISIBLE);
            holder.binding.likeIcon.setVisibility(View.GONE);
        }

        // Image loading is skipped once the host activity is destroyed; this cast requires the
        // context to be a BaseNavActivity.
        if (!((BaseNavActivity) context).isDestroyed())
            AppUtils.loadImageOrDownload(context, post.getImageUrl(), holder.binding.profileImage, true, false, null);
        // The carousel comes last and is guarded, so a failure there cannot undo the views set
        // above.
        bindPostSafely(position, holder);
    }
    /**
     * Re-checks the index against the current list size and catches every exception, so a stale
     * position or bad media data only logs a stack trace.
     */
    private void bindPostSafely(int position, PostViewHolder holder) {
        try {
            if (position < posts.size()) {
                setupImageCarousel(holder, (ChannelPostsDto) posts.get(position));
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the caption-measuring step and every click handler. The handlers capture the
     * position passed at bind time, except the share handler, which asks the holder for its
     * current adapter position.
     */
    private void setupPostClicks(PostViewHolder holder, int position) {
        holder.binding.commentCount.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed on the first call, so the measurement runs once per bind and not
                        // on every frame.
                        holder.binding.commentCount.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Captions that wrap past 4 lines are clamped to 4 and get a read-more
                        // link. For example, a 7-line caption shows 4 lines plus the link, while a
                        // 3-line caption hides the link.
                        if (holder.binding.commentCount.getLineCount() > 4) {
                            holder.binding.commentCount.setMaxLines(4);
                            holder.binding.readMoreText.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                            holder.binding.readMoreText.setVisibility(View.VISIBLE);
                        } else {
                            holder.binding.readMoreText.setVisibility(View.GONE);
                        }
                        // Returning true lets the current draw pass go ahead.
                        return true;
                    }
                });

        holder.binding.readMoreText.setOnClickListener(v -> onReadMoreClicked(holder,v));
        holder.binding.playImage.setOnClickListener(v ->  onResubmitClicked(position, v));
        holder.binding.likeIcon.setOnClickListener(v -> onSharePostClicked(holder, v));
        holder.binding.mediaImage.setOnClickListener(v ->  onLikeClicked(position, v));
        holder.binding.muteIcon.setOnClickListener(v ->  onCommentClicked(position, v));
        holder.binding.verifiedIcon.setOnClickListener(v ->  onRepostClicked(position, v));
        // Tapping the title behaves exactly like tapping the row.
        holder.binding.channelName.setOnClickListener(v -> onPostTitleClicked(holder, v));
        holder.binding.rootLayout.setOnClickListener(v ->  onPostMenuClicked(position, v));
        // Guest users see no footer.
        holder.binding.footerLayout.setVisibility(CommunityRepository.isGuestUser() ? View.GONE : View.VISIBLE);
        // The options button is hidden in read-only mode.
        holder.binding.shareIcon.setVisibility(isReadOnly ? View.GONE : View.VISIBLE);
        holder.binding.shareIcon.setOnClickListener(v ->  showPostOptionsMenu(position, v));
    }
    /**
     * Creates a fresh MediaPagerAdapter on each bind from the post's image and video names and
     * stores it in imageAdapter. It lays the list out horizontally with single-item snapping and
     * builds dots with the first one selected.
     */
    private void setupImageCarousel(PostViewHolder holder, ChannelPostsDto post) {
        imageAdapter = new MediaPagerAdapter(context, post.getImageNames(), post.getVideoNames(), null, false, this);
        holder.binding.postsList.setHasFixedSize(false);
        holder.binding.postsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        try {
            // attachToRecyclerView throws IllegalStateException when the list already has an
            // OnFlingListener, which a rebound holder keeps from its previous snap helper.
            // Clearing it first lets the new helper attach.
            holder.binding.postsList.setOnFlingListener(null);
            createSnapHelper().attachToRecyclerView(holder.binding.postsList);
        } catch (IllegalStateException e) {
            e.printStackTrace(); // Log the error to debug further
        }

        holder.binding.postsList.setMotionEventSplittingEnabled(false);
        holder.binding.postsList.setAdapter(imageAdapter);
        // The dot count follows the number of image names only; video names add no dots.
        createDotIndicators(holder, post.getImageNames().size());
        updateDotIndicator(holder, 0);

        // When scrolling settles, the dot for the middle visible item is selected and the latest
        // carousel's video is paused.
        holder.binding.postsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = 0;

                    if (layoutManager != null) {
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        // Picks the middle of the visible range: first 2 and last 4 give 2 + 3/2 =
                        // 3. With one item visible, it picks that item.
                        position = firstVisible + (lastVisible - firstVisible + 1) / 2;
                    }

                    updateDotIndicator(holder, position);
                    // This pauses video in imageAdapter, which belongs to the most recently bound
                    // row and may not be this one.
                    onCarouselScrollIdle();
                }
            }
        });
    }
    /**
     * Resizes and recolors every dot child: the selected index gets size 6 and the others get 4.
     * Height is dpToPx(size*2) and weight is dpToPx(size), so at density 2.0 the selected dot is
     * 24px high with weight 12 and the others are 16px high with weight 8. A position past the
     * last dot selects none.
     */
    private void updateDotIndicator(PostViewHolder holder, int position) {
        for (int i = 0; i < holder.binding.actionsLayout.getChildCount(); i++) {
            View dot = holder.binding.actionsLayout.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dot.getLayoutParams();
            final int size = i == position ? 6 : 4;
            layoutParams.height = dpToPx(size * 2);
            layoutParams.weight = dpToPx(size);
            dot.setLayoutParams(layoutParams);
            dot.setBackground(AppCompatResources.getDrawable(context, i == position ? R.drawable.selected_dot : R.drawable.default_dot));
        }
    }
    /**
     * Clears the old dots first so rebinding never piles them up. Each inflated dot gets 5-pixel
     * left and right margins in raw pixels, not dp.
     */
    private void createDotIndicators( PostViewHolder holder, int count) {
        holder.binding.actionsLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            // Inflate the dot indicator layout
            View dotIndicator = inflater.inflate(R.layout.dot_indicator, holder.binding.actionsLayout, false);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dotIndicator.getLayoutParams();
            params.setMargins(5, 0, 5, 0);

            holder.binding.actionsLayout.addView(dotIndicator);
        }
    }
    /**
     * Item ids equal positions, so an id follows the slot and not the post.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int pos) {
        return pos;
    }

    /**
     * Builds the options popup for a row. The current user's own posts get edit, hidden for status
     * 2, and delete, which reuses the report item with a delete title and icon. Other users' posts
     * get only the report item, and an empty list hides all three items.
     */
    private void showPostOptionsMenu(int position, View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.menu_report_option, popup.getMenu());

        MenuItem option_edit_item = popup.getMenu().findItem(R.id.option_edit_item);
        MenuItem option_report_item = popup.getMenu().findItem(R.id.option_report_item);
        MenuItem option_report_user = popup.getMenu().findItem(R.id.option_report_user);

        if (posts != null && !posts.isEmpty()) {
            System.out.println("post:"+((ChannelPostsDto) posts.get(position)).getPostId()+" "+( (ChannelPostsDto) posts.get(position)).getUserId());
            // Ownership compares ids ignoring case; a null current user id would throw here.
            if (CommunityRepository.getCurrentUserId().equalsIgnoreCase(((ChannelPostsDto) posts.get(position)).getUserId())) {
                // my post only
                if (prefs.getBoolean("channel_repost_status", false)) {
                    popup.getMenu().getItem(1).setVisible(false);
                    AppUtils.showToastRes(context, R.string.channel_verification_in_progress);
                }

                option_edit_item.setVisible(((ChannelPostsDto) posts.get(position)).getStatus() != 2);

                option_report_item.setTitle(R.string.delete_text);
                option_report_item.setIcon(R.drawable.icn_nav_delete_icon);

                option_report_user.setVisible(false);
            } else {
                // other's post
                option_edit_item.setVisible(false);

                option_report_item.setTitle(R.string.report_user_post);
                option_report_item.setIcon(R.drawable.icn_report_media_icon);

                option_report_user.setVisible(false);
            }
        } else {
            option_edit_item.setVisible(false);
            option_report_item.setVisible(false);
            option_report_user.setVisible(false);
        }
        ((androidx.appcompat.view.menu.MenuBuilder) popup.getMenu()).setOptionalIconsVisible(true);
        // The click listener carries the position that the row was bound with.
        popup.setOnMenuItemClickListener(new PostMenuClickListener(this, position));
        popup.show();
    }
    /**
     * Reads the local reported-post count on a new single-thread executor, then posts the decision
     * back to the main looper. This keeps the DAO call off the main thread and shows the dialogs
     * on it.
     */
    final void reportPost(int position) {
        System.out.println("Post report call");
        Handler handler = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> fetchReportCount(handler, position));
    }
    private void fetchReportCount(Handler handler, int position) {
        final int actualCount = GlobalApplication.getUserDao().getReportedPostCount();

        System.out.println("channel post reported count:"+actualCount);

        handler.post(() -> reportPostIfAllowed(actualCount, position));
    }

    private void reportPostIfAllowed(int actualCount, int position) {
        // With fewer than 10 prior reports, the post is reported behind a progress dialog; at 10
        // or more, only a warning dialog appears. For example, a count of 9 reports and a count of
        // 10 does not.
        if (actualCount < 10) {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.report_progress));
            progressDialog.show();

            // The repository identifies the post by its post time and owner id.
            CommunityRepository.reportPost(((ChannelPostsDto) posts.get(position)).getPostTime(),
                    ( (ChannelPostsDto) posts.get(position)).getUserId(), success ->
                            postReportResult(position, progressDialog, success));
        } else {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.msg_too_many_suspicious_activity)
                    .setTitle(R.string.alert_title)
                    .setPositiveButton(R.string.ok_title_case, (dialog, which) ->
                            dismissTooManyDialog(dialog, which)).show();
        }
    }
    private static void dismissTooManyDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    /**
     * The repository callback is moved onto the UI thread before any dialog or toast is touched.
     */
    private void postReportResult(int position, ProgressDialog progressDialog, boolean success) {
        ((Activity) context).runOnUiThread(() -> 
                onReportResult(success, position, progressDialog));
    }

    /**
     * On success, tells the listener with action code 6 and no view; the toast and the dismissal
     * happen either way.
     */
    private void onReportResult(boolean success, int position, ProgressDialog progressDialog) {
        if (success) {
            listener.onPostAction(null, position, 6);
        }
        AppUtils.showToastRes(context, success ? R.string.report_item_success : R.string.report_fail);
        progressDialog.dismiss();
    }

    /**
     * Asks for confirmation only when AppUtils reports a connection; connectivity is checked again
     * on confirm.
     */
    final void reportUser(int position) {
        if (AppUtils.isNetworkConnected(context, true)) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.report_user_message)
                    .setPositiveButton(R.string.report_ok_button, (dialog, which) ->
                            onReportUserConfirmed(position, dialog, which))
                    .setNegativeButton(R.string.cancel_title_case, (dialog, whichButton) ->
                            dismissReportUserDialog(dialog, whichButton)).show();
        }
    }

    private static void dismissReportUserDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Reports the post's owner, passing the same id for both repository arguments together with
     * the current time. A null owner id skips the request, but the dialog still closes.
     */
    private void onReportUserConfirmed(int position, DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(context, true)) {
            String userId = ( (ChannelPostsDto) posts.get(position)).getUserId();
            if (userId != null) {
                long currentTime = System.currentTimeMillis();
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.report_progress));
                progressDialog.show();

                CommunityRepository.reportUser(userId, userId, currentTime, (boolean response) ->
                        onReportUserResult(userId, currentTime, progressDialog, response));
            }
        }
        dialog.dismiss();
    }

    /**
     * On success, stores the local record on a background executor and separately toasts and
     * dismisses on the UI thread; the two run in no fixed order.
     */
    private void onReportUserResult(String userId, long currentTime, ProgressDialog progressDialog, boolean response) {
        if (response) {
            Executors.newSingleThreadExecutor().execute(() -> reportUserToServer(userId, currentTime));
            ((Activity) context).runOnUiThread(() -> onReportUserSuccess(progressDialog));
        } else {
            ((Activity) context).runOnUiThread(() -> onReportUserFailure(progressDialog));
        }
    }
    private void onReportUserFailure(ProgressDialog progressDialog) {
        AppUtils.showToastRes(context, R.string.report_fail);
        progressDialog.dismiss();
    }
    private void onReportUserSuccess(ProgressDialog progressDialog) {
        AppUtils.showToastRes(context, R.string.report_user_success);
        progressDialog.dismiss();
    }

    /**
     * Saves UserStatus(userId, 1, time) through the DAO, then finishes the host activity on the UI
     * thread, so a successful user report closes the screen.
     */
    private void reportUserToServer(String userId, long currentTime) {
        RecipeDao cartDao = GlobalApplication.getCartDao();
        System.out.println("Reported user:"+userId);
        cartDao.insert(new UserStatus(userId, 1, currentTime));
        ((Activity) context).runOnUiThread(this::finishActivity);
    }
    private void finishActivity() {
        ((Activity) context).finish();
    }
    // Snaps one item per fling; the horizontal direction is flipped when isRtl is set.
    private LinearSnapHelper createSnapHelper() {
        return new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Takes the view nearest the snap point as the current item and moves at most one
                // item per fling.
                View center = findSnapView(layoutManager);
                if (center == null) return RecyclerView.NO_POSITION;
                int currentPosition = layoutManager.getPosition(center);
                int targetPosition = -1;
                if (layoutManager.canScrollHorizontally()) {
                    // In RTL a positive X velocity goes back one item, and in LTR a negative one
                    // does; a zero velocity moves forward.
                    if (isRtl ? velocityX > 0 : velocityX < 0)
                        targetPosition = currentPosition - 1;
                    else
                        targetPosition = currentPosition + 1;
                }
                // If the manager can also scroll vertically, this vertical choice overrides the
                // horizontal one.
                if (layoutManager.canScrollVertically()) {
                    if (velocityY < 0) targetPosition = currentPosition - 1;
                    else targetPosition = currentPosition + 1;
                }
                // Clamps the target to the list: with 3 items, 3 becomes 2 and -1 becomes 0; an
                // empty list yields -1.
                return Math.min(layoutManager.getItemCount() - 1, Math.max(targetPosition, 0));
            }
        };
    }

    /**
     * Shows the delete confirmation only when online; confirming runs onDeletePostConfirmed.
     */
    final void confirmDeletePost(int position) {
        System.out.println("Post delete call");
        if (AppUtils.isNetworkConnected(context, true)) {
            String postDeleteMessage = context.getResources().getString(R.string.delete_post_alert_msg);
            final AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setMessage(postDeleteMessage)
                    .setPositiveButton(R.string.delete_text, (dialogInterface, i) ->
                            onDeletePostConfirmed(position, dialogInterface, i))
                    .setNegativeButton(R.string.cancel_title_case, (dialogInterface, whichButton) -> dismissDeleteDialog(dialogInterface, whichButton))
                    .create();
            // Dialog buttons exist only once the dialog is shown, so the red color is applied in
            // the show listener.
            alertDialog.setOnShowListener((dialogInterface) ->
                    setDeleteButtonColor(alertDialog, dialogInterface));
            alertDialog.show();
        }
    }

    private void onDeletePostConfirmed(int position, DialogInterface dialog, int which) {
        ProgressDialog progressDialog1 = new ProgressDialog(context);
        // The non-cancelable progress dialog blocks the screen until the repository reports back.
        progressDialog1.setCancelable(false);
        progressDialog1.setMessage(context.getString(R.string.post_delete_progress_msg));

        progressDialog1.show();
        CommunityRepository.deleteChannelPost(context, (ChannelPostsDto) posts.get(position), (boolean success) ->
                postDeleteResult(position, progressDialog1, success));
    }

    private void postDeleteResult(int position, ProgressDialog progressDialog1, boolean success) {
        ((Activity) context).runOnUiThread(() ->
                onDeletePostResult(success, position, progressDialog1));
    }

    /**
     * On success, the listener receives action code 5 for the position; the toast and the
     * dismissal happen either way.
     */
    private void onDeletePostResult(boolean success, int position, ProgressDialog progressDialog1) {
        if (success) {
            listener.onPostAction(null, position, 5);
        }
        AppUtils.showToastRes(context, success ? R.string.post_delete_success : R.string.post_delete_fail);
        progressDialog1.dismiss();
    }

    private static void dismissDeleteDialog(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    private void setDeleteButtonColor(AlertDialog alertDialog, DialogInterface dialogInterface) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.holo_red_light));
    }

    /**
     * Opens a non-cancelable caption editor prefilled with the current caption, only when online.
     */
    final void showEditPostDialog(int position) {
        System.out.println("Post edit call");
        if (AppUtils.isNetworkConnected(context, true)) {
            final Dialog editCaptionDialog = new Dialog(new ContextThemeWrapper(context, R.style.dialogThemeWithParentWidth));
            editCaptionDialog.setContentView(R.layout.dialog_edit_post_caption);

            EditText captionEditText = (EditText) editCaptionDialog.findViewById(R.id.edit_name);
            captionEditText.setText(((ChannelPostsDto) posts.get(position)).getCaption());
            TextView saveButton = (TextView) editCaptionDialog.findViewById(R.id.btn_submit);
            TextView cancelButton = (TextView) editCaptionDialog.findViewById(R.id.btn_later);
            ProgressBar editPostProgress = (ProgressBar) editCaptionDialog.findViewById(R.id.progress);
            editPostProgress.setVisibility(View.GONE);

            cancelButton.setOnClickListener(v -> 
                    onEditCancelClicked(captionEditText, editCaptionDialog, v));
            saveButton.setOnClickListener(v ->
                    onSaveEditClicked(captionEditText, position, editPostProgress, saveButton, editCaptionDialog, v));

            editCaptionDialog.setCancelable(false);
            editCaptionDialog.show();
        }
    }

    private void onEditCancelClicked(EditText captionEditText, Dialog editCaptionDialog, View view) {
        captionEditText.clearFocus();
        AppUtils.hideKeyboard((Activity) context);
        new Handler().postDelayed(() -> dismissAfterCancel(editCaptionDialog), 10);
    }

    private static void dismissAfterCancel(Dialog editCaptionDialog) {
        editCaptionDialog.dismiss();
    }

    /**
     * Has three outcomes. Empty text shows an error and keeps the dialog open; text equal to the
     * old caption ignoring case just closes it, so 'Spicy' to 'spicy' counts as unchanged.
     * Anything else swaps the save button for progress and sends the update. Whitespace-only text
     * is not empty and passes.
     */
    private void onSaveEditClicked(EditText captionEditText, int position, ProgressBar editPostProgress, TextView saveButton, Dialog editCaptionDialog, View v) {
        String caption = captionEditText.getText().toString();
        ChannelPostsDto post = (ChannelPostsDto) posts.get(position);
        if (caption.isEmpty()) {
            captionEditText.setError(context.getString(R.string.invalid_data));
        } else if (!caption.equalsIgnoreCase(post.getCaption())) {
            editPostProgress.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            AnalyticsTracker.getInstance(context).logEvent("Edit post caption page saved");
            // The update is sent under the current user's id and the post's time, not under the
            // post owner's id.
            CommunityRepository.updateChannelPostCaption(CommunityRepository.getCurrentUserId(), post.getPostTime(),
                    caption, false, (boolean response) ->
                            onEditSaved(position, caption, post, editPostProgress, captionEditText, editCaptionDialog, response));
        } else {
            captionEditText.clearFocus();
            AppUtils.hideKeyboard((Activity) context);
            new Handler().postDelayed(() -> dismissAfterNoChange(editCaptionDialog), 10);
        }
    }

    private static void dismissAfterNoChange(Dialog editCaptionDialog) {
        editCaptionDialog.dismiss();
    }

    /**
     * On success, only a UserChannel host updates its displayed caption, and a push message
     * announces the edit. Progress hides and the dialog closes whether or not the save worked.
     */
    private void onEditSaved(int position, String caption, ChannelPostsDto post, ProgressBar editPostProgress, EditText captionEditText, Dialog editCaptionDialog, boolean response) {
        if (response) {
            if (context instanceof UserChannel) {
                ((UserChannel) context).updatePostCaption(position, caption);
            }
            FcmIntentService.sendPostPushSimple("NewPostRequest", "Edit Post Request : " + post.getTitle(), "UserId : " + post.getUserId());
        }
        editPostProgress.setVisibility(View.GONE);
        captionEditText.clearFocus();
        AppUtils.hideKeyboard((Activity) context);
        new Handler().postDelayed(() -> dismissAfterSave(editCaptionDialog), 10);
    }

    private static void dismissAfterSave(Dialog editCaptionDialog) {
        editCaptionDialog.dismiss();
    }
    @Override
    public int getItemCount() {
        return posts.size();
    }


    /**
     * Toggles between the 4-line clamp and unlimited lines and switches the link text to match.
     */
    private void onReadMoreClicked(PostViewHolder holder, View v) {
        if (holder.binding.commentCount.getMaxLines() > 4) {
            holder.binding.commentCount.setMaxLines(4);
            holder.binding.readMoreText.setText(context.getResources().getString(R.string.text_read_more_for_channel));
        } else {
            holder.binding.commentCount.setMaxLines(Integer.MAX_VALUE);
            holder.binding.readMoreText.setText(context.getResources().getString(R.string.text_less_for_channel));
        }
    }

    /**
     * On an OtherUsersChannel host, the description panel is hidden even when offline. Online, it
     * opens the repost-message sheet with a copy of the post's messages, or a null list when the
     * post has none; is_for_channel is always false.
     */
    private void onResubmitClicked(int position, View v) {
        boolean is_for_channel = false;

        if (context instanceof OtherUsersChannel) {
            ((OtherUsersChannel) context).hideDescriptionPanel();
        }
        if (AppUtils.isNetworkConnected(context, true)) {
            RepostMessageSheet dialogFragment = new RepostMessageSheet();
            Bundle bundle = new Bundle();
            ArrayList<String> arr = new ArrayList<>();
            if (((ChannelPostsDto) posts.get(position)).getRepostMessages() != null)
                for (int j = 0; j < ((ChannelPostsDto) posts.get(position)).getRepostMessages().size(); j++) {
                    arr.add(((String) ((ChannelPostsDto) posts.get(position)).getRepostMessages().get(j)).toString());
                }
            else
                arr = null;
            bundle.putStringArrayList("channel_repost_message_list", arr);
            bundle.putBoolean("is_for_channel", is_for_channel);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(((BaseNavActivity) context).getSupportFragmentManager(), "RepostListBottomSheet");
            AnalyticsTracker.getInstance(context).logEvent("User Channel resubmit post info clicked");
        }
    }

    /**
     * Uses the holder's current adapter position, so the index stays right if rows have moved
     * since binding. A null view falls back to the row's root view, and any exception is only
     * logged.
     */
    private void onSharePostClicked(PostViewHolder holder, View v) {
        try {
            if (v == null) 
                v = holder.itemView.getRootView();
            listener.onPostAction( v, holder.getAbsoluteAdapterPosition(), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLikeClicked(int position, View v) {
        listener.onPostAction(v, position, 2);
    }

    private void onCommentClicked(int position, View v) {
        listener.onPostAction( v, position, 1);
    }

    /**
     * Sends action code 4, then pauses video in the adapter given to setAttachedAdapter.
     */
    private void onRepostClicked(int position, View v) {
        listener.onPostAction( v, position, 4);
        notifyAttachedAdapter();
    }

    private static void onPostTitleClicked(PostViewHolder holder, View v) {
        holder.binding.rootLayout.performClick();
    }

    private void onPostMenuClicked(int position, View v) {
        listener.onPostAction( v, position, 7);
    }

    /**
     * Multiplies dp by the screen density and rounds; for example, 8dp at density 2.75 becomes
     * 22px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
    public void setAttachedAdapter(MediaPagerAdapter item) {
        attachedAdapter = item;
    }
    public void onCarouselScrollIdle() {
        if (imageAdapter != null) {
            imageAdapter.pauseVideo();
        }
    }
    public void notifyAttachedAdapter() {
        if (attachedAdapter != null) {
            attachedAdapter.pauseVideo();
        }
    }
}
