/*
 * Caches lists of classes under a triple of classes, guarded by synchronizing on the cache object
 * and reusing one lookup key between queries.
 */
package app.registry;

import app.util.TypeKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ListCache {
    private final AtomicReference<TypeKey> reusableKey = new AtomicReference<>();
    private final androidx.collection.a_2<TypeKey, List<Class<?>>> cache =
            new androidx.collection.a_2<>();

    public List<Class<?>> get(Class<?> dataClass, Class<?> resourceClass,
                              Class<?> transcodeClass) {
        List<Class<?>> result;

        // Taking the key out of reusableKey gives this thread sole use of it; a concurrent caller
        // finds null and builds its own, so one key is never mutated by two lookups.
        TypeKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new TypeKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }

        synchronized (cache) {
            result = cache.get(key);
        }
        // Hand the key back for the next lookup.
        reusableKey.set(key);

        return result;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass,
                    Class<?> transcodeClass, List<Class<?>> resourceClasses) {
        synchronized (cache) {
            // A fresh key is stored because the reusable one is reset by later get calls and would
            // otherwise alter a key already held by the cache.
            cache.put(new TypeKey(dataClass, resourceClass, transcodeClass), resourceClasses);
        }
    }
}
