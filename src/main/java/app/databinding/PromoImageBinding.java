/*
 * Binds a small promo layout holding a promo image and a close button. mapBindings fills 3 slots:
 * slot 0 becomes the private root LinearLayout, and slots 2 and 1 go to PromoImageBindingBase as
 * closeButton and promoImage. dirtyFlags, held under the instance lock, records a pending rebind
 * that executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.CircleImageView;

import com.ma.cc.indian.R;

public class PromoImageBinding extends PromoImageBindingBase {
  // Maps each view id to its slot in the bindings array.
  private static final SparseIntArray viewIds;
  
  private final LinearLayout rootLayout;
  
  private long dirtyFlags = -1L;
  
  public PromoImageBinding(DataBindingComponent bindings, View root) {
    this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 3, null, viewIds));
  }
  
  private PromoImageBinding(DataBindingComponent bindings, View root, Object[] bindingComponents) {
    // Argument order is the reverse of slot order: slot 2, R.id.close, is cast to CircleImageView
    // first, then slot 1 to ImageView.
    super(bindings, root, 0, (CircleImageView) bindingComponents[2], (ImageView) bindingComponents[1]);
    this.rootLayout = (LinearLayout) bindingComponents[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * Clears dirtyFlags; no values are written to the two views.
   */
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
    // Only two ids are listed; slot 0 is the root and has no entry here.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.promo_image, 1);
    viewIds.put(R.id.close, 2);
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
