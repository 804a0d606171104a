/*
 * Abstract binding that holds twenty-eight view references as public final fields: eleven
 * RelativeLayouts, seven TextViews, six ImageViews, three LinearLayouts and one RecyclerView. A
 * concrete subclass maps the views and calls the protected constructor, which stores each argument
 * in the field of the same name. The class adds no inflate helper and no binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VideoListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout adLayout;
    /**
     * adView is declared as a LinearLayout, the same type as adLayout, so the two are told apart
     * only by position.
     */
    @NonNull
    public final android.widget.LinearLayout adView;
    @NonNull
    public final android.widget.RelativeLayout titleLayout;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final android.widget.LinearLayout bottomLayout2;
    /**
     * closeButton is declared as an ImageView, not a Button.
     */
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.ImageView dairyFilterView;
    @NonNull
    public final android.widget.RelativeLayout dataLayout;
    @NonNull
    public final android.widget.ImageView info;
    @NonNull
    public final android.widget.ImageView nutFilterView;
    @NonNull
    public final android.widget.RelativeLayout mainLayout;
    /**
     * premiumAdLogo and shareIcon are two of the six ImageViews, all separated only by argument
     * position.
     */
    @NonNull
    public final android.widget.ImageView premiumAdLogo;
    @NonNull
    public final android.widget.ImageView shareIcon;
    @NonNull
    public final android.widget.RelativeLayout premiumAdsLayout;
    @NonNull
    public final android.widget.RelativeLayout syncLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * rightIcon and playImage are declared as RelativeLayouts, not ImageViews, so they act as
     * containers.
     */
    @NonNull
    public final android.widget.RelativeLayout rightIcon;
    @NonNull
    public final android.widget.RelativeLayout playImage;
    @NonNull
    public final android.widget.RelativeLayout sortingLayout;
    @NonNull
    public final android.widget.TextView marqueeText;
    @NonNull
    public final android.widget.RelativeLayout marqueeLayout;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    @NonNull
    public final android.widget.TextView adText;
    @NonNull
    public final android.widget.TextView category;
    @NonNull
    public final android.widget.TextView syncText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    /**
     * watchVideoButton is a TextView, not a Button.
     */
    @NonNull
    public final android.widget.TextView watchVideoButton;
    /**
     * Eleven parameters are RelativeLayouts and seven are TextViews, so argument position is the
     * only check that each view lands in its field. Keep subclass arguments in this exact order.
     */
    protected VideoListLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout adLayout
        , @NonNull android.widget.LinearLayout adView
        , @NonNull android.widget.RelativeLayout titleLayout
        , @NonNull android.widget.RelativeLayout contentLayout
        , @NonNull android.widget.LinearLayout bottomLayout2
        , @NonNull android.widget.ImageView closeButton
        , @NonNull android.widget.ImageView dairyFilterView
        , @NonNull android.widget.RelativeLayout dataLayout
        , @NonNull android.widget.ImageView info
        , @NonNull android.widget.ImageView nutFilterView
        , @NonNull android.widget.RelativeLayout mainLayout
        , @NonNull android.widget.ImageView premiumAdLogo
        , @NonNull android.widget.ImageView shareIcon
        , @NonNull android.widget.RelativeLayout premiumAdsLayout
        , @NonNull android.widget.RelativeLayout syncLayout
        , @NonNull androidx.recyclerview.widget.RecyclerView recyclerView
        , @NonNull android.widget.RelativeLayout rightIcon
        , @NonNull android.widget.RelativeLayout playImage
        , @NonNull android.widget.RelativeLayout sortingLayout
        , @NonNull android.widget.TextView marqueeText
        , @NonNull android.widget.RelativeLayout marqueeLayout
        , @NonNull android.widget.RelativeLayout topLayout
        , @NonNull android.widget.TextView adText
        , @NonNull android.widget.TextView category
        , @NonNull android.widget.TextView syncText
        , @NonNull android.widget.TextView titleText
        , @NonNull android.widget.TextView subtitleText
        , @NonNull android.widget.TextView watchVideoButton
    ) {
        // Runs before the assignments. ViewDataBinding keeps _root and sizes its observer slots
        // from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.adView = adView;
        this.titleLayout = titleLayout;
        this.contentLayout = contentLayout;
        this.bottomLayout2 = bottomLayout2;
        this.closeButton = closeButton;
        this.dairyFilterView = dairyFilterView;
        this.dataLayout = dataLayout;
        this.info = info;
        this.nutFilterView = nutFilterView;
        this.mainLayout = mainLayout;
        this.premiumAdLogo = premiumAdLogo;
        this.shareIcon = shareIcon;
        this.premiumAdsLayout = premiumAdsLayout;
        this.syncLayout = syncLayout;
        this.recyclerView = recyclerView;
        this.rightIcon = rightIcon;
        this.playImage = playImage;
        this.sortingLayout = sortingLayout;
        this.marqueeText = marqueeText;
        this.marqueeLayout = marqueeLayout;
        this.topLayout = topLayout;
        this.adText = adText;
        this.category = category;
        this.syncText = syncText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.watchVideoButton = watchVideoButton;
    }

}
