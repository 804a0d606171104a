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

/**
 * Base binding for the home screen layout. Each public final field holds one view, passed in by
 * the subclass constructor.
 */
public abstract class HomeScreenBinding extends ViewDataBinding  {

    // Field definitions
    public final LinearLayout headerLayout;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final View divider;
    public final LinearLayout contentLayout;
    public final ImageView coverImage;
    public final AppBarLayout appBar;
    public final LinearLayout bottomLayout;
    public final RecyclerView mainRecycler;
    public final View separator;
    public final TextView headingText;
    public final TextView captionText;
    public final ImageView leadingIcon;
    public final FragmentContainerView fragmentContainer;
    public final CardView cardView;
    public final RelativeLayout cardContainer;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView summaryText;
    public final ImageView summaryIcon;
    public final LinearLayout summaryLayout;
    public final LinearLayout summaryRowLayout;
    public final DrawerLayout drawerLayout;
    public final ImageView menuIcon;
    public final TextView menuText;
    public final RelativeLayout menuContainer;
    public final LinearLayout rowLayout;
    public final LinearLayout rowExtraLayout;
    public final RecyclerView secondaryRecycler;
    public final ImageView actionIconOne;
    public final ImageView actionIconTwo;
    public final ImageView actionIconThree;
    public final ImageView actionIconFour;
    public final RelativeLayout actionContainerOne;
    public final LinearLayout actionLayoutOne;
    public final LinearLayout actionLayoutTwo;
    public final RelativeLayout actionContainerTwo;
    public final LinearLayout actionLayoutThree;
    public final TextView actionTitleOne;
    public final TextView actionTitleTwo;
    public final RelativeLayout statusContainerOne;
    public final RelativeLayout statusContainerTwo;
    public final ImageView statusIconOne;
    public final TemplateView adTemplate;
    public final NestedScrollView scrollContainer;
    public final ImageView scrollIcon;
    public final LinearLayout scrollLayout;
    public final NavigationView navigationView;
    public final ImageView navIconOne;
    public final ImageView navIconTwo;
    public final ImageView navIconThree;
    public final LinearLayout navLayoutOne;
    public final LinearLayout navLayoutTwo;
    public final RelativeLayout navContainer;
    public final TextView navTitleOne;
    public final TextView navTitleTwo;
    public final ImageView profileImage;
    public final ImageView profileBadge;
    public final LinearLayout profileLayout;
    public final TextView profileName;
    public final ImageView profileAvatar;
    public final ImageView profileStatusIcon;
    public final TextView profileStatus;
    public final LinearLayout profileInfoLayout;
    public final RelativeLayout profileContainer;
    public final RatingBar ratingBar;
    public final FloatingActionButton fabButton;
    public final LinearLayout footerLayoutOne;
    public final LinearLayout footerLayoutTwo;
    public final ProgressBar loadingBar;
    public final RelativeLayout footerContainerOne;
    public final RelativeLayout footerContainerTwo;
    public final LinearLayout footerLayoutThree;
    public final AppCompatSpinner sortSpinner;
    public final ImageView sortIcon;
    public final LinearLayout sortLayout;
    public final ImageView sortArrowIcon;
    public final LinearLayout sortContentLayout;
    public final TextView sortLabel;
    public final TextView sortValue;
    public final LinearLayout filterRowLayout;
    public final RecyclerView filterRecycler;
    public final TextView filterLabel;
    public final LinearLayout chipLayout;
    public final RecyclerView chipRecycler;
    public final TextView chipTextOne;
    public final TextView chipTextTwo;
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
    public final Toolbar toolbar;
    public final TextView titleOne;
    public final TextView titleTwo;
    public final TextView titleThree;
    public final TextView titleFour;
    public final TextView titleFive;
    public final TextView titleSix;
    public final TextView titleSeven;
    public final TextView titleEight;
    public final LinearLayout listItemLayoutOne;
    public final LinearLayout listItemLayoutTwo;
    public final LinearLayout listItemLayoutThree;
    public final RatingBar secondaryRatingBar;
    public final ImageView listItemIcon;
    public final LinearLayout listItemContainer;
    public final TextView listItemText;
    public final LinearLayout listItemLayoutFour;
    public final RelativeLayout listItemRelative;
    public final LinearLayout listItemLayoutFive;
    public final ImageView listItemImage;

    /**
     * The parameter order must match the subclass's argument list exactly. Many parameters share a
     * type, such as the TextView chip, tab and title groups, so a swapped argument compiles but
     * binds the wrong view.
     */
    protected HomeScreenBinding(
        Object bindingComponent, 
        View root, 
        int localFieldCount,
        LinearLayout headerLayout,
        Button primaryButton,
        Button secondaryButton,
        Button tertiaryButton,
        View divider,
        LinearLayout contentLayout,
        ImageView coverImage,
        AppBarLayout appBar,
        LinearLayout bottomLayout,
        RecyclerView mainRecycler,
        View separator,
        TextView headingText,
        TextView captionText,
        ImageView leadingIcon,
        FragmentContainerView fragmentContainer,
        CardView cardView,
        RelativeLayout cardContainer,
        CollapsingToolbarLayout collapsingToolbar,
        CoordinatorLayout coordinatorLayout,
        TextView summaryText,
        ImageView summaryIcon,
        LinearLayout summaryLayout,
        LinearLayout summaryRowLayout,
        DrawerLayout drawerLayout,
        ImageView menuIcon,
        TextView menuText,
        RelativeLayout menuContainer,
        LinearLayout rowLayout,
        LinearLayout rowExtraLayout,
        RecyclerView secondaryRecycler,
        ImageView actionIconOne,
        ImageView actionIconTwo,
        ImageView actionIconThree,
        ImageView actionIconFour,
        RelativeLayout actionContainerOne,
        LinearLayout actionLayoutOne,
        LinearLayout actionLayoutTwo,
        RelativeLayout actionContainerTwo,
        LinearLayout actionLayoutThree,
        TextView actionTitleOne,
        TextView actionTitleTwo,
        RelativeLayout statusContainerOne,
        RelativeLayout statusContainerTwo,
        ImageView statusIconOne,
        TemplateView adTemplate,
        NestedScrollView scrollContainer,
        ImageView scrollIcon,
        LinearLayout scrollLayout,
        NavigationView navigationView,
        ImageView navIconOne,
        ImageView navIconTwo,
        ImageView navIconThree,
        LinearLayout navLayoutOne,
        LinearLayout navLayoutTwo,
        RelativeLayout navContainer,
        TextView navTitleOne,
        TextView navTitleTwo,
        ImageView profileImage,
        ImageView profileBadge,
        LinearLayout profileLayout,
        TextView profileName,
        ImageView profileAvatar,
        ImageView profileStatusIcon,
        TextView profileStatus,
        LinearLayout profileInfoLayout,
        RelativeLayout profileContainer,
        RatingBar ratingBar,
        FloatingActionButton fabButton,
        LinearLayout footerLayoutOne,
        LinearLayout footerLayoutTwo,
        ProgressBar loadingBar,
        RelativeLayout footerContainerOne,
        RelativeLayout footerContainerTwo,
        LinearLayout footerLayoutThree,
        AppCompatSpinner sortSpinner,
        ImageView sortIcon,
        LinearLayout sortLayout,
        ImageView sortArrowIcon,
        LinearLayout sortContentLayout,
        TextView sortLabel,
        TextView sortValue,
        LinearLayout filterRowLayout,
        RecyclerView filterRecycler,
        TextView filterLabel,
        LinearLayout chipLayout,
        RecyclerView chipRecycler,
        TextView chipTextOne,
        TextView chipTextTwo,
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
        TextView titleOne,
        TextView titleTwo,
        TextView titleThree,
        TextView titleFour,
        TextView titleFive,
        TextView titleSix,
        TextView titleSeven,
        TextView titleEight,
        LinearLayout listItemLayoutOne,
        LinearLayout listItemLayoutTwo,
        LinearLayout listItemLayoutThree,
        RatingBar secondaryRatingBar,
        ImageView listItemIcon,
        LinearLayout listItemContainer,
        TextView listItemText,
        LinearLayout listItemLayoutFour,
        RelativeLayout listItemRelative,
        LinearLayout listItemLayoutFive,
        ImageView listItemImage
    ) {
        // localFieldCount goes to ViewDataBinding unchanged. The fields are then assigned one for
        // one from the parameters of the same name.
        super(bindingComponent, root, localFieldCount);
            this.headerLayout = headerLayout;
            this.primaryButton = primaryButton;
            this.secondaryButton = secondaryButton;
            this.tertiaryButton = tertiaryButton;
            this.divider = divider;
            this.contentLayout = contentLayout;
            this.coverImage = coverImage;
            this.appBar = appBar;
            this.bottomLayout = bottomLayout;
            this.mainRecycler = mainRecycler;
            this.separator = separator;
            this.headingText = headingText;
            this.captionText = captionText;
            this.leadingIcon = leadingIcon;
            this.fragmentContainer = fragmentContainer;
            this.cardView = cardView;
            this.cardContainer = cardContainer;
            this.collapsingToolbar = collapsingToolbar;
            this.coordinatorLayout = coordinatorLayout;
            this.summaryText = summaryText;
            this.summaryIcon = summaryIcon;
            this.summaryLayout = summaryLayout;
            this.summaryRowLayout = summaryRowLayout;
            this.drawerLayout = drawerLayout;
            this.menuIcon = menuIcon;
            this.menuText = menuText;
            this.menuContainer = menuContainer;
            this.rowLayout = rowLayout;
            this.rowExtraLayout = rowExtraLayout;
            this.secondaryRecycler = secondaryRecycler;
            this.actionIconOne = actionIconOne;
            this.actionIconTwo = actionIconTwo;
            this.actionIconThree = actionIconThree;
            this.actionIconFour = actionIconFour;
            this.actionContainerOne = actionContainerOne;
            this.actionLayoutOne = actionLayoutOne;
            this.actionLayoutTwo = actionLayoutTwo;
            this.actionContainerTwo = actionContainerTwo;
            this.actionLayoutThree = actionLayoutThree;
            this.actionTitleOne = actionTitleOne;
            this.actionTitleTwo = actionTitleTwo;
            this.statusContainerOne = statusContainerOne;
            this.statusContainerTwo = statusContainerTwo;
            this.statusIconOne = statusIconOne;
            this.adTemplate = adTemplate;
            this.scrollContainer = scrollContainer;
            this.scrollIcon = scrollIcon;
            this.scrollLayout = scrollLayout;
            this.navigationView = navigationView;
            this.navIconOne = navIconOne;
            this.navIconTwo = navIconTwo;
            this.navIconThree = navIconThree;
            this.navLayoutOne = navLayoutOne;
            this.navLayoutTwo = navLayoutTwo;
            this.navContainer = navContainer;
            this.navTitleOne = navTitleOne;
            this.navTitleTwo = navTitleTwo;
            this.profileImage = profileImage;
            this.profileBadge = profileBadge;
            this.profileLayout = profileLayout;
            this.profileName = profileName;
            this.profileAvatar = profileAvatar;
            this.profileStatusIcon = profileStatusIcon;
            this.profileStatus = profileStatus;
            this.profileInfoLayout = profileInfoLayout;
            this.profileContainer = profileContainer;
            this.ratingBar = ratingBar;
            this.fabButton = fabButton;
            this.footerLayoutOne = footerLayoutOne;
            this.footerLayoutTwo = footerLayoutTwo;
            this.loadingBar = loadingBar;
            this.footerContainerOne = footerContainerOne;
            this.footerContainerTwo = footerContainerTwo;
            this.footerLayoutThree = footerLayoutThree;
            this.sortSpinner = sortSpinner;
            this.sortIcon = sortIcon;
            this.sortLayout = sortLayout;
            this.sortArrowIcon = sortArrowIcon;
            this.sortContentLayout = sortContentLayout;
            this.sortLabel = sortLabel;
            this.sortValue = sortValue;
            this.filterRowLayout = filterRowLayout;
            this.filterRecycler = filterRecycler;
            this.filterLabel = filterLabel;
            this.chipLayout = chipLayout;
            this.chipRecycler = chipRecycler;
            this.chipTextOne = chipTextOne;
            this.chipTextTwo = chipTextTwo;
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
            this.toolbar = toolbar;
            this.titleOne = titleOne;
            this.titleTwo = titleTwo;
            this.titleThree = titleThree;
            this.titleFour = titleFour;
            this.titleFive = titleFive;
            this.titleSix = titleSix;
            this.titleSeven = titleSeven;
            this.titleEight = titleEight;
            this.listItemLayoutOne = listItemLayoutOne;
            this.listItemLayoutTwo = listItemLayoutTwo;
            this.listItemLayoutThree = listItemLayoutThree;
            this.secondaryRatingBar = secondaryRatingBar;
            this.listItemIcon = listItemIcon;
            this.listItemContainer = listItemContainer;
            this.listItemText = listItemText;
            this.listItemLayoutFour = listItemLayoutFour;
            this.listItemRelative = listItemRelative;
            this.listItemLayoutFive = listItemLayoutFive;
            this.listItemImage = listItemImage;
    }

}
