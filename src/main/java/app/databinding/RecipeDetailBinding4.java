/*
 * Builds an index map of view ids, lets ViewDataBinding.mapBindings walk the inflated tree into an
 * 84-slot array, and passes slots 1 to 83 to the VideoDetailBinding superclass. Slot 0, the root
 * RelativeLayout, stays in this class. There are no variables and no observed fields, so the
 * binding cycle only manages a dirty flag. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

/**
 * Not abstract, and it has a public constructor, so it can be instantiated directly. The views it
 * finds are handed to the superclass constructor for storage.
 */
public class RecipeDetailBinding4 extends VideoDetailBinding  {

    /**
     * Maps each view id to its slot in the bindings array, and mapBindings consults it for views
     * that carry an id but no binding tag. Slots run from 1 to 83 with no gaps, and slot 0 is left
     * for the root.
     */
    private static final SparseIntArray VIEW_IDS;
    static  {
        VIEW_IDS = new SparseIntArray();
        // Example: the view with id R.id.toolbar lands in bindings[1], which the private
        // constructor casts to Toolbar. Adding an id means choosing an unused slot, raising the
        // array size given to mapBindings, and adding a matching cast in the super call.
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.title, 2);
        VIEW_IDS.put(R.id.main_layout, 3);
        VIEW_IDS.put(R.id.recipe_name, 4);
        VIEW_IDS.put(R.id.rl_sub_title, 5);
        VIEW_IDS.put(R.id.recipe_date, 6);
        VIEW_IDS.put(R.id.sub_title, 7);
        VIEW_IDS.put(R.id.recipe_image_name, 8);
        VIEW_IDS.put(R.id.recipe_description, 9);
        VIEW_IDS.put(R.id.ll_youtube, 10);
        VIEW_IDS.put(R.id.txt_youtube, 11);
        VIEW_IDS.put(R.id.youtube_player_view, 12);
        VIEW_IDS.put(R.id.txt_ingredient, 13);
        VIEW_IDS.put(R.id.recipe_ingredient, 14);
        VIEW_IDS.put(R.id.ll_Method, 15);
        VIEW_IDS.put(R.id.txt_method, 16);
        VIEW_IDS.put(R.id.recipe_method, 17);
        VIEW_IDS.put(R.id.nutrition_ll, 18);
        VIEW_IDS.put(R.id.nutrition_Information, 19);
        VIEW_IDS.put(R.id.nutrition_fact, 20);
        VIEW_IDS.put(R.id.view_one, 21);
        VIEW_IDS.put(R.id.amount_per_serving, 22);
        VIEW_IDS.put(R.id.calorie_separator, 23);
        VIEW_IDS.put(R.id.rl_calories, 24);
        VIEW_IDS.put(R.id.calories, 25);
        VIEW_IDS.put(R.id.calories_value, 26);
        VIEW_IDS.put(R.id.carbohydrate_separator, 27);
        VIEW_IDS.put(R.id.rl_carbohydrate, 28);
        VIEW_IDS.put(R.id.carbohydrate, 29);
        VIEW_IDS.put(R.id.carbohydrate_value, 30);
        VIEW_IDS.put(R.id.sugar_separator, 31);
        VIEW_IDS.put(R.id.rl_sugar, 32);
        VIEW_IDS.put(R.id.sugar, 33);
        VIEW_IDS.put(R.id.sugar_value, 34);
        VIEW_IDS.put(R.id.starch_separator, 35);
        VIEW_IDS.put(R.id.rl_starch, 36);
        VIEW_IDS.put(R.id.starch, 37);
        VIEW_IDS.put(R.id.starch_value, 38);
        VIEW_IDS.put(R.id.protein_separator, 39);
        VIEW_IDS.put(R.id.rl_protein, 40);
        VIEW_IDS.put(R.id.protein, 41);
        VIEW_IDS.put(R.id.protein_value, 42);
        VIEW_IDS.put(R.id.fat_separator, 43);
        VIEW_IDS.put(R.id.rl_fat, 44);
        VIEW_IDS.put(R.id.fat, 45);
        VIEW_IDS.put(R.id.fat_value, 46);
        VIEW_IDS.put(R.id.saturated_separator, 47);
        VIEW_IDS.put(R.id.rl_saturated, 48);
        VIEW_IDS.put(R.id.saturated, 49);
        VIEW_IDS.put(R.id.saturated_value, 50);
        VIEW_IDS.put(R.id.monosaturated_separator, 51);
        VIEW_IDS.put(R.id.rl_monounsaturated, 52);
        VIEW_IDS.put(R.id.monounsaturated, 53);
        VIEW_IDS.put(R.id.monounsaturated_value, 54);
        VIEW_IDS.put(R.id.polyunsaturated_separator, 55);
        VIEW_IDS.put(R.id.rl_polyunsaturated, 56);
        VIEW_IDS.put(R.id.polyunsaturated, 57);
        VIEW_IDS.put(R.id.polyunsaturated_value, 58);
        VIEW_IDS.put(R.id.cholesterol_separator, 59);
        VIEW_IDS.put(R.id.rl_cholesterol, 60);
        VIEW_IDS.put(R.id.cholesterol, 61);
        VIEW_IDS.put(R.id.cholesterol_value, 62);
        VIEW_IDS.put(R.id.ash_separator, 63);
        VIEW_IDS.put(R.id.rl_ash, 64);
        VIEW_IDS.put(R.id.ash, 65);
        VIEW_IDS.put(R.id.ash_value, 66);
        VIEW_IDS.put(R.id.water_separator, 67);
        VIEW_IDS.put(R.id.rl_water, 68);
        VIEW_IDS.put(R.id.water, 69);
        VIEW_IDS.put(R.id.water_value, 70);
        VIEW_IDS.put(R.id.view_nine, 71);
        VIEW_IDS.put(R.id.rl_minerals, 72);
        VIEW_IDS.put(R.id.minerals, 73);
        VIEW_IDS.put(R.id.sub_view_six, 74);
        VIEW_IDS.put(R.id.minerals_list, 75);
        VIEW_IDS.put(R.id.view_ten, 76);
        VIEW_IDS.put(R.id.rl_vitamins, 77);
        VIEW_IDS.put(R.id.vitamins, 78);
        VIEW_IDS.put(R.id.sub_view_seven, 79);
        VIEW_IDS.put(R.id.vitamins_list, 80);
        VIEW_IDS.put(R.id.view_eleven, 81);
        VIEW_IDS.put(R.id.other_list, 82);
        // The highest slot, 83, is one below the 84 passed to mapBindings; a slot of 84 or more
        // would fall outside the array.
        VIEW_IDS.put(R.id.adView, 83);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public RecipeDetailBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has to exist before super runs. Java allows an expression inside this(...) but
        // no statement before it, so mapBindings is called in the argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 84, null, VIEW_IDS));
    }
    /**
     * Each cast must match the runtime type of the view found for its slot, or construction throws
     * ClassCastException. A slot whose id is absent from the tree stays null.
     */
    private RecipeDetailBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: bindings[83] comes
        // first and bindings[12] last, and every slot from 1 to 83 is passed exactly once. The 0
        // is the local field count, matching onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[65]
            , (android.view.View) bindings[63]
            , (android.widget.TextView) bindings[66]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[61]
            , (android.view.View) bindings[59]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[45]
            , (android.view.View) bindings[43]
            , (android.widget.TextView) bindings[46]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[73]
            , (androidx.recyclerview.widget.RecyclerView) bindings[75]
            , (android.view.View) bindings[51]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[82]
            , (android.widget.TextView) bindings[57]
            , (android.view.View) bindings[55]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[39]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[72]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[77]
            , (android.widget.RelativeLayout) bindings[68]
            , (android.widget.TextView) bindings[49]
            , (android.view.View) bindings[47]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[37]
            , (android.view.View) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[79]
            , (android.view.View) bindings[74]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[81]
            , (android.view.View) bindings[71]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[76]
            , (android.widget.TextView) bindings[78]
            , (androidx.recyclerview.widget.RecyclerView) bindings[80]
            , (android.widget.TextView) bindings[69]
            , (android.view.View) bindings[67]
            , (android.widget.TextView) bindings[70]
            , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[12]
        );
        // Slot 0 holds the root, found by its binding tag rather than through VIEW_IDS.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, freeing the view's tag once the
        // lookup is done.
        this.rootLayout.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Runs last, after every field is set. The field initializer has already put all ones in
        // the flags, and this call replaces them with 1.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, executing bindings only clears the flags, under the
        // same lock the other methods use.
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the lock so a concurrent invalidateAll is seen. The result is true
        // from invalidateAll until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because no variable needs its own flag.
            mDirtyFlags = 0x1L;
            }
            // Called outside the lock; requestRebind schedules executeBindings instead of running
            // it inline.
            requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No variables exist, so every id is rejected and the value, even null, is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * A local field count of 0 means nothing is observed, so every change is reported as not
     * handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
