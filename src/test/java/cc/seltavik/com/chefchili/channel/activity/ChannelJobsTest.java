/*
 * Robolectric tests that drive the food-channel screens the way a user would, through the
 * ChannelFlow helpers. Each test signs in under its own address, opens the channel screen from the
 * home drawer, taps views found by their binding field names, and hands each started screen's
 * result code and intent back to the screen that asked for it. Tests that need a reviewed channel
 * go through reviewedChannel, which writes the review outcome to Firestore and delivers the
 * verification push; a null reason approves. Checks read on-screen texts, toasts, Firestore
 * documents, and media files the app wrote under its files dir at
 * storage/user_contribution/channel_media.
 */
package cc.seltavik.com.chefchili.channel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.Jobs;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import com.google.firebase.firestore.DocumentSnapshot;
import com.ma.cc.indian.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // the channel screens stack a tall header above their lists
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelJobsTest {
    @Test
    public void drawerItemLeadsThroughGuidelinesToTheNamedNewChannel() throws Exception {
        ChannelFlow.signIn("ann@example.com");
        // startChannel names the channel in the sheet, taps through the guidelines screen, passes
        // its result code back, and opens the UserChannel screen started next.
        UserChannel own = ChannelFlow.startChannel(ChannelFlow.openFromDrawer(), "Spice Kitchen");
        assertTrue(AppStart.texts(own.getWindow().getDecorView()).contains("Spice Kitchen"));
        // the error labels show only when a review names that fault
        for (int error : new int[] {R.id.tv_cover_error, R.id.tv_profile_error, R.id.tv_channel_name_error, R.id.tv_channel_description_error}) {
            // isShown is false when a view or any of its parents is hidden, so each label must
            // stay out of sight on a channel that has never been reviewed.
            assertFalse(own.findViewById(error).isShown());
        }
    }

    @Test
    public void tooShortChannelNameIsRefused() throws Exception {
        ChannelFlow.signIn("bob@example.com");
        ChannelActivity channels = ChannelFlow.openFromDrawer();
        // nameChannel taps the sheet's start button itself, so "Soup" has already been submitted
        // when the error is read.
        android.app.Dialog sheet = ChannelFlow.nameChannel(channels, "Soup");
        assertEquals(channels.getString(R.string.enter_channel_name_length_error_msg),
                ((TextView) sheet.findViewById(R.id.channel_name_mgs)).getError().toString());
        // A refused name starts no screen for a result, so request finds nothing and returns null
        // instead of the guidelines intent.
        assertNull(ChannelFlow.request(channels));
    }

    @Test
    public void firstPostWithoutPictureOrVideoIsRefused() throws Exception {
        ChannelFlow.signIn("cid@example.com");
        // The channel already has both photos and its description, so the add-post screen is
        // reached with only the post's media missing.
        ChannelPostAddActivity add = ChannelFlow.addPost(ChannelFlow.readyChannel("Curry Corner"));
        ((EditText) ChannelFlow.bound(add, "messageInput")).setText("Pepper rasam");
        // pick is never called, so the post form has a caption but no picture or video; the screen
        // shows a toast and stays open.
        ChannelFlow.bound(add, "actionButton").performClick();
        assertEquals(add.getString(R.string.please_select_media_files_for_post_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void approvedFirstPostIsShownOnTheOwnersChannel() throws Exception {
        UserChannel own = ChannelFlow.ownChannel("dan@example.com", "Dosa Days", null);
        // ownChannel captions the first post "First dish of " plus the channel name, so this text
        // shows that the approved post is listed.
        assertTrue(AppStart.texts(own.getWindow().getDecorView()).contains("First dish of Dosa Days"));
    }

    @Test
    public void otherUsersSeeTheApprovedChannelListedAndItsPostInTheFeed() throws Exception {
        ChannelFlow.reviewedChannel("eve@example.com", "Idli House", "Soft idli with chutney", null);
        // A second user, not the owner, must see the channel, so the check covers more than the
        // owner's own view.
        ChannelFlow.signIn("fay@example.com");
        ChannelActivity channels = ChannelFlow.openFromDrawer();
        assertTrue(AppStart.texts(channels.getWindow().getDecorView()).contains("Idli House"));
        // dialogLayout switches to the posts tab, the same tap feed makes; the two-second wait
        // lets the posts load before the texts are read.
        ChannelFlow.bound(channels, "dialogLayout").performClick();
        ChannelFlow.later(2000);
        assertTrue(AppStart.texts(channels.getWindow().getDecorView()).contains("Soft idli with chutney"));
    }

    @Test
    public void feedWithNoApprovedPostYetSaysSo() throws Exception {
        // feed signs in as this user and opens the posts tab; this test reviews no channel first.
        ChannelActivity feed = ChannelFlow.feed("lea@example.com");
        assertTrue(AppStart.texts(feed.getWindow().getDecorView()).contains(feed.getString(R.string.no_post_yet)));
    }

    @Test
    public void anotherUsersChannelIsFollowedFromTheFeed() throws Exception {
        ChannelFlow.reviewedChannel("gus@example.com", "Roti Room", "Layered malabar parotta", null);
        ChannelActivity feed = ChannelFlow.feed("hal@example.com");
        // The first row of the feed is the approved post; tapping it starts the poster's channel
        // screen, which openStarted opens.
        ChannelFlow.postRow(feed, "rootLayout").performClick();
        ChannelFlow.later(1500);
        OtherUsersChannel other = ChannelFlow.openStarted(feed);
        // After the follow tap, countText holds the unfollow label, showing that the follow was
        // stored.
        ChannelFlow.bound(other, "actionLayout").performClick();
        ChannelFlow.later(500);
        assertEquals(other.getString(R.string.text_unfollow), ((TextView) ChannelFlow.bound(other, "countText")).getText().toString());
    }

    @Test
    public void reportedPostIsKeptAsReportedForTheReportLimit() throws Exception {
        ChannelFlow.reviewedChannel("kay@example.com", "Chaat Stall", "Crisp pani puri", null);
        ChannelActivity feed = ChannelFlow.feed("ray@example.com");
        ChannelFlow.postRow(feed, "shareIcon").performClick();
        ChannelFlow.later(100);
        ChannelFlow.chooseInPopup(0); // Report, the only item on another user's post
        ChannelFlow.later(500);
        assertEquals(feed.getString(R.string.report_item_success), ShadowToast.getTextOfLatestToast());
        // The report is counted in the local user DAO as well as shown as a toast; one report
        // gives a count of 1.
        assertEquals(1, GlobalApplication.getUserDao().getReportedPostCount());
    }

    @Test
    public void commentIsStoredAndShownAndAnEmptyOneRefused() throws Exception {
        ChannelFlow.reviewedChannel("ida@example.com", "Upma Place", "Rava upma with cashews", null);
        ChannelActivity feed = ChannelFlow.feed("jon@example.com");
        // The request is kept so a second comments screen can be opened from the same intent and
        // read the comment back from the store.
        ChannelFlow.postRow(feed, "verifiedIcon").performClick();
        Intent request = ChannelFlow.request(feed);
        ChannelPostCommentsActivity comments = AppStart.open(request);
        EditText input = (EditText) ChannelFlow.bound(comments, "nameEditText");
        // Three spaces count as empty: the done action is refused with the add-a-comment-first
        // toast.
        input.setText("   ");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(comments.getString(R.string.please_add_comment_first), ShadowToast.getTextOfLatestToast());
        input.setText("Lovely crisp edges");
        ChannelFlow.bound(comments, "icon4").performClick();
        ChannelFlow.later(500);
        // A fresh screen built from the same request has to load the comment anew, so its text
        // proves the comment was stored and not only drawn on the first screen.
        ChannelPostCommentsActivity again = AppStart.open(request);
        ChannelFlow.later(500);
        assertTrue(AppStart.texts(again.getWindow().getDecorView()).contains("Lovely crisp edges"));
    }

    @Test
    public void newProfilePhotoIsStoredAndBecomesTheChannelsPicture() throws Exception {
        UserChannel own = ChannelFlow.ownChannel("kim@example.com", "Poha Point", null);
        ChannelFlow.bound(own, "stepsChangeImage").performClick();
        ChannelProfileEditActivity edit = ChannelFlow.openStarted(own);
        ChannelFlow.bound(edit, "icon2").performClick();
        // Row 1 of the chooser dialog is the row whose request is then answered with a picked
        // file, the same row readyChannel uses.
        ChannelFlow.chooseInDialog(1);
        ChannelFlow.answer(edit, ChannelFlow.request(edit), Activity.RESULT_OK, new Intent().setData(ChannelFlow.photo("new-face")));
        ChannelFlow.later(1000);
        // The new profile picture is stored as "<user id>_Profile_1".
        String name = CommunityRepository.getCurrentUserId() + "_Profile_1";
        assertTrue(new File(edit.getFilesDir(), "storage/user_contribution/channel_media/" + name).length() > 0);
        // a verified channel's new picture waits in the change requests for the reviewers
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> request = GlobalApplication.getFirestoreDefault()
                .document("user_contribution/food/channel_changes_collection/" + CommunityRepository.getCurrentUserId() + "_Profile").get();
        ChannelFlow.later(300);
        // The change request document is keyed "<user id>_Profile", and its channel_profile_url
        // names the file stored above.
        assertEquals(name, request.getResult().get("channel_profile_url"));
    }

    @Test
    public void channelDescriptionIsShownInFullAndOfferedForEditing() throws Exception {
        UserChannel own = ChannelFlow.ownChannel("lee@example.com", "Vada Corner", null);
        ChannelFlow.bound(own, "distanceImage").performClick();
        Activity about = ChannelFlow.openStarted(own);
        // The screen started from distanceImage shows the description written in readyChannel in
        // full.
        assertTrue(AppStart.texts(about.getWindow().getDecorView()).contains(ChannelFlow.ABOUT));
        ChannelFlow.bound(own, "stepsChangeImage").performClick();
        ChannelProfileEditActivity edit = ChannelFlow.openStarted(own);
        ChannelFlow.bound(edit, "icon6").performClick();
        // icon6 on the profile edit screen starts the description editor, which opens already
        // filled with the current text.
        Activity editor = ChannelFlow.openStarted(edit);
        assertEquals(ChannelFlow.ABOUT, ((TextView) ChannelFlow.bound(editor, "inputField")).getText().toString());
    }

    @Test
    public void rejectedChannelShowsTheReviewersReasons() throws Exception {
        // The reason is pushed as the review's only reason, so the reasons sheet numbers it "1."
        // and shows the app's own wording for it.
        UserChannel own = ChannelFlow.ownChannel("max@example.com", "Bonda Stop", "Invalid Channel Name");
        ChannelFlow.bound(own, "nextImage").performClick();
        ChannelFlow.later(300);
        android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) own.getSupportFragmentManager()
                .findFragmentByTag("RepostListBottomSheet")).getDialog();
        assertEquals("1. " + own.getString(R.string.invalid_channel_name_final_msg),
                ((TextView) sheet.findViewById(R.id.tv_message_list)).getText().toString());
    }

    @Test
    public void ownerReplacesAPostsPictureAndChangesItsCaption() throws Exception {
        UserChannel own = ChannelFlow.ownChannel("ned@example.com", "Pongal Pot", null);
        // The request carries the post_time extra, which with the owner id gives the post's
        // document id.
        Intent request = ChannelFlow.editFirstPost(own);
        ChannelPostEditActivity edit = AppStart.open(request);
        EditText caption = (EditText) ChannelFlow.bound(edit, "messageInput");
        assertEquals("First dish of Pongal Pot", caption.getText().toString());
        ChannelFlow.pick(edit, "ghee");
        caption.setText("Pongal with ghee");
        ChannelFlow.saveEdit(own, request, edit);
        String id = CommunityRepository.getCurrentUserId() + "_" + request.getStringExtra("post_time");
        DocumentSnapshot post = ChannelFlow.channelPost(id);
        assertEquals(Arrays.asList(id + "_0", id + "_1"), post.get("photo_list")); // the old picture stays beside the new one
        assertEquals("Pongal with ghee", post.get("caption"));
        // The new picture gets index 1, after the kept picture at index 0.
        assertTrue(new File(own.getFilesDir(), "storage/user_contribution/channel_media/" + id + "_1").length() > 0);
        assertTrue(AppStart.texts(own.getWindow().getDecorView()).contains("Pongal with ghee"));
    }

    @Test
    public void rejectedPostIsOpenedByWritePostAndSentForReviewAgainWithANewPicture() throws Exception {
        // "Images Invalid" marks the first post rejected: reviewedChannel sets status 2 for a
        // reason and 1 for approval.
        UserChannel own = ChannelFlow.ownChannel("ola@example.com", "Kesari Cart", "Images Invalid");
        // On a channel whose post was rejected, the create-post button starts the edit screen for
        // that post, not the add screen.
        ChannelFlow.bound(own, "createPostButton").performClick();
        Intent request = ChannelFlow.request(own);
        ChannelPostEditActivity edit = AppStart.open(request);
        assertEquals("First dish of Kesari Cart", ((TextView) ChannelFlow.bound(edit, "messageInput")).getText().toString());
        ChannelFlow.pick(edit, "saffron");
        ChannelFlow.saveEdit(own, request, edit);
        ChannelFlow.bound(own, "cardViewTop").performClick(); // submits the changes for review
        ChannelFlow.later(500);
        String id = CommunityRepository.getCurrentUserId() + "_" + request.getStringExtra("post_time");
        assertTrue(new File(own.getFilesDir(), "storage/user_contribution/channel_media/" + id + "_1").length() > 0);
        // Resubmitting sets the post's status back to 0, neither the approved 1 nor the rejected
        // 2.
        assertEquals(Long.valueOf(0), ChannelFlow.channelPost(id).getLong("status"));
    }

    @Test
    public void newPostIsListedAsPendingBesideTheApprovedOneWhenTheChannelIsReopened() throws Exception {
        UserChannel own = ChannelFlow.ownChannel("pia@example.com", "Lassi Lane", null);
        ChannelFlow.bound(own, "titleText").performClick();
        // The new post has not been reviewed, while the first one was approved, so a reopened
        // channel lists the two with different status labels.
        ChannelFlow.post(own, ChannelFlow.openStarted(own), "Mango lassi");
        assertTrue(AppStart.texts(ChannelFlow.reopen().getWindow().getDecorView()).containsAll(
                Arrays.asList("Verification pending", "Mango lassi", "Verified", "First dish of Lassi Lane")));
    }

    @Test
    public void editedPostKeepsThePictureNotDeletedBesideTheNewOne() throws Exception {
        UserChannel own = ChannelFlow.ownChannel("pat@example.com", "Appam Alley", null);
        // The two pictures "plain" and "sweet" are stored as index 0 and 1 of the returned id.
        String id = ChannelFlow.twoPicturePost(own, "Two appams");
        Intent request = ChannelFlow.editFirstPost(own);
        ChannelPostEditActivity edit = AppStart.open(request);
        assertEquals("Edit Post", edit.getSupportActionBar().getTitle().toString());
        // Deleting position 0 drops index 0; the coconut picture is then added as index 2, so the
        // list reads _1 then _2.
        ChannelFlow.deleteMedia(edit, 0);
        ChannelFlow.pick(edit, "coconut");
        ChannelFlow.saveEdit(own, request, edit);
        assertEquals(Arrays.asList(id + "_1", id + "_2"), ChannelFlow.channelPost(id).get("photo_list"));
        File stored = new File(own.getFilesDir(), "storage/user_contribution/channel_media/" + id);
        // The deleted picture's file is gone from local storage too, not only from photo_list.
        assertFalse(new File(stored + "_0").exists());
        assertTrue(new File(stored + "_1").exists() && new File(stored + "_2").exists());
    }

    @Test
    @Config(shadows = Jobs.JobQueue.class)
    public void videoPickedOnTheEditScreenIsSavedBesideTheKeptPictureNotDeleted() throws Exception {
        Jobs.start();
        UserChannel own = ChannelFlow.ownChannel("quin@example.com", "Ragi Room", null);
        String id = ChannelFlow.twoPicturePost(own, "Two ragi balls");
        Intent request = ChannelFlow.editFirstPost(own);
        ChannelPostEditActivity edit = AppStart.open(request);
        ChannelFlow.pick(edit, "ragi-steps.mp4");
        // The video was added first, so the kept pictures come after it; position 1 holds the
        // first of them.
        ChannelFlow.deleteMedia(edit, 1); // the first kept picture
        ChannelFlow.saveEdit(own, request, edit);
        // Queued jobs are run only after the edit is saved, so the saved post's lists are read
        // once the uploads have run.
        Jobs.runQueued();
        DocumentSnapshot post = ChannelFlow.channelPost(id);
        // Of the two pictures, only index 1 is kept; the video is kept apart in video_list under
        // its own name.
        assertEquals(Arrays.asList(id + "_1"), post.get("photo_list"));
        assertEquals(Arrays.asList(id + "_5.mp4"), post.get("video_list"));
        assertTrue(new File(own.getFilesDir(), "storage/user_contribution/channel_media/" + id + "_5.mp4").exists());
    }

    @Test
    public void postAddedAfterTheOnlyPostWasDeletedIsListedOnTheVerifiedChannel() throws Exception {
        UserChannel own = ChannelFlow.ownChannel("rae@example.com", "Kheer Kitchen", null);
        androidx.recyclerview.widget.RecyclerView posts = (androidx.recyclerview.widget.RecyclerView) ChannelFlow.bound(own, "recyclerView");
        // shareIcon opens the post's popup menu; on the owner's own post, row 1 is Delete, and the
        // confirm dialog follows.
        ChannelFlow.bound(posts.findViewHolderForAdapterPosition(0), "shareIcon").performClick();
        ChannelFlow.later(100);
        ChannelFlow.chooseInPopup(1); // Delete
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        ChannelFlow.later(500);
        // The channel is reopened so the list is built again after the delete, with no posts left.
        UserChannel again = ChannelFlow.reopen();
        ChannelFlow.twoPicturePost(again, "Rice kheer");
        assertTrue(AppStart.texts(again.getWindow().getDecorView()).contains("Rice kheer"));
    }
}
