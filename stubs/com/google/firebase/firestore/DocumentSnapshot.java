// Stand-in for Firebase Firestore's DocumentSnapshot: a copy of one document's fields at read time.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public boolean contains(String field) {
        return Store.has(data, field);
    }

    public Object get(String field) {
        return Store.field(data, field);
    }

    public Long getLong(String field) {
        // A non-number field throws ClassCastException; the SDK throws a RuntimeException naming
        // the field.
        Number n = (Number) get(field);
        return n == null ? null : n.longValue();
    }

}
