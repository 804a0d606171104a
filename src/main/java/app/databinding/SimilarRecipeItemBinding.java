/*
 * Binds a similar-recipe list item: a card with a content layout, three images, and title,
 * subtitle and time texts. The static factories inflate item_similar_recipe and cast the result to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class SimilarRecipeItemBinding extends ViewDataBinding {

	public final CardView cardView;
	public final LinearLayout contentLayout;
	public final ImageView imageOne;
	public final ImageView imageTwo;
	public final ImageView imageThree;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView timeText;

	
	/**
	 * imageOne to imageThree and the three TextViews are same-typed runs, so argument order
	 * decides which field each view ends up in.
	 */
	protected SimilarRecipeItemBinding(Object bindingComponent, View root, int localFieldCount,
			CardView cardView, LinearLayout contentLayout, ImageView imageOne, ImageView imageTwo, ImageView imageThree, TextView titleText,
			TextView subtitleText, TextView timeText) {
		super(bindingComponent, root, localFieldCount);
		this.cardView = cardView;
		this.contentLayout = contentLayout;
		this.imageOne = imageOne;
		this.imageTwo = imageTwo;
		this.imageThree = imageThree;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.timeText = timeText;
	}

	/**
	 * Inflation gets DataBindingUtil.getDefaultComponent(), the same in every item binding.
	 */
	public static SimilarRecipeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// inflate only chooses the component; all inflation goes through inflateWithComponent.
		return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	public static SimilarRecipeItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// With attachToRoot true the inflated view is added to root; with false, root only
		// supplies layout parameters and the view stays detached.
		return (SimilarRecipeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_similar_recipe, root, attachToRoot, bindingComponent);
	}

}
