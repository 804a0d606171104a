/*
 * Gives the recipe list item typed references to its 21 child views, with no data bound.
 * mapBindings walks the root card into a 22-slot array. The private constructor casts those slots
 * into the superclass's parameter order. dirtyFlags is the only state: it starts dirty,
 * invalidateAll resets it and requests a rebind, and executeBindings clears it.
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

public class RecipeItemBinding3 extends HomeCategoryItemBinding {
  // view id -> index in the bindings array
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.layout_main, 1);
    VIEW_IDS.put(R.id.layout_recipe_image_card, 2);
    VIEW_IDS.put(R.id.layout_recipe_image, 3);
    VIEW_IDS.put(R.id.recipe_image, 4);
    VIEW_IDS.put(R.id.view_all_recipe_image, 5);
    VIEW_IDS.put(R.id.current_view_count_ll, 6);
    VIEW_IDS.put(R.id.current_view_count, 7);
    VIEW_IDS.put(R.id.preparation_video_play, 8);
    VIEW_IDS.put(R.id.edubank_layout, 9);
    VIEW_IDS.put(R.id.edubank, 10);
    VIEW_IDS.put(R.id.edubank_counter, 11);
    VIEW_IDS.put(R.id.layout_recipe_detail, 12);
    VIEW_IDS.put(R.id.recipe_name, 13);
    VIEW_IDS.put(R.id.ll_detail_bottom, 14);
    VIEW_IDS.put(R.id.iv_calorie, 15);
    VIEW_IDS.put(R.id.tv_calorie, 16);
    VIEW_IDS.put(R.id.iv_time, 17);
    VIEW_IDS.put(R.id.tv_time, 18);
    VIEW_IDS.put(R.id.blur_layer, 19);
    VIEW_IDS.put(R.id.lock_ll, 20);
    VIEW_IDS.put(R.id.lock_icon, 21);
  }

  /**
   * All bits are set, so hasPendingBindings is true before the first rebind.
   */
  private long dirtyFlags = -1L;

  public RecipeItemBinding3(DataBindingComponent recipeItembinding, View rootItem) {
    this(recipeItembinding, rootItem,
        ViewDataBinding.mapBindings(recipeItembinding, rootItem, 22, null, VIEW_IDS));
  }

  @Override
  protected void executeBindings() {
    // With no variables there is nothing to write into views, so the rebind only resets the flag
    // under the lock shared with invalidateAll.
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

  /**
   * Sets the flag before requesting the rebind, so hasPendingBindings already reports true when
   * the rebind runs.
   */
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  private RecipeItemBinding3(DataBindingComponent recipeItembinding, View rootItem,
      Object[] bindings) {
    // The parameter order is the superclass's own. The root CardView from slot 0 is the second
    // view argument, and slot 19 comes first. A new id needs a larger array, a map entry and a
    // cast here in the matching position.
    super(recipeItembinding, rootItem, 0
    , (ImageView) bindings[19]
    , (CardView) bindings[0]
    , (TextView) bindings[7]
    , (LinearLayout) bindings[6]
    , (ImageView) bindings[10]
    , (TextView) bindings[11]
    , (LinearLayout) bindings[9]
    , (ImageView) bindings[15]
    , (ImageView) bindings[17]
    , (LinearLayout) bindings[1]
    , (RelativeLayout) bindings[12]
    , (RelativeLayout) bindings[3]
    , (CardView) bindings[2]
    , (LinearLayout) bindings[14]
    , (ImageView) bindings[21]
    , (LinearLayout) bindings[20]
    , (LinearLayout) bindings[8]
    , (ImageView) bindings[4]
    , (TextView) bindings[13]
    , (TextView) bindings[16]
    , (TextView) bindings[18]
    , (ImageView) bindings[5]
    );
    // itemCard is an inherited field. Its tag is cleared before setRootTag links this binding to
    // the root view, and invalidateAll comes last.
    this.itemCard.setTag(null);
    setRootTag(rootItem);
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
