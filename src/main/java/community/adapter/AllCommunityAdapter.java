/*
 * Renders a list of Community rows in a RecyclerView and handles taps on each row's join area. The
 * constructor flags the items whose divider should be hidden. bindCommunity then picks a row
 * layout from the item's locked, open, online-count and visible flags, fills in the sender name,
 * time and message preview, and starts an asynchronous avatar download from Firebase Storage. A
 * tap on the join area of an item whose open flag is false calls
 * FirestoreHelper.updateCommunityMembership at once with MembershipToggleCallback. An item whose
 * open flag is true first asks for confirmation and then uses JoinCallback. Both callbacks change
 * the shared items list and progressDialog and then notify this adapter, so the positions captured
 * at bind time must still point to the same items when the callbacks run.
 */
package community.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import model.community.Community;

import app.databinding.AdapterCommunityListBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AllCommunityAdapter extends RecyclerView.Adapter {

    /**
     * Used for resources, dialogs and toasts. The avatar callback casts it to Activity, and
     * MembershipToggleCallback may cast it to ActivityCommunityList, so it must be such an
     * activity when those paths run.
     */
    final Context context;
    /**
     * Shared with both callbacks, which dismiss it on both success and failure.
     */
    final ProgressDialog progressDialog;
    private final ItemClickListener listener;
    /**
     * Held by reference, not copied, and package-private so the callbacks can change and remove
     * elements of this same list. Every element is cast to Community on access.
     */
    final ArrayList items;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;
    private final SharedPreferences prefs;
    /**
     * True when AppUtils reports a right-to-left language from the stored preferences. In that
     * case the " : " separator goes before the sender name instead of after it.
     */
    private final boolean namePrefixFirst;

    public AllCommunityAdapter(Context context, ProgressDialog progressDialog, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.items = items;
        // Mark the item before each locked entry (past the first two) and the last item
        for (int i = 0; i < this.items.size(); i++) {
            // Trace for four items where only index 2 is locked: at i=2 index 1 is muted, and at
            // i=3, the last index, index 3 is muted. A locked item at index 0 or 1 mutes nothing.
            // A locked last item past index 1 takes the first branch, so it mutes its predecessor
            // but not itself.
            if (((Community) this.items.get(i)).getLocked() && i > 1) {
                ((Community) this.items.get(i - 1)).setMuted(true);
            } else if (i == this.items.size() - 1) {
                ((Community) this.items.get(i)).setMuted(true);
            }
        }
        this.listener = listener;
        // Both formats and the preferences are fetched once here and reused by every bind.
        this.dateFormat = AppUtils.getDayMonthFormat(context);
        this.timeFormat = AppUtils.getTimeFormat(context);
        this.prefs = GlobalApplication.getPreferences(context);
        this.namePrefixFirst = AppUtils.isRtlLanguage(prefs);
    }

    @Override
    public CommunityViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        // Inflated with attachToParent false because RecyclerView attaches the row itself.
        return new CommunityViewHolder(AdapterCommunityListBinding.inflate(LayoutInflater.from(parentView.getContext()), parentView, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommunity((CommunityViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when a callback removes an item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is only handed back for the
        // same position index.
        return position;
    }

    /**
     * Hides likeLayout when join is true and shows it otherwise. Called from bindCommunity and
     * from both callbacks after a membership change.
     */
    final void setJoinButtonVisible(CommunityViewHolder holder, boolean join) {
        holder.binding.likeLayout.setVisibility(join ? View.GONE : View.VISIBLE);
    }

    /**
     * Views are set inside each branch rather than reset up front, so any change to a branch must
     * keep setting every view that branch relies on. The click listeners at the end are attached
     * to every row, locked or not.
     */
    public void bindCommunity(CommunityViewHolder holder, int position) {
        Community item = (Community) items.get(position);
        holder.setIsRecyclable(true);
        // The default user drawable is set as the background, so the row shows it until the
        // downloaded avatar is drawn over it.
        holder.binding.avatarImage.setBackground(AppCompatResources.getDrawable(context, R.drawable.user));

        // Locked rows show only the share area with the rules text. They get no avatar download
        // and no join-state setup, but they still receive the click listeners.
        if (item.getLocked()) {
            holder.binding.shareLayout.setVisibility(View.VISIBLE);
            holder.binding.actionLayout.setVisibility(View.GONE);
            holder.binding.divider.setVisibility(View.GONE);
            holder.binding.shareCountText.setText(item.getRules());

        } else {
            holder.binding.shareLayout.setVisibility(View.GONE);
            holder.binding.actionLayout.setVisibility(View.VISIBLE);
            // Rows the constructor flagged as muted lose their divider.
            holder.binding.divider.setVisibility(item.getMuted() ? View.GONE : View.VISIBLE);
            holder.binding.titleText.setText(item.getName());
            // A positive unread count is shown in compact form in dateText. Zero or a negative
            // count hides commentLayout.
            int unread = item.getUnreadCount();
            if (unread > 0) {
                holder.binding.commentLayout.setVisibility(View.VISIBLE);
                holder.binding.dateText.setText(AppUtils.formatCompactNumber(unread));
            } else {
                holder.binding.commentLayout.setVisibility(View.GONE);
            }
            // With the open flag set, the preview comes from the last message. Otherwise the else
            // branch further down shows only the description.
            if (item.getOpen()) {
                int onlineCount = item.getOnlineCount();
                // An online count of exactly 1 replaces the preview text with a deleted-message
                // notice. Any other count goes on to the visible or hidden handling below.
                if (onlineCount == 1) {
                    // A null or empty logoUrl means there is no last message, so the description
                    // is shown and the name and time views are hidden.
                    if (item.getLogoUrl() == null || item.getLogoUrl().equalsIgnoreCase("")) {
                        holder.binding.menuImage.setVisibility(View.GONE);
                        holder.binding.authorText.setTypeface(Typeface.DEFAULT);
                        holder.binding.likeCountText.setVisibility(View.GONE);
                        holder.binding.authorText.setText(item.getDescription());
                        holder.binding.commentCountText.setVisibility(View.GONE);

                    } else {
                        String userName = item.getAnnouncementText();
                        if (userName == null || userName.trim().equalsIgnoreCase("")) {
                            // A blank sender falls back to the anonymous string, with its <i> and
                            // </i> tags stripped because it is shown as plain text.
                            userName = context.getResources().getString(R.string.contribute_anonymous_text).replaceAll("<i>", "").replaceAll("</i>", "");
                        }
                        // Example with the sender "Cook": a left-to-right language gives "Cook :
                        // ", and a right-to-left language gives " : Cook".
                        String formattedName = namePrefixFirst ? " : " + userName : userName + " : ";
                        if (formattedName == null || formattedName.equalsIgnoreCase("null : ")) {
                        } else {
                            holder.binding.likeCountText.setVisibility(View.VISIBLE);
                            holder.binding.likeCountText.setText(formattedName);
                            long timeStamp;
                            try {
                                // welcomeMessage holds the message time in epoch milliseconds. A
                                // null or non-numeric value makes parseLong throw
                                // NumberFormatException, and 0 is used instead.
                                timeStamp = Long.parseLong(item.getWelcomeMessage());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                timeStamp = 0;
                            }
                            long timestamp = Long.valueOf(System.currentTimeMillis());
                            // When the message and the current time format to the same date
                            // string, only the time of day is shown; otherwise the date is shown.
                            // A fallback timestamp of 0 therefore shows a date.
                            String today = dateFormat.format(timestamp);
                            String messageDate = dateFormat.format(timeStamp);
                            holder.binding.commentCountText.setVisibility(View.VISIBLE);
                            if (today.equalsIgnoreCase(messageDate)) {
                                holder.binding.commentCountText.setText(timeFormat.format(timeStamp));
                                System.out.println("TimeStamp : 1");
                            } else {
                                holder.binding.commentCountText.setText(dateFormat.format(timeStamp));
                                System.out.println("TimeStamp : 2");
                            }
                        }
                        holder.binding.menuImage.setVisibility(View.GONE);
                        System.out.println("Adapter All Community : Community Name : "+ item.getName());
                        // Matches the last message's author by display name, ignoring case, not by
                        // user id, to choose which deleted-message text to show.
                        if (item.getAnnouncement().equalsIgnoreCase(FirestoreHelper.getUserDisplayName(context))) {
                            holder.binding.authorText.setText(context.getResources().getString(R.string.msg_community_msg_deleted_by_you));
                            System.out.println("Adapter All Community : MsgDesc : "+ context.getResources().getString(R.string.msg_community_msg_deleted_by_you));

                        } else {
                            holder.binding.authorText.setText(context.getResources().getString(R.string.msg_community_msg_deleted_by_other));
                            System.out.println("Adapter All Community : MsgDesc : "+context.getResources().getString(R.string.msg_community_msg_deleted_by_other));

                        }


                    }
                } else {
                    // In this branch the preview shows a file or media label with an icon, taken
                    // from logoUrl.
                    if (item.getVisible()) {
                        holder.binding.menuImage.setVisibility(View.VISIBLE);
                        String userName = item.getAnnouncementText();
                        if (userName == null || userName.trim().equalsIgnoreCase("")) {
                            userName = context.getResources().getString(R.string.contribute_anonymous_text).replaceAll("<i>", "").replaceAll("</i>", "");
                        }
                        String formattedName = namePrefixFirst ? " : " + userName : userName + " : ";
                        if (formattedName == null || formattedName.equalsIgnoreCase("null : ")) {
                        } else {
                            holder.binding.likeCountText.setVisibility(View.VISIBLE);
                            holder.binding.likeCountText.setText(formattedName);
                            long timeStamp;
                            try {
                                timeStamp = Long.parseLong(item.getWelcomeMessage());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                timeStamp = 0;
                            }
                            long timestamp = Long.valueOf(System.currentTimeMillis());
                            String today = dateFormat.format(timestamp);
                            String messageDate = dateFormat.format(timeStamp);
                            holder.binding.commentCountText.setVisibility(View.VISIBLE);
                            if (today.equalsIgnoreCase(messageDate)) {
                                holder.binding.commentCountText.setText(timeFormat.format(timeStamp));
                                System.out.println("TimeStamp : 3");
                            } else {
                                holder.binding.commentCountText.setText(dateFormat.format(timeStamp));
                                System.out.println("TimeStamp : 4");
                            }
                        }

                        // Unread messages make the preview bold. The message type is read from
                        // logoUrl: a name containing ".pdf", or one of the labels Audio, Image or
                        // Video, each shown with its grey icon.
                        if (item.getUnreadCount() > 0) {
                            holder.binding.authorText.setTypeface(Typeface.DEFAULT_BOLD);
                            // With unread messages the full stored PDF name is shown, while the
                            // read branch below trims its prefix.
                            if (item.getLogoUrl().contains(".pdf")) {
                                holder.binding.authorText.setText(" " + item.getLogoUrl());
                                holder.binding.menuImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_pdf_grey));
                            } else if (item.getLogoUrl().equalsIgnoreCase("Audio")) {
                                holder.binding.authorText.setText(" " + context.getResources().getString(R.string.text_audio));
                                holder.binding.menuImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.music_file_grey));
                            } else if (item.getLogoUrl().equalsIgnoreCase("Image")) {
                                holder.binding.authorText.setText(" " + context.getResources().getString(R.string.text_image));
                                holder.binding.menuImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_image_grey));
                            } else if (item.getLogoUrl().equalsIgnoreCase("Video")) {
                                holder.binding.authorText.setText(" " + context.getResources().getString(R.string.text_video));
                                holder.binding.menuImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_video_file_grey));
                            }
                        } else {
                            holder.binding.authorText.setTypeface(Typeface.DEFAULT);
                            if (item.getLogoUrl().contains(".pdf")) {
                                String s = item.getLogoUrl();
                                String newStr = "";
                                if (s.contains(".pdf")) {
                                    // Drop the first three underscore-separated parts of the stored file name
                                    String[] arrSplit = s.split("_");
                                    // Example: "a_b_c_menu_v2.pdf" splits into five parts and
                                    // gives "menu_v2.pdf". A name with three or fewer parts leaves
                                    // newStr empty, so only a space is shown.
                                    int i=0;
                                    for (String st: arrSplit) {
                                        if (i > 2) {
                                            if (i == 3)
                                                newStr = arrSplit[i];
                                            else
                                                newStr = newStr.concat("_").concat(arrSplit[i]);
                                        }
                                        i++;
                                    }
                                }
                                holder.binding.authorText.setText(" " + newStr);
                                holder.binding.menuImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_pdf_grey));
                            } else if (item.getLogoUrl().equalsIgnoreCase("Audio")) {
                                holder.binding.authorText.setText(" " + context.getResources().getString(R.string.text_audio));
                                holder.binding.menuImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.music_file_grey));
                            } else if (item.getLogoUrl().equalsIgnoreCase("Image")) {
                                holder.binding.authorText.setText(" " + context.getResources().getString(R.string.text_image));
                                holder.binding.menuImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_image_grey));
                            } else if (item.getLogoUrl().equalsIgnoreCase("Video")) {
                                holder.binding.authorText.setText(" " + context.getResources().getString(R.string.text_video));
                                holder.binding.menuImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_video_file_grey));
                            }
                        }
                    } else {
                        // In this branch logoUrl holds the last message text itself. With no text,
                        // the row falls back to the description with no name or time.
                        if (item.getLogoUrl() == null || item.getLogoUrl().equalsIgnoreCase("")) {
                            holder.binding.authorText.setTypeface(Typeface.DEFAULT);
                            holder.binding.likeCountText.setVisibility(View.GONE);
                            holder.binding.authorText.setText(item.getDescription());
                            holder.binding.commentCountText.setVisibility(View.GONE);

                        } else {
                            String userName = item.getAnnouncementText();
                            if (userName == null || userName.trim().equalsIgnoreCase("")) {
                                userName = context.getResources().getString(R.string.contribute_anonymous_text).replaceAll("<i>", "").replaceAll("</i>", "");
                            }
                            String formattedName = namePrefixFirst ? " : " + userName : userName + " : ";
                            if (formattedName == null || formattedName.equalsIgnoreCase("null : ")) {
                                holder.binding.authorText.setTypeface(Typeface.DEFAULT);
                                holder.binding.likeCountText.setVisibility(View.GONE);
                                holder.binding.authorText.setText(item.getDescription());
                                holder.binding.commentCountText.setVisibility(View.GONE);
                            } else {
                                // likeCountText is made visible further down, after the bold or
                                // normal weight is chosen.
                                holder.binding.likeCountText.setText(formattedName);
                                long timeStamp;
                                try {
                                    timeStamp = Long.parseLong(item.getWelcomeMessage());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    timeStamp = 0;
                                }
                                long timestamp = Long.valueOf(System.currentTimeMillis());
                                String today = dateFormat.format(timestamp);
                                String messageDate = dateFormat.format(timeStamp);
                                holder.binding.commentCountText.setVisibility(View.VISIBLE);
                                if (today.equalsIgnoreCase(messageDate)) {
                                    holder.binding.commentCountText.setText(timeFormat.format(timeStamp));
                                    System.out.println("TimeStamp : 6");
                                } else {
                                    holder.binding.commentCountText.setText(messageDate);
                                    System.out.println("TimeStamp : 7");
                                }
                                // The message timestamp parsed above is reused here, so a
                                // non-numeric value counts as 0.
                                long mesgTimeStamp = timeStamp;
                                String lastViewedTimeStamp;
                                // A tagline that is null, empty or "0" counts as never viewed and
                                // is replaced by the current time, so the message is bold only if
                                // its time is later than now. Otherwise the tagline must be
                                // numeric epoch milliseconds for parseLong.
                                if (item.getTagline() != null && !item.getTagline().equalsIgnoreCase("") && !item.getTagline().equalsIgnoreCase("0")) {
                                    lastViewedTimeStamp = item.getTagline();
                                } else {
                                    lastViewedTimeStamp = String.valueOf(System.currentTimeMillis());
                                }
                                long lastViewed = Long.parseLong(lastViewedTimeStamp);
                                System.out.println("AllCommunityAdapter : Message TimeStamp : " + item.getWelcomeMessage());
                                System.out.println("AllCommunityAdapter : Last Viewed TimeStamp : " + lastViewedTimeStamp);
                                // Example: a message time of 1700 with a last-viewed time of 1500
                                // gives bold. Equal times stay at normal weight.
                                if (mesgTimeStamp > lastViewed) {
                                    holder.binding.authorText.setTypeface(Typeface.DEFAULT_BOLD);
                                } else {
                                    holder.binding.authorText.setTypeface(Typeface.DEFAULT);
                                }
                                holder.binding.likeCountText.setVisibility(View.VISIBLE);
                                // logoUrl is parsed as HTML, so markup in the last message text is
                                // rendered rather than shown literally.
                                holder.binding.authorText.setText(Html.fromHtml(item.getLogoUrl()));
                            }

                        }
                        // The type icon is hidden in both sub-branches of the hidden case.
                        holder.binding.menuImage.setVisibility(View.GONE);
                    }
                }
            } else {
                // When the open flag is not set, only the description is shown, in normal weight,
                // with no name or time.
                holder.binding.menuImage.setVisibility(View.GONE);
                holder.binding.authorText.setTypeface(Typeface.DEFAULT);
                holder.binding.likeCountText.setVisibility(View.GONE);
                holder.binding.authorText.setText(item.getDescription());
                holder.binding.commentCountText.setVisibility(View.GONE);

            }

            // When the community id equals the current user's id, the item is forced open and the
            // join area hidden. This also sends any later join tap on that item to the leave
            // dialog.
            if (item.getCommunityId().equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
                item.setOpen(true);
                holder.binding.likeLayout.setVisibility(View.GONE);
            } else {
                setJoinButtonVisible(holder, item.getOpen());
            }
            // Resolves a download URL for profileImage under user_contribution/community_media/.
            // On success the URI is stored on the item for the click handlers, so until then
            // onMediaClick receives whatever URI the item already held.
            GlobalApplication.getStorage().getReference().child("user_contribution/community_media/" + item.getProfileImage()).getDownloadUrl().
                    addOnSuccessListener(uri -> {
                        item.setCoverImageUri(uri);
                        try {
                            // Glide.with rejects a destroyed activity with
                            // IllegalArgumentException. The check skips that case, and the catch
                            // handles it if it still occurs.
                            if (!((Activity) context).isDestroyed())
                                Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop().skipMemoryCache(false).into(holder.binding.avatarImage);

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                    }).addOnFailureListener(exception -> {
                System.out.println("Communities : Profile Image file download fail : " + exception.toString());
                exception.printStackTrace();
            });

        }
        // Both listeners capture the position as it is at bind time.
        setItemClickListeners(holder, position);
        setJoinClickListener(holder, position);
    }

    private void setItemClickListeners(CommunityViewHolder holder, int position) {
        // Content taps report headerLayout as the view, while header taps report the view that was
        // tapped. Both pass the item's stored cover image URI.
        holder.binding.contentLayout.setOnClickListener(view -> onContentClick(holder, position, view));
        holder.binding.headerLayout.setOnClickListener(view -> onAvatarClick(position, view));
    }

    private void setJoinClickListener(CommunityViewHolder holder, int position) {
        holder.binding.likeLayout.setOnClickListener(view -> onJoinClick(position, holder, view));
    }

    private void onContentClick(CommunityViewHolder holder, int position, View view) {
        listener.onMediaClick(holder.binding.headerLayout, position, ((Community) items.get(position)).getCoverImageUri());
    }

    private void onAvatarClick(int position, View view) {
        listener.onMediaClick(view, position, ((Community) items.get(position)).getCoverImageUri());
    }

    /**
     * Nothing is sent without a network connection, and guest users get a toast instead. An open
     * item asks for confirmation before leaving. A closed item calls updateCommunityMembership at
     * once with its current open flag.
     */
    private void onJoinClick(int position, CommunityViewHolder holder, View view) {
        if (AppUtils.isNetworkConnected(context, true)) {
            if (FirestoreHelper.isGuestUser()) {
                AppUtils.showToastRes(context, R.string.cannot_join_community_guest_user);
                return;
            }
            if (((Community) items.get(position)).getOpen()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getResources().getString(R.string.msg_leave_community));
                builder.setTitle(context.getResources().getString(R.string.alert_title));
                builder.setCancelable(false);
                // The confirm path uses JoinCallback rather than MembershipToggleCallback, so
                // leaving through the dialog records no last-viewed time.
                builder.setPositiveButton(context.getResources().getString(R.string.leave_text), (dialog, which) -> onLeaveConfirmed(position, holder, dialog, which));
                builder.setNegativeButton(context.getResources().getString(R.string.cancel_title_case), (dialog, which) -> onLeaveCancelled(dialog, which));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                progressDialog.show();
                FirestoreHelper.updateCommunityMembership(context, ((Community) items.get(position)).getVerifiedStatus(),
                        FirestoreHelper.getUserDisplayName(context), FirestoreHelper.getCurrentUserPhotoUrl(),
                        ((Community) items.get(position)).getCommunityId(), FirestoreHelper.getCurrentUserId(),
                        ((Community) items.get(position)).getOpen(), new MembershipToggleCallback(this, position, holder));
            }
        }
    }

    /**
     * The network is checked again when the user confirms. Without a connection the dialog stays
     * open and nothing is sent.
     */
    private void onLeaveConfirmed(int position, CommunityViewHolder holder, DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(context, true)) {
            dialog.dismiss();
            progressDialog.show();
            FirestoreHelper.updateCommunityMembership(context, ((Community) items.get(position)).getVerifiedStatus(),
                    FirestoreHelper.getUserDisplayName(context), FirestoreHelper.getCurrentUserPhotoUrl(),
                    ((Community) items.get(position)).getCommunityId(), FirestoreHelper.getCurrentUserId(),
                    ((Community) items.get(position)).getOpen(), new JoinCallback(this, position, holder));
        }
    }

    private void onLeaveCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The guard dismisses progressDialog only if it is currently showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public interface ItemClickListener {
        /**
         * Receives the view to anchor to, the row position and the item's cover image URI, which
         * is set only when the avatar download succeeds.
         */
        void onMediaClick(View img, int position, Uri photoUri);
    }

    public class CommunityViewHolder extends RecyclerView.ViewHolder {
        private final AdapterCommunityListBinding binding;

        public CommunityViewHolder(AdapterCommunityListBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
