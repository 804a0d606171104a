/*
 * Concrete binding for the filter layout. The public constructor has ViewDataBinding.mapBindings
 * collect the views into a 20-slot array, using viewIdMap to turn view ids into slot numbers, and
 * the private constructor casts each slot into FilterBinding2's fields. No layout variables or
 * observed fields exist, so the binding work reduces to dirtyFlags bookkeeping: invalidateAll sets
 * the flags and executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class FilterBindingImpl extends FilterBinding2 {

	/**
	 * Each R.id maps to a slot in the array that mapBindings fills; slot 0 has no entry here and
	 * is read as rootLayout.
	 */
	private static final SparseIntArray viewIdMap;

	static{
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.skip_parent_ll, 1);
		viewIdMap.put(R.id.skip_ll, 2);
		viewIdMap.put(R.id.skip, 3);
		viewIdMap.put(R.id.course_ll, 4);
		viewIdMap.put(R.id.txt_course, 5);
		viewIdMap.put(R.id.divider_course, 6);
		viewIdMap.put(R.id.recycler_course_ll, 7);
		viewIdMap.put(R.id.recycler_course, 8);
		viewIdMap.put(R.id.divider_course_end, 9);
		viewIdMap.put(R.id.dietary_ll, 10);
		viewIdMap.put(R.id.txt_dietary, 11);
		viewIdMap.put(R.id.divider_dietary, 12);
		viewIdMap.put(R.id.recycler_dietary, 13);
		viewIdMap.put(R.id.filter_next, 14);
		viewIdMap.put(R.id.next_ll, 15);
		viewIdMap.put(R.id.rl_progress, 16);
		viewIdMap.put(R.id.progress_bar, 17);
		viewIdMap.put(R.id.txt_progress, 18);
	viewIdMap.put(R.id.txt_next, 19);
	}

	private final LinearLayout rootLayout;

	/**
	 * -1 keeps hasPendingBindings() true until executeBindings() runs after a bind.
	 */
	private long dirtyFlags = -1;
	
	public FilterBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
		// 20 is one more than the highest slot, 19 for txt_next, so every mapped id fits; the null
		// argument means no included layouts are mapped.
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 20, null, viewIdMap));
	}

	@Override
	protected void executeBindings(){
		synchronized(this) {
			// Nothing is written to any view; clearing the flags is the whole binding step.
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

	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value makes hasPendingBindings() return true; only 0x1 is ever set.
			dirtyFlags = 0x1;
		}
		// Asks the base class to schedule executeBindings(), which then sets dirtyFlags back to 0.
		requestRebind();
	}

	private FilterBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
		super(_bindingComponent, _root, 0
			, (RelativeLayout) _bindings[4]
			, (RelativeLayout) _bindings[10]
			, (LinearLayout) _bindings[6]
			, (View) _bindings[9]
			, (LinearLayout) _bindings[12]
			, (LinearLayout) _bindings[14]
			, (RelativeLayout) _bindings[15]
			, (ProgressBar) _bindings[17]
			, (RecyclerView) _bindings[8]
			, (LinearLayout) _bindings[7]
			, (RecyclerView) _bindings[13]
			, (RelativeLayout) _bindings[16]
			, (TextView) _bindings[3]
			, (RelativeLayout) _bindings[2]
			, (RelativeLayout) _bindings[1]
			, (TextView) _bindings[5]
			, (TextView) _bindings[11]
			, (TextView) _bindings[19]
			, (TextView) _bindings[18]
		);
		// Slot 0 holds the layout root, which viewIdMap does not list.
		this.rootLayout = (LinearLayout) _bindings[0];
		// Clears the root view's plain tag; setRootTag(_root) below then attaches this binding to
		// the root.
		this.rootLayout.setTag(null);
		// setRootTag(_root) runs only after the views are set, and invalidateAll last, so the first rebind
		// sees a complete binding.
		setRootTag(_root);
		invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable id is accepted by this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever requests a rebind.
        return false;
    }
}
