/*
 * Turns external data into script Value objects along two paths. fromProto maps a u0_2 by its
 * numeric type code. fromObject maps plain Java objects by runtime type. Both recurse into nested
 * contents.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.u0_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ValueConverter {

    public static Value fromProto(u0_2 valueType) {
        if (valueType == null) {
            return Value.UNDEFINED;
        }
        // B() is shifted down by one, so codes 2, 3, 4 and 5 reach the string, number, boolean and
        // call cases. For example, B()==3 gives type 2 and a NumberValue. Any other code throws.
        int type = valueType.B() - 1;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    // When y() is false, the BooleanValue is built from null rather than from
                    // false.
                    return valueType.y() ? new BooleanValue(valueType.x()) : new BooleanValue(null);
                } else if (type == 4) {
                    // Each child is converted recursively in list order, and a null child becomes
                    // UNDEFINED through the first check.
                    List<u0_2> valuesList = valueType.w();
                    ArrayList<Value> converted = new ArrayList<>();
                    for (u0_2 val : valuesList) {
                        converted.add(fromProto(val));
                    }
                    return new FunctionCallValue(valueType.u(), converted);
                } else {
                    throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
                }
            } else {
                // As with booleans, a false z() gives a NumberValue wrapping null instead of zero.
                return valueType.z() ? new NumberValue(valueType.s()) : new NumberValue(null);
            }
        } else {
            // Unlike the number and boolean cases, a false A() returns the shared EMPTY_STRING
            // value rather than a null-backed wrapper.
            return valueType.A() ? new StringValue(valueType.v()) : Value.EMPTY_STRING;
        }
    }

    public static Value fromObject(Object obj) {
        // A null object maps to Value.NULL, while a null proto in fromProto maps to UNDEFINED.
        if (obj == null) {
            return Value.NULL;
        }
        if (obj instanceof String) {
            return new StringValue((String) obj);
        }
        if (obj instanceof Double) {
            return new NumberValue((Double) obj);
        }
        // Long and Integer are widened to double. Longs above 2^53 lose precision:
        // 9007199254740993L becomes 9007199254740992.0.
        if (obj instanceof Long) {
            return new NumberValue(((Long) obj).doubleValue());
        }
        if (obj instanceof Integer) {
            return new NumberValue(((Integer) obj).doubleValue());
        }
        if (obj instanceof Boolean) {
            return new BooleanValue((Boolean) obj);
        }
        if (obj instanceof Map) {
            MapValue convertedMap = new MapValue();
            Map<?, ?> map = (Map) obj;
            for (Object key : map.keySet()) {
                Value valueEntity = fromObject(map.get(key));
                // The value is converted before the key is checked, and entries with a null key
                // are then dropped. Non-String keys use toString, so Integer 7 becomes "7".
                if (key != null) {
                    String stringKey = key instanceof String ? (String) key : key.toString();
                    convertedMap.put(stringKey, valueEntity);
                }
            }
            return convertedMap;
        } else if (obj instanceof List) {
            com.google.android.gms.internal.measurement.c_2 list = new com.google.android.gms.internal.measurement.c_2();
            Iterator it = ((List) obj).iterator();
            while (it.hasNext()) {
                Value element = fromObject(it.next());
                // Elements are converted recursively and passed to n one at a time in iteration
                // order, each with the current g() as its position.
                list.n(list.g(), element);
            }
            return list;
        } else {
            // Any other type throws, including Float, Short and arrays, since only Double, Long
            // and Integer are accepted as numbers.
            throw new IllegalArgumentException("Invalid value type");
        }
    }
}
