/*
 * Static pass-throughs to ContextCompat for a permission check and for starting an activity with
 * options.
 */
package content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ServiceLauncher {

    public static int checkSelfPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static class ActivityStarter {

        /**
         * Throws ActivityNotFoundException when nothing handles the intent.
         */
        public static void startActivity(Context context, Intent intent, Bundle options) {
            ContextCompat.startActivity(context, intent, options);
        }
    }
}
