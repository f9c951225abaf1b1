package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store: every screen and the service read and write their settings here,
 * in the file "sharedpreferences" (the splash also reads that file directly).
 */
public class ConsentManager {
    private static ConsentManager instance;
    private final Context context;
    private final SharedPreferences prefs;

    private ConsentManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    }

    /**
     * One store per application; the caller's context may be an activity, a service or a receiver.
     */
    public static synchronized ConsentManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new ConsentManager(appContext);
        }
        return instance;
    }

    /**
     * Stores the chosen language code under set_language, which the splash and DialogHelper read.
     */
    public static void saveLanguage(Context context, String code) {
        getInstance(context).putString("set_language", code);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The premium state MainActivity saves under is_premium.
     */
    public boolean isPurchased() {
        return getBoolean("is_premium", false);
    }

    public boolean isAdFree() {
        return getBoolean("is_premium", false);
    }
}
