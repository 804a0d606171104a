/*
 * Binds a layout with a toolbar and title, a LinearLayout holding a text and an icon, a
 * RecyclerView, and an ad container LinearLayout. The root RelativeLayout is not a superclass
 * argument, so this class keeps it in rootLayout. The only state is the dirty flag, which
 * invalidateAll sets at construction and executeBindings clears under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class TypeListBinding extends ListToolbarBinding {

    /**
     * Seven ids mapped to slots 1 to 7 for mapBindings.
     */
    private static final SparseIntArray viewIds;


    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.main_layout, 3);
        viewIds.put(R.id.tile_text, 4);
        viewIds.put(R.id.tile_icon, 5);
        viewIds.put(R.id.type_list, 6);
        viewIds.put(R.id.adView, 7);
    }
        /**
         * All bits set means pending from the start, before invalidateAll narrows the value to 1.
         */
        private long dirtyFlags = 0xffffffffffffffffL;


    /**
     * Holds slot 0, the root RelativeLayout, and is set once after the super call.
     */
    private final RelativeLayout rootLayout;


    public TypeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the seven mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }
    private TypeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, beginning with the ad container
        // from slot 7.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (RecyclerView) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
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
            dirtyFlags = 0x1L;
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
