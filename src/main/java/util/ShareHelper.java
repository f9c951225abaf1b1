/*
 * Holds one static hook that takes an activity and ignores it.
 */
package util;

import android.app.Activity;

public class ShareHelper {

    /**
     * Called after the share chooser opens. Nothing follows from a share.
     */
    public static void onShared(Activity activity) {
    }
}
