/*
 * Feature flags that always report enabled.
 */
package app.analytics;

/**
 * The flags ConfigProvider starts from: enabled.
 */
public final class DefaultFeatureFlags implements FeatureFlags {
    @Override
    public boolean isEnabled() {
        return true;
    }
}
