package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The auto-complete text field of the app's layouts; callers use only the AutoCompleteTextView
 * API (adapter, showDropDown, dismissDropDown).
 */
public class ExtendedAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Used when the view is built in code; the AttributeSet constructors are used when inflating
     * layouts.
     */
    public ExtendedAutoCompleteTextView(Context context) {
        super(context);
    }

    public ExtendedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets layouts or subclasses supply a default style attribute.
     */
    public ExtendedAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
