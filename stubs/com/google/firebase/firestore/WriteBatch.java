// Stand-in for Firebase Firestore's WriteBatch: writes gathered and then applied together.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues writes and hands them to commit; unlike Firestore, it still accepts writes after
 * commit().
 */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<Store.Op> ops = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        // Non-Map data fails the cast here; Firestore also accepts plain objects.
        ops.add(new Store.Op(ref.getPath(), (Map<String, Object>) data, Store.SET, null));
        return this;
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        ops.add(new Store.Op(ref.getPath(), (Map<String, Object>) data, Store.MERGE, options.fields));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        ops.add(new Store.Op(ref.getPath(), data, Store.UPDATE, null));
        return this;
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(ref, data);
    }

    public WriteBatch delete(DocumentReference ref) {
        ops.add(new Store.Op(ref.getPath(), null, Store.SET, null));
        return this;
    }

    public Task<Void> commit() {
        return firestore.store.commit(ops);
    }
}
