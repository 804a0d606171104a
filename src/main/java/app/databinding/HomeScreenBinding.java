/*
 * Declares the view references of one large screen layout as public final fields, filled once by
 * the protected constructor that subclasses call with the root view and every child view. The
 * class holds no binding logic of its own. executeBindings, hasPendingBindings and the variable
 * callbacks are abstract in ViewDataBinding, so a subclass must supply them. Data flows one way: a
 * subclass locates the views and passes them up through super, and callers then read the fields
 * directly. Nothing here checks the views it receives, so a field holds whatever the subclass
 * passed, including null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public abstract class HomeScreenBinding extends ViewDataBinding  {

    // Field definitions
    public final LinearLayout handsFreeControls;
    /**
     * The three Button fields share one type, so the constructor relies purely on argument
     * position to tell them apart. Passing play where pause is expected compiles and runs, but the
     * wrong button ends up behind each name.
     */
    public final Button speakPauseButton;
    public final Button speakPlayButton;
    public final Button speakRepeatButton;
    /**
     * divider and applianceDivider are typed as plain View. Callers get only the base View API on
     * them, such as visibility and layout parameters, and need a cast for anything more specific.
     */
    public final View divider;
    public final LinearLayout snackbarAnchor;
    public final ImageView shoppingAllButton;
    public final AppBarLayout appBarLayout;
    public final LinearLayout bottomLayout;
    /**
     * RecyclerView fields such as applianceRecycler, ingredientsRecycler, relatedRecipesRecycler
     * and tagsRecycler arrive without an adapter or layout manager set by this class. A
     * RecyclerView shows no items until both are set, so callers must do that before expecting
     * rows.
     */
    public final RecyclerView applianceRecycler;
    public final View applianceDivider;
    public final TextView applianceTitle;
    public final TextView calorieText;
    public final ImageView leadingIcon;
    /**
     * promoMessage is a FragmentContainerView, so content appears in it only through fragment
     * transactions or the fragment the layout names. This class only exposes the container.
     */
    public final FragmentContainerView promoMessage;
    public final CardView promoContainer;
    public final RelativeLayout cardContainer;
    /**
     * The app bar views (appBarLayout, collapsingToolbar, coordinatorLayout) are kept as separate
     * references. Their scroll behaviour comes from the layout, not from any code here.
     */
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView viewCountText;
    public final ImageView viewCountIcon;
    public final LinearLayout viewCountLayout;
    public final LinearLayout summaryRowLayout;
    /**
     * drawerLayout and navigationView are stored independently. Opening or closing the drawer and
     * handling menu selections are left to callers, through the usual DrawerLayout and
     * NavigationView APIs.
     */
    public final DrawerLayout drawerLayout;
    public final ImageView edubankIcon;
    public final TextView edubankCountText;
    public final RelativeLayout edubankLayout;
    public final LinearLayout handsFreeButton;
    public final LinearLayout richValueInfoButton;
    public final RecyclerView ingredientsRecycler;
    public final ImageView editReviewButton;
    public final ImageView reviewerImage;
    public final ImageView editNameButton;
    public final ImageView reviewCalloutImage;
    public final RelativeLayout edubankShowcaseTarget;
    public final LinearLayout actionLayoutOne;
    public final LinearLayout reviewSignInLayout;
    public final RelativeLayout actionContainerTwo;
    public final LinearLayout mealPlannerButton;
    public final TextView methodText;
    public final TextView actionTitleTwo;
    /**
     * The ad-related views are a container, a layout, a placeholder ImageView and a TemplateView.
     * This class loads nothing into them, so what each shows depends entirely on the caller.
     */
    public final RelativeLayout nativeAdContainer;
    public final RelativeLayout nativeAdLayout;
    public final ImageView nativeAdPlaceholder;
    public final TemplateView nativeAdView;
    /**
     * nestedScrollView is the scrolling parent reference. Callers that scroll programmatically,
     * for example to bring a section into view, go through this field.
     */
    public final NestedScrollView nestedScrollView;
    public final ImageView scrollIcon;
    public final LinearLayout nutritionButton;
    public final NavigationView navigationView;
    public final ImageView reviewOptionsButton;
    public final ImageView navIconTwo;
    public final ImageView navIconThree;
    public final LinearLayout mediaContributionButton;
    public final LinearLayout addPhotoCollapsedButton;
    public final RelativeLayout addPhotoExpandedButton;
    public final TextView userPhotosTextCollapsed;
    public final TextView userPhotosText;
    public final ImageView profileImage;
    public final ImageView profileBadge;
    public final LinearLayout printButton;
    public final TextView profileName;
    public final ImageView promoIcon;
    public final ImageView recipeImage;
    public final TextView recipeTitleText;
    public final LinearLayout profileInfoLayout;
    public final RelativeLayout profileContainer;
    /**
     * recipeRatingBar and reviewRatingBar are both RatingBar. As with the buttons, their
     * constructor positions are the only thing that keeps them apart.
     */
    public final RatingBar recipeRatingBar;
    public final FloatingActionButton videoPlayButton;
    public final LinearLayout reviewCommentLayout;
    public final LinearLayout footerLayoutTwo;
    /**
     * loadingBar is a ProgressBar whose visibility or progress is managed by callers. This class
     * never changes it.
     */
    public final ProgressBar loadingBar;
    public final RelativeLayout footerContainerOne;
    public final RelativeLayout reviewOptionsLayout;
    public final LinearLayout footerLayoutThree;
    /**
     * servingsSpinner is an AppCompatSpinner and shows no choices until a caller sets an adapter.
     */
    public final AppCompatSpinner servingsSpinner;
    public final ImageView sortIcon;
    public final LinearLayout sortLayout;
    public final ImageView sortArrowIcon;
    public final LinearLayout shareButton;
    public final TextView sortLabel;
    public final TextView sortValue;
    public final LinearLayout relatedRecipesLayout;
    public final RecyclerView relatedRecipesRecycler;
    public final TextView filterLabel;
    public final LinearLayout tagsLayout;
    public final RecyclerView tagsRecycler;
    /**
     * The run of TextView fields from chipTextOne through titleEight is the longest stretch of
     * same-typed parameters. Reordering the matching parameters without reordering every subclass
     * call would silently mis-wire text views.
     */
    public final TextView chipTextOne;
    public final TextView shoppingAllText;
    public final TextView chipTextThree;
    public final TextView chipTextFour;
    public final TextView chipTextFive;
    public final TextView chipTextSix;
    public final ImageView chipIcon;
    public final TextView tabTextOne;
    public final TextView tabTextTwo;
    public final TextView tabTextThree;
    public final TextView tabTextFour;
    public final TextView tabTextFive;
    /**
     * toolbar is the androidx.appcompat Toolbar, the type AppCompatActivity.setSupportActionBar
     * accepts. A platform android.widget.Toolbar passed here would not compile.
     */
    public final Toolbar toolbar;
    public final TextView cookingTimeText;
    public final TextView titleTwo;
    public final TextView reviewDateText;
    public final TextView reviewCommentText;
    public final TextView reviewsMoreButton;
    public final TextView reviewerNameText;
    public final TextView titleSeven;
    public final TextView titleEight;
    public final LinearLayout unitConversionButton;
    public final LinearLayout userReviewDivider;
    public final LinearLayout userReviewLayout;
    public final RatingBar reviewRatingBar;
    public final ImageView listItemIcon;
    public final LinearLayout videoPlayButtonSecondary;
    public final TextView listItemText;
    public final LinearLayout allReviewsButton;
    public final RelativeLayout addReviewButton;
    public final LinearLayout writeReviewLayout;
    public final ImageView videoPlayOverlay;

    /**
     * Takes the binding component and root, the count of observable local fields, then one view
     * per field in declaration order. Every field is final, so adding a field means adding a
     * parameter here, an assignment below and a matching argument in each subclass call. Otherwise
     * compilation fails.
     */
    protected HomeScreenBinding(
        Object bindingComponent, 
        View root, 
        int localFieldCount,
        LinearLayout handsFreeControls,
        Button speakPauseButton,
        Button speakPlayButton,
        Button speakRepeatButton,
        View divider,
        LinearLayout snackbarAnchor,
        ImageView shoppingAllButton,
        AppBarLayout appBarLayout,
        LinearLayout bottomLayout,
        RecyclerView applianceRecycler,
        View applianceDivider,
        TextView applianceTitle,
        TextView calorieText,
        ImageView leadingIcon,
        FragmentContainerView promoMessage,
        CardView promoContainer,
        RelativeLayout cardContainer,
        CollapsingToolbarLayout collapsingToolbar,
        CoordinatorLayout coordinatorLayout,
        TextView viewCountText,
        ImageView viewCountIcon,
        LinearLayout viewCountLayout,
        LinearLayout summaryRowLayout,
        DrawerLayout drawerLayout,
        ImageView edubankIcon,
        TextView edubankCountText,
        RelativeLayout edubankLayout,
        LinearLayout handsFreeButton,
        LinearLayout richValueInfoButton,
        RecyclerView ingredientsRecycler,
        ImageView editReviewButton,
        ImageView reviewerImage,
        ImageView editNameButton,
        ImageView reviewCalloutImage,
        RelativeLayout edubankShowcaseTarget,
        LinearLayout actionLayoutOne,
        LinearLayout reviewSignInLayout,
        RelativeLayout actionContainerTwo,
        LinearLayout mealPlannerButton,
        TextView methodText,
        TextView actionTitleTwo,
        RelativeLayout nativeAdContainer,
        RelativeLayout nativeAdLayout,
        ImageView nativeAdPlaceholder,
        TemplateView nativeAdView,
        NestedScrollView nestedScrollView,
        ImageView scrollIcon,
        LinearLayout nutritionButton,
        NavigationView navigationView,
        ImageView reviewOptionsButton,
        ImageView navIconTwo,
        ImageView navIconThree,
        LinearLayout mediaContributionButton,
        LinearLayout addPhotoCollapsedButton,
        RelativeLayout addPhotoExpandedButton,
        TextView userPhotosTextCollapsed,
        TextView userPhotosText,
        ImageView profileImage,
        ImageView profileBadge,
        LinearLayout printButton,
        TextView profileName,
        ImageView promoIcon,
        ImageView recipeImage,
        TextView recipeTitleText,
        LinearLayout profileInfoLayout,
        RelativeLayout profileContainer,
        RatingBar recipeRatingBar,
        FloatingActionButton videoPlayButton,
        LinearLayout reviewCommentLayout,
        LinearLayout footerLayoutTwo,
        ProgressBar loadingBar,
        RelativeLayout footerContainerOne,
        RelativeLayout reviewOptionsLayout,
        LinearLayout footerLayoutThree,
        AppCompatSpinner servingsSpinner,
        ImageView sortIcon,
        LinearLayout sortLayout,
        ImageView sortArrowIcon,
        LinearLayout shareButton,
        TextView sortLabel,
        TextView sortValue,
        LinearLayout relatedRecipesLayout,
        RecyclerView relatedRecipesRecycler,
        TextView filterLabel,
        LinearLayout tagsLayout,
        RecyclerView tagsRecycler,
        TextView chipTextOne,
        TextView shoppingAllText,
        TextView chipTextThree,
        TextView chipTextFour,
        TextView chipTextFive,
        TextView chipTextSix,
        ImageView chipIcon,
        TextView tabTextOne,
        TextView tabTextTwo,
        TextView tabTextThree,
        TextView tabTextFour,
        TextView tabTextFive,
        Toolbar toolbar,
        TextView cookingTimeText,
        TextView titleTwo,
        TextView reviewDateText,
        TextView reviewCommentText,
        TextView reviewsMoreButton,
        TextView reviewerNameText,
        TextView titleSeven,
        TextView titleEight,
        LinearLayout unitConversionButton,
        LinearLayout userReviewDivider,
        LinearLayout userReviewLayout,
        RatingBar reviewRatingBar,
        ImageView listItemIcon,
        LinearLayout videoPlayButtonSecondary,
        TextView listItemText,
        LinearLayout allReviewsButton,
        RelativeLayout addReviewButton,
        LinearLayout writeReviewLayout,
        ImageView videoPlayOverlay
    ) {
        // The superclass call must come first in Java. It receives the root and localFieldCount,
        // which sizes the superclass's tracking of observable local fields. The view fields are
        // assigned only after it returns.
        super(bindingComponent, root, localFieldCount);
            // Each assignment copies the parameter of the same name. Because the fields are final,
            // these are the only writes they ever get, and the references cannot be swapped later.
            this.handsFreeControls = handsFreeControls;
            this.speakPauseButton = speakPauseButton;
            this.speakPlayButton = speakPlayButton;
            this.speakRepeatButton = speakRepeatButton;
            this.divider = divider;
            this.snackbarAnchor = snackbarAnchor;
            this.shoppingAllButton = shoppingAllButton;
            this.appBarLayout = appBarLayout;
            this.bottomLayout = bottomLayout;
            this.applianceRecycler = applianceRecycler;
            this.applianceDivider = applianceDivider;
            this.applianceTitle = applianceTitle;
            this.calorieText = calorieText;
            this.leadingIcon = leadingIcon;
            this.promoMessage = promoMessage;
            this.promoContainer = promoContainer;
            this.cardContainer = cardContainer;
            this.collapsingToolbar = collapsingToolbar;
            this.coordinatorLayout = coordinatorLayout;
            this.viewCountText = viewCountText;
            this.viewCountIcon = viewCountIcon;
            this.viewCountLayout = viewCountLayout;
            this.summaryRowLayout = summaryRowLayout;
            this.drawerLayout = drawerLayout;
            this.edubankIcon = edubankIcon;
            this.edubankCountText = edubankCountText;
            this.edubankLayout = edubankLayout;
            this.handsFreeButton = handsFreeButton;
            this.richValueInfoButton = richValueInfoButton;
            this.ingredientsRecycler = ingredientsRecycler;
            this.editReviewButton = editReviewButton;
            this.reviewerImage = reviewerImage;
            this.editNameButton = editNameButton;
            this.reviewCalloutImage = reviewCalloutImage;
            this.edubankShowcaseTarget = edubankShowcaseTarget;
            this.actionLayoutOne = actionLayoutOne;
            this.reviewSignInLayout = reviewSignInLayout;
            this.actionContainerTwo = actionContainerTwo;
            this.mealPlannerButton = mealPlannerButton;
            this.methodText = methodText;
            this.actionTitleTwo = actionTitleTwo;
            this.nativeAdContainer = nativeAdContainer;
            this.nativeAdLayout = nativeAdLayout;
            this.nativeAdPlaceholder = nativeAdPlaceholder;
            // nativeAdView keeps the TemplateView type rather than a plain View, so callers can
            // use that class's own API on it without casting.
            this.nativeAdView = nativeAdView;
            this.nestedScrollView = nestedScrollView;
            this.scrollIcon = scrollIcon;
            this.nutritionButton = nutritionButton;
            this.navigationView = navigationView;
            this.reviewOptionsButton = reviewOptionsButton;
            this.navIconTwo = navIconTwo;
            this.navIconThree = navIconThree;
            this.mediaContributionButton = mediaContributionButton;
            this.addPhotoCollapsedButton = addPhotoCollapsedButton;
            this.addPhotoExpandedButton = addPhotoExpandedButton;
            this.userPhotosTextCollapsed = userPhotosTextCollapsed;
            this.userPhotosText = userPhotosText;
            this.profileImage = profileImage;
            this.profileBadge = profileBadge;
            this.printButton = printButton;
            this.profileName = profileName;
            this.promoIcon = promoIcon;
            this.recipeImage = recipeImage;
            this.recipeTitleText = recipeTitleText;
            this.profileInfoLayout = profileInfoLayout;
            this.profileContainer = profileContainer;
            this.recipeRatingBar = recipeRatingBar;
            this.videoPlayButton = videoPlayButton;
            this.reviewCommentLayout = reviewCommentLayout;
            this.footerLayoutTwo = footerLayoutTwo;
            this.loadingBar = loadingBar;
            this.footerContainerOne = footerContainerOne;
            this.reviewOptionsLayout = reviewOptionsLayout;
            this.footerLayoutThree = footerLayoutThree;
            // servingsSpinner is stored with its AppCompatSpinner type intact, so callers can
            // attach a selection listener directly on this field.
            this.servingsSpinner = servingsSpinner;
            this.sortIcon = sortIcon;
            this.sortLayout = sortLayout;
            this.sortArrowIcon = sortArrowIcon;
            this.shareButton = shareButton;
            this.sortLabel = sortLabel;
            this.sortValue = sortValue;
            this.relatedRecipesLayout = relatedRecipesLayout;
            this.relatedRecipesRecycler = relatedRecipesRecycler;
            this.filterLabel = filterLabel;
            this.tagsLayout = tagsLayout;
            this.tagsRecycler = tagsRecycler;
            this.chipTextOne = chipTextOne;
            this.shoppingAllText = shoppingAllText;
            this.chipTextThree = chipTextThree;
            this.chipTextFour = chipTextFour;
            this.chipTextFive = chipTextFive;
            this.chipTextSix = chipTextSix;
            this.chipIcon = chipIcon;
            this.tabTextOne = tabTextOne;
            this.tabTextTwo = tabTextTwo;
            this.tabTextThree = tabTextThree;
            this.tabTextFour = tabTextFour;
            this.tabTextFive = tabTextFive;
            // toolbar is assigned here like every other view. Installing it as the action bar is a
            // caller's step, not something this constructor does.
            this.toolbar = toolbar;
            this.cookingTimeText = cookingTimeText;
            this.titleTwo = titleTwo;
            this.reviewDateText = reviewDateText;
            this.reviewCommentText = reviewCommentText;
            this.reviewsMoreButton = reviewsMoreButton;
            this.reviewerNameText = reviewerNameText;
            this.titleSeven = titleSeven;
            this.titleEight = titleEight;
            this.unitConversionButton = unitConversionButton;
            this.userReviewDivider = userReviewDivider;
            this.userReviewLayout = userReviewLayout;
            this.reviewRatingBar = reviewRatingBar;
            this.listItemIcon = listItemIcon;
            this.videoPlayButtonSecondary = videoPlayButtonSecondary;
            this.listItemText = listItemText;
            this.allReviewsButton = allReviewsButton;
            this.addReviewButton = addReviewButton;
            this.writeReviewLayout = writeReviewLayout;
            // This is the last field assigned. Once the constructor returns, all the fields hold
            // their final references and callers may read any of them.
            this.videoPlayOverlay = videoPlayOverlay;
    }

}
