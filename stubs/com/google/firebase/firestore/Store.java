// Stand-in helper for Firebase Firestore: the in-memory documents, value rules and listeners behind the stand-in types.
package com.google.firebase.firestore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class Store {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();

    /** A snapshot listener: the last result it was given, re-computed after every write. */
    final class Watch implements ListenerRegistration {
        final DocumentReference doc;
        final Query query;
        final EventListener listener;
        List<DocumentSnapshot> last;
        boolean removed;

        Watch(DocumentReference doc, Query query, EventListener listener) {
            this.doc = doc;
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void remove() {
            synchronized (Store.this) {
                removed = true;
                watches.remove(this);
            }
        }
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A task that completes on the main looper, as the service's answers do. */
    static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> source.setResult(result));
        return source.getTask();
    }

    static <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> source.setException(e));
        return source.getTask();
    }

    /** An activity-scoped listener is removed when the activity stops. */
    synchronized ListenerRegistration listen(Activity activity, DocumentReference doc, Query query, EventListener listener) {
        Watch w = new Watch(doc, query, listener);
        watches.add(w);
        fire(w);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    w.remove();
                }
            });
        }
        return w;
    }

    static final int SET = 0, MERGE = 1, UPDATE = 2;

    /** One write of a batch: data null deletes; fields limits a merge to those paths. */
    static final class Op {
        final String path;
        final Map<String, Object> data;
        final int mode;
        final List<String> fields;

        Op(String path, Map<String, Object> data, int mode, List<String> fields) {
            this.path = path;
            this.data = data;
            this.mode = mode;
            this.fields = fields;
        }
    }

    /** Applies the writes all together, or none when an update names a missing document. */
    synchronized Task<Void> commit(List<Op> ops) {
        for (Op op : ops) {
            if (op.mode == UPDATE && !docs.containsKey(op.path)) {
                return failed(new FirebaseFirestoreException("No document to update: " + op.path,
                        FirebaseFirestoreException.Code.NOT_FOUND));
            }
        }
        for (Op op : ops) {
            if (op.data == null) {
                docs.remove(op.path);
                continue;
            }
            Map<String, Object> old = docs.get(op.path);
            Map<String, Object> next = op.mode != SET && old != null ? copyMap(old) : new LinkedHashMap<>();
            if (op.fields != null) {
                for (String f : op.fields) {
                    // A listed field absent from the data is written as null here; the SDK throws
                    // IllegalArgumentException for it.
                    put(next, f.split("\\."), field(op.data, f), false);
                }
            } else {
                for (Map.Entry<String, Object> e : op.data.entrySet()) {
                    put(next, op.mode == UPDATE ? e.getKey().split("\\.") : new String[]{e.getKey()}, e.getValue(),
                            op.mode == MERGE);
                }
            }
            docs.put(op.path, next);
        }
        for (Watch w : new ArrayList<>(watches)) {
            fire(w);
        }
        return done(null);
    }

    private static void put(Map<String, Object> map, String[] keys, Object value, boolean deep) {
        for (int i = 0; i < keys.length - 1; i++) {
            Object inner = map.get(keys[i]);
            if (!(inner instanceof Map)) {
                inner = new LinkedHashMap<String, Object>();
                map.put(keys[i], inner);
            }
            map = (Map<String, Object>) inner;
        }
        String key = keys[keys.length - 1];
        Object old = map.get(key);
        if (value instanceof FieldValue) {
            FieldValue f = (FieldValue) value;
            switch (f.kind) {
                case FieldValue.INCREMENT:
                    Number by = (Number) normalize(f.value);
                    if (old instanceof Long && by instanceof Long) {
                        map.put(key, (Long) old + (Long) by);
                    } else if (old instanceof Number) {
                        map.put(key, ((Number) old).doubleValue() + by.doubleValue());
                    } else {
                        map.put(key, by);
                    }
                    return;
                default:
                    List<Object> list = old instanceof List ? new ArrayList<>((List<Object>) old) : new ArrayList<>();
                    for (Object o : (List<?>) f.value) {
                        Object v = normalize(o);
                        if (f.kind != FieldValue.UNION) {
                            list.removeIf(v::equals);
                        } else if (!list.contains(v)) {
                            list.add(v);
                        }
                    }
                    map.put(key, list);
                    return;
            }
        }
        if (deep && value instanceof Map && old instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                put((Map<String, Object>) old, new String[]{e.getKey()}, e.getValue(), true);
            }
            return;
        }
        map.put(key, value instanceof Map ? normalizeMap((Map<String, Object>) value) : normalize(value));
    }

    /** Stored form of a value: whole numbers as Long, decimals as Double, maps and lists copied. */
    static Object normalize(Object v) {
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Float) {
            return ((Float) v).doubleValue();
        }
        if (v instanceof Map) {
            return copyMap((Map<String, Object>) v);
        }
        if (v instanceof Collection || v instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object o : v instanceof Collection ? (Collection<?>) v : java.util.Arrays.asList((Object[]) v)) {
                list.add(normalize(o));
            }
            return list;
        }
        // Other objects, custom classes included, are kept as they are; the SDK turns a custom
        // object into a map of its properties.
        return v;
    }

    static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            copy.put(e.getKey(), normalize(e.getValue()));
        }
        return copy;
    }

    /** A new map with FieldValue sentinels kept for put() and everything else normalised. */
    static Map<String, Object> normalizeMap(Map<String, Object> map) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            if (v instanceof FieldValue) {
                Map<String, Object> tmp = new LinkedHashMap<>();
                put(tmp, new String[]{"v"}, v, false);
                if (!tmp.containsKey("v")) {
                    continue;
                }
                v = tmp.get("v");
            }
            out.put(e.getKey(), normalize(v));
        }
        return out;
    }

    synchronized DocumentSnapshot read(FirebaseFirestore fs, String path) {
        Map<String, Object> data = docs.get(path);
        return new DocumentSnapshot(new DocumentReference(fs, path), data == null ? null : copyMap(data));
    }

    /** Documents directly in the collection at path, in id order. */
    synchronized List<DocumentSnapshot> collection(FirebaseFirestore fs, String path) {
        List<DocumentSnapshot> out = new ArrayList<>();
        String prefix = path + "/";
        for (Map.Entry<String, Map<String, Object>> e : docs.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) {
                break;
            }
            if (e.getKey().indexOf('/', prefix.length()) < 0) {
                out.add(new QueryDocumentSnapshot(new DocumentReference(fs, e.getKey()), copyMap(e.getValue())));
            }
        }
        return out;
    }

    /** Posts an event to the watch if its result differs from the last one it was given. */
    private void fire(Watch w) {
        List<DocumentSnapshot> now = w.doc != null
                ? java.util.Collections.singletonList(read(w.doc.getFirestore(), w.doc.getPath()))
                : w.query.run();
        List<DocumentSnapshot> before = w.last;
        if (before != null && same(before, now)) {
            return;
        }
        w.last = now;
        Object event = w.doc != null ? now.get(0) : new QuerySnapshot(now, changes(before, now));
        post(() -> {
            if (!w.removed) {
                w.listener.onEvent(event, null);
            }
        });
    }

    private static boolean same(List<DocumentSnapshot> a, List<DocumentSnapshot> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).getReference().getPath().equals(b.get(i).getReference().getPath())
                    || !Objects.equals(a.get(i).getData(), b.get(i).getData())) {
                return false;
            }
        }
        return true;
    }

    private static List<DocumentChange> changes(List<DocumentSnapshot> before, List<DocumentSnapshot> now) {
        List<DocumentChange> out = new ArrayList<>();
        Map<String, Integer> oldIndex = new LinkedHashMap<>();
        if (before != null) {
            for (int i = 0; i < before.size(); i++) {
                oldIndex.put(before.get(i).getReference().getPath(), i);
            }
        }
        Map<String, Integer> newIndex = new LinkedHashMap<>();
        for (int i = 0; i < now.size(); i++) {
            newIndex.put(now.get(i).getReference().getPath(), i);
        }
        for (Iterator<Map.Entry<String, Integer>> it = oldIndex.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> e = it.next();
            if (!newIndex.containsKey(e.getKey())) {
                DocumentSnapshot gone = before.get(e.getValue());
                out.add(new DocumentChange((QueryDocumentSnapshot) gone, DocumentChange.Type.REMOVED));
            }
        }
        for (int i = 0; i < now.size(); i++) {
            DocumentSnapshot d = now.get(i);
            Integer was = oldIndex.get(d.getReference().getPath());
            if (was == null) {
                out.add(new DocumentChange((QueryDocumentSnapshot) d, DocumentChange.Type.ADDED));
            } else if (!Objects.equals(before.get(was).getData(), d.getData())) {
                out.add(new DocumentChange((QueryDocumentSnapshot) d, DocumentChange.Type.MODIFIED));
            }
        }
        return out;
    }

    /** Firestore's value order: null, booleans, numbers, strings, then lists, maps and the rest. */
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            // Longs compare as doubles, so 9007199254740993 and 9007199254740992 come out equal,
            // and NaN sorts after every number; Firestore compares integers exactly and puts NaN
            // before all numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return ra == 0 ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
    }

    static int rank(Object v) {
        // Anything else, a timestamp for one, ranks after maps here; Firestore places timestamps
        // between numbers and strings, and bytes, references and geopoints between strings and
        // lists.
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3
                : v instanceof List ? 4 : v instanceof Map ? 5 : 6;
    }

    static boolean equal(Object a, Object b) {
        return rank(a) == rank(b) && (a instanceof Number ? compare(a, b) == 0 : Objects.equals(a, b));
    }

    /** The value at a dotted field path, or null. */
    static Object field(Map<String, Object> data, String path) {
        if (data == null) {
            return null;
        }
        // A top-level key holding the dots is found first here; the SDK always splits a dotted
        // string into nested keys, so it misses such a key.
        if (data.containsKey(path)) {
            return data.get(path);
        }
        Object v = data;
        for (String key : path.split("\\.")) {
            if (!(v instanceof Map)) {
                return null;
            }
            v = ((Map<?, ?>) v).get(key);
        }
        return v;
    }

    static boolean has(Map<String, Object> data, String path) {
        if (data == null) {
            return false;
        }
        Object v = data;
        for (String key : path.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(key)) {
                // Falls back to a literal top-level key, which the SDK would not do.
                return data.containsKey(path);
            }
            v = ((Map<?, ?>) v).get(key);
        }
        return true;
    }
}
