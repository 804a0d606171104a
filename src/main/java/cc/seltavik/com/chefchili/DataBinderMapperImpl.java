/*
 * Turns an Android layout resource id plus its inflated root view into the matching
 * ViewDataBinding object. The static SparseIntArray turns each R.layout id into a dense local id
 * from 1 to 143. getDataBinder looks that id up, requires the root view to carry a tag, and picks
 * one of three factory methods by (id - 1) / 50. Each factory method compares the tag with one
 * exact string for its layout, then either constructs the binding class for that case or throws
 * IllegalArgumentException. The lookup table is filled once in the static initializer and only
 * read after that. The remaining overrides report an empty dependency list, no tag-to-layout
 * mapping and one BR name.
 */
package cc.seltavik.com.chefchili;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AboutYouBinding;
import app.databinding.AccountSettingsBinding;
import app.databinding.ActivityItemBinding;
import app.databinding.ActivityItemBinding2;
import app.databinding.ActivityStatsBinding;
import app.databinding.ActivityTrackerBindingImpl;
import app.databinding.AddRecipeMediaBinding;
import app.databinding.AllChannelsBinding;
import app.databinding.AppPromoBinding;
import app.databinding.ApplianceDrawerBinding;
import app.databinding.ApplianceItemBindingImpl;
import app.databinding.ArticleBinding;
import app.databinding.ArticleListBinding;
import app.databinding.ArticleListBinding2;
import app.databinding.BenefitsBinding;
import app.databinding.BicyclingTrackerBinding;
import app.databinding.BmiCalculatorBinding;
import app.databinding.CaloriesBurntBinding;
import app.databinding.CategorySearchBinding;
import app.databinding.CategorySearchBindingImpl;
import app.databinding.ChannelCardBindingImpl;
import app.databinding.ChannelDialogBinding;
import app.databinding.ChannelEditBindingImpl;
import app.databinding.ChannelProfileBindingImpl;
import app.databinding.ChannelsBinding;
import app.databinding.ChatPostItemBinding;
import app.databinding.CommentItemBinding2;
import app.databinding.CommunityDetailBindingImpl;
import app.databinding.CommunityFollowRequestsBinding;
import app.databinding.CommunityFragmentBinding;
import app.databinding.CommunityItemBinding;
import app.databinding.CommunityItemBindingImpl;
import app.databinding.CommunityRequestBinding;
import app.databinding.CommunityScreenBindingImpl;
import app.databinding.ContributeRecipeBinding2;
import app.databinding.CourseItemBinding2;
import app.databinding.CreateChannelBinding;
import app.databinding.CreateCommunityBinding;
import app.databinding.CreatePostBinding;
import app.databinding.DashboardBinding3;
import app.databinding.DescriptionEditBinding;
import app.databinding.DescriptionItemBinding;
import app.databinding.DoDontBinding;
import app.databinding.EditDescriptionBinding;
import app.databinding.ExitDialogBinding;
import app.databinding.ExternalWebViewBinding;
import app.databinding.FilterBinding;
import app.databinding.FilterBindingImpl;
import app.databinding.AccountSettingsBinding2;
import app.databinding.GoogleFitSettingsBinding;
import app.databinding.HomeScreenBindingImpl;
import app.databinding.ImageDisplayBinding;
import app.databinding.IngredientBinding;
import app.databinding.IngredientDetailBinding;
import app.databinding.IngredientSelectionBinding;
import app.databinding.IntroBinding;
import app.databinding.IssueReportDialogBinding;
import app.databinding.AlertBinding;
import app.databinding.LanguageSelectionBinding;
import app.databinding.LinkLoginBinding;
import app.databinding.MealPlanItemBinding;
import app.databinding.NewsItemBinding;
import app.databinding.NutritionItemBinding;
import app.databinding.NutritionItemBindingImpl;
import app.databinding.PlanListBinding;
import app.databinding.PostBinding;
import app.databinding.PostDetailBinding;
import app.databinding.PostItemBinding2;
import app.databinding.PostListBinding;
import app.databinding.PostMediaBinding;
import app.databinding.PremiumBinding;
import app.databinding.ProgressListBinding2;
import app.databinding.ProgressRecyclerBindingImpl;
import app.databinding.PromoAdBindingImpl;
import app.databinding.PromoAppBindingImpl;
import app.databinding.PromoBindingImpl;
import app.databinding.PromoImageBinding;
import app.databinding.RecentActivitiesBindingImpl;
import app.databinding.RecipeDetailBinding;
import app.databinding.RecipeDetailBinding2;
import app.databinding.RecipeDetailBinding3;
import app.databinding.RecipeDetailBinding4;
import app.databinding.RecipeItemBinding2;
import app.databinding.RecipeItemBinding3;
import app.databinding.RecipeItemBinding4;
import app.databinding.RecipeItemBindingImpl;
import app.databinding.RecipeTagCardBinding;
import app.databinding.BenefitsBinding2;
import app.databinding.ReviewBindingImpl;
import app.databinding.ReviewItemBinding;
import app.databinding.SearchBinding2;
import app.databinding.SearchBindingImpl;
import app.databinding.SettingsTileBinding;
import app.databinding.ShoppingListBinding;
import app.databinding.ShoppingListBinding2;
import app.databinding.StoriesBindingImpl;
import app.databinding.SubCategoryBinding;
import app.databinding.SubNutritionItemBinding;
import app.databinding.SyncReviewBindingImpl;
import app.databinding.TextBannerBindingImpl;
import app.databinding.TileItemBinding;
import app.databinding.TileItemBinding2;
import app.databinding.BenefitsBindingImpl;
import app.databinding.TitleBarBindingImpl;
import app.databinding.TitledListBinding;
import app.databinding.CategoryFilterBinding;
import app.databinding.VideoItemBinding;
import app.databinding.VideoItemBinding3;
import app.databinding.VideoPlayerBinding2;
import app.databinding.VideoPromoBinding;
import app.databinding.WebContentBinding2;
import app.databinding.WelcomeScreenBindingImpl;
import app.databinding.CategoryItemBinding;
import app.databinding.CategoryTileBinding;
import app.databinding.YogaTypesBinding;
import app.databinding.YoutubePlayerBinding;
import app.databinding.ContactItemBinding;
import app.databinding.CounterCardBinding;
import app.databinding.DateItemBindingImpl;
import app.databinding.DateRangeBinding;
import app.databinding.ImageNameBinding;
import app.databinding.MainDrawerBinding;
import app.databinding.MediaItemBinding;
import app.databinding.MediaThumbnailBinding;
import app.databinding.NameInputBinding;
import app.databinding.PerformanceReportBinding;
import app.databinding.ProfileCoverBindingImpl;
import app.databinding.RecipeEditBinding;
import app.databinding.RecipeItemBinding;
import app.databinding.SignInFormBindingImpl;
import app.databinding.SortedVideoListBinding;
import app.databinding.TextListBinding;
import app.databinding.TileBinding;
import app.databinding.TileItemBinding3;
import app.databinding.TileItemBinding4;
import app.databinding.TypeListBinding;
import app.databinding.UserNameLayoutBindingImpl;
import app.databinding.VideoCardBinding;
import app.databinding.VideoHomeBinding;
import app.databinding.VideoItemBinding2;
import app.databinding.VideoPlayerBinding4;
import app.databinding.VideoTileBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run contiguously from 1 to 143. They start at 1 because 0 is the lookup's "not
   * found" value, and the group routing in getDataBinder relies on these numeric ranges.
   * Renumbering or leaving gaps would send an id to the wrong factory method.
   */
  private static final int LAYOUT_ACTIVITYADDCHANNELPOST = 1;

  private static final int LAYOUT_ACTIVITYADDCOMMUNITY = 2;

  private static final int LAYOUT_ACTIVITYALLCOMMUNITIES = 3;

  private static final int LAYOUT_ACTIVITYAPPLANCESLIST = 4;

  private static final int LAYOUT_ACTIVITYARTICLELIST = 5;

  private static final int LAYOUT_ACTIVITYARTICLERECIPEDETAIL = 6;

  private static final int LAYOUT_ACTIVITYARTICLERECIPESLIST = 7;

  private static final int LAYOUT_ACTIVITYBENEFITS = 8;

  private static final int LAYOUT_ACTIVITYBMICALCULATOR = 9;

  private static final int LAYOUT_ACTIVITYCHANNEL = 10;

  private static final int LAYOUT_ACTIVITYCHANNELDESCRIPTION = 11;

  private static final int LAYOUT_ACTIVITYCOMMUNITYDETAIL = 12;

  private static final int LAYOUT_ACTIVITYCOMMUNITYFOLLOWREQUESTS = 13;

  private static final int LAYOUT_ACTIVITYCOMMUNITYMESSAGES = 14;

  private static final int LAYOUT_ACTIVITYCREATECHANNEL = 15;

  private static final int LAYOUT_ACTIVITYDOCUMENTOPENERWEBVIEW = 16;

  private static final int LAYOUT_ACTIVITYEDITCHANNELPOST = 17;

  private static final int LAYOUT_ACTIVITYEDITCHANNELPROFILE = 18;

  private static final int LAYOUT_ACTIVITYFILTERLAYOUT = 19;

  private static final int LAYOUT_ACTIVITYFULLSCREENVIEW = 20;

  private static final int LAYOUT_ACTIVITYHOMEFILTERALLERGYCUISINE = 21;

  private static final int LAYOUT_ACTIVITYHOMEFILTERCOURSEDIET = 22;

  private static final int LAYOUT_ACTIVITYHOMELOGIN = 23;

  private static final int LAYOUT_ACTIVITYINGREDIENTVIDEO = 24;

  private static final int LAYOUT_ACTIVITYLANGUAGELOADER = 25;

  private static final int LAYOUT_ACTIVITYOTHERUSERSCHANNEL = 26;

  private static final int LAYOUT_ACTIVITYPOSTSCOMMENTS = 27;

  private static final int LAYOUT_ACTIVITYPREMIUM = 28;

  private static final int LAYOUT_ACTIVITYRECIPEDETAIL = 29;

  private static final int LAYOUT_ACTIVITYRECIPEPHOTOVIDEO = 30;

  private static final int LAYOUT_ACTIVITYRECIPEREVIEWS = 31;

  private static final int LAYOUT_ACTIVITYRECIPEVIDEO = 32;

  private static final int LAYOUT_ACTIVITYSEEDESCRIPTION = 33;

  private static final int LAYOUT_ACTIVITYSHOPPING = 34;

  private static final int LAYOUT_ACTIVITYSPLASH = 35;

  private static final int LAYOUT_ACTIVITYTEMPDISTANCETRACKING = 36;

  private static final int LAYOUT_ACTIVITYUSERGUIDELINE = 37;

  private static final int LAYOUT_ACTIVITYUSERREVIEWS = 38;

  private static final int LAYOUT_ACTIVITYUSERSUCCESSSTORIES = 39;

  private static final int LAYOUT_ADAPTERCOMMENTSITEM = 40;

  private static final int LAYOUT_ADAPTERCOMMUNITYFOLLOWREQUESTS = 41;

  private static final int LAYOUT_ADAPTERCOMMUNITYLIST = 42;

  private static final int LAYOUT_ADAPTERCOMMUNITYMESSAGEITEMS = 43;

  private static final int LAYOUT_ADAPTERCOMMUNITYREQUESTSALLCOMMUNITIES = 44;

  private static final int LAYOUT_ALLCHANNELSCARDITEM = 45;

  private static final int LAYOUT_ARTICLECARDVIEW = 46;

  private static final int LAYOUT_ARTICLERECIPECARDVIEW = 47;

  private static final int LAYOUT_CALORIESACTIVITY = 48;

  private static final int LAYOUT_CHEFCHILIPROMO1FRAGMENT = 49;

  /**
   * Local id 50 is the top of the first group, since (50 - 1) / 50 = 0. If it moved above 50,
   * getDataBinder would route it to createSecondGroupBinding, whose switch does not list this
   * constant, and that layout would no longer reach the binding chosen for it below.
   */
  private static final int LAYOUT_CHEFCHILIPROMO2FRAGMENT = 50;

  /**
   * Local id 51 opens the second group, since (51 - 1) / 50 = 1. This is the first constant that
   * createSecondGroupBinding handles, so ids 50 and 51 sit in two different methods even though
   * they are neighbours in this list.
   */
  private static final int LAYOUT_CHEFCHILIPROMO3FRAGMENT = 51;

  private static final int LAYOUT_CHEFCHILIPROMO4FRAGMENT = 52;

  private static final int LAYOUT_CHEFCHILIPROMO5FRAGMENT = 53;

  private static final int LAYOUT_CONTRIBUTERECIPE = 54;

  private static final int LAYOUT_COOKWITHLAYOUT = 55;

  private static final int LAYOUT_COURSESLISTLAYOUT = 56;

  private static final int LAYOUT_DAILYACTIVITIES = 57;

  private static final int LAYOUT_DAILYPERFORMACTIVITY = 58;

  private static final int LAYOUT_DAILYPERFORMRESULT = 59;

  private static final int LAYOUT_DAILYRECENTACTIVITIES = 60;

  private static final int LAYOUT_DIALOGAPPEXIT = 61;

  private static final int LAYOUT_DIALOGCHANNELDESCRIPTION = 62;

  private static final int LAYOUT_DIALOGEDITPOSTCAPTION = 63;

  private static final int LAYOUT_DIALOGFIREBASEADDDETAIL = 64;

  private static final int LAYOUT_DIALOGFIREBASELINKACCOUNT = 65;

  private static final int LAYOUT_DIALOGFIREBASELOGINISSUE = 66;

  private static final int LAYOUT_DIALOGGOOGLEFITPERMISSION = 67;

  private static final int LAYOUT_DIALOGSELECTLANGUAGE = 68;

  private static final int LAYOUT_DIALOGUNITCONVERSION = 69;

  private static final int LAYOUT_DIALOGUSERDELETEACCOUNT = 70;

  private static final int LAYOUT_DIALOGVIDEOPLAYER = 71;

  private static final int LAYOUT_EDITPOSTIMAGESLIDERCUSTOMLAYOUT = 72;

  private static final int LAYOUT_FRAGMENTALLUSERSCHANNELPOST = 73;

  private static final int LAYOUT_FRAGMENTSHOPPINGINGREDIENT = 74;

  private static final int LAYOUT_FRAGMENTUSERCHANNEL = 75;

  private static final int LAYOUT_HOMEABOUTYOUACTIVITY = 76;

  private static final int LAYOUT_HOMEACTIVITYNEW = 77;

  private static final int LAYOUT_HOMEACTIVITYTRACKERFRAG = 78;

  private static final int LAYOUT_HOMEARTICLEITEM = 79;

  private static final int LAYOUT_HOMECATTILEITEM = 80;

  private static final int LAYOUT_HOMECOURSETILEITEM = 81;

  private static final int LAYOUT_HOMECUISINETILEITEM = 82;

  private static final int LAYOUT_HOMEDIETTILEITEM = 83;

  private static final int LAYOUT_HOMEFESTIVALITEM = 84;

  private static final int LAYOUT_HTMLOPENERLAYOUT = 85;

  private static final int LAYOUT_ITEMDAILYACTIVITY = 86;

  private static final int LAYOUT_ITEMSIMILARRECIPE = 87;

  private static final int LAYOUT_KNOWHOWFRAGMENT = 88;

  private static final int LAYOUT_LUMENPROMO = 89;

  private static final int LAYOUT_MEALPLANDATEITEM = 90;

  private static final int LAYOUT_MEALPLANLISTLAYOUT = 91;

  private static final int LAYOUT_MEALPLANNERLAYOUT = 92;

  private static final int LAYOUT_NUTRITIONVALUELAYOUT = 93;

  private static final int LAYOUT_ONEITEMAPPLIANCE = 94;

  private static final int LAYOUT_ONEITEMBENEFITLAYOUT = 95;

  private static final int LAYOUT_ONEITEMBENEFITSLIST = 96;

  private static final int LAYOUT_ONEITEMCHANNELPOSTITEM = 97;

  private static final int LAYOUT_ONEITEMCHANNELPOSTS = 98;

  private static final int LAYOUT_ONEITEMCOURSES = 99;

  /**
   * Local id 100 is the top of the second group, since (100 - 1) / 50 = 1. Together with id 51 it
   * bounds the fifty cases listed in createSecondGroupBinding.
   */
  private static final int LAYOUT_ONEITEMDAILYACTIVITYFREQUENT = 100;

  /**
   * Local id 101 opens the third group, since (101 - 1) / 50 = 2. createThirdGroupBinding handles
   * every constant from here up to 143.
   */
  private static final int LAYOUT_ONEITEMHOMECATITEM = 101;

  private static final int LAYOUT_ONEITEMHOMEDIETPREF = 102;

  private static final int LAYOUT_ONEITEMHOMERECIPEVIDEO = 103;

  private static final int LAYOUT_ONEITEMINGREDIENTRECIPEDETAIL = 104;

  private static final int LAYOUT_ONEITEMINGREDIENTVIDEO = 105;

  private static final int LAYOUT_ONEITEMMEALPLANLAYOUT = 106;

  private static final int LAYOUT_ONEITEMNUTRIENTLAYOUT = 107;

  private static final int LAYOUT_ONEITEMRECIPEDETAILAPPLIANCE = 108;

  private static final int LAYOUT_ONEITEMRECIPEDETAILSTAG = 109;

  private static final int LAYOUT_ONEITEMRECIPELISTNEW = 110;

  private static final int LAYOUT_ONEITEMRECIPEPHOTOVIDEO = 111;

  private static final int LAYOUT_ONEITEMRECIPEREVIEW = 112;

  private static final int LAYOUT_ONEITEMRECIPEVIDEO = 113;

  private static final int LAYOUT_ONEITEMSEARCHCATEGORY = 114;

  private static final int LAYOUT_ONEITEMSEARCHSELECTEDINGREDIENT = 115;

  private static final int LAYOUT_ONEITEMSEARCHSELECTEDINGREDIENTPART = 116;

  private static final int LAYOUT_ONEITEMSEARCHSUBCATEGORY = 117;

  private static final int LAYOUT_ONEITEMSELECTLANGUAGE = 118;

  private static final int LAYOUT_ONEITEMTIPS = 119;

  private static final int LAYOUT_ONEITEMTIPSREADTITLE = 120;

  private static final int LAYOUT_ONEITEMTIPSVIDEOMORE = 121;

  private static final int LAYOUT_ONEITEMTIPSVIDEOTOP = 122;

  private static final int LAYOUT_OTHERNUTRITIONCARDVIEW = 123;

  private static final int LAYOUT_RECIPELIST = 124;

  private static final int LAYOUT_RESTARTDOWNLOADDIALOG = 125;

  private static final int LAYOUT_SEARCHFRAGMENTADVANCE = 126;

  private static final int LAYOUT_SEARCHFRAGMENTBASIC = 127;

  private static final int LAYOUT_SEARCHFRAGMENTTURBO = 128;

  private static final int LAYOUT_SEARCHLAYOUT = 129;

  private static final int LAYOUT_SETTINGSLAYOUT = 130;

  private static final int LAYOUT_STEPSACTIVITY = 131;

  private static final int LAYOUT_SUBRECIPECARDVIEW = 132;

  private static final int LAYOUT_TAGGINGLAYOUT = 133;

  private static final int LAYOUT_TIPSLAYOUT = 134;

  private static final int LAYOUT_USERENTITYITEM = 135;

  private static final int LAYOUT_YOGAACTIVITY = 136;

  private static final int LAYOUT_YOGADETAIL = 137;

  private static final int LAYOUT_YOGAHOMELISTITEM = 138;

  private static final int LAYOUT_YOGALISTACTIVITY = 139;

  private static final int LAYOUT_YOGALISTITEM = 140;

  private static final int LAYOUT_YOUTUBEPLAYER = 141;

  private static final int LAYOUT_YOUTUBEPLAYERCUSTOM = 142;

  /**
   * Local id 143 is the highest value, so its group is (143 - 1) / 50 = 2. The lookup's initial
   * capacity of 143 equals this value, and it is also the number of entries put into the table.
   * Adding a layout above it means raising that capacity too, or the array grows on the extra put.
   */
  private static final int LAYOUT_MENUPLANLISTLAYOUT = 143;

  /**
   * Holds one entry per layout constant, 143 in all, so the initial capacity matches the final
   * size and the array never has to grow. SparseIntArray.get returns 0 for a key it does not hold,
   * so 0 here means "no data-bound layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(143);

  static {
    // Each put pairs a platform layout id with its dense local id. SparseIntArray keeps its keys
    // sorted, so get is a binary search over these keys and the order of the puts does not affect
    // lookups. Putting the same R.layout id twice would overwrite the earlier value, and one local
    // id would then have no key that leads to it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_channel_post, LAYOUT_ACTIVITYADDCHANNELPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_community, LAYOUT_ACTIVITYADDCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_communities, LAYOUT_ACTIVITYALLCOMMUNITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_applances_list, LAYOUT_ACTIVITYAPPLANCESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_list, LAYOUT_ACTIVITYARTICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_recipe_detail, LAYOUT_ACTIVITYARTICLERECIPEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_recipes_list, LAYOUT_ACTIVITYARTICLERECIPESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_benefits, LAYOUT_ACTIVITYBENEFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bmi_calculator, LAYOUT_ACTIVITYBMICALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel, LAYOUT_ACTIVITYCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel_description, LAYOUT_ACTIVITYCHANNELDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_community_detail, LAYOUT_ACTIVITYCOMMUNITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_community_follow_requests, LAYOUT_ACTIVITYCOMMUNITYFOLLOWREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_community_messages, LAYOUT_ACTIVITYCOMMUNITYMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_channel, LAYOUT_ACTIVITYCREATECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_opener_web_view, LAYOUT_ACTIVITYDOCUMENTOPENERWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_channel_post, LAYOUT_ACTIVITYEDITCHANNELPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_channel_profile, LAYOUT_ACTIVITYEDITCHANNELPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_layout, LAYOUT_ACTIVITYFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fullscreen_view, LAYOUT_ACTIVITYFULLSCREENVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_filter_allergy_cuisine, LAYOUT_ACTIVITYHOMEFILTERALLERGYCUISINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_filter_course_diet, LAYOUT_ACTIVITYHOMEFILTERCOURSEDIET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_login, LAYOUT_ACTIVITYHOMELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ingredient_video, LAYOUT_ACTIVITYINGREDIENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_loader, LAYOUT_ACTIVITYLANGUAGELOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_users_channel, LAYOUT_ACTIVITYOTHERUSERSCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_posts_comments, LAYOUT_ACTIVITYPOSTSCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium, LAYOUT_ACTIVITYPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipe_detail, LAYOUT_ACTIVITYRECIPEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipe_photo_video, LAYOUT_ACTIVITYRECIPEPHOTOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipe_reviews, LAYOUT_ACTIVITYRECIPEREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipe_video, LAYOUT_ACTIVITYRECIPEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_see_description, LAYOUT_ACTIVITYSEEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shopping, LAYOUT_ACTIVITYSHOPPING);
    // The layout for local id 35 is stored like every other entry. getDataBinder only builds its
    // binding when the exact R.layout id given here is passed in, because the table is keyed by
    // resource id and not by layout name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temp_distance_tracking, LAYOUT_ACTIVITYTEMPDISTANCETRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_guideline, LAYOUT_ACTIVITYUSERGUIDELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_reviews, LAYOUT_ACTIVITYUSERREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_success_stories, LAYOUT_ACTIVITYUSERSUCCESSSTORIES);
    // The entries for local ids 40 through 44 start here. Like all keys, they resolve only through
    // the resource ids compiled into R.layout, so renaming a layout file changes the key without
    // touching the local id stored as its value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_comments_item, LAYOUT_ADAPTERCOMMENTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_community_follow_requests, LAYOUT_ADAPTERCOMMUNITYFOLLOWREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_community_list, LAYOUT_ADAPTERCOMMUNITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_community_message_items, LAYOUT_ADAPTERCOMMUNITYMESSAGEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_community_requests_all_communities, LAYOUT_ADAPTERCOMMUNITYREQUESTSALLCOMMUNITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_channels_card_item, LAYOUT_ALLCHANNELSCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_cardview, LAYOUT_ARTICLECARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_recipe_cardview, LAYOUT_ARTICLERECIPECARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calories_activity, LAYOUT_CALORIESACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chefchili_promo1_fragment, LAYOUT_CHEFCHILIPROMO1FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chefchili_promo2_fragment, LAYOUT_CHEFCHILIPROMO2FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chefchili_promo3_fragment, LAYOUT_CHEFCHILIPROMO3FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chefchili_promo4_fragment, LAYOUT_CHEFCHILIPROMO4FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chefchili_promo5_fragment, LAYOUT_CHEFCHILIPROMO5FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contribute_recipe, LAYOUT_CONTRIBUTERECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cook_with_layout, LAYOUT_COOKWITHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.courses_list_layout, LAYOUT_COURSESLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_activities, LAYOUT_DAILYACTIVITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_perform_activity, LAYOUT_DAILYPERFORMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_perform_result, LAYOUT_DAILYPERFORMRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_recent_activities, LAYOUT_DAILYRECENTACTIVITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_app_exit, LAYOUT_DIALOGAPPEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_channel_description, LAYOUT_DIALOGCHANNELDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_post_caption, LAYOUT_DIALOGEDITPOSTCAPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_firebase_add_detail, LAYOUT_DIALOGFIREBASEADDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_firebase_link_account, LAYOUT_DIALOGFIREBASELINKACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_firebase_login_issue, LAYOUT_DIALOGFIREBASELOGINISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_google_fit_permission, LAYOUT_DIALOGGOOGLEFITPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_language, LAYOUT_DIALOGSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unit_conversion, LAYOUT_DIALOGUNITCONVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_delete_account, LAYOUT_DIALOGUSERDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_player, LAYOUT_DIALOGVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_post_image_slider_custom_layout, LAYOUT_EDITPOSTIMAGESLIDERCUSTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_users_channel_post, LAYOUT_FRAGMENTALLUSERSCHANNELPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shopping_ingredient, LAYOUT_FRAGMENTSHOPPINGINGREDIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_channel, LAYOUT_FRAGMENTUSERCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_about_you_activity, LAYOUT_HOMEABOUTYOUACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_new, LAYOUT_HOMEACTIVITYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_tracker_frag, LAYOUT_HOMEACTIVITYTRACKERFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_article_item, LAYOUT_HOMEARTICLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_cat_tile_item, LAYOUT_HOMECATTILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_course_tile_item, LAYOUT_HOMECOURSETILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_cuisine_tile_item, LAYOUT_HOMECUISINETILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_diet_tile_item, LAYOUT_HOMEDIETTILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_festival_item, LAYOUT_HOMEFESTIVALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.html_opener_layout, LAYOUT_HTMLOPENERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_activity, LAYOUT_ITEMDAILYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_similar_recipe, LAYOUT_ITEMSIMILARRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.know_how_fragment, LAYOUT_KNOWHOWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lumen_promo, LAYOUT_LUMENPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meal_plan_date_item, LAYOUT_MEALPLANDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meal_plan_list_layout, LAYOUT_MEALPLANLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meal_planner_layout, LAYOUT_MEALPLANNERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nutrition_value_layout, LAYOUT_NUTRITIONVALUELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_appliance, LAYOUT_ONEITEMAPPLIANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_benefit_layout, LAYOUT_ONEITEMBENEFITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_benefits_list, LAYOUT_ONEITEMBENEFITSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_channel_post_item, LAYOUT_ONEITEMCHANNELPOSTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_channel_posts, LAYOUT_ONEITEMCHANNELPOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_courses, LAYOUT_ONEITEMCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_daily_activity_frequent, LAYOUT_ONEITEMDAILYACTIVITYFREQUENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_home_cat_item, LAYOUT_ONEITEMHOMECATITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_home_diet_pref, LAYOUT_ONEITEMHOMEDIETPREF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_home_recipe_video, LAYOUT_ONEITEMHOMERECIPEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_ingredient_recipe_detail, LAYOUT_ONEITEMINGREDIENTRECIPEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_ingredient_video, LAYOUT_ONEITEMINGREDIENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_meal_plan_layout, LAYOUT_ONEITEMMEALPLANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_nutrient_layout, LAYOUT_ONEITEMNUTRIENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_recipe_detail_appliance, LAYOUT_ONEITEMRECIPEDETAILAPPLIANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_recipe_details_tag, LAYOUT_ONEITEMRECIPEDETAILSTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_recipe_list_new, LAYOUT_ONEITEMRECIPELISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_recipe_photo_video, LAYOUT_ONEITEMRECIPEPHOTOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_recipe_review, LAYOUT_ONEITEMRECIPEREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_recipe_video, LAYOUT_ONEITEMRECIPEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_search_category, LAYOUT_ONEITEMSEARCHCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_search_selected_ingredient, LAYOUT_ONEITEMSEARCHSELECTEDINGREDIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_search_selected_ingredient_part, LAYOUT_ONEITEMSEARCHSELECTEDINGREDIENTPART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_search_sub_category, LAYOUT_ONEITEMSEARCHSUBCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_select_language, LAYOUT_ONEITEMSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_tips, LAYOUT_ONEITEMTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_tips_read_title, LAYOUT_ONEITEMTIPSREADTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_tips_video_more, LAYOUT_ONEITEMTIPSVIDEOMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_item_tips_video_top, LAYOUT_ONEITEMTIPSVIDEOTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_nutrition_cardview, LAYOUT_OTHERNUTRITIONCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_list, LAYOUT_RECIPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.restart_download_dialog, LAYOUT_RESTARTDOWNLOADDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment_advance, LAYOUT_SEARCHFRAGMENTADVANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment_basic, LAYOUT_SEARCHFRAGMENTBASIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment_turbo, LAYOUT_SEARCHFRAGMENTTURBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_layout, LAYOUT_SEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_layout, LAYOUT_SETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.steps_activity, LAYOUT_STEPSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_recipe_cardview, LAYOUT_SUBRECIPECARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tagging_layout, LAYOUT_TAGGINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tips_layout, LAYOUT_TIPSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_entity_item, LAYOUT_USERENTITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yoga_activity, LAYOUT_YOGAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yoga_detail, LAYOUT_YOGADETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yoga_home_list_item, LAYOUT_YOGAHOMELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yoga_list_activity, LAYOUT_YOGALISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yoga_list_item, LAYOUT_YOGALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.youtube_player, LAYOUT_YOUTUBEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.youtube_player_custom, LAYOUT_YOUTUBEPLAYERCUSTOM);
    // This put is the 143rd and last entry, which fills the array to the capacity given at
    // construction. A new layout needs four matching edits: a constant, a put here, a case in the
    // group method chosen by (id - 1) / 50, and a larger capacity.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_plan_list_layout, LAYOUT_MENUPLANLISTLAYOUT);
  }

  /**
   * Each call hands back a new, empty ArrayList of capacity 0, so a caller that walks the result
   * finds no further mappers to consult. A caller can also add to the list without affecting later
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No dependencies: the app's layouts use none of the data binding library's own adapters.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * The tag is never read, so any argument, including null or a string such as
   * "layout/activity_splash_0", yields 0. This is the same 0 that the lookup table uses to mean
   * "not found", so callers get no layout for any tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // No view is bound from its tag alone (DataBindingUtil.bind), so no tag lookup is kept.
    return 0;
  }

  /**
   * Only 0 maps to a name. Any other id, positive or negative, gets null back, so a caller that
   * needs a name for an id other than 0 must handle null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables; only BR._all (0) exists.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Resolves a single root view in three steps: a table lookup turns the platform id into a local
   * id, a tag check follows, and a range split hands off to one group method. The result is a new
   * binding, or null for layouts this table does not know. A wrong tag throws, and so does a null
   * tag on a known layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get with no default returns 0 for an unknown key, so a layout id that was
    // never put, such as one from a plain non-binding layout, gives 0 here and skips everything
    // below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Stored values run from 1 to 143, so this test separates "known" from "unknown". Because the
    // lookup comes before any tag read, views of unregistered layouts are never required to carry
    // a tag.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. Its value is later compared against the exact string for
      // the resolved layout, and that comparison decides between building the binding and
      // throwing.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag fails here, before any group method runs. The
      // failure is a plain RuntimeException, while a non-null but wrong tag fails later with
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per factory method
      switch((localizedLayoutId-1)/50) {
        // Group 0 covers local ids 1 through 50. The value returned by the group method, a binding
        // or null, is passed straight back to the caller.
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers local ids 51 through 100 and passes the same component, view, id and tag
        // on unchanged.
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Group 2 covers local ids 101 through 143, the last and smallest group with 43 ids.
        case 2: {
          return createThirdGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is not in the table. Because the tag is not read on that path, a
    // non-binding layout gets null back without any exception.
    return null;
  }

  /**
   * Handles local ids 1 through 50. Each case builds a new binding for its layout when the tag
   * matches exactly, and throws IllegalArgumentException otherwise. The caller has already checked
   * that the tag is not null, so this method never receives a null tag through getDataBinder.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Cases are keyed on the local id constants, so each constant must appear in exactly one group
    // method, the one its (id - 1) / 50 value selects.
    switch(localizedLayoutId) {
      // Local id 1, where (1 - 1) / 50 = 0. A root tagged "layout/activity_add_channel_post_0"
      // yields PostBinding, constructed from the component and view passed in. Each call creates a
      // new instance.
      case  LAYOUT_ACTIVITYADDCHANNELPOST: {
        // equals is called on the literal, so a non-String tag, such as an Integer, is simply
        // unequal and leads to the throw. It does not cause a ClassCastException. The match is
        // exact and case-sensitive, including the "_0" suffix.
        if ("layout/activity_add_channel_post_0".equals(tag)) {
          return new PostBinding(component, view);
        }
        // String concatenation appends the tag's toString() value to the message, so the rejected
        // tag shows up in the exception text even when it is not a String.
        throw new IllegalArgumentException("The tag for activity_add_channel_post is invalid. Received: " + tag);
      }
      // Local id 2 goes to CreateCommunityBinding when the tag is
      // "layout/activity_add_community_0". Any other tag, including the tag of a different layout,
      // throws, because each case checks only its own string.
      case  LAYOUT_ACTIVITYADDCOMMUNITY: {
        if ("layout/activity_add_community_0".equals(tag)) {
          return new CreateCommunityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_community is invalid. Received: " + tag);
      }
      // Local id 3 goes to CommunityScreenBindingImpl. The binding class is fixed by this case and
      // cannot be inferred from the layout name, so renaming either one means editing this pairing
      // by hand.
      case  LAYOUT_ACTIVITYALLCOMMUNITIES: {
        if ("layout/activity_all_communities_0".equals(tag)) {
          return new CommunityScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_all_communities is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPLANCESLIST: {
        if ("layout/activity_applances_list_0".equals(tag)) {
          return new ApplianceDrawerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_applances_list is invalid. Received: " + tag);
      }
      // Local id 5 yields ArticleListBinding, while local id 7 further down yields
      // ArticleListBinding2. The two classes are distinct, and the tag string alone decides which
      // one is constructed.
      case  LAYOUT_ACTIVITYARTICLELIST: {
        if ("layout/activity_article_list_0".equals(tag)) {
          return new ArticleListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_article_list is invalid. Received: " + tag);
      }
      // Local id 6 goes to RecipeDetailBinding4. Four numbered RecipeDetailBinding classes appear
      // in this mapper, for local ids 6, 29, 93 and 110, and each is reached only through its own
      // tag.
      case  LAYOUT_ACTIVITYARTICLERECIPEDETAIL: {
        if ("layout/activity_article_recipe_detail_0".equals(tag)) {
          return new RecipeDetailBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_article_recipe_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYARTICLERECIPESLIST: {
        if ("layout/activity_article_recipes_list_0".equals(tag)) {
          return new ArticleListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_article_recipes_list is invalid. Received: " + tag);
      }
      // Local id 8 yields IngredientDetailBinding when the root tag is
      // "layout/activity_benefits_0". The pairing of layout and class is fixed by this case and
      // cannot be derived from either name.
      case  LAYOUT_ACTIVITYBENEFITS: {
        if ("layout/activity_benefits_0".equals(tag)) {
          return new IngredientDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_benefits is invalid. Received: " + tag);
      }
      // Local id 9, where (9 - 1) / 50 = 0. A root tagged "layout/activity_bmi_calculator_0"
      // yields BmiCalculatorBinding, and any other tag throws with the received value in the
      // message.
      case  LAYOUT_ACTIVITYBMICALCULATOR: {
        if ("layout/activity_bmi_calculator_0".equals(tag)) {
          return new BmiCalculatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bmi_calculator is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANNEL: {
        if ("layout/activity_channel_0".equals(tag)) {
          return new ChannelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANNELDESCRIPTION: {
        if ("layout/activity_channel_description_0".equals(tag)) {
          return new EditDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_channel_description is invalid. Received: " + tag);
      }
      // Local id 12 yields CommunityDetailBindingImpl. Like every case, it returns directly, so no
      // case falls through into the next one.
      case  LAYOUT_ACTIVITYCOMMUNITYDETAIL: {
        if ("layout/activity_community_detail_0".equals(tag)) {
          return new CommunityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_community_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMUNITYFOLLOWREQUESTS: {
        if ("layout/activity_community_follow_requests_0".equals(tag)) {
          return new CommunityFollowRequestsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_community_follow_requests is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMUNITYMESSAGES: {
        if ("layout/activity_community_messages_0".equals(tag)) {
          return new CommunityFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_community_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATECHANNEL: {
        if ("layout/activity_create_channel_0".equals(tag)) {
          return new CreateChannelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCUMENTOPENERWEBVIEW: {
        if ("layout/activity_document_opener_web_view_0".equals(tag)) {
          return new ExternalWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_opener_web_view is invalid. Received: " + tag);
      }
      // Local id 17 goes to CreatePostBinding, while local id 1 at the top of this switch goes to
      // PostBinding. The two layouts are kept apart only by their tag strings.
      case  LAYOUT_ACTIVITYEDITCHANNELPOST: {
        if ("layout/activity_edit_channel_post_0".equals(tag)) {
          return new CreatePostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_channel_post is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITCHANNELPROFILE: {
        if ("layout/activity_edit_channel_profile_0".equals(tag)) {
          return new ChannelEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_channel_profile is invalid. Received: " + tag);
      }
      // Local id 19 yields SearchBindingImpl when the root tag is
      // "layout/activity_filter_layout_0". Local ids 126 to 129 in the third group map to other
      // search-related bindings through their own tags.
      case  LAYOUT_ACTIVITYFILTERLAYOUT: {
        if ("layout/activity_filter_layout_0".equals(tag)) {
          return new SearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFULLSCREENVIEW: {
        if ("layout/activity_fullscreen_view_0".equals(tag)) {
          return new ImageDisplayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fullscreen_view is invalid. Received: " + tag);
      }
      // Local ids 21 and 22 map to FilterBinding and FilterBindingImpl respectively. The two look
      // alike, but they are separate classes chosen by separate tags, so swapping the tag strings
      // would swap the bindings the two screens receive.
      case  LAYOUT_ACTIVITYHOMEFILTERALLERGYCUISINE: {
        if ("layout/activity_home_filter_allergy_cuisine_0".equals(tag)) {
          return new FilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_filter_allergy_cuisine is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMEFILTERCOURSEDIET: {
        if ("layout/activity_home_filter_course_diet_0".equals(tag)) {
          return new FilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_filter_course_diet is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMELOGIN: {
        if ("layout/activity_home_login_0".equals(tag)) {
          return new WelcomeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_login is invalid. Received: " + tag);
      }
      // Local id 24 goes to ProgressRecyclerBindingImpl when the root tag is
      // "layout/activity_ingredient_video_0".
      case  LAYOUT_ACTIVITYINGREDIENTVIDEO: {
        if ("layout/activity_ingredient_video_0".equals(tag)) {
          return new ProgressRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ingredient_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGELOADER: {
        if ("layout/activity_language_loader_0".equals(tag)) {
          return new ProfileCoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_loader is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERUSERSCHANNEL: {
        if ("layout/activity_other_users_channel_0".equals(tag)) {
          return new ChannelProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_users_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOSTSCOMMENTS: {
        if ("layout/activity_posts_comments_0".equals(tag)) {
          return new PostDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_posts_comments is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREMIUM: {
        if ("layout/activity_premium_0".equals(tag)) {
          return new PremiumBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
      }
      // Local id 29, where 28 / 50 = 0, yields RecipeDetailBinding2 for the root tagged
      // "layout/activity_recipe_detail_0".
      case  LAYOUT_ACTIVITYRECIPEDETAIL: {
        if ("layout/activity_recipe_detail_0".equals(tag)) {
          return new RecipeDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPEPHOTOVIDEO: {
        if ("layout/activity_recipe_photo_video_0".equals(tag)) {
          return new AddRecipeMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_photo_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPEREVIEWS: {
        if ("layout/activity_recipe_reviews_0".equals(tag)) {
          return new ReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_reviews is invalid. Received: " + tag);
      }
      // Local id 32 yields BenefitsBindingImpl. BenefitsBinding (id 96) and BenefitsBinding2 (id
      // 137) belong to other cases in later groups.
      case  LAYOUT_ACTIVITYRECIPEVIDEO: {
        if ("layout/activity_recipe_video_0".equals(tag)) {
          return new BenefitsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEEDESCRIPTION: {
        if ("layout/activity_see_description_0".equals(tag)) {
          return new DescriptionEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_see_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOPPING: {
        if ("layout/activity_shopping_0".equals(tag)) {
          return new ShoppingListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shopping is invalid. Received: " + tag);
      }
      // Local id 35 goes to ProgressListBinding2 when the root tag is "layout/activity_splash_0".
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ProgressListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEMPDISTANCETRACKING: {
        if ("layout/activity_temp_distance_tracking_0".equals(tag)) {
          return new ActivityTrackerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temp_distance_tracking is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERGUIDELINE: {
        if ("layout/activity_user_guideline_0".equals(tag)) {
          return new DoDontBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_guideline is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERREVIEWS: {
        if ("layout/activity_user_reviews_0".equals(tag)) {
          return new SyncReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_reviews is invalid. Received: " + tag);
      }
      // Local id 39 yields StoriesBindingImpl. It is the last local id in the activity_ block of
      // the lookup table, and local ids 40 to 44 that follow here are list-item layouts.
      case  LAYOUT_ACTIVITYUSERSUCCESSSTORIES: {
        if ("layout/activity_user_success_stories_0".equals(tag)) {
          return new StoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_success_stories is invalid. Received: " + tag);
      }
      // Local id 40 yields CommentItemBinding2 when the tag is "layout/adapter_comments_item_0".
      // Each inflated row passes through this check separately, and each one gets its own new
      // binding.
      case  LAYOUT_ADAPTERCOMMENTSITEM: {
        if ("layout/adapter_comments_item_0".equals(tag)) {
          return new CommentItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_comments_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCOMMUNITYFOLLOWREQUESTS: {
        if ("layout/adapter_community_follow_requests_0".equals(tag)) {
          return new CommunityRequestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_community_follow_requests is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCOMMUNITYLIST: {
        if ("layout/adapter_community_list_0".equals(tag)) {
          return new CommunityItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_community_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCOMMUNITYMESSAGEITEMS: {
        if ("layout/adapter_community_message_items_0".equals(tag)) {
          return new ChatPostItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_community_message_items is invalid. Received: " + tag);
      }
      // Local id 44 yields CommunityItemBindingImpl, while local id 42 above it yields
      // CommunityItemBinding. The two are different classes, chosen by different tags.
      case  LAYOUT_ADAPTERCOMMUNITYREQUESTSALLCOMMUNITIES: {
        if ("layout/adapter_community_requests_all_communities_0".equals(tag)) {
          return new CommunityItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_community_requests_all_communities is invalid. Received: " + tag);
      }
      case  LAYOUT_ALLCHANNELSCARDITEM: {
        if ("layout/all_channels_card_item_0".equals(tag)) {
          return new ChannelCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for all_channels_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ARTICLECARDVIEW: {
        if ("layout/article_cardview_0".equals(tag)) {
          return new NewsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for article_cardview is invalid. Received: " + tag);
      }
      case  LAYOUT_ARTICLERECIPECARDVIEW: {
        if ("layout/article_recipe_cardview_0".equals(tag)) {
          return new ArticleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for article_recipe_cardview is invalid. Received: " + tag);
      }
      // Local id 48 goes to CaloriesBurntBinding when the tag is "layout/calories_activity_0".
      case  LAYOUT_CALORIESACTIVITY: {
        if ("layout/calories_activity_0".equals(tag)) {
          return new CaloriesBurntBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calories_activity is invalid. Received: " + tag);
      }
      // Local id 49 yields PromoAdBindingImpl when its tag matches. Five promo cases in sequence
      // start here: ids 49 and 50 belong to this group, and ids 51 to 53 belong to the second
      // group.
      case  LAYOUT_CHEFCHILIPROMO1FRAGMENT: {
        if ("layout/chefchili_promo1_fragment_0".equals(tag)) {
          return new PromoAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo1_fragment is invalid. Received: " + tag);
      }
      // Local id 50 is the last case in this switch, since (50 - 1) / 50 = 0. It yields
      // VideoPromoBinding when the tag matches.
      case  LAYOUT_CHEFCHILIPROMO2FRAGMENT: {
        if ("layout/chefchili_promo2_fragment_0".equals(tag)) {
          return new VideoPromoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo2_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only if an id from 1 to 50 has no case above. Ids outside that range never arrive
    // here through getDataBinder.
    return null;
  }

  /**
   * Handles local ids 51 through 100, reached when (id - 1) / 50 equals 1. It uses the same
   * exact-tag rule as the first group: a matching tag builds a new binding, and any other tag
   * throws IllegalArgumentException naming the layout.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Every constant from 51 to 100 has a case in this switch, so the return null at the end is
    // reached only if one of them is removed.
    switch(localizedLayoutId) {
      // Local id 51, where 50 / 50 = 1, yields PromoBindingImpl when the tag matches. It is the
      // first case of this group.
      case  LAYOUT_CHEFCHILIPROMO3FRAGMENT: {
        if ("layout/chefchili_promo3_fragment_0".equals(tag)) {
          return new PromoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo3_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHEFCHILIPROMO4FRAGMENT: {
        if ("layout/chefchili_promo4_fragment_0".equals(tag)) {
          return new PromoAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo4_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHEFCHILIPROMO5FRAGMENT: {
        if ("layout/chefchili_promo5_fragment_0".equals(tag)) {
          return new AppPromoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo5_fragment is invalid. Received: " + tag);
      }
      // Local id 54 goes to ContributeRecipeBinding2 when the root tag is
      // "layout/contribute_recipe_0".
      case  LAYOUT_CONTRIBUTERECIPE: {
        if ("layout/contribute_recipe_0".equals(tag)) {
          return new ContributeRecipeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for contribute_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_COOKWITHLAYOUT: {
        if ("layout/cook_with_layout_0".equals(tag)) {
          return new IngredientSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cook_with_layout is invalid. Received: " + tag);
      }
      // Local id 56 yields MainDrawerBinding for the root tagged "layout/courses_list_layout_0".
      // The pairing is fixed here and cannot be inferred from either name.
      case  LAYOUT_COURSESLISTLAYOUT: {
        if ("layout/courses_list_layout_0".equals(tag)) {
          return new MainDrawerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for courses_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYACTIVITIES: {
        if ("layout/daily_activities_0".equals(tag)) {
          return new RecentActivitiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_activities is invalid. Received: " + tag);
      }
      // Local id 58 goes to BicyclingTrackerBinding, and local id 59 just below goes to
      // ActivityStatsBinding. The two are separate layouts, each with its own tag.
      case  LAYOUT_DAILYPERFORMACTIVITY: {
        if ("layout/daily_perform_activity_0".equals(tag)) {
          return new BicyclingTrackerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_perform_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYPERFORMRESULT: {
        if ("layout/daily_perform_result_0".equals(tag)) {
          return new ActivityStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_perform_result is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYRECENTACTIVITIES: {
        if ("layout/daily_recent_activities_0".equals(tag)) {
          return new DateRangeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_recent_activities is invalid. Received: " + tag);
      }
      // Local id 61 yields ExitDialogBinding. Dialog roots need the tag too: without it,
      // getDataBinder throws before reaching this switch.
      case  LAYOUT_DIALOGAPPEXIT: {
        if ("layout/dialog_app_exit_0".equals(tag)) {
          return new ExitDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_app_exit is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANNELDESCRIPTION: {
        if ("layout/dialog_channel_description_0".equals(tag)) {
          return new ChannelDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_channel_description is invalid. Received: " + tag);
      }
      // Local id 63 goes to NameInputBinding when the tag is "layout/dialog_edit_post_caption_0".
      case  LAYOUT_DIALOGEDITPOSTCAPTION: {
        if ("layout/dialog_edit_post_caption_0".equals(tag)) {
          return new NameInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_post_caption is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFIREBASEADDDETAIL: {
        if ("layout/dialog_firebase_add_detail_0".equals(tag)) {
          return new SignInFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_firebase_add_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFIREBASELINKACCOUNT: {
        if ("layout/dialog_firebase_link_account_0".equals(tag)) {
          return new LinkLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_firebase_link_account is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFIREBASELOGINISSUE: {
        if ("layout/dialog_firebase_login_issue_0".equals(tag)) {
          return new IssueReportDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_firebase_login_issue is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGOOGLEFITPERMISSION: {
        if ("layout/dialog_google_fit_permission_0".equals(tag)) {
          return new GoogleFitSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_google_fit_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTLANGUAGE: {
        if ("layout/dialog_select_language_0".equals(tag)) {
          return new LanguageSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_language is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNITCONVERSION: {
        if ("layout/dialog_unit_conversion_0".equals(tag)) {
          return new TitledListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unit_conversion is invalid. Received: " + tag);
      }
      // Local id 70 yields AccountSettingsBinding, while local id 130 in the third group yields
      // AccountSettingsBinding2. The two classes are distinct and are chosen only by their tags.
      case  LAYOUT_DIALOGUSERDELETEACCOUNT: {
        if ("layout/dialog_user_delete_account_0".equals(tag)) {
          return new AccountSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_delete_account is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIDEOPLAYER: {
        if ("layout/dialog_video_player_0".equals(tag)) {
          return new VideoPlayerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITPOSTIMAGESLIDERCUSTOMLAYOUT: {
        if ("layout/edit_post_image_slider_custom_layout_0".equals(tag)) {
          return new MediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_post_image_slider_custom_layout is invalid. Received: " + tag);
      }
      // Local id 73 goes to PostListBinding for the root tagged
      // "layout/fragment_all_users_channel_post_0".
      case  LAYOUT_FRAGMENTALLUSERSCHANNELPOST: {
        if ("layout/fragment_all_users_channel_post_0".equals(tag)) {
          return new PostListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_users_channel_post is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOPPINGINGREDIENT: {
        if ("layout/fragment_shopping_ingredient_0".equals(tag)) {
          return new ShoppingListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shopping_ingredient is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERCHANNEL: {
        if ("layout/fragment_user_channel_0".equals(tag)) {
          return new AllChannelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEABOUTYOUACTIVITY: {
        if ("layout/home_about_you_activity_0".equals(tag)) {
          return new AboutYouBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_about_you_activity is invalid. Received: " + tag);
      }
      // Local id 77, where 76 / 50 = 1, yields HomeScreenBindingImpl for the root tagged
      // "layout/home_activity_new_0".
      case  LAYOUT_HOMEACTIVITYNEW: {
        if ("layout/home_activity_new_0".equals(tag)) {
          return new HomeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_activity_new is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEACTIVITYTRACKERFRAG: {
        if ("layout/home_activity_tracker_frag_0".equals(tag)) {
          return new DashboardBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for home_activity_tracker_frag is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEARTICLEITEM: {
        if ("layout/home_article_item_0".equals(tag)) {
          return new SettingsTileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_article_item is invalid. Received: " + tag);
      }
      // Local ids 80 to 84 map, in order, to TileItemBinding, TileItemBinding2, TileBinding,
      // CategoryTileBinding and TileItemBinding3. Local id 140 in the third group takes
      // TileItemBinding4, so a tile layout's binding class depends on its local id, not on a
      // shared type.
      case  LAYOUT_HOMECATTILEITEM: {
        if ("layout/home_cat_tile_item_0".equals(tag)) {
          return new TileItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_cat_tile_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECOURSETILEITEM: {
        if ("layout/home_course_tile_item_0".equals(tag)) {
          return new TileItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_course_tile_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECUISINETILEITEM: {
        if ("layout/home_cuisine_tile_item_0".equals(tag)) {
          return new TileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_cuisine_tile_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDIETTILEITEM: {
        if ("layout/home_diet_tile_item_0".equals(tag)) {
          return new CategoryTileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_diet_tile_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFESTIVALITEM: {
        if ("layout/home_festival_item_0".equals(tag)) {
          return new TileItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for home_festival_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HTMLOPENERLAYOUT: {
        if ("layout/html_opener_layout_0".equals(tag)) {
          return new WebContentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for html_opener_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDAILYACTIVITY: {
        if ("layout/item_daily_activity_0".equals(tag)) {
          return new ActivityItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_daily_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMILARRECIPE: {
        if ("layout/item_similar_recipe_0".equals(tag)) {
          return new RecipeItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_similar_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_KNOWHOWFRAGMENT: {
        if ("layout/know_how_fragment_0".equals(tag)) {
          return new IntroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for know_how_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LUMENPROMO: {
        if ("layout/lumen_promo_0".equals(tag)) {
          return new PromoImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lumen_promo is invalid. Received: " + tag);
      }
      // Local id 90 yields DateItemBindingImpl when the tag is "layout/meal_plan_date_item_0".
      case  LAYOUT_MEALPLANDATEITEM: {
        if ("layout/meal_plan_date_item_0".equals(tag)) {
          return new DateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for meal_plan_date_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MEALPLANLISTLAYOUT: {
        if ("layout/meal_plan_list_layout_0".equals(tag)) {
          return new PlanListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for meal_plan_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MEALPLANNERLAYOUT: {
        if ("layout/meal_planner_layout_0".equals(tag)) {
          return new RecipeEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for meal_planner_layout is invalid. Received: " + tag);
      }
      // Local id 93 goes to RecipeDetailBinding, the unnumbered class of that family, for the root
      // tagged "layout/nutrition_value_layout_0".
      case  LAYOUT_NUTRITIONVALUELAYOUT: {
        if ("layout/nutrition_value_layout_0".equals(tag)) {
          return new RecipeDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for nutrition_value_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMAPPLIANCE: {
        if ("layout/one_item_appliance_0".equals(tag)) {
          return new ApplianceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_appliance is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMBENEFITLAYOUT: {
        if ("layout/one_item_benefit_layout_0".equals(tag)) {
          return new CounterCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_benefit_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMBENEFITSLIST: {
        if ("layout/one_item_benefits_list_0".equals(tag)) {
          return new BenefitsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_benefits_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMCHANNELPOSTITEM: {
        if ("layout/one_item_channel_post_item_0".equals(tag)) {
          return new PostMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_channel_post_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMCHANNELPOSTS: {
        if ("layout/one_item_channel_posts_0".equals(tag)) {
          return new PostItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_channel_posts is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMCOURSES: {
        if ("layout/one_item_courses_0".equals(tag)) {
          return new CourseItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_courses is invalid. Received: " + tag);
      }
      // Local id 100 is the last case here, since 99 / 50 = 1. It yields ActivityItemBinding2,
      // while local id 86 above yields ActivityItemBinding.
      case  LAYOUT_ONEITEMDAILYACTIVITYFREQUENT: {
        if ("layout/one_item_daily_activity_frequent_0".equals(tag)) {
          return new ActivityItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_daily_activity_frequent is invalid. Received: " + tag);
      }
    }
    // Reached only if an id from 51 to 100 has no case above. getDataBinder then returns this null
    // to its caller unchanged.
    return null;
  }

  /**
   * Builds the binding for local ids 101..143, using the same tag check and failure rule as the
   * other groups.
   */
  private final ViewDataBinding createThirdGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // This switch lists every constant from 101 to 143. The last one, local id 143, appears in the
    // lookup table's final put.
    switch(localizedLayoutId) {
      // Local id 101, where 100 / 50 = 2, yields RecipeItemBinding3 when the tag is
      // "layout/one_item_home_cat_item_0".
      case  LAYOUT_ONEITEMHOMECATITEM: {
        if ("layout/one_item_home_cat_item_0".equals(tag)) {
          return new RecipeItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_home_cat_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMHOMEDIETPREF: {
        if ("layout/one_item_home_diet_pref_0".equals(tag)) {
          return new RecipeItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_home_diet_pref is invalid. Received: " + tag);
      }
      // Local id 103 yields RecipeItemBindingImpl, while local id 135 further down yields
      // RecipeItemBinding. The two are separate classes.
      case  LAYOUT_ONEITEMHOMERECIPEVIDEO: {
        if ("layout/one_item_home_recipe_video_0".equals(tag)) {
          return new RecipeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_home_recipe_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMINGREDIENTRECIPEDETAIL: {
        if ("layout/one_item_ingredient_recipe_detail_0".equals(tag)) {
          return new IngredientBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_ingredient_recipe_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMINGREDIENTVIDEO: {
        if ("layout/one_item_ingredient_video_0".equals(tag)) {
          return new VideoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_ingredient_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMMEALPLANLAYOUT: {
        if ("layout/one_item_meal_plan_layout_0".equals(tag)) {
          return new MealPlanItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_meal_plan_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMNUTRIENTLAYOUT: {
        if ("layout/one_item_nutrient_layout_0".equals(tag)) {
          return new NutritionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_nutrient_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMRECIPEDETAILAPPLIANCE: {
        if ("layout/one_item_recipe_detail_appliance_0".equals(tag)) {
          return new ImageNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_recipe_detail_appliance is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMRECIPEDETAILSTAG: {
        if ("layout/one_item_recipe_details_tag_0".equals(tag)) {
          return new RecipeTagCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_recipe_details_tag is invalid. Received: " + tag);
      }
      // Local id 110 goes to RecipeDetailBinding3 for the root tagged
      // "layout/one_item_recipe_list_new_0".
      case  LAYOUT_ONEITEMRECIPELISTNEW: {
        if ("layout/one_item_recipe_list_new_0".equals(tag)) {
          return new RecipeDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_recipe_list_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMRECIPEPHOTOVIDEO: {
        if ("layout/one_item_recipe_photo_video_0".equals(tag)) {
          return new MediaThumbnailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_recipe_photo_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMRECIPEREVIEW: {
        if ("layout/one_item_recipe_review_0".equals(tag)) {
          return new ReviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_recipe_review is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMRECIPEVIDEO: {
        if ("layout/one_item_recipe_video_0".equals(tag)) {
          return new VideoItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_recipe_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMSEARCHCATEGORY: {
        if ("layout/one_item_search_category_0".equals(tag)) {
          return new CategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_search_category is invalid. Received: " + tag);
      }
      // Local ids 115 and 116 map to TextListBinding and TextBannerBindingImpl. Their tags differ
      // only by the "_part" segment, and because the comparison is exact, neither tag can select
      // the other's binding.
      case  LAYOUT_ONEITEMSEARCHSELECTEDINGREDIENT: {
        if ("layout/one_item_search_selected_ingredient_0".equals(tag)) {
          return new TextListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_search_selected_ingredient is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMSEARCHSELECTEDINGREDIENTPART: {
        if ("layout/one_item_search_selected_ingredient_part_0".equals(tag)) {
          return new TextBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_search_selected_ingredient_part is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMSEARCHSUBCATEGORY: {
        if ("layout/one_item_search_sub_category_0".equals(tag)) {
          return new SubCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_search_sub_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMSELECTLANGUAGE: {
        if ("layout/one_item_select_language_0".equals(tag)) {
          return new ContactItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_select_language is invalid. Received: " + tag);
      }
      // Local id 119 yields DescriptionItemBinding. Three more cases, for ids 120 to 122, follow
      // with similar tag prefixes, and each checks its full string.
      case  LAYOUT_ONEITEMTIPS: {
        if ("layout/one_item_tips_0".equals(tag)) {
          return new DescriptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMTIPSREADTITLE: {
        if ("layout/one_item_tips_read_title_0".equals(tag)) {
          return new TitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_tips_read_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMTIPSVIDEOMORE: {
        if ("layout/one_item_tips_video_more_0".equals(tag)) {
          return new VideoItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_tips_video_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMTIPSVIDEOTOP: {
        if ("layout/one_item_tips_video_top_0".equals(tag)) {
          return new VideoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for one_item_tips_video_top is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERNUTRITIONCARDVIEW: {
        if ("layout/other_nutrition_cardview_0".equals(tag)) {
          return new NutritionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for other_nutrition_cardview is invalid. Received: " + tag);
      }
      // Local id 124 goes to SortedVideoListBinding when the tag is "layout/recipe_list_0".
      case  LAYOUT_RECIPELIST: {
        if ("layout/recipe_list_0".equals(tag)) {
          return new SortedVideoListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recipe_list is invalid. Received: " + tag);
      }
      case  LAYOUT_RESTARTDOWNLOADDIALOG: {
        if ("layout/restart_download_dialog_0".equals(tag)) {
          return new AlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for restart_download_dialog is invalid. Received: " + tag);
      }
      // Local ids 126 to 129 yield, in order, CategorySearchBinding, SearchBinding2,
      // CategoryFilterBinding and CategorySearchBindingImpl. Each depends on its own exact tag.
      case  LAYOUT_SEARCHFRAGMENTADVANCE: {
        if ("layout/search_fragment_advance_0".equals(tag)) {
          return new CategorySearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fragment_advance is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHFRAGMENTBASIC: {
        if ("layout/search_fragment_basic_0".equals(tag)) {
          return new SearchBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fragment_basic is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHFRAGMENTTURBO: {
        if ("layout/search_fragment_turbo_0".equals(tag)) {
          return new CategoryFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fragment_turbo is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHLAYOUT: {
        if ("layout/search_layout_0".equals(tag)) {
          return new CategorySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
      }
      // Local id 130 goes to AccountSettingsBinding2 for the root tagged
      // "layout/settings_layout_0".
      case  LAYOUT_SETTINGSLAYOUT: {
        if ("layout/settings_layout_0".equals(tag)) {
          return new AccountSettingsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_STEPSACTIVITY: {
        if ("layout/steps_activity_0".equals(tag)) {
          return new PerformanceReportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for steps_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBRECIPECARDVIEW: {
        if ("layout/sub_recipe_cardview_0".equals(tag)) {
          return new SubNutritionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sub_recipe_cardview is invalid. Received: " + tag);
      }
      // Local id 133 yields UserNameLayoutBindingImpl when the tag is "layout/tagging_layout_0".
      case  LAYOUT_TAGGINGLAYOUT: {
        if ("layout/tagging_layout_0".equals(tag)) {
          return new UserNameLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tagging_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TIPSLAYOUT: {
        if ("layout/tips_layout_0".equals(tag)) {
          return new VideoHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tips_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_USERENTITYITEM: {
        if ("layout/user_entity_item_0".equals(tag)) {
          return new RecipeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_entity_item is invalid. Received: " + tag);
      }
      case  LAYOUT_YOGAACTIVITY: {
        if ("layout/yoga_activity_0".equals(tag)) {
          return new YogaTypesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for yoga_activity is invalid. Received: " + tag);
      }
      // Local id 137 yields BenefitsBinding2, the third class of that family besides those for
      // local ids 32 and 96.
      case  LAYOUT_YOGADETAIL: {
        if ("layout/yoga_detail_0".equals(tag)) {
          return new BenefitsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for yoga_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_YOGAHOMELISTITEM: {
        if ("layout/yoga_home_list_item_0".equals(tag)) {
          return new VideoTileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for yoga_home_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_YOGALISTACTIVITY: {
        if ("layout/yoga_list_activity_0".equals(tag)) {
          return new TypeListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for yoga_list_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_YOGALISTITEM: {
        if ("layout/yoga_list_item_0".equals(tag)) {
          return new TileItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for yoga_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_YOUTUBEPLAYER: {
        if ("layout/youtube_player_0".equals(tag)) {
          return new YoutubePlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for youtube_player is invalid. Received: " + tag);
      }
      case  LAYOUT_YOUTUBEPLAYERCUSTOM: {
        if ("layout/youtube_player_custom_0".equals(tag)) {
          return new VideoPlayerBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for youtube_player_custom is invalid. Received: " + tag);
      }
      // Local id 143, where 142 / 50 = 2, is the last case. Its layout is also the last put in the
      // static initializer.
      case  LAYOUT_MENUPLANLISTLAYOUT: {
        if ("layout/menu_plan_list_layout_0".equals(tag)) {
          // The class is written with its full package name because it is not among the imports at
          // the top of the file.
          return new app.databinding.MenuPlanListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_plan_list_layout is invalid. Received: " + tag);
      }
    }
    // Reached only when an id in the 101..143 range has no case.
    return null;
  }

  /**
   * The overload for a layout inflated into several root views. It rejects a null or empty array
   * and reads only the first view's tag. Its switch has no cases, so after the lookup and the tag
   * check it returns null, whether or not the id is registered.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guards the views[0] access below: a null array or a zero-length array gets null back, so no
    // NullPointerException or ArrayIndexOutOfBoundsException is thrown.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so an unknown id yields 0 and skips the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The tags of views[1] onward are never read, so they
      // can be null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a registered layout whose first root has no tag fails
        // with a plain RuntimeException.
        throw new RuntimeException("view must have a tag");
      }
      // With no cases listed, every registered id that reaches this switch falls through to the
      // null return, as long as its first view carries a tag.
      switch(localizedLayoutId) {
      }
    }
    // Returned for unknown layout ids and for every registered id whose first view has a tag, so
    // the only ways this overload can end differently are the null tag throw above or the early
    // null return for an empty array.
    return null;
  }
}
