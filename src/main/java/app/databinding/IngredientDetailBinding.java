/*
 * Concrete binding for an ingredient detail layout. mapBindings gathers the views into an 18-slot
 * array, guided by viewIdMap, and the private constructor passes seventeen of them, cast, to
 * LayoutBinding's constructor while keeping slot 0 as rootLayout. With no variables or observed
 * fields, the binding cycle is just invalidateAll marking dirtyFlags and executeBindings clearing
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

public class IngredientDetailBinding extends LayoutBinding {

	/**
	 * Keys are view ids and values are slot numbers; adView takes 17, the top slot, which is why
	 * 18 is the array size passed below.
	 */
	private static final SparseIntArray viewIdMap;

	static{
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.toolbar, 1);
		viewIdMap.put(R.id.title, 2);
		viewIdMap.put(R.id.video_layout, 3);
		viewIdMap.put(R.id.ingredient_image, 4);
		viewIdMap.put(R.id.youtube_play_button_ll, 5);
		viewIdMap.put(R.id.youtube_play_button, 6);
		viewIdMap.put(R.id.name_layout, 7);
		viewIdMap.put(R.id.benefits_name, 8);
		viewIdMap.put(R.id.note, 9);
		viewIdMap.put(R.id.benefits_list, 10);
		viewIdMap.put(R.id.follow_layout, 11);
		viewIdMap.put(R.id.tv_follow, 12);
		viewIdMap.put(R.id.instagram_icon, 13);
		viewIdMap.put(R.id.youtube_icon, 14);
		viewIdMap.put(R.id.facebook_icon, 15);
		viewIdMap.put(R.id.tiktok_icon, 16);
	viewIdMap.put(R.id.adView, 17);
	}

	private final RelativeLayout rootLayout;

	/**
	 * -1 keeps hasPendingBindings() reporting pending bindings until executeBindings() clears the flags.
	 */
	private long dirtyFlags = -1;
	
	public IngredientDetailBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 18, null, viewIdMap));
	}

	@Override
	protected void executeBindings(){
		synchronized(this) {
			// Clearing the flags is the entire binding pass; the views keep whatever their owner
			// has set on them.
			dirtyFlags = 0; 
		}
	}

	@Override
	public boolean hasPendingBindings() {
		// The read is synchronized because invalidateAll and executeBindings() change dirtyFlags under the same
		// lock.
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public void invalidateAll() {
		synchronized (this) {
			// Marking the binding dirty before requestRebind() means any hasPendingBindings() call
			// in between already reports true.
			dirtyFlags = 0x1;
		}
		requestRebind();
	}

	private IngredientDetailBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
		// Arguments follow LayoutBinding's parameter order, not slot order: the first is adView
		// from slot 17, the next benefits_list from slot 10.
		super(_bindingComponent, _root, 0
			, (LinearLayout) _bindings[17]
			, (RecyclerView) _bindings[10]
			, (TextView) _bindings[8]
			, (ImageView) _bindings[15]
			, (RelativeLayout) _bindings[11]
			, (ImageView) _bindings[4]
			, (ImageView) _bindings[13]
			, (RelativeLayout) _bindings[7]
			, (ImageView) _bindings[9]
			, (ImageView) _bindings[16]
			, (TextView) _bindings[2]
			, (androidx.appcompat.widget.Toolbar) _bindings[1]
			, (TextView) _bindings[12]
			, (CardView) _bindings[3]
			, (ImageView) _bindings[14]
			, (ImageView) _bindings[6]
			, (RelativeLayout) _bindings[5]
		);
		this.rootLayout = (RelativeLayout) _bindings[0];
		this.rootLayout.setTag(null);
		// Stores this binding on the root view so it can later be looked up from that view.
		setRootTag(_root);
		invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding accepts no layout variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change triggers a rebind.
        return false;
    }
}
