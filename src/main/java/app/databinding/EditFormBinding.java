/*
 * Declares thirty-seven view fields for an editing form: layouts, a scroll view, a toolbar, image
 * views, a submit button, three text inputs and many text views. It only holds references. The
 * protected constructor calls the ViewDataBinding constructor with the component, root and local
 * field count, then assigns each argument to its same-named final field. The class is abstract and
 * has no inflate method, so instances come only from subclasses that call this constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class EditFormBinding extends ViewDataBinding {

    // variables
    public final android.widget.LinearLayout formContainer;
    public final android.widget.RelativeLayout headerLayout;
    public final android.widget.LinearLayout buttonRow;
    /**
     * Declared as an ImageView despite its name, so callers attach click handling to an image
     * rather than a Button.
     */
    public final android.widget.ImageView startButton;
    public final android.widget.ImageView logoImage;
    /**
     * The only Button among the form's fields.
     */
    public final android.widget.Button submitButton;
    public final android.widget.LinearLayout fieldsLayout;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView iconOne;
    public final android.widget.ImageView iconTwo;
    public final android.widget.ImageView iconThree;
    public final android.widget.LinearLayout sectionOne;
    /**
     * The sole ScrollView. The section layouts are separate fields, and nothing here records which
     * of them sit inside it.
     */
    public final android.widget.ScrollView scrollView;
    public final android.widget.LinearLayout sectionTwo;
    public final android.widget.LinearLayout sectionThree;
    public final android.widget.LinearLayout sectionFour;
    public final android.widget.LinearLayout sectionFive;
    public final android.widget.LinearLayout sectionSix;
    public final android.widget.LinearLayout sectionSeven;
    public final android.widget.LinearLayout sectionEight;
    public final android.widget.TextView summaryText;
    public final android.widget.RelativeLayout footerLayout;
    public final android.widget.TextView subtitleText;
    /**
     * An AppCompat Toolbar, so it can be handed to an AppCompatActivity's setSupportActionBar.
     */
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.RelativeLayout bottomLayout;
    public final android.widget.TextView hintText;
    public final android.widget.TextView valueText;
    public final android.widget.TextView captionText;
    public final android.widget.TextView noticeText;
    public final android.widget.TextView detailText;
    public final android.widget.TextView errorText;
    /**
     * These three EditText fields are the only editable inputs. Reading their text is left to the
     * caller, since this binding declares no variables or expressions.
     */
    public final android.widget.EditText nameInput;
    public final android.widget.EditText emailInput;
    public final android.widget.EditText messageInput;
    public final android.widget.TextView statusText;
    public final android.widget.TextView countText;
    public final android.widget.TextView helpText;

    /**
     * Arguments are positional. A subclass that swaps two same-typed parameters, such as two
     * TextViews, compiles cleanly but points the fields at the wrong views.
     */
    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout formContainer
        , android.widget.RelativeLayout headerLayout
        , android.widget.LinearLayout buttonRow
        , android.widget.ImageView startButton
        , android.widget.ImageView logoImage
        , android.widget.Button submitButton
        , android.widget.LinearLayout fieldsLayout
        , android.widget.TextView titleText
        , android.widget.ImageView iconOne
        , android.widget.ImageView iconTwo
        , android.widget.ImageView iconThree
        , android.widget.LinearLayout sectionOne
        , android.widget.ScrollView scrollView
        , android.widget.LinearLayout sectionTwo
        , android.widget.LinearLayout sectionThree
        , android.widget.LinearLayout sectionFour
        , android.widget.LinearLayout sectionFive
        , android.widget.LinearLayout sectionSix
        , android.widget.LinearLayout sectionSeven
        , android.widget.LinearLayout sectionEight
        , android.widget.TextView summaryText
        , android.widget.RelativeLayout footerLayout
        , android.widget.TextView subtitleText
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.RelativeLayout bottomLayout
        , android.widget.TextView hintText
        , android.widget.TextView valueText
        , android.widget.TextView captionText
        , android.widget.TextView noticeText
        , android.widget.TextView detailText
        , android.widget.TextView errorText
        , android.widget.EditText nameInput
        , android.widget.EditText emailInput
        , android.widget.EditText messageInput
        , android.widget.TextView statusText
        , android.widget.TextView countText
        , android.widget.TextView helpText
    ) {
        // Must run first. The local field count sizes the library's table of observed fields, and
        // the plain assignments after it cannot fail.
        super(_bindingComponent, _root, _localFieldCount);
        this.formContainer = formContainer;
        this.headerLayout = headerLayout;
        this.buttonRow = buttonRow;
        this.startButton = startButton;
        this.logoImage = logoImage;
        this.submitButton = submitButton;
        this.fieldsLayout = fieldsLayout;
        this.titleText = titleText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.sectionOne = sectionOne;
        this.scrollView = scrollView;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.sectionEight = sectionEight;
        this.summaryText = summaryText;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.noticeText = noticeText;
        this.detailText = detailText;
        this.errorText = errorText;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.messageInput = messageInput;
        this.statusText = statusText;
        this.countText = countText;
        this.helpText = helpText;
    }

}
