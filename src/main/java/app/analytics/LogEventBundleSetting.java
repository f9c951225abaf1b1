/*
 * Reports whether a logging option is turned on.
 */
package app.analytics;

public interface LogEventBundleSetting {
    boolean isEnabled();
}
