/*
 * Reads and writes system display settings through the content resolver; reading needs no grant,
 * and each write swallows SecurityException so a missing grant shows only as no change.
 */
package control;

import android.content.Context;
import android.provider.Settings;

/**
 * Screen brightness, automatic brightness and the screen-off timeout, all in Settings.System.
 * Writing them needs the WRITE_SETTINGS grant; without it the write is dropped.
 */
public class BrightnessController {

    public Context context;
    /**
     * The six timeout choices in ms, in the order of tv_screen_timeout_1..6.
     */
    public int[] timeoutValues = {15000, 30000, 60000, 120000, 300000, 600000};

    public BrightnessController(Context context) {
        this.context = context;
    }

    public boolean isAutoBrightness() {
        // An unset mode reads as manual, so this returns false.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public void setAutoBrightness(boolean auto) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (SecurityException e) {
        }
    }

    /**
     * index is a position in timeoutValues (0..5).
     */
    public void setScreenOffTimeout(int index) {
        try {
            // Index 3 writes 120000 ms, two minutes; an index outside 0..5 throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutValues[index]);
        } catch (SecurityException e) {
        }
    }

    /**
     * value is the system brightness, 0..255.
     */
    public void setBrightness(int value) {
        try {
            // The value is written as given, without clamping to 0..255.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (SecurityException e) {
        }
    }
}
