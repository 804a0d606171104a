/*
 * Wires the views of the about-you screen into typed fields. The public constructor asks
 * ViewDataBinding.mapBindings to walk the root view into a 36-slot array using the viewIds table,
 * and the private constructor casts each slot and passes it to AboutYouBindingBase. A dirtyFlags
 * word, guarded by the instance lock, records whether a rebind is pending: invalidateAll sets it
 * and schedules a rebind, executeBindings clears it, and hasPendingBindings reads it. No layout
 * variables or observed fields are bound, so a rebind only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

/**
 * AboutYouBindingBase holds the view fields; this class fills them and tracks pending rebinds.
 */
public class AboutYouBinding extends AboutYouBindingBase {
  // Maps each view id to its slot in the bindings array.
  private static final SparseIntArray viewIds;
  
  /**
   * Starts nonzero, then the constructor's invalidateAll sets it to 1, so hasPendingBindings
   * returns true until the first executeBindings.
   */
  private long dirtyFlags = -1;
  
  public AboutYouBinding(DataBindingComponent bindings, View root) {
    // The count of 36 covers slot 0, the root, plus the ids mapped to slots 1 through 35 in
    // viewIds; the null argument supplies no table of included layouts.
    this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 36, null, viewIds));
  }
  
  private AboutYouBinding(DataBindingComponent bindings, View root, Object[] bindingComponents) {
    // Arguments follow the base constructor's parameter order, not slot order. For example, slot
    // 27 (height_picker) is cast to NumberPicker and lands in heightPicker, and slot 0, the root,
    // becomes rootLayout. The 0 is the number of observed local fields. A view whose type differs
    // from its cast throws ClassCastException here.
    super(bindings, root, 0, (TextView) bindingComponents[23], (NumberPicker) bindingComponents[27], (CardView) bindingComponents[25], (ImageView) bindingComponents[16], (ImageView) bindingComponents[7], (LinearLayout) bindingComponents[26], (LinearLayout) bindingComponents[12], (LinearLayout) bindingComponents[10], (LinearLayout) bindingComponents[30], (RadioGroup) bindingComponents[18], (TextView) bindingComponents[17], (RelativeLayout) bindingComponents[0], (ProgressBar) bindingComponents[24], (RelativeLayout) bindingComponents[14], (RadioButton) bindingComponents[19], (RadioButton) bindingComponents[20], (RelativeLayout) bindingComponents[15], (RelativeLayout) bindingComponents[9], (RelativeLayout) bindingComponents[22], (RelativeLayout) bindingComponents[3], (RelativeLayout) bindingComponents[6], (TextView) bindingComponents[28], (TextView) bindingComponents[34], (TextView) bindingComponents[29], (TextView) bindingComponents[35], (RelativeLayout) bindingComponents[21], (TextView) bindingComponents[2], (Toolbar) bindingComponents[1], (TextView) bindingComponents[5], (TextView) bindingComponents[4], (TextView) bindingComponents[13], (TextView) bindingComponents[11], (TextView) bindingComponents[8], (NumberPicker) bindingComponents[32], (NumberPicker) bindingComponents[31], (TextView) bindingComponents[33]);
    // Clears the root view's plain tag before setRootTag records this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty and requests the first rebind.
    invalidateAll();
  }
  
  /**
   * Runs the pending rebind; with no variables to apply, it just resets dirtyFlags to 0 under the
   * lock.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  /**
   * True while dirtyFlags is nonzero, that is, from construction or any invalidateAll until the
   * next executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  /**
   * Sets the single dirty bit under the lock, then calls requestRebind after releasing it.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  static {
    // Assigns slots 1 to 35; for example, the view with R.id.weight_picker_kg goes to slot 31, and
    // slot 31 is later cast to NumberPicker for weightPickerKg.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.toolbar, 1);
    viewIds.put(R.id.title, 2);
    viewIds.put(R.id.rr_about_you, 3);
    viewIds.put(R.id.tv_about_you_title, 4);
    viewIds.put(R.id.tv_about_you_info, 5);
    viewIds.put(R.id.rr_user_image_login_id, 6);
    viewIds.put(R.id.iv_user_image, 7);
    viewIds.put(R.id.tv_user_login_id, 8);
    viewIds.put(R.id.rl_selected_height_weight, 9);
    viewIds.put(R.id.ll_select_weight, 10);
    viewIds.put(R.id.tv_enter_weight, 11);
    viewIds.put(R.id.ll_select_height, 12);
    viewIds.put(R.id.tv_enter_height, 13);
    viewIds.put(R.id.radio_layout, 14);
    viewIds.put(R.id.rl_lps_mks, 15);
    viewIds.put(R.id.iv_lps_mks, 16);
    viewIds.put(R.id.lps_mks_title, 17);
    viewIds.put(R.id.lps_mks_group, 18);
    viewIds.put(R.id.radio_lps, 19);
    viewIds.put(R.id.radio_mks, 20);
    viewIds.put(R.id.separator2, 21);
    viewIds.put(R.id.rl_submit, 22);
    viewIds.put(R.id.button_submit, 23);
    viewIds.put(R.id.progress_bar, 24);
    viewIds.put(R.id.height_weight_card_view, 25);
    viewIds.put(R.id.ll_height_view, 26);
    viewIds.put(R.id.height_picker, 27);
    viewIds.put(R.id.select_cancel_height_view, 28);
    viewIds.put(R.id.select_ok_height_view, 29);
    viewIds.put(R.id.ll_weight_view, 30);
    viewIds.put(R.id.weight_picker_kg, 31);
    viewIds.put(R.id.weight_picker_gram, 32);
    viewIds.put(R.id.weight_unit, 33);
    viewIds.put(R.id.select_cancel_weight_view, 34);
    viewIds.put(R.id.select_ok_weight_view, 35);
  }

    /**
     * Accepts no layout variables: any id returns false, meaning unhandled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, since the constructor passed 0 local fields, so a field change never
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
