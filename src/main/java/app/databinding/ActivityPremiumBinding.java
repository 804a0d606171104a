/*
 * Keeps final references to the views of the premium screen: a remove-ads card and a premium card,
 * each with bullets, description, note, price, purchase button and purchase layout, plus a restore
 * row with button and label, a scroll view, a blurred background, a content layout, the toolbar
 * and its title. Nothing here sets text or visibility; that is left to whoever holds the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the premium screen: the two purchase cards and restore.
 */
public abstract class ActivityPremiumBinding extends ViewDataBinding {
    /**
     * The remove-ads card has one bullet icon and one description; the premium card below has four
     * of each.
     */
    @NonNull
    public final ImageView adBullet1;

    @NonNull
    public final CardView removeAdsLayout;

    @NonNull
    public final TextView adDescription;

    @NonNull
    public final TextView adNote;

    @NonNull
    public final TextView removeAdsPrice;

    /**
     * removeAdsButton, premiumButton and restoreButton are all ImageViews rather than Button
     * widgets.
     */
    @NonNull
    public final ImageView removeAdsButton;

    @NonNull
    public final LinearLayout adPurchaseLl;

    @NonNull
    public final TextView adTitle;

    /**
     * blurBackground is an ImageView separate from contentLayout, so the blurred image and the
     * content can be shown or hidden independently.
     */
    @NonNull
    public final ImageView blurBackground;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView premiumBullet1;

    @NonNull
    public final ImageView premiumBullet2;

    @NonNull
    public final ImageView premiumBullet3;

    @NonNull
    public final ImageView premiumBullet4;

    @NonNull
    public final CardView premiumLayout;

    @NonNull
    public final TextView premiumDescription;

    @NonNull
    public final TextView premiumDescription2;

    @NonNull
    public final TextView premiumDescription3;

    @NonNull
    public final TextView premiumDescription4;

    @NonNull
    public final TextView premiumNote;

    @NonNull
    public final TextView premiumPrice;

    @NonNull
    public final ImageView premiumButton;

    @NonNull
    public final LinearLayout premiumPurchaseLl;

    @NonNull
    public final TextView premiumTitle;

    @NonNull
    public final ImageView restoreButton;

    @NonNull
    public final RelativeLayout restoreLayout;

    @NonNull
    public final TextView restoreLabel;

    /**
     * A ScrollView accepts only one direct child, which matters when views are added to it.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Thirty views arrive by position, thirteen of them TextViews and nine ImageViews, so the
     * order must match the parameter list exactly; swapping removeAdsPrice with premiumPrice, for
     * example, compiles and shows each price on the other card.
     */
    protected ActivityPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView adBullet1,
            CardView removeAdsLayout,
            TextView adDescription,
            TextView adNote,
            TextView removeAdsPrice,
            ImageView removeAdsButton,
            LinearLayout adPurchaseLl,
            TextView adTitle,
            ImageView blurBackground,
            RelativeLayout contentLayout,
            ImageView premiumBullet1,
            ImageView premiumBullet2,
            ImageView premiumBullet3,
            ImageView premiumBullet4,
            CardView premiumLayout,
            TextView premiumDescription,
            TextView premiumDescription2,
            TextView premiumDescription3,
            TextView premiumDescription4,
            TextView premiumNote,
            TextView premiumPrice,
            ImageView premiumButton,
            LinearLayout premiumPurchaseLl,
            TextView premiumTitle,
            ImageView restoreButton,
            RelativeLayout restoreLayout,
            TextView restoreLabel,
            ScrollView scrollView,
            TextView title,
            Toolbar toolbar) {
        // Only the first three arguments go to ViewDataBinding; the rest are stored unchanged in
        // same-named final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.adBullet1 = adBullet1;
        this.removeAdsLayout = removeAdsLayout;
        this.adDescription = adDescription;
        this.adNote = adNote;
        this.removeAdsPrice = removeAdsPrice;
        this.removeAdsButton = removeAdsButton;
        this.adPurchaseLl = adPurchaseLl;
        this.adTitle = adTitle;
        this.blurBackground = blurBackground;
        this.contentLayout = contentLayout;
        this.premiumBullet1 = premiumBullet1;
        this.premiumBullet2 = premiumBullet2;
        this.premiumBullet3 = premiumBullet3;
        this.premiumBullet4 = premiumBullet4;
        this.premiumLayout = premiumLayout;
        this.premiumDescription = premiumDescription;
        this.premiumDescription2 = premiumDescription2;
        this.premiumDescription3 = premiumDescription3;
        this.premiumDescription4 = premiumDescription4;
        this.premiumNote = premiumNote;
        this.premiumPrice = premiumPrice;
        this.premiumButton = premiumButton;
        this.premiumPurchaseLl = premiumPurchaseLl;
        this.premiumTitle = premiumTitle;
        this.restoreButton = restoreButton;
        this.restoreLayout = restoreLayout;
        this.restoreLabel = restoreLabel;
        this.scrollView = scrollView;
        this.title = title;
        this.toolbar = toolbar;
    }
}
