/*
 * Gives the all-channels screen typed references to its views without binding any data. The public
 * constructor has ViewDataBinding.mapBindings walk the inflated tree into a six-slot array. The
 * private constructor then casts those slots into the superclass fields and keeps the root
 * FrameLayout itself. The only state is dirtyFlags: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ma.cc.indian.R;

public class AllChannelsBinding extends ListScreenBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.card_view_search, 1);
    VIEW_IDS.put(R.id.search_view, 2);
    VIEW_IDS.put(R.id.voice_input, 3);
    VIEW_IDS.put(R.id.swipe_refresh_all_channels, 4);
    VIEW_IDS.put(R.id.rv_all_channels, 5);
  }

  /**
   * All bits are set, so the binding counts as dirty from the start; the constructor's
   * invalidateAll then sets it to 1, which is still nonzero.
   */
  private long dirtyFlags = -1L;

  private final FrameLayout rootLayout;

  public AllChannelsBinding(DataBindingComponent allChannelsbinding, View rootAllChannels) {
    this(allChannelsbinding, rootAllChannels,
        ViewDataBinding.mapBindings(allChannelsbinding, rootAllChannels, 6, null, VIEW_IDS));
  }

  @Override
  protected void executeBindings() {
    // No view depends on a variable, so a rebind only has to clear the flag. The lock keeps this
    // write from racing with invalidateAll.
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
    requestRebind();
  }

  private AllChannelsBinding(DataBindingComponent allChannelsbinding, View rootAllChannels,
      Object[] bindings) {
    // The superclass takes slots 1, 5, 2, 4 and 3 in its own parameter order, not slot order.
    // Reordering the casts hands views to the wrong fields.
    super(allChannelsbinding, rootAllChannels, 0
    , (CardView) bindings[1]
    , (RecyclerView) bindings[5]
    , (SearchView) bindings[2]
    , (SwipeRefreshLayout) bindings[4]
    , (ImageView) bindings[3]
    );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's tag, then setRootTag links this binding to the root view. invalidateAll
    // runs last so the first rebind is queued only after every view is assigned.
    this.rootLayout.setTag(null);
    setRootTag(rootAllChannels);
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
