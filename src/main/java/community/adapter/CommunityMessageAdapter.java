/*
 * Binds community chat posts to RecyclerView rows and handles the actions a user can take on them.
 * Each row has both an own-post layout and an others'-post layout, and binding shows one of them
 * by comparing the post's user id with the current user id. Media names are resolved through
 * Firebase Storage download URLs under one fixed folder. A long-press opens a bottom sheet whose
 * dismissal comes back through onBottomSheetDismissed as like, report, delete or copy. Audio state
 * is shared across rows in mediaPlayer, playingHolder and the timer fields, and stopPlayback runs
 * before video, PDF or media deletion starts.
 */
package community.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CommunityMessageItemBinding;
import bottomsheet.BottomSheetCommunityPostLikeReport;
import callback.CommunityActionCallback;
import callback.CommunityCallback2;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.community.activity.ActivityCommunityMessages;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.CustomVideoView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.indian.R;
import com.squareup.picasso.Picasso;

import listener.BottomSheetDismissListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import model.community.Attachment;
import model.community.Post;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.appcompat.content.res.AppCompatResources;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Adapter over a shared list of Post objects, using one view-holder class for every row and
 * listening for bottom-sheet dismissals. Several actions cast the context to
 * ActivityCommunityMessages or to Activity, so the adapter assumes it is created inside that
 * activity.
 */
public class CommunityMessageAdapter extends RecyclerView.Adapter implements BottomSheetDismissListener {

    /**
     * The same list object the caller passed in, not a copy. Changes made by the caller, and the
     * clear-and-refill in refreshList, are seen on both sides. Every bind and action indexes it by
     * adapter position.
     */
    public ArrayList<Post> messages;
    private final LayoutInflater inflater;
    /**
     * Passed through to the like and report repository calls, and it selects the sender code "0"
     * instead of "6" in the like notification.
     */
    private final boolean isModerator;
    final Context context;
    /**
     * Shared progress dialog that the delete and like flows show before their repository calls.
     * Dismissal is left to their callbacks.
     */
    final ProgressDialog progressDialog;
    final String communityId;
    /**
     * Root Storage reference; getMediaReference builds every media path from it.
     */
    private final StorageReference storageRef;
    private final String userName;
    private final String communityTopic;
    /**
     * Timer and task used while audio plays; every stop path cancels both when they are non-null.
     */
    Timer playbackTimer;
    TimerTask playbackTask;
    /**
     * Three formatters: timeFormat for date-header text, dayFormat for comparing days between
     * neighbours, and dateFormat for per-bubble times. The first two come from the same AppUtils
     * getter.
     */
    private final SimpleDateFormat timeFormat;
    private final SimpleDateFormat dayFormat;
    private final SimpleDateFormat dateFormat;
    /**
     * Last holder whose options button was tapped, so the next tap or hideOptions can hide that
     * holder's menus.
     */
    private MessageViewHolder optionsHolder;
    /**
     * Row whose audio is currently loading or playing. The click handlers compare it by identity
     * with the tapped holder to decide between stopping and starting.
     */
    MessageViewHolder playingHolder;
    /**
     * Position whose audio name stopPlayback uses when it resets the icons on playingHolder.
     */
    int playingPosition;
    private MediaController mediaController;
    /**
     * Player for the current audio. Every stop path releases it and sets it to null, so null means
     * nothing is playing.
     */
    MediaPlayer mediaPlayer;
    private final String currentUserId;
    /**
     * Gates nearly every action: when false, taps show the join tooltip instead, and binding posts
     * capture calls on text and icon views rather than setting colours. Changed later through
     * setOnline.
     */
    private boolean isOnline;
    /**
     * Pixel width of the screen, read once in the constructor; bubble max widths are fractions of
     * it.
     */
    private final int screenWidth;
    /**
     * Manager the like/report bottom sheet is shown with.
     */
    private FragmentManager fragmentManager;
    /**
     * Set from AppUtils.isRtlLanguage. When true, own text bubbles get their width from a delayed
     * setBubbleWidth instead of a direct max width.
     */
    private final boolean isLargeScreen;

    /**
     * Stores the caller's list and dialog by reference and reads the formatters, storage root,
     * current user id and screen width once. getActivity casts context to Activity here, so a
     * non-Activity context throws ClassCastException at construction.
     */
    public CommunityMessageAdapter(Context context, boolean isModerator, ArrayList messages, String communityId, String userName, String communityTopic, boolean isOnline, ProgressDialog progressDialog, FragmentManager fragmentManager) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.isModerator = isModerator;
        this.messages = messages;
        this.communityId = communityId;
        this.progressDialog = progressDialog;
        this.fragmentManager = fragmentManager;
        // timeFormat and dayFormat both come from getDayDateFormat, so the header text and the day
        // comparison use the same pattern.
        this.timeFormat = AppUtils.getDayDateFormat(context);
        this.dayFormat = AppUtils.getDayDateFormat(context);
        this.dateFormat = AppUtils.getTimeFormat(context);
        this.storageRef = GlobalApplication.getStorage().getReference();
        this.currentUserId = CommunityRepository.getCurrentUserId();
        this.userName = userName;
        this.communityTopic = communityTopic;
        this.isOnline = isOnline;
        // Screen width is read once, so rotating the device does not change bubble widths until a
        // new adapter is built.
        this.screenWidth = AppUtils.getScreenWidth(getActivity());
        // The layout choice in bindUploadingHolder is taken from the stored language preference,
        // read once per adapter.
        isLargeScreen = AppUtils.isRtlLanguage(GlobalApplication.getPreferences(context));
    }

    /**
     * Returns the same folder prefix whatever the argument is. deleteMessage prepends it to stored
     * media names to build full Storage paths.
     */
    public static String getMediaBasePath(boolean isLegacy) {
        return "user_contribution/community_media/";
    }

    /**
     * Binds one row in fixed steps: it resets the option buttons, sets the audio icons from the
     * post's getDeleted flag, decides the date header, fills the own or other layout, then wires
     * the option buttons and long-press handlers. Header decisions read the previous post, so they
     * depend on list order.
     */
    public void bindMessage(MessageViewHolder holder, int position) {
        // Every holder is marked recyclable, even though getItemViewType gives each position its
        // own type.
        holder.setIsRecyclable(true);
        long presentMsgTimeStamp = 0;
        long previousMsgTimeStamp = 0;
        // A timestamp that does not parse as a long stays 0, so that row's header shows the date
        // formatted from epoch zero rather than failing the bind.
        try {
            presentMsgTimeStamp = Long.parseLong(((Post) messages.get(position)).getTimestamp());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        holder.binding.otherOptionsButton.setVisibility(View.GONE);
        holder.binding.myOptionsButton.setVisibility(View.GONE);

        // getDeleted chooses the icon: true shows the stop drawable on both sides, false shows
        // play or mic depending on getAudioName. onPlaybackPositionChanged sets this flag to move
        // the stop icon between rows.
        if (((Post) messages.get(position)).getDeleted()) {
            setAudioPlayIcon(holder.binding.myAudioIcon, getAudioName(position), true);
            setAudioPlayIcon(holder.binding.otherAudioIcon, getAudioName(position), true);
        } else {
            setAudioPlayIcon(holder.binding.myAudioIcon, getAudioName(position), false);
            setAudioPlayIcon(holder.binding.otherAudioIcon, getAudioName(position), false);
        }

        // The first row always shows a header. Later rows show one only when their day string
        // differs from the previous row's. For example, a previous post at 23:50 and this one at
        // 00:10 the next day give different day strings, so a header appears.
        if (position == 0) {

            holder.binding.dateHeaderLayout.setVisibility(View.VISIBLE);
            String presentMsgDate = timeFormat.format(presentMsgTimeStamp);
            holder.binding.dateHeaderText.setText(presentMsgDate);

        } else if (position > 0) {
            // A failed parse of the previous timestamp leaves 0, so the row almost always gets a
            // header because its own day differs from epoch zero's.
            try {
                previousMsgTimeStamp = Long.parseLong(((Post) messages.get(position - 1)).getTimestamp());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            String presentMsgDate = dayFormat.format(presentMsgTimeStamp);
            String previousMsgDate = dayFormat.format(previousMsgTimeStamp);
            // The comparison is on the formatted strings, so it depends on dayFormat's pattern: it
            // splits by day only if the pattern holds no time fields.
            if (previousMsgDate.equalsIgnoreCase(presentMsgDate)) {
                holder.binding.dateHeaderLayout.setVisibility(View.GONE);
            } else {
                holder.binding.dateHeaderLayout.setVisibility(View.VISIBLE);
                String currentMsgTime = timeFormat.format(presentMsgTimeStamp);
                holder.binding.dateHeaderText.setText(currentMsgTime);
            }
        }

        // The case-insensitive match on user id decides ownership, and with it which half of the
        // row is visible and which listeners apply.
        if (((Post) messages.get(position)).getUserId().equalsIgnoreCase(currentUserId)) {
            bindUploadingHolder(holder, position);

        } else {
            bindOtherMessage(holder, position);
        }

        // Both option buttons are wired on every bind, but the start of this method hides them, so
        // taps only reach these handlers if something else makes the buttons visible.
        holder.binding.myOptionsButton.setOnClickListener(v -> toggleTopOptions(holder, v));

        holder.binding.otherOptionsButton.setOnClickListener(v -> toggleBottomOptions(holder, v));

        // Long-press sheets are attached only to posts whose getDeleteStatus is 0. Deleted posts
        // keep whatever listeners the holder already had.
        if (((Post) messages.get(position)).getDeleteStatus() == 0) {

            boolean pinned = ((Post) messages.get(position)).getPinned();
            // The numbers 10 and 11 are the own and other post types passed to the sheet. The last
            // argument is true only for the text layouts and becomes the sheet's copy option, so
            // only text bubbles offer copy.
            setLongClickListeners(new View[]{holder.binding.myImageLayout, holder.binding.myVideoLayout, holder.binding.myAudioLayout, holder.binding.myPdfLayout}, position, pinned, 10, false);
            setLongClickListeners(new View[]{holder.binding.myTextLayout}, position, pinned, 10, true);
            setLongClickListeners(new View[]{holder.binding.otherImageLayout, holder.binding.otherVideoLayout, holder.binding.otherAudioLayout, holder.binding.otherPdfLayout}, position, pinned, 11, false);
            setLongClickListeners(new View[]{holder.binding.otherTextLayout}, position, pinned, 11, true);
        }

    }

    /**
     * Inflates the row binding with the parent's context and attachToParent false, because
     * RecyclerView attaches the returned view itself.
     */
    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunityMessageItemBinding binding = CommunityMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessageViewHolder(binding);
    }

    /**
     * Captions are stored as HTML and rendered through Html.fromHtml, so tags in the caption
     * become styling rather than literal text.
     */
    private void setHtmlText(TextView textView, int position) {
        textView.setText(Html.fromHtml(((Post) messages.get(position)).getPostCaption()));
    }

    /**
     * Shows the post time formatted with dateFormat when asked. It hides the view both when asked
     * not to show it and when the stored timestamp fails to parse, so no row shows a time of epoch
     * zero.
     */
    private void setTimestamp(TextView textView, int position, boolean showTimeTxt) {
        if (showTimeTxt) {
            long mTime = 0;
            try {
                mTime = Long.parseLong(((Post) messages.get(position)).getTimestamp());
                textView.setText(dateFormat.format(mTime));
                textView.setVisibility(View.VISIBLE);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the drawable through AppCompatResources so vector drawables work on every API level
     * the library supports.
     */
    private void setIcon(ImageView view, int icon) {
        view.setImageDrawable(AppCompatResources.getDrawable(context, icon));
    }

    /**
     * Chooses the audio icon: stop wins whenever showStop is true. Otherwise a null or blank name
     * gives the microphone and any other name the play icon. For example, a display name with only
     * three underscore-separated parts gives "" from getAudioName and so the microphone.
     */
    final void setAudioPlayIcon(ImageView view, String audioName, boolean showStop) {
        int iconRes;

        if (showStop) {
            // While playing, show the stop icon
            iconRes = R.drawable.icn_stop;
        } else {
            if (audioName == null || audioName.trim().isEmpty()) {
                // No audio name: show the microphone icon
                iconRes = R.drawable.icn_mic_blue;
            } else {
                // Named audio: show the play icon
                iconRes = R.drawable.play_icon_blue;
            }
        }

        setIcon(view, iconRes);
    }

    /**
     * Attaches the sheet only when the context is ActivityCommunityMessages. Each lambda captures
     * the position and pinned value from bind time, so a later change to the list is only seen
     * after the row is bound again.
     */
    private void setLongClickListeners(View[] views, int position, boolean pinned, int postType, boolean isMy) {
        if (context instanceof ActivityCommunityMessages) {
            for (View view : views) {
                view.setOnLongClickListener(v ->
                        showLikeReportSheet(position, postType, pinned, isMy, v));
            }
        }
    }

    /**
     * Passes position, type, the pinned flag (as the sheet's liked value) and the copy option in a
     * Bundle, and registers this adapter as listener so onBottomSheetDismissed gets the chosen
     * action. When offline it shows the join tooltip instead.
     */
    private boolean showLikeReportSheet(int position, int postType, boolean pinned, boolean isMy, View v) {
        if (isOnline) {
            BottomSheetCommunityPostLikeReport bottomSheetFragmentCountry = new BottomSheetCommunityPostLikeReport();
            Bundle bundle = new Bundle();
            bundle.putInt("bk_message_position", position);
            bundle.putInt("bk_message_type", postType);
            bundle.putBoolean("bk_message_liked", pinned);
            bundle.putBoolean("bk_show_copy", isMy);
            bottomSheetFragmentCountry.setArguments(bundle);
            bottomSheetFragmentCountry.setListener(this);
            bottomSheetFragmentCountry.show(fragmentManager, "BottomSheetCommunityPostLikeReport");
        } else {
            this.showLoginPrompt();
        }

        // Returning false tells the view the long-press was not consumed.
        return false;
    }

    /**
     * Turns a stored user name into display text. Null gives "", while blank or the literal "null
     * : " gives the anonymous label with its <i> tags removed, because the label is shown as plain
     * text here.
     */
    private String getDisplayName(String aUserName) {
        if (aUserName == null) {
            return "";
        }

        if (aUserName.trim().equalsIgnoreCase("") || aUserName.equalsIgnoreCase("null : ")) {
            String anonymousLabel = context.getResources().getString(R.string.contribute_anonymous_text);
            anonymousLabel = anonymousLabel.replaceAll("<i>", "");
            anonymousLabel = anonymousLabel.replaceAll("</i>", "");
            aUserName = anonymousLabel;
        }

        return aUserName;
    }

    /**
     * Extracts the audio's shown name from the first media display name by splitting on "_" and
     * rejoining every part from index 3 onward. For example, "a_b_c_song_one.mp3" gives
     * "song_one.mp3", while "a_b_c" gives "". It returns "" when the post has no audio.
     */
    final String getAudioName(int position) {
        String retName = "";
        // The audio list's emptiness is checked before the display-name list is read, and only
        // element 0 of each is used.
        if (messages != null && !((Post) messages.get(position)).getPostAudio().isEmpty()) {
            final ArrayList audioNamesList = ((Post) messages.get(position)).getMediaDisplayNames();
            String strName = (String) audioNamesList.get(0);
            if (strName != null && !strName.equalsIgnoreCase("")) {
                // Splitting keeps underscores that belong to the name itself, since parts after
                // the third are joined back with "_".
                String[] nameSplitArr = strName.split("_");
                try {
                    int iCount = 0;
                    for (String split : nameSplitArr) {
                        // The first three parts are skipped. Part 3 starts the name and each later
                        // part is appended with a leading underscore.
                        if (iCount > 2) {
                            if (iCount == 3) {
                                retName = nameSplitArr[iCount];
                            } else {
                                retName += "_" + nameSplitArr[iCount];
                            }

                        }
                        iCount++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return retName;
    }

    /**
     * Plain Picasso load of a resolved download URL into the given view.
     */
    private static void loadImageIntoView(ImageView view, Uri uri) {
        Picasso.get().load(uri).into(view);
    }

    /**
     * Loads into the others'-side image view whatever holder is passed.
     */
    private static void loadImage(MessageViewHolder holder, Uri uri) {
        Picasso.get().load(uri).into(holder.binding.otherImage);
    }

    /**
     * Despite its name it loads into myImage, the own-side post image, not the avatar.
     */
    private static void loadAvatarIntoView(MessageViewHolder holder, Uri uri) {
        Picasso.get().load(uri).into(holder.binding.myImage);
    }

    /**
     * The avatar goes through AppUtils with the display name and the user image URL, and
     * R.drawable.user as fallback, so anonymous names also reach the fallback logic.
     */
    private void loadAvatar(Post post, ImageView imageView) {
        String userName = getDisplayName(post.getUserName());
        AppUtils.loadImageWithFallback(context, false, userName, post.getUserImageUrl(), imageView, R.drawable.user, true, true);
    }

    /**
     * Fills the others'-side text bubble. An empty or null caption hides the whole text layout.
     * Otherwise both branches show the HTML caption and time, and only the online branch sets the
     * text and background colours.
     */
    private void bindTextMessage(MessageViewHolder holder, int position) {
        if (((Post) messages.get(position)).getPostCaption() == null || ((Post) messages.get(position)).getPostCaption().equalsIgnoreCase("")) {
            holder.binding.otherTextLayout.setVisibility(View.GONE);

        } else {
            holder.binding.otherMessageText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
            holder.binding.otherMessageText.setAlpha(1.0f);


            // Colours are set again here after being set just above, and the alpha is reset to 1,
            // so a holder that was last bound in another state is fully restored.
            if (isOnline) {
                holder.binding.otherTextLayout.setVisibility(View.VISIBLE);
                holder.binding.otherMessageText.setVisibility(View.VISIBLE);
                holder.binding.otherMessageText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                holder.binding.otherMessageText.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color));
                setHtmlText(holder.binding.otherMessageText, position);
                setTimestamp(holder.binding.otherMessageTime, position, true);
                holder.binding.otherMessageText.setAlpha(1.0f);
            } else {

                setTimestamp(holder.binding.otherMessageTime, position, true);
                holder.binding.otherTextLayout.setVisibility(View.VISIBLE);
                holder.binding.otherMessageText.setVisibility(View.VISIBLE);
                setHtmlText(holder.binding.otherMessageText, position);
                holder.binding.otherMessageText.setAlpha(1.0f);

                // Posting defers the capture until the view has been laid out. captureView sizes
                // its bitmap from the view's width and height, and Bitmap.createBitmap rejects
                // zero for either.
                holder.binding.otherMessageText.post(() -> {
                    showBlurredPreviewOtherText(holder);
                });


            }


        }
    }

    private void bindCapturedView(Bitmap bitmap, TextView textView) {
    }

    private void refreshImageView(ImageView view) {
    }

    private void refreshTextView(TextView view) {
    }

    /**
     * Draws the view's current appearance into a new ARGB_8888 bitmap of the same size. The view
     * must already have non-zero dimensions, which is why every caller runs it from a posted
     * runnable.
     */
    private Bitmap captureView(View view) {

        // Create a bitmap of the view dimensions
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // Create a canvas and draw the view
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Every media file, whatever its type, lives directly under the same Storage folder. For
     * example, "img_1.jpg" resolves to user_contribution/community_media/img_1.jpg.
     */
    private StorageReference getMediaReference(String mediaFileName) {
        return storageRef.child("user_contribution/community_media/" + mediaFileName);
    }

    /**
     * Same underscore rule as getAudioName, used for PDF names: "x_y_z_menu_card.pdf" gives
     * "menu_card.pdf", and fewer than four parts give "".
     */
    private String extractFileName(String strName) {
        String retName = "";
        String[] nameSplitArr = strName.split("_");
        int iCount = 0;

        for (String s : nameSplitArr) {
            if (iCount > 2) {
                if (iCount == 3) {
                    retName = nameSplitArr[iCount];
                } else {
                    retName += "_" + nameSplitArr[iCount];
                }
            }
            iCount++;
        }

        return retName;
    }

    /**
     * Fills the own-side layout. Three exclusive states are checked in order: uploadStatus 0 shows
     * the uploading placeholder, deleteStatus 1 shows the deleted-by-you notice, and anything else
     * shows the caption, user header, image, likes, audio, video and PDF parts.
     */
    private void bindUploadingHolder(MessageViewHolder holder, int position) {
        // Every own sub-layout is hidden first, so a reused holder starts blank and each later
        // branch only turns on what this post has.
        holder.binding.otherMessageLayout.setVisibility(View.GONE);
        holder.binding.myMessageLayout.setVisibility(View.VISIBLE);
        holder.binding.otherUserName.setVisibility(View.GONE);
        holder.binding.myTextLayout.setVisibility(View.GONE);
        holder.binding.myImageLayout.setVisibility(View.GONE);
        holder.binding.myAudioLayout.setVisibility(View.GONE);
        holder.binding.myVideoLayout.setVisibility(View.GONE);
        holder.binding.myPdfLayout.setVisibility(View.GONE);

        // Own bubbles get 63 percent of the screen width. With a 1080 px screen the product 680.4
        // is truncated to 680.
        final int maxWidth = (int) (screenWidth * 0.63);

        // In the preference-driven branch the width is applied 20 ms later on the main looper,
        // since Handler() with no arguments uses the calling thread's looper and binding runs on
        // the main thread. The other branch sets only the text's max width.
        if (isLargeScreen) {
            // setBubbleWidth changes the text layout's own width, not just a max, so the bubble is
            // a fixed 680 px wide in the 1080 px example.
            new Handler().postDelayed(() -> {
                setBubbleWidth(holder, maxWidth);
            }, 20);
        } else {
            holder.binding.myMessageText.setMaxWidth(maxWidth);
        }
        holder.binding.myDeletedText.setMaxWidth(maxWidth);

        setIcon(holder.binding.myOptionIcon, R.drawable.icn_option_item);

        // Upload status is checked before delete status, so a post still uploading shows the
        // placeholder even if it is also marked deleted.
        if (((Post) messages.get(position)).getUploadStatus() == 0) {
            holder.binding.myOptionsButton.setVisibility(View.GONE);
            holder.binding.myLikeLayout.setVisibility(View.GONE);
            holder.binding.myDeletedText.setVisibility(View.GONE);
            holder.binding.myTextLayout.setVisibility(View.VISIBLE);
            holder.binding.myMessageText.setVisibility(View.VISIBLE);
            holder.binding.myMessageText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
            holder.binding.myMessageText.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color_my));
            holder.binding.myMessageText.setText(context.getResources().getString(R.string.msg_media_is_uploading));
            loadAvatar((Post) messages.get(position), holder.binding.myAvatar);
            setTimestamp(holder.binding.myMessageTime, position, true);

        } else if (((Post) messages.get(position)).getDeleteStatus() == 1) {
            // For a deleted own post, options and likes are hidden and the message text is
            // replaced by the deleted notice, with no timestamp.
            holder.binding.myOptionsButton.setVisibility(View.GONE);
            holder.binding.myLikeLayout.setVisibility(View.GONE);
            holder.binding.myTextLayout.setVisibility(View.VISIBLE);
            holder.binding.myMessageText.setVisibility(View.GONE);
            // Passing false hides the time view outright without parsing the timestamp.
            setTimestamp(holder.binding.myMessageTime, position, false);
            holder.binding.myDeletedText.setVisibility(View.VISIBLE);
            holder.binding.myDeletedText.setText(context.getResources().getString(R.string.msg_community_msg_deleted_by_you));

            // When online the notice gets its normal colours. When offline the capture runs after
            // layout against myTextLayout, which contains the notice.
            if (isOnline) {
                holder.binding.myDeletedText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                holder.binding.myDeletedText.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color_my));
                holder.binding.myDeletedText.setAlpha(1.0f);
            } else {


                // Runs after layout so captureView sees a measured myTextLayout.
                holder.binding.myDeletedText.post(() -> {
                    showBlurredPreviewOther(holder);
                });


            }


            loadAvatar((Post) messages.get(position), holder.binding.myAvatar);

        } else {
            // Normal own post: the deleted notice from an earlier bind of this holder is hidden
            // first.
            holder.binding.myDeletedText.setVisibility(View.GONE);

            // A missing caption hides the text bubble. Media parts below are still bound, so a
            // media-only post shows no text bubble.
            if (((Post) messages.get(position)).getPostCaption() == null || ((Post) messages.get(position)).getPostCaption().equalsIgnoreCase("")) {
                holder.binding.myTextLayout.setVisibility(View.GONE);

            } else {

                if (isOnline) {
                    holder.binding.myMessageText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                    holder.binding.myMessageText.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color_my));
                    holder.binding.myMessageText.setAlpha(1.0f);

                } else {

                    // Offline captions are shown, but instead of setting colours the text layout
                    // is captured after layout.
                    holder.binding.myMessageText.post(() -> {
                        showBlurredPreview(holder);
                    });

                }

                setTimestamp(holder.binding.myMessageTime, position, true);
                holder.binding.myTextLayout.setVisibility(View.VISIBLE);
                holder.binding.myMessageText.setVisibility(View.VISIBLE);
                setHtmlText(holder.binding.myMessageText, position);
            }

            // The name and avatar header is hidden when the previous post has the same user id,
            // case-insensitive, so a run of posts from one user shows the header once. For
            // example, posts at 3 and 4 by the same user show it only on 3.
            if (position > 0) {
                if (((Post) messages.get(position)).getUserId().equalsIgnoreCase(((Post) messages.get(position - 1)).getUserId())) {
                    holder.binding.myUserLayout.setVisibility(View.GONE);
                    holder.binding.myUserName.setVisibility(View.GONE);

                } else {
                    holder.binding.myUserLayout.setVisibility(View.VISIBLE);
                    holder.binding.myUserName.setVisibility(View.VISIBLE);
                    String userName = ((Post) messages.get(position)).getUserName();
                    userName = getDisplayName(userName);

                    holder.binding.myUserName.setText(userName);

                    if (isOnline) {
                        holder.binding.myUserName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                        holder.binding.myUserName.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        holder.binding.myUserName.setAlpha(1.0f);

                    } else {


                        holder.binding.myUserName.post(() -> {


                            showBlurredPreviewOther2(holder);
                        });
                    }


                    loadAvatar((Post) messages.get(position), holder.binding.myAvatar);

                }
            } else {
                // Position 0 has no previous post, so it always shows the header.
                holder.binding.myUserLayout.setVisibility(View.VISIBLE);
                holder.binding.myUserName.setVisibility(View.VISIBLE);
                String userName = ((Post) messages.get(position)).getUserName();
                userName = getDisplayName(userName);

                holder.binding.myUserName.setText(userName);

                if (isOnline) {
                    holder.binding.myUserName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                    holder.binding.myUserName.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    holder.binding.myUserName.setAlpha(1.0f);
                } else {

                    holder.binding.myUserName.post(() -> {
                        hideTimestampText(holder);
                    });
                }

                loadAvatar((Post) messages.get(position), holder.binding.myAvatar);

            }

            // Only the first image name is shown. A blank name hides the image layout, and a real
            // image hides the video parts so the two never show together.
            if (!((Post) messages.get(position)).getPostImages().isEmpty()) {
                String strImgName = (String) ((Post) messages.get(position)).getPostImages().get(0);
                if (strImgName == null || strImgName.equalsIgnoreCase("")) {
                    holder.binding.myImageLayout.setVisibility(View.GONE);
                } else {
                    holder.binding.myImageLayout.setVisibility(View.VISIBLE);
                    holder.binding.myVideoLayout.setVisibility(View.GONE);
                    holder.binding.myVideoLoader.setVisibility(View.GONE);
                    holder.binding.myVideoThumbnail.setVisibility(View.GONE);
                    holder.binding.myVideoPlayButton.setVisibility(View.GONE);
                    setTimestamp(holder.binding.myImageTime, position, true);


                    // Both branches resolve the name through Storage and load into myImage:
                    // offline through loadImageFromPath, online through loadAvatarIntoView. The
                    // load arrives asynchronously after the URL resolves.
                    if (!isOnline) {
                        loadImageFromPath(strImgName, holder.binding.myImage);
                    } else {
                        StorageReference imgRef = getMediaReference(strImgName);
                        imgRef.getDownloadUrl().addOnSuccessListener(downloadUrl -> {
                            loadAvatarIntoView(holder, downloadUrl);
                        });
                    }



                }
            }

            // A positive vote count shows the compact-formatted count with the unfilled icon. Zero
            // or less hides the like layout and resets the label to "like".
            if (((Post) messages.get(position)).getVoteUp() > 0) {
                holder.binding.myLikeLayout.setVisibility(View.VISIBLE);
                String votes = AppUtils.formatCompactNumber(((Post) messages.get(position)).getVoteUp());
                holder.binding.myLikeCount.setText(votes);
                setIcon(holder.binding.likeIcon, R.drawable.ic_like_unfill);
            } else {
                holder.binding.likeText.setText(context.getResources().getString(R.string.text_like));
                holder.binding.myLikeLayout.setVisibility(View.GONE);
            }

            // Audio block: the display name is parsed with the same underscore rule as
            // getAudioName. When that yields only blanks, the generic recorded-audio label is
            // shown.
            if (!((Post) messages.get(position)).getPostAudio().isEmpty()) {
                String strName = "";
                String audioName = "";


                final ArrayList audioNamesList = ((Post) messages.get(position)).getMediaDisplayNames();


                strName = (String) audioNamesList.get(0);
                if (strName != null && !strName.equalsIgnoreCase("")) {
                    // Display names with three or fewer parts leave audioName empty, which leads
                    // to the recorded-audio label below.
                    String[] nameSplitArr = strName.split("_");
                    try {
                        int iCount = 0;
                        for (String value : nameSplitArr) {
                            if (iCount > 2) {
                                if (iCount == 3) {
                                    audioName = nameSplitArr[iCount];
                                } else {
                                    audioName += "_" + nameSplitArr[iCount];
                                }
                            }
                            iCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    holder.binding.myAudioName.setVisibility(View.VISIBLE);

                    // trim() makes a name made only of spaces count as empty too.
                    if (audioName.trim().isEmpty()) {
                        holder.binding.myAudioName.setText(R.string.recorded_audio_text);
                    } else {
                        holder.binding.myAudioName.setText(audioName);
                    }


                    if (!isOnline) {
                        holder.binding.myAudioName.post(() -> {
                            hideCaption(holder);
                        });
                    } else {
                        holder.binding.myAudioName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                        holder.binding.myAudioName.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color_my));
                        holder.binding.myAudioName.setAlpha(1.0f);

                    }


                } else {
                    holder.binding.myAudioName.setVisibility(View.GONE);
                }
                // Element 0 of the audio list is the Storage file name later used for playback. A
                // blank name hides the whole audio layout even when a display name was shown.
                String audioUrl = ((String) ((Post) messages.get(position)).getPostAudio().get(0)).toString();
                if (audioUrl == null || audioUrl.equalsIgnoreCase("")) {
                    holder.binding.myAudioLayout.setVisibility(View.GONE);
                } else {
                    setAudioPlayIcon(holder.binding.myAudioIcon, getAudioName(position), false);
                    holder.binding.myAudioLayout.setVisibility(View.VISIBLE);
                    setTimestamp(holder.binding.myAudioTime, position, true);


                    // Offline rows post the icon capture after layout instead of setting the icon
                    // again.
                    if (!isOnline) {
                        holder.binding.myAudioIcon.post(() -> {
                            hideAudioIcon(holder);
                        });
                    } else {
                        setAudioPlayIcon(holder.binding.myAudioIcon, getAudioName(position), false);
                    }

                }
            }

            // bindVideo does its own size check, so posts without video leave the video parts
            // hidden from the reset above.
            bindVideo(holder, position);

            // The PDF part shows only when the first display name contains ".pdf". A document
            // whose display name lacks it leaves the layout visible but with no name, icon or
            // click handler set in this bind.
            if (((Post) messages.get(position)).getPostDocument().size() > 0) {
                String strPdfName = ((String) ((Post) messages.get(position)).getPostDocument().get(0)).toString();
                if (strPdfName == null || strPdfName.equalsIgnoreCase("")) {
                    holder.binding.myPdfLayout.setVisibility(View.GONE);
                } else {
                    holder.binding.myPdfLayout.setVisibility(View.VISIBLE);
                    setTimestamp(holder.binding.myPdfTime, position, true);
                    String strName = (String) ((Post) messages.get(position)).getMediaDisplayNames().get(0);
                    // The shown name comes from the display-name list, while the click uses
                    // strPdfName from the document list, which is the Storage file name.
                    if (strName.contains(".pdf")) {
                        String mediaName = extractFileName(strName);

                        holder.binding.myPdfName.setText(mediaName);
                        setIcon(holder.binding.myPdfIcon, R.drawable.icon_pdf);


                        if (!isOnline) {
                            holder.binding.myPdfIcon.post(() -> {
                                hidePdfViews(holder);
                            });
                        } else {
                            setIcon(holder.binding.myPdfIcon, R.drawable.icon_pdf);
                            holder.binding.myPdfName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                            holder.binding.myPdfName.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color_my));
                            holder.binding.myPdfName.setAlpha(1.0f);

                        }


                        // Clicking resolves the file's download URL and hands it to a PDF viewer
                        // through onPdfClick.
                        holder.binding.myPdfLayout.setOnClickListener(v -> {
                            onPdfClick(strPdfName, v);
                        });


                    }
                }
            }

            // The audio button is wired for every normal own post, with or without audio.
            // onAudioClick reads the audio list at the bound position.
            holder.binding.myAudioPlayButton.setOnClickListener(v -> {
                onAudioClick(holder, position, v);
            });
        }
    }

    private void hideAudioIcon(MessageViewHolder holder) {
        refreshImageView(holder.binding.myAudioIcon);
    }

    private void hidePlayIcon(MessageViewHolder holder) {
        refreshImageView(holder.binding.otherAudioIcon);
    }

    private void hideTextInfo(MessageViewHolder holder) {
        refreshTextView(holder.binding.otherDeletedText);
    }

    private void hideDateLabelAfterRender(MessageViewHolder holder) {
        refreshTextView(holder.binding.otherUserName);
    }

    private void hideDateLabelOnBind(MessageViewHolder holder) {
        refreshTextView(holder.binding.otherUserName);
    }

    private void hideAudioLabel(MessageViewHolder holder) {
        refreshTextView(holder.binding.otherAudioName);
    }

    private void hidePdfViews(MessageViewHolder holder) {
        refreshImageView(holder.binding.myPdfIcon);
        refreshTextView(holder.binding.myPdfName);
    }

    private void hidePdfPreview(MessageViewHolder holder) {
        refreshImageView(holder.binding.otherPdfIcon);
        refreshTextView(holder.binding.otherPdfName);
    }

    /**
     * Resolves the name to a download URL and loads it with Picasso once the URL arrives. If
     * resolution fails, nothing is loaded and the view keeps its previous image.
     */
    private void loadImageFromPath(String path, ImageView imageView) {
        StorageReference imgRef = getMediaReference(path);
        imgRef.getDownloadUrl().addOnSuccessListener(downloadUrl -> {
            loadImageIntoView(imageView, downloadUrl);
        });
    }

    /**
     * Binds the own-side video: it shows the loader, thumbnail and play button, hides the player
     * view and loads a thumbnail. Wiring of the play button and player listeners waits until the
     * thumbnail path reports back, so taps before then do nothing new.
     */
    private void bindVideo(MessageViewHolder holder, int position) {
        if (((Post) messages.get(position)).getPostVideo().size() > 0) {
            // Only the first video name is used. A blank name hides every video part.
            String strVideoName = ((String) ((Post) messages.get(position)).getPostVideo().get(0)).toString();
            if (strVideoName == null || strVideoName.equalsIgnoreCase("")) {
                holder.binding.myVideoLayout.setVisibility(View.GONE);
                holder.binding.myVideoLoader.setVisibility(View.GONE);
                holder.binding.myVideoThumbnail.setVisibility(View.GONE);
                holder.binding.myVideoPlayButton.setVisibility(View.GONE);

            } else {
                holder.binding.myVideoLayout.setVisibility(View.VISIBLE);
                holder.binding.myVideoLoader.setVisibility(View.VISIBLE);
                holder.binding.myVideoView.setVisibility(View.GONE);
                holder.binding.myVideoThumbnail.setVisibility(View.VISIBLE);
                holder.binding.myVideoPlayButton.setVisibility(View.VISIBLE);
                setTimestamp(holder.binding.myVideoTime, position, true);
                // A new MediaController is created on every video bind and stored in the shared
                // field, replacing the previous one.
                mediaController = new MediaController(context);

                String mimeVideoName = strVideoName;
                // Stored names may lack an extension, so ".mp4" is added for Storage lookups:
                // "clip42" becomes "clip42.mp4", while "clip42.mp4" is left as it is. The
                // thumbnail call below still gets the raw name.
                if (!strVideoName.contains(".mp4")) {
                    mimeVideoName = strVideoName + ".mp4";
                }

                // Online: AppUtils loads the thumbnail from the raw name and reports success, and
                // setupVideo wires playback only when that succeeded.
                if (isOnline) {
                    final String finalMimeVideoName = mimeVideoName;
                    AppUtils.loadCommunityImage(getActivity(), context, strVideoName, holder.binding.myVideoThumbnail, false, true,
                            isSuccessful -> setupVideo(holder, finalMimeVideoName, isSuccessful));

                } else {

                    // Offline: the .mp4 URL is resolved first, then Glide decodes it as a bitmap
                    // into the thumbnail and the player listeners are attached. A failed URL
                    // lookup is ignored, so the loader stays visible.
                    final String videoPath = mimeVideoName;
                    StorageReference vidRef = getMediaReference(mimeVideoName);
                    vidRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            showVideo(uri);
                        }

                        public void showVideo(Uri videoUri) {
                            // Glide.with on a destroyed activity throws, so the load and wiring
                            // are skipped if the activity was destroyed while the URL was
                            // resolving.
                            if (!getActivity().isDestroyed()) {
                                Glide.with(context)
                                        .asBitmap()
                                        .load(videoUri)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .skipMemoryCache(false)
                                        .into(createPicassoTarget(holder, holder.binding.myVideoThumbnail));

                                holder.binding.myVideoPlayButton.setOnClickListener(v -> {
                                    openMediaPlayer(videoPath, v);
                                });

                                // Buffering start and end toggle the loader and return true to
                                // mark the info event handled. Any other info code returns false.
                                holder.binding.myVideoView.setOnInfoListener((mp, what, extra) -> {
                                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                        // Buffering finished, hide the progress indicator
                                        holder.binding.myVideoLoader.setVisibility(View.GONE);
                                        System.out.println("setOnInfoListener video end");
                                        return true;
                                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                        // The video has started buffering, show the progress indicator
                                        holder.binding.myVideoLoader.setVisibility(View.VISIBLE);
                                        System.out.println("setOnInfoListener video start");
                                        return true;
                                    }

                                    return false;
                                });

                                // Starting playback hides the play button and completion shows it
                                // again, so the button is visible exactly while the video is not
                                // playing.
                                holder.binding.myVideoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
                                    @Override
                                    public void onPlay() {
                                        holder.binding.myVideoPlayButton.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public void onPause() {
                                    }
                                });

                                // Completion restores the play button so the same video can be
                                // started again.
                                holder.binding.myVideoView.setOnCompletionListener(mp -> {
                                    holder.binding.myVideoPlayButton.setVisibility(View.VISIBLE);

                                });

                            }
                        }

                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                        }
                    });

                }

            }
        }
    }

    /**
     * Callback from the online thumbnail load. The loader is hidden in every case, but the play
     * button, buffering listener, play/pause listener and completion handler are wired only when
     * the load reported success.
     */
    private void setupVideo(MessageViewHolder holder, String mimeVideoName, boolean isFromLocal) {
        // Hidden before the success check, so a failed thumbnail does not leave a spinner running
        // forever.
        holder.binding.myVideoLoader.setVisibility(View.GONE);
        // On failure the play button keeps whatever click listener it had before.
        if (isFromLocal) {
            holder.binding.myVideoPlayButton.setVisibility(View.VISIBLE);

            holder.binding.myVideoPlayButton.setOnClickListener(v -> {
                openMediaPlayer(mimeVideoName, v);
            });

            holder.binding.myVideoView.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // Buffering finished, hide the progress indicator
                    holder.binding.myVideoLoader.setVisibility(View.GONE);
                    System.out.println("setOnInfoListener video end");
                    return true;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // The video has started buffering, show the progress indicator
                    holder.binding.myVideoLoader.setVisibility(View.VISIBLE);
                    System.out.println("setOnInfoListener video start");
                    return true;
                }

                return false;
            });

            // Play/pause events go to a VideoHideListener given this adapter and the holder.
            holder.binding.myVideoView.setPlayPauseListener(new VideoHideListener(this, holder));

            holder.binding.myVideoView.setOnCompletionListener(mp -> {
                holder.binding.myVideoPlayButton.setVisibility(View.VISIBLE);

            });

        }

    }

    /**
     * Failure handler for video URL lookups; it only prints the exception.
     */
    private static void logVideoDownloadError(Exception e) {
        System.out.println("Video Download Fail : Exception : " + e);
    }

    /**
     * Fills the others'-side layout: it hides the own layout and every other sub-layout, then
     * either shows the deleted-by-other notice or binds caption, user header, image, audio, likes,
     * video and PDF.
     */
    private void bindOtherMessage(MessageViewHolder holder, int position) {
        holder.binding.myMessageLayout.setVisibility(View.GONE);
        holder.binding.otherMessageLayout.setVisibility(View.VISIBLE);
        holder.binding.otherUserName.setVisibility(View.GONE);
        holder.binding.myUserName.setVisibility(View.GONE);

        holder.binding.otherTextLayout.setVisibility(View.GONE);
        holder.binding.otherImageLayout.setVisibility(View.GONE);
        holder.binding.otherAudioLayout.setVisibility(View.GONE);
        holder.binding.otherVideoLayout.setVisibility(View.GONE);
        holder.binding.otherPdfLayout.setVisibility(View.GONE);

        setIcon(holder.binding.otherOptionIcon, R.drawable.icn_option_item);

        // Others' bubbles are capped at 58 percent of screen width, narrower than the 63 percent
        // for own posts: 1080 px gives 626.4, truncated to 626.
        final int maxWidth = (int) (screenWidth * 0.58);

        holder.binding.otherMessageText.setMaxWidth(maxWidth);
        holder.binding.otherDeletedText.setMaxWidth(maxWidth);

        // Deleted others' posts hide options, likes, caption and time and show only the notice.
        if (((Post) messages.get(position)).getDeleteStatus() == 1) {
            holder.binding.otherOptionsButton.setVisibility(View.GONE);
            holder.binding.otherLikeLayout.setVisibility(View.GONE);
            holder.binding.otherTextLayout.setVisibility(View.VISIBLE);
            holder.binding.otherMessageText.setVisibility(View.GONE);

            // The time is hidden directly here rather than through setTimestamp.
            holder.binding.otherMessageTime.setVisibility(View.GONE);
            holder.binding.otherDeletedText.setVisibility(View.VISIBLE);
            holder.binding.otherDeletedText.setText(context.getResources().getString(R.string.msg_community_msg_deleted_by_other));
            holder.binding.otherDeletedText.setAlpha(1.0f);


            if (isOnline) {
                holder.binding.otherDeletedText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                holder.binding.otherDeletedText.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color));
                holder.binding.otherDeletedText.setAlpha(1.0f);

            } else {


                holder.binding.otherDeletedText.post(() -> {
                    hideTextInfo(holder);
                });

            }


        } else {

            // bindTextMessage decides the caption bubble's visibility, so a deleted notice from an
            // earlier bind is cleared first.
            holder.binding.otherDeletedText.setVisibility(View.GONE);
            bindTextMessage(holder, position);

            // Same user-run rule as the own side: the header shows only at position 0 or when the
            // previous post's user id differs, case-insensitive.
            if (position > 0) {
                if (((Post) messages.get(position)).getUserId().equalsIgnoreCase(((Post) messages.get(position - 1)).getUserId())) {
                    holder.binding.otherUserLayout.setVisibility(View.GONE);
                    holder.binding.otherUserName.setVisibility(View.GONE);

                } else {
                    holder.binding.otherUserLayout.setVisibility(View.VISIBLE);
                    holder.binding.otherUserName.setVisibility(View.VISIBLE);

                    holder.binding.otherUserName.setText(getDisplayName(((Post) messages.get(position)).getUserName()));

                    if (isOnline) {
                        holder.binding.otherUserName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                        holder.binding.otherUserName.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        holder.binding.otherUserName.setAlpha(1.0f);

                    } else {


                        holder.binding.otherUserName.post(() -> {
                            hideDateLabelAfterRender(holder);
                        });

                    }


                    ((Post) messages.get(position)).getUserImageUrl();
                    loadAvatar((Post) messages.get(position), holder.binding.otherAvatar);

                }
            } else {
                holder.binding.otherUserLayout.setVisibility(View.VISIBLE);
                holder.binding.otherUserName.setVisibility(View.VISIBLE);
                String userName = ((Post) messages.get(position)).getUserName();
                userName = getDisplayName(userName);

                holder.binding.otherUserName.setText(userName);

                if (isOnline) {
                    holder.binding.otherUserName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                    holder.binding.otherUserName.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    holder.binding.otherUserName.setAlpha(1.0f);
                } else {
                    holder.binding.otherUserName.post(() -> {
                        hideDateLabelOnBind(holder);
                    });
                }
                loadAvatar((Post) messages.get(position), holder.binding.otherAvatar);

            }


            // Only the first image is shown. Both branches resolve the Storage download URL and
            // load it into otherImage.
            if (((Post) messages.get(position)).getPostImages().size() > 0) {
                String strImgName = ((String) ((Post) messages.get(position)).getPostImages().get(0)).toString();
                if (strImgName == null || strImgName.equalsIgnoreCase("")) {
                    holder.binding.otherImageLayout.setVisibility(View.GONE);
                } else {
                    holder.binding.otherImageLayout.setVisibility(View.VISIBLE);
                    setTimestamp(holder.binding.otherImageTime, position, true);


                    // The online branch loads through loadImage and the offline branch through
                    // loadImageFromPath, both reaching the same view.
                    if (isOnline) {
                        StorageReference imgRef = getMediaReference(strImgName);
                        imgRef.getDownloadUrl().addOnSuccessListener(downloadUrl -> {
                            loadImage(holder, downloadUrl);
                        });
                    } else {
                        loadImageFromPath(strImgName, holder.binding.otherImage);
                    }


                }
            }



            // Here the audio label is hidden when the first display name is blank. Otherwise
            // getAudioName provides the text, falling back to the recorded-audio label when the
            // part after the third underscore is empty.
            if (!((Post) messages.get(position)).getPostAudio().isEmpty()) {
                String strName = ((String) ((Post) messages.get(position)).getMediaDisplayNames().get(0));
                if (strName == null || strName.equalsIgnoreCase("")) {
                    holder.binding.otherAudioName.setVisibility(View.GONE);
                } else {
                    // getAudioName re-reads the same display name and applies the underscore rule:
                    // "u_t_s_voice.m4a" shows "voice.m4a".
                    String mediaName = getAudioName(position);
                    holder.binding.otherAudioName.setVisibility(View.VISIBLE);

                    if (mediaName.trim().isEmpty()) {
                        holder.binding.otherAudioName.setText(R.string.recorded_audio_text);
                    } else {
                        holder.binding.otherAudioName.setText(mediaName);
                    }

                    if (!isOnline) {
                        holder.binding.otherAudioName.post(() -> {
                            hideAudioLabel(holder);
                        });
                    } else {
                        holder.binding.otherAudioName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                        holder.binding.otherAudioName.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color));
                        holder.binding.otherAudioName.setAlpha(1.0f);

                    }

                }
                // A blank first audio name hides the audio layout. Otherwise the layout and its
                // time are shown.
                String audioUrl = ((String) ((Post) messages.get(position)).getPostAudio().get(0)).toString();
                if (audioUrl == null || audioUrl.equalsIgnoreCase("")) {
                    holder.binding.otherAudioLayout.setVisibility(View.GONE);
                } else {
                    holder.binding.otherAudioLayout.setVisibility(View.VISIBLE);
                    setTimestamp(holder.binding.otherAudioTime, position, true);


                    if (!isOnline) {
                        holder.binding.otherAudioIcon.post(() -> {
                            hidePlayIcon(holder);
                        });
                    } else {
                        holder.binding.otherAudioIcon.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color));

                    }


                }
            }

            // For others' posts the like label and icon follow getPinned: pinned shows "dislike"
            // with the filled icon, otherwise "like" with the unfilled one. toggleLike flips the
            // same flag.
            if (((Post) messages.get(position)).getVoteUp() > 0) {
                holder.binding.otherLikeLayout.setVisibility(View.VISIBLE);
                String votes = AppUtils.formatCompactNumber(((Post) messages.get(position)).getVoteUp());
                holder.binding.otherLikeCount.setText(votes);

                // likeText and likeIcon are the same views the own-side branch writes, not
                // others'-side copies.
                if (((Post) messages.get(position)).getPinned()) {
                    holder.binding.likeText.setText(context.getResources().getString(R.string.text_dislike));
                    setIcon(holder.binding.likeIcon, R.drawable.ic_like_fill);
                } else {
                    holder.binding.likeText.setText(context.getResources().getString(R.string.text_like));
                    setIcon(holder.binding.likeIcon, R.drawable.ic_like_unfill);
                }
            } else {
                holder.binding.likeText.setText(context.getResources().getString(R.string.text_like));
                holder.binding.otherLikeLayout.setVisibility(View.GONE);
            }




            // Video is bound only when the list has at least one entry. bindOtherVideo reads entry
            // 0 without its own size check.
            if (((Post) messages.get(position)).getPostVideo().size() > 0) {
                bindOtherVideo(holder, position);
            }

            // Same PDF rule as the own side: the name shows only when the first display name
            // contains ".pdf", and the click resolves the document list's Storage name.
            if (((Post) messages.get(position)).getPostDocument().size() > 0) {
                String strPdfName = ((String) ((Post) messages.get(position)).getPostDocument().get(0)).toString();
                if (strPdfName == null || strPdfName.equalsIgnoreCase("")) {
                    holder.binding.otherPdfLayout.setVisibility(View.GONE);
                } else {
                    holder.binding.otherPdfLayout.setVisibility(View.VISIBLE);
                    setTimestamp(holder.binding.otherPdfTime, position, true);
                    String strName = ((String) ((Post) messages.get(position)).getMediaDisplayNames().get(0)).toString();
                    // A display name without ".pdf" leaves the layout visible but with no name,
                    // icon or click handler set in this bind.
                    if (strName.contains(".pdf")) {
                        String mediaName = extractFileName(strName);


                        holder.binding.otherPdfName.setText(mediaName);
                        setIcon(holder.binding.otherPdfIcon, R.drawable.icon_pdf);


                        if (!isOnline) {
                            holder.binding.otherPdfIcon.post(() -> {
                                hidePdfPreview(holder);
                            });
                        } else {

                            setIcon(holder.binding.otherPdfIcon, R.drawable.icon_pdf);
                            holder.binding.otherPdfName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
                            holder.binding.otherPdfName.setBackgroundColor(ContextCompat.getColor(context, R.color.community_post_card_bg_color));
                            holder.binding.otherPdfName.setAlpha(1.0f);
                        }


                        holder.binding.otherPdfLayout.setOnClickListener(v -> {
                            onPdfPlayClick(strPdfName, v);
                        });


                    }
                }
            }

            // Wired for every non-deleted others' post. onAudioPlayClick reads the audio list at
            // the bound position when tapped.
            holder.binding.otherAudioPlayButton.setOnClickListener(v -> {
                onAudioPlayClick(holder, position, v);
            });

        }
    }

    /**
     * Others'-side copy of bindVideo. It differs only in the views it touches and in using
     * setupVideoOther and openMediaPlayerOther. The caller ensures the video list is non-empty.
     */
    private void bindOtherVideo(MessageViewHolder holder, int position) {
        String strVideoName = ((String) ((Post) messages.get(position)).getPostVideo().get(0)).toString();
        if (strVideoName == null || strVideoName.equalsIgnoreCase("")) {
            holder.binding.otherVideoLayout.setVisibility(View.GONE);
            holder.binding.otherVideoLoader.setVisibility(View.GONE);
            holder.binding.otherVideoThumbnail.setVisibility(View.GONE);
            holder.binding.otherVideoPlayButton.setVisibility(View.GONE);
        } else {
            holder.binding.otherVideoLayout.setVisibility(View.VISIBLE);
            holder.binding.otherVideoLoader.setVisibility(View.VISIBLE);
            holder.binding.otherVideoView.setVisibility(View.GONE);
            holder.binding.otherVideoThumbnail.setVisibility(View.VISIBLE);
            holder.binding.otherVideoPlayButton.setVisibility(View.VISIBLE);
            setTimestamp(holder.binding.otherVideoTime, position, true);
            mediaController = new MediaController(context);

            String mimeVideoName = strVideoName;

            if (!strVideoName.contains(".mp4")) {
                mimeVideoName = strVideoName + ".mp4";
            }

            if (isOnline) {
                final String finalMimeVideoName = mimeVideoName;
                // The thumbnail loads from the raw name, while the callback carries the name with
                // ".mp4" for playback.
                AppUtils.loadCommunityImage(getActivity(), context, strVideoName, holder.binding.otherVideoThumbnail, false, true,
                        isSuccessful -> setupVideoOther(holder, finalMimeVideoName, isSuccessful));
            } else {


                final String videoPath = mimeVideoName;
                StorageReference vidRef = getMediaReference(mimeVideoName);
                vidRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        showVideo(uri);
                    }

                    public void showVideo(Uri videoUri) {
                        // Skips the Glide load and wiring if the activity was destroyed before the
                        // URL arrived, since Glide.with rejects destroyed activities.
                        if (!getActivity().isDestroyed()) {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(videoUri)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .skipMemoryCache(false)
                                    .into(createPicassoTarget(holder, holder.binding.otherVideoThumbnail));


                            holder.binding.otherVideoPlayButton.setOnClickListener(v -> {
                                openMediaPlayerOther(videoPath, v);
                            });

                            holder.binding.otherVideoView.setOnInfoListener((mp, what, extra) -> {
                                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                    // Buffering finished, hide the progress indicator
                                    holder.binding.otherVideoLoader.setVisibility(View.GONE);
                                    System.out.println("setOnInfoListener video end");
                                    return true;
                                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                    // The video has started buffering, show the progress indicator
                                    holder.binding.otherVideoLoader.setVisibility(View.VISIBLE);
                                    System.out.println("setOnInfoListener video start");
                                    return true;
                                }
                                return false;
                            });

                            holder.binding.otherVideoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
                                @Override
                                public void onPlay() {
                                    holder.binding.otherVideoPlayButton.setVisibility(View.GONE);

                                }

                                @Override
                                public void onPause() {
                                }
                            });

                            holder.binding.otherVideoView.setOnCompletionListener(mp -> {
                                holder.binding.otherVideoPlayButton.setVisibility(View.VISIBLE);
                            });
                        }
                    }

                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });

            }

        }
    }

    /**
     * Others'-side counterpart of setupVideo: it always hides the loader and wires playback only
     * when the thumbnail load reported success.
     */
    private void setupVideoOther(MessageViewHolder holder, String mimeVideoName, boolean isFromLocal) {
        holder.binding.otherVideoLoader.setVisibility(View.GONE);
        if (isFromLocal) {
            holder.binding.otherVideoPlayButton.setVisibility(View.VISIBLE);

            holder.binding.otherVideoPlayButton.setOnClickListener(v -> {
                openMediaPlayerOther(mimeVideoName, v);
            });

            holder.binding.otherVideoView.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // Buffering finished, hide the progress indicator
                    holder.binding.otherVideoLoader.setVisibility(View.GONE);
                    System.out.println("setOnInfoListener video end");
                    return true;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // The video has started buffering, show the progress indicator
                    holder.binding.otherVideoLoader.setVisibility(View.VISIBLE);
                    System.out.println("setOnInfoListener video start");
                    return true;
                }
                return false;
            });

            // Play/pause events go to a VideoOverlayHideListener for this holder.
            holder.binding.otherVideoView.setPlayPauseListener(new VideoOverlayHideListener(this, holder));

            holder.binding.otherVideoView.setOnCompletionListener(mp -> {
                holder.binding.otherVideoPlayButton.setVisibility(View.VISIBLE);
            });


        }

    }

    /**
     * Asks for confirmation before deleting. It needs a network connection, then a community not
     * in the selected-items list, then online state. A blocked community is reported to the
     * activity as deleted, and an offline user gets the join tooltip.
     */
    private void showDeleteDialog(int position) {
        // With no connection nothing happens here beyond what isNetworkConnected itself does with
        // its true argument.
        if (AppUtils.isNetworkConnected(context, true)) {
            if (!isUserBlocked()) {
                if (isOnline) {
                    // The dialog is not cancelable, so only the two buttons close it. Confirm goes
                    // to onDeleteConfirmed, which re-checks the network.
                    AlertDialog.Builder submitDialog = new AlertDialog.Builder(context);
                    submitDialog.setMessage(R.string.media_delete_dialog)
                            .setCancelable(false)
                            .setTitle(R.string.alert_title)
                            .setPositiveButton(R.string.delete_text, (dialog, id) -> {
                                onDeleteConfirmed(position, dialog, id);
                            })
                            .setNegativeButton(R.string.cancel_title_case, (dialog, id) -> {
                                dismissDialog(dialog, id);
                            });

                    AlertDialog alert = submitDialog.create();
                    // The positive button is tinted in the show listener because
                    // AlertDialog.getButton returns null until the dialog has been shown.
                    alert.setOnShowListener((dialog) -> {
                        tintPositiveButton(alert, dialog);
                    });
                    alert.show();
                } else {
                    this.showLoginPrompt();
                }

            } else {

                // Only this path checks the context type before casting. The other action methods
                // cast directly.
                if (context instanceof ActivityCommunityMessages) {
                    ((ActivityCommunityMessages) context).onCommunityDeleted(communityId);
                }
            }


        }
    }

    /**
     * True when the application's selected-items list is non-null, non-empty and
     * AppUtils.containsIgnoreCase finds this community id in it. Every user action checks it, and
     * a true result sends the activity to onCommunityDeleted.
     */
    private boolean isUserBlocked() {
        ArrayList selectedItemList = GlobalApplication.getInstance().getSelectedItems();
        if (selectedItemList != null && !selectedItemList.isEmpty() && AppUtils.containsIgnoreCase(communityId, selectedItemList)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the progress dialog, then takes one of two paths. Posts with any media go through
     * checkMessageReported with a MediaDeleteCallback carrying one media path. Text-only posts go
     * straight to deleteMessageOnly. The dialog is dismissed by those callbacks, not here.
     */
    public void deleteMessage(int adapterPosition) {
        progressDialog.setMessage(context.getResources().getString(R.string.msg_deleting_community_post));
        progressDialog.show();
        // Null lists count as empty, so a post whose media lists are all null or empty takes the
        // text-only path.
        if ((((Post) messages.get(adapterPosition)).getPostAudio() != null && !((Post) messages.get(adapterPosition)).getPostAudio().isEmpty()) ||
                (((Post) messages.get(adapterPosition)).getPostImages() != null && !((Post) messages.get(adapterPosition)).getPostImages().isEmpty()) ||
                (((Post) messages.get(adapterPosition)).getPostVideo() != null && !((Post) messages.get(adapterPosition)).getPostVideo().isEmpty()) ||
                (((Post) messages.get(adapterPosition)).getPostDocument() != null && !((Post) messages.get(adapterPosition)).getPostDocument().isEmpty())) {
            // Audio playback stops before the delete, so the player does not keep using a file
            // that is about to be removed.
            stopPlayback();
            String mediaFile = "";
            // Only one file is chosen, in priority order audio, image, video, document, and always
            // element 0 of that list. A post with both audio and image passes only the audio path.
            if (((Post) messages.get(adapterPosition)).getPostAudio() != null && !((Post) messages.get(adapterPosition)).getPostAudio().isEmpty()) {
                mediaFile = getMediaBasePath(true) + (String) ((Post) messages.get(adapterPosition)).getPostAudio().get(0);

            } else if (((Post) messages.get(adapterPosition)).getPostImages() != null && !((Post) messages.get(adapterPosition)).getPostImages().isEmpty()) {
                mediaFile = getMediaBasePath(true) + (String) ((Post) messages.get(adapterPosition)).getPostImages().get(0);

            } else if (((Post) messages.get(adapterPosition)).getPostVideo() != null && !((Post) messages.get(adapterPosition)).getPostVideo().isEmpty()) {
                // Video paths get ".mp4" like the playback lookups: "v9" becomes
                // user_contribution/community_media/v9.mp4, and a name already containing ".mp4"
                // is kept.
                String mimeVideoName = getMediaBasePath(true) + (String) ((Post) messages.get(adapterPosition)).getPostVideo().get(0);

                if (!mimeVideoName.contains(".mp4")) {
                    mimeVideoName = mimeVideoName.concat(".mp4");
                }

                mediaFile = mimeVideoName;

            } else if (((Post) messages.get(adapterPosition)).getPostDocument() != null && !((Post) messages.get(adapterPosition)).getPostDocument().isEmpty()) {
                mediaFile = getMediaBasePath(true) + (String) ((Post) messages.get(adapterPosition)).getPostDocument().get(0);

            }

            // The post is identified by community id, post timestamp and author id. The callback
            // gets the adapter, the chosen path and the position.
            CommunityRepository.checkMessageReported(communityId, ((Post) messages.get(adapterPosition)).getTimestamp(), ((Post) messages.get(adapterPosition)).getUserId(), communityTopic, new MediaDeleteCallback(this, mediaFile, adapterPosition));

        } else {
            // Text-only posts skip the report check and the media path.
            deleteMessageOnly(adapterPosition);
        }


    }

    /**
     * Report flow: it needs a connection, an unblocked community, online state and a joined
     * community, then shows a non-cancelable confirm dialog whose tinted positive button leads to
     * onReportConfirmed. Users who have not joined get a toast instead.
     */
    private void showReportDialog(int position) {
        if (AppUtils.isNetworkConnected(context, true)) {
            if (!isUserBlocked()) {
                if (isOnline) {

                    // Casts the context without an instanceof check, so this path requires
                    // ActivityCommunityMessages.
                    if (((ActivityCommunityMessages) context).hasJoined()) {
                        AlertDialog.Builder submitDialog = new AlertDialog.Builder(context);
                        submitDialog.setMessage(R.string.msg_report_community_post)
                                .setTitle(R.string.alert_title)
                                .setCancelable(false)
                                .setPositiveButton(R.string.text_report, (dialog, id) -> {
                                    onReportConfirmed(position, dialog, id);
                                })
                                .setNegativeButton(R.string.cancel_title_case, (dialog, id) -> {
                                    cancelDialog(dialog, id);
                                });

                        AlertDialog alert = submitDialog.create();
                        alert.setOnShowListener((dialog) -> {
                            tintPositiveButtonOnShow(alert, dialog);
                        });
                        alert.show();
                    } else {
                        AppUtils.showToastRes(context, R.string.msg_join_community_to_report_post);
                    }
                } else {
                    this.showLoginPrompt();
                }


            } else {
                ((ActivityCommunityMessages) context).onCommunityDeleted(communityId);
            }
        }
    }

    /**
     * The shared fallback for actions attempted while isOnline is false: it shows the activity's
     * join tooltip, and does nothing for other contexts.
     */
    private void showLoginPrompt() {
        if (context instanceof ActivityCommunityMessages) {
            ((ActivityCommunityMessages) context).showJoinTooltip();
        }
    }

    /**
     * Like toggle behind the same gates as report. It also refuses the user's own posts with a
     * toast. On success it records or removes the like locally, notifies the author on a like, and
     * updates the post's pinned flag and vote count before rebinding the row.
     */
    private void toggleLike(int position) {
        if (AppUtils.isNetworkConnected(context, true)) {
            if (!isUserBlocked()) {
                if (isOnline) {
                    String userId = CommunityRepository.getCurrentUserId();
                    if (((ActivityCommunityMessages) context).hasJoined()) {
                        // Own posts cannot be liked: the case-insensitive id match shows a toast
                        // and no request is sent.
                        if (!((Post) messages.get(position)).getUserId().equalsIgnoreCase(userId)) {
                            progressDialog.setMessage(context.getResources().getString(R.string.msg_updating_please_wait));
                            progressDialog.show();
                            // The new state is the inverse of getPinned, so pinned doubles as
                            // "liked by this user". Unpinned becomes a like request and pinned an
                            // unlike.
                            final boolean liked = !((Post) messages.get(position)).getPinned();
                            CommunityRepository.toggleCommunityPostLike(isModerator, liked, communityId, userId, ((Post) messages.get(position)).getUserId(), ((Post) messages.get(position)).getTimestamp(), communityTopic, new CommunityActionCallback() {
                                @Override
                                public void onFailure(Exception e) {
                                    progressDialog.dismiss();
                                    AppUtils.showToastRes(context, R.string.download_unsuccessful_msg);
                                }

                                @Override
                                public void onSuccess(int voteCount) {
                                    // Only on success and only for a like is a local record stored
                                    // and a push sent. Failure just dismisses the dialog and shows
                                    // a toast, leaving the post unchanged.
                                    if (liked) {
                                        Attachment newItem = new Attachment();
                                        newItem.setUrl(communityId);
                                        newItem.setMimeType(((Post) messages.get(position)).getTimestamp());

                                        // The record uses the community id as url and the post
                                        // timestamp as mimeType. It is inserted on a new
                                        // single-thread executor so the DAO call stays off the
                                        // main thread.
                                        Executors.newSingleThreadExecutor().execute(() -> insertAttachment(newItem));

                                        String adminUserName = CommunityRepository.getUserDisplayName(context);
                                        // The push goes to the topic built from the post author's
                                        // user id, so the author is the one notified.
                                        String adminTopic = FcmIntentService.communityTopicName(((Post) messages.get(position)).getUserId(), false);


                                        System.out.println("Community Notification : Like Message : Topic/MsgUserId " + adminTopic);

                                        // Moderators send with sender code "0" and everyone else
                                        // with "6".
                                        String sender = isModerator ? "0" : String.valueOf(6);


                                        FcmIntentService.sendCommunityMessagePushAsync(context, "community_liked_message", adminUserName, sender, userName, communityId, null, "", adminTopic);

                                    } else {
                                        // Unliking deletes the local record by post timestamp,
                                        // also off the main thread.
                                        Executors.newSingleThreadExecutor().execute(() -> removeAttachment(position));
                                    }

                                    ((Post) messages.get(position)).setPinned(liked);
                                    ((Post) messages.get(position)).setVoteUp(voteCount);
                                    // The flag and the server's returned count are written into
                                    // the post before the row is rebound, so the icon, label and
                                    // count refresh together.
                                    notifyItemChanged(position);
                                    progressDialog.dismiss();
                                }
                            });

                        } else {

                            AppUtils.showToastRes(context, R.string.cannot_like_your_own_post);

                        }


                    } else {
                        AppUtils.showToastRes(context, R.string.msg_join_community_to_like_post);

                    }
                } else {
                    this.showLoginPrompt();
                }


            } else {
                ((ActivityCommunityMessages) context).onCommunityDeleted(communityId);
            }
        }
    }

    /**
     * Opens an own-side video in the activity's player. It stops any audio, then resolves the
     * Storage URL and, only if that succeeds, passes the file name to playVideo, not the URL.
     */
    private void openMediaPlayer(String videoName, View view) {
        if (AppUtils.isNetworkConnected(context, true)) {
            if (!isUserBlocked()) {
                if (isOnline) {
                    // Audio is stopped before the URL lookup, so it stops even if the video later
                    // fails to resolve.
                    stopPlayback();
                    StorageReference videoRef = getMediaReference(videoName);
                    // The resolved URL itself is unused; the lookup only decides between playVideo
                    // and logging the error.
                    videoRef.getDownloadUrl()
                            .addOnSuccessListener(downloadUrl -> ((ActivityCommunityMessages) context).playVideo(videoName))
                            .addOnFailureListener(e -> logVideoDownloadError(e));
                } else {
                    this.showLoginPrompt();
                }
            } else {
                ((ActivityCommunityMessages) context).onCommunityDeleted(communityId);
            }
        }
    }

    /**
     * Same flow as openMediaPlayer, used by the others'-side video button.
     */
    private void openMediaPlayerOther(String videoName, View view) {
        if (AppUtils.isNetworkConnected(context, true)) {
            if (!isUserBlocked()) {
                if (isOnline) {
                    stopPlayback();
                    StorageReference videoRef = getMediaReference(videoName);
                    videoRef.getDownloadUrl()
                            .addOnSuccessListener(downloadUrl -> ((ActivityCommunityMessages) context).playVideo(videoName))
                            .addOnFailureListener(e -> logVideoDownloadError(e));
                } else {
                    this.showLoginPrompt();
                }
            } else {
                ((ActivityCommunityMessages) context).onCommunityDeleted(communityId);
            }
        }
    }

    /**
     * Toggles audio on an others'-side row. A second tap on the playing holder stops and releases
     * the player. A tap on another row resets the old row's controls, shows this row's loader and
     * resolves the audio URL for AudioPreparationListener.
     */
    private void onAudioPlayClick(MessageViewHolder holder, int position, View view) {
        if (AppUtils.isNetworkConnected(context, true)) {
            if (!isUserBlocked()) {
                if (isOnline) {
                    // Holders are compared by identity, which works because each position has its
                    // own view type.
                    if (playingHolder != null && holder == playingHolder) {
                        // User tapped on the same item that is currently playing
                        if (mediaPlayer != null) {
                            // Stop the currently playing audio
                            ((Post) messages.get(position)).setDeleted(false);
                            setAudioPlayIcon(holder.binding.otherAudioIcon, getAudioName(position), false);
                            holder.binding.otherAudioProgress.setProgress(0);
                            holder.binding.otherAudioLoader.setVisibility(View.GONE);

                            // isPlaying, pause and stop can throw IllegalStateException in some
                            // player states. It is caught so the release below still runs.
                            try {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                    mediaPlayer.stop();
                                }

                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                            // Timer and task are cancelled so nothing keeps updating a progress
                            // bar for a released player.
                            if (playbackTimer != null) {
                                playbackTimer.cancel();
                            }
                            if (playbackTask != null) {
                                playbackTask.cancel();
                            }
                            playingHolder = null;

                        } else {
                            // The holder matches but no player exists yet, for example while still
                            // preparing. Clearing playingHolder and clicking again makes the next
                            // pass take the start branch below.
                            playingHolder = null;
                            holder.binding.otherAudioPlayButton.performClick();
                        }

                    } else {
                        // The previous row's controls are reset on both its own and others' sides,
                        // since one holder class serves either. The icon is chosen from the tapped
                        // position's audio name.
                        if (playingHolder != null && playingHolder != holder) {
                            // If another audio is playing, stop its playback before starting a new one
                            ((Post) messages.get(position)).setDeleted(false);
                            setAudioPlayIcon(playingHolder.binding.myAudioIcon, getAudioName(position), false);
                            playingHolder.binding.myAudioProgress.setProgress(0);
                            playingHolder.binding.myAudioLoader.setVisibility(View.GONE);

                            setAudioPlayIcon(playingHolder.binding.otherAudioIcon, getAudioName(position), false);
                            playingHolder.binding.otherAudioProgress.setProgress(0);
                            playingHolder.binding.otherAudioLoader.setVisibility(View.GONE);

                        }

                        // The loader stays until the success or failure listener changes it. Those
                        // listeners receive the adapter, holder and position.
                        holder.binding.otherAudioLoader.setVisibility(View.VISIBLE);

                        // Play audio from a clicked position in the list
                        String audioName = ((String) ((Post) messages.get(position)).getPostAudio().get(0)).toString();
                        StorageReference audioRef = getMediaReference(audioName);
                        // Success goes to AudioPreparationListener with the holder and position,
                        // and failure to NoopFailureListener.
                        audioRef.getDownloadUrl()
                                .addOnSuccessListener(new AudioPreparationListener(this, holder, position))
                                .addOnFailureListener(new NoopFailureListener(this));
                    }
                } else {
                    this.showLoginPrompt();
                }
            } else {
                ((ActivityCommunityMessages) context).onCommunityDeleted(communityId);
            }
        }
    }

    /**
     * Own-side counterpart of onAudioPlayClick with the same stop, retry and start branches.
     * Success goes to AudioPlaybackStartListener and failure to ProgressHideOnFailureListener.
     */
    private void onAudioClick(MessageViewHolder holder, int position, View view) {
        if (AppUtils.isNetworkConnected(context, true)) {
            if (!isUserBlocked()) {
                if (isOnline) {
                    if (playingHolder != null && holder == playingHolder) {
                        // User tapped on the same item that is currently playing
                        if (mediaPlayer != null) {
                            // Stop the currently playing audio
                            ((Post) messages.get(position)).setDeleted(false);
                            // setAudioPlayIcon on the next line overwrites this drawable, so the
                            // final icon follows the audio-name rule.
                            setIcon(holder.binding.myAudioIcon, R.drawable.play_icon_blue);
                            setAudioPlayIcon(holder.binding.myAudioIcon, getAudioName(position), false);
                            holder.binding.myAudioProgress.setProgress(0);
                            holder.binding.myAudioLoader.setVisibility(View.GONE);
                            try {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                    mediaPlayer.stop();
                                }

                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;

                            if (playbackTimer != null) {
                                playbackTimer.cancel();
                            }
                            if (playbackTask != null) {
                                playbackTask.cancel();
                            }
                            playingHolder = null;
                        } else {
                            // Same retry as the other side: with no player, playingHolder is
                            // cleared and the button is clicked again to start fresh.
                            playingHolder = null;
                            holder.binding.myAudioPlayButton.performClick();
                        }


                    } else {
                        //User clicked on other item, So reset previous item icon
                        if (playingHolder != null && playingHolder != holder) {
                            // If another audio is playing, stop its playback before starting a new one
                            ((Post) messages.get(position)).setDeleted(false);
                            setAudioPlayIcon(playingHolder.binding.myAudioIcon, getAudioName(position), false);
                            playingHolder.binding.myAudioProgress.setProgress(0);
                            playingHolder.binding.myAudioLoader.setVisibility(View.GONE);

                            setAudioPlayIcon(playingHolder.binding.otherAudioIcon, getAudioName(position), false);
                            playingHolder.binding.otherAudioProgress.setProgress(0);
                            playingHolder.binding.otherAudioLoader.setVisibility(View.GONE);


                        }
                        holder.binding.myAudioLoader.setVisibility(View.VISIBLE);

                        // Play audio from a clicked position in the list
                        String audioName = ((String) ((Post) messages.get(position)).getPostAudio().get(0)).toString();
                        StorageReference audioRef = getMediaReference(audioName);
                        audioRef.getDownloadUrl()
                                .addOnSuccessListener(new AudioPlaybackStartListener(this, holder, position))
                                .addOnFailureListener(new ProgressHideOnFailureListener(this));

                    }
                } else {
                    this.showLoginPrompt();
                }


            } else {
                ((ActivityCommunityMessages) context).onCommunityDeleted(communityId);
            }
        }
    }

    /**
     * Others'-side options tap. When offline it shows the join tooltip. Otherwise it hides both
     * menus on the previously tracked holder if it is a different one, hides this holder's
     * others'-side menu if visible, and tracks this holder.
     */
    private void toggleBottomOptions(MessageViewHolder holder, View view) {
        if (isOnline) {
            // Only a different holder is closed here, so tapping the same row twice does not close
            // its own-side menu.
            if (optionsHolder != null && holder != optionsHolder) {

                if (optionsHolder.binding.otherOptionsMenu.getVisibility() == View.VISIBLE) {
                    optionsHolder.binding.otherOptionsMenu.setVisibility(View.GONE);
                }

                if (optionsHolder.binding.myOptionsMenu.getVisibility() == View.VISIBLE) {
                    optionsHolder.binding.myOptionsMenu.setVisibility(View.GONE);
                }
            }

            if (holder.binding.otherOptionsMenu.getVisibility() == View.VISIBLE) {
                holder.binding.otherOptionsMenu.setVisibility(View.GONE);
            }
            // Tracked so a later tap elsewhere, hideOptions or hideOptionsForHolder can hide this
            // holder's menus.
            optionsHolder = holder;
        } else {
            this.showLoginPrompt();
        }

    }

    /**
     * Own-side mirror of toggleBottomOptions: it hides the previous holder's menus and this
     * holder's own-side menu.
     */
    private void toggleTopOptions(MessageViewHolder holder, View view) {
        if (isOnline) {
            if (optionsHolder != null && holder != optionsHolder) {

                if (optionsHolder.binding.otherOptionsMenu.getVisibility() == View.VISIBLE) {
                    optionsHolder.binding.otherOptionsMenu.setVisibility(View.GONE);
                }

                if (optionsHolder.binding.myOptionsMenu.getVisibility() == View.VISIBLE) {
                    optionsHolder.binding.myOptionsMenu.setVisibility(View.GONE);
                }
            }

            if (holder.binding.myOptionsMenu.getVisibility() == View.VISIBLE) {
                holder.binding.myOptionsMenu.setVisibility(View.GONE);
            }
            optionsHolder = holder;

        } else {
            this.showLoginPrompt();
        }

    }

    /**
     * Hides the tracked holder's menus unless it sits at the last position. With 5 messages,
     * positions 0 to 3 are hidden and 4 is left. A detached holder reports -1, which also passes.
     */
    public void hideOptionsForHolder() {
        // The last-row exclusion is the only difference from hideOptions.
        if (optionsHolder != null && optionsHolder.getBindingAdapterPosition() < messages.size() - 1) {

            System.out.println("Holder Position : " + optionsHolder.getBindingAdapterPosition());


            if (optionsHolder.binding.myOptionsMenu.getVisibility() == View.VISIBLE) {
                optionsHolder.binding.myOptionsMenu.setVisibility(View.GONE);
            }

            if (optionsHolder.binding.otherOptionsMenu.getVisibility() == View.VISIBLE) {
                optionsHolder.binding.otherOptionsMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides both menus of the tracked holder at any position. The holder stays tracked.
     */
    public void hideOptions() {
        if (optionsHolder != null) {

            System.out.println("Holder Position : " + optionsHolder.getBindingAdapterPosition());


            if (optionsHolder.binding.myOptionsMenu.getVisibility() == View.VISIBLE) {
                optionsHolder.binding.myOptionsMenu.setVisibility(View.GONE);
            }

            if (optionsHolder.binding.otherOptionsMenu.getVisibility() == View.VISIBLE) {
                optionsHolder.binding.otherOptionsMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the playing row's controls and its playing flag, bounds-checked against the list.
     * Then it stops the player if it is playing, releases it and cancels the timers.
     */
    public void stopPlayback() {
        // With no player nothing happens, even if a row still shows a loader.
        if (mediaPlayer != null) {
            if (playingHolder != null) {
                // getAudioName(playingPosition) indexes the list, so a playingPosition past its
                // end throws IndexOutOfBoundsException. It is caught here, which still lets the
                // player be released below.
                try {
                    setAudioPlayIcon(playingHolder.binding.myAudioIcon, getAudioName(playingPosition), false);
                    playingHolder.binding.myAudioProgress.setProgress(0);
                    playingHolder.binding.myAudioLoader.setVisibility(View.GONE);

                    setAudioPlayIcon(playingHolder.binding.otherAudioIcon, getAudioName(playingPosition), false);
                    playingHolder.binding.otherAudioProgress.setProgress(0);
                    playingHolder.binding.otherAudioLoader.setVisibility(View.GONE);
                    // The flag is cleared at the holder's current binding position, and only when
                    // that position is inside the list.
                    if (messages != null && !messages.isEmpty() && playingHolder.getBindingAdapterPosition() >= 0 && playingHolder.getBindingAdapterPosition() < messages.size()) {
                        ((Post) messages.get(playingHolder.getBindingAdapterPosition())).setDeleted(false);
                    }


                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }

            // If any player call here throws IllegalStateException, the catch skips the remaining
            // steps of this block.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                if (playbackTimer != null) {
                    playbackTimer.cancel();
                }
                if (playbackTask != null) {
                    playbackTask.cancel();
                }
                playingHolder = null;

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops playback only when the playing holder currently sits at the given adapter position. It
     * resets that row's controls on both sides and clears its flag before releasing the player and
     * cancelling the timers.
     */
    public void stopPlaybackAt(int position) {
        if (mediaPlayer != null) {
            // Another position, or no playing holder, leaves playback running.
            if (playingHolder != null && playingHolder.getAdapterPosition() == position) {
                ((Post) messages.get(position)).setDeleted(false);
                setAudioPlayIcon(playingHolder.binding.myAudioIcon, getAudioName(position), false);
                playingHolder.binding.myAudioProgress.setProgress(0);
                playingHolder.binding.myAudioLoader.setVisibility(View.GONE);

                setAudioPlayIcon(playingHolder.binding.otherAudioIcon, getAudioName(position), false);
                playingHolder.binding.otherAudioProgress.setProgress(0);
                playingHolder.binding.otherAudioLoader.setVisibility(View.GONE);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                if (playbackTimer != null) {
                    playbackTimer.cancel();
                }
                if (playbackTask != null) {
                    playbackTask.cancel();
                }
                playingHolder = null;
            }
        }
    }

    /**
     * Text-only delete: it removes the post report through the repository and on success asks the
     * activity, not this adapter, to refresh the row, then dismisses the progress dialog.
     */
    public void deleteMessageOnly(int position) {

        // The post is identified by community id, timestamp and author id, read at the position
        // given when the delete began.
        CommunityRepository.removePostReport(communityId, ((Post) messages.get(position)).getTimestamp(), ((Post) messages.get(position)).getUserId(), communityTopic, new CommunityCallback2() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess() {
                ((ActivityCommunityMessages) context).notifyItemChanged(position);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Own-side PDF tap. A blocked community goes to onCommunityDeleted and offline shows the join
     * tooltip. Otherwise audio stops and, with a connection, the download URL is resolved and
     * opened.
     */
    private void onPdfClick(String strPdfName, View view) {
        if (!isUserBlocked()) {
            if (isOnline) {
                stopPlayback();
                if (AppUtils.isNetworkConnected(context, true)) {
                    StorageReference mediaRef = getMediaReference(strPdfName);
                    mediaRef.getDownloadUrl().addOnSuccessListener(downloadUrl -> {
                        openPdf(downloadUrl);
                    });
                }
            } else {
                this.showLoginPrompt();
            }

        } else {
            ((ActivityCommunityMessages) context).onCommunityDeleted(communityId);
        }
    }

    /**
     * Others'-side PDF tap with the same gates. The resolved URL goes to PdfOpenListener instead
     * of openPdf.
     */
    private void onPdfPlayClick(String strPdfName, View view) {
        if (!isUserBlocked()) {
            if (isOnline) {
                stopPlayback();
                if (AppUtils.isNetworkConnected(context, true)) {
                    StorageReference mediaRef = getMediaReference(strPdfName);
                    mediaRef.getDownloadUrl().addOnSuccessListener(new PdfOpenListener(this));
                }
            } else {
                this.showLoginPrompt();
            }

        } else {
            ((ActivityCommunityMessages) context).onCommunityDeleted(communityId);
        }
    }

    /**
     * Opens the URL in any installed app that views PDFs, through a chooser.
     */
    private void openPdf(Uri pdfUri) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW, pdfUri);
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setDataAndType sets the data and the MIME type together, so the resolver matches apps
        // that handle application/pdf.
        pdfIntent.setDataAndType(pdfUri, "application/pdf");
        // When no app can handle a PDF, nothing is started and no message is shown.
        if (pdfIntent.resolveActivity(context.getPackageManager()) != null) {
            Intent intent = Intent.createChooser(pdfIntent, "open file");
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from this context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * After confirmation and a connection check, it reports the post by its author id and
     * timestamp. The current user is the reporter, and MediaDownloadCallback receives the adapter
     * and position.
     */
    private void onReportConfirmed(int position, DialogInterface dialog, int id) {
        if (AppUtils.isNetworkConnected(context, true)) {
            String userId = CommunityRepository.getCurrentUserId();
            String msgUserId;
            String postTimestamp;

            msgUserId = ((Post) messages.get(position)).getUserId();
            postTimestamp = ((Post) messages.get(position)).getTimestamp();

            CommunityRepository.reportCommunityPost(isModerator, communityId, userId, msgUserId, postTimestamp, communityTopic, new MediaDownloadCallback(this, position));
        }
    }

    /**
     * The network is re-checked at confirm time because the dialog may have stayed open while the
     * connection dropped.
     */
    private void onDeleteConfirmed(int position, DialogInterface dialog, int id) {
        if (AppUtils.isNetworkConnected(context, true)) {
            deleteMessage(position);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Colours the destructive Delete button red once the dialog exists.
     */
    private void tintPositiveButton(AlertDialog alert, DialogInterface dialog) {
        int color = ContextCompat.getColor(context, R.color.holo_red_light);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void tintPositiveButtonOnShow(AlertDialog alert, DialogInterface dialog) {
        int color = ContextCompat.getColor(context, R.color.holo_red_light);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
    }

    /**
     * Copies the raw stored caption, so HTML tags in it are copied as text even though the bubble
     * shows them rendered.
     */
    private void copyMessageToClipboard(int position) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text_label", ((Post) messages.get(position)).getPostCaption());
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Row count is the shared list's size, so changes made by the caller need a notify call before
     * rows match.
     */
    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Ids equal positions, so an id follows the slot, not the post.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type. RecyclerView pools holders by type, so a holder is only
     * reused for the same position, which keeps the identity comparisons on playingHolder and
     * optionsHolder meaningful.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Every row goes through bindMessage; the cast holds because onCreateViewHolder only makes
     * MessageViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageViewHolder) holder, position);
    }

    /**
     * Moves the playing flag up one row when the given position is above the playing row. With the
     * player at layout position 5 and position 3, post 4 is flagged, post 5 cleared and row 4
     * rebound, so row 4 shows the stop icon.
     */
    public void onPlaybackPositionChanged(int position) {
        // Runs only while audio is actually playing and the playing row is below the given
        // position.
        if (mediaPlayer != null && playingHolder != null && mediaPlayer.isPlaying() && playingHolder.getLayoutPosition() > position) {
            ((Post) messages.get(playingHolder.getAdapterPosition() - 1)).setDeleted(true);
            // The size check guards the read at the holder's own position. With 6 posts and layout
            // position 5, 6 >= 5 passes and post 5 is cleared.
            if (messages.size() >= playingHolder.getLayoutPosition()) {
                ((Post) messages.get(playingHolder.getAdapterPosition())).setDeleted(false);
            }
            // Only the row above is rebound; the playing row keeps its current icons.
            notifyItemChanged(playingHolder.getAdapterPosition() - 1);
        }
    }

    /**
     * Stores the like record through the application's DAO. Callers run it on a background
     * executor.
     */
    private static void insertAttachment(Attachment item) {
        GlobalApplication.getShoppingDao().insertLikedMessage(item);
    }

    /**
     * Deletes the like record keyed by the post's timestamp. The post is read from the list when
     * the executor runs, not when the task was queued.
     */
    private void removeAttachment(int position) {
        GlobalApplication.getShoppingDao().deleteLikedMessage(((Post) messages.get(position)).getTimestamp());
    }

    /**
     * Plain cast of the stored context. The constructor already calls it, so construction fails
     * fast if the context is not an Activity.
     */
    final Activity getActivity() {
        return (Activity) context;
    }

    /**
     * Bottom-sheet result: 1 toggles the like, 2 asks to report, 3 asks to delete and 4 copies the
     * caption. Any other code does nothing, for example when the sheet is closed without a choice.
     */
    @Override
    public void onBottomSheetDismissed(int position, int action) {
        System.out.println("onBottomSheetDismissed:" + action);
        // Each action re-runs its own network, blocked and online checks, since the sheet only
        // captured the position.
        if (action == 1) {
            toggleLike(position);

        } else if (action == 2) {
            showReportDialog(position);
        } else if (action == 3) {
            showDeleteDialog(position);
        } else if (action == 4) {
            copyMessageToClipboard(position);
        }
    }

    /**
     * Builds a Glide target for video thumbnails. It puts the decoded bitmap into the given view
     * and hides both video loaders on the holder. The bitmap cast holds because callers load with
     * asBitmap().
     */
    public CustomTarget createPicassoTarget(MessageViewHolder holder, ImageView anImage) {
        return new CustomTarget() {

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                applyBitmap((Bitmap) resource, transition);
            }

            @Override
            public void onLoadCleared(Drawable placeHolderDrawable) {

            }


            // A null view only skips the image; the loaders are hidden either way.
            public void applyBitmap(Bitmap resource, Transition transition) {
                if (anImage != null) {
                    anImage.setImageBitmap(resource);
                }

                // Both loaders are hidden because the same target serves own and others' rows and
                // only one of them is visible.
                holder.binding.otherVideoLoader.setVisibility(View.GONE);
                holder.binding.myVideoLoader.setVisibility(View.GONE);
            }
        };

    }

    /**
     * Empties the list and refills it with the same items in the same order, then rebinds every
     * row. The caller shares this list, so it sees the same in-place clear and refill. An empty
     * list returns without notifying.
     */
    public void refreshList() {
        if (!messages.isEmpty()) {
            // The copy is needed because addAll of the list onto itself after clear would add
            // nothing.
            ArrayList itemsDup = new ArrayList();
            itemsDup.addAll(messages);
            this.messages.clear();
            this.messages.addAll(itemsDup);
            itemsDup.clear();

            // notifyDataSetChanged rebinds every visible row, which also reapplies any isOnline
            // change made through setOnline.
            notifyDataSetChanged();
        }
    }

    /**
     * Fixes the text layout to maxWidth and caps the text 10 px narrower so it sits inside the
     * bubble: 680 gives a 680 px layout and 670 px text.
     */
    private static void setBubbleWidth(MessageViewHolder holder, int maxWidth) {
        ViewGroup.LayoutParams params = holder.binding.myTextLayout.getLayoutParams();
        params.width = maxWidth;
        holder.binding.myTextLayout.setLayoutParams(params);
        // The 10 px are raw pixels, not density-independent units.
        holder.binding.myMessageText.setMaxWidth(maxWidth - 10);
    }

    /**
     * Only later binds use the new value. Rows already shown keep their look until rebound, for
     * example through refreshList.
     */
    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Captures the whole own text layout, including the deleted notice, and passes the bitmap with
     * myDeletedText to bindCapturedView. It runs only from a posted runnable, after layout.
     */
    private void showBlurredPreviewOther(MessageViewHolder holder) {
        Bitmap bitmap = captureView(holder.binding.myTextLayout);
        bindCapturedView(bitmap, holder.binding.myDeletedText);

    }

    private void showBlurredPreview(MessageViewHolder holder) {
        Bitmap bitmap = captureView(holder.binding.myTextLayout);
        bindCapturedView(bitmap, holder.binding.myMessageText);

    }

    private void showBlurredPreviewOtherText(MessageViewHolder holder) {
        Bitmap bitmap = captureView(holder.binding.otherTextLayout);
        bindCapturedView(bitmap, holder.binding.otherMessageText);
    }

    private void showBlurredPreviewOther2(MessageViewHolder holder) {
        refreshTextView(holder.binding.myUserName);
    }

    private void hideTimestampText(MessageViewHolder holder) {
        refreshTextView(holder.binding.myUserName);

    }

    private void hideCaption(MessageViewHolder holder) {
        refreshTextView(holder.binding.myAudioName);

    }

    /**
     * Inner holder that keeps the generated binding. All bind and action code reaches views
     * through binding, with each row's own-side and others'-side views under the same binding.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        final CommunityMessageItemBinding binding;

        public MessageViewHolder(CommunityMessageItemBinding binding) {

            // The binding's root is the row view RecyclerView measures and recycles.
            super(binding.getRoot());
            this.binding = binding;
        }


    }
}
