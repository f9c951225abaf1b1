/*
 * Declares the one hook that turns a Value into another Value within a scope.
 */
package script;

import app.analytics.Value;

/**
 * The interpreter scope that script functions run in.
 */
public interface ExecutionScope {
    Value evaluate(Value value);
}
