/*
 * Binds a 14-slot benefits screen. mapBindings collects the root and 13 id-tagged views, and the
 * private constructor passes slots 1 to 13 to ToolbarListBinding3 while keeping slot 0 itself as
 * rootLayout. dirtyFlags tracks whether a rebind is pending: invalidateAll sets it,
 * executeBindings clears it without binding any values, and hasPendingBindings reports it.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class BenefitsBinding2 extends ToolbarListBinding3 {
  // Maps each view id to its slot in the bindings array.
  private static final SparseIntArray viewIds;
  
  private long dirtyFlags = -1;
  
  /**
   * Slot 0, the root RelativeLayout, kept here because none of the super constructor's arguments
   * is slot 0.
   */
  private final RelativeLayout rootLayout;
  
  public BenefitsBinding2(DataBindingComponent bindings, View root) {
    // 14 slots: the root at 0 plus the 13 ids listed in viewIds.
    this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 14, null, viewIds));
  }
  
  private BenefitsBinding2(DataBindingComponent bindings, View root, Object[] bindingComponents) {
    // Slots are given in base-parameter order, starting with slot 13 (adView, a LinearLayout) and
    // ending with slot 10; a type mismatch fails at the cast.
    super(bindings, root, 0, (LinearLayout) bindingComponents[13], (CardView) bindingComponents[7], (TextView) bindingComponents[8], (RecyclerView) bindingComponents[4], (RelativeLayout) bindingComponents[3], (TextView) bindingComponents[6], (ImageView) bindingComponents[9], (ImageView) bindingComponents[11], (ProgressBar) bindingComponents[5], (ImageView) bindingComponents[12], (TextView) bindingComponents[2], (Toolbar) bindingComponents[1], (ImageView) bindingComponents[10]);
    this.rootLayout = (RelativeLayout) bindingComponents[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves one dirty bit set so the first rebind is scheduled.
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  static {
    // Slots 9 to 12 are four ImageView icons, passed to the base in the order 9, 11, 12, 10.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.toolbar, 1);
    viewIds.put(R.id.title, 2);
    viewIds.put(R.id.data_layout, 3);
    viewIds.put(R.id.benefits_list, 4);
    viewIds.put(R.id.progress_bar, 5);
    viewIds.put(R.id.empty_text, 6);
    viewIds.put(R.id.app_connect_promo, 7);
    viewIds.put(R.id.app_connect_text, 8);
    viewIds.put(R.id.facebook_icon, 9);
    viewIds.put(R.id.youtube_icon, 10);
    viewIds.put(R.id.instagram_icon, 11);
    viewIds.put(R.id.tiktok_icon, 12);
    viewIds.put(R.id.adView, 13);
  }

    /**
     * No variables are accepted; returns false for any id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
