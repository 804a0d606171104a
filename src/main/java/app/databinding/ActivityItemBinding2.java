/*
 * Binds a small card layout with an image and a text view, and declares no layout variables, so a
 * rebind only clears the dirty state. The public constructor collects the views into an array, the
 * private one passes them to the superclass, and invalidateAll then marks the binding pending and
 * asks for a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ActivityItemBinding2 extends DailyActivityItemBinding2 {

    /**
     * Maps each layout view id to its slot in the array that mapBindings fills; slot 0 is kept for
     * the root card.
     */
    private static final SparseIntArray viewIds;


    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.activity_image, 1);
        viewIds.put(R.id.activity_name, 2);
    }
        private long dirtyFlags = 0xffffffffffffffffL;


    public ActivityItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array length of 3 covers the two mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }
    private ActivityItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (CardView) bindings[0]
            );
        this.cardView.setTag(null);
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
