/*
 * Binds a recipe video list item: a card with a thumbnail, overlay, info and video layouts, a
 * divider, title and duration texts, and play and badge icons. The static factories inflate
 * one_item_recipe_video and return the binding typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class RecipeVideoItemBinding extends ViewDataBinding {

	public final CardView cardView;
	public final ImageView thumbnail;
	public final RelativeLayout overlayLayout;
	public final RelativeLayout infoLayout;
	public final RelativeLayout videoLayout;
	public final View divider;
	public final TextView titleText;
	public final TextView durationText;
	public final ImageView playIcon;
	public final ImageView badgeIcon;

	
	/**
	 * The three RelativeLayouts and the same-typed icon and text pairs depend on argument order
	 * alone; a swap compiles and fills the wrong field.
	 */
	protected RecipeVideoItemBinding(Object bindingComponent, View root, int localFieldCount,
			CardView cardView, ImageView thumbnail, RelativeLayout overlayLayout, RelativeLayout infoLayout, RelativeLayout videoLayout, View divider,
			TextView titleText, TextView durationText, ImageView playIcon, ImageView badgeIcon) {
		super(bindingComponent, root, localFieldCount);
		this.cardView = cardView;
		this.thumbnail = thumbnail;
		this.overlayLayout = overlayLayout;
		this.infoLayout = infoLayout;
		this.videoLayout = videoLayout;
		this.divider = divider;
		this.titleText = titleText;
		this.durationText = durationText;
		this.playIcon = playIcon;
		this.badgeIcon = badgeIcon;
	}

	/**
	 * Inflation gets DataBindingUtil.getDefaultComponent(), as in the other item bindings.
	 */
	public static RecipeVideoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Passing the default component keeps any component set through
		// DataBindingUtil.setDefaultComponent in effect for this inflation.
		return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	public static RecipeVideoItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The cast relies on inflateInternal returning the binding registered for this layout; a
		// mismatch shows up as a ClassCastException.
		return (RecipeVideoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.one_item_recipe_video, root, attachToRoot, bindingComponent);
	}

}
