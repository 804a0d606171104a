/*
 * Wires an inflated layout of ten CardViews, images, text views and a toolbar into
 * DashboardBinding2. A static table numbers 22 views by id as slots 1 to 22, and mapBindings fills
 * a 23-slot array with the root in slot 0. The private constructor casts each slot and passes it
 * up in the superclass's parameter order, which differs from slot order. No variables or
 * observable fields exist, so rebinding only sets and clears a dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class CommunityDetailBindingImpl extends DashboardBinding2   {

    /**
     * Slot numbers are array indexes, not argument positions. R.id.cv_Join_leave_community maps to
     * 17, and bindings[17] is the tenth view argument.
     */
    private static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.iv_community_cover, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.iv_edit_community_detail, 4);
        viewIdMap.put(R.id.cv_profile_photo, 5);
        viewIdMap.put(R.id.iv_community_profile, 6);
        viewIdMap.put(R.id.ll_community_details, 7);
        viewIdMap.put(R.id.tv_community_name, 8);
        viewIdMap.put(R.id.tv_participants_count, 9);
        viewIdMap.put(R.id.tv_community_description, 10);
        viewIdMap.put(R.id.cv_add_participants, 11);
        viewIdMap.put(R.id.cv_icon_add_participants, 12);
        viewIdMap.put(R.id.cv_delete_community, 13);
        viewIdMap.put(R.id.cv_icon_delete_community, 14);
        viewIdMap.put(R.id.cv_clear_chat, 15);
        viewIdMap.put(R.id.cv_icon_clear_chat, 16);
        viewIdMap.put(R.id.cv_Join_leave_community, 17);
        viewIdMap.put(R.id.cv_icon_join_leave_community, 18);
        viewIdMap.put(R.id.tv_join_leave_community, 19);
        viewIdMap.put(R.id.cv_mute_community, 20);
        viewIdMap.put(R.id.cv_icon_mute_community, 21);
        viewIdMap.put(R.id.adView, 22);
    }
    /**
     * Starts at -1, so a binding is reported pending until executeBindings first runs.
     */
    private long dirtyFlags = -1;
    
    public CommunityDetailBindingImpl(@androidx.annotation.Nullable DataBindingComponent indexer, @androidx.annotation.NonNull View root) {
        this(indexer, root, mapBindings(indexer, root, 23, null, viewIdMap));
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags !=0;
        }
    }
    /**
     * The flag write shares the instance lock with executeBindings and hasPendingBindings.
     * requestRebind runs only after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }
    
    private CommunityDetailBindingImpl(@androidx.annotation.Nullable DataBindingComponent indexer, @androidx.annotation.NonNull View root, @androidx.annotation.NonNull Object[] bindings) {
        // Each cast must match the view's class in the layout; if a view's type changes there, the
        // matching cast throws ClassCastException during construction. Slot 0, the root, arrives
        // as a ConstraintLayout.
        super(indexer, root, 0
                , (LinearLayout) bindings[22]
                , (CardView) bindings[11]
                , (CardView) bindings[15]
                , (CardView) bindings[13]
                , (CardView) bindings[12]
                , (CardView) bindings[16]
                , (CardView) bindings[14]
                , (CardView) bindings[18]
                , (CardView) bindings[21]
                , (CardView) bindings[17]
                , (CardView) bindings[20]
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[1]
                , (ImageView) bindings[6]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
                , (Toolbar) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[19]
                , (TextView) bindings[9]
        );
        // Clears the tag data binding placed on the inherited contentLayout view once mapBindings
        // has read it. setRootTag then records this binding on the root, so the binding can be
        // found from the view.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
