/*
 * Feature toggle backed by one flag built once at class load from the measurement URI. isEnabled
 * unboxes the flag's current b() value, while isActive returns true without consulting the flag.
 */
package app.analytics;

import android.net.Uri;
import com.google.android.gms.internal.measurement.d1_2;

public final class RolloutFlag implements FeatureToggle {
    public static final d1_2 ROLLOUT_FLAG;

    static {
        Uri uri = FlagUris.build("com.google.android.gms.measurement");
        ROLLOUT_FLAG = new FlagFactory(null, uri, false, true).createFlag("measurement.client.firebase_feature_rollout.v1.enable", true);
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) ROLLOUT_FLAG.b();
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
