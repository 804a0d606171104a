/*
 * Connects the views of one inflated layout to typed fields. A static table maps fifteen view ids
 * to array slots, the public constructor has ViewDataBinding.mapBindings fill a sixteen-slot array
 * from the root's view tree, and the private constructor casts each slot and passes it to the
 * superclass. No variables or observable fields are bound, so the only state is dirtyFlags.
 * invalidateAll raises it to 1, executeBindings clears it to 0 under the object's lock, and
 * hasPendingBindings reports whether that clear is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class CreateCommunityBinding extends AbstractCreateCommunityBinding  {

    /**
     * Slots start at 1 because slot 0 holds the root view. For example, R.id.adView maps to 15, so
     * mapBindings stores that view in bindings[15], which the constructor casts to LinearLayout
     * and passes as the first view argument. Adding an id here also means raising the array size
     * given to mapBindings.
     */
    private static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.iv_create_community_cover, 1);
        viewIdIndex.put(R.id.toolbar, 2);
        viewIdIndex.put(R.id.title, 3);
        viewIdIndex.put(R.id.iv_change_cover_pic, 4);
        viewIdIndex.put(R.id.cv_profile_photo, 5);
        viewIdIndex.put(R.id.iv_create_community_profile, 6);
        viewIdIndex.put(R.id.iv_change_profile_pic, 7);
        viewIdIndex.put(R.id.et_community_name, 8);
        viewIdIndex.put(R.id.tv_community_name_counter, 9);
        viewIdIndex.put(R.id.et_community_description, 10);
        viewIdIndex.put(R.id.tv_community_description_counter, 11);
        viewIdIndex.put(R.id.btn_start_community, 12);
        viewIdIndex.put(R.id.btn_guideline, 13);
        viewIdIndex.put(R.id.iv_guideline, 14);
        viewIdIndex.put(R.id.adView, 15);
    }
    // views
    private final RelativeLayout rootLayout;

    public CreateCommunityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 16 is one slot per viewIdIndex entry plus slot 0 for the root. It must stay at
        // least one more than the largest index in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIdIndex));
    }
    private CreateCommunityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are positional and follow the superclass constructor's parameter order,
        // not slot order. A cast throws ClassCastException at construction if the layout holds a
        // different view type under that id. The 0 is the number of observable local fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[15]
            , (RelativeLayout) bindings[13]
            , (Button) bindings[12]
            , (RelativeLayout) bindings[5]
            , (EditText) bindings[10]
            , (EditText) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[14]
            , (TextView) bindings[3]
            , (Toolbar) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            );
        // The root is kept here, cast from slot 0, so its tag can be cleared after mapping.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag attaches this binding to the root view so it can be looked up from the view.
        // invalidateAll then marks the binding dirty and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private  long dirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
