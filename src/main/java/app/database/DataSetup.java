package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The extracted recipe database file (files/chefchili.db) and the bundled user database: the
 * startup tasks close and delete the recipe file before extracting a new copy, and sign-out seeds
 * the user database again from the assets.
 */
public class DataSetup {
    private static DataSetup instance;
    private final Context context;
    private SQLiteDatabase database;

    private DataSetup(Context context) {
        // Prefers the application context, so the shared instance does not hold on to an activity
        // that was passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is kept, and later contexts are ignored until resetInstance.
     */
    public static synchronized DataSetup getInstance(Context context) {
        if (instance == null) {
            instance = new DataSetup(context);
        }
        return instance;
    }

    public static synchronized void resetInstance() {
        instance = null;
    }

    public static void reset() {
        resetInstance();
    }

    private File databaseFile() {
        return new File(context.getFilesDir(), "chefchili.db");
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public void deleteDatabase() {
        // Closes any open handle first, so it is not left on a deleted file.
        closeDatabase();
        SQLiteDatabase.deleteDatabase(databaseFile());
    }

    /** Removes one recipe row from the extracted recipe database. */
    public void deleteItem(String recipeId) {
        if (database == null) {
            // Opened lazily and left open until closeDatabase. With no create flag this fails if
            // the file has not been extracted yet.
            database = SQLiteDatabase.openDatabase(databaseFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
        database.delete("recipe", "recipe_id = ?", new String[]{recipeId});
    }

    /** Replaces files/user.db with the copy bundled in the assets. */
    public void seedData() throws IOException {
        try (InputStream in = context.getAssets().open("user.db")) {
            Files.copy(in, new File(context.getFilesDir(), "user.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
