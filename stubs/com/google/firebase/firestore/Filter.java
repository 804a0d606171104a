// Stand-in for Firebase Firestore's Filter: field conditions and their "and" combination.
package com.google.firebase.firestore;

import java.util.List;
import java.util.Map;

public class Filter {
    private final String field;
    private final String op;
    private final Object value;
    private final Filter[] parts;

    private Filter(String field, String op, Object value, Filter[] parts) {
        this.field = field;
        this.op = op;
        this.value = Store.normalize(value);
        this.parts = parts;
    }

    static Filter of(String field, String op, Object value) {
        return new Filter(field, op, value, null);
    }

    public static Filter equalTo(String field, Object value) {
        return of(field, "==", value);
    }

    public static Filter greaterThanOrEqualTo(String field, Object value) {
        return of(field, ">=", value);
    }

    public static Filter lessThan(String field, Object value) {
        return of(field, "<", value);
    }

    public static Filter lessThanOrEqualTo(String field, Object value) {
        return of(field, "<=", value);
    }

    public static Filter notInArray(String field, List<? extends Object> values) {
        return of(field, "not-in", values);
    }

    public static Filter and(Filter... filters) {
        return new Filter(null, "and", null, filters);
    }

    boolean matches(Map<String, Object> data) {
        if (parts != null) {
            for (Filter f : parts) {
                if (!f.matches(data)) {
                    return false;
                }
            }
            return true;
        }
        if (!Store.has(data, field)) {
            return false;
        }
        Object v = Store.field(data, field);
        switch (op) {
            case "==":
                return Store.equal(v, value);
            case "!=":
                return !Store.equal(v, value);
            // An empty list matches nothing for in and every document with the field for not-in;
            // the SDK throws IllegalArgumentException for an empty list.
            case "in":
                return ((List<?>) value).stream().anyMatch(x -> Store.equal(v, x));
            case "not-in":
                return ((List<?>) value).stream().noneMatch(x -> Store.equal(v, x));
            default:
                if (Store.rank(v) != Store.rank(value)) {
                    return false;
                }
                int c = Store.compare(v, value);
                return op.equals(">") ? c > 0 : op.equals(">=") ? c >= 0 : op.equals("<") ? c < 0 : c <= 0;
        }
    }
}
