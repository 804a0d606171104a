/*
 * Binds a layout of 30 identified views, including two card views, to its superclass. The static
 * table maps ids to slots, mapBindings fills a 31-slot array, and the private constructor casts
 * and forwards every slot before marking the binding dirty. A dirty long, guarded by this
 * instance's lock, drives hasPendingBindings, and executeBindings only clears it because no
 * variables exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class PremiumBinding extends ActivityPremiumBinding {
    /**
     * Filled once in the static block; slots 1 to 30 each map from one id, with slot 0 left for
     * the root.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * -1 sets every bit so the binding reads as pending until executeBindings() runs.
     */
    private long dirtyFlags = -1;

    // View id -> index in the mapped bindings array
    static {
        viewIndexMap.put(R.id.toolbar, 1);
        viewIndexMap.put(R.id.title, 2);
        viewIndexMap.put(R.id.restore_layout, 3);
        viewIndexMap.put(R.id.restore_text, 4);
        viewIndexMap.put(R.id.restore_icon, 5);
        viewIndexMap.put(R.id.main_layout, 6);
        viewIndexMap.put(R.id.scroll_view, 7);
        viewIndexMap.put(R.id.premium_card_layout, 8);
        viewIndexMap.put(R.id.premium_title, 9);
        viewIndexMap.put(R.id.premium_bullet1, 10);
        viewIndexMap.put(R.id.premium_description, 11);
        viewIndexMap.put(R.id.premium_bullet2, 12);
        viewIndexMap.put(R.id.premium_description2, 13);
        viewIndexMap.put(R.id.premium_bullet3, 14);
        viewIndexMap.put(R.id.premium_description3, 15);
        viewIndexMap.put(R.id.premium_bullet4, 16);
        viewIndexMap.put(R.id.premium_description4, 17);
        viewIndexMap.put(R.id.premium_note, 18);
        viewIndexMap.put(R.id.premium_price, 19);
        viewIndexMap.put(R.id.premium_purchase_ll, 20);
        viewIndexMap.put(R.id.premium_purchase, 21);
        viewIndexMap.put(R.id.ad_card_layout, 22);
        viewIndexMap.put(R.id.ad_title, 23);
        viewIndexMap.put(R.id.ad_bullet1, 24);
        viewIndexMap.put(R.id.ad_description, 25);
        viewIndexMap.put(R.id.ad_note, 26);
        viewIndexMap.put(R.id.ad_price, 27);
        viewIndexMap.put(R.id.ad_purchase_ll, 28);
        viewIndexMap.put(R.id.ad_purchase, 29);
        viewIndexMap.put(R.id.bg, 30);
    }

    public PremiumBinding(DataBindingComponent bindingComponent, View root) {
        // 31 is slot 30, bg, plus one; null means no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, null, viewIndexMap));
    }
    private PremiumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the observed-field count. Arguments follow the superclass parameter order: the
        // first is slot 24, ad_bullet1, as an ImageView, and slot 30, bg, is also cast to
        // ImageView, so a change of view type in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
                , (ImageView) bindings[24]
            , (CardView) bindings[22]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (ImageView) bindings[29]
            , (LinearLayout) bindings[28]
            , (TextView) bindings[23]
            , (ImageView) bindings[30]
            , (RelativeLayout) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            , (ImageView) bindings[16]
            , (CardView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (ImageView) bindings[21]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[9]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (ScrollView) bindings[7]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]);
        // The root, at the unassigned slot 0, is kept as a RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag next records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after all fields are set so that requestRebind() sees a complete binding.
        invalidateAll();
    }

    /**
     * Takes the lock only for the write; requestRebind() is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough, since only whether the flags are nonzero is ever checked.
            dirtyFlags = 0x1L;
        }
        // Schedules a rebind that later calls executeBindings.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Resets all flags under the lock shared with invalidateAll and hasPendingBindings().
        synchronized(this) {
            // No view values are set, because there are no variables to read.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction, where the flag is 1, until executeBindings zeroes it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every call returns false and is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False: no observed field exists, so no change ever marks this binding dirty.
        return false;
    }
}
