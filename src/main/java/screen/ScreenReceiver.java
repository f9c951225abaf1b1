package screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on/off receiver. Nothing registers it; ControlCenterService only unregisters the shared
 * instance when it is destroyed.
 */
public class ScreenReceiver extends BroadcastReceiver {
    public static ScreenReceiver instance;

    public ScreenReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
