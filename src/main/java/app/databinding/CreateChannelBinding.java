/*
 * Binds a layout of 52 identified views, including an app bar, a collapsing toolbar and a post
 * list, to the typed fields of its superclass. The static block builds the id-to-slot table, the
 * public constructor has mapBindings fill a 53-slot array from the root, and the private
 * constructor casts each slot, passes it on and then marks the binding dirty. State is a single
 * long of dirty bits, changed after initialization only inside blocks synchronized on this
 * instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.ma.cc.indian.R;

public class CreateChannelBinding extends CollapsingLayoutBinding {
    /**
     * One table serves every instance; each slot number from 1 through 52 appears once, so no two
     * views share a slot.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private final RelativeLayout rootLayout4;
    /**
     * Starts at -1 so every bit is set and the binding counts as pending before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1;

    // View id -> index in the mapped bindings array
    static {
        // Slot order has no meaning beyond matching the casts in the private constructor; slot 0
        // is left out because it is reserved for the root.
        viewIndexMap.put(R.id.coordinate_layout, 1);
        viewIndexMap.put(R.id.app_bar_layout, 2);
        viewIndexMap.put(R.id.collapsing_toolbar_layout, 3);
        viewIndexMap.put(R.id.iv_create_channel_cover, 4);
        viewIndexMap.put(R.id.iv_change_cover_pic, 5);
        viewIndexMap.put(R.id.tv_cover_error, 6);
        viewIndexMap.put(R.id.toolbar, 7);
        viewIndexMap.put(R.id.title, 8);
        viewIndexMap.put(R.id.cv_save_changes, 9);
        viewIndexMap.put(R.id.tv_save_edit_changes, 10);
        viewIndexMap.put(R.id.cv_profile_photo, 11);
        viewIndexMap.put(R.id.iv_create_channel_profile, 12);
        viewIndexMap.put(R.id.iv_change_profile_pic, 13);
        viewIndexMap.put(R.id.tv_profile_error, 14);
        viewIndexMap.put(R.id.iv_repost_error, 15);
        viewIndexMap.put(R.id.iv_edit_profile, 16);
        viewIndexMap.put(R.id.ll_channel_details, 17);
        viewIndexMap.put(R.id.tv_create_channel_channel_name, 18);
        viewIndexMap.put(R.id.tv_channel_name_error, 19);
        viewIndexMap.put(R.id.tv_create_channel_user_name, 20);
        viewIndexMap.put(R.id.rr_verified_description, 21);
        viewIndexMap.put(R.id.tv_channel_description, 22);
        viewIndexMap.put(R.id.tv_channel_description_error, 23);
        viewIndexMap.put(R.id.iv_expand_description, 24);
        viewIndexMap.put(R.id.ll_username_post_followers, 25);
        viewIndexMap.put(R.id.ll_post_layout, 26);
        viewIndexMap.put(R.id.tv_posts_count, 27);
        viewIndexMap.put(R.id.ll_user_name, 28);
        viewIndexMap.put(R.id.cv_write_post, 29);
        viewIndexMap.put(R.id.ll_followers_layout, 30);
        viewIndexMap.put(R.id.tv_followers, 31);
        viewIndexMap.put(R.id.ll_post_uploading, 32);
        viewIndexMap.put(R.id.tv_post_uploading, 33);
        viewIndexMap.put(R.id.progress_bar_post_uploading, 34);
        viewIndexMap.put(R.id.tv_counter_post_uploading, 35);
        viewIndexMap.put(R.id.ll_description, 36);
        viewIndexMap.put(R.id.tv_owner_name, 37);
        viewIndexMap.put(R.id.iv_edit_description, 38);
        viewIndexMap.put(R.id.tv_description, 39);
        viewIndexMap.put(R.id.tv_counter, 40);
        viewIndexMap.put(R.id.nested_scroll_view, 41);
        viewIndexMap.put(R.id.ll_post_already_uploaded, 42);
        viewIndexMap.put(R.id.ll_post_sorting, 43);
        viewIndexMap.put(R.id.tv_post_sorting, 44);
        viewIndexMap.put(R.id.iv_post_sorting, 45);
        viewIndexMap.put(R.id.rv_post_data, 46);
        viewIndexMap.put(R.id.ll_write_first_post_layout, 47);
        viewIndexMap.put(R.id.cv_write_first_post, 48);
        viewIndexMap.put(R.id.rl_refresh_progress, 49);
        viewIndexMap.put(R.id.refresh_progress_bar, 50);
        viewIndexMap.put(R.id.frame_layout_upload_post, 51);
        viewIndexMap.put(R.id.adView, 52);
    }

    /**
     * Entry point for a root view already inflated from the matching layout; it only builds the
     * slot array and delegates.
     */
    public CreateChannelBinding(DataBindingComponent bindingComponent, View root) {
        // 53 equals the largest slot, 52 for adView, plus one for the root; null states there are
        // no included layouts to map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 53, null, viewIndexMap));
    }

    private CreateChannelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the number of observed local fields. The casts follow the
        // superclass parameter order, not the slots: the first passes slot 52, adView, as a
        // LinearLayout, and slot 39, mapped from tv_description, is cast to EditText, so that view
        // must be an EditText or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[52]
                , (AppBarLayout) bindings[2]
                , (CollapsingToolbarLayout) bindings[3]
                , (CoordinatorLayout) bindings[1]
                , (RelativeLayout) bindings[11]
                , (CardView) bindings[9]
                , (CardView) bindings[48]
                , (TextView) bindings[29]
                , (FrameLayout) bindings[51]
                , (ImageView) bindings[5]
                , (ImageView) bindings[13]
                , (ImageView) bindings[4]
                , (ImageView) bindings[12]
                , (ImageView) bindings[38]
                , (ImageView) bindings[16]
                , (ImageView) bindings[24]
                , (ImageView) bindings[45]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[36]
                , (RelativeLayout) bindings[30]
                , (LinearLayout) bindings[42]
                , (RelativeLayout) bindings[26]
                , (RelativeLayout) bindings[43]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[47]
                , (NestedScrollView) bindings[41]
                , (ProgressBar) bindings[34]
                , (ProgressBar) bindings[50]
                , (RelativeLayout) bindings[49]
                , (RelativeLayout) bindings[21]
                , (RecyclerView) bindings[46]
                , (TextView) bindings[8]
                , (Toolbar) bindings[7]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[19]
                , (TextView) bindings[40]
                , (TextView) bindings[35]
                , (TextView) bindings[6]
                , (TextView) bindings[18]
                , (TextView) bindings[20]
                , (EditText) bindings[39]
                , (TextView) bindings[31]
                , (TextView) bindings[37]
                , (TextView) bindings[44]
                , (TextView) bindings[33]
                , (TextView) bindings[27]
                , (TextView) bindings[14]
                , (TextView) bindings[10]);
        // Slot 0, which the table never assigns, is the root and is cast to RelativeLayout.
        this.rootLayout4 = (RelativeLayout) bindings[0];
        // The root's tag is cleared first, and setRootTag then stores this binding on the root.
        this.rootLayout4.setTag(null);
        setRootTag(root);
        // Last step of construction, so every field is assigned before a rebind is requested; it
        // lowers the flags from -1 to 1.
        invalidateAll();
    }

    /**
     * Sets a single flag bit under the lock and then calls requestRebind() outside it, so requestRebind() never runs while
     * this object's monitor is held.
     */
    public void invalidateAll() {
        synchronized(this) {
                // Writing 1 replaces every other bit; with no variables there is no per-variable
                // bit to keep.
                dirtyFlags = 0x1L;
        }
        // Schedules a rebind that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means pending: 1 after invalidateAll, or -1 if read before the constructor
            // reaches invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bits is the whole rebind: no variables exist, so no view value is set.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id because the layout has no variables; the argument is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False tells the library no rebind is needed; with 0 observed fields passed to the
        // superclass there is nothing to observe.
        return false;
    }
}
