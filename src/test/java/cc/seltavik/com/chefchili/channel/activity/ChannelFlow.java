package cc.seltavik.com.chefchili.channel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.messaging.RemoteMessage;
import com.ma.cc.indian.R;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the channel jobs as a user takes them: sign-in, the drawer item, picked photos. */
final class ChannelFlow {
    static final String ABOUT = "Home cooking from the south, every week";

    private ChannelFlow() {
    }

    /** Signs in with e-mail the way the login dialog does; each address is its own user. */
    static void signIn(String email) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret12");
        AppStart.settle(100);
    }

    /** Opens the home screen (as the splash leaves the app) and picks the drawer's channel item. */
    static ChannelActivity openFromDrawer() throws Exception {
        CrashHandler.restartFlag = 1;
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        later(500);
        NavigationView nav = home.findViewById(R.id.nv);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_food_channel));
        ChannelActivity channels = AppStart.open(AppStart.nextStarted(home, 2000));
        later(500);
        return channels;
    }

    /** Taps the create banner and names the channel in the sheet that opens; returns the sheet's dialog. */
    static Dialog nameChannel(ChannelActivity channels, String name) {
        channels.findViewById(R.id.cv_start_channel).performClick();
        AppStart.settle(300);
        Dialog sheet = ((androidx.fragment.app.DialogFragment) channels.getSupportFragmentManager()
                .findFragmentByTag("CreateChannelBottomSheet")).getDialog();
        ((android.widget.EditText) sheet.findViewById(R.id.et_enter_channel_name)).setText(name);
        sheet.findViewById(R.id.btn_start_channel).performClick();
        return sheet;
    }

    /** Names a new channel, reads the guidelines the sheet opens, and opens the channel screen that follows. */
    static UserChannel startChannel(ChannelActivity channels, String name) throws Exception {
        nameChannel(channels, name);
        Intent request = request(channels);
        Activity guide = AppStart.open(request);
        guide.findViewById(R.id.cv_start).performClick();
        answer(channels, request, shadowOf(guide).getResultCode(), null);
        return AppStart.open(AppStart.nextStarted(channels, 2000));
    }

    /** A picture file (a video file when the name ends in .mp4) as a picker hands it back. */
    static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name.endsWith(".mp4") ? name : name + ".jpg");
        if (name.endsWith(".mp4")) {
            java.nio.file.Files.write(file.toPath(), new byte[] {0, 0, 0, 24});
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(
                    RuntimeEnvironment.getApplication(), Uri.fromFile(file)), android.media.MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            return Uri.fromFile(file);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the screen the activity started for a result. */
    static <T extends Activity> T openStarted(Activity activity) throws Exception {
        return AppStart.open(request(activity));
    }

    /** The intent the app last started for a result; the record of started screens is cleared. */
    static Intent request(Activity activity) {
        Intent last = null;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            last = last != null || r.requestCode < 0 ? last : r.intent;
        }
        shadowOf(activity).clearNextStartedActivities();
        return last;
    }

    /** Answers a request the screen made, as the started screen or picker would. */
    static void answer(Activity activity, Intent request, int result, Intent data) {
        shadowOf(activity).receiveResult(request, result, data);
        later(300);
    }

    /** Lets the given time pass on the main looper (delayed posts run), then background work settle. */
    static void later(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        AppStart.settle(200);
    }

    /** A view of the screen's data binding, by its binding field name. */
    static android.view.View bound(Object screen, String name) throws Exception {
        Class<?> type = screen.getClass();
        while (java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(d -> d.getName().equals("binding"))) {
            type = type.getSuperclass(); // the edit screen's binding is the add form's
        }
        java.lang.reflect.Field f = type.getDeclaredField("binding");
        f.setAccessible(true);
        Object binding = f.get(screen);
        return (android.view.View) binding.getClass().getField(name).get(binding);
    }

    /** Taps the row of the list dialog on screen. */
    static void chooseInDialog(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        AppStart.settle(200);
    }

    /** Opens the channel screen of a new channel with both photos picked and the description written. */
    static UserChannel readyChannel(String name) throws Exception {
        UserChannel own = startChannel(openFromDrawer(), name);
        bound(own, "headerLayout").performClick();
        chooseInDialog(1);
        answer(own, request(own), Activity.RESULT_OK, new Intent().setData(photo("face")));
        bound(own, "selectImage").performClick();
        chooseInDialog(1);
        answer(own, request(own), Activity.RESULT_OK, new Intent().setData(photo("cover")));
        bound(own, "dateNextImage").performClick();
        Intent request = request(own);
        ChannelDescriptionActivity about = AppStart.open(request);
        ((android.widget.EditText) bound(about, "inputField")).setText(ABOUT);
        bound(about, "submitButton").performClick();
        AppStart.settle(300);
        answer(own, request, shadowOf(about).getResultCode(), shadowOf(about).getResultIntent());
        return own;
    }

    /** Taps the channel's create-post button and opens the add-post screen. */
    static ChannelPostAddActivity addPost(UserChannel own) throws Exception {
        bound(own, "createPostButton").performClick();
        return openStarted(own);
    }

    /** Taps the post form's media button and answers the picker with the named photos (several as one pick). */
    static void pick(Activity form, String... names) throws Exception {
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        bound(form, "firstImage").performClick();
        android.app.AlertDialog note = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (note != before) { // the picker's limit note shows on the first two taps only
            note.getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        AppStart.settle(100);
        Intent data = new Intent().setData(photo(names[0]));
        for (int i = 1; i < names.length; i++) {
            if (i == 1) {
                data.setClipData(android.content.ClipData.newRawUri("", data.getData()));
            }
            data.getClipData().addItem(new android.content.ClipData.Item(photo(names[i])));
        }
        answer(form, request(form), Activity.RESULT_OK, data);
        AppStart.settle(300); // several are read on a background thread
    }

    /** Picks photos (a dish when none is named) on the add-post screen, writes the caption and posts; returns the post's time. */
    static String post(Activity channel, ChannelPostAddActivity add, String caption, String... photos) throws Exception {
        pick(add, photos.length == 0 ? new String[] {"dish"} : photos);
        ((android.widget.EditText) bound(add, "messageInput")).setText(caption);
        bound(add, "actionButton").performClick();
        answer(channel, add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        later(3000);
        AppStart.settle(2600); // the screen's upload timer polls every 1.2 s of real time
        return shadowOf(add).getResultIntent().getStringExtra("post_time");
    }

    /**
     * Signs in, starts a channel with its first post, and has it reviewed: the reviewers outside the app set the post's
     * status and language tags and the channel's status, post count and reasons (written here with the app's own status
     * call and field updates), then push "Channel Verification Status" to the owner's device. A null reason approves.
     */
    static void reviewedChannel(String email, String name, String caption, String reason) throws Exception {
        signIn(email);
        UserChannel own = readyChannel(name);
        String time = post(own, addPost(own), caption);
        String uid = CommunityRepository.getCurrentUserId();
        CommunityRepository.updatePostStatus(uid, reason == null ? 1 : 2, time, ok -> { });
        GlobalApplication.getFirestoreDefault().document("user_contribution/food/channel_post_collection/" + uid + "_" + time)
                .update("language", java.util.Arrays.asList("universal"));
        com.google.firebase.firestore.DocumentReference channel = GlobalApplication.getFirestoreDefault()
                .document("user_contribution/food/user_collection/" + uid);
        channel.update("channel_post_count", FieldValue.increment(1));
        if (reason != null) {
            channel.update("repost_message_list", java.util.Arrays.asList(reason));
        }
        later(300);
        FcmIntentService push = new FcmIntentService(); // its controller trips over gms classes the build leaves out
        java.lang.reflect.Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", android.content.Context.class);
        attach.setAccessible(true);
        attach.invoke(push, RuntimeEnvironment.getApplication());
        push.onMessageReceived(new RemoteMessage.Builder("reviewers").addData("title", "Channel Verification Status")
                .addData("body", "Your food channel$" + name + (reason == null ? "$Has Been Verified" : "$Has not been verified$" + reason)).build());
        later(300);
    }

    /** Signs in as another user and opens the posts tab of the channel screen. */
    static ChannelActivity feed(String email) throws Exception {
        signIn(email);
        ChannelActivity channels = openFromDrawer();
        bound(channels, "dialogLayout").performClick();
        later(2000);
        return channels;
    }

    /** A view of the feed's first post row, by its binding field name. */
    static android.view.View postRow(ChannelActivity channels, String name) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = channels.findViewById(R.id.rv_post_data);
        return bound(list.findViewHolderForAdapterPosition(0), name);
    }

    /** A reviewed channel of a new user, opened from the channel screen's own-channel bar. */
    static UserChannel ownChannel(String email, String name, String reason) throws Exception {
        reviewedChannel(email, name, "First dish of " + name, reason);
        return reopen();
    }

    /** Opens the signed-in user's channel from the channel screen's own-channel bar. */
    static UserChannel reopen() throws Exception {
        ChannelActivity channels = openFromDrawer();
        bound(channels, "bottomLayout").performClick();
        UserChannel own = AppStart.open(AppStart.nextStarted(channels, 2000));
        later(2000);
        return own;
    }

    /** Adds a post of two pictures from the channel's title bar; returns its "<owner id>_<post time>" id. */
    static String twoPicturePost(UserChannel own, String caption) throws Exception {
        bound(own, "titleText").performClick();
        return CommunityRepository.getCurrentUserId() + "_" + post(own, openStarted(own), caption, "plain", "sweet");
    }

    /** Taps the picture of the channel's first post, which asks for the post edit screen; returns that request. */
    static Intent editFirstPost(UserChannel own) throws Exception {
        androidx.recyclerview.widget.RecyclerView posts = (androidx.recyclerview.widget.RecyclerView) bound(own, "recyclerView");
        bound(posts.findViewHolderForAdapterPosition(0), "mediaImage").performClick();
        return request(own);
    }

    /** Taps the row of the popup menu on screen (a popup is a window of its own). */
    static void chooseInPopup(int row) throws Exception {
        Class<?> windows = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = windows.getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<?> roots = (java.util.List<?>) views.get(windows.getMethod("getInstance").invoke(null));
        android.view.ViewGroup popup = (android.view.ViewGroup) ((android.view.ViewGroup) roots.get(roots.size() - 1)).getChildAt(0);
        ListView menu = (ListView) popup.getChildAt(0);
        menu.performItemClick(menu.getChildAt(row), row, row);
    }

    /** Taps Delete on the post form's media at the given place and confirms it. */
    static void deleteMedia(Activity form, int position) throws Exception {
        androidx.recyclerview.widget.RecyclerView media = (androidx.recyclerview.widget.RecyclerView) bound(form, "recyclerView");
        media.scrollToPosition(position);
        later(100);
        bound(media.findViewHolderForAdapterPosition(position), "imageThree").performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppStart.settle(100);
    }

    /** Saves the post edit screen and hands its answer to the channel, which uploads the picked media. */
    static void saveEdit(UserChannel own, Intent request, ChannelPostEditActivity edit) throws Exception {
        bound(edit, "actionButton").performClick();
        later(500);
        answer(own, request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        later(3000);
        AppStart.settle(2600); // the screen's upload timer polls every 1.2 s of real time
    }

    /** The shared copy of a channel post, by its "<owner id>_<post time>" id. */
    static com.google.firebase.firestore.DocumentSnapshot channelPost(String id) {
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> post = GlobalApplication
                .getFirestoreDefault().document("user_contribution/food/channel_post_collection/" + id).get();
        later(300);
        return post.getResult();
    }
}
