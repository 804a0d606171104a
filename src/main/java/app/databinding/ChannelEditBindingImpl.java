/*
 * Turns a layout with cover and profile image areas, editable name and description fields with
 * counters and error texts, a toolbar, a save card and an ad container into views handed to the
 * AbstractHomeBinding constructor. The public constructor runs mapBindings over the inflated root
 * with a static id-to-slot table, and the private one casts each slot to its widget type and
 * forwards it. No variables or observed fields exist, so the dirtyFlags cycle only records that a
 * rebind was asked for: invalidateAll sets it, and executeBindings clears it without touching any
 * view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ma.cc.indian.R;

public class ChannelEditBindingImpl extends AbstractHomeBinding {

    // maps view ids to their slot in the bindings array
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is absent because it holds the layout root; the highest slot, 29, is why
        // mapBindings is asked for 30 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rr_images_main_layout, 1);
        sViewsWithIds.put(R.id.rr_cover_layout, 2);
        sViewsWithIds.put(R.id.iv_create_channel_cover, 3);
        sViewsWithIds.put(R.id.iv_change_cover_pic, 4);
        sViewsWithIds.put(R.id.ll_cover_error, 5);
        sViewsWithIds.put(R.id.tv_cover_error, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.cv_save_changes, 9);
        sViewsWithIds.put(R.id.tv_save_edit_changes, 10);
        sViewsWithIds.put(R.id.cv_profile_photo, 11);
        sViewsWithIds.put(R.id.iv_create_channel_profile, 12);
        sViewsWithIds.put(R.id.iv_change_profile_pic, 13);
        sViewsWithIds.put(R.id.tv_profile_error, 14);
        sViewsWithIds.put(R.id.rr_edit_channel_name, 15);
        sViewsWithIds.put(R.id.et_edit_channel_name, 16);
        sViewsWithIds.put(R.id.tv_counter, 17);
        sViewsWithIds.put(R.id.ll_channel_details, 18);
        sViewsWithIds.put(R.id.tv_create_channel_channel_name, 19);
        sViewsWithIds.put(R.id.iv_edit_channel_name, 20);
        sViewsWithIds.put(R.id.tv_channel_name_error, 21);
        sViewsWithIds.put(R.id.ll_description, 22);
        sViewsWithIds.put(R.id.tv_owner_name, 23);
        sViewsWithIds.put(R.id.tv_channel_description_error, 24);
        sViewsWithIds.put(R.id.iv_edit_description, 25);
        sViewsWithIds.put(R.id.tv_description, 26);
        sViewsWithIds.put(R.id.et_description, 27);
        sViewsWithIds.put(R.id.tv_counter_description, 28);
        sViewsWithIds.put(R.id.adView, 29);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public ChannelEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }


    private ChannelEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: R.id.adView is slot 29 and
        // goes first as a LinearLayout, while R.id.cv_save_changes is slot 9 and goes third as a
        // CardView. A cast that does not match the view at that slot throws ClassCastException
        // here.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[29], (android.widget.RelativeLayout) bindings[11], (androidx.cardview.widget.CardView) bindings[9], (android.widget.EditText) bindings[27], (android.widget.EditText) bindings[16], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[12], (android.widget.ImageView) bindings[20], (android.widget.ImageView) bindings[25], (android.widget.LinearLayout) bindings[18], (android.widget.RelativeLayout) bindings[5], (android.widget.LinearLayout) bindings[22], (android.widget.RelativeLayout) bindings[2], (android.widget.RelativeLayout) bindings[15], (android.widget.RelativeLayout) bindings[1], (android.widget.TextView) bindings[8], (androidx.appcompat.widget.Toolbar) bindings[7], (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[10]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * dirtyFlags starts at -1 and invalidateAll sets it to 1, so this returns true from
     * construction until executeBindings first runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set under the lock, but requestRebind is called only after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The layout declares no variables, so every variableId is refused and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
