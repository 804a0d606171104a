/*
 * Applies the same first-match scheme to encoders: entries are tried in registration order, the
 * first whose class equals or is a supertype of the queried class is returned, and null means no
 * match.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import app.codec.ResourceEncoder;

public class EncoderRegistry {
    private final List<EncoderEntry<?>> entries = new ArrayList<>();

    public synchronized <T> ResourceEncoder<T> getEncoder(Class<T> dataClass) {
        for (EncoderEntry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                return (ResourceEncoder<T>) entry.encoder;
            }
        }

        return null;
    }

    public synchronized <T> void register(Class<T> dataClass,
                                          ResourceEncoder<T> encoder) {
        // Appends, so a later registration never shadows an earlier one that also matches, and
        // duplicates are kept.
        entries.add(new EncoderEntry<>(dataClass, encoder));
    }

    private static final class EncoderEntry<T> {
        private final Class<T> dataClass;
        final ResourceEncoder<T> encoder;

        EncoderEntry(Class<T> dataClass, ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
