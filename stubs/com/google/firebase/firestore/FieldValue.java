// Stand-in for Firebase Firestore's FieldValue: markers applied when a write is stored.
package com.google.firebase.firestore;

import java.util.Arrays;

/**
 * No delete() or serverTimestamp() markers here; the SDK has both.
 */
public final class FieldValue {
    static final int INCREMENT = 0, UNION = 1, REMOVE = 2;
    final int kind;
    final Object value;

    private FieldValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public static FieldValue increment(long l) {
        return new FieldValue(INCREMENT, l);
    }

    public static FieldValue increment(double d) {
        return new FieldValue(INCREMENT, d);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(UNION, Arrays.asList(elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(REMOVE, Arrays.asList(elements));
    }
}
