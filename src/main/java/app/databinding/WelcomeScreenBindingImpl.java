/*
 * Connects WelcomeScreenBinding to an inflated welcome layout. The static table gives thirty-four
 * view ids the slots 1 to 34. The public constructor has mapBindings fill a 35-slot array from the
 * view tree with the root in slot 0. The private constructor casts each slot into the base fields
 * and keeps the root NestedScrollView privately. No variables are bound, so the rebind cycle only
 * sets and clears a single dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class WelcomeScreenBindingImpl extends WelcomeScreenBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots must be unique and stay below the array size of 35 passed to mapBindings. Adding an id
    // here means raising that size and adding a matching cast below.
    sViewsWithIds.put(R.id.login_skip_ll, 1);
    sViewsWithIds.put(R.id.login_skip, 2);
    sViewsWithIds.put(R.id.main_parent_layout, 3);
    sViewsWithIds.put(R.id.food_icon, 4);
    sViewsWithIds.put(R.id.welcome_title1_ll, 5);
    sViewsWithIds.put(R.id.welcome_title, 6);
    sViewsWithIds.put(R.id.trademark, 7);
    sViewsWithIds.put(R.id.welcome_title1, 8);
    sViewsWithIds.put(R.id.welcome_msg, 9);
    sViewsWithIds.put(R.id.scroll_view, 10);
    sViewsWithIds.put(R.id.login_layout, 11);
    sViewsWithIds.put(R.id.login_email_ll, 12);
    sViewsWithIds.put(R.id.login_email, 13);
    sViewsWithIds.put(R.id.create_account_ll, 14);
    sViewsWithIds.put(R.id.crate_account, 15);
    sViewsWithIds.put(R.id.or_ll, 16);
    sViewsWithIds.put(R.id.or, 17);
    sViewsWithIds.put(R.id.login_guest_ll, 18);
    sViewsWithIds.put(R.id.login_guest, 19);
    sViewsWithIds.put(R.id.progress_layout, 20);
    sViewsWithIds.put(R.id.review_layout, 21);
    sViewsWithIds.put(R.id.review_txt, 22);
    sViewsWithIds.put(R.id.review_progress, 23);
    sViewsWithIds.put(R.id.review_yes, 24);
    sViewsWithIds.put(R.id.edubank_layout, 25);
    sViewsWithIds.put(R.id.edubank_txt, 26);
    sViewsWithIds.put(R.id.edubank_progress, 27);
    sViewsWithIds.put(R.id.edubank_yes, 28);
    sViewsWithIds.put(R.id.diet_layout, 29);
    sViewsWithIds.put(R.id.diet_txt, 30);
    sViewsWithIds.put(R.id.diet_progress, 31);
    sViewsWithIds.put(R.id.diet_yes, 32);
    sViewsWithIds.put(R.id.guest_progress, 33);
    sViewsWithIds.put(R.id.separator, 34);
  }

  /**
   * Held only here and not exposed by the base class; it is the root view itself, distinct from
   * the scrollView field.
   */
  private final androidx.core.widget.NestedScrollView rootScrollView;

  public WelcomeScreenBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // A view whose id is absent from the inflated layout leaves its slot null, so the matching
    // field stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, null, sViewsWithIds));
  }
  private WelcomeScreenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base parameter order, so slots appear out of sequence. For example, the
    // first argument, createAccountText, takes slot 15, the view with id crate_account, and
    // loginSkipLayout takes slot 1, id login_skip_ll. A local field count of 0 means no observable
    // fields are watched.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[29]
        , (android.widget.ProgressBar) bindings[31]
        , (android.widget.TextView) bindings[30]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.RelativeLayout) bindings[25]
        , (android.widget.ProgressBar) bindings[27]
        , (android.widget.TextView) bindings[26]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ProgressBar) bindings[33]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[17]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[21]
        , (android.widget.ProgressBar) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ScrollView) bindings[10]
        , (android.view.View) bindings[34]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[5]
        );
    // Slot 0 is the root itself; this cast throws ClassCastException if the layout's root is not a
    // NestedScrollView.
    this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clearing the root's plain tag before setRootTag leaves only this binding's own reference on
    // the root view.
    this.rootScrollView.setTag(null);
    setRootTag(root);
    // Must come last, after every field is set. It replaces the all-ones initial flag with 1 and
    // requests a rebind, so hasPendingBindings returns true until the first pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag counts as pending, whether it is the initial all-ones value or the 1 set
      // by invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no bound expressions, a pass only clears the flag; the synchronized blocks keep reads
    // and writes of the flag consistent across threads.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, meaning this layout declares no variable to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for any input, so a field change never asks for a rebind.
        return false;
    }
}
