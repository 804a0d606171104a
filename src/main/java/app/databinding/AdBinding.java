/*
 * Holds typed references to the views of an ad layout so callers can reach them directly. A
 * subclass supplies each view through the constructor, which first passes the binding component,
 * root and local field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class AdBinding extends ViewDataBinding {

	public final AdView adView;
	public final LinearLayout adContainer;
	public final Button actionButton;
	public final TextView titleText;
	public final TextView descriptionText;
	public final TextView footerText;
	public final RelativeLayout footerLayout;

	
	/**
	 * Arguments are positional, and titleText, descriptionText and footerText are all TextViews,
	 * so passing them in a different order still compiles but fills the wrong fields.
	 */
	protected AdBinding(Object bindingComponent, View root, int localFieldCount,
			AdView adView, LinearLayout adContainer, Button actionButton, TextView titleText, TextView descriptionText,
			TextView footerText, RelativeLayout footerLayout) {
		super(bindingComponent, root, localFieldCount);
		this.adView = adView;
		this.adContainer = adContainer;
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.descriptionText = descriptionText;
		this.footerText = footerText;
		this.footerLayout = footerLayout;
	}

}
