/*
 * Single-method contract that turns a Value into an ExecutionScope.
 */
package app.analytics;

import script.ExecutionScope;

public interface ValueToFunction {
    ExecutionScope toFunction(Value value);
}
