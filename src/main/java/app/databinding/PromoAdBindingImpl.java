/*
 * Connects PromoAdBinding to an inflated view tree. The static table gives each of nine view ids a
 * slot from 1 to 9, mapBindings fills a ten-slot array with the root in slot 0, and the private
 * constructor casts each slot to its field type. Nothing is bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class PromoAdBindingImpl extends PromoAdBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.promo_ad, 1);
    sViewsWithIds.put(R.id.kView, 2);
    sViewsWithIds.put(R.id.ll_layout, 3);
    sViewsWithIds.put(R.id.title1, 4);
    sViewsWithIds.put(R.id.app_icon, 5);
    sViewsWithIds.put(R.id.app_detail, 6);
    sViewsWithIds.put(R.id.title5, 7);
    sViewsWithIds.put(R.id.title6, 8);
    sViewsWithIds.put(R.id.cv_join, 9);
  }

  public PromoAdBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The size of 10 must stay one more than the highest slot in sViewsWithIds; adding an id means
    // raising it and adding a matching cast.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private PromoAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base parameter order, not slot order. For example, the first argument,
    // appDetailLayout, takes slot 6, the view with id app_detail, and promoAdText takes slot 1, id
    // promo_ad. A local field count of 0 means nothing observable is watched.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (com.flaviofaria.kenburnsview.KenBurnsView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    // This runs after super(), so rootLayout already holds slot 0. Clearing its plain tag comes
    // before setRootTag records this binding on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with 1. requestRebind then schedules a pass whose
        // executeBindings sets the flag back to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are bound, so a pass only clears the flag under the same lock the other
      // methods use.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, meaning this layout declares no variable to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
