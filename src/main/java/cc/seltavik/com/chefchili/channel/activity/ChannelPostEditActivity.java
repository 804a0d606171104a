package cc.seltavik.com.chefchili.channel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;

import channel.adapter.ChannelMediaAdapter;

/**
 * Edits a post of the user's channel with the add-post form. UserChannel opens it on a tap on
 * the post's picture, with the post's media and caption, or for the repost of a rejected post,
 * with only the post's time, in which case the post is read here. A new pick replaces the media
 * picked before, as on the add form, and the post's own media stay beside it until removed with
 * Delete. The caption and the removed media are saved here; new media go back to UserChannel,
 * which uploads them under the post's free names.
 */
public class ChannelPostEditActivity extends ChannelPostAddActivity {

    /**
     * Every name the post had when opened; set once in showPost and not changed afterwards.
     */
    private ArrayList<String> postMediaNames = new ArrayList<>();
    /**
     * The post's names not yet removed with Delete.
     */
    private ArrayList<String> keptMediaNames = new ArrayList<>();
    /**
     * Used by the adapter only while nothing has been picked.
     */
    private ArrayList postMediaUrls = new ArrayList();
    private String postCaption = "";

    @Override
    protected void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_channel_post);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbarWithLayout(getResources().getString(R.string.edit_post_text), true, null, binding.toolbar);
    }

    @Override
    protected void initViews() {
        // A failing ad load must not stop the form from opening.
        if (!GlobalApplication.isPremium(getPreferences(this))) {
            try {
                loadBannerAdView();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        postTime = intentExtras.getString("post_time");
        String profileUrl = intentExtras.getString("other_user_profile_url");
        // With no "other_user_name", the signed-in user's display name is shown.
        String userName = intentExtras.getString("other_user_name", FirestoreHelper.getUserDisplayName(this));

        binding.subtitleText.setText(intentExtras.getString("channel_name", ""));
        binding.emptyText.setText(getResources().getString(R.string.text_by_small_case) + " " + userName);

        initProgressDialog();

        if (profileUrl != null) {
            loadProfilePicture(profileUrl);
        }

        // Only media picked here go into these lists, and so back to UserChannel for upload.
        imagesEncodedList = new ArrayList<>();
        mediaUriList = new ArrayList<>();
        imagesPathList = new ArrayList<>();

        // Media names handed over mean the post comes complete; only a post time means it is read
        // from the store; with neither the form stays empty.
        ArrayList<String> names = intentExtras.getStringArrayList("post_media_names");
        if (names != null) {
            showPost(names, intentExtras.getParcelableArrayList("post_media_url"), intentExtras.getString("post_caption"));
        } else if (postTime != null) {
            CommunityRepository.loadChannelPost(this, CommunityRepository.getCurrentUserId(), postTime,
                    this::onPostLoaded);
        }
    }

    private void onPostLoaded(boolean success, ChannelPostsDto post) {
        // If the read fails, nothing is shown and the form stays empty.
        if (success) {
            ArrayList<String> names = new ArrayList<>();
            // A null image or video list counts as empty; images come before videos.
            if (post.getImageNames() != null) {
                names.addAll(post.getImageNames());
            }
            if (post.getVideoNames() != null) {
                names.addAll(post.getVideoNames());
            }
            showPost(names, null, post.getCaption());
        }
    }

    private void showPost(ArrayList<String> names, ArrayList urls, String caption) {
        postMediaNames = names;
        // A copy, so Delete shrinks keptMediaNames while postMediaNames keeps all the post had.
        keptMediaNames = new ArrayList<>(names);
        // A post read from the store brings no URLs, so the list is empty.
        postMediaUrls = urls == null ? new ArrayList() : urls;
        postCaption = caption == null ? "" : caption;
        // Starts as a copy of the post's names; reordering takes the kept ones out and
        // createMediaAdapter puts them back after the picked ones.
        mediaNames = new ArrayList<>(names);
        binding.messageInput.setText(postCaption);
        reorderMediaAndRefresh();
    }

    /**
     * The add form orders the picked media alone, so each picked name stays at the place of its
     * Uri; the post's media not removed with Delete follow them on the pager.
     */
    @Override
    protected void reorderMediaAndRefresh() {
        // With the kept names removed, super orders only the picked names alongside their Uris.
        mediaNames.removeAll(keptMediaNames);
        super.reorderMediaAndRefresh();
    }

    @Override
    protected void removeMediaAt(int pos, DialogInterface di, int which) {
        // The name is looked up before super removes it; for a picked name this removes nothing.
        keptMediaNames.remove(mediaNames.get(pos));
        super.removeMediaAt(pos, di, which);
    }

    /**
     * The post's own media are named "<userId>_<postTime>_<n>", so the post time is the owner id
     * the adapter matches them by; picked media are found by their file name.
     */
    @Override
    protected RecyclerView.Adapter createMediaAdapter() {
        // Kept names go after the picked ones, e.g. picked a, b and kept p1, p3 give a, b, p1, p3.
        mediaNames.addAll(keptMediaNames);
        HashMap uriByName = new HashMap();
        // Index i of mediaNames matches index i of mediaUriList only because the picked names come
        // first; in the example a and b map to their Uris and p1, p3 get none.
        for (int i = 0; i < mediaUriList.size(); i++) {
            uriByName.put(mediaNames.get(i), mediaUriList.get(i));
        }
        // The post's URLs are shown only while no new media are picked.
        return new ChannelMediaAdapter(this, mediaUriList.isEmpty() ? postMediaUrls : mediaUriList, mediaNames,
                uriByName, postTime, longPressListener);
    }

    @Override
    protected void onPostClicked(View view) {
        hideKeyboard();
        if (AppUtils.isNetworkConnected(this, true)) {
            // A post needs at least one medium, so removing all of them is refused.
            if (mediaNames == null || mediaNames.isEmpty()) {
                AppUtils.showToastRes(this, R.string.please_select_media_files_for_post_msg);
            } else {
                showProgressDialog();
                String caption = binding.messageInput.getText().toString();
                // An unchanged caption skips the write.
                if (caption.equals(postCaption)) {
                    removeDroppedMedia();
                } else {
                    CommunityRepository.updateChannelPostCaption(CommunityRepository.getCurrentUserId(), postTime,
                            caption, caption.isEmpty(), saved -> removeDroppedMedia());
                }
            }
        }
    }

    /**
     * The post's media no longer on the form leave the post and the storage.
     */
    private void removeDroppedMedia() {
        ArrayList<String> dropped = new ArrayList<>(postMediaNames);
        // Example: the post had p1, p2, p3 and the form holds a, p1, p3, so only p2 is dropped.
        dropped.removeAll(mediaNames);
        if (dropped.isEmpty()) {
            finishEdit();
        } else {
            // finishEdit runs whatever the removal's outcome.
            CommunityRepository.publishChannelPost(this, 0, CommunityRepository.getCurrentUserId(), postTime,
                    dropped, false, removed -> finishEdit());
        }
    }

    /**
     * With new media, UserChannel gets RESULT_OK and uploads them; otherwise it only reloads the
     * post (postStatus 0).
     */
    private void finishEdit() {
        // imagesEncodedList holds only media picked on this form, as it was emptied in initViews.
        if (!imagesEncodedList.isEmpty()) {
            returnPostResult();
        } else {
            // RESULT_CANCELED with postStatus 0 makes UserChannel only reload the post.
            setResult(RESULT_CANCELED, new Intent().putExtra("post_time", postTime).putExtra("postStatus", 0));
            dismissProgressDialog();
            finish();
        }
    }

    /**
     * postMediaNames are all the names the post had, so the uploads take names none of them used;
     * UserChannel fills updatedPostMediaNames with those names.
     */
    @Override
    protected Intent createResultIntent() {
        // updatedPostMediaNames starts empty.
        return new Intent().putStringArrayListExtra("postMediaNames", postMediaNames)
                .putStringArrayListExtra("updatedPostMediaNames", new ArrayList<>());
    }
}
