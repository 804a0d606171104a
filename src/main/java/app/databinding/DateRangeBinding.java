/*
 * Binds a layout of twenty id-bearing views under a RelativeLayout root to superclass fields, and
 * declares no data variables. The views include a toolbar, two date pickers, an expandable list, a
 * progress bar and several text and linear views. mapBindings fills a twenty-one-slot array from
 * the id table. The private constructor casts each slot into the superclass's parameter order,
 * clears the root's tag, tags the root with this binding and calls invalidateAll. The dirty flag
 * then marks a pending rebind until executeBindings, run through requestRebind, resets it to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class DateRangeBinding extends DatePickerLayoutBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    static {
        // The ids map to slots 1 through 20 and slot 0 is the root. The size 21 in the public
        // constructor must stay one more than the highest slot.
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.rr_main_layout, 3);
        viewsWithIds.put(R.id.iv_calories_change_duration, 4);
        viewsWithIds.put(R.id.ll_date_selected, 5);
        viewsWithIds.put(R.id.ll_start_date, 6);
        viewsWithIds.put(R.id.tv_start_date, 7);
        viewsWithIds.put(R.id.ll_end_date, 8);
        viewsWithIds.put(R.id.tv_end_date, 9);
        viewsWithIds.put(R.id.tv_go_custom, 10);
        viewsWithIds.put(R.id.rv_daily_recent_activities, 11);
        viewsWithIds.put(R.id.no_activity_text, 12);
        viewsWithIds.put(R.id.progress_bar, 13);
        viewsWithIds.put(R.id.ll_date_picker_main_start_date, 14);
        viewsWithIds.put(R.id.date_picker_start_date, 15);
        viewsWithIds.put(R.id.tv_ok_start_date, 16);
        viewsWithIds.put(R.id.ll_date_picker_main_end_date, 17);
        viewsWithIds.put(R.id.date_picker_end_date, 18);
        viewsWithIds.put(R.id.tv_ok_end_date, 19);
        viewsWithIds.put(R.id.adView, 20);
    }

    public DateRangeBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, DateRangeBinding.viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The lock shares dirtyFlags safely with invalidateAll and hasPendingBindings.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private DateRangeBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The arguments follow the superclass signature rather than slot order. For example, the
        // first view argument is slot 20, and the two DatePicker slots come as 18 then 15, so each
        // cast must match the view type the id table assigns.
        super(bindingComponent, root, 0, (LinearLayout)bindings[20], (DatePicker)bindings[18], (DatePicker)bindings[15], (ImageView)bindings[4], (LinearLayout)bindings[17], (LinearLayout)bindings[14], (LinearLayout)bindings[5], (LinearLayout)bindings[8], (LinearLayout)bindings[6], (TextView)bindings[12], (ProgressBar)bindings[13], (RelativeLayout)bindings[3], (ExpandableListView)bindings[11], (TextView)bindings[2], (Toolbar)bindings[1], (TextView)bindings[9], (TextView)bindings[10], (TextView)bindings[19], (TextView)bindings[16], (TextView)bindings[7]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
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
