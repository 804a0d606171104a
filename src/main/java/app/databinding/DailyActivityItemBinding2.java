/*
 * Binds an icon, a label and a card view from a list-item layout. The static factories inflate
 * that layout and return the binding already cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class DailyActivityItemBinding2 extends ViewDataBinding {

	public final ImageView icon;
	public final TextView label;
	public final CardView cardView;

	
	protected DailyActivityItemBinding2(Object bindingComponent, View root, int localFieldCount,
			ImageView icon, TextView label, CardView cardView) {
		super(bindingComponent, root, localFieldCount);
		this.icon = icon;
		this.label = label;
		this.cardView = cardView;
	}

	/**
	 * Same inflate pattern as the other item bindings: inflation with DataBindingUtil.getDefaultComponent().
	 */
	public static DailyActivityItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Delegating keeps a single inflation path, so the layout id appears only in
		// inflateWithComponent.
		return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	/**
	 * inflateInternal picks the binding class from the layout resource; if that layout maps to
	 * another class, this cast fails with a ClassCastException.
	 */
	public static DailyActivityItemBinding2 inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		return (DailyActivityItemBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.one_item_daily_activity_frequent, root, attachToRoot, bindingComponent);
	}

}
