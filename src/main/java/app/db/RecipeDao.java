package app.db;

import cc.seltavik.com.chefchili.dto.ContributedRecipe;

import app.request.j_2;

import java.util.ArrayList;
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
import app.model.ReactionState;
import app.model.RecentRecipe;
import app.model.Review;
import app.model.UserReview;
import app.model.UserStatus;

/**
 * Raw List returns carry no element type, so callers must cast entries themselves.
 */
public interface RecipeDao {

    void insertFavorite(Review lastViewedRecipe);

    void insertIngredient(ActivityRecord recipe);

    void insertTag(Achievement videoDTO);

    void insertRecipe(ContentItem recipe);

    void insertItems(ArrayList searchArrayList);

    void insertAll(List searchArrayList, boolean firstFlag, boolean secondFlag);

    void insertProfile(Article achievementsDTO);

    void insertMeal(Festival recipeSubscriptionDTO);

    void insertNotification(CategoryFilter mealPlan);

    void insertCategory(UserStatus recipeCategory);

    void insertMeasure(MediaTrack recipeMeasureDto);

    void insertStep(MediaDetails recipeStepDto);

    void insertUser(ReactionState ingredientDTO);

    void insertSubscription(ReactionRecord singleRecipeRemote);

    void insertReminder(RecentRecipe recentRecipe);

    void insertContributed(ContributedRecipe contributedRecipe);

    void insertPlan(BlockedUser pantryCupboardDto);

    void updateFlags(int id, boolean isViewed, boolean isShowToUser);

    void updateValue(int id, String isViewed);

    void updateName(int id, String name);

    void updateTitle(int id, String title);

    /**
     * This takes the same arguments as RecipeDaoDefaults.incrementCount.
     */
    void upsertCount(String daysOfWeek, String time, int mealId, int count);

    void updateNotification(CategoryFilter ingredientDtoNotification);

    void updateRecipe(UserReview recipeDto);

    void deleteById(long id);

    void deleteRow(int id);

    void deleteTag(int id);

    void deleteFavorite(int id);

    void clearContributed();

    void deleteAllFavorites();

    void deleteAllDrafts();

    void removeAll();

    void clearAllRecords();

    void deleteAllRows();

    void clearAllRows();

    List getAllItems();

    List getAllIngredients();

    ReactionState findUserRecipe(String name, int parentId, long userId);

    String getName(String name);

    String getLabel(int name);

    String getTitle(int id);

    int getCount(int res);

    List getRecipesByName(String name);

    List getAllTags(String parentName);

    ContentItem findItem(int id);

    RecentRecipe findRecent(int id, String name);

    List getAllPhotos();

    ReactionRecord findSubscription(String name, int parentId, long onOrBefore);

    List getAllSorted(long parentId);

    List getAllCommunities();

    int countAll();

    int countNamed(String category);

    List getAllMeals(int id);

    int countFor(String status, int limit);

    int count();

    List getRecipesForTag(String fts);

    /**
     * RecipeDaoDefaults.incrementCount treats a null result as no matching row and inserts a new
     * one.
     */
    CategoryFilter findNotification(String time, int mealId);

    int countWithFlag(String totalCount, int categoryType);

    int countMatching(String title);

    int getFlag(int id);

    int countOrphans();

    boolean containsId(int id);

    List getRecipeMappedCategories();

    List getTableFrom(j_2 supportSQLiteQuery);

    List getRecipesByFilter(j_2 supportSQLiteQuery);

    List queryRecipes(j_2 supportSQLiteQuery);

    Integer findCategoryId(int id);

    boolean existsRecipe(j_2 query);

    int countRecipes(j_2 query);

    void deleteOrphans(String status);

    void clearBookmarks();

    void clearTable();

    List getAllPantry();

    List getAllTokens();

    List getAllFlags();

    List getAllCategories();

    List getAllRecipes();

    List getAllNotifications();

    List getAllBookmarks();

    List getAllSettings();


}
