// Stand-in for Firebase Firestore's FirebaseFirestore: one in-memory database per app name.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();
    final Store store = new Store();

    public static FirebaseFirestore getInstance() {
        return instance("[DEFAULT]");
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return instance(app.getName());
    }

    private static synchronized FirebaseFirestore instance(String name) {
        return INSTANCES.computeIfAbsent(name, n -> new FirebaseFirestore());
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path.replaceFirst("^/", "")); // a leading slash is allowed
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * Ignored even after use; the SDK throws IllegalStateException once the instance has started.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

}
