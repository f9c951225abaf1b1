/*
 * Pair of boolean checks; RolloutFlag answers isActive with a constant true.
 */
package app.analytics;

public interface FeatureToggle {
    boolean isActive();
    boolean isEnabled();
}
