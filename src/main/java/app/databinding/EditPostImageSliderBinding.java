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
 * Base binding for the image slider layout used when editing a post. The static inflate methods
 * load that layout and return the concrete binding that inflateInternal creates for it.
 */
public abstract class EditPostImageSliderBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView imageOne;
    @NonNull
    public final android.widget.ImageView imageTwo;
    @NonNull
    public final android.widget.ImageView imageThree;
    @NonNull
    public final android.widget.ImageView imageFour;
    @NonNull
    public final android.widget.ImageView imageFive;
    @NonNull
    public final LinearLayout sliderLayout;
    @NonNull
    public final android.widget.ProgressBar loader;
    @NonNull
    public final RelativeLayout layoutOne;
    @NonNull
    public final RelativeLayout layoutTwo;
    @NonNull
    public final RelativeLayout layoutThree;
    @NonNull
    public final android.widget.TextView counterText;
    @NonNull
    public final android.widget.TextView captionText;
    @NonNull
    public final android.widget.VideoView videoView;

    /**
     * The five ImageViews are passed in a row, and the three RelativeLayouts as well. Their order
     * must match what the concrete subclass passes, or each field will point at the wrong slot.
     */
    protected EditPostImageSliderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageOne
        , android.widget.ImageView imageTwo
        , android.widget.ImageView imageThree
        , android.widget.ImageView imageFour
        , android.widget.ImageView imageFive
        , LinearLayout sliderLayout
        , android.widget.ProgressBar loader
        , RelativeLayout layoutOne
        , RelativeLayout layoutTwo
        , RelativeLayout layoutThree
        , android.widget.TextView counterText
        , android.widget.TextView captionText
        , android.widget.VideoView videoView
    ) {
        // Sets up the base binding before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.sliderLayout = sliderLayout;
        this.loader = loader;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.counterText = counterText;
        this.captionText = captionText;
        this.videoView = videoView;
    }
    /**
     * @param inflater The LayoutInflater used to inflate the view
     * @param root The view group to bind to
     * @param attachToRoot true if the inflated view should be attached to @root
     * @return The binding for this layout.
     */
    @NonNull
    public static EditPostImageSliderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, so both overloads inflate the same layout.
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
    public static EditPostImageSliderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only as long as the generated mapping for this layout resource yields an
        // EditPostImageSliderBinding. If the layout is pointed at a different binding class, this
        // throws ClassCastException at run time.
        return (EditPostImageSliderBinding) inflateInternal(inflater,
                R.layout.edit_post_image_slider_custom_layout, root, attachToRoot, bindingComponent);
    }
}
