/*
 * Concrete binding for a video tile layout, built on YogaHomeItemBinding. mapBindings fills a
 * 9-slot array using viewIdMap, and the private constructor casts the slots into the parent's
 * fields, including slot 0, the root CardView. No variables are observed, so rebinding just clears
 * dirtyFlags, which invalidateAll sets.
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

import com.ma.cc.indian.R;

public class VideoTileBinding extends YogaHomeItemBinding {

	/**
	 * Slots 1 to 8 come from view ids; slot 0, the root, has no entry, which makes the 9 slots
	 * below.
	 */
	private static final SparseIntArray viewIdMap;

	static{
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.main_layout, 1);
		viewIdMap.put(R.id.image_card_layout, 2);
		viewIdMap.put(R.id.tile_icon_ll, 3);
		viewIdMap.put(R.id.tile_icon, 4);
		viewIdMap.put(R.id.play_icon, 5);
		viewIdMap.put(R.id.tile_coming_soon_text, 6);
		viewIdMap.put(R.id.tile_text, 7);
	viewIdMap.put(R.id.tile_text_description, 8);
	}

	/**
	 * Starting at -1 means hasPendingBindings() reports true until the first executeBindings().
	 */
	private long dirtyFlags = -1;
	
	public VideoTileBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, null, viewIdMap));
	}

	@Override
	protected void executeBindings(){
		synchronized(this) {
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
			// Only bit 0x1 is used, so this marks the whole binding dirty; requestRebind() then asks for a
			// rebind.
			dirtyFlags = 0x1;
		}
		requestRebind();
	}

	private VideoTileBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
		// Slot 0, the root CardView, is the second view argument, after the image card in slot 2;
		// this class keeps no separate root field.
		super(_bindingComponent, _root, 0
			, (CardView) _bindings[2]
			, (CardView) _bindings[0]
			, (LinearLayout) _bindings[1]
			, (ImageView) _bindings[5]
			, (TextView) _bindings[6]
			, (ImageView) _bindings[4]
			, (RelativeLayout) _bindings[3]
			, (TextView) _bindings[7]
			, (TextView) _bindings[8]
		);
		// bottomCard is a field inherited from YogaHomeItemBinding; its tag is cleared before
		// setRootTag(_root) records this binding on the root.
		this.bottomCard.setTag(null);
		setRootTag(_root);
		// invalidateAll runs last, so the first rebind is requested only after every field is set.
		invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so nothing asks for a rebind.
        return false;
    }
}
