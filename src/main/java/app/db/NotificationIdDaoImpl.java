package app.db;

import android.database.Cursor;

import app.request.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.LabeledValue;

import b1.a_2;
import b1.b_2;

import z0.i_2;
import z0.q_2;
import z0.t_2;
import z0.w_2;

/**
 * Stores LabeledValue rows in notification_ids, with the columns in the order id, communityId.
 */
public final class NotificationIdDaoImpl implements MealPlanDao {
    private final q_2 database;

    private final i_2 insertAdapter;

    private final w_2 deleteAdapter;

    public NotificationIdDaoImpl(q_2 database) {
        this.database = database;
        insertAdapter = new i_2(database) {
            @Override
            protected String e() {
                // INSERT OR REPLACE overwrites the existing row on a key conflict instead of
                // failing.
                return "INSERT OR REPLACE INTO `notification_ids` (`id`,`communityId`) VALUES (?,?)";
            }

            @Override
            protected void i(k_2 statement,
                              Object entity) {
                bind(statement, (LabeledValue) entity);
            }

            protected void bind(k_2 statement,
                                LabeledValue entity) {
                // Bind positions are 1-based and follow the column list: 1 is id, 2 is
                // communityId.
                statement.S(1, entity.getId());
                // A null communityId goes through m0 instead of s, so s never receives null.
                if (entity.getCommunityId() == null) {
                    statement.m0(2);
                } else {
                    statement.s(2, entity.getCommunityId());
                }
            }
        };
        deleteAdapter = new w_2(database) {
            @Override
            public String e() {
                return "delete from notification_ids";
            }
        };
    }

    /**
     * This returns an immutable list, so adding to it throws UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final LabeledValue mealPlan) {
        database.d();
        database.e();
        // A() is reached only if k() did not throw, while i() runs either way.
        try {
            insertAdapter.k(mealPlan);
            database.A();
        } finally {
            database.i();
        }
    }

    @Override
    public List getAll() {
        final String _sql = "SELECT * from notification_ids";
        final t_2 _statement = t_2.f(_sql, 0);
        database.d();
        final Cursor _cursor = b_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = a_2.e(_cursor, "id");
            final int _cursorIndexOfCommunityId = a_2.e(_cursor, "communityId");
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
            final List<LabeledValue> _result = new ArrayList<LabeledValue>(_cursor.getCount());


            while(_cursor.moveToNext()) {
                final LabeledValue _item;
                final int tmpId;
                tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new LabeledValue(tmpId);
                final String tmpCommunityId;
                // A NULL column is read back as null, mirroring the null branch on insert.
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
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        database.d();
        // The statement from deleteAdapter is always handed back through h, even if execution
        // throws.
        final k_2 _stmt = deleteAdapter.b();
        try {
            database.e();
            try {
                _stmt.x();
                database.A();
            } finally {
                database.i();
            }
        } finally {
            deleteAdapter.h(_stmt);
        }
    }
}
