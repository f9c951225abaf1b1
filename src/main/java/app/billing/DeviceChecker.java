/*
 * Static checks of the platform level, screen size and font that the app's features depend on.
 */
package app.billing;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

public class DeviceChecker {

    /**
     * From Android 8 a started background service must run in the foreground.
     */
    public static boolean needsForegroundService() {
        // Build.VERSION_CODES.O is API 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastO() {
        // Performs the same API 26 check as needsForegroundService.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * From Android 9 the accessibility service can take the screenshot itself.
     */
    public static boolean isScreenshotSupported() {
        // Build.VERSION_CODES.P is API 28.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isScreenshotBlocked() {
        return isScreenshotSupported();
    }

    public static boolean isTablet(Context context) {
        // 600dp of smallest width is the usual tablet cutoff. Because it uses the smallest width,
        // the result does not change when the device rotates.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Roboto Regular, the system sans-serif face.
     */
    public static Typeface getTypeface(Context context) {
        // The context is not used, and a system face is always returned.
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface loadDefaultTypeface(Context context) {
        return getTypeface(context);
    }
}
