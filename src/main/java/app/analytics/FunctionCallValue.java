/*
 * Keeps a function name and its unevaluated argument values together.
 */
package app.analytics;

import java.util.List;

/**
 * A call of the named function with the given arguments, not evaluated yet.
 */
public final class FunctionCallValue implements Value {
    public final String name;
    public final List<Value> args;

    public FunctionCallValue(String name, List<Value> args) {
        this.name = name;
        // Stores the caller's list itself, so later changes to that list show up here.
        this.args = args;
    }
}
