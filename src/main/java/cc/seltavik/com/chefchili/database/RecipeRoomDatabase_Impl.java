/*
 * Implements the Room database behind RecipeRoomDatabase. It builds the SQLite open helper, whose
 * delegate creates, drops and validates 33 tables at schema version 26. It keeps an invalidation
 * tracker over the same tables and hands out one lazily created object per DAO type. When the file
 * opens, RoomOpenHelper calls into the delegate: createAllTables for a new file, migrations then
 * onValidateSchema on upgrade (or dropAllTables then createAllTables under destructive fallback),
 * and onOpen on every open to bind mDatabase and start change tracking. The same table list
 * appears in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so adding or renaming a table means editing all five. Each DAO object is
 * constructed with this database instance.
 */
package cc.seltavik.com.chefchili.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.MealPlanDao;
import app.db.NotificationIdDaoImpl;
import app.db.RecipeDao;
import app.db.RoomRecipeDao;
import app.db.ShoppingListStore;
import app.db.ShoppingListStoreImpl;

import festival.FestivalDao;
import festival.FestivalDaoImpl;

import channel.ChannelDao;
import channel.ChannelDaoImpl;

import community.CommunityDao;
import community.CommunityDaoImpl;
import community.CommunityMessageDao;
import community.CommunityMessageDaoImpl;
import community.ReviewDao;
import community.ReviewDaoImpl;

/**
 * Concrete subclass of RecipeRoomDatabase that supplies the open helper with its schema delegate,
 * the invalidation tracker, the DAO getters and the list of required type converters; unchecked
 * and deprecation warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecipeRoomDatabase_Impl extends RecipeRoomDatabase {
  // Cached RecipeDao, null until recipeDao() first runs. It is volatile so that the unlocked null
  // check in the getter sees a fully constructed RoomRecipeDao published by another thread; the
  // double-checked locking in the getter depends on this, and without volatile a thread could read
  // a half-initialized reference.
  private volatile RecipeDao _recipeDao;

  // Cached ShoppingListStore, filled by shoppingListStore() on first request and then reused; it
  // follows the same volatile, one-per-database rule as the other DAO fields.
  private volatile ShoppingListStore _shoppingListStore;

  // Cached CommunityDao, set once by communityDao() to a CommunityDaoImpl built with this
  // database.
  private volatile CommunityDao _communityDao;

  // Cached CommunityMessageDao set by communityMessageDao(); it stays null if that getter is never
  // called, so no implementation object is created for a DAO nobody asks for.
  private volatile CommunityMessageDao _communityMessageDao;

  // Cached MealPlanDao; mealPlanDao() fills it with a NotificationIdDaoImpl, and the getter
  // returns it typed as the MealPlanDao interface.
  private volatile MealPlanDao _mealPlanDao;

  // Cached ReviewDao, filled by reviewDao() with a ReviewDaoImpl on first request.
  private volatile ReviewDao _reviewDao;

  // Cached FestivalDao, filled by festivalDao() with a FestivalDaoImpl on first request.
  private volatile FestivalDao _festivalDao;

  // Cached ChannelDao, filled by channelDao() with a ChannelDaoImpl on first request.
  private volatile ChannelDao _channelDao;

  // Builds the helper that RoomDatabase uses for its connections. A RoomOpenHelper wraps the
  // schema delegate below and becomes the callback of a SupportSQLiteOpenHelper made by the
  // configured factory. No file is opened in this method; creation, upgrade and validation happen
  // later, when the helper first hands out a readable or writable database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 26 is the schema version written into the file. A file with a lower stored version
    // takes the upgrade path (migrations then onValidateSchema, or dropAllTables then
    // createAllTables under destructive fallback), and a new file takes createAllTables. Existing
    // files reach the upgrade path only when this number is higher than the version stored in
    // them.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(26) {
      // Runs on a new file to create all 33 tables plus Room's metadata table. Every statement
      // uses IF NOT EXISTS, so a table that already exists keeps its definition and rows instead
      // of causing an error. Such a table must still match the expectations in onValidateSchema
      // column for column, or validation of that file fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Recipe table with 31 columns, keyed by recipe_id without AUTOINCREMENT, so the id comes
        // from the row being written and a second row with the same recipe_id breaks the key.
        // Flag-like columns such as favorite, is_vegan and beef_flag are INTEGER NOT NULL, while
        // text columns such as recipe_name and festival allow NULL. Backticks quote every name, so
        // keyword-like names such as `action` and `rank` parse as identifiers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recipe` (`recipe_id` INTEGER NOT NULL, `recipe_name` TEXT, `globalRate` TEXT, `image` TEXT, `favorite` INTEGER NOT NULL, `syncedWithFirebase` INTEGER NOT NULL, `free` INTEGER NOT NULL, `Liqueur` INTEGER NOT NULL, `type_of_diet` TEXT, `beef_flag` INTEGER NOT NULL, `pork_flag` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `servings` INTEGER NOT NULL, `cookingTime` TEXT, `course` TEXT, `food_type` TEXT, `taste_bud` TEXT, `base_ing` TEXT, `action` TEXT, `is_vegan` INTEGER NOT NULL, `is_veg` INTEGER NOT NULL, `is_nonveg` INTEGER NOT NULL, `calories` REAL NOT NULL, `keto_phases` TEXT, `favorite_count` INTEGER NOT NULL, `current_view_count` INTEGER NOT NULL, `preparationVideo` TEXT, `current_selection` INTEGER NOT NULL, `festival` TEXT, `appliance` TEXT, `eating_time` TEXT, PRIMARY KEY(`recipe_id`))");
        // Recent-recipes rows get their id from AUTOINCREMENT, which in SQLite keeps ids rising
        // and does not reuse the ids of deleted rows. recipe_id has neither a unique index nor a
        // foreign key to recipe, so one recipe can appear in several rows, and these rows remain
        // when the matching recipe row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_recipes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL)");
        // Contributed recipes with an AUTOINCREMENT id. fromDB is the only INTEGER column here
        // without NOT NULL, so it can hold NULL as well as numbers. cookingTime is INTEGER in this
        // table but TEXT in the recipe table, so the two tables store cooking time under different
        // types.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contributed_recipe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `userName` TEXT, `recipeName` TEXT, `recipeImageName` TEXT, `servings` INTEGER NOT NULL, `cookingTime` INTEGER NOT NULL, `ingredients` TEXT, `preparationSteps` TEXT, `fromDB` INTEGER, `imagePath` TEXT, `videoPath` TEXT, `contributeTime` TEXT, `language` TEXT)");
        // Reviews keyed by the pair (recipeId, userId), so a user holds at most one row per recipe
        // and a second row for the same pair conflicts with the first instead of being added. rate
        // is REAL NOT NULL, and both timeStamp and baseTimeStamp are INTEGER NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reviews` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `recipeName` TEXT, `rate` REAL NOT NULL, `review` TEXT, `userPhoto` TEXT, `userVideo` TEXT, `timeStamp` INTEGER NOT NULL, `userName` TEXT, `userImageUrl` TEXT, `recipeImage` TEXT, `tableName` TEXT, `appId` TEXT, `appName` TEXT, `free` INTEGER NOT NULL, `isAnonymous` INTEGER NOT NULL, `reviewVoteUp` INTEGER NOT NULL, `reviewVoteDown` INTEGER NOT NULL, `isReviewVoted` INTEGER NOT NULL, `baseUserId` TEXT, `baseTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`))");
        // Shopping-list lines with an AUTOINCREMENT id. Nothing makes (recipeId, ingredientId)
        // unique, so adding the same ingredient of the same recipe twice gives two rows; quantity
        // is stored as TEXT, not as a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `ingredientId` INTEGER NOT NULL, `recipeName` TEXT, `ingredientName` TEXT, `quantity` TEXT, `purchased` INTEGER NOT NULL, `ingredientUnit` TEXT, `baseIngId` INTEGER NOT NULL, `baseIngType` TEXT, `baseIngSubType` TEXT)");
        // Cross-app entries keyed by appId. Each of the three kinds (factfile, featured, flyer)
        // has a URL that may be NULL, a NOT NULL flag and a NOT NULL interval.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cross_app` (`appId` INTEGER NOT NULL, `appName` TEXT, `appLogoUrl` TEXT, `factfileUrl` TEXT, `featuredUrl` TEXT, `flyerUrl` TEXT, `appStoreUrl` TEXT, `isFactfile` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL, `isFlyer` INTEGER NOT NULL, `factfileInterval` INTEGER NOT NULL, `featuredInterval` INTEGER NOT NULL, `flyerInterval` INTEGER NOT NULL, PRIMARY KEY(`appId`))");
        // Cross-app-used rows keyed by appId, so any appId is recorded at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cross_app_used` (`appId` INTEGER NOT NULL, `appName` TEXT, `appStoreUrl` TEXT, PRIMARY KEY(`appId`))");
        // Menu features keyed by id. startDate and endDate are stored as TEXT, unlike the INTEGER
        // startTime and endTime columns of the festival table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `menu_feature` (`id` INTEGER NOT NULL, `name` TEXT, `status` INTEGER NOT NULL, `startDate` TEXT, `endDate` TEXT, `query` TEXT, `iconUrl` TEXT, PRIMARY KEY(`id`))");
        // Per-user state on reviews, keyed by (recipeId, userId). timestamp is outside the key, so
        // one pair holds a single row whatever its timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reviews_relation` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `likeStatus` INTEGER NOT NULL, `reportStatus` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`))");
        // Per-user state on media, keyed by (recipeId, userId, timestamp). Unlike
        // reviews_relation, one user can hold several rows for one recipe: (7, u, 1000) and (7, u,
        // 2000) are two distinct rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_relation` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `likeStatus` INTEGER NOT NULL, `reportStatus` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`, `timestamp`))");
        // Vote counts keyed like media_relation by (recipeId, userId, timestamp), even though
        // timestamp is the last column listed. The order inside PRIMARY KEY, not the column order,
        // sets its expected key position of 3 in validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_vote_count` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `voteUp` INTEGER NOT NULL, `voteDown` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`, `timestamp`))");
        // Blocked users keyed by userId text, so a user id appears at most once and status holds a
        // single value for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_user` (`userId` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // Blocked devices keyed by deviceId, with the same one-row-per-key shape as blocked_user.
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_device` (`deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        // Reported users keyed by userId, with NOT NULL status and timestamp columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reported_user` (`userId` TEXT NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // Diet types keyed by id, with NOT NULL selection and count columns and a nullable name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `type_of_diet` (`id` INTEGER NOT NULL, `name` TEXT, `selection` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Activity counters keyed by the activity text itself. There is no numeric id, so a
        // different activity string always starts a separate row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `frequent_activities` (`activity` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`activity`))");
        // Recipe videos keyed by (recipeId, url). One recipe can have many videos, but each url is
        // stored once per recipe; language may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recipe_video` (`recipeId` INTEGER NOT NULL, `url` TEXT NOT NULL, `language` TEXT, PRIMARY KEY(`recipeId`, `url`))");
        // Festivals keyed by id. `order` is an SQL keyword, so this statement parses only because
        // of the backticks. The four recipe_count columns and startTime/endTime are INTEGER NOT
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `festival` (`id` INTEGER NOT NULL, `filterStatus` INTEGER NOT NULL, `order` INTEGER NOT NULL, `recipe_count` INTEGER NOT NULL, `recipe_count_veg` INTEGER NOT NULL, `recipe_count_vegan` INTEGER NOT NULL, `recipe_count_non_veg` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `impact` TEXT, `image` TEXT, `filter_image` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Comment-like records with an AUTOINCREMENT id. userId, postId and commentId are NOT NULL
        // text but are not unique together, so the same comment can be recorded more than once for
        // one user.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_post_comments_liked` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `postId` TEXT NOT NULL, `commentId` TEXT NOT NULL, `likeStatus` INTEGER NOT NULL, `reportStatus` INTEGER NOT NULL)");
        // Post-like records. userId is declared before the AUTOINCREMENT id, which changes only
        // the column order, not the key; validation compares columns by name, so the order is not
        // checked.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_posts_liked` (`userId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `postId` TEXT NOT NULL, `likeStatus` INTEGER NOT NULL, `reportStatus` INTEGER NOT NULL)");
        // Article likes keyed by articleId, with a NOT NULL articleLike value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article_table` (`articleId` INTEGER NOT NULL, `articleLike` INTEGER NOT NULL, PRIMARY KEY(`articleId`))");
        // Notification ids keyed by id without AUTOINCREMENT, so the writer chooses each id;
        // communityId may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_ids` (`id` INTEGER NOT NULL, `communityId` TEXT, PRIMARY KEY(`id`))");
        // Followed channel users. userId is both the only column and the key, so a row is either
        // present or absent and duplicates cannot be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_following` (`userId` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // Success-story reactions with an AUTOINCREMENT id and three NOT NULL emoji status
        // integers per row. (storyUserId, storyId) is not unique, so one story can have several
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `success_story_like_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storyUserId` TEXT NOT NULL, `storyId` TEXT NOT NULL, `emojiHeartStatus` INTEGER NOT NULL, `emojiLikeStatus` INTEGER NOT NULL, `emojiDisLikeStatus` INTEGER NOT NULL)");
        // Success-story reports with the same AUTOINCREMENT, non-unique (storyUserId, storyId)
        // shape as the reactions table, holding only reportStatus.
        db.execSQL("CREATE TABLE IF NOT EXISTS `success_story_report_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storyUserId` TEXT NOT NULL, `storyId` TEXT NOT NULL, `reportStatus` INTEGER NOT NULL)");
        // Clear-chat marks per community. clearChatTimeStamp is NOT NULL TEXT, so SQLite compares
        // its values as text. communityId is not unique, so one community can collect several
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_community_clear_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `communityId` TEXT NOT NULL, `clearChatTimeStamp` TEXT NOT NULL)");
        // Last-viewed marks per community, with the same shape as user_community_clear_chat:
        // AUTOINCREMENT id, non-unique communityId and a TEXT timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_community_last_viewed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `communityId` TEXT NOT NULL, `lastViewedTimeStamp` TEXT NOT NULL)");
        // Reported community messages stored as (communityId, postId) pairs with no status column.
        // The pair is not unique, so the same pair can be stored twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS `community_message_report_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `communityId` TEXT NOT NULL, `postId` TEXT NOT NULL)");
        // Mute flags per community with a NOT NULL muteStatus integer; communityId is not unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_community_mute_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `communityId` TEXT NOT NULL, `muteStatus` INTEGER NOT NULL)");
        // Liked community messages, with the same (communityId, postId) shape as
        // community_message_report_status.
        db.execSQL("CREATE TABLE IF NOT EXISTS `community_message_like_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `communityId` TEXT NOT NULL, `postId` TEXT NOT NULL)");
        // Joined communities. Here communityId may be NULL, unlike in the other community tables,
        // and isGlobal is INTEGER NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `community_join_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `communityId` TEXT, `isGlobal` INTEGER NOT NULL)");
        // Meal plans keyed by planId without AUTOINCREMENT. recipeId is TEXT here, while the other
        // tables store recipe ids as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `meal_plan` (`planId` INTEGER NOT NULL, `planType` INTEGER NOT NULL, `planName` TEXT, `planTime` INTEGER NOT NULL, `message` TEXT, `recipeId` TEXT, `recipeName` TEXT, `recipeImage` TEXT, PRIMARY KEY(`planId`))");
        // Recipe properties keyed by the AUTOINCREMENT auto_id. `id` is an ordinary NOT NULL
        // column, not the key, and `from` and `key` need backticks because they are SQL keywords.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recipe_property` (`auto_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from` TEXT, `key` TEXT, `id` INTEGER NOT NULL, `count` INTEGER NOT NULL)");
        // Room's metadata table, which holds the schema identity hash. dropAllTables does not drop
        // it, so it survives a destructive reset, and the next statement rewrites its row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row that is overwritten on each run
        // instead of duplicated. The stored hash string is the same as the first hash passed to
        // RoomOpenHelper. On later opens Room compares the stored value with the hashes given to
        // RoomOpenHelper and refuses to open the file when none matches.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3b841a915beed8acf26787caf8764b1')");
      }

      // Used by destructive fallback. It removes every table that createAllTables makes except
      // room_master_table, then notifies the registered callbacks. RoomOpenHelper follows it with
      // createAllTables, so all rows are lost and the schema comes back empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Each table is dropped separately with IF EXISTS, so a file that lacks some of these
        // tables still has the rest dropped without error. No table has foreign keys to another,
        // so the drop order does not matter.
        db.execSQL("DROP TABLE IF EXISTS `recipe`");
        db.execSQL("DROP TABLE IF EXISTS `recent_recipes`");
        db.execSQL("DROP TABLE IF EXISTS `contributed_recipe`");
        db.execSQL("DROP TABLE IF EXISTS `reviews`");
        db.execSQL("DROP TABLE IF EXISTS `shopping_list`");
        db.execSQL("DROP TABLE IF EXISTS `cross_app`");
        db.execSQL("DROP TABLE IF EXISTS `cross_app_used`");
        db.execSQL("DROP TABLE IF EXISTS `menu_feature`");
        db.execSQL("DROP TABLE IF EXISTS `reviews_relation`");
        db.execSQL("DROP TABLE IF EXISTS `media_relation`");
        db.execSQL("DROP TABLE IF EXISTS `media_vote_count`");
        db.execSQL("DROP TABLE IF EXISTS `blocked_user`");
        db.execSQL("DROP TABLE IF EXISTS `blocked_device`");
        db.execSQL("DROP TABLE IF EXISTS `reported_user`");
        db.execSQL("DROP TABLE IF EXISTS `type_of_diet`");
        db.execSQL("DROP TABLE IF EXISTS `frequent_activities`");
        db.execSQL("DROP TABLE IF EXISTS `recipe_video`");
        db.execSQL("DROP TABLE IF EXISTS `festival`");
        db.execSQL("DROP TABLE IF EXISTS `channel_post_comments_liked`");
        db.execSQL("DROP TABLE IF EXISTS `channel_posts_liked`");
        db.execSQL("DROP TABLE IF EXISTS `article_table`");
        db.execSQL("DROP TABLE IF EXISTS `notification_ids`");
        db.execSQL("DROP TABLE IF EXISTS `channel_following`");
        db.execSQL("DROP TABLE IF EXISTS `success_story_like_status`");
        db.execSQL("DROP TABLE IF EXISTS `success_story_report_status`");
        db.execSQL("DROP TABLE IF EXISTS `user_community_clear_chat`");
        db.execSQL("DROP TABLE IF EXISTS `user_community_last_viewed`");
        db.execSQL("DROP TABLE IF EXISTS `community_message_report_status`");
        db.execSQL("DROP TABLE IF EXISTS `user_community_mute_status`");
        db.execSQL("DROP TABLE IF EXISTS `community_message_like_status`");
        db.execSQL("DROP TABLE IF EXISTS `community_join_status`");
        db.execSQL("DROP TABLE IF EXISTS `meal_plan`");
        db.execSQL("DROP TABLE IF EXISTS `recipe_property`");
        // mCallbacks holds the callbacks registered on the builder and may be null, which is why
        // the loop is guarded.
        List<? extends RoomDatabase.Callback> _callbacks = RecipeRoomDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks run after the drops and before RoomOpenHelper recreates the tables, so
            // onDestructiveMigration sees a database without these tables.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once for a newly created file, after createAllTables, so a callback registered on the
      // builder can insert seed rows into tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> _callbacks = RecipeRoomDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after Room has checked the stored identity hash. It binds the
      // connection and starts change tracking before forwarding to the callbacks, so a callback
      // that writes rows already does so with tracking in place.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the opened connection on the database object; RoomDatabase reads this field, for
        // example in isOpen().
        RecipeRoomDatabase_Impl.this.mDatabase = db;
        // Prepares the invalidation tracker's bookkeeping on this connection. Without this step,
        // writes to the tracked tables would not be reported to observers.
        RecipeRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = RecipeRoomDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Nothing is prepared before migrations; only onPostMigrate does work around them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // Runs after the migrations have run and onValidateSchema has accepted the result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers that Room left in the file. This schema declares
        // no FTS tables, which agrees with the empty shadow-table map in
        // createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the schema in the file with the definitions this code expects, one table at a
      // time in the same order as createAllTables, and returns at the first mismatch. Room calls
      // it after migrations, among other points of the open. A false result makes Room throw with
      // this message, so a migration that leaves any table different from these definitions stops
      // the database from opening.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected columns of recipe, keyed by name; 31 is only an initial capacity and matches
        // the 31 columns. Because this is a map, the order in which columns are added does not
        // matter, only the set of names and their definitions.
        final HashMap<String, TableInfo.Column> _columnsRecipe = new HashMap<String, TableInfo.Column>(31);
        // The Column arguments are name, declared type, NOT NULL flag, primary-key position and
        // default value. recipe_id is the only key column, so its position is 1, and non-key
        // columns use 0. No column expects a default value, which matches the CREATE statements,
        // where none is declared.
        _columnsRecipe.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("recipe_name", new TableInfo.Column("recipe_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("globalRate", new TableInfo.Column("globalRate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // favorite is INTEGER NOT NULL in createAllTables, so its flag is true; recipe_name above
        // is nullable TEXT, so its flag is false. A file whose favorite column allows NULL fails
        // validation.
        _columnsRecipe.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("syncedWithFirebase", new TableInfo.Column("syncedWithFirebase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("free", new TableInfo.Column("free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("Liqueur", new TableInfo.Column("Liqueur", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("type_of_diet", new TableInfo.Column("type_of_diet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("beef_flag", new TableInfo.Column("beef_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("pork_flag", new TableInfo.Column("pork_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("servings", new TableInfo.Column("servings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("cookingTime", new TableInfo.Column("cookingTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("course", new TableInfo.Column("course", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("food_type", new TableInfo.Column("food_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("taste_bud", new TableInfo.Column("taste_bud", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("base_ing", new TableInfo.Column("base_ing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("is_vegan", new TableInfo.Column("is_vegan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("is_veg", new TableInfo.Column("is_veg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("is_nonveg", new TableInfo.Column("is_nonveg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // calories is the only REAL column in recipe; a file where it was added as INTEGER or TEXT
        // would not match.
        _columnsRecipe.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("keto_phases", new TableInfo.Column("keto_phases", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("favorite_count", new TableInfo.Column("favorite_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("current_view_count", new TableInfo.Column("current_view_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("preparationVideo", new TableInfo.Column("preparationVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("current_selection", new TableInfo.Column("current_selection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("festival", new TableInfo.Column("festival", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("appliance", new TableInfo.Column("appliance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("eating_time", new TableInfo.Column("eating_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The schema declares no foreign keys and no indices, so both expected sets are empty. An
        // extra index or foreign key found in the file counts as a difference.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipe = new TableInfo("recipe", _columnsRecipe, _foreignKeysRecipe, _indicesRecipe);
        // Reads the live definition from the file. A table that does not exist reads back with no
        // columns, so it cannot equal the expectation.
        final TableInfo _existingRecipe = TableInfo.read(db, "recipe");
        // equals compares name, columns, foreign keys and indices, so one changed type or
        // nullability among the 31 columns fails the whole table.
        if (!_infoRecipe.equals(_existingRecipe)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions. For example, if the recipe table in a file lacks eating_time, it reads
          // back 30 columns, equals is false, and the result reports this table; the 32 tables
          // after it are not checked at all.
          return new RoomOpenHelper.ValidationResult(false, "recipe(cc.seltavik.com.chefchili.dto.RecipeListPojo).\n"
                  + " Expected:\n" + _infoRecipe + "\n"
                  + " Found:\n" + _existingRecipe);
        }
        // recent_recipes expects id at key position 1 and recipe_id, both NOT NULL. AUTOINCREMENT
        // is not part of a column description, so this check cannot tell whether the id column
        // still has it.
        final HashMap<String, TableInfo.Column> _columnsRecentRecipes = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentRecipes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentRecipes.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentRecipes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentRecipes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentRecipes = new TableInfo("recent_recipes", _columnsRecentRecipes, _foreignKeysRecentRecipes, _indicesRecentRecipes);
        final TableInfo _existingRecentRecipes = TableInfo.read(db, "recent_recipes");
        if (!_infoRecentRecipes.equals(_existingRecentRecipes)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_recipes(cc.seltavik.com.chefchili.dto.RecentRecipesEntity).\n"
                  + " Expected:\n" + _infoRecentRecipes + "\n"
                  + " Found:\n" + _existingRecentRecipes);
        }
        // contributed_recipe has 14 columns. fromDB is the one nullable INTEGER (flag false),
        // while servings and cookingTime are NOT NULL integers; a file that declares fromDB NOT
        // NULL fails here.
        final HashMap<String, TableInfo.Column> _columnsContributedRecipe = new HashMap<String, TableInfo.Column>(14);
        _columnsContributedRecipe.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("recipeName", new TableInfo.Column("recipeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("recipeImageName", new TableInfo.Column("recipeImageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("servings", new TableInfo.Column("servings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("cookingTime", new TableInfo.Column("cookingTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("preparationSteps", new TableInfo.Column("preparationSteps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("fromDB", new TableInfo.Column("fromDB", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("contributeTime", new TableInfo.Column("contributeTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributedRecipe.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContributedRecipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContributedRecipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContributedRecipe = new TableInfo("contributed_recipe", _columnsContributedRecipe, _foreignKeysContributedRecipe, _indicesContributedRecipe);
        final TableInfo _existingContributedRecipe = TableInfo.read(db, "contributed_recipe");
        if (!_infoContributedRecipe.equals(_existingContributedRecipe)) {
          return new RoomOpenHelper.ValidationResult(false, "contributed_recipe(cc.seltavik.com.chefchili.dto.ContributedRecipe).\n"
                  + " Expected:\n" + _infoContributedRecipe + "\n"
                  + " Found:\n" + _existingContributedRecipe);
        }
        // reviews expects recipeId at key position 1 and userId at position 2, following the order
        // in PRIMARY KEY(recipeId, userId). rate is the only REAL column and is expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsReviews = new HashMap<String, TableInfo.Column>(21);
        _columnsReviews.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("recipeName", new TableInfo.Column("recipeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("review", new TableInfo.Column("review", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("userPhoto", new TableInfo.Column("userPhoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("userVideo", new TableInfo.Column("userVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("userImageUrl", new TableInfo.Column("userImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("recipeImage", new TableInfo.Column("recipeImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("tableName", new TableInfo.Column("tableName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("free", new TableInfo.Column("free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("isAnonymous", new TableInfo.Column("isAnonymous", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("reviewVoteUp", new TableInfo.Column("reviewVoteUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("reviewVoteDown", new TableInfo.Column("reviewVoteDown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("isReviewVoted", new TableInfo.Column("isReviewVoted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("baseUserId", new TableInfo.Column("baseUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviews.put("baseTimeStamp", new TableInfo.Column("baseTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReviews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReviews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReviews = new TableInfo("reviews", _columnsReviews, _foreignKeysReviews, _indicesReviews);
        final TableInfo _existingReviews = TableInfo.read(db, "reviews");
        if (!_infoReviews.equals(_existingReviews)) {
          return new RoomOpenHelper.ValidationResult(false, "reviews(cc.seltavik.com.chefchili.dto.FbsReviews).\n"
                  + " Expected:\n" + _infoReviews + "\n"
                  + " Found:\n" + _existingReviews);
        }
        // shopping_list has 11 columns. Besides id, the NOT NULL integers are recipeId,
        // ingredientId, purchased and baseIngId, and every TEXT column is nullable.
        final HashMap<String, TableInfo.Column> _columnsShoppingList = new HashMap<String, TableInfo.Column>(11);
        _columnsShoppingList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("ingredientId", new TableInfo.Column("ingredientId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("recipeName", new TableInfo.Column("recipeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("ingredientName", new TableInfo.Column("ingredientName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("ingredientUnit", new TableInfo.Column("ingredientUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("baseIngId", new TableInfo.Column("baseIngId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("baseIngType", new TableInfo.Column("baseIngType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("baseIngSubType", new TableInfo.Column("baseIngSubType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingList = new TableInfo("shopping_list", _columnsShoppingList, _foreignKeysShoppingList, _indicesShoppingList);
        final TableInfo _existingShoppingList = TableInfo.read(db, "shopping_list");
        if (!_infoShoppingList.equals(_existingShoppingList)) {
          return new RoomOpenHelper.ValidationResult(false, "shopping_list(cc.seltavik.com.chefchili.dto.ShoppingList).\n"
                  + " Expected:\n" + _infoShoppingList + "\n"
                  + " Found:\n" + _existingShoppingList);
        }
        // cross_app has 13 columns keyed by appId. The three is-flags and three intervals are all
        // NOT NULL, and every URL is nullable.
        final HashMap<String, TableInfo.Column> _columnsCrossApp = new HashMap<String, TableInfo.Column>(13);
        _columnsCrossApp.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("appLogoUrl", new TableInfo.Column("appLogoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("factfileUrl", new TableInfo.Column("factfileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("featuredUrl", new TableInfo.Column("featuredUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("flyerUrl", new TableInfo.Column("flyerUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("appStoreUrl", new TableInfo.Column("appStoreUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("isFactfile", new TableInfo.Column("isFactfile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("isFeatured", new TableInfo.Column("isFeatured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("isFlyer", new TableInfo.Column("isFlyer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("factfileInterval", new TableInfo.Column("factfileInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("featuredInterval", new TableInfo.Column("featuredInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossApp.put("flyerInterval", new TableInfo.Column("flyerInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrossApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrossApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrossApp = new TableInfo("cross_app", _columnsCrossApp, _foreignKeysCrossApp, _indicesCrossApp);
        final TableInfo _existingCrossApp = TableInfo.read(db, "cross_app");
        if (!_infoCrossApp.equals(_existingCrossApp)) {
          return new RoomOpenHelper.ValidationResult(false, "cross_app(cc.seltavik.com.chefchili.dto.FbsCrossApp).\n"
                  + " Expected:\n" + _infoCrossApp + "\n"
                  + " Found:\n" + _existingCrossApp);
        }
        // cross_app_used has three columns with appId as key; appName and appStoreUrl may be NULL.
        final HashMap<String, TableInfo.Column> _columnsCrossAppUsed = new HashMap<String, TableInfo.Column>(3);
        _columnsCrossAppUsed.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossAppUsed.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossAppUsed.put("appStoreUrl", new TableInfo.Column("appStoreUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrossAppUsed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrossAppUsed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrossAppUsed = new TableInfo("cross_app_used", _columnsCrossAppUsed, _foreignKeysCrossAppUsed, _indicesCrossAppUsed);
        final TableInfo _existingCrossAppUsed = TableInfo.read(db, "cross_app_used");
        if (!_infoCrossAppUsed.equals(_existingCrossAppUsed)) {
          return new RoomOpenHelper.ValidationResult(false, "cross_app_used(cc.seltavik.com.chefchili.dto.FbsCrossAppUsed).\n"
                  + " Expected:\n" + _infoCrossAppUsed + "\n"
                  + " Found:\n" + _existingCrossAppUsed);
        }
        // menu_feature has seven columns keyed by id. status is the only NOT NULL column outside
        // the key, and both date columns are expected as TEXT.
        final HashMap<String, TableInfo.Column> _columnsMenuFeature = new HashMap<String, TableInfo.Column>(7);
        _columnsMenuFeature.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuFeature.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuFeature.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuFeature.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuFeature.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuFeature.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuFeature.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuFeature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuFeature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuFeature = new TableInfo("menu_feature", _columnsMenuFeature, _foreignKeysMenuFeature, _indicesMenuFeature);
        final TableInfo _existingMenuFeature = TableInfo.read(db, "menu_feature");
        if (!_infoMenuFeature.equals(_existingMenuFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "menu_feature(cc.seltavik.com.chefchili.dto.FbsMenuFeature).\n"
                  + " Expected:\n" + _infoMenuFeature + "\n"
                  + " Found:\n" + _existingMenuFeature);
        }
        // reviews_relation expects key positions 1 and 2 on recipeId and userId. timestamp has
        // position 0 because it sits outside the key.
        final HashMap<String, TableInfo.Column> _columnsReviewsRelation = new HashMap<String, TableInfo.Column>(5);
        _columnsReviewsRelation.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewsRelation.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewsRelation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewsRelation.put("likeStatus", new TableInfo.Column("likeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewsRelation.put("reportStatus", new TableInfo.Column("reportStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReviewsRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReviewsRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReviewsRelation = new TableInfo("reviews_relation", _columnsReviewsRelation, _foreignKeysReviewsRelation, _indicesReviewsRelation);
        final TableInfo _existingReviewsRelation = TableInfo.read(db, "reviews_relation");
        if (!_infoReviewsRelation.equals(_existingReviewsRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "reviews_relation(cc.seltavik.com.chefchili.dto.FbsReviewsRelation).\n"
                  + " Expected:\n" + _infoReviewsRelation + "\n"
                  + " Found:\n" + _existingReviewsRelation);
        }
        // media_relation expects three key columns: recipeId, userId and timestamp at positions 1,
        // 2 and 3, matching the three-column primary key in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsMediaRelation = new HashMap<String, TableInfo.Column>(5);
        _columnsMediaRelation.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaRelation.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaRelation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaRelation.put("likeStatus", new TableInfo.Column("likeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaRelation.put("reportStatus", new TableInfo.Column("reportStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaRelation = new TableInfo("media_relation", _columnsMediaRelation, _foreignKeysMediaRelation, _indicesMediaRelation);
        final TableInfo _existingMediaRelation = TableInfo.read(db, "media_relation");
        if (!_infoMediaRelation.equals(_existingMediaRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "media_relation(cc.seltavik.com.chefchili.dto.FbsMediaRelation).\n"
                  + " Expected:\n" + _infoMediaRelation + "\n"
                  + " Found:\n" + _existingMediaRelation);
        }
        // In media_vote_count, timestamp is added last yet carries key position 3, because
        // positions follow PRIMARY KEY(recipeId, userId, timestamp) and not the column order.
        final HashMap<String, TableInfo.Column> _columnsMediaVoteCount = new HashMap<String, TableInfo.Column>(5);
        _columnsMediaVoteCount.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVoteCount.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVoteCount.put("voteUp", new TableInfo.Column("voteUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVoteCount.put("voteDown", new TableInfo.Column("voteDown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVoteCount.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaVoteCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaVoteCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaVoteCount = new TableInfo("media_vote_count", _columnsMediaVoteCount, _foreignKeysMediaVoteCount, _indicesMediaVoteCount);
        final TableInfo _existingMediaVoteCount = TableInfo.read(db, "media_vote_count");
        if (!_infoMediaVoteCount.equals(_existingMediaVoteCount)) {
          return new RoomOpenHelper.ValidationResult(false, "media_vote_count(cc.seltavik.com.chefchili.dto.FbsMediaVoteCount).\n"
                  + " Expected:\n" + _infoMediaVoteCount + "\n"
                  + " Found:\n" + _existingMediaVoteCount);
        }
        // blocked_user expects a TEXT key at position 1, marked NOT NULL because the CREATE
        // statement declares it so.
        final HashMap<String, TableInfo.Column> _columnsBlockedUser = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockedUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockedUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockedUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockedUser = new TableInfo("blocked_user", _columnsBlockedUser, _foreignKeysBlockedUser, _indicesBlockedUser);
        final TableInfo _existingBlockedUser = TableInfo.read(db, "blocked_user");
        if (!_infoBlockedUser.equals(_existingBlockedUser)) {
          return new RoomOpenHelper.ValidationResult(false, "blocked_user(cc.seltavik.com.chefchili.dto.FbsBlockedUser).\n"
                  + " Expected:\n" + _infoBlockedUser + "\n"
                  + " Found:\n" + _existingBlockedUser);
        }
        // blocked_device has the same two-column expectation as blocked_user, keyed by deviceId.
        final HashMap<String, TableInfo.Column> _columnsBlockedDevice = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockedDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockedDevice.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockedDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockedDevice = new TableInfo("blocked_device", _columnsBlockedDevice, _foreignKeysBlockedDevice, _indicesBlockedDevice);
        final TableInfo _existingBlockedDevice = TableInfo.read(db, "blocked_device");
        if (!_infoBlockedDevice.equals(_existingBlockedDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "blocked_device(cc.seltavik.com.chefchili.dto.FbsBlockedDevice).\n"
                  + " Expected:\n" + _infoBlockedDevice + "\n"
                  + " Found:\n" + _existingBlockedDevice);
        }
        // reported_user expects the userId key plus NOT NULL status and timestamp integers.
        final HashMap<String, TableInfo.Column> _columnsReportedUser = new HashMap<String, TableInfo.Column>(3);
        _columnsReportedUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportedUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportedUser.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportedUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportedUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportedUser = new TableInfo("reported_user", _columnsReportedUser, _foreignKeysReportedUser, _indicesReportedUser);
        final TableInfo _existingReportedUser = TableInfo.read(db, "reported_user");
        if (!_infoReportedUser.equals(_existingReportedUser)) {
          return new RoomOpenHelper.ValidationResult(false, "reported_user(cc.seltavik.com.chefchili.dto.FbsReportedUser).\n"
                  + " Expected:\n" + _infoReportedUser + "\n"
                  + " Found:\n" + _existingReportedUser);
        }
        // type_of_diet has four columns, and name is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsTypeOfDiet = new HashMap<String, TableInfo.Column>(4);
        _columnsTypeOfDiet.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypeOfDiet.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypeOfDiet.put("selection", new TableInfo.Column("selection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypeOfDiet.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTypeOfDiet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTypeOfDiet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTypeOfDiet = new TableInfo("type_of_diet", _columnsTypeOfDiet, _foreignKeysTypeOfDiet, _indicesTypeOfDiet);
        final TableInfo _existingTypeOfDiet = TableInfo.read(db, "type_of_diet");
        if (!_infoTypeOfDiet.equals(_existingTypeOfDiet)) {
          return new RoomOpenHelper.ValidationResult(false, "type_of_diet(cc.seltavik.com.chefchili.dto.TypeOfDiet).\n"
                  + " Expected:\n" + _infoTypeOfDiet + "\n"
                  + " Found:\n" + _existingTypeOfDiet);
        }
        // frequent_activities is keyed by the TEXT column activity, so the expected key type is
        // TEXT rather than INTEGER.
        final HashMap<String, TableInfo.Column> _columnsFrequentActivities = new HashMap<String, TableInfo.Column>(2);
        _columnsFrequentActivities.put("activity", new TableInfo.Column("activity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFrequentActivities.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrequentActivities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrequentActivities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFrequentActivities = new TableInfo("frequent_activities", _columnsFrequentActivities, _foreignKeysFrequentActivities, _indicesFrequentActivities);
        final TableInfo _existingFrequentActivities = TableInfo.read(db, "frequent_activities");
        if (!_infoFrequentActivities.equals(_existingFrequentActivities)) {
          return new RoomOpenHelper.ValidationResult(false, "frequent_activities(cc.seltavik.com.chefchili.dto.FrequentActivities).\n"
                  + " Expected:\n" + _infoFrequentActivities + "\n"
                  + " Found:\n" + _existingFrequentActivities);
        }
        // recipe_video expects key positions 1 and 2 on recipeId and url; language is nullable
        // text.
        final HashMap<String, TableInfo.Column> _columnsRecipeVideo = new HashMap<String, TableInfo.Column>(3);
        _columnsRecipeVideo.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeVideo.put("url", new TableInfo.Column("url", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeVideo.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipeVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipeVideo = new TableInfo("recipe_video", _columnsRecipeVideo, _foreignKeysRecipeVideo, _indicesRecipeVideo);
        final TableInfo _existingRecipeVideo = TableInfo.read(db, "recipe_video");
        if (!_infoRecipeVideo.equals(_existingRecipeVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "recipe_video(cc.seltavik.com.chefchili.dto.RecipeVideo).\n"
                  + " Expected:\n" + _infoRecipeVideo + "\n"
                  + " Found:\n" + _existingRecipeVideo);
        }
        // festival has 14 columns, including order as a plain INTEGER NOT NULL. The map key has no
        // backticks because column names are compared unquoted.
        final HashMap<String, TableInfo.Column> _columnsFestival = new HashMap<String, TableInfo.Column>(14);
        _columnsFestival.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("filterStatus", new TableInfo.Column("filterStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("recipe_count", new TableInfo.Column("recipe_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("recipe_count_veg", new TableInfo.Column("recipe_count_veg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("recipe_count_vegan", new TableInfo.Column("recipe_count_vegan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("recipe_count_non_veg", new TableInfo.Column("recipe_count_non_veg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("impact", new TableInfo.Column("impact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("filter_image", new TableInfo.Column("filter_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFestival = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFestival = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFestival = new TableInfo("festival", _columnsFestival, _foreignKeysFestival, _indicesFestival);
        final TableInfo _existingFestival = TableInfo.read(db, "festival");
        if (!_infoFestival.equals(_existingFestival)) {
          return new RoomOpenHelper.ValidationResult(false, "festival(cc.seltavik.com.chefchili.dto.FestivalPojo).\n"
                  + " Expected:\n" + _infoFestival + "\n"
                  + " Found:\n" + _existingFestival);
        }
        // channel_post_comments_liked expects id as the only key. userId, postId and commentId are
        // NOT NULL text at position 0, which matches the absence of any unique constraint on them.
        final HashMap<String, TableInfo.Column> _columnsChannelPostCommentsLiked = new HashMap<String, TableInfo.Column>(6);
        _columnsChannelPostCommentsLiked.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostCommentsLiked.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostCommentsLiked.put("postId", new TableInfo.Column("postId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostCommentsLiked.put("commentId", new TableInfo.Column("commentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostCommentsLiked.put("likeStatus", new TableInfo.Column("likeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostCommentsLiked.put("reportStatus", new TableInfo.Column("reportStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelPostCommentsLiked = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelPostCommentsLiked = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelPostCommentsLiked = new TableInfo("channel_post_comments_liked", _columnsChannelPostCommentsLiked, _foreignKeysChannelPostCommentsLiked, _indicesChannelPostCommentsLiked);
        final TableInfo _existingChannelPostCommentsLiked = TableInfo.read(db, "channel_post_comments_liked");
        if (!_infoChannelPostCommentsLiked.equals(_existingChannelPostCommentsLiked)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_post_comments_liked(cc.seltavik.com.chefchili.channel.dto.CommentLikesListPojo).\n"
                  + " Expected:\n" + _infoChannelPostCommentsLiked + "\n"
                  + " Found:\n" + _existingChannelPostCommentsLiked);
        }
        // In channel_posts_liked, userId is added first as in the CREATE statement but at position
        // 0, while id keeps key position 1.
        final HashMap<String, TableInfo.Column> _columnsChannelPostsLiked = new HashMap<String, TableInfo.Column>(5);
        _columnsChannelPostsLiked.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostsLiked.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostsLiked.put("postId", new TableInfo.Column("postId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostsLiked.put("likeStatus", new TableInfo.Column("likeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostsLiked.put("reportStatus", new TableInfo.Column("reportStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelPostsLiked = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelPostsLiked = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelPostsLiked = new TableInfo("channel_posts_liked", _columnsChannelPostsLiked, _foreignKeysChannelPostsLiked, _indicesChannelPostsLiked);
        final TableInfo _existingChannelPostsLiked = TableInfo.read(db, "channel_posts_liked");
        if (!_infoChannelPostsLiked.equals(_existingChannelPostsLiked)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_posts_liked(cc.seltavik.com.chefchili.channel.dto.PostLikesListPojo).\n"
                  + " Expected:\n" + _infoChannelPostsLiked + "\n"
                  + " Found:\n" + _existingChannelPostsLiked);
        }
        // article_table expects the articleId key and a NOT NULL articleLike.
        final HashMap<String, TableInfo.Column> _columnsArticleTable = new HashMap<String, TableInfo.Column>(2);
        _columnsArticleTable.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleTable.put("articleLike", new TableInfo.Column("articleLike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleTable = new TableInfo("article_table", _columnsArticleTable, _foreignKeysArticleTable, _indicesArticleTable);
        final TableInfo _existingArticleTable = TableInfo.read(db, "article_table");
        if (!_infoArticleTable.equals(_existingArticleTable)) {
          return new RoomOpenHelper.ValidationResult(false, "article_table(cc.seltavik.com.chefchili.dto.ArticleTable).\n"
                  + " Expected:\n" + _infoArticleTable + "\n"
                  + " Found:\n" + _existingArticleTable);
        }
        // notification_ids expects the id key and a nullable communityId.
        final HashMap<String, TableInfo.Column> _columnsNotificationIds = new HashMap<String, TableInfo.Column>(2);
        _columnsNotificationIds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationIds.put("communityId", new TableInfo.Column("communityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationIds = new TableInfo("notification_ids", _columnsNotificationIds, _foreignKeysNotificationIds, _indicesNotificationIds);
        final TableInfo _existingNotificationIds = TableInfo.read(db, "notification_ids");
        if (!_infoNotificationIds.equals(_existingNotificationIds)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_ids(cc.seltavik.com.chefchili.dto.NotificationIds).\n"
                  + " Expected:\n" + _infoNotificationIds + "\n"
                  + " Found:\n" + _existingNotificationIds);
        }
        // channel_following has a single TEXT column that is also the key, which the initial
        // capacity of 1 reflects.
        final HashMap<String, TableInfo.Column> _columnsChannelFollowing = new HashMap<String, TableInfo.Column>(1);
        _columnsChannelFollowing.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelFollowing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelFollowing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelFollowing = new TableInfo("channel_following", _columnsChannelFollowing, _foreignKeysChannelFollowing, _indicesChannelFollowing);
        final TableInfo _existingChannelFollowing = TableInfo.read(db, "channel_following");
        if (!_infoChannelFollowing.equals(_existingChannelFollowing)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_following(cc.seltavik.com.chefchili.channel.dto.ChannelFollowingDto).\n"
                  + " Expected:\n" + _infoChannelFollowing + "\n"
                  + " Found:\n" + _existingChannelFollowing);
        }
        // success_story_like_status has six columns, all NOT NULL, with id as key.
        final HashMap<String, TableInfo.Column> _columnsSuccessStoryLikeStatus = new HashMap<String, TableInfo.Column>(6);
        _columnsSuccessStoryLikeStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessStoryLikeStatus.put("storyUserId", new TableInfo.Column("storyUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessStoryLikeStatus.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessStoryLikeStatus.put("emojiHeartStatus", new TableInfo.Column("emojiHeartStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessStoryLikeStatus.put("emojiLikeStatus", new TableInfo.Column("emojiLikeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessStoryLikeStatus.put("emojiDisLikeStatus", new TableInfo.Column("emojiDisLikeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuccessStoryLikeStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuccessStoryLikeStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuccessStoryLikeStatus = new TableInfo("success_story_like_status", _columnsSuccessStoryLikeStatus, _foreignKeysSuccessStoryLikeStatus, _indicesSuccessStoryLikeStatus);
        final TableInfo _existingSuccessStoryLikeStatus = TableInfo.read(db, "success_story_like_status");
        if (!_infoSuccessStoryLikeStatus.equals(_existingSuccessStoryLikeStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "success_story_like_status(cc.seltavik.com.chefchili.userSuccessStory.dto.SuccessStoryLikePojo).\n"
                  + " Expected:\n" + _infoSuccessStoryLikeStatus + "\n"
                  + " Found:\n" + _existingSuccessStoryLikeStatus);
        }
        // success_story_report_status has four NOT NULL columns with id as key.
        final HashMap<String, TableInfo.Column> _columnsSuccessStoryReportStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsSuccessStoryReportStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessStoryReportStatus.put("storyUserId", new TableInfo.Column("storyUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessStoryReportStatus.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessStoryReportStatus.put("reportStatus", new TableInfo.Column("reportStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuccessStoryReportStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuccessStoryReportStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuccessStoryReportStatus = new TableInfo("success_story_report_status", _columnsSuccessStoryReportStatus, _foreignKeysSuccessStoryReportStatus, _indicesSuccessStoryReportStatus);
        final TableInfo _existingSuccessStoryReportStatus = TableInfo.read(db, "success_story_report_status");
        if (!_infoSuccessStoryReportStatus.equals(_existingSuccessStoryReportStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "success_story_report_status(cc.seltavik.com.chefchili.userSuccessStory.dto.SuccessStoryReportPojo).\n"
                  + " Expected:\n" + _infoSuccessStoryReportStatus + "\n"
                  + " Found:\n" + _existingSuccessStoryReportStatus);
        }
        // user_community_clear_chat expects both communityId and clearChatTimeStamp as NOT NULL
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsUserCommunityClearChat = new HashMap<String, TableInfo.Column>(3);
        _columnsUserCommunityClearChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCommunityClearChat.put("communityId", new TableInfo.Column("communityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCommunityClearChat.put("clearChatTimeStamp", new TableInfo.Column("clearChatTimeStamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCommunityClearChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserCommunityClearChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCommunityClearChat = new TableInfo("user_community_clear_chat", _columnsUserCommunityClearChat, _foreignKeysUserCommunityClearChat, _indicesUserCommunityClearChat);
        final TableInfo _existingUserCommunityClearChat = TableInfo.read(db, "user_community_clear_chat");
        if (!_infoUserCommunityClearChat.equals(_existingUserCommunityClearChat)) {
          return new RoomOpenHelper.ValidationResult(false, "user_community_clear_chat(cc.seltavik.com.chefchili.community.dto.CommunityClearChatPojo).\n"
                  + " Expected:\n" + _infoUserCommunityClearChat + "\n"
                  + " Found:\n" + _existingUserCommunityClearChat);
        }
        // user_community_last_viewed has the same expectation as the clear-chat table, with
        // lastViewedTimeStamp in place of clearChatTimeStamp.
        final HashMap<String, TableInfo.Column> _columnsUserCommunityLastViewed = new HashMap<String, TableInfo.Column>(3);
        _columnsUserCommunityLastViewed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCommunityLastViewed.put("communityId", new TableInfo.Column("communityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCommunityLastViewed.put("lastViewedTimeStamp", new TableInfo.Column("lastViewedTimeStamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCommunityLastViewed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserCommunityLastViewed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCommunityLastViewed = new TableInfo("user_community_last_viewed", _columnsUserCommunityLastViewed, _foreignKeysUserCommunityLastViewed, _indicesUserCommunityLastViewed);
        final TableInfo _existingUserCommunityLastViewed = TableInfo.read(db, "user_community_last_viewed");
        if (!_infoUserCommunityLastViewed.equals(_existingUserCommunityLastViewed)) {
          return new RoomOpenHelper.ValidationResult(false, "user_community_last_viewed(cc.seltavik.com.chefchili.community.dto.CommunityLastViewedPojo).\n"
                  + " Expected:\n" + _infoUserCommunityLastViewed + "\n"
                  + " Found:\n" + _existingUserCommunityLastViewed);
        }
        // community_message_report_status expects the id key plus NOT NULL communityId and postId.
        final HashMap<String, TableInfo.Column> _columnsCommunityMessageReportStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsCommunityMessageReportStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityMessageReportStatus.put("communityId", new TableInfo.Column("communityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityMessageReportStatus.put("postId", new TableInfo.Column("postId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityMessageReportStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunityMessageReportStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunityMessageReportStatus = new TableInfo("community_message_report_status", _columnsCommunityMessageReportStatus, _foreignKeysCommunityMessageReportStatus, _indicesCommunityMessageReportStatus);
        final TableInfo _existingCommunityMessageReportStatus = TableInfo.read(db, "community_message_report_status");
        if (!_infoCommunityMessageReportStatus.equals(_existingCommunityMessageReportStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "community_message_report_status(cc.seltavik.com.chefchili.community.dto.CommunityMessageReportedPojo).\n"
                  + " Expected:\n" + _infoCommunityMessageReportStatus + "\n"
                  + " Found:\n" + _existingCommunityMessageReportStatus);
        }
        // user_community_mute_status expects muteStatus as INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUserCommunityMuteStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsUserCommunityMuteStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCommunityMuteStatus.put("communityId", new TableInfo.Column("communityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCommunityMuteStatus.put("muteStatus", new TableInfo.Column("muteStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCommunityMuteStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserCommunityMuteStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCommunityMuteStatus = new TableInfo("user_community_mute_status", _columnsUserCommunityMuteStatus, _foreignKeysUserCommunityMuteStatus, _indicesUserCommunityMuteStatus);
        final TableInfo _existingUserCommunityMuteStatus = TableInfo.read(db, "user_community_mute_status");
        if (!_infoUserCommunityMuteStatus.equals(_existingUserCommunityMuteStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "user_community_mute_status(cc.seltavik.com.chefchili.community.dto.CommunityMuteStatus).\n"
                  + " Expected:\n" + _infoUserCommunityMuteStatus + "\n"
                  + " Found:\n" + _existingUserCommunityMuteStatus);
        }
        // community_message_like_status has the same three-column expectation as the report-status
        // table.
        final HashMap<String, TableInfo.Column> _columnsCommunityMessageLikeStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsCommunityMessageLikeStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityMessageLikeStatus.put("communityId", new TableInfo.Column("communityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityMessageLikeStatus.put("postId", new TableInfo.Column("postId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityMessageLikeStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunityMessageLikeStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunityMessageLikeStatus = new TableInfo("community_message_like_status", _columnsCommunityMessageLikeStatus, _foreignKeysCommunityMessageLikeStatus, _indicesCommunityMessageLikeStatus);
        final TableInfo _existingCommunityMessageLikeStatus = TableInfo.read(db, "community_message_like_status");
        if (!_infoCommunityMessageLikeStatus.equals(_existingCommunityMessageLikeStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "community_message_like_status(cc.seltavik.com.chefchili.community.dto.CommunityMessageLikedPojo).\n"
                  + " Expected:\n" + _infoCommunityMessageLikeStatus + "\n"
                  + " Found:\n" + _existingCommunityMessageLikeStatus);
        }
        // community_join_status expects communityId to be nullable (flag false); it is the only
        // community table where this holds.
        final HashMap<String, TableInfo.Column> _columnsCommunityJoinStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsCommunityJoinStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityJoinStatus.put("communityId", new TableInfo.Column("communityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityJoinStatus.put("isGlobal", new TableInfo.Column("isGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityJoinStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunityJoinStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunityJoinStatus = new TableInfo("community_join_status", _columnsCommunityJoinStatus, _foreignKeysCommunityJoinStatus, _indicesCommunityJoinStatus);
        final TableInfo _existingCommunityJoinStatus = TableInfo.read(db, "community_join_status");
        if (!_infoCommunityJoinStatus.equals(_existingCommunityJoinStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "community_join_status(cc.seltavik.com.chefchili.community.dto.CommunitiesJoinedPojo).\n"
                  + " Expected:\n" + _infoCommunityJoinStatus + "\n"
                  + " Found:\n" + _existingCommunityJoinStatus);
        }
        // meal_plan expects recipeId as TEXT, so a file that gives it the INTEGER type used for
        // recipe ids elsewhere would not match.
        final HashMap<String, TableInfo.Column> _columnsMealPlan = new HashMap<String, TableInfo.Column>(8);
        _columnsMealPlan.put("planId", new TableInfo.Column("planId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealPlan.put("planType", new TableInfo.Column("planType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealPlan.put("planName", new TableInfo.Column("planName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealPlan.put("planTime", new TableInfo.Column("planTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealPlan.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealPlan.put("recipeId", new TableInfo.Column("recipeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealPlan.put("recipeName", new TableInfo.Column("recipeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealPlan.put("recipeImage", new TableInfo.Column("recipeImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMealPlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMealPlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMealPlan = new TableInfo("meal_plan", _columnsMealPlan, _foreignKeysMealPlan, _indicesMealPlan);
        final TableInfo _existingMealPlan = TableInfo.read(db, "meal_plan");
        if (!_infoMealPlan.equals(_existingMealPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "meal_plan(cc.seltavik.com.chefchili.dto.MealPlan).\n"
                  + " Expected:\n" + _infoMealPlan + "\n"
                  + " Found:\n" + _existingMealPlan);
        }
        // recipe_property expects auto_id at key position 1 and `id` as a NOT NULL integer at
        // position 0, so despite its name `id` is not checked as a key.
        final HashMap<String, TableInfo.Column> _columnsRecipeProperty = new HashMap<String, TableInfo.Column>(5);
        _columnsRecipeProperty.put("auto_id", new TableInfo.Column("auto_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeProperty.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeProperty.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeProperty.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeProperty.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeProperty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipeProperty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipeProperty = new TableInfo("recipe_property", _columnsRecipeProperty, _foreignKeysRecipeProperty, _indicesRecipeProperty);
        final TableInfo _existingRecipeProperty = TableInfo.read(db, "recipe_property");
        if (!_infoRecipeProperty.equals(_existingRecipeProperty)) {
          return new RoomOpenHelper.ValidationResult(false, "recipe_property(cc.seltavik.com.chefchili.dto.RecipeProperty).\n"
                  + " Expected:\n" + _infoRecipeProperty + "\n"
                  + " Found:\n" + _existingRecipeProperty);
        }
        // Reached only when all 33 tables match; Room then treats the schema as valid and
        // continues opening the file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d3b841a915beed8acf26787caf8764b1", "056f7b7c9b1bc42c511b80e897195e03");
    // Starts the SQLite-level configuration from the context held in the Room configuration.
    final SupportSQLiteOpenHelper.Configuration.Builder _supportBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    // The file name comes from the Room configuration. RoomOpenHelper is installed as the
    // callback, so the SQLite helper's create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _supportBuilder.name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration decides which SupportSQLiteOpenHelper implementation
    // wraps the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes are reported to observers. Both maps are empty because the
  // schema has no FTS shadow tables and no views. The 33 names must stay in step with
  // createAllTables, because a table missing here could change without notifying observers of
  // queries that read it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recipe","recent_recipes","contributed_recipe","reviews","shopping_list","cross_app","cross_app_used","menu_feature","reviews_relation","media_relation","media_vote_count","blocked_user","blocked_device","reported_user","type_of_diet","frequent_activities","recipe_video","festival","channel_post_comments_liked","channel_posts_liked","article_table","notification_ids","channel_following","success_story_like_status","success_story_report_status","user_community_clear_chat","user_community_last_viewed","community_message_report_status","user_community_mute_status","community_message_like_status","community_join_status","meal_plan","recipe_property");
  }

  // Deletes every row from all 33 tables inside one transaction but keeps the tables.
  // room_master_table is left as it is, so the identity check still passes afterwards. If any
  // DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls the whole clear
  // back, leaving every table as it was.
  @Override
  public void clearAllTables() {
    // Getting the writable connection runs creation, upgrade and validation first if the file has
    // not been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    super.beginTransaction();
    try {
      // No table has foreign keys, so the delete order does not matter. DELETE does not reset the
      // AUTOINCREMENT counters SQLite keeps in sqlite_sequence, so new ids continue above the
      // highest ids used before the clear.
      for (String _table : new String[] {"recipe", "recent_recipes", "contributed_recipe", "reviews", "shopping_list", "cross_app", "cross_app_used", "menu_feature", "reviews_relation", "media_relation", "media_vote_count", "blocked_user", "blocked_device", "reported_user", "type_of_diet", "frequent_activities", "recipe_video", "festival", "channel_post_comments_liked", "channel_posts_liked", "article_table", "notification_ids", "channel_following", "success_story_like_status", "success_story_report_status", "user_community_clear_chat", "user_community_last_viewed", "community_message_report_status", "user_community_mute_status", "community_message_like_status", "community_join_status", "meal_plan", "recipe_property"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Runs on every path through the try: it commits when the transaction was marked successful
      // and rolls back otherwise.
      super.endTransaction();
    }
  }

  // Returns one ReviewDaoImpl per database object, created on the first call. The first null check
  // runs without a lock, so later calls cost only a volatile read; the second check inside
  // synchronized(this) stops two threads that both saw null from creating two instances.
  @Override
  public ReviewDao reviewDao() {
    if (_reviewDao != null) {
      return _reviewDao;
    } else {
      // Locks on the database object itself, which every getter here shares. Concurrent first
      // calls to different getters therefore wait on each other, but only until their instances
      // exist.
      synchronized(this) {
        if(_reviewDao == null) {
          _reviewDao = new ReviewDaoImpl(this);
        }
        // Returns inside the lock, so the value returned is the one this block just checked or
        // set.
        return _reviewDao;
      }
    }
  }

  // Same lazy, locked creation as reviewDao(), producing a CommunityMessageDaoImpl.
  @Override
  public CommunityMessageDao communityMessageDao() {
    if (_communityMessageDao != null) {
      return _communityMessageDao;
    } else {
      synchronized(this) {
        if(_communityMessageDao == null) {
          _communityMessageDao = new CommunityMessageDaoImpl(this);
        }
        return _communityMessageDao;
      }
    }
  }

  // Same lazy, locked creation, producing a FestivalDaoImpl on the first call.
  @Override
  public FestivalDao festivalDao() {
    if (_festivalDao != null) {
      return _festivalDao;
    } else {
      synchronized(this) {
        if(_festivalDao == null) {
          _festivalDao = new FestivalDaoImpl(this);
        }
        return _festivalDao;
      }
    }
  }

  // Same lazy, locked creation, but the instance built for MealPlanDao is a NotificationIdDaoImpl,
  // so any change to that class affects every caller of mealPlanDao().
  @Override
  public MealPlanDao mealPlanDao() {
    if (_mealPlanDao != null) {
      return _mealPlanDao;
    } else {
      synchronized(this) {
        if(_mealPlanDao == null) {
          _mealPlanDao = new NotificationIdDaoImpl(this);
        }
        return _mealPlanDao;
      }
    }
  }

  // Same lazy, locked creation, producing a CommunityDaoImpl.
  @Override
  public CommunityDao communityDao() {
    if (_communityDao != null) {
      return _communityDao;
    } else {
      synchronized(this) {
        if(_communityDao == null) {
          _communityDao = new CommunityDaoImpl(this);
        }
        return _communityDao;
      }
    }
  }

  // Same lazy, locked creation; the RecipeDao it returns is a RoomRecipeDao.
  @Override
  public RecipeDao recipeDao() {
    if (_recipeDao != null) {
      return _recipeDao;
    } else {
      synchronized(this) {
        if(_recipeDao == null) {
          _recipeDao = new RoomRecipeDao(this);
        }
        return _recipeDao;
      }
    }
  }

  // Same lazy, locked creation, producing a ShoppingListStoreImpl.
  @Override
  public ShoppingListStore shoppingListStore() {
    if (_shoppingListStore != null) {
      return _shoppingListStore;
    } else {
      synchronized(this) {
        if(_shoppingListStore == null) {
          _shoppingListStore = new ShoppingListStoreImpl(this);
        }
        return _shoppingListStore;
      }
    }
  }

  // Same lazy, locked creation, producing a ChannelDaoImpl.
  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDaoImpl(this);
        }
        return _channelDao;
      }
    }
  }

  // Returns a new empty list, so this database adds no auto-migrations. Upgrades from a lower
  // version depend on migrations given to the builder or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  // Returns an empty set, so no AutoMigrationSpec has to be supplied on the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Maps each DAO interface to the type converter classes it needs. When the database is
  // initialized, Room checks that the converter instances given to the builder cover these classes
  // and rejects the configuration if a required one is missing. Each list comes from a static
  // method on the matching implementation class.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RecipeDao's list comes from RoomRecipeDao.emptyRecipeList(); every class in it must be
    // registered on the builder.
    _typeConvertersMap.put(RecipeDao.class, RoomRecipeDao.emptyRecipeList());
    // The other DAO interfaces take their lists from static methods on their implementations, with
    // MealPlanDao again served by NotificationIdDaoImpl.
    _typeConvertersMap.put(ShoppingListStore.class, ShoppingListStoreImpl.create());
    _typeConvertersMap.put(CommunityDao.class, CommunityDaoImpl.create());
    _typeConvertersMap.put(CommunityMessageDao.class, CommunityMessageDaoImpl.create());
    _typeConvertersMap.put(MealPlanDao.class, NotificationIdDaoImpl.getEmptyList());
    _typeConvertersMap.put(ReviewDao.class, ReviewDaoImpl.create());
    _typeConvertersMap.put(FestivalDao.class, FestivalDaoImpl.create());
    _typeConvertersMap.put(ChannelDao.class, ChannelDaoImpl.create());
    // Each call builds and returns a new mutable map; nothing here caches it.
    return _typeConvertersMap;
  }
}
