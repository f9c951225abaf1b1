/*
 * Process-wide singleton that supplies FeatureFlags: the constructor wraps a DefaultFeatureFlags
 * in an i1_2 and passes that through SupplierUtils.wrap, and getConfig casts whatever the wrapped
 * delegate returns.
 */
package app.analytics;

import util.SupplierUtils;

public final class ConfigProvider implements ValueSupplier {
    public static final ConfigProvider INSTANCE = new ConfigProvider();

    public final ValueSupplier delegate;

    public ConfigProvider() {
        DefaultFeatureFlags flags = new DefaultFeatureFlags();
        com.google.android.gms.internal.measurement.i1_2 supplier = new com.google.android.gms.internal.measurement.i1_2(flags);
        this.delegate = SupplierUtils.wrap(supplier);
    }

    /**
     * Calls isEnabled on the current config so the config is read here; the flag's value is not
     * used, and true is returned once the read completes without throwing.
     */
    public static boolean isReady() {
        INSTANCE.getConfig().isEnabled();
        return true;
    }

    @Override
    public final FeatureFlags getConfig() {
        return (FeatureFlags) this.delegate.getConfig();
    }
}
