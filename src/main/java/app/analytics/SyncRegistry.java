/*
 * Keeps one static Map of registries, backed by a CompactMap and shared by all instances. clearAll
 * is static and synchronized on the class; it walks the values, casting each to SyncRegistry, and
 * clears the map through the SimpleCompactMap type.
 */
package app.analytics;

import collection.CompactMap;
import collection.SimpleCompactMap;
import java.util.Map;
import java.util.Objects;

public final class SyncRegistry implements FlagStore {
    public static final Map registry = new CompactMap<>();

    @Override
    public final Object getFlag(String key) {
        throw null;
    }

    public static synchronized void clearAll() {
        Map map = registry;
        for (Object reg : ((CompactMap) map).values()) {
            Objects.requireNonNull((SyncRegistry) reg);
            throw null;
        }
        ((SimpleCompactMap) map).clear();
    }
}
