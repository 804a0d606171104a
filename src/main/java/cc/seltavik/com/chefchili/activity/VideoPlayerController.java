package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

/**
 * The player's media controller. It takes the back key while it is shown, so back closes the
 * player screen from here too.
 */
class VideoPlayerController extends MediaController {
    private final VideoPlayer activity;

    VideoPlayerController(VideoPlayer activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release is taken, so one press finishes once; the key down still goes to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
