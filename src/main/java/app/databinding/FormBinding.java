package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a form with text inputs, spinners, buttons and labels.
 */
public abstract class FormBinding extends ViewDataBinding {

	public final LinearLayout formLayout;
	public final ImageView headerIcon;
	public final Button submitButton;
	public final EditText nameInput;
	public final EditText emailInput;
	public final LinearLayout rowOne;
	public final LinearLayout rowTwo;
	public final LinearLayout rowThree;
	public final Spinner categorySpinner;
	public final RelativeLayout dropdownLayout;
	public final LinearLayout footerLayout;
	public final Button cancelButton;
	public final TextView labelOne;
	public final TextView labelTwo;
	public final TextView labelThree;
	public final TextView labelFour;
	/**
	 * Uses the AppCompat Toolbar, not the platform one; the layout must inflate that class or the
	 * subclass's cast fails.
	 */
	public final androidx.appcompat.widget.Toolbar toolbar;
	public final EditText notesInput;
	public final Spinner unitSpinner;

	
	/**
	 * Same-typed runs (three EditTexts, rowOne to rowThree, labelOne to labelFour, two Spinners)
	 * make the positional order the only guard against crossed fields.
	 */
	protected FormBinding(Object bindingComponent, View root, int localFieldCount,
			LinearLayout formLayout, ImageView headerIcon, Button submitButton, EditText nameInput, EditText emailInput,
			LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, Spinner categorySpinner, RelativeLayout dropdownLayout,
			LinearLayout footerLayout, Button cancelButton, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
			androidx.appcompat.widget.Toolbar toolbar, EditText notesInput, Spinner unitSpinner) {
		// localFieldCount goes to the base class; the view fields are set only after this call.
		super(bindingComponent, root, localFieldCount);
		this.formLayout = formLayout;
		this.headerIcon = headerIcon;
		this.submitButton = submitButton;
		this.nameInput = nameInput;
		this.emailInput = emailInput;
		this.rowOne = rowOne;
		this.rowTwo = rowTwo;
		this.rowThree = rowThree;
		this.categorySpinner = categorySpinner;
		this.dropdownLayout = dropdownLayout;
		this.footerLayout = footerLayout;
		this.cancelButton = cancelButton;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.labelFour = labelFour;
		this.toolbar = toolbar;
		this.notesInput = notesInput;
		this.unitSpinner = unitSpinner;
	}

}
