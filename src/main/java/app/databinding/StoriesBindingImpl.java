/*
 * Gives typed access to the 11 identified views of one layout through the ListToolbarBinding2
 * fields and binds no data variables. The public constructor collects the views once with
 * mapBindings, and the private one casts and passes them up while keeping the root. mDirtyFlags is
 * dirty after construction and is reset by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ma.cc.indian.R;

@SuppressWarnings("unused") public class StoriesBindingImpl extends ListToolbarBinding2 {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * -1L, with all bits set, keeps hasPendingBindings true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  // View ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.iv_guideline, 4);
    sViewsWithIds.put(R.id.rl_share_your_story, 5);
    sViewsWithIds.put(R.id.rv_user_success_stories, 6);
    sViewsWithIds.put(R.id.tv_no_stories, 7);
    sViewsWithIds.put(R.id.progress_bar, 8);
    sViewsWithIds.put(R.id.rl_refresh_progress, 9);
    sViewsWithIds.put(R.id.refresh_progress_bar, 10);
    sViewsWithIds.put(R.id.adView, 11);
  }

  public StoriesBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the 11 mapped ids plus the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  @Override protected void executeBindings() {
    synchronized (this) {
      // With nothing bound, clearing the flag is the entire rebind pass.
      mDirtyFlags = 0;
    }
  }

  @Override public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value marks a pending rebind.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private StoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order. For example, bindings[11], id adView, goes
    // first as a LinearLayout, and bindings[2], id toolbar, is cast to Toolbar; a type mismatch in
    // the layout throws ClassCastException here.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[11],
        (AppBarLayout) bindings[1],
        (ImageView) bindings[4],
        (ProgressBar) bindings[8],
        (ProgressBar) bindings[10],
        (RelativeLayout) bindings[9],
        (RelativeLayout) bindings[5],
        (RecyclerView) bindings[6],
        (TextView) bindings[3],
        (Toolbar) bindings[2],
        (TextView) bindings[7]);
    mboundView0 = (RelativeLayout) bindings[0];
    // Clears the plain tag used to find the root during the view-tree walk.
    mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, so the scheduled pass sees every field assigned.
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, matching the 0 local fields passed to the parent.
        return false;
    }
}
