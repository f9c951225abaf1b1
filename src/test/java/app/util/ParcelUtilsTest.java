/*
 * Pins the field layout that ParcelUtils writers put into a Parcel, and the fold and filter
 * helpers that run script callbacks over c_2 instances. The parcel test writes four fields in
 * order, rewinds, and reads every int back by hand, so any change in header, length or element
 * framing shows up as a mismatch. The other tests wrap a Java lambda as a NamedFunction through
 * function, fill a c_2 through array, and pass both to ParcelUtils with an identity
 * ExecutionScope.
 */
package app.util;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.os.Parcel;
import app.analytics.BooleanValue;
import app.analytics.ErrorValue;
import app.analytics.NamedFunction;
import app.analytics.NumberValue;
import app.analytics.Value;
import com.google.android.gms.internal.measurement.c_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import script.ExecutionScope;

@RunWith(RobolectricTestRunner.class)
public class ParcelUtilsTest {
    /**
     * Identity lambda used as the scope; the callbacks built by function ignore their scope
     * argument, so nothing more is needed.
     */
    private final ExecutionScope scope = value -> value;

    @Test
    public void writersPutLengthPrefixedFieldsThatReadBack() {
        Parcel parcel = Parcel.obtain();
        ParcelUtils.writeString(parcel, 3, "hello", false);
        ParcelUtils.writeString(parcel, 4, null, true);
        ParcelUtils.writeString(parcel, 5, null, false);
        ParcelUtils.writeParcelableList(parcel, 6, Arrays.asList(new Point(1, 2), null), false);
        // Reads start at the current position, which sits at the end after the writes, so it must
        // be rewound first.
        parcel.setDataPosition(0);

        // Field 3 header: 0xFFFF in the high half means an explicit length int follows, and the
        // low half carries the id.
        assertEquals(0xFFFF0003, parcel.readInt());
        int length = parcel.readInt();
        int start = parcel.dataPosition();
        assertEquals("hello", parcel.readString());
        // The length counts exactly the bytes the string occupies, measured from just after the
        // length int.
        assertEquals(length, parcel.dataPosition() - start);
        // A null string with the flag true writes only the bare header 4, meaning field 4 with a
        // zero length in its high half. With the flag false, field 5 writes nothing, so the next
        // int is field 6's header.
        assertEquals(4, parcel.readInt());
        assertEquals(0xFFFF0006, parcel.readInt());
        // The expected payload length is the bytes left after the length int itself, hence the
        // minus 4 taken before reading it.
        assertEquals(parcel.dataSize() - parcel.dataPosition() - 4, parcel.readInt());
        // Element count 2, then the Point's own size prefix 8 (two ints), its data, and a 0
        // standing for the null element.
        assertEquals(2, parcel.readInt());
        assertEquals(8, parcel.readInt());
        Point point = new Point();
        point.readFromParcel(parcel);
        assertEquals(new Point(1, 2), point);
        assertEquals(0, parcel.readInt());
        // Nothing follows the list.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }

    /**
     * Adapts a lambda over the argument list to a NamedFunction, dropping the scope.
     */
    private static NamedFunction function(Function<List<Value>, Value> body) {
        return new NamedFunction("callback") {
            @Override
            public Value call(ExecutionScope scope, List<Value> args) {
                return body.apply(args);
            }
        };
    }

    private static c_2 array(double... numbers) {
        c_2 array = new c_2();
        for (double number : numbers) {
            // Each NumberValue is stored with n at the index g() returns at that moment.
            array.n(array.g(), new NumberValue(number));
        }
        return array;
    }

    @Test
    public void reduceFoldsInEitherDirectionAndChecksItsArguments() {
        List<Double> seen = new ArrayList<>();
        NamedFunction concat = function(args -> {
            seen.add(args.get(2).toNumber());
            return new NumberValue(args.get(0).toNumber() * 10 + args.get(1).toNumber());
        });
        c_2 numbers = array(1, 2, 3);
        // Indices 3 and 4 get no value here, so the folds below see only indices 0, 1, 2 and 5.
        numbers.n(5, new NumberValue(4.0));

        // Without an initial value, the fold starts from element 0 and calls back for indices 1, 2
        // and 5: 1*10+2=12, then 123, then 1234. The third argument is the index, which gives the
        // list checked next.
        assertEquals(1234.0, ParcelUtils.reduce(numbers, scope, Collections.singletonList(concat), true).toNumber(), 0);
        assertEquals(Arrays.asList(1.0, 2.0, 5.0), seen);
        // Backwards with initial 9: 9*10+4=94, then 943, 9432, 94321.
        assertEquals(94321.0, ParcelUtils.reduce(numbers, scope, Arrays.asList(concat, new NumberValue(9.0)), false).toNumber(), 0);

        // Empty input with no initial value has nothing to start from and throws. With initial 7,
        // that value comes back without any callback.
        assertThrows(IllegalStateException.class, () -> ParcelUtils.reduce(new c_2(), scope, Collections.singletonList(concat), true));
        assertEquals(7.0, ParcelUtils.reduce(new c_2(), scope, Arrays.asList(concat, new NumberValue(7.0)), true).toNumber(), 0);
        // A non-function callback or an ErrorValue initial value is rejected as an argument, while
        // an ErrorValue returned by the callback throws IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> ParcelUtils.reduce(numbers, scope, Collections.singletonList(new NumberValue(1.0)), true));
        assertThrows(IllegalArgumentException.class, () -> ParcelUtils.reduce(numbers, scope, Arrays.asList(concat, new ErrorValue()), true));
        assertThrows(IllegalStateException.class, () -> ParcelUtils.reduce(numbers, scope, Collections.singletonList(function(args -> new ErrorValue())), true));
    }

    @Test
    public void filterKeepsResultsUntilTheStopValue() {
        c_2 numbers = array(1, 2, 3, 4);
        NamedFunction belowThree = function(args -> new BooleanValue(args.get(0).toNumber() < 3));

        // Callback results are true, true, false, false. With FALSE as the stop value, only keys 0
        // and 1 are kept, and the assertion reads index 1 as true.
        c_2 kept = ParcelUtils.filter(numbers, scope, belowThree, Boolean.FALSE, null);
        assertEquals(Arrays.asList(0, 1), new ArrayList<>(kept.a.keySet()));
        assertTrue(kept.h(1).asBoolean());

        // With FALSE moved to the last argument, the expected keys are 2 and 3, the indices whose
        // result is false.
        c_2 none = ParcelUtils.filter(numbers, scope, belowThree, null, Boolean.FALSE);
        assertEquals(Arrays.asList(2, 3), new ArrayList<>(none.a.keySet()));
    }
}
