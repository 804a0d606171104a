/*
 * Prepares the local recipe databases during the splash screen, restores the user's home filters
 * and then hands control back to the activity through continueSetup. doInBackground copies user.db
 * from assets if it is missing and records a version bump. It then either refreshes the data after
 * a language change or, when the recipe database is missing or an update is flagged, resets
 * preference flags, chooses the storage path and unpacks both images and the language-specific
 * recipe archive. dbReady carries the result of updateDatabase from the background step to
 * onPostExecute, which either saves display flags and continues, or creates the user's Firestore
 * documents and syncs filters, ending in HomeFilterSaveTask.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.indian.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.database.DataSetup;
import app.database.RecipeDao;

public class DatabaseSetupTask extends BackgroundTask {
    /**
     * The splash activity supplies state (language switch, update flag, latest version) and is
     * told to continue when setup ends; context holds the same object typed as Context.
     */
    private final SplashActivity activity;
    private final Context context;

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefsEditor;

    /**
     * Asset folder of the recipe archive, used as languageTag/chefchili.zip.
     */
    private final String languageTag;

    /**
     * When the recipe database exists and no update is pending, this flag alone decides whether
     * the data is refreshed.
     */
    private final boolean languageChanged;

    private String storagePath;

    /**
     * Set only inside updateDatabase, after RecipeDao has refreshed. It stays false when no update
     * path runs, which sends onPostExecute straight to continueSetup without any Firestore work.
     */
    private boolean dbReady = false;

    public DatabaseSetupTask(SplashActivity activity, String languageTag, boolean languageChanged) {
        this.activity = activity;
        context = activity;

        prefs = GlobalApplication.getPreferences(activity);
        // A single editor is taken here; every preference write in this task goes through it.
        prefsEditor = prefs.edit();

        this.languageTag = languageTag;
        this.languageChanged = languageChanged;
    }

    /**
     * Copies the asset with the same name into path, overwriting any file there. Failures are
     * logged and swallowed, so the caller cannot tell whether the copy happened.
     */
    private void copyAsset(String path, String fileName) {
        AssetManager assetManager = context.getAssets();

        try {
            InputStream in = assetManager.open(fileName);

            File outFile = new File(path, fileName);

            OutputStream out = new FileOutputStream(outFile);

            copyStream(in, out);

            in.close();
            out.flush();
            out.close();

        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void placeholder() {

    }

    /**
     * Copies in 1 KB chunks until read returns -1. Both streams are closed in finally, even after
     * a read or write error, which is only printed.
     */
    private void copyStream(InputStream in, OutputStream out) {
        byte[] buffer = new byte[1024];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses app-specific external storage, or the internal files directory when getExternalFilesDir
     * returns null, and stores it as the db path with a trailing slash. If the stored path differs
     * and no user.db exists in the chosen directory, the activity is marked as language switched,
     * which sends updateDatabase down the extraction path.
     */
    private void prepareStorage() {
        File storageDir = context.getExternalFilesDir(null);
        if (storageDir == null) {
            try {
                System.out.println(context.getString(R.string.no_sd_card_found_error_msg));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            storageDir = new File(context.getFilesDir() + "/");
        }
        if (!GlobalApplication.getDbPath(context).equals(storageDir.getPath())) {
            File dbFile = new File(storageDir, "user.db");
            GlobalApplication.setDbPath(context, storageDir.getAbsolutePath() + "/");
            if (!dbFile.exists()) {
                activity.setLanguageSwitched(true);
            }
        }
    }

    /**
     * Refreshes the recipe database and sets dbReady when the refresh finishes without throwing. A
     * language switch or a db update on the activity leads to delete-and-extract; otherwise only a
     * post-language-change call refreshes in place. With neither, nothing runs and dbReady stays
     * false.
     */
    private void updateDatabase(String languageTag, boolean isPostLanguageChangeCall) {
        String path;
        try {
            // The canonical form is used so that the destination handed to extractZip matches the
            // canonical entry paths it compares against. If resolving fails, the plain path is
            // used instead.
            path = context.getFilesDir().getCanonicalPath() + "/";
        } catch (IOException e) {
            e.printStackTrace();
            path = context.getFilesDir() + "/";
        }

        //db file
        File db = new File(path, "chefchili.db");

        // Cleared first so that an exception anywhere below leaves it false.
        dbReady = false;
        if (activity.isLanguageSwitched() || activity.isDbUpdateAvailable()) {
            try {
                System.out.println("db update available: isDbPathChanged(" + activity.isLanguageSwitched() + ") || isDbUpdateAvailable(" + activity.isDbUpdateAvailable() + ")");
                // The database is closed before it is deleted. The exists check that follows then
                // decides whether extraction is needed.
                if (db.exists()) {
                    DataSetup.getInstance(context).closeDatabase();
                    DataSetup.getInstance(context).deleteDatabase();
                }
                // If the file is still present after deletion, extraction is skipped and the old
                // file is reused. In that case the singletons are reset only when the
                // module-extracted flag is false.
                if (!db.exists()) {
                    System.out.println("db update available: isDbPathChanged || isDbUpdateAvailable --- mainDB NOT exists, extracting");
                    // Example: languageTag "en" reads the asset en/chefchili.zip and unpacks it
                    // into the files directory. The two singletons are reset afterwards so that no
                    // instance created before the extraction is reused.
                    extractZip(languageTag + "/" + "chefchili.zip", path);
                    RecipeDao.reset();
                    DataSetup.resetInstance();
                } else {
                    boolean moduleExtracted = prefs.getBoolean("sp_module_extracted", false);
                    if (!moduleExtracted) {
                        RecipeDao.reset();
                        DataSetup.resetInstance();
                    }
                }

                RecipeDao dataManager = RecipeDao.getInstance(context);
                // The first argument, false here and true in the post-language-change branch, is
                // the only difference between the two refresh calls. The second argument is the
                // localized default ingredient type read from resources.
                dataManager.refreshAllData(false, context.getResources().getString(R.string.base_ingredient_default_type));

                dbReady = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (isPostLanguageChangeCall) {
            System.out.println("db update available: isPostLanguageChangeCall");

            try {
                boolean moduleExtracted = prefs.getBoolean("sp_module_extracted", false);
                if (!moduleExtracted) {
                    RecipeDao.reset();
                    DataSetup.resetInstance();
                }

                RecipeDao dataManager = RecipeDao.getInstance(context);
                dataManager.refreshAllData(true, context.getResources().getString(R.string.base_ingredient_default_type));

                dbReady = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Unpacks an asset zip entry by entry into destination, creating directories as needed and
     * overwriting existing files. An exception ends the whole extraction and is only printed, so
     * the destination can be left partly unpacked.
     */
    private void extractZip(String source, String destination) {
        byte[] buffer = new byte[1024];
        int len = 0;
        File f = null;
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream inputStream = assetManager.open(source);
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = zipInputStream.getNextEntry();

            FileOutputStream fileOutputStream = null;
            while (zipEntry != null) {
                File newFile = new File(destination, zipEntry.getName());
                // getCanonicalPath resolves ".." segments, so an entry named ../x resolves above
                // destination and fails the prefix test below.
                String des = newFile.getCanonicalPath();
                // Entries that would land outside the destination are skipped
                if (des.startsWith(destination)) {
                    String fileName = zipEntry.getName();
                    f = new File(destination, fileName);
                    if (zipEntry.isDirectory()) {
                        f.mkdirs();
                        zipEntry = zipInputStream.getNextEntry();
                        continue;
                    }
                    // Parent directories are created because a zip need not list a directory entry
                    // before the files inside it.
                    new File(f.getParent()).mkdirs();
                    try {
                        fileOutputStream = new FileOutputStream(f);
                    } catch (FileNotFoundException exception) {
                        exception.printStackTrace();

                        f = new File(destination, zipEntry.getName());
                        try {
                            fileOutputStream = new FileOutputStream(f);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();

                            f = new File(destination, zipEntry.getName());
                            try {
                                fileOutputStream = new FileOutputStream(f);
                            } catch (FileNotFoundException fileNotFoundException) {
                                fileNotFoundException.printStackTrace();
                                fileOutputStream = null;
                            }
                        }
                    }

                    // ZipInputStream.read returns data from the current entry only and -1 at its
                    // end, so this loop writes exactly one file.
                    while ((len = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.close();
                }
                // Rejected entries also advance here, so one skipped entry does not stop the rest.
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.closeEntry();
            zipInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses which filter lists to apply. When the Firestore document failed or was empty, the
     * four lists are read from local preferences and, for a signed-in non-guest user, written back
     * to Firestore. Otherwise the Firestore lists are used as given. In both cases
     * HomeFilterSaveTask applies the lists to the database and then finishes setup.
     */
    private void applyHomeFilters(boolean sixthDocumentLoadFailedFromFirebase, ArrayList firebaseAllergies,
                                  ArrayList firebaseCuisines, ArrayList firebaseCourses,
                                  ArrayList firebaseDiets) {
        ArrayList<FilterSelection> selectedAllergies = new ArrayList<>();
        ArrayList<FilterSelection> selectedCuisines = new ArrayList<>();
        ArrayList<FilterSelection> selectedCourses = new ArrayList<>();
        ArrayList<FilterSelection> selectedDiets = new ArrayList<>();

        // If reading throws partway through, the lists already read keep their values and the rest
        // stay empty; all of them are still uploaded and applied.
        if (sixthDocumentLoadFailedFromFirebase) {
            try {
                // The boolean pair marks the cuisine list as the ethnicity list and the allergy
                // list as the one whose ids may need repair.
                selectedCuisines = loadFilterList("sp_home_filter_cuisine_list", "ethnicity", true, false);
                selectedAllergies = loadFilterList("sp_home_filter_allergy_list", "food_type", false, true);
                selectedCourses = loadFilterList("sp_home_filter_course_list", "course", false, false);
                selectedDiets = loadFilterList("sp_home_filter_diet_list", "type_of_diet", false, false);

                System.out.println("HomeFilter: existing local filter available: selectedAllergies:" + selectedAllergies.size() + " selectedCourses:" + selectedCourses.size() + " selectedCuisines:" + selectedCuisines.size() + " selectedDiets:" + selectedDiets.size());
            } catch (Exception exception) {
                System.out.println("HomeFilter: existing local filter: exception");
                exception.printStackTrace();
            }


            try {
                String currentuuid = FirestoreHelper.getCurrentUserId();
                // Guests and a missing user id skip the upload; the local lists are still applied
                // below.
                if (currentuuid != null && !FirestoreHelper.isGuestUser()) {
                    FirestoreHelper.saveFilterSelections(selectedAllergies, selectedCuisines, selectedCourses, selectedDiets, null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            selectedCuisines = firebaseCuisines;
            selectedAllergies = firebaseAllergies;
            selectedCourses = firebaseCourses;
            selectedDiets = firebaseDiets;
        }


        // The task's onPostExecute calls continueSetup, so this is how both branches of this
        // method end setup.
        new HomeFilterSaveTask(selectedAllergies, selectedCuisines, selectedCourses, selectedDiets).execute2();


    }

    /**
     * Reads a saved filter list, first in the object-list format. If that throws, it reads the
     * list with getFilterSelectionsFromPrefs and saves the result back in the object-list format,
     * so the next read can take the first path. Returns a new empty list when both reads fail.
     */
    private ArrayList loadFilterList(String list, String name, boolean ethnicity, boolean food_type) {
        ArrayList<FilterSelection> selectedList;
        try {
            selectedList = AppUtils.getFilterSelectionsFromObjectList(prefs, list, context, name, ethnicity);
        } catch (Exception e) {
            System.out.println("HomeFilter: existing local filter EXCEPTION for:" + name + ", checking manually:" + e);
            try {
                selectedList = AppUtils.getFilterSelectionsFromPrefs(prefs, list, context, name, ethnicity);
                // For the allergy list only, entries with id 0 get a fixed id by name: for example
                // "Dairy" becomes 8 and "Nuts" becomes 52. Any other name keeps id 0.
                if (food_type) {
                    for (FilterSelection selectedAllergy : selectedList) {
                        if (selectedAllergy.getId() == 0 && selectedAllergy.getName() != null) {
                            if (selectedAllergy.getName().equalsIgnoreCase("Nuts")) {
                                selectedAllergy.setId(52);
                            } else if (selectedAllergy.getName().equalsIgnoreCase("Dairy")) {
                                selectedAllergy.setId(8);
                            } else if (selectedAllergy.getName().equalsIgnoreCase("Seafood")) {
                                selectedAllergy.setId(6);
                            }
                        }
                    }
                }
                AppUtils.saveObjectList(prefs, list, selectedList);
            } catch (Exception exception) {
                System.out.println("HomeFilter: existing local filter manual EXCEPTION for:" + name + ":" + exception);
                return emptyList();
            }
        }
        return selectedList;
    }

    /**
     * Decides where the home filters come from when a filter was applied before. Guests read local
     * preferences directly. Other users load the Firestore document, passing whether the app path
     * is still unused, and fall back to local preferences when the load fails or all four lists
     * are empty. Without a saved filter, a pending db update still goes through the local path;
     * otherwise display flags are saved and setup continues at once.
     */
    private void syncFirestoreFilters() {
        boolean isHomeFilterApplied = prefs.getBoolean("sp_home_filter_applied", false);
        if (isHomeFilterApplied) {
            boolean appPathUsed = prefs.getBoolean("sp_home_filter_app_path_used", false);
            System.out.println("HomeFilter: filter found on firestore, App path used:" + appPathUsed);

            if (FirestoreHelper.isGuestUser()) {
                System.out.println("HomeFilter: Guest user checking from local pref");
                boolean checkSp = true;
                // Marks the app path as used. For non-guest users this flag is later passed
                // negated to loadSixthDocument.
                prefsEditor.putBoolean("sp_home_filter_app_path_used", true).apply();
                applyHomeFilters(checkSp, emptyList(),
                        emptyList(), emptyList(), emptyList());
            } else {
                // Runs when Firestore answers. Each branch of this handler calls applyHomeFilters,
                // which is where setup continues.
                FirestoreHelper.loadSixthDocument(!appPathUsed, (isSuccess, docSnapshot) -> {
                    boolean checkSp = false;
                    if (isSuccess) {
                        // Recorded only after a successful load, so a failed load is asked for in
                        // the same way on the next launch.
                        prefsEditor.putBoolean("sp_home_filter_app_path_used", true).apply();
                        ArrayList<FilterSelection> readAllergiesFromFirebase = AppUtils.getFilterSelectionsFromSnapshot(context, docSnapshot, "filter_allergy", "food_type", false);
                        ArrayList<FilterSelection> readCuisinesFromFirebase = AppUtils.getFilterSelectionsFromSnapshot(context, docSnapshot, "filter_cuisine", "ethnicity", true);
                        ArrayList<FilterSelection> readCoursesFromFirebase = AppUtils.getFilterSelectionsFromSnapshot(context, docSnapshot, "filter_course", "course", false);
                        ArrayList<FilterSelection> readDietsFromFirebase = AppUtils.getFilterSelectionsFromSnapshot(context, docSnapshot, "filter_diet", "type_of_diet", false);
                        // Local preferences are used only when all four lists are empty. One
                        // non-empty list is enough to use the Firestore lists, even if the other
                        // three are empty.
                        if (readAllergiesFromFirebase.isEmpty() && readCoursesFromFirebase.isEmpty() && readCuisinesFromFirebase.isEmpty() && readDietsFromFirebase.isEmpty()) {
                            System.out.println("HomeFilter: No filter found on firestore, checking from local pref");
                            checkSp = true;
                        } else {
                            System.out.println("HomeFilter: filter found on firestore, not checking from local pref");
                        }

                        applyHomeFilters(checkSp, readAllergiesFromFirebase, readCuisinesFromFirebase, readCoursesFromFirebase,
                                readDietsFromFirebase);
                    } else {
                        System.out.println("HomeFilter: No filter found on firestore FAIL, checking from local pref");
                        checkSp = true;
                        applyHomeFilters(checkSp, emptyList(),
                                emptyList(), emptyList(), emptyList());
                    }
                });
            }
        } else {
            // No filter applied and no update: applyHomeFilters is not reached, so display flags
            // are saved and setup continues directly.
            if (activity.isDbUpdateAvailable()) {
                System.out.println("HomeFilter: On Update No filter found, checking from local pref");
                applyHomeFilters(true, emptyList(),
                        emptyList(), emptyList(), emptyList());
            } else {
                saveDisplayFlags();
                activity.continueSetup();
            }
        }
    }

    /**
     * Returns a new mutable list on each call, so no two callers share an instance.
     */
    private ArrayList emptyList() {
        return new ArrayList();
    }

    /**
     * Stores, for five home categories, whether RecipeDao reports each one as active. The category
     * names differ from the preference keys: "action" is saved as show_cooking_type and
     * "taste_bud" as show_tase_buds.
     */
    private void saveDisplayFlags() {
        prefsEditor
                .putBoolean("show_course", RecipeDao.getInstance(context).isHomeCategoryActive("course"))
                .putBoolean("show_food_type", RecipeDao.getInstance(context).isHomeCategoryActive("food_type"))
                .putBoolean("show_cooking_type", RecipeDao.getInstance(context).isHomeCategoryActive("action"))
                .putBoolean("show_appliance", RecipeDao.getInstance(context).isHomeCategoryActive("appliance"))
                .putBoolean("show_tase_buds", RecipeDao.getInstance(context).isHomeCategoryActive("taste_bud")).apply();
    }

    @Override
    protected void doInBackground() {
        // user.db is copied from assets only when absent, so an existing user database survives
        // updates and language changes.
        File userDbFile = new File(context.getFilesDir() + "/", "user.db");
        if (!userDbFile.exists()) {
            try {
                copyAsset(context.getFilesDir() + "/", "user.db");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        String path = context.getFilesDir() + "/";
        File db = new File(path, "chefchili.db");


        // Example: with stored version 1 and latest version 3, the value 3 is stored and, if the
        // recipe database already exists, the what's-new dialog is flagged. A fresh install has no
        // database yet, so it gets no dialog.
        if (activity.getLatestVersion() > prefs.getInt("currentAppVersion", 1)) {
            if (db.exists()) {
                prefsEditor.putBoolean("show_whats_new_dialog", true);
            }
            prefsEditor.putInt("currentAppVersion", activity.getLatestVersion());
            prefsEditor.apply();
        }

        // With an existing database and no pending update, only a language change does any work
        // here; otherwise nothing is extracted and dbReady stays false.
        if (db.exists() && !activity.isDbUpdateAvailable()) {
            if (languageChanged) {
                System.out.println("Performing db update after language change...");

                GlobalApplication.resetFlags();

                // Zeroing these times resets the related checks; RecipeVideoSyncTask, for one,
                // treats a stored 0 as due and fetches again.
                prefsEditor
                        .putLong("sp_cross_app_last_check_time", 0)
                        .putBoolean("sp_is_type_of_diet_pref_sync", false)
                        .putLong("sp_recipe_video_last_check_time_log", 0)
                        .putLong("sp_yoga_last_check_time_log", 0)
                        .apply();

                updateDatabase(languageTag, true);
            }
        } else {
            System.out.println("db not exists OR update available, extracting db..." + languageTag);

            GlobalApplication.resetFlags();

            prefsEditor
                    .putLong("sp_cross_app_last_check_time", 0)
                    .putBoolean("sp_is_type_of_diet_pref_sync", false)
                    .apply();

            AppUtils.resetAllergyValues(prefs);

            // Must run before updateDatabase, because it may set the activity's language-switched
            // flag, which selects the extraction path.
            prepareStorage();

            storagePath = GlobalApplication.getDbPath(context);

            // Images are unpacked to the images path from GlobalApplication, apart from the files
            // directory that receives the recipe archive.
            extractZip("images.zip", GlobalApplication.getImagesPath(context));
            updateDatabase(languageTag, false);
        }
    }

    @Override
    protected void onPostExecute() {
        // Firestore work is attempted only when updateDatabase succeeded and the user logged in
        // through Firebase.
        if (dbReady && prefs.getBoolean("is_firebase_login", false)) {
            try {
                FirestoreHelper.createUserDocuments(FirestoreHelper.getCurrentUserId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // In this branch, setup continues from inside syncFirestoreFilters, either
                // directly or through HomeFilterSaveTask, rather than from this method.
                syncFirestoreFilters();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            saveDisplayFlags();
            activity.continueSetup();
        }
    }

    @Override
    protected void onPreExecute() {
        // Set before the background work starts.
        prefsEditor.putBoolean("extraction_status", true).apply();
    }

    /**
     * Applies the chosen filter lists to RecipeDao as a background task, then saves display flags
     * and lets the activity continue.
     */
    private class HomeFilterSaveTask extends BackgroundTask {
        private final ArrayList<FilterSelection> allergies;
        private final ArrayList<FilterSelection> cuisines;
        private final ArrayList<FilterSelection> courses;
        private final ArrayList<FilterSelection> diets;


        public HomeFilterSaveTask(ArrayList<FilterSelection> allergies, ArrayList<FilterSelection> cuisines,
                                  ArrayList<FilterSelection> courses, ArrayList<FilterSelection> diets) {
            this.allergies = allergies;
            this.cuisines = cuisines;
            this.courses = courses;
            this.diets = diets;
        }

        @Override
        protected void doInBackground() {
            System.out.println("HomeFilter: SP_HOME_FILTER_APPLIED already, updating DB");
            // The argument order differs from the constructor: cuisines, allergies, diets,
            // courses.
            RecipeDao.getInstance(context).loadLists(cuisines, allergies, diets, courses);


            // The keto phase is reset on every run, but category counts are recomputed only when
            // keto is enabled.
            GlobalApplication.resetKetoPhase();
            if (GlobalApplication.isKetoEnabled(context)) {
                RecipeDao.getInstance(context).updateAllFilters();
                System.out.println("Keto phase count updated in category tables on language change");
            }
        }

        @Override
        protected void onPostExecute() {
            // Display flags are saved only after the lists have been loaded into the database, and
            // then setup continues.
            saveDisplayFlags();

            try {
                placeholder();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            activity.continueSetup();
        }
    }
}
