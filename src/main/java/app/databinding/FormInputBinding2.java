/*
 * Holds twelve view references as public final fields, each set once from the matching constructor
 * argument after the ViewDataBinding constructor has run. Being abstract, the class leaves
 * ViewDataBinding's binding methods (executeBindings, hasPendingBindings, invalidateAll,
 * setVariable, onFieldChange) to a subclass. That subclass's constructor must supply the views in
 * exactly this parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for a form progressLayout with name fields, a message field, a save button and a loading indicator.
 */
public abstract class FormInputBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView description;
    @NonNull
    public final Button save;
    @NonNull
    public final EditText fName;
    @NonNull
    public final EditText lName;
    @NonNull
    public final TextInputEditText message;
    @NonNull
    public final TextView questionAndAnswerHead;
    @NonNull
    public final TextView questionAndAnswerMore;
    @NonNull
    public final TextInputLayout io;
    @NonNull
    public final TextInputLayout il;
    @NonNull
    public final TextInputLayout ml;
    @NonNull
    public final RelativeLayout progressLayout;
    @NonNull
    public final ProgressBar loading;

    protected FormInputBinding2(Object bindingComponent, View root, int localFieldCount
        , TextView description
        , Button save
        , EditText fName
        , EditText lName
        , TextInputEditText message
        , TextView questionAndAnswerHead
        , TextView questionAndAnswerMore
        , TextInputLayout io
        , TextInputLayout il
        , TextInputLayout ml
        , RelativeLayout progressLayout
        , ProgressBar loading
    ) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.save = save;
        this.fName = fName;
        this.lName = lName;
        this.message = message;
        this.questionAndAnswerHead = questionAndAnswerHead;
        this.questionAndAnswerMore = questionAndAnswerMore;
        this.io = io;
        this.il = il;
        this.ml = ml;
        this.progressLayout = progressLayout;
        this.loading = loading;
    }

}
