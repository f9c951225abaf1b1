/*
 * Reports the current b() value of one flag, created once in the static initializer by a
 * FlagFactory for the measurement URI. The Boolean cast unboxes it, so a null value would throw.
 */
package app.analytics;

import android.net.Uri;
import com.google.android.gms.internal.measurement.d1_2;

public final class LogEventBundleFlag implements LogEventBundleSetting {
    public static final d1_2 LOG_EVENT_FLAG;

    static {
        Uri uri = FlagUris.build("com.google.android.gms.measurement");
        LOG_EVENT_FLAG = new FlagFactory(null, uri, false, true).createFlag("measurement.collection.log_event_and_bundle_v2", true);
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) LOG_EVENT_FLAG.b();
    }
}
