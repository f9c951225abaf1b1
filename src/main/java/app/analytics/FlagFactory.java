/*
 * Builds named d1_2 boolean flags with an optional name prefix.
 */
package app.analytics;

import android.net.Uri;
import com.google.android.gms.internal.measurement.d1_2;

/**
 * Creates boolean flags. prefix, when set, goes in front of each flag name. The uri and the two
 * booleans choose where flag values are looked up; no lookup source answers here, so they are not
 * kept.
 */
public final class FlagFactory {
    public final String prefix;

    public FlagFactory(String prefix, Uri uri, boolean skipGservices, boolean preferContentProvider) {
        this.prefix = prefix;
    }

    /**
     * The flag reads as defaultValue while no flag service answers.
     */
    public d1_2 createFlag(String name, boolean defaultValue) {
        // A prefix of "a_" and a name of "b" give "a_b". A null prefix leaves the name unchanged.
        return new d1_2(this.prefix == null ? name : this.prefix + name, defaultValue);
    }
}
