/*
 * Keeps final references to the 28 views of a recipe steps screen. They include a toolbar and
 * header, and photo and video sections, each with a tab, a tab indicator, a RecyclerView, an empty
 * view and add and upload controls. Views for the step, ingredient, recipe name and price are also
 * held. A subclass locates these views and passes them to the protected constructor, which stores
 * each in its same-named field. Callers then read the fields directly instead of searching the
 * view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecipeStepsBinding extends ViewDataBinding {
    public final android.widget.LinearLayout headerContainer;
    /**
     * The photo and video fields mirror each other: addPhotoImage, addPhotoLayout and addPhotoText
     * match addVideoImage, addVideoLayout and addVideoText. The empty views, layouts,
     * RecyclerViews, tabs, tab indicators and upload buttons pair up the same way.
     */
    public final ImageView addPhotoImage;
    public final android.widget.RelativeLayout addPhotoLayout;
    public final TextView addPhotoText;
    public final ImageView addVideoImage;
    public final android.widget.RelativeLayout addVideoLayout;
    public final TextView addVideoText;
    public final ImageView actionIcon;
    public final android.widget.LinearLayout emptyPhotoView;
    public final TextView stepText;
    public final ImageView stepIcon;
    public final android.widget.LinearLayout emptyVideoView;
    public final TextView ingredientText;
    public final android.widget.LinearLayout photoLayout;
    public final RecyclerView photoRecyclerView;
    public final TextView photoTab;
    /**
     * The tab indicators are RelativeLayouts, separate from the photoTab and videoTab TextViews,
     * so a tab's text and its indicator are changed through two different fields.
     */
    public final android.widget.RelativeLayout photoTabIndicator;
    public final TextView recipeNameText;
    public final TextView footerSubtext;
    public final android.widget.LinearLayout priceContainer;
    public final android.widget.RelativeLayout priceRow;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * uploadPhotoButton and uploadVideoButton are typed as TextView, not Button, so only TextView
     * methods apply to them without a cast.
     */
    public final TextView uploadPhotoButton;
    public final TextView uploadVideoButton;
    public final android.widget.LinearLayout videoLayout;
    public final RecyclerView videoRecyclerView;
    public final TextView videoTab;
    public final android.widget.RelativeLayout videoTabIndicator;
    /**
     * The parameters follow the field order exactly. Among them are ten TextViews, six
     * LinearLayouts, five RelativeLayouts and four ImageViews, so a misplaced argument of the same
     * type compiles and stores the wrong view.
     */
    protected RecipeStepsBinding(Object bindingComponent, View view, int localFieldCount, android.widget.LinearLayout headerContainer, ImageView addPhotoImage, android.widget.RelativeLayout addPhotoLayout, TextView addPhotoText, ImageView addVideoImage, android.widget.RelativeLayout addVideoLayout, TextView addVideoText, ImageView actionIcon, android.widget.LinearLayout emptyPhotoView, TextView stepText, ImageView stepIcon, android.widget.LinearLayout emptyVideoView, TextView ingredientText, android.widget.LinearLayout photoLayout, RecyclerView photoRecyclerView, TextView photoTab, android.widget.RelativeLayout photoTabIndicator, TextView recipeNameText, TextView footerSubtext, android.widget.LinearLayout priceContainer, android.widget.RelativeLayout priceRow, androidx.appcompat.widget.Toolbar toolbar, TextView uploadPhotoButton, TextView uploadVideoButton, android.widget.LinearLayout videoLayout, RecyclerView videoRecyclerView, TextView videoTab, android.widget.RelativeLayout videoTabIndicator) {
        super(bindingComponent, view, localFieldCount);
        this.headerContainer = headerContainer;
        this.addPhotoImage = addPhotoImage;
        this.addPhotoLayout = addPhotoLayout;
        this.addPhotoText = addPhotoText;
        this.addVideoImage = addVideoImage;
        this.addVideoLayout = addVideoLayout;
        this.addVideoText = addVideoText;
        this.actionIcon = actionIcon;
        this.emptyPhotoView = emptyPhotoView;
        this.stepText = stepText;
        this.stepIcon = stepIcon;
        this.emptyVideoView = emptyVideoView;
        this.ingredientText = ingredientText;
        this.photoLayout = photoLayout;
        this.photoRecyclerView = photoRecyclerView;
        this.photoTab = photoTab;
        this.photoTabIndicator = photoTabIndicator;
        this.recipeNameText = recipeNameText;
        this.footerSubtext = footerSubtext;
        this.priceContainer = priceContainer;
        this.priceRow = priceRow;
        this.toolbar = toolbar;
        this.uploadPhotoButton = uploadPhotoButton;
        this.uploadVideoButton = uploadVideoButton;
        this.videoLayout = videoLayout;
        this.videoRecyclerView = videoRecyclerView;
        this.videoTab = videoTab;
        this.videoTabIndicator = videoTabIndicator;
    }
}
