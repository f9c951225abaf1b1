/*
 * Checks small value helpers and CommonUtils against fixed inputs, each assertion tracing one
 * branch: null or empty operands, type conversion on read, a missing key, and a retry after
 * SecurityException. The text lookup runs on a real Toolbar, so it searches the title TextView
 * that the toolbar creates itself.
 */
package app.util;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void valueUtilsComputeJoinAndReadValues() {
        // A 3-4-5 triangle: dx is 3 and dy is 4.
        assertEquals(5f, ValueUtils.distance(1, 1, 4, 5), 1e-6);
        // 10 + (20 - 10) * 0.25 = 12.5.
        assertEquals(12.5f, ValueUtils.lerp(10, 20, 0.25f), 1e-6);
        assertArrayEquals(new String[]{"a", "b", "c"}, ValueUtils.concatArrays(new String[]{"a"}, new String[]{"b", "c"}));
        // A null first array yields just the second array's contents.
        assertArrayEquals(new String[]{"c"}, ValueUtils.concatArrays(null, new String[]{"c"}));
        // Both sides get parentheses, and an empty side is dropped with no AND.
        assertEquals("(x=1) AND (y=2)", ValueUtils.joinWithAnd("x=1", "y=2"));
        assertEquals("x=1", ValueUtils.joinWithAnd("x=1", ""));
        assertEquals("y=2", ValueUtils.joinWithAnd("", "y=2"));
        // A null part prints as the text null, and empty strings add nothing.
        assertEquals("anullb", StringConcat.concat("a", null, "b", "", ""));
        assertEquals(3, ValueUtils.getOneBasedValue(2));
        assertEquals(1, ValueUtils.getOneBasedValue(9));

        Bundle bundle = new Bundle();
        // Values are stored under the key "value", the key read back below.
        ValueUtils.putBundleValue(bundle, 4L);
        assertEquals(4L, ValueUtils.getBundleValue(bundle, "value", Long.class, 0L));
        ValueUtils.putBundleValue(bundle, 2);
        // The stored Integer reads as the String "2", but the same Integer read as Long throws
        // IllegalStateException.
        assertEquals("2", ValueUtils.getBundleValue(bundle, "value", String.class, null));
        // A missing key returns the given default.
        assertEquals("d", ValueUtils.getBundleValue(bundle, "other", String.class, "d"));
        assertThrows(IllegalStateException.class, () -> ValueUtils.getBundleValue(bundle, "value", Long.class, 0L));
    }

    @Test
    public void commonUtilsCompareFindTitleAndRetryWithClearedIdentity() {
        assertTrue(CommonUtils.objectsEqual(null, null));
        // Equality goes by equals, not identity, and null equals only null.
        assertTrue(CommonUtils.objectsEqual("a", new String("a")));
        assertFalse(CommonUtils.objectsEqual(null, "a"));

        Toolbar toolbar = new Toolbar(RuntimeEnvironment.getApplication());
        toolbar.setTitle("Title");
        TextView title = CommonUtils.findTextViewByText(toolbar, "Title");
        assertEquals("Title", title.getText().toString());
        // When no TextView carries the text, the result is null.
        assertNull(CommonUtils.findTextViewByText(toolbar, "Other"));

        AtomicInteger calls = new AtomicInteger();
        // The first call throws SecurityException. The helper calls the supplier once more and
        // returns that second result, so calls ends at 2.
        Object result = CommonUtils.runWithCallingIdentity(() -> {
            if (calls.incrementAndGet() == 1) {
                throw new SecurityException();
            }
            return "read";
        });
        assertEquals("read", result);
        assertEquals(2, calls.get());
    }
}
