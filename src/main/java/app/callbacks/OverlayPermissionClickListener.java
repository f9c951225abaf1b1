/*
 * A dialog button listener that sends the user to the system screen for letting this app draw over
 * other apps, and expects a result with request code 1234.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.privedex.activity.MainActivity;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OverlayPermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // Set before launching so MainActivity can tell that it is returning from the
            // permission screen; it stays true even if no settings activity exists.
            MainActivity.awaitingPermission = true;
            activity.startActivityForResult(
                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())),
                    1234
            );
        } catch (ActivityNotFoundException e) {
            // A missing settings screen is only logged, and the dialog click otherwise does
            // nothing.
            e.printStackTrace();
        }
    }
}
