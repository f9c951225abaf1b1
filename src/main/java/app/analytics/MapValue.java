/*
 * Holds a script object's members in a mutable map.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * A script object with string keys.
 */
public final class MapValue implements Value {
    public final Map<String, Value> members = new HashMap<>();

    public void put(String key, Value value) {
        // Putting an existing key replaces its old value.
        this.members.put(key, value);
    }
}
