/*
 * Sets the app-wide night mode through AppCompatDelegate, which applies to every activity.
 */
package base;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeHelper {

    /**
     * 2 turns night mode on, 1 off (AppCompatDelegate.MODE_NIGHT_YES / MODE_NIGHT_NO).
     */
    public static void setDefaultNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
