/*
 * Binds a layout of twenty-eight id-bearing views under a LinearLayout root to superclass fields,
 * and declares no data variables. The views are relative and linear containers, image views, text
 * views and a RecyclerView. mapBindings fills a twenty-nine-slot array, and the private
 * constructor casts the slots into the superclass's parameter order. It then clears the root's
 * tag, tags the root with this binding and calls invalidateAll. The dirty flag, and with it
 * hasPendingBindings, stays set until the rebind requested there runs executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class FilterBinding extends VideoListLayoutBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Holds slot 0, the root. Its type is LinearLayout here, so the cast in the private
     * constructor must match the layout's actual root view.
     */
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    static {
        // The ids take slots 1 to 28 and slot 0 is left for the root, hence the size 29 in the
        // public constructor.
        viewsWithIds.put(R.id.skip_parent_ll, 1);
        viewsWithIds.put(R.id.skip_ll, 2);
        viewsWithIds.put(R.id.skip, 3);
        viewsWithIds.put(R.id.filter_allergy, 4);
        viewsWithIds.put(R.id.txt_allergies, 5);
        viewsWithIds.put(R.id.divider_allergies, 6);
        viewsWithIds.put(R.id.rl_allergies_nut, 7);
        viewsWithIds.put(R.id.iv_allergies_nut_rl, 8);
        viewsWithIds.put(R.id.iv_allergies_nut, 9);
        viewsWithIds.put(R.id.iv_allergies_nut_bg, 10);
        viewsWithIds.put(R.id.txt_allergies_nut, 11);
        viewsWithIds.put(R.id.rl_allergies_dairy, 12);
        viewsWithIds.put(R.id.iv_allergies_dairy_rl, 13);
        viewsWithIds.put(R.id.iv_allergies_dairy, 14);
        viewsWithIds.put(R.id.iv_allergies_dairy_bg, 15);
        viewsWithIds.put(R.id.txt_allergies_dairy, 16);
        viewsWithIds.put(R.id.rl_allergies_seafood, 17);
        viewsWithIds.put(R.id.iv_allergies_seafood_rl, 18);
        viewsWithIds.put(R.id.iv_allergies_seafood, 19);
        viewsWithIds.put(R.id.iv_allergies_seafood_bg, 20);
        viewsWithIds.put(R.id.txt_allergies_seafood, 21);
        viewsWithIds.put(R.id.filter_cuisine, 22);
        viewsWithIds.put(R.id.txt_cuisine, 23);
        viewsWithIds.put(R.id.divider_cuisine, 24);
        viewsWithIds.put(R.id.recycler_cuisines, 25);
        viewsWithIds.put(R.id.filter_next, 26);
        viewsWithIds.put(R.id.next_ll, 27);
        viewsWithIds.put(R.id.txt_next, 28);
    }

    public FilterBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, FilterBinding.viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The lock guards dirtyFlags, because invalidateAll and hasPendingBindings may run on other
        // threads than the one running executeBindings.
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

    private FilterBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The superclass receives the twenty-eight views in its own parameter order, starting with
        // slots 6 and 24. Renumbering the id table therefore means updating every matching slot
        // index here as well.
        super(bindingComponent, root, 0, (LinearLayout)bindings[6], (LinearLayout)bindings[24], (RelativeLayout)bindings[4], (RelativeLayout)bindings[22], (LinearLayout)bindings[26], (ImageView)bindings[14], (ImageView)bindings[15], (RelativeLayout)bindings[13], (ImageView)bindings[9], (ImageView)bindings[10], (RelativeLayout)bindings[8], (ImageView)bindings[19], (ImageView)bindings[20], (RelativeLayout)bindings[18], (RelativeLayout)bindings[27], (RecyclerView)bindings[25], (RelativeLayout)bindings[12], (RelativeLayout)bindings[7], (RelativeLayout)bindings[17], (TextView)bindings[3], (RelativeLayout)bindings[2], (RelativeLayout)bindings[1], (TextView)bindings[5], (TextView)bindings[16], (TextView)bindings[11], (TextView)bindings[21], (TextView)bindings[23], (TextView)bindings[28]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        // This call comes last, so the dirty flag and the rebind request are set only after every
        // view field and the root tag are in place.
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
