package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for a layout with twenty-eight referenced views; values come from a subclass
 * constructor.
 */
public abstract class RecipeStepsBinding extends ViewDataBinding {
    public final android.widget.LinearLayout headerContainer;
    public final ImageView avatarImage;
    public final android.widget.RelativeLayout nameRow;
    public final TextView nameText;
    public final ImageView statusIcon;
    public final android.widget.RelativeLayout actionRow;
    public final TextView actionText;
    public final ImageView actionIcon;
    public final android.widget.LinearLayout stepContainer;
    public final TextView stepText;
    public final ImageView stepIcon;
    public final android.widget.LinearLayout ingredientContainer;
    public final TextView ingredientText;
    public final android.widget.LinearLayout notesContainer;
    /**
     * Two RecyclerView fields exist; the constructor puts each in place by position only.
     */
    public final RecyclerView stepList;
    public final TextView notesText;
    public final android.widget.RelativeLayout footerRow;
    public final TextView footerText;
    public final TextView footerSubtext;
    public final android.widget.LinearLayout priceContainer;
    public final android.widget.RelativeLayout priceRow;
    /**
     * Toolbar is the appcompat type, so the layout must use that class or the subclass cast fails.
     */
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final TextView priceLabel;
    public final TextView priceValue;
    public final android.widget.LinearLayout tagContainer;
    public final RecyclerView tagList;
    public final TextView tagText;
    public final android.widget.RelativeLayout emptyRow;
    /**
     * Many parameters share a type, such as the TextViews and LinearLayouts, so a swapped argument
     * still compiles; order must match the subclass call exactly.
     */
    protected RecipeStepsBinding(Object bindingComponent, View view, int localFieldCount, android.widget.LinearLayout headerContainer, ImageView avatarImage, android.widget.RelativeLayout nameRow, TextView nameText, ImageView statusIcon, android.widget.RelativeLayout actionRow, TextView actionText, ImageView actionIcon, android.widget.LinearLayout stepContainer, TextView stepText, ImageView stepIcon, android.widget.LinearLayout ingredientContainer, TextView ingredientText, android.widget.LinearLayout notesContainer, RecyclerView stepList, TextView notesText, android.widget.RelativeLayout footerRow, TextView footerText, TextView footerSubtext, android.widget.LinearLayout priceContainer, android.widget.RelativeLayout priceRow, androidx.appcompat.widget.Toolbar toolbar, TextView priceLabel, TextView priceValue, android.widget.LinearLayout tagContainer, RecyclerView tagList, TextView tagText, android.widget.RelativeLayout emptyRow) {
        // Superclass setup runs before the view fields are filled.
        super(bindingComponent, view, localFieldCount);
        this.headerContainer = headerContainer;
        this.avatarImage = avatarImage;
        this.nameRow = nameRow;
        this.nameText = nameText;
        this.statusIcon = statusIcon;
        this.actionRow = actionRow;
        this.actionText = actionText;
        this.actionIcon = actionIcon;
        this.stepContainer = stepContainer;
        this.stepText = stepText;
        this.stepIcon = stepIcon;
        this.ingredientContainer = ingredientContainer;
        this.ingredientText = ingredientText;
        this.notesContainer = notesContainer;
        this.stepList = stepList;
        this.notesText = notesText;
        this.footerRow = footerRow;
        this.footerText = footerText;
        this.footerSubtext = footerSubtext;
        this.priceContainer = priceContainer;
        this.priceRow = priceRow;
        this.toolbar = toolbar;
        this.priceLabel = priceLabel;
        this.priceValue = priceValue;
        this.tagContainer = tagContainer;
        this.tagList = tagList;
        this.tagText = tagText;
        // Last assignment; every field is final, so each must be set here once.
        this.emptyRow = emptyRow;
    }
}
