/*
 * Binds a community list item layout that has no variables or expressions: the static viewIdIndex
 * gives each view id a slot from 1 to 16, mapBindings fills a 17-entry array from the inflated
 * tree, and the constructor hands each slot, cast to its view class, to the parent constructor.
 * The only state is dirtyFlags, which invalidateAll sets to 0x1, executeBindings clears and
 * hasPendingBindings reads, all under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class CommunityItemBinding extends AdapterCommunityListBinding {

    /**
     * Maps a view resource id to its slot in the mapBindings array. It is filled once in the
     * static block, before any constructor can read it, and each id needs its own slot.
     */
    private static final SparseIntArray viewIdIndex;

    public CommunityItemBinding(DataBindingComponent bindingComponent, View root) {
        // The count 17 is one more than the highest slot in viewIdIndex (16, separator), so every
        // slot fits. A new id needs slot 17 and this count raised to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, viewIdIndex));
    }

    private CommunityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order, so each cast's index
        // must match viewIdIndex. For example, tv_join maps to 15 and is read as bindings[15],
        // cast to TextView. A view of another class at a slot throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[4] // cv_community_profile
                , (android.widget.ImageView) bindings[5] // iv_community_profile
                , (android.widget.ImageView) bindings[11] // iv_msg_icon
                , (android.widget.LinearLayout) bindings[6] // ll_name_description
                , (android.widget.RelativeLayout) bindings[3] // rl_community_main
                , (android.widget.RelativeLayout) bindings[14] // rl_join
                , (android.widget.RelativeLayout) bindings[8] // rl_msg_count
                , (android.widget.RelativeLayout) bindings[1] // rl_title
                , (android.widget.LinearLayout) bindings[0] // main_layout
                , (android.view.View) bindings[16] // separator
                , (android.widget.TextView) bindings[7] // tv_community_name
                , (android.widget.TextView) bindings[15] // tv_join
                , (android.widget.TextView) bindings[9] // tv_msg_count
                , (android.widget.TextView) bindings[12] // tv_msg_desc
                , (android.widget.TextView) bindings[10] // tv_msg_desc_user_name
                , (android.widget.TextView) bindings[13] // tv_time_date
                , (android.widget.TextView) bindings[2] // tv_title_name
        );
        // Slot 0 has no viewIdIndex entry; mapBindings puts the tagged top view there, and this
        // clears that tag once mapping is done.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly 0x1, the only flag this class uses. requestRebind then schedules a
            // later pass that calls executeBindings.
            this.dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    private long dirtyFlags = 0xffffffffffffffffL;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.rl_title, 1);
        viewIdIndex.put(R.id.tv_title_name, 2);
        viewIdIndex.put(R.id.rl_community_main, 3);
        viewIdIndex.put(R.id.cv_community_profile, 4);
        viewIdIndex.put(R.id.iv_community_profile, 5);
        viewIdIndex.put(R.id.ll_name_description, 6);
        viewIdIndex.put(R.id.tv_community_name, 7);
        viewIdIndex.put(R.id.rl_msg_count, 8);
        viewIdIndex.put(R.id.tv_msg_count, 9);
        viewIdIndex.put(R.id.tv_msg_desc_user_name, 10);
        viewIdIndex.put(R.id.iv_msg_icon, 11);
        viewIdIndex.put(R.id.tv_msg_desc, 12);
        viewIdIndex.put(R.id.tv_time_date, 13);
        viewIdIndex.put(R.id.rl_join, 14);
        viewIdIndex.put(R.id.tv_join, 15);
        viewIdIndex.put(R.id.separator, 16);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
