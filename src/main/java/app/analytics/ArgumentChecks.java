/*
 * Guards the argument count of script functions by throwing IllegalArgumentException with the
 * function name, the bound and the actual count. Both bounds are inclusive, so checkAtLeast("f",
 * 2, [x]) fails with "f requires at least 2 parameters, got 1".
 */
package app.analytics;

import java.util.List;

public final class ArgumentChecks {
    public static void checkAtLeast(String function, int count, List args) {
        if (args.size() < count) {
            throw new IllegalArgumentException(function + " requires at least " + count + " parameters, got " + args.size());
        }
    }

    public static void checkAtMost(String function, int count, List args) {
        if (args.size() > count) {
            throw new IllegalArgumentException(function + " requires at most " + count + " parameters, got " + args.size());
        }
    }
}
