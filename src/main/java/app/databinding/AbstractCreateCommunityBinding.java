/*
 * Keeps typed references to the views of the create community screen so code reaches them without
 * lookups: the name and description inputs with their counters, the cover and profile images with
 * their pickers, the guideline button and icon, the submit button, the toolbar with its title, and
 * an ad container. Every field is final and set once in the constructor, so it points at the same
 * view for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the create community screen.
 */
public abstract class AbstractCreateCommunityBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adView;

    @NonNull
    public final RelativeLayout guidelineButton;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final RelativeLayout cvProfilePhoto;

    @NonNull
    public final EditText communityDescriptionInput;

    @NonNull
    public final EditText communityNameInput;

    @NonNull
    public final ImageView coverImagePicker;

    @NonNull
    public final ImageView profileImagePicker;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final ImageView ivGuideline;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView descriptionCounter;

    @NonNull
    public final TextView nameCounter;

    /**
     * Views arrive by position, not by name; several share a type (two EditTexts, four ImageViews,
     * three TextViews), so a swapped argument still compiles and wires the wrong view to a field.
     */
    protected AbstractCreateCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adView,
            RelativeLayout guidelineButton,
            Button submitButton,
            RelativeLayout cvProfilePhoto,
            EditText communityDescriptionInput,
            EditText communityNameInput,
            ImageView coverImagePicker,
            ImageView profileImagePicker,
            ImageView coverImage,
            ImageView profileImage,
            ImageView ivGuideline,
            TextView title,
            Toolbar toolbar,
            TextView descriptionCounter,
            TextView nameCounter) {
        // The base class receives the binding component, the root view and the count of observed
        // local fields before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.guidelineButton = guidelineButton;
        this.submitButton = submitButton;
        this.cvProfilePhoto = cvProfilePhoto;
        this.communityDescriptionInput = communityDescriptionInput;
        this.communityNameInput = communityNameInput;
        this.coverImagePicker = coverImagePicker;
        this.profileImagePicker = profileImagePicker;
        this.coverImage = coverImage;
        this.profileImage = profileImage;
        this.ivGuideline = ivGuideline;
        this.title = title;
        this.toolbar = toolbar;
        this.descriptionCounter = descriptionCounter;
        this.nameCounter = nameCounter;
    }
}
