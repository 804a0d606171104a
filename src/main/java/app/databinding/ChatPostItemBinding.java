/*
 * Binds a chat post row layout to its 83 views without data variables. The layout holds two
 * mirrored sets of views: ids ending in "others" and ids ending in "my". Each set has caption,
 * video, image, audio, document, options and like sections. The static idToIndex table gives each
 * id a slot from 1 to 83, and ViewDataBinding.mapBindings fills an 84-slot array from the inflated
 * row. The private constructor casts every slot to its widget type and passes them all to the
 * parent type in one call, keeping slot 0 as the root RelativeLayout. A dirty-flag word under the
 * instance lock is the only state; invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.CustomVideoView;

public class ChatPostItemBinding extends CommunityMessageItemBinding {
    /**
     * Starts at -1 so a check made before the first pass sees pending work; every write in this
     * class happens under the instance lock.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        // Slots 1–4 cover the date row, its text and one user-name label per side.
        idToIndex.put(com.ma.cc.indian.R.id.ll_date, 1);
        idToIndex.put(com.ma.cc.indian.R.id.tv_date, 2);
        idToIndex.put(com.ma.cc.indian.R.id.tv_user_name_others, 3);
        idToIndex.put(com.ma.cc.indian.R.id.tv_user_name_my, 4);
        // Slots 5–45 are the 41 views whose ids end in "others", running from the profile image
        // through caption, video, image, audio, document, the options menu with like and report
        // entries, and the like count.
        idToIndex.put(com.ma.cc.indian.R.id.rl_main_post_others, 5);
        idToIndex.put(com.ma.cc.indian.R.id.rl_profile_image_others, 6);
        idToIndex.put(com.ma.cc.indian.R.id.cv_profile_photo_others, 7);
        idToIndex.put(com.ma.cc.indian.R.id.iv_profile_others, 8);
        idToIndex.put(com.ma.cc.indian.R.id.rl_post_others, 9);
        idToIndex.put(com.ma.cc.indian.R.id.cv_caption_others, 10);
        idToIndex.put(com.ma.cc.indian.R.id.tv_deleted_message_others, 11);
        idToIndex.put(com.ma.cc.indian.R.id.tv_caption_others, 12);
        idToIndex.put(com.ma.cc.indian.R.id.tv_caption_time_other, 13);
        idToIndex.put(com.ma.cc.indian.R.id.cv_video_others, 14);
        idToIndex.put(com.ma.cc.indian.R.id.iv_video_thumbnail_others, 15);
        idToIndex.put(com.ma.cc.indian.R.id.video_view_others, 16);
        idToIndex.put(com.ma.cc.indian.R.id.iv_play_video_others, 17);
        idToIndex.put(com.ma.cc.indian.R.id.pb_video_view_others, 18);
        idToIndex.put(com.ma.cc.indian.R.id.tv_video_time_other, 19);
        idToIndex.put(com.ma.cc.indian.R.id.cv_image_others, 20);
        idToIndex.put(com.ma.cc.indian.R.id.iv_post_others, 21);
        idToIndex.put(com.ma.cc.indian.R.id.tv_image_time_other, 22);
        idToIndex.put(com.ma.cc.indian.R.id.cv_audio_others, 23);
        idToIndex.put(com.ma.cc.indian.R.id.rr_audio_others, 24);
        idToIndex.put(com.ma.cc.indian.R.id.tv_audio_name_others, 25);
        idToIndex.put(com.ma.cc.indian.R.id.cv_audio_play_icon_others, 26);
        idToIndex.put(com.ma.cc.indian.R.id.iv_audio_play_icon_others, 27);
        idToIndex.put(com.ma.cc.indian.R.id.pb_audio_icon_others, 28);
        idToIndex.put(com.ma.cc.indian.R.id.seek_bar_audio_others, 29);
        idToIndex.put(com.ma.cc.indian.R.id.tv_audio_time_other, 30);
        idToIndex.put(com.ma.cc.indian.R.id.cv_document_others, 31);
        idToIndex.put(com.ma.cc.indian.R.id.rl_document_others, 32);
        idToIndex.put(com.ma.cc.indian.R.id.iv_document_icon_others, 33);
        idToIndex.put(com.ma.cc.indian.R.id.tv_document_others, 34);
        idToIndex.put(com.ma.cc.indian.R.id.tv_document_time_other, 35);
        idToIndex.put(com.ma.cc.indian.R.id.rl_options_others, 36);
        idToIndex.put(com.ma.cc.indian.R.id.cv_dots_others, 37);
        idToIndex.put(com.ma.cc.indian.R.id.iv_dots_others_post, 38);
        idToIndex.put(com.ma.cc.indian.R.id.rr_like_report_post_others, 39);
        idToIndex.put(com.ma.cc.indian.R.id.tv_like_post_others, 40);
        idToIndex.put(com.ma.cc.indian.R.id.view_separator_others, 41);
        idToIndex.put(com.ma.cc.indian.R.id.tv_report_post_others, 42);
        idToIndex.put(com.ma.cc.indian.R.id.rl_like_post_others, 43);
        idToIndex.put(com.ma.cc.indian.R.id.iv_liked_caption_others, 44);
        idToIndex.put(com.ma.cc.indian.R.id.tv_liked_count_others, 45);
        // Slots 46–83 are the 38 "my" views; the options menu has a delete entry in place of like,
        // separator and report, there is no separate document layout slot, and the document name
        // id carries no side suffix.
        idToIndex.put(com.ma.cc.indian.R.id.rl_main_post_my, 46);
        idToIndex.put(com.ma.cc.indian.R.id.rl_options_my, 47);
        idToIndex.put(com.ma.cc.indian.R.id.rr_delete_my_post, 48);
        idToIndex.put(com.ma.cc.indian.R.id.tv_delete_my, 49);
        idToIndex.put(com.ma.cc.indian.R.id.cv_dots_my, 50);
        idToIndex.put(com.ma.cc.indian.R.id.iv_dots_my_post, 51);
        idToIndex.put(com.ma.cc.indian.R.id.rl_post_my, 52);
        idToIndex.put(com.ma.cc.indian.R.id.cv_caption_my, 53);
        idToIndex.put(com.ma.cc.indian.R.id.tv_deleted_message_my, 54);
        idToIndex.put(com.ma.cc.indian.R.id.tv_caption_my, 55);
        idToIndex.put(com.ma.cc.indian.R.id.tv_caption_time_my, 56);
        idToIndex.put(com.ma.cc.indian.R.id.cv_video_my, 57);
        idToIndex.put(com.ma.cc.indian.R.id.iv_video_thumbnail_my, 58);
        idToIndex.put(com.ma.cc.indian.R.id.video_view_my, 59);
        idToIndex.put(com.ma.cc.indian.R.id.iv_play_video_my, 60);
        idToIndex.put(com.ma.cc.indian.R.id.pb_video_view_my, 61);
        idToIndex.put(com.ma.cc.indian.R.id.tv_video_time_my, 62);
        idToIndex.put(com.ma.cc.indian.R.id.cv_image_my, 63);
        idToIndex.put(com.ma.cc.indian.R.id.iv_post_my, 64);
        idToIndex.put(com.ma.cc.indian.R.id.tv_image_time_my, 65);
        idToIndex.put(com.ma.cc.indian.R.id.cv_audio_my, 66);
        idToIndex.put(com.ma.cc.indian.R.id.rr_audio_my, 67);
        idToIndex.put(com.ma.cc.indian.R.id.tv_audio_name_my, 68);
        idToIndex.put(com.ma.cc.indian.R.id.cv_audio_play_icon_my, 69);
        idToIndex.put(com.ma.cc.indian.R.id.iv_audio_play_icon_my, 70);
        idToIndex.put(com.ma.cc.indian.R.id.pb_audio_icon_my, 71);
        idToIndex.put(com.ma.cc.indian.R.id.seek_bar_audio_my, 72);
        idToIndex.put(com.ma.cc.indian.R.id.tv_audio_time_my, 73);
        idToIndex.put(com.ma.cc.indian.R.id.cv_document_my, 74);
        idToIndex.put(com.ma.cc.indian.R.id.iv_document_icon_my, 75);
        idToIndex.put(com.ma.cc.indian.R.id.tv_document_name, 76);
        idToIndex.put(com.ma.cc.indian.R.id.tv_document_time_my, 77);
        idToIndex.put(com.ma.cc.indian.R.id.rl_profile_image_my, 78);
        idToIndex.put(com.ma.cc.indian.R.id.cv_profile_photo_my, 79);
        idToIndex.put(com.ma.cc.indian.R.id.iv_profile_my, 80);
        idToIndex.put(com.ma.cc.indian.R.id.rl_like_post_my, 81);
        idToIndex.put(com.ma.cc.indian.R.id.iv_liked_caption_my, 82);
        idToIndex.put(com.ma.cc.indian.R.id.tv_liked_count_my, 83);
    }

    public ChatPostItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 84 is the root slot plus the 83 mapped ids, and it must stay one more than the
        // largest index in idToIndex.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 84, sIncludes, idToIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass, since this class has no variables or
            // expressions to evaluate.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, reports pending work.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty so hasPendingBindings returns true until executeBindings
            // runs.
            dirtyFlags = 1L;
        }
        // Schedules a later binding pass that reaches executeBindings; it runs after the lock is
        // released.
        requestRebind();
    }

    private ChatPostItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                Object[] bindings) {
        // Casts follow the parent's parameter order, which mostly pairs a "my" slot before its
        // "others" twin, e.g. bindings[66] (cv_audio_my) then bindings[23] (cv_audio_others). The
        // cv_audio_play_icon and cv_profile_photo slots are cast to RelativeLayout, not CardView,
        // and the separator at 41 is a plain View. A slot cast to the wrong type throws
        // ClassCastException during construction, so renumbering idToIndex needs the matching
        // change in this list.
        super(bindingComponent, root, 0, (CardView) bindings[66], (CardView) bindings[23],
                (RelativeLayout) bindings[69], (RelativeLayout) bindings[26], (CardView) bindings[53],
                (CardView) bindings[10], (CardView) bindings[74], (CardView) bindings[31],
                (CardView) bindings[50], (CardView) bindings[37], (CardView) bindings[63],
                (CardView) bindings[20], (RelativeLayout) bindings[79], (RelativeLayout) bindings[7],
                (CardView) bindings[57], (CardView) bindings[14], (ImageView) bindings[70],
                (ImageView) bindings[27], (ImageView) bindings[75], (ImageView) bindings[33],
                (ImageView) bindings[51], (ImageView) bindings[38], (ImageView) bindings[82],
                (ImageView) bindings[44], (ImageView) bindings[60], (ImageView) bindings[17],
                (ImageView) bindings[64], (ImageView) bindings[21], (ImageView) bindings[80],
                (ImageView) bindings[8], (ImageView) bindings[58], (ImageView) bindings[15],
                (LinearLayout) bindings[1], (ProgressBar) bindings[71], (ProgressBar) bindings[28],
                (ProgressBar) bindings[61], (ProgressBar) bindings[18], (RelativeLayout) bindings[32],
                (LinearLayout) bindings[81], (LinearLayout) bindings[43], (RelativeLayout) bindings[46],
                (RelativeLayout) bindings[5], (RelativeLayout) bindings[47], (RelativeLayout) bindings[36],
                (RelativeLayout) bindings[52], (RelativeLayout) bindings[9], (RelativeLayout) bindings[78],
                (RelativeLayout) bindings[6], (RelativeLayout) bindings[67], (RelativeLayout) bindings[24],
                (RelativeLayout) bindings[48], (RelativeLayout) bindings[39], (SeekBar) bindings[72],
                (SeekBar) bindings[29], (TextView) bindings[68], (TextView) bindings[25],
                (TextView) bindings[73], (TextView) bindings[30], (TextView) bindings[55],
                (TextView) bindings[12], (TextView) bindings[56], (TextView) bindings[13],
                (TextView) bindings[2], (TextView) bindings[49], (TextView) bindings[54],
                (TextView) bindings[11], (TextView) bindings[76], (TextView) bindings[34],
                (TextView) bindings[77], (TextView) bindings[35], (TextView) bindings[65],
                (TextView) bindings[22], (TextView) bindings[40], (TextView) bindings[83],
                (TextView) bindings[45], (TextView) bindings[42], (TextView) bindings[4],
                (TextView) bindings[3], (TextView) bindings[62], (TextView) bindings[19],
                (CustomVideoView) bindings[59], (CustomVideoView) bindings[16],
                (View) bindings[41]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that let mapBindings recognise the root as slot 0, then setRootTag
        // records this binding on the supplied root view.
        rootLayout.setTag(null);
        setRootTag(root);
        // A new row binding is therefore dirty with a rebind requested before the constructor
        // returns.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call reports the variable as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the parent, no observable field is tracked and nothing
        // here triggers a rebind.
        return false;
    }
}
