/*
 * Binds a drawer screen's layout to the typed view fields of DrawerMainBinding. The public
 * constructor has mapBindings walk the inflated hierarchy into a ten-slot array: slot 0 holds the
 * root, and slots 1 to 9 are filled by the ids in viewIndexMap. The private constructor casts each
 * slot and hands it up to the superclass. The layout declares no variables or expressions, so the
 * dirty-flag methods only track whether a rebind is pending, and executeBindings writes nothing to
 * the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ma.cc.indian.R;

public class ApplianceDrawerBinding extends DrawerMainBinding {

    /**
     * Maps each view id to its array slot. For example, R.id.adView maps to 9, so bindingIndex[9]
     * becomes the first argument, a LinearLayout, passed to the superclass.
     */
    private static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.drawer_layout, 1);
        viewIndexMap.put(R.id.toolbar, 2);
        viewIndexMap.put(R.id.title, 3);
        viewIndexMap.put(R.id.bg, 4);
        viewIndexMap.put(R.id.recyclerView, 5);
        viewIndexMap.put(R.id.no_appliance_text, 6);
        viewIndexMap.put(R.id.progress_bar, 7);
        viewIndexMap.put(R.id.nv, 8);
        viewIndexMap.put(R.id.adView, 9);
    }
    private final RelativeLayout root;
    private long dirtyFlags = -1;

    public ApplianceDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIndexMap));
    }

    private ApplianceDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingIndex) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindingIndex[9]
                , (ImageView) bindingIndex[4]
                , (DrawerLayout) bindingIndex[1]
                , (TextView) bindingIndex[6]
                , (NavigationView) bindingIndex[8]
                , (ProgressBar) bindingIndex[7]
                , (RecyclerView) bindingIndex[5]
                , (TextView) bindingIndex[3]
                , (Toolbar) bindingIndex[2]
        );
        // Slot 0 holds the root RelativeLayout. Clearing its plain tag leaves no layout tag string
        // on it, and setRootTag then records this binding on the root.
        this.root = (RelativeLayout)bindingIndex[0];
        this.root.setTag(null);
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

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        // requestRebind schedules executeBindings instead of running it, so the flag stays 1 until
        // that pass resets it to 0.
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
