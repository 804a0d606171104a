/*
 * Gives typed access to the 16 identified views of one layout through the KenBurnsBinding fields
 * and binds no data variables. The public constructor collects the views once with mapBindings,
 * and the private one casts each slot and passes it up. mDirtyFlags goes from dirty, after
 * invalidateAll, back to zero in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.ma.cc.indian.R;

@SuppressWarnings("unused") public class PromoAppBindingImpl extends KenBurnsBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starting at -1L, with all bits set, makes hasPendingBindings true until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  // View ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.promo_ad, 1);
    sViewsWithIds.put(R.id.kView, 2);
    sViewsWithIds.put(R.id.title2, 3);
    sViewsWithIds.put(R.id.arrow2, 4);
    sViewsWithIds.put(R.id.title33, 5);
    sViewsWithIds.put(R.id.arrow33, 6);
    sViewsWithIds.put(R.id.title44, 7);
    sViewsWithIds.put(R.id.arrow44, 8);
    sViewsWithIds.put(R.id.ll_layout, 9);
    sViewsWithIds.put(R.id.title1, 10);
    sViewsWithIds.put(R.id.title4, 11);
    sViewsWithIds.put(R.id.rl_app_detail, 12);
    sViewsWithIds.put(R.id.app_icon, 13);
    sViewsWithIds.put(R.id.app_detail, 14);
    sViewsWithIds.put(R.id.title5, 15);
    sViewsWithIds.put(R.id.title6, 16);
  }

  public PromoAppBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: the 16 mapped ids plus the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  @Override protected void executeBindings() {
    synchronized (this) {
      // No variables are bound, so resetting the flag is all the rebind pass does.
      mDirtyFlags = 0;
    }
  }

  @Override public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // Queues the pass that calls executeBindings, after the lock is released.
    requestRebind();
  }

  private PromoAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root at index 0 is handed to the parent as a RelativeLayout instead of being kept in a
    // local field. bindings[2], id kView, is cast to KenBurnsView, so changing that view's type in
    // the layout breaks construction.
    super(bindingComponent, root, 0,
        (RelativeLayout) bindings[14],
        (ImageView) bindings[13],
        (ImageView) bindings[4],
        (ImageView) bindings[6],
        (ImageView) bindings[8],
        (KenBurnsView) bindings[2],
        (LinearLayout) bindings[9],
        (RelativeLayout) bindings[0],
        (TextView) bindings[1],
        (RelativeLayout) bindings[12],
        (TextView) bindings[10],
        (TextView) bindings[3],
        (TextView) bindings[5],
        (TextView) bindings[11],
        (TextView) bindings[7],
        (TextView) bindings[15],
        (TextView) bindings[16]);
    // overlayLayout is an inherited field, and its plain tag is cleared before this binding is
    // stored on the root.
    overlayLayout.setTag(null);
    setRootTag(root);
    // Marks dirty and schedules the first rebind only after every field is set.
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
