/*
 * Starts each builder from a fresh h0_2 passed to the s1_2 constructor.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.s1_2;

/**
 * Builds an h0_2 for EventBuilder.setEventAt and addEvent.
 */
public final class ParamBuilder extends s1_2 implements ProtoMessage {
    public ParamBuilder() {
        super(new h0_2());
    }
}
