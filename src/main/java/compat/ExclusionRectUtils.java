/*
 * Thin wrapper that hands a view's gesture exclusion areas to ViewCompat.
 */
package compat;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.List;

public class ExclusionRectUtils {

    /**
     * Keeps system back gestures out of the given areas (Android 10 and later; no effect before).
     */
    public static void setExclusionRects(View view, List<Rect> rects) {
        // An empty list clears the view's earlier exclusions.
        ViewCompat.setSystemGestureExclusionRects(view, rects);
    }
}
