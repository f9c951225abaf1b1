/*
 * Static helpers: a null-aware equality test, a search of a toolbar's direct TextView children by
 * their text, and a wrapper that reruns a BinderCall with the caller's identity cleared when the
 * first try throws SecurityException.
 */
package app.util;

import android.os.Binder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.analytics.BinderCall;

public class CommonUtils {

    public static boolean objectsEqual(Object obj1, Object obj2) {
        // True when both are the same reference, including both null; a null obj1 with a non-null
        // obj2 is false without calling equals.
        if (obj1 != obj2 && (obj1 == null || !obj1.equals(obj2))) {
            return false;
        }
        return true;
    }

    public static TextView findTextViewByText(Toolbar toolbar, CharSequence text) {
        // Only direct children are scanned. The first match wins, and null means no child matched.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);

            if (view instanceof TextView) {
                TextView tv = (TextView) view;

                if (TextUtils.equals(tv.getText(), text)) {
                    return tv;
                }
            }
        }
        return null;
    }

    public static Object runWithCallingIdentity(BinderCall task) {
        try {
            return task.call();
        } catch (SecurityException e) {
            // retry with the caller's identity cleared
            long callingIdentity = Binder.clearCallingIdentity();
            try {
                return task.call();
            } finally {
                // The finally restores the identity even when the retry throws, and a second
                // SecurityException reaches the caller.
                Binder.restoreCallingIdentity(callingIdentity);
            }
        }
    }
}
