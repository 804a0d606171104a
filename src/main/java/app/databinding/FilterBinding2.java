/*
 * Declares typed handles for a filter screen: course and dietary sections, each with a label, a
 * divider and a RecyclerView, plus skip, next and progress areas. FilterBindingImpl fills every
 * field by passing views looked up from the layout into the protected constructor, in this
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FilterBinding2 extends ViewDataBinding {

	public final RelativeLayout courseLayout;
	public final RelativeLayout dietaryLayout;
	public final LinearLayout courseDivider;
	/**
	 * Typed as a plain View, unlike the LinearLayout dividers, so only View methods are available
	 * on it without a cast.
	 */
	public final View courseDividerEnd;
	public final LinearLayout dietaryDivider;
	public final LinearLayout filterNextLayout;
	public final RelativeLayout nextLayout;
	public final ProgressBar progressBar;
	public final RecyclerView courseRecycler;
	/**
	 * courseRecycler has a wrapping LinearLayout here; dietaryRecycler has none in this class.
	 */
	public final LinearLayout courseRecyclerLayout;
	public final RecyclerView dietaryRecycler;
	public final RelativeLayout progressLayout;
	public final TextView skipText;
	public final RelativeLayout skipLayout;
	public final RelativeLayout skipParentLayout;
	public final TextView courseText;
	public final TextView dietaryText;
	public final TextView nextText;
	public final TextView progressText;
	
	/**
	 * The parameter order must match the casts in FilterBindingImpl. For example, its fifteenth
	 * view argument, _bindings[1] (skip_parent_ll), lands in skipParentLayout.
	 */
	protected FilterBinding2(Object bindingComponent, View root, int localFieldCount,
			RelativeLayout courseLayout, RelativeLayout dietaryLayout, LinearLayout courseDivider, View courseDividerEnd,
			LinearLayout dietaryDivider, LinearLayout filterNextLayout, RelativeLayout nextLayout, ProgressBar progressBar, RecyclerView courseRecycler,
			LinearLayout courseRecyclerLayout, RecyclerView dietaryRecycler, RelativeLayout progressLayout, TextView skipText, RelativeLayout skipLayout,
			RelativeLayout skipParentLayout, TextView courseText, TextView dietaryText, TextView nextText, TextView progressText) {
		super(bindingComponent, root, localFieldCount);
		this.courseLayout = courseLayout;
		this.dietaryLayout = dietaryLayout;
		this.courseDivider = courseDivider;
		this.courseDividerEnd = courseDividerEnd;
		this.dietaryDivider = dietaryDivider;
		this.filterNextLayout = filterNextLayout;
		this.nextLayout = nextLayout;
		this.progressBar = progressBar;
		this.courseRecycler = courseRecycler;
		this.courseRecyclerLayout = courseRecyclerLayout;
		this.dietaryRecycler = dietaryRecycler;
		this.progressLayout = progressLayout;
		this.skipText = skipText;
		this.skipLayout = skipLayout;
		this.skipParentLayout = skipParentLayout;
		this.courseText = courseText;
		this.dietaryText = dietaryText;
		this.nextText = nextText;
		this.progressText = progressText;
	}

}
