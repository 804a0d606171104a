/*
 * Gives the search screen typed references to its search box, suggestion list, radio filters,
 * contribute area and progress bar, with no data bound. mapBindings turns the root and fourteen
 * ids into a fifteen-slot array. The private constructor then casts the slots into the
 * superclass's order. As with the other bindings here, dirtyFlags alone records whether a rebind
 * is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class SearchBinding2 extends FilterListBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.parent_radio_layout, 1);
    VIEW_IDS.put(R.id.card_view_search, 2);
    VIEW_IDS.put(R.id.search_view, 3);
    VIEW_IDS.put(R.id.voice_input, 4);
    VIEW_IDS.put(R.id.search_chef_bg, 5);
    VIEW_IDS.put(R.id.suggestion, 6);
    VIEW_IDS.put(R.id.list_view, 7);
    VIEW_IDS.put(R.id.contribute_layout, 8);
    VIEW_IDS.put(R.id.text_contribute, 9);
    VIEW_IDS.put(R.id.contribute_button, 10);
    VIEW_IDS.put(R.id.radio_layout, 11);
    VIEW_IDS.put(R.id.by_recipe, 12);
    VIEW_IDS.put(R.id.by_ingredient, 13);
    VIEW_IDS.put(R.id.progress_bar, 14);
  }

  /**
   * Starts with every bit set, which marks the binding as needing its first rebind.
   */
  private long dirtyFlags = -1L;

  public SearchBinding2(DataBindingComponent searchbinding, View rootSearch) {
    this(searchbinding, rootSearch,
        ViewDataBinding.mapBindings(searchbinding, rootSearch, 15, null, VIEW_IDS));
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
      // The check runs under the lock, so it cannot interleave with a concurrent reset or
      // invalidateAll.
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
    // Called outside the synchronized block, so scheduling does not hold this binding's lock.
    requestRebind();
  }

  private SearchBinding2(DataBindingComponent searchbinding, View rootSearch,
      Object[] bindings) {
    // The root RelativeLayout in slot 0 is the first view argument, followed by slots 13 and 12.
    // The casts must line up with the superclass's parameter types, or construction fails with a
    // ClassCastException.
    super(searchbinding, rootSearch, 0
    , (RelativeLayout) bindings[0]
    , (RadioButton) bindings[13]
    , (RadioButton) bindings[12]
    , (CardView) bindings[2]
    , (TextView) bindings[10]
    , (RelativeLayout) bindings[8]
    , (ListView) bindings[7]
    , (RelativeLayout) bindings[1]
    , (ProgressBar) bindings[14]
    , (RadioGroup) bindings[11]
    , (ImageView) bindings[5]
    , (SearchView) bindings[3]
    , (TextView) bindings[6]
    , (TextView) bindings[9]
    , (ImageView) bindings[4]
    );
    // headerLayout comes from the superclass. Its tag is cleared, then setRootTag links the root
    // view to this binding.
    this.headerLayout.setTag(null);
    setRootTag(rootSearch);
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
