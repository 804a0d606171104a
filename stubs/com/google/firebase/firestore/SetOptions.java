// Stand-in for Firebase Firestore's SetOptions: set() replaces, merge() keeps fields not written.
package com.google.firebase.firestore;

import java.util.List;

public final class SetOptions {
    final List<String> fields;

    private SetOptions(List<String> fields) {
        this.fields = fields;
    }

    public static SetOptions merge() {
        return new SetOptions(null);
    }

    public static SetOptions mergeFields(List<String> fields) {
        return new SetOptions(fields);
    }
}
