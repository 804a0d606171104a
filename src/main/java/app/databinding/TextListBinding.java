/*
 * Binds a small view tree made of a RelativeLayout root, a text view and a list. idToIndex maps
 * the two ids to slots 1 and 2, and ViewDataBinding.mapBindings fills a three-slot array with the
 * root at 0. The private constructor passes the list and text views to the superclass and keeps
 * the root privately. invalidateAll marks a bind as pending and requests a rebind, and
 * executeBindings only clears that mark, because there are no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class TextListBinding extends SelectedIngredientItemBinding {

    
    private static final SparseIntArray idToIndex;
    
    static {
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.text, 1);
        idToIndex.put(R.id.list, 2);
    }
    
    /**
     * The nonzero start makes hasPendingBindings() return true until executeBindings() clears it.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    public TextListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Three slots: root at 0, text at 1, list at 2. A smaller count would make bindings[2]
        // throw ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, 
                null, idToIndex));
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
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {

        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private TextListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

        // The list RecyclerView (slot 2) is passed before the text view (slot 1), matching the
        // superclass parameter order. The 0 is the local field count, since nothing is observed.
        super(bindingComponent, root, 0
                ,(RecyclerView) bindings[2]
                ,(TextView) bindings[1]
        );
        this.rootLayout =  (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is set, so requestRebind() never sees an unassigned view.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, there is no change for this binding to react to.
        return false;
    }
}
