/*
 * Binds a drawer home layout to DrawerHomeBinding's typed fields. mapBindings collects a nine-slot
 * array, with the root in slot 0 and slots 1 to 8 taken from viewIndexMap. The private constructor
 * casts the slots and passes them to the superclass in its parameter order. No variables are
 * declared and no fields are observed, so setVariable and onFieldChange always return false, and
 * executeBindings just clears the pending flag.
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

public class MainDrawerBinding extends DrawerHomeBinding {

    /**
     * Each id's slot is fixed by this table. For instance, R.id.adView maps to 8, and slot 8
     * becomes the first argument, a LinearLayout.
     */
    private static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.drawer_layout, 1);
        viewIndexMap.put(R.id.bg, 2);
        viewIndexMap.put(R.id.toolbar, 3);
        viewIndexMap.put(R.id.title, 4);
        viewIndexMap.put(R.id.recyclerView, 5);
        viewIndexMap.put(R.id.progress_bar, 6);
        viewIndexMap.put(R.id.nv, 7);
        viewIndexMap.put(R.id.adView, 8);
    }
    private final RelativeLayout root;
    private long dirtyFlags = -1;

    public MainDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIndexMap));
    }

    private MainDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingIndex) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindingIndex[8]
                , (ImageView) bindingIndex[2]
                , (DrawerLayout) bindingIndex[1]
                , (NavigationView) bindingIndex[7]
                , (ProgressBar) bindingIndex[6]
                , (RecyclerView) bindingIndex[5]
                , (TextView) bindingIndex[4]
                , (Toolbar) bindingIndex[3]
        );
        // The root is kept locally as a RelativeLayout. Clearing its plain tag and then calling
        // setRootTag leaves this binding retrievable from the root view.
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
            // Any nonzero value counts as pending, including the initial -1 and the 1 that
            // invalidateAll sets.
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
