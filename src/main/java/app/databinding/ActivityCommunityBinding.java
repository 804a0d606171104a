/*
 * Keeps final references to every view the community chat screen addresses: the message list with
 * its swipe-to-refresh wrapper and two progress bars, the message input with send, gallery, audio
 * and PDF buttons, a mention popup with its own list, join controls, filter controls, a
 * new-messages badge, an empty-state text, a video frame, a blurred overlay, a header, the toolbar
 * and an ad container. It neither inflates nor binds data; the fields are fixed once in the
 * constructor, so callers read and change the views through them rather than looking them up.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base binding of the community chat screen.
 */
public abstract class ActivityCommunityBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adView;

    @NonNull
    public final ImageView blurredOverlay;

    @NonNull
    public final RelativeLayout communityHeader;

    @NonNull
    public final RelativeLayout filterButton;

    @NonNull
    public final RelativeLayout joinLayout;

    @NonNull
    public final RelativeLayout joinButton;

    /**
     * cvPostCommunityData and mentionLayout are both CardViews, so they too must keep their places
     * in the constructor.
     */
    @NonNull
    public final CardView cvPostCommunityData;

    @NonNull
    public final RelativeLayout dataLayout;

    @NonNull
    public final EditText messageInput;

    @NonNull
    public final FrameLayout videoFrameLayout;

    @NonNull
    public final ImageView audioButton;

    @NonNull
    public final ImageView galleryButton;

    @NonNull
    public final ImageView pdfButton;

    @NonNull
    public final ImageView communityIcon;

    @NonNull
    public final ImageView ivFilter;

    @NonNull
    public final ImageView sendButton;

    @NonNull
    public final RelativeLayout llAddComment;

    @NonNull
    public final LinearLayout filterLayout;

    /**
     * loadingProgress and loadMoreProgress are separate ProgressBars, so each can be shown or
     * hidden on its own.
     */
    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final ProgressBar loadMoreProgress;

    @NonNull
    public final RelativeLayout newMessagesBadge;

    @NonNull
    public final CardView mentionLayout;

    /**
     * messagesRecyclerView and mentionRecyclerView each need their own adapter and layout manager
     * before they show any rows.
     */
    @NonNull
    public final RecyclerView messagesRecyclerView;

    @NonNull
    public final RecyclerView mentionRecyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Despite its name, actionBarLayout is typed TextView, and toolbarTitle below is the Toolbar
     * itself.
     */
    @NonNull
    public final TextView actionBarLayout;

    @NonNull
    public final Toolbar toolbarTitle;

    @NonNull
    public final TextView allFilterText;

    @NonNull
    public final TextView dishFilterText;

    @NonNull
    public final TextView joinButtonText;

    @NonNull
    public final TextView newMessagesText;

    @NonNull
    public final TextView emptyView;

    /**
     * viewSeparator is typed as plain View, so any view class in the layout can fill it.
     */
    @NonNull
    public final View viewSeparator;

    /**
     * Thirty-three views arrive by position, seven RelativeLayouts, seven ImageViews and six
     * TextViews among them, so the argument order must match the parameter list exactly; a swap
     * between same-typed views compiles and silently rewires, for example, the send button into
     * the gallery field, and the last parameter, a plain View, accepts any view at all.
     */
    protected ActivityCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adView,
            ImageView blurredOverlay,
            RelativeLayout communityHeader,
            RelativeLayout filterButton,
            RelativeLayout joinLayout,
            RelativeLayout joinButton,
            CardView cvPostCommunityData,
            RelativeLayout dataLayout,
            EditText messageInput,
            FrameLayout videoFrameLayout,
            ImageView audioButton,
            ImageView galleryButton,
            ImageView pdfButton,
            ImageView communityIcon,
            ImageView ivFilter,
            ImageView sendButton,
            RelativeLayout llAddComment,
            LinearLayout filterLayout,
            ProgressBar loadingProgress,
            ProgressBar loadMoreProgress,
            RelativeLayout newMessagesBadge,
            CardView mentionLayout,
            RecyclerView messagesRecyclerView,
            RecyclerView mentionRecyclerView,
            SwipeRefreshLayout swipeRefreshLayout,
            TextView actionBarLayout,
            Toolbar toolbarTitle,
            TextView allFilterText,
            TextView dishFilterText,
            TextView joinButtonText,
            TextView newMessagesText,
            TextView emptyView,
            View viewSeparator) {
        // Only the first three arguments reach ViewDataBinding; each later one is stored unchanged
        // in the field of the same name, and being final it never changes afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.blurredOverlay = blurredOverlay;
        this.communityHeader = communityHeader;
        this.filterButton = filterButton;
        this.joinLayout = joinLayout;
        this.joinButton = joinButton;
        this.cvPostCommunityData = cvPostCommunityData;
        this.dataLayout = dataLayout;
        this.messageInput = messageInput;
        this.videoFrameLayout = videoFrameLayout;
        this.audioButton = audioButton;
        this.galleryButton = galleryButton;
        this.pdfButton = pdfButton;
        this.communityIcon = communityIcon;
        this.ivFilter = ivFilter;
        this.sendButton = sendButton;
        this.llAddComment = llAddComment;
        this.filterLayout = filterLayout;
        this.loadingProgress = loadingProgress;
        this.loadMoreProgress = loadMoreProgress;
        this.newMessagesBadge = newMessagesBadge;
        this.mentionLayout = mentionLayout;
        this.messagesRecyclerView = messagesRecyclerView;
        this.mentionRecyclerView = mentionRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.actionBarLayout = actionBarLayout;
        this.toolbarTitle = toolbarTitle;
        this.allFilterText = allFilterText;
        this.dishFilterText = dishFilterText;
        this.joinButtonText = joinButtonText;
        this.newMessagesText = newMessagesText;
        this.emptyView = emptyView;
        this.viewSeparator = viewSeparator;
    }
}
