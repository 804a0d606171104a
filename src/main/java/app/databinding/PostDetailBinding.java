/*
 * Gives code typed access to a post-detail layout with 54 id-mapped views and binds no data to
 * them. The public constructor scans the root into a 55-slot array using the static id table. The
 * private constructor casts all 55 slots into NestedFormBinding's parameter order. The object then
 * keeps only a dirty flag, guarded by its own monitor: invalidateAll sets it to 1 and requests a
 * rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is nonzero. No
 * data flows into views through this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class PostDetailBinding extends NestedFormBinding {

    /**
     * Id-to-slot table: the 54 ids take slots 1 to 54, so the scan is sized 55. Slot 0 is not
     * keyed by any id and is passed to the superclass as a ConstraintLayout. Adding an id means
     * giving it slot 55, raising the size to 56 and adding a matching superclass argument.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.container, 3);
        viewIdMap.put(R.id.inside_container, 4);
        viewIdMap.put(R.id.rr_inside_layout, 5);
        viewIdMap.put(R.id.ll_post_view, 6);
        viewIdMap.put(R.id.cv_profile_photo, 7);
        viewIdMap.put(R.id.iv_channel_profile_image, 8);
        viewIdMap.put(R.id.tv_channel_name, 9);
        viewIdMap.put(R.id.tv_user_name, 10);
        viewIdMap.put(R.id.tv_date_time, 11);
        viewIdMap.put(R.id.tv_post_caption, 12);
        viewIdMap.put(R.id.tv_read_more, 13);
        viewIdMap.put(R.id.tv_post_tags, 14);
        viewIdMap.put(R.id.recycler_post_item, 15);
        viewIdMap.put(R.id.dotIndicatorContainer, 16);
        viewIdMap.put(R.id.iv_likes_ll, 17);
        viewIdMap.put(R.id.iv_likes, 18);
        viewIdMap.put(R.id.tv_likes_count, 19);
        viewIdMap.put(R.id.iv_share_ll, 20);
        viewIdMap.put(R.id.iv_share, 21);
        viewIdMap.put(R.id.tv_share_count, 22);
        viewIdMap.put(R.id.iv_comments_ll, 23);
        viewIdMap.put(R.id.iv_comments, 24);
        viewIdMap.put(R.id.tv_comments_count, 25);
        viewIdMap.put(R.id.view, 26);
        viewIdMap.put(R.id.rv_post_comments, 27);
        viewIdMap.put(R.id.tv_no_comments, 28);
        viewIdMap.put(R.id.rr_progress_bar_comments, 29);
        viewIdMap.put(R.id.progress_bar, 30);
        viewIdMap.put(R.id.bottomContainer, 31);
        viewIdMap.put(R.id.ll_comment_reply_layout, 32);
        viewIdMap.put(R.id.cv_add_comment, 33);
        viewIdMap.put(R.id.cv_my_profile_add_comment, 34);
        viewIdMap.put(R.id.iv_my_channel_profile_image, 35);
        viewIdMap.put(R.id.ll_add_comment, 36);
        viewIdMap.put(R.id.et_add_comment, 37);
        viewIdMap.put(R.id.tv_post_comment, 38);
        viewIdMap.put(R.id.cv_comment_reply, 39);
        viewIdMap.put(R.id.cv_my_profile_comment_reply, 40);
        viewIdMap.put(R.id.iv_my_channel_profile_image_comment_reply, 41);
        viewIdMap.put(R.id.ll_comment_reply, 42);
        viewIdMap.put(R.id.et_comment_reply, 43);
        viewIdMap.put(R.id.tv_post_comment_reply, 44);
        viewIdMap.put(R.id.rr_discard_reply, 45);
        viewIdMap.put(R.id.iv_discard_reply, 46);
        viewIdMap.put(R.id.cv_edit_comment, 47);
        viewIdMap.put(R.id.cv_my_profile_edit_comment, 48);
        viewIdMap.put(R.id.iv_my_channel_profile_image_edit_comment, 49);
        viewIdMap.put(R.id.ll_edit_comment, 50);
        viewIdMap.put(R.id.et_edit_comment, 51);
        viewIdMap.put(R.id.tv_post_edit_comment, 52);
        viewIdMap.put(R.id.rr_discard_edit_comment, 53);
        viewIdMap.put(R.id.iv_discard_edit_comment, 54);
    }

    public PostDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The scan is done in the this(...) argument because Java permits nothing before a
        // constructor call.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, null, viewIdMap));
    }
    private PostDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 0 to 54 is passed exactly once, in NestedFormBinding's parameter order
        // rather than slot order: slot 31 first, slot 0 thirty-seventh and slot 26 last. The casts
        // must match the real view types; for example, slots 38, 44 and 52 are read as ImageView,
        // and any other type there throws ClassCastException. A slot the scan left null reaches
        // the superclass as null.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[39]
            , (androidx.cardview.widget.CardView) bindings[47]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[43]
            , (android.widget.EditText) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[50]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ProgressBar) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[26]
            );
        // Clears the tag on the superclass's detailsLayout view, then tags the root with this
        // binding.
        this.detailsLayout.setTag(null);
        setRootTag(root);
        // Sets the flag from its initial -1 to 1 and schedules one executeBindings run.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
    /**
     * The lock covers only the flag write, and requestRebind runs outside it.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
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
