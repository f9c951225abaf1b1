/*
 * A single on/off switch for a feature.
 */
package app.analytics;

public interface FeatureFlags {
    boolean isEnabled();
}
