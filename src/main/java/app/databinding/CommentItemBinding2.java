/*
 * Gives code typed access to a comment-row layout with 25 id-mapped views plus its root, and binds
 * no data to them. The public constructor scans the root into a 26-slot array with the static id
 * table. The private constructor casts slots 1 to 25 in the parameter order CommentItemBinding
 * expects, and keeps slot 0 itself as a LinearLayout. The only mutable state is a dirty flag:
 * invalidateAll sets it and asks for a rebind, executeBindings clears it without touching any
 * view, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class CommentItemBinding2 extends CommentItemBinding {

    /**
     * Id-to-slot table: the 25 ids take slots 1 to 25, which is why mapBindings is asked for 26
     * slots. Slot 0 is not keyed by any id.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.cv_profile_photo, 1);
        viewIdMap.put(R.id.iv_user_profile_image, 2);
        viewIdMap.put(R.id.description_layout, 3);
        viewIdMap.put(R.id.tv_user_name_comment, 4);
        viewIdMap.put(R.id.tv_user_comment, 5);
        viewIdMap.put(R.id.rl_read_more_comment, 6);
        viewIdMap.put(R.id.tv_read_more_comment, 7);
        viewIdMap.put(R.id.rr_edit_comment, 8);
        viewIdMap.put(R.id.iv_edit_comment, 9);
        viewIdMap.put(R.id.rl_option_item, 10);
        viewIdMap.put(R.id.option_item, 11);
        viewIdMap.put(R.id.tv_comment_time, 12);
        viewIdMap.put(R.id.tv_reply, 13);
        viewIdMap.put(R.id.like_layout, 14);
        viewIdMap.put(R.id.iv_like_comment, 15);
        viewIdMap.put(R.id.tv_comment_liked_count, 16);
        viewIdMap.put(R.id.ll_reply_main_layout, 17);
        viewIdMap.put(R.id.ll_user_image_reply, 18);
        viewIdMap.put(R.id.cv_profile_photo_reply, 19);
        viewIdMap.put(R.id.iv_user_profile_image_reply, 20);
        viewIdMap.put(R.id.tv_user_name_comment_reply, 21);
        viewIdMap.put(R.id.tv_user_comment_reply, 22);
        viewIdMap.put(R.id.rl_read_more_reply, 23);
        viewIdMap.put(R.id.tv_read_more_reply, 24);
        viewIdMap.put(R.id.tv_comment_time_reply, 25);
    }
    /**
     * The root view is kept in this class rather than in the superclass, and its tag is cleared in
     * the constructor.
     */
    private final LinearLayout rootLayout2;

    public CommentItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The scan sits inside the this(...) argument because no statement may come before a
        // constructor call.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, viewIdMap));
    }
    private CommentItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order to follow CommentItemBinding's parameters: slot 1
        // comes first, slot 19 second and slot 21 last. Both sides must change together. An id
        // missing from the layout leaves its slot null, and the cast passes that null through.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            );
        // Slot 0 is not in the id table, so it is read separately. If the view there is not a
        // LinearLayout, the cast throws ClassCastException.
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag under the same lock that invalidateAll uses; this method writes no
        // view.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    

    /**
     * No variables are declared, so every id gets false.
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
