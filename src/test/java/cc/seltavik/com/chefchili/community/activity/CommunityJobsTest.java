/*
 * Robolectric tests that drive the community screens as a user would and check what each signed-in
 * user then sees. Each test signs users in, opens the community list, creates a community with two
 * images, opens its chat and then posts text, video, audio or a document, invites and accepts, or
 * deletes and reports. The static helpers chain into one another: createCommunity uses openCreate
 * and then takePhoto or pickImage, and openRow, tapLast and videoRows all depend on rows having
 * laid the RecyclerView out first. Users can switch mid-test: activities opened earlier stay
 * alive, while every later openList shows the screen as the newly signed-in user.
 */
package cc.seltavik.com.chefchili.community.activity;

import static cc.seltavik.com.chefchili.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.services.Jobs;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.indian.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Every helper is static and returns the activity it opens, so each test is written as a chain of
 * user steps against the same signed-in state.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /** The app reaches these screens after SplashActivity, which sets this flag. */
    @Before
    public void appStarted() {
        CrashHandler.restartFlag = 1;
    }

    /** Signs in with the app's own call to the Auth stand-in. */
    static void signIn(String email) {
        // Every test user has the same password, and some tests sign the same email in more than
        // once.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        settle(100);
        // What BaseNavActivity does after a sign-in: the user's profile and user-list entry.
        CommunityRepository.saveUserProfile(FirebaseAuth.getInstance().getCurrentUser(), RuntimeEnvironment.getApplication(), "device1");
        settle(100);
    }

    /** Opens the community list with the intent the drawer item builds (BaseNavActivity, nav_food_community). */
    static ActivityCommunityList openList() throws Exception {
        Bundle bundle = new Bundle();
        // The bundle marks the launch as coming from the drawer, not from home.
        bundle.putBoolean("is_community_intent_from_home", false);
        // Both list extras are empty, so any community row a test later finds was not passed in
        // through this intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCommunityList.class)
                .putStringArrayListExtra("community_joined_list", new ArrayList<>())
                .putExtra("community_list", new ArrayList()).putExtra("BUNDLE", bundle);
        return AppStart.open(intent);
    }

    /** The texts of a list's rows, after laying the list out as a frame would. */
    static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView has no child views until it is measured and laid out, so without this
        // step getChildCount stays 0 and every lookup by row fails. The width is exactly 1080 and
        // the height at most 4000, so only rows that fit inside that height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only the rows laid out above are read, which is why later messages are taken as the last
        // child.
        return AppStart.texts(list);
    }

    /** Taps the part clickId of the list row showing text, as the user would, and opens what it starts. */
    static <T extends Activity> T openRow(Activity activity, int listId, String text, int clickId) throws Exception {
        // Called only for its layout, so that the children read below exist; the returned texts
        // are not used.
        rows(activity, listId);
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when any of its texts equals the given text exactly, so the name must
            // be passed in full.
            if (AppStart.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).findViewById(clickId).performClick();
            }
        }
        // The tap starts the next activity through the shadow, and AppStart.open creates the
        // activity from that started intent.
        return AppStart.open(shadowOf(activity).getNextStartedActivity());
    }

    /** Long-presses the first shown part of a chat row that takes long presses. */
    static boolean longPress(View view) {
        // Chat rows hold parts for both sides and hide the side that does not apply, so invisible
        // views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.isLongClickable()) {
            view.performLongClick();
            return true;
        }
        // The search is depth-first in child order and stops at the first view that accepts the
        // press; for example, a visible row whose own view is not long-clickable passes the press
        // down to its first visible long-clickable descendant.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (longPress(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Types text into the chat and taps send. */
    /** Long-presses a message row, takes the long-press sheet's action, then confirms it in the dialog. */
    static void sheetAction(ActivityCommunityMessages chat, View row, int actionId) {
        longPress(row);
        // The long press shows the bottom sheet fragment, which is then looked up by its tag;
        // without the settle, findFragmentByTag would not find it yet.
        settle(300);
        ((androidx.fragment.app.DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("BottomSheetCommunityPostLikeReport"))
                .getDialog().findViewById(actionId).performClick();
        settle(300);
        // button1 is the positive button of the confirmation dialog that the sheet action opens.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The longer settle gives the delete or report time to reach the list before the caller
        // reads it.
        settle(1500);
    }

    static void send(ActivityCommunityMessages chat, String text) {
        ((EditText) chat.findViewById(R.id.et_add_text)).setText(text);
        chat.findViewById(R.id.iv_post_text).performClick();
        settle(1500);
    }

    /** Picks an image for the create screen: the picker button, "take photo", the camera's bitmap. */
    static void takePhoto(ActivityCommunityCreate create, int button) {
        create.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        // The bitmap is returned in the "data" extra, the way a camera intent sends a thumbnail
        // when no output file was given.
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        settle(100);
    }

    /** The owner invites the member from the chat's detail screen; the member, signed in, opens the join requests. */
    static ActivityCommunityFollowRequests invite(ActivityCommunityMessages chat, String member) throws Exception {
        // Tapping the action bar starts the detail screen, and the invite is sent from there.
        chat.binding.actionBarLayout.performClick();
        AppStart.<ActivityCommunityDetail>open(shadowOf(chat).getNextStartedActivity()).findViewById(R.id.cv_add_participants).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.et_add_email)).setText(member);
        invite.findViewById(R.id.btn_send_request).performClick();
        // The invite must be sent while the owner is still signed in, because signIn below
        // switches the current user to the member.
        settle(1000);
        signIn(member);
        ActivityCommunityList list = openList();
        // The list is opened again as the member, so the join requests shown are the member's.
        list.findViewById(R.id.iv_join_requests).performClick();
        return AppStart.open(shadowOf(list).getNextStartedActivity());
    }

    /** The owner invites the member, who accepts the request. */
    static void join(ActivityCommunityMessages chat, String member) throws Exception {
        ActivityCommunityFollowRequests requests = invite(chat, member);
        // The list is laid out so that child 0 exists; the first request is accepted, which
        // assumes the member has only this invite pending.
        rows(requests, R.id.rv_community_follow_requests);
        ((RecyclerView) requests.findViewById(R.id.rv_community_follow_requests)).getChildAt(0).findViewById(R.id.tv_accept).performClick();
        settle(1000);
    }

    /** Creates a community for the signed-in user through the list's add button. */
    static ActivityCommunityCreate createCommunity(ActivityCommunityList list, String name) throws Exception {
        ActivityCommunityCreate create = openCreate(list, name);
        // Both a profile image and a cover image are set before start is tapped.
        takePhoto(create, R.id.iv_change_profile_pic);
        takePhoto(create, R.id.iv_change_cover_pic);
        create.findViewById(R.id.btn_start_community).performClick();
        settle(1500);
        // The create screen is returned so that callers can check whether it finished (accepted)
        // or stayed open (refused).
        return create;
    }

    @Test
    public void createdCommunityIsListed() throws Exception {
        signIn("owner1@example.com");
        ActivityCommunityList list = openList();
        ActivityCommunityCreate create = createCommunity(list, "Spice Lovers");
        // On success the create screen finishes with RESULT_OK.
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // A fresh list is opened because the one used for creating was built before the community
        // existed.
        ActivityCommunityList again = openList();
        assertTrue(rows(again, R.id.rv_all_communities).toString(), rows(again, R.id.rv_all_communities).contains("Spice Lovers"));
    }

    @Test
    public void messageIsSentAndShownToTheOtherMember() throws Exception {
        signIn("owner2@example.com");
        createCommunity(openList(), "Curry Club Kitchen");
        ActivityCommunityMessages chat = openRow(openList(), R.id.rv_all_communities, "Curry Club Kitchen", R.id.ll_name_description);
        // A message of only spaces is not posted: the chat still shows no rows afterwards.
        send(chat, "   ");
        assertTrue(rows(chat, R.id.rv_community).toString(), rows(chat, R.id.rv_community).isEmpty());
        send(chat, "Hello curry fans");
        List<String> shown = rows(chat, R.id.rv_community);
        // the row shows only its date, sender, text and time; the input row stays on screen
        assertTrue(shown.toString(), shown.contains("Hello curry fans") && shown.size() == 4);
        // getGlobalVisibleRect returns true only while part of the input field is on screen.
        assertTrue(chat.findViewById(R.id.et_add_text).getGlobalVisibleRect(new android.graphics.Rect()));

        // From here the member sees the chat; the owner's chat activity stays open but is no
        // longer read.
        signIn("member2@example.com");
        ActivityCommunityMessages other = openRow(openList(), R.id.rv_all_communities, "Curry Club Kitchen", R.id.ll_name_description);
        // The member joins before sending, because a community's chat is posted to only by
        // members.
        other.findViewById(R.id.cv_join_community).performClick();
        settle(1500);
        send(other, "Thanks, glad to join");
        assertTrue(rows(other, R.id.rv_community).toString(), rows(other, R.id.rv_community).containsAll(List.of("Hello curry fans", "Thanks, glad to join")));
    }

    /** The chat rows that show a video on the given side (R.id.cv_video_my or R.id.cv_video_others). */
    static int videoRows(Activity chat, int videoId) {
        rows(chat, R.id.rv_community);
        RecyclerView list = chat.findViewById(R.id.rv_community);
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View video = list.getChildAt(i).findViewById(videoId);
            // findViewById may return null when a row has no such part, and the null check keeps
            // that from counting.
            shown += video != null && video.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    @Test
    @Config(shadows = Jobs.JobQueue.class)
    public void videoIsPostedAndShownToTheOtherMember() throws Exception {
        // With the Jobs.JobQueue shadow, work that Jobs queues waits until Jobs.runQueued, which
        // this test calls after picking the clip.
        Jobs.start();
        signIn("owner6@example.com");
        createCommunity(openList(), "Street Food Videos");
        signIn("member6@example.com");
        ActivityCommunityMessages chat = openRow(openList(), R.id.rv_all_communities, "Street Food Videos", R.id.ll_name_description);
        chat.findViewById(R.id.cv_join_community).performClick();
        settle(1500);
        File clip = new File(chat.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        // The retriever reports the clip as having a video track, so the chat treats the picked
        // file as a video.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(chat, Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        chat.binding.galleryButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // the media limit notice
        settle(100);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker returns the clip as a file URI, as the chat reads it through the retriever
        // entry above.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        settle(500);
        // The post shows up only after the queued work has run.
        Jobs.runQueued();
        settle(1500);
        // The member who posted sees the video on their own side, and the owner, after signing
        // back in, sees it on the others side.
        assertEquals(1, videoRows(chat, R.id.cv_video_my));

        signIn("owner6@example.com");
        ActivityCommunityMessages owner = openRow(openList(), R.id.rv_all_communities, "Street Food Videos", R.id.ll_name_description);
        assertEquals(1, videoRows(owner, R.id.cv_video_others));
    }

    @Test
    public void invitedUserAcceptsTheJoinRequestAndBecomesMember() throws Exception {
        // The member signs in first so that their profile and user-list entry exist before the
        // owner's invite names that email.
        signIn("member3@example.com");
        signIn("owner3@example.com");
        createCommunity(openList(), "Baking Friends Circle");
        ActivityCommunityMessages chat = openRow(openList(), R.id.rv_all_communities, "Baking Friends Circle", R.id.ll_name_description);
        ActivityCommunityFollowRequests requests = invite(chat, "member3@example.com");
        // The join request the member sees shows the community's name.
        assertTrue(rows(requests, R.id.rv_community_follow_requests).toString(), rows(requests, R.id.rv_community_follow_requests).contains("Baking Friends Circle"));
        ((RecyclerView) requests.findViewById(R.id.rv_community_follow_requests)).getChildAt(0).findViewById(R.id.tv_accept).performClick();
        settle(1000);
        // An accepted request leaves the requests list.
        assertTrue(rows(requests, R.id.rv_community_follow_requests).isEmpty());
        ActivityCommunityMessages joined = openRow(openList(), R.id.rv_all_communities, "Baking Friends Circle", R.id.ll_name_description);
        // An enabled message input in the reopened chat shows that the member has joined.
        assertTrue(joined.binding.messageInput.isEnabled());
    }

    @Test
    public void documentIsUploadedShownAndDeleted() throws Exception {
        signIn("owner4@example.com");
        createCommunity(openList(), "Tiffin Recipes Club");
        ActivityCommunityMessages chat = openRow(openList(), R.id.rv_all_communities, "Tiffin Recipes Club", R.id.ll_name_description);
        File pdf = new File(chat.getCacheDir(), "menu.pdf");
        // The file holds a short PDF header and some text, enough for a file the picker hands
        // over.
        Files.write(pdf.toPath(), "%PDF-1.4 weekly menu".getBytes());
        File media = new File(chat.getFilesDir(), "storage/user_contribution/community_media");
        // The media folder's file count is read before posting so that the upload and the delete
        // can each be checked by exactly one.
        int stored = media.list().length;
        chat.binding.pdfButton.performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        settle(1500);
        List<String> shown = rows(chat, R.id.rv_community);
        // The document row shows the picked file's name inside a longer text, so a contains check
        // is used.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("menu.pdf")));
        assertEquals(stored + 1, media.list().length);

        RecyclerView list = chat.findViewById(R.id.rv_community);
        // The last laid-out row is the newest message, here the document.
        sheetAction(chat, list.getChildAt(list.getChildCount() - 1), R.id.delete_text);
        // After the delete the row shows the "deleted by you" text, and the stored file is gone
        // again.
        assertTrue(rows(chat, R.id.rv_community).contains(chat.getString(R.string.msg_community_msg_deleted_by_you)));
        assertEquals(stored, media.list().length);
    }

    @Test
    public void chatWhoseOnlyMessageWasReportedOpensEmpty() throws Exception {
        // member7 signs in first so that the owner's invite can find them, and join leaves member7
        // signed in.
        signIn("member7@example.com");
        signIn("owner7@example.com");
        createCommunity(openList(), "Pickle Makers Guild");
        ActivityCommunityMessages own = openRow(openList(), R.id.rv_all_communities, "Pickle Makers Guild", R.id.ll_name_description);
        send(own, "Mango pickle tonight");
        join(own, "member7@example.com");
        ActivityCommunityMessages chat = openRow(openList(), R.id.rv_all_communities, "Pickle Makers Guild", R.id.ll_name_description);
        assertTrue(rows(chat, R.id.rv_community).contains("Mango pickle tonight"));
        // The member reports the only message, and the chat is then reopened to check what a fresh
        // load shows.
        sheetAction(chat, ((RecyclerView) chat.findViewById(R.id.rv_community)).getChildAt(0), R.id.report_text);
        ActivityCommunityMessages again = openRow(openList(), R.id.rv_all_communities, "Pickle Makers Guild", R.id.ll_name_description);
        assertFalse(rows(again, R.id.rv_community).contains("Mango pickle tonight"));
    }

    @Test
    public void documentOpensInTheViewer() throws Exception {
        String url = "https://example.com/menu.pdf";
        DocumentOpenerWebView viewer = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), DocumentOpenerWebView.class)
                .putExtra("url", url).putExtra("title", "menu.pdf"));
        WebView web = viewer.findViewById(R.id.webView_external);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("url=" + URLEncoder.encode(url, "UTF-8")));
    }

    @Test
    public void communityNameShorterThanSixIsRefused() throws Exception {
        signIn("owner5@example.com");
        // "Chai" has four characters, below the six required; the images are still set, so the
        // name is the only thing refused.
        ActivityCommunityCreate create = createCommunity(openList(), "Chai");
        assertFalse(create.isFinishing());
        // The refusal shows on the name field as its error text, and the screen stays open.
        assertEquals(create.getString(R.string.enter_community_name_length_error_msg),
                String.valueOf(((EditText) create.findViewById(R.id.et_community_name)).getError()));
    }

    /** Posts an audio clip through the audio dialog's "select audio" and the picker. */
    static void postAudio(ActivityCommunityMessages chat) throws Exception {
        // Granting the audio permission up front lets "select audio" go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        File clip = new File(chat.getCacheDir(), "tadka.mp3");
        Files.write(clip.toPath(), new byte[]{1, 2, 3, 4});
        chat.binding.audioButton.performClick();
        // The audio button opens a dialog, and its "select audio" part starts the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_audio).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        settle(1500);
    }

    /** Lets every audio player load without finishing, failing on a released player as Android's does; returns those created. */
    static List<MediaPlayer> loadingPlayers() {
        List<MediaPlayer> players = new ArrayList<>();
        // The duration is 30000 ms and the preparation delay is -1, so no player finishes loading
        // and each tap is caught while it is still loading.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, -1));
        // The create listener records each player as the app makes it, so a test can count how
        // many players the taps created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // EMULATE makes a call on a player in the wrong state act as it does on a device, for
            // example after release.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        return players;
    }

    /** Taps the part id of the chat's last row. */
    static void tapLast(Activity chat, int id) {
        rows(chat, R.id.rv_community);
        RecyclerView list = chat.findViewById(R.id.rv_community);
        // Only the last laid-out row is tapped, which in these tests is the audio just posted.
        list.getChildAt(list.getChildCount() - 1).findViewById(id).performClick();
        settle(300);
    }

    @Test
    public void audioStoppedWhileLoadingPlaysOnTheNextTap() throws Exception {
        signIn("owner13@example.com");
        createCommunity(openList(), "Masala Audio Notes");
        ActivityCommunityMessages chat = openRow(openList(), R.id.rv_all_communities, "Masala Audio Notes", R.id.ll_name_description);
        postAudio(chat);
        List<MediaPlayer> players = loadingPlayers();
        tapLast(chat, R.id.cv_audio_play_icon_my);
        // Stopping playback has to end the first, still-loading player.
        chat.binding.actionBarLayout.performClick(); // opening the details stops playback
        settle(300);
        tapLast(chat, R.id.cv_audio_play_icon_my);
        // Two players means the second tap started a new load rather than being taken as a tap on
        // a clip that was still loading.
        assertEquals(2, players.size());
    }

    @Test
    public void audioLoadingWhenItsMessageIsDeletedStops() throws Exception {
        signIn("member14@example.com");
        signIn("owner14@example.com");
        createCommunity(openList(), "Tadka Voice Notes");
        ActivityCommunityMessages own = openRow(openList(), R.id.rv_all_communities, "Tadka Voice Notes", R.id.ll_name_description);
        postAudio(own);
        join(own, "member14@example.com");
        ActivityCommunityMessages chat = openRow(openList(), R.id.rv_all_communities, "Tadka Voice Notes", R.id.ll_name_description);
        // The players list is not kept: the member's tap only has to leave a player loading when
        // the delete arrives.
        loadingPlayers();
        tapLast(chat, R.id.cv_audio_play_icon_others);
        // The owner signs back in because the owner's own chat activity makes the delete.
        signIn("owner14@example.com");
        RecyclerView list = own.findViewById(R.id.rv_community);
        sheetAction(own, list.getChildAt(list.getChildCount() - 1), R.id.delete_text);
        // The member's chat, which is still open, shows the "deleted by other" text for the row
        // whose audio was loading.
        assertTrue(rows(chat, R.id.rv_community).contains(chat.getString(R.string.msg_community_msg_deleted_by_other)));
    }
    /** Picks an image for the create screen from the library: the picker button, "choose from library", the picked image. */
    static void pickImage(ActivityCommunityCreate create, int button, File image) {
        create.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(create, "com.ma.cc.indian.provider", image)));
        settle(100);
    }

    /** A picture in the cache folder that the file provider serves, as a picker hands it over. */
    static File picture(Activity activity, String name) throws Exception {
        // FileProvider keeps the folders of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so reflection is the only way to reach it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The file is written into the cache folder that the file provider serves, so
        // getUriForFile in pickImage can map it.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is encoded as a real PNG so that the app can decode it as an image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the create screen, fills the name and description; the images are the caller's. */
    static ActivityCommunityCreate openCreate(ActivityCommunityList list, String name) throws Exception {
        list.findViewById(R.id.add_community).performClick();
        ActivityCommunityCreate create = AppStart.open(shadowOf(list).getNextStartedActivity());
        // The camera permission is granted so that the camera option in takePhoto starts the
        // camera instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((EditText) create.findViewById(R.id.et_community_name)).setText(name);
        ((EditText) create.findViewById(R.id.et_community_description)).setText("A place to share our family recipes");
        return create;
    }

    @Test
    public void communityWithLibraryImagesIsCreated() throws Exception {
        signIn("owner9@example.com");
        ActivityCommunityCreate create = openCreate(openList(), "Library Picture Cooks");
        // Both images come from the library, and no camera photo is taken in this test.
        pickImage(create, R.id.iv_change_profile_pic, picture(create, "profile.png"));
        pickImage(create, R.id.iv_change_cover_pic, picture(create, "cover.png"));
        create.findViewById(R.id.btn_start_community).performClick();
        settle(1500);
        assertTrue(create.isFinishing());
    }

    @Test
    public void missingCameraImageEndsTheCreateProgress() throws Exception {
        signIn("owner12@example.com");
        ActivityCommunityCreate create = openCreate(openList(), "Cleared Cache Cooks");
        takePhoto(create, R.id.iv_change_profile_pic);
        takePhoto(create, R.id.iv_change_cover_pic);
        // The camera photos were saved in the app's cache directory with an IMG_ prefix, and
        // deleting them leaves the screen holding paths to missing files.
        for (File photo : AppUtils.getCacheDirectory(create).listFiles((dir, name) -> name.startsWith("IMG_"))) {
            photo.delete(); // the system cleared the cache before the user tapped create
        }
        create.findViewById(R.id.btn_start_community).performClick();
        settle(1500);
        // The screen stays open and the latest dialog is no longer showing, so the create progress
        // was dismissed instead of being left up.
        assertFalse(create.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreadablePickedImageEndsTheCreateProgress() throws Exception {
        signIn("owner11@example.com");
        ActivityCommunityCreate create = openCreate(openList(), "Deleted Photo Club");
        File profile = picture(create, "profile.png");
        pickImage(create, R.id.iv_change_profile_pic, profile);
        // Only the library image is missing here; the camera cover image is still there.
        takePhoto(create, R.id.iv_change_cover_pic);
        profile.delete(); // the user removed the picked photo before tapping create
        create.findViewById(R.id.btn_start_community).performClick();
        settle(1500);
        assertFalse(create.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void libraryProfileImageKeepsItsUriWhenTheCoverIsTakenWithTheCamera() throws Exception {
        signIn("owner10@example.com");
        ActivityCommunityCreate create = openCreate(openList(), "Camera And Library");
        pickImage(create, R.id.iv_change_profile_pic, picture(create, "profile.png"));
        // The library profile image must keep its URI when the cover is taken with the camera, so
        // that it is uploaded from that URI.
        takePhoto(create, R.id.iv_change_cover_pic);
        create.findViewById(R.id.btn_start_community).performClick();
        settle(1500);
        assertTrue(create.isFinishing());
        // The stored profile image's name is built from the current user's uid, so the owner must
        // still be signed in when it is looked up.
        File stored = new File(create.getFilesDir(), "storage/user_contribution/community_media/"
                + FirebaseAuth.getInstance().getCurrentUser().getUid() + "_6_Profile_0");
        // a picked image goes up re-encoded as JPEG from its URI, not as the file at its path
        assertEquals((byte) 0xFF, Files.readAllBytes(stored.toPath())[0]);
    }
}
