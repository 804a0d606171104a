/*
 * Gives code typed access to a screen layout with 33 id-mapped views and a ConstraintLayout root,
 * and binds no data to them. The public constructor scans the root into a 34-slot array using the
 * static id table. The private constructor casts slots 1 to 33 into ActivityCommunityBinding's
 * parameter order and keeps slot 0 as its own root field. A single dirty flag, guarded by this
 * object's monitor, tracks whether a rebind is pending: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class CommunityFragmentBinding extends ActivityCommunityBinding  {

    /**
     * Id-to-slot table: the 33 ids take slots 1 to 33, so the scan is sized 34 and slot 0 is left
     * to the root read below.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 so hasPendingBindings() reports true even before invalidateAll() runs.
     */
    private long dirtyFlags = -1;
    /**
     * The root is held here because the superclass parameter list has no slot-0 entry. The
     * constructor assigns it once and clears its tag.
     */
    private final ConstraintLayout rootLayout;

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.cv_community_icon, 2);
        viewIdMap.put(R.id.iv_community_icon, 3);
        viewIdMap.put(R.id.title, 4);
        viewIdMap.put(R.id.cv_filter, 5);
        viewIdMap.put(R.id.iv_filter, 6);
        viewIdMap.put(R.id.data_layout, 7);
        viewIdMap.put(R.id.swipeRefreshLayout, 8);
        viewIdMap.put(R.id.rv_community, 9);
        viewIdMap.put(R.id.blurred_overlay, 10);
        viewIdMap.put(R.id.progress_bar_top_scroll, 11);
        viewIdMap.put(R.id.ll_filter_languages, 12);
        viewIdMap.put(R.id.tv_all_language, 13);
        viewIdMap.put(R.id.tv_device_language, 14);
        viewIdMap.put(R.id.tv_no_messages, 15);
        viewIdMap.put(R.id.progress_bar, 16);
        viewIdMap.put(R.id.rl_users_tagging, 17);
        viewIdMap.put(R.id.rv_users_list, 18);
        viewIdMap.put(R.id.rl_new_messages, 19);
        viewIdMap.put(R.id.tv_new_messages, 20);
        viewIdMap.put(R.id.view_separator, 21);
        viewIdMap.put(R.id.cv_post_community_data, 22);
        viewIdMap.put(R.id.ll_add_comment, 23);
        viewIdMap.put(R.id.et_add_text, 24);
        viewIdMap.put(R.id.iv_post_text, 25);
        viewIdMap.put(R.id.iv_add_image, 26);
        viewIdMap.put(R.id.iv_add_audio, 27);
        viewIdMap.put(R.id.iv_add_pdf, 28);
        viewIdMap.put(R.id.cv_join_community, 29);
        viewIdMap.put(R.id.cv_join_community_text, 30);
        viewIdMap.put(R.id.tv_join_login, 31);
        viewIdMap.put(R.id.frame_layout, 32);
        viewIdMap.put(R.id.adView, 33);
    }

    public CommunityFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The mapping runs inside the this(...) argument because Java requires the constructor
        // call to come first.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIdMap));
    }
    private CommunityFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityCommunityBinding's parameter order, not slot order: the first
        // is slot 33 and the last is slot 21. Each of slots 1 to 33 appears once. If the view in a
        // slot is not the listed type, the cast throws, and a null slot passes through as null.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.EditText) bindings[24]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[21]
            );
        // If slot 0 is not a ConstraintLayout, this cast throws ClassCastException.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set the flag to -1, so the flag becomes 1 and a
        // rebind is scheduled.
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
     * The flag is set while the lock is held, and requestRebind is called only after the lock is
     * released.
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
