/*
 * Implements RecipeDao by running SQL through RoomDao's helpers against the app's local tables.
 * These cover recipes, meal plans, reviews and their reactions, reported and blocked users, diet
 * and activity counters, articles, menu features, cross-app entries, festivals, recipe properties,
 * contributed and recent recipes. Most writes use INSERT OR REPLACE, so a write that hits an
 * existing primary or unique key replaces the whole row. Reads map each cursor row with a small
 * static mapper such as recipe, review, mealPlan or property. Several interface methods only
 * delegate to another method here. No method opens a transaction, so each statement commits on its
 * own unless the caller wraps the call.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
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

public final class RoomRecipeDao extends RoomDao implements RecipeDao {
    public RoomRecipeDao(RoomDatabase database) {
        super(database);
    }

    /** Room's getRequiredTypeConverters entry: this DAO uses no type converters. */
    public static List<Class<?>> emptyRecipeList() {
        return create();
    }

    /**
     * Maps one recipe row by column name, so it works whatever order the columns come in.
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so raw queries
     * given to executeRawSql or getRecipesByRawQuery must return every column read here. Flag
     * columns become true only when they equal exactly 1; a favorite of 2, for example, reads as
     * false.
     */
    private static MediaDetails recipe(Cursor c) {
        MediaDetails r = new MediaDetails();
        r.setRecipeId(integer(c, "recipe_id"));
        r.setRecipeName(string(c, "recipe_name"));
        r.setGlobalRating(string(c, "globalRate"));
        r.setImage(string(c, "image"));
        r.setFavourite(integer(c, "favorite") == 1);
        r.setVerified(integer(c, "syncedWithFirebase") == 1);
        r.setDeleted(integer(c, "free") == 1);
        r.setLiqueur(integer(c, "Liqueur") == 1);
        r.setTypeOfDiet(string(c, "type_of_diet"));
        r.setBeefFlag(integer(c, "beef_flag"));
        r.setPorkFlag(integer(c, "pork_flag"));
        r.setRank(integer(c, "rank"));
        r.setServings(integer(c, "servings"));
        r.setActualTime(string(c, "cookingTime"));
        r.setCourse(string(c, "course"));
        r.setFoodType(string(c, "food_type"));
        r.setTasteBud(string(c, "taste_bud"));
        r.setBaseIng(string(c, "base_ing"));
        r.setAction(string(c, "action"));
        r.setIsVegan(integer(c, "is_vegan"));
        r.setIsVeg(integer(c, "is_veg"));
        r.setIsNonVeg(integer(c, "is_nonveg"));
        r.setCaloriesValue(c.getFloat(c.getColumnIndexOrThrow("calories")));
        r.setKetoPhases(string(c, "keto_phases"));
        r.setYoutubeUrl(string(c, "preparationVideo"));
        r.setFestival(string(c, "festival"));
        r.setAppliance(string(c, "appliance"));
        r.setEatingTime(string(c, "eating_time"));
        return r;
    }

    /** New rows get current_selection 99999, the value of "no home filter applied". */
    @Override
    public void insertRecipes(List recipes) {
        // Each element of the raw List is cast as it is reached. A non-MediaDetails element throws
        // ClassCastException at that point, after the earlier rows have already been written.
        for (Object o : recipes) {
            MediaDetails r = (MediaDetails) o;
            // There are 28 placeholders and 28 arguments. favorite_count and current_view_count
            // are written as literal 0, so replacing an existing recipe resets both counters.
            // Because the literal columns take no argument, getYoutubeUrl follows getKetoPhases
            // directly in the argument list.
            exec("INSERT OR REPLACE INTO recipe (recipe_id, recipe_name, globalRate, image, favorite, syncedWithFirebase, free, Liqueur, type_of_diet, beef_flag, pork_flag, rank, servings, cookingTime, course, food_type, taste_bud, base_ing, action, is_vegan, is_veg, is_nonveg, calories, keto_phases, favorite_count, current_view_count, preparationVideo, current_selection, festival, appliance, eating_time)"
                            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,?,99999,?,?,?)",
                    r.getRecipeId(), r.getRecipeName(), r.getGlobalRating(), r.getImage(), r.isFavourite() ? 1 : 0, r.isVerified() ? 1 : 0,
                    r.isDeleted() ? 1 : 0, r.isLiqueur() ? 1 : 0, r.getTypeOfDiet(), r.getBeefFlag(), r.getPorkFlag(), r.getRank(), r.getServings(),
                    r.getActualTime(), r.getCourse(), r.getFoodType(), r.getTasteBud(), r.getBaseIng(), r.getAction(), r.getIsVegan(), r.getIsVeg(),
                    r.getIsNonVeg(), r.getCaloriesValue(), r.getKetoPhases(), r.getYoutubeUrl(), r.getFestival(), r.getAppliance(), r.getEatingTime());
        }
    }

    @Override
    public List getAllUsers() {
        return list("SELECT * FROM recipe", RoomRecipeDao::recipe);
    }

    @Override
    public MediaDetails getStep(int recipeId) {
        // Returns null when no recipe has that id.
        return first("SELECT * FROM recipe WHERE recipe_id = ?", RoomRecipeDao::recipe, recipeId);
    }

    @Override
    public List getRecentRecipes(int offset) {
        // SQLite allows OFFSET only after a LIMIT, and LIMIT -1 means no limit. Rows come highest
        // id first, so an offset of 2 skips the two highest-id entries and returns the rest.
        return list("SELECT recipe_id FROM recent_recipes ORDER BY id DESC LIMIT -1 OFFSET ?", RoomDao::integer, offset);
    }

    @Override
    public List executeRawSql(SupportSQLiteQuery query) {
        return list(query, RoomRecipeDao::recipe);
    }

    /** The festivals that RecipeDao.buildFestivalQuery selects, with the dates that FestivalSyncTask stores for each. */
    @Override
    public List executeRaw(SupportSQLiteQuery query) {
        // Each festival row from the query triggers one more lookup of startTime and endTime by
        // its id, so n festivals cost n + 1 queries. The four recipe counts are passed as 0 rather
        // than read from the cursor.
        return list(query, c -> {
            long[] dates = first("SELECT startTime, endTime FROM festival WHERE Id = ?", d -> new long[] {number(d, "startTime"), number(d, "endTime")}, integer(c, "id"));
            return new Festival(integer(c, "id"), integer(c, "filterStatus"), integer(c, "order"), 0, 0, 0, 0,
                    string(c, "name"), string(c, "type"), string(c, "impact"), string(c, "image"), string(c, "filter_image"), dates[0], dates[1]);
        });
    }

    @Override
    public List getRecipesByRawQuery(SupportSQLiteQuery query) {
        return list(query, RoomRecipeDao::recipe);
    }

    @Override
    public void execute(SupportSQLiteQuery query) {
        // Stepping the cursor through list is what makes SQLite run the statement. Every row maps
        // to null and the resulting list is dropped.
        list(query, c -> null);
    }

    @Override
    public int countRecipes(SupportSQLiteQuery query) {
        // Reads column 0 of the first row, so the query must put the count first. A query that
        // returns no rows gives 0.
        List<Integer> result = list(query, RoomDao::integer);
        return result.isEmpty() ? 0 : result.get(0);
    }

    @Override
    public String getEntityName(int recipeId) {
        return text("SELECT recipe_name FROM recipe WHERE recipe_id = ?", recipeId);
    }

    @Override
    public List getFavouriteIds() {
        return list("SELECT recipe_id FROM recipe WHERE favorite = 1", RoomDao::integer);
    }

    @Override
    public List getFavouriteRecipeIds() {
        return getFavouriteIds();
    }

    @Override
    public List getVerifiedRecipeIds() {
        return list("SELECT recipe_id FROM recipe WHERE syncedWithFirebase = 1", RoomDao::integer);
    }

    @Override
    public int getRecipe(int recipeId) {
        // Returns the recipe's favorite value, not a count: count reads column 0 of the first row.
        // It gives 0 when the recipe is absent, so a missing recipe and a non-favourite look the
        // same to callers.
        return count("SELECT favorite FROM recipe WHERE recipe_id = ?", recipeId);
    }

    @Override
    public void updateRecipe(int recipeId, int favorite) {
        exec("UPDATE recipe SET favorite = ? WHERE recipe_id = ?", favorite, recipeId);
    }

    @Override
    public void updateUser(MediaDetails recipe) {
        exec("UPDATE recipe SET favorite = ?, syncedWithFirebase = ? WHERE recipe_id = ?", recipe.isFavourite() ? 1 : 0, recipe.isVerified() ? 1 : 0, recipe.getRecipeId());
    }

    @Override
    public void saveCartItem(int recipeId, boolean favorite, boolean synced) {
        exec("UPDATE recipe SET favorite = ?, syncedWithFirebase = ? WHERE recipe_id = ?", favorite ? 1 : 0, synced ? 1 : 0, recipeId);
    }

    @Override
    public void updateFavourite(int recipeId, boolean favorite, int favoriteCount) {
        exec("UPDATE recipe SET favorite = ?, favorite_count = ? WHERE recipe_id = ?", favorite ? 1 : 0, favoriteCount, recipeId);
    }

    @Override
    public void deleteFavourite(int recipeId) {
        exec("UPDATE recipe SET favorite = 0 WHERE recipe_id = ?", recipeId);
    }

    @Override
    public void clearFavourites() {
        // Has no WHERE clause, so it resets favorite and syncedWithFirebase on every recipe while
        // keeping the rows. clearRecipes, by contrast, deletes the rows.
        exec("UPDATE recipe SET favorite = 0, syncedWithFirebase = 0");
    }

    @Override
    public void clearRecipes() {
        exec("DELETE FROM recipe");
    }

    @Override
    public List removeSelectedItem(String userId) {
        // Only reads the ids of the user's contributed_recipe rows; deleting a row is done by
        // removeRecipe.
        return list("SELECT id FROM contributed_recipe WHERE userId = ?", RoomDao::integer, userId);
    }

    @Override
    public void removeRecipe(int id) {
        exec("DELETE FROM contributed_recipe WHERE id = ?", id);
    }

    private static Review mealPlan(Cursor c) {
        // Maps meal_plan columns onto Review and puts recipeName and recipeImage into avatar and
        // thumbnail. insertMealPlan writes getId, getRating, getTitle, getTimestamp, getAuthor and
        // getContent to planId through recipeId, in the same order as these constructor arguments,
        // so the two methods must stay in step.
        Review plan = new Review(integer(c, "planId"), integer(c, "planType"), string(c, "planName"), number(c, "planTime"), string(c, "message"), string(c, "recipeId"));
        plan.setAvatar(string(c, "recipeName"));
        plan.setThumbnail(string(c, "recipeImage"));
        return plan;
    }

    @Override
    public void insertMealPlan(Review p) {
        exec("INSERT OR REPLACE INTO meal_plan (planId, planType, planName, planTime, message, recipeId, recipeName, recipeImage) VALUES (?,?,?,?,?,?,?,?)",
                p.getId(), p.getRating(), p.getTitle(), p.getTimestamp(), p.getAuthor(), p.getContent(), p.getAvatar(), p.getThumbnail());
    }

    @Override
    public List getAllMealPlans() {
        return list("SELECT * FROM meal_plan ORDER BY planTime", RoomRecipeDao::mealPlan);
    }

    @Override
    public List getMealPlans() {
        return getAllMealPlans();
    }

    @Override
    public List getPlannedMealsAfter(long time) {
        // Uses a strict comparison, so a plan whose planTime equals time is left out. Results come
        // earliest first.
        return list("SELECT * FROM meal_plan WHERE planTime > ? ORDER BY planTime", RoomRecipeDao::mealPlan, time);
    }

    @Override
    public List getMenuNames() {
        // Only features with status exactly 1 are listed, and only their names are returned.
        return list("SELECT name FROM menu_feature WHERE status = 1", c -> c.getString(0));
    }

    @Override
    public void deletePlannedMeal(int planId) {
        exec("DELETE FROM meal_plan WHERE planId = ?", planId);
    }

    @Override
    public void clearMealPlans() {
        exec("DELETE FROM meal_plan");
    }

    @Override
    public void insertReview(UserReview r) {
        // isReviewVoted is written as literal 0, so replacing an existing review clears its voted
        // mark. free holds isPublished as 1 or 0, and the review mapper reads it back from that
        // column.
        exec("INSERT OR REPLACE INTO reviews (recipeId, userId, recipeName, rate, review, userPhoto, userVideo, timeStamp, userName, userImageUrl, recipeImage, tableName, appId, appName, free, isAnonymous, reviewVoteUp, reviewVoteDown, isReviewVoted, baseUserId, baseTimeStamp)"
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,?,?)",
                r.getEntityId(), r.getUserId(), r.getEntityName(), r.getRating(), r.getReview(), r.getPhotoUrl(), r.getVideoUrl(), r.getTimeStamp(), r.getUserName(),
                r.getUserImageUrl(), r.getEntityImage(), r.getTableName(), r.getAppId(), r.getAppName(), r.isPublished() ? 1 : 0, r.getAnonymous(),
                r.getVoteUp(), r.getVoteDown(), r.getBaseUserId(), r.getBaseTimeStamp());
    }

    private static UserReview review(Cursor c) {
        UserReview r = new UserReview();
        r.setEntityId(integer(c, "recipeId"));
        r.setUserId(string(c, "userId"));
        r.setEntityName(string(c, "recipeName"));
        r.setRating(c.getFloat(c.getColumnIndexOrThrow("rate")));
        r.setReview(string(c, "review"));
        r.setPhotoUrl(string(c, "userPhoto"));
        r.setVideoUrl(string(c, "userVideo"));
        r.setTimeStamp(number(c, "timeStamp"));
        r.setUserName(string(c, "userName"));
        r.setUserImageUrl(string(c, "userImageUrl"));
        r.setEntityImage(string(c, "recipeImage"));
        r.setTableName(string(c, "tableName"));
        r.setAppId(string(c, "appId"));
        r.setAppName(string(c, "appName"));
        r.setPublished(integer(c, "free") == 1);
        r.setAnonymous(integer(c, "isAnonymous"));
        r.setVoteUp(integer(c, "reviewVoteUp"));
        r.setVoteDown(integer(c, "reviewVoteDown"));
        r.setBaseUserId(string(c, "baseUserId"));
        r.setBaseTimeStamp(number(c, "baseTimeStamp"));
        return r;
    }

    @Override
    public List loadUsers(String userId) {
        // Newest review first, by timeStamp.
        return list("SELECT * FROM reviews WHERE userId = ? ORDER BY timeStamp DESC", RoomRecipeDao::review, userId);
    }

    @Override
    public UserReview getReviewList(int recipeId, String userId) {
        // Takes the first matching row, or null when the user has not reviewed the recipe.
        return first("SELECT * FROM reviews WHERE recipeId = ? AND userId = ?", RoomRecipeDao::review, recipeId, userId);
    }

    @Override
    public void insertUserReview(UserReview review) {
        insertReview(review);
    }

    @Override
    public boolean hasRecipeEntry(int recipeId) {
        // True when the recipe table holds this recipe_id, since getRatingCount counts recipe
        // rows.
        return getRatingCount(recipeId) > 0;
    }

    @Override
    public boolean hasUserReview(int recipeId) {
        // Counts reviews from any user whose text is non-empty after trimming. A row with a null
        // review, or with review "   ", is not counted.
        return count("SELECT COUNT(*) FROM reviews WHERE recipeId = ? AND review IS NOT NULL AND trim(review) != ''", recipeId) > 0;
    }

    @Override
    public int getRatingCount(int recipeId) {
        return count("SELECT COUNT(*) FROM recipe WHERE recipe_id = ?", recipeId);
    }

    @Override
    public String getCachedUserName(String userId) {
        // Skips rows with a null userName. LIMIT 1 returns whichever matching row SQLite yields
        // first, or null when none match.
        return text("SELECT userName FROM reviews WHERE userId = ? AND userName IS NOT NULL LIMIT 1", userId);
    }

    @Override
    public void deleteReview(int recipeId) {
        exec("DELETE FROM reviews WHERE recipeId = ?", recipeId);
    }

    @Override
    public void deleteReviewsByUser(String userId, int recipeId) {
        // Deletes from reviews_relation, the reaction rows, and leaves the reviews table
        // untouched.
        exec("DELETE FROM reviews_relation WHERE userId = ? AND recipeId = ?", userId, recipeId);
    }

    @Override
    public void clearUserRatings(String userId) {
        exec("DELETE FROM reviews WHERE userId = ?", userId);
    }

    @Override
    public void clearUserData() {
        exec("DELETE FROM reviews");
    }

    @Override
    public void insertReaction(ReactionRecord r) {
        exec("INSERT OR REPLACE INTO reviews_relation (recipeId, userId, timestamp, likeStatus, reportStatus) VALUES (?,?,?,?,?)",
                r.getEntityId(), r.getUserId(), r.getTimeStamp(), r.getLikeStatus(), r.getReportStatus());
    }

    @Override
    public void insertSubscription(ReactionRecord reaction) {
        insertReaction(reaction);
    }

    @Override
    public ReactionRecord getReaction(String userId, int recipeId, long timestamp) {
        // The timestamp is part of the match, so the row is found only with the exact timestamp it
        // was stored under.
        return first("SELECT * FROM reviews_relation WHERE userId = ? AND recipeId = ? AND timestamp = ?", c -> {
            ReactionRecord r = new ReactionRecord();
            r.setEntityId(integer(c, "recipeId"));
            r.setUserId(string(c, "userId"));
            r.setTimeStamp(number(c, "timestamp"));
            r.setLikeStatus(integer(c, "likeStatus"));
            r.setReportStatus(integer(c, "reportStatus"));
            return r;
        }, userId, recipeId, timestamp);
    }

    @Override
    public ReviewAction getReviewAction(int recipeId, String userId, String appId) {
        // Ignores the timestamp and takes the first reaction row for this recipe and user. Returns
        // null when there is none.
        return first("SELECT likeStatus, reportStatus FROM reviews_relation WHERE recipeId = ? AND userId = ?",
                c -> new ReviewAction(integer(c, "likeStatus"), integer(c, "reportStatus")), recipeId, userId);
    }

    /** Hides the given user's review of the recipe from this user (read back by getReviewAction). */
    @Override
    public void saveReviewPreference(int recipeId, String reviewUserId) {
        // Stores likeStatus 0 and reportStatus 1 under the current time. A later getReaction must
        // pass that same timestamp to find the row.
        exec("INSERT OR REPLACE INTO reviews_relation (recipeId, userId, timestamp, likeStatus, reportStatus) VALUES (?,?,?,0,1)",
                recipeId, reviewUserId, System.currentTimeMillis());
    }

    @Override
    public void insertReportedReview(int recipeId, ReportedReview report) {
        // The report type goes into reportStatus and likeStatus is set to 0, so reporting replaces
        // any like stored under the same key.
        exec("INSERT OR REPLACE INTO reviews_relation (recipeId, userId, timestamp, likeStatus, reportStatus) VALUES (?,?,?,0,?)",
                recipeId, report.getUserKey(), report.getReviewTime(), report.getReportType());
    }

    @Override
    public void clearAll() {
        exec("DELETE FROM reviews_relation");
    }

    @Override
    public void insertReactionState(ReactionState r) {
        exec("INSERT OR REPLACE INTO media_relation (recipeId, userId, timestamp, likeStatus, reportStatus) VALUES (?,?,?,?,?)",
                r.getEntityId(), r.getUserId(), r.getTimeStamp(), r.getLikeStatus(), r.getReportStatus());
    }

    @Override
    public ReactionState getReactionState(String userId, int recipeId, long timestamp) {
        // Mirrors getReaction but reads media_relation, with the same exact-timestamp match.
        return first("SELECT * FROM media_relation WHERE userId = ? AND recipeId = ? AND timestamp = ?", c -> {
            ReactionState r = new ReactionState();
            r.setEntityId(integer(c, "recipeId"));
            r.setUserId(string(c, "userId"));
            r.setTimeStamp(number(c, "timestamp"));
            r.setLikeStatus(integer(c, "likeStatus"));
            r.setReportStatus(integer(c, "reportStatus"));
            return r;
        }, userId, recipeId, timestamp);
    }

    @Override
    public int getReportCount(String userId) {
        // Counts only rows whose reportStatus is exactly 1.
        return count("SELECT COUNT(*) FROM media_relation WHERE userId = ? AND reportStatus = 1", userId);
    }

    @Override
    public void clearReactionStates() {
        exec("DELETE FROM media_relation");
    }

    @Override
    public void insert(UserStatus status) {
        exec("INSERT OR REPLACE INTO reported_user (userId, status, timestamp) VALUES (?,?,?)", status.getUserId(), status.getUserStatus(), status.getTimeStamp());
    }

    @Override
    public void insertUserStatus(UserStatus status) {
        // Both insertUserStatus and insertCategory write the same reported_user row through
        // insert.
        insert(status);
    }

    @Override
    public void insertCategory(UserStatus status) {
        insert(status);
    }

    @Override
    public void clearUsers() {
        exec("DELETE FROM reported_user");
    }

    @Override
    public void clearBlockedUsers() {
        exec("DELETE FROM blocked_user");
    }

    @Override
    public void addBlockedUser(BlockedUser user) {
        exec("INSERT OR REPLACE INTO blocked_user (userId, status) VALUES (?,?)", user.getUserId(), user.getReportStatus());
    }

    @Override
    public String getBlockedUser(String userId) {
        // Returns the user id itself when the user is blocked and null otherwise, so callers test
        // the result for null.
        return text("SELECT userId FROM blocked_user WHERE userId = ?", userId);
    }

    @Override
    public int getReportStatus(String userId) {
        // count returns the status of the first row, or 0 when the user has no row, so an unknown
        // user and a status of 0 look alike.
        return count("SELECT status FROM reported_user WHERE userId = ?", userId);
    }

    @Override
    public int getSelectionCount(int id) {
        // Returns the stored count column for this diet id, or 0 when the row is absent.
        return count("SELECT count FROM type_of_diet WHERE id = ?", id);
    }

    @Override
    public void insertOrUpdate(Achievement diet) {
        // getLevel is stored in the selection column.
        exec("INSERT OR REPLACE INTO type_of_diet (id, name, selection, count) VALUES (?,?,?,?)", diet.getId(), diet.getName(), diet.getLevel(), diet.getCount());
    }

    @Override
    public int getActivityCount(String activity) {
        return count("SELECT count FROM frequent_activities WHERE activity = ?", activity);
    }

    @Override
    public void updateActivityCount(ActivityRecord activity) {
        // Writes the caller's count as given; nothing here adds to the stored value.
        exec("INSERT OR REPLACE INTO frequent_activities (activity, count) VALUES (?,?)", activity.getName(), activity.getCount());
    }

    @Override
    public List getRecentActivityNames() {
        return list("SELECT activity FROM frequent_activities ORDER BY count DESC", c -> c.getString(0));
    }

    @Override
    public void upsert(Article article) {
        exec("INSERT OR REPLACE INTO article_table (articleId, articleLike) VALUES (?,?)", article.getArticleId(), article.getValue());
    }

    @Override
    public Integer getLikeStatus(int articleId) {
        // Returns null when the article has no row, unlike the count-based getters, which turn a
        // missing row into 0.
        return first("SELECT articleLike FROM article_table WHERE articleId = ?", RoomDao::integer, articleId);
    }

    @Override
    public void insertMenuFeature(MediaTrack f) {
        // MediaTrack getters map onto menu_feature columns: sortOrder to id, title to name,
        // duration to status, subtitle and artist to startDate and endDate, mediaUrl to query, and
        // coverUrl to iconUrl. getAllFlags reads them back with the same pairing.
        exec("INSERT OR REPLACE INTO menu_feature (id, name, status, startDate, endDate, query, iconUrl) VALUES (?,?,?,?,?,?,?)",
                f.getSortOrder(), f.getTitle(), f.getDuration(), f.getSubtitle(), f.getArtist(), f.getMediaUrl(), f.getCoverUrl());
    }

    @Override
    public List getAllFlags() {
        return list("SELECT * FROM menu_feature", c -> {
            MediaTrack f = new MediaTrack();
            f.setSortOrder(integer(c, "id"));
            f.setTitle(string(c, "name"));
            f.setDuration(integer(c, "status"));
            f.setSubtitle(string(c, "startDate"));
            f.setArtist(string(c, "endDate"));
            f.setMediaUrl(string(c, "query"));
            f.setCoverUrl(string(c, "iconUrl"));
            return f;
        });
    }

    /** A cross_app row as AppListSyncListener fills it. */
    @Override
    public List getAllTokens() {
        return list("SELECT * FROM cross_app", c -> {
            ContentItem item = new ContentItem();
            item.setPageNumber(integer(c, "appId"));
            item.setTitle(string(c, "appName"));
            item.setDescription(string(c, "appLogoUrl"));
            item.setImageUrl(string(c, "factfileUrl"));
            item.setVideoUrl(string(c, "featuredUrl"));
            item.setThumbnailUrl(string(c, "flyerUrl"));
            item.setAuthor(string(c, "appStoreUrl"));
            // isFactfile, isFeatured and isFlyer map to enabled, visible and featured.
            // insertContentItem writes them back in that same pairing, as 1 or 0.
            item.setEnabled(integer(c, "isFactfile") == 1);
            item.setVisible(integer(c, "isFeatured") == 1);
            item.setFeatured(integer(c, "isFlyer") == 1);
            item.setRank(integer(c, "factfileInterval"));
            item.setViewCount(integer(c, "featuredInterval"));
            item.setLikeCount(integer(c, "flyerInterval"));
            return item;
        });
    }

    @Override
    public void insertContentItem(ContentItem i) {
        exec("INSERT OR REPLACE INTO cross_app (appId, appName, appLogoUrl, factfileUrl, featuredUrl, flyerUrl, appStoreUrl, isFactfile, isFeatured, isFlyer, factfileInterval, featuredInterval, flyerInterval)"
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                i.getPageNumber(), i.getTitle(), i.getDescription(), i.getImageUrl(), i.getVideoUrl(), i.getThumbnailUrl(), i.getAuthor(),
                i.isEnabled() ? 1 : 0, i.isVisible() ? 1 : 0, i.isFeatured() ? 1 : 0, i.getRank(), i.getViewCount(), i.getLikeCount());
    }

    @Override
    public List getLocalAppIds() {
        return list("SELECT appId FROM cross_app", RoomDao::integer);
    }

    @Override
    public void clearCache() {
        exec("DELETE FROM cross_app");
    }

    @Override
    public void clearSyncState() {
        // Clears only cross_app_used and leaves the cross_app entries in place.
        exec("DELETE FROM cross_app_used");
    }

    @Override
    public void saveVideoEntry(int recipeId, String url) {
        exec("INSERT OR REPLACE INTO recipe_video (recipeId, url) VALUES (?,?)", recipeId, url);
    }

    /** Writes the whole festival row, so a festival the table does not hold yet is added with its dates. */
    @Override
    public void updateFestival(Festival festival) {
        // order is bracketed because ORDER is an SQL keyword. The 14 placeholders take one
        // argument per column, in column order.
        exec("INSERT OR REPLACE INTO festival (id, filterStatus, [order], recipe_count, recipe_count_veg, recipe_count_vegan, recipe_count_non_veg, name, type, impact, image, filter_image, startTime, endTime)"
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                festival.getId(), festival.getFilterStatus(), festival.getOrder(), festival.getRecipeCount(), festival.getRecipeCountVeg(),
                festival.getRecipeCountVegan(), festival.getRecipeCountNonVeg(), festival.getName(), festival.getType(), festival.getImpact(),
                festival.getImageUrl(), festival.getFilterImage(), festival.getStartDate(), festival.getEndDate());
    }

    @Override
    public void updateFestivalName(int id, String name) {
        // Changes only the name and creates no row when the id is absent, unlike updateFestival.
        exec("UPDATE festival SET name = ? WHERE id = ?", name, id);
    }

    @Override
    public void upsertCount(String daysOfWeek, String time, int mealId, int count) {
        RecipeDaoDefaults.incrementCount(this, daysOfWeek, time, mealId, count);
    }

    @Override
    public void insertNotification(CategoryFilter p) {
        // Uses a plain INSERT, not OR REPLACE. `from` and `key` are backquoted because both are
        // SQL keywords. daysOfWeek goes to from, time to key and mealId to id.
        exec("INSERT INTO recipe_property (`from`, `key`, id, count) VALUES (?,?,?,?)", p.getDaysOfWeek(), p.getTime(), p.getMealId(), p.getCount());
    }

    @Override
    public void updateNotification(CategoryFilter p) {
        // Matches on key and id only, so every row with that time and mealId gets the new count
        // whatever its from value.
        exec("UPDATE recipe_property SET count = ? WHERE `key` = ? AND id = ?", p.getCount(), p.getTime(), p.getMealId());
    }

    @Override
    public CategoryFilter findNotification(String time, int mealId) {
        // Returns the first row matching time and mealId, or null when there is none.
        return first("SELECT `from`, `key`, id, count FROM recipe_property WHERE `key` = ? AND id = ?", RoomRecipeDao::property, time, mealId);
    }

    private static CategoryFilter property(Cursor c) {
        // Reads by position, so every query using this mapper must select `from`, `key`, id and
        // count in that order.
        return new CategoryFilter(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3));
    }

    @Override
    public List getList(String from) {
        // Highest count first.
        return list("SELECT `from`, `key`, id, count FROM recipe_property WHERE `from` = ? ORDER BY count DESC", RoomRecipeDao::property, from);
    }

    @Override
    public String getAlternativeName(int id) {
        // Rows whose from is 'alternative_name' keep the name in the key column.
        return text("SELECT `key` FROM recipe_property WHERE `from` = 'alternative_name' AND id = ?", id);
    }

    @Override
    public void clearCart() {
        exec("DELETE FROM contributed_recipe");
    }

    @Override
    public void clearShoppingItems() {
        exec("DELETE FROM shopping_list");
    }

    @Override
    public void insertRecentRecipe(RecentRecipe recipe) {
        // Only recipe_id is given; the id column that getRecentRecipes sorts by is filled by the
        // table.
        exec("INSERT INTO recent_recipes (recipe_id) VALUES (?)", recipe.getRecipeId());
    }

    @Override
    public int getRecentRecipeCount() {
        return count("SELECT COUNT(*) FROM recent_recipes");
    }

    @Override
    public void clearRecentRecipes() {
        exec("DELETE FROM recent_recipes");
    }

    @Override
    public void clearCommunity() {
        exec("DELETE FROM community_join_status");
    }

    @Override
    public void clearAllCaches() {
        // Deletes only the recipe_property rows.
        exec("DELETE FROM recipe_property");
    }
}
