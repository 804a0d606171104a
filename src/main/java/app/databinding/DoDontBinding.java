/*
 * Maps a card layout into VideoPlayerBinding3's fields: a title, a scrolling description, an
 * embedded video player, and do and don't sections. The public constructor gathers 17 slots
 * through mapBindings, and the private one casts slots 1 to 16 for the base and keeps the root
 * CardView, slot 0, as rootCard. A dirtyFlags word under the instance lock marks pending rebinds:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class DoDontBinding extends VideoPlayerBinding3 {
  // Maps each view id to its slot in the bindings array.
  private static final SparseIntArray viewIds;
  
  /**
   * Root card from slot 0; only its tag is touched, in the constructor.
   */
  private final CardView rootCard;
  
  private long dirtyFlags = -1L;
  
  public DoDontBinding(DataBindingComponent bindings, View root) {
    this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 17, null, viewIds));
  }
  
  private DoDontBinding(DataBindingComponent bindings, View root, Object[] bindingComponents) {
    // Slot 5 is cast to YouTubePlayerView and slot 2 to NestedScrollView. The other slots are
    // RelativeLayouts, ImageViews and TextViews, listed in the base constructor's order rather
    // than slot order, beginning with slot 15.
    super(bindings, root, 0, (RelativeLayout) bindingComponents[15], (RelativeLayout) bindingComponents[6], (RelativeLayout) bindingComponents[10], (ImageView) bindingComponents[7], (ImageView) bindingComponents[11], (NestedScrollView) bindingComponents[2], (TextView) bindingComponents[3], (TextView) bindingComponents[8], (TextView) bindingComponents[9], (TextView) bindingComponents[12], (TextView) bindingComponents[13], (TextView) bindingComponents[14], (TextView) bindingComponents[16], (TextView) bindingComponents[1], (RelativeLayout) bindingComponents[4], (YouTubePlayerView) bindingComponents[5]);
    this.rootCard = (CardView) bindingComponents[0];
    // Clears the card's plain tag; setRootTag then stores this binding on root.
    this.rootCard.setTag(null);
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
   * True from construction until executeBindings resets the flag, and again after any later
   * invalidateAll.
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
    // Ids map to slots 1 to 16; for example, cv_start goes to slot 15 and becomes the first base
    // argument, a RelativeLayout.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.tv_title, 1);
    viewIds.put(R.id.nested_scroll_view, 2);
    viewIds.put(R.id.tv_desc, 3);
    viewIds.put(R.id.video_layout, 4);
    viewIds.put(R.id.youtube_player_view, 5);
    viewIds.put(R.id.do_layout, 6);
    viewIds.put(R.id.iv_do, 7);
    viewIds.put(R.id.tv_do, 8);
    viewIds.put(R.id.tv_do_text, 9);
    viewIds.put(R.id.donot_layout, 10);
    viewIds.put(R.id.iv_donot, 11);
    viewIds.put(R.id.tv_donot, 12);
    viewIds.put(R.id.tv_donot_text, 13);
    viewIds.put(R.id.tv_last, 14);
    viewIds.put(R.id.cv_start, 15);
    viewIds.put(R.id.tv_start, 16);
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
