/*
 * Gives the channel dialog layout typed references to its form views, with no data bound.
 * mapBindings walks the root into an eight-slot array. The private constructor passes seven child
 * slots to the superclass and keeps slot 0, the root LinearLayout, in its own field. Only
 * dirtyFlags is shared state: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ChannelDialogBinding extends FormInputBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.main_layout, 1);
    VIEW_IDS.put(R.id.tv_channel_name, 2);
    VIEW_IDS.put(R.id.card_layout, 3);
    VIEW_IDS.put(R.id.description, 4);
    VIEW_IDS.put(R.id.tv_counter, 5);
    VIEW_IDS.put(R.id.cancel_edit, 6);
    VIEW_IDS.put(R.id.submit, 7);
  }

  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public ChannelDialogBinding(DataBindingComponent popupBinding, View rootFeedback) {
    this(popupBinding, rootFeedback,
        ViewDataBinding.mapBindings(popupBinding, rootFeedback, 8, null, VIEW_IDS));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Nonzero means a rebind is still owed. This stays true from construction until the first
      // executeBindings runs.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  private ChannelDialogBinding(DataBindingComponent popupBinding, View rootFeedback,
      Object[] bindings) {
    // The superclass order is 6, 3, 4, 1, 7, 2, 5. Slot 0 is absent because the root is held in
    // rootLayout below.
    super(popupBinding, rootFeedback, 0
    , (TextView) bindings[6]
    , (CardView) bindings[3]
    , (EditText) bindings[4]
    , (LinearLayout) bindings[1]
    , (TextView) bindings[7]
    , (TextView) bindings[2]
    , (TextView) bindings[5]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag so that the root view is linked to this binding.
    this.rootLayout.setTag(null);
    setRootTag(rootFeedback);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, because the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count of 0 passed to the superclass means no observable is ever watched,
        // so every change report is declined.
        return false;
    }
}
