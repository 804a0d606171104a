package app.db;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

import app.model.Achievement;
import app.model.ActivityRecord;
import app.model.Article;
import app.model.BlockedUser;
import app.model.CategoryFilter;
import app.model.ContentItem;
import app.model.Festival;
import app.model.MediaDetails;
import app.model.MediaTrack;
import app.model.ReactionRecord;
import app.model.ReviewAction;
import app.model.ReactionState;
import app.model.RecentRecipe;
import app.model.Review;
import app.model.UserReview;
import app.model.UserStatus;

import model.ReportedReview;

/**
 * Room DAO of the recipeDao slot. MediaDetails is a row of recipe, Review a row of meal_plan,
 * UserReview a row of reviews, ReactionRecord of reviews_relation, ReactionState of
 * media_relation, UserStatus of reported_user, Achievement of type_of_diet, ActivityRecord of
 * frequent_activities, Article of article_table, MediaTrack of menu_feature and CategoryFilter of
 * recipe_property. Raw List returns carry no element type, so callers cast entries themselves.
 */
public interface RecipeDao {

    void insertRecipes(List recipes);

    List getAllUsers();

    MediaDetails getStep(int recipeId);

    /** The ids of the recipes last opened, newest first (RecipeFrom's recipe list). */
    List getRecentRecipes(int offset);

    List executeRawSql(SupportSQLiteQuery query);

    List executeRaw(SupportSQLiteQuery query);

    List getRecipesByRawQuery(SupportSQLiteQuery query);

    void execute(SupportSQLiteQuery query);

    int countRecipes(SupportSQLiteQuery query);

    String getEntityName(int recipeId);

    List getFavouriteIds();

    List getFavouriteRecipeIds();

    List getVerifiedRecipeIds();

    int getRecipe(int recipeId);

    void updateRecipe(int recipeId, int favorite);

    void updateUser(MediaDetails recipe);

    void saveCartItem(int recipeId, boolean favorite, boolean synced);

    void updateFavourite(int recipeId, boolean favorite, int favoriteCount);

    void deleteFavourite(int recipeId);

    void clearFavourites();

    void clearRecipes();

    List removeSelectedItem(String userId);

    void removeRecipe(int id);

    void insertMealPlan(Review mealPlan);

    List getAllMealPlans();

    List getMealPlans();

    List getPlannedMealsAfter(long time);

    List getMenuNames();

    void deletePlannedMeal(int planId);

    void clearMealPlans();

    void insertReview(UserReview review);

    void insertUserReview(UserReview review);

    boolean hasRecipeEntry(int recipeId);

    boolean hasUserReview(int recipeId);

    int getRatingCount(int recipeId);

    String getCachedUserName(String userId);

    void deleteReview(int recipeId);

    void deleteReviewsByUser(String userId, int recipeId);

    ReviewAction getReviewAction(int recipeId, String userId, String appId);

    void saveReviewPreference(int recipeId, String reviewUserId);

    void clearUserRatings(String userId);

    void clearUserData();

    void insertReaction(ReactionRecord reaction);

    void insertSubscription(ReactionRecord reaction);

    void clearAll();

    void insertReactionState(ReactionState reaction);

    ReactionState getReactionState(String userId, int recipeId, long timestamp);

    int getReportCount(String userId);

    void clearReactionStates();

    void insert(UserStatus status);

    void insertUserStatus(UserStatus status);

    void insertCategory(UserStatus status);

    void clearUsers();

    void clearBlockedUsers();

    void addBlockedUser(BlockedUser user);

    /**
     * The stored user id, or null when the user is not blocked.
     */
    String getBlockedUser(String userId);

    /**
     * The reported_user status of the user, 0 when there is no row.
     */
    int getReportStatus(String userId);

    int getSelectionCount(int id);

    void insertOrUpdate(Achievement diet);

    int getActivityCount(String activity);

    void updateActivityCount(ActivityRecord activity);

    List getRecentActivityNames();

    void upsert(Article article);

    Integer getLikeStatus(int articleId);

    void insertMenuFeature(MediaTrack feature);

    List getAllFlags();

    List getAllTokens();

    List getLocalAppIds();

    void clearCache();

    void clearSyncState();

    void saveVideoEntry(int recipeId, String url);

    void updateFestivalName(int id, String name);

    /**
     * This takes the same arguments as RecipeDaoDefaults.incrementCount.
     */
    void upsertCount(String daysOfWeek, String time, int mealId, int count);

    void insertNotification(CategoryFilter mealPlan);

    void updateNotification(CategoryFilter ingredientDtoNotification);

    /**
     * RecipeDaoDefaults.incrementCount treats a null result as no matching row and inserts a new
     * one.
     */
    CategoryFilter findNotification(String time, int mealId);

    List getList(String from);

    String getAlternativeName(int id);

    void clearCart();

    void clearShoppingItems();

    void clearRecentRecipes();

    void clearCommunity();

    void clearAllCaches();

    /** The reviews rows the user wrote. */
    List loadUsers(String userId);

    /** The user's own reviews row for the recipe, or null. */
    UserReview getReviewList(int recipeId, String userId);

    /** The reviews_relation row of a review (reviewer id, recipe, review time), or null. */
    ReactionRecord getReaction(String userId, int recipeId, long timestamp);

    /** Stores a reported review as its reviews_relation row with the report type as status. */
    void insertReportedReview(int recipeId, ReportedReview report);

    void insertRecentRecipe(RecentRecipe recipe);

    int getRecentRecipeCount();

    void insertContentItem(ContentItem item);

    void updateFestival(Festival festival);
}
