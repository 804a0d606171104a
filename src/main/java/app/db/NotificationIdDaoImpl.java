/*
 * Stores LabeledValue rows in the notification_ids table through Room. The constructor builds a
 * reusable insert adapter and a shared delete statement, and insert and deleteAll run these inside
 * their own transactions. getAll runs a fresh query and maps each row's id and communityId onto a
 * new LabeledValue.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.LabeledValue;

public final class NotificationIdDaoImpl implements MealPlanDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<LabeledValue> insertAdapter;

    private final SharedSQLiteStatement deleteAdapter;

    public NotificationIdDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes a row whose key conflicts overwrite the stored row instead of
        // failing.
        insertAdapter = new EntityInsertionAdapter<LabeledValue>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `notification_ids` (`id`,`communityId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                                LabeledValue entity) {
                // Parameter 1 takes id and parameter 2 takes communityId, matching the column
                // order of the query above.
                statement.bindLong(1, entity.getId());
                // A null communityId goes through bindNull instead of bindString, so bindString never
                // receives null.
                if (entity.getCommunityId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCommunityId());
                }
            }
        };
        deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from notification_ids";
            }
        };
    }

    /**
     * Returns the immutable shared list from Collections.emptyList, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final LabeledValue mealPlan) {
        // Room rejects this blocking call while a suspending transaction is open, before any
        // transaction is begun.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // setTransactionSuccessful() is reached only if insert() did not throw, while
        // endTransaction() runs either way.
        try {
            insertAdapter.insert(mealPlan);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List getAll() {
        final String _sql = "SELECT * from notification_ids";
        // The query takes no bind arguments, and the pooled query must go back through release,
        // which the finally below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter, and a
            // missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
            // The list is sized to the row count, and an empty table yields an empty list.
            final List<LabeledValue> _result = new ArrayList<LabeledValue>(_cursor.getCount());


            while(_cursor.moveToNext()) {
                final LabeledValue _item;
                final int tmpId;
                tmpId = _cursor.getInt(_cursorIndexOfId);
                // Each row builds a new item from id and then sets communityId, which stays null
                // for a NULL column.
                _item = new LabeledValue(tmpId);
                final String tmpCommunityId;
                if (_cursor.isNull(_cursorIndexOfCommunityId)) {
                    tmpCommunityId = null;
                } else {
                    tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
                }
                _item.setCommunityId(tmpCommunityId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement from deleteAdapter is always handed back through release, even if
        // execution throws.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        try {
            // The transaction ends in the inner finally before the statement is released in the
            // outer one.
            database.beginTransaction();
            try {
                // Removes every row and ignores the returned count of affected rows.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAdapter.release(_stmt);
        }
    }
}
