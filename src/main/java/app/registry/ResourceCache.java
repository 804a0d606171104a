/*
 * Caches a ModelRegistry per triple of data, resource and transcode class, guarded by
 * synchronizing on the cache object. Lookups borrow one reusable key and hand it back afterwards.
 * A null registry passed to put is stored as the shared defaultEntry, so a triple resolved to
 * nothing still gets a non-null value, which isDefault recognises.
 */
package app.registry;

import app.transcode.DefaultDecoder;

import app.util.TypeKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.engine.LoadPath;
import app.engine.ModelRegistry;

public class ResourceCache {
    /**
     * Placeholder whose classes are all Object and whose single load path uses DefaultDecoder; one
     * instance is shared by every triple put with a null registry.
     */
    private static final ModelRegistry defaultEntry =
            new ModelRegistry(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(new LoadPath(Object.class,
                            Object.class, Object.class,
                            Collections.emptyList(),
                            new DefaultDecoder(),
                            null)), null);

    private final androidx.collection.a_2<TypeKey, ModelRegistry> cache =
            new androidx.collection.a_2<>();

    // Lookup key that is reused between queries.
    private final AtomicReference<TypeKey> reusableKey = new AtomicReference<>();

    private TypeKey getKey(Class<?> dataClass, Class<?> resourceClass,
                           Class<?> transcodeClass) {
        // The key taken here is handed back by getEntry only after the lookup, so two concurrent
        // callers never set the same key.
        TypeKey key = this.reusableKey.getAndSet(null);

        if (key == null) {
            key = new TypeKey();
        }

        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public ModelRegistry getEntry(Class<?> dataClass,
                                  Class<?> resourceClass, Class<?> transcodeClass) {
        ModelRegistry result;
        TypeKey key = getKey(dataClass, resourceClass, transcodeClass);
        synchronized (cache) {
            result = cache.get(key);
        }

        reusableKey.set(key);

        return result;
    }

    public boolean isDefault(ModelRegistry entry) {
        // Compares against the shared placeholder that put substitutes for null.
        return defaultEntry.equals(entry);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass,
                    Class<?> transcodeClass,
                    ModelRegistry modelRegistry) {
        synchronized (cache) {
            // A new key is stored because the reusable one is set again on each getEntry.
            cache.put(new TypeKey(dataClass, resourceClass, transcodeClass),
                    modelRegistry == null ? defaultEntry : modelRegistry);
        }
    }
}
