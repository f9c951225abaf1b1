package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A second store, apart from ConsentManager: the default preferences file. Callers write through
 * the one shared editor and commit it.
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private PreferenceHelper(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PreferenceHelper(appContext);
        }
        return instance;
    }
}
