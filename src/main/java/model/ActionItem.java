package model;

import android.graphics.drawable.Drawable;

/**
 * One shortcut slot of the panel: an action id (2000 = an app), its icon and, for app slots, the
 * package and activity to start ("" when none).
 */
public class ActionItem {
    public int actionId;
    public Drawable icon;
    public String packageName = "";
    public String className = "";

    public ActionItem() {
    }

    public ActionItem(int actionId, String packageName, String className) {
        this.actionId = actionId;
        this.packageName = packageName;
        this.className = className;
    }
}
