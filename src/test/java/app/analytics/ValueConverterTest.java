/*
 * Exercises ValueConverter from two sources. fromObject takes Java maps, lists and scalars, and
 * fromProto takes hand-built u0_2 protos chosen by type code. The tests pin which Java types
 * become StringValue, NumberValue and BooleanValue, how map keys turn into strings, and which
 * inputs throw IllegalArgumentException.
 */
package app.analytics;

import static org.junit.Assert.*;

import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.measurement.u0_2;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

public class ValueConverterTest {
    @Test
    public void fromObjectConvertsJavaValuesAndRejectsOthers() {
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put("s", "text");
        // Integer key 7 becomes the string key "7", and Long 2 and Integer 3 both become doubles,
        // 2.0 and 3.0.
        map.put(7, 2L);
        map.put("i", 3);
        map.put("b", true);
        // A null value maps to Value.NULL, and the null key's entry is kept as well: six entries
        // in give six members.
        map.put("n", null);
        map.put(null, 1.5);
        map.put("list", Arrays.asList("a", 4.5));
        MapValue value = (MapValue) ValueConverter.fromObject(map);

        assertEquals("text", ((StringValue) value.members.get("s")).value);
        assertEquals(2.0, ((NumberValue) value.members.get("7")).value, 0);
        assertEquals(3.0, ((NumberValue) value.members.get("i")).value, 0);
        assertTrue(((BooleanValue) value.members.get("b")).value);
        assertSame(Value.NULL, value.members.get("n"));
        assertEquals(6, value.members.size());
        // The nested list keeps both elements in order, the string first and then 4.5 as a number.
        c_2 list = (c_2) value.members.get("list");
        assertEquals(2, list.g());
        assertEquals("a", ((StringValue) list.h(0)).value);
        assertEquals(4.5, list.h(1).toNumber(), 0);

        // Float and Short are rejected both at top level and inside a list, while Integer, Long
        // and Double are accepted.
        assertThrows(IllegalArgumentException.class, () -> ValueConverter.fromObject(1.5f));
        assertThrows(IllegalArgumentException.class, () -> ValueConverter.fromObject(Arrays.asList((short) 1)));
    }

    /**
     * Sets only the type code and leaves every has-flag false, so the defaults path is tested.
     */
    private static u0_2 proto(int type) {
        u0_2 proto = new u0_2();
        proto.type = type;
        return proto;
    }

    @Test
    public void fromProtoConvertsEachTypeAndRejectsUnknown() {
        // A null proto gives UNDEFINED rather than throwing.
        assertSame(Value.UNDEFINED, ValueConverter.fromProto(null));
        assertSame(Value.EMPTY_STRING, ValueConverter.fromProto(proto(2)));
        // Types 3 and 4 without their has-flag give values holding null, not 0 or false.
        assertNull(((NumberValue) ValueConverter.fromProto(proto(3))).value);
        assertNull(((BooleanValue) ValueConverter.fromProto(proto(4))).value);

        u0_2 text = proto(2);
        text.hasString = true;
        text.string = "x";
        u0_2 number = proto(3);
        number.hasNumber = true;
        number.number = 8;
        u0_2 bool = proto(4);
        // hasBoolean is set but no boolean is assigned, so the field default false comes through,
        // as checked below.
        bool.hasBoolean = true;
        // Type 5 converts its function name and each argument proto in turn, keeping their order.
        u0_2 call = proto(5);
        call.function = "f";
        call.args.addAll(Arrays.asList(text, number, bool));
        FunctionCallValue value = (FunctionCallValue) ValueConverter.fromProto(call);

        assertEquals("f", value.name);
        assertEquals("x", ((StringValue) value.args.get(0)).value);
        assertEquals(8.0, ((NumberValue) value.args.get(1)).value, 0);
        assertFalse(((BooleanValue) value.args.get(2)).value);
        // Type codes outside 2 to 5 throw; 1 and 6 are the neighbours tried.
        assertThrows(IllegalArgumentException.class, () -> ValueConverter.fromProto(proto(1)));
        assertThrows(IllegalArgumentException.class, () -> ValueConverter.fromProto(proto(6)));
    }
}
