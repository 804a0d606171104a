/*
 * Gives the category item layout typed references to its views, with no data bound. mapBindings
 * fills a three-slot array: the root plus two ids. The private constructor passes slots 1 and 2
 * and the root RelativeLayout in slot 0 to the superclass. With no variables or observed fields,
 * executeBindings only clears dirtyFlags, which invalidateAll sets and hasPendingBindings reads.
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

public class CategoryItemBinding extends SearchCategoryItemBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.cat_icon, 1);
    VIEW_IDS.put(R.id.cat_textView, 2);
  }

  /**
   * Starts nonzero, so hasPendingBindings reports true until the first executeBindings.
   */
  private long dirtyFlags = -1L;

  public CategoryItemBinding(DataBindingComponent categorySearchbinding, View rootCategory) {
    this(categorySearchbinding, rootCategory,
        ViewDataBinding.mapBindings(categorySearchbinding, rootCategory, 3, null, VIEW_IDS));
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
    // The flag is set under the lock, but requestRebind runs outside it, so the lock is not held
    // while the base class schedules the rebind.
    requestRebind();
  }

  private CategoryItemBinding(DataBindingComponent categorySearchbinding, View rootCategory,
      Object[] bindings) {
    super(categorySearchbinding, rootCategory, 0
    , (ImageView) bindings[1]
    , (TextView) bindings[2]
    , (RelativeLayout) bindings[0]
    );
    // rootLayout is inherited from the superclass. Its tag is cleared before setRootTag ties this
    // binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(rootCategory);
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
