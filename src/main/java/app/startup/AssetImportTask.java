/*
 * Rebuilds the app's database files from a zip stream on a background thread and then reapplies
 * the user's recipe filters. doInBackground deletes the old extracted database and copies user.db
 * from assets only when it is absent. It then unzips the stream into the files directory. When the
 * unzip succeeds, it stores the language choice from the bundle in preferences and resets
 * RecipeDao and DataSetup. onPostExecute then runs on the main thread and gathers filter
 * selections: from preferences for guest users, from a Firestore document otherwise, or empty
 * lists when no home filter is set. It hands them to FilterApplyTask, which reports the extraction
 * result to the callback or as an activity result.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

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

import callbacks.TaskCallback;
import app.database.DataSetup;
import app.database.RecipeDao;

public class AssetImportTask extends BackgroundTask {

    /**
     * Zip archive to extract; unzipAssets reads it to the end and closes it.
     */
    private final InputStream assetStream;
    private final Context context;
    private final TaskCallback callback;
    private final Bundle bundle;
    /**
     * Editor and prefs come from the same GlobalApplication preferences. Values applied through
     * the editor are visible through prefs at once.
     */
    private final SharedPreferences.Editor prefsEditor;
    private final SharedPreferences prefs;
    /**
     * False until unzipAssets returns true in doInBackground. Read later by
     * FilterApplyTask.onPostExecute, so it carries the outcome across both tasks.
     */
    private boolean extracted;

    public AssetImportTask(Context context, InputStream assetStream, Bundle bundle, TaskCallback callback) {
        this.context = context;
        this.assetStream = assetStream;
        this.prefsEditor = GlobalApplication.getPreferences(context).edit();
        this.bundle = bundle;
        this.callback = callback;
        this.prefs = GlobalApplication.getPreferences(context);
    }

    /**
     * Copies one asset to destinationPath/assetFileName. On any failure it deletes the partial
     * file, so a caller that checks whether the file exists sees no file rather than a truncated
     * one.
     */
    private void copyAsset(String destinationPath, String assetFileName) {
        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetFileName);
            File outFile = new File(destinationPath, assetFileName);

            out = new FileOutputStream(outFile);
            // copyStream closes both streams itself and rethrows copy errors as RuntimeException.
            // That exception lands in the catch at 69, not the IOException catch.
            copyStream(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + assetFileName, e);
            e.printStackTrace();
            new File(destinationPath, assetFileName).delete();
        } catch (Exception e) {
            e.printStackTrace();
            new File(destinationPath, assetFileName).delete();
        }
    }


    /**
     * Copies in 1024-byte chunks until read returns -1, then closes both streams in every case.
     * For example, a 2500-byte input is written as 1024, 1024 and 452 bytes.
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
            throw new RuntimeException(e);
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
     * Returns true only when the whole archive is walked without an exception. Entries that are
     * skipped or fail to open do not change the result.
     */
    private boolean unzipAssets(InputStream stream, String destinationFolder) {
        boolean status = false;
        try {
            ZipInputStream zipInputStream = new ZipInputStream(stream);

            ZipEntry zipEntry;
            FileOutputStream out = null;
            File mypath;

            zipEntry = zipInputStream.getNextEntry();
            byte[] buffer = new byte[1024];

            while (zipEntry != null) {
                // destinationFolder arrives as a canonical path ending in "/", so comparing it
                // with the entry's canonical path rejects names like "../x" that resolve above the
                // folder.
                File file = new File(destinationFolder, zipEntry.getName());
                System.out.println("Asset path file:" + file.getPath() + " file exists:" + file.exists());
                // Entries resolving outside the destination folder are skipped, and so are
                // directory entries, whose folders are made for the files inside them
                if (file.getCanonicalPath().startsWith(destinationFolder) && !zipEntry.isDirectory()) {
                    // Creates the parent folders of nested entries, such as "a/b/c.db", before the
                    // file is opened.
                    new File(file.getParent()).mkdirs();
                    try {

                        // Opening is tried up to three times on the same path. If all three fail,
                        // out is null and the entry's bytes are left unread; getNextEntry moves
                        // past them.
                        out = new FileOutputStream(file);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                        mypath = new File(destinationFolder, zipEntry.getName());
                        try {

                            out = new FileOutputStream(mypath);

                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();

                            mypath = new File(destinationFolder, zipEntry.getName());
                            try {

                                out = new FileOutputStream(mypath);

                            } catch (FileNotFoundException e2) {
                                e2.printStackTrace();
                                out = null;
                            }
                        }
                    }


                    int len;
                    if (out != null) {
                        // read returns only the current entry's bytes and gives -1 at the entry's
                        // end, so each file gets exactly its own data.
                        while ((len = zipInputStream.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                        // Each file is closed before the next entry, so a later open failure
                        // cannot reuse this stream.
                        out.close();
                    }
                }

                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.closeEntry();
            zipInputStream.close();
            // Reached only after every entry has been read and the stream closed.
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void doInBackground() {
        String destinationFolderName;
        try {
            // The canonical form with a trailing "/" is what unzipAssets compares against. If
            // canonicalization fails, the plain path is used instead.
            destinationFolderName = context.getFilesDir().getCanonicalPath() + "/";
        } catch (IOException e) {
            e.printStackTrace();
            destinationFolderName = context.getFilesDir() + "/";
        }
        File extractedFile = new File(destinationFolderName, "chefchili.db");
        boolean status = false;
        // The old extracted database is removed so that the archive writes a fresh copy; the
        // delete result is only logged.
        if (extractedFile.exists()) {
            status = extractedFile.delete();
        }
        System.out.println("Existing DB deleted:" + extractedFile + " " + status);
        // user.db is copied from assets only when missing, so an existing copy survives every
        // import.
        File userDbFile = new File(context.getFilesDir() + "/", "user.db");
        if (!userDbFile.exists()) {
            try {
                // Copies user.db unless it exists. The loop ends when a copy attempt leaves no
                // file.
                while (true) {
                    // Trace of the loop: on the first pass the file is absent, so the asset is
                    // copied. If the copy worked, the second pass breaks here; if it failed,
                    // copyAsset deleted the file and the check at 188 breaks. So the loop runs at
                    // most two passes.
                    if (new File(context.getFilesDir() + "/user.db").exists()) {
                        break;
                    }
                    copyAsset(context.getFilesDir() + "/", "user.db");
                    if (!new File(context.getFilesDir() + "/user.db").exists()) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This single result controls both the preference writes below and the value
        // FilterApplyTask reports.
        extracted = unzipAssets(assetStream, destinationFolderName);
        System.out.println("Asset extraction complete, status:" + extracted + " file:" + extractedFile + " exists:" + extractedFile.exists());

        if (extracted) {
            // Bundle.getString returns null for a missing key, so absent language keys are stored
            // as null.
            GlobalApplication.setSelectedLanguage(prefsEditor, bundle.getString("bk_selected_app_language_path_part"));

            prefsEditor.putString("sp_selected_app_language", bundle.getString("bk_selected_app_language"));
            prefsEditor.putString("sp_selected_app_language_locale", bundle.getString("bk_selected_app_language_locale"));

            // Marks the language as asked and not yet sent to Firebase, and clears the post-change
            // flag.
            prefsEditor.putBoolean("is_user_language_added_to_firebase", false);
            prefsEditor.putBoolean("is_language_preference_asked", true);
            prefsEditor.putBoolean("is_post_language_change_call", false);
            prefsEditor.apply();

            // The saved language is applied and both caches are reset before RecipeDao.getInstance
            // is called at 216.
            AppUtils.applySavedLanguage(context);
            RecipeDao.reset();
            DataSetup.reset();

            // The refresh runs unless the task came from the splash screen with the flag still
            // true. For example, from the splash screen with the flag never set (read as true),
            // the refresh is skipped.
            if (!bundle.getBoolean("is_from_splash") || !prefs.getBoolean("is_language_preference_asked_after_locale_change", true)) {
                System.out.println("Asset extraction complete, updateRoomData called");
                RecipeDao.getInstance(context).refreshAllData(true, context.getResources().getString(R.string.base_ingredient_default_type));
            }
            // Setting the flag to true means later splash-screen imports skip the refresh until
            // the flag is set to false elsewhere.
            prefsEditor.putBoolean("is_language_preference_asked_after_locale_change", true).apply();

        }
    }


    @Override
    protected void onPostExecute() {
        System.out.println("Extraction complete");

        // Runs on the main thread after doInBackground. Every branch ends in a FilterApplyTask, so
        // the completion report always follows.
        if (prefs.getBoolean("sp_home_filter_applied", false)) {
            if (FirestoreHelper.isGuestUser()) {
                // The lists start empty, so an exception thrown partway through leaves the
                // remaining lists empty.
                ArrayList<String> selectedCuisinesList = newList();
                ArrayList<String> selectedAllergyList = newList();
                ArrayList<String> selectedCourseList = newList();
                ArrayList<String> selectedDietList = newList();
                try {
                    // Only the cuisine list is loaded with isAppliedWithAnd set to true; the other
                    // three pass false.
                    selectedCuisinesList = loadFilterList("sp_home_filter_cuisine_list", "ethnicity", true);
                    selectedAllergyList = loadFilterList("sp_home_filter_allergy_list", "food_type", false);
                    selectedCourseList = loadFilterList("sp_home_filter_course_list", "course", false);
                    selectedDietList = loadFilterList("sp_home_filter_diet_list", "type_of_diet", false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The constructor takes allergies first and cuisines second, which is not the
                // field order.
                FilterApplyTask task = new FilterApplyTask(selectedAllergyList, selectedCuisinesList, selectedCourseList, selectedDietList);
                task.execute2();
            } else

                FirestoreHelper.loadSixthDocument(false, (isLocal, documentSnapshot) -> { // applying filters on language change
                    // For signed-in users, the filters are read from the Firestore document once
                    // its callback fires.
                    applyFilters(isLocal, documentSnapshot);
                });

        } else {
            // With no home filter set, empty lists still start the task, so the keto reset and the
            // completion report still happen.
            FilterApplyTask task = new FilterApplyTask(newList(), newList(), newList(), newList());
            task.execute2();
        }

    }

    /**
     * Tries the object-list form of the stored selection first, then the plain preference form. If
     * both throw, it falls back to a new empty list.
     */
    private ArrayList<String> loadFilterList(String fromPreference, String key, boolean isAppliedWithAnd) {

        ArrayList<String> list;
        try {
            list = AppUtils.getFilterSelectionsFromObjectList(prefs, fromPreference, context, key, isAppliedWithAnd);
        } catch (Exception e) {
            try {
                list = AppUtils.getFilterSelectionsFromPrefs(prefs, fromPreference, context, key, isAppliedWithAnd);
            } catch (Exception ex) {
                // Fallback to empty list
                list = new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * An inner class, so it reads the outer task's prefs, context, callback and extracted fields.
     */
    private class FilterApplyTask extends BackgroundTask {
        private final ArrayList<String> courses;
        private final ArrayList<String> cuisines;
        private final ArrayList<String> allergies;
        private final ArrayList<String> diets;

        public FilterApplyTask(ArrayList<String> allergies, ArrayList<String> cuisines, ArrayList<String> courses, ArrayList<String> diets) {
            this.allergies = allergies;
            this.courses = courses;
            this.cuisines = cuisines;
            this.diets = diets;
        }

        @Override
        protected void doInBackground() {
            // Checks the filter flag again, so the lists are loaded only when a home filter is
            // set.
            if (prefs.getBoolean("sp_home_filter_applied", false)) {
                RecipeDao.getInstance(context).loadLists(cuisines, allergies, diets, courses);
            }

            // The keto phase is reset on every run. The category counts are updated only when keto
            // is enabled.
            GlobalApplication.resetKetoPhase();

            if (GlobalApplication.isKetoEnabled(context)) {
                RecipeDao.getInstance(context).updateAllFilters();
                System.out.println("Keto phase count updated in category tables on language change");
            }
        }


        @Override
        protected void onPostExecute() {
            // Without a callback, context must be an Activity. It receives RESULT_OK with the
            // extraction result and is then finished.
            if (callback == null) {
                Intent intent = new Intent();
                intent.putExtra("bk_is_module_extracted", extracted);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            } else {
                callback.onComplete(extracted);
            }
        }
    }

    /**
     * When isLocal is true, the four selections are read from the snapshot's filter fields, with
     * only cuisine passing true. Otherwise all four lists are empty.
     */
    private void applyFilters(boolean isLocal, com.google.firebase.firestore.DocumentSnapshot documentSnapshot) {
        if (isLocal) {
            ArrayList<String> allergyList = newList();
            ArrayList<String> cuisineList = newList();
            ArrayList<String> courseList = newList();
            ArrayList<String> dietList = newList();
            try {
                allergyList = AppUtils.getFilterSelectionsFromSnapshot(context, documentSnapshot, "filter_allergy", "food_type", false);
                cuisineList = AppUtils.getFilterSelectionsFromSnapshot(context, documentSnapshot, "filter_cuisine", "ethnicity", true);
                courseList = AppUtils.getFilterSelectionsFromSnapshot(context, documentSnapshot, "filter_course", "course", false);
                dietList = AppUtils.getFilterSelectionsFromSnapshot(context, documentSnapshot, "filter_diet", "type_of_diet", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FilterApplyTask task = new FilterApplyTask(allergyList, cuisineList, courseList, dietList);
            task.execute2();
        } else {
            FilterApplyTask task = new FilterApplyTask(newList(), newList(), newList(), newList());
            task.execute2();
        }
    }

    private ArrayList<String> newList() {
        return new ArrayList<>();
    }

    /**
     * Called synchronously by execute2 on the caller's thread, so onExtractionStarted fires before
     * any background work begins.
     */
    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onExtractionStarted();
        }
    }
}
