/*
 * Gives the tile list item typed references to its icon, texts, arrow and separator, with no data
 * bound. mapBindings fills nine slots, the root plus eight ids. The private constructor passes all
 * nine to the superclass in its parameter order. invalidateAll, hasPendingBindings and
 * executeBindings share dirtyFlags to track whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class TileItemBinding4 extends YogaListItemBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.main_layout, 1);
    VIEW_IDS.put(R.id.tile_icon_ll, 2);
    VIEW_IDS.put(R.id.tile_icon, 3);
    VIEW_IDS.put(R.id.tile_coming_soon_text, 4);
    VIEW_IDS.put(R.id.tile_text, 5);
    VIEW_IDS.put(R.id.tile_text_description, 6);
    VIEW_IDS.put(R.id.next, 7);
    VIEW_IDS.put(R.id.separator, 8);
  }

  /**
   * All bits are set at start, so the binding is pending until executeBindings clears it.
   */
  private long dirtyFlags = -1L;

  public TileItemBinding4(DataBindingComponent drawertileItembinding, View rootItemTile) {
    this(drawertileItembinding, rootItemTile,
        ViewDataBinding.mapBindings(drawertileItembinding, rootItemTile, 9, null, VIEW_IDS));
  }

  @Override
  protected void executeBindings() {
    // There is nothing to bind, so clearing the flag is the whole rebind. It is done under the
    // lock used by invalidateAll.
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

  private TileItemBinding4(DataBindingComponent drawertileItembinding, View rootItemTile,
      Object[] bindings) {
    // The root RelativeLayout in slot 0 goes first, then slot 1. Slot 8 is cast only to View.
    // Every slot from 0 to 8 is used exactly once.
    super(drawertileItembinding, rootItemTile, 0
    , (RelativeLayout) bindings[0]
    , (LinearLayout) bindings[1]
    , (ImageView) bindings[7]
    , (View) bindings[8]
    , (TextView) bindings[4]
    , (ImageView) bindings[3]
    , (CardView) bindings[2]
    , (TextView) bindings[5]
    , (TextView) bindings[6]
    );
    // rootLayout is inherited. Its tag is cleared before setRootTag ties this binding to the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(rootItemTile);
    // Must follow the super call and tag setup so that the first rebind sees complete state.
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
