/*
 * Collects a search screen's views: an EditText with search and clear icons, suggestion, selected
 * and history RecyclerViews, filter and sort layouts, a loading bar, and hint, empty, history and
 * footer texts. A subclass maps the layout and hands these eighteen views to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBinding extends ViewDataBinding {

	/**
	 * suggestionsList, selectedList and historyList share one type, so only their constructor
	 * positions tell them apart.
	 */
	public final RecyclerView suggestionsList;
	public final RecyclerView selectedList;
	public final RelativeLayout searchLayout;
	public final TextView emptyText;
	public final RelativeLayout clearLayout;
	public final LinearLayout filterLayout;
	public final LinearLayout sortLayout;
	public final ProgressBar loadingBar;
	public final TextView hintText;
	public final View separator;
	public final ImageView searchIcon;
	public final ImageView clearIcon;
	public final EditText searchInput;
	public final RecyclerView historyList;
	public final TextView historyTitle;
	public final RelativeLayout historyLayout;
	public final TextView footerTextOne;
	public final TextView footerTextTwo;

	
	/**
	 * The five TextViews (emptyText, hintText, historyTitle, footerTextOne, footerTextTwo) are
	 * spread through the list, so a TextView passed into the wrong TextView slot still compiles.
	 */
	protected SearchBinding(Object bindingComponent, View root, int localFieldCount,
			RecyclerView suggestionsList, RecyclerView selectedList, RelativeLayout searchLayout, TextView emptyText,
			RelativeLayout clearLayout, LinearLayout filterLayout, LinearLayout sortLayout, ProgressBar loadingBar, TextView hintText, View separator,
			ImageView searchIcon, ImageView clearIcon, EditText searchInput, RecyclerView historyList, TextView historyTitle, RelativeLayout historyLayout,
			TextView footerTextOne, TextView footerTextTwo) {
		// Base setup comes before the field stores, so the root is registered before these
		// references are set.
		super(bindingComponent, root, localFieldCount);
		this.suggestionsList = suggestionsList;
		this.selectedList = selectedList;
		this.searchLayout = searchLayout;
		this.emptyText = emptyText;
		this.clearLayout = clearLayout;
		this.filterLayout = filterLayout;
		this.sortLayout = sortLayout;
		this.loadingBar = loadingBar;
		this.hintText = hintText;
		this.separator = separator;
		this.searchIcon = searchIcon;
		this.clearIcon = clearIcon;
		this.searchInput = searchInput;
		this.historyList = historyList;
		this.historyTitle = historyTitle;
		this.historyLayout = historyLayout;
		this.footerTextOne = footerTextOne;
		this.footerTextTwo = footerTextTwo;
	}

}
