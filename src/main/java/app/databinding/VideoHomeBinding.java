/*
 * Binds a large video home layout to TabbedListBinding's typed fields. The layout includes a
 * toolbar, search, several video lists, social icons, tabs, a pager and promo views. The public
 * constructor has mapBindings walk the hierarchy into a 38-slot array, with slot 0 for the root
 * and slots 1 to 37 taken from viewIndexMap. The private constructor casts every slot and passes
 * all 38 to the superclass in that class's parameter order. No variables or observable fields
 * exist, so executeBindings only clears the pending flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ma.cc.indian.R;

public class VideoHomeBinding extends TabbedListBinding {

    /**
     * Each id gets a fixed slot from 1 to 37. The slot numbers, not the put order, decide which
     * constructor argument a view becomes. Adding an id therefore needs a new slot, a larger count
     * passed to mapBindings and a matching argument.
     */
    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.toolbar, 1);
        viewIndexMap.put(R.id.title, 2);
        viewIndexMap.put(R.id.rl_nav_search, 3);
        viewIndexMap.put(R.id.nav_search, 4);
        viewIndexMap.put(R.id.nav_info, 5);
        viewIndexMap.put(R.id.rl_video_view, 6);
        viewIndexMap.put(R.id.rl_video_view_data, 7);
        viewIndexMap.put(R.id.video_featured_list, 8);
        viewIndexMap.put(R.id.video_cat1_text, 9);
        viewIndexMap.put(R.id.video_cat1_list, 10);
        viewIndexMap.put(R.id.video_cat2_text, 11);
        viewIndexMap.put(R.id.video_cat2_list, 12);
        viewIndexMap.put(R.id.video_more_text, 13);
        viewIndexMap.put(R.id.video_more_list, 14);
        viewIndexMap.put(R.id.no_video, 15);
        viewIndexMap.put(R.id.app_connect_promo, 16);
        viewIndexMap.put(R.id.app_connect_text, 17);
        viewIndexMap.put(R.id.facebook_icon, 18);
        viewIndexMap.put(R.id.youtube_icon, 19);
        viewIndexMap.put(R.id.instagram_icon, 20);
        viewIndexMap.put(R.id.tiktok_icon, 21);
        viewIndexMap.put(R.id.rl_text_view, 22);
        viewIndexMap.put(R.id.bg, 23);
        viewIndexMap.put(R.id.tab_layout, 24);
        viewIndexMap.put(R.id.view_pager, 25);
        viewIndexMap.put(R.id.lumen_promo_ll, 26);
        viewIndexMap.put(R.id.promo_icon, 27);
        viewIndexMap.put(R.id.benefits_msgs_separator, 28);
        viewIndexMap.put(R.id.benefits_msgs, 29);
        viewIndexMap.put(R.id.go_premium, 30);
        viewIndexMap.put(R.id.no_items_text_view, 31);
        viewIndexMap.put(R.id.progress_bar, 32);
        viewIndexMap.put(R.id.switch_tips_video_text, 33);
        viewIndexMap.put(R.id.switch_tips, 34);
        viewIndexMap.put(R.id.tips_floating_icon, 35);
        viewIndexMap.put(R.id.tips_floating_text, 36);
        viewIndexMap.put(R.id.adView, 37);
    }

    private long dirtyFlags = -1;

    public VideoHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 38 is the slot count: the highest mapped slot, 37 for R.id.adView, plus one. A smaller
        // number would make mapBindings index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, viewIndexMap));
    }

    private VideoHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingIndex) {
        // Arguments follow the superclass's parameter order, not slot order. For example, slot 37
        // (adView) goes second as a LinearLayout, and slot 28 (benefits_msgs_separator) is cast
        // only to View. Many arguments share a type, including seven ImageViews and four
        // RecyclerViews, so a misplaced slot compiles but binds the wrong view.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindingIndex[0]
                , (LinearLayout) bindingIndex[37]
                , (CardView) bindingIndex[16]
                , (TextView) bindingIndex[17]
                , (TextView) bindingIndex[29]
                , (View) bindingIndex[28]
                , (ImageView) bindingIndex[23]
                , (ImageView) bindingIndex[18]
                , (TextView) bindingIndex[30]
                , (ImageView) bindingIndex[20]
                , (RelativeLayout) bindingIndex[26]
                , (ImageView) bindingIndex[5]
                , (SearchView) bindingIndex[4]
                , (TextView) bindingIndex[31]
                , (TextView) bindingIndex[15]
                , (ProgressBar) bindingIndex[32]
                , (FloatingActionButton) bindingIndex[27]
                , (RelativeLayout) bindingIndex[3]
                , (RelativeLayout) bindingIndex[22]
                , (NestedScrollView) bindingIndex[6]
                , (RelativeLayout) bindingIndex[7]
                , (RelativeLayout) bindingIndex[34]
                , (RelativeLayout) bindingIndex[33]
                , (TabLayout) bindingIndex[24]
                , (ImageView) bindingIndex[21]
                , (ImageView) bindingIndex[35]
                , (TextView) bindingIndex[36]
                , (TextView) bindingIndex[2]
                , (Toolbar) bindingIndex[1]
                , (RecyclerView) bindingIndex[10]
                , (TextView) bindingIndex[9]
                , (RecyclerView) bindingIndex[12]
                , (TextView) bindingIndex[11]
                , (RecyclerView) bindingIndex[8]
                , (RecyclerView) bindingIndex[14]
                , (TextView) bindingIndex[13]
                , (ViewPager) bindingIndex[25]
                , (ImageView) bindingIndex[19]
        );
        // Clears the plain tag on the superclass's headerLayout view. setRootTag then records this
        // binding on root so it can later be looked up from that view.
        this.headerLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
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
     * Marks the binding dirty under the lock, then requestRebind schedules executeBindings.
     * Callers see a consistent flag because hasPendingBindings reads it under the same lock.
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
