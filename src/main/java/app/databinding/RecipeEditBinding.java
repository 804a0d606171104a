/*
 * Binds a form layout with a Spinner, an EditText, a RecyclerView, a ProgressBar and a Button into
 * FormScreenBinding. Construction runs in two steps. First, the public constructor has
 * ViewDataBinding.mapBindings collect the views into a 42-slot array by the ids in the static map.
 * Then the private constructor casts each slot to its widget type, passes the views to the
 * superclass, tags the root and calls invalidateAll. With no variables declared, later binding
 * passes do nothing but reset dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecipeEditBinding extends FormScreenBinding {

  // Non-zero while a rebind is pending.
  private long dirtyFlags = -1L;

  // View id -> slot in the bindings array.
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    // Indices 1 to 41 each appear once; slot 0 has no id entry here, yet it is cast to
    // RelativeLayout and passed as the thirteenth argument.
    viewIndexMap.put(com.ma.cc.indian.R.id.toolbar, 1);
    viewIndexMap.put(com.ma.cc.indian.R.id.title, 2);
    viewIndexMap.put(com.ma.cc.indian.R.id.rl, 3);
    viewIndexMap.put(com.ma.cc.indian.R.id.rl_recipe, 4);
    viewIndexMap.put(com.ma.cc.indian.R.id.cv_recipe_image, 5);
    viewIndexMap.put(com.ma.cc.indian.R.id.recipe_image, 6);
    viewIndexMap.put(com.ma.cc.indian.R.id.recipe_name, 7);
    viewIndexMap.put(com.ma.cc.indian.R.id.rl_calorie, 8);
    viewIndexMap.put(com.ma.cc.indian.R.id.calories_image, 9);
    viewIndexMap.put(com.ma.cc.indian.R.id.calories_count, 10);
    viewIndexMap.put(com.ma.cc.indian.R.id.rl_eating_time, 11);
    viewIndexMap.put(com.ma.cc.indian.R.id.time_image, 12);
    viewIndexMap.put(com.ma.cc.indian.R.id.total_time, 13);
    viewIndexMap.put(com.ma.cc.indian.R.id.spinner_name, 14);
    viewIndexMap.put(com.ma.cc.indian.R.id.name_edit_text, 15);
    viewIndexMap.put(com.ma.cc.indian.R.id.sub_title_name, 16);
    viewIndexMap.put(com.ma.cc.indian.R.id.ll_type, 17);
    viewIndexMap.put(com.ma.cc.indian.R.id.breakfast, 18);
    viewIndexMap.put(com.ma.cc.indian.R.id.text_breakfast, 19);
    viewIndexMap.put(com.ma.cc.indian.R.id.lunch, 20);
    viewIndexMap.put(com.ma.cc.indian.R.id.text_lunch, 21);
    viewIndexMap.put(com.ma.cc.indian.R.id.dinner, 22);
    viewIndexMap.put(com.ma.cc.indian.R.id.text_dinner, 23);
    viewIndexMap.put(com.ma.cc.indian.R.id.brunch, 24);
    viewIndexMap.put(com.ma.cc.indian.R.id.text_brunch, 25);
    viewIndexMap.put(com.ma.cc.indian.R.id.snack, 26);
    viewIndexMap.put(com.ma.cc.indian.R.id.text_snack, 27);
    viewIndexMap.put(com.ma.cc.indian.R.id.supper, 28);
    viewIndexMap.put(com.ma.cc.indian.R.id.text_supper, 29);
    viewIndexMap.put(com.ma.cc.indian.R.id.pick_date_text, 30);
    viewIndexMap.put(com.ma.cc.indian.R.id.recycler_date, 31);
    viewIndexMap.put(com.ma.cc.indian.R.id.rl_select_date, 32);
    viewIndexMap.put(com.ma.cc.indian.R.id.iv_date, 33);
    viewIndexMap.put(com.ma.cc.indian.R.id.date_select_text, 34);
    viewIndexMap.put(com.ma.cc.indian.R.id.pick_time_text, 35);
    viewIndexMap.put(com.ma.cc.indian.R.id.time_edit_text, 36);
    viewIndexMap.put(com.ma.cc.indian.R.id.seperator2, 37);
    viewIndexMap.put(com.ma.cc.indian.R.id.rl_add_button, 38);
    viewIndexMap.put(com.ma.cc.indian.R.id.add_button, 39);
    viewIndexMap.put(com.ma.cc.indian.R.id.progress, 40);
    viewIndexMap.put(com.ma.cc.indian.R.id.adView, 41);
  }

  public RecipeEditBinding(DataBindingComponent bindingComponent, View root) {
    // 42 is one more than the largest index, 41, giving slots 0 to 41.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, null, viewIndexMap));
  }

  /**
   * No views are updated because there are no bound values; only the dirty flag goes back to 0.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  /**
   * Returns true from construction until the first executeBindings, because the flag starts at -1
   * and invalidateAll sets it to 1.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the flag first and then calls requestRebind(). The flag is written under the lock before requestRebind() runs.
   */
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private RecipeEditBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view class at that id, or a ClassCastException stops construction.
    // Argument order follows the superclass constructor, so slot 41 comes first and slot 13 last.
    super(bindingComponent, root, 0, (LinearLayout) bindings[41], (Button) bindings[39], (RelativeLayout) bindings[18], (RelativeLayout) bindings[24], (TextView) bindings[10], (ImageView) bindings[9], (CardView) bindings[5], (TextView) bindings[34], (RelativeLayout) bindings[22], (ImageView) bindings[33], (LinearLayout) bindings[17], (RelativeLayout) bindings[20], (RelativeLayout) bindings[0], (EditText) bindings[15], (TextView) bindings[30], (TextView) bindings[35], (ProgressBar) bindings[40], (ImageView) bindings[6], (TextView) bindings[7], (RecyclerView) bindings[31], (ScrollView) bindings[3], (LinearLayout) bindings[38], (RelativeLayout) bindings[8], (RelativeLayout) bindings[11], (RelativeLayout) bindings[4], (RelativeLayout) bindings[32], (RelativeLayout) bindings[37], (RelativeLayout) bindings[26], (Spinner) bindings[14], (TextView) bindings[16], (RelativeLayout) bindings[28], (TextView) bindings[19], (TextView) bindings[25], (TextView) bindings[23], (TextView) bindings[21], (TextView) bindings[27], (TextView) bindings[29], (TextView) bindings[36], (ImageView) bindings[12], (TextView) bindings[2], (Toolbar) bindings[1], (TextView) bindings[13]);
    // Clears row2Layout's view tag; setRootTag(root) then stores this binding as the root's tag.
    this.row2Layout.setTag(null);
    setRootTag(root);
    // Called last, so the rebind it requests runs against a fully assigned object.
    invalidateAll();
  }

    /**
     * Every id is rejected with false, since there is nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false, so a change reported for any local field never marks this binding dirty; the
     * constructor passes 0 as that count to the superclass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
