/*
 * Binds an item layout with five id-mapped views by finding them in the view tree and passing them
 * to LanguageItemBinding. It declares no variables, so setVariable rejects every id, and
 * executeBindings only clears the flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ContactItemBinding extends LanguageItemBinding {

  // Non-zero while a rebind is pending.
  private long dirtyFlags = -1L;

  // View id -> slot in the bindings array.
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    // Slots 1 to 5 come from this map; slot 0 is not listed, but it is still cast to
    // RelativeLayout and passed second to the superclass.
    viewIndexMap.put(R.id.text, 1);
    viewIndexMap.put(R.id.text_local, 2);
    viewIndexMap.put(R.id.ll2, 3);
    viewIndexMap.put(R.id.phone, 4);
    viewIndexMap.put(R.id.text2, 5);
  }

  public ContactItemBinding(DataBindingComponent bindingComponent, View root) {
    // The 6 is the array size, slots 0 to 5, one more than the highest index in the map.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexMap));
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

  private ContactItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast fixes a slot's type; a view at that id of a different class throws
    // ClassCastException here.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[3], (RelativeLayout) bindings[0], (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[2]);
    this.contentLayout.setTag(null);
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
