/*
 * Holds the views of a screen built around a DrawerLayout and a NavigationView as public final
 * fields, so callers read each view straight from the binding. The protected constructor first
 * runs the ViewDataBinding constructor with the component, root and local field count. It then
 * copies every view argument into the field at the same position. Being abstract, the class leaves
 * ViewDataBinding's binding methods to a subclass, whose constructor must supply the views in
 * exactly this order. No field is reassigned after construction, though the views they refer to
 * stay mutable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.CustomVideoView;
import cc.seltavik.com.chefchili.utils.widget.NestedScrollViewEV;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public abstract class MainDrawerBinding3 extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods such as setVisibility or setBackgroundColor are
     * available without a cast. The same holds for indicatorShare, viewShoppingItems and the
     * divider fields.
     */
    @NonNull
    public final View indicatorShoppingList;
    @NonNull
    public final LinearLayout shoppingItemsLayout;
    /**
     * A CardView is a FrameLayout with corner radius and elevation, so it lays out its children as
     * a frame. The same applies to adsCardView, llPlanACook and drawerHeaderBackground.
     */
    @NonNull
    public final CardView cardView15;
    @NonNull
    public final View indicatorShare;
    @NonNull
    public final TextView textViewShoppingItems;
    @NonNull
    public final RelativeLayout layoutRecipeList;
    /**
     * A RecyclerView lays out nothing until it has both a layout manager and an adapter, and
     * nothing in this class sets either. The same is true of every RecyclerView field here.
     */
    @NonNull
    public final RecyclerView drawerShoppingItems;
    @NonNull
    public final TextView textViewMyRecipes;
    @NonNull
    public final RelativeLayout rlRecipies;
    @NonNull
    public final TextView tvRecipies;
    @NonNull
    public final RelativeLayout layoutAds;
    @NonNull
    public final CardView adsCardView;
    @NonNull
    public final TextView whatsHot;
    @NonNull
    public final RelativeLayout layoutRecycleRecipe;
    @NonNull
    public final TextView textViewRecipeCategories;
    @NonNull
    public final RecyclerView drawerRecipeCategories;
    /**
     * Typed as RecyclerView, so code that uses it as a TextView will not compile, and a cast to
     * TextView would throw ClassCastException.
     */
    @NonNull
    public final RecyclerView tvWeekCats;
    /**
     * One of several ProgressBar fields, together with emptyStateView, videoContainer,
     * adProgressBar and asscLoadingbar. Visibility and progress are set on each bar separately.
     */
    @NonNull
    public final ProgressBar plOfTheWeek;
    @NonNull
    public final View divider;
    /**
     * A FragmentContainerView accepts only views that belong to fragments. Content therefore goes
     * in through a FragmentManager transaction on this view's id, not through addView.
     * drawerAllListsContainer works the same way.
     */
    @NonNull
    public final FragmentContainerView bottomNavFragmentContainer;
    @NonNull
    public final RelativeLayout layoutWeekCategories;
    /**
     * Typed as CardView, not LinearLayout, so LinearLayout methods such as setOrientation are not
     * available on it.
     */
    @NonNull
    public final CardView llPlanACook;
    @NonNull
    public final RelativeLayout llLoadingLayout;
    /**
     * Typed as ProgressBar, as is videoContainer, so calls on either field resolve against
     * ProgressBar.
     */
    @NonNull
    public final ProgressBar emptyStateView;
    @NonNull
    public final View verticalDivider1;
    @NonNull
    public final TextView weekRecipeCat;
    @NonNull
    public final ImageView triangle;
    @NonNull
    public final CardView drawerHeaderBackground;
    @NonNull
    public final View viewTopDivider;
    @NonNull
    public final TextView userEmail;
    /**
     * The DrawerLayout through which the drawer is opened and closed. openDrawer and closeDrawer
     * take the drawer's gravity or its view.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final TextView userName;
    @NonNull
    public final ImageView user;
    @NonNull
    public final RecyclerView navBarItems;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final TextView tvPlanACook;
    @NonNull
    public final LinearLayout drawerAdditionalNavBarItems;
    @NonNull
    public final RelativeLayout layoutAllRecipeCategories;
    @NonNull
    public final RelativeLayout layoutDietPref;
    @NonNull
    public final RecyclerView dietPrefRecyclerView;
    /**
     * Parameter and field both keep the underscore spelling, as connect_with_us does, so Java code
     * must use diet_preference exactly as written.
     */
    @NonNull
    public final TextView diet_preference;
    @NonNull
    public final TextView autogenerateText;
    @NonNull
    public final RelativeLayout layoutExploreRecipe;
    @NonNull
    public final TextView tvExplore;
    @NonNull
    public final RecyclerView recyclerViewExplore;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final FragmentContainerView drawerAllListsContainer;
    /**
     * Distinct from conversionToolsRecyclerView. Each field comes from its own constructor
     * argument, so the two can refer to different RecyclerViews.
     */
    @NonNull
    public final RecyclerView recyclerViewConversionTools;
    @NonNull
    public final View divider17;
    @NonNull
    public final TextView tvMyFav;
    @NonNull
    public final RecyclerView traditionalRecipeList;
    @NonNull
    public final TextView textViewDailyMenu;
    @NonNull
    public final LinearLayout layoutToolsTopContainer;
    @NonNull
    public final RecyclerView conversionToolsRecyclerView;
    @NonNull
    public final TextView moreConversionTools;
    @NonNull
    public final View divider18;
    @NonNull
    public final ImageView addIcon;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final ImageView vTriangle;
    @NonNull
    public final ImageView triangleImage1;
    @NonNull
    public final ImageView triangleShoppingListImage;
    @NonNull
    public final ImageView rightNavIcon1;
    /**
     * Typed as ImageView, as are textViewCalculatorIcon, txtViewMailIcon0 and txtViewMailIcon1, so
     * TextView methods such as setText are not available on them.
     */
    @NonNull
    public final ImageView textViewItemsIcon;
    @NonNull
    public final ImageView textViewCalculatorIcon;
    @NonNull
    public final ImageView youtubeIcon;
    @NonNull
    public final ImageView pinterest;
    /**
     * pinterest, pinterest0 and pinterest1 are three separate ImageView fields filled from three
     * arguments in that order. The numeric suffix is the only thing that tells them apart.
     */
    @NonNull
    public final ImageView pinterest0;
    @NonNull
    public final ImageView pinterest1;
    @NonNull
    public final ImageView ivChefProfileAdImage;
    @NonNull
    public final LinearLayout layoutMyLists;
    @NonNull
    public final RelativeLayout rlLists;
    @NonNull
    public final RelativeLayout forMyList;
    @NonNull
    public final LinearLayout chefProfileLayout;
    @NonNull
    public final LinearLayout editionState;
    @NonNull
    public final LinearLayout liMainLayout;
    @NonNull
    public final RelativeLayout layoutSelectedItems;
    @NonNull
    public final NestedScrollViewEV navScrollView;
    @NonNull
    public final LinearLayout llMainLayout;
    /**
     * The Material NavigationView. Menu selection callbacks attach to it through
     * setNavigationItemSelectedListener.
     */
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final ProgressBar videoContainer;
    @NonNull
    public final LinearLayout myMails;
    @NonNull
    public final RecyclerView menuList;
    @NonNull
    public final TextView connect_with_us;
    @NonNull
    public final View divider16;
    @NonNull
    public final ProgressBar adProgressBar;
    @NonNull
    public final View divider14;
    @NonNull
    public final ImageView txtViewMailIcon1;
    @NonNull
    public final RelativeLayout llChefRequest;
    @NonNull
    public final RelativeLayout ll0;
    @NonNull
    public final LinearLayout oAuth;
    @NonNull
    public final RecyclerView mailList;
    @NonNull
    public final TextView txtViewMailText1;
    @NonNull
    public final View divider15;
    @NonNull
    public final RelativeLayout llAssModule;
    @NonNull
    public final RelativeLayout layoutContact;
    @NonNull
    public final TextView tvAssModule;
    @NonNull
    public final ProgressBar pl;
    @NonNull
    public final ProgressBar asscLoadingbar;
    @NonNull
    public final View divider19;
    @NonNull
    public final TextView textViewID;
    @NonNull
    public final ImageView contactIcon;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final View viewDivider2;
    /**
     * A TextView, like textViewID, contactID, mailID1 and txtViewMailTextID1. The ID suffix does
     * not change the type.
     */
    @NonNull
    public final TextView viewID;
    @NonNull
    public final TextView mailID1;
    @NonNull
    public final LinearLayout llAllTools;
    @NonNull
    public final TextView facebook;
    /**
     * The androidx.appcompat Toolbar, which is the type AppCompatActivity.setSupportActionBar
     * accepts. An android.widget.Toolbar would not match.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView rvSelectedItems;
    @NonNull
    public final TextView likeOnFb;
    @NonNull
    public final LinearLayout recipeTab;
    @NonNull
    public final View viewShoppingItems;
    @NonNull
    public final TextView favCnt;
    @NonNull
    public final TextView whatsapp;
    @NonNull
    public final TextView instagram;
    @NonNull
    public final TextView txtViewMailTextID1;
    @NonNull
    public final TextView contactID;
    @NonNull
    public final TextView textViewAskAFriend;
    @NonNull
    public final RelativeLayout layoutCalculator;
    @NonNull
    public final TextView principalName;
    @NonNull
    public final ImageView principalImage;
    @NonNull
    public final TextView signIn;
    /**
     * A Material FloatingActionButton, so show() and hide() are available for animated visibility
     * changes.
     */
    @NonNull
    public final FloatingActionButton btnGoDetailMode;
    @NonNull
    public final RelativeLayout layoutEmailAFriend;
    /**
     * Callers must use the underscore name. The constructor parameter that fills it is spelled in
     * camelCase.
     */
    @NonNull
    public final ImageView im_email_ask_a_friend;
    @NonNull
    public final TextView aboutUs;
    @NonNull
    public final TextView alreadyHaveAnAcc;
    @NonNull
    public final ImageView im_email_ask_a_friend0;
    @NonNull
    public final RelativeLayout layoutYouTube;
    @NonNull
    public final TextView sign_out;
    @NonNull
    public final TextView daily_menu;
    @NonNull
    public final ImageView traditionalSeasonalCooking;
    @NonNull
    public final RelativeLayout layoutCookingVideos;
    @NonNull
    public final TextView cookingOverview;
    @NonNull
    public final RelativeLayout layoutConvTools;
    @NonNull
    public final View divider28;
    @NonNull
    public final RelativeLayout layoutAreYouChef;
    /**
     * A TextView, unlike indicatorShoppingList and indicatorShare, which are plain Views.
     */
    @NonNull
    public final TextView indicatorAreYouAChef;
    @NonNull
    public final ImageView txtViewMailIcon0;
    @NonNull
    public final TextView chefProfile;
    @NonNull
    public final TextView craftNew;
    @NonNull
    public final RelativeLayout channel;
    @NonNull
    public final CustomVideoView videoView;
    /**
     * videoView, videoLayout and videoThumbnail come from the last three arguments, so a subclass
     * must pass them at the end of its list in that order.
     */
    @NonNull
    public final RelativeLayout videoLayout;
    @NonNull
    public final ImageView videoThumbnail;

    /**
     * Parameters are positional, and many share a type (TextView, RelativeLayout, ImageView,
     * View). Swapping two of them at the call site still compiles but stores each view in the
     * wrong field. The JVM limits a method to 255 parameter slots including this, and this list
     * with its three fixed parameters already uses more than half of them.
     */
    protected MainDrawerBinding3(Object bindingComponent, View root, int localFieldCount
        , View indicatorShoppingList
        , LinearLayout shoppingItemsLayout
        , CardView cardView15
        , View indicatorShare
        , TextView textViewShoppingItems
        , RelativeLayout layoutRecipeList
        , RecyclerView drawerShoppingItems
        , TextView textViewMyRecipes
        , RelativeLayout rlRecipies
        , TextView tvRecipies
        , RelativeLayout layoutAds
        , CardView adsCardView
        , TextView whatsHot
        , RelativeLayout layoutRecycleRecipe
        , TextView textViewRecipeCategories
        , RecyclerView drawerRecipeCategories
        , RecyclerView tvWeekCats
        , ProgressBar plOfTheWeek
        , View divider
        , FragmentContainerView bottomNavFragmentContainer
        , RelativeLayout layoutWeekCategories
        , CardView llPlanACook
        , RelativeLayout llLoadingLayout
        , ProgressBar emptyStateView
        , View verticalDivider1
        , TextView weekRecipeCat
        , ImageView triangle
        , CardView drawerHeaderBackground
        , View viewTopDivider
        , TextView userEmail
        , DrawerLayout drawerLayout
        , TextView userName
        , ImageView user
        , RecyclerView navBarItems
        , View viewDivider
        , TextView tvPlanACook
        , LinearLayout drawerAdditionalNavBarItems
        , RelativeLayout layoutAllRecipeCategories
        , RelativeLayout layoutDietPref
        , RecyclerView dietPrefRecyclerView
        , TextView diet_preference
        , TextView autogenerateText
        , RelativeLayout layoutExploreRecipe
        , TextView tvExplore
        , RecyclerView recyclerViewExplore
        , TextView subtitleText
        , FragmentContainerView drawerAllListsContainer
        , RecyclerView recyclerViewConversionTools
        , View divider17
        , TextView tvMyFav
        , RecyclerView traditionalRecipeList
        , TextView textViewDailyMenu
        , LinearLayout layoutToolsTopContainer
        , RecyclerView conversionToolsRecyclerView
        , TextView moreConversionTools
        , View divider18
        , ImageView addIcon
        , ImageView arrow
        , ImageView vTriangle
        , ImageView triangleImage1
        , ImageView triangleShoppingListImage
        , ImageView rightNavIcon1
        , ImageView textViewItemsIcon
        , ImageView textViewCalculatorIcon
        , ImageView youtubeIcon
        , ImageView pinterest
        , ImageView pinterest0
        , ImageView pinterest1
        , ImageView ivChefProfileAdImage
        , LinearLayout layoutMyLists
        , RelativeLayout rlLists
        , RelativeLayout forMyList
        , LinearLayout chefProfileLayout
        , LinearLayout editionState
        , LinearLayout liMainLayout
        , RelativeLayout layoutSelectedItems
        , NestedScrollViewEV navScrollView
        , LinearLayout llMainLayout
        , NavigationView navView
        , ProgressBar videoContainer
        , LinearLayout myMails
        , RecyclerView menuList
        , TextView connect_with_us
        , View divider16
        , ProgressBar adProgressBar
        , View divider14
        , ImageView txtViewMailIcon1
        , RelativeLayout llChefRequest
        , RelativeLayout ll0
        , LinearLayout oAuth
        , RecyclerView mailList
        , TextView txtViewMailText1
        , View divider15
        , RelativeLayout llAssModule
        , RelativeLayout layoutContact
        , TextView tvAssModule
        , ProgressBar pl
        , ProgressBar asscLoadingbar
        , View divider19
        , TextView textViewID
        , ImageView contactIcon
        , LinearLayout footerLayout
        , View viewDivider2
        , TextView viewID
        , TextView mailID1
        , LinearLayout llAllTools
        , TextView facebook
        , Toolbar toolbar
        , RecyclerView rvSelectedItems
        , TextView likeOnFb
        , LinearLayout recipeTab
        , View viewShoppingItems
        , TextView favCnt
        , TextView whatsapp
        , TextView instagram
        , TextView txtViewMailTextID1
        , TextView contactID
        , TextView textViewAskAFriend
        , RelativeLayout layoutCalculator
        , TextView principalName
        , ImageView principalImage
        , TextView signIn
        , FloatingActionButton btnGoDetailMode
        , RelativeLayout layoutEmailAFriend
        , ImageView imEmailAskAFriend
        , TextView aboutUs
        , TextView alreadyHaveAnAcc
        , ImageView imEmailAskAFriend0
        , RelativeLayout layoutYouTube
        , TextView signOut
        , TextView dailyMenu
        , ImageView traditionalSeasonalCooking
        , RelativeLayout layoutCookingVideos
        , TextView cookingOverview
        , RelativeLayout layoutConvTools
        , View divider28
        , RelativeLayout layoutAreYouChef
        , TextView indicatorAreYouAChef
        , ImageView txtViewMailIcon0
        , TextView chefProfile
        , TextView craftNew
        , RelativeLayout channel
        , CustomVideoView videoView
        , RelativeLayout videoLayout
        , ImageView videoThumbnail
    ) {
        // Java requires this call to come first, so every final field below is assigned after
        // ViewDataBinding has been set up. Each field is assigned exactly once, which the compiler
        // enforces for final fields.
        super(bindingComponent, root, localFieldCount);
        this.indicatorShoppingList = indicatorShoppingList;
        this.shoppingItemsLayout = shoppingItemsLayout;
        this.cardView15 = cardView15;
        this.indicatorShare = indicatorShare;
        this.textViewShoppingItems = textViewShoppingItems;
        this.layoutRecipeList = layoutRecipeList;
        this.drawerShoppingItems = drawerShoppingItems;
        this.textViewMyRecipes = textViewMyRecipes;
        this.rlRecipies = rlRecipies;
        this.tvRecipies = tvRecipies;
        this.layoutAds = layoutAds;
        this.adsCardView = adsCardView;
        this.whatsHot = whatsHot;
        this.layoutRecycleRecipe = layoutRecycleRecipe;
        this.textViewRecipeCategories = textViewRecipeCategories;
        this.drawerRecipeCategories = drawerRecipeCategories;
        this.tvWeekCats = tvWeekCats;
        this.plOfTheWeek = plOfTheWeek;
        this.divider = divider;
        this.bottomNavFragmentContainer = bottomNavFragmentContainer;
        this.layoutWeekCategories = layoutWeekCategories;
        this.llPlanACook = llPlanACook;
        this.llLoadingLayout = llLoadingLayout;
        this.emptyStateView = emptyStateView;
        this.verticalDivider1 = verticalDivider1;
        this.weekRecipeCat = weekRecipeCat;
        this.triangle = triangle;
        this.drawerHeaderBackground = drawerHeaderBackground;
        this.viewTopDivider = viewTopDivider;
        this.userEmail = userEmail;
        this.drawerLayout = drawerLayout;
        this.userName = userName;
        this.user = user;
        this.navBarItems = navBarItems;
        this.viewDivider = viewDivider;
        this.tvPlanACook = tvPlanACook;
        this.drawerAdditionalNavBarItems = drawerAdditionalNavBarItems;
        this.layoutAllRecipeCategories = layoutAllRecipeCategories;
        this.layoutDietPref = layoutDietPref;
        this.dietPrefRecyclerView = dietPrefRecyclerView;
        this.diet_preference = diet_preference;
        this.autogenerateText = autogenerateText;
        this.layoutExploreRecipe = layoutExploreRecipe;
        this.tvExplore = tvExplore;
        this.recyclerViewExplore = recyclerViewExplore;
        this.subtitleText = subtitleText;
        this.drawerAllListsContainer = drawerAllListsContainer;
        this.recyclerViewConversionTools = recyclerViewConversionTools;
        this.divider17 = divider17;
        this.tvMyFav = tvMyFav;
        this.traditionalRecipeList = traditionalRecipeList;
        this.textViewDailyMenu = textViewDailyMenu;
        this.layoutToolsTopContainer = layoutToolsTopContainer;
        this.conversionToolsRecyclerView = conversionToolsRecyclerView;
        this.moreConversionTools = moreConversionTools;
        this.divider18 = divider18;
        this.addIcon = addIcon;
        this.arrow = arrow;
        this.vTriangle = vTriangle;
        this.triangleImage1 = triangleImage1;
        this.triangleShoppingListImage = triangleShoppingListImage;
        this.rightNavIcon1 = rightNavIcon1;
        this.textViewItemsIcon = textViewItemsIcon;
        this.textViewCalculatorIcon = textViewCalculatorIcon;
        this.youtubeIcon = youtubeIcon;
        this.pinterest = pinterest;
        this.pinterest0 = pinterest0;
        this.pinterest1 = pinterest1;
        this.ivChefProfileAdImage = ivChefProfileAdImage;
        this.layoutMyLists = layoutMyLists;
        this.rlLists = rlLists;
        this.forMyList = forMyList;
        this.chefProfileLayout = chefProfileLayout;
        this.editionState = editionState;
        this.liMainLayout = liMainLayout;
        this.layoutSelectedItems = layoutSelectedItems;
        this.navScrollView = navScrollView;
        this.llMainLayout = llMainLayout;
        this.navView = navView;
        this.videoContainer = videoContainer;
        this.myMails = myMails;
        this.menuList = menuList;
        this.connect_with_us = connect_with_us;
        this.divider16 = divider16;
        this.adProgressBar = adProgressBar;
        this.divider14 = divider14;
        this.txtViewMailIcon1 = txtViewMailIcon1;
        this.llChefRequest = llChefRequest;
        this.ll0 = ll0;
        this.oAuth = oAuth;
        this.mailList = mailList;
        this.txtViewMailText1 = txtViewMailText1;
        this.divider15 = divider15;
        this.llAssModule = llAssModule;
        this.layoutContact = layoutContact;
        this.tvAssModule = tvAssModule;
        this.pl = pl;
        this.asscLoadingbar = asscLoadingbar;
        this.divider19 = divider19;
        this.textViewID = textViewID;
        this.contactIcon = contactIcon;
        this.footerLayout = footerLayout;
        this.viewDivider2 = viewDivider2;
        this.viewID = viewID;
        this.mailID1 = mailID1;
        this.llAllTools = llAllTools;
        this.facebook = facebook;
        this.toolbar = toolbar;
        this.rvSelectedItems = rvSelectedItems;
        this.likeOnFb = likeOnFb;
        this.recipeTab = recipeTab;
        this.viewShoppingItems = viewShoppingItems;
        this.favCnt = favCnt;
        this.whatsapp = whatsapp;
        this.instagram = instagram;
        this.txtViewMailTextID1 = txtViewMailTextID1;
        this.contactID = contactID;
        this.textViewAskAFriend = textViewAskAFriend;
        this.layoutCalculator = layoutCalculator;
        this.principalName = principalName;
        this.principalImage = principalImage;
        this.signIn = signIn;
        this.btnGoDetailMode = btnGoDetailMode;
        this.layoutEmailAFriend = layoutEmailAFriend;
        // The field and parameter names differ here, and also for im_email_ask_a_friend0, sign_out
        // and daily_menu. Renaming either side means updating this assignment too, and a search by
        // field name will not find the parameter.
        this.im_email_ask_a_friend = imEmailAskAFriend;
        this.aboutUs = aboutUs;
        this.alreadyHaveAnAcc = alreadyHaveAnAcc;
        this.im_email_ask_a_friend0 = imEmailAskAFriend0;
        this.layoutYouTube = layoutYouTube;
        this.sign_out = signOut;
        this.daily_menu = dailyMenu;
        this.traditionalSeasonalCooking = traditionalSeasonalCooking;
        this.layoutCookingVideos = layoutCookingVideos;
        this.cookingOverview = cookingOverview;
        this.layoutConvTools = layoutConvTools;
        this.divider28 = divider28;
        this.layoutAreYouChef = layoutAreYouChef;
        this.indicatorAreYouAChef = indicatorAreYouAChef;
        this.txtViewMailIcon0 = txtViewMailIcon0;
        this.chefProfile = chefProfile;
        this.craftNew = craftNew;
        this.channel = channel;
        this.videoView = videoView;
        this.videoLayout = videoLayout;
        this.videoThumbnail = videoThumbnail;
    }

}
