/*
 * Gives the intro pager layout typed references to its pager, tabs and skip views, with no data
 * bound. mapBindings collects the root and five ids into six slots. The private constructor casts
 * them into the superclass's order. dirtyFlags starts set, invalidateAll resets it to 1 and
 * requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ma.cc.indian.R;

public class IntroBinding extends TabbedPagerBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.view_pager, 1);
    VIEW_IDS.put(R.id.rl_social, 2);
    VIEW_IDS.put(R.id.tab_layout, 3);
    VIEW_IDS.put(R.id.textview_skip, 4);
    VIEW_IDS.put(R.id.adView, 5);
  }

  private long dirtyFlags = -1L;

  public IntroBinding(DataBindingComponent introbinding, View rootIntro) {
    this(introbinding, rootIntro,
        ViewDataBinding.mapBindings(introbinding, rootIntro, 6, null, VIEW_IDS));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There are no variables to push into views, so a rebind just clears the flag.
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
    requestRebind();
  }

  private IntroBinding(DataBindingComponent introbinding, View rootIntro,
      Object[] bindings) {
    // The root RelativeLayout in slot 0 is the second view argument. Slot 5 comes first, so the
    // order does not follow the id map.
    super(introbinding, rootIntro, 0
    , (LinearLayout) bindings[5]
    , (RelativeLayout) bindings[0]
    , (RelativeLayout) bindings[2]
    , (TabLayout) bindings[3]
    , (TextView) bindings[4]
    , (ViewPager) bindings[1]
    );
    // headerLayout is inherited. Its tag is cleared before setRootTag links this binding to the
    // root view.
    this.headerLayout.setTag(null);
    setRootTag(rootIntro);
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
