/*
 * Wraps a ValueSupplier so its value is computed lazily once and shared.
 */
package util;

import app.analytics.ValueSupplier;

public final class SupplierUtils {
    /**
     * The first getConfig() asks delegate; later calls return that same value.
     */
    public static ValueSupplier wrap(final ValueSupplier delegate) {
        return new ValueSupplier() {
            // A separate flag lets a null result be cached too, instead of asking the delegate
            // again.
            private boolean done;
            private Object value;

            @Override
            public synchronized Object getConfig() {
                if (!this.done) {
                    // If the delegate throws, done stays false and the next call asks again.
                    this.value = delegate.getConfig();
                    this.done = true;
                }
                return this.value;
            }
        };
    }
}
