/*
 * Holds decoders in registration order and returns the first one whose registered class is the
 * queried class or a supertype of it, or null when none is. Registration and lookup share the
 * instance lock.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import app.codec.ResourceDecoder;

public class DecoderRegistry {
    private final List<DecoderEntry<?>> entries = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> ResourceDecoder<T, ?> getDecoder(Class<T> dataClass) {
        for (int i = 0, size = entries.size(); i < size; i++) {
            DecoderEntry<?> entry = entries.get(i);
            // Earlier entries win: after register(Object.class, d1) and register(String.class,
            // d2), getDecoder(String.class) returns d1.
            if (entry.handles(dataClass)) {
                return (ResourceDecoder<T, ?>) entry.decoder;
            }
        }

        return null;
    }

    public synchronized <T> void register(Class<T> dataClass,
                                          ResourceDecoder<T, ?> decoder) {
        entries.add(new DecoderEntry<>(dataClass, decoder));
    }

    private static final class DecoderEntry<T> {
        private final Class<T> dataClass;
        final ResourceDecoder<T, ?> decoder;

        DecoderEntry(Class<T> dataClass, ResourceDecoder<T, ?> decoder) {
            this.dataClass = dataClass;
            this.decoder = decoder;
        }

        boolean handles(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
