/*
 * Wraps a context and opens the airplane mode settings screen on toggle.
 */
package control;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Airplane mode. Apps cannot write the setting, so toggling opens the system's airplane mode
 * screen.
 */
public class AirplaneController {

    public Context context;

    public AirplaneController(Context context) {
        this.context = context;
    }

    public void toggle() {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // Needed because the context may be a service, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On a device with no such screen, the toggle does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
