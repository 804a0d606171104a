/*
 * Builds the tracker binding from an inflated view tree. A static table gives each view id a slot,
 * the library's mapBindings fills a six-slot array from the tree, and the private constructor
 * casts the slots into the base fields. No variables or observable fields are bound, so the dirty
 * flag only records whether the first, empty bind pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class ActivityTrackerBindingImpl extends ActivityTrackerBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.startButton, 1);
    sViewsWithIds.put(R.id.endButton, 2);
    sViewsWithIds.put(R.id.numberOfStepTextView, 3);
    sViewsWithIds.put(R.id.totalDistanceTextView, 4);
    sViewsWithIds.put(R.id.averagePaceTextView, 5);
  }

  private final LinearLayout rootLayout;

  public ActivityTrackerBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Slot 0 receives the root and slots 1 to 5 the ids listed above, so the array size of 6 must
    // stay one more than the highest mapped index; an id absent from the layout leaves its slot
    // null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private ActivityTrackerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base parameter order, not slot order: for example, slot 5, the view
    // with id averagePaceTextView, becomes averagePaceText. A local field count of 0 means no
    // observable fields are watched.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.Button) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag before setRootTag records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings report true until executeBindings resets the
        // flag to 0.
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
      // With no bound expressions, a pass only clears the flag; the synchronized blocks keep reads
      // and writes of the flag consistent across threads.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
