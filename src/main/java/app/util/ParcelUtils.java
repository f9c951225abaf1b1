/*
 * Writes tagged fields into a Parcel, and also holds argument checks, a list builder, and reduce
 * and filter over script values. Each write method takes a property id. A null value writes
 * nothing, or with callOutNull a single int. A non-null value goes through writeHeader, then the
 * payload, then finishHeader, which patches the payload's byte length into the header. writeHeader
 * and finishHeader must be paired on the same parcel with no repositioning between them, because
 * finishHeader finds the placeholder from the position writeHeader returned.
 */
package app.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.analytics.ArgumentChecks;
import app.analytics.ErrorValue;
import app.analytics.NumberValue;
import app.analytics.Invokable;
import app.analytics.Value;
import app.collections.EmptyLists;
import app.lang.NullChecks;
import script.ExecutionScope;

public class ParcelUtils {
    public static void writeBundle(
            Parcel parcel, int propertyId, Bundle v, boolean callOutNull) {
        final int pos;
        if (v == null) {
            // The lone int equals propertyId with no 0xFFFF marker in its upper bits, which is how
            // it differs from a header written by writeHeader.
            if (callOutNull) {
                // header with zero length
                parcel.writeInt(propertyId);
            }
            return;
        }
        pos = writeHeader(parcel, propertyId);
        parcel.writeBundle(v);
        finishHeader(parcel, pos);
    }

    public static void writeByteArray(
            Parcel parcel, int propertyId, byte[] v, boolean callOutNull) {
        final int pos;
        if (v == null) {
            if (callOutNull) {
                parcel.writeInt(propertyId);
            }
            return;
        }
        pos = writeHeader(parcel, propertyId);
        parcel.writeByteArray(v);
        finishHeader(parcel, pos);
    }

    public static void writeBinder(
            Parcel parcel, int propertyId, IBinder v, boolean callOutNull) {
        final int pos;
        if (v == null) {
            if (callOutNull) {
                parcel.writeInt(propertyId);
            }
            return;
        }
        pos = writeHeader(parcel, propertyId);
        parcel.writeStrongBinder(v);
        finishHeader(parcel, pos);
    }

    public static void writeParcelable(
            Parcel parcel, int propertyId, Parcelable v, int parcelableFlags,
            boolean callOutNull) {
        final int pos;
        if (v == null) {
            if (callOutNull) {
                parcel.writeInt(propertyId);
            }
            return;
        }
        pos = writeHeader(parcel, propertyId);
        // The Parcelable writes itself straight into the parcel, so the length patched in by
        // finishHeader covers whatever writeToParcel emits for these flags.
        v.writeToParcel(parcel, parcelableFlags);
        finishHeader(parcel, pos);
    }

    public static void writeString(
            Parcel parcel, int propertyId, String v, boolean callOutNull) {
        final int pos;
        if (v == null) {
            if (callOutNull) {
                parcel.writeInt(propertyId);
            }
            return;
        }
        pos = writeHeader(parcel, propertyId);
        parcel.writeString(v);
        finishHeader(parcel, pos);
    }

    public static void writeStringArray(
            Parcel parcel, int propertyId, String[] v, boolean callOutNull) {
        final int pos;
        if (v == null) {
            if (callOutNull) {
                parcel.writeInt(propertyId);
            }
            return;
        }
        pos = writeHeader(parcel, propertyId);
        parcel.writeStringArray(v);
        finishHeader(parcel, pos);
    }

    public static void writeStringList(
            Parcel parcel, int propertyId, List<String> v, boolean callOutNull) {
        final int pos;
        if (v == null) {
            if (callOutNull) {
                parcel.writeInt(propertyId);
            }
            return;
        }
        pos = writeHeader(parcel, propertyId);
        parcel.writeStringList(v);
        finishHeader(parcel, pos);
    }

    public static <T extends Parcelable> void writeParcelableArray(
            Parcel parcel, int propertyId, T[] v, int parcelableFlags,
            boolean callOutNull) {
        final int pos;
        final int size;
        if (v == null) {
            if (callOutNull) {
                parcel.writeInt(propertyId);
            }
            return;
        }
        pos = writeHeader(parcel, propertyId);
        size = v.length;
        // The element count comes first so a reader knows how many entries follow; a null element
        // takes a single 0 int in place of its data.
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            final T t = v[i];
            if (t == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableInternal(parcel, t, parcelableFlags);
            }
        }
        finishHeader(parcel, pos);
    }

    public static <T extends Parcelable> void writeParcelableList(
            Parcel parcel, int propertyId, List<T> v, boolean callOutNull) {
        final int pos;
        final int size;
        if (v == null) {
            if (callOutNull) {
                parcel.writeInt(propertyId);
            }
            return;
        }
        pos = writeHeader(parcel, propertyId);
        size = v.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            final T t = v.get(i);
            if (t == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableInternal(parcel, t, 0);
            }
        }
        finishHeader(parcel, pos);
    }

    public static int requireNonNegative(int arg) {
        // Only negatives are rejected and zero passes; the exception carries no message.
        if (arg < 0) throw new IllegalArgumentException();
        return arg;
    }

    public static <T> T requireNonNull(T obj, Object message) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        if (obj == null) throw new NullPointerException(String.valueOf(message));
        return obj;
    }

    // writes a presence flag, the length and then the parcelable itself
    public static <T extends Parcelable> void writeParcelableInternal(
            Parcel parcel, T value, int parcelableFlags) {
        final int pos = parcel.dataPosition();
        parcel.writeInt(1);
        final int pos2 = parcel.dataPosition();
        value.writeToParcel(parcel, parcelableFlags);
        final int pos3 = parcel.dataPosition();
        parcel.setDataPosition(pos);
        parcel.writeInt(pos3 - pos2);
        parcel.setDataPosition(pos3);
    }

    // writes the property header with a length placeholder and returns the position after it
    public static int writeHeader(Parcel parcel, int propertyId) {
        // Example: propertyId 3 becomes 0xFFFF0003, followed by a zero int that finishHeader
        // overwrites later; an id above 16 bits would merge with the set upper half.
        parcel.writeInt(0xFFFF0000 | propertyId);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // fills in the length placeholder written by writeHeader
    public static void finishHeader(Parcel parcel, int positionAtBeginning) {
        final int positionAtEnd = parcel.dataPosition();
        // The placeholder is the 4-byte int just before the payload start. Example: writeHeader at
        // 100 writes ints at 100 and 104 and returns 108; a 20-byte payload ends at 128, so 20 is
        // written at 104 and the position goes back to 128.
        parcel.setDataPosition(positionAtBeginning - 4);
        parcel.writeInt(positionAtEnd - positionAtBeginning);
        parcel.setDataPosition(positionAtEnd);
    }

    public static final <T> List<T> listOf(T ... elements) {
        List list;
        int length = elements.length;
        // A non-empty call returns a fixed-size list backed by the varargs array, so add or remove
        // throws; an empty call returns the shared EmptyLists.EMPTY.
        if (length > 0) {
            list = Arrays.asList(elements);
            NullChecks.checkExpressionValue(list, "asList(this)");
        } else {
            list = EmptyLists.EMPTY;
        }
        return list;
    }

    public static Value reduce(com.google.android.gms.internal.measurement.c_2 array, ExecutionScope evaluator, List list, boolean fromStart) {
        // The script call must pass one or two arguments: a callback and an optional initial
        // accumulator.
        ArgumentChecks.checkAtLeast("reduce", 1, list);
        ArgumentChecks.checkAtMost("reduce", 2, list);

        // Arguments are evaluated through the scope before use, and the callback must evaluate to
        // an Invokable.
        Value callbackValue = evaluator.evaluate((Value) list.get(0));
        if (!(callbackValue instanceof Invokable)) {
            throw new IllegalArgumentException("Callback should be a method");
        }

        Value accumulator = null;
        // An ErrorValue initial value is rejected; without one, a zero size from array.g() is an
        // error because nothing can seed the accumulator.
        if (list.size() == 2) {
            accumulator = evaluator.evaluate((Value) list.get(1));
            if (accumulator instanceof ErrorValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else if (array.g() == 0) {
            throw new IllegalStateException("Empty array with no initial value error");
        }

        Invokable callback = (Invokable) callbackValue;

        int size = array.g();
        // fromStart walks indices 0 up to size-1, otherwise size-1 down to 0; increment carries
        // the direction.
        int start = fromStart ? 0 : size - 1;
        int end = fromStart ? size - 1 : 0;
        int increment = fromStart ? 1 : -1;
        // With no initial value, the value at start seeds the accumulator and the walk begins one
        // step later. Example: fromStart with size 1 seeds from index 0 and moves start to 1, so
        // the loop never runs and that value is returned.
        if (accumulator == null) {
            accumulator = array.h(start);
            start += increment;
        }

        // Multiplying by increment lets one test serve both directions. Example: backward with
        // size 3 and no initial value gives start 1, end 0, increment -1; i=1 gives 1, i=0 gives
        // 0, i=-1 gives -1 and stops.
        for (int i = start; (end - i) * increment >= 0; i += increment) {
            // Indices for which array.o returns false are skipped without calling the callback.
            if (array.o(i)) {
                // The callback gets the accumulator, array.h(i), the index as a NumberValue and
                // the array, and its result becomes the new accumulator.
                accumulator = callback.call(
                        evaluator, Arrays.asList(new Value[]{accumulator, array.h(i), new NumberValue((double) i), array}));
                if (accumulator instanceof ErrorValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }

        return accumulator;
    }

    public static com.google.android.gms.internal.measurement.c_2 filter(com.google.android.gms.internal.measurement.c_2 array, ExecutionScope evaluator, Invokable callback, Boolean valuesOnly, Boolean skipOnFalse) {
        com.google.android.gms.internal.measurement.c_2 result = new com.google.android.gms.internal.measurement.c_2();

        // Indices come from array.j(), and those for which array.o is false are skipped.
        Iterator iterator = array.j();
        while (iterator.hasNext()) {
            int currentIndex = (Integer) iterator.next();
            if (array.o(currentIndex)) {
                Value value = callback.call(evaluator, Arrays.asList(new Value[]{
                        array.h(currentIndex),
                        new NumberValue((double) currentIndex),
                        array}));
                // The first result whose asBoolean() equals valuesOnly ends the whole scan and is
                // not stored; results stored earlier are kept.
                if (value.asBoolean().equals(valuesOnly)) {
                    break;
                } else if (skipOnFalse == null || value.asBoolean().equals(skipOnFalse)) {
                    result.n(currentIndex, value);
                }
            }
        }

        return result;
    }
}
