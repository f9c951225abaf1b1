/*
 * Script namespace named internal.platform that registers a getVersion member; calling the
 * namespace itself ignores its arguments and returns UNDEFINED.
 */
package app.analytics;

import java.util.List;
import script.ExecutionScope;

public final class PlatformFunctions extends NamedFunction {
    public PlatformFunctions() {
        super("internal.platform");
        this.members.put("getVersion", new GetVersionFunction());
    }

    @Override
    public final Value call(ExecutionScope scope, List list) {
        return Value.UNDEFINED;
    }
}
