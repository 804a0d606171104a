/*
 * Keeps encoders grouped into named buckets and answers lookups by a pair of classes. Lookups walk
 * the buckets in the order held in keys, and each bucket's entries in the order they were
 * appended. append creates a bucket on first use, while reorder changes only the walk order. Both
 * lookups test entries with RegistryEntry.matches, and every public method locks the registry, so
 * keys and buckets change together.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ModelEncoder;

public class BucketRegistry {
    /**
     * Walk order for lookups; after reorder it may hold names that have no list in buckets.
     */
    private final List<String> keys = new ArrayList<>();
    private final Map<String, List<RegistryEntry<?, ?>>> buckets = new HashMap<>();

    /**
     * Creates a missing bucket on demand and records its name at the end of keys, so a new bucket
     * is searched last until reorder moves it.
     */
    private synchronized List<RegistryEntry<?, ?>> getBucket(String bucket) {
        if (!keys.contains(bucket)) {
            keys.add(bucket);
        }
        List<RegistryEntry<?, ?>> entries = buckets.get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            buckets.put(bucket, entries);
        }
        return entries;
    }

    public synchronized <Model, Data> void append(String bucket, ModelEncoder<Model, Data> encoder, Class<Model> modelClass, Class<Data> dataClass) {
        getBucket(bucket).add(new RegistryEntry<>(modelClass, dataClass, encoder));
    }

    /**
     * Collects every matching encoder, ordered first by bucket and then by append order, so the
     * preferred one comes first; the cast is unchecked and rests on matches.
     */
    public synchronized <Model, Data> List<ModelEncoder<Model, Data>> getEncoders(
            Class<Model> modelClass, Class<Data> dataClass) {
        List<ModelEncoder<Model, Data>> encoders = new ArrayList<>();
        for (String bucket : keys) {
            List<RegistryEntry<?, ?>> entries = buckets.get(bucket);
            if (entries == null) {
                continue;
            }
            for (RegistryEntry<?, ?> entry : entries) {
                if (entry.matches(modelClass, dataClass)) {
                    encoders.add((ModelEncoder<Model, Data>) entry.encoder);
                }
            }
        }

        return encoders;
    }

    /**
     * Returns each matching entry's second class once, in walk order; a class reached again in a
     * later bucket is dropped by the contains check.
     */
    public synchronized <Model, Data> List<Class<?>> getResourceClasses(
            Class<Model> modelClass, Class<Data> dataClass) {
        List<Class<?>> resourceClasses = new ArrayList<>();
        for (String bucket : keys) {
            List<RegistryEntry<?, ?>> entries = buckets.get(bucket);
            // Skips names that reorder added but that were never appended to.
            if (entries == null) {
                continue;
            }
            for (RegistryEntry<?, ?> entry : entries) {
                if (entry.matches(modelClass, dataClass)
                        && !resourceClasses.contains(entry.resourceClass)) {
                    resourceClasses.add(entry.resourceClass);
                }
            }
        }
        return resourceClasses;
    }

    /**
     * Example: keys [a, b] and reorder([b, c]) give [b, c, a]; c is walked but has no entries
     * until append is called for it, and no entries move.
     */
    public synchronized void reorder(List<String> bucket) {
        // Add all previous buckets in order, but missing from this list.
        List<String> previousBuckets = new ArrayList<>(keys);
        keys.clear();
        for (String bucketName : bucket) {
            keys.add(bucketName);
        }
        for (String previousBucket : previousBuckets) {
            if (!bucket.contains(previousBucket)) {
                keys.add(previousBucket);
            }
        }
    }

    private static class RegistryEntry<T, R> {
        private final Class<T> dataClass;
        final Class<R> resourceClass;
        final ModelEncoder<T, R> encoder;

        public RegistryEntry(Class<T> dataClass, Class<R> resourceClass,
                             ModelEncoder<T, R> encoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        /**
         * The stored first class must be the queried one or a supertype of it, while the queried
         * second class must be the stored one or a supertype of it; e.g. an entry for (Object,
         * String) matches a query for (Integer, CharSequence).
         */
        public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
