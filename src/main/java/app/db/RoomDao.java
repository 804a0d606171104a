package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Shared base of the hand-written DAO implementations of RecipeRoomDatabase: each DAO method runs
 * its SQL on the Room database with the values bound as arguments.
 */
public abstract class RoomDao {
    protected final RoomDatabase database;

    protected RoomDao(RoomDatabase database) {
        this.database = database;
    }

    private SupportSQLiteDatabase db() {
        // Used for reads as well as writes. The open helper opens the database on first use.
        return database.getOpenHelper().getWritableDatabase();
    }

    protected void exec(String sql, Object... args) {
        // Runs a statement that returns no rows, with args bound to its ? placeholders in order.
        db().execSQL(sql, args);
    }

    protected <T> List<T> list(SupportSQLiteQuery query, Function<Cursor, T> row) {
        List<T> result = new ArrayList<>();
        // try-with-resources closes the cursor even if row throws partway through.
        try (Cursor cursor = db().query(query)) {
            while (cursor.moveToNext()) {
                result.add(row.apply(cursor));
            }
        }
        return result;
    }

    protected <T> List<T> list(String sql, Function<Cursor, T> row, Object... args) {
        return list(new androidx.sqlite.db.SimpleSQLiteQuery(sql, args), row);
    }

    /** The first row mapped by row, or null when there is none. */
    protected <T> T first(String sql, Function<Cursor, T> row, Object... args) {
        List<T> result = list(sql, row, args);
        return result.isEmpty() ? null : result.get(0);
    }

    protected int count(String sql, Object... args) {
        // Also used for plain SELECTs of a single value, not only COUNT(*). When no row matches,
        // the result is 0.
        Integer value = first(sql, c -> c.getInt(0), args);
        return value == null ? 0 : value;
    }

    protected String text(String sql, Object... args) {
        return first(sql, c -> c.getString(0), args);
    }

    protected static Integer integer(Cursor cursor) {
        // Reads column 0 only, so the query's first selected column is the one returned.
        return cursor.getInt(0);
    }

    protected static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    protected static int integer(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    protected static long number(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /** Room's getRequiredTypeConverters entry: these DAOs use no type converters. */
    public static List<Class<?>> create() {
        // Returns a new, empty list on each call.
        return new ArrayList<>();
    }
}
