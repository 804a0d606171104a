/*
 * Holds seventeen view references as public final fields: two ImageViews, a pan-and-zoom
 * background, category views, and a set of TextView controls. The protected constructor runs the
 * ViewDataBinding constructor first and then assigns each field from the argument at the same
 * position. Being abstract, the class leaves ViewDataBinding's binding methods to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.flaviofaria.kenburnsview.KenBurnsView;

public abstract class SlideshowBinding extends ViewDataBinding {
    /**
     * Separate from the root View given to the ViewDataBinding constructor, which getRoot()
     * returns. The two come from different arguments and need not be the same view.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView slideshow1;
    @NonNull
    public final ImageView slideshow2;
    /**
     * KenBurnsView is an ImageView subclass that keeps panning and zooming over its drawable. Its
     * pause() and resume() stop and restart the motion.
     */
    @NonNull
    public final KenBurnsView backgroundView;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final ImageView categoryImage;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final TextView categoryTitle;
    @NonNull
    public final RelativeLayout categoryLayout;
    @NonNull
    public final TextView categoryTextview;
    /**
     * music, playPause, genres, volume and voice are TextViews, so any icon they show comes from
     * text or compound drawables, not ImageView methods.
     */
    @NonNull
    public final TextView music;
    @NonNull
    public final TextView playPause;
    @NonNull
    public final TextView genres;
    @NonNull
    public final TextView volume;
    @NonNull
    public final TextView voice;
    @NonNull
    public final LinearLayout zoomOutViewTextLayout;
    @NonNull
    public final TextView zoomOutViewText;

    /**
     * Eight parameters are TextViews and three are ImageViews. Swapping two of the same type at
     * the call site compiles but stores the views in the wrong fields.
     */
    protected SlideshowBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        , ImageView slideshow1
        , ImageView slideshow2
        , KenBurnsView backgroundView
        , LinearLayout controlsLayout
        , ImageView categoryImage
        , RelativeLayout bottomLayout
        , TextView categoryTitle
        , RelativeLayout categoryLayout
        , TextView categoryTextview
        , TextView music
        , TextView playPause
        , TextView genres
        , TextView volume
        , TextView voice
        , LinearLayout zoomOutViewTextLayout
        , TextView zoomOutViewText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.slideshow1 = slideshow1;
        this.slideshow2 = slideshow2;
        this.backgroundView = backgroundView;
        this.controlsLayout = controlsLayout;
        this.categoryImage = categoryImage;
        this.bottomLayout = bottomLayout;
        this.categoryTitle = categoryTitle;
        this.categoryLayout = categoryLayout;
        this.categoryTextview = categoryTextview;
        this.music = music;
        this.playPause = playPause;
        this.genres = genres;
        this.volume = volume;
        this.voice = voice;
        this.zoomOutViewTextLayout = zoomOutViewTextLayout;
        this.zoomOutViewText = zoomOutViewText;
    }

}
