/*
 * Concatenates two strings and two ints in argument order, with no separator.
 */
package text;

public final class MessageFormatter {
    public static String join(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }
}
