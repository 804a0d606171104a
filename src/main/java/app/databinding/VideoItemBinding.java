/*
 * Binds a layout with a CardView, two RelativeLayouts, two ImageViews and three TextViews into
 * IngredientVideoItemBinding. mapBindings fills an 8-slot array from the id map, and the private
 * constructor casts and passes the views. invalidateAll then requests a rebind that only clears
 * dirtyFlags, since no variables exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class VideoItemBinding extends IngredientVideoItemBinding {

  // Non-zero while a rebind is pending.
  private long dirtyFlags = -1L;

  // View id -> slot in the bindings array.
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    // Indices run from 1 to 7; slot 0 is not mapped by id, but it is passed as the third argument,
    // a RelativeLayout.
    viewIndexMap.put(R.id.card_view, 1);
    viewIndexMap.put(R.id.player_ll, 2);
    viewIndexMap.put(R.id.video_thumbnail, 3);
    viewIndexMap.put(R.id.video_play, 4);
    viewIndexMap.put(R.id.text_title, 5);
    viewIndexMap.put(R.id.text_description, 6);
    viewIndexMap.put(R.id.text_topic, 7);
  }

  public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
    // 8 slots cover indices 0 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIndexMap));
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
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private VideoItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order is the superclass's, not slot order: slot 1 comes first and slot 3 last.
    super(bindingComponent, root, 0, (CardView) bindings[1], (RelativeLayout) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7], (ImageView) bindings[4], (ImageView) bindings[3]);
    // Clears infoLayout's tag before setRootTag(root) stores this binding on the root.
    this.infoLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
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
