/*
 * Abstract holder for a layout built around a KenBurnsView, four plain image slides and a block of
 * text fields. A subclass passes the resolved views in parameter order, and the constructor
 * forwards indexer, root and localFieldCount to ViewDataBinding before storing each view in a
 * public final field. No inflate helper, animation setup or binding logic lives here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.flaviofaria.kenburnsview.KenBurnsView;

public abstract class KenBurnsBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final RelativeLayout rootLayout;
    /**
     * slideImage1 to slideImage4 are four ImageView fields; the constructor tells them apart only
     * by argument order.
     */
    @androidx.annotation.NonNull
    public final ImageView slideImage1;
    @androidx.annotation.NonNull
    public final ImageView slideImage2;
    @androidx.annotation.NonNull
    public final ImageView slideImage3;
    @androidx.annotation.NonNull
    public final ImageView slideImage4;
    /**
     * KenBurnsView comes from the kenburnsview library. The binding stores it but starts or
     * configures no animation, so callers drive it.
     */
    @androidx.annotation.NonNull
    public final KenBurnsView kenBurnsImage;
    @androidx.annotation.NonNull
    public final LinearLayout infoLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout overlayLayout;
    /**
     * Eight TextView fields share one type: titleText plus subtitleText through countText. A
     * misordered argument compiles and puts text in the wrong place.
     */
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final RelativeLayout footerLayout;
    @androidx.annotation.NonNull
    public final TextView subtitleText;
    @androidx.annotation.NonNull
    public final TextView dateText;
    @androidx.annotation.NonNull
    public final TextView timeText;
    @androidx.annotation.NonNull
    public final TextView placeText;
    @androidx.annotation.NonNull
    public final TextView priceText;
    @androidx.annotation.NonNull
    public final TextView ratingText;
    @androidx.annotation.NonNull
    public final TextView countText;

    /**
     * A subclass must cast each resolved view to exactly these types. rootLayout, overlayLayout
     * and footerLayout are all RelativeLayout, so those three can also be swapped without a
     * compile error.
     */
    protected KenBurnsBinding(
        Object indexer,
        View root,
        int localFieldCount,
        @androidx.annotation.NonNull RelativeLayout rootLayout,
        @androidx.annotation.NonNull ImageView slideImage1,
        @androidx.annotation.NonNull ImageView slideImage2,
        @androidx.annotation.NonNull ImageView slideImage3,
        @androidx.annotation.NonNull ImageView slideImage4,
        @androidx.annotation.NonNull KenBurnsView kenBurnsImage,
        @androidx.annotation.NonNull LinearLayout infoLayout,
        @androidx.annotation.NonNull RelativeLayout overlayLayout,
        @androidx.annotation.NonNull TextView titleText,
        @androidx.annotation.NonNull RelativeLayout footerLayout,
        @androidx.annotation.NonNull TextView subtitleText,
        @androidx.annotation.NonNull TextView dateText,
        @androidx.annotation.NonNull TextView timeText,
        @androidx.annotation.NonNull TextView placeText,
        @androidx.annotation.NonNull TextView priceText,
        @androidx.annotation.NonNull TextView ratingText,
        @androidx.annotation.NonNull TextView countText
    ) {
        super(indexer, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.slideImage1 = slideImage1;
        this.slideImage2 = slideImage2;
        this.slideImage3 = slideImage3;
        this.slideImage4 = slideImage4;
        this.kenBurnsImage = kenBurnsImage;
        this.infoLayout = infoLayout;
        this.overlayLayout = overlayLayout;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.placeText = placeText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.countText = countText;
    }

}
