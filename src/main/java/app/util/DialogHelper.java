/*
 * Reads the saved language code and applies its locale to an activity's resources.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import prefs.ConsentManager;

import java.util.Locale;

/**
 * Applies the language the user chose (set_language) to a screen's resources.
 */
public class DialogHelper {

    /**
     * Call before setContentView: applies the saved language, if one is saved.
     */
    public static void init(Activity activity) {
        // The "" default means nothing is saved, so the system language stays.
        String code = ConsentManager.getInstance(activity).getString("set_language", "");
        if (!code.isEmpty()) {
            applyLanguage(code, activity);
        }
    }

    public static void setup(Activity activity) {
        // Same as init.
        init(activity);
    }

    public static void applyLanguage(String code, Activity activity) {
        Locale locale = new Locale(code);
        // Also changes the process-wide default locale used for formatting.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only this activity's resources are updated, so each screen must call this itself.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
