/*
 * Gives typed access to the 46 identified views of one inflated layout and binds no data variables
 * or expressions. The public constructor walks the view tree once through mapBindings, using the
 * static id-to-index table. The private constructor then casts each array slot to its view type
 * and passes it to the CollapsingDetailBinding constructor. The only mutable state is mDirtyFlags,
 * guarded by the instance lock. Construction marks it dirty through invalidateAll, and
 * requestRebind schedules a pass that calls executeBindings, which only resets the flag because
 * there is nothing to bind.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ma.cc.indian.R;

@SuppressWarnings("unused") public class ChannelProfileBindingImpl extends CollapsingDetailBinding {
  /**
   * Built once when the class loads and shared by every instance. Indices 1 to 46 are taken, and
   * index 0 is left free for the root view.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * The root view from index 0. It is not among the parent's constructor arguments, so it is held
   * here and used only to clear its tag.
   */
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Starts at -1L, with every bit set, so hasPendingBindings reports true from construction until
   * the first executeBindings. Any nonzero value means a rebind is due.
   */
  private long mDirtyFlags = -1L;

  // View ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_main, 1);
    sViewsWithIds.put(R.id.coordinate_layout, 2);
    sViewsWithIds.put(R.id.app_bar_layout, 3);
    sViewsWithIds.put(R.id.collapsing_toolbar_layout, 4);
    sViewsWithIds.put(R.id.iv_user_channel_cover, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.title, 7);
    sViewsWithIds.put(R.id.follow_channel_top, 8);
    sViewsWithIds.put(R.id.tv_follow_text_top, 9);
    sViewsWithIds.put(R.id.tv_follow_progress_top, 10);
    sViewsWithIds.put(R.id.iv_menu, 11);
    sViewsWithIds.put(R.id.ll_sync, 12);
    sViewsWithIds.put(R.id.tv_sync, 13);
    sViewsWithIds.put(R.id.cv_user_profile_photo, 14);
    sViewsWithIds.put(R.id.iv_user_channel_profile, 15);
    sViewsWithIds.put(R.id.ll_channel_details, 16);
    sViewsWithIds.put(R.id.tv_user_channel_channel_name, 17);
    sViewsWithIds.put(R.id.tv_user_channel_user_name, 18);
    sViewsWithIds.put(R.id.rr_verified_description, 19);
    sViewsWithIds.put(R.id.tv_channel_description, 20);
    sViewsWithIds.put(R.id.iv_expand_description, 21);
    sViewsWithIds.put(R.id.ll_username_post_followers, 22);
    sViewsWithIds.put(R.id.ll_post_layout, 23);
    sViewsWithIds.put(R.id.tv_posts_count, 24);
    sViewsWithIds.put(R.id.ll_user_name, 25);
    sViewsWithIds.put(R.id.follow_channel_bottom, 26);
    sViewsWithIds.put(R.id.tv_follow_text_bottom, 27);
    sViewsWithIds.put(R.id.tv_follow_progress_bottom, 28);
    sViewsWithIds.put(R.id.ll_followers_layout, 29);
    sViewsWithIds.put(R.id.tv_followers_count, 30);
    sViewsWithIds.put(R.id.nested_scroll_view, 31);
    sViewsWithIds.put(R.id.ll_post_already_uploaded, 32);
    sViewsWithIds.put(R.id.ll_post_sorting, 33);
    sViewsWithIds.put(R.id.tv_post_sorting, 34);
    sViewsWithIds.put(R.id.iv_post_sorting, 35);
    sViewsWithIds.put(R.id.rv_post_data, 36);
    sViewsWithIds.put(R.id.progress_post_data, 37);
    sViewsWithIds.put(R.id.tv_no_posts_yet, 38);
    sViewsWithIds.put(R.id.rl_refresh_progress, 39);
    sViewsWithIds.put(R.id.refresh_progress_bar, 40);
    sViewsWithIds.put(R.id.chefchili_promo_ll, 41);
    sViewsWithIds.put(R.id.chefchili_promo_ll2, 42);
    sViewsWithIds.put(R.id.chefchili_promo, 43);
    sViewsWithIds.put(R.id.promo_close, 44);
    sViewsWithIds.put(R.id.ad_separator, 45);
    sViewsWithIds.put(R.id.adView, 46);
  }

  public ChannelProfileBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 47 slots: the 46 mapped ids plus the root at index 0. Views are looked up by
    // id only here at creation, not on each access, and the null argument means no included
    // layouts are bound.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, null, sViewsWithIds));
  }

  /**
   * Runs in the pass that requestRebind schedules. With no variables there is nothing to write to
   * the views, so clearing the flag under the lock is the whole job, and hasPendingBindings
   * returns false afterwards.
   */
  @Override protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Reads the flag under the same lock that executeBindings and invalidateAll use to write it, so
   * callers on other threads see a consistent value.
   */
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
      // Sets one dirty bit; the value only has to be nonzero for hasPendingBindings to return
      // true.
      mDirtyFlags = 1L;
    }
    // Schedules the pass that ends in executeBindings, and runs outside the synchronized block so
    // the lock is not held while scheduling.
    requestRebind();
  }

  private ChannelProfileBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, not index order. Each cast must match the
    // view's type in the layout, or construction fails with ClassCastException. For example,
    // bindings[6], the view with id toolbar, is cast to Toolbar, and bindings[45], id
    // ad_separator, goes in as a RelativeLayout. The 0 is the number of observable local fields,
    // which matches onFieldChange never reacting.
    super(bindingComponent, root, 0,
        (RelativeLayout) bindings[45],
        (LinearLayout) bindings[46],
        (AppBarLayout) bindings[3],
        (FragmentContainerView) bindings[43],
        (CardView) bindings[41],
        (RelativeLayout) bindings[42],
        (CollapsingToolbarLayout) bindings[4],
        (CoordinatorLayout) bindings[2],
        (RelativeLayout) bindings[14],
        (RelativeLayout) bindings[26],
        (RelativeLayout) bindings[8],
        (ImageView) bindings[21],
        (ImageView) bindings[11],
        (ImageView) bindings[35],
        (ImageView) bindings[5],
        (ImageView) bindings[15],
        (LinearLayout) bindings[16],
        (LinearLayout) bindings[29],
        (RelativeLayout) bindings[1],
        (RelativeLayout) bindings[32],
        (LinearLayout) bindings[23],
        (RelativeLayout) bindings[33],
        (LinearLayout) bindings[12],
        (LinearLayout) bindings[25],
        (LinearLayout) bindings[22],
        (NestedScrollView) bindings[31],
        (ProgressBar) bindings[37],
        (ImageView) bindings[44],
        (ProgressBar) bindings[40],
        (RelativeLayout) bindings[39],
        (RelativeLayout) bindings[19],
        (RecyclerView) bindings[36],
        (TextView) bindings[7],
        (Toolbar) bindings[6],
        (TextView) bindings[20],
        (ProgressBar) bindings[28],
        (ProgressBar) bindings[10],
        (TextView) bindings[27],
        (TextView) bindings[9],
        (TextView) bindings[30],
        (TextView) bindings[38],
        (TextView) bindings[34],
        (TextView) bindings[24],
        (TextView) bindings[13],
        (TextView) bindings[17],
        (TextView) bindings[18]);
    mboundView0 = (RelativeLayout) bindings[0];
    // Clears the plain tag the view-tree lookup used to find the root.
    mboundView0.setTag(null);
    // Stores this binding on the root view so it can later be retrieved from that view.
    setRootTag(root);
    // The last step, so every view field is already assigned when the first scheduled pass runs.
    invalidateAll();
  }

    /**
     * Returns false for every id. The layout declares no variables, so any value passed in is
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Never reports a change, consistent with the 0 local fields given to the parent; nothing
     * observable is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
