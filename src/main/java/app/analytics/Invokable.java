/*
 * The call contract that script functions implement.
 */
package app.analytics;

import java.util.List;
import script.ExecutionScope;

/**
 * A script function.
 */
public interface Invokable {
    Value call(ExecutionScope scope, List<Value> args);
}
