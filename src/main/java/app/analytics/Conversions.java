/*
 * Converts script numbers to Java ints with ToInt32 rules.
 */
package app.analytics;

public final class Conversions {
    /**
     * Script ToInt32: null, NaN and infinities give 0; otherwise the value is truncated and wrapped
     * into 32 bits.
     */
    public static int toInt(Double number) {
        if (number == null || number.isNaN() || number.isInfinite()) {
            return 0;
        }
        // Rounds toward zero, so -1.5 becomes -1 and 2.7 becomes 2.
        double truncated = number < 0 ? -Math.floor(-number) : Math.floor(number);
        // The remainder keeps the sign and stays below 2^32, so the long cast is exact and the int
        // cast wraps: 3000000000 gives -1294967296, and 4294967297 gives 1.
        return (int) (long) (truncated % 4294967296.0);
    }
}
