/*
 * Throws a NullPointerException that names the null expression, such as "view must not be null".
 */
package app.lang;

public final class NullChecks {
    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
