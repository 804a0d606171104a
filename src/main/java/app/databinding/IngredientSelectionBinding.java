/*
 * Binds a toolbar, search and grid screen layout without variables. The static viewIdIndex maps
 * each view id to a slot from 1 to 18, and mapBindings fills a 19-entry array from the inflated
 * root. The constructor casts each slot to its view class for the parent constructor and keeps
 * slot 0 as rootLayout. After construction, invalidateAll leaves dirtyFlags at 0x1, so
 * hasPendingBindings is true until a scheduled executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class IngredientSelectionBinding extends SearchToolbarGridBinding {

    /**
     * Resource id to slot lookup used by mapBindings; built once at class load and shared by all
     * instances.
     */
    private static final SparseIntArray viewIdIndex;
    // views
    private final RelativeLayout rootLayout;

    public IngredientSelectionBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 19 entries because the highest slot is 18 (adView). Slot ids absent from the
        // inflated tree leave their entries null, and those nulls reach the parent constructor
        // unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, viewIdIndex));
    }

    private IngredientSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must equal the slot viewIdIndex gives that id, because the arguments run
        // in the parent's parameter order. For example, go_button is slot 15, so bindings[15] is
        // cast to Button, and search_view at slot 4 must inflate as a SearchView or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[18] // adView
                , (android.view.View) bindings[16] // bottom_view
                , (androidx.cardview.widget.CardView) bindings[3] // card_view_search
                , (android.widget.ImageView) bindings[13] // cooking_pot
                , (android.widget.Button) bindings[15] // go_button
                , (android.widget.ListView) bindings[12] // ingredients_list_view
                , (android.widget.ImageView) bindings[11] // no_item_image
                , (android.widget.RelativeLayout) bindings[10] // no_items_layout
                , (android.widget.TextView) bindings[6] // no_of_recipes
                , (android.widget.ProgressBar) bindings[17] // progress
                , (android.widget.RelativeLayout) bindings[8] // rl_grid
                , (android.widget.SearchView) bindings[4] // search_view
                , (android.widget.GridView) bindings[9] // selections_grid_view
                , (android.widget.RelativeLayout) bindings[7] // separator_count
                , (android.widget.RelativeLayout) bindings[14] // separator_go_button
                , (android.widget.TextView) bindings[2] // title
                , (androidx.appcompat.widget.Toolbar) bindings[1] // toolbar
                , (android.widget.ImageView) bindings[5] // voice_input
        );
        // Slot 0 is not in viewIdIndex; it holds the top view that mapBindings finds by its
        // binding tag. This class keeps it as a field instead of passing it up.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Drops that binding tag now that the view has been mapped.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock that invalidateAll and executeBindings write
            // under, so a change made on another thread is seen.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass only resets the flags, which turns
        // hasPendingBindings false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1l;
        }
        // Runs outside the synchronized block and schedules the pass that calls executeBindings.
        requestRebind();
    }

    private long dirtyFlags = 0xffffffffffffffffL;

    static {
        // Slots run from 1 to 18 without gaps. Two ids on one slot would write the same array
        // entry.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.toolbar, 1);
        viewIdIndex.put(R.id.title, 2);
        viewIdIndex.put(R.id.card_view_search, 3);
        viewIdIndex.put(R.id.search_view, 4);
        viewIdIndex.put(R.id.voice_input, 5);
        viewIdIndex.put(R.id.no_of_recipes, 6);
        viewIdIndex.put(R.id.separator_count, 7);
        viewIdIndex.put(R.id.rl_grid, 8);
        viewIdIndex.put(R.id.selections_grid_view, 9);
        viewIdIndex.put(R.id.no_items_layout, 10);
        viewIdIndex.put(R.id.no_item_image, 11);
        viewIdIndex.put(R.id.ingredients_list_view, 12);
        viewIdIndex.put(R.id.cooking_pot, 13);
        viewIdIndex.put(R.id.separator_go_button, 14);
        viewIdIndex.put(R.id.go_button, 15);
        viewIdIndex.put(R.id.bottom_view, 16);
        viewIdIndex.put(R.id.progress, 17);
        viewIdIndex.put(R.id.adView, 18);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables are declared, so every id is refused and the object is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
