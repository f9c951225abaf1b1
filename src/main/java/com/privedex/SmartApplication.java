/*
 * Application subclass that creates one AdManager when the process starts and keeps the panel's
 * shortcut slots in memory. loadItems reads each slot's id, package and class from ConsentManager
 * and resolves an icon for it. Missing values fall back to the default id and empty strings.
 * saveItem writes one slot and then reloads all eight, so actionItems matches storage after a
 * save. actionItems starts empty, so callers must run loadItems before reading it.
 */
package com.privedex;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.appleios.controlcenter.R;

import billing.AdManager;
import model.ActionItem;
import prefs.ConsentManager;

import java.util.ArrayList;

/**
 * The application: holds the app-level ad loader and the panel's eight shortcut slots. A slot is
 * stored in ConsentManager under item_id_i, item_package_i and item_class_i.
 */
public class SmartApplication extends Application {
    /**
     * The slots used until the user picks others: flashlight, clock, calculator, camera, lock,
     * screenshot, screen recording and an app slot.
     */
    private static final int[] DEFAULT_ITEMS = {1010, 1000, 1001, 1028, 1002, 1021, 1032, 2000};

    public AdManager adManager;
    /**
     * loadItems replaces this list as a whole rather than editing it, so a caller still holding
     * the old list never sees it change.
     */
    public ArrayList<ActionItem> actionItems = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        adManager = new AdManager();
    }

    /**
     * Rebuilds actionItems from the stored slots. A slot with a package shows that app's icon.
     */
    public void loadItems() {
        ConsentManager consentManager = ConsentManager.getInstance(this);
        ArrayList<ActionItem> items = new ArrayList<>();
        for (int i = 0; i < DEFAULT_ITEMS.length; i++) {
            ActionItem item = new ActionItem();
            // With nothing stored for slot 3, this gives DEFAULT_ITEMS[3], 1028, with an empty
            // package and class.
            item.actionId = consentManager.getInt("item_id_" + i, DEFAULT_ITEMS[i]);
            item.packageName = consentManager.getString("item_package_" + i, "");
            item.className = consentManager.getString("item_class_" + i, "");
            // loadIcon calls isEmpty on package and class. It relies on the empty-string defaults
            // here and on saveItem storing "" in place of null.
            item.icon = loadIcon(item);
            items.add(item);
        }
        actionItems = items;
    }

    /**
     * Stores slot index (0 to 7) and reloads actionItems.
     */
    public void saveItem(int index, ActionItem item) {
        ConsentManager consentManager = ConsentManager.getInstance(this);
        consentManager.putInt("item_id_" + index, item.actionId);
        // Nulls are stored as empty strings so that the next loadItems gives loadIcon non-null
        // values.
        consentManager.putString("item_package_" + index, item.packageName != null ? item.packageName : "");
        consentManager.putString("item_class_" + index, item.className != null ? item.className : "");
        // The reload rebuilds every slot and icon, not just this index.
        loadItems();
    }

    private Drawable loadIcon(ActionItem item) {
        // An app slot tries the app first: the exact activity icon when a class is stored,
        // otherwise the package's application icon.
        if (!item.packageName.isEmpty()) {
            PackageManager pm = getPackageManager();
            try {
                if (!item.className.isEmpty()) {
                    return pm.getActivityIcon(new ComponentName(item.packageName, item.className));
                }
                return pm.getApplicationIcon(item.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // An app that is gone keeps the slot's own icon.
            }
        }
        // Reached when there is no package or it is no longer installed. Ids without their own
        // icon, such as 2000, get the add icon.
        switch (item.actionId) {
            case 1000:
                return getDrawable(android.R.drawable.ic_lock_idle_alarm);
            case 1001:
                return getDrawable(android.R.drawable.ic_dialog_dialer);
            case 1002:
                return getDrawable(android.R.drawable.ic_lock_lock);
            case 1010:
                return getDrawable(R.drawable.ic_flash);
            case 1021:
                return getDrawable(android.R.drawable.ic_menu_crop);
            case 1028:
                return getDrawable(android.R.drawable.ic_menu_camera);
            case 1032:
                return getDrawable(R.drawable.ic_action_screen_recording);
            default:
                return getDrawable(android.R.drawable.ic_input_add);
        }
    }
}
