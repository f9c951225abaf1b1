package prefs;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The gesture actions ControlCenterService.performAction handles, with their labels, in the order
 * the picker lists them.
 */
public class ActionNames {
    private static final Map<Integer, String> ACTIONS = new LinkedHashMap<>();

    static {
        ACTIONS.put(1029, "None");
        ACTIONS.put(1026, "Open control center");
        ACTIONS.put(1030, "Home");
        ACTIONS.put(1022, "Back");
        ACTIONS.put(1019, "Recent apps");
        ACTIONS.put(1018, "Notifications");
        ACTIONS.put(1031, "Quick settings");
        ACTIONS.put(1002, "Lock screen");
        ACTIONS.put(1021, "Screenshot");
        ACTIONS.put(1023, "Power dialog");
    }

    public static Map<Integer, String> getAll() {
        return ACTIONS;
    }

    public static Map<Integer, String> getActions() {
        return ACTIONS;
    }
}
