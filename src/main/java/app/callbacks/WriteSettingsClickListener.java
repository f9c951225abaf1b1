/*
 * A dialog button listener that opens the system screen where the user can allow this app to
 * modify system settings. It uses the same request code 1234 and awaitingPermission flag as the
 * overlay permission listener.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.privedex.activity.MainActivity;

public final class WriteSettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public WriteSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The data URI "package:" plus the package name points the settings screen at this app's
        // own entry.
        StringBuilder builder = new StringBuilder("package:");
        builder.append(activity.getPackageName());
        intent.setData(Uri.parse(builder.toString()));
        try {
            // The flag is set before launching; if no settings screen exists, the error is only
            // logged and the flag stays true.
            MainActivity.awaitingPermission = true;
            activity.startActivityForResult(intent, 1234);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
