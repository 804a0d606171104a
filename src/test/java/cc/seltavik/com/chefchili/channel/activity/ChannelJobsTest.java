package cc.seltavik.com.chefchili.channel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cc.seltavik.com.chefchili.AppStart;
import com.ma.cc.indian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelJobsTest {
    @Test
    public void drawerItemLeadsThroughGuidelinesToTheNamedNewChannel() throws Exception {
        ChannelFlow.signIn("ann@example.com");
        UserChannel own = ChannelFlow.startChannel(ChannelFlow.openFromDrawer(), "Spice Kitchen");
        assertTrue(AppStart.texts(own.getWindow().getDecorView()).contains("Spice Kitchen"));
    }

    @Test
    public void tooShortChannelNameIsRefused() throws Exception {
        ChannelFlow.signIn("bob@example.com");
        ChannelActivity channels = ChannelFlow.openFromDrawer();
        android.app.Dialog sheet = ChannelFlow.nameChannel(channels, "Soup");
        assertEquals(channels.getString(R.string.enter_channel_name_length_error_msg),
                ((TextView) sheet.findViewById(R.id.channel_name_mgs)).getError().toString());
        assertNull(ChannelFlow.request(channels));
    }

    @Test
    public void firstPostWithoutPictureOrVideoIsRefused() throws Exception {
        ChannelFlow.signIn("cid@example.com");
        UserChannel own = ChannelFlow.startChannel(ChannelFlow.openFromDrawer(), "Curry Corner");
        ChannelFlow.bound(own, "headerLayout").performClick();
        ChannelFlow.chooseInDialog(1);
        ChannelFlow.answer(own, ChannelFlow.request(own), Activity.RESULT_OK, new Intent().setData(ChannelFlow.photo("face")));
        ChannelFlow.bound(own, "selectImage").performClick();
        ChannelFlow.chooseInDialog(1);
        ChannelFlow.answer(own, ChannelFlow.request(own), Activity.RESULT_OK, new Intent().setData(ChannelFlow.photo("cover")));
        ChannelFlow.bound(own, "dateNextImage").performClick();
        Intent request = ChannelFlow.request(own);
        ChannelDescriptionActivity about = AppStart.open(request);
        ((EditText) ChannelFlow.bound(about, "inputField")).setText("Home cooking from the south, every week");
        ChannelFlow.bound(about, "submitButton").performClick();
        AppStart.settle(300);
        ChannelFlow.answer(own, request, shadowOf(about).getResultCode(), shadowOf(about).getResultIntent());
        assertTrue(AppStart.texts(own.getWindow().getDecorView()).contains("Home cooking from the south, every week"));
        ChannelFlow.bound(own, "createPostButton").performClick();
        ChannelPostAddActivity add = AppStart.open(ChannelFlow.request(own));
        ((EditText) ChannelFlow.bound(add, "messageInput")).setText("Pepper rasam");
        ChannelFlow.bound(add, "actionButton").performClick();
        assertEquals(add.getString(R.string.please_select_media_files_for_post_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
