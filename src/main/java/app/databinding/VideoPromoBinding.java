/*
 * Binds a video promo layout into RecipeDetailBinding5. mapBindings fills 14 slots, with the root
 * at 0 and thirteen ids at 1 to 13, and the private constructor casts each one for the base,
 * including a CustomVideoView at slot 2 and a FrameLayout at slot 1. dirtyFlags marks pending
 * rebinds; executeBindings clears it without setting any view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.CustomVideoView;

import com.ma.cc.indian.R;

public class VideoPromoBinding extends RecipeDetailBinding5 {
  // Maps each view id to its slot in the bindings array.
  private static final SparseIntArray viewIds;
  
  private long dirtyFlags = -1L;
  
  public VideoPromoBinding(DataBindingComponent bindings, View root) {
    this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 14, null, viewIds));
  }
  
  private VideoPromoBinding(DataBindingComponent bindings, View root, Object[] bindingComponents) {
    // The root RelativeLayout, slot 0, is the sixth argument. The rest follow the base parameter
    // order, starting at slot 9 (app_detail) and ending with slots 2 and 1.
    super(bindings, root, 0, (RelativeLayout) bindingComponents[9], (ImageView) bindingComponents[10], (ImageView) bindingComponents[6], (CardView) bindingComponents[13], (LinearLayout) bindingComponents[3], (RelativeLayout) bindingComponents[0], (TextView) bindingComponents[4], (RelativeLayout) bindingComponents[5], (TextView) bindingComponents[7], (TextView) bindingComponents[8], (TextView) bindingComponents[11], (TextView) bindingComponents[12], (CustomVideoView) bindingComponents[2], (FrameLayout) bindingComponents[1]);
    // rootLayout is inherited; its plain tag is cleared before setRootTag stores this binding on
    // root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * Resets dirtyFlags to 0 under the lock; nothing else is bound.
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
  
  /**
   * Sets dirtyFlags to 1 under the lock, then asks ViewDataBinding to schedule a rebind.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  static {
    // Ids map to slots 1 to 13; for example, cv_join at slot 13 is cast to CardView and becomes
    // the fourth base argument.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.video_view_fm, 1);
    viewIds.put(R.id.video_view, 2);
    viewIds.put(R.id.ll_layout, 3);
    viewIds.put(R.id.promo_ad, 4);
    viewIds.put(R.id.rl_title1, 5);
    viewIds.put(R.id.banner_image, 6);
    viewIds.put(R.id.title1, 7);
    viewIds.put(R.id.title2, 8);
    viewIds.put(R.id.app_detail, 9);
    viewIds.put(R.id.app_icon, 10);
    viewIds.put(R.id.title5, 11);
    viewIds.put(R.id.title6, 12);
    viewIds.put(R.id.cv_join, 13);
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
