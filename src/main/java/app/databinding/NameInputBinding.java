/*
 * Binds a name-entry layout into LoginFormBinding2. mapBindings fills 7 slots, with the root at 0
 * and ids at 1 to 6, and the private constructor casts them, including a TextInputLayout at slot 2
 * and an EditText at slot 3. Pending rebinds are tracked in dirtyFlags: invalidateAll sets it and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ma.cc.indian.R;

public class NameInputBinding extends LoginFormBinding2 {
  // Maps each view id to its slot in the bindings array.
  private static final SparseIntArray viewIds;
  
  private long dirtyFlags = -1L;
  
  public NameInputBinding(DataBindingComponent bindings, View root) {
    this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 7, null, viewIds));
  }
  
  private NameInputBinding(DataBindingComponent bindings, View root, Object[] bindingComponents) {
    // Slot 0, the root RelativeLayout, is the sixth argument. Slots 4 and 5 (btn_later,
    // btn_submit) are cast to TextView and come first.
    super(bindings, root, 0, (TextView) bindingComponents[4], (TextView) bindingComponents[5], (EditText) bindingComponents[3], (TextView) bindingComponents[1], (TextInputLayout) bindingComponents[2], (RelativeLayout) bindingComponents[0], (ProgressBar) bindingComponents[6]);
    // Clears buttonLayout's plain tag; setRootTag then records this binding on root.
    this.buttonLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  /**
   * A nonzero dirtyFlags means a rebind is still owed; right after construction it is 1.
   */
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
    viewIds = new SparseIntArray();
    viewIds.put(R.id.link_msg, 1);
    viewIds.put(R.id.ll_name, 2);
    viewIds.put(R.id.edit_name, 3);
    viewIds.put(R.id.btn_later, 4);
    viewIds.put(R.id.btn_submit, 5);
    viewIds.put(R.id.progress, 6);
  }

    /**
     * Returns false for any variable id, since none are handled here.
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
