/*
 * Looks up the default Bluetooth adapter once at construction and launches other apps through the
 * package manager.
 */
package control;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Holds the Bluetooth adapter (null on devices without Bluetooth; callers cast it) and starts
 * apps by package name for the panel's shortcuts.
 */
public class BluetoothController {

    public Context context;
    public Object adapter;

    public BluetoothController(Context context) {
        this.context = context;
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Starts the package's launcher activity in a new task. Throws ActivityNotFoundException when
     * the package has none.
     */
    public void launch(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // Both an uninstalled package and a package with no launcher activity end here, e.g. a
            // shortcut to a removed app.
            throw new ActivityNotFoundException(packageName);
        }
        // Required when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
