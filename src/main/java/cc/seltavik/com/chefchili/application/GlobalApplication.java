/*
 * An Android Application that, on start, restores the saved dark-mode choice, applies the night
 * mode, initializes Firebase and analytics, builds a Room database and a Firestore instance with
 * offline persistence enabled. After that it acts as a static hub for the whole process. It hands
 * out DAOs that are fetched lazily from the Room database, and caches preference values in
 * nullable static fields that are read once from SharedPreferences and replaced by the setters. It
 * derives storage folders from a saved database path and keeps boolean flags that other code sets
 * and the reset methods clear. A second Firestore tied to the named FirebaseApp "crossAppProject"
 * is built on demand once an API key is present in preferences; if the key is missing, it is
 * fetched first.
 */
package cc.seltavik.com.chefchili.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.room.Room;
import androidx.work.Configuration;

import channel.ChannelDao;
import community.CommunityDao;
import community.CommunityMessageDao;
import community.ReviewDao;
import app.database.DatabaseMigrations;
import app.db.MealPlanDao;
import app.db.RecipeDao;
import app.db.ShoppingListStore;
import festival.FestivalDao;
import app.startup.ApiKeysFetchTask;

import cc.seltavik.com.chefchili.database.RecipeRoomDatabase;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.storage.FirebaseStorage;
import com.ma.cc.indian.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementing Configuration.Provider lets WorkManager take its Configuration from
 * getWorkManagerConfiguration instead of its built-in defaults.
 */
public class GlobalApplication extends Application implements Configuration.Provider {
    /**
     * Filled and emptied through addSelectedItem and removeSelectedItem, and shared by reference
     * through getSelectedItems.
     */
    public ArrayList selectedItems = new ArrayList();
    public ArrayList secondaryItems = new ArrayList();
    /**
     * These static flags are process-wide state: resetFlags, resetAllFlags and resetStaticKeys
     * clear subsets of them, while isNotificationsOn, isSyncing, isFeedLoaded and isFirstLaunch
     * are not touched by any reset method here.
     */
    public static boolean isSearchReady;
    public static boolean isNotificationsOn;
    public static boolean isSyncing;
    public static boolean isCartSynced;
    public static boolean isMealPlanLoaded;
    public static boolean userInfoSynced;
    public static boolean dietPreferencesSynced;
    public static boolean isCommunityLoaded;
    public static boolean isPantryLoaded;
    public static boolean isProfileLoaded;
    public static boolean isStorageReady;
    public static boolean isUssLoaded;
    public static boolean channelResubmitted;
    public static boolean isFeedLoaded;
    /**
     * Points at the same object as firestoreDefault once initFirebase has run, so it stays null if
     * the default Firestore could not be created.
     */
    private static FirebaseFirestore firestoreMain;
    public static boolean isFirstLaunch;
    private static FirebaseFirestore firestoreCrossApp;
    private static FirebaseFirestore firestoreDefault;
    private static String dbPath;
    private static String imagesPath;
    private static GlobalApplication instance;
    /**
     * Each DAO field is filled on the first call to its getter, and the getter body shows which
     * database method supplies it.
     */
    private static MealPlanDao recipeCacheDao;
    private static ShoppingListStore favoriteDao;
    private static ChannelDao mealPlanDao;
    private static CommunityDao userDao;
    private static RecipeDao cartDao;
    private static CommunityMessageDao channelDao;
    private static FestivalDao shoppingDao;
    private static ReviewDao communityDao;
    private boolean isDarkMode;
    private static FirebaseStorage storageRef;
    private static FirebaseStorage storageInstance;
    private static SharedPreferences preferences;
    private static RecipeRoomDatabase recipeDatabase;

    /**
     * Null means "not read yet": the matching getter loads the value from preferences once, and
     * resetCachedPrefs sets it back to null to force a fresh read.
     */
    private static Boolean ketoEnabled;
    private static String foodPreference;
    private static Boolean beefExcluded;
    private static Boolean porkExcluded;
    private static Boolean noDailyLimitPremium;
    private static Boolean premium;
    /**
     * Zero doubles as "not loaded" for getCurrentKetoPhase.
     */
    private static int ketoPhase;

    /**
     * Returns the database's mealPlanDao(), cached after the first call; recipeDatabase must
     * already be built by onCreate, or the call throws a NullPointerException.
     */
    public static MealPlanDao getRecipeCacheDao() {
        if (recipeCacheDao == null) {
            recipeCacheDao = recipeDatabase.mealPlanDao();
        }
        return recipeCacheDao;
    }

    public static CommunityDao getUserDao() {
        if (userDao == null) {
            userDao = recipeDatabase.communityDao();
        }
        return userDao;
    }

    public static RecipeDao getCartDao() {
        if (cartDao == null) {
            cartDao = recipeDatabase.recipeDao();
        }
        return cartDao;
    }

    /**
     * Falls back to "english" when no language has been stored under the language key.
     */
    @NonNull
    public static String getSelectedLanguage(SharedPreferences sharedPreferences) {
        return getSelectedLanguageOr(sharedPreferences, "english");
    }

    /**
     * Must run after initDefaultFirestore, as onCreate does, because it copies firestoreDefault;
     * any exception is printed and the fields keep their previous values.
     */
    private void initFirebase() {
        try {
            firestoreMain = firestoreDefault;
            storageRef = FirebaseStorage.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public static String getSelectedLanguageOr(SharedPreferences sharedPreferences, String defaultvalue) {
        return sharedPreferences.getString("sp_selected_app_language_path_part", defaultvalue);
    }

    /**
     * Only the first call uses its context; every later call returns the same cached
     * SharedPreferences, whatever context it is given.
     */
    public static SharedPreferences getPreferences(Context c) {
        if(preferences==null) {
            preferences = c.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static ShoppingListStore getFavoriteDao() {
        if(favoriteDao== null) {
            favoriteDao  = recipeDatabase.shoppingListStore();
        }
        return favoriteDao;
    }

    public static ChannelDao getMealPlanDao() {
        if(mealPlanDao==null) {
            mealPlanDao = recipeDatabase.channelDao();
        }
        return mealPlanDao;
    }

    /**
     * The pref argument is read only while the cache is null, so later calls return the cached
     * value until setBeefExcluded or resetCachedPrefs changes it.
     */
    public static boolean isBeefExcluded(SharedPreferences pref) {
        if(beefExcluded==null) {
            beefExcluded = pref.getBoolean("beefexcluded", false);
        }
        return beefExcluded;
    }

    /**
     * With nothing stored, the result is "foodPrefAll", and that default is cached like a stored
     * value.
     */
    public static String getFoodPreference(SharedPreferences pref) {
        if(foodPreference==null) {
             foodPreference = pref.getString("User_Pref_Food", "foodPrefAll");
        }
        return foodPreference;
    }

    public static boolean isPorkExcluded(SharedPreferences pref) {
        if(porkExcluded==null) {
            porkExcluded =  pref.getBoolean("porkexcluded", false);
        }
        return porkExcluded;
    }

    /**
     * Both the resource flag and the database check must be true; && skips the database query
     * entirely when the resource says false, and the combined answer is cached until
     * resetKetoPhase or resetCachedPrefs.
     */
    public static boolean isKetoEnabled(Context context) {
        if(ketoEnabled==null) {
            ketoEnabled = context.getResources()
                    .getBoolean(R.bool.haveKetoPhases) && app.database.RecipeDao.getInstance(context).hasKetoPhases();
        }
        return ketoEnabled;
    }

    /**
     * Builds the "crossAppProject" Firestore only when the stored key is non-blank after trimming;
     * otherwise it starts a key fetch whose callback calls this method again.
     */
    private static void initCrossAppFirestore() {
        try {
            Context context= getInstance().getApplicationContext();
            if (!getPreferences(context).getString("sp_cross_app_api_key", "").trim().isEmpty()) {
                FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                        .setApplicationId("YOUR_APP_ID")
                        .setApiKey(getPreferences(context).
                                getString("sp_cross_app_api_key", ""))
                        .setDatabaseUrl("https://your-project-id.example")
                        .setProjectId("YOUR_PROJECT_ID")
                        .build(), "crossAppProject");
                // Settings are applied right after getInstance, before the instance is used,
                // because Firestore accepts settings only before its first operation.
                firestoreCrossApp = FirebaseFirestore.getInstance(FirebaseApp.getInstance("crossAppProject"));
                FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                        .setPersistenceEnabled(true).build();
                firestoreCrossApp.setFirestoreSettings(settings);

            } else {
                // fetch the API key first; initialisation is retried once it has been saved
                new ApiKeysFetchTask(getPreferences(context).edit(), saved -> onCrossAppKeySaved(saved)).execute2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retries initialization only when the fetch reports that the key was saved; a failed fetch
     * leaves the cross-app Firestore null until getCrossAppFirestore is called again.
     */
    private static void onCrossAppKeySaved(boolean saved) {
        if(saved) {
            initCrossAppFirestore();
        }
    }

    /**
     * Creates the default Firestore once per process with persistence enabled, so cached documents
     * can be read while offline.
     */
    private void initDefaultFirestore() {
        try {
                if(firestoreDefault==null) {
                    firestoreDefault = FirebaseFirestore.getInstance();
                    FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                            .setPersistenceEnabled(true).build();
                    firestoreDefault.setFirestoreSettings(settings);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the "recipeDB" Room database with every migration from DatabaseMigrations; Room opens
     * the file lazily, on the first DAO query, not here.
     */
    private void initDatabase() {
        try {
            if(recipeDatabase==null) {
                recipeDatabase = Room.databaseBuilder(this,
                        RecipeRoomDatabase.class, "recipeDB")
                        .addMigrations(DatabaseMigrations.getAllMigrations())
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isCompressingChannelVideo(SharedPreferences preferences) {
        return preferences.getBoolean("is_compressing_channel_video", false);
    }

    public static boolean isChannelMediaUploading(SharedPreferences preferences) {
        return preferences.getBoolean("is_channel_media_uploading", false);
    }

    /**
     * Relies on getInstance having been set by onCreate; the answer comes from a resource flag.
     */
    public static boolean isChefchiliApp() {
        Context context = getInstance().getApplicationContext();
        return context != null && context.getResources().getBoolean(R.bool.isChefchiliApp);
    }

    /**
     * The caller's b is returned when the key has never been written.
     */
    public static boolean isUserChannelDestroyed(SharedPreferences pref, boolean b) {
        return pref.getBoolean("is_user_channel_destroyed", b);
    }

    /**
     * Clears both the phase and the keto cache, so the next getCurrentKetoPhase re-reads
     * preferences and the next isKetoEnabled re-checks the resource and the database.
     */
    public static void resetKetoPhase() {
        ketoPhase=0;
        ketoEnabled = null;
    }

    /**
     * Clears flags, cached preferences and both path caches, but leaves the DAOs, the Firestore
     * and Storage instances and the SharedPreferences cache in place.
     */
    public static void resetStaticKeys() {
        System.out.println("GlobalApplication resetStaticKeys called");
        resetAllFlags();
        resetCachedPrefs();
        ketoPhase = 0;
        dbPath = null;
        imagesPath = null;
    }

    /**
     * Clears seven flags; resetAllFlags adds the community, pantry, profile and storage flags on
     * top of these.
     */
    public static void resetFlags() {
        isSearchReady = false;
        isCartSynced = false;
        userInfoSynced = false;
        isMealPlanLoaded = false;
        dietPreferencesSynced = false;
        channelResubmitted = false;
        isUssLoaded = false;
    }

    public static void resetCachedPrefs() {
        ketoEnabled = null;
        foodPreference = null;
        beefExcluded = null;
        porkExcluded = null;
        noDailyLimitPremium = null;
        premium = null;
    }

    public static void resetAllFlags() {
        resetFlags();
        isCommunityLoaded = false;
        isPantryLoaded = false;
        isProfileLoaded = false;
        isStorageReady = false;

    }

    /**
     * For example, if is_theme_system_default is false and dark mode is on, night mode is forced
     * on and MODE_NIGHT_YES is stored; if the theme follows the system, the night mode is left
     * unchanged and 0 is stored.
     */
    private void applyThemeMode() {
        SharedPreferences pref = getPreferences(this);
        // 0 is stored while the theme follows the system setting
        int mode=0;
        boolean isThemeSystemDefault = pref.getBoolean("is_theme_system_default", true);
        if(!isThemeSystemDefault) {
            // Returns this object, because onCreate assigns instance and reads isDarkMode before
            // calling this method.
            boolean isDarkMode = getInstance().isDarkMode();
            if(isDarkMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                mode = AppCompatDelegate.MODE_NIGHT_YES;
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                mode = AppCompatDelegate.MODE_NIGHT_NO;
            }
        }
        getPreferences(this)
                .edit()
                .putInt("sp_theme_mode", mode)
                .apply();
    }

    /**
     * Prefers the app's external files directory and falls back to internal storage when it is
     * unavailable; File drops the trailing slash, so the result ends with exactly one "/".
     */
    private static String getDefaultStoragePath(Context c) {
        File file = c.getExternalFilesDir(null);
        if (file == null) {
            try {
                System.out.println(c.getString(R.string.no_sd_card_found_error_msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
            file = new File(c.getFilesDir() + "/");
        }
        return  file.getAbsolutePath() + "/";
    }

    /**
     * Returns the database's reviewDao(), cached after the first call.
     */
    public static ReviewDao getCommunityDao() {
        if(communityDao==null) {
            communityDao = recipeDatabase.reviewDao();
        }
        return communityDao;
    }

    /**
     * Returns the database's communityMessageDao(), cached after the first call.
     */
    public static CommunityMessageDao getChannelDao() {
        if(channelDao==null) {
            channelDao = recipeDatabase.communityMessageDao();
        }
        return channelDao;
    }

    /**
     * Sets only four of the flags; the others keep their current values.
     */
    public static void markAllFlagsSet() {
        isSearchReady=true;
        isCartSynced =  true;
        userInfoSynced = true;
        dietPreferencesSynced = true;
    }

    public static String getChannelMediaPostTime(SharedPreferences pref, String defValue) {
        return pref.getString("channel_media_post_time", defValue);
    }

    /**
     * Each of these setters calls apply on the editor it is given, so the write is queued
     * asynchronously at once and cannot be batched with other edits.
     */
    public static void setCompressingChannelVideo(Editor edit, boolean val) {
        edit.putBoolean("is_compressing_channel_video", val).apply();
    }

    public static int getChannelMediaProgressCount(SharedPreferences pref, int defValue) {
        return pref.getInt("CHANNEL_MEDIA_PROGRESS_count", defValue);
    }

    public static void setChannelMediaPostTime(Editor edit, String val) {
        edit.putString("channel_media_post_time", val).apply();
    }

    public static int getChannelMediaUploadPosition(SharedPreferences pref, int defValue) {
        return pref.getInt("channel_media_upload_position", defValue);
    }

    public static void setChannelMediaProgressCount(Editor edit, int val) {
        edit.putInt("CHANNEL_MEDIA_PROGRESS_count", val).apply();
    }

    public static int getChannelMediaUploadingTotalCount(SharedPreferences pref, int defValue) {
        return pref.getInt("channel_media_uploading_total_count", defValue);
    }

    public static void setChannelMediaUploadPosition(Editor edit, int val) {
        edit.putInt("channel_media_upload_position", val).apply();
    }

    public static void setChannelMediaUploading(Editor edit, boolean b) {
        edit.putBoolean("is_channel_media_uploading", b).apply();
    }

    /**
     * Returns the database's festivalDao(), cached after the first call.
     */
    public static FestivalDao getShoppingDao() {
        if(shoppingDao==null) {
            shoppingDao = recipeDatabase.festivalDao();
        }
        return shoppingDao;
    }

    public static void setChannelMediaUploadingTotalCount(Editor edit, int val) {
        edit.putInt("channel_media_uploading_total_count", val).apply();
    }

    public static FirebaseStorage getStorageRef() {
        return GlobalApplication.storageRef;
    }

    /**
     * Updates the in-memory phase before the asynchronous write, so getCurrentKetoPhase sees the
     * new value immediately.
     */
    public static void setCurrentKetoPhase(SharedPreferences pref, int val) {
        ketoPhase = val;
        pref.edit()
                .putInt("sp_current_keto_phase", val)
                .apply();
    }

    /**
     * Reads preferences only while the cache is 0; with nothing stored it caches -1, so later
     * calls skip the read, while a stored 0 causes a re-read on every call.
     */
    public static int getCurrentKetoPhase(SharedPreferences pref) {
        if(ketoPhase==0) {
            ketoPhase = pref.getInt("sp_current_keto_phase", -1);
        }
        return ketoPhase;
    }

    public static void setDbPath(Context c, String val) {
        dbPath = val;
        getPreferences(c)
                .edit()
                .putString("dbPath", val)
                .apply();
    }

    /**
     * Looks in the cache, then in preferences, then falls back to the default path. For example,
     * with nothing stored it returns the external files path plus "/" and saves it under "dbPath"
     * for later launches.
     */
    public static String getDbPath(Context c) {
        if (dbPath==null || dbPath.isEmpty())  {
            dbPath = getPreferences(c).getString("dbPath", "");
        }
        if(dbPath.isEmpty()) {
            String defaultPath= getDefaultStoragePath(c);
            setDbPath(c, defaultPath);
            return defaultPath;
        }
        return dbPath;
    }

    /**
     * Updates the cache and writes through the caller's editor, so isPremium reflects the change
     * at once.
     */
    public static void setPremium(Editor edit, boolean val) {
        premium = val;
        edit
                .putBoolean("ispremium", val)
                .apply();
    }

    public static void setNoDailyLimitPremium(Editor edit, boolean val) {
        noDailyLimitPremium = val;
        edit.putBoolean("no_daily_limit_premium_user", val)
                .apply();
    }

    /**
     * Null until onCreate has run initDefaultFirestore and initFirebase.
     */
    public static FirebaseFirestore getFirestoreMain() {
        return firestoreMain;
    }

    public static void setSelectedLanguage(Editor edit, String language) {
        edit
                .putString("sp_selected_app_language_path_part", language)
                .apply();
    }

    /**
     * Can still return null right after a call that started a key fetch; a later call, after the
     * callback has succeeded, returns the instance.
     */
    public static FirebaseFirestore getCrossAppFirestore() {
        if(firestoreCrossApp == null) {
            initCrossAppFirestore();
        }
        return firestoreCrossApp;
    }

    public static void setBeefExcluded(SharedPreferences pref, boolean val) {
        beefExcluded = val;
        pref.edit()
                .putBoolean("beefexcluded", val)
                .apply();
    }

    public static FirebaseFirestore getFirestoreDefault() {
        return firestoreDefault;
    }

    public static void setUserChannelDestroyed(Editor edit, boolean b) {
        edit.putBoolean("is_user_channel_destroyed", b).apply();
    }

    /**
     * Cached separately from storageRef, and created on first call instead of in onCreate.
     */
    public static FirebaseStorage getStorage() {
        if(storageInstance==null) {
           storageInstance =FirebaseStorage.getInstance();
        }
        return storageInstance;
    }

    public static void setFoodPreference(SharedPreferences pref, String prefFoodPref) {
        foodPreference = prefFoodPref;
        pref.edit()
                .putString("User_Pref_Food", prefFoodPref)
                .apply();
    }

    /**
     * With nothing stored, returns and caches false.
     */
    public static boolean isPremium(SharedPreferences pref) {
        if(premium==null) {
            premium = pref.getBoolean("ispremium", false);
        }
        return premium;
    }

    public static void setPorkExcluded(SharedPreferences pref, boolean val) {
        porkExcluded = val;
        pref.edit()
                .putBoolean("porkexcluded", val)
                .apply();
    }

    /**
     * With nothing stored, returns and caches false.
     */
    public static boolean isNoDailyLimitPremium(SharedPreferences pref) {
        if(noDailyLimitPremium==null) {
            noDailyLimitPremium =  pref.getBoolean("no_daily_limit_premium_user", false);
        }
        return noDailyLimitPremium;
    }

    /**
     * Returns the object set in onCreate; before that has happened, it constructs one with new.
     */
    public static GlobalApplication getInstance() {
        if(instance==null) {
            System.out.println("GlobalApplication new getInstance");
            instance = new GlobalApplication();
        }
        return instance;
    }

    /**
     * For example, a dbPath of "/data/x/" gives "/data/x/images/channel/".
     */
    public static String getChannelImagesPath(Context context) {
        return getImagesPath(context) + "channel/";
    }

    public static String getCommunityImagesPath(Context context) {
        return getImagesPath(context) + "community/";
    }

    /**
     * Cached on first call, so a later setDbPath does not move the images folder until
     * resetStaticKeys clears imagesPath.
     */
    public static String getImagesPath(Context context) {
        if(imagesPath==null) {
            imagesPath = getDbPath(context) + "images/";
        }
        return imagesPath;
    }

    /**
     * Makes sure the community media folder exists before a video and its thumbnail are saved
     * there.
     */
    public static void createVideoFolders(Context context) {
        // mkdirs also creates the missing parent folders, such as the images folder itself.
        new File(getCommunityImagesPath(context)).mkdirs();
    }

    public static String getUssImagesPath(Context context) {
        return getImagesPath(context) + "uss/";
    }

    public boolean isDarkMode() {
        return isDarkMode;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.out.println("Food app terminated: " + "global");

    }

    /**
     * ArrayList.remove(Object) removes only the first equal entry, and does nothing if none is
     * present.
     */
    public void removeSelectedItem(String item) {
        selectedItems.remove(item);
    }

    /**
     * Sets the WorkManager minimum log level to INFO; everything else uses the builder defaults.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }

    /**
     * MultiDex must be installed here, before onCreate, so classes in secondary dex files can load
     * during startup on platforms without native multidex.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void addSelectedItem(String id) {
        selectedItems.add(id);
    }

    /**
     * Only stores the choice and updates the field; the night mode itself is applied by
     * applyThemeMode on the next onCreate.
     */
    public void setDarkMode(boolean darkMode) {
        isDarkMode = darkMode;
        getPreferences(this)
                .edit()
                .putBoolean("is_dark_mode_enabled", darkMode)
                .apply();
    }

    public ArrayList getSelectedItems() {
        return selectedItems;
    }

    /**
     * The order matters: instance and isDarkMode are set before applyThemeMode reads them, and
     * initDatabase and initDefaultFirestore run before initFirebase copies the Firestore
     * reference.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        this.instance= this;
        isDarkMode = getPreferences(this).getBoolean("is_dark_mode_enabled", false);
        applyThemeMode();
        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance(this);
        initDatabase();
        initDefaultFirestore();
        initFirebase();
    }

}
