/*
 * Concrete binding for a promotional slideshow layout holding titles, icons, a counter, an image
 * area and a KenBurnsView, with no variables to bind. The public constructor walks the view tree
 * into a seventeen-slot array keyed by the id table. The private constructor casts each slot to
 * the type SlideshowBinding expects, passing them in that class's parameter order rather than slot
 * order. After construction, invalidateAll sets the dirty flag and requests a rebind, and
 * executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.ma.cc.indian.R;

public class PromoBindingImpl extends SlideshowBinding {
    /**
     * Sixteen ids map to slots 1 through 16, and slot 0 is the root, which gives the count of 17
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.promo_ad, 1);
        sViewsWithIds.put(R.id.title1, 2);
        sViewsWithIds.put(R.id.title_ll, 3);
        sViewsWithIds.put(R.id.title2, 4);
        sViewsWithIds.put(R.id.title3, 5);
        sViewsWithIds.put(R.id.title4, 6);
        sViewsWithIds.put(R.id.app_icon, 7);
        sViewsWithIds.put(R.id.app_detail, 8);
        sViewsWithIds.put(R.id.title5, 9);
        sViewsWithIds.put(R.id.title6, 10);
        sViewsWithIds.put(R.id.kView, 11);
        sViewsWithIds.put(R.id.post_img_ll, 12);
        sViewsWithIds.put(R.id.post_img, 13);
        sViewsWithIds.put(R.id.rl_counter, 14);
        sViewsWithIds.put(R.id.iv_counter, 15);
        sViewsWithIds.put(R.id.tv_counter, 16);
    }
    
    private long mDirtyFlags = -1;
    
    public PromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private PromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the superclass parameters; for example, slot 8
        // comes first as a RelativeLayout. A view whose type in the layout differs from its cast
        // here fails with ClassCastException.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[15]
            , (KenBurnsView) bindings[11]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[13]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[14]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[16]
            );
        this.controlsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
            }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
