/*
 * Binds a recipe-media screen layout to its views without any data variables. The static idToIndex
 * table gives 28 view ids slots 1–28 of an array. The public constructor has
 * ViewDataBinding.mapBindings fill that array from the inflated tree. The private constructor
 * hands the slots to the parent type and keeps slot 0 as the root. The only state is one
 * dirty-flag word guarded by the instance lock: invalidateAll marks it dirty and asks for a
 * rebind, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class AddRecipeMediaBinding extends RecipeStepsBinding {
    /**
     * Starts at -1 so a check made before the first pass sees pending work; this class writes only
     * -1, 1 and 0 here, each write under the instance lock.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        // Slot 0 is reserved for the root, so ids start at 1; each number must equal the index the
        // private constructor reads for that view, e.g. toolbar at 1 reaches the parent as
        // (Toolbar) bindings[1].
        idToIndex.put(com.ma.cc.indian.R.id.toolbar, 1);
        idToIndex.put(com.ma.cc.indian.R.id.title, 2);
        idToIndex.put(com.ma.cc.indian.R.id.recipe_name, 3);
        idToIndex.put(com.ma.cc.indian.R.id.title_layout, 4);
        idToIndex.put(com.ma.cc.indian.R.id.photo_title, 5);
        idToIndex.put(com.ma.cc.indian.R.id.photo_title_selector, 6);
        idToIndex.put(com.ma.cc.indian.R.id.video_title, 7);
        idToIndex.put(com.ma.cc.indian.R.id.video_title_selector, 8);
        idToIndex.put(com.ma.cc.indian.R.id.title_layout_separator, 9);
        idToIndex.put(com.ma.cc.indian.R.id.photo_layout, 10);
        idToIndex.put(com.ma.cc.indian.R.id.add_photo_layout, 11);
        idToIndex.put(com.ma.cc.indian.R.id.add_photo, 12);
        idToIndex.put(com.ma.cc.indian.R.id.add_photo_text, 13);
        idToIndex.put(com.ma.cc.indian.R.id.upload_photo, 14);
        idToIndex.put(com.ma.cc.indian.R.id.empty_photo_layout, 15);
        idToIndex.put(com.ma.cc.indian.R.id.empty_photo_image, 16);
        idToIndex.put(com.ma.cc.indian.R.id.empty_photo_text, 17);
        idToIndex.put(com.ma.cc.indian.R.id.photo_recycler, 18);
        idToIndex.put(com.ma.cc.indian.R.id.video_layout, 19);
        idToIndex.put(com.ma.cc.indian.R.id.add_video_layout, 20);
        idToIndex.put(com.ma.cc.indian.R.id.add_video, 21);
        idToIndex.put(com.ma.cc.indian.R.id.add_video_text, 22);
        idToIndex.put(com.ma.cc.indian.R.id.upload_video, 23);
        idToIndex.put(com.ma.cc.indian.R.id.empty_video_layout, 24);
        idToIndex.put(com.ma.cc.indian.R.id.empty_video_image, 25);
        idToIndex.put(com.ma.cc.indian.R.id.empty_video_text, 26);
        idToIndex.put(com.ma.cc.indian.R.id.video_recycler, 27);
        idToIndex.put(com.ma.cc.indian.R.id.adView, 28);
    }

    public AddRecipeMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 29 is the root slot plus the 28 mapped ids, and it must stay one more than the
        // largest index in idToIndex.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, idToIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass, since this class has no variables or
            // expressions to evaluate.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings runs
            // and writes 0.
            dirtyFlags = 1L;
        }
        // Schedules a later binding pass that reaches executeBindings; it runs after the lock is
        // released.
        requestRebind();
    }

    private AddRecipeMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                  Object[] bindings) {
        // Argument order follows the parent's parameter list, not the slot numbers, so each cast
        // must fit both the parent parameter at that position and the view whose id maps to that
        // slot; e.g. the first view argument is bindings[28], the adView entry, cast to
        // LinearLayout, and a wrong type throws ClassCastException here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[28], (ImageView) bindings[12],
                (RelativeLayout) bindings[11], (TextView) bindings[13], (ImageView) bindings[21],
                (RelativeLayout) bindings[20], (TextView) bindings[22], (ImageView) bindings[16],
                (LinearLayout) bindings[15], (TextView) bindings[17], (ImageView) bindings[25],
                (LinearLayout) bindings[24], (TextView) bindings[26], (LinearLayout) bindings[10],
                (RecyclerView) bindings[18], (TextView) bindings[5], (RelativeLayout) bindings[6],
                (TextView) bindings[3], (TextView) bindings[2], (LinearLayout) bindings[4],
                (RelativeLayout) bindings[9], (Toolbar) bindings[1], (TextView) bindings[14],
                (TextView) bindings[23], (LinearLayout) bindings[19], (RecyclerView) bindings[27],
                (TextView) bindings[7], (RelativeLayout) bindings[8]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that let mapBindings recognise the root as slot 0, then setRootTag
        // records this binding on the supplied root view.
        rootLayout.setTag(null);
        setRootTag(root);
        // A new binding is therefore marked dirty and has a rebind requested before the
        // constructor returns.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call reports the variable as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 local fields, so no observable field is tracked and no change can
        // trigger a rebind from here.
        return false;
    }
}
