/*
 * Holds an expandable list with its container, a header with text and an arrow icon, a progress
 * bar, and an empty-state layout with its text. A subclass hands all of these in through the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExpandableListBinding extends ViewDataBinding {

	public final ExpandableListView expandableList;
	public final RelativeLayout listContainer;
	public final ImageView arrowIcon;
	public final RelativeLayout headerLayout;
	public final TextView headerText;
	public final ProgressBar progressBar;
	public final RelativeLayout emptyLayout;
	public final TextView emptyText;

	
	/**
	 * headerLayout and emptyLayout share listContainer's RelativeLayout type, so argument order
	 * alone keeps the three apart.
	 */
	protected ExpandableListBinding(Object bindingComponent, View root, int localFieldCount,
			ExpandableListView expandableList, RelativeLayout listContainer, ImageView arrowIcon, RelativeLayout headerLayout, TextView headerText,
			ProgressBar progressBar, RelativeLayout emptyLayout, TextView emptyText) {
		super(bindingComponent, root, localFieldCount);
		this.expandableList = expandableList;
		this.listContainer = listContainer;
		this.arrowIcon = arrowIcon;
		this.headerLayout = headerLayout;
		this.headerText = headerText;
		this.progressBar = progressBar;
		this.emptyLayout = emptyLayout;
		this.emptyText = emptyText;
	}

}
