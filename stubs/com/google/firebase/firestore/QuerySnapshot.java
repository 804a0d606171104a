// Stand-in for Firebase Firestore's QuerySnapshot: the documents of a query and, for listeners, what changed.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<DocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = documents;
        this.changes = changes;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    /** Changes since the listener's last event; for a one-off read every document is ADDED. */
    public List<DocumentChange> getDocumentChanges() {
        if (changes != null) {
            return changes;
        }
        List<DocumentChange> added = new ArrayList<>();
        for (int i = 0; i < documents.size(); i++) {
            added.add(new DocumentChange((QueryDocumentSnapshot) documents.get(i), DocumentChange.Type.ADDED));
        }
        return added;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        List<QueryDocumentSnapshot> list = new ArrayList<>();
        for (DocumentSnapshot d : documents) {
            list.add((QueryDocumentSnapshot) d);
        }
        return list.iterator();
    }
}
