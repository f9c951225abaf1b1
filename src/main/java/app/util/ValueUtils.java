/*
 * Stateless helpers: point distance and linear interpolation, joining two string arrays, joining
 * two clauses as (first) AND (second), a bounded index-to-value lookup, and typed get and put on a
 * Bundle.
 */
package app.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ValueUtils {
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float lerp(float a, float b, float t) {
        // t=0 gives a and t=1 gives b; example a=10, b=20, t=0.25 gives 5 + 7.5 = 12.5. Values of
        // t outside 0..1 extrapolate.
        return t * b + (1f - t) * a;
    }

    public static String[] concatArrays(String a[], String b[]) {
        // The result holds a's entries followed by b's; with a null a it is a copy of b.
        String[] result = null;
        List<String> bList = Arrays.asList(b);
        if (bList != null && a != null) {
            List<String> aList = new ArrayList<String>(Arrays.asList(a));
            aList.addAll(bList);
            result = aList.toArray(new String[aList.size()]);
        } else if (bList != null) {
            result = bList.toArray(new String[bList.size()]);
        }
        return result;
    }

    public static String joinWithAnd(String first, String second) {
        // An empty side is dropped instead of leaving empty parentheses; "x=1" and "y=2" give
        // "(x=1) AND (y=2)". With first empty, second is returned as is, even if null.
        if (!TextUtils.isEmpty(first)) {
            if (TextUtils.isEmpty(second)) {
                return first;
            }
            return StringConcat.concat("(", first, ") AND (", second, ")");
        }
        return second;
    }

    public static int getOneBasedValue(int index) {
        // Returns index + 1 for index 0 through 5, so 2 gives 3; any other index, such as 6 or -1,
        // falls through to 1.
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int value = values[i];
            if (value == 0) {
                throw null;
            }
            if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }

    public static Object getBundleValue(Bundle bundle, String name, Class<?> expectedType, Object defaultValue) {
        Object value = bundle.get(name);
        if (value == null) {
            return defaultValue;
        }
        // isAssignableFrom also accepts subclasses of expectedType; a missing key and a stored
        // null both returned defaultValue above.
        if (!expectedType.isAssignableFrom(value.getClass())) {
            throw new IllegalStateException(
                    String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                            name, expectedType.getCanonicalName(), value.getClass().getCanonicalName()));
        }
        return value;
    }

    public static void putBundleValue(Bundle bundle, Object value) {
        // Every type is stored under the key "value"; types other than Double and Long are stored
        // as their toString text, and a null value throws NullPointerException there.
        if (value instanceof Double) {
            bundle.putDouble("value", (Double) value);
        } else if (value instanceof Long) {
            bundle.putLong("value", (Long) value);
        } else {
            bundle.putString("value", value.toString());
        }
    }
}
