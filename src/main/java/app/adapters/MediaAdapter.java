/*
 * Shows user-contributed photos or videos of one entity in a RecyclerView, with a single mode
 * fixed per adapter by isPhoto. bindItem parses each UserReview's serialized media map and fills
 * the row: author, date, language label, vote counts and the current user's vote. It loads the
 * picture or video thumbnail from the host activity's URI cache, or else from a Firebase Storage
 * download URL, which it then caches. Taps lead to voting, reporting and deleting flows that call
 * FirestoreHelper and, on success, write local DAO rows and ask the hosting
 * RecipePhotoVideoActivity to update or drop items. The items list is shared with the host and
 * changed in place, and the context is cast to Activity in several places.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.db.RecipeDao;
import app.databinding.RecipePhotoVideoItemBinding;
import callbacks.CompletionCallback;
import listeners.MenuItemClickListener;
import app.model.MediaItem;
import app.model.ReactionState;
import app.model.UserReview;
import app.model.UserStatus;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.activity.FullScreenViewUriActivity;
import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.indian.R;

import com.bumptech.glide.request.target.CustomTarget;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

public class MediaAdapter extends RecyclerView.Adapter {
    /**
     * Holds UserReview elements; every access casts them. Vote results rewrite entries in place,
     * and DeleteTask reads the whole list.
     */
    private final ArrayList items;
    final Context context;
    /**
     * Signed-in user's id, read once at construction. bindItem compares it with each item's owner
     * to choose between the delete control and the options menu.
     */
    private final String userId;
    private final FirebaseStorage storage;
    /**
     * Used only to compute the shared row height in getItemLayoutParams.
     */
    private final int columnCount;

    final boolean isPhoto;
    /**
     * Prepended to a media file name to form its Storage path, both when loading and when
     * deleting.
     */
    private final String storagePathPrefix;
    /**
     * Built on first use and then reused for every row.
     */
    private TableRow.LayoutParams layoutParams;
    private final SimpleDateFormat dateFormat;
    /**
     * Last file name requested for each ImageView, so that late download-URL callbacks can drop
     * their result when a recycled view now shows another file. The weak keys let views released
     * by RecyclerView leave the map.
     */
    private final Map<ImageView, String> boundNames = new WeakHashMap<>();

    /**
     * isPhoto fixes photo or video mode for the adapter's lifetime. Storage, user id, path prefix
     * and date format are resolved once here instead of on every bind.
     */
    public MediaAdapter(Context context, ArrayList items, boolean isPhoto, int columnCount) {
        this.context = context;
        this.items = items;
        this.columnCount = columnCount;
        this.isPhoto = isPhoto;
        this.storage = GlobalApplication.getStorage();
        this.userId = FirestoreHelper.getCurrentUserId();
        this.storagePathPrefix = FirestoreHelper.getContributionFolder(isPhoto);
        this.dateFormat = AppUtils.getDateWithTimeFormat(context);
    }

    /**
     * The like and dislike badges are two copies of one included layout that share the ids
     * badge_image and badge_counter. Searching inside bottomDivider finds the like views and
     * searching inside divider finds the dislike views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RecipePhotoVideoItemBinding binding;
        private final ImageView likeIcon;
        private final TextView likeCount;
        private final ImageView dislikeIcon;
        private final TextView dislikeCount;

        public ViewHolder(RecipePhotoVideoItemBinding binding) {
            super(binding.getRoot());
            likeIcon = binding.bottomDivider.findViewById(R.id.badge_image);
            likeCount = binding.bottomDivider.findViewById(R.id.badge_counter);
            dislikeIcon = binding.divider.findViewById(R.id.badge_image);
            dislikeCount = binding.divider.findViewById(R.id.badge_counter);
            this.binding = binding;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        RecipePhotoVideoItemBinding binding = RecipePhotoVideoItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    /**
     * Must run with an Activity context because of the cast. The computed column width becomes the
     * row height (the second constructor argument), while the width fills the parent.
     */
    private TableRow.LayoutParams getItemLayoutParams() {
        if (layoutParams == null) {
            int width = AppUtils.getWideColumnWidth((Activity) context, columnCount);
            layoutParams = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    width
            );
        }
        return layoutParams;
    }

    /**
     * Asks for confirmation before reporting the item's author. The dialog is not shown while
     * offline, and the positive button goes on to onReportConfirmed.
     */
    final void showReportDialog(int position) {
        if (AppUtils.isNetworkConnected(context, true)) {
            new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setMessage(R.string.report_user_message)
                    .setPositiveButton(R.string.report_ok_button, (dialog, which) -> onReportConfirmed(position, dialog, which))
                    .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dismissDialog(dialog, which))
                    .show();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Rechecks the network because it may have dropped while the dialog was open. The reported id
     * prefers the base user id: with baseId empty and currentId "u1", the report targets "u1".
     * When both are missing, nothing is sent. The dialog is dismissed in every case.
     */
    private void onReportConfirmed(int position, DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(context, true)) {
            String currentId = ((UserReview) items.get(position)).getUserId();
            String baseId = ((UserReview) items.get(position)).getBaseUserId();
            final String userId = AppUtils.isNotEmpty(baseId) ? baseId : currentId;

            if (userId != null) {
                // Captured once so the server report and both local UserStatus rows carry the same
                // time.
                long timeStamp = System.currentTimeMillis();
                final ProgressDialog progress = new ProgressDialog(context);
                progress.setMessage(context.getString(R.string.report_progress));
                progress.show();
                FirestoreHelper.reportUser(userId, currentId, timeStamp, success ->
                        onReportResult(userId, timeStamp, currentId, progress, success));
            }
        }
        dialog.dismiss();
    }

    /**
     * Runs with the result of FirestoreHelper.reportUser. On success, the local record is written
     * on a background executor, because the DAO is not called on the UI thread here. The progress
     * dialog is dismissed on both outcomes.
     */
    private void onReportResult(String userId, long timeStamp, String currentId,
                                ProgressDialog progress, boolean success) {
        if (success) {
            Executors.newSingleThreadExecutor().execute(() ->
                    saveReport(userId, timeStamp, currentId));
            AppUtils.showToastRes(context, R.string.report_user_success);
            progress.dismiss();
        } else {
            AppUtils.showToastRes(context, R.string.report_fail);
            progress.dismiss();
        }
    }

    /**
     * Runs on a worker thread. It stores status 1 for the resolved id and, when the item's own
     * user id differs (case-insensitively), a second row for that id so both identities are
     * marked. It then returns to the UI thread before touching the activity.
     */
    private void saveReport(String userId, long timeStamp, String currentId) {
        RecipeDao dao = GlobalApplication.getCartDao();
        dao.insertUserStatus(new UserStatus(userId, 1, timeStamp));
        if (currentId != null && !currentId.equalsIgnoreCase(userId)) {
            dao.insertUserStatus(new UserStatus(currentId, 1, timeStamp));
        }
        ((Activity) context).runOnUiThread(() -> openMedia(userId, currentId));
    }

    /**
     * Asks the host to remove the reported user's media. Nothing happens when the adapter is
     * hosted by any other activity.
     */
    private void openMedia(String userId, String currentId) {
        if (context instanceof RecipePhotoVideoActivity) {
            ((RecipePhotoVideoActivity) context).removeUserMedia(userId, currentId, isPhoto);
        }
    }

    /**
     * Records the requested name before anything else so that callbacks started from this call can
     * check they are still current. A null or blank name shows the default image and disables the
     * view. A cached URI is shown at once; otherwise the Storage download URL is fetched
     * asynchronously.
     */
    private void loadImage(ImageView imageView, String fileName, ProgressBar progressBar) {
        boundNames.put(imageView, fileName);
        if (fileName != null && !fileName.trim().equalsIgnoreCase("")) {
            progressBar.setVisibility(View.VISIBLE);
            imageView.setEnabled(true);
            // Clears the recycled view so it does not briefly show the previous item's picture
            // while the new one loads.
            imageView.setImageResource(android.R.color.transparent);
            try {
                Uri uri = null;
                if (context instanceof RecipePhotoVideoActivity) {
                    uri = ((RecipePhotoVideoActivity) context).getCachedPhotoUri(fileName);
                }
                // Cache hit: no Storage request is made, and the click is bound straight to the
                // cached URI.
                if (uri != null) {
                    Glide.with(context)
                            .load(uri)
                            .centerCrop()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_image)
                            .into(imageView);

                    bindImageClick(imageView, uri);
                    progressBar.setVisibility(View.GONE);
                } else {
                    StorageReference ref = storage.getReference()
                            .child(storagePathPrefix + fileName);
                    ref.getDownloadUrl()
                            .addOnSuccessListener((Activity) context, fileUri -> {
                                // Dropped when the view has since been rebound to a different
                                // file.
                                if (fileName.equals(boundNames.get(imageView))) {
                                    onImageLoaded(progressBar, imageView, fileName, fileUri);
                                }
                            })
                            .addOnFailureListener((Activity) context, exception -> {
                                if (fileName.equals(boundNames.get(imageView))) {
                                    onImageLoadFailed(progressBar, imageView, exception);
                                }
                            });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                imageView.setImageResource(R.drawable.default_image);
                imageView.setEnabled(false);
            }
        } else {
            imageView.setImageResource(R.drawable.default_image);
            imageView.setEnabled(false);
        }
    }

    /**
     * Ignored in video mode. It renders the downloaded URI, makes the picture open full screen,
     * and stores the URI in the host's cache so the next bind of the same file skips the Storage
     * lookup.
     */
    private void onImageLoaded(ProgressBar progressBar, ImageView imageView,
                               String fileName, Uri fileUri) {
        if (context == null || !isPhoto) {
            return;
        }
        try {
            progressBar.setVisibility(View.GONE);
            Glide.with(context)
                    .load(fileUri)
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .into(imageView);

            bindImageClick(imageView, fileUri);

            if (context instanceof RecipePhotoVideoActivity) {
                ((RecipePhotoVideoActivity) context).cachePhotoUri(fileName, fileUri);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves the default image with the view disabled, so a failed picture cannot be opened.
     */
    private void onImageLoadFailed(ProgressBar progressBar, ImageView imageView, Exception e) {
        if (context == null || !isPhoto) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        System.out.println("Image failed:" + e);
        imageView.setImageResource(R.drawable.default_image);
        imageView.setEnabled(false);
    }

    /**
     * The listener goes on the view passed in; for videos that is the play icon, not the
     * thumbnail.
     */
    final void bindVideoClick(ImageView imageView, Uri videoUri) {
        imageView.setOnClickListener((v) -> playVideo(videoUri, v));
    }

    /**
     * Plays a fade on the tapped view and acts on its callback states. In state 1 the view is
     * disabled so repeated taps are ignored. In state 2 it is re-enabled and the full-screen
     * viewer opens with the URI string under "bk_image_name". Other states do nothing.
     */
    private void bindImageClick(ImageView imageView, Uri fileUri) {
        imageView.setOnClickListener(v ->
                AppUtils.fadeInView(v, 350, state ->
                        onImageAction(imageView, fileUri, state)));
    }

    private void onImageAction(ImageView imageView, Uri fileUri, int state) {
        if (state == 1) {
            imageView.setEnabled(false);
        } else if (state == 2) {
            imageView.setEnabled(true);
            Bundle b1 = new Bundle();
            b1.putString("bk_image_name", fileUri.toString());
            Intent view_full_custom_image = new Intent(context, FullScreenViewUriActivity.class);
            view_full_custom_image.putExtras(b1);
            context.startActivity(view_full_custom_image);
        }
    }

    private void playVideo(Uri videoUri, View view) {
        if (AppUtils.isNetworkConnected(context, true)) {
            System.out.println("videoPlay uri = [" + videoUri.toString() + "]");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(videoUri, "video/*");
            context.startActivity(Intent.createChooser(intent, "Play using"));
        }
    }

    /**
     * The play icon stays hidden until a thumbnail is ready, so a video cannot be played before
     * its URI is known. A null or blank name returns with only the icon hidden. A cached URI is
     * rendered directly; otherwise the download URL is fetched.
     */
    private void loadVideo(ImageView imageView, String fileName, ProgressBar progressBar, ImageView playIcon) {
        playIcon.setVisibility(View.GONE);
        if (fileName == null || fileName.trim().equalsIgnoreCase("")) {
            return;
        }
        Uri videoUri = null;
        if (context instanceof RecipePhotoVideoActivity) {
            videoUri = ((RecipePhotoVideoActivity) context)
                    .getCachedVideoUri(fileName);
        }
        if (videoUri != null) {
            progressBar.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(videoUri)
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .into(imageView);
            bindVideoClick(playIcon, videoUri);
        } else {
            imageView.setImageResource(android.R.color.transparent);
            StorageReference ref = storage
                    .getReference()
                    .child(storagePathPrefix + fileName);

            progressBar.setVisibility(View.VISIBLE);
            ref.getDownloadUrl()
                    .addOnSuccessListener((Activity) context,
                            fileUri -> loadVideoThumbnail(progressBar, playIcon,
                                    imageView, fileName, fileUri)
                    )
                    .addOnFailureListener((Activity) context,
                            exception -> onVideoUrlFailed(progressBar,
                                    imageView, exception)
                    );
        }
    }

    /**
     * Glide loads into a CustomTarget instead of the view, so the progress bar, play icon, click
     * binding and URI caching all wait until a drawable is actually ready.
     */
    private void loadVideoThumbnail(ProgressBar progressBar, ImageView playIcon,
                                    ImageView imageView, String fileName, Uri fileUri) {
        try {
            // A download URL that arrives after the adapter is in photo mode is ignored.
            if (context == null || isPhoto) {
                return;
            }
            Glide.with(context)
                    .load(fileUri)
                    .into(
                            new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady
                                        (Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable>
                                                transition) {
                                    showVideoThumbnail(resource, transition);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                public void showVideoThumbnail(Drawable resource,
                                                               com.bumptech.glide.request.transition.Transition<? super Drawable>
                                                                       transition) {
                                    // Checked again because the drawable arrives later than the
                                    // URL.
                                    if (context == null || isPhoto) {
                                        return;
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    playIcon.setVisibility(View.VISIBLE);
                                    imageView.setImageDrawable(resource);
                                    bindVideoClick(playIcon, fileUri);
                                    if (context instanceof RecipePhotoVideoActivity) {
                                        ((RecipePhotoVideoActivity) context)
                                                .cacheVideoUri(fileName, fileUri);
                                    }
                                }
                            }
                    );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The play icon stays hidden, so a video whose URL could not be fetched has no play action.
     */
    private void onVideoUrlFailed(ProgressBar progressBar, ImageView imageView, Exception ex) {
        if (context == null || isPhoto) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        System.out.println("Video url failed:" + ex);
        imageView.setImageResource(R.drawable.default_image);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        bindItem(vh, position);
    }

    /**
     * Needs the parsed media map to contain "url", "mediaTimestamp" and, for videos, "appLang",
     * because their toString is called directly. Missing or non-Integer vote counts are caught and
     * shown as "0". An anonymous flag of 1 replaces the name with the guest label for both the
     * text and the avatar fallback.
     */
    public void bindItem(ViewHolder vh, int position) {
        boolean isAnonymous = ((UserReview) items.get(position)).getAnonymous() == 1;
        String userName = isAnonymous
                ? context.getString(R.string.sign_in_guest_text)
                : ((UserReview) items.get(position)).getUserName();

        vh.binding.authorText.setText(userName);

        String imageUrl = ((UserReview) items.get(position)).getUserImageUrl();
        AppUtils.loadImageWithFallback(context, isAnonymous, userName, imageUrl,
                vh.binding.badgeIcon, R.drawable.user_default, true, true);
        Map<String, Object> media = MediaItem
                .parseMap(isPhoto ? ((UserReview) items.get(position)).getPhotoUrl() : ((UserReview) items.get(position)).getVideoUrl());
        // Photos hide menuIcon. Videos reuse it as the play icon, and playButton shows the picture
        // or thumbnail in both modes.
        if (isPhoto) {
            vh.binding.menuIcon.setVisibility(View.GONE);
            loadImage(vh.binding.playButton, media.get("url").toString(), vh.binding.loadingBar);
        } else {
            loadVideo(vh.binding.playButton, media.get("url").toString(),
                    vh.binding.loadingBar, vh.binding.menuIcon);
        }

        // The timestamp is epoch milliseconds formatted with the locale date-time format. A
        // non-numeric value such as "abc" hides the date instead of failing the bind.
        String timestampStr = media.get("mediaTimestamp").toString();
        if ((timestampStr == null) || timestampStr.equalsIgnoreCase("")) {
            vh.binding.durationText.setVisibility(View.GONE);
        } else {
            try {
                Timestamp date = new Timestamp(Long.parseLong(timestampStr));
                vh.binding.durationText.setText(dateFormat.format(date));
                vh.binding.durationText.setVisibility(View.VISIBLE);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                vh.binding.durationText.setVisibility(View.GONE);
            }
        }

        // Only videos carry a language label, and it is shown only when non-empty.
        if (isPhoto) {
            vh.binding.titleText.setVisibility(View.GONE);
        } else {
            if (AppUtils.isNotEmpty(media.get("appLang").toString())) {
                vh.binding.titleText.setText(media.get("appLang").toString());
                vh.binding.titleText.setVisibility(View.VISIBLE);
            } else {
                vh.binding.titleText.setVisibility(View.GONE);
            }
        }

        // The owner sees the thumbnail control, which is bound to delete, and not the overlay.
        // Everyone else sees the overlay, which opens the report menu. The id comparison ignores
        // case.
        if (userId.equalsIgnoreCase(((UserReview) items.get(position)).getUserId())) {
            vh.binding.thumbnail.setVisibility(View.VISIBLE);
            vh.binding.overlayLayout.setVisibility(View.GONE);
        } else {
            vh.binding.thumbnail.setVisibility(View.GONE);
            vh.binding.overlayLayout.setVisibility(View.VISIBLE);
        }

        // Counts of zero or below show "0"; higher values go through compact number formatting.
        try {
            int vote = (Integer) media.get("upVote");
            vh.likeCount.setText(vote > 0 ? AppUtils.formatCompactNumber(vote) : "0");
        } catch (Exception ex) {
            ex.printStackTrace();
            vh.likeCount.setText("0");
        }

        try {
            int vote = (Integer) media.get("downVote");
            vh.dislikeCount.setText(vote > 0 ? AppUtils.formatCompactNumber(vote) : "0");
        } catch (Exception ex) {
            ex.printStackTrace();
            vh.dislikeCount.setText("0");
        }

        // Rank is the current user's vote on the item: 1 for like, 0 for none, -1 for dislike.
        updateVoteIcons(vh, ((UserReview) items.get(position)).getRank());
        // All rows share one params instance, so every row gets the same height.
        vh.binding.progressLayout.setLayoutParams(getItemLayoutParams());
        // Listeners capture the position and media map as they are at bind time.
        bindClickListeners(vh, position, media);
    }

    /**
     * Value -1 highlights dislike, 1 highlights like, and 0 highlights neither. Any other value
     * leaves the icons from the row's previous binding.
     */
    private void updateVoteIcons(ViewHolder vh, int vote) {
        switch (vote) {
            case -1:
                vh.likeIcon.setImageDrawable(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                context,
                                R.drawable.icn_thumb_up
                        ));

                vh.dislikeIcon.setImageDrawable(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                context,
                                R.drawable.icn_thumb_down_selected
                        ));
                break;

            case 0:
                vh.likeIcon.setImageDrawable(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                context,
                                R.drawable.icn_thumb_up
                        ));

                vh.dislikeIcon.setImageDrawable(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                context,
                                R.drawable.icn_thumb_down
                        ));
                break;

            case 1:
                vh.likeIcon.setImageDrawable(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                context,
                                R.drawable.icn_thumb_up_selected
                        ));

                vh.dislikeIcon.setImageDrawable(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                context,
                                R.drawable.icn_thumb_down
                        ));
                break;
        }
    }

    /**
     * Thumbnail and overlay listeners are both set, but only the one made visible in bindItem can
     * be tapped.
     */
    private void bindClickListeners(ViewHolder vh, int position, Map<String, Object> media) {
        vh.binding.thumbnail.setOnClickListener(v -> onDeleteClicked(position, media, v));

        vh.likeIcon.setOnClickListener(v -> onLikeClicked(vh, position, v));

        vh.dislikeIcon.setOnClickListener(v -> onDislikeClicked(vh, position, v));

        vh.binding.overlayLayout.setOnClickListener(
                v -> showOptionsMenu(position, media, v));
    }

    private void onDeleteClicked(int position, Map<String, Object> media, View v) {
        confirmDelete(position, media);
    }

    /**
     * Offline taps do nothing. In animation state 1 both vote icons are disabled and the vote is
     * sent with the item's current rank. In state 2 they are re-enabled when the animation ends,
     * whether or not the server has replied.
     */
    private void onLikeClicked(ViewHolder vh, int position, View v) {
        if (AppUtils.isNetworkConnected(context, true)) {
            AppUtils.pulseScaleSmall(v, state -> onLikeResult(vh, position, state));
        }
    }

    private void onLikeResult(ViewHolder vh, int position, int animState) {
        if (animState == 1) {
            vh.dislikeIcon.setEnabled(false);
            vh.likeIcon.setEnabled(false);
            sendVote(true, position, vh, ((UserReview) items.get(position)).getRank());
        } else if (animState == 2) {
            vh.dislikeIcon.setEnabled(true);
            vh.likeIcon.setEnabled(true);
        }
    }

    /**
     * Mirrors onLikeClicked but sends a dislike.
     */
    private void onDislikeClicked(ViewHolder vh, int position, View v) {
        if (AppUtils.isNetworkConnected(context, true)) {
            AppUtils.pulseScaleSmall(v, state -> onDislikeResult(vh, position, state));
        }
    }

    private void onDislikeResult(ViewHolder vh, int position, int animState) {
        if (animState == 1) {
            vh.dislikeIcon.setEnabled(false);
            vh.likeIcon.setEnabled(false);
            sendVote(false, position, vh, ((UserReview) items.get(position)).getRank());
        } else if (animState == 2) {
            vh.dislikeIcon.setEnabled(true);
            vh.likeIcon.setEnabled(true);
        }
    }

    /**
     * The menu comes from menu_report_option with the edit item hidden and the report item titled
     * for photo or video. The MenuBuilder cast turns on icon display, which popup menus otherwise
     * hide. The report item reports this media, and report_user opens the user-report dialog.
     */
    private void showOptionsMenu(int position, Map<String, Object> media, View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.menu_report_option, popup.getMenu());
        MenuItem editIcon = popup.getMenu().findItem(R.id.option_edit_item);
        MenuItem reportItem = popup.getMenu().findItem(R.id.option_report_item);
        popup.getMenu().findItem(R.id.option_report_user);
        editIcon.setVisible(false);
        reportItem.setTitle(isPhoto ? R.string.report_user_photo : R.string.report_user_video);
        reportItem.setIcon(R.drawable.icn_report_media_icon);

        ((androidx.appcompat.view.menu.MenuBuilder) popup.getMenu()).setOptionalIconsVisible(true);
        popup.setOnMenuItemClickListener(new MenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.option_report_item) {
                    reportItem(isPhoto, position, media);
                    return true;
                }
                if (item.getItemId() == R.id.option_report_user) {
                    showReportDialog(position);
                    return true;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * Offline calls do nothing. The isPhoto parameter, not the field, is passed to the server call
     * and then to the removal in onReportItemResult.
     */
    final void reportItem(boolean isPhoto, int position, Map<String, Object> media) {
        if (AppUtils.isNetworkConnected(context, true)) {
            final ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(context.getString(R.string.report_progress));
            progress.show();
            FirestoreHelper.saveMediaActivity(
                    (UserReview) items.get(position),
                    isPhoto,
                    media,
                    success -> onReportItemResult(position, isPhoto, progress, success)
            );
        }
    }

    /**
     * On success, stores report status 1 locally and asks the host to remove the item at the
     * position captured when the row was bound. The progress dialog closes on both outcomes.
     */
    private void onReportItemResult(int position, boolean isPhoto, ProgressDialog progress, boolean success) {
        if (success) {
            saveReportRecord((UserReview) items.get(position), 1);
            if (context instanceof RecipePhotoVideoActivity) {
                ((RecipePhotoVideoActivity) context).removeMediaItem(isPhoto, position);
            }
            AppUtils.showToastRes(context, R.string.report_item_success);
            progress.dismiss();
        } else {
            AppUtils.showToastRes(context, R.string.report_fail);
            progress.dismiss();
        }
    }

    /**
     * Turns the current rank and the tapped button into counter deltas and a new rank. addLike
     * changes the up-vote count and subLike the down-vote count. Liking from -1 gives +1/-1 and
     * rank 1; from 0 gives +1/0 and rank 1; from 1 gives -1/0 and rank 0, which un-likes.
     * Disliking from -1 gives 0/-1 and rank 0; from 0 gives 0/+1 and rank -1; from 1 gives -1/+1
     * and rank -1. Any other rank sends zeros and rank 0.
     */
    private void sendVote(boolean isLike, int position, ViewHolder vh, int vote) {
        int addLike = 0;
        int subLike = 0;
        int newVote = 0;
        if (isLike) {
            switch (vote) {
                case -1:
                    addLike = 1;
                    subLike = -1;
                    newVote = 1;
                    break;

                case 0:
                    addLike = 1;
                    newVote = 1;
                    break;

                case 1:
                    addLike = -1;
                    newVote = 0;
            }
        } else {
            switch (vote) {
                case -1:
                    subLike = -1;
                    newVote = 0;
                    break;

                case 0:
                    subLike = 1;
                    newVote = -1;
                    break;

                case 1:
                    subLike = 1;
                    addLike = -1;
                    newVote = -1;
                    break;
            }
        }

        // The vote is keyed to the base user id when one is set, otherwise to the item's user id.
        String thisUserId = ((UserReview) items.get(position)).getBaseUserId();
        thisUserId = AppUtils.isNotEmpty(thisUserId) ? thisUserId : ((UserReview) items.get(position)).getUserId();
        // Copied into an effectively final local so the callback lambda can use it.
        int finalNewVote = newVote;
        FirestoreHelper.castMediaVote(
                ((UserReview) items.get(position)).getEntityId(),
                thisUserId,
                ((UserReview) items.get(position)).getTimeStamp(),
                addLike,
                subLike,
                newVote,
                (success, upVotes, downVotes) -> onVoteUpdated(
                        vh,
                        position,
                        finalNewVote,
                        success,
                        upVotes,
                        downVotes
                )
        );
    }

    /**
     * Does nothing on failure, so counts and icons keep their old state. On success, the server's
     * totals replace the displayed counts (negatives shown and stored as 0) and are written back
     * into the item's serialized media so a later rebind shows them. It also updates the rank,
     * icons, local reaction row and host activity.
     */
    private void onVoteUpdated(ViewHolder vh, int position, int vote, boolean success, int upVotes, int downVotes) {
        if (success && context != null) {
            vh.likeCount.setText(upVotes > 0 ? AppUtils.formatCompactNumber(upVotes) : "0");
            vh.dislikeCount.setText(downVotes > 0 ? AppUtils.formatCompactNumber(downVotes) : "0");
            updateVoteCounts(position, isPhoto, upVotes <= 0 ? 0 : upVotes, downVotes <= 0 ? 0 : downVotes);
            ((UserReview) items.get(position)).setRank(vote);
            updateVoteIcons(vh, vote);
            saveLike((UserReview) items.get(position), vote);
            if (context instanceof RecipePhotoVideoActivity) {
                ((RecipePhotoVideoActivity) context).updateVoteUp(isPhoto, position, vote);
            }
        }
    }

    /**
     * Keyed by user id (base id preferred), entity id and item timestamp. Each call starts a new
     * single-thread executor for the insert so the DAO stays off the UI thread.
     */
    private void saveLike(UserReview recipeBo, int r) {
        final ReactionState reaction = new ReactionState();
        String userId = recipeBo.getBaseUserId();
        userId = AppUtils.isNotEmpty(userId) ? userId : recipeBo.getUserId();
        reaction.setUserId(userId);
        reaction.setEntityId(recipeBo.getEntityId());
        reaction.setTimeStamp(recipeBo.getTimeStamp());
        reaction.setLikeStatus(r);
        Executors.newSingleThreadExecutor().execute(() -> saveLikeLocally(reaction));
    }

    private static void saveLikeLocally(ReactionState reaction) {
        GlobalApplication.getCartDao().insertReactionState(reaction);
        System.out.println("Like saved in local db");
    }

    /**
     * Same key as saveLike, but it records a report status instead of a like status.
     */
    private void saveReportRecord(UserReview recipeBo, int r) {
        final ReactionState reaction = new ReactionState();
        String userId = recipeBo.getBaseUserId();
        userId = AppUtils.isNotEmpty(userId) ? userId : recipeBo.getUserId();
        reaction.setUserId(userId);
        reaction.setEntityId(recipeBo.getEntityId());
        reaction.setTimeStamp(recipeBo.getTimeStamp());
        reaction.setReportStatus(r);
        Executors.newSingleThreadExecutor().execute(() -> saveReportLocally(reaction));
    }

    private static void saveReportLocally(ReactionState reaction) {
        GlobalApplication.getCartDao().insertReactionState(reaction);
        System.out.println("Report saved in local db");
    }

    /**
     * Reparses the item's serialized media, replaces only the two counts, and serializes it back
     * into the photo or video field that matches the mode.
     */
    private void updateVoteCounts(int position, boolean isPhoto, int upVote, int downVote) {
        Map<String, Object> media = MediaItem.parseMap(isPhoto ? ((UserReview) items.get(position)).getPhotoUrl() : ((UserReview) items.get(position)).getVideoUrl());
        media.put("upVote", upVote);
        media.put("downVote", downVote);
        if (isPhoto) {
            ((UserReview) items.get(position)).setPhotoUrl(MediaItem.serializeMap(media, isPhoto));
        } else {
            ((UserReview) items.get(position)).setVideoUrl(MediaItem.serializeMap(media, isPhoto));
        }
    }

    /**
     * The positive button is colored in the show listener because the dialog's buttons exist only
     * once it is shown.
     */
    private void confirmDelete(int position, Map<String, Object> media) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder
                .setMessage(isPhoto ? R.string.photo_delete_msg : R.string.video_delete_msg)
                .setPositiveButton(R.string.delete_text, (dialog, which) -> onDeleteConfirmed(media, position, dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissAlert(dialog, which));
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.setOnShowListener(dialog -> onDialogShown(alert, dialog));
        alert.show();
    }

    /**
     * The media timestamp identifies which of the owner's entries to drop. If it is not numeric,
     * the progress dialog closes and a failure toast appears without contacting the server. The
     * file path is read before the async task so the callback can delete the Storage file.
     */
    private void onDeleteConfirmed(Map<String, Object> media, int position, DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(context, true)) {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(context.getString(isPhoto ? R.string.photo_deleting_msg : R.string.video_deleting_msg));
            progress.show();
            long timeStamp;
            try {
                timeStamp = Long.parseLong(media.get("mediaTimestamp").toString());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                progress.dismiss();
                AppUtils.showToastRes(context, R.string.delete_photo_video_failed_text);
                return;
            }
            String url = media.get("url").toString();
            new DeleteTask(
                    items,
                    timeStamp,
                    success -> onDeleteResult(progress, url, position, success)
            ).execute2();
        }
    }

    /**
     * The Storage file is deleted only after the entry list update succeeds, and the host is then
     * asked to remove the row at the bind-time position.
     */
    private void onDeleteResult(ProgressDialog progress, String url, int position, boolean success) {
        if (success) {
            progress.dismiss();
            deleteFromStorage(storagePathPrefix + url);
            if (context instanceof RecipePhotoVideoActivity) {
                ((RecipePhotoVideoActivity) context).removeMediaAt(isPhoto, position);
            }
        } else {
            progress.dismiss();
            AppUtils.showToastRes(context, R.string.delete_photo_video_failed_text);
        }
    }

    /**
     * The outcome is only logged; neither the UI nor the items depend on it.
     */
    private void deleteFromStorage(String filePath) {
        storage.getReference()
                .child(filePath)
                .delete()
                .addOnSuccessListener(MediaAdapter::onStorageDeleted)
                .addOnFailureListener(e -> onStorageDeleteFailed(filePath, e));
    }

    private static void onStorageDeleted(Void aVoid) {
        System.out.println("Media deleted from storage: ");
    }

    private static void onStorageDeleteFailed(String filePath, Exception e) {
        System.out.println("Media not deleted from storage: " + filePath);
    }

    /**
     * Colors the delete button red so the destructive action stands out.
     */
    private void onDialogShown(androidx.appcompat.app.AlertDialog alert, DialogInterface dialog) {
        alert.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.holo_red_light));
    }

    private static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Rebuilds the current user's list of entries without the deleted one. doInBackground parses
     * the media of every item the user owns (case-insensitive id match) and keeps each whose
     * mediaTimestamp differs from the target. It joins the kept maps with "#@@#"; for example,
     * entries A, B and C with B deleted become A#@@#C. Entries with a non-numeric timestamp are
     * skipped and so are left out of the rebuilt list.
     */
    private class DeleteTask extends BackgroundTask {
        private final ArrayList items;
        private final long timestamp;
        private final CompletionCallback callback;
        /**
         * Stays null when no entry remains, and null is then sent as the new value.
         */
        private StringBuilder media;

        public DeleteTask(ArrayList items, long timestamp, CompletionCallback callback) {
            this.items = items;
            this.timestamp = timestamp;
            this.callback = callback;
        }

        @Override
        protected void doInBackground() {
            ArrayList<Map<String, Object>> maps = new ArrayList();
            for (UserReview u : (ArrayList<UserReview>) items) {
                Map<String, Object> map;
                if (userId.equalsIgnoreCase(u.getUserId())) {
                    try {
                        map = MediaItem.parseMap(isPhoto ? u.getPhotoUrl() : u.getVideoUrl());
                        if (Long.parseLong(map.get("mediaTimestamp").toString()) != timestamp) {
                            maps.add(map);
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
            }

            if (maps.size() > 0) {
                media = new StringBuilder("");
                for (int k = 0; k < maps.size(); k++) {
                    if (k > 0) {
                        media.append("#@@#");
                    }
                    media.append(MediaItem.serializeMap(maps.get(k), isPhoto));
                }
            }
        }

        @Override
        protected void onPostExecute() {
            // Uses the entity id of the first item, so the list must be non-empty. The callback
            // passed in receives the result of updateUserEntries.
            String userEntry = isPhoto ? "user_photo" : "user_video";
            FirestoreHelper.updateUserEntries(
                    ((UserReview) items.get(0)).getEntityId(),
                    userEntry,
                    media == null ? null : media.toString(),
                    callback
            );
            // Started right away, without waiting for the entries update to finish.
            FirestoreHelper.removeRecipeEntry(userId, ((UserReview) items.get(0)).getEntityId(), timestamp);
        }
    }

    /**
     * Reads the shared list directly, so the host must notify the adapter after changing it.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
