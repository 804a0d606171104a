/*
 * Holds typed references to a BMI form: height, inches and weight inputs with their layouts, two
 * unit spinners, calculate and reset buttons, result texts and a toolbar. The class only stores
 * the views; reading inputs or showing results falls to the code that uses these fields after a
 * subclass has filled them.
 */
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

public abstract class FormBinding extends ViewDataBinding {

	public final LinearLayout formLayout;
	public final ImageView bmiIcon;
	public final Button calculateButton;
	public final EditText heightInput;
	/**
	 * A separate inches box, with its own inchesInputLayout and inchesLabel, alongside
	 * heightInput; this class never shows or hides it.
	 */
	public final EditText inchesInput;
	public final LinearLayout inchesInputLayout;
	public final LinearLayout inchesLabel;
	public final LinearLayout heightInputLayout;
	/**
	 * heightUnitSpinner and weightUnitSpinner are both Spinners, and nothing here ties a unit
	 * choice to an input.
	 */
	public final Spinner heightUnitSpinner;
	public final RelativeLayout dropdownLayout;
	public final LinearLayout unitSpacer;
	public final Button resetButton;
	public final TextView resultTitle;
	public final TextView bmiCategoryText;
	public final TextView bmiValueText;
	public final TextView labelFour;
	public final androidx.appcompat.widget.Toolbar toolbar;
	public final EditText weightInput;
	public final Spinner weightUnitSpinner;

	
	/**
	 * Same-typed runs (three EditTexts, inchesInputLayout to heightInputLayout, resultTitle to labelFour, two Spinners)
	 * make the positional order the only guard against crossed fields.
	 */
	protected FormBinding(Object bindingComponent, View root, int localFieldCount,
			LinearLayout formLayout, ImageView bmiIcon, Button calculateButton, EditText heightInput, EditText inchesInput,
			LinearLayout inchesInputLayout, LinearLayout inchesLabel, LinearLayout heightInputLayout, Spinner heightUnitSpinner, RelativeLayout dropdownLayout,
			LinearLayout unitSpacer, Button resetButton, TextView resultTitle, TextView bmiCategoryText, TextView bmiValueText, TextView labelFour,
			androidx.appcompat.widget.Toolbar toolbar, EditText weightInput, Spinner weightUnitSpinner) {
		// The base constructor runs before any field is set, as Java requires; after these
		// assignments the final fields cannot be reassigned.
		super(bindingComponent, root, localFieldCount);
		this.formLayout = formLayout;
		this.bmiIcon = bmiIcon;
		this.calculateButton = calculateButton;
		this.heightInput = heightInput;
		this.inchesInput = inchesInput;
		this.inchesInputLayout = inchesInputLayout;
		this.inchesLabel = inchesLabel;
		this.heightInputLayout = heightInputLayout;
		this.heightUnitSpinner = heightUnitSpinner;
		this.dropdownLayout = dropdownLayout;
		this.unitSpacer = unitSpacer;
		this.resetButton = resetButton;
		this.resultTitle = resultTitle;
		this.bmiCategoryText = bmiCategoryText;
		this.bmiValueText = bmiValueText;
		this.labelFour = labelFour;
		this.toolbar = toolbar;
		this.weightInput = weightInput;
		this.weightUnitSpinner = weightUnitSpinner;
	}

}
