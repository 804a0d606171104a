/*
 * Concrete data binding that maps twenty-seven id-tagged views plus a RelativeLayout root, then
 * passes the views to the MainDrawerBinding2 superclass. They are cast to DrawerLayout,
 * SearchView, RadioGroup, RecyclerView and other types along the way. mapBindings fills a 28-slot
 * array using sViewsWithIds, and the private constructor casts each slot in the superclass's
 * parameter order. After construction a single dirty bit marks a pending rebind: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reads it. No
 * variables or observable fields exist.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ma.cc.indian.R;

public class SortedVideoListBinding extends app.databinding.MainDrawerBinding2  {

    /**
     * Id-to-slot table: the 27 ids take slots 1 through 27, leaving slot 0 for the root, so the
     * array size is 28.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawer_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.rewarded_video_label, 4);
        sViewsWithIds.put(R.id.marquee_text_video, 5);
        sViewsWithIds.put(R.id.watch_video_button, 6);
        sViewsWithIds.put(R.id.sync_progress_layout, 7);
        sViewsWithIds.put(R.id.progress_bar1, 8);
        sViewsWithIds.put(R.id.card_view_search, 9);
        sViewsWithIds.put(R.id.search_view, 10);
        sViewsWithIds.put(R.id.voice_input, 11);
        sViewsWithIds.put(R.id.data_layout, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
        sViewsWithIds.put(R.id.transparent_layout, 14);
        sViewsWithIds.put(R.id.sorting_layout, 15);
        sViewsWithIds.put(R.id.sorting_by_group, 16);
        sViewsWithIds.put(R.id.popularity_radio_button, 17);
        sViewsWithIds.put(R.id.calorie_radio_button, 18);
        sViewsWithIds.put(R.id.alphabet_radio_button, 19);
        sViewsWithIds.put(R.id.sorting_order_group, 20);
        sViewsWithIds.put(R.id.ascending_radio_button, 21);
        sViewsWithIds.put(R.id.descending_radio_button, 22);
        sViewsWithIds.put(R.id.sorting_button, 23);
        sViewsWithIds.put(R.id.progress_bar, 24);
        sViewsWithIds.put(R.id.ad_separator, 25);
        sViewsWithIds.put(R.id.nv, 26);
        sViewsWithIds.put(R.id.adView, 27);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SortedVideoListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, sViewsWithIds maps R.id.sorting_layout to 15, so mapBindings puts that view
        // in bindings[15], which the private constructor casts to CardView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    private SortedVideoListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order, so slot 25 is passed
        // first and slot 1, the DrawerLayout, ninth. A cast that disagrees with the real view type
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RadioButton) bindings[22]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.navigation.NavigationView) bindings[26]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[23]
            , (android.widget.RadioGroup) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.RadioGroup) bindings[20]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root view. It is kept here because the superclass only receives the
        // id-tagged slots.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the view tag that was used while mapping the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // Replaces the all-ones initial flags with the single bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for rebind everything, and the lock pairs this write with
                // the reads elsewhere.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs: 0x1 gives true, and 0 gives
            // false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and every id gets true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so a rebind only clears the pending bit.
            mDirtyFlags = 0;
        }
    }
    /**
     * Instance initializers run before the constructor body, so this value is overwritten by
     * invalidateAll right away.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
