/*
 * A completion callback that launches MainActivity's pendingIntent, if one is set, and then clears
 * it so the same intent is launched at most once.
 */
package app.callbacks;

import android.content.Intent;

import app.billing.SettingsCallbacks;

import com.privedex.activity.MainActivity;

public final class PendingIntentLauncher implements SettingsCallbacks.LaunchCallback {
    public final MainActivity activity;

    public PendingIntentLauncher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        Intent intent = activity.pendingIntent;
        if (intent != null) {
            // A clone is started, so the launched intent is a separate object from the stored one.
            activity.startActivity((Intent) intent.clone());
            activity.pendingIntent = null;
        }
    }
}
