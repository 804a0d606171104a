/*
 * Defines the Room schema upgrades for the app's SQLite database, one Migration per step from
 * version 1 up to 26, and gathers them in getAllMigrations for a caller to register. Room calls a
 * step's migrate with the open database when the stored version equals that step's start version,
 * so a database at version 3 passes through 3→4, 4→5 and so on in turn. Each migrate runs its DDL
 * statements in separate guarded blocks. A statement that throws SQLException is caught, marked as
 * failed in a StringBuilder log and its stack trace printed, and the remaining blocks still run.
 * The finished log is printed as one line at the end of each step.
 */
package app.database;

import androidx.room.migration.Migration;

import android.database.SQLException;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Holds only static Migration constants and one static accessor; being abstract, it cannot be
 * instantiated itself. Each constant is an anonymous Migration subclass whose two constructor
 * arguments fix the start and end versions that Room matches against the stored database version.
 * A new schema version needs a new constant here plus an entry in getAllMigrations.
 */
public abstract class DatabaseMigrations {

    /**
     * Creates cross_app and cross_app_used, both keyed on appId, so each table holds at most one
     * row per app id.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each block appends its label before running its statement and a result marker after,
            // so the printed line pairs every label with the outcome that follows it.
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 1 to 2:-");
            try {
                log.append(" adding table: cross_app: ");
                // IF NOT EXISTS makes this a no-op rather than an error when cross_app is already
                // present, so a rerun on a database that has the table logs success without
                // touching its rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `cross_app` ( `appId` INTEGER NOT NULL,  `appName` TEXT," +
                        "  `appLogoUrl` TEXT,  `factfileUrl` TEXT,  `featuredUrl` TEXT, `flyerUrl` TEXT, `appStoreUrl` TEXT," +
                        " `isFactfile` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL, `isFlyer` INTEGER NOT NULL," +
                        " `factfileInterval` INTEGER NOT NULL, `featuredInterval` INTEGER NOT NULL, `flyerInterval` INTEGER NOT NULL," +
                        "  PRIMARY KEY(`appId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", adding table: cross_app_used: ");
                database.execSQL("CREATE TABLE IF NOT EXISTS `cross_app_used` ( `appId` INTEGER NOT NULL, `appName` TEXT, `appStoreUrl` TEXT, PRIMARY KEY(`appId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            // On Android, System.out shows up in logcat. For a clean run the whole step prints as
            // one line, e.g. "Database migrating from version 1 to 2:- adding table: cross_app:
            // success-- , adding table: cross_app_used: success-- ".
            System.out.println(log);
        }
    };

    /**
     * Adds three diet flag columns to recipe, each in its own guarded block. A column that already
     * exists makes SQLite raise a duplicate-column error, and that error stops only its own block.
     */
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 2 to 3:-");
            try {
                log.append(" adding column in recipe table: is_vegan: ");
                // SQLite refuses to add a NOT NULL column without a non-null default, because
                // existing rows need a value; DEFAULT 0 gives every recipe stored before the
                // upgrade is_vegan = 0.
                database.execSQL("ALTER TABLE `recipe` ADD COLUMN `is_vegan` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", adding column: is_veg: ");
                database.execSQL("ALTER TABLE `recipe` ADD COLUMN `is_veg` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" adding column: is_nonveg: ");
                database.execSQL("ALTER TABLE `recipe` ADD COLUMN `is_nonveg` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Adds isAnonymous to reviews with DEFAULT 0, so every review stored before the upgrade reads
     * as 0.
     */
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 3 to 4:-");
            try {
                log.append("column added in recipe:(reviews): ");
                database.execSQL("ALTER TABLE `reviews` ADD COLUMN `isAnonymous` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                // In this step a failure prints its marker directly on its own line instead of
                // appending it to log, so the final log line ends with the label and no result
                // marker.
                System.out.println("failed-- ");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Creates shopping_list keyed on id, already including baseIngId, baseIngType and
     * baseIngSubType; migration6To7 adds those same three columns, which shapes what that step
     * logs.
     */
    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrated from version 4 to 5");
            try {
                log.append(" adding table shopping_list: ");
                // Only id, recipeId, ingredientId, purchased and baseIngId are NOT NULL, so
                // inserts must supply them; every TEXT column accepts NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list` ( `id` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, `ingredientId` INTEGER NOT NULL, `recipeName` TEXT, `ingredientName` TEXT, `quantity` TEXT, `purchased` INTEGER NOT NULL, `ingredientUnit` TEXT, `baseIngId` INTEGER NOT NULL, `baseIngType` TEXT, `baseIngSubType` TEXT, PRIMARY KEY(`id`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Adds userPhoto and userVideo to reviews as nullable TEXT, so no DEFAULT is needed and
     * existing reviews get NULL for both.
     */
    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 5 to 6:- recipe:");
            try {
                log.append("adding column: userPhoto");
                database.execSQL("ALTER TABLE `reviews` ADD COLUMN `userPhoto` TEXT");
                log.append(" success");
            } catch (SQLException e) {
                log.append(" error");
                e.printStackTrace();
            }
            // Runs even if the userPhoto block failed, since the two ALTERs do not depend on each
            // other.
            try {
                log.append(", adding userVideo");
                database.execSQL("ALTER TABLE `reviews` ADD COLUMN `userVideo` TEXT");
                log.append(" success");
            } catch (SQLException e) {
                log.append(" error");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Adds the base ingredient columns to shopping_list. A database that reached version 5 through
     * migration4To5 already has all three. On that database each ALTER throws a duplicate-column
     * SQLException and is logged as " error", and the table keeps its existing columns. Either
     * path ends with the same column set.
     */
    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrated from version 6 to 7:- shopping_list: ");
            try {
                log.append("adding baseIngId column");
                // baseIngId is NOT NULL and so needs DEFAULT 0; baseIngType and baseIngSubType are
                // nullable and need no default.
                database.execSQL("ALTER TABLE `shopping_list` ADD COLUMN `baseIngId` INTEGER NOT NULL DEFAULT 0");
                log.append(" success");
            } catch (SQLException e) {
                log.append(" error");
                e.printStackTrace();
            }
            try {
                log.append(", adding baseIngType column");
                database.execSQL("ALTER TABLE `shopping_list` ADD COLUMN `baseIngType` TEXT");
                log.append(" success");
            } catch (SQLException e) {
                log.append(" error");
                e.printStackTrace();
            }
            try {
                log.append(", adding baseIngSubType column");
                database.execSQL("ALTER TABLE `shopping_list` ADD COLUMN `baseIngSubType` TEXT");
                log.append(" success");
            } catch (SQLException e) {
                log.append(" error");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Creates menu_feature keyed on id. startDate and endDate are stored as text, so SQLite
     * compares and sorts them as strings, not as numbers.
     */
    public static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 7 to 8:-");
            try {
                log.append(" adding table menu_feature: ");
                // Every identifier is backtick-quoted, which lets a word that SQL treats as a
                // keyword, such as query, serve as a column name.
                database.execSQL("CREATE TABLE IF NOT EXISTS `menu_feature` ( `id` INTEGER NOT NULL, " +
                        " `name` TEXT, " +
                        " `status` INTEGER NOT NULL, " +
                        " `startDate` text, `endDate` text, " +
                        " `query` TEXT, `iconUrl` TEXT, PRIMARY KEY(`id`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("error");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Adds calories as REAL with DEFAULT 0, so existing recipes read 0.0 until a new value is
     * written.
     */
    public static final Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 8 to 9:-");
            try {
                log.append(" adding column in recipe table: calories: ");
                database.execSQL("ALTER TABLE `recipe` ADD COLUMN `calories` REAL NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * The largest step: five new reviews columns, one contributed_recipe column and three new
     * relation tables. Each sits in its own guarded block, so any single failure leaves the rest
     * to run.
     */
    public static final Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 9 to 10:-");
            try {
                log.append("column added in reviews: reviewVoteUp ");
                database.execSQL("ALTER TABLE `reviews` ADD COLUMN `reviewVoteUp` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                // Failures in the reviews and contributed_recipe blocks are printed straight to
                // System.out on their own line rather than added to log; only the three table
                // blocks below record failures in log.
                System.out.println("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", column added in review:reviewVoteDown ");
                database.execSQL("ALTER TABLE `reviews` ADD COLUMN `reviewVoteDown` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                System.out.println("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", column added in review:isReviewVoted ");
                database.execSQL("ALTER TABLE `reviews` ADD COLUMN `isReviewVoted` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                System.out.println("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", column added in review:baseUserId ");
                // baseUserId is nullable TEXT, unlike the integer columns around it, so it needs
                // no default.
                database.execSQL("ALTER TABLE `reviews` ADD COLUMN `baseUserId` TEXT");
                log.append("success-- ");
            } catch (SQLException e) {
                System.out.println("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", column added in review:baseTimeStamp ");
                database.execSQL("ALTER TABLE `reviews` ADD COLUMN `baseTimeStamp` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                System.out.println("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", column added in contributed_recipe:contributeTime ");
                // Alters contributed_recipe, which no step shown here creates, so this block
                // relies on that table already being present at version 9.
                database.execSQL("ALTER TABLE `contributed_recipe` ADD COLUMN `contributeTime` TEXT");
                log.append("success-- ");
            } catch (SQLException e) {
                System.out.println("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", adding table review_relation: ");
                // The composite key (recipeId, userId) allows one row per user per recipe. A
                // second row for recipe 7 by user u1 would violate the key, while recipe 7 by user
                // u2 is a new row.
                database.execSQL("CREATE TABLE IF NOT EXISTS `reviews_relation` ( `recipeId` INTEGER NOT NULL, " +
                        " `userId` TEXT NOT NULL, " +
                        " `likeStatus` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                // This marker has no trailing separator, so the next label is appended straight
                // after it.
                log.append("error");
                e.printStackTrace();
            }
            try {
                log.append(", adding table media_relation: ");
                // Here timestamp is part of the key, so one user can hold several rows for the
                // same recipe as long as their timestamps differ, e.g. (7, u1, 1000) and (7, u1,
                // 2000).
                database.execSQL("CREATE TABLE IF NOT EXISTS `media_relation` ( `recipeId` INTEGER NOT NULL, " +
                        " `userId` TEXT NOT NULL, " +
                        " `timestamp` INTEGER NOT NULL, `likeStatus` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`, `timestamp`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("error");
                e.printStackTrace();
            }
            try {
                log.append(", adding table media_vote_count: ");
                // Uses the same three-part key as media_relation, with voteUp and voteDown as
                // required integers.
                database.execSQL("CREATE TABLE IF NOT EXISTS `media_vote_count` ( `recipeId` INTEGER NOT NULL, " +
                        " `userId` TEXT NOT NULL, " +
                        " `voteUp` INTEGER NOT NULL, " +
                        " `voteDown` INTEGER NOT NULL, " +
                        "`timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`, `timestamp`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("error");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Creates blocked_user and blocked_device, each keyed on a required text id with a required
     * integer status, so each user or device id has at most one status row.
     */
    public static final Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 10 to 11:-");
            try {
                log.append(" adding table: blocked_user: ");
                database.execSQL("CREATE TABLE IF NOT EXISTS `blocked_user` ( `userId` TEXT NOT NULL, " +
                        " `status` INTEGER NOT NULL, " +
                        " PRIMARY KEY(`userId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", adding table: blocked_device: ");
                database.execSQL("CREATE TABLE IF NOT EXISTS `blocked_device` ( `deviceId` TEXT NOT NULL, " +
                        " `status` INTEGER NOT NULL, " +
                        " PRIMARY KEY(`deviceId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Adds nullable language to contributed_recipe. SQLite reads type names case-insensitively, so
     * lowercase text gives the column TEXT affinity, the same as the other text columns.
     */
    public static final Migration migration11To12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 11 to 12:-");
            try {
                log.append(" adding column in contributed_recipe table: language: ");
                database.execSQL("ALTER TABLE `contributed_recipe` ADD COLUMN `language` text");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Adds nullable videoPath to contributed_recipe in the same way as language in the step
     * before; existing rows get NULL.
     */
    public static final Migration migration12To13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 12 to 13:-");
            try {
                log.append(" adding column in contributed_recipe table: videoPath: ");
                database.execSQL("ALTER TABLE `contributed_recipe` ADD COLUMN `videoPath` text");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Adds nullable keto_phases TEXT to recipe; recipes stored before the upgrade get NULL.
     */
    public static final Migration migration13To14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 13 to 14:-");
            try {
                log.append(" adding column in recipe table: keto_phases: ");
                database.execSQL("ALTER TABLE `recipe` ADD COLUMN `keto_phases` TEXT");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Adds two counters to recipe with DEFAULT 0 and creates type_of_diet. The three blocks are
     * independent, so a failure in one does not stop the others.
     */
    public static final Migration migration14To15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 14 to 15:-");
            try {
                log.append(" adding column in recipe table: favorite_count: ");
                database.execSQL("ALTER TABLE `recipe` ADD COLUMN `favorite_count` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" adding column in recipe table: current_view_count: ");
                database.execSQL("ALTER TABLE `recipe` ADD COLUMN `current_view_count` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" adding table type_of_diet: ");
                // type_of_diet keys on id and requires selection and count, while name may be
                // NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `type_of_diet` ( `id` INTEGER NOT NULL, " +
                        " `name` TEXT, " +
                        " `selection` INTEGER NOT NULL, " +
                        " `count` INTEGER NOT NULL, " +
                        " PRIMARY KEY(`id`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("error");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Creates frequent_activities and recipe_video, then adds preparationVideo to recipe, each in
     * a separate guarded block.
     */
    public static final Migration migration15To16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 15 to 16:-");
            try {
                log.append(" adding table: frequent_activities: ");
                // Keying on the activity text means each distinct activity string can have only
                // one row holding its count.
                database.execSQL("CREATE TABLE IF NOT EXISTS `frequent_activities` ( `activity` TEXT NOT NULL, " +
                        " `count` INTEGER NOT NULL, " +
                        " PRIMARY KEY(`activity`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(", adding table recipe_video: ");
                // The key (recipeId, url) lets one recipe own several videos but not the same url
                // twice; url must be non-null because it is part of the key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `recipe_video` ( `recipeId` INTEGER NOT NULL, " +
                        " `url` TEXT NOT NULL, " +
                        " `language` TEXT, PRIMARY KEY(`recipeId`, `url`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("error");
                e.printStackTrace();
            }
            try {
                log.append(" adding column in recipe table: current_view_count: ");
                // preparationVideo is nullable TEXT, so recipes stored before the upgrade get
                // NULL.
                database.execSQL("ALTER TABLE `recipe` ADD COLUMN `preparationVideo` TEXT ");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            System.out.println(log);
        }
    };

    /**
     * Creates reported_user, then adds reportStatus to the two relation tables from
     * migration9To10. Those ALTERs need the tables to exist already; if either is missing, its
     * ALTER throws and is logged as failed.
     */
    public static final Migration migration16To17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 16 to 17:-");
            try {
                log.append(" adding table: reported_user: ");
                database.execSQL("CREATE TABLE IF NOT EXISTS `reported_user` ( `userId` TEXT NOT NULL, " +
                        " `status` INTEGER NOT NULL, " +
                        " `timestamp` INTEGER NOT NULL, " +
                        " PRIMARY KEY(`userId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" adding column reportStatus in table: review_relation: ");
                // The target is reviews_relation, as created in migration9To10. DEFAULT 0 is
                // required because the new column is NOT NULL.
                database.execSQL("ALTER TABLE `reviews_relation` ADD COLUMN `reportStatus` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" adding column reportStatus in table: media_relation: ");
                database.execSQL("ALTER TABLE `media_relation` ADD COLUMN `reportStatus` INTEGER NOT NULL DEFAULT 0");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            System.out.println(log);
        }
    };
    /**
     * Creates festival, adds recipe columns, rebuilds cross_app and creates two channel like
     * tables. Which recipe columns are added depends on the GlobalApplication check below. Only
     * when it returns false or throws are current_selection, festival and appliance added.
     * eating_time is added either way.
     */
    public static final Migration migration17To18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 17 to 18:-");
            try {
                log.append(" adding table: festival: ");
                // Backticks let order serve as a column name despite being an SQL keyword.
                // startTime and endTime are NOT NULL integers, unlike the text dates in
                // menu_feature.
                database.execSQL("CREATE TABLE IF NOT EXISTS `festival` ( `id` INTEGER NOT NULL, " +
                        "`filterStatus` INTEGER NOT NULL, " +
                        "`order` INTEGER NOT NULL, " +
                        "`recipe_count` INTEGER NOT NULL, " +
                        "`recipe_count_veg` INTEGER NOT NULL, " +
                        "`recipe_count_vegan` INTEGER NOT NULL, " +
                        "`recipe_count_non_veg` INTEGER NOT NULL, " +
                        "`name` TEXT, " +
                        "`type` TEXT, " +
                        "`impact` TEXT, " +
                        "`image` TEXT, " +
                        "`filter_image` TEXT, " +
                        "`startTime` INTEGER NOT NULL, " +
                        "`endTime` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            // The check runs inside its own try, so an exception from the application class cannot
            // escape migrate and abort the upgrade.
            boolean chefchiliApp;
            try {
                chefchiliApp = GlobalApplication.isChefchiliApp();
            } catch (Exception e) {
                e.printStackTrace();
                // a failed check is handled like an individual app
                chefchiliApp = false;
            }
            // On this path recipe gains only eating_time below; the branch itself just prints
            // which path ran.
            if (chefchiliApp) {
                System.out.println("Migration 17-18 for Chefchili main");
            } else {
                System.out.println("Migration 17-18 for individual apps");
                try {
                    log.append(" adding column current_selection in table: recipe: ");
                    // current_selection needs DEFAULT 0 because it is NOT NULL; festival and
                    // appliance are nullable TEXT and need no default.
                    database.execSQL("ALTER TABLE `recipe` ADD COLUMN `current_selection` INTEGER NOT NULL DEFAULT 0 ");
                    log.append("success-- ");
                } catch (SQLException e) {
                    log.append("failed-- ");
                    e.printStackTrace();
                }
                try {
                    log.append(" adding column festival in table: recipe: ");
                    database.execSQL("ALTER TABLE `recipe` ADD COLUMN `festival` TEXT ");
                    log.append("success-- ");
                } catch (SQLException e) {
                    log.append("failed-- ");
                    e.printStackTrace();
                }
                try {
                    log.append(" adding column appliance in table: recipe: ");
                    database.execSQL("ALTER TABLE `recipe` ADD COLUMN `appliance` TEXT ");
                    log.append("success-- ");
                } catch (SQLException e) {
                    log.append("failed-- ");
                    e.printStackTrace();
                }
            }
            // Runs after the branch on both paths.
            try {
                log.append(" adding column eating_time in table: recipe: ");
                database.execSQL("ALTER TABLE `recipe` ADD COLUMN `eating_time` TEXT ");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                // cross_app is rebuilt in three ordered steps: create the replacement under a
                // temporary name, drop the old table, then rename. The replacement must exist
                // before the drop, and the drop must come before the rename because renaming onto
                // a name that is still taken fails.
                log.append(" Create temp table: cross_app_temp: ");
                // Its columns, types and key match the cross_app created in migration1To2.
                database.execSQL("CREATE TABLE IF NOT EXISTS `cross_app_temp` ( `appId` INTEGER NOT NULL," +
                        "  `appName` TEXT," +
                        "  `appLogoUrl` TEXT," +
                        "  `factfileUrl` TEXT," +
                        "  `featuredUrl` TEXT, " +
                        "`flyerUrl` TEXT, " +
                        "`appStoreUrl` TEXT," +
                        " `isFactfile` INTEGER NOT NULL, " +
                        "`isFeatured` INTEGER NOT NULL, " +
                        "`isFlyer` INTEGER NOT NULL," +
                        " `factfileInterval` INTEGER NOT NULL, " +
                        "`featuredInterval` INTEGER NOT NULL, " +
                        "`flyerInterval` INTEGER NOT NULL," +
                        "  PRIMARY KEY(`appId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" Drop existing table: cross_app: ");
                // No rows are copied from cross_app into cross_app_temp before this drop, so after
                // the rename cross_app starts empty. Without IF EXISTS this throws when cross_app
                // is absent. That error is caught and the rename still runs, putting the new table
                // in place.
                database.execSQL("DROP TABLE cross_app");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" rename cross_app_temp table to cross_app: ");
                // If the drop failed while cross_app still exists, this rename throws too and
                // cross_app_temp remains beside the old table.
                database.execSQL("ALTER TABLE cross_app_temp RENAME TO cross_app");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            try {
                log.append(" adding table: channel_posts_liked: ");
                // channel_posts_liked keys on an integer id, not on (userId, postId), so the
                // schema itself does not stop two rows for the same user and post.
                database.execSQL("CREATE TABLE IF NOT EXISTS `channel_posts_liked` ( `userId` TEXT NOT NULL, " +
                        " `id` INTEGER NOT NULL, " +
                        " `postId` TEXT NOT NULL," +
                        "  PRIMARY KEY(`id`))");
                log.append("success");
            } catch (SQLException e) {
                log.append("failed");
                e.printStackTrace();
            }
            try {
                log.append(" adding table: channel_posts_liked: ");
                // Adds a required commentId alongside userId and postId, again keyed only on id;
                // likeStatus and reportStatus are added later by migration18To19.
                database.execSQL("CREATE TABLE IF NOT EXISTS `channel_post_comments_liked` ( `id` INTEGER NOT NULL, " +
                        " `userId` TEXT NOT NULL, " +
                        " `postId` TEXT NOT NULL," +
                        "  `commentId` TEXT NOT NULL," +
                        "  PRIMARY KEY(`id`))");
                log.append("success");
            } catch (SQLException e) {
                log.append("failed");
                e.printStackTrace();
            }
            // The closing marker is appended only here and in later steps, so it shows that
            // migrate reached its last line.
            log.append(" --- process completed ---");
            System.out.println(log);
        }
    };

    /**
     * Adds likeStatus and reportStatus to channel_post_comments_liked, both NOT NULL with DEFAULT
     * 0, so existing rows read 0 for each. The table comes from migration17To18, so these ALTERs
     * need it to exist.
     */
    public static final Migration migration18To19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 17 to 18:-");
            try {
                log.append(" adding column likeStatus in table: channel_post_comments_liked: ");
                database.execSQL("ALTER TABLE `channel_post_comments_liked` ADD COLUMN `likeStatus` INTEGER NOT NULL DEFAULT 0 ");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" adding column reportStatus in table: channel_post_comments_liked: ");
                database.execSQL("ALTER TABLE `channel_post_comments_liked` ADD COLUMN `reportStatus` INTEGER NOT NULL DEFAULT 0 ");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            log.append(" --- process completed ---");
            System.out.println(log);
        }
    };

    /**
     * Creates article_table keyed on articleId with a required articleLike integer, allowing one
     * row per article.
     */
    public static final Migration migration19To20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 19 to 20:-");
            try {
                log.append(" adding table: article_table: ");
                database.execSQL("CREATE TABLE IF NOT EXISTS `article_table` ( `articleId` INTEGER NOT NULL, " +
                        " `articleLike` INTEGER NOT NULL, " +
                        " PRIMARY KEY(`articleId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            System.out.println(log);
        }
    };

    /**
     * Creates notification_ids keyed on an integer id with a nullable communityId.
     */
    public static final Migration migration20To21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 20 to 21:-");
            try {
                log.append(" creating table notification_ids: ");
                database.execSQL("CREATE TABLE IF NOT EXISTS `notification_ids` ( `id` INTEGER NOT NULL, `communityId` TEXT, PRIMARY KEY(`id`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            System.out.println(log);
        }
    };

    /**
     * Creates channel_following, whose only column is its key userId, so a user id is either
     * present or absent. It then adds the like and report status columns to channel_posts_liked,
     * matching what migration18To19 added to the comments table.
     */
    public static final Migration migration21To22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 21 to 22:-");
            try {
                log.append(" creating table channel_following: ");
                database.execSQL("CREATE TABLE IF NOT EXISTS `channel_following` ( `userId` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" adding column likeStatus in table: channel_posts_liked: ");
                database.execSQL("ALTER TABLE `channel_posts_liked` ADD COLUMN `likeStatus` INTEGER NOT NULL DEFAULT 0 ");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" adding column reportStatus in table: channel_posts_liked: ");
                database.execSQL("ALTER TABLE `channel_posts_liked` ADD COLUMN `reportStatus` INTEGER NOT NULL DEFAULT 0 ");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            log.append(" --- process completed ---");
            System.out.println(log);
        }
    };

    /**
     * Creates the two success story tables, each keyed on an integer id, inside a single guarded
     * block.
     */
    public static final Migration migration22To23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 22 to 23:-");
            try {
                log.append(" adding table: community: ");
                // Both CREATEs share one try: if this one throws, the next is skipped and a single
                // failed marker covers both.
                database.execSQL("CREATE TABLE IF NOT EXISTS `success_story_like_status` ( `id` INTEGER NOT NULL, `storyUserId` TEXT NOT NULL, `storyId` TEXT NOT NULL, `emojiHeartStatus` INTEGER NOT NULL, `emojiLikeStatus` INTEGER NOT NULL, `emojiDisLikeStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `success_story_report_status` ( `id` INTEGER NOT NULL, `storyUserId` TEXT NOT NULL, `storyId` TEXT NOT NULL, `reportStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            log.append(" --- process completed ---");
            System.out.println(log);
        }
    };

    /**
     * Creates the community tables and meal_plan. The first block runs seven statements in
     * sequence, so the first one that throws skips everything after it in that block.
     */
    public static final Migration migration23To24 = new Migration(23, 24) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 23 to 24:-");
            try {
                log.append(" adding table: community: ");
                database.execSQL("CREATE TABLE IF NOT EXISTS `user_community_clear_chat` ( `id` INTEGER NOT NULL, `communityId` TEXT NOT NULL, `clearChatTimeStamp` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // IF EXISTS makes this a no-op when no index of that name exists, so it does not
                // fail on a database that lacks one.
                database.execSQL("DROP INDEX IF EXISTS `user_community_last_viewed`");
                // id is the key here and communityId is a required but non-unique column, so one
                // community id can appear in several rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `user_community_last_viewed` ( `communityId` TEXT NOT NULL, `lastViewedTimeStamp` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `user_community_mute_status` ( `communityId` TEXT NOT NULL, `id` INTEGER NOT NULL, `muteStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `community_message_like_status` ( `communityId` TEXT NOT NULL, `id` INTEGER NOT NULL, `postId` TEXT NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `community_message_report_status` ( `communityId` TEXT NOT NULL, `id` INTEGER NOT NULL, `postId` TEXT NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `community_join_status` ( `communityId` TEXT, `isGlobal` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }
            try {
                log.append(" adding table: community: ");
                // meal_plan is created here and again, with the same definition, in
                // migration24To25; IF NOT EXISTS makes whichever statement runs second a no-op.
                database.execSQL("CREATE TABLE IF NOT EXISTS `meal_plan` ( `planId` INTEGER NOT NULL, `planType` INTEGER NOT NULL, `planName` TEXT, `planTime` INTEGER NOT NULL, `message` TEXT, `recipeId` TEXT, `recipeName` TEXT, `recipeImage` TEXT, PRIMARY KEY(`planId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            log.append(" --- process completed ---");
            System.out.println(log);
        }
    };

    /**
     * Where meal_plan already exists from migration23To24, this statement does nothing and still
     * logs success; where it is missing, it is created now.
     */
    public static final Migration migration24To25 = new Migration(24, 25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 24 to 25:-");
            try {
                log.append(" adding table: meal_plan: ");
                database.execSQL("CREATE TABLE IF NOT EXISTS `meal_plan` ( `planId` INTEGER NOT NULL, `planType` INTEGER NOT NULL, `planName` TEXT, `planTime` INTEGER NOT NULL, `message` TEXT, `recipeId` TEXT, `recipeName` TEXT, `recipeImage` TEXT, PRIMARY KEY(`planId`))");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            log.append(" --- process completed ---");
            System.out.println(log);
        }
    };

    /**
     * Creates recipe_property, which, unlike the other tables here, uses a generated surrogate
     * key.
     */
    public static final Migration migration25To26 = new Migration(25, 26) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            StringBuilder log = new StringBuilder();
            log.append("Database migrating from version 25 to 26:-");
            try {
                log.append(" adding table: recipe_property: ");
                // INTEGER PRIMARY KEY AUTOINCREMENT makes auto_id the rowid and stops SQLite from
                // reusing ids of deleted rows. For example, if rows 1 to 3 exist and 3 is deleted,
                // the next insert gets 4, not 3. from and key are quoted keywords, and nothing
                // here makes (from, key, id) unique.
                database.execSQL("CREATE TABLE IF NOT EXISTS `recipe_property` ( `auto_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from` TEXT, `key` TEXT, `id` INTEGER NOT NULL, `count` INTEGER NOT NULL )");
                log.append("success-- ");
            } catch (SQLException e) {
                log.append("failed-- ");
                e.printStackTrace();
            }

            log.append(" --- process completed ---");
            System.out.println(log);
        }
    };

    /**
     * Returns a new array on each call, listing all 25 steps in version order. Room picks steps by
     * their start and end versions, so a database at version 20 runs five steps, 20→21 through
     * 25→26. A new Migration constant does not reach callers of this method until it is listed
     * here.
     */
    public static Migration[] getAllMigrations(){
        // The trailing comma after the last element is legal in a Java array initializer, so
        // appending a step needs no edit to the line above it.
        return new Migration[]{
                migration1To2,
                migration2To3,
                migration3To4,
                migration4To5,
                migration5To6,
                migration6To7,
                migration7To8,
                migration8To9,
                migration9To10,
                migration10To11,
                migration11To12,
                migration12To13,
                migration13To14,
                migration14To15,
                migration15To16,
                migration16To17,
                migration17To18,
                migration18To19,
                migration19To20,
                migration20To21,
                migration21To22,
                migration22To23,
                migration23To24,
                migration24To25,
                migration25To26,

        };
    }

}
