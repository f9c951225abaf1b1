/*
 * Starts each builder from a fresh q0_2 passed to the s1_2 constructor, so builders never share a
 * message.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.s1_2;

/**
 * Builds a q0_2 for EventBuilder.setValue.
 */
public final class EventItemBuilder extends s1_2 implements ProtoMessage {
    public EventItemBuilder() {
        super(new q0_2());
    }
}
