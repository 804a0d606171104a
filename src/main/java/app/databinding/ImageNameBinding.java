/*
 * Binds an image-and-name layout to RecipeApplianceBinding's view fields. mapBindings fills a
 * five-slot array, with the root in slot 0 and the four ids in slots 1 to 4. The private
 * constructor casts the slots in the superclass's parameter order and passes the root as the third
 * argument. executeBindings only clears the dirty flag, since no variables are declared.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.cc.indian.R;

public class ImageNameBinding extends RecipeApplianceBinding {

    private static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.image_ll, 1);
        viewIndexMap.put(R.id.image, 2);
        viewIndexMap.put(R.id.name_ll, 3);
        viewIndexMap.put(R.id.name, 4);
    }
    private long dirtyFlags = -1;

    public ImageNameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }

    private ImageNameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingIndex) {
        // Example: R.id.image maps to slot 2, which goes first as the ImageView. Slot 1, the
        // image_ll RelativeLayout, goes second.
        super(bindingComponent, root, 0
                , (ImageView) bindingIndex[2]
                , (RelativeLayout) bindingIndex[1]
                , (RelativeLayout) bindingIndex[0]
                , (TextView) bindingIndex[4]
                , (RelativeLayout) bindingIndex[3]
        );
        // No separate root field is kept here. The tag is cleared through the superclass's
        // applianceBox field, and setRootTag then stores this binding on the root view.
        this.applianceBox.setTag(null);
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
