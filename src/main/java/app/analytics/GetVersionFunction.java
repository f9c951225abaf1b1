/*
 * Script function that reports the device's platform SDK level.
 */
package app.analytics;

import android.os.Build;
import java.util.List;
import script.ExecutionScope;

/**
 * internal.platform.getVersion: the platform's SDK version as a number.
 */
public final class GetVersionFunction extends NamedFunction {
    public GetVersionFunction() {
        // The name passed to the superclass is not kept, so it does not show up anywhere in this
        // object.
        super("getVersion");
    }

    @Override
    public Value call(ExecutionScope scope, List<Value> args) {
        // Ignores scope and args, so any argument count is accepted.
        return new NumberValue((double) Build.VERSION.SDK_INT);
    }
}
