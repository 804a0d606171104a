/*
 * Declares the database operations the request layer relies on: transactions, compiled statements,
 * cursor queries (optionally cancellable), table updates and raw SQL execution. Implementations
 * are Closeable, so callers release them when finished.
 */
package app.request;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    SqliteStatement compileStatement(String sql);

    Cursor query(SqliteQuery query);

    Cursor query(SqliteQuery query, CancellationSignal signal);

    Cursor rawQuery(String sql);

    /**
     * The conflictAlgorithm code is passed with the table, values and where clause, and the int
     * result is what the implementation reports for the update.
     */
    int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    boolean yieldIfContendedSafely();

    boolean inTransaction();

    boolean isOpen();

    void beginTransactionNonExclusive();

    List getAttachedDbs();

    String getPath();

    /**
     * Takes bind arguments; execSQLNoArgs below runs SQL that has none.
     */
    void execSQL(String sql, Object[] bindArgs);

    void execSQLNoArgs(String sql);
}
