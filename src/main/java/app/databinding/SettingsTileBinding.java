/*
 * Gives code typed access to a settings-tile layout with five id-mapped views and a RelativeLayout
 * root, and binds no data to them. The scan fills a 6-slot array. Slots 1 to 5 go to the
 * HomeArticleItemBinding constructor, and slot 0 is kept here. A dirty flag set by invalidateAll
 * and cleared by executeBindings is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class SettingsTileBinding extends HomeArticleItemBinding {

    /**
     * Id-to-slot table: the 5 ids take slots 1 to 5, so the scan is sized 6 and slot 0 is left for
     * the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.main_layout, 1);
        viewIdMap.put(R.id.tile_icon, 2);
        viewIdMap.put(R.id.tile_text, 3);
        viewIdMap.put(R.id.tile_detail, 4);
        viewIdMap.put(R.id.separator, 5);
    }
    private final RelativeLayout rootLayout3;

    public SettingsTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }
    private SettingsTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters: slot 1 first, then slots 5, 4, 2 and
        // 3. A wrong view type in any slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 must be a RelativeLayout, or this cast throws.
        this.rootLayout3 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and schedules a rebind, so a binding is pending right after
        // construction.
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
