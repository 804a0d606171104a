/*
 * Holds typed references to the views of the recipe contribution layout, so screen code can reach
 * the inputs, lists, buttons and sections without looking them up by id. A concrete subclass finds
 * the views and passes them to the protected constructor. The constructor first hands the binding
 * component, root view and local field count to ViewDataBinding, then stores each view in a public
 * final field. The class has no logic of its own. The fields, the constructor's parameter order
 * and the subclass call must change together.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView;
import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

/**
 * Base binding of the contribute recipe screen: name, servings, time, ingredients and preparation steps.
 */
public abstract class ContributeRecipeBinding extends ViewDataBinding {
    /**
     * The fields are final, so each binding keeps the same view objects for its whole life. A new
     * view tree means a new binding instance, not reassigned fields.
     */
    @NonNull
    public final ExtendedAutoCompleteTextView stepTimeInput;

    @NonNull
    public final LinearLayout adView;

    @NonNull
    public final Button addIngredientButton;

    @NonNull
    public final RelativeLayout addIngredientIcon;

    @NonNull
    public final Button addMethodButton;

    @NonNull
    public final RelativeLayout addMethodIcon;

    @NonNull
    public final Button addStepButton;

    @NonNull
    public final RelativeLayout addStepIcon;

    @NonNull
    public final RelativeLayout bottomRl;

    @NonNull
    public final Button backButton;

    /**
     * nextIcon is declared as a Button despite its name, so callers get Button methods such as
     * setText and setOnClickListener through it.
     */
    @NonNull
    public final Button nextIcon;

    @NonNull
    public final CardView container;

    @NonNull
    public final RelativeLayout container2;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ImageView photoImage;

    /**
     * stepIngredientInput, stepActionInput and stepTimeInput share the
     * ExtendedAutoCompleteTextView type with the ingredient name, quantity, unit and servings
     * inputs. Helpers that take that type work on any of them, and only the field chosen decides
     * which input is affected.
     */
    @NonNull
    public final ExtendedAutoCompleteTextView stepIngredientInput;

    /**
     * cookingTimeInput, methodInput and recipeNameInput are plain EditText fields, unlike the
     * other text inputs, which are ExtendedAutoCompleteTextView.
     */
    @NonNull
    public final EditText cookingTimeInput;

    @NonNull
    public final RelativeLayout divider;

    @NonNull
    public final EditText methodInput;

    @NonNull
    public final ImageView changeMethodTypeButton;

    @NonNull
    public final ExtendedAutoCompleteTextView stepActionInput;

    @NonNull
    public final ExtendedAutoCompleteTextView ingredientNameInput;

    @NonNull
    public final ExtendedAutoCompleteTextView ingredientQuantityInput;

    @NonNull
    public final ExtendedAutoCompleteTextView ingredientUnitInput;

    @NonNull
    public final LinearLayout ingredientSection;

    @NonNull
    public final ListView ingredientList;

    /**
     * preparationStepList and methodStepList are two separate DragNDropListView instances, while
     * ingredientList is an ordinary ListView. Code that reorders steps has to address the right
     * one of the two fields.
     */
    @NonNull
    public final DragNDropListView preparationStepList;

    @NonNull
    public final DragNDropListView methodStepList;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout llIngredient;

    @NonNull
    public final LinearLayout llPreparation;

    /**
     * addVideoButton is a CardView, not a Button, as are freeTextOption and stepwiseOption. Clicks
     * on them are handled through the general View listener methods.
     */
    @NonNull
    public final CardView addVideoButton;

    @NonNull
    public final RelativeLayout methodSection;

    @NonNull
    public final LinearLayout methodTextLayout;

    @NonNull
    public final TextView preparationOwnEditMsg;

    @NonNull
    public final CardView freeTextOption;

    @NonNull
    public final TextView preparationOwnEditTxt;

    @NonNull
    public final LinearLayout preparationStepsLayout;

    @NonNull
    public final TextView preparationSmartEditMsg;

    @NonNull
    public final CardView stepwiseOption;

    @NonNull
    public final TextView preparationSmartEditTxt;

    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final LinearLayout methodTypeChooser;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final EditText recipeNameInput;

    @NonNull
    public final RelativeLayout rlSwipe;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ImageView videoImage;

    @NonNull
    public final ExtendedAutoCompleteTextView servingsInput;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout ingredientStepLabel;

    @NonNull
    public final RelativeLayout methodStepLabel;

    /**
     * The three ViewDataBinding arguments come first, then one view per field in a fixed order.
     * Eleven parameters are RelativeLayout and seven are Button, so passing two of them in swapped
     * positions still compiles but wires the wrong view into a field. The subclass call has to
     * follow this exact order.
     */
    protected ContributeRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ExtendedAutoCompleteTextView stepTimeInput,
            LinearLayout adView,
            Button addIngredientButton,
            RelativeLayout addIngredientIcon,
            Button addMethodButton,
            RelativeLayout addMethodIcon,
            Button addStepButton,
            RelativeLayout addStepIcon,
            RelativeLayout bottomRl,
            Button backButton,
            Button nextIcon,
            CardView container,
            RelativeLayout container2,
            Button nextButton,
            Button submitButton,
            ImageView photoImage,
            ExtendedAutoCompleteTextView stepIngredientInput,
            EditText cookingTimeInput,
            RelativeLayout divider,
            EditText methodInput,
            ImageView changeMethodTypeButton,
            ExtendedAutoCompleteTextView stepActionInput,
            ExtendedAutoCompleteTextView ingredientNameInput,
            ExtendedAutoCompleteTextView ingredientQuantityInput,
            ExtendedAutoCompleteTextView ingredientUnitInput,
            LinearLayout ingredientSection,
            ListView ingredientList,
            DragNDropListView preparationStepList,
            DragNDropListView methodStepList,
            LinearLayout ll1,
            LinearLayout ll2,
            LinearLayout llIngredient,
            LinearLayout llPreparation,
            CardView addVideoButton,
            RelativeLayout methodSection,
            LinearLayout methodTextLayout,
            TextView preparationOwnEditMsg,
            CardView freeTextOption,
            TextView preparationOwnEditTxt,
            LinearLayout preparationStepsLayout,
            TextView preparationSmartEditMsg,
            CardView stepwiseOption,
            TextView preparationSmartEditTxt,
            ImageView videoIcon,
            LinearLayout methodTypeChooser,
            ProgressBar progress,
            EditText recipeNameInput,
            RelativeLayout rlSwipe,
            ScrollView scrollView,
            ImageView videoImage,
            ExtendedAutoCompleteTextView servingsInput,
            TextView title,
            Toolbar toolbar,
            RelativeLayout topLayout,
            RelativeLayout ingredientStepLabel,
            RelativeLayout methodStepLabel) {
        // Java requires the superclass call before any field is assigned. The binding component,
        // root and local field count are passed on unchanged for ViewDataBinding to keep.
        super(_bindingComponent, _root, _localFieldCount);
        this.stepTimeInput = stepTimeInput;
        this.adView = adView;
        this.addIngredientButton = addIngredientButton;
        this.addIngredientIcon = addIngredientIcon;
        this.addMethodButton = addMethodButton;
        this.addMethodIcon = addMethodIcon;
        this.addStepButton = addStepButton;
        this.addStepIcon = addStepIcon;
        this.bottomRl = bottomRl;
        this.backButton = backButton;
        this.nextIcon = nextIcon;
        this.container = container;
        this.container2 = container2;
        this.nextButton = nextButton;
        this.submitButton = submitButton;
        this.photoImage = photoImage;
        this.stepIngredientInput = stepIngredientInput;
        this.cookingTimeInput = cookingTimeInput;
        this.divider = divider;
        this.methodInput = methodInput;
        this.changeMethodTypeButton = changeMethodTypeButton;
        this.stepActionInput = stepActionInput;
        this.ingredientNameInput = ingredientNameInput;
        this.ingredientQuantityInput = ingredientQuantityInput;
        this.ingredientUnitInput = ingredientUnitInput;
        this.ingredientSection = ingredientSection;
        this.ingredientList = ingredientList;
        this.preparationStepList = preparationStepList;
        this.methodStepList = methodStepList;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.llIngredient = llIngredient;
        this.llPreparation = llPreparation;
        this.addVideoButton = addVideoButton;
        this.methodSection = methodSection;
        this.methodTextLayout = methodTextLayout;
        this.preparationOwnEditMsg = preparationOwnEditMsg;
        this.freeTextOption = freeTextOption;
        this.preparationOwnEditTxt = preparationOwnEditTxt;
        this.preparationStepsLayout = preparationStepsLayout;
        this.preparationSmartEditMsg = preparationSmartEditMsg;
        this.stepwiseOption = stepwiseOption;
        this.preparationSmartEditTxt = preparationSmartEditTxt;
        this.videoIcon = videoIcon;
        this.methodTypeChooser = methodTypeChooser;
        this.progress = progress;
        this.recipeNameInput = recipeNameInput;
        this.rlSwipe = rlSwipe;
        this.scrollView = scrollView;
        this.videoImage = videoImage;
        this.servingsInput = servingsInput;
        this.title = title;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.ingredientStepLabel = ingredientStepLabel;
        this.methodStepLabel = methodStepLabel;
    }
}
