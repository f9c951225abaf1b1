/*
 * Holds one colour constant, reachable as Defaults.COLOR and again as Colors.defaultColor, which
 * copies it.
 */
package settings;

/**
 * The default colour of the floating bar (key "color").
 */
public class AdConfig {
    public static class Defaults {
        public static final int COLOR = 0xFF007AFF;
    }

    public static class Colors {
        public static final int defaultColor = Defaults.COLOR;
    }
}
