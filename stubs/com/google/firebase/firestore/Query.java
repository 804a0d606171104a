// Stand-in for Firebase Firestore's Query: filters, orders and pages the in-memory documents of a collection.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters = new ArrayList<>();
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirections = new ArrayList<>();
    private long limit = -1;
    /** startAfter cursors: field values in order, or one document. */
    private final List<Object[]> cursors = new ArrayList<>();

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(firestore, path);
        q.filters.addAll(filters);
        q.orderFields.addAll(orderFields);
        q.orderDirections.addAll(orderDirections);
        q.limit = limit;
        q.cursors.addAll(cursors);
        return q;
    }

    public Query where(Filter filter) {
        Query q = copy();
        q.filters.add(filter);
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(Filter.equalTo(field, value));
    }

    public Query whereNotEqualTo(String field, Object value) {
        return where(Filter.of(field, "!=", value));
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(Filter.of(field, ">", value));
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(Filter.greaterThanOrEqualTo(field, value));
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(Filter.lessThanOrEqualTo(field, value));
    }

    public Query whereIn(String field, List<? extends Object> values) {
        return where(Filter.of(field, "in", values));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderFields.add(field);
        q.orderDirections.add(direction);
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        // Zero gives no documents and a negative value no limit here; the SDK throws
        // IllegalArgumentException for a limit below one.
        q.limit = limit;
        return q;
    }

    public Query startAfter(Object... values) {
        Query q = copy();
        // Cursors add up and a document must pass each one; the SDK keeps only the latest
        // startAfter.
        q.cursors.add(values);
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return startAfter(new Object[]{snapshot});
    }

    public Task<QuerySnapshot> get() {
        return Store.done(new QuerySnapshot(run(), null));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.store.listen(null, null, this, listener);
    }

    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<QuerySnapshot> listener) {
        return firestore.store.listen(activity, null, this, listener);
    }

    /** The documents this query matches, in its order. */
    List<DocumentSnapshot> run() {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot d : firestore.store.collection(firestore, path)) {
            boolean keep = true;
            for (Filter f : filters) {
                keep &= f.matches(d.data);
            }
            for (String field : orderFields) {
                keep &= Store.has(d.data, field);
            }
            for (Object[] c : cursors) {
                keep &= compareToCursor(d, c) > 0;
            }
            if (keep) {
                out.add(d);
            }
        }
        // With no orderBy, results stay in id order even under an inequality filter; the SDK
        // orders such a query by the filtered field first.
        out.sort((a, b) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                int c = Store.compare(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                if (c != 0) {
                    return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
                }
            }
            return lastDescending() ? b.getId().compareTo(a.getId()) : a.getId().compareTo(b.getId());
        });
        return limit >= 0 && out.size() > limit ? new ArrayList<>(out.subList(0, (int) limit)) : out;
    }

    private boolean lastDescending() {
        return !orderDirections.isEmpty() && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING;
    }

    /** Compares a document with cursor values in this query's order (a document cursor also breaks ties by id). */
    private int compareToCursor(DocumentSnapshot d, Object[] values) {
        DocumentSnapshot at = values.length == 1 && values[0] instanceof DocumentSnapshot ? (DocumentSnapshot) values[0] : null;
        // Values past the orderBy fields are dropped here; the SDK throws when a cursor has more
        // values than orderBy clauses.
        int n = at != null ? orderFields.size() : Math.min(values.length, orderFields.size());
        for (int i = 0; i < n; i++) {
            Object v = at != null ? at.get(orderFields.get(i)) : Store.normalize(values[i]);
            int c = Store.compare(d.get(orderFields.get(i)), v);
            if (c != 0) {
                return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
            }
        }
        if (at == null) {
            return 0;
        }
        int c = d.getId().compareTo(at.getId());
        return lastDescending() ? -c : c;
    }
}
