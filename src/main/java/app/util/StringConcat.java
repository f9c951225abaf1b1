/*
 * Joins five strings in order; a null argument appears as the text null.
 */
package app.util;

public final class StringConcat {
    public static String concat(String str1, String str2, String str3, String str4, String str5) {
        return str1 + str2 + str3 + str4 + str5;
    }
}
