/*
 * Holds a toolbar with its back icon, title and subtitle, two LinearLayouts and a RecyclerView,
 * all passed in by a subclass in constructor order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListToolbarBinding extends ViewDataBinding {

	public final LinearLayout topLayout;
	public final LinearLayout bottomLayout;
	public final ImageView backIcon;
	public final TextView titleText;
	public final TextView subtitleText;
	public final androidx.appcompat.widget.Toolbar toolbar;
	public final RecyclerView itemList;

	
	/**
	 * titleText and subtitleText share a type, as do the two LinearLayouts, so swapped arguments
	 * compile; only the order keeps them right.
	 */
	protected ListToolbarBinding(Object bindingComponent, View root, int localFieldCount,
			LinearLayout topLayout, LinearLayout bottomLayout, ImageView backIcon, TextView titleText, TextView subtitleText,
			androidx.appcompat.widget.Toolbar toolbar, RecyclerView itemList) {
		super(bindingComponent, root, localFieldCount);
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.backIcon = backIcon;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.toolbar = toolbar;
		this.itemList = itemList;
	}

}
