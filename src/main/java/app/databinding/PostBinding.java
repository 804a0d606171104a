/*
 * Binds a layout with a toolbar, an EditText, a RecyclerView, a ProgressBar and image views into
 * BaseCommunityBinding. mapBindings fills a 16-slot array from the id map, and the private
 * constructor casts each slot and passes it on. The flag methods only track whether a rebind is
 * pending, since no variables exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class PostBinding extends BaseCommunityBinding {

  // Non-zero while a rebind is pending.
  private long dirtyFlags = -1L;

  // View id -> slot in the bindings array.
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    // Indices 1 to 15 are each used once; slot 0 is not listed, but it is read as the
    // ConstraintLayout argument.
    viewIndexMap.put(R.id.toolbar, 1);
    viewIndexMap.put(R.id.title, 2);
    viewIndexMap.put(R.id.btn_post, 3);
    viewIndexMap.put(R.id.container, 4);
    viewIndexMap.put(R.id.cv_profile_photo, 5);
    viewIndexMap.put(R.id.iv_user_image, 6);
    viewIndexMap.put(R.id.tv_channel_name, 7);
    viewIndexMap.put(R.id.tv_user_name, 8);
    viewIndexMap.put(R.id.et_post_caption, 9);
    viewIndexMap.put(R.id.recycler_post_item, 10);
    viewIndexMap.put(R.id.progress_bar, 11);
    viewIndexMap.put(R.id.dotIndicatorContainer, 12);
    viewIndexMap.put(R.id.bottom_rl, 13);
    viewIndexMap.put(R.id.iv_select_photos, 14);
    viewIndexMap.put(R.id.adView, 15);
  }

  public PostBinding(DataBindingComponent bindingComponent, View root) {
    // 16 slots, covering indices 0 to 15.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIndexMap));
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
    // The flag is written under the lock before requestRebind() runs.
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private PostBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order and argument order differ: slot 15 is first and slot 0 is twelfth. Any layout
    // change must update both the map and these casts.
    super(bindingComponent, root, 0, (LinearLayout) bindings[15], (LinearLayout) bindings[13], (Button) bindings[3], (NestedScrollView) bindings[4], (RelativeLayout) bindings[5], (LinearLayout) bindings[12], (EditText) bindings[9], (ImageView) bindings[14], (ImageView) bindings[6], (ProgressBar) bindings[11], (RecyclerView) bindings[10], (ConstraintLayout) bindings[0], (TextView) bindings[2], (Toolbar) bindings[1], (TextView) bindings[7], (TextView) bindings[8]);
    // Clears rootLayout's tag before setRootTag(root) tags the root with this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind once all views are assigned.
    invalidateAll();
  }

    /**
     * There are no variables, so this returns false for every id.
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
