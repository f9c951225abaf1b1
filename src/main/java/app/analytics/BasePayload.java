/*
 * Abstract message base that extends t1_2, implements ProtoMessage and exposes a public q1_2 field
 * named payload to subclasses.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.t1_2;

public abstract class BasePayload extends t1_2 implements ProtoMessage {
    public q1_2 payload;

    public BasePayload() {
        int value = q1_2.d;
        throw null;
    }
}
