/*
 * Binds a recipe list item layout to typed view references, with no variables. mapBindings fills a
 * 27-slot array using the static id table, and the private constructor casts all 27 slots, root
 * included, to widget types for the parent. One dirtyFlags value, guarded by the instance lock,
 * links invalidateAll(), executeBindings() and hasPendingBindings(). A binding is therefore
 * pending from construction until its one rebind clears the flags.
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

import com.ma.cc.indian.R;

public class RecipeDetailBinding3 extends RecipeListItemBinding {
    /**
     * Slots 1 to 26 are for mapBindings, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so the item counts as pending before its first rebind.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.layout_main, 1);
        sViewsWithIds.put(R.id.layout_recipe_image, 2);
        sViewsWithIds.put(R.id.recipe_image, 3);
        sViewsWithIds.put(R.id.current_view_count_rl, 4);
        sViewsWithIds.put(R.id.current_view_count_ll, 5);
        sViewsWithIds.put(R.id.current_view_count, 6);
        sViewsWithIds.put(R.id.edubank_layout_outer, 7);
        sViewsWithIds.put(R.id.edubank_layout, 8);
        sViewsWithIds.put(R.id.edubank, 9);
        sViewsWithIds.put(R.id.edubank_counter, 10);
        sViewsWithIds.put(R.id.preparation_video_play, 11);
        sViewsWithIds.put(R.id.appliance_ll, 12);
        sViewsWithIds.put(R.id.appliance_inner_ll, 13);
        sViewsWithIds.put(R.id.appliance1, 14);
        sViewsWithIds.put(R.id.appliance2, 15);
        sViewsWithIds.put(R.id.appliance3, 16);
        sViewsWithIds.put(R.id.appliance_plus, 17);
        sViewsWithIds.put(R.id.layout_recipe_detail, 18);
        sViewsWithIds.put(R.id.recipe_name, 19);
        sViewsWithIds.put(R.id.recipe_detail, 20);
        sViewsWithIds.put(R.id.iv_calorie, 21);
        sViewsWithIds.put(R.id.tv_calorie, 22);
        sViewsWithIds.put(R.id.iv_time, 23);
        sViewsWithIds.put(R.id.tv_time, 24);
        sViewsWithIds.put(R.id.layout_picture_credit, 25);
        sViewsWithIds.put(R.id.tv_picture_credit_by, 26);
    }

    public RecipeDetailBinding3(DataBindingComponent bindingComponent, View view) {
        // 27 is slot 0 for the root plus the 26 mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 27, null, sViewsWithIds));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets one pending bit under the lock. requestRebind() is then called outside the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private RecipeDetailBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The root in slot 0 is cast to CardView and passed seventh, so this class keeps no root
        // field of its own. For example, R.id.appliance1 maps to 14 and is passed first as an
        // ImageView.
        super(bindingComponent, view, 0, (ImageView) bindings[14], (ImageView) bindings[15], (ImageView) bindings[16], (LinearLayout) bindings[13], (LinearLayout) bindings[12], (ImageView) bindings[17], (CardView) bindings[0],
                (TextView) bindings[6], (LinearLayout) bindings[5], (RelativeLayout) bindings[4], (ImageView) bindings[9], (TextView) bindings[10], (RelativeLayout) bindings[8], (RelativeLayout) bindings[7], (ImageView) bindings[21],
                (ImageView) bindings[23], (LinearLayout) bindings[1], (LinearLayout) bindings[25], (LinearLayout) bindings[18], (RelativeLayout) bindings[2], (LinearLayout) bindings[11], (RelativeLayout) bindings[20],
                (ImageView) bindings[3], (TextView) bindings[19], (TextView) bindings[22], (TextView) bindings[26], (TextView) bindings[24]);
        // Clears the tag on the inherited actionArea view after mapBindings has used the tags and
        // before setRootTag(view) runs.
        this.actionArea.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this binding takes no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields given to the parent, no field change triggers a rebind.
        return false;
    }
}
