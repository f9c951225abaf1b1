/*
 * Base for script functions that also expose named members.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * A named script function that may also carry members, like a namespace object.
 */
public abstract class NamedFunction implements Value, Invokable {
    /**
     * Members start empty and subclasses or callers fill them in.
     */
    public final Map<String, Value> members = new HashMap<>();

    /**
     * The name is not kept.
     */
    public NamedFunction(String name) {
    }
}
