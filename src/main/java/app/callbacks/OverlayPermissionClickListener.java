package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.privedex.activity.MainActivity;

import java.util.Objects;

/**
 * Opens the system overlay-permission page for this package. The result returns under request code
 * 1234.
 */
public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OverlayPermissionClickListener(MainActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity activity2 = this.activity;
        boolean z = MainActivity.isPremium;
        Objects.requireNonNull(activity2);
        try {
            // The flag is set before the launch. It stays true even when no settings activity
            // exists and only a stack trace is printed.
            MainActivity.awaitingPermission = true;
            activity2.startActivityForResult(
                    new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + activity2.getPackageName())),
                    1234
            );
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
