package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * A named script function that may also carry members, like a namespace object.
 */
public abstract class NamedFunction implements Value, Invokable {
    public final String name;
    public final Map<String, Value> members = new HashMap<>();

    public NamedFunction(String name) {
        this.name = name;
    }
}
