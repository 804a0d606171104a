/*
 * Gives the main channels screen typed references to its toolbar, tab, sort and sync views, with
 * no data bound. mapBindings walks the root into a 27-slot array. The private constructor casts
 * each slot into the superclass's parameter order, which differs from slot order. With no
 * variables and no observed fields, the only state is dirtyFlags: invalidateAll marks it,
 * requestRebind schedules executeBindings, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ChannelsBinding extends MainScreenBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.title, 2);
    VIEW_IDS.put(R.id.iv_search_channel, 3);
    VIEW_IDS.put(R.id.cv_user_you, 4);
    VIEW_IDS.put(R.id.iv_user_you, 5);
    VIEW_IDS.put(R.id.iv_menu, 6);
    VIEW_IDS.put(R.id.ll_tab_layout, 7);
    VIEW_IDS.put(R.id.channel_layout, 8);
    VIEW_IDS.put(R.id.btnChannelSorting, 9);
    VIEW_IDS.put(R.id.channel_text, 10);
    VIEW_IDS.put(R.id.channel_selected, 11);
    VIEW_IDS.put(R.id.post_layout, 12);
    VIEW_IDS.put(R.id.post_text, 13);
    VIEW_IDS.put(R.id.btnPostSorting, 14);
    VIEW_IDS.put(R.id.post_selected, 15);
    VIEW_IDS.put(R.id.fragment_container, 16);
    VIEW_IDS.put(R.id.ll_sync, 17);
    VIEW_IDS.put(R.id.tv_sync, 18);
    VIEW_IDS.put(R.id.llChannelSort, 19);
    VIEW_IDS.put(R.id.tv_channel_newest, 20);
    VIEW_IDS.put(R.id.tv_channel_popularity, 21);
    VIEW_IDS.put(R.id.llPostSort, 22);
    VIEW_IDS.put(R.id.tv_post_newest, 23);
    VIEW_IDS.put(R.id.tv_post_relevant, 24);
    VIEW_IDS.put(R.id.cv_start_channel, 25);
    VIEW_IDS.put(R.id.adView, 26);
  }

  /**
   * All bits are set at start; any nonzero value makes hasPendingBindings return true.
   */
  private long dirtyFlags = -1L;

  public ChannelsBinding(DataBindingComponent mainbinding, View rootMain) {
    this(mainbinding, rootMain,
        ViewDataBinding.mapBindings(mainbinding, rootMain, 27, null, VIEW_IDS));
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
      // The read is taken under the same lock that invalidateAll and executeBindings write under,
      // so it never sees a half-finished update.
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

  private ChannelsBinding(DataBindingComponent mainbinding, View rootMain, Object[] bindings
  ) {
    // The casts follow the superclass's parameter order, not slot order. The root RelativeLayout
    // from slot 0 is the fifth view argument, and slots 11 and 15 are cast only to View. Adding or
    // moving a view id requires updating both the map and this list, or a cast will fail or a
    // field will get the wrong view.
    super(mainbinding, rootMain, 0
    , (LinearLayout) bindings[26]
    , (ImageButton) bindings[9]
    , (ImageButton) bindings[14]
    , (RelativeLayout) bindings[8]
    , (RelativeLayout) bindings[0]
    , (View) bindings[11]
    , (TextView) bindings[10]
    , (CardView) bindings[25]
    , (RelativeLayout) bindings[4]
    , (FrameLayout) bindings[16]
    , (ImageView) bindings[6]
    , (ImageView) bindings[3]
    , (ImageView) bindings[5]
    , (LinearLayout) bindings[19]
    , (LinearLayout) bindings[22]
    , (LinearLayout) bindings[17]
    , (RelativeLayout) bindings[7]
    , (RelativeLayout) bindings[12]
    , (View) bindings[15]
    , (TextView) bindings[13]
    , (TextView) bindings[2]
    , (Toolbar) bindings[1]
    , (TextView) bindings[20]
    , (TextView) bindings[21]
    , (TextView) bindings[23]
    , (TextView) bindings[24]
    , (TextView) bindings[18]
    );
    // toolbarLayout is a superclass field. Its tag is cleared, then setRootTag ties this binding
    // to the root view.
    this.toolbarLayout.setTag(null);
    setRootTag(rootMain);
    // Runs last so that the first scheduled rebind sees a fully built binding.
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
