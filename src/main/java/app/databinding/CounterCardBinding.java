/*
 * Binds a card layout to the three views BenefitItemBinding expects: two TextViews and an
 * ImageView, each found by id. The public constructor maps the hierarchy into a four-slot array,
 * with slot 0 as the CardView root. The private constructor casts slots 1 to 3 and passes them up
 * to the superclass. With no variables or expressions, executeBindings only clears the pending
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ma.cc.indian.R;

public class CounterCardBinding extends BenefitItemBinding {

    private static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.counter, 1);
        viewIndexMap.put(R.id.value, 2);
        viewIndexMap.put(R.id.image, 3);
    }
    private final CardView cardRoot;
    private long dirtyFlags = -1;

    public CounterCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    private CounterCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingIndex) {
        // Arguments do not follow slot order. Slot 3, the image id, goes second and slot 2, the
        // value id, goes third, so each cast matches the superclass's parameter types.
        super(bindingComponent, root, 0
                , (TextView) bindingIndex[1]
                , (ImageView) bindingIndex[3]
                , (TextView) bindingIndex[2]
        );
        this.cardRoot = (CardView)bindingIndex[0];
        this.cardRoot.setTag(null);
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
     * Sets the flag to 1 under the lock, then asks ViewDataBinding to schedule executeBindings,
     * which resets the flag to 0.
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
