/*
 * Builder extending s1_2 that seeds its superclass with the instance returned by t_2.v(); the
 * BuilderTag constructor ignores its argument and delegates to the no-argument one.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.t_2;
import common.BuilderTag;

public final class ConfigBuilder extends s1_2 implements ProtoMessage {
    public ConfigBuilder() {
        super(t_2.v());
    }

    public ConfigBuilder(BuilderTag tag) {
        this();
    }
}
