package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

/**
 * Base binding for a list item showing a recipe photo or video. The static inflate methods build
 * it from the one_item_recipe_photo_video layout.
 */
public abstract class RecipePhotoVideoItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final android.widget.ImageView playButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final RelativeLayout progressLayout;
    @NonNull
    public final android.widget.ProgressBar loadingBar;
    @NonNull
    public final RelativeLayout overlayLayout;
    @NonNull
    public final android.widget.ImageView badgeIcon;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final android.widget.TextView authorText;
    @NonNull
    public final android.widget.ImageView menuIcon;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final LinearLayout tagsLayout;
    @NonNull
    public final android.view.View bottomDivider;

    /**
     * Views are passed by position. The ImageViews, TextViews, RelativeLayouts and the two plain
     * Views can each be swapped with another of the same type without a compile error, so the
     * order must match the subclass's call.
     */
    protected RecipePhotoVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView thumbnail
        , android.widget.ImageView playButton
        , android.widget.TextView titleText
        , android.widget.TextView durationText
        , android.widget.ImageView avatarImage
        , RelativeLayout progressLayout
        , android.widget.ProgressBar loadingBar
        , RelativeLayout overlayLayout
        , android.widget.ImageView badgeIcon
        , RelativeLayout infoLayout
        , android.widget.TextView authorText
        , android.widget.ImageView menuIcon
        , android.view.View divider
        , LinearLayout tagsLayout
        , android.view.View bottomDivider
    ) {
        // Initialises the base binding before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.playButton = playButton;
        this.titleText = titleText;
        this.durationText = durationText;
        this.avatarImage = avatarImage;
        this.progressLayout = progressLayout;
        this.loadingBar = loadingBar;
        this.overlayLayout = overlayLayout;
        this.badgeIcon = badgeIcon;
        this.infoLayout = infoLayout;
        this.authorText = authorText;
        this.menuIcon = menuIcon;
        this.divider = divider;
        this.tagsLayout = tagsLayout;
        this.bottomDivider = bottomDivider;
    }
    /**
     * @param inflater The LayoutInflater used to inflate the view
     * @param root The view group to bind to
     * @param attachToRoot true if the inflated view should be attached to @root
     * @return The binding for this layout.
     */
    @NonNull
    public static RecipePhotoVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param inflater The LayoutInflater used to inflate the view
     * @param root The view group to bind to
     * @param attachToRoot true if the inflated view should be attached to @root
     * @param bindingComponent The bindingComponent for additional data binding features.
     * @return The binding for this layout.
     */
    @NonNull
    public static RecipePhotoVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the data binding mapper producing this binding type for the
        // one_item_recipe_photo_video layout. Otherwise it throws ClassCastException at run time.
        return (RecipePhotoVideoItemBinding) inflateInternal(inflater,
                R.layout.one_item_recipe_photo_video, root, attachToRoot, bindingComponent);
    }
}
